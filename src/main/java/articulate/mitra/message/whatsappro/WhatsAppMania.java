/*
 * A dashboard activity where each of eleven cards opens a NavigationClickListener with its own
 * code from 0 to 10. onCreate sets `activity`, relaxes StrictMode for the main thread, and then
 * calls bindViews before setClickListeners. That order matters because the listeners attach to the
 * fields that bindViews fills. bindViews also creates a DummyMediaHelper when Constant.link24 is
 * missing from the shared preferences. Every step sits inside an empty catch, so failures leave
 * the screen partly set up without any error.
 */
package articulate.mitra.message.whatsappro;

import android.content.Context;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;

import androidx.cardview.widget.CardView;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;

import java.util.Objects;

import app.actions.NavigationClickListener;

import app.media.dummy.DummyMediaHelper;

public class WhatsAppMania extends AppCompatActivity {
    public CardView groupCampaignCard,contactsCard,sendMessageCard,historyListCard,
            groupGrabberCard,chatContactGrabberCard,chatBotCard,welcomeMessageCard,
            unsubscribeCard,accessibilityCard,autoWhatsappCard;
    /**
     * Set in onCreate before bindViews runs. bindViews reads the preferences through it, so
     * calling bindViews earlier would throw and, through the outer catch, skip every findViewById.
     */
    public WhatsAppMania activity;
    public final void bindViews(){
        try {
            SharedPreferences musicPrefs = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            try {
                // If the lookup itself throws (for example, when the stored value is not a
                // String), the catch below still creates the helper, so both paths end with one
                // construction attempt.
                if (musicPrefs.getString(Constant.link24, null) == null) {
                    new DummyMediaHelper(this);
                }
            } catch (Exception e) {

                try {
                    new DummyMediaHelper(this);
                } catch (Exception e1) {

                }
            }
            // Each lookup that finds no view leaves its field null. That only surfaces later, in
            // setClickListeners.
            groupCampaignCard=(CardView) findViewById(R.id.c_groupcampaign);
            contactsCard=(CardView) findViewById(R.id.c_contacts);
            sendMessageCard=(CardView) findViewById(R.id.c_sendmessage);
            historyListCard=(CardView) findViewById(R.id.c_historylist);
            groupGrabberCard=(CardView) findViewById(R.id.c_groupgrabber);
            chatContactGrabberCard=(CardView) findViewById(R.id.c_chatcontactgrabber);
            chatBotCard=(CardView) findViewById(R.id.c_chatbot);
            welcomeMessageCard=(CardView) findViewById(R.id.c_welcomemsg);
            unsubscribeCard=(CardView) findViewById(R.id.c_unsubscribe);
            accessibilityCard=(CardView) findViewById(R.id.c_accesbility);
            autoWhatsappCard=(CardView) findViewById(R.id.c_autowhatsapp);




        }catch (Exception e){

        }
    }

    /**
     * All attachments share one try block, so a null card stops every attachment after it. For
     * example, if chatBotCard is null, the welcome, unsubscribe, accessibility and auto-WhatsApp
     * cards get no listener.
     */
    public final void setClickListeners(){
        try {
            groupCampaignCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 2));
            contactsCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 3));
            sendMessageCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 4));
            historyListCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 5));
            groupGrabberCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 6));
            chatContactGrabberCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 7));
            chatBotCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 8));
            welcomeMessageCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 9));
            unsubscribeCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 10));
            accessibilityCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 0));
            autoWhatsappCard.setOnClickListener(new NavigationClickListener(WhatsAppMania.this, 1));
        }catch (Exception e){

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_mania);
        activity = this;
        setTitle( "WhatsApp Mania");
        try {
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }catch (Exception ignored){
        }
        // The thread policy applies to the calling thread, which is the main thread. It therefore
        // stays in force for later activities in the same process and stops StrictMode from
        // penalising disk or network work there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            bindViews();
            setClickListeners();
            // Replaces the default window animation for this activity's entry with a fade.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {

        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen instead of navigating to a declared parent.
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
