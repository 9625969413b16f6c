/*
 * Seeds event 1000 with a price row, makes sure the event has a manager sponsor setting, and
 * stores a two-attendee sponsorship request through SponsorRegistrationBean. It then opens that
 * request with SponsorPatron and prints the patron status, the tickets and the attendees. The
 * transaction id read from the request after registerEvent is what joins the two halves, so the
 * patron part has to run after the request is stored.
 */
import com.brisano.authentication.ProfileData;
import com.brisano.event.EventTicket;
import com.brisano.eventsponsors.F2FSponsor;
import com.brisano.eventsponsors.SponsorRegistrationBean;
import com.brisano.general.DbUtil;
import com.brisano.sponsorpatron.SponsorPatron;

import java.util.Map;

/**
 * Registers a sponsorship request for two attendees with one ticket, opens it as a patron would
 * and prints what the patron's page shows. Run it as the README says.
 */
public class SponsorExample {

	static ProfileData profile(String first, String last, String email) {
		ProfileData profile = new ProfileData();
		profile.setFirstName(first);
		profile.setLastName(last);
		profile.setEmail(email);
		return profile;
	}

	public static void main(String[] args) {
		// Event 1000 with a ticket on sale, as the site's event pages would have made them.
		DbUtil.executeUpdateQuery("insert into eventinfo(eventid,mgr_id,eventname,status) values (1000,7,'Harbour Concert','ACTIVE') "
				+ "on conflict do nothing", null);
		// The price row is on sale from yesterday to thirty days ahead. With on conflict do
		// nothing, both inserts leave existing rows in place, so the example can be run again on
		// the same database.
		DbUtil.executeUpdateQuery("insert into price(price_id,ticket_type,max_ticket,start_date,starttime,end_date,endtime) "
				+ "values (1000,'REQUIRED',100,current_date-1,'00:00',current_date+30,'23:59') on conflict do nothing", null);
		// The setting is inserted only when the sponsor id lookup returns null, so a rerun reuses
		// the existing sponsor id instead of adding a second setting.
		if (F2FSponsor.getVal(F2FSponsor.Sponsoridq, "1000") == null)
			F2FSponsor.updateConfig(F2FSponsor.insert_mgr_sponsor_settings, "ACTIVE", "1000");
		String sponsorid = F2FSponsor.getVal(F2FSponsor.Sponsoridq, "1000");

		SponsorRegistrationBean request = new SponsorRegistrationBean();
		request.setEventId("1000");
		request.setUserId("42");
		request.setSponsorId(sponsorid);
		request.setSponsorMessage("Could you pay for our seats?");
		request.setProfileData(new ProfileData[] { profile("Jane", "Doe", "jane@example.com"), profile("John", "Roe", "john@example.com") });
		EventTicket seat = new EventTicket();
		seat.setTicketId("1000");
		seat.setTicketName("Seat");
		seat.setSelPrice(25);
		seat.setSelQty(2);
		request.setSelectedReqTicket(seat);
		// Two seats at 25 give the 50 used as both grand total and card amount.
		request.setGrandTotal(50);
		request.setCardAmount(50);
		System.out.println("request stored: " + request.registerEvent().getStatus() + ", transaction " + request.getTransactionId());

		SponsorPatron patron = new SponsorPatron();
		patron.initialize("13579", sponsorid, request.getTransactionId());
		System.out.println("can be sponsored: " + patron.getStatus());
		for (EventTicket ticket : patron.getTransactionInfo().getTickets())
			System.out.println("ticket: " + ticket.getTicketName() + ", " + ticket.getSelQty() + " x " + ticket.getTicketPrice() + " = "
					+ ticket.getTotalAmount());
		// Attendees come back as untyped row maps keyed by firstname and lastname, hence the raw
		// Map casts.
		for (Object attendee : patron.getTransactionInfo().getAttendies())
			System.out.println("attendee: " + ((Map) attendee).get("firstname") + " " + ((Map) attendee).get("lastname"));
	}

}
