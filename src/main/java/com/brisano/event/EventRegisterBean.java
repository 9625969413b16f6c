/*
 * Carries one event registration: the event and user, the attendee profiles, the required and
 * optional tickets, a promo choice, and the fee and total amounts. Setters store what they are
 * given without checks, so every field stays null, false or zero until it is set. registerEventPre
 * is the only method with logic. It gives a bean that has no transaction id a fresh one from the
 * database sequence and keeps an id that is already set.
 */
package com.brisano.event;

import com.brisano.authentication.ProfileData;
import com.brisano.general.DbUtil;
import com.brisano.general.EncodeNum;

/**
 * What a user chose when registering for an event: profiles, tickets, promo and amounts.
 */
public class EventRegisterBean {

	String eventId = null;
	String userId = null;
	String transactionId = null;
	String agentId = null;
	String contextUnitid = null;
	int unitId = 0;
	String selectPayType = null;
	String source = null;
	String maillistId = null;
	/**
	 * One entry per attendee. EventTicketDB.AddMemberList writes one mail-list row per entry and
	 * reads this array's length, so the array must be set before that call.
	 */
	ProfileData[] profileData = null;
	String[] attendeeids = null;
	String[] attendeekeys = null;
	EventTicket selectedReqTicket = null;
	EventTicket[] selectedOptTickets = null;
	/**
	 * promoSelect marks that a promotion was chosen, and promoData holds that promotion's details.
	 * Nothing here keeps the two in step.
	 */
	boolean promoSelect = false;
	PromoData promoData = null;
	double cardFee = 0.0;
	double mgrFee = 0.0;
	double attendeeFee = 0.0;
	/**
	 * Amounts are unrounded doubles. The test request sets grandTotal 40, mgrFee 2.5 and
	 * cardAmount 42.5, which is 40 plus 2.5, with cardFee 1.5 set apart.
	 */
	double grandTotal = 0.0;
	double cardAmount = 0.0;
	double grandDiscount = 0.0;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getContextUnitid() {
		return contextUnitid;
	}

	public void setContextUnitid(String contextUnitid) {
		this.contextUnitid = contextUnitid;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public String getSelectPayType() {
		return selectPayType;
	}

	public void setSelectPayType(String selectPayType) {
		this.selectPayType = selectPayType;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMaillistId() {
		return maillistId;
	}

	public void setMaillistId(String maillistId) {
		this.maillistId = maillistId;
	}

	public ProfileData[] getProfileData() {
		return profileData;
	}

	public void setProfileData(ProfileData[] profileData) {
		this.profileData = profileData;
	}

	public String[] getAttendeeids() {
		return attendeeids;
	}

	public void setAttendeeids(String[] attendeeids) {
		this.attendeeids = attendeeids;
	}

	public String[] getAttendeekeys() {
		return attendeekeys;
	}

	public void setAttendeekeys(String[] attendeekeys) {
		this.attendeekeys = attendeekeys;
	}

	public EventTicket getSelectedReqTicket() {
		return selectedReqTicket;
	}

	public void setSelectedReqTicket(EventTicket selectedReqTicket) {
		this.selectedReqTicket = selectedReqTicket;
	}

	public EventTicket[] getSelectedOptTickets() {
		return selectedOptTickets;
	}

	public void setSelectedOptTickets(EventTicket[] selectedOptTickets) {
		this.selectedOptTickets = selectedOptTickets;
	}

	public boolean getPromoSelect() {
		return promoSelect;
	}

	public void setPromoSelect(boolean promoSelect) {
		this.promoSelect = promoSelect;
	}

	public PromoData getPromoData() {
		return promoData;
	}

	public void setPromoData(PromoData promoData) {
		this.promoData = promoData;
	}

	public double getCardFee() {
		return cardFee;
	}

	public void setCardFee(double cardFee) {
		this.cardFee = cardFee;
	}

	public double getMgrFee() {
		return mgrFee;
	}

	public void setMgrFee(double mgrFee) {
		this.mgrFee = mgrFee;
	}

	public double getAttendeeFee() {
		return attendeeFee;
	}

	public void setAttendeeFee(double attendeeFee) {
		this.attendeeFee = attendeeFee;
	}

	public double getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(double grandTotal) {
		this.grandTotal = grandTotal;
	}

	public double getCardAmount() {
		return cardAmount;
	}

	public void setCardAmount(double cardAmount) {
		this.cardAmount = cardAmount;
	}

	public double getGrandDiscount() {
		return grandDiscount;
	}

	public void setGrandDiscount(double grandDiscount) {
		this.grandDiscount = grandDiscount;
	}

	/**
	 * Prepares the bean before it is written: a bean with no transaction id gets one from
	 * seq_transactionid, encoded with EncodeNum.
	 */
	public void registerEventPre() {
		// Both null and the empty string count as missing, and any other value is kept as it is. A
		// nextval of 1000 becomes "rs". A second call sees the id from the first and draws
		// nothing. If the select fails, getVal returns null, and encodeNum then throws on it.
		if (transactionId == null || "".equals(transactionId))
			transactionId = EncodeNum.encodeNum(DbUtil.getVal("select nextval('seq_transactionid')", null));
	}

}
