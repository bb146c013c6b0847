package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.transition.PathMotion;

/**
 * Path effect that stretches and rotates a pattern path between two points.
 */
public final class PathPatternEffect extends PathMotion {
    /** Pattern path normalized to run from (0, 0) to (1, 0) */
    public final Path transformedPath = new Path();
    /** Reusable transformation matrix */
    public final Matrix matrix = new Matrix();

    /**
     * Creates a new effect from a pattern path.
     *
     * @param debugPath pattern path; it must not end at its starting point
     */
    public PathPatternEffect(Path debugPath) {
        // forceClosed is false so the measured end is the path's real last point, not its start.
        final PathMeasure pm = new PathMeasure(debugPath, false);
        final float pathLength = pm.getLength();
        final float[] coords = new float[2];

        pm.getPosTan(pathLength, coords, null);
        final float endX = coords[0];
        final float endY = coords[1];

        pm.getPosTan(0, coords, null);
        final float startX = coords[0];
        final float startY = coords[1];

        // A zero start-to-end distance would make the scale below 1/0, so such patterns are
        // rejected.
        if (startX == endX && startY == endY) {
            throw new IllegalArgumentException("pattern must not end at the starting point");
        }

        // Order matters: translate, scale, then rotate maps start to (0,0) and end to (1,0).
        // Example: start (2,3), end (2,7) gives dx 0, dy 4, scale 0.25, angle 90°; (0,4) scales to
        // (0,1) and rotates -90° to (1,0).
        matrix.setTranslate(-startX, -startY);

        final float dx = endX - startX;
        final float dy = endY - startY;

        final float scale = 1 / (float) Math.sqrt(dx * dx + dy * dy);
        matrix.postScale(scale, scale);

        final double angle = Math.atan2(dy, dx);
        matrix.postRotate((float) Math.toDegrees(-angle));

        debugPath.transform(matrix, transformedPath);
    }

    /**
     * Returns the pattern scaled and rotated to span from (x, y) to (x2, y2).
     */
    @Override
    public final Path getPath(float x, float y, float x2, float y2) {
        // Reuses the shared matrix, so calls must not overlap across threads; equal points give
        // length 0 and collapse the pattern to a point.
        final float dx = x2 - x;
        final float dy = y2 - y;

        final float lineLength = (float) Math.sqrt(dx * dx + dy * dy);
        final double angle = Math.atan2(dy, dx);

        // Inverse of the constructor's mapping: (1,0) lands on (x2,y2) and (0,0) on (x,y).
        matrix.setScale(lineLength, lineLength);
        matrix.postRotate((float) Math.toDegrees(angle));
        matrix.postTranslate(x, y);

        final Path path = new Path();
        transformedPath.transform(matrix, path);

        return path;
    }
}
