package com.brisano.general;

/**
 * The mail template of a unit for a purpose, read from email_templates. Every part is null when
 * there is no such template.
 */
public class EmailTemplate {

	static final String GET_TEMPLATE = "select frommail,replytomail,textformat,htmlformat from email_templates where unitid=? and purpose=?";

	String fromMail = null;
	String replyToMail = null;
	String textFormat = null;
	String htmlFormat = null;

	public EmailTemplate(String unitid, String purpose) {
		DBManager manager = new DBManager();
		manager.executeSelectQuery(GET_TEMPLATE, new String[] { unitid, purpose });
		fromMail = manager.getValue(0, "frommail", null);
		replyToMail = manager.getValue(0, "replytomail", null);
		textFormat = manager.getValue(0, "textformat", null);
		htmlFormat = manager.getValue(0, "htmlformat", null);
	}

	public String getFromMail() {
		return fromMail;
	}

	public String getReplyToMail() {
		return replyToMail;
	}

	public String getTextFormat() {
		return textFormat;
	}

	public String getHtmlFormat() {
		return htmlFormat;
	}

}
