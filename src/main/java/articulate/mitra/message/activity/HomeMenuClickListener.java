/*
 * Opens one screen from the Home_new menu, chosen by the mode given at construction. Most branches
 * build an explicit Intent from home.activity to a target activity, add the extras that screen
 * receives, and start it from home. When starting fails, most branches pass the exception to
 * ErrorLogger.showError. ContactView is opened by six modes that differ only in the message extra,
 * and GreetingsHome by two modes. Mode 13 opens a dialog instead of a screen, and any value
 * outside 0 to 18 falls to the default.
 */
package articulate.mitra.message.activity;

import android.content.Intent;
import android.view.View;

import articulate.mitra.message.activity.Zalderia.Business_eprofile;
import articulate.mitra.message.whatsappro.AutoWhatsApp;
import articulate.mitra.message.whatsappro.WhatsAppMania;

import app.util.ErrorLogger;

public final class HomeMenuClickListener implements View.OnClickListener {
    // Selects which home menu entry this listener opens.
    public final int mode;
    public final Home_new home;

    public HomeMenuClickListener(Home_new home_new, int i) {
        this.mode = i;
        this.home = home_new;
    }

    @Override
    public final void onClick(View view) {
        // Shared by the branches that add extras; each of those branches assigns it before use.
        Intent intent;
        switch (this.mode) {
            case 0:
                try {
                    this.home.startActivity(new Intent(this.home.activity, WhatsAppMania.class));
                    return;
                } catch (Exception e) {
                    // The exception, an empty StringBuilder, the activity and 0 are handed to
                    // showError; the same call appears in most branches.
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            // Modes 1 to 3 open their screens with no extras.
            case 1:
                try {
                    this.home.startActivity(new Intent(this.home.activity, User_profile.class));
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 2:
                try {
                    this.home.startActivity(new Intent(this.home.activity, Setting.class));
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 3:
                try {
                    this.home.startActivity(new Intent(this.home.activity, LeadList.class));
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 4:
                try {
                    // type set to lead is the only extra sent to LeadGeneration.
                    intent = new Intent(this.home.activity, LeadGeneration.class);
                    intent.putExtra("type", "lead");
                    this.home.startActivity(intent);
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 5:
                try {
                    // The ContactView modes set whatsapp to the text null, not a null reference,
                    // and iswhatsapp to false, so only message varies: Outgoing, Incoming, Missed,
                    // Total, Sim1SMS or Sim2SMS.
                    intent = new Intent(this.home.activity, ContactView.class);
                    intent.putExtra("message", "Outgoing");
                    intent.putExtra("whatsapp", "null");
                    intent.putExtra("iswhatsapp", false);
                    this.home.startActivity(intent);
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 6:
                try {
                    intent = new Intent(this.home.activity, ContactView.class);
                    intent.putExtra("message", "Incoming");
                    intent.putExtra("whatsapp", "null");
                    intent.putExtra("iswhatsapp", false);
                    this.home.startActivity(intent);
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 7:
                try {
                    intent = new Intent(this.home.activity, ContactView.class);
                    intent.putExtra("message", "Missed");
                    intent.putExtra("whatsapp", "null");
                    intent.putExtra("iswhatsapp", false);
                    this.home.startActivity(intent);
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 8:
                try {
                    intent = new Intent(this.home.activity, ContactView.class);
                    intent.putExtra("message", "Total");
                    intent.putExtra("whatsapp", "null");
                    intent.putExtra("iswhatsapp", false);
                    this.home.startActivity(intent);
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 9:
                // Modes 9 and 11 have no try block, so an exception from startActivity propagates
                // into the click handling.
                Intent intent2 = new Intent(this.home.activity, ContactView.class);
                intent2.putExtra("message", "Sim1SMS");
                intent2.putExtra("whatsapp", "null");
                intent2.putExtra("iswhatsapp", false);
                this.home.startActivity(intent2);
                return;
            case 10:
                try {
                    // Mode 10 drops any exception without calling ErrorLogger, so a failed start
                    // gives no visible feedback.
                    this.home.startActivity(new Intent(this.home.activity, AutoWhatsApp.class));
                    return;
                } catch (Exception e) {
                    return;
                }
            case 11:
                Intent intent3 = new Intent(this.home.activity, ContactView.class);
                intent3.putExtra("message", "Sim2SMS");
                intent3.putExtra("whatsapp", "null");
                intent3.putExtra("iswhatsapp", false);
                this.home.startActivity(intent3);
                return;
            case 12:
                try {
                    // type set to contact is the only extra sent to BulksmsListActivity.
                    intent = new Intent(this.home.activity, BulksmsListActivity.class);
                    intent.putExtra("type", "contact");
                    this.home.startActivity(intent);
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 13:
                try {
                    // The error path both logs the exception with the text OnClick_ERR!!! and
                    // shows it through showError.
                    Home_new.showWhatsAppDialog(this.home);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log(e, new StringBuilder(""), "OnClick_ERR!!!");
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 14:
                try {
                    this.home.startActivity(new Intent(this.home.activity, MessageLibrary.class));
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 15:
                try {
                    // Modes 15 and 16 put the same value, business or festival, into both type and
                    // uploadtype.
                    intent = new Intent(this.home.activity, GreetingsHome.class);
                    intent.putExtra("type", "business");
                    intent.putExtra("uploadtype", "business");
                    this.home.startActivity(intent);
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 16:
                try {
                    intent = new Intent(this.home.activity, GreetingsHome.class);
                    intent.putExtra("type", "festival");
                    intent.putExtra("uploadtype", "festival");
                    this.home.startActivity(intent);
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 17:
                try {
                    this.home.startActivity(new Intent(this.home.activity, Message.class));
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            case 18:
                try {
                    this.home.startActivity(new Intent(this.home.activity, Blocked.class));
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
            // Reached for negative modes and for any mode above 18.
            default:
                try {
                    this.home.startActivity(new Intent(this.home.activity, Business_eprofile.class));
                    return;
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), this.home.activity, 0);
                    return;
                }
        }
    }
}
