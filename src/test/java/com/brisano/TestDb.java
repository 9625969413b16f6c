package com.brisano;

import com.brisano.authentication.ProfileData;
import com.brisano.event.EventTicket;
import com.brisano.eventsponsors.F2FSponsor;
import com.brisano.eventsponsors.SponsorRegistrationBean;
import com.brisano.general.DbUtil;

/**
 * Empties the tables the tests write, so each test starts from its own rows, and makes the rows a
 * request needs: an event with its sponsor setting, tickets on sale and a request bean.
 */
public class TestDb {

	public static void reset() {
		sql("truncate user_profile, member_preferences, eventinfo, config, price, group_agent, group_agent_settings, "
				+ "invitation_from, mgr_sponsor_settings, mgr_sponsor_attributes, user_sponsor_requests, "
				+ "user_sponsor_attributes, sponsor_patrons, sponsor_patron_settings, event_sponsor_attendee, eventattendee, "
				+ "attendee_sponsor_ticket, attendeeticket, attendeepromosales, pending_transactions, transaction, "
				+ "maillist_members");
	}

	public static void sql(String query, String... binds) {
		if (!DbUtil.executeUpdateQuery(query, binds).getStatus())
			throw new IllegalStateException(query);
	}

	public static String val(String query, String... binds) {
		return DbUtil.getVal(query, binds);
	}

	/**
	 * Event "Spring Gala" of manager 7, with the given status and a sponsor setting; returns its
	 * sponsor id.
	 */
	public static String event(String eventid, String status) {
		sql("insert into eventinfo(eventid,config_id,mgr_id,eventname,status,start_date,starttime,end_date,endtime) "
				+ "values (?,?,7,'Spring Gala',?,'2027-03-05','18:00','2027-03-06','23:00')", eventid, eventid, status);
		F2FSponsor.updateConfig(F2FSponsor.insert_mgr_sponsor_settings, "ACTIVE", eventid);
		return F2FSponsor.getVal(F2FSponsor.Sponsoridq, eventid);
	}

	/**
	 * A ticket on sale since yesterday until tomorrow, unless soldOut.
	 */
	public static EventTicket ticket(String priceid, String type, boolean soldOut, double price, int qty) {
		sql("insert into price(price_id,ticket_type,max_ticket,sold_qty,start_date,starttime,end_date,endtime) "
				+ "values (?,?,10,?,current_date-1,'00:00',current_date+1,'23:59')", priceid, type, soldOut ? "10" : "0");
		EventTicket ticket = new EventTicket();
		ticket.setTicketId(priceid);
		ticket.setTicketName(type + " " + priceid);
		ticket.setSelPrice(price);
		ticket.setSelQty(qty);
		return ticket;
	}

	public static ProfileData profile(String first, String last, String email) {
		ProfileData profile = new ProfileData();
		profile.setFirstName(first);
		profile.setLastName(last);
		profile.setEmail(email);
		return profile;
	}

	/**
	 * A request of the user for the event under the sponsor setting, for two attendees, with the
	 * required ticket.
	 */
	public static SponsorRegistrationBean request(String eventid, String userid, String sponsorid, EventTicket required) {
		SponsorRegistrationBean bean = new SponsorRegistrationBean();
		bean.setEventId(eventid);
		bean.setUserId(userid);
		bean.setSponsorId(sponsorid);
		bean.setSponsorMessage("Please sponsor us");
		bean.setProfileData(new ProfileData[] { profile("Jane", "Doe", "jane@example.com"),
				profile("John", "Roe", "john@example.com") });
		bean.setSelectedReqTicket(required);
		bean.setSelectPayType("card");
		bean.setCardFee(1.5);
		bean.setUnitId(13579);
		bean.setMgrFee(2.5);
		bean.setGrandTotal(40);
		bean.setCardAmount(42.5);
		return bean;
	}

}
