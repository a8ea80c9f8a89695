package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.MessageLibrary_m;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The reply texts per call type, set up in Message and chosen or edited in MsgLibraryList. */
@RunWith(RobolectricTestRunner.class)
public class ReplyTextTest {

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static String query(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery(sql, args);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    private static MsgLibraryList library(String type) {
        MsgLibraryList list = Robolectric.buildActivity(MsgLibraryList.class, new Intent(RuntimeEnvironment.getApplication(), MsgLibraryList.class)
                .putExtra("type", type).putExtra("iswhatsApp", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The row showing this text, laid out so its views can be clicked. */
    private static View row(MsgLibraryList list, String text) {
        RecyclerView rows = list.findViewById(R.id.rvMsgLibrary);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 8000);
        for (int i = 0; i < list.listener.messages.size(); i++) {
            if (((MessageLibrary_m) list.listener.messages.get(i)).getMsg().equals(text)) {
                return rows.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void firstSetupStoresTheDefaultTextsAndACallTypeCanBeSwitchedOff() {
        Message message = Robolectric.buildActivity(Message.class).setup().get();
        assertEquals("Sorry I Missed Your Call because i'm busy in another work. If any urgency message us.",
                query("select missed from SMS_MessageModel"));
        assertEquals("4", query("select count(*) from SMS_MsgLibraryModel where efrom='B'"));

        CheckBox missed = message.findViewById(R.id.missed_checkBox);
        missed.performClick();
        assertFalse(missed.isChecked());
        assertEquals("0", query("select isMint from SMS_MessageModel"));
    }

    @Test
    public void choosingALibraryTextMakesItTheMissedCallReply() {
        Robolectric.buildActivity(Message.class).setup();
        TestDb.exec("insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype, usedtypeintI, usedtypeintM, usedtypeintO) values ('0','01/01/2025','T','0','Busy now, will call you back soon','5','self','missed','0','0','0')");
        MsgLibraryList list = library("missed");
        row(list, "Busy now, will call you back soon").findViewById(R.id.rlMsg).performClick();
        assertEquals("Busy now, will call you back soon", query("select missed from SMS_MessageModel"));
    }

    @Test
    public void addedTextIsStoredForTheCallType() {
        MsgLibraryList list = library("incoming");
        shadowOf(list).clickMenuItem(R.id.action_message);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_message)).setText("Thank you for calling our shop");
        dialog.findViewById(R.id.btn).performClick();
        assertEquals("incoming", query("select usedtype from SMS_MsgLibraryModel where msg=?", "Thank you for calling our shop"));
    }

    @Test
    public void editedTextReplacesTheStoredOne() {
        Robolectric.buildActivity(Message.class).setup();
        TestDb.exec("insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype, usedtypeintI, usedtypeintM, usedtypeintO) values ('0','01/01/2025','T','1','Busy now, will call you back soon','5','self','missed','0','1','0')");
        MsgLibraryList list = library("missed");
        row(list, "Busy now, will call you back soon").findViewById(R.id.editMsg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_message)).setText("In a meeting, will call you back");
        dialog.findViewById(R.id.btn).performClick();
        assertEquals("1", query("select count(*) from SMS_MsgLibraryModel where msg=?", "In a meeting, will call you back"));
        assertEquals("0", query("select count(*) from SMS_MsgLibraryModel where msg=?", "Busy now, will call you back soon"));
    }

    @Test
    public void deletedTextIsRemovedAndTheDefaultMissedTextComesBack() {
        Robolectric.buildActivity(Message.class).setup();
        TestDb.exec("insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype, usedtypeintI, usedtypeintM, usedtypeintO) values ('0','01/01/2025','T','1','Busy now, will call you back soon','5','self','missed','0','1','0')");
        TestDb.exec("update SMS_MessageModel set missed='Busy now, will call you back soon'");
        MsgLibraryList list = library("missed");
        row(list, "Busy now, will call you back soon").findViewById(R.id.deleteMsg).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0", query("select count(*) from SMS_MsgLibraryModel where msg=?", "Busy now, will call you back soon"));
        assertEquals("Sorry I Missed Your Call because i'm busy in another work. If any urgency message us.",
                query("select missed from SMS_MessageModel"));
    }

    @Test
    public void choosingABuiltInTextAfterAnOwnTextHidesTheEditAndDeleteOptions() {
        // The user picks an own text, then the built-in missed-call text: the built-in row shows no edit/delete options.
        // Six rows are more than RecyclerView keeps for rebinding, so the built-in row gets the view the own text had.
        Robolectric.buildActivity(Message.class).setup();
        for (String text : new String[]{"Busy now, will call you back soon", "In a meeting", "Driving, will call later"}) {
            TestDb.exec("insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype, usedtypeintI, usedtypeintM, usedtypeintO) values ('0','01/01/2025','T','0',?,'5','self','missed','0','0','0')", text);
        }
        MsgLibraryList list = library("missed");
        String builtIn = "Sorry I Missed Your Call because i'm busy in another work. If any urgency message us.";
        row(list, "Busy now, will call you back soon").findViewById(R.id.rlMsg).performClick();
        row(list, builtIn).findViewById(R.id.rlMsg).performClick();
        assertEquals(View.GONE, row(list, builtIn).findViewById(R.id.llOption).getVisibility());
    }
}
