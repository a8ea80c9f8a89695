/*
 * A screen listing call records, with a date filter. onCreate reads the "message", "whatsapp" and
 * "iswhatsapp" extras, switches callRecordModel to the WhatsApp name when the flag is set, binds
 * the views, seeds the date fields from today, attaches ContactClickListener instances (codes 2, 3
 * and 4) and starts a CallRecordLoader. showDateDialog builds a from/to date dialog whose fields
 * use ContactClickListener codes 0 and 1 and whose button uses ClickDispatcher code 2. setDate and
 * onCreateDialog share dialog id 999 to show a DatePickerDialog seeded from year, month and
 * dayOfMonth that reports to dateListener.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContactAdapter;
import app.compat.ClickDispatcher;
import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class ContactView extends AppCompatActivity {

    public ContactView activity;
    public SQLiteDatabase database;
    public String message;
    public String whatsapp;
    public RecyclerView recyclerView;
    public TextView countText;
    public TextView titleText;
    public TextView dateSelectorText;
    public TextView fromDateText;
    public TextView toDateText;
    /**
     * year, month and dayOfMonth seed the date picker; they stay 0 if setup in onCreate fails
     * before they are read.
     */
    public int year;
    public int month;
    public int dayOfMonth;
    public ImageView calendarIcon;
    public ImageView backButton;
    public final CommonHelper utils = new CommonHelper();
    public Calendar calendar;
    public Boolean flag = false;
    public final ArrayList items = new ArrayList<>();
    public final ArrayList selectedItems = new ArrayList<>();
    public int position = 0;
    /** Which dialog date the date picker fills: 1 the from date, 2 the to date. */
    public int dateTarget;
    public ContactAdapter contactAdapter;
    public boolean isWhatsApp = false;
    /**
     * Stays the SMS name unless the iswhatsapp extra is true.
     */
    public String callRecordModel = "SMS_CallRecordModel";
    /**
     * Passed as the code to DateSetHandler.
     */
    public static final int initialValue = 0;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_view);

        activity = this;

        // The field is still null here, and the helper's result replaces it.
        database = CommonHelper.openDatabase(database);

        Bundle bundles = getIntent().getExtras();

        // Without extras, message stays null, so the title is never set, and the SMS model is
        // kept.
        if (bundles != null) {
            message = bundles.getString("message");
            whatsapp = bundles.getString("whatsapp");
            isWhatsApp = bundles.getBoolean("iswhatsapp");

        }

        if(isWhatsApp){
            callRecordModel = "W_CallRecordModel";
        }

        // Any exception here is shown as a toast, and the remaining lookups are skipped, so later
        // fields may stay null.
        try {
            recyclerView = findViewById(R.id.recyclerview);
            countText = findViewById(R.id.textviewcount);
            backButton = findViewById(R.id.back);
            titleText = findViewById(R.id.title);
            dateSelectorText = findViewById(R.id.txt_Date_Selector);
            calendarIcon = findViewById(R.id.calendar_icon);
            // Orientation 1 is vertical, with items in normal order.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            dateSelectorText.setText(CommonHelper.getCurrentDateIso());
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based (January is 0), which is the form DatePickerDialog
            // takes.
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }catch (Exception e){
            Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        try {

            dateSelectorText.setOnClickListener(new ContactClickListener(this, 2));

            calendarIcon.setOnClickListener(new ContactClickListener(this, 3));

            backButton.setOnClickListener(new ContactClickListener(this, 4));

        } catch (Exception e) {
            Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // The loader gets this activity twice and the code 1, and starts before the title is set.
        CallRecordLoader dataLoadTask = new CallRecordLoader(this, activity, 1);
        
        dataLoadTask.execute();

        if (message != null) {
            // For example, WhatsApp with "Sim1..." gives "Normal WhatsApp", while a non-WhatsApp
            // message "Missed" gives "Missed List".
            if(isWhatsApp && message.startsWith("Sim1")){
                titleText.setText("Normal WhatsApp");
            }
            else if (isWhatsApp && message.startsWith("Sim2")) {
                titleText.setText("Business WhatsApp");
            }
            else{
                titleText.setText(message + " List");
            }
        }

    }

    /**
     * Field initializer, so it runs during construction, before onCreate has set the date fields.
     */
    public final DateSetHandler dateListener = new DateSetHandler(this, initialValue);

    // Shows the dialog for choosing the from and to dates.
    public final void showDateDialog(){
        // A new dialog is built on each call, and fromDateText and toDateText are repointed to its
        // views, so listeners see only the newest dialog.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.date_selector_alert_box);
        dialog.setTitle("Custom Dialog");
        TextView textView = dialog.findViewById(R.id.dateDialogTitle);
        fromDateText = dialog.findViewById(R.id.fromDateText);
        // Both dates start at the value CommonHelper.getCurrentDateIso returns, as the selector
        // text does.
        fromDateText.setText(CommonHelper.getCurrentDateIso());
        fromDateText.setOnClickListener(new ContactClickListener(this,0));


        toDateText = dialog.findViewById(R.id.toDateText);
        toDateText.setText(CommonHelper.getCurrentDateIso());
        toDateText.setOnClickListener(new ContactClickListener(this,1));
        dialog.show();

        // The button is looked up after show(); its dispatcher gets this activity and the dialog
        // so it can act on both.
        Button btnDate = dialog.findViewById(R.id.buttonDate);
        btnDate.setOnClickListener(new ClickDispatcher(2,this,dialog));
    }

    @SuppressWarnings("deprecation")
    @Override
    public final Dialog onCreateDialog(int id) {
        // Only id 999 builds a dialog, and any other id gets null. The platform's showDialog
        // creates a dialog once per id and reuses it, so the picker keeps the start date it had on
        // first use.
        switch (id) {
            case 999:
                return new DatePickerDialog(this,
                        dateListener, year, month, dayOfMonth);
        }
        return null;
    }



    @SuppressWarnings("deprecation")
    public void setDate(View view) {
        showDialog(999);

    }

}
