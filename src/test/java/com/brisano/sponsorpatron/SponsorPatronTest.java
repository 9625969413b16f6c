/*
 * Tests how SponsorPatron opens a stored sponsorship request, how SponsorPatronDB reads event
 * details and runs the completion statements, and how F2FSponsor lists sponsored requests. Before
 * each test, the database is reset, the SMTP port property is pointed at an in-memory GreenMail
 * server, and one request for user 42 is registered. That request has two seats on a REQUIRED
 * ticket at 20 and belongs to an active event, and its transaction id is kept in tid. The
 * completion test runs the SponsorPatronDB statements itself as one batch. The mail test checks
 * both messages that sendEmails sends.
 */
package com.brisano.sponsorpatron;

import static com.brisano.TestDb.event;
import static com.brisano.TestDb.profile;
import static com.brisano.TestDb.request;
import static com.brisano.TestDb.sql;
import static com.brisano.TestDb.ticket;
import static com.brisano.TestDb.val;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisano.TestDb;
import com.brisano.event.EventTicket;
import com.brisano.eventsponsors.F2FSponsor;
import com.brisano.eventsponsors.SponsorRegistrationBean;
import com.brisano.general.DBManager;
import com.brisano.general.DBQueryObj;
import com.brisano.general.DbUtil;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class SponsorPatronTest {

	/**
	 * In-memory SMTP server on the test port; its received messages are what the mail test
	 * inspects.
	 */
	@RegisterExtension
	static GreenMailExtension smtp = new GreenMailExtension(ServerSetupTest.SMTP);

	String sponsorid;
	String tid;

	@BeforeEach
	void registerRequest() {
		TestDb.reset();
		// Set before any mail is sent so the mail.smtp.port property names the GreenMail port.
		System.setProperty("mail.smtp.port", "" + ServerSetupTest.SMTP.getPort());
		sponsorid = event("1", "ACTIVE");
		SponsorRegistrationBean bean = request("1", "42", sponsorid, ticket("10", "REQUIRED", false, 20, 2));
		assertTrue(bean.registerEvent().getStatus());
		tid = bean.getTransactionId();
	}

	/**
	 * Opens a request by transaction id; "13579" is the same unit id that registration stores with
	 * the pending transaction.
	 */
	static SponsorPatron open(String transactionid) {
		SponsorPatron patron = new SponsorPatron();
		patron.initialize("13579", "0", transactionid);
		return patron;
	}

	@Test
	void patronOpensTheStoredRequest() {
		SponsorPatron patron = open(tid);
		assertTrue(patron.getStatus());
		// The ref id is the event id "1" and the requestor is user 42.
		assertEquals(sponsorid + " 1 42", patron.getSponsorId() + " " + patron.getRefId() + " " + patron.getRequestorId());
		assertEquals(val("select requestid from user_sponsor_requests"), patron.getRequestId());
		TransactionInfo tinfo = patron.getTransactionInfo();
		EventTicket ticket = tinfo.getTickets()[0];
		assertEquals(1, tinfo.getTickets().length);
		// The ticket's name is "REQUIRED 10", and its total is price times quantity, 20 × 2 =
		// 40.0, with no discount.
		assertEquals("REQUIRED 10 20.0 2 40.0 REQUIRED 0.0", ticket.getTicketName() + " " + ticket.getTicketPrice() + " "
				+ ticket.getSelQty() + " " + ticket.getTotalAmount() + " " + ticket.getTicketType() + " " + ticket.getDiscount());
		assertEquals(40.0, tinfo.getTotalTicketAmount());
		// The processing amount equals the card fee stored with the pending transaction.
		assertEquals(1.5, tinfo.getTotalPrcocessingAmount());
		Vector<Map> attendees = tinfo.getAttendies();
		// The primary attendee comes first, followed by the second attendee with flag N.
		assertEquals("Jane Y,John N", attendees.get(0).get("firstname") + " " + attendees.get(0).get("priattendee") + ","
				+ attendees.get(1).get("firstname") + " " + attendees.get(1).get("priattendee"));
	}

	@Test
	void requestOpensOnlyForAnActiveEventWithANonOptionalTicketOnSale() {
		// Each of these registers, but none can be opened: a closed event, an OPTIONAL ticket as
		// the required one, and a ticket built with the boolean argument true; the ticket name
		// identifies which case failed.
		String closed = event("2", "CLOSED");
		SponsorRegistrationBean[] beans = { request("2", "42", closed, ticket("20", "REQUIRED", false, 20, 1)),
				request("1", "42", sponsorid, ticket("11", "OPTIONAL", false, 5, 1)),
				request("1", "42", sponsorid, ticket("12", "REQUIRED", true, 20, 1)) };
		for (SponsorRegistrationBean bean : beans) {
			assertTrue(bean.registerEvent().getStatus());
			assertFalse(open(bean.getTransactionId()).getStatus(), bean.getSelectedReqTicket().getTicketName());
		}
	}

	@Test
	void eventDetails() {
		// The preference row supplies the login name returned with the event details.
		sql("insert into member_preferences values ('7','pref:myurl','gala')");
		HashMap info = new HashMap();
		SponsorPatronDB.getEventInfo("1", info);
		assertEquals("Spring Gala", info.get("eventname"));
		// Dates come back as a weekday and a month name followed by padding, with times in 24-hour
		// form.
		assertEquals("Friday, March     05, 2027 18:00", info.get("start_date") + " " + info.get("starttime"));
		assertEquals("Saturday, March     06, 2027 23:00", info.get("end_date") + " " + info.get("endtime"));
		assertEquals("gala", info.get("login_name"));
	}

	@Test
	void completingTheSponsorshipMovesTheRequestAndListsItAsSponsored() {
		SponsorPatron patron = open(tid);
		// A fresh patron id is fetched first because the patron and settings inserts below both
		// need it.
		String patronid = DbUtil.getVal(SponsorPatronDB.GET_PATRON_ID, null);
		ArrayList<DBQueryObj> queries = new ArrayList<>();
		// These four statements each take only the transaction id: they copy attendees, tickets
		// and the transaction, then mark the request SPONSORED.
		for (String query : new String[] { SponsorPatronDB.INSERT_SPONSOR_EVENT_ATTENDEE, SponsorPatronDB.INSERT_SPONSOR_ATTENDEE_TICKET,
				SponsorPatronDB.INSERT_INTO_TRANSACTION, SponsorPatronDB.UPDATE_USER_SPONSOR_REQUEST_STATUS })
			queries.add(new DBQueryObj(query, new String[] { tid }));
		queries.add(new DBQueryObj(SponsorPatronDB.INSERT_SPONSOR_PATRON, new String[] { patron.getSponsorId(), patronid,
				patron.getRequestId(), "9", "Bob", "Ray", "Acme", "bob@example.com", "555", "12345", "1 Main St", "", "Springfield",
				"IL", "US" }));
		queries.add(new DBQueryObj(SponsorPatronDB.INSERT_SPONSOR_PATRON_ATTRIBUTES, new String[] { patronid, "PAID BY", "cash" }));
		DBManager tickets = new DBManager();
		// Adds one sold-quantity update per selected ticket row, passing its quantity and its
		// ticket id.
		for (int i = 0; i < tickets.executeSelectQuery(SponsorPatronDB.SELECTED_TICKETS, new String[] { tid }).getCount(); i++)
			queries.add(new DBQueryObj(SponsorPatronDB.UPDATE_TICKET_QUANTITY, new String[] { tickets.getValue(i, "ticketqty", "0"),
					tickets.getValue(i, "ticketid", "") }));
		// All statements are handed over as one batch, and the batch must report success.
		assertTrue(DbUtil.executeUpdateQueries(queries.toArray(new DBQueryObj[0])).getStatus());

		assertEquals("2", val("select count(*) from eventattendee where transactionid=?", tid));
		assertEquals("10 2", val("select ticketid||' '||ticketqty from attendeeticket where transactionid=?", tid));
		assertEquals("40.0 42.5", val("select totalamount||' '||grandtotal from transaction where transactionid=?", tid));
		assertEquals("SPONSORED", val("select status from user_sponsor_requests where transactionid=?", tid));
		assertEquals("cash", val("select attrib_value from sponsor_patron_settings where patronid=? and attrib_name='PAID BY'", patronid));
		// Ticket 10's sold quantity rises by the request's 2 seats.
		assertEquals("2", val("select sold_qty from price where price_id=10"));
		// Once sponsored, the request appears in the event's sponsored list and in user 42's own
		// list with the patron's name and user id.
		Vector sponsored = F2FSponsor.getRequestForSponsorInfo(F2FSponsor.getSponsorByInfo_QUERY, new Vector(), "1");
		assertEquals(patron.getRequestId(), ((Map) sponsored.get(0)).get("requestid"));
		Map mine = (Map) F2FSponsor.getF2FSponsorRequestsInfo(new Vector(), "42").get(0);
		assertEquals("Bob Ray 9 SPONSORED", mine.get("firstname") + " " + mine.get("lastname") + " " + mine.get("patron_userid") + " "
				+ mine.get("status"));
	}

	@Test
	void sendEmailsMailsThePatronAndTheRequestor() throws Exception {
		// The requestor's profile row supplies the name and address for the second mail.
		sql("insert into user_profile values (42,'Mia','Kay','mia@example.com')");
		SponsorPatron patron = open(tid);
		patron.setPatronProfileData(profile("Bob", "Ray", "bob@example.com"));
		patron.sendEmails();

		MimeMessage[] mails = smtp.getReceivedMessages();
		assertEquals(2, mails.length);
		assertMail(mails[0], "bob@example.com", "Dear Bob Ray,", "Thank you for sponsoring a registration for Spring Gala.");
		assertMail(mails[1], "mia@example.com", "Dear Mia Kay,", "Your registration for Spring Gala has been sponsored.");
	}

	/**
	 * Checks the first recipient and the sender, and that the body has a plain-text part and then
	 * an HTML part, each containing every given line.
	 */
	static void assertMail(MimeMessage mail, String to, String... lines) throws Exception {
		assertEquals(to, mail.getAllRecipients()[0].toString());
		assertEquals("sponsors@example.com", mail.getFrom()[0].toString());
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		assertTrue(parts.getBodyPart(0).isMimeType("text/plain") && parts.getBodyPart(1).isMimeType("text/html"));
		for (int i = 0; i < 2; i++)
			for (String line : lines)
				assertTrue(((String) parts.getBodyPart(i).getContent()).contains(line), line);
	}

}
