/*
 * RecyclerView adapter that shows one card per view in items, previewing the mask frame found
 * inside each view. Binding picks the preview fill in order: solid colour, gradient, texture, then
 * white. The frame's URL or placeholder then decides the image shown and the final delete-button
 * state. It also wires the click listeners and can highlight a button with a guide tooltip on the
 * first row. sourceBitmap and maskBitmap are shared across all rows, so applyMaskShape always
 * draws whatever texture was decoded last. The static selectedPosition is shared by every adapter
 * instance.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class QuickSelectAdapter extends RecyclerView.Adapter {
    /**
     * Used for reading assets, resources and strings, and for the validity check before a tooltip
     * is shown.
     */
    public Activity activity;
    /**
     * Row i binds items.get(i). The list reference is stored as passed, so changing it outside the
     * adapter changes the rows.
     */
    public List<View> items;
    public QuickSelectListener listener;
    /**
     * When true, the first row shows a guide tooltip. When false, every bind resets both button
     * backgrounds to transparent.
     */
    public boolean showTooltip = false;
    /**
     * The texture decoded most recently, read by applyMaskShape. Each texture bind overwrites it,
     * so it belongs to no single row.
     */
    public Bitmap sourceBitmap = null;
    /**
     * Replaced on every applyMaskShape call with a new bitmap sized to the target view.
     */
    public Bitmap maskBitmap = null;
    /**
     * Chooses the tooltip target on the first row: 1 means the select button, 2 means the delete
     * button, and any other value shows no tooltip.
     */
    public static int selectedPosition = 1;
    public GlideImageLoader imageLoader;

    public QuickSelectAdapter(ArrayList items, Activity activity) {
        this.items = items;
        this.activity = activity;
        imageLoader = new GlideImageLoader(activity);
    }

    /**
     * Opens and decodes an asset bitmap, closing the stream on every path. An IOException, such as
     * a missing asset, yields null. Any other throwable is rethrown after the stream is closed.
     * Data that cannot be decoded also gives null, because decodeStream returns null.
     */
    public final Bitmap loadAssetBitmap(String assetPath) {
        InputStream open = null;
        try {
            open = this.activity.getAssets().open(assetPath);
            Bitmap decodeStream = BitmapFactory.decodeStream(open);
            if (open != null) {
                try {
                    open.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            return decodeStream;
        } catch (IOException e) {
            e.printStackTrace();
            if (open != null) {
                try {
                    open.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Fills imageView with a tiled copy of sourceBitmap. The mode i picks the scaling box: 1→87,
     * 2→170, 3→260, 4→350 and 5→430 pixels square, passed to scaleKeepAspect. If sourceBitmap is
     * missing, recycled or empty, or i is outside 1..5, the paint gets no shader. The view is then
     * filled with the paint's default colour. imageView must already have a positive width and
     * height, or createBitmap throws.
     */
    public final void applyMaskShape(int i, ImageView imageView) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        if (!(this.sourceBitmap == null || this.sourceBitmap.isRecycled() || this.sourceBitmap.getWidth() <= 0 || this.sourceBitmap.getHeight() <= 0)) {
            int width = this.sourceBitmap.getWidth();
            int height = this.sourceBitmap.getHeight();
            Bitmap scaledBitmap;
            switch (i) {
                case 1:
                    scaledBitmap = BitmapScaler.scaleKeepAspect(this.sourceBitmap, 87.0f, 87.0f);
                    if (scaledBitmap != null) {
                        // REPEAT on both axes tiles the scaled texture across the whole mask. For
                        // example, with i=3 a texture fitted into 260×260 repeats across a larger
                        // view.
                        paint.setShader(new BitmapShader(scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        break;
                    }
                    break;
                case 2:
                    scaledBitmap = BitmapScaler.scaleKeepAspect(this.sourceBitmap, 170.0f, 170.0f);
                    if (scaledBitmap != null) {
                        paint.setShader(new BitmapShader(scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        break;
                    }
                    break;
                case 3:
                    scaledBitmap = BitmapScaler.scaleKeepAspect(this.sourceBitmap, 260.0f, 260.0f);
                    if (scaledBitmap != null) {
                        paint.setShader(new BitmapShader(scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        break;
                    }
                    break;
                case 4:
                    scaledBitmap = BitmapScaler.scaleKeepAspect(this.sourceBitmap, 350.0f, 350.0f);
                    if (scaledBitmap != null) {
                        paint.setShader(new BitmapShader(scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        break;
                    }
                    break;
                case 5:
                    scaledBitmap = BitmapScaler.scaleKeepAspect(this.sourceBitmap, 430.0f, 430.0f);
                    if (scaledBitmap != null) {
                        paint.setShader(new BitmapShader(scaledBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        // The bitmap matches the view's current size, so a texture drawn before layout would fail
        // here. The bind path checks for a positive size first.
        this.maskBitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            new Canvas(this.maskBitmap).drawPaint(paint);
            imageView.setImageBitmap(this.maskBitmap);
        }
    }

    @Override
    public final int getItemCount() {
        // A null list reports no rows instead of throwing.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder always returns this holder type.
        QuickSelectViewHolder quickSelectViewHolder = (QuickSelectViewHolder) holder;
        View frameStickerView = this.items.get(i);
        // The frame is looked up as customImage, falling back to imgMaskBg. If neither exists,
        // nothing is bound and a recycled holder keeps its previous content.
        MG_CustomMaskFrameImageView maskFrameView = (MG_CustomMaskFrameImageView) frameStickerView.findViewById(R.id.customImage);
        if (maskFrameView == null) {
            maskFrameView = (MG_CustomMaskFrameImageView) frameStickerView.findViewById(R.id.imgMaskBg);
        }
        if (maskFrameView != null) {
            if (quickSelectViewHolder.itemLayout != null) {
                // Highlights the row whose index equals the globally selected layer.
                if (AppConstants.selectedLayerPosition == i) {
                    quickSelectViewHolder.itemLayout.setBackgroundResource(R.color.layer_selected_sticker_bg);
                } else {
                    quickSelectViewHolder.itemLayout.setBackgroundResource(R.color.color_50per_black);
                }
            }
            // Delete starts disabled. Each branch below may re-enable it. The URL block runs last,
            // so it has the final say when it applies.
            quickSelectViewHolder.deleteButton.setImageResource(R.drawable.ic_editor_delete_disable);
            quickSelectViewHolder.deleteButton.setEnabled(false);
            if (maskFrameView.getMaskColor() != null && !maskFrameView.getMaskColor().isEmpty()) {
                // White, written with or without an alpha byte, counts as no colour and keeps
                // delete disabled.
                if (!maskFrameView.getMaskColor().equals("#ffffff") && !maskFrameView.getMaskColor().equals("#ffffffff")) {
                    quickSelectViewHolder.deleteButton.setImageResource(R.drawable.ic_editor_delete);
                    quickSelectViewHolder.deleteButton.setEnabled(true);
                } else {
                    quickSelectViewHolder.deleteButton.setImageResource(R.drawable.ic_editor_delete_disable);
                    quickSelectViewHolder.deleteButton.setEnabled(false);
                }
            }
            maskFrameView.getMaskColor();
            // Fill precedence: solid colour, then gradient, then texture, then plain white. A
            // colour takes this path unless it is the exact string "#ffffff" or "#ffffffff".
            if (maskFrameView.getMaskColor() != null && !maskFrameView.getMaskColor().isEmpty() && !maskFrameView.getMaskColor().equals("#ffffff") && !maskFrameView.getMaskColor().equals("#ffffffff")) {
                maskFrameView.setImageBitmap(null);
                maskFrameView.setMaskColor(maskFrameView.getMaskColor());
                quickSelectViewHolder.stickerImageView.setImageBitmap(null);
                // The code is normalised before Color.parseColor, which throws
                // IllegalArgumentException on a malformed string.
                quickSelectViewHolder.stickerImageView.setBackgroundColor(Color.parseColor(AppUtils.normalizeColorCode(maskFrameView.getMaskColor())));
            } else if (maskFrameView.getGradientColors() != null) {
                GradientColor gradientColors = maskFrameView.getGradientColors();
                // A gradient needs at least two colours. With fewer, this branch changes nothing
                // and the preview keeps its previous content.
                if (gradientColors.getColors() != null && gradientColors.getColors().length >= 2) {
                    maskFrameView.setGradientColors(gradientColors);
                    quickSelectViewHolder.stickerImageView.setImageBitmap(null);
                    quickSelectViewHolder.deleteButton.setImageResource(R.drawable.ic_editor_delete);
                    quickSelectViewHolder.deleteButton.setEnabled(true);
                    // Type 0 is linear, 1 is radial and 2 is sweep. Any other type draws no shape
                    // but still clears the bitmap and enables delete.
                    if (gradientColors.getGradientType() == 0) {
                        ShapeHolder linearShape = ShapeHolder.createLinear();
                        CommonUtils2.applyStyle(linearShape, gradientColors.getAngle(), gradientColors);
                        linearShape.applyTo(quickSelectViewHolder.stickerImageView);
                    } else if (gradientColors.getGradientType() == 1) {
                        if (gradientColors.getGradientRadius() <= 0.0f) {
                            // A non-positive radius is replaced by 100, meaning the full shorter
                            // side. It is written back into the frame's own gradient object, which
                            // was just set on the frame.
                            gradientColors.setGradientRadius(100.0f);
                        }
                        if (gradientColors.getGradientRadius() != 0.0f) {
                            float width;
                            // Example: a 300×200 frame with radius 50 gives 50 × 200 / 100 = 100
                            // pixels.
                            if (maskFrameView.getWidth() > maskFrameView.getHeight()) {
                                width = maskFrameView.getHeight();
                            } else {
                                width = maskFrameView.getWidth();
                            }
                            // the radius is a percentage of the shorter side
                            ShapeHolder besizerShape = ShapeHolder.createRadial(gradientColors.getGradientRadius() * width / 100.0f);
                            besizerShape.setColors(gradientColors.getColors());
                            besizerShape.applyTo(quickSelectViewHolder.stickerImageView);
                        }
                    } else if (gradientColors.getGradientType() == 2) {
                        ShapeHolder besizerShape = ShapeHolder.createSweep();
                        CommonUtils2.applyStyle(besizerShape, gradientColors.getAngle(), gradientColors);
                        besizerShape.applyTo(quickSelectViewHolder.stickerImageView);
                    }
                    maskFrameView.setImageBitmap(null);
                }
            } else if (maskFrameView.getTextureImage() != null && !maskFrameView.getTextureImage().isEmpty()) {
                quickSelectViewHolder.deleteButton.setImageResource(R.drawable.ic_editor_delete);
                quickSelectViewHolder.deleteButton.setEnabled(true);
                maskFrameView.setTextureImage(maskFrameView.getTextureImage());
                maskFrameView.setTextureType(maskFrameView.getTextureType());
                String textureImage = maskFrameView.getTextureImage();
                int textureType = maskFrameView.getTextureType();
                ImageView imageView = quickSelectViewHolder.stickerImageView;
                Bitmap bitmap = null;
                // The branch condition already ensures a non-empty texture path. The reset clears
                // any previous row's texture before decoding.
                if (!(textureImage == null || textureImage.length() == 0)) {
                    this.sourceBitmap = null;
                    if (textureImage.isEmpty()) {
                        this.sourceBitmap = null;
                    } else if (textureImage.startsWith("file://")) {
                        try {
                            bitmap = BitmapFactory.decodeFile(textureImage.replace("file://", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.sourceBitmap = bitmap;
                    } else {
                        this.sourceBitmap = loadAssetBitmap(textureImage);
                    }
                    // Drawing needs a laid-out view with positive size. On a bind before layout,
                    // the texture is decoded but nothing is drawn.
                    if (!(textureImage.isEmpty() || imageView.getWidth() <= 0 || imageView.getHeight() <= 0)) {
                        if (textureImage.startsWith("file://") || textureImage.startsWith("http://") || textureImage.startsWith("https://")) {
                            // File and web paths load asynchronously at IMMEDIATE priority.
                            // ImageLoadCallback receives the path, texture mode and target view,
                            // and the result arrives after this method returns.
                            this.imageLoader.loadBitmapAsync(textureImage, new ImageLoadCallback(this, textureImage, textureType, imageView), new BitmapConverter(), Priority.IMMEDIATE);
                        } else {
                            // Asset textures are decoded again and drawn at once through
                            // applyMaskShape, using this mode.
                            this.sourceBitmap = loadAssetBitmap(textureImage);
                            applyMaskShape(textureType, imageView);
                        }
                    }
                }
            } else {
                // No fill of any kind: the preview becomes plain white, since colour -1 is
                // 0xFFFFFFFF.
                quickSelectViewHolder.stickerImageView.setImageBitmap(null);
                quickSelectViewHolder.stickerImageView.setBackgroundColor(-1);
            }
            if (quickSelectViewHolder.titleTextView != null) {
                // This text is replaced by the positional title below whenever titleTextView
                // exists.
                quickSelectViewHolder.titleTextView.setText(this.activity.getResources().getString(R.string.mockup_color) + maskFrameView.getImgId());
            }
            maskFrameView.getUrl();
            // An empty URL with a placeholder name disables delete and loads the named asset into
            // the preview. An empty URL with no placeholder leaves the earlier state as is.
            if (maskFrameView.getUrl() == null || maskFrameView.getUrl().isEmpty()) {
                if (!(this.imageLoader == null || maskFrameView.getPlaceholderName() == null || maskFrameView.getPlaceholderName().isEmpty())) {
                    quickSelectViewHolder.deleteButton.setImageResource(R.drawable.ic_editor_delete_disable);
                    quickSelectViewHolder.deleteButton.setEnabled(false);
                    this.imageLoader.loadAssetImage(quickSelectViewHolder.stickerImageView, maskFrameView.getPlaceholderName(), new PlaceholderCallback());
                }
            } else {
                quickSelectViewHolder.deleteButton.setImageResource(R.drawable.ic_editor_delete);
                quickSelectViewHolder.deleteButton.setEnabled(true);
                quickSelectViewHolder.deleteButton.setClickable(true);
                Drawable.ConstantState constantState;
                // Copying through the constant state and calling mutate gives the preview its own
                // drawable. Alpha and tint changes then do not reach the frame's drawable.
                if (maskFrameView.getDrawable().getConstantState() != null) {
                    constantState = maskFrameView.getDrawable().getConstantState();
                } else {
                    constantState = null;
                }
                Drawable drawable = constantState != null ? constantState.newDrawable().mutate() : null;
                if (drawable != null) {
                    drawable.setAlpha(255);
                    if (maskFrameView.getStickerColorChange()) {
                        int color = maskFrameView.getColor();
                        // A colour of -2 clears any tint. Other values tint by multiplying, so
                        // white leaves the image unchanged.
                        if (color != -2) {
                            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                        } else {
                            drawable.clearColorFilter();
                        }
                    }
                }
                ImageView imageView2 = quickSelectViewHolder.stickerImageView;
                if (drawable == null) {
                    // Without a constant state, the frame's own drawable instance is shared with
                    // the preview, untinted.
                    drawable = maskFrameView.getDrawable();
                }
                imageView2.setImageDrawable(drawable);
            }
            if (quickSelectViewHolder.titleTextView != null) {
                // Rows are numbered from one: position 0 shows as "… 1".
                quickSelectViewHolder.titleTextView.setText(this.activity.getResources().getString(R.string.mockup_image) + " " + (quickSelectViewHolder.getBindingAdapterPosition() + 1));
            }
            quickSelectViewHolder.stickerImageView.setOnLongClickListener(new LongClickListener(quickSelectViewHolder));
            quickSelectViewHolder.titleTextView.setOnLongClickListener(new LongClickListener(quickSelectViewHolder));
            // The image, title and whole card share one click behaviour. New listeners are created
            // on every bind, so each captures this row's view and holder.
            quickSelectViewHolder.stickerImageView.setOnClickListener(new QuickSelectClickListener(frameStickerView, quickSelectViewHolder, this));
            quickSelectViewHolder.titleTextView.setOnClickListener(new QuickSelectClickListener(frameStickerView, quickSelectViewHolder, this));
            quickSelectViewHolder.itemView.setOnClickListener(new QuickSelectClickListener(frameStickerView, quickSelectViewHolder, this));
            quickSelectViewHolder.selectButton.setOnClickListener(new SelectButtonClickListener(frameStickerView, quickSelectViewHolder, this));
            quickSelectViewHolder.deleteButton.setOnClickListener(new DeleteLayerClickListener(frameStickerView, quickSelectViewHolder, this));
            // Only the first row of a live activity shows the guide. Both buttons are reset to
            // transparent first, so only the chosen one keeps the guide background.
            if (this.showTooltip && quickSelectViewHolder.getBindingAdapterPosition() == 0 && ActivityUtils.isActivityValid(this.activity)) {
                if (quickSelectViewHolder.deleteButton != null) {
                    quickSelectViewHolder.deleteButton.setBackgroundResource(R.drawable.bg_transparent);
                }
                if (quickSelectViewHolder.selectButton != null) {
                    quickSelectViewHolder.selectButton.setBackgroundResource(R.drawable.bg_transparent);
                }
                String string;
                if (selectedPosition == 2) {
                    quickSelectViewHolder.deleteButton.setBackgroundResource(R.drawable.bg_layer_guide);
                    string = this.activity.getString(R.string.layer_quick_delete_tooltip);
                    quickSelectViewHolder.showTooltip(quickSelectViewHolder.deleteButton, string);
                } else if (selectedPosition == 1) {
                    quickSelectViewHolder.selectButton.setBackgroundResource(R.drawable.bg_layer_guide);
                    string = this.activity.getString(R.string.layer_select_image_tooltip);
                    quickSelectViewHolder.showTooltip(quickSelectViewHolder.selectButton, string);
                }
            }
            // Recycled holders may still carry the guide background from an earlier bind.
            // Resetting it here keeps it off other rows.
            if (!this.showTooltip) {
                if (quickSelectViewHolder.deleteButton != null) {
                    quickSelectViewHolder.deleteButton.setBackgroundResource(R.drawable.bg_transparent);
                }
                if (quickSelectViewHolder.selectButton != null) {
                    quickSelectViewHolder.selectButton.setBackgroundResource(R.drawable.bg_transparent);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored. Every row uses the same card layout, which the cast in
        // onBindViewHolder depends on.
        return new QuickSelectViewHolder(StringUtils2.inflate(viewGroup, R.layout.mg_card_quick_select_list, viewGroup, false));
    }

    public interface QuickSelectListener {}

    /**
     * Holds the card's child views by id. A missing id leaves its field null; bind checks
     * itemLayout and titleTextView in places before use.
     */
    public final class QuickSelectViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImageView;
        public TextView titleTextView;
        public ImageView deleteButton;
        public ImageView selectButton;
        public LinearLayout itemLayout;

        public QuickSelectViewHolder(View view) {
            super(view);
            stickerImageView = (ImageView) view.findViewById(R.id.frameStickerImageView);
            titleTextView = (TextView) view.findViewById(R.id.frameStickerTextview);
            deleteButton = (ImageView) view.findViewById(R.id.btnStickerDelete);
            selectButton = (ImageView) view.findViewById(R.id.btnSelectMockupImage);
            itemLayout = (LinearLayout) view.findViewById(R.id.lay_sticker_item);
        }

        /**
         * Shows a tooltip under the given view that neither touch nor cancel dismisses. Nothing is
         * shown if the activity is invalid or the view is null, and any failure is printed and
         * swallowed.
         */
        public final void showTooltip(ImageView view, String text) {
            try {
                if (ActivityUtils.isActivityValid(QuickSelectAdapter.this.activity) && view != null) {
                    Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(view, R.style.Tooltip_layer);
                    builder.dismissOnTouch = false;
                    builder.cancelable = false;
                    builder.textSize = 15.0f;
                    // 80 is Gravity.BOTTOM
                    builder.gravity = 80;
                    builder.dismissListener = new EmptyDismissListener();
                    builder.text = text;
                    builder.show();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
