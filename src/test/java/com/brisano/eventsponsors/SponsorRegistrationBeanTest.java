/*
 * Tests that SponsorRegistrationBean.registerEvent stores a sponsorship request and its attendees,
 * tickets, promo sale, pending transaction and mailing list members. It also checks that a missing
 * profile or a failing statement leaves none of those rows, and that removeRegFromDB deletes only
 * one transaction's attendees, tickets and promo sales. Each test starts from a reset database
 * holding one active event. Beans come from TestDb.request, and results are read back with
 * single-value SQL queries.
 */
package com.brisano.eventsponsors;

import static com.brisano.TestDb.event;
import static com.brisano.TestDb.request;
import static com.brisano.TestDb.ticket;
import static com.brisano.TestDb.val;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisano.TestDb;
import com.brisano.event.EventTicket;
import com.brisano.event.PromoData;
import com.brisano.general.StatusObj;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SponsorRegistrationBeanTest {

	/**
	 * Set again before every test to the id TestDb.event returns for event "1"; each request in
	 * the tests is made against it.
	 */
	String sponsorid;

	@BeforeEach
	void reset() {
		TestDb.reset();
		sponsorid = event("1", "ACTIVE");
	}

	/**
	 * Marks the bean as having picked a promo and attaches one item priced 8 with quantity 1,
	 * which the first test expects back as the row "3 8.0 1".
	 */
	static void withPromo(SponsorRegistrationBean bean, String promoid) {
		PromoData promo = new PromoData();
		promo.setId(promoid);
		promo.setName("T-shirt");
		promo.setBuyType("other");
		promo.setSelPrice(8);
		promo.setSelQty(1);
		bean.setPromoSelect(true);
		bean.setPromoData(promo);
	}

	/**
	 * The table name is pasted into the SQL text, so only fixed table names should be passed; the
	 * transaction id is bound as a parameter.
	 */
	static String count(String table, String transactionid) {
		return val("select count(*) from " + table + " where transactionid=?", transactionid);
	}

	/**
	 * Expected attendee key: "AK" plus the numeric attendee id written in base 36 in upper case,
	 * e.g. "1000" = 27 × 36 + 28 gives "AKRS"; an id that is not a number throws
	 * NumberFormatException.
	 */
	static String key(String attendeeid) {
		return "AK" + Long.toString(Long.parseLong(attendeeid), 36).toUpperCase();
	}

	@Test
	void submitWritesEveryRowOfTheRequest() {
		SponsorRegistrationBean bean = request("1", "42", sponsorid, ticket("10", "REQUIRED", false, 20, 2));
		bean.setSelectedOptTickets(new EventTicket[] { ticket("11", "OPTIONAL", false, 5, 1), ticket("12", "OPTIONAL", false, 3, 2) });
		withPromo(bean, "3");
		bean.setMaillistId("ML1");

		assertTrue(bean.registerEvent().getStatus());
		String tid = bean.getTransactionId();
		String requestid = val("select requestid from user_sponsor_requests where transactionid=? and userid=42 and sponsorid=?",
				tid, sponsorid);
		assertEquals("Please sponsor us",
				val("select attrib_value from user_sponsor_attributes where requestid=? and attrib_name='SPONSOR MESSAGE'", requestid));
		String[] ids = bean.getAttendeeids();
		// The primary attendee carries the requesting user's id 42 and flag Y, and the second
		// carries 0 and N; the string assumes ids[0] sorts before ids[1].
		assertEquals("42 Y " + ids[0] + " " + key(ids[0]) + " JDoe,0 N " + ids[1] + " " + key(ids[1]) + " JRoe",
				val("select string_agg(authid||' '||priattendee||' '||attendeeid||' '||attendeekey||' '||username, ',' "
						+ "order by attendeeid) from event_sponsor_attendee where transactionid=? and eventid=1", tid));
		assertEquals("10 20.0 2,11 5.0 1,12 3.0 2", val("select string_agg(ticketid||' '||ticketprice||' '||ticketqty, ',' "
				+ "order by ticketid) from attendee_sponsor_ticket where transactionid=?", tid));
		assertEquals("3 8.0 1", val("select promoitemid||' '||price||' '||qty from attendeepromosales where transactionid=?", tid));
		// The grand total here is the total amount plus the manager fee, 40.0 + 2.5 = 42.5, and
		// 40.0 is the required ticket's 20 × 2.
		assertEquals("1 1.5 2.5 40.0 42.5 13579", val("select refid||' '||cardfee||' '||mgrfee||' '||totalamount||' '||grandtotal"
				+ "||' '||unitid from pending_transactions where transactionid=?", tid));
		assertEquals("jane@example.com Jane,john@example.com John",
				val("select string_agg(email||' '||firstname, ',' order by email) from maillist_members where maillistid='ML1'"));

		// With no list id set on the bean, the list named by the config row event.maillist.id
		// receives the new members.
		TestDb.sql("insert into config(config_id,name,value) values (1,'event.maillist.id','ML2')");
		assertTrue(request("1", "43", sponsorid, ticket("13", "REQUIRED", false, 20, 1)).registerEvent().getStatus());
		assertEquals("2", val("select count(*) from maillist_members where maillistid='ML2'"));
	}

	@Test
	void submitWithoutProfilesOrWithAFailingStatementWritesNothing() {
		SponsorRegistrationBean bean = request("1", "42", sponsorid, ticket("10", "REQUIRED", false, 20, 2));
		// With no profile data, registerEvent fails with the message "No profiles Set".
		bean.setProfileData(null);
		StatusObj statobj = bean.registerEvent();
		assertFalse(statobj.getStatus());
		assertEquals("No profiles Set", statobj.getMessage());

		bean = request("1", "42", sponsorid, ticket("11", "REQUIRED", false, 20, 2));
		// A promo id that is not a number makes one insert fail; the checks below show that rows
		// written before it do not remain.
		withPromo(bean, "not a number");
		assertFalse(bean.registerEvent().getStatus());
		// Counts the whole table, so neither failed attempt may have left a request row.
		assertEquals("0", val("select count(*) from user_sponsor_requests"));
		assertEquals("0", count("event_sponsor_attendee", bean.getTransactionId()));
		assertEquals("0", count("pending_transactions", bean.getTransactionId()));
	}

	@Test
	void withdrawRemovesOnlyThatTransactionsAttendeesTicketsAndPromo() {
		SponsorRegistrationBean gone = request("1", "42", sponsorid, ticket("10", "REQUIRED", false, 20, 2));
		withPromo(gone, "3");
		SponsorRegistrationBean kept = request("1", "43", sponsorid, ticket("11", "REQUIRED", false, 20, 1));
		withPromo(kept, "3");
		assertTrue(gone.registerEvent().getStatus());
		assertTrue(kept.registerEvent().getStatus());

		gone.removeRegFromDB();
		for (String table : new String[] { "event_sponsor_attendee", "attendee_sponsor_ticket", "attendeepromosales" })
			assertEquals("0", count(table, gone.getTransactionId()), table);
		// Removal leaves the request row and the pending transaction row in place.
		assertEquals("1", count("user_sponsor_requests", gone.getTransactionId()));
		assertEquals("1", count("pending_transactions", gone.getTransactionId()));
		// The other transaction still has both of its attendees, its ticket and its promo sale.
		assertEquals("2", count("event_sponsor_attendee", kept.getTransactionId()));
		assertEquals("1", count("attendee_sponsor_ticket", kept.getTransactionId()));
		assertEquals("1", count("attendeepromosales", kept.getTransactionId()));
	}

}
