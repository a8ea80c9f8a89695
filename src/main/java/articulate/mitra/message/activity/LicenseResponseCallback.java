/*
 * Handles the server's reply to a user lookup and copies the returned details into the USERDATA
 * and LICENSE tables of home.database. onResponse parses the body as JSON and writes only when
 * status is "true" and message is "success". Before any write, the returned DEVICEID is checked
 * against home.AndroidID; on a mismatch nothing is stored and the user is sent to LogIn_n.
 * USERDATA is written before LICENSE and every error is swallowed. A failure between the two
 * writes therefore leaves USERDATA updated but LICENSE unchanged.
 */
package articulate.mitra.message.activity;

import okhttp3.ResponseBody;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
/**
 * Retrofit {@link Callback} that stores the user and license details returned
 * by the server.
 *
 * <p>Mode 0 stores the registration details with the activation code as license
 * key; any other mode stores the install details with an empty license.
 * If the device id from the server differs from the local one, the user is sent
 * back to {@code LogIn_n}.
 */
public final class LicenseResponseCallback implements Callback {

    /**
     * Chooses between the two reply layouts handled in onResponse: 0 and every other value.
     */
    public final int mode;
    /**
     * Supplies the activity, database, device id and navigation used by the callback.
     */
    public final Home_new home;
    /**
     * Preferences in which a device change is flagged under Constant.link20.
     */
    public final SharedPreferences prefs;

    public LicenseResponseCallback(Home_new home, SharedPreferences prefs, int mode) {
        this.mode = mode;
        this.home = home;
        this.prefs = prefs;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // intentionally empty
    }

