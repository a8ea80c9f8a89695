package articulate.mitra.message.model;

import android.telephony.PhoneStateListener;

/**
 * Holds string names, defaults and a few mutable statics shared across the process. Any non-final
 * field here can be reassigned at runtime, and every reader then sees the new value.
 */
public class Constant {
    public static final String ACCESSIBILITY_SERVICES = "accessibility_service";
    public final static String AUTH_SALT = "user_id";
    /**
     * Not final, so a runtime reassignment affects every later reader in the process. Code that
     * compares against an ID captured earlier would then no longer match.
     */
    public static String CHANNEL_ID = "AutoSMSServiceChannel";
    /**
     * A single process-wide slot that starts null. A static reference keeps the listener, and
     * anything it captures, alive for the life of the process. To stop a TelephonyManager
     * listener, pass this same instance back with LISTEN_NONE.
     */
    public static PhoneStateListener phoneStateListener;

    public static final String ACCOUNT_SESSION_ALERT_1 = "my_account_sessionalert_1";
    public static final String ACCOUNT_SESSION = "my_account_session";
    public static final String FCM_REG_ID = "my_fcm_reg_id";

    public final static String PUSH_NOTIFICATION = "pushNotification";
    public final static String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * Must stay different from NOTIFICATION_ID_BIG_IMAGE. With NotificationManager.notify, posting
     * under an ID already shown replaces that notification instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public final static String TOPIC_GLOBAL = "global";

    //defaulat sim
    public final static String DUAL_SIM = "dual_sim_selection";
    public final static int DEAFULT_SIM = 0;

    /**
     * These are exact package names, and "com.whatsapp" is a prefix of the business one. A
     * startsWith or contains check would match both, so compare with equals.
     */
    public final static String WHATSAPP_DEFAULT = "com.whatsapp";
    public final static String WHATSAPP_BUSINESS_DEFAULT = "com.whatsapp.w4b";
    public final static String WHATSAPP = "whatsapp";

    public final static String CHAT_CONTACTS_GRAB = "chat_contacts_grab";
    public final static String GRABBED_GROUP_NAME = "grabbed_group_name";

    public final static  String SEND_WMEDIA_FILES = "send_wmedia_file";

    public final static  String SEND_MEDIA_FILES = "send_media_file";

    /**
     * If these strings are stored keys, the value is what matters, not the field name. Changing a
     * value orphans anything saved under the old string.
     */
    public static final String USER_NAME = "user_name";
    public static final String USER_PASSWORD = "user_password";
    public static final String USER_MOBILE = "user_mobile";
    public static final String USER_EMAIL = "use_mail";
    public static final String OTP_CODE = "otp_code";
    public static final String USER_SPONSOR_ID = "user_sponsor_id";
    public static final String USER_CODE = "user_code";
    public static final String USER_SMS_CHARGES = "user_sms_charges";
    public static final String USER_SENDER_ID = "user_sender_id";
    public static final String USER_SMS_BALANCE = "user_sms_balance";
    public static final String USER_SLIDER_CODE = "user_slider_code";
    public static final String USER_PLAN_NAME = "user_plan_name";
    public static final String USER_PLAN_START_DATE = "user_plan_start_date";
    public static final String USER_PLAN_END_DATE = "user_plan_end_date";
    public static final String USER_EMAIL_LOGIN = "user_email_login";
    public static final String USER_ACADEMY_NAME = "user_academy_name";
    public static final String USER_ACADEMY_ADDRESS = "user_academy_address";
    public static final String USER_LOGIN_COUNTER_CHECK = "user_login_counter_check";
    public static final String USER_LOGIN_COUNTER = "user_login_counter";
    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY_CURRENCY = "country_currency";
    public static final String COUNTRY_CALLING_CODE = "country_calling_code";
    public static final String COUNTRY_NAME = "country_name";

    //mobile number
    public final static String MOBILE_NUMBER = "mobile_number";
    public final static String SELECTED_NUMBER = "selected_number";

    /**
     * A text sentinel. Compare it with equals, since == on Strings compares references.
     */
    public final static String NOT_AVAILABLE = "NA";
    public final static String DATE_FORMAT = "date_format";
    /**
     * SimpleDateFormat letters: MM is month and mm would be minutes. Each part is zero-padded, so
     * strings in this format sort in date order.
     */
    public static final String DATE_FORMAT_DEFAULT = "yyyy-MM-dd";

