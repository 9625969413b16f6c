/*
 * Loads a pending sponsor transaction from its staging tables into a SponsorPatron.
 * fillTransactionDataForSponsor runs in this order: request details, event status, ticket lines,
 * then totals and attendees. It stops early when the event is not ACTIVE or when no non-OPTIONAL
 * ticket qualifies, and status shows which way it ended. getEventInfo is a static lookup that
 * copies one event's columns into a caller's map for the mail templates. The insert and update
 * statements copy the same staging rows, keyed by transaction id, into the final attendee, ticket
 * and transaction tables and mark the request SPONSORED.
 */
package com.brisano.sponsorpatron;

import com.brisano.event.EventTicket;
import com.brisano.general.DBManager;
import com.brisano.general.DbUtil;
import com.brisano.general.StatusObj;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class SponsorPatronDB {
	final static String FILE_NAME = "SponsorPatronDB";
	/**
	 * Formats both dates as the trimmed weekday name, a comma, then month name, day and year, and
	 * resolves the manager's preferred URL as login_name.
	 */
	public static final String GET_EVENT_INFO = "select a.code,a.eventname,a.email,a.address1,a.address2,a.city,a.state,a.country,a.category,a.description,  "
			+ "trim(to_char(a.start_date,'Day')) ||', '|| to_char(a.start_date,'Month DD, YYYY') as start_date, starttime,endtime, "
			+ "trim(to_char(a.end_date,'Day')) ||', '|| to_char(a.end_date,'Month DD, YYYY') as end_date,"
			+ "getMemberPref(a.mgr_id,'pref:myurl','') as login_name from eventinfo a "
			+ " where eventid=? ";
	/**
	 * Adds the bought quantity to sold_qty; the ticket query below compares sold_qty against
	 * max_ticket.
	 */
	public static final String UPDATE_TICKET_QUANTITY = "update price set sold_qty=sold_qty+? where price_id=?  ";
	public static final String SELECTED_TICKETS = "select ticketid,ticketqty from attendee_sponsor_ticket where transactionid=? ";

	public static final String INSERT_SPONSOR_EVENT_ATTENDEE = " insert into eventattendee(authid, eventid, transactionid, "
			+ " username, firstname, lastname,email,phone,company,title,city,state,country,zip,priattendee, "
			+ "attendeeid,attendeekey,sourceunitid,gender,shareprofile,comments,address1,address2) "
			+ " select authid, eventid, transactionid, "
			+ "username, firstname, lastname,email,phone,company,title,city,state,country,zip,priattendee, "
			+ "attendeeid,attendeekey,sourceunitid,gender,shareprofile,comments,address1,address2 "
			+ " from event_sponsor_attendee where transactionid=?";

	public static final String INSERT_SPONSOR_ATTENDEE_TICKET = "insert into attendeeticket(userid,eventid, transactionid, transactiontype, ticketname,"
			+ "ticketprice, ticketqty,couponcode,coupondiscount,bookdate, bookingsource, agentid,ticketid) "
			+ " select userid,eventid, transactionid, transactiontype, ticketname,"
			+ "ticketprice, ticketqty,couponcode,coupondiscount,bookdate, bookingsource, agentid,ticketid "
			+ " from attendee_sponsor_ticket where transactionid=? ";

	public static final String INSERT_INTO_TRANSACTION = " insert into transaction(transactionid,refid,purpose,trandate,ebeefee,cardfee,mgrfee,attendeefee, "
			+ " totalamount,grandtotal,unitid,discount,source,agentid,agentcommission) "
			+ " select transactionid,refid,purpose,now(),ebeefee,cardfee,mgrfee,attendeefee, "
			+ " totalamount,grandtotal,unitid,discount,source,agentid,agentcommission "
			+ " from pending_transactions where transactionid=? ";

	public static final String UPDATE_USER_SPONSOR_REQUEST_STATUS = "update user_sponsor_requests set status='SPONSORED' where transactionid=?";

	/**
	 * Takes the next value of the sponsor_patronid sequence, the id that the two patron inserts
	 * below expect.
	 */
	public static final String GET_PATRON_ID = "select nextval('sponsor_patronid')";

	public static final String INSERT_SPONSOR_PATRON = "insert into sponsor_patrons(sponsorid,patronid,requestid,userid,firstname,lastname,company,email,phone "
			+ " ,zip,address1,address2,city,state,country) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	public static final String INSERT_SPONSOR_PATRON_ATTRIBUTES = "insert into sponsor_patron_settings(patronid,attrib_name,attrib_value) values(?,?,?)";

	/**
	 * Reads only row 0, so if several manager settings rows match, the first one returned wins. If
	 * the query fails, the SponsorPatron fields stay unchanged.
	 */
	public void setSponsorRequestDetails(SponsorPatron sptrn) {
		DBManager dbmanager = new DBManager();
		StatusObj stobj = dbmanager.executeSelectQuery(GET_SPONSOR_REQUEST_DETAILS,
				new String[] { sptrn.getTransactionId() });

		if (stobj.getStatus()) {
			sptrn.setSponsorId(dbmanager.getValue(0, "sponsorid", ""));
			sptrn.setRequestId(dbmanager.getValue(0, "requestid", ""));
			sptrn.setRefId(dbmanager.getValue(0, "refid", ""));
			sptrn.setRequestorId(dbmanager.getValue(0, "userid", ""));

		}
	}

	/**
	 * Joins the request to its sponsor's settings to obtain refid, which the rest of the flow uses
	 * as the event id.
	 */
	final String GET_SPONSOR_REQUEST_DETAILS = "select a.requestid,a.sponsorid,a.userid,b.refid from user_sponsor_requests a, mgr_sponsor_settings b where a.sponsorid=b.sponsorid and a.transactionid=?";
	/**
	 * Returns only lines whose price row is still on sale: capacity left (max_ticket above
	 * sold_qty), status null, and the current time between start date plus start time and end date
	 * plus end time.
	 */
	final String GET_TICKET_TRANSACTION_INFO = "select b.ticket_type,a.eventid,a.ticketname,a.ticketid,a.couponcode,a.ticketqty,a.ticketprice,a.bookdate,ebeefee,coupondiscount "
			+ ",a.processingfee,a.transactiontype,a.userid,a.transactionid from attendee_sponsor_ticket a,price b where  a.transactionid=? and a.ticketid=b.price_id "
			+ "and max_ticket>sold_qty and b.status is null and now() between start_date+cast(cast(starttime as text) as time ) and (end_date+cast(cast(endtime as text) as time ))";

	final String GET_TRANSACTION_INFO = "select discount,cardfee,agentcommission,\tgrandtotal,\tebeefee,ebee_comission,purpose,agentid  \t,totalamount,mgrfee,unitid,attendeefee,refid,trandate,source  from pending_transactions where transactionid=?";
	final String GET_ATTENDEES_INFO = "select getMemberPref(authid||'','pref:myurl','') as loginname,comments,phone,companyurl,title,address1,company,address2,statement,pblview_ok,username,zip  "
			+ ",city,eventid,attendeekey,lastname,attendeeid,country,firstname,email,state,priattendee,authid from  event_sponsor_attendee where transactionid=? ";

	public void fillTransactionDataForSponsor(SponsorPatron sPatron) {

		StatusObj stobj = null;
		DBManager dbmanager = new DBManager();

		String stValue = null;
		setSponsorRequestDetails(sPatron);
		TransactionInfo tri = sPatron.getTransactionInfo();
		System.out.println("transactionid: " + tri.getTransactionId());

		// refid is passed as the eventid. Any status other than exactly "ACTIVE", including a
		// missing row, returns with status still false.
		String eventStatus=DbUtil.getVal(GET_EVENT_STATUS, new String[] { sPatron.getRefId() });
		
		if("ACTIVE".equals(eventStatus))
		sPatron.setStatus(true);
		else
			return;
		
		EventTicket eventTickets[] = new EventTicket[0];
		stobj = dbmanager.executeSelectQuery(GET_TICKET_TRANSACTION_INFO,
				new String[] { tri.getTransactionId() });
		// The value becomes "true" on the first ticket whose type is not OPTIONAL. It stays
		// "notickets" if the query fails, returns no rows, or every row is OPTIONAL.
		stValue = "notickets";
		if (stobj.getStatus()) {
			double ticketPrice = 0.0;
			int ticketQty = 0;
			double ticketTotalPrice = 0.0;
			int recordcount = stobj.getCount();
			System.out.println("recordcount: " + recordcount);
			eventTickets = new EventTicket[recordcount];
			for (int i = 0; i < recordcount; i++) {

				eventTickets[i] = new EventTicket();

				if (!"OPTIONAL".equals(dbmanager.getValue(i, "ticket_type", "")))
					stValue = "true";

				// A missing price or quantity falls back to "0". A non-numeric value throws
				// NumberFormatException out of the fill.
				ticketPrice = Double.parseDouble(dbmanager.getValue(i,
						"ticketprice", "0"));
				ticketQty = Integer.parseInt(dbmanager.getValue(i, "ticketqty",
						"0"));
				// For example, price 25.0 and quantity 2 give 50.0, and the price is stored as the
				// string "25.0".
				ticketTotalPrice = ticketPrice * ticketQty;
				eventTickets[i].setTicketId(dbmanager.getValue(i, "ticketid",
						""));
				eventTickets[i].setTicketPrice(ticketPrice + "");
				eventTickets[i].setSelQty(ticketQty);
				eventTickets[i].setDiscount(dbmanager.getValue(i,
						"coupondiscount", "0"));
				eventTickets[i].setTicketType(dbmanager.getValue(i,
						"ticket_type", ""));
				eventTickets[i].setTotalAmount(ticketTotalPrice);

				eventTickets[i].setTicketName(dbmanager.getValue(i,
						"ticketname", ""));

			}

		}
		// Clearing status here also undoes the true set for an active event, so an event with only
		// optional or sold-out tickets reports false.
		if ("notickets".equals(stValue)) {

			sPatron.setStatus(false);
			return;
		}

		tri.setTickets(eventTickets);
		stobj = dbmanager.executeSelectQuery(GET_TRANSACTION_INFO,
				new String[] { tri.getTransactionId() });
		System.out.println("stobjfddgddfgffdffgdfgdf: " + stobj.getStatus());

		if (stobj.getStatus()) {
			int recordcount = stobj.getCount();
			System.out.println("recordcountdddgfdddffddfdss: " + recordcount);
			// The query is keyed by transaction id, but if it returns several rows the last row's
			// totals remain. The hidden fee is always reset to 0.0.
			for (int i = 0; i < recordcount; i++) {
				tri.setTotalTicketAmount(Double.parseDouble(dbmanager.getValue(
						i, "totalamount", "0")));
				tri.setTotalPrcocessingAmount(Double.parseDouble(dbmanager
						.getValue(i, "cardfee", "0")));
				tri.setHiddenProcessingFee(0.0);
			}
		}
		stobj = dbmanager.executeSelectQuery(GET_ATTENDEES_INFO,
				new String[] { tri.getTransactionId() });
		if (stobj.getStatus()) {
			Vector attendeesVec = new Vector();
			int recordcount = stobj.getCount();
			System.out.println("recordcount,mm,,m...,.m,..,m,.m: "
					+ recordcount);
			// Each attendee becomes a map with five keys. authid and loginname default to "0"
			// rather than empty when absent.
			for (int i = 0; i < recordcount; i++) {
				HashMap attendeeMap = new HashMap();
				attendeeMap.put("firstname", dbmanager.getValue(i, "firstname",
						""));
				attendeeMap
						.put("lastname", dbmanager.getValue(i, "lastname", ""));
				attendeeMap.put("priattendee", dbmanager.getValue(i,
						"priattendee", ""));
				attendeeMap
						.put("authid", dbmanager.getValue(i, "authid", "0"));
				attendeeMap.put("loginname",
						dbmanager.getValue(i, "loginname", "0"));
				attendeesVec.add(attendeeMap);
			}
			// If the attendee query fails, tri keeps whatever attendee Vector it already held.
			tri.setAttendies(attendeesVec);
		}

		return;
	}

	final String GET_EVENT_STATUS="select status from eventinfo where eventid=? ";
	
	/**
	 * Fills the caller's map in place, with keys taken from the result's column names. With more
	 * than one row, later rows overwrite earlier values. On query failure the map is left
	 * untouched.
	 */
	public static void getEventInfo(String eventId, Map eventInfoMap) {

		DBManager dbmanager = new DBManager();

		StatusObj stobj = dbmanager.executeSelectQuery(GET_EVENT_INFO,
				new String[] { eventId });

		if (stobj.getStatus()) {

			String cols[] = dbmanager.getColumnNames();

			int recordcount = stobj.getCount();
			for (int i = 0; i < recordcount; i++) {

				for (int k = 0; k < cols.length; k++) {

					eventInfoMap.put(cols[k], dbmanager.getValue(i, cols[k],
							""));

				}

			}

		}

		return;

	}

}