    @Override
    public void onResponse(Call call, Response response) {
    String Get_Dealer_code,Get_Customer_Name = "",Get_Agent_code,Get_Address,Get_Mobile,Get_PinCode,Get_Branch,Get_Division,Get_DeviceId,Get_Install_Date = "",Get_ExpireOn = "",Get_Sponsor;
    int get_block = 0,get_dealerAccess = 0;

    switch (mode) {
        case 0:
            // When the HTTP call itself is unsuccessful, mode 0 falls back to
            // Home_new.requestDealerCheck; the default branch does nothing in that case.
            if (response.isSuccessful()) {
                try {
                    // JSONObject.getString throws for any missing key, so a reply lacking one of
                    // the required fields aborts the branch before any write.
                    String jsonData = ((ResponseBody) response.body()).string();
                    JSONObject Jobject = new JSONObject(jsonData);
                    String statusCode = Jobject.getString("status");
                    String statusValue = Jobject.getString("message");
                    // Status and message are compared as exact strings; a status of "false" with
                    // an empty message triggers requestDealerCheck, and any other pair is ignored.
                    if (statusCode.equals("true") && statusValue.equals("success")) {
                        JSONObject Jobject2 = new JSONObject(Jobject.getString("data"));
                        Get_Dealer_code = Jobject2.getString("CUSTOMERID");
                        Get_Customer_Name = Jobject2.getString("CLIENTNAME");
                        Get_Agent_code = Jobject2.getString("AGENTCODE");
                        Get_Address = Jobject2.getString("CLIENTADDR");
                        Get_Mobile = Jobject2.getString("MOBILENO");
                        Get_PinCode = Jobject2.getString("PINCODE");
                        Get_Branch = Jobject2.getString("BRANCH");
                        Get_Division = Jobject2.getString("DIVISION");
                        Get_DeviceId = Jobject2.getString("DEVICEID");
                        Get_Install_Date = Jobject2.getString("REGDATE");
                        Get_ExpireOn = Jobject2.getString("RLDATE");
                        String ACTIVATIONCODE = Jobject2.getString("ACTIVATIONCODE");
                        String Sponsor = Jobject2.getString("Sponsor");
                        // Block and IsDealerAccess are optional: if either is absent or not a
                        // boolean, the exception is swallowed and that stored flag is left as it
                        // was.
                        try {
                            boolean is_blocked = Jobject2.getBoolean("Block");
                            CommonHelper.setBlocked(home.activity, is_blocked);
                        } catch (Exception ignored) {
                        }
                        try {
                            boolean IsDealerAccess = Jobject2.getBoolean("IsDealerAccess");
                            CommonHelper.setDealerAccess(home.activity, IsDealerAccess);
                        } catch (Exception ignored) {
                        }
                        // AndroidID is compared with equals, so it must be non-null. A mismatch
                        // flags the change in prefs, brings LogIn_n forward with
                        // FLAG_ACTIVITY_CLEAR_TOP and finishes home, without updating either
                        // table.
                        if (!home.AndroidID.equals(Get_DeviceId))
                        {
                            Toast.makeText(home.activity, "User Device has been changed!!!", Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(Constant.link20, true);
                            editor.apply();
                            Intent intent = new Intent(home, LogIn_n.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            home.startActivity(intent);
                            home.finish();
                        }
                        else
                        {
                            // org.json returns a JSON null as the text "null", and the contains
                            // check maps it to "0"; any value that contains "null" is replaced as
                            // well.
                            if (Sponsor == null) {
                                Sponsor = "0";
                            }
                            try {
                                if (Sponsor.contains("null")) {
                                    Sponsor = "0";
                                }
                            } catch (Exception e1) {
                            }
                            try
                            {
                                // Called before the update that writes SPONSOR; an exception from
                                // it is ignored and the update is still attempted.
                                CommonHelper.ensureSponsorColumn(home.database);
                            }
                            catch(Exception e){}
                            // With no WHERE clause, every USERDATA row gets these values and
                            // SRNO=1; parameters bind in placeholder order, so the array order
                            // must match the column list.
                            home.database.execSQL("Update USERDATA set SRNO=1,CUSTOMERID=?,USERNAME=?,AGENTCODE=?,SPONSOR=?,ADRESS=?,MOBILENO=?,PINCODE=?,BRANCH=?,DIVISION=?,DEVICEID=?", new Object[]{Get_Dealer_code, Get_Customer_Name, Get_Agent_code, Sponsor, Get_Address, Get_Mobile, Get_PinCode, Get_Branch, Get_Division, Get_DeviceId});
                            // Both values are read from LICENSE before its update below, so
                            // DAYSLEFT is computed from the stored EXPIREON, not from the expiry
                            // in this reply.
                            String txtExpireOn = CommonHelper.queryString(home.database,"Select EXPIREON from LICENSE");
                            String Last_Seen_Date = CommonHelper.queryString(home.database,"Select LASTSEEN from LICENSE");
                            // EXPIREON is sliced as year (characters 0–3), month (5–6) and day
                            // (8–9) and reordered to dd-MM-yyyy to match LASTSEEN; a value shorter
                            // than 10 characters throws here, and the outer catch skips the
                            // LICENSE update.
                            String expireDate = txtExpireOn.substring(8, 10) + "-" + txtExpireOn.substring(5, 7) + "-" + txtExpireOn.substring(0, 4);
                            long[] noofdays = new long[]{0};
                            try {
                                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                String Date1 = Last_Seen_Date;
                                String Date2 = expireDate;
                                Date date1 = dateFormat.parse(Date1);
                                Date date2 = dateFormat.parse(Date2);
                                // Whole days come from integer division of milliseconds: 864000000
                                // ms / 86400000 gives 10, and 129600000 ms (1.5 days) gives 1; a
                                // parse failure leaves the count at 0.
                                long difference = date2.getTime() - date1.getTime();
                                noofdays[0] = (difference / (1000 * 60 * 60 * 24));
                                // A negative count, meaning expiry before last seen, is clamped to
                                // 0; a gap of under one day is already 0 because division
                                // truncates toward zero.
                                if(noofdays[0] <= -1)
                                    noofdays[0] = 0;
                            } catch (Exception exp) {
                            }
                            // DAYSLEFT is concatenated as a number while the dates and license key
                            // are bound; this update also has no WHERE clause, so it applies to
                            // every LICENSE row.
                            String query = "Update LICENSE set INSTALLDATE=?,EXPIREON=?,DAYSLEFT=" + String.valueOf(noofdays[0]) + ",LICENSETYPE='1',LICENSEKEY=?";
                            home.database.execSQL(query, new Object[]{Get_Install_Date, Get_ExpireOn, ACTIVATIONCODE});
                        }
                    } else if (statusCode.equals("false") && statusValue.equals("")) {
                        Home_new.requestDealerCheck(home);
                    }
                }
             catch (Exception ignored) {}
            }else
            {
                // Exceptions from the fallback dealer check are swallowed.
                try {
                    Home_new.requestDealerCheck(home);
                } catch (Exception ignored) {}
            }
            break;

        default:
            // Unlike mode 0, an unsuccessful HTTP reply or a "false" status leads to no fallback
            // call here.
            if (response.isSuccessful()) {
                try {
                    String jsonData = ((ResponseBody) response.body()).string();
                    JSONObject Jobject = new JSONObject(jsonData);
                    String statusCode = Jobject.getString("status");
                    String statusValue = Jobject.getString("message");
                    if (statusCode.equals("true") && statusValue.equals("success")) {
                        JSONObject Jobject2 = new JSONObject(Jobject.getString("data"));
                        Get_Dealer_code = Jobject2.getString("CUSTOMERID");
                        Get_Customer_Name = Jobject2.getString("CLIENTNAME");
                        Get_Agent_code = Jobject2.getString("AGENTCODE");
                        Get_Address = Jobject2.getString("CLIENTADDR");
                        Get_Mobile = Jobject2.getString("MOBILENO");
                        Get_PinCode = Jobject2.getString("PINCODE");
                        Get_Branch = Jobject2.getString("BRANCH");
                        Get_Division = Jobject2.getString("DIVISION");
                        Get_DeviceId = Jobject2.getString("DEVICEID");
                        // This layout carries INSTALLDATE and EXPIREON rather than REGDATE and
                        // RLDATE, and has no ACTIVATIONCODE.
                        Get_Install_Date = Jobject2.getString("INSTALLDATE");
                        Get_ExpireOn = Jobject2.getString("EXPIREON");
                        Get_Sponsor = Jobject2.getString("Sponsor");
                        try {
                            // The boolean is turned into 1 or 0 and back again for setBlocked; the
                            // int is not read anywhere else in this method.
                            get_block = Jobject2.getBoolean("Block")? 1 : 0;
                            CommonHelper.setBlocked(home.activity, get_block == 1);
                    } catch (Exception ignored) {
                        }
                        try {
                            get_dealerAccess = Jobject2.getBoolean("IsDealerAccess")? 1 : 0;
                            CommonHelper.setDealerAccess(home.activity, get_dealerAccess == 1);
                        } catch (Exception ignored) {
                        }
                        // Same device check as mode 0: on a mismatch nothing is written and the
                        // user returns to LogIn_n.
                        if (!home.AndroidID.equals(Get_DeviceId))
                        {
                            Toast.makeText(home.activity, "User Device has been changed!!!", Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(Constant.link20, true);
                            editor.apply();
                            Intent intent = new Intent(home, LogIn_n.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            home.startActivity(intent);
                            home.finish();
                        }
                        else
                        {
                            if (Get_Sponsor == null) {
                                Get_Sponsor = "0";
                            }
                            try {
                                if (Get_Sponsor.contains("null")) {
                                    Get_Sponsor = "0";
                                }
                            } catch (Exception e1) {
                            }
                            try
                            {
                                CommonHelper.ensureSponsorColumn(home.database);
                            }
                            catch(Exception e){}
                            // SPONSOR is third in this column list, so Get_Sponsor is third in the
                            // bound array; the two orders must stay aligned.
                            home.database.execSQL("Update USERDATA set SRNO=1,CUSTOMERID=?,USERNAME=?,SPONSOR=?,AGENTCODE=?,ADRESS=?,MOBILENO=?,PINCODE=?,BRANCH=?,DIVISION=?,DEVICEID=?", new Object[]{Get_Dealer_code, Get_Customer_Name, Get_Sponsor, Get_Agent_code, Get_Address, Get_Mobile, Get_PinCode, Get_Branch, Get_Division, Get_DeviceId});
                            String txtExpireOn = CommonHelper.queryString(home.database,"Select EXPIREON from LICENSE");
                            String Last_Seen_Date = CommonHelper.queryString(home.database,"Select LASTSEEN from LICENSE");
                            // Same EXPIREON reordering and day count as mode 0, using the stored
                            // EXPIREON read just above.
                            String expireDate = txtExpireOn.substring(8, 10) + "-" + txtExpireOn.substring(5, 7) + "-" + txtExpireOn.substring(0, 4);
                            long[] noofdays = new long[]{0};
                            try {
                                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                String Date1 = Last_Seen_Date;
                                String Date2 = expireDate;
                                Date date1 = dateFormat.parse(Date1);
                                Date date2 = dateFormat.parse(Date2);
                                long difference = date2.getTime() - date1.getTime();
                                noofdays[0] = (difference / (1000 * 60 * 60 * 24));
                                if(noofdays[0] <= -1)
                                    noofdays[0] = 0;
                            } catch (Exception exp) {
                            }
                            // Marks the license as type 0 with LICENSEKEY '0', whereas mode 0
                            // writes type 1 and the activation code.
                            String query = "Update LICENSE set INSTALLDATE=?,EXPIREON=?,DAYSLEFT=" + String.valueOf(noofdays[0]) + ",LICENSETYPE='0',LICENSEKEY='0'";
                            home.database.execSQL(query, new Object[]{Get_Install_Date, Get_ExpireOn});
                        }
                    }
                }
                catch (Exception ignored) {}
            }
            break;
    }
    }
}
