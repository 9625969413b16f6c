/*
 * Holds the SQL used for face-to-face sponsorship: the per-event config flag, sponsor settings,
 * user sponsor requests and their patrons, and invitations. Each list method runs a caller-chosen
 * query through a fresh DBManager with the given ids bound. It turns every result row into a
 * HashMap of column name to value and appends it to a caller-supplied Vector. Scalar lookups and
 * updates go through DbUtil. The only shared state is the public static query strings, so the
 * caller must pair each query with the helper whose number of bound ids matches its placeholders.
 */
package com.brisano.eventsponsors;

import com.brisano.general.DBManager;
import com.brisano.general.DbUtil;
import com.brisano.general.GenUtil;
import com.brisano.general.StatusObj;

import java.util.HashMap;
import java.util.Vector;

public class F2FSponsor
{
 /**
  * The first placeholder is the new value and the second the config id; the setting name is fixed,
  * so no other config row can be changed.
  */
 public static String UPDATE_CONFIG_QUERY="update config set value=? where config_id=? and name='event.enable.f2fsponsor.settings'";
 public static String CONFIGID_VAL_QUERY="select config_id from eventinfo where eventid=?";
 /**
  * Takes two ids in order, group id then user id, so it fits getVal(query,id1,id2).
  */
 public static String AGENTID_VAL_QUERY="select a.agentid from group_agent a,group_agent_settings b where a.settingid=b.settingid and b.groupid=?  and a.userid=?";


 /**
  * A member with no 'pref:myurl' preference yields an empty username rather than null.
  */
 public static String USERNAME_VAL_QUERY="select getMemberPref(user_id||'','pref:myurl','') as username from user_profile where user_id=?";
 /**
  * Has three union branches, each filtered by c.userid, which is why getF2FSponsorRequestsInfo
  * binds the same user id three times. Branch one gives requests with no patron row, with blank
  * names and patron id. Branch two gives patrons without a user id and a blank username. Branch
  * three gives patrons with a user id. UNION also drops identical rows.
  */
 public static String F2FSPONSOR_REQUEST_QUERY="select '' as firstname,'' as lastname, a.eventname,b.grandtotal,to_char(c.created_at,'MM/DD/YYYY')as createdat, " +
                                                " '' as patron_userid, getMemberPref(c.userid||'','pref:myurl','') as username,a.eventid as eventid, " +
                                                " getMemberPref(a.mgr_id||'','pref:myurl','') as evtmgrusername,c.status,c.requestid from pending_transactions b, "+
                                                " eventinfo a,user_sponsor_requests c where b.refid=a.eventid  and   c.transactionid=b.transactionid and c.requestid not in(select requestid from sponsor_patrons) and c.userid=?"+
                                                " union  select d.firstname,d.lastname, "+
                                                " a.eventname,b.grandtotal,to_char(c.created_at,'MM/DD/YYYY')as createdat,d.userid||'' as patron_userid,'' as username, "+
                                                " a.eventid as eventid,getMemberPref(a.mgr_id||'','pref:myurl','') as evtmgrusername ,c.status,c.requestid from "+
                                                " pending_transactions b,eventinfo a,user_sponsor_requests c,sponsor_patrons d where b.refid=a.eventid and d.userid is  null and c.transactionid=b.transactionid and c.requestid=d.requestid and c.userid=?  "+
                                                "union "+
                                                "select d.firstname,d.lastname,a.eventname,b.grandtotal,to_char(c.created_at,'MM/DD/YYYY')as createdat, "+
                                                " d.userid||'' as patron_userid, getMemberPref(c.userid||'','pref:myurl','') as username,a.eventid as eventid, "+
                                                " getMemberPref(a.mgr_id||'','pref:myurl','') as evtmgrusername,c.status,c.requestid from pending_transactions b, "+
                                                " eventinfo a,user_sponsor_requests c,sponsor_patrons d where"+
                                                " b.refid=a.eventid and d.userid is not null and  c.transactionid=b.transactionid and c.requestid=d.requestid and c.userid=? ";

