/*
 * Runs one of three background jobs chosen by mode, each behind a non-cancelable horizontal
 * ProgressDialog. Mode 0 loads the leads that match a keyword, location and date into a
 * LeadGeneration list. Mode 1 builds a LeadList of distinct keyword, date and location groups,
 * each with its lead count. Mode 2 downloads a backup file for a Setting screen and copies it over
 * the app database. onPreExecute creates the dialog that runInBackground uses on the worker
 * thread, publishProgress feeds onProgressUpdate, and handleResult either binds the filled owner
 * list to a RecyclerView or reports how the download went.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.widget.Toast;

import app.adapter.LeadsAdapter;
import app.adapter.LeadSearchAdapter;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.model.Leadspojo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class DataTask extends AsyncTask {
   public ProgressDialog progress;
   /**
    * Selects the job: 0 for the lead search, 1 for the lead list, 2 for the backup download. Every
    * callback switches on it and casts owner to the matching activity type.
    */
   public int mode;
   public final AppCompatActivity owner;
   /**
    * Holds the query text in modes 0 and 1. In mode 2 it holds the backup file name, which
    * runInBackground also returns to signal success.
    */
   public final String sql;
   /**
    * Holds the values bound to the placeholders in mode 0; mode 1 passes null to rawQuery instead.
    */
   public final Serializable params;

   /**
    * The three args bind in order to keywords, Location and Date, so callers must pass them in
    * that order, e.g. {keyword, location, date}.
    */
   public DataTask(LeadGeneration generation, String[] args) {
      this(generation, "Select userid,Name,Mobile,Address from Leadtable where keywords=? and Location=? and Date=?", args, 0);
   }

   /**
    * The distinct-groups query has no placeholders, so args are stored but never bound.
    */
   public DataTask(LeadList list, String[] args) {
      this(list, "Select distinct keywords,Date,Location from Leadtable order by date asc", args, 1);
   }

   public DataTask(AppCompatActivity owner, String sql, String[] params, int mode) {
      super();
      this.mode = mode;
      this.owner = owner;
      this.sql = sql;
      this.params = params;
   }

   public DataTask(Setting setting) {
      super();
      this.mode = 2;
      this.owner = setting;
      // for the backup download, the stored mobile number serves as the backup file name
      this.sql = CommonHelper.queryString(setting.database, "Select MobileNo from UserData");
      this.params = CommonHelper.getLink(setting.activity) + "userdata/";
   }

   public final String runInBackground() {
      switch (this.mode) {
      case 0:
         try {
            LeadGeneration generation = (LeadGeneration) this.owner;
            Cursor cursor = generation.db.rawQuery(this.sql, (String[]) this.params);
            // moveToNext on a fresh cursor lands on the first row. On an empty result it moves
            // past the end, and the count check below skips the loop.
            cursor.moveToNext();
            try {
               // Clears the previous search so the list holds only this query's rows; a failure
               // here is ignored.
               generation.leadspojoArrayList.clear();
            } catch (Exception e) {
            }
            if (cursor.getCount() > 0) {
               this.progress.setProgress(0);
               // Max is the row count and progress is the zero-based row index, so with 40 rows
               // the last update shows 39 of 40.
               this.progress.setMax(cursor.getCount());
               int index = 0;
               while (!cursor.isAfterLast()) {
                  try {
                     String userId = cursor.getString(0);
                     String name = cursor.getString(1);
                     String mobile = cursor.getString(2);
                     String address = cursor.getString(3);
                     // Prefixing each value with "" turns a null column into the text "null"
                     // rather than a null reference. The search key, location and date come from
                     // the owner, not from the row.
                     generation.leadspojoArrayList.add(new Leadspojo("" + userId, "" + name, "" + mobile, "" + address, "" + generation.key, "" + generation.loc, "" + generation.date, "", "", true));
                  } catch (Exception e) {
                  }
                  // Progress is published even when a row fails, so the bar still advances to the
                  // end.
                  this.publishProgress(new Integer[]{index});
                  index++;
                  cursor.moveToNext();
               }
            }
         } catch (Exception e) {
         }
         return null;
      case 1:
         try {
            LeadList list = (LeadList) this.owner;
            Cursor cursor = list.database.rawQuery(this.sql, null);
            cursor.moveToNext();
            try {
               list.items.clear();
            } catch (Exception e) {
            }
            if (cursor.getCount() > 0) {
               this.progress.setProgress(0);
               this.progress.setMax(cursor.getCount());
               int index = 0;
               while (!cursor.isAfterLast()) {
                  try {
                     String keyword = cursor.getString(0);
                     String date = cursor.getString(1);
                     String location = cursor.getString(2);
                     // A second query counts the leads in each group. Its values are quoted as SQL
                     // string literals by sqlEscapeString before they are joined into the query
                     // text.
                     String count = CommonHelper.queryString(list.database,
                           "Select Count(Name) from Leadtable where date=" + DatabaseUtils.sqlEscapeString(String.valueOf(date))
                           + " and keywords=" + DatabaseUtils.sqlEscapeString(String.valueOf(keyword))
                           + " and Location=" + DatabaseUtils.sqlEscapeString(String.valueOf(location)));
                     // The count goes in the fourth slot of Leadspojo, which holds the address in
                     // mode 0. Keyword, location and date take the slots that mode 0 fills from
                     // the search fields.
                     list.items.add(new Leadspojo("", "", "", "" + count, "" + keyword, "" + location, "" + date, "", "", true));
                  } catch (Exception e) {
                  }
                  this.publishProgress(new Integer[]{index});
                  index++;
                  cursor.moveToNext();
               }
            }
         } catch (Exception e) {
         }
         return null;
      default: {
         String message;
         try {
            Setting setting = (Setting) this.owner;
            String link = Setting.downloadBackup(setting.activity, this.sql);
            // An empty result from Setting.downloadBackup is reported as having no backup.
            if (link.isEmpty()) {
               message = "- No Backup Found!!! -";
            } else {
               URL url = new URL(link);
               URLConnection connection = url.openConnection();
               try {
                  // These headers ask for a fresh copy rather than a cached one; if setting them
                  // fails, the download still goes ahead.
                  connection.setUseCaches(false);
                  connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
                  connection.setRequestProperty("Pragma", "no-cache");
                  connection.setRequestProperty("Expires", "0");
               } catch (Exception e) {
               }
               connection.connect();
               download: {
                  try {
                     // A separate HttpURLConnection checks the status first. Any code other than
                     // 200, or any error, leaves the labeled block and the result becomes " No
                     // Backup Found!!! ".
                     HttpURLConnection check = (HttpURLConnection) new URL(link).openConnection();
                     int responseCode = check.getResponseCode();
                     check.disconnect();
                     if (responseCode != 200) {
                        break download;
                     }
                  } catch (Exception e) {
                     break download;
                  }
                  int contentLength = connection.getContentLength();
                  // The downloaded file is saved in the download directory under the backup file
                  // name held in sql.
                  File file = new File(CommonHelper.getDownloadedDataDir(setting.activity), this.sql);
                  BufferedInputStream input = new BufferedInputStream(url.openStream());
                  FileOutputStream output = new FileOutputStream(file);
                  byte[] buffer = new byte[1024];
                  long total = 0L;
                  while (true) {
                     int read = input.read(buffer);
                     if (read <= 0) {
                        break;
                     }
                     total += (long) read;
                     // The percentage is computed in long arithmetic: for example, 512 bytes read
                     // of 2048 gives 100*512/2048 = 25. It is sent as a string for
                     // onProgressUpdate to parse.
                     this.publishProgress(new String[]{"" + (int) (100L * total / contentLength)});
                     output.write(buffer, 0, read);
                  }
                  output.flush();
                  output.close();
                  input.close();
                  // The open database is closed before its file is deleted and replaced.
                  if (setting.database.isOpen()) {
                     setting.database.close();
                  }
                  String databasePath = new StringBuilder().append("/data/data/articulate.mitra.message/databases/")
                        .append("datafile.sqlite").toString();
                  File databaseFile = new File(databasePath);
                  // The existing datafile.sqlite in the app's databases folder is deleted first,
                  // so the downloaded copy takes its place.
                  if (databaseFile.exists()) {
                     try {
                        databaseFile.delete();
                     } catch (Exception e) {
                     }
                  }
                  SmsDatabaseHelper.copyFile(file.getAbsolutePath(), databaseFile.getAbsolutePath());
                  // Returning the file name tells handleResult that the restore succeeded; every
                  // other path returns a message instead.
                  return this.sql;
               }
               message = " No Backup Found!!! ";
            }
         } catch (Exception e) {
            // Any exception thrown along the way becomes the result text, which handleResult shows
            // as a toast.
            message = "" + e.getMessage();
         }
         return message;
      }
      }
   }

   public final void handleResult(String result) {
      switch (this.mode) {
      case 0: {
         // super reaches AsyncTask's own onPostExecute, not this class's override, so handleResult
         // is not entered again.
         super.onPostExecute(result);
         this.progress.dismiss();
         LeadGeneration generation = (LeadGeneration) this.owner;
         // An empty result keeps the current adapter and only shows a toast.
         if (generation.leadspojoArrayList.size() > 0) {
            generation.leadsAdapter = new LeadSearchAdapter(generation, generation.context, generation.leadspojoArrayList, generation.db);
            generation.recyclerView.setAdapter(generation.leadsAdapter);
            LeadGeneration.countView.setText("Total Leads : " + String.valueOf(generation.leadspojoArrayList.size()));
         } else {
            Toast.makeText(generation.context, "NO Leads Found!!!", Toast.LENGTH_SHORT).show();
         }
         return;
      }
      case 1:
         super.onPostExecute(result);
         try {
            this.progress.dismiss();
            LeadList list = (LeadList) this.owner;
            if (list.items.size() > 0) {
               list.adapter = new LeadsAdapter(list.activity, list.items, list.database, 0);
               list.recyclerView.setAdapter(list.adapter);
               LeadList.leadCountView.setText("Total Leads : " + String.valueOf(list.items.size()));
            } else {
               Toast.makeText(list.activity, "NO Leads Found!!!", Toast.LENGTH_SHORT).show();
            }
         } catch (Exception e) {
         }
         return;
      default: {
         Setting setting = (Setting) this.owner;
         try {
            CommonHelper.dismissDialog(this.progress);
            if (result != null) {
               // A result equal to the file name means success, so the database is reopened. Any
               // other non-null text is an error message and is shown as it is.
               if (result.equals(this.sql)) {
                  setting.database = CommonHelper.openDatabaseQuietly(setting.database);
                  Toast.makeText(setting.activity, "Backup update Successfully!!!", Toast.LENGTH_SHORT).show();
               } else {
                  Toast.makeText(setting.activity, result, Toast.LENGTH_SHORT).show();
               }
            }
         } catch (Exception e) {
            // If handling the result fails, the dialog is dismissed directly and a fixed no-data
            // message is shown.
            this.progress.dismiss();
            Toast.makeText(setting.activity, "NO Old Data found on server!!!", Toast.LENGTH_LONG).show();
         }
         return;
      }
      }
   }

   @Override
   public final Object doInBackground(Object[] args) {
      String[] strings = (String[]) args;
      // The task reads its inputs from the fields set in its constructor, not from the execute
      // arguments.
      return this.runInBackground();
   }

   @Override
   public final void onPostExecute(Object result) {
      // Every mode returns a String or null, so this cast holds.
      this.handleResult((String) result);
   }

   @Override
   public final void onPreExecute() {
      switch (this.mode) {
      case 0:
         super.onPreExecute();
         this.progress = new ProgressDialog(((LeadGeneration) this.owner).context);
         this.progress.setMessage("Leads Prepairing ..");
         // Style 1 is ProgressDialog's horizontal bar, which shows progress against the max set
         // later. Making it non-cancelable keeps it on screen until the result arrives.
         this.progress.setProgressStyle(1);
         this.progress.setProgress(0);
         this.progress.setCancelable(false);
         this.progress.show();
         break;
      case 1:
         super.onPreExecute();
         this.progress = new ProgressDialog(((LeadList) this.owner).activity);
         this.progress.setMessage("Leads List Preparing ..");
         this.progress.setProgressStyle(1);
         this.progress.setProgress(0);
         this.progress.setCancelable(false);
         this.progress.show();
         break;
      default:
         super.onPreExecute();
         this.progress = new ProgressDialog(((Setting) this.owner).activity);
         this.progress.setMessage("Downloading wait...");
         this.progress.setProgressStyle(1);
         this.progress.setProgress(0);
         this.progress.setCancelable(false);
         this.progress.show();
      }

   }

   @Override
   public final void onProgressUpdate(Object[] values) {
      switch (this.mode) {
      case 0:
         // Modes 0 and 1 publish Integer row indexes, while mode 2 publishes percentage strings,
         // so the cast must match the mode.
         Integer[] leadProgress = (Integer[]) values;
         switch (this.mode) {
         case 0:
            this.progress.setProgress(leadProgress[0]);
            return;
         default:
            this.progress.setProgress(leadProgress[0]);
            return;
         }
      case 1:
         Integer[] listProgress = (Integer[]) values;
         switch (this.mode) {
         case 0:
            this.progress.setProgress(listProgress[0]);
            return;
         default:
            this.progress.setProgress(listProgress[0]);
            return;
         }
      default:
         String[] percent = (String[]) values;
         // Parses the percentage string built in the download loop, for example "25", against the
         // dialog's default max.
         this.progress.setProgress(Integer.parseInt(percent[0]));
      }
   }
}
