/*
 * Turns a SponsorRegistrationBean into the inserts for a sponsored registration: the sponsor
 * request and its message attribute, one attendee row per profile, ticket and promo rows, and a
 * pending transaction. All of these go to DbUtil in a single batched call. Attendee ids and keys
 * are created on the bean first when it lacks enough of them. unregisterEvent removes the
 * attendee, ticket and promo rows for a transaction id. The SQL is held in instance constants, and
 * no state lives between calls.
 */
package com.brisano.eventsponsors;

import com.brisano.authentication.ProfileData;
import com.brisano.event.EventRegisterBean;
import com.brisano.event.EventTicket;
import com.brisano.event.PromoData;
import com.brisano.event.ticketinfo.EventTicketDB;
import com.brisano.general.DBQueryObj;
import com.brisano.general.DbUtil;
import com.brisano.general.EncodeNum;
import com.brisano.general.StatusObj;

import java.util.ArrayList;


public class SponsorRegisterDB
{

	static final String FILE_NAME="SponsorRegisterDB";

	final String INSERT_EVENT_ATTENDEE=" insert into event_sponsor_attendee( authid, eventid, transactionid, "+
			" username, firstname, lastname,email,phone,company,title,city,state,country,zip,priattendee,"+
			"attendeeid,attendeekey,sourceunitid,gender,shareprofile,comments,address1,address2) "+
									" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'Yes',?,?,?) ";


	final String GET_EBEE_FEE_UNIT  = "select * from ebeefees where purpose=? and unitid=? ";
  final String INSERT_ATTENDEE_TICKET=" insert into attendee_sponsor_ticket(userid, "+
																			" eventid, transactionid, transactiontype, ticketname, ticketprice, ticketqty, "+
																			 " couponcode,coupondiscount,bookdate, bookingsource, agentid,ticketid) "+
																" values (?,?,?,?,?,?,?,?,?,now(),?,?,?)";
	final String INSERT_PROMO_SALES=" insert into attendeepromosales(userid, "+
														" eventid, promoitemid, price, qty, transactionid, transactiontype,itemname) "+
														" values (?,?,?,?,?,?,?,?) ";

	final String GET_EVENT_CONFIG_QUERY =" select name, value from config   where config_id=(select config_id from eventinfo where eventid=?) ";
	final static String GET_EVENT_CONFIG_VALUE=" select value from config where config_id=(select config_id from eventinfo where eventid=?) and name=?";

	final String DELETE_EVENT_ATTENDEETICKET =" delete from attendee_sponsor_ticket where transactionid=?";
	final String DELETE_EVENT_ATTENDEE=" delete from event_sponsor_attendee where transactionid=?";
	final String DELETE_EVENT_ATTENDEEPROMO=" delete from attendeepromosales where transactionid=?";

final String INSERT_ATTENDEE_TRANSACTION=" insert into pending_transactions(transactionid, "+
			 " refid,purpose,trandate,ebeefee,cardfee,mgrfee,attendeefee, "+
			 " totalamount,grandtotal,unitid,discount,source,agentid,agentcommission)"+
  " values (?,?,?,now(),?,?,?,?,?,?,?,?,?,?,?) ";

final String INSERT_USER_SPONSOR_REQUEST="insert into user_sponsor_requests(requestid,sponsorid,userid,created_at,transactionid) values (?,?,?,now(),?)";
final String INSERT_USER_SPONSOR_ATTRIBUTES="insert into user_sponsor_attributes(requestid,attrib_name,attrib_value) values (?,?,?)";

	public SponsorRegisterDB()
	{

	}

