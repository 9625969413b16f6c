package com.brisano.eventsponsors;

import static com.brisano.TestDb.val;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisano.TestDb;
import com.brisano.general.DbUtil;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class F2FSponsorTest {

	static final String FLAG = "select value from config where config_id=? and name='event.enable.f2fsponsor.settings'";

	@BeforeEach
	void reset() {
		TestDb.reset();
	}

	@Test
	void eventFlagFollowsInsertUpdateAndDelete() {
		DbUtil.executeUpdateQuery("insert into eventinfo(eventid,config_id) values (?,?)", new String[] { "1", "500" });
		String configid = F2FSponsor.getVal(F2FSponsor.CONFIGID_VAL_QUERY, "1");
		assertEquals("500", configid);

		assertTrue(F2FSponsor.updateConfig(F2FSponsor.Insert_Config_Query, configid, "Y").getStatus());
		assertEquals("Y", val(FLAG, configid));
		assertTrue(F2FSponsor.updateConfig(F2FSponsor.UPDATE_CONFIG_QUERY, "N", configid).getStatus());
		assertEquals("N", val(FLAG, configid));
		assertTrue(F2FSponsor.updateConfig(F2FSponsor.Delete_Config_Query, configid).getStatus());
		assertNull(val(FLAG, configid));
	}

}
