/*
 * Checks F2FSponsor's queries against a live database: the event flag in config, the manager
 * sponsor setting and its attributes, single-value lookups, the request lists seen by a user and
 * by an event, and invitation storage. Each test starts from tables emptied by TestDb.reset,
 * builds its own rows with the TestDb helpers, and reads results back through F2FSponsor or with
 * plain selects. List results arrive as Vectors of row maps, which column reduces to one sorted
 * column so the assertions do not depend on row order.
 */
package com.brisano.eventsponsors;

import static com.brisano.TestDb.event;
import static com.brisano.TestDb.request;
import static com.brisano.TestDb.sql;
import static com.brisano.TestDb.ticket;
import static com.brisano.TestDb.val;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisano.TestDb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class F2FSponsorTest {

	/**
	 * Reads the flag row that the config queries write, so a test can see its value or that it is
	 * gone.
	 */
	static final String FLAG = "select value from config where config_id=? and name='event.enable.f2fsponsor.settings'";

	@BeforeEach
	void reset() {
		TestDb.reset();
	}

	/**
	 * Sorting puts "" before names in natural order, which is how the expected lists are written.
	 */
	static List<Object> column(Vector rows, String name) {
		return ((Vector<Map>) rows).stream().map(row -> row.get(name)).sorted().collect(Collectors.toList());
	}

	@Test
	void eventFlagFollowsInsertUpdateAndDelete() {
		// Event 1 points at config 500, so the config id lookup has a row to find.
		sql("insert into eventinfo(eventid,config_id) values (1,500)");
		String configid = F2FSponsor.getVal(F2FSponsor.CONFIGID_VAL_QUERY, "1");
		assertEquals("500", configid);

		// The bind order follows each query: insert takes config id then value, update takes value
		// then config id, and delete takes only the config id.
		assertTrue(F2FSponsor.updateConfig(F2FSponsor.Insert_Config_Query, configid, "Y").getStatus());
		assertEquals("Y", val(FLAG, configid));
		assertTrue(F2FSponsor.updateConfig(F2FSponsor.UPDATE_CONFIG_QUERY, "N", configid).getStatus());
		assertEquals("N", val(FLAG, configid));
		assertTrue(F2FSponsor.updateConfig(F2FSponsor.Delete_Config_Query, configid).getStatus());
		assertNull(val(FLAG, configid));
	}

	@Test
	void managerSponsorSettingAndItsAttributes() {
		assertTrue(F2FSponsor.updateConfig(F2FSponsor.insert_mgr_sponsor_settings, "ACTIVE", "1").getStatus());
		assertEquals("ACTIVE", F2FSponsor.getVal(F2FSponsor.GETSTATUS_QUERY, "1"));
		String sponsorid = F2FSponsor.getVal(F2FSponsor.Sponsoridq, "1");
		// Attributes are keyed by sponsor id but looked up by event id, so getSponsorRequestInfo
		// must reach them through the setting of event 1.
		sql("insert into mgr_sponsor_attributes values (?,'max','5'),(?,'note','Bring a friend')", sponsorid, sponsorid);

		assertEquals(Map.of("max", "5", "note", "Bring a friend"), F2FSponsor.getSponsorRequestInfo("1"));
	}

	@Test
	void singleLookups() {
		sql("insert into group_agent_settings values (1,20)");
		sql("insert into group_agent values (300,1,42)");
		// The lookup binds 20 then 42 and has to reach agent 300 through settings row 1, which
		// both inserts share.
		assertEquals("300", F2FSponsor.getVal(F2FSponsor.AGENTID_VAL_QUERY, "20", "42"));
		sql("insert into user_profile(user_id) values (42)");
		sql("insert into member_preferences values ('42','pref:myurl','jdoe')");
		assertEquals("jdoe", F2FSponsor.getVal(F2FSponsor.USERNAME_VAL_QUERY, "42"));

		String sponsorid = event("1", "ACTIVE");
		request("1", "42", sponsorid, ticket("10", "REQUIRED", false, 20, 1)).registerEvent();
		// Only user 42 has registered under this sponsor id, so user 43 gets no row and a null.
		assertEquals("yes", F2FSponsor.getVal(SponsorRequestQueries.CHECK_SPONSOR_REQUEST_EXISTS, "42", sponsorid));
		assertNull(F2FSponsor.getVal(SponsorRequestQueries.CHECK_SPONSOR_REQUEST_EXISTS, "43", sponsorid));
	}

	@Test
	void requestListsOfAUserAndOfAnEvent() {
		String sponsorid = event("1", "ACTIVE");
		String[] requestids = new String[3];
		// Each of the three requests by user 42 gets its own price id, 10, 11 and 12.
		for (int i = 0; i < 3; i++) {
			SponsorRegistrationBean bean = request("1", "42", sponsorid, ticket("1" + i, "REQUIRED", false, 20, 1));
			bean.registerEvent();
			requestids[i] = val("select requestid from user_sponsor_requests where transactionid=?", bean.getTransactionId());
		}
		// The second request has a patron with no user id, the third a sponsored patron with one.
		sql("insert into sponsor_patrons(sponsorid,patronid,requestid,userid,firstname,lastname) values (?,1,?,null,'Ann','Lee'),"
				+ "(?,2,?,9,'Bob','Ray')", sponsorid, requestids[1], sponsorid, requestids[2]);
		sql("update user_sponsor_requests set status='SPONSORED' where requestid=?", requestids[2]);
		sql("insert into user_profile values (42,'Jane','Doe','jane@example.com')");
		sql("insert into member_preferences values ('42','pref:myurl','jdoe'),('7','pref:myurl','gala'),('9','pref:myurl','bob')");

		// User 42's list has one row per request, with values that are absent coming back as empty
		// strings. The manager username comes from manager 7's preference on every row. User 43
		// has no requests and gets an empty list.
		Vector mine = F2FSponsor.getF2FSponsorRequestsInfo(new Vector(), "42");
		assertEquals(List.of("", "Ann", "Bob"), column(mine, "firstname"));
		assertEquals(List.of("", "", "9"), column(mine, "patron_userid"));
		assertEquals(List.of("", "jdoe", "jdoe"), column(mine, "username"));
		assertEquals(List.of("gala", "gala", "gala"), column(mine, "evtmgrusername"));
		assertTrue(F2FSponsor.getF2FSponsorRequestsInfo(new Vector(), "43").isEmpty());

		// The open list holds the two requests not marked SPONSORED, each named from the
		// requester's profile. The sponsored list holds only the third, with the username of its
		// patron's user 9.
		Vector open = F2FSponsor.getRequestForSponsorInfo(F2FSponsor.getRequestForSponsorInfo_query, new Vector(), "1");
		assertEquals(List.of(requestids[0], requestids[1]), column(open, "requestid"));
		assertEquals(List.of("Jane Doe", "Jane Doe"), column(open, "name"));
		Vector sponsored = F2FSponsor.getRequestForSponsorInfo(F2FSponsor.getSponsorByInfo_QUERY, new Vector(), "1");
		assertEquals(List.of(requestids[2]), column(sponsored, "requestid"));
		assertEquals(List.of("bob"), column(sponsored, "username"));

		// Event 1 yields one map: its name plus the username of manager 7.
		Vector event = F2FSponsor.getSponsorRequestInfo(F2FSponsor.getSponsorRequestInfo_Query, new Vector(), "1");
		assertEquals(Map.of("eventname", "Spring Gala", "evtmgrusername", "gala"), event.get(0));
	}

	@Test
	void invitationIsStoredAsAnEventInvitation() {
		HashMap map = new HashMap(Map.of("inviteid", "77", "userid", "42", "HTMLcontent", "<p>Come</p>", "subject", "Gala",
				"eventid", "1"));
		assertTrue(F2FSponsor.addInvitationFrom(F2FSponsor.Insert_Invitation_From, map).getStatus());
		// The invitation is stored with the user as sender, the event id as group and EVENT as its
		// type.
		assertEquals("42 <p>Come</p> Gala 1 EVENT",
				val("select from_id||' '||message||' '||subject||' '||groupid||' '||inv_type from invitation_from where inv_id='77'"));
	}

}
