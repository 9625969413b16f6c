/*
 * An event registration bean that also carries a sponsor id and a sponsor message, and routes
 * registration and removal through SponsorRegisterDB.
 */
package com.brisano.eventsponsors;

import com.brisano.event.EventRegisterBean;
import com.brisano.general.StatusObj;

public class SponsorRegistrationBean extends EventRegisterBean
{

	String sponsorMessage="";
	String sponsorid="";
	public String getSponsorId()
	{
		return sponsorid;
	}
	public void setSponsorId(String val)
	{
		this.sponsorid=val;
	}

	public String getSponsorMessage()
	{
		return sponsorMessage;
	}
	public void setSponsorMessage(String val)
	{
		this.sponsorMessage=val;
	}
	public StatusObj registerEvent()
	{
		// The base pre-registration step runs first, so the bean is prepared before the inserts
		// are built.
		registerEventPre();
		SponsorRegisterDB sponsorRegDB=new SponsorRegisterDB();
		return sponsorRegDB.registerEvent(this);
	}
	public void removeRegFromDB(){
		SponsorRegisterDB sponsorRegDB=new SponsorRegisterDB();
		sponsorRegDB.unregisterEvent(this);
	}


}