  public static String GETSTATUS_QUERY="select status from mgr_sponsor_settings where refid=?";
  /**
   * Six placeholders in the order addInvitationFrom binds them; invdate is set by the database
   * with now().
   */
  public static String Insert_Invitation_From=" insert into invitation_from (inv_id,from_id,invdate,message,subject,groupid,inv_type) values (?,?,now(),?,?,?,?) ";

  /**
   * The sponsor id comes from the sequence, and the purpose is fixed; binds status first, then the
   * event refid.
   */
  public static String insert_mgr_sponsor_settings="insert into mgr_sponsor_settings(sponsorid,purpose,status,refid,created_dt) values((nextval('seq_sponsor_settingid')),'F2FSponsor',?,?,now())";
  public static String Sponsoridq="select sponsorid from mgr_sponsor_settings where refid=?";
  /**
   * Binds config id, then value; the delete below removes the same named setting for a config id.
   */
  public static String Insert_Config_Query="insert into config (config_id,name,value) values(?,'event.enable.f2fsponsor.settings',?)";
  public static String Delete_Config_Query="delete from config where config_id=? and name='event.enable.f2fsponsor.settings'";

  public static String getSponsorRequestInfo_Query="select eventname,getMemberPref(mgr_id||'','pref:myurl','') as evtmgrusername from eventinfo where eventid=?";
  /**
   * Only requests whose status is still null are returned, joined through the event's sponsor
   * setting; one placeholder, the event id.
   */
  public static String getRequestForSponsorInfo_query="select getMemberName(b.userid||'') as name,getMemberPref(c.mgr_id||'','pref:myurl','') as username, b.requestid from user_sponsor_requests b,eventinfo c,mgr_sponsor_settings a where c.eventid=? and c.eventid=a.refid and b.sponsorid=a.sponsorid and b.status is null ";
 /**
  * Returns only requests marked 'SPONSORED' that have a patron row under the same sponsor setting.
  */
 public static String getSponsorByInfo_QUERY="select getMemberName(a.userid||'') as name,b.firstname,b.lastname,getMemberPref(b.userid||'','pref:myurl','') as username,b.userid,a.requestid "+
  " from user_sponsor_requests a,sponsor_patrons b,eventinfo c,mgr_sponsor_settings d where  a.requestid=b.requestid  and c.eventid=? and c.eventid=d.refid and a.status='SPONSORED' and "+
  " a.sponsorid=d.sponsorid and b.sponsorid=d.sponsorid";

 /**
  * The argument is bound as the event refid. Returns attribute name to value.
  * A repeated name keeps the last row's value, and the map is empty on failure or when there are
  * no rows.
  */
 public static HashMap getSponsorRequestInfo(String refid)
 {
   HashMap resultMap=new HashMap();

	 // The scalar subquery must find at most one settings row for the refid; more than one makes
	 // the select fail, and the map then comes back empty.
	 String query="select attrib_name,attrib_value from mgr_sponsor_attributes where sponsorid=(select sponsorid from mgr_sponsor_settings where refid=?)";
  DBManager manager=new DBManager();
  StatusObj statobj=manager.executeSelectQuery(query,new String[]{refid});
  if(statobj.getStatus())
  {
    for(int i=0;i<statobj.getCount();i++)
    {
    	// A missing column value is stored as an empty string rather than null.
    	resultMap.put(manager.getValue(i,"attrib_name",""),manager.getValue(i,"attrib_value",""));
    }
  }
 	return resultMap;
 }

