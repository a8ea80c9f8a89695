/*
 * Runs the formatting buttons of Landscape_Image_Greeting, with the action number fixed at
 * construction deciding which button this instance serves. Most actions work on the static
 * textTouchTarget view and refuse with a toast while it has no text. The colour actions open a
 * ColorPickerDialog and hand its OK button to a ClickDispatcher, and the name action shows an
 * input dialog. Two actions open the gallery with different request codes, and the font action
 * fills a list dialog with one row per font. Each case returns or ends the switch, so exactly one
 * action runs per tap.
 */
package articulate.mitra.message.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import app.adapter.FontListAdapter;
import articulate.mitra.message.R;
import articulate.mitra.message.colorpicker.ColorPickerDialog;
import articulate.mitra.message.model.SelectFontListViewItem;
import app.compat.ClickDispatcher;

import java.util.ArrayList;

// Handles the formatting buttons of the greeting editor; the action selects which button was pressed.
public final class TextFormatClickListener implements View.OnClickListener {
    public final int action;
    public final Landscape_Image_Greeting activity;

    public TextFormatClickListener(Landscape_Image_Greeting activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                if (Landscape_Image_Greeting.textTouchTarget.getText().length() > 0) {
                    // The dialog is shown first, then its OK button gets a ClickDispatcher built
                    // with 4, this listener and the dialog; the default branch does the same with
                    // 5.
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(activity);
                    colorPickerDialog.show();
                    ((Button) colorPickerDialog.findViewById(R.id.okColorButton)).setOnClickListener(new ClickDispatcher(4, this, colorPickerDialog));
                } else {
                    Toast.makeText(activity.activity, "Add text for formatting.", Toast.LENGTH_LONG).show();
                }
                return;
            case 1:
                if (Landscape_Image_Greeting.textTouchTarget.getText().length() > 0) {
                    // getTextSize() returns pixels, so setting the size with COMPLEX_UNIT_PX adds
                    // exactly one pixel; for example, 48px becomes 49px rather than being read as
                    // 49sp.
                    Landscape_Image_Greeting.textTouchTarget.setTextSize(TypedValue.COMPLEX_UNIT_PX, Landscape_Image_Greeting.textTouchTarget.getTextSize() + 1);
                } else {
                    Toast.makeText(activity.activity, "Add text for formatting.", Toast.LENGTH_LONG).show();
                }
                return;
            case 2:
                if (Landscape_Image_Greeting.textTouchTarget.getText().length() > 0) {
                    // Same pixel arithmetic downward; for example, 48px becomes 47px.
                    Landscape_Image_Greeting.textTouchTarget.setTextSize(TypedValue.COMPLEX_UNIT_PX, Landscape_Image_Greeting.textTouchTarget.getTextSize() - 1);
                } else {
                    Toast.makeText(activity.activity, "Add text for formatting.", Toast.LENGTH_LONG).show();
                }
                return;
            case 3:
                // Builds a titled dialog whose only content is an EditText; ADD passes that
                // EditText to DialogClickListener, and CANCEL goes to DialogClickListener2.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity, R.style.CustomAlertDialog);
                builder.setTitle("Add a name!!!!");

                final EditText input = new EditText(activity.activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                // setAllCaps changes only how the text is shown; getText() still returns the text
                // as typed.
                input.setAllCaps(true);
                builder.setView(input);
                builder.setIcon(R.drawable.ic_sms_black_24dp);

                builder.setPositiveButton("ADD", new DialogClickListener(1, this, input));
                builder.setNegativeButton("CANCEL", new DialogClickListener2(this, 1));

                builder.show();
                return;
            case 4:
                // Cases 4 and 5 send the same image chooser and differ only in request code,
                // cropRequestCode here and galleryRequestCode below, which lets the activity's
                // result handling tell the two requests apart.
                final Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), activity.cropRequestCode);
                return;
            case 5:
                final Intent galleryIntent2 = new Intent();
                galleryIntent2.setType("image/*");
                galleryIntent2.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(Intent.createChooser(galleryIntent2, "Select Picture"), activity.galleryRequestCode);
                return;
            case 6:
                if (Landscape_Image_Greeting.textTouchTarget.getText().length() > 0) {
                    // The new dialog replaces whatever dialog the static
                    // Landscape_Image_Greeting.dialog field held before.
                    Landscape_Image_Greeting.dialog = new Dialog(activity);
                    Landscape_Image_Greeting.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Landscape_Image_Greeting.dialog.setContentView(R.layout.select_font);
                    ListView lv_combo = (ListView) Landscape_Image_Greeting.dialog.findViewById(R.id.listplancombo);
                    String[] fontsList = activity.getResources().getStringArray(R.array.Fonts);
                    // pendingItems is the activity's own list, cleared and refilled in place so
                    // repeated taps do not pile up rows. Each row pairs a font name from
                    // R.array.Fonts with the current text and "Normal"; for example, 12 fonts give
                    // 12 rows.
                    ArrayList<SelectFontListViewItem> lists = activity.pendingItems;
                    lists.clear();
                    for (String s : fontsList) {
                        SelectFontListViewItem mlistviewitem = new SelectFontListViewItem(s, Landscape_Image_Greeting.textTouchTarget.getText().toString(), "Normal");
                        lists.add(mlistviewitem);

                    }
                    FontListAdapter fontListAdapter = new FontListAdapter(activity, lists);
                    lv_combo.setAdapter(fontListAdapter);
                    Landscape_Image_Greeting.dialog.show();
                } else {
                    Toast.makeText(activity.activity, "Add name for formatting", Toast.LENGTH_LONG).show();
                }
                return;
            default:
                // Reached for any action other than 0 to 6; it runs the same colour flow as case 0
                // but passes 5 to ClickDispatcher.
                if (Landscape_Image_Greeting.textTouchTarget.getText().length() > 0) {
                    ColorPickerDialog colorPickerDialog2 = new ColorPickerDialog(activity);
                    colorPickerDialog2.show();
                    ((Button) colorPickerDialog2.findViewById(R.id.okColorButton)).setOnClickListener(new ClickDispatcher(5, this, colorPickerDialog2));
                } else {
                    Toast.makeText(activity.activity, "Add text for formatting.", Toast.LENGTH_LONG).show();
                }
        }
    }
}
