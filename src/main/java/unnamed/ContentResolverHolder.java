/*
 * Keeps the ContentResolver of the given Context so callers can query content providers through
 * it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

public final class ContentResolverHolder
{
    public static final int NO_FLAGS;
    public ContentResolver contentResolver;

    static {
        NO_FLAGS = 0;
    }

    public ContentResolverHolder(final Context context) {
        this.contentResolver = context.getContentResolver();
    }
}
