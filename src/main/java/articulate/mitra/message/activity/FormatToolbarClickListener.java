/*
 * Handles the toolbar buttons of NewDesign_image_greeting, one action per mode fixed at
 * construction. Modes 0 to 4 format the static dragLabel and show a toast instead while the label
 * is empty. Mode 0 opens a font list dialog, modes 1 and 2 open a color picker whose OK button is
 * handed to a ClickDispatcher with codes 6 and 7, and modes 3 and 4 grow or shrink the text by one
 * pixel. Mode 5 asks for a name in an alert dialog, and mode 6 and the default start an image
 * chooser.
 */
package articulate.mitra.message.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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

public final class FormatToolbarClickListener implements View.OnClickListener {
    // Selects which toolbar action this listener handles.
    public final int mode;
    public final NewDesign_image_greeting activity;

    public FormatToolbarClickListener(NewDesign_image_greeting newDesign_image_greeting, int i) {
        this.mode = i;
        this.activity = newDesign_image_greeting;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                if (NewDesign_image_greeting.dragLabel.getText().length() > 0) {
                    // The dialog is kept in the static NewDesign_image_greeting.dialog and
                    // replaces any dialog stored there earlier.
                    NewDesign_image_greeting.dialog = new Dialog(this.activity);
                    // Feature 1 is Window.FEATURE_NO_TITLE.
                    NewDesign_image_greeting.dialog.requestWindowFeature(1);
                    NewDesign_image_greeting.dialog.setContentView(R.layout.select_font);
                    ListView listView = (ListView) NewDesign_image_greeting.dialog.findViewById(R.id.listplancombo);
                    String[] stringArray = this.activity.getResources().getStringArray(R.array.Fonts);
                    // items is the activity's shared list; clearing it first stops repeated opens
                    // from listing each font twice.
                    this.activity.items.clear();
                    for (String newAppFont : stringArray) {
                        // Each row pairs a font name with the current label text as its preview,
                        // in the Normal style.
                        this.activity.items.add(new SelectFontListViewItem(newAppFont, NewDesign_image_greeting.dragLabel.getText().toString(), "Normal"));
                    }
                    listView.setAdapter(new FontListAdapter(this.activity, this.activity.items));
                    NewDesign_image_greeting.dialog.show();
                    return;
                }
                Toast.makeText(this.activity.context, "Add name for formatting", Toast.LENGTH_LONG).show();
                return;
            case 1:
                if (NewDesign_image_greeting.dragLabel.getText().length() > 0) {
                    final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this.activity);
                    colorPickerDialog.show();
                    ((Button) colorPickerDialog.findViewById(R.id.okColorButton)).setOnClickListener(new ClickDispatcher(6, this, colorPickerDialog));
                    return;
                }
                Toast.makeText(this.activity.context, "Add text for formatting.", Toast.LENGTH_LONG).show();
                return;
            case 2:
                if (NewDesign_image_greeting.dragLabel.getText().length() > 0) {
                    final ColorPickerDialog colorPickerDialog2 = new ColorPickerDialog(this.activity);
                    colorPickerDialog2.show();
                    ((Button) colorPickerDialog2.findViewById(R.id.okColorButton)).setOnClickListener(new ClickDispatcher(7, this, colorPickerDialog2));
                    return;
                }
                Toast.makeText(this.activity.context, "Add text for formatting.", Toast.LENGTH_LONG).show();
                return;
            case 3:
                if (NewDesign_image_greeting.dragLabel.getText().length() > 0) {
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getTextSize, which returns
                    // pixels; for example, 40 px becomes 41 px.
                    NewDesign_image_greeting.dragLabel.setTextSize(0, NewDesign_image_greeting.dragLabel.getTextSize() + 1.0f);
                    return;
                }
                Toast.makeText(this.activity.context, "Add text for formatting.", Toast.LENGTH_LONG).show();
                return;
            case 4:
                if (NewDesign_image_greeting.dragLabel.getText().length() > 0) {
                    // Uses the same one-pixel step downward; for example, 40 px becomes 39 px.
                    NewDesign_image_greeting.dragLabel.setTextSize(0, NewDesign_image_greeting.dragLabel.getTextSize() - 1.0f);
                    return;
                }
                Toast.makeText(this.activity.context, "Add text for formatting.", Toast.LENGTH_LONG).show();
                return;
            case 5:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context, R.style.CustomAlertDialog);
                builder.setTitle("Add a name!!!!");
                EditText editText = new EditText(this.activity.context);
                // -1 is MATCH_PARENT for both width and height.
                editText.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                editText.setAllCaps(true);
                builder.setView(editText);
                builder.setIcon(R.drawable.ic_sms_black_24dp);
                // DialogClickListener with code 5 receives the EditText so it can read the typed
                // name; the cancel button uses DialogClickListener2 with code 4.
                builder.setPositiveButton("ADD", new DialogClickListener(5, this, editText));
                builder.setNegativeButton("CANCEL", new DialogClickListener2(this, 4));
                builder.show();
                return;
            case 6:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // The picked image returns to the activity's onActivityResult under
                // galleryRequestCode; the default branch differs only in using imageRequestCode.
                this.activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), this.activity.galleryRequestCode);
                return;
            default:
                Intent intent2 = new Intent();
                intent2.setType("image/*");
                intent2.setAction("android.intent.action.GET_CONTENT");
                this.activity.startActivityForResult(Intent.createChooser(intent2, "Select Picture"), this.activity.imageRequestCode);
                return;
        }
    }
}
