package articulate.mitra.message.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.activity.Zalderia.OnlineImageupload;
import articulate.mitra.message.helper.BackupTask;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.ContactsModel;
import articulate.mitra.message.model.SelectFontListViewItem;
import articulate.mitra.message.model.UploadFirebaseImageListItem;
import articulate.mitra.message.whatsapp.WhatsAppactivity_old;
import articulate.mitra.message.whatsappro.ContactsList;
import articulate.mitra.message.whatsappro.DeleteContactsActivity;
import articulate.mitra.message.whatsappro.GrabbedChatContactsListActivity;
import articulate.mitra.message.whatsappro.GroupList;
import articulate.mitra.message.whatsappro.ImportContactsActivity;
import articulate.mitra.message.whatsappro.ImportManuallyActivity;
import articulate.mitra.message.whatsappro.ImportTextFileActivity;

import app.adapter.ContactAdapter;
import app.adapter.FontItemViewHolder;
import app.adapter.FontListAdapter;
import app.adapter.ImageTextViewHolder;
import app.zalderia.listeners.AboutClickListener;
import app.zalderia.listeners.ColorPickerListener;
import app.actions.ImportContactsTask;
import app.contacts.task.ContactTask;
import colorpopup.DialogHolder;
import articulate.mitra.message.richeditor.RichEditor;
import articulate.mitra.message.richeditor.Components.InputExtensions;
import frames.FrameItem;

import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.colorpickerview.ColorPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.QueryParser;

