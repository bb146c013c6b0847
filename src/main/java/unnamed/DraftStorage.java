/*
 * Stores editor drafts as JSON strings in rows of a content provider table and reads them back as
 * JsonListItem objects. An insert stamps both created_time and updated_time, while an update
 * refreshes only updated_time and notifies observers. loadAll lists rows with the most recently
 * updated first and attaches each row's id to its item, so that id can be passed back to
 * updateJson or deleteById. Each method first checks that the resolver and the table URI exist.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldavex.generator.core.database.providers.MockupGeneratorContentProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DraftStorage {

    public static final int UNSET = 0;

    public ContentResolver contentResolver;
    public Gson gson;

    public DraftStorage(Context context) {
        contentResolver = context.getContentResolver();
        // Only fields marked with @Expose are read or written, and NaN or infinite floats are
        // serialized instead of rejected.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
    }


    /**
     * Returns the new row id, taken from the last path segment. It returns "-1" when the contentResolver
     * or URI is missing, when insert returns null, or when anything throws.
     */
    public final String insertJson(String json) {

        try {
            Uri uri = MockupGeneratorContentProvider.JSON_DATA_URI;
            if (!(contentResolver == null || uri == null)) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("json_data", json);
                SimpleDateFormat simpleDateFormat = CardRepository.DATE_FORMAT;
                Date date = new Date();
                // Both timestamps are text in the shared CardRepository format, so the
                // updated_time ordering in loadAll follows the text ordering of that format.
                contentValues.put("created_time", CardRepository.DATE_FORMAT.format(date));
                date = new Date();
                contentValues.put("updated_time", CardRepository.DATE_FORMAT.format(date));
                Uri insert = contentResolver.insert(uri, contentValues);
                if (insert != null) {
                    insert.toString();
                    insert.getLastPathSegment();
                    // For an inserted row URI ending in /42, this returns "42".
                    return insert.getLastPathSegment();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "-1";
    }

    public final int deleteById(int id) {
        Uri uri = MockupGeneratorContentProvider.JSON_DATA_URI;
        if (contentResolver == null || uri == null) {
            return -1;
        }
        // Returns the number of deleted rows, or -1 without a contentResolver. The id is an int, so the
        // clause holds only digits.
        return contentResolver.delete(uri, "id = " + id, null);
    }

    public final ArrayList<JsonListItem> loadAll() {
        Cursor cursor = null;
        ArrayList<JsonListItem> arrayList = new ArrayList<>();
        try {
            Uri uri = MockupGeneratorContentProvider.JSON_DATA_URI;
            if (contentResolver != null && uri != null) {
                // With no projection, all columns come back; rows are sorted by updated_time,
                // newest first.
                cursor = contentResolver.query(uri, null, null, null, "updated_time DESC");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            cursor.getColumnIndex("json_data");
                            // Each row's json_data text is parsed into a JsonListItem, and the
                            // row's id column is stored on it as the re-edit id.
                            JsonListItem jsonListItem = (JsonListItem) gson.fromJson(cursor.getString(cursor.getColumnIndex("json_data")), JsonListItem.class);
                            jsonListItem.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                            arrayList.add(jsonListItem);
                        } while (cursor.moveToNext());

                    }
                    // The cursor is closed here on the normal path. The finally block closes it
                    // only when reading or parsing threw, and that exception still reaches the
                    // caller because nothing catches it.
                    cursor.close();
                }
            }
        } finally {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
        }
        String.valueOf(arrayList.size());


        // Empty when the resolver or URI is missing, when the query returns null, or when the
        // table has no rows.
        return arrayList;
    }

    public final void updateJson(int id, String json) {
        Uri uri = MockupGeneratorContentProvider.JSON_DATA_URI;
        if (!(contentResolver == null || uri == null)) {
            ContentValues contentValues = new ContentValues();
            // created_time keeps the value set by insertJson; only the JSON and updated_time
            // change, which moves the row to the top of loadAll.
            contentValues.put("json_data", json);
            SimpleDateFormat simpleDateFormat = CardRepository.DATE_FORMAT;
            Date date = new Date();
            contentValues.put("updated_time", CardRepository.DATE_FORMAT.format(date));
            // The id is passed as a bound selection argument rather than built into the clause.
            contentResolver.update(uri, contentValues, "id =?", new String[]{String.valueOf(id)});
            // Notifies observers registered on the table URI, so lists built from loadAll can
            // reload.
            contentResolver.notifyChange(uri, null);

        }

    }
}
