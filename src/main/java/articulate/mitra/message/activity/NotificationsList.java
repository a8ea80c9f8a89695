/*
 * Shows the saved notification history in a list and, when the screen was opened with an "fcm"
 * extra, decides where the user lands on leaving. onCreate reads that extra, clears the
 * notification posted under id 2 and loads the list from a Gson JSON string in shared preferences.
 * onResume reloads the list each time the screen comes back. Leaving by back or by the up button
 * calls checkLicenseAndNavigate, which reads the license dates from the SQLite database and opens
 * either the checkout screen or Home_new. fcmExtra is the state that carries the decision from
 * onCreate to that method.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeListAdapter;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.NotificationListView;

import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class NotificationsList extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ArrayList notifications;
    public NotificationsList self;
    public SQLiteDatabase database;
    public MultiTypeListAdapter adapter;
    /**
     * Set in onCreate from the "fcm" extra. When it is null, checkLicenseAndNavigate only finishes
     * the screen.
     */
    public String fcmExtra;

    public NotificationsList() {
        new CommonHelper();
    }

    /**
     * Only an extra containing "yes", with internet and a UserData MobileNo other than "0", leads
     * anywhere. Otherwise the method returns without starting or finishing anything, except that a
     * null extra finishes. Any exception, such as an EXPIREON shorter than 10 characters failing
     * in substring, also finishes.
     */
    public final void checkLicenseAndNavigate() {
        try {
            if (fcmExtra != null) {
                if (fcmExtra.contains("yes")) {
                    try {
                        // open the database
                        database = SQLiteDatabase
                                .openDatabase(
                                        "/data/data/articulate.mitra.message/databases/datafile.sqlite",
                                        null, SQLiteDatabase.OPEN_READWRITE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (CommonHelper.isInternetConnected(self)) {
                        if (!CommonHelper.queryString(database, "Select MobileNo from UserData").equals("0")) {
                            String EXPIREON = CommonHelper.queryString(database, "Select EXPIREON from LICENSE");
                            String LastLoginDate = CommonHelper.queryString(database, "Select LASTSEEN from LICENSE");
                            // EXPIREON characters 8-9 go first, then 5-6, then 0-3, joined by
                            // dashes. This matches the dd-MM-yyyy pattern used to parse both
                            // dates.
                            String expDate = "" + EXPIREON.substring(8, 10) + "-" + EXPIREON.substring(5, 7) + "-" + EXPIREON.substring(0, 4);

                            long timediff1 = 0;
                            try {
                                DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                Date d1 = sdf.parse(LastLoginDate);
                                Date d2 = sdf.parse(expDate);
                                long diff = d2.getTime() - d1.getTime();
                                // Whole days from last seen to expiry, using 86,400,000 ms per
                                // day. Expiry three days after last seen gives 3, and one day
                                // before gives -1.
                                long difffDays = diff / (24 * 60 * 60 * 1000);
                                // Only values below -1 are clamped. One day past expiry stays -1
                                // and still leads home, while two days past becomes 0.
                                if (difffDays < -1)
                                    difffDays = 0;
                                timediff1 = difffDays;
                            } catch (Exception ignored) {
                            }

                            // A gap of 0 opens checkout. That covers expiry on the last-seen day,
                            // more than one day past it, or a parse failure, which leaves
                            // timediff1 at 0. Any other value opens Home_new with the stored
                            // number under "mobile".
                            if (timediff1 == 0) {
                                Intent step23 = new Intent(self, Checkout_Page.class);
                                startActivity(step23);
                                finish();
                            } else {
                                Intent step23 = new Intent(self, Home_new.class);
                                String MobNo = CommonHelper.queryString(database, "Select MobileNo from UserData");
                                step23.putExtra("mobile", MobNo);
                                startActivity(step23);
                                finish();
                            }
                        }
                    }
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first, and then the check may still start checkout or
        // home.
        super.onBackPressed();
        checkLicenseAndNavigate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications);
        // A policy built with nothing enabled replaces any earlier VM policy, so VM-level
        // StrictMode checks are off from here on.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        self = this;
        try {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }
        setTitle("Notifications");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this);
        // Reverse layout puts item 0 at the bottom and later entries above it, so the last stored
        // notification sits at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        try {
            fcmExtra = getIntent().getStringExtra("fcm");
            if (fcmExtra != null) {
                // Removes the notification posted under id 2 when the screen was reached with the
                // extra.
                NotificationManager notMgr= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notMgr.cancel(2);
            }
        } catch (Exception ignored) {
        }

        try {
            // The history is a JSON list of NotificationListView stored under Constant.link19. If
            // no string is saved, Gson returns null, size() throws and the toast appears. An empty
            // list shows nothing and no toast.
            SharedPreferences sp2 = getSharedPreferences(Constant.notifcationprefernce, Context.MODE_PRIVATE);
            String json = sp2.getString(Constant.link19, null);
            Gson gson = new Gson();
            notifications = (ArrayList) gson.fromJson(json,
                    new TypeToken<ArrayList<NotificationListView>>() {
                    }.getType());
            if (notifications.size() > 0) {
                adapter = new MultiTypeListAdapter(0,self, notifications);
                recyclerView.setAdapter(adapter);
                for (int i = 0; i < notifications.size(); i++) {
                }
            }
        } catch (Exception e) {
            Toast.makeText(self, "No Notification history found!!!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Query text changes go to SearchFilterListener, built with this activity and the number
        // 5.
        searchView.setOnQueryTextListener(new SearchFilterListener(this,5));
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up skips the default back handling. With a present extra lacking "yes", or with no
            // internet, the screen stays open.
            checkLicenseAndNavigate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Rebuilds the list and adapter whenever the screen returns, so entries saved meanwhile
        // appear. On first launch this runs right after onCreate, which builds it twice, and
        // failures here are ignored silently.
        super.onResume();
        try {
            SharedPreferences sp2 = getSharedPreferences(Constant.notifcationprefernce, Context.MODE_PRIVATE);
            String json = sp2.getString(Constant.link19, null);
            Gson gson = new Gson();
            notifications = (ArrayList) gson.fromJson(json,
                    new TypeToken<ArrayList<NotificationListView>>() {
                    }.getType());
            if (notifications.size() > 0) {
                adapter = new MultiTypeListAdapter(0, self, notifications);
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception ignored) {
        }
    }

}
