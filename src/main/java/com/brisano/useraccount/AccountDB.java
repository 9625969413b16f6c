package com.brisano.useraccount;

import com.brisano.general.DBManager;
import com.brisano.general.StatusObj;

public class AccountDB {

	static final String GET_USER_DATA = "select firstname,lastname,email from user_profile where user_id=?";

	/**
	 * Fills userInfo from the user's profile and returns it as the data of the status, which is
	 * true only when the user was found.
	 */
	public StatusObj getUserData(UserInfo userInfo, String userid) {
		DBManager manager = new DBManager();
		StatusObj statobj = manager.executeSelectQuery(GET_USER_DATA, new String[] { userid });
		userInfo.setFirstName(manager.getValue(0, "firstname", null));
		userInfo.setLastName(manager.getValue(0, "lastname", null));
		userInfo.setEmail(manager.getValue(0, "email", null));
		return new StatusObj(statobj.getCount() > 0, statobj.getMessage(), userInfo);
	}

}
