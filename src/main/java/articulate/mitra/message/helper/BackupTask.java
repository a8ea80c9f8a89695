package articulate.mitra.message.helper;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import articulate.mitra.message.model.Constant;

import app.util.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.util.regex.Pattern;

public final class BackupTask extends AsyncTask {

    public final Context context;
    public final SQLiteDatabase database;
    public boolean uploadMode = false;
    public boolean showProgress = false;
    public ProgressDialog progressDialog;
    public String result = null;
    public File backupFile;

    public BackupTask(AppCompatActivity context, SQLiteDatabase database, boolean showProgress) {
        new CommonHelper();
        this.context = context;
        this.database = database;
        this.uploadMode = true;
        this.showProgress = showProgress;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        Context context = this.context;
        SQLiteDatabase db = this.database;
        if (db != null) {
            try {
                db.execSQL("VACUUM");
            } catch (Exception e) {
            }
        }

        try {
            Cursor callBlockCursor = db.rawQuery("SELECT 'SMS_CallBlock' AS table_name FROM SMS_CallBlock LIMIT 1 ", null);
            Cursor smsCallRecordCursor = db.rawQuery("SELECT 'SMS_CallRecordModel' AS table_name FROM SMS_CallRecordModel LIMIT 1 ", null);
            Cursor callRecordCursor = db.rawQuery("SELECT 'W_CallRecordModel' AS table_name FROM W_CallRecordModel LIMIT 1 ", null);
            Cursor chatBotCursor = db.rawQuery("SELECT 'Wchat_bot' AS table_name FROM Wchat_bot LIMIT 1 ", null);
            Cursor contactsCursor = db.rawQuery("SELECT 'Wcontacts_details' AS table_name FROM Wcontacts_details LIMIT 1 ", null);
            Cursor groupCursor = db.rawQuery("SELECT 'Wgroup_details' AS table_name FROM Wgroup_details LIMIT 1 ", null);
            Cursor messageRegisterCursor = db.rawQuery("SELECT 'Wmessage_register' AS table_name FROM Wmessage_register LIMIT 1 ", null);
            Cursor templatesCursor = db.rawQuery("SELECT 'Wmessage_templates' AS table_name FROM Wmessage_templates LIMIT 1", null);
            if(this.uploadMode) {
                if(callBlockCursor.getCount() <= 0 && smsCallRecordCursor.getCount() <= 0
                        && callRecordCursor.getCount() <= 0 && chatBotCursor.getCount() <= 0
                        && contactsCursor.getCount() <= 0 && groupCursor.getCount() <= 0
                        && groupCursor.getCount() <= 0 && messageRegisterCursor.getCount() <= 0
                        && templatesCursor.getCount() <= 0) {
                    SmsDatabaseHelper.closeCursor(callBlockCursor);
                    SmsDatabaseHelper.closeCursor(smsCallRecordCursor);
                    SmsDatabaseHelper.closeCursor(callRecordCursor);
                    SmsDatabaseHelper.closeCursor(chatBotCursor);
                    SmsDatabaseHelper.closeCursor(contactsCursor);
                    SmsDatabaseHelper.closeCursor(groupCursor);
                    SmsDatabaseHelper.closeCursor(messageRegisterCursor);
                    SmsDatabaseHelper.closeCursor(templatesCursor);
                    return "No data found for backup creation";
                }

                if(CommonHelper.isInternetConnected(context)) {
                    int zeroValue = SmsDatabaseHelper.ZERO_VALUE;
                    this.backupFile = new File("/data/data/articulate.mitra.message/databases/datafile.sqlite");
                    if(this.backupFile.exists()) {
                        SharedPreferences preferences = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
                        String tokenId = preferences.getString(Constant.url_id2, null);
                        String backupUrl = preferences.getString(Constant.url, null)
                                + preferences.getString(Constant.url_controller_1, null) + "backup1";
                        String accessToken = preferences.getString(Constant.access_token, null);
                        if(accessToken == null) {
                            return null;
                        }

                        String mobileNo = CommonHelper.queryString(db, "Select MobileNo from UserData");
                        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
                        formBuilder.setType(MultipartBody.FORM);
                        formBuilder.addFormDataPart("BackupName", mobileNo + "_smartsms.txt");
                        formBuilder.addFormDataPart("TokenId", tokenId);
                        String backupName = mobileNo + "_smartsms.txt";
                        RequestBody payload = RequestBody.create(MediaType.parse("application/octet-stream"), this.backupFile);
                        Intrinsics.checkNotNullParameter(payload, "body");
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", backupName, payload);
                        formBuilder.addPart(filePart);
                        formBuilder.addFormDataPart("remote", "cloud");
                        MultipartBody body = formBuilder.build();
                        OkHttpClient client = SmsDatabaseHelper.createTrustingClient();
                        Request.Builder request = new Request.Builder();
                        request.url(backupUrl);
                        request.method("POST", body);
                        String authorization = "Bearer ".concat(accessToken);
                        Intrinsics.checkNotNullParameter(authorization, "value");
                        request.addHeader("Authorization", authorization);
                        this.result = client.newCall(request.build()).execute().body().string();
                    }
                }

                SmsDatabaseHelper.closeCursor(callBlockCursor);
                SmsDatabaseHelper.closeCursor(smsCallRecordCursor);
                SmsDatabaseHelper.closeCursor(callRecordCursor);
                SmsDatabaseHelper.closeCursor(chatBotCursor);
                SmsDatabaseHelper.closeCursor(contactsCursor);
                SmsDatabaseHelper.closeCursor(groupCursor);
                SmsDatabaseHelper.closeCursor(messageRegisterCursor);
                SmsDatabaseHelper.closeCursor(templatesCursor);
                return this.result;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder(""), "Backup_ERR_3!!!");
        }

        return null;
    }

    @Override
    public final void onPostExecute(Object value) {
        String response = (String) value;
        Context context = this.context;
        CommonHelper.dismissDialog(this.progressDialog);

        try {
            if(this.showProgress) {
                if(response != null) {
                    if(response.contains("true") && response.contains("success")) {
                        Toast.makeText(context, "Backup on Cloud Successfully!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Backup on Cloud Failed!!!", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithToast(e, new StringBuilder(""), context, 1);
        }

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.context);
        if(this.uploadMode) {
            (this.progressDialog).setMessage("Uploading Cloud..");
        } else {
            (this.progressDialog).setMessage("Creating Backup..");
        }

        (this.progressDialog).setProgressStyle(0);
        (this.progressDialog).setCancelable(false);
        if(this.showProgress) {
            this.progressDialog.show();
        }

    }
};
