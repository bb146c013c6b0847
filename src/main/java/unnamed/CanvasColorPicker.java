/*
 * Lets the user pick a color from a bitmap: three overlaid image views (a small selector dot, a
 * circular preview and a ring border) move together, and the bitmap pixel under their centre
 * becomes currentColor and hexColor. Touch events go through onTouchEvent to moveSelectorTo, which
 * positions the views and calls pickColorAt, while listener callbacks report touch, movement, long
 * press, an outside tap and the final color on release. View coordinates are used directly as
 * bitmap pixel coordinates. onLayout recentres the views, updatePreviewSize sizes them, and reset,
 * reached through removeAllViews, tears the picker down.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public final class CanvasColorPicker extends RelativeLayout {
    /**
     * Measured in dp; updatePreviewSize converts it to pixels for the selector's width and height.
     */
    public int selectorSize = 5;                   //Color Selector Circle Drawable size

    /**
     * Right and bottom edges of the border view, captured on ACTION_DOWN; ACTION_UP compares the
     * lift point against them and against the border's left and top to detect a tap outside the
     * ring.
     */
    public float borderRight, borderBottom;
    /**
     * Sampled by pickColorAt, which treats the coordinates it receives as pixel positions in this
     * bitmap.
     */
    public Bitmap bitmap = null;
    public ImageView selectorImage;
    public ImageView previewImage;
    public BorderImageView borderImage;
    /**
     * Refreshed at the end of each onLayout and read only by the relative move in moveSelectorTo
     * as clamp bounds; both are zero before the first layout.
     */
    public int viewHeight, viewWidth;
    /**
     * Set by pickColorAt to "#" plus eight hex digits, alpha included, e.g. "#ffff0000" for opaque
     * red.
     */
    public String hexColor = "";
    /**
     * When both are non-negative, onLayout centres the views on this point instead of the bitmap
     * centre; -1 means no pending point.
     */
    public int pendingX = -1, pendingY = -1;

    /**
     * True: each touch event moves the views by the finger's movement since the previous event,
     * clamped to the view. False: the views jump so their centre sits under the finger.
     */
    public boolean moveOnTouch = true;
    /**
     * When true, any release within 100 ms of the down counts as an outside touch wherever it
     * lands, provided an outside-touch listener is set.
     */
    public boolean outsideTouchDisabled = false;
    /** Set by the border ring: whether the last touch on it fell outside its circle. */
    public boolean isOutsideBorder = false;

    /**
     * In dp; updatePreviewSize sets it to the smaller of the bitmap-derived size and
     * maxPreviewSize, and reset sets 285 until the next update.
     */
    public int previewSize = 170;
    /** The largest preview side in dp: 170, or the size setPreviewSize asks for. */
    public int maxPreviewSize = 170;
    public ColorPickerListener colorPickerListener = null;
    public OutsideTouchListener outsideTouchListener = null;

    // Size of the source bitmap, shared by all pickers
    public static int sourceWidth = -1, sourceHeight = -1;
    /**
     * Raw pixel from getPixel, so it keeps the pixel's alpha, while the preview tint and hexColor
     * use the opaque version; onColorPicked receives this raw value.
     */
    public int currentColor;

    /**
     * touchDownX/Y hold the previous event's position so relative moves use per-event deltas;
     * touchStartX/Y hold the down position until the first move that changes both coordinates,
     * then -1.
     */
    public int offsetX, offsetY, touchDownX, touchDownY, touchStartX, touchStartY;
    /**
     * Set on each down and cleared when onPickerLongPressed fires, so that callback fires at most
     * once per gesture.
     */
    public boolean longPressPending = false;
    /**
     * Stored by setCanvasCurrentZoomScale and returned by getCanvasCurrentZoom; the touch handling
     * does not read it.
     */
    public float canvasZoom = 1.0f;


    public Context context;
    /**
     * Ring stroke width in pixels at zoom 1; setCanvasCurrentZoomScale divides it by the zoom.
     */
    public int borderWidth = 5;
    public int borderElevation = 10;
    public final int borderColor = Color.parseColor("#FFFFFF");
    public GradientDrawable borderDrawable;

    public interface ColorPickerListener
    {
        public void onPickerMoved();
        public void onPickerTouched();
        public void onPickerLongPressed();
        public void onColorPicked(int color, String hexColor);
    }

    public interface OutsideTouchListener
    {
        public void onOutsideTouch();
    }

    public CanvasColorPicker(final Activity activity, Bitmap bitmap)
    {
        super(activity, null, -1);
        // this.bitmap is still null here, so setBitmap only stores the bitmap and records the
        // shared source size without moving any view.
        setBitmap(bitmap, false);
        this.context = activity ;


        // Views are built only for a live activity; otherwise the view fields stay null and
        // onTouchEvent, moveSelectorTo and updatePreviewSize skip their work.
        if (ViewSizeUtils.isContextAlive(activity)) {
            setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            previewImage = new ImageView(context);
            previewImage.setTag("previewImage");
            previewImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ob_canvas_color_picker_ic_circle));
            previewImage.setScaleType(ImageView.ScaleType.FIT_XY);

            selectorImage = new ImageView(context);
            selectorImage.setTag("selectorImage");
            selectorImage.setImageResource(DrawableIds.ob_canvas_color_picker_ic_selector);
            selectorImage.setScaleType(ImageView.ScaleType.FIT_XY);

            borderImage = new BorderImageView(context);
            borderImage.setTag("borderImage");
            borderImage.setScaleType(ImageView.ScaleType.FIT_XY);

            borderDrawable = new GradientDrawable();
            borderDrawable.setShape(GradientDrawable.OVAL);
            borderDrawable.setStroke(borderWidth, borderColor);
            borderImage.setBackground(borderDrawable);
            borderImage.setElevation(borderElevation);
            borderImage.setOnListener(new CanvasBorderTouchListener(this));

            // Children draw in the order added, so the preview covers the selector and the border
            // ring, also raised by elevation, sits on top.
            addView(selectorImage);
            addView(previewImage);
            addView(borderImage);

            // Called after addView so each child already has layout params to resize; context is
            // assigned above, which the bitmap branch of updatePreviewSize needs.
            updatePreviewSize();
        }

    }
    /**
     * Removes the three views, drops the listener, bitmap and context, and restores default
     * values. sourceWidth and sourceHeight are static, so clearing them also stops every other
     * picker's onLayout from centring on a bitmap until a bitmap is set again.
     */
    public final void reset()
    {
        if (selectorImage != null) {
            removeView(selectorImage);
        }
        if (previewImage != null) {
            removeView(previewImage);
        }
        if (borderImage != null) {
            removeView(borderImage);
        }
        if (bitmap != null &&  !bitmap.isRecycled())
        {
            bitmap.isRecycled();
        }
        selectorImage = null;
        previewImage = null;

        context = null;
        colorPickerListener = null;
        bitmap = null;
        borderDrawable = null;

        previewSize = 285;
        currentColor = -1;
        hexColor = "";

        sourceWidth = -1;
        sourceHeight = -1;
        pendingX = -1;
        pendingY = -1;

    }

    /**
     * Samples the bitmap at (x, y) after clamping each coordinate into the bitmap, tints the
     * preview and rebuilds hexColor; does nothing without a live context or a usable bitmap. On a
     * 200-pixel-wide bitmap, x = 250 becomes 199, x = -3 becomes 0, and x = 150.7 is truncated to
     * column 150.
     */
    public final void pickColorAt(float x, float y)
    {
        if (ViewSizeUtils.isContextAlive(context) && bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0)
        {
            if (x <= 0f) {
                x = 0f;
            } else if (x >= bitmap.getWidth()) {
                x = (bitmap.getWidth() - 1);
            }

            if (y <= 0f) {
                y = 0f;
            } else if (y >= bitmap.getHeight()) {
                y = (bitmap.getHeight() - 1);
            }

            bitmap.getWidth();
            bitmap.getHeight();

            currentColor = bitmap.getPixel((int) x, (int) y);

            // Rebuilding with Color.rgb drops the pixel's alpha: 0x80FF0000 becomes 0xFFFF0000.
            int color = Color.rgb(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));

            // MULTIPLY filtering tints the preview circle with the picked opaque color.
            if (previewImage != null)
            {
                if (color != Color.WHITE)
                {
                    previewImage.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                }
                else
                {
                    previewImage.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
                }
            }

            // Because color is opaque, toHexString yields eight digits starting with "ff":
            // Color.rgb(255, 0, 0) gives "ffff0000", so hexColor ends as "#ffff0000".
            String value = Integer.toHexString(color);

            //----------------------------------
                if(value == null || value.isEmpty()){
                    value = "#ffffff";
                }
                value = value.startsWith("#")?value.substring(1):value;
                if(value.length() < 6){
                    StringBuilder hex = new StringBuilder(value);
                    for(int i = hex.length(); i < 6; i++){
                        hex.insert(0,"f");
                    }
                    value = hex.toString();
                }
                hexColor = value;
                hexColor = hexColor.startsWith("#")?hexColor:"#"+hexColor;
            //----------------------------------

        }
    }

    /**
     * Accepts only a non-null, unrecycled bitmap; anything else leaves the current one in place.
     * Centring on request happens only when a usable bitmap was already held, so the first bitmap
     * is centred later by onLayout. A 400x300 bitmap with moveToCenter centres the views at (200,
     * 150).
     */
    public final void setBitmap(Bitmap b, boolean moveToCenter)
    {
        if (b != null && !b.isRecycled() )
        {
            if (bitmap != null && !bitmap.isRecycled())
            {
                bitmap = b;

                if (moveToCenter)
                {
                    moveSelectorTo(bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f, false);
                }
            }
            else
            {
                bitmap = b;
            }

            if (bitmap != null && !bitmap.isRecycled())
            {
                // Shared size read by onLayout, setPreviewDrawable and setSelectorDrawable to find
                // the centre.
                sourceWidth = bitmap.getWidth();
                sourceHeight = bitmap.getHeight();
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // Each layout pass puts the views back on the pending point or, failing that, the bitmap
        // centre, so a relayout discards where the user had dragged them.
        if (pendingX >= 0 && pendingY >= 0)
        {
            moveSelectorTo(pendingX, pendingY, false);
        }
        else if (sourceWidth > 0 && sourceHeight > 0)
        {
            pendingX = -1;
            pendingY = -1;

            moveSelectorTo(sourceWidth / 2.0f, sourceHeight / 2.0f, false);
        }


        // Only the relative move reads these, so recording them after the absolute move above
        // changes nothing for that move.
        viewHeight = getHeight();
        viewWidth = getWidth();
    }

    /**
     * The preview side is the bitmap's shorter side in pixels converted to dp, capped at
     * maxPreviewSize (170 unless setPreviewSize set another), or that cap without a bitmap. At
     * 480 dpi (factor 3), a 300x900 bitmap gives 100 dp. context must be non-null whenever bitmap
     * is set.
     */
    public final void updatePreviewSize()
    {
        int density;

        if (bitmap != null )
        {
            if ( bitmap.getWidth() > bitmap.getHeight() ) {
                density = context.getResources().getDisplayMetrics().densityDpi;
            } else {
                density = context.getResources().getDisplayMetrics().densityDpi;
            }


            float densityScale = density / 160.0f;
            float dpi;

            if ( bitmap.getWidth() > bitmap.getHeight() ) {
                dpi = bitmap.getHeight() / densityScale;    //Convert pixels to dp (dpi)
            } else {
                dpi = bitmap.getWidth() / densityScale;
            }

            // The preview is at most maxPreviewSize dp
            if (dpi < maxPreviewSize)
                previewSize = ( int ) dpi;
            else
                previewSize = maxPreviewSize;
        }
        else
        {
            previewSize = maxPreviewSize;
        }

        // Resizing needs all three views, so it is skipped when the constructor had no live
        // activity.
        if (previewImage != null && selectorImage != null && borderImage != null)
        {
            previewImage.getLayoutParams().width = ( int ) ViewSizeUtils.dpToPx(previewSize);

            previewImage.getLayoutParams().height = ( int ) ViewSizeUtils.dpToPx(previewSize);

            selectorImage.getLayoutParams().width = ( int ) ViewSizeUtils.dpToPx(selectorSize);
            selectorImage.getLayoutParams().height = ( int ) ViewSizeUtils.dpToPx(selectorSize);

            // The ring's side is previewSize - previewSize*13/285 - 1 dp: 170 gives about 161.25
            // dp and 285 gives 271 dp, so the ring is a little smaller than the preview circle it
            // shares a centre with.
            borderImage.getLayoutParams().width = ( int ) ViewSizeUtils.dpToPx(previewSize - (previewSize*13)/285.0f - 1.0f);
            borderImage.getLayoutParams().height = ( int ) ViewSizeUtils.dpToPx(previewSize - (previewSize*13)/285.0f - 1.0f);

            previewImage.requestLayout();
            selectorImage.requestLayout();
            borderImage.requestLayout();
        }
    }

    /**
     * When moveAnimated is true, x and y are deltas added to each view's current position;
     * otherwise they are an absolute point that all three views are centred on. Both modes end by
     * sampling the color at the selector's centre, passed unchanged as a bitmap coordinate.
     * Nothing happens if any view is missing.
     */
    public final void moveSelectorTo(float x, float y, boolean moveAnimated)
    {
        if (selectorImage != null && borderImage != null && previewImage != null)
        {
            if (moveAnimated)
            {
                float selectorX = ( selectorImage.getX() + x );
                float selectorY = ( selectorImage.getY() + y );

                float clampedSelectorX;
                float clampedSelectorY;

                // Each bound limits a view's centre to [0, viewWidth] by [0, viewHeight], so views
                // of different sizes shift alike and stay concentric. A 15-pixel selector at left
                // 990 in a 1000-pixel view, moved by 20, gives 1010, clamped to 992.5, putting its
                // centre at 1000.
                if (selectorX < -(selectorImage.getWidth() / 2.0f))
                {
                    clampedSelectorX = -(selectorImage.getWidth() / 2.0f);
                }
                else
                {
                    clampedSelectorX = ( Math.min(selectorX, viewWidth - selectorImage.getWidth() / 2.0f) );
                }

                if (selectorY < -(selectorImage.getHeight() / 2.0f))
                {
                    clampedSelectorY = -(selectorImage.getHeight() / 2.0f);
                }
                else if ((selectorY + selectorImage.getHeight() / 2.0f) > viewHeight)
                {
                    clampedSelectorY = viewHeight - selectorImage.getHeight() / 2.0f;
                }
                else
                {
                    clampedSelectorY = selectorY;
                }

                selectorImage.setX(clampedSelectorX);
                selectorImage.setY(clampedSelectorY);

                float previewX = ( previewImage.getX() + x ),
                        previewY = ( previewImage.getY() + y ),
                        clampedPreviewX, clampedPreviewY;

                if (previewX < -(previewImage.getWidth() / 2.0f))
                {
                    clampedPreviewX = -(previewImage.getWidth() / 2.0f);
                }
                else
                {
                    clampedPreviewX = ( Math.min(previewX, viewWidth - previewImage.getWidth() / 2.0f) );
                }

                if (previewY < -(previewImage.getHeight() / 2.0f))
                {
                    clampedPreviewY = -(previewImage.getHeight() / 2.0f);
                }
                else if ((previewY + previewImage.getHeight() / 2.0f) > viewHeight)
                {
                    clampedPreviewY = viewHeight - previewImage.getHeight() / 2.0f;
                }
                else
                {
                    clampedPreviewY = previewY;
                }

                previewImage.setX(clampedPreviewX);
                previewImage.setY(clampedPreviewY);

                float borderX = ( borderImage.getX() + x ),
                        borderY = ( borderImage.getY() + y ),
                        clampedBorderX, clampedBorderY;

                if (borderX < -(borderImage.getWidth() / 2.0f))
                {
                    clampedBorderX = -(borderImage.getWidth() / 2.0f);
                }
                else
                {
                    clampedBorderX = ( Math.min(borderX, viewWidth - borderImage.getWidth() / 2.0f) );
                }

                if (borderY < -(borderImage.getHeight() / 2.0f))
                {
                    clampedBorderY = -(borderImage.getHeight() / 2.0f);
                }
                else if ((borderY + borderImage.getHeight() / 2.0f) > viewHeight)
                {
                    clampedBorderY = viewHeight - borderImage.getHeight() / 2.0f;
                }
                else
                {
                    clampedBorderY = borderY;
                }

                borderImage.setX(clampedBorderX);
                borderImage.setY(clampedBorderY);
                // The sample point is the selector's clamped centre; pickColorAt clamps it again
                // to the bitmap.
                pickColorAt((selectorImage.getX() + selectorImage.getWidth() / 2.0f), (selectorImage.getY() + selectorImage.getHeight() / 2.0f));
            }
            else
            {
                // Offsetting by half of each view's size puts its centre exactly at (x, y).
                selectorImage.setX(( x - selectorImage.getWidth() / 2.0f ));
                selectorImage.setY(( y - selectorImage.getHeight() / 2.0f ));

                previewImage.setX(( x - previewImage.getWidth() / 2.0f ));
                previewImage.setY(( y - previewImage.getHeight() / 2.0f ));

                borderImage.setX(( x - borderImage.getWidth() / 2.0f ));
                borderImage.setY(( y - borderImage.getHeight() / 2.0f ));
                pickColorAt(x, y);
            }
        }
    }

    public float getCanvasCurrentZoom()
    {
        return canvasZoom;
    }

    public int getCurrentColor()
    {
        return currentColor;
    }

    public int getPreviewHeightWidth() {
        return previewSize;
    }

    public int getSelectorSize()
    {
        return selectorSize;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // Returning false when disabled or torn down lets the parent take the gesture; otherwise
        // every event is consumed by returning true.
        if (!isEnabled())
        {
            return false;
        }

        if (!ViewSizeUtils.isContextAlive(context) || borderImage == null || previewImage == null || selectorImage == null) {
            return false;
        }


        int x = ( int ) event.getX(),
                y = ( int ) event.getY();

        // Time since this gesture's down, used for both the 100 ms long-press and the 100 ms
        // outside-tap thresholds.
        long timeDiff = event.getEventTime() - event.getDownTime();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressPending = true;
                // Setting touchDownX/Y to the current point makes the relative offset below zero,
                // so with moveOnTouch the views stay put and the color is re-sampled; without it
                // the views jump to the finger.
                touchDownX = x;
                touchDownY = y;
                touchStartX = x;
                touchStartY = y;
                // Captured at the down so the ACTION_UP outside test uses the ring's position from
                // before this gesture moved it.
                borderRight = borderImage.getX() + borderImage.getWidth();
                borderBottom = borderImage.getY() + borderImage.getHeight();

                // With an outside-touch listener set, the down only records positions and the
                // decision waits for ACTION_UP.
                if (outsideTouchListener == null) {
                    if (moveOnTouch) {
                        offsetX = x - touchDownX;
                        offsetY = y - touchDownY;
                    } else {
                        offsetX = x + 0;
                        offsetY = y - 0;
                    }
                    moveSelectorTo(offsetX, offsetY, moveOnTouch);
                    if (colorPickerListener != null)
                    {
                        colorPickerListener.onPickerTouched();
                    }
                }


                break;
            case MotionEvent.ACTION_MOVE:
                // The long press is detected only on a move event arriving more than 100 ms after
                // the down, not by a timer, so it needs such an event to be delivered.
                if (colorPickerListener != null && longPressPending && timeDiff > 100)
                {
                    colorPickerListener.onPickerLongPressed();

                    longPressPending = false;
                }

                // Until a move changes both coordinates from the down point, moves along one axis
                // are ignored: from a down at (100, 200), a move to (100, 260) is skipped. After
                // the first accepted move touchStartX/Y are -1, so later moves pass unless a
                // coordinate is exactly -1.
                if ((touchStartX == x) || (touchStartY == y)) {

                } else {
                    touchStartX = -1;
                    touchStartY = -1;

                    if (moveOnTouch) {
                        offsetX = x - touchDownX;
                        offsetY = y - touchDownY;
                    } else {
                        offsetX = x + 0;
                        offsetY = y + 0;
                    }
                    moveSelectorTo(offsetX, offsetY, moveOnTouch);
                    // Updating touchDownX/Y makes the next relative offset a per-event delta.
                    touchDownX = x;
                    touchDownY = y;
                    if (colorPickerListener != null) {
                        colorPickerListener.onPickerMoved();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release is an outside tap only with a listener set, under 100 ms after the
                // down, and outside the border bounds captured at the down or with
                // outsideTouchDisabled set. With the ring spanning x 100..400, a 60 ms tap at x =
                // 50 triggers it; otherwise the final move runs and onColorPicked reports the
                // color that move sampled.
                if (outsideTouchListener != null && timeDiff < 100 && ((x < borderImage.getX()) || ((y < borderImage.getY()) || (x > borderRight))
                        || y > borderBottom || outsideTouchDisabled)) {
                    outsideTouchListener.onOutsideTouch();
                } else {
                    if (moveOnTouch) {
                        offsetX = x - touchDownX;
                        offsetY = y - touchDownY;
                    } else {
                        offsetX = x + 0;
                        offsetY = y - 0;
                    }
                    moveSelectorTo(offsetX, offsetY, moveOnTouch);
                    if (colorPickerListener != null) {
                        colorPickerListener.onColorPicked(currentColor, hexColor);
                    }

                }
                // Called on every release so click listeners and accessibility click handling see
                // the gesture.
                performClick();
                break;
        }

        return true;
    }

    @Override
    public final boolean performClick()
    {
        return super.performClick();
    }

    @Override
    public final void removeAllViews()
    {
        // reset follows, so after clearing children the picker keeps no selector, preview,
        // listener or bitmap, and touches are no longer consumed.
        super.removeAllViews();
        reset();
    }

    public void setBorderDrawableColor(int color)
    {
        // White is skipped, so passing it leaves any earlier tint in place rather than clearing
        // it.
        if (borderImage != null && color != Color.WHITE)
        {
            borderImage.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }
    }

    /**
     * zoomScale must be non-zero. The stroke and selector are scaled by 1/zoomScale so they keep
     * their on-screen size. At zoomScale=2 the stroke becomes (int)(5/2) = 2.
     */
    public void setCanvasCurrentZoomScale(float zoomScale)
    {
        canvasZoom = zoomScale;

        if (borderDrawable != null && borderImage != null)
        {
            borderDrawable.setStroke((int) (borderWidth/zoomScale), borderColor );
            borderImage.setBackground(borderDrawable);
        }

        if (selectorImage != null)
        {
            selectorImage.setScaleX( 1.0f / zoomScale);
            selectorImage.setScaleY( 1.0f / zoomScale);
        }
    }

    public void setOnColorPickerListener(ColorPickerListener colorPickerListener)
    {
        this.colorPickerListener = colorPickerListener;
    }

    public void setOnOutSideTouchListener(OutsideTouchListener outsideTouchListener)
    {
        this.outsideTouchListener = outsideTouchListener;
    }

    public void setOnViewTouchMove(boolean enabled)
    {
        moveOnTouch = enabled;
    }

    public void setPreviewDrawable(Drawable drawable)
    {
        // A null drawable is ignored; a new one recentres the views on the shared bitmap size,
        // which also re-samples the color.
        if (drawable != null && previewImage != null) {
            previewImage.setImageDrawable(drawable);
            if (sourceWidth > 0 && sourceHeight > 0) {
                moveSelectorTo((sourceWidth / 2.0f), (sourceHeight / 2.0f), false);
            }
        }
    }

    public void setPreviewSize(int size)
    {
        // Non-positive sizes are ignored; a new cap applies at once, so setPreviewSize(100) with a
        // bitmap whose shorter side is 150 dp gives a 100 dp preview.
        if (size > 0)
        {
            maxPreviewSize = size;
            updatePreviewSize();
        }
    }

    public void setSelectorDrawable(int resId)
    {
        if (selectorImage != null)
        {
            selectorImage.setImageResource(resId);
            // Recentring here also re-samples the color at the bitmap centre.
            if (sourceWidth > 0 && sourceHeight > 0)
            {
                moveSelectorTo((sourceWidth / 2.0f), (sourceHeight / 2.0f), false);
            }
        }
    }

    public void setSelectorDrawableColor(int color)
    {
        // As with the border, white is skipped and an earlier tint stays.
        if (selectorImage != null && color != Color.WHITE)
        {
            selectorImage.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }
    }

    public void setSelectorSize(float scale)
    {
        if (selectorImage != null)
        {
            // This scale replaces the 1/zoom scale set by setCanvasCurrentZoomScale, and a later
            // zoom change replaces this one.
            selectorImage.setScaleX(scale);
            selectorImage.setScaleY(scale);
        }
    }

}