    public static final String ORIFINAL_USER_SMS_BALANCE = "original_user_sms_balance";
    public static final String WELCOMEMSG_WhatsType = "whatsapp_type";
    /**
     * If these name stored tables and columns, changing a value makes existing on-device data
     * unreachable unless it is migrated.
     */
    public static final String WELCOMEMSG_DATABASE_TABLE = "Welcome_message";
    public static final String WELCOMEMSG_CONTACTS = "sent_contacts";
    public static final String WELCOMEMSG_sentype = "message_sent_type";
    public static final String WELCOMEMSG_sentdate = "sent_date";
    public static final String WELCOMEMSG_time = "sent_datetime";
    public static final String WELCOMEMSG_mulitpletime = "Wmsg_multiple";
    public static final String CONTACT_DATABASE_TABLE = "Wcontacts_details";
    public static final String CONTACT_ID = "contact_id";
    public static final String CONTACT_GROUP_ID = "contact_group_id";
    public static final String CONTACT_NAME = "contact_name";
    public static final String CONTACT_ADD_DATETIME = "contact_add_datetime";
    public static final String CONTACT_NUMBER = "contact_number";
    public static final String CONTACT_STATUS = "contact_status";
    public static final String GROUP_DATABASE_TABLE = "Wgroup_details";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_ADD_DATETIME = "group_add_datetime";
    public static final String TEMPLATE_DATABASE_TABLE = "Wmessage_templates";
    public static final String TEMPLATE_ID = "template_id";
    public static final String TEMPLATE_NAME = "template_name";
    public static final String TEMPLATE_MESSAGE = "template_message";
    public static final String TEMPLATE_ADD_DATETIME = "template_add_datetime";
    public static final String CHATBOT_DATABASE_TABLE = "Wchat_bot";
    public static final String CHATBOT_ID = "chatbot_id";
    public static final String CHATBOT_KEYWORDS = "chatbot_keywords";
    public static final String CHATBOT_MESSAGE = "chatbot_message";
    public static final String CHATBOT_WHATSAPP_TYPE = "chatbot_whatsapp_type";
    public static final String CHATBOT_NAME = "chatbot_name";
    public static final String CHATBOT_STATUS = "chatbot_status";
    public static final String WELCOME_MESSAGE_STATUS = "welcome_message_status";
    public static final String WELCOME_MESSAGE_WHATSAPP_TYPE = "welcome_message_whatsapp_type";
    public static final String WELCOME_MESSAGE_DELAY = "welcome_message_delay";
    public static final String WELCOME_MESSAGE_MESSAGE = "welcome_message_message";
    public static final String WELCOME_MESSAGE_DAYS = "welcome_message_days";
    public static final String WELCOME_MESSAGE_SEND_TO = "welcome_message_sendto";
    public static final String CHATBOT_TIME_TYPE = "chatbot_time_type";
    public static final String CHATBOT_SAVED_NUMBERS = "chatbot_saved_numbers";
    public static final String CHATBOT_SEND_COUNT = "chatbot_send_count";
    public static final String CHATBOT_TIME_FROM = "chatbot_time_from";
    public static final String CHATBOT_TIME_TO = "chatbot_time_to";
    public static final String CHATBOT_DAYS = "chatbot_days";
    public static final String CHATBOT_SEND_TO = "chatbot_send_to";
    public static final String MESSAGE_SEND_GAP = "message_send_gap";
    /**
     * The default is kept as text. It must be parsed with Integer.parseInt before arithmetic, and
     * that throws NumberFormatException if a stored value is not numeric.
     */
    public static final String MESSAGE_SEND_GAP_DEFAULT = "600";
    public static final String SENT_MESSAGE_COUNT = "sent_message_count";
    public static final String ONE_SHOT_LIMIT = "one_shot_limits";
    /**
     * Text, like the other defaults. Parse it before comparing it as a count, because as text "50"
     * sorts after "100".
     */
    public static final String ONE_SHOT_LIMIT_DEFAULT = "50";
    public static final String GAP_LIMIT = "gap_limits";
    public static final String SMSGAP_LIMIT = "sgap_limits";
    public static final String DAILY_MESSAGE_LIMIT = "daily_message_limits";
    public static final String DAILY_LIMIT_DEFAULT  = "100";
    public static final String SENDING_PROGRESS = "sending_progress";
    public static final String SUPER_DATABASE_TABLE = "Wsuper_group";
    public static final String SUPER_GROUP_ID = "super_group_id";
    public static final String SUPER_GROUP_NAME = "super_group_name";
    public static final String SUPER_GROUP_CONTACTS = "super_group_contacts";
    public static final String SUPER_GROUP_ADD_DATETIME = "super_group_add_datetime";
    public static final String SUPER_GROUP_SENDER = "super_group_sender";

