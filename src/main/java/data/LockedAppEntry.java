/*
 * Maps rows of the locked-apps table to plain objects and back through the content resolver at
 * DBAppsContentProvider.CONTENT_URI. insert writes every field except id, and both reads share
 * query, which copies each cursor row into a new entry.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.draritro.applockerfree.data.DBAppsContentProvider;

import java.util.ArrayList;

/**
 * One row of the EnableApps table: an app that the locker guards. Reads and writes go through
 * DBAppsContentProvider.
 */
public class LockedAppEntry {
    public int id;
    public String packageName;
    public String label;
    public int priority;
    public int status;
    public String extra;

    /**
     * id is not written; the row's _id comes back only when the entry is read again.
     */
    public static void insert(LockedAppEntry entry, Context context) {
        ContentValues values = new ContentValues();
        values.put("packageName", entry.packageName);
        values.put("label", entry.label);
        values.put("priority", entry.priority);
        values.put("status", entry.status);
        values.put("extra", entry.extra);
        context.getContentResolver().insert(DBAppsContentProvider.CONTENT_URI, values);
    }

    public static ArrayList<LockedAppEntry> getAll(Context context) {
        return query(context, null, null);
    }

    public static ArrayList<LockedAppEntry> getByPackage(Context context, String packageName) {
        // The package name is bound as a selection argument rather than spliced into the SQL, and
        // the match is exact.
        return query(context, "packageName=?", new String[]{packageName});
    }

    private static ArrayList<LockedAppEntry> query(Context context, String selection, String[] selectionArgs) {
        ArrayList<LockedAppEntry> entries = new ArrayList<LockedAppEntry>();
        // A null projection asks for all columns; rows come back ordered by _id.
        Cursor cursor = context.getContentResolver().query(DBAppsContentProvider.CONTENT_URI, null, selection, selectionArgs, "_id");
        // A null cursor yields an empty list, the same result as no matching rows.
        if (cursor == null) {
            return entries;
        }
        while (cursor.moveToNext()) {
            LockedAppEntry entry = new LockedAppEntry();
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider's cursor lacks
            // a column.
            entry.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            entry.packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
            entry.label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
            entry.priority = cursor.getInt(cursor.getColumnIndexOrThrow("priority"));
            entry.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            entry.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
            entries.add(entry);
        }
        // Closing the cursor releases it once every row has been copied.
        cursor.close();
        return entries;
    }
}
