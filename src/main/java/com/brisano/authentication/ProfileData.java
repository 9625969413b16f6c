/*
 * Holds the contact and address fields of one attendee profile as plain strings, each null until
 * set, with no checking or trimming, so an empty string and null stay distinct.
 * EventTicketDB.AddMemberList reads only the email, first name and last name of each profile, and
 * the example and tests fill just those three.
 */
package com.brisano.authentication;

public class ProfileData {

	/**
	 * Fields are package-private, so code in com.brisano.authentication can read them without the
	 * getters.
	 */
	String firstName = null;
	String lastName = null;
	String email = null;
	String phone = null;
	String company = null;
	String title = null;
	String city = null;
	String state = null;
	String country = null;
	String zip = null;
	String gender = null;
	String comments = null;
	String street1 = null;
	String street2 = null;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getStreet1() {
		return street1;
	}

	public void setStreet1(String street1) {
		this.street1 = street1;
	}

	public String getStreet2() {
		return street2;
	}

	public void setStreet2(String street2) {
		this.street2 = street2;
	}

}
