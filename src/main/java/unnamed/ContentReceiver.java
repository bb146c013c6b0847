/*
 * Declares one callback that is handed a ContentInfoCompat and returns a ContentInfoCompat.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;

public interface ContentReceiver {
    ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoBuilder);
}
