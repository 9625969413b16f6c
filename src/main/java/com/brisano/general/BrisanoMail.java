/*
 * Builds a MIME message from an EmailObj and sends it through jakarta.mail, reading host and port
 * from the settings on every call. Because of that, a system property changed at run time applies
 * to the next send.
 */
package com.brisano.general;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.util.Properties;

/**
 * Sends mail over SMTP to the mail.smtp.host and mail.smtp.port settings.
 */
public class BrisanoMail {

	public static EmailObj getEmailObj() {
		return new EmailObj();
	}

	/**
	 * Sends the text and HTML messages as alternatives of one mail. A failure is thrown as an
	 * IllegalStateException.
	 */
	public static void sendHtmlMail(EmailObj emailObj) {
		Properties props = new Properties();
		props.put("mail.smtp.host", GenUtil.getSetting("mail.smtp.host"));
		props.put("mail.smtp.port", GenUtil.getSetting("mail.smtp.port"));
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(emailObj.getFrom()));
			// Reply-To is set only when given. From and To are always set.
			if (emailObj.getReplyTo() != null)
				message.setReplyTo(InternetAddress.parse(emailObj.getReplyTo()));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(emailObj.getTo()));
			MimeBodyPart text = new MimeBodyPart();
			text.setText(emailObj.getTextMessage(), "UTF-8");
			MimeBodyPart html = new MimeBodyPart();
			html.setContent(emailObj.getHtmlMessage(), "text/html; charset=UTF-8");
			// Readers of multipart/alternative mail show the last part they can render, so the
			// HTML part goes after the plain-text part.
			message.setContent(new MimeMultipart("alternative", text, html));
			Transport.send(message);
		} catch (MessagingException e) {
			// Wrapping the checked MessagingException lets callers send without a throws clause,
			// and the message names the recipients.
			throw new IllegalStateException("mail to " + emailObj.getTo() + " not sent", e);
		}
	}

}
