package com.brisano.eventsponsors;

/**
 * Holds SQL text only. Bind userid first, then sponsorid.
 */
public class SponsorRequestQueries
{
	/**
	* This query checks the existence of a sponsorship request created by a user for a particular sponsor setting.
	*/
	public static final String CHECK_SPONSOR_REQUEST_EXISTS = "select 'yes' from user_sponsor_requests where userid=? and sponsorid=?";
}
