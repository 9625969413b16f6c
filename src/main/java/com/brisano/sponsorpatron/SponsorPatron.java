/*
 * Carries one sponsor checkout: the sponsor request ids, the patron's profile, a message for the
 * requestor and a TransactionInfo holding tickets, totals and attendees. initialize stores the ids
 * and has SponsorPatronDB fill the rest of this object. sendEmails then passes the filled object
 * to SponsorPatronEmails. status stays false unless the fill finds an active event with at least
 * one non-OPTIONAL ticket.
 */
package com.brisano.sponsorpatron;

import com.brisano.authentication.ProfileData;

public class SponsorPatron {

	/*
	 * Holds the sponsor request details, the patron profile and the pending
	 * transaction (tickets and attendees) for a sponsor page.
	 */

	ProfileData profileData = new ProfileData();
	String refid = null;
	String sponsorid = null;
	String requestid = null;
	String requestorid = null;

	String transactionid = null;
	String sponsorMessage = "";
	String[] attendees = null;
	String unitid = null;

	TransactionInfo tinfo = new TransactionInfo();

	boolean status = false;

	public void setPatronProfileData(ProfileData profileData) {

		this.profileData = profileData;

	}

	public ProfileData getPatronProfileData() {

		return profileData;

	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getRefId() {
		return refid;
	}

	public void setRefId(String refid) {
		this.refid = refid;
	}

	public String getSponsorId() {
		return sponsorid;
	}

	public void setSponsorId(String sponsorid) {
		this.sponsorid = sponsorid;
	}

	public String getRequestId() {
		return requestid;
	}

	public void setRequestId(String requestid) {
		this.requestid = requestid;
	}

	public String getRequestorId() {
		return requestorid;
	}

	public void setRequestorId(String requestorid) {
		this.requestorid = requestorid;
	}

	public String getTransactionId() {
		return transactionid;
	}

	public void setTransactionInfo(TransactionInfo tinfo) {

		this.tinfo = tinfo;

	}

	public TransactionInfo getTransactionInfo() {

		return tinfo;

	}

	public void setTransactionId(String transactionid) {
		this.transactionid = transactionid;
	}

	public String getUnitId() {
		return unitid;
	}

	public void setUnitId(String unitid) {
		this.unitid = unitid;
	}

	public String getMessageToSponsorRequestor() {
		return sponsorMessage;
	}

	public void setMessageToSponsorRequestor(String sponsorMessage) {
		this.sponsorMessage = sponsorMessage;
	}

	public void initialize(String unitid, String sponsorid, String transactionid) {

		this.sponsorid = sponsorid;
		this.transactionid = transactionid;
		this.unitid = unitid;

		SponsorPatronDB sDB = new SponsorPatronDB();

		// tinfo needs the transaction id before the fill, because the ticket, totals and attendee
		// queries read it from tinfo. The request-details query reads this object's own id, and
		// the fill replaces the sponsorid passed here with the one stored on the request.
		tinfo.setTransactionId(transactionid);

		sDB.fillTransactionDataForSponsor(this);

	}

	/**
	 * Needs refid and requestorid from initialize and a patron profile, which the mails use for
	 * the event, the requestor account and the patron address.
	 */
	public void sendEmails() {
		SponsorPatronEmails.sendEmails(this);
	}

}