    //day backup
    public static final String BACKUP_FOLDER = "backup_folder";
    public static final String BACKUP_DATE_TIME = "backup_date_time";

    //    image pick request codes
    public static int PICK_IMAGE_REQUEST = 2;
    public static int PICK_LOGO_REQUEST = 1;

    public static final String VERSION_NAME = "version_name";
    public static final String VERSION_CODE = "version_code";
    public static final String VERSION_REMARKS = "version_remarks";
    public static final String UNSUBSCRIBE_CHECKBOX = "unsubscribe_checkbox";
    public static final String REGISTER_MESSAGE = "register_message";
    public static final String REGISTER_WHATSAPP_TYPE = "register_whatsapp_type";
    public static final String REGISTER_CONTACTS = "register_contacts";
    public static final String REGISTER_DATE = "register_date";
    public static final String REGISTER_DATETIME = "register_datetime";
    public static final String REGISTER_SENT = "register_sent";
    public final static String message_register = "Wmessage_register";
    public final static String REMOVE_CONTACTS = "remove_contacts";


    public final static String REMOVE_CONTACT_NUMBER = "remove_contact_number";
    public final static String REGISTER_ID = "register_id";
    public final static String SENT_MESSAGE_FLAG = "sent_message_flag";

    //search function
    public final static String SEARCH_FUN = "search_fun";
    //check unsubscribed variable
    public final static String AUTO_UNSUSCRIBED = "auto_unsubscribed";
    public final static String OVERLAY_PERMISSION_STATUS = "overlaypermissionstatus";

    public final static String ANTIBAN_CHECKBOX = "antiban_checkbox";

    public final static String ISSMS_ON_ALLCALL = "sms_call_type";

    public final static String ISMSG_ON_ALLCALL = "msg_call_type";
    public final static String GROUP_CONTACTS = "group_contacts";

    public final static String YOUTUBE_HINDI = "youtube_hindi";
    public final static String YOUTUBE_ENGLISH = "youtube_english";

    public final static String FASTMODE_ENABLE = "fast_mode_enable";
    public final static String CHOTU_ENABLE = "chotu_enable";
    public final static String AUTO_WHATSAPP = "autoWhatsApp_service";
    public final static String WHITE_LEBLE = "white_lable";
    public final static String PLAY_PAYMENT = "play_payment";

    public static final String DESKTOP_SUPPORT = "desktop_support";
    public final static String ACCESSIBILITY_SERVICE_GLOBAL = "accessibility_service_global";
    public final static String ACCESSIBILITY_SERVICE_GROUP = "accessibility_service_group";
    public final static String ACCESSIBILITY_SERVICE_GROUP_NAME = "accessibility_service_group_name";

    //plan check
    public final static String MOTU_PLAN = "motu_plan";
    public final static String COMBO_PLAN = "combo_plan";
    public final static String LIFETIME_PLAN = "lifetime_plan";
    public final static String LIFETIME_PLAN_DOLLER = "lifetime_plan_doller";
    public final static String DESKTOP_LIFETIME_PLAN = "desktop_lifetime_plan";
    public final static String CHOTU_PLAN = "chotu_plan";
    public final static String ANDROID_MONTH_PLAN = "android_month_plan";
    public final static String ANDROID_LIFETIME_PLAN = "android_lifetime_plan";
    public final static String ANDROID_SUPPORT = "android_support";
    public final static String SMS_WAY = "sms_way";
    public final static String SMS_SENDER_KEY = "sender_key";

    /**
     * These selectors depend on the exact class names in fetched markup. If the page's markup
     * changes, they match nothing and give empty results rather than an error.
     */
    public static String GoogleWebScript4 = "div.Ob2kfd > div > span.Aq14fc";
    public static String GoogleWebScript5 = "span.hqzQac > span";
    public static String GoogleWebScript6 = "div.zloOqf.kpS1Ac.vk_gy > span.YhemCb";
    public static String GoogleWebScript7 = "div.IzNS7c.duf-h > div.QqG1Sd > a";
    /**
     * An attribute key, not a selector. The "abs:" prefix asks for the link resolved against the
     * page's base URL.
     */
    public static String GoogleWebScript8 = "abs:href";
    public static String namescript = "h2.qrShPb.kno-ecr-pt.PZPZlf.q8U8x.PPT5v.EaHP9c > span";
    public static String addressscript = "div.Z1hOCe > div.zloOqf.PZPZlf > span.LrzXr";
    public static String mobilescript = "span.LrzXr.zdqRlf.kno-fv > a";
    /**
     * Alternate forms of namescript for markup that uses a different class list. When several are
     * tried, order decides which one wins if more than one matches.
     */
    public static String namescript_new = "h2.qrShPb.kno-ecr-pt.PZPZlf.q8U8x.PPT5v > span";
    public static String namescript_new1 = "h2.qrShPb.pXs6bb.PZPZlf.q8U8x.aTI8gc.PPT5v > span";


