/*
 * Handles the formatting buttons of Portrait_image_greeting, each instance bound to one mode at
 * construction. Modes 0 to 4 act on the static dragLabel and refuse with a toast when it holds no
 * text. They open a font list dialog or one of two colour pickers whose OK buttons are wired to
 * ClickDispatcher, or change the size one pixel at a time. Mode 5 asks for a name in an alert
 * dialog. The remaining modes launch an image picker whose result returns to the activity under
 * one of two request codes.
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
import app.compat.ClickDispatcher;
import articulate.mitra.message.R;
import articulate.mitra.message.colorpicker.ColorPickerDialog;
import articulate.mitra.message.model.SelectFontListViewItem;

public final class FormatClickListener implements View.OnClickListener
{
    public final int mode;
    public final Portrait_image_greeting activity;

    public FormatClickListener(Portrait_image_greeting activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Portrait_image_greeting activity = this.activity;
        if(mode == 0){
            if (Portrait_image_greeting.dragLabel.getText().length() > 0) {
                // The font dialog is kept in the activity class's static field, replacing any
                // earlier one.
                Portrait_image_greeting.dialog = new Dialog(activity);
                Portrait_image_greeting.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Portrait_image_greeting.dialog.setContentView(R.layout.select_font);
                ListView listPlanCombo = (ListView) Portrait_image_greeting.dialog.findViewById(R.id.listplancombo);
                String[] fonts = activity.getResources().getStringArray(R.array.Fonts);
                // Cleared first so reopening the dialog does not append a second copy of every
                // font.
                activity.items.clear();
                String var_TFont1 = Portrait_image_greeting.dragLabel.getText().toString();
                for (String s : fonts) {
                    // Each row previews the label's current text in that font with the style
                    // Normal.
                    SelectFontListViewItem item = new SelectFontListViewItem(s, var_TFont1,"Normal");
                    activity.items.add(item);
                }
                FontListAdapter adapter = new FontListAdapter(activity, activity.items);
                listPlanCombo.setAdapter(adapter);
                Portrait_image_greeting.dialog.show();

            } else {
                Toast.makeText(activity.context, "Add name for formatting", Toast.LENGTH_LONG).show();
            }
        }
        else if(mode == 1) {
            if (Portrait_image_greeting.dragLabel.getText().length() > 0) {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(activity);
                colorPickerDialog.show();
                final Button okColor = (Button) colorPickerDialog.findViewById(R.id.okColorButton);
                // ClickDispatcher mode 8 receives this listener and the picker dialog; mode 2
                // below wires its own picker with mode 9.
                okColor.setOnClickListener(new ClickDispatcher(8, this, colorPickerDialog));
            } else {
                Toast.makeText(activity.context, "Add text for formatting.", Toast.LENGTH_LONG).show();
            }
        }
        else if(mode == 2){
            if (Portrait_image_greeting.dragLabel.getText().length() > 0) {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(activity);
                colorPickerDialog.show();
                Button okColor = (Button) colorPickerDialog.findViewById(R.id.okColorButton);
                okColor.setOnClickListener(new ClickDispatcher(9, this, colorPickerDialog));
            } else {
                Toast.makeText(activity.context, "Add text for formatting.", Toast.LENGTH_LONG).show();
            }
        }
        else if(mode == 3){

            if (Portrait_image_greeting.dragLabel.getText().length()> 0) {
                // getTextSize returns pixels, so the new size is set in COMPLEX_UNIT_PX to avoid
                // rescaling; 40 px becomes 41 px.
                Portrait_image_greeting.dragLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Portrait_image_greeting.dragLabel.getTextSize() + (float) 1);
            } else {
                Toast.makeText(activity.context, "Add text for formatting.", Toast.LENGTH_LONG).show();
            }
        }
        else if(mode == 4){
            if (Portrait_image_greeting.dragLabel.getText().length() > 0) {
                // Same pixel step downward: 40 px becomes 39 px.
                Portrait_image_greeting.dragLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Portrait_image_greeting.dragLabel.getTextSize() - (float) 1);
            } else {
                Toast.makeText(activity.context, "Add text for formatting.", Toast.LENGTH_LONG).show();
            }
        }
        else if(mode == 5){
            AlertDialog.Builder dialog1 = new AlertDialog.Builder(activity.context, R.style.CustomAlertDialog);
            dialog1.setTitle("Add a name!!!!");
            final EditText input = new EditText(activity.context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);
            input.setAllCaps(true);
            dialog1.setView(input);
            dialog1.setIcon(R.drawable.ic_sms_black_24dp);
            // ADD hands the EditText to DialogClickListener mode 7 so it can read the entered
            // name; CANCEL uses DialogClickListener2 mode 6, which only cancels.
            dialog1.setPositiveButton("ADD", new DialogClickListener(7, this, input));
            dialog1.setNegativeButton("CANCEL", new DialogClickListener2(this, 6));
            dialog1.show();

        }
        else if(mode == 6){
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The gallery request code lets the activity tell this pick apart from the one below,
            // which uses imageRequestCode.
            activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"),activity.galleryRequestCode);
        }
        else {
            // Any mode not matched above, including negatives, reaches this picker.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), activity.imageRequestCode);
        }
    }
}
