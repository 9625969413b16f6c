/*
 * Sends the two notices that finish a sponsorship: a confirmation to the patron who paid and a
 * notice to the person who asked for sponsorship. sendEmails loads the event's columns once
 * through SponsorPatronDB.getEventInfo, using refid as the event id, and both mails take the event
 * name from that map. Each mail fills a stored text and HTML template by replacing the
 * ##FIRSTNAME##, ##LASTNAME## and ##EVENTNAME## placeholders, then sends both bodies through
 * BrisanoMail.
 */
package com.brisano.sponsorpatron;

import com.brisano.authentication.ProfileData;
import com.brisano.general.EmailObj;
import com.brisano.general.EmailTemplate;
import com.brisano.general.BrisanoMail;
import com.brisano.general.TemplateConverter;
import com.brisano.useraccount.AccountDB;
import com.brisano.useraccount.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class SponsorPatronEmails {

	String refid = null;
	String sponsorid = null;
	String requestid = null;
	String transactionid = null;
	String sponsorMessage = "";
	String[] attendees = null;
	String unitid = null;
	boolean status = false;

	public SponsorPatronEmails() {

	}

	/**
	 * The patron mail goes out before the requestor mail. If the first send throws, the second is
	 * not attempted.
	 */
	public static void sendEmails(SponsorPatron sponsorPatron){
		
		HashMap eventMap=new HashMap();
		
		SponsorPatronDB.getEventInfo(sponsorPatron.getRefId(), eventMap);
		
		//send the patron who sponsored a confirmation mail
		
		sendMailToPatron(sponsorPatron,eventMap);
		
        //send the sponsor requestor a mail
		
		sendMailToSponsorRequestor(sponsorPatron,eventMap);
		
		
	}
	
	
	private static void sendMailToSponsorRequestor(SponsorPatron sponsorPatron,Map eventMap) {
		
		
		Map identityMap=new HashMap();
		
		
		UserInfo userInfo=null;
		AccountDB accountDB=null;
		
	    accountDB = new AccountDB();
		// The requestor's name and address come from their account record, looked up by
		// requestorid. This mail therefore depends on setSponsorRequestDetails having found the
		// request.
		userInfo = (UserInfo) accountDB.getUserData(new UserInfo(),sponsorPatron.getRequestorId()).getData();
		
		EmailObj emailObj = null;
		EmailTemplate emailtemplate = null;

		emailObj = BrisanoMail.getEmailObj();

		emailtemplate = new EmailTemplate("13579", "F2FSPONSOR_REQUESTOR");
		
		identityMap.put("##FIRSTNAME##",userInfo.getFirstName());
		identityMap.put("##LASTNAME##", userInfo.getLastName());
		// If getEventInfo found no row, the map has no "eventname", so null is stored for the
		// placeholder.
		identityMap.put("##EVENTNAME##", eventMap.get("eventname"));

		String textmessage = TemplateConverter.getMessage(identityMap, emailtemplate.getTextFormat());
		String htmlmessage = TemplateConverter.getMessage(identityMap, emailtemplate.getHtmlFormat());

		emailObj.setFrom(emailtemplate.getFromMail());
		emailObj.setReplyTo(emailtemplate.getReplyToMail());
		emailObj.setTo(userInfo.getEmail());
		emailObj.setTextMessage(textmessage);
		emailObj.setHtmlMessage(htmlmessage);

		
		// call the method to send mail with the resulted emailobj from above method.
		BrisanoMail.sendHtmlMail(emailObj);

		
	}


	private static void sendMailToPatron(SponsorPatron sponsorPatron,Map eventMap) {
		
	 	Map identityMap=new HashMap();
	 	// The patron's name and address come from the ProfileData set on the SponsorPatron, not
	 	// from a database lookup. The template differs from the requestor's only by its name.
	 	ProfileData profileData=sponsorPatron.getPatronProfileData();
 	    EmailObj emailObj = null;
 		EmailTemplate emailtemplate = null;

 		emailObj = BrisanoMail.getEmailObj();

 		emailtemplate = new EmailTemplate("13579", "F2FSPONSOR_REQUEST_PROCESSOR");
 		
 		identityMap.put("##FIRSTNAME##",profileData.getFirstName());
 		identityMap.put("##LASTNAME##", profileData.getLastName());
 		identityMap.put("##EVENTNAME##", eventMap.get("eventname"));

 		String textmessage = TemplateConverter.getMessage(identityMap, emailtemplate.getTextFormat());
 		String htmlmessage = TemplateConverter.getMessage(identityMap, emailtemplate.getHtmlFormat());

 		emailObj.setFrom(emailtemplate.getFromMail());
 		emailObj.setReplyTo(emailtemplate.getReplyToMail());
 		emailObj.setTo(profileData.getEmail());
 		emailObj.setTextMessage(textmessage);
 		emailObj.setHtmlMessage(htmlmessage);

 		
 		// call the method to send mail with the resulted emailobj from above method.
 		BrisanoMail.sendHtmlMail(emailObj);

	}

}
