/*
 * Exercises the app's content provider through the application's ContentResolver, so each call
 * resolves through the authority the manifest declares. One test inserts two drafts, reads the
 * newest back through the design URI, updates and deletes rows by id, and writes a sync row.
 * CardRepository's exists and hasRecord then check the provider's state from the app's own data
 * layer. A second test checks that a URI naming an unrouted table throws IllegalArgumentException.
 */
package com.veldavex.generator.core.database.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CardRepository;

/** The provider, as the manifest declares it, stores and returns rows through its URIs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MockupGeneratorContentProviderTest {
    /**
     * These are instance fields, so each test method gets its own resolver and repository over the
     * application Robolectric builds for that test.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final CardRepository repository = new CardRepository(RuntimeEnvironment.getApplication());

    /**
     * created_time and updated_time get the same text, so the ORDER BY updated_time query below
     * sorts drafts by this argument; timestamps in this fixed-width form sort as text in time
     * order.
     */
    private static ContentValues draft(String json, String updated) {
        ContentValues values = new ContentValues();
        values.put("json_data", json);
        values.put("created_time", updated);
        values.put("updated_time", updated);
        return values;
    }

    @Test
    public void draftsAndSyncRowsRoundTrip() {
        // insert returns the new row's URI ending in its id, which parseId reads; the second draft
        // carries the later updated_time, so it is the one the ordered query must return.
        long older = ContentUris.parseId(resolver.insert(MockupGeneratorContentProvider.JSON_DATA_URI, draft("{\"a\":1}", "2026-01-01 10:00:00")));
        long newer = ContentUris.parseId(resolver.insert(MockupGeneratorContentProvider.JSON_DATA_URI, draft("{\"b\":2}", "2026-01-02 10:00:00")));
        assertTrue(repository.exists(MockupGeneratorContentProvider.CARD_URI, "id", newer));

        // As the home screen reads the last edited design.
        try (Cursor cursor = resolver.query(MockupGeneratorContentProvider.MY_DESIGN_URI, null, null, null, "updated_time DESC LIMIT 1")) {
            assertTrue(cursor.moveToFirst());
            // The sort string appends LIMIT 1 after the order, so the cursor holds at most one
            // row: the one with the greatest updated_time, which must be newer.
            assertEquals(newer, cursor.getLong(cursor.getColumnIndex("id")));
        }

        ContentValues changed = new ContentValues();
        changed.put("json_data", "{\"a\":3}");
        // The update is scoped by a selection with a bound argument, so exactly one row, older,
        // must change.
        assertEquals(1, resolver.update(MockupGeneratorContentProvider.JSON_DATA_URI, changed, "id =?", new String[]{String.valueOf(older)}));
        // CONTENT_URI with the id appended selects a single row by its id without any selection
        // string.
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(MockupGeneratorContentProvider.CONTENT_URI, older), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("{\"a\":3}", cursor.getString(cursor.getColumnIndex("json_data")));
        }

        // Here the id is inlined into the selection instead of bound; the count 1 and the failing
        // exists check together show that only older went.
        assertEquals(1, resolver.delete(MockupGeneratorContentProvider.JSON_DATA_URI, "id = " + older, null));
        assertFalse(repository.exists(MockupGeneratorContentProvider.CARD_URI, "id", older));

        ContentValues pending = new ContentValues();
        pending.put("sync_catalog_id", 31);
        // The sync table row needs only sync_catalog_id; hasRecord then finds it by that column's
        // value 31.
        resolver.insert(MockupGeneratorContentProvider.SYNC_CATALOG_URI, pending);
        assertTrue(repository.hasRecord(MockupGeneratorContentProvider.SYNC_CATALOG_URI, "sync_catalog_id", 31));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownTableIsRefused() {
        // sqlite_master is SQLite's own catalog table, which the provider does not route, so the
        // query must throw instead of reading it.
        resolver.query(Uri.parse("content://" + MockupGeneratorContentProvider.AUTHORITY + "/sqlite_master"), null, null, null, null);
    }
}
