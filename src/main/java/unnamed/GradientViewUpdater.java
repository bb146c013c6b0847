package unnamed;

import android.widget.ImageView;

/** Shows a gradient as the background of an image view. */
public final class GradientViewUpdater {
    public final ImageView view;
    public final ShapeHolder shape;

    public GradientViewUpdater(ImageView view, ShapeHolder shape) {
        this.view = view;
        this.shape = shape;
    }

    public void invoke() {
        shape.applyTo(view);
    }
}
