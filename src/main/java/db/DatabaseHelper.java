/*
 * Creates and opens the locker database, applocker.db, at schema version 1.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, which holds the EnableApps table of locked apps.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // A null factory uses the default cursor; version 1 means onUpgrade runs only after this
        // number is raised.
        super(context, "applocker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; AUTOINCREMENT keeps _id values
        // unique across deletes.
        db.execSQL("CREATE TABLE EnableApps (_id INTEGER PRIMARY KEY AUTOINCREMENT, packageName TEXT, "
                + "label TEXT, priority INTEGER, status INTEGER, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
