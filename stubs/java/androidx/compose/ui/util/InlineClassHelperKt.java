// Stand-in: Compose UI is not served whole, so this is the least of it that TextRange needs:
// two ints packed into one long, the first in the high half.
package androidx.compose.ui.util;

public final class InlineClassHelperKt {
    private InlineClassHelperKt() {
    }

    public static long packInts(int val1, int val2) {
        return ((long) val1 << 32) | (val2 & 0xFFFFFFFFL);
    }
}
