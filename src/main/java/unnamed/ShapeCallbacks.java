package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The shape crop's solid colour dialog: a palette of swatches, the initial colour marked. A tap
 * reports the colour to callback and closes the dialog.
 */
public final class ShapeCallbacks extends Dialog {
    public static final int lightThemeRes = R.style.ColorPicker_Light;
    public static final int darkThemeRes = R.style.ColorPicker_Dark;
    static final int[] PALETTE = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW,
            0xFF4CAF50, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, 0xFF795548};

    public ShapeListener callback;
    public int initialColor = Color.BLACK;
    LinearLayout palette;

    public interface ShapeListener {
        void onShapeCancelled();

        void onShapeReady();

        void onShapeSelected(int color, String hex);
    }

    public ShapeCallbacks(Context context, int themeRes) {
        super(context, themeRes);
        setOnCancelListener(dialog -> {
            if (callback != null) {
                callback.onShapeCancelled();
            }
        });
    }

    /** Builds the palette; call before show(). */
    public void initialize() {
        palette = new LinearLayout(getContext());
        palette.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
        for (final int color : PALETTE) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setContentDescription(String.format("#%06X", 0xFFFFFF & color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            palette.addView(swatch, params);
            swatch.setOnClickListener(v -> {
                dismiss();
                if (callback != null) {
                    callback.onShapeSelected(color, String.format("#%06X", 0xFFFFFF & color));
                }
            });
        }
        setContentView(palette);
        if (callback != null) {
            callback.onShapeReady();
        }
    }

    /** Marks the swatch of initialColor, which the caller sets after initialize(). */
    @Override
    protected void onStart() {
        super.onStart();
        for (int i = 0; palette != null && i < palette.getChildCount(); i++) {
            float scale = PALETTE[i] == initialColor ? 1.3f : 1f;
            palette.getChildAt(i).setScaleX(scale);
            palette.getChildAt(i).setScaleY(scale);
        }
    }
}
