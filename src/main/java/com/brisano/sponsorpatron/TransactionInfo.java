/*
 * Holds the figures SponsorPatronDB loads for one pending transaction: selected ticket lines, the
 * ticket total, the card processing fee, a hidden fee and attendee maps. The stored references are
 * returned as-is, with no copying or validation.
 */
package com.brisano.sponsorpatron;

import com.brisano.event.EventTicket;

import java.util.Vector;

public class TransactionInfo {
	
	String transactionid=null;
	
	/**
	 * Starts as an empty array rather than null, so callers can loop over it before setTickets.
	 */
	EventTicket[] tickets =new EventTicket[0];
	
	double totalTicketAmount=0.0;
	double totalPrcocessingAmount=0.0;
	double hiddenProcessingFee=0.0;
	
	/**
	 * Each element is a HashMap with firstname, lastname, priattendee, authid and loginname keys,
	 * as built by fillTransactionDataForSponsor.
	 */
	Vector attendee=new Vector();
	
	

	public String getTransactionId() {
		return transactionid;
	}

	public void setTransactionId(String transactionid) {
		this.transactionid = transactionid;
	}
	
	public void setAttendies(Vector attendee){
		
		this.attendee=attendee;
	}
	
	public Vector getAttendies(){
		return attendee;
	}
	
	public EventTicket[] getTickets() {
		return tickets;
	}

	public void setTickets(EventTicket[] tickets) {
		this.tickets = tickets;
	}
	
	public double getTotalTicketAmount() {
		return totalTicketAmount;
	}
	public void setTotalTicketAmount(double totalTicketAmount) {
		this.totalTicketAmount = totalTicketAmount;
	}
	public double getTotalPrcocessingAmount() {
		return totalPrcocessingAmount;
	}
	public void setTotalPrcocessingAmount(double totalPrcocessingAmount) {
		this.totalPrcocessingAmount = totalPrcocessingAmount;
	}
	public double getHiddenProcessingFee() {
		return hiddenProcessingFee;
	}
	public void setHiddenProcessingFee(double hiddenProcessingFee) {
		this.hiddenProcessingFee = hiddenProcessingFee;
	}
	
	
	

}
