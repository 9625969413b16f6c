package com.brisano.general;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs one select and keeps its rows, each a map of column name to value as text.
 */
public class DBManager {

	ArrayList<HashMap<String, String>> rows = new ArrayList<>();
	String[] columnNames = new String[0];

	/**
	 * Status is true when the select ran, with or without rows; the count is the number of rows.
	 */
	public StatusObj executeSelectQuery(String query, String[] binds) {
		rows = new ArrayList<>();
		columnNames = new String[0];
		try (Connection con = DbUtil.getConnection();
				PreparedStatement ps = DbUtil.prepare(con, query, binds);
				ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			columnNames = new String[md.getColumnCount()];
			for (int i = 0; i < columnNames.length; i++)
				columnNames[i] = md.getColumnLabel(i + 1);
			while (rs.next()) {
				HashMap<String, String> row = new HashMap<>();
				for (int i = 0; i < columnNames.length; i++)
					row.put(columnNames[i], rs.getString(i + 1));
				rows.add(row);
			}
			StatusObj statobj = new StatusObj(true, "", null);
			statobj.setCount(rows.size());
			return statobj;
		} catch (SQLException e) {
			return new StatusObj(false, e.getMessage(), null);
		}
	}

	/**
	 * The value at that row and column, or dflt where it is null or the row or column is missing.
	 */
	public String getValue(int row, String column, String dflt) {
		if (row < 0 || row >= rows.size())
			return dflt;
		String value = rows.get(row).get(column);
		return value == null ? dflt : value;
	}

	/**
	 * The column names of the last select, in its order.
	 */
	public String[] getColumnNames() {
		return columnNames;
	}

}
