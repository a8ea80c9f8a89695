-- Schema of datafile.sqlite, the database the app downloads as smartsms_ver_3.txt and copies to
-- /data/data/articulate.mitra.message/databases/datafile.sqlite. Every table and column below is
-- one the code reads or writes (SQL strings, ContentValues keys, query column lists, cursors).
-- USERDATA and LICENSE are only ever updated, never inserted, so the file ships with one row each,
-- holding "0" for "not set" (no mobile number, no licence: the licence checks refuse it).

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- The registered user. The code writes it as USERDATA and reads it as UserData (one table).
CREATE TABLE USERDATA (
    SRNO INTEGER,
    CUSTOMERID TEXT NOT NULL DEFAULT '0',
    USERNAME TEXT NOT NULL DEFAULT '0',
    AGENTCODE TEXT NOT NULL DEFAULT '0',
    SPONSOR TEXT NOT NULL DEFAULT '0',
    ADRESS TEXT NOT NULL DEFAULT '0',
    MOBILENO TEXT NOT NULL DEFAULT '0',
    PINCODE TEXT NOT NULL DEFAULT '0',
    BRANCH TEXT NOT NULL DEFAULT '0',
    DIVISION TEXT NOT NULL DEFAULT '0',
    DEVICEID TEXT NOT NULL DEFAULT '0'
);
INSERT INTO USERDATA (SRNO) VALUES (1);

-- EXPIREON is yyyy-MM-dd, LASTSEEN dd-MM-yyyy ("0" = today), LICENSETYPE 0 = demo.
CREATE TABLE LICENSE (
    INSTALLDATE TEXT NOT NULL DEFAULT '0',
    EXPIREON TEXT NOT NULL DEFAULT '0',
    LASTSEEN TEXT NOT NULL DEFAULT '0',
    DAYSLEFT TEXT NOT NULL DEFAULT '0',
    LICENSETYPE TEXT NOT NULL DEFAULT '0',
    LICENSEKEY TEXT NOT NULL DEFAULT '0'
);
INSERT INTO LICENSE (INSTALLDATE) VALUES ('0');

CREATE TABLE Letterhead (
    Name TEXT,
    MobileNumber TEXT,
    Address TEXT,
    EmailId TEXT,
    Website TEXT,
    Whatsapp TEXT
);
-- Login and registration update the one letterhead row; saving the profile replaces it.
INSERT INTO Letterhead (Name) VALUES (NULL);

CREATE TABLE Designation (
    Designation TEXT
);

-- Auto-reply texts per call type and their on/off flags (one row, inserted by the app).
CREATE TABLE SMS_MessageModel (
    incoming TEXT,
    missed TEXT,
    received TEXT,
    whatsAppMsg TEXT,
    isIint TEXT,
    isMint TEXT,
    isRint TEXT,
    isWint TEXT
);

CREATE TABLE W_MessageModel (
    incoming TEXT,
    missed TEXT,
    received TEXT,
    whatsAppMsg TEXT,
    isIint TEXT,
    isMint TEXT,
    isRint TEXT,
    isWint TEXT
);

-- Reply-text libraries.
CREATE TABLE SMS_MsgLibraryModel (
    authKey TEXT,
    edate TEXT,
    efrom TEXT,
    isused TEXT,
    msg TEXT,
    msgid INTEGER,
    type TEXT,
    usedtype TEXT,
    usedtypeintI TEXT,
    usedtypeintM TEXT,
    usedtypeintO TEXT
);

CREATE TABLE W_MsgLibraryModel (
    authKey TEXT,
    edate TEXT,
    efrom TEXT,
    isused TEXT,
    msg TEXT,
    msgid INTEGER,
    type TEXT,
    usedtype TEXT,
    usedtypeintI TEXT,
    usedtypeintM TEXT,
    usedtypeintO TEXT
);

-- Calls the auto replies answered (send history and daily limits).
CREATE TABLE SMS_CallRecordModel (
    call_date TEXT,
    call_date1 TEXT,
    call_duration TEXT,
    call_save TEXT,
    call_type TEXT,
    flag TEXT,
    message_send TEXT,
    ph_number TEXT,
    whatsapp TEXT
);

CREATE TABLE W_CallRecordModel (
    call_date TEXT,
    call_date1 TEXT,
    call_duration TEXT,
    call_save TEXT,
    call_type TEXT,
    flag TEXT,
    message_send TEXT,
    ph_number TEXT,
    whatsapp TEXT
);

-- Block list: the last ten digits of each number; blockid is max(blockid) + 1.
CREATE TABLE SMS_CallBlock (
    blockid INTEGER,
    efrom TEXT,
    ph_number TEXT
);

-- Saved leads. The lead screens also create it themselves when it is missing.
CREATE TABLE Leadtable (
    Name TEXT,
    Mobile TEXT,
    userid TEXT,
    Address TEXT,
    keywords TEXT,
    Location TEXT,
    Date TEXT
);

-- WhatsApp toolkit.
CREATE TABLE Wgroup_details (
    group_id INTEGER PRIMARY KEY AUTOINCREMENT,
    group_name TEXT,
    group_add_datetime TEXT
);

CREATE TABLE Wcontacts_details (
    contact_id INTEGER PRIMARY KEY AUTOINCREMENT,
    contact_name TEXT,
    contact_number TEXT,
    contact_group_id INTEGER,
    contact_group_name TEXT,
    contact_status TEXT,
    contact_add_datetime TEXT
);

CREATE TABLE Wchat_bot (
    chatbot_id INTEGER PRIMARY KEY AUTOINCREMENT,
    chatbot_name TEXT,
    chatbot_send_to TEXT,
    chatbot_whatsapp_type TEXT,
    chatbot_keywords TEXT,
    chatbot_message TEXT,
    chatbot_days TEXT,
    chatbot_time_type TEXT,
    chatbot_time_from TEXT,
    chatbot_time_to TEXT,
    chatbot_saved_numbers TEXT,
    chatbot_send_count TEXT,
    chatbot_status TEXT
);

CREATE TABLE Wmessage_templates (
    template_id INTEGER PRIMARY KEY AUTOINCREMENT,
    template_name TEXT,
    template_message TEXT,
    template_add_datetime TEXT
);

-- One row per campaign send; register_date is yyyy-MM-dd.
CREATE TABLE Wmessage_register (
    register_id INTEGER PRIMARY KEY AUTOINCREMENT,
    register_message TEXT,
    register_contacts TEXT,
    register_sent INTEGER,
    register_whatsapp_type TEXT,
    register_date TEXT,
    register_datetime TEXT
);

-- Today's welcome-message sends (older days are deleted).
CREATE TABLE Welcome_message (
    sent_contacts TEXT,
    whatsapp_type TEXT,
    message_sent_type TEXT,
    sent_date TEXT,
    sent_datetime TEXT
);

CREATE TABLE Wsuper_group (
    super_group_id INTEGER PRIMARY KEY AUTOINCREMENT,
    super_group_name TEXT,
    super_group_contacts TEXT,
    super_group_add_datetime TEXT
);
