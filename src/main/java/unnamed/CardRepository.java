package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Row look-ups through the app's content provider, and the date format of its time columns.
 */
public final class CardRepository {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    private final ContentResolver contentResolver;

    public CardRepository(Context context) {
        contentResolver = context.getContentResolver();
    }

    /** Whether the table at uri has a row whose column holds value. */
    public boolean exists(Uri uri, String column, long value) {
        try (Cursor cursor = contentResolver.query(uri, new String[]{column}, column + " = ?", new String[]{String.valueOf(value)}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    public boolean hasRecord(Uri uri, String column, long value) {
        return exists(uri, column, value);
    }
}
