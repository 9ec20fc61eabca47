/*
 * Tests the first-start seed row and DBAppsContentProvider, both through the LockedAppEntry
 * helpers and through raw ContentResolver calls. A single-row URI is tested both alone and with a
 * selection, while the collection URI reaches every row that the selection matches. Unknown URIs
 * are expected to return a null type or throw.
 */
package com.draritro.applockerfree.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.applockerfree.LockerApp;

import data.LockedAppEntry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final LockerApp app = (LockerApp) RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void appSeedsOnePlaceholderOnlyOnFirstStart() {
        // Robolectric has already run onCreate once; a second call that still leaves one row shows
        // that the placeholder is seeded only on the first start.
        app.onCreate();
        ArrayList<LockedAppEntry> entries = LockedAppEntry.getAll(app);
        assertEquals(1, entries.size());
        assertEquals("default", entries.get(0).packageName);
        assertEquals("default", entries.get(0).label);
        assertEquals(200, entries.get(0).priority);
        assertEquals(1, entries.get(0).status);
    }

    @Test
    public void providerWritesAndReadsRows() {
        LockedAppEntry entry = new LockedAppEntry();
        entry.packageName = "com.example.mail";
        entry.label = "";
        entry.extra = "";
        // The new row's id is not known here, so it is read back by package on the next line.
        LockedAppEntry.insert(entry, app);
        ArrayList<LockedAppEntry> found = LockedAppEntry.getByPackage(app, "com.example.mail");
        assertEquals(1, found.size());
        Uri row = ContentUris.withAppendedId(DBAppsContentProvider.CONTENT_URI, found.get(0).id);

        Cursor cursor = resolver.query(row, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("status", 5);
        // On a row URI the id alone selects the row; the next two calls show that a selection is
        // added to the id, not used in its place, since one naming other packages updates 0 rows.
        assertEquals(1, resolver.update(row, values, null, null));
        assertEquals(1, resolver.update(row, values, "packageName=?", new String[]{"com.example.mail"}));
        assertEquals(0, resolver.update(row, values, "packageName=? OR packageName=?", new String[]{"com.example.camera", "default"}));
        assertEquals(5, LockedAppEntry.getByPackage(app, "com.example.mail").get(0).status);
        // The collection URI with no selection updates both rows: the seeded placeholder and the
        // mail entry.
        assertEquals(2, resolver.update(DBAppsContentProvider.CONTENT_URI, values, null, null));

        assertEquals("vnd.android.cursor.dir/nu-apps", resolver.getType(DBAppsContentProvider.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/nu-app", resolver.getType(row));

        // The selection names both packages, but the row URI limits the delete to the mail row, so
        // only 1 row goes.
        assertEquals(1, resolver.delete(row, "packageName=? OR packageName=?", new String[]{"default", "com.example.mail"}));
        assertEquals(1, LockedAppEntry.getAll(app).size());
        // On the collection URI a raw "_id=" selection removes the one row left, the placeholder.
        assertEquals(1, resolver.delete(DBAppsContentProvider.CONTENT_URI, "_id=" + LockedAppEntry.getAll(app).get(0).id, null));
        assertEquals(0, LockedAppEntry.getAll(app).size());
    }

    @Test
    public void providerRejectsUnknownUris() {
        // Same authority but an unknown path, so every operation below is expected to reject it.
        Uri unknown = Uri.parse("content://com.draritro.applockerfree.data.DBAppsContentProvider/other");
        assertNull(resolver.getType(unknown));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, new ContentValues(), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
        Uri row = ContentUris.withAppendedId(DBAppsContentProvider.CONTENT_URI, 1);
        // An insert on a single-row URI is expected to fail with SQLException rather than
        // IllegalArgumentException.
        assertThrows(android.database.SQLException.class, () -> resolver.insert(row, new ContentValues()));
    }
}
