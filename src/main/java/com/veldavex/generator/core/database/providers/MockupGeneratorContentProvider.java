/*
 * Maps each URI to a table of AppDatabaseHelper's database and runs the matching SQLite query,
 * insert, update or delete. table checks the first path segment against a fixed list. For a row
 * URI, where and args append an id condition and its value after the caller's selection, so the
 * placeholders stay in order. Writes that change rows notify the URI's observers, and query
 * registers its cursors for those notifications.
 */
package com.veldavex.generator.core.database.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import unnamed.AppDatabaseHelper;

/**
 * The app's content provider over AppDatabaseHelper. A URI names a table,
 * content://AUTHORITY/table, or one row of it, content://AUTHORITY/table/id.
 */
public class MockupGeneratorContentProvider extends ContentProvider {

    /** Same value as the string resource app_content_provider and the manifest's authority. */
    public static final String AUTHORITY = "com.veldavex.generator";
    /**
     * Only these table names are accepted; any other first segment throws
     * IllegalArgumentException.
     */
    private static final List<String> TABLES = Arrays.asList("user_master", "Tbl_sample_master",
            "tbl_purchase_items", "sync_history", "tbl_re_edit", "tbl_advertise_master");

    /** The saved designs (drafts). */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/tbl_re_edit");
    /**
     * These aliases all name the drafts table.
     */
    public static final Uri JSON_DATA_URI = CONTENT_URI;
    public static final Uri MY_DESIGN_URI = CONTENT_URI;
    public static final Uri CARD_URI = CONTENT_URI;
    /** Catalog ids waiting to be checked against the server. */
    public static final Uri SYNC_CATALOG_URI = Uri.parse("content://" + AUTHORITY + "/sync_history");

    private AppDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new AppDatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // A URI with more segments than table and id is rejected. The id segment is only parsed
        // later, by ContentUris.parseId, which throws on a non-numeric value.
        if (segments.isEmpty() || !TABLES.contains(segments.get(0)) || segments.size() > 2) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return segments.get(0);
    }

    /** Adds "id = ?" for a row URI to the caller's selection. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? "id = ?" : "(" + selection + ") AND id = ?";
    }

    /** The caller's arguments, followed by the row id of a row URI. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // With no caller arguments, the array holds only the id.
        String[] all = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        all[all.length - 1] = String.valueOf(ContentUris.parseId(uri));
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        // Lets the cursor's observers hear the notifyChange calls that the writes below make for
        // this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String kind = uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
        return kind + AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // CONFLICT_REPLACE replaces an existing row that clashes on a unique key instead of
        // failing. An id of -1 means nothing was inserted, so null is returned and no one is
        // notified.
        long id = helper.getWritableDatabase().insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
        // Observers are told only when at least one row was removed; update below follows the same
        // rule.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
