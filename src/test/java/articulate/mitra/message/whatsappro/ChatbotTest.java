package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

/** Chatbot rules are added, edited and deleted in Wchat_bot. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotTest {

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", "articulate.mitra.message/.whatsappro.helper.MyNotifiService");
    }

    private static String rule() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT chatbot_name, chatbot_keywords, chatbot_message, chatbot_days, chatbot_send_to, chatbot_whatsapp_type, chatbot_time_type, chatbot_status FROM Wchat_bot", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) rows.append(c.getString(i)).append('|');
        }
        db.close();
        return rows.toString();
    }

    @Test
    public void ruleIsAddedThenEdited() {
        AddChatbot add = Robolectric.buildActivity(AddChatbot.class).setup().get();
        ((EditText) add.findViewById(R.id.name_text)).setText("Price");
        ((EditText) add.findViewById(R.id.keyword_text)).setText("price,rate");
        ((EditText) add.findViewById(R.id.message_edit_text)).setText("See our list");
        ((CheckBox) add.findViewById(R.id.monCheckBox)).setChecked(true);
        add.SaveButton(null);
        assertEquals("Price|price,rate|See our list|Mon,|0:1|com.whatsapp|1|INACTIVE|", rule());

        Intent edit = new Intent().putExtra("CHATBOT_ID", "1");
        AddChatbot editor = Robolectric.buildActivity(AddChatbot.class, edit).setup().get();
        assertEquals("See our list", ((EditText) editor.findViewById(R.id.message_edit_text)).getText().toString());
        editor.findViewById(R.id.enableRB).performClick();
        editor.findViewById(R.id.key2RB).performClick();
        editor.SaveButton(null);
        assertEquals("Price|price,rate|See our list|Mon,|0:1|com.whatsapp.w4b|1|ACTIVE|", rule());
    }

    @Test
    public void listedRuleIsDeletedByLongPress() throws Exception {
        TestDb.exec("INSERT INTO Wchat_bot (chatbot_name, chatbot_keywords, chatbot_status) VALUES ('Price', 'price', 'ACTIVE')");
        ChatbotList list = Robolectric.buildActivity(ChatbotList.class).setup().get();
        Idle.until(() -> list.items.size() == 1);
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 1000);

        list.recyclerView.getChildAt(0).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.deleteButton).performLongClick();
        Idle.until(() -> list.items.isEmpty());

        assertEquals("", rule());
    }
}
