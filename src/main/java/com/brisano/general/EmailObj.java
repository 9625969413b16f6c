/*
 * Holds the addresses and both bodies of one mail for BrisanoMail.sendHtmlMail. That method uses
 * replyTo only when it is non-null and parses to as a comma-separated address list, so one
 * EmailObj can reach several recipients.
 */
package com.brisano.general;

/**
 * One mail: its addresses and its text and HTML versions.
 */
public class EmailObj {

	String from = null;
	String replyTo = null;
	String to = null;
	String textMessage = null;
	String htmlMessage = null;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getReplyTo() {
		return replyTo;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}

	public String getHtmlMessage() {
		return htmlMessage;
	}

	public void setHtmlMessage(String htmlMessage) {
		this.htmlMessage = htmlMessage;
	}

}
