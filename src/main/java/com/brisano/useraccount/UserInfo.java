/*
 * Holds a user's first name, last name and email. AccountDB.getUserData fills all three and leaves
 * them null when no profile row is found.
 */
package com.brisano.useraccount;

public class UserInfo {

	String firstName = null;
	String lastName = null;
	String email = null;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
