package com.brisano.general;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Connections from the db.url, db.user and db.password settings, and one-call helpers on them.
 * Every bind is a String.
 */
public class DbUtil {

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(GenUtil.getSetting("db.url"), GenUtil.getSetting("db.user"),
				GenUtil.getSetting("db.password"));
	}

	static PreparedStatement prepare(Connection con, String query, String[] binds) throws SQLException {
		PreparedStatement ps = con.prepareStatement(query);
		for (int i = 0; binds != null && i < binds.length; i++)
			ps.setString(i + 1, binds[i]);
		return ps;
	}

	/**
	 * The first column of the first row, or null when there is none or the query fails.
	 */
	public static String getVal(String query, String[] binds) {
		DBManager manager = new DBManager();
		StatusObj statobj = manager.executeSelectQuery(query, binds);
		if (statobj.getCount() == 0)
			return null;
		return manager.getValue(0, manager.getColumnNames()[0], null);
	}

	public static StatusObj executeUpdateQuery(String query, String[] binds) {
		return executeUpdateQueries(new DBQueryObj[] { new DBQueryObj(query, binds) });
	}

	/**
	 * Runs every statement in one transaction: all of them or, when one fails, none.
	 */
	public static StatusObj executeUpdateQueries(DBQueryObj[] queries) {
		try (Connection con = getConnection()) {
			con.setAutoCommit(false);
			try {
				for (DBQueryObj qobj : queries) {
					try (PreparedStatement ps = prepare(con, qobj.getQuery(), qobj.getBinds())) {
						ps.execute();
					}
				}
				con.commit();
			} catch (SQLException e) {
				con.rollback();
				throw e;
			}
			return new StatusObj(true, "", null);
		} catch (SQLException e) {
			return new StatusObj(false, e.getMessage(), null);
		}
	}

	/**
	 * The next count values of the sequence.
	 */
	public static String[] getSeqVals(String sequence, int count) {
		String[] vals = new String[count];
		for (int i = 0; i < count; i++)
			vals[i] = getVal("select nextval(?)", new String[] { sequence });
		return vals;
	}

}
