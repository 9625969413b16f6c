/*
 * Holds a promotion choice: its id, name and buy type, plus the price and quantity selected, each
 * null or zero until set. EventRegisterBean keeps one next to its promoSelect flag.
 */
package com.brisano.event;

public class PromoData {

	String id = null;
	String name = null;
	String buyType = null;
	double selPrice = 0.0;
	int selQty = 0;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBuyType() {
		return buyType;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	public double getSelPrice() {
		return selPrice;
	}

	public void setSelPrice(double selPrice) {
		this.selPrice = selPrice;
	}

	public int getSelQty() {
		return selQty;
	}

	public void setSelQty(int selQty) {
		this.selQty = selQty;
	}

}
