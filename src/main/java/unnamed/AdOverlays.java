/*
 * Supplies an ad overlay list that is always empty and immutable, whatever provider is passed.
 */
package unnamed;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class AdOverlays {
    public static List getNoAdOverlays(AdViewProvider provider) {
        return ImmutableList.of();
    }
}
