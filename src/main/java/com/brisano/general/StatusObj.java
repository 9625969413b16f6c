package com.brisano.general;

/**
 * The outcome of a database call: whether it ran, a message, its data and, for a select,
 * the number of rows.
 */
public class StatusObj {

	boolean status = false;
	String message = "";
	Object data = null;
	int count = 0;

	public StatusObj(boolean status, String message, Object data) {
		this.status = status;
		this.message = message;
		this.data = data;
	}

	public boolean getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}

	public int getCount() {
		return count;
	}

	void setCount(int count) {
		this.count = count;
	}

}