	public StatusObj registerEvent(SponsorRegistrationBean bean)
	{
		ProfileData[] profileData=bean.getProfileData();
		// Stays a failure status unless the batch below runs.
		StatusObj statobj=new StatusObj(false,"","");
		// A bean without profiles fails here, before any sequence value is taken.
		if(profileData==null)
	 	return new StatusObj(false,"No profiles Set","");

		// Ids are regenerated when they are absent or fewer than the profiles. New keys are built
		// for every profile from "AK" plus the upper-cased encoded id.
		if(bean.getAttendeeids()==null || bean.getAttendeeids().length<profileData.length)
		{
			try{
			bean.setAttendeeids(DbUtil.getSeqVals("seq_attendeeId",profileData.length));
			}catch(Exception e){}

			bean.setAttendeekeys(new String[profileData.length]);
			for(int i=0;i<profileData.length;i++)
			{
			 bean.getAttendeekeys()[i]="AK"+EncodeNum.encodeNum(bean.getAttendeeids()[i]).toUpperCase();
			}
		}

		int i=0;
		String userId=bean.getUserId()!=null?bean.getUserId():"0";
		double ebeefee=0.0;
		DBQueryObj qobj=null;
		ArrayList dbQueryObjList=new ArrayList();
		// A fresh request id from the sequence links the request row and its message attribute.
		String requestid=DbUtil.getVal("select  nextVal('sponsor_requestid') ",null);
		qobj=new DBQueryObj(INSERT_USER_SPONSOR_REQUEST,new String[]{requestid,bean.getSponsorId(),bean.getUserId(),bean.getTransactionId()});
		dbQueryObjList.add(qobj);
		qobj=new DBQueryObj(INSERT_USER_SPONSOR_ATTRIBUTES,new String[]{requestid,"SPONSOR MESSAGE",bean.getSponsorMessage()});
		dbQueryObjList.add(qobj);

		//for the profile information
		for(i=0;i<profileData.length;i++)
		{
				String fname=profileData[i].getFirstName();
				String lname=profileData[i].getLastName();
				// The username is the first letter of the first name plus the last name, e.g.
				// "Jane", "Doe" gives "JDoe". An empty first name makes substring throw.
				String username=fname.substring(0,1)+lname;
				// Only the first profile carries the user id as authid and "Y" as primary
				// attendee; every later profile gets "0" and "N".
				qobj = new DBQueryObj(INSERT_EVENT_ATTENDEE,new String[]{ i==0?userId:"0",
						bean.getEventId(),bean.getTransactionId(),username,fname,lname,
				profileData[i].getEmail(),profileData[i].getPhone(),profileData[i].getCompany(),
				profileData[i].getTitle(),profileData[i].getCity(),profileData[i].getState(),
				profileData[i].getCountry(),profileData[i].getZip(),
				i==0?"Y":"N",bean.getAttendeeids()[i],bean.getAttendeekeys()[i],
				bean.getContextUnitid(),profileData[i].getGender(),profileData[i].getComments(),profileData[i].getStreet1(),profileData[i].getStreet2() });
				dbQueryObjList.add(qobj);
		}
	EventTicket requestTicket=bean.getSelectedReqTicket();
		if(requestTicket!=null)
		{
			qobj = new DBQueryObj(INSERT_ATTENDEE_TICKET,new String[]{userId,bean.getEventId(),
					bean.getTransactionId(),bean.getSelectPayType(),requestTicket.getTicketName(),
					""+requestTicket.getSelPrice(), ""+requestTicket.getSelQty(),requestTicket.getCouponCode(),
						""+requestTicket.getSelDiscount(),"".equals(bean.getSource())?"online":bean.getSource(),bean.getAgentId(),""+requestTicket.getTicketId()});
						dbQueryObjList.add(qobj);
		}
			EventTicket[] optionTickets=bean.getSelectedOptTickets();
		if(optionTickets!=null)
		for(i=0;i<optionTickets.length;i++)
		{
			qobj = new DBQueryObj(INSERT_ATTENDEE_TICKET,new String[]{userId,bean.getEventId(),
					bean.getTransactionId(),bean.getSelectPayType(),optionTickets[i].getTicketName(),
					""+optionTickets[i].getSelPrice(), ""+optionTickets[i].getSelQty(),optionTickets[i].getCouponCode(),
						""+optionTickets[i].getSelDiscount(),"".equals(bean.getSource())?"online":bean.getSource(),bean.getAgentId(),""+optionTickets[i].getTicketId()});
						dbQueryObjList.add(qobj);
		}
	 if(bean.getPromoSelect())
		{
			PromoData promoData=bean.getPromoData();
      qobj = new DBQueryObj(INSERT_PROMO_SALES,new String[]{userId,bean.getEventId(),promoData.getId(),
						""+promoData.getSelPrice(),
						""+promoData.getSelQty(),bean.getTransactionId(),promoData.getBuyType(),promoData.getName()});
	  		dbQueryObjList.add(qobj);
		}


		//to store the transaction info
    String cardfee="0";
    // Pay type "other" records a card fee of "0"; any other type records the bean's card fee.
    if (!"other".equals(bean.getSelectPayType()))
      cardfee=""+bean.getCardFee();
		qobj = new DBQueryObj(INSERT_ATTENDEE_TRANSACTION,new String[]{bean.getTransactionId(),
				bean.getEventId(),"EVENT_REGISTRATION",""+ebeefee,cardfee,ebeefee+bean.getMgrFee()+"",
		""+bean.getAttendeeFee(),""+bean.getGrandTotal(),""+bean.getCardAmount(),""+bean.getUnitId(),""+bean.getGrandDiscount(),bean.getSource()+"",bean.getAgentId(),"0" } );
		dbQueryObjList.add(qobj);
		//no mail list set on the bean: look up the event's mail list id
		if(bean.getMaillistId()==null)
		{
		bean.setMaillistId(DbUtil.getVal(GET_EVENT_CONFIG_VALUE,new String[]{bean.getEventId(),"event.maillist.id"}));
		}

		if(bean.getMaillistId()!=null)
		{
			EventTicketDB eventticket=new EventTicketDB();
			// The member list is added at once, outside the batched update that follows, so it is
			// not undone if that batch fails.
			eventticket.AddMemberList(bean);
		}
		//execute all the queries in one shot
		if(dbQueryObjList != null && dbQueryObjList.size() > 0)
		statobj= DbUtil.executeUpdateQueries((DBQueryObj[])dbQueryObjList.toArray(new DBQueryObj[dbQueryObjList.size()]));
		return statobj;
	}

	/**
	 * Only attendee, ticket and promo rows keyed by the bean's transaction id are deleted, in one
	 * batch whose status is discarded.
	 */
	public void unregisterEvent(EventRegisterBean bean)
	{
		String transactionId=bean.getTransactionId();
		DBQueryObj qobj=null;
		ArrayList dbQueryObjList=new ArrayList();

		qobj = new DBQueryObj(DELETE_EVENT_ATTENDEE,new String[]{transactionId} );
        dbQueryObjList.add(qobj);
		qobj = new DBQueryObj(DELETE_EVENT_ATTENDEETICKET,new String[]{transactionId} );
        dbQueryObjList.add(qobj);
		qobj = new DBQueryObj(DELETE_EVENT_ATTENDEEPROMO,new String[]{transactionId} );
        dbQueryObjList.add(qobj);
		//execute all the queries in one shot
		if(dbQueryObjList != null && dbQueryObjList.size() > 0)
			DbUtil.executeUpdateQueries((DBQueryObj[])dbQueryObjList.toArray(new DBQueryObj[dbQueryObjList.size()]));

	}




}
