/*
 * Maps a SplineSet curve onto view properties. Each subclass's apply(value, view) evaluates the
 * spline with get(value) and writes the result to one View property, such as scale, alpha,
 * translation, elevation, rotation or progress. NoOpApplier writes nothing. ValuesApplier pushes
 * the result into a ConstraintAttribute, so setTarget must be called before apply.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.SplineSet;
import androidx.constraintlayout.motion.utils.CustomSupport;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ViewPropertyApplier extends SplineSet {

    /**
     * value is the position handed to the spline, not the property value; subclasses write
     * get(value) to the view.
     */
    public abstract void apply(float value, View targetView);

    public static final class ScaleXApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
            targetView.setScaleX(get(value));
        }
    }

    public static final class ScaleYApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
            targetView.setScaleY(get(value));
        }
    }

    public static final class AlphaApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
            targetView.setAlpha(get(value));
        }
    }

    public static final class TranslationXApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
            targetView.setTranslationX(get(value));
        }
    }

    public static final class TranslationYApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
            targetView.setTranslationY(get(value));
        }
    }

    /**
     * Leaves the view untouched whatever value it receives.
     */
    public static final class NoOpApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
        }
    }

    public static final class ElevationApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
            targetView.setElevation(get(value));
        }
    }

    /**
     * Translation Z is an offset added to elevation, so this applier and ElevationApplier move the
     * same visible depth.
     */
    public static final class TranslationZApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
            targetView.setTranslationZ(get(value));
        }
    }

    public static final class RotationApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
            targetView.setRotation(get(value));
        }
    }

    public static final class RotationXApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
            targetView.setRotationX(get(value));
        }
    }

    public static final class RotationYApplier extends ViewPropertyApplier {

        @Override
        public final void apply(float value, View targetView) {
            targetView.setRotationY(get(value));
        }
    }

    /**
     * Writes progress through MotionLayout when the view is one, otherwise through a
     * public setProgress(float) found by reflection.
     */
    public static final class ProgressApplier extends ViewPropertyApplier {
        /**
         * Set once getMethod finds no public setProgress(float). The flag belongs to this applier
         * instance, so afterwards every non-MotionLayout view is skipped, even one that does have
         * the method.
         */
        public boolean reflectionFailed = false;

        @Override
        public final void apply(float value, View targetView) {
            if (targetView instanceof MotionLayout) {
                ((MotionLayout) targetView).setProgress(get(value));
            } else {
                if (reflectionFailed) {
                    return;
                }
                // use reflection
                Method method = null;
                try {
                    // getMethod sees only public methods, including inherited ones, and the lookup
                    // is repeated on every call.
                    method = targetView.getClass().getMethod("setProgress", float.class);
                } catch (NoSuchMethodException nsme) {
                    reflectionFailed = true;
                }
                if (method != null) {
                    try {
                        // The float is boxed for invoke. Access errors and exceptions thrown by
                        // the setter are swallowed, so the property then simply keeps its old
                        // value.
                        method.invoke(targetView, get(value));
                    } catch (IllegalAccessException | InvocationTargetException e) {
                    }
                }
            }
        }
    }

    public static final class ValuesApplier extends ViewPropertyApplier {
        public ConstraintAttribute target;
        /**
         * A one-element array reused on every call, because CustomSupport.setInterpolatedValue
         * takes its values as an array.
         */
        public float[] values = new float[1];

        public final void setTarget(ConstraintAttribute target) {
            this.target = target;
        }

        @Override
        public final void apply(float value, View targetView) {
            // Only slot 0 is filled, so the target attribute receives a single interpolated value.
            values[0] = get(value);
            CustomSupport.setInterpolatedValue(target, targetView, values);
        }
    }
}
