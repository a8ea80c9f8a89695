package articulate.mitra.message.whatsappro;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import articulate.mitra.message.TestDb;

/** Shared steps of the group and contact screen tests. */
final class GroupsTestSupport {
    private GroupsTestSupport() {
    }

    /** The screens' AsyncTasks run their background part at once; their results wait on the main looper. */
    static void inlineTasks() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** For work on other threads (Filter): waits until done, running the main looper meanwhile. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        idle();
    }

    static long addGroup(String name) {
        TestDb.exec("INSERT INTO Wgroup_details (group_name, group_add_datetime) VALUES (?, '2024-01-01 10:00:00')", name);
        return queryLong("SELECT MAX(group_id) FROM Wgroup_details");
    }

    static long addContact(String name, String number, long groupId, String groupName, String status) {
        TestDb.exec("INSERT INTO Wcontacts_details (contact_name, contact_number, contact_group_id, contact_group_name, contact_status) VALUES (?, ?, ?, ?, ?)",
                name, number, groupId, groupName, status);
        return queryLong("SELECT MAX(contact_id) FROM Wcontacts_details");
    }

    static long queryLong(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            db.close();
        }
    }

    /** Rows of the query, each column read as text. */
    static List<List<String>> rows(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        List<List<String>> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            db.close();
        }
        return rows;
    }

    /** Lays the list out on a phone-sized area so its rows exist, and returns the row at position. */
    static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The phone's contacts for the tests (authority com.android.contacts): phone rows to read, and
     * the rows the app inserts through applyBatch, which PhoneLookup then finds.
     */
    public static final class PhoneContacts extends ContentProvider {
        static final List<String[]> PHONES = new ArrayList<>();
        static final List<ContentValues> INSERTED = new ArrayList<>();

        @Override
        public boolean onCreate() {
            PHONES.clear();
            INSERTED.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
                String number = uri.getLastPathSegment();
                for (ContentValues values : INSERTED) {
                    if (number.equals(values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER))) {
                        cursor.addRow(new Object[projection.length]);
                    }
                }
                return cursor;
            }
            for (String[] phone : PHONES) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? phone[1] : phone[0];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            INSERTED.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(INSERTED.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
