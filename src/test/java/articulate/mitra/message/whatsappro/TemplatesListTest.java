package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

/** Templates are added, edited, copied and deleted (long press) in Wmessage_templates. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesListTest {

    private static String templates() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT template_name, template_message FROM Wmessage_templates", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getString(0)).append('=').append(c.getString(1)).append(';');
        }
        db.close();
        return rows.toString();
    }

    private static Dialog fill(String name, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.templatename_edit_text)).setText(name);
        ((EditText) dialog.findViewById(R.id.message_edit_text)).setText(message);
        return dialog;
    }

    @Test
    public void templateIsAddedEditedCopiedAndDeleted() throws Exception {
        TestDb.create();
        TemplatesList activity = Robolectric.buildActivity(TemplatesList.class).setup().get();
        Idle.until(() -> !activity.progressDialog.isShowing());

        activity.findViewById(R.id.add_button).performClick();
        fill("Offer", "10% off today").findViewById(R.id.saveButton).performClick();
        Idle.until(() -> activity.templateListLayout.getChildCount() == 1);
        assertEquals("Offer=10% off today;", templates());

        activity.templateListLayout.getChildAt(0).findViewById(R.id.editImageView).performClick();
        fill("Offer", "20% off today").findViewById(R.id.saveButton).performClick();
        Idle.until(() -> !activity.progressDialog.isShowing());
        assertEquals("Offer=20% off today;", templates());

        activity.templateListLayout.getChildAt(0).findViewById(R.id.selectTemplateLL).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("20% off today", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.templateListLayout.getChildAt(0).findViewById(R.id.editImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performLongClick();
        Idle.until(() -> activity.templateListLayout.getChildCount() == 0);
        assertEquals("", templates());
    }
}
