/*
 * Routes a view click to one of several dialog and list actions, chosen by the integer action
 * fixed at construction. Three constructors fill the same four untyped slots (owner, extra,
 * target, payload), and each branch of onClick casts them back to the types it expects, so the
 * constructor and action number used must fit the branch. Action 0 looks up a named public method
 * on the view's context chain on the first click and caches it. Actions 1 to 7 check dialog input,
 * write preferences or database rows, or open activities and dialogs, and any other number opens a
 * contact detail screen.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.activity.BulksmsListActivity;
import articulate.mitra.message.activity.LeadGeneration;
import articulate.mitra.message.activity.Setting;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Bulksms_model;
import articulate.mitra.message.whatsappro.ContactDetailActivity;
import articulate.mitra.message.whatsappro.ContactsList;
import articulate.mitra.message.whatsappro.TemplatesList;

import app.actions.CloseDialogListener;
import app.actions.DeleteLongClickListener;
import app.actions.TemplatesAddListener;
import app.adapter.LeadsAdapter;
import app.adapter.MultiTypeListAdapter;
import app.adapter.TemplateDialogClickListener;
import androidx.recyclerview.widget.RecyclerView;
import app.util.ErrorLogger;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Each instance serves one action; a listener built for action 0 keeps the method it found across
 * clicks, so later clicks reuse that method and the context that declared it.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; the first constructor always sets 0, the others take
     * it from the caller.
     */
    public final int action;
    /**
     * Not final because action 0 replaces it with the context whose method was found; in other
     * branches it is the activity or adapter each branch casts it to.
     */
    public Object owner;
    public final Object extra;
    public final Object target;
    /**
     * For action 0 this starts null and later holds the found Method, so the lookup runs only on
     * the first click; other branches read a dialog, view or string here.
     */
    public Object payload;

    /**
     * Builds an action 0 listener that calls the public method named methodName, taking one View,
     * on the nearest context of target that declares it.
     */
    public ActionClickListener(View target, String methodName) {
        this.action = 0;
        this.target = target;
        this.extra = methodName;
    }

    /**
     * Stores message_editText in target, dialog in extra and editText in payload; the branches
     * that read views and dialogs cast these slots back, so arguments must be passed in the order
     * that branch reads them.
     */
    public ActionClickListener(AppCompatActivity owner, TextView message_editText, Object dialog, KeyEvent.Callback editText, int action) {
        this.action = action;
        this.owner = owner;
        this.target = message_editText;
        this.extra = dialog;
        this.payload = editText;
    }

    /**
     * Stores id in extra, date in target and location in payload; action 4 and the default branch
     * read these three strings back from those slots.
     */
    public ActionClickListener(RecyclerView.Adapter owner, String id, String date, String location, int action) {
        this.action = action;
        this.owner = owner;
        this.extra = id;
        this.target = date;
        this.payload = location;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            //0
            case 0:

                // The lookup runs only while no method is cached; after a success payload is
                // non-null and later clicks go straight to the invoke.
                if (payload == null) {
                    int id = ((View) target).getId();
                    Context context = ((View) target).getContext();
                    // Walks from the view's context down through ContextWrapper base contexts, so
                    // a wrapper is checked before the context it wraps, and stops at the first
                    // match.
                    while (context != null) {
                        try {
                            // Restricted contexts are skipped but still unwrapped.
                            if (!context.isRestricted()) {
                                // getMethod finds only public methods, inherited ones included,
                                // with exactly one View parameter; anything else throws
                                // NoSuchMethodException and the search moves on.
                                Method method = context.getClass().getMethod((String) extra, View.class);
                                if (method != null) {
                                    this.payload = method;
                                    this.owner = context;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            // Failed to find method, keep searching up the hierarchy.
                        }

                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            // Can't search up the hierarchy, null out and fail.
                            context = null;
                        }
                    }

                    // Reaching here with payload still null means the chain ended without a match;
                    // the message names the view's resource entry when the view has an id.
                    if (payload == null) {
                        final String idText = id == View.NO_ID ? "" : " with id '"
                                + ((View) target).getContext().getResources().getResourceEntryName(
                                id) + "'";
                        throw new IllegalStateException("Could not find method " + (String) extra
                                + "(View) in a parent or ancestor Context for android:onClick "
                                + "attribute defined on view " + ((View) target).getClass() + idText);
                    }
                }
                // Invokes on the context that declared the method, passing the clicked view; an
                // exception thrown inside it arrives as InvocationTargetException and is rethrown
                // unchecked.
                try {
                    ((Method) payload).invoke(owner, v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(
                            "Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(
                            "Could not execute method for android:onClick", e);
                }
                break;

            //1
            case 1:
                // Exceptions in this block are caught and ignored, so the dialog in payload is
                // cancelled afterwards unless the length check returned early.
                try {
                    // Fewer than three characters, e.g. "hi" with length 2, shows a toast and
                    // returns before the cancel, leaving the dialog open.
                    if (((TextView) extra).getText().length() < 3) {
                        Toast.makeText(((BulksmsListActivity) owner).activity, "Please enter something...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // messageList is static on BulksmsListActivity, so rows are read and changed
                    // there directly; a null list and an empty list get separate toasts.
                    if (BulksmsListActivity.messageList != null) {
                        if (BulksmsListActivity.messageList.size() > 0) {
                            // The checked message box's text is written into every row.
                            for (int i = 0; i < BulksmsListActivity.messageList.size(); i++) {
                                ((Bulksms_model) BulksmsListActivity.messageList.get(i)).setDetails(((EditText) extra).getText().toString());

                            }
                            ((BulksmsListActivity) owner).adapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(((BulksmsListActivity) owner).activity, "Please first Upload Number List!!!", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(((BulksmsListActivity) owner).activity, "Please first Upload Number List", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }

                ((AlertDialog) payload).cancel();
                break;

            //2
            case 2:
                try {
                    // Under ten characters sets an error on the field and returns, so the dialog
                    // stays open; e.g. "Hello" with length 5 is refused.
                    if (((TextInputEditText) target).getText().length() < 10) {
                        ((TextInputEditText) target).setError("Message is too short!!!");

                        return;
                    }

                    // The checkbox state becomes the boolean argument of sendLeads; both calls
                    // otherwise pass the same text.
                    if (((CheckBox) extra).isChecked())
                        LeadGeneration.sendLeads((LeadGeneration) owner, true, "" + ((TextInputEditText) target).getText().toString());
                    else
                        LeadGeneration.sendLeads((LeadGeneration) owner, false, "" + ((TextInputEditText) target).getText().toString());

                } catch (Exception e) {
                    // A failure is shown as a toast of its message, and the dialog is still
                    // dismissed after it.
                    Toast.makeText(((LeadGeneration) owner).context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                ((AlertDialog) payload).dismiss();

                break;

            //3
            case 3:
                EditText sim1Limit_et = (EditText) target, sim2Limit_et = (EditText) extra;
                // Blank fields become "0" so they parse as a zero limit instead of failing; e.g.
                // "50" for sim1 and an empty sim2 saves 50 and 0.
                if (sim1Limit_et.getText().toString().equals("") || sim1Limit_et.getText().toString().isEmpty()) {
                    sim1Limit_et.setText("0");
                }
                if (sim2Limit_et.getText().toString().equals("") || sim2Limit_et.getText().toString().isEmpty()) {
                    sim2Limit_et.setText("0");
                }

                // Text that is not an int, or is beyond int range, is refused with a toast before
                // anything is saved.
                int sim1Limit, sim2Limit;
                try {
                    sim1Limit = Integer.parseInt(sim1Limit_et.getText().toString());
                    sim2Limit = Integer.parseInt(sim2Limit_et.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(v.getContext(), "Please enter a valid limit", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences.Editor editor = ((Setting) owner).shareSettingObj.edit();
                editor.putInt("sim1limit", sim1Limit);
                editor.putInt("sim2limit", sim2Limit);
                // apply stores the values in memory at once and writes to disk in the background;
                // the dialog is dismissed only after both limits parsed, so invalid input leaves
                // it open.
                editor.apply();
                ((Dialog) payload).dismiss();

                break;

            //4
            case 4:
                // Reads extra, target and payload as date, location and keyword, in that order.
                String date = (String) extra, location = (String) target, keyword = (String) payload;
                Context context = ((LeadsAdapter) owner).context;
                try {
                    Intent intent = new Intent(context, LeadGeneration.class);
                    intent.putExtra("type", "oldlist");
                    // Concatenating with "" turns a null string into "null" rather than passing a
                    // null extra.
                    intent.putExtra("date", "" + date);
                    intent.putExtra("location", "" + location);
                    intent.putExtra("keyword", "" + keyword);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // A failure to start the activity is logged, not rethrown.
                    ErrorLogger.log(e, new StringBuilder(""), context, 0);
                }
                break;

            //5
            case 5:

                try {
                    // An empty name marks the field and leaves the dialog open without touching
                    // the database.
                    if (((TextInputEditText) target).getText().toString().isEmpty()) {
                        ((TextInputEditText) target).setError("Enter Group Name");
                    } else {

                        ContentValues values = new ContentValues();
                        // Updates only rows whose group_id equals the string in extra; then the
                        // dialog closes, a toast confirms, and the ContactsList activity finishes.
                        values.put("group_name", ((TextInputEditText) target).getText().toString());
                        ((ContactsList) owner).database.update("Wgroup_details", values, "group_id=?", new String[]{String.valueOf((String) extra)});

                        ((Dialog) payload).dismiss();
                        Toast.makeText(((ContactsList) owner).context, "Updated Successfully", Toast.LENGTH_SHORT).show();
                        ((ContactsList) owner).finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(((ContactsList) owner).context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;

            //6
            case 6:
                try {
                    // The name is checked before the message, so only the first empty field gets
                    // an error on each click.
                    if (((TextInputEditText) target).getText().toString().isEmpty()) {
                        ((TextInputEditText) target).setError("Enter Template Name");
                    } else if (((TextInputEditText) extra).getText().toString().isEmpty()) {
                        ((TextInputEditText) extra).setError("Enter Message");
                    } else {

                        ContentValues values = new ContentValues();
                        values.put("template_name", ((TextInputEditText) target).getText().toString());
                        values.put("template_message", ((TextInputEditText) extra).getText().toString());
                        // Each save inserts a new row stamped with the current date and time; this
                        // branch never updates an existing template.
                        values.put("template_add_datetime", CommonHelper.getCurrentDateTime());
                        ((TemplatesList) owner).database.insert("Wmessage_templates", null, values);

                        ((Dialog) payload).dismiss();
                        // After the insert and dismissal, an ImportContactsTask for this
                        // TemplatesList starts on the shared thread pool executor, so it can run
                        // alongside other tasks.
                        new ImportContactsTask((TemplatesList) owner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } catch (Exception e) {

                }

                break;

            //7
            case 7: {
                // Three TextViews carry the template's id, name and message; the id is passed on
                // to the save and delete listeners.
                TemplatesList templatesList = (TemplatesList) owner;
                String templateId = ((TextView) target).getText().toString();
                String templateName = ((TextView) extra).getText().toString();
                String templateMessage = ((TextView) payload).getText().toString();
                // Shows the edit dialog for the selected template
                try {
                    Dialog dialog = new Dialog(templatesList.context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so back presses and outside touches do not close it; only
                    // its own controls can.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.w_dialog_edit_template);
                    TextInputEditText nameEditText = (TextInputEditText) dialog.findViewById(R.id.templatename_edit_text);
                    nameEditText.setText(templateName);
                    nameEditText.requestFocus();
                    TextInputEditText messageEditText = (TextInputEditText) dialog.findViewById(R.id.message_edit_text);
                    messageEditText.setText(templateMessage);
                    ((ImageView) dialog.findViewById(R.id.closeImageView))
                            .setOnClickListener(new CloseDialogListener(dialog, 1));
                    ((Button) dialog.findViewById(R.id.saveButton))
                            .setOnClickListener(new TemplateDialogClickListener(templatesList, nameEditText, messageEditText, templateId, dialog));
                    Button deleteButton = (Button) dialog.findViewById(R.id.deleteButton);
                    // A plain click and a long click on the delete button go to different
                    // listeners; only the long click gets the template id and this dialog.
                    deleteButton.setOnClickListener(new TemplatesAddListener(templatesList, 0));
                    deleteButton.setOnLongClickListener(new DeleteLongClickListener(templatesList, templateId, dialog, 1));
                    Window window = dialog.getWindow();
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window
                    // sized to its content.
                    window.setLayout(-1, -2);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                } catch (Exception e) {

                }
                break;
            }

            // Any action number not handled above lands here, treating owner as a
            // MultiTypeListAdapter and opening the contact detail screen with extra, target and
            // payload as group id, group name and contact id.
            default:
                try {
                    Intent intent = new Intent(((MultiTypeListAdapter) owner).context, ContactDetailActivity.class);
                    intent.putExtra("contact_group_id", "" + (String) extra);
                    intent.putExtra("contact_group_name", "" + (String) target);
                    intent.putExtra("contact_id", "" + (String) payload);
                    ((MultiTypeListAdapter) owner).context.startActivity(intent);
                } catch (Exception e) {
                    // Failures are logged through ErrorLogger with the adapter's context instead
                    // of being rethrown from the click.
                    ErrorLogger.log(e, new StringBuilder(""), ((MultiTypeListAdapter) owner).context, 0);
                }
                break;

        }
    }
}
