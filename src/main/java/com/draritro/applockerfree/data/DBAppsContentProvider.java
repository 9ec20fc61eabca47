/*
 * Content provider that exposes the EnableApps table under a single authority. It offers two URI
 * forms: appmaster for the whole table and appmaster/<id> for one row. Each of query, update and
 * delete maps the URI to a table-level or row-level operation and adds an _id condition for row
 * URIs. Insert accepts only the table URI. Every write notifies observers of the URI that was
 * used. Query cursors register for notifications on that same URI, so they can refresh after
 * changes. The DatabaseHelper is created in onCreate and is opened again for each operation.
 */
package com.draritro.applockerfree.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import db.DatabaseHelper;

public class DBAppsContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.draritro.applockerfree.data.DBAppsContentProvider/appmaster");
    private static final int TABLE_CODE = 800;
    private static final int ROW_CODE = 850;
    /**
     * Unknown URIs match as -1, so they fall through to the default branches.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(-1);
    public DatabaseHelper dbHelper;

    static {
        URI_MATCHER.addURI("com.draritro.applockerfree.data.DBAppsContentProvider", "appmaster", TABLE_CODE);
        // The # wildcard accepts only a numeric segment. For example, appmaster/12 maps to 850.
        URI_MATCHER.addURI("com.draritro.applockerfree.data.DBAppsContentProvider", "appmaster/#", ROW_CODE);
    }

    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        int rowsAffected = 0;
        switch (URI_MATCHER.match(uri)) {
            case TABLE_CODE:
                rowsAffected = database.delete("EnableApps", selection, selectionArgs);
                break;
            case ROW_CODE:
                String rowId = uri.getLastPathSegment();
                if (!TextUtils.isEmpty(selection)) {
                    // The caller's selection is joined with the row id. For example, "pkg=?" on
                    // appmaster/5 becomes "(pkg=?) and _id=5".
                    rowsAffected = database.delete("EnableApps", "(" + selection + ") and " + "_id" + "=" + rowId, selectionArgs);
                    break;
                }
                String where = "_id=" + rowId;
                // A row URI without a selection deletes by id alone, with no selection arguments.
                rowsAffected = database.delete("EnableApps", where, null);
                break;
            default:
                throw new IllegalArgumentException("Error: Invalid URI from DBAppsContentProvider" + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }

    public final String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case TABLE_CODE:
                return "vnd.android.cursor.dir/nu-apps";
            case ROW_CODE:
                return "vnd.android.cursor.item/nu-app";
            default:
                return null;
        }
    }

    /**
     * Only the table URI inserts a row. For a row URI or an unknown URI, the id stays 0 and the
     * method throws.
     */
    public final Uri insert(Uri uri, ContentValues cv) {
        long id = 0;
        int code = URI_MATCHER.match(uri);
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        switch (code) {
            case TABLE_CODE:
                id = database.insert("EnableApps", null, cv);
                break;
        }
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert also throws here.
        if (id <= 0) {
            throw new SQLException("Error on inserting row " + uri);
        }
        // The new row's URI ends with its id. For example, id 7 gives appmaster/7.
        Uri rowUri = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(uri, null);
        return rowUri;
    }

    public final boolean onCreate() {
        this.dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (URI_MATCHER.match(uri)) {
            case TABLE_CODE:
                queryBuilder.setTables("EnableApps");
                break;
            case ROW_CODE:
                queryBuilder.setTables("EnableApps");
                // The query builder ANDs this _id condition with any selection the caller passes.
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Error on unknown uri");
        }
        Cursor cursor = queryBuilder.query(this.dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        // The cursor watches the requested URI, so notifyChange calls on that URI mark it as
        // changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    public final int update(Uri uri, ContentValues cv, String selection, String[] selectionArgs) {
        int rowsAffected = 0;
        int code = URI_MATCHER.match(uri);
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        switch (code) {
            case TABLE_CODE:
                rowsAffected = database.update("EnableApps", cv, selection, selectionArgs);
                break;
            case ROW_CODE:
                String rowId = uri.getLastPathSegment();
                // For a row URI, the id comes first and the caller's selection is wrapped in
                // brackets. For example, "pkg=?" on appmaster/5 becomes "_id=5 AND (pkg=?)".
                StringBuilder modSelection = new StringBuilder("_id=" + rowId);
                if (!TextUtils.isEmpty(selection)) {
                    modSelection.append(" AND (" + selection + ")");
                }
                rowsAffected = database.update("EnableApps", cv, modSelection.toString(), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Error for unknown uri");
        }
        // As in delete, observers are notified whatever the count of updated rows.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }
}