    public static final String WHATSAPP_COUNT = "whatsapp_count";


    public static String time = "time";
    public static String registerurl = "registerurl";
    public static String timezoneapi = "he";

    public static String user = "user";

    public static String langauge = "taidg";
    public static String eng = "english";
    public static String url = "ask";
    public static String url2 = "born";

    public static String access_token = "token";
    public static String url_controller_1 = "your";
    public static String expired = "expired";

    /**
     * Plain mutable statics with no synchronization. They return to their initial values whenever
     * the process restarts.
     */
    public static String lastcallnumber = "";
    public static String lastcalltype = "";
    public static String lastwhatsappnumber = "";
    public static String lastwhatsapptype = "";
    public static String incomingNumber = "";
    public static String sqlserver = "sqlserver";
    public static String licaccesstoken = "accesstoken";

    public static String dealeremailidID = "fufuaji";
    public static String dealername = "chachji";
    public static String dealermobile = "mamaji";
    public static String banklist = "mamdfugrdg";
    public static String agentcode = "agentcode";
    public static String dealercode = "huhahuhalaog";
    /**
     * Kept as text, not a number. Compare with equals, and do not parse it into an int, because
     * this many digits is out of int range.
     */
    public static String defaultdealercode = "9000000001";
    public static String isdealeraccess = "yoyohoney";
    public static String isblock = "youtohgayo";

    public static String key = "yourdaddy";
    public static String code = "bababuti";
    public static String lang = "babuji";
    /**
     * Text, not a number. "10" and "010" are different values here.
     */
    public static String ProductCode = "10";
    public static String shared_pref = "data";
    public static String password = "password";

    public static String url_id = "daddy";
    public static String url_id2 = "why";

    public static String link1 = "baby";
    public static String link2 = "babyboss";
    public static String link3 = "papa";
    public static String link4 = "mummy";
    public static String link5 = "sister";
    public static String link6 = "girl";
    public static String link7 = "boy";
    public static String link8 = "kajal";
    public static String link9 = "dahiya";
    public static String link10 = "ahalawat";
    public static String link11 = "sherawat";
    public static String link12 = "koyal";
    public static String link13 = "doyal";
    public static String link14 = "pumpkin";
    public static String link15 = "dustbin";
    public static String link16 = "kaga";
    public static String link17 = "jupiter";
    public static String link18 = "baba";
    public static String link19 = "notification";
    public static String link20 = "modelbaby";
    public static String link21 = "thada";
    public static String link22 = "bhartar";
    public static String link23 = "milgya";
    public static String link24 = "aurkey";
    public static String link25 = "mangegi";
    public static String link26 = "nagdake";
    public static String link27 = "bayahdi";
    public static String link28 = "kalizeepy";
    public static String link29 = "lerahatera";
    public static String link30 = "yaarha";
    public static String link31 = "tanneke";
    public static String link32 = "dhokelene";
    public static String link33 = "mithlene";
    public static String link34 = "kululene";
    public static String link35 = "manelele";
    public static String link36 = "kyulele";
    public static String link37 = "muahmuah";


    public static String userkey = "userkey";

public static String videofolder = "downloadvideos";

    public static String storage_path = "me";
    public static String storage_path2 = "you";

    public static String databaseName = "databaseName";
    public static String isListenerRegistered = "isreciver";
    public static String notifcationprefernce = "noitfydata";

    public static String idamd = "idamd";
    public static String familylist = "papusfamily";

    public static String checkdate = "checkdate";
    public static String checkbackupdate = "checkfufag";

    //webview
    public static String NextClicker = "javascript:document.getElementById('pnnext').click();";
    public static String OuterScript = "javascript:this.document.location.href = 'source://' + encodeURI(document.documentElement.outerHTML);";



    //ftp
    public static String ftpurl = "ftpurl";
    public static String ftpuser = "ftpuser";
    public static String ftppass = "ftppass";
    public static String ftphost = "ftphost";
    public static String ftpimageurl = "ftpimageurl";
    public static String ftppath = "ftppath";


    public static String checkdate_1 = "checkdate_1";


    public static String mpin = "mpin";
    public static String mpindetails = "mpindetails";
    public static String mpinmobile = "mobile";
    public static String mpindevice = "deviceid";

}
