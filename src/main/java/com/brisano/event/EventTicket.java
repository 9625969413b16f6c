/*
 * Holds one ticket line. ticketPrice and discount are strings, while selPrice, selDiscount and
 * totalAmount are doubles, so code comparing chosen and read-back prices must convert between
 * them. selQty counts seats of this ticket: in the example, 2 seats at selPrice 25 match the 50
 * set as the request total.
 */
package com.brisano.event;

/**
 * A ticket: ticketPrice, discount and totalAmount as read back for a transaction; selPrice, selQty
 * and selDiscount as chosen at registration.
 */
public class EventTicket {

	/**
	 * In the example and tests this is the price_id of the price row inserted for the ticket.
	 */
	String ticketId = null;
	String ticketName = null;
	String ticketType = null;
	String ticketPrice = null;
	int selQty = 0;
	double selPrice = 0.0;
	String couponCode = null;
	double selDiscount = 0.0;
	String discount = null;
	double totalAmount = 0.0;

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public int getSelQty() {
		return selQty;
	}

	public void setSelQty(int selQty) {
		this.selQty = selQty;
	}

	public double getSelPrice() {
		return selPrice;
	}

	public void setSelPrice(double selPrice) {
		this.selPrice = selPrice;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public double getSelDiscount() {
		return selDiscount;
	}

	public void setSelDiscount(double selDiscount) {
		this.selDiscount = selDiscount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

}
