package articulate.mitra.message;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Test support: the app's database at its fixed path, made from src/main/assets/schema.sql. */
public final class TestDb {
    public static final String PATH = "/data/data/articulate.mitra.message/databases/datafile.sqlite";

    private TestDb() {
    }

    /** A fresh database (any earlier one is deleted), left closed so the app opens it itself. */
    public static void create() throws Exception {
        File file = new File(PATH);
        file.getParentFile().mkdirs();
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(PATH, null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String schema = new String(Files.readAllBytes(Paths.get("src/main/assets/schema.sql")), StandardCharsets.UTF_8);
        for (String statement : schema.replaceAll("(?m)--.*$", "").split(";\\s*\n")) {
            if (!statement.trim().isEmpty()) db.execSQL(statement);
        }
        db.close();
    }

    /** Runs SQL with parameters on the database file and closes it. */
    public static void exec(String sql, Object... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(PATH, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }
}
