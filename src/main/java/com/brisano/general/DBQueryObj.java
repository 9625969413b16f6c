package com.brisano.general;

/**
 * One statement of a batch with its binds, in order.
 */
public class DBQueryObj {

	String query = null;
	String[] binds = null;

	public DBQueryObj(String query, String[] binds) {
		this.query = query;
		this.binds = binds;
	}

	public String getQuery() {
		return query;
	}

	public String[] getBinds() {
		return binds;
	}

}
