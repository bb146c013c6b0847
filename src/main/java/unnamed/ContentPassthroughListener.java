/*
 * Hands every received content payload back unchanged, so none of it is consumed.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;

public final class ContentPassthroughListener implements ContentReceiver {
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat payload) {
        return payload;
    }
}
