/*
 * Converts a Matrix in place between a view's local coordinates and window-global coordinates by
 * calling View.transformMatrixToGlobal or transformMatrixToLocal. Each direction has its own
 * static flag. The first NoSuchMethodError clears that flag, and later calls then leave the matrix
 * unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

/**
 * Transforms a {@link Matrix} between a view's local and global coordinates, where supported.
 */
public class ViewMatrixUtils extends BaseViewUtils {

    /**
     * Static, so the flags are shared by all instances; once a flag is false, nothing sets it back
     * to true.
     */
    public static boolean globalMatrixSupported = true;
    public static boolean localMatrixSupported = true;

    @SuppressLint("NewApi")
    public void toGlobalMatrix(View view, Matrix matrix) {
        if (globalMatrixSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                globalMatrixSupported = false;
            }
        }
    }

    @SuppressLint("NewApi")
    public void toLocalMatrix(View view, Matrix matrix) {
        if (localMatrixSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                localMatrixSupported = false;
            }
        }
    }
}