  /**
   * Binds userid as the only parameter, so the query needs exactly one placeholder. Rows are
   * appended to the passed list and that same list is returned. On a failed query the list comes
   * back unchanged. For example, two rows of three columns add two maps of three entries each.
   */
  public static Vector getSponsorRequestInfo(String query,Vector list,String userid)
  {
        DBManager  manager=new DBManager();
        StatusObj statobj=manager.executeSelectQuery(query,new String[]{userid});
        if(statobj.getStatus())
        {
          // Column names are read once and reused as map keys for every row, so each map has the
          // same key set.
          String[] fillnames=manager.getColumnNames();
          for(int i=0;i<statobj.getCount();i++)
          {
            HashMap resultMap=new HashMap();
              for (int j = 0; j < fillnames.length; j++)
                  {
                   resultMap.put(fillnames[j],manager.getValue(i,fillnames[j],""));
                  }
             list.add(resultMap);
          }
        }
        return list;

  }
  /**
   * Works like the generic version but with F2FSPONSOR_REQUEST_QUERY, so the user id fills all
   * three placeholders.
   */
  public static Vector getF2FSponsorRequestsInfo(Vector list,String userid)
  {
        DBManager  manager=new DBManager();
        StatusObj statobj=manager.executeSelectQuery(F2FSPONSOR_REQUEST_QUERY,new String[]{userid,userid,userid});
        if(statobj.getStatus())
        {
          String[] fillnames=manager.getColumnNames();
          for(int i=0;i<statobj.getCount();i++)
          {
            HashMap resultMap=new HashMap();
              for (int j = 0; j < fillnames.length; j++)
                  {
                   resultMap.put(fillnames[j],manager.getValue(i,fillnames[j],""));
                  }
             list.add(resultMap);
          }
        }
        return list;

  }


   /**
    * Needs a query with one placeholder for the event id, as getRequestForSponsorInfo_query and
    * getSponsorByInfo_QUERY have.
    */
   public static Vector getRequestForSponsorInfo(String query,Vector list,String refid)
    {
          DBManager  manager=new DBManager();
          StatusObj statobj=manager.executeSelectQuery(query,new String[]{refid});
          if(statobj.getStatus())
          {
            String[] fillnames=manager.getColumnNames();
            for(int i=0;i<statobj.getCount();i++)
            {
              HashMap resultMap=new HashMap();
                for (int j = 0; j < fillnames.length; j++)
                    {
                     resultMap.put(fillnames[j],manager.getValue(i,fillnames[j],""));
                    }
               list.add(resultMap);
            }
          }
          return list;

    }



   /**
    * Binds id1, then id2, in that order; for AGENTID_VAL_QUERY pass the group id first, then the
    * user id.
    */
   public static String getVal(String query,String id1,String id2)
  {
     return DbUtil.getVal(query,new String[]{id1,id2});
  }
  public static String getVal(String query,String id)
  {
     return DbUtil.getVal(query,new String[]{id});
  }
  /**
   * A single bind, such as Delete_Config_Query with the config id.
   */
  public static StatusObj updateConfig(String query,String refid)
  {
    return DbUtil.executeUpdateQuery(query,new String[]{refid});
  }

   /**
    * Binds refid into the first placeholder and config into the second. With Insert_Config_Query
    * that means config id, then value.
    */
   public static StatusObj updateConfig(String query,String refid,String config)
   {
    return DbUtil.executeUpdateQuery(query,new String[]{refid,config});
  }

  /**
   * Reads inviteid, userid, HTMLcontent, subject and eventid from the map in the order of
   * Insert_Invitation_From's placeholders. A missing key becomes an empty string, and inv_type is
   * always "EVENT".
   */
  public static StatusObj addInvitationFrom(String query,HashMap map)
  {
    return DbUtil.executeUpdateQuery(query,new String[]{GenUtil.getHMvalue(map,"inviteid",""),GenUtil.getHMvalue(map,"userid",""),GenUtil.getHMvalue(map,"HTMLcontent",""),GenUtil.getHMvalue(map,"subject",""),GenUtil.getHMvalue(map,"eventid",""),"EVENT"});
  }



}
