/*
 * Reads purchased catalog ids through the app's content provider. The constructor stores the
 * context's ContentResolver in a static field, so the static getters work only after some instance
 * was made, and each new instance replaces the resolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldavex.generator.core.database.providers.MockupGeneratorContentProvider;

import java.util.ArrayList;

/**
 * The catalogs bought one by one, as the table tbl_purchase_items holds them.
 */
public final class PurchaseDao {

    private static final Uri PURCHASE_URI = Uri.parse("content://" + MockupGeneratorContentProvider.AUTHORITY + "/tbl_purchase_items");
    private static ContentResolver contentResolver;

    public PurchaseDao(Context context) {
        contentResolver = context.getContentResolver();
    }

    /** The purchased catalog ids; empty before any PurchaseDao was made. */
    public static ArrayList<Integer> getPurchasedCatalogIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        if (contentResolver == null) {
            return ids;
        }
        // try-with-resources closes the cursor even if reading throws. A null cursor from the
        // provider yields an empty list, since the loop tests for it each time.
        try (Cursor cursor = contentResolver.query(PURCHASE_URI, new String[]{"catalog_id"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    public static ArrayList<Integer> getPurchasedIds() {
        return getPurchasedCatalogIds();
    }
}
