package com.brisano;

import com.brisano.general.DbUtil;

/**
 * Empties the tables the tests write, so each test starts from its own rows.
 */
public class TestDb {

	public static void reset() {
		DbUtil.executeUpdateQuery("truncate user_profile, member_preferences, eventinfo, config, price, group_agent, "
				+ "group_agent_settings, invitation_from, mgr_sponsor_settings, mgr_sponsor_attributes, "
				+ "user_sponsor_requests, user_sponsor_attributes, sponsor_patrons, sponsor_patron_settings, "
				+ "event_sponsor_attendee, eventattendee, attendee_sponsor_ticket, attendeeticket, attendeepromosales, "
				+ "pending_transactions, transaction, maillist_members", null);
	}

	public static String val(String query, String... binds) {
		return DbUtil.getVal(query, binds);
	}

}