/**
 * Handles clicks for many screens through one class. action picks the branch, and each branch
 * casts target, source and payload to the types it expects, so a listener built with a mismatched
 * action code makes those casts throw on click.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object source;
    public final Object payload;

    public ActionClickListener2(Object target, Object source, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        int action = this.action;
        Object payload = this.payload;
        Object source = this.source;
        Object target = this.target;
        String s = "";
        switch (action) {
            case 0:
                try {
                    // This is the exit path. It runs a backup at most once per calendar day,
                    // finishes the activity, and dismisses the dialog even when the backup step
                    // throws.
                    SharedPreferences prefs = ((Home_new) target).activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
                    String str = prefs.getString(Constant.checkbackupdate, "");

                    // The stored day is a yyyy-MM-dd string, so comparing the strings compares
                    // calendar days in the device's time zone.
                    String date = (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                            .format(new Date());
                    // A first-ever click only seeds the stored date. str still holds the empty
                    // value read above, so the check below still sees a new day and the backup
                    // runs on that first click too.
                    if (str.equals("")) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(Constant.checkbackupdate, date);
                        editor.apply();
                    }
                    // A backup needs the checkbox ticked, a connection, and a stored day different
                    // from today. The date is saved before the task starts, so a failed backup is
                    // not retried until the next day.
                    if (((CheckBox) source).isChecked() && CommonHelper.isInternetConnected(((Home_new) target).activity) && !str.equals(date)) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(Constant.checkbackupdate, date);
                        editor.apply();
                        // Runs on the thread pool so it does not queue behind other AsyncTasks on
                        // the default serial executor.
                        new BackupTask(((Home_new) target).activity, ((Home_new) target).database, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }
                    ((Home_new) target).finish();
                } catch (Exception e) {
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), ((Home_new) target).activity, 0);
                }
                ((AlertDialog) payload).dismiss();
                return;
            case 1:
                try {
                    // Both validation failures return before the dismiss below, which leaves the
                    // dialog open so the text can be corrected.
                    if (((EditText) source).getText().toString().isEmpty()) {
                        Toast.makeText(((MsgLibraryList) target).activity, "Enter Message First!!!", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (((EditText) source).getText().toString().length() < 10) {
                        Toast.makeText(((MsgLibraryList) target).activity, "Enter Message too short!!!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // s stays empty when type is none of the three known values, and that
                        // empty value is stored as usedtype.
                        if (((MsgLibraryList) target).type.equals("outgoing")) {
                            s = "outgoing";
                        }
                        if (((MsgLibraryList) target).type.equals("incoming")) {
                            s = "incoming";
                        }
                        if (((MsgLibraryList) target).type.equals("missed")) {
                            s = "missed";
                        }
                        // Values are positional. They must stay in the same order as the eleven
                        // columns named in the insert below.
                        String[] bindArgs = { ((MsgLibraryList) target).deviceId, CommonHelper.getTodayDisplayDate(), "T", "0", ((EditText) source).getText().toString(), "0", "self", s, "0", "0", "0" };
                        // The table name is concatenated rather than bound, because SQL
                        // placeholders can only stand for values.
                        CommonHelper.executeSql(((MsgLibraryList) target).activity, ((MsgLibraryList) target).database, "insert into " + ((MsgLibraryList) target).tableName + " (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", bindArgs);
                        // Reloads the list so the new row shows. Any exception here is swallowed,
                        // and the dialog is still dismissed.
                        new DataLoadTask((MsgLibraryList) target, ((MsgLibraryList) target).activity, 3).execute(new String[0]);
                    }
                } catch (Exception ignored) {
                }
                ((Dialog) payload).dismiss();
                return;
            case 2:
                applyColor();
                return;
            case 3:
                RichEditor richEditor = ((AboutClickListener) target).about.editor;
                String textColor = ((EditText) source).getText().toString();
                RichEditor baseEditor = richEditor.getInputExtensions().editor;
                int selectedType = RichEditor.getViewType(baseEditor.getActiveView());
                EditText currentEditText = (EditText) baseEditor.getActiveView();

                // Only these two view types of the active view are edited. For any other type the
                // dialog is just dismissed.
                if (selectedType == 8 || selectedType == 4) {
                    Editable spannable = currentEditText.getText();
                    String html = Html.toHtml(spannable);
                    // An empty editor yields no paragraph, so a blank left-to-right paragraph is
                    // supplied to make sure paragraphs.get(0) below exists.
                    if (TextUtils.isEmpty(html)) {
                        html = "<p dir=\"ltr\"></p>";
                    }

                    // Remove last newline if present
                    if (html.charAt(html.length() - 1) == '\n') {
                        html = html.substring(0, html.length() - 1);
                    }


                    Document document = Parser.parse(html, "");

                    Validate.notEmpty("p");
                    Evaluator evaluator = QueryParser.parse("p");
                    Validate.notNull(evaluator);

                    Elements paragraphs = Collector.collect(evaluator, document);

                    // The link is appended only to the first paragraph. Later paragraphs are kept
                    // as they are.
                    String existingText = paragraphs.get(0).html();
                    // The entered text serves as both the link target and the visible link text.
                    paragraphs.get(0).html(existingText + " <a href='" + textColor + "'>" + textColor + "</a>");

                    // Rebuilds the editor content from every paragraph, not only the edited one.
                    currentEditText.setText(InputExtensions.trimSpanned(Html.fromHtml(paragraphs.toString())));
                    // setText leaves the cursor at the start, so it is moved to the end, after the
                    // inserted link.
                    currentEditText.setSelection(currentEditText.getText().length());
                }
                ((AlertDialog) payload).dismiss();
                return;
            case 4:

                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.setType("text/plain");


                // source carries the link and payload carries the signature, both as Strings.
                String link = (String) source;
                String signature = (String) payload;

                String shareBody = link;
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello,\n\nTo Know more about our provided services click on given link..." + shareBody + "\n\nThanks & Regards\n" + signature);

                ((ContactAdapter) target).context.startActivity(Intent.createChooser(sendIntent, "Choose sharing method"));
                return;
            case 5:
                ImageTextViewHolder holder = (ImageTextViewHolder) target;
                int position = holder.getAdapterPosition();
                ((UploadFirebaseImageListItem) ((ArrayList) holder.mListener.items).get(holder.getAdapterPosition())).getmImageUrl();
                ((OnlineImageupload) payload).loadImage(position);
                break;

            case 6:
                Context context;
                // Fonts are applied only to items whose form name contains "Normal". Other items
                // do nothing here.
                if (((SelectFontListViewItem)source).getFormName().contains("Normal")) {
                    // The host screen is told apart by a substring match on the full class name of
                    // the adapter's context. A context matching neither name changes nothing.
                    String n = ((FontListAdapter)target).context.getClass().getName();
                    if (n.contains("Landscape_Image_Greeting")) {
                        new Landscape_Image_Greeting();
                        TextView t = Landscape_Image_Greeting.textTouchTarget;
                        context=((FontListAdapter)target).context;
                        String fname= ((FontItemViewHolder)payload).nameText.getText().toString();
                        // The same font name, taken from the clicked row, goes to the dragged
                        // label and to the name, designation, mobile and email texts.
                        t.setTypeface(FontListAdapter.loadTypeface(context, fname));
                        Landscape_Image_Greeting.textName.setTypeface(FontListAdapter.loadTypeface(((FontListAdapter)target).context, ((FontItemViewHolder)payload).nameText.getText().toString()));
                        Landscape_Image_Greeting.textDesignation.setTypeface(FontListAdapter.loadTypeface(((FontListAdapter)target).context, ((FontItemViewHolder)payload).nameText.getText().toString()));
                        Landscape_Image_Greeting.textMobile.setTypeface(FontListAdapter.loadTypeface(((FontListAdapter)target).context, ((FontItemViewHolder)payload).nameText.getText().toString()));
                        Landscape_Image_Greeting.textEmail.setTypeface(FontListAdapter.loadTypeface(((FontListAdapter)target).context, ((FontItemViewHolder)payload).nameText.getText().toString()));

                        // These views and the dialog are static fields of the host screen, so they
                        // must already be set when a font is chosen.
                        Landscape_Image_Greeting.dialog.dismiss();
                    }
                    else if (n.contains("Portrait_image_greeting")) {
                        new Portrait_image_greeting();
                        TextView t = Portrait_image_greeting.dragLabel;
                        context=((FontListAdapter)target).context;
                        String fname= ((FontItemViewHolder)payload).nameText.getText().toString();
                        t.setTypeface(FontListAdapter.loadTypeface(context, fname));
                        Portrait_image_greeting.nameText.setTypeface(FontListAdapter.loadTypeface(((FontListAdapter)target).context, ((FontItemViewHolder)payload).nameText.getText().toString()));
                        Portrait_image_greeting.designationText.setTypeface(FontListAdapter.loadTypeface(((FontListAdapter)target).context, ((FontItemViewHolder)payload).nameText.getText().toString()));
                        Portrait_image_greeting.phoneText.setTypeface(FontListAdapter.loadTypeface(((FontListAdapter)target).context, ((FontItemViewHolder)payload).nameText.getText().toString()));
                        Portrait_image_greeting.emailText.setTypeface(FontListAdapter.loadTypeface(((FontListAdapter)target).context, ((FontItemViewHolder)payload).nameText.getText().toString()));

                        Portrait_image_greeting.dialog.dismiss();

                    }
                }
                break;

            case 7:
                try {

                    // A null list and an empty one show near-identical messages. In every case,
                    // including a swallowed exception, the dialog is cancelled afterwards.
                    if (((WhatsAppactivity_old)target).contacts != null) {
                        if (((WhatsAppactivity_old)target).contacts.size() > 0) {
                            // Every contact gets the same details text, and the list is refreshed
                            // once after the loop.
                            for (int i1 = 0; i1 < ((WhatsAppactivity_old)target).contacts.size(); i1++) {
                                ((ContactsModel) ((WhatsAppactivity_old)target).contacts.get(i1)).setDetails(((EditText)source).getText().toString());
                            }
                            ((WhatsAppactivity_old)target).adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(WhatsAppactivity_old.instance, "Please first Upload Number List!!!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(WhatsAppactivity_old.instance, "Please first Upload Number List", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
                ((AlertDialog)payload).cancel();
                break;
            case 8:
                try {
                    // source is the group id, passed on as the "group_id" extra.
                    Intent intent = new Intent(((ContactsList)target).context, DeleteContactsActivity.class);
                    intent.putExtra("group_id", ((String)source));
                    ((ContactsList)target).startActivity(intent);
                    ((Dialog)payload).dismiss();
                } catch (Exception e) {
                    Toast.makeText(((ContactsList)target).context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 9:
                // Cases 9 to 13 create a group the same way. An empty name sets a field error and
                // keeps the dialog open, while a whitespace-only name is accepted.
                if (((TextInputEditText)source).getText().toString().isEmpty()) {
                    ((TextInputEditText)source).setError("Enter Group Name");
                } else {
                    ContentValues object = new ContentValues();
                    object.put("group_name", ((TextInputEditText)source).getText().toString());
                    object.put("group_add_datetime", CommonHelper.getCurrentDateTime());
                    ((GrabbedChatContactsListActivity)target).database.insert("Wgroup_details", null, object);
                    ((Dialog)payload).dismiss();
                    ((GrabbedChatContactsListActivity)target).loadGroups();
                    ((GrabbedChatContactsListActivity)target).groupSpinner.setSelection(((GrabbedChatContactsListActivity)target).groupIds.size() - 1);
                }
                break;
            case 10:
                // In cases 10 and 11 a failure is shown as a toast with the exception message.
                // Cases 9, 12 and 13 have no catch, so an exception propagates.
                try {
                    if (((TextInputEditText)source).getText().toString().isEmpty()) {
                        ((TextInputEditText)source).setError("Enter Group Name");
                    } else {
                        ContentValues val = new ContentValues();
                        val.put("group_name", ((TextInputEditText)source).getText().toString());
                        val.put("group_add_datetime", CommonHelper.getCurrentDateTime());
                        ((GroupList)target).database.insert("Wgroup_details", null, val);
                        ((Dialog)payload).dismiss();
                        new DataLoadTask((GroupList)target, 0).execute(new String[0]);
                    }
                } catch (Exception e) {
                    Toast.makeText(((GroupList)target).activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 11:
                try {
                    if (((TextInputEditText)source).getText().toString().isEmpty()) {
                        ((TextInputEditText)source).setError("Enter Group Name");
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("group_name", ((TextInputEditText)source).getText().toString());
                        values.put("group_add_datetime", CommonHelper.getCurrentDateTime());
                        ((ImportContactsActivity)target).database.insert("Wgroup_details", null, values);
                        ((Dialog)payload).dismiss();
                        new ImportContactsTask((ImportContactsActivity)target).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }
                } catch (Exception e) {
                    Toast.makeText(((ImportContactsActivity)target).activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 12:
                if (((TextInputEditText)source).getText().toString().isEmpty()) {
                    ((TextInputEditText)source).setError("Enter Group Name");
                } else {
                    ContentValues values = new ContentValues();
                    values.put("group_name", ((TextInputEditText)source).getText().toString());
                    values.put("group_add_datetime", CommonHelper.getCurrentDateTime());
                    ((ImportManuallyActivity)target).database.insert("Wgroup_details", null, values);
                    ((Dialog)payload).dismiss();
                    // The task is started on the thread pool before the spinner selection below.
                    // That selection uses the size of names at that moment. Case 13 does the same
                    // with pending.
                    new ContactTask((ImportManuallyActivity)target).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    ((ImportManuallyActivity)target).groupSpinner.setSelection(((ImportManuallyActivity)target).names.size() - 1);
                }
                break;
            case 13:
                if (((TextInputEditText)source).getText().toString().isEmpty()) {
                    ((TextInputEditText)source).setError("Enter Group Name");
                } else {
                    ContentValues values = new ContentValues();
                    values.put("group_name", ((TextInputEditText)source).getText().toString());
                    values.put("group_add_datetime", CommonHelper.getCurrentDateTime());
                    ((ImportTextFileActivity)target).database.insert("Wgroup_details", null, values);
                    ((Dialog)payload).dismiss();
                    new ContactTask((ImportTextFileActivity)target).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    ((ImportTextFileActivity)target).groupSpinner.setSelection(((ImportTextFileActivity)target).pending.size() - 1);
                }
                break;
            // Any other action code lands here. source is a ColorPickerListener and payload is the
            // picker, and the dialog is dismissed before the colour is read.
            default:
                ((DialogHolder)target).popupWindow.dismiss();
                if ((ColorPickerListener)source != null) {
                    int color = ((top.defaults.colorpicker.ColorPickerView)payload).getColor();
                    RichEditor ric = ((AboutClickListener)((ColorPickerListener)source).target).about.editor;
                    // Alpha is dropped, so 0x803366CC becomes "#3366CC".
                    String hexColor = String.format(Locale.getDefault(), "#%02X%02X%02X",
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color));
                    ric.getInputExtensions().updateTextColor(null, hexColor);
                }
        }
    }

    /**
     * Applies the picked colour to whichever element is selected. The flags are tested in the
     * order name, background, phone, email, website, location, and the first one set wins. If none
     * is set, the frame colour changes. The dialog is dismissed afterwards even if something
     * throws, since the exception is swallowed.
     */
    private void applyColor() {
          try {
              ((Select_frame_Image)this.target).nameColor = ((ColorPickerView)this.source).getColor();

              if(((Select_frame_Image)this.target).nameSelected){
                  ((Select_frame_Image)this.target).nameColor = ((ColorPickerView)this.source).getColor();
                  ((Select_frame_Image)this.target).nameText.setTextColor(((Select_frame_Image)this.target).nameColor);
              }
              else if(((Select_frame_Image)this.target).backgroundSelected){
                  int color = ((ColorPickerView)this.source).getColor();
                  Select_frame_Image.applyBackgroundColor((Select_frame_Image)this.target, color);

              }
              else if(((Select_frame_Image)this.target).phoneSelected){
                  ((Select_frame_Image)this.target).phoneColor = ((ColorPickerView)this.source).getColor();
                  // The phone label is recoloured only for frame types 0, 6, 14 and 15. The phone
                  // text is recoloured for every type.
                  if(((Select_frame_Image)this.target).frameType==0)  ((Select_frame_Image)this.target).phoneLabel.setTextColor(((Select_frame_Image)this.target).phoneColor);
                  if(((Select_frame_Image)this.target).frameType==6)  ((Select_frame_Image)this.target).phoneLabel.setTextColor(((Select_frame_Image)this.target).phoneColor);
                  if(((Select_frame_Image)this.target).frameType==14)  ((Select_frame_Image)this.target).phoneLabel.setTextColor(((Select_frame_Image)this.target).phoneColor);
                  if(((Select_frame_Image)this.target).frameType==15)  ((Select_frame_Image)this.target).phoneLabel.setTextColor(((Select_frame_Image)this.target).phoneColor);

                  ((Select_frame_Image)this.target).phoneText.setTextColor(((Select_frame_Image)this.target).phoneColor);

                  // phoneTintLayout is tinted only for types 14 and 15, and secondTintLayout for
                  // every type above 13.
                  if(((Select_frame_Image)this.target).frameType==14)   ((Select_frame_Image)this.target).phoneTintLayout.setBackgroundTintList(ColorStateList.valueOf(((Select_frame_Image)this.target).phoneColor));
                  if(((Select_frame_Image)this.target).frameType==15)   ((Select_frame_Image)this.target).phoneTintLayout.setBackgroundTintList(ColorStateList.valueOf(((Select_frame_Image)this.target).phoneColor));
                  if(((Select_frame_Image)this.target).frameType> 13)   ((Select_frame_Image)this.target).secondTintLayout.setBackgroundTintList(ColorStateList.valueOf(((Select_frame_Image)this.target).phoneColor));

              }
              else if(((Select_frame_Image)this.target).emailSelected){
                  ((Select_frame_Image)this.target).emailColor = ((ColorPickerView)this.source).getColor();
                  ((Select_frame_Image)this.target).emailText.setTextColor(((Select_frame_Image)this.target).emailColor);
                  // The background tints for email, website and location likewise apply only to
                  // frame types above 13.
                  if(((Select_frame_Image)this.target).frameType> 13) ((Select_frame_Image)this.target).emailTintLayout.setBackgroundTintList(ColorStateList.valueOf(((Select_frame_Image)this.target).emailColor));

              }
              else if(((Select_frame_Image)this.target).websiteSelected){
                  ((Select_frame_Image)this.target).websiteColor = ((ColorPickerView)this.source).getColor();
                  ((Select_frame_Image)this.target).websiteText.setTextColor(((Select_frame_Image)this.target).websiteColor);
                  if(((Select_frame_Image)this.target).frameType> 13) ((Select_frame_Image)this.target).websiteTintLayout.setBackgroundTintList(ColorStateList.valueOf(((Select_frame_Image)this.target).websiteColor));

              }
              else if(((Select_frame_Image)this.target).locationSelected){
                  ((Select_frame_Image)this.target).locationColor = ((ColorPickerView)this.source).getColor();
                  ((Select_frame_Image)this.target).locationText.setTextColor(((Select_frame_Image)this.target).locationColor);
                  if(((Select_frame_Image)this.target).frameType> 13) ((Select_frame_Image)this.target).locationTintLayout.setBackgroundTintList(ColorStateList.valueOf(((Select_frame_Image)this.target).locationColor));

              }else {
                  ((Select_frame_Image) this.target).frameColor = ((ColorPickerView) this.source).getColor();


                   // The current dialog view is redrawn first with the frame source and font size.
                   // The selected item is then redrawn below with its own label.
                   if(((Select_frame_Image)this.target).dialogView!=null) ((Select_frame_Image)this.target).frameUpdater.applyFrame(((Select_frame_Image)this.target).dialogView, ((Select_frame_Image)this.target).frameSource, ((Select_frame_Image)this.target).fontSize  , ((Select_frame_Image)this.target).frameColor);


                  // Only the item at selectedIndex changes. If that index is out of range, no item
                  // is updated and dialogView keeps its old value.
                  for(int i = 0; i < ((Select_frame_Image)this.target).frameItems.size(); i++) {
                      if(i==((Select_frame_Image)this.target).selectedIndex) {
                          ((Select_frame_Image)this.target).dialogView= ((Select_frame_Image)this.target).frameItems.get(i).frameView;
                          // The FrameItem is replaced with a new instance carrying the new colour
                          // rather than changed in place. Its view, label and font are carried
                          // over.
                          FrameItem frame = new FrameItem(((Select_frame_Image)this.target).frameItems.get(i).frameView,((Select_frame_Image)this.target).frameItems.get(i).frameLabel, ((Select_frame_Image)this.target).frameItems.get(i).frameFont, ((Select_frame_Image)this.target).frameColor);
                          ((Select_frame_Image)this.target).frameItems.set(i, frame);
                          if(((Select_frame_Image)this.target).dialogView!=null) ((Select_frame_Image)this.target).frameUpdater.applyFrame(((Select_frame_Image)this.target).dialogView, null, ((Select_frame_Image)this.target).frameItems.get(i).frameLabel,  ((Select_frame_Image)this.target).frameItems.get(i).frameColor);

                      }
                  }

              }
          } catch (Exception e) {
          }

          ((AlertDialog)payload).dismiss();


    }



}
