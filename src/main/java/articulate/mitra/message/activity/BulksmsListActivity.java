/*
 * Screen for sending one text to a list of recipients, with a choice of SIM and of delay between
 * sends. onCreate requires a type extra and starts DataLoadTask with mode 0. It then labels the
 * SIM radio buttons from getCarrierNames and shows, hides or checks them from the phone count and
 * each slot's state, setting selectedSimIndex to match. The radio groups, the send button and the
 * message-type button each get a listener built with this activity and a selector, and the search
 * box gets a SearchFilterListener. showMessageDialog prefills its text from the first entry of the
 * static messageList, which every instance shares.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Bulksms_model;

import app.adapter.BulkSmsAdapter;
import app.adapter.BulkSmsHost;
import androidx.core.content.ContextCompat;
import app.dialog.ActionClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BulksmsListActivity extends AppCompatActivity implements BulkSmsHost {

    /**
     * Static list shared by all instances; this class only reads its first element's details, as
     * the default message text.
     */
    public static final ArrayList messageList = new ArrayList();
    public String sim1Name;
    public String sim2Name;
    public BulksmsListActivity activity;
    public FloatingActionButton sendButton;
    public FloatingActionButton messageTypeButton;
    public RadioGroup simGroup;
    public RadioGroup timeGroup;
    public RadioButton sim1Button;
    public RadioButton sim2Button;
    public Bulksms_model model;
	public String messageType = null;
	public BulkSmsAdapter adapter;
    public Cursor cursor;
	public RecyclerView messageRecyclerView;
	public String pendingText;
	public String mobileNumber;
	/**
	 * Default gap of 3500 ms; nothing in this class changes it.
	 */
	public long delayMillis = 3500L;
	/**
	 * 0 is the first SIM slot and 1 the second; onCreate sets it only when the phone has one slot
	 * or exactly one slot is ready.
	 */
	public int selectedSimIndex = 0;

	/**
	 * Returns one carrier name per active subscription when phone-state permission is granted,
	 * otherwise a single network operator name. Any exception, such as a null subscription list,
	 * is logged and the names gathered so far are returned, so the result may be empty.
	 */
	public static ArrayList getCarrierNames(Context mCtx) {
		ArrayList sims = new ArrayList();
		try {
			// 0 is PackageManager.PERMISSION_GRANTED.
			if (ContextCompat.checkSelfPermission(mCtx, "android.permission.READ_PHONE_STATE") == 0) {
				List<SubscriptionInfo> localitem = SubscriptionManager.from(mCtx).getActiveSubscriptionInfoList();

				for (int j = 0; j < localitem.size(); j++) {
					sims.add(localitem.get(j).getCarrierName().toString());
				}
			} else {
				sims.add(((TelephonyManager) mCtx.getSystemService("phone")).getNetworkOperatorName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sims;
	}
	/**
	 * Builds the message dialog from a layout and hands the start button, the text field and the
	 * dialog to ActionClickListener mode 1, so that listener can read the text and close the
	 * dialog. Any exception is swallowed and no dialog appears.
	 */
	public final void showMessageDialog() {


		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final android.app.Dialog dialog;
			builder.setCancelable(false);
			View myView = getLayoutInflater().inflate(R.layout.alertdialog_bulk_msg,null);
			TextView button = (TextView)myView.findViewById(R.id.btnStart);
			TextView editView = (EditText)myView.findViewById(R.id.edit_msg);


			// An empty list and a first entry with null details both give an empty field with a
			// hint.
			if(messageList.size() > 0) {
				if (((Bulksms_model) messageList.get(0)).getDetails() != null) {
					editView.setText(((Bulksms_model) messageList.get(0)).getDetails());
				}else {
					editView.setText("");
					editView.setHint("Enter your message here...");
				}
			}else {
				editView.setText("");
				editView.setHint("Enter your message here...");
			}
			builder.setView(myView);
			// This later call overrides the setCancelable(false) above, so back press or an
			// outside tap can close the dialog.
			builder.setCancelable(true);
			// The dialog is created before the click listener is attached so the listener can hold
			// it.
			dialog = builder.create();
			button.setOnClickListener(new ActionClickListener(this,button,editView,dialog,1));
			dialog.show();
		}catch (Exception e) {
		}
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulksms);
		try {
			Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
		}
		Typeface myFont = Typeface.createFromAsset(getAssets(), "opensans_bold.ttf");
		activity = this;
		messageType = getIntent().getStringExtra("type");

		if (messageType == null) {
			Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
			// finish() only schedules closing; the rest of onCreate still runs with messageType
			// null.
			finish();
		}
		setTitle("Bulk SMS");

		simGroup = findViewById(R.id.option_sim);
		timeGroup = findViewById(R.id.option_time);
		RadioButton option2Second = findViewById(R.id.option_2_second);
		RadioButton option5Second = findViewById(R.id.option_5_second);
		RadioButton option10Second = findViewById(R.id.option_10_second);
		RadioButton option21Second = findViewById(R.id.option_21_second);
		sim1Button = findViewById(R.id.option_sim1);
		sim2Button = findViewById(R.id.option_sim2);
		sendButton = findViewById(R.id.sendtomsglist);
		messageTypeButton = findViewById(R.id.msgtype);
		messageRecyclerView = findViewById(R.id.recyclerView);

		ArrayList<Bulksms_model> models = new ArrayList<Bulksms_model>();

		new DataLoadTask(this, activity, 0).execute(new String[0]);

		try {
			TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

			// The first name goes to sim1Name and the second to sim2Name. Further names are
			// ignored, and names that are missing stay null.
			ArrayList sims = getCarrierNames(activity);
			for (int k = 0; k < sims.size(); k++) {
				if (k == 0) {
					sim1Name = (String) sims.get(k);
				} else if (k == 1) {
					sim2Name = (String) sims.get(k);
				}
			}

			// SIM state 1 = absent, 5 = ready
			if (telephonyManager.getPhoneCount() == 1) {
				// A single-slot phone always uses SIM 1 and hides the SIM 2 button.
				sim1Button.setChecked(true);
				sim1Button.setText(sim1Name);
				selectedSimIndex=0;
				sim2Button.setVisibility(View.GONE);
			} else if (telephonyManager.getPhoneCount() == 2) {
				// First slot absent and second ready: only SIM 2 is shown and selected, so
				// selectedSimIndex becomes 1.
				if ((telephonyManager.getSimState(0) == 1) && (telephonyManager.getSimState(1) == 5)) {
					sim1Button.setVisibility(View.GONE);
					sim2Button.setVisibility(View.VISIBLE);
					sim2Button.setText(sim2Name);
					sim2Button.setChecked(true);
					selectedSimIndex=1;
				} else if ((telephonyManager.getSimState(0) == 5) && (telephonyManager.getSimState(1) == 1)) {
					// First slot ready and second absent: SIM 1 is checked, and the SIM 2 button
					// is left as laid out.
					sim1Button.setChecked(true);
					sim1Button.setText(sim1Name);
					selectedSimIndex=0;
				} else if ((telephonyManager.getSimState(0) == 5) && (telephonyManager.getSimState(1) == 5)) {
					// Both ready: both buttons get carrier labels, but none is checked here and
					// selectedSimIndex keeps 0. Any other pair of states leaves the buttons
					// untouched.
					sim2Button.setVisibility(View.VISIBLE);
					sim2Button.setVisibility(View.VISIBLE);
					sim1Button.setText(sim1Name);
					sim2Button.setText(sim2Name);
				}
			}
			// Selector 0 serves the SIM group and 1 the delay group; likewise 0 is the send button
			// and 1 the message-type button below.
			simGroup.setOnCheckedChangeListener(new SendOptionsListener(this,0));
			timeGroup.setOnCheckedChangeListener(new SendOptionsListener(this,1));
			sendButton.setOnClickListener(new SendBulkSmsClickListener(this,0));
			messageTypeButton.setOnClickListener(new SendBulkSmsClickListener(this,1));
		} catch (Exception e) {
			// A failure anywhere in SIM setup skips the listener wiring above, so the send and
			// option controls then do nothing.
			Log.e("setup_Err!!!", e.getMessage());
		}
	}


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.message_menu, menu);
        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView)menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		// SearchFilterListener is shared with other screens and is told which one by selector 0.
		searchView.setOnQueryTextListener(new SearchFilterListener(this, 0));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_message:
                showMessageDialog();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
