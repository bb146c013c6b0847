package unnamed;

import android.graphics.RectF;

public final class RectBoundsHelper {

    // Bounds of the (x, y) pairs in fArr, each coordinate rounded to one decimal.
    public static void setBoundsFromPoints(RectF rectF, float[] fArr) {
        rectF.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Pairs are read from index 1, so a trailing unpaired value is skipped.
        for (int i = 1; i < fArr.length; i += 2) {
            // Rounds to one decimal: 1.26 gives 1.3, and -0.04 gives 0.0.
            float round = ((float) Math.round(fArr[i - 1] * 10.0f)) / 10.0f;
            float round2 = ((float) Math.round(fArr[i] * 10.0f)) / 10.0f;
            rectF.left = round < rectF.left ? round : rectF.left;
            rectF.top = round2 < rectF.top ? round2 : rectF.top;
            rectF.right = round > rectF.right ? round : rectF.right;
            rectF.bottom = round2 > rectF.bottom ? round2 : rectF.bottom;
        }
        // With no complete pair, sort swaps the infinities, so left/top become -infinity and
        // right/bottom +infinity.
        rectF.sort();
    }
}
