/*
 * Writes registration profiles to a mail list. AddMemberList turns each profile into one insert
 * and sends them all as a single batch, so one failed insert rolls back the others.
 */
package com.brisano.event.ticketinfo;

import com.brisano.authentication.ProfileData;
import com.brisano.event.EventRegisterBean;
import com.brisano.general.DBQueryObj;
import com.brisano.general.DbUtil;
import com.brisano.general.StatusObj;

public class EventTicketDB {

	static final String INSERT_MAILLIST_MEMBER = "insert into maillist_members(maillistid,email,firstname,lastname) values (?,?,?,?)";

	/**
	 * Adds every profile of the bean to the bean's mail list, all or none.
	 */
	public StatusObj AddMemberList(EventRegisterBean bean) {
		ProfileData[] profiles = bean.getProfileData();
		DBQueryObj[] queries = new DBQueryObj[profiles.length];
		// Every row gets the bean's maillist id. An empty profile array gives an empty batch,
		// which still commits and reports success.
		for (int i = 0; i < profiles.length; i++)
			queries[i] = new DBQueryObj(INSERT_MAILLIST_MEMBER, new String[] { bean.getMaillistId(),
					profiles[i].getEmail(), profiles[i].getFirstName(), profiles[i].getLastName() });
		return DbUtil.executeUpdateQueries(queries);
	}

}
