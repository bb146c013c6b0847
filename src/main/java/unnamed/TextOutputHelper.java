/*
 * Accepts a TextOutput and a cue list and does nothing with them.
 */
package unnamed;

import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public final class TextOutputHelper {
    @Deprecated
    public static void ignoreCues(TextOutput textOutput, List list) {
    }
}
