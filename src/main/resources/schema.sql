-- The tables, sequences and functions that the library's SQL names, for PostgreSQL.
create sequence seq_sponsor_settingid;
create sequence seq_attendeeid;
create sequence sponsor_requestid;
create sequence sponsor_patronid;
create sequence seq_transactionid;

create table user_profile (user_id integer primary key, firstname text, lastname text, email text);
create table member_preferences (user_id text, pref_name text, pref_value text, primary key (user_id, pref_name));

-- getMemberPref(user id, preference name, default): the member's preference, or the default.
create function getMemberPref(text, text, text) returns text language sql as
	$$ select coalesce((select pref_value from member_preferences where user_id=$1 and pref_name=$2), $3) $$;
create function getMemberPref(integer, text, text) returns text language sql as
	$$ select getMemberPref($1||'', $2, $3) $$;
create function getMemberName(text) returns text language sql as
	$$ select firstname||' '||lastname from user_profile where user_id::text=$1 $$;

create table eventinfo (eventid integer primary key, config_id integer, mgr_id integer, eventname text, status text,
	code text, email text, address1 text, address2 text, city text, state text, country text, category text,
	description text, start_date date, starttime text, end_date date, endtime text);
create table config (config_id integer, name text, value text);
create table price (price_id integer primary key, ticket_type text, max_ticket integer, sold_qty integer default 0,
	status text, start_date date, starttime text, end_date date, endtime text);
create table ebeefees (purpose text, unitid integer);
create table group_agent_settings (settingid integer, groupid integer);
create table group_agent (agentid integer, settingid integer, userid integer);
create table invitation_from (inv_id text, from_id text, invdate timestamp, message text, subject text, groupid text,
	inv_type text);

create table mgr_sponsor_settings (sponsorid integer primary key, purpose text, status text, refid integer,
	created_dt timestamp);
create table mgr_sponsor_attributes (sponsorid integer, attrib_name text, attrib_value text);
create table user_sponsor_requests (requestid integer primary key, sponsorid integer, userid integer,
	created_at timestamp, transactionid text, status text);
create table user_sponsor_attributes (requestid integer, attrib_name text, attrib_value text);
create table sponsor_patrons (sponsorid integer, patronid integer primary key, requestid integer, userid integer,
	firstname text, lastname text, company text, email text, phone text, zip text, address1 text, address2 text,
	city text, state text, country text);
create table sponsor_patron_settings (patronid integer, attrib_name text, attrib_value text);

create table event_sponsor_attendee (authid integer, eventid integer, transactionid text, username text,
	firstname text, lastname text, email text, phone text, company text, title text, city text, state text,
	country text, zip text, priattendee text, attendeeid integer, attendeekey text, sourceunitid text, gender text,
	shareprofile text, comments text, address1 text, address2 text, companyurl text, statement text, pblview_ok text);
create table eventattendee (authid integer, eventid integer, transactionid text, username text,
	firstname text, lastname text, email text, phone text, company text, title text, city text, state text,
	country text, zip text, priattendee text, attendeeid integer, attendeekey text, sourceunitid text, gender text,
	shareprofile text, comments text, address1 text, address2 text);
create table attendee_sponsor_ticket (userid integer, eventid integer, transactionid text, transactiontype text,
	ticketname text, ticketprice numeric, ticketqty integer, couponcode text, coupondiscount numeric,
	bookdate timestamp, bookingsource text, agentid integer, ticketid integer, ebeefee numeric, processingfee numeric);
create table attendeeticket (userid integer, eventid integer, transactionid text, transactiontype text,
	ticketname text, ticketprice numeric, ticketqty integer, couponcode text, coupondiscount numeric,
	bookdate timestamp, bookingsource text, agentid integer, ticketid integer);
create table attendeepromosales (userid integer, eventid integer, promoitemid integer, price numeric, qty integer,
	transactionid text, transactiontype text, itemname text);
create table pending_transactions (transactionid text primary key, refid integer, purpose text, trandate timestamp,
	ebeefee numeric, cardfee numeric, mgrfee numeric, attendeefee numeric, totalamount numeric, grandtotal numeric,
	unitid integer, discount numeric, source text, agentid integer, agentcommission numeric, ebee_comission numeric);
create table transaction (transactionid text primary key, refid integer, purpose text, trandate timestamp,
	ebeefee numeric, cardfee numeric, mgrfee numeric, attendeefee numeric, totalamount numeric, grandtotal numeric,
	unitid integer, discount numeric, source text, agentid integer, agentcommission numeric);

create table maillist_members (maillistid text, email text, firstname text, lastname text);
create table email_templates (unitid text, purpose text, frommail text, replytomail text, textformat text,
	htmlformat text);
insert into email_templates values
	('13579', 'F2FSPONSOR_REQUESTOR', 'sponsors@example.com', 'sponsors@example.com',
	E'Dear ##FIRSTNAME## ##LASTNAME##,\n\nYour registration for ##EVENTNAME## has been sponsored.\n',
	'<p>Dear ##FIRSTNAME## ##LASTNAME##,</p><p>Your registration for ##EVENTNAME## has been sponsored.</p>'),
	('13579', 'F2FSPONSOR_REQUEST_PROCESSOR', 'sponsors@example.com', 'sponsors@example.com',
	E'Dear ##FIRSTNAME## ##LASTNAME##,\n\nThank you for sponsoring a registration for ##EVENTNAME##.\n',
	'<p>Dear ##FIRSTNAME## ##LASTNAME##,</p><p>Thank you for sponsoring a registration for ##EVENTNAME##.</p>');
