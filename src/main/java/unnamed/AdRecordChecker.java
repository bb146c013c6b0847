package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Tells whether an advertise row is already stored, and holds the date format of the rows'
 * created_time and updated_time.
 */
public final class AdRecordChecker {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public final ContentResolver resolver;

    public AdRecordChecker(Context context) {
        resolver = context.getContentResolver();
    }

    public boolean exists(Uri uri, long advertiseId) {
        try (Cursor cursor = resolver.query(uri, new String[]{"adv_id"}, "adv_id = ?",
                new String[]{String.valueOf(advertiseId)}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }
}
