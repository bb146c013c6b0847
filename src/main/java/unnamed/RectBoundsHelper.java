/*
 * Computes an axis-aligned bounding rectangle from a flat coordinate array into a caller-supplied
 * RectF.
 */
package unnamed;

import android.graphics.RectF;

public final class RectBoundsHelper {

    // Bounds of the (x, y) pairs in points, each coordinate rounded to one decimal.
    public static void setBoundsFromPoints(RectF rectF, float[] points) {
        // Starts inverted, so the first pair sets all four edges.
        rectF.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // A trailing odd value is ignored.
        for (int i = 1; i < points.length; i += 2) {
            // Example: 3.14 becomes 31.4, rounds to 31, and ends as 3.1.
            float x = Math.round(points[i - 1] * 10.0f) / 10.0f;
            float y = Math.round(points[i] * 10.0f) / 10.0f;
            rectF.left = x < rectF.left ? x : rectF.left;
            rectF.top = y < rectF.top ? y : rectF.top;
            rectF.right = x > rectF.right ? x : rectF.right;
            rectF.bottom = y > rectF.bottom ? y : rectF.bottom;
        }
        // With no complete pair the edges stay infinite, and sort swaps them into a rect from
        // minus to plus infinity.
        rectF.sort();
    }
}
