/*
 * Builds a dialog in which the user assembles a gradient from a row of color swatches (between
 * minColors and maxColors of them, two and five by default), picks a linear, radial or sweep
 * style, sets its angle or radius, and can start from a preset read from a bundled JSON asset. The
 * constructor inflates the layout, wires every listener, then runs loadPresets, setupPresets and
 * selectGradientTab in that order, which fills the preset list and the swatch row. Swatch taps,
 * the hue picker, and the hex and RGB fields all work on the shared selectedColor entry, and
 * updateHuePicker and refreshSelection push that entry back into the pickers. Save builds a
 * PickerGradientColor from getColorArray and the current type and reports it to the
 * GradientSelectionListener; dismiss then notifies the listener again and releases views and
 * state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obcolorpicker.ui.view.ObColorPickerCompatHorizontalScrollView;
import com.talrono.obcolorpicker.ui.view.ObColorPickerCompatScrollView;
import com.talrono.obcolorpicker.ui.view.ObColorPickerGradientSeekBar;
import com.talrono.obcolorpicker.ui.view.ObColorPickerHuePicker;
import com.talrono.obcolorpicker.ui.view.ObColorPickerRootView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GradientColorPickerDialog is a custom implementation of {@code Dialog}
 * that lets the user build a linear, radial or sweep gradient.
 */
public final class GradientColorPickerDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ObColorPickerHuePicker.OnHuePickedListener, TextView.OnEditorActionListener {

    /**
     * Provides default layout theme for gradient color picker.
     */
    public static final int lightThemeRes = R.style.ColorPicker_Light;

    /**
     * Provides dark layout theme for gradient color picker.
     */
    public static final int darkThemeRes = R.style.ColorPicker_Dark;

    /**
     * Holds the drawable made by the latest createSwatchDrawable call; each call replaces it, so
     * it only ever refers to the newest swatch background.
     */
    public ShapeDrawable colorSwatchDrawable;
    public int redValue;
    public int greenValue;
    public int blueValue;
    /**
     * Preview bitmap that releaseResources recycles and clears when the dialog goes away.
     */
    public Bitmap previewBitmap;
    /**
     * Rotation, in whole degrees, last applied to the rotation image matrix; each new angle is
     * applied as the difference from this value, so the matrix turns by a delta instead of being
     * rebuilt.
     */
    public int previousRotation;
    public GradientPresets selectedPreset;
    public ColorPickerAdapter presetAdapter;
    /**
     * Set when an add or remove tap is accepted; while true, both the add and the remove branch of
     * onClick ignore taps, and each accepted tap posts addColorRunnable with a 500 ms delay.
     */
    public boolean colorActionPending;
    public RelativeLayout newColorLayout;
    public LinearLayout.LayoutParams newColorParams;
    public GradientSelectionListener gradientListener;
    public ImageView newColorImageView;
    public ImageView newSelectionImageView;
    /**
     * Swatch entry that the pickers currently edit; it is also the insertion point for new
     * swatches and the entry removed by the remove confirmation.
     */
    public MultipleGradientColors selectedColor;
    /**
     * Three-stop array of black, the picked color and white fed to the shade slider, and reused by
     * save and preview to hold the swatch colors.
     */
    public int[] gradientColors;
    public ArrayList<GradientPresets> presetList = new ArrayList<>();
    /**
     * Gradient center passed to ShapeHolder; -1 is the starting value, and on save it is replaced
     * by half the canvas size whenever both canvas dimensions are positive.
     */
    public int centerX = -1;
    public int centerY = -1;
    public Drawable selectionBorder = null;
    public ArrayList<MultipleGradientColors> colorEntries = new ArrayList<>();
    /**
     * Counter used both as the view id and as the entry id of each new swatch; it only grows, so
     * ids stay unique even after swatches are removed or the row is rebuilt.
     */
    public int nextColorId = 0;
    public GradientPresets currentGradient = new GradientPresets();
    /**
     * Index into currentGradient's color list for the next added swatch; it starts at -1 so the
     * first add uses index 0, and it wraps to 0 past the end of the list.
     */
    public int nextColorIndex = -1;
    /**
     * Upper limit on swatches, checked by the add tap, by setColors and by updateColorButtons.
     */
    public int maxColors = 5;
    /**
     * Lower limit on swatches; removal is refused at this count and setColors tops the row up to
     * it.
     */
    public int minColors = 2;
    public int orientation = -1;
    public String defaultHexColor = "#ffffffff";
    public Bitmap rotationBitmap = null;
    public int linearAngle = 0; // the changed angle of gradient view by user.
    /**
     * Radius used by the live preview; the value reported on save is instead recomputed from
     * radialPercent and the canvas size when a canvas size is known.
     */
    public float radialRadius = 19.0f;
    /**
     * Radial seek bar progress; the radius label shows it plus one, and the saved gradient radius
     * is (radialPercent + 1) * 1.5, for example 19 gives 30.0.
     */
    public int radialPercent = 19;
    public int gradientType = 1; // 1 linear, 2 radial, 3 sweep
    /**
     * Index of the chosen preset in presetList, or -1 when none is chosen.
     */
    public int selectedPresetIndex = -1;
    /**
     * When true, presets past the first maxPresetColors are loaded with isFree 0; when false,
     * every preset gets isFree 1.
     */
    public boolean presetsEnabled = true;
    /**
     * Number of leading presets that keep isFree 1 while presetsEnabled is true.
     */
    public int maxPresetColors = 10;
    /**
     * Color last built from a single RGB field edit, combining the edited channel with the other
     * two stored channel values.
     */
    public int lastPickedColor = -1;
    /**
     * Marks that a hex or RGB field holds unapplied typing; scheduleColorUpdate and the
     * non-editor-action path of applyInputColor do nothing while it is false.
     */
    public boolean editTextDirty = false;
    /**
     * Edit text whose delayed update scheduleColorUpdate posts; applyInputColor clears it after
     * each attempt.
     */
    public EditText focusedEditText = null;

    // Selects the tapped color swatch and loads its color into the pickers.
    public View.OnClickListener colorSwatchClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The guard skips the tap once releaseViews or releaseResources has cleared the slider
            // or the entry list.
            if (gradientSeekBar != null && colorEntries != null) {
                for (MultipleGradientColors multipleGradientColors : colorEntries) {
                    // The swatch view id equals the entry id because addColorEntry sets both from
                    // nextColorId, so this match finds the tapped entry.
                    if (view.getId() == multipleGradientColors.id) {
                        selectedColor = multipleGradientColors;
                        multipleGradientColors.selectionImageView.setVisibility(View.VISIBLE);
                        // Restores the saved shade slider position before the hue, so the slider
                        // gradient rebuilt by updateHuePicker lines up with the entry's own
                        // position.
                        gradientSeekBar.setPosition(selectedColor.blackAndWhitePosition, false);
                        updateHuePicker(selectedColor.actualColor);
                    } else {
                        multipleGradientColors.selectionImageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    public Context context;
    public int canvasWidth;
    public int canvasHeight;
    public int newColorWidth;
    public int newColorHeight;
    public int newColorMargin;
    public int cornerRadius;
    public int radiusWidth;
    public Handler addColorHandler;
    public DispatchRunnable2 addColorRunnable;
    public Handler removeColorHandler;
    public DispatchRunnable removeColorRunnable;
    public Matrix rotationMatrix;
    public ObColorPickerHuePicker huePicker;
    public TextView saveButton;
    public ImageView closeButton;
    public ObColorPickerRootView rootView;
    public ObColorPickerGradientSeekBar gradientSeekBar;
    public TextView titleText;
    public TextView styleTitleText;
    public TextView previewTitleText;
    public TextView colorPickerTitleText;
    public TextView presetTitleText;
    public TextView linearNameText;
    public TextView radialNameText;
    public TextView sweepNameText;
    public TextView hexText;
    public TextView redText;
    public TextView greenText;
    public TextView blueText;
    public TextView xText;
    public TextView yText;
    public View toolbarShadow;
    public View colorPickerShadow;
    public View styleShadow;
    public View previewShadow;
    public TextView linearDegreeText;
    public TextView radialDegreeText;
    public TextView xTransactionText;
    public TextView yTransactionText;
    public AppCompatSeekBar xTransactionSeekBar;
    public AppCompatSeekBar yTransactionSeekBar;
    public LinearLayout linearDegreeLayout;
    public LinearLayout xTransactionLayout;
    public LinearLayout yTransactionLayout;
    public LinearLayout radialRadiusLayout;
    public RecyclerView presetRecyclerView;
    public EditText redEditText;
    public EditText greenEditText;
    public EditText blueEditText;
    public EditText hexEditText;
    public RelativeLayout linearGradientButton;
    public RelativeLayout radialGradientButton;
    public RelativeLayout sweepGradientButton;
    public ImageView selectedRadialImage;
    public ImageView selectedLinearImage;
    public ImageView selectedSweepImage;
    public ImageView previewImage;
    public LinearLayout rotationDegreeLayout;
    public CheckBox reverseCheckBox;
    public ImageView linearRotationImage;
    public ObColorPickerCompatScrollView scrollView;
    public ObColorPickerCompatHorizontalScrollView horizontalScrollView;
    public ObColorPickerCompatScrollView multipleColorScrollView;
    public ObColorPickerCompatHorizontalScrollView multipleColorHorizontalScrollView;
    public AppCompatSeekBar radialSeekBar;
    public int rotationViewHeight;
    public int rotationViewWidth;
    public LinearLayout gradientColorContainer;
    public ImageView addColorButton;
    public ImageView removeColorButton;
    public Drawable addDefaultDrawable;
    public Drawable addSelectedDrawable;
    public PorterDuffColorFilter addDefaultFilter;
    public PorterDuffColorFilter addSelectedFilter;

    /**
     * Sets up the whole dialog at once; nothing is built when LayoutUtils.isContextAlive returns
     * false, so every view field then stays null and the null checks in later methods skip their
     * work.
     */
    public GradientColorPickerDialog(ContextThemeWrapper contextThemeWrapper, int i) {
        super(contextThemeWrapper, i);
        context = contextThemeWrapper;
        canvasWidth = -1;
        canvasHeight = -1;
        if (LayoutUtils.isContextAlive(contextThemeWrapper)) {
            // Converts fixed dp sizes to pixels with +0.5 rounding; at density 2.0 a swatch is 100
            // x 60 px with a 10 px margin, and at 1.5 it is 75 x 45 px with an 8 px margin.
            float metrics = contextThemeWrapper.getResources().getDisplayMetrics().density;
            newColorWidth = (int) ((50.0f * metrics) + 0.5f);
            newColorHeight = (int) ((30.0f * metrics) + 0.5f);
            newColorMargin = (int) ((metrics * 5.0f) + 0.5f);
            cornerRadius = (int) contextThemeWrapper.getResources().getDimension(R.dimen.ob_color_picker_style_radius_width);
            // Swatch corner radius is the common radius dimension plus the style radius dimension,
            // both read as pixel values.
            radiusWidth = (int) contextThemeWrapper.getResources().getDimension(R.dimen.ob_color_picker_common_radius) + cornerRadius;
            orientation = contextThemeWrapper.getResources().getConfiguration().orientation;

            // Window.requestFeature must run before any content is set, which is why this block
            // comes ahead of setContentView; the soft keyboard starts hidden only in portrait.
            if (getWindow() != null) {
                getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
            // Both handlers are bound to the thread that builds the dialog; releaseResources
            // removes their pending runnables before clearing them.
            addColorHandler = new Handler();
            addColorRunnable = new DispatchRunnable2(this, 12);
            removeColorHandler = new Handler();
            removeColorRunnable = new DispatchRunnable(this, 17);

            setContentView(LayoutInflater.from(contextThemeWrapper).inflate(R.layout.ob_gradient_color_picker_dialog_root, null));

            // Renders the rotation vector drawable into an ARGB_8888 bitmap at its intrinsic size;
            // the bitmap is recycled in releaseResources.
            if (rotationBitmap == null) {
                Drawable drawableVector = contextThemeWrapper.getResources().getDrawable(R.drawable.ob_color_picker_rotation, contextThemeWrapper.getTheme());
                if (drawableVector != null) {
                    rotationBitmap = Bitmap.createBitmap(drawableVector.getIntrinsicWidth(), drawableVector.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(rotationBitmap);
                    drawableVector.setBounds(0, 0, drawableVector.getIntrinsicWidth(), drawableVector.getIntrinsicHeight());
                    drawableVector.draw(canvas);
                }
            }
            // A fresh dialog always has a null matrix, so a new identity matrix is created; later
            // rotations post onto it relative to previousRotation.
            if (rotationMatrix == null) {
                rotationMatrix = new Matrix();
            } else {
                rotationMatrix.reset();
            }

            huePicker = findViewById(R.id.hueBar);
            saveButton = findViewById(R.id.btnSave);
            closeButton = findViewById(R.id.btnClose);
            rootView = findViewById(R.id.colorPickerRoot);
            gradientSeekBar = findViewById(R.id.colorSlider);
            titleText = findViewById(R.id.txtDialogTitle);
            styleTitleText = findViewById(R.id.txtStyle);
            previewTitleText = findViewById(R.id.txtPreview);
            colorPickerTitleText = findViewById(R.id.txtColorPicker);
            presetTitleText = findViewById(R.id.txtGradientPreset);
            linearNameText = findViewById(R.id.txtColorLinear);
            radialNameText = findViewById(R.id.txtColorRadial);
            sweepNameText = findViewById(R.id.txtColorSweep);
            hexText = findViewById(R.id.txtHex);
            redText = findViewById(R.id.txtRed);
            greenText = findViewById(R.id.txtGreen);
            blueText = findViewById(R.id.txtBlue);
            xText = findViewById(R.id.txtX);
            yText = findViewById(R.id.txtY);
            toolbarShadow = findViewById(R.id.toolbarShadowView);
            styleShadow = findViewById(R.id.styleShadowView);
            previewShadow = findViewById(R.id.previewShadowView);
            colorPickerShadow = findViewById(R.id.colorPickerShadowView);
            linearDegreeText = findViewById(R.id.txtLinearDegree);
            radialDegreeText = findViewById(R.id.txtRadialDegree);
            xTransactionText = findViewById(R.id.txtXTransaction);
            yTransactionText = findViewById(R.id.txtYTransaction);
            xTransactionSeekBar = findViewById(R.id.xTransactionControl);
            yTransactionSeekBar = findViewById(R.id.yTransactionControl);
            linearDegreeLayout = findViewById(R.id.layLinearDegree);
            xTransactionLayout = findViewById(R.id.layXTransaction);
            yTransactionLayout = findViewById(R.id.layYTransaction);
            radialRadiusLayout = findViewById(R.id.layRadialRadius);
            presetRecyclerView = findViewById(R.id.listAllGradientColors);
            redEditText = findViewById(R.id.etColorRed);
            greenEditText = findViewById(R.id.etColorGreen);
            blueEditText = findViewById(R.id.etColorBlue);
            hexEditText = findViewById(R.id.etColorHexCode);
            linearGradientButton = findViewById(R.id.btnLayLinearGradient);
            radialGradientButton = findViewById(R.id.btnLayRadialGradient);
            sweepGradientButton = findViewById(R.id.btnLaySweepGradient);
            selectedRadialImage = findViewById(R.id.imgSelectedRadialGradient);
            selectedLinearImage = findViewById(R.id.imgSelectedLinearGradient);
            selectedSweepImage = findViewById(R.id.imgSelectedSweepGradient);
            previewImage = findViewById(R.id.imgPreviewGradient);
            // Lets PreviewLayoutListener react when the preview image is laid out, receiving the
            // dialog so it can reach these fields.
            previewImage.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
            rotationDegreeLayout = findViewById(R.id.layRotationDegree);
            reverseCheckBox = findViewById(R.id.chkReverse);

            linearRotationImage = findViewById(R.id.btnLinearGradientRotation);

            Drawable dr = contextThemeWrapper.getResources().getDrawable(R.drawable.ob_color_picker_checkbox_selector, contextThemeWrapper.getTheme());
            reverseCheckBox.setButtonDrawable(dr);

            // The layout may supply either a vertical or a horizontal scroll container under the
            // same id; only the field matching the found type is filled and the other stays null,
            // and lockScrolls and the hue picker handle both cases.
            View findViewById = findViewById(R.id.scrollView);
            if (findViewById instanceof ObColorPickerCompatScrollView) {
                scrollView = (ObColorPickerCompatScrollView) findViewById;
            } else if (findViewById instanceof ObColorPickerCompatHorizontalScrollView) {
                horizontalScrollView = (ObColorPickerCompatHorizontalScrollView) findViewById;
            }
            View multipleScrollContainer = findViewById(R.id.multipleColorScrollView);
            if (multipleScrollContainer instanceof ObColorPickerCompatScrollView) {
                multipleColorScrollView = (ObColorPickerCompatScrollView) multipleScrollContainer;
            } else if (multipleScrollContainer instanceof ObColorPickerCompatHorizontalScrollView) {
                multipleColorHorizontalScrollView = (ObColorPickerCompatHorizontalScrollView) multipleScrollContainer;
            }

            radialSeekBar = findViewById(R.id.radialControl);
            // Width and height read here come from a view that has not been through layout yet;
            // the rotation math in RotationTouchListener divides these values by two to find the
            // view center.
            if (rotationViewHeight == 0 || rotationViewWidth == 0) {
                if (linearRotationImage != null) {
                    rotationViewHeight = linearRotationImage.getHeight();
                    rotationViewWidth = linearRotationImage.getWidth();
                }
            }
            gradientColorContainer = findViewById(R.id.layGradientColorView);
            // Dragging on the rotation image sets the linear angle; LayoutMatrixListener receives
            // the dialog and is notified when this image is laid out.
            linearRotationImage.setOnTouchListener(new RotationTouchListener());
            linearRotationImage.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutMatrixListener(this));
            radialSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
            linearGradientButton.setOnClickListener(this);
            radialGradientButton.setOnClickListener(this);
            sweepGradientButton.setOnClickListener(this);
            // Each RGB field gets a RangeInputFilter; whatever it admits is later parsed with
            // Integer.parseInt in applyInputColor.
            redEditText.setFilters(new InputFilter[]{new RangeInputFilter()});
            greenEditText.setFilters(new InputFilter[]{new RangeInputFilter()});
            blueEditText.setFilters(new InputFilter[]{new RangeInputFilter()});
            reverseCheckBox.setOnCheckedChangeListener(this);
            redEditText.setOnEditorActionListener(this);
            greenEditText.setOnEditorActionListener(this);
            blueEditText.setOnEditorActionListener(this);
            hexEditText.setOnEditorActionListener(this);
            // The hue picker spans 0 to 360, matching HSV hue degrees, so its progress maps
            // directly to a hue in onHuePicked and updateHuePicker.
            huePicker.setOnHuePickedListener(this);
            huePicker.setRefreshOnStopProgress(false);
            huePicker.setMax(360);
            huePicker.setProgress(50);
            // Hands the scroll containers to the hue picker; whichever container type the layout
            // did not supply is passed as null.
            huePicker.scrollView = scrollView;
            huePicker.multipleColorScrollView = multipleColorScrollView;
            huePicker.horizontalScrollView = horizontalScrollView;
            huePicker.multipleColorHorizontalScrollView = multipleColorHorizontalScrollView;
            gradientSeekBar.setOnColorChangeListener(new ForwardingAdapter(this, 15));
            addColorButton = findViewById(R.id.imgAddNewColor);
            removeColorButton = findViewById(R.id.imgRemoveColor);
            saveButton.setOnClickListener(this);
            rotationDegreeLayout.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            addColorButton.setOnClickListener(this);
            removeColorButton.setOnClickListener(this);
            // Each field gets its own watcher class; applyInputColor and scheduleColorUpdate tell
            // the fields apart by view id, not by watcher.
            hexEditText.addTextChangedListener(new HexTextWatcher(this));
            blueEditText.addTextChangedListener(new NumberTextWatcher(this));
            greenEditText.addTextChangedListener(new ValueTextWatcher(this));
            redEditText.addTextChangedListener(new NumberInputWatcher(this));

            // Chooses dark or light resources from the root view's theme flag; when the root view
            // is missing, no styling is applied and the add/remove drawables and filters stay
            // null, so updateColorButtons then returns without changing the buttons.
            if (rootView != null) {
                if (rootView.isDarkTheme) {
                    // dark theme
                    hexEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                    redEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                    greenEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                    blueEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_dark_theme));
                    hexEditText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    redEditText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    greenEditText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    blueEditText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    linearDegreeText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    radialDegreeText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    xTransactionText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    yTransactionText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    hexText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    redText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    greenText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    blueText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    reverseCheckBox.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    xText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    yText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Dark_Theme_Color));
                    selectedLinearImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_darktheme));
                    selectedRadialImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_darktheme));
                    selectedSweepImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_darktheme));
                    selectionBorder = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_darktheme);
                    styleTitleText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));
                    previewTitleText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));
                    colorPickerTitleText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));
                    presetTitleText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Dark_Theme_Color));
                    linearNameText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Dark_Theme_Color));
                    radialNameText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Dark_Theme_Color));
                    sweepNameText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Dark_Theme_Color));
                    toolbarShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));
                    styleShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));
                    previewShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));
                    colorPickerShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_dark_theme));
                    addDefaultDrawable = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_add_gradient_default_dark_theme);
                    addSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_add_gradient_selected_dark_theme);
                    addDefaultFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.obColorPickerAddGradientDefaultColorDarkTheme), PorterDuff.Mode.SRC_IN);
                    addSelectedFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.obColorPickerAddGradientSelectedColorDarkTheme), PorterDuff.Mode.SRC_IN);
                    radialSeekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_seekbar_progress_dark_theme));
                } else {
                    // light theme
                    hexEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                    redEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                    greenEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                    blueEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_bg_dialog_edittext_light_theme));
                    hexEditText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    redEditText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    greenEditText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    blueEditText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    linearDegreeText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    radialDegreeText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    xTransactionText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    yTransactionText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    hexText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    redText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    greenText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    blueText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    reverseCheckBox.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    xText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    yText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerEditText_Light_Theme_Color));
                    selectedLinearImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_light_theme));
                    selectedRadialImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_light_theme));
                    selectedSweepImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_light_theme));
                    selectionBorder = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_selected_tab_border_light_theme);
                    styleTitleText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));
                    previewTitleText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));
                    colorPickerTitleText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));
                    presetTitleText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerGroupTitleText_Light_Theme_Color));
                    linearNameText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Light_Theme_Color));
                    radialNameText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Light_Theme_Color));
                    sweepNameText.setTextColor(ContextCompat.getColor(context, R.color.obColorPickerColorPickerName_Light_Theme_Color));
                    toolbarShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));
                    styleShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));
                    previewShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));
                    colorPickerShadow.setBackground(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_toolbar_dropshadow_light_theme));
                    addDefaultDrawable = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_add_gradient_default_light_theme);
                    addSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.ob_color_picker_add_gradient_selected_light_theme);
                    addDefaultFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.obColorPickerAddGradientDefaultColorLightTheme), PorterDuff.Mode.SRC_IN);
                    addSelectedFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.obColorPickerAddGradientSelectedColorLightTheme), PorterDuff.Mode.SRC_IN);
                    radialSeekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.ob_color_picker_seekbar_progress_light_theme));
                }
            }

            // load gradient presets from the bundled json asset
            loadPresets();
            // setup presets
            setupPresets();
            selectGradientTab();
        }
    }

    /** Locks all scroll views and the RecyclerView scrolling. */
    public static void lockScrolls(GradientColorPickerDialog dialog) {
        // Called on touch down or move over the rotation image so that parent scroll containers
        // and the preset list stop scrolling while the user drags the angle.
        if (dialog.scrollView != null) dialog.scrollView.setScrollDisabled(true);
        if (dialog.horizontalScrollView != null) dialog.horizontalScrollView.setScrollDisabled(true);
        if (dialog.multipleColorScrollView != null) dialog.multipleColorScrollView.setScrollDisabled(true);
        if (dialog.multipleColorHorizontalScrollView != null) dialog.multipleColorHorizontalScrollView.setScrollDisabled(true);
        if (dialog.presetRecyclerView != null) dialog.presetRecyclerView.setLayoutFrozen(true);
    }

    /** Re-enables all scroll views and RecyclerView scrolling. */
    public static void unlockScrolls(GradientColorPickerDialog dialog) {
        // Called for any other touch action on the rotation image, undoing lockScrolls.
        if (dialog.scrollView != null) dialog.scrollView.setScrollDisabled(false);
        if (dialog.horizontalScrollView != null) dialog.horizontalScrollView.setScrollDisabled(false);
        if (dialog.multipleColorScrollView != null) dialog.multipleColorScrollView.setScrollDisabled(false);
        if (dialog.multipleColorHorizontalScrollView != null) dialog.multipleColorHorizontalScrollView.setScrollDisabled(false);
        if (dialog.presetRecyclerView != null) dialog.presetRecyclerView.setLayoutFrozen(false);
    }

    /** Applies a rotation delta to the rotation image and refreshes the gradient preview. */
    public static void applyRotation(GradientColorPickerDialog dialog, int delta) {
        // Rotates the image matrix about the stored center of the rotation view by the delta; a
        // positive delta turns the image clockwise on screen, a negative one counter-clockwise.
        // The preview is refreshed even if the matrix or image is already gone.
        if (dialog.rotationMatrix != null && dialog.linearRotationImage != null) {
            dialog.rotationMatrix.postRotate(delta, dialog.rotationViewWidth / 2f, dialog.rotationViewHeight / 2f);
            dialog.linearRotationImage.setImageMatrix(dialog.rotationMatrix);
        }
        dialog.updatePreview();
    }

    /** Schedules a delayed color update for the edit text being typed in. */
    public static void scheduleColorUpdate(GradientColorPickerDialog dialog) {
        // Posts removeColorRunnable after 500 ms for the focused, dirty, non-empty field. The hex
        // field only schedules at exactly six characters, for example "ff8800" schedules while
        // "ff880" does not; RGB fields schedule at any length.
        if (dialog.removeColorHandler == null || dialog.removeColorRunnable == null)
            return;
        if (dialog.focusedEditText == null || !dialog.editTextDirty || dialog.focusedEditText.getText() == null || dialog.focusedEditText.getText().toString().isEmpty())
            return;
        if (dialog.focusedEditText.getId() == dialog.hexEditText.getId()) {
            if (dialog.focusedEditText.getText() != null && dialog.focusedEditText.getText().length() == 6)
                dialog.removeColorHandler.postDelayed(dialog.removeColorRunnable, 500);
        } else {
            dialog.removeColorHandler.postDelayed(dialog.removeColorRunnable, 500);
        }
    }

    /**
     * Creates a gradient color picker dialog with the provided theme resource.
     *
     * @param activity Host activity.
     * @param themeRes Theme resource applied to the dialog.
     * @return A configured {@link GradientColorPickerDialog} instance, or null if the activity is gone.
     */
    public static GradientColorPickerDialog create(Activity activity, int themeRes) {
        // Returns null rather than building a dialog when LayoutUtils.isContextAlive rejects the
        // activity, so callers must null-check the result.
        return LayoutUtils.isContextAlive(activity) ? new GradientColorPickerDialog(new ContextThemeWrapper(activity, themeRes), themeRes) : null;
    }

    // Radial radius derived from the seekbar percent and the average view size, never below 0.1.
    public static float calculateRadialRadius(int percent, int width, int height) {
        return Math.max(0.1f, (width + height) / 2.0f * (percent + 1) * 2.5f / 100.0f + 0.05f);
    }

    /**
     * Gives the add button the highlighted look below maxColors and the default look at or above
     * it, and gives the remove button the highlighted look only above minColors. With limits 2 and
     * 5: two swatches show add highlighted and remove plain; five show the reverse; three or four
     * highlight both.
     */
    public final void updateColorButtons() {
        // Does nothing with an empty or cleared list, or when any button, drawable or filter is
        // missing, which is the case when the theme styling block did not run.
        if (LayoutUtils.isContextAlive(context) && colorEntries != null && colorEntries.size() > 0) {
            if (addColorButton == null || removeColorButton == null)
                return;
            if (addDefaultFilter == null || addSelectedFilter == null)
                return;
            if (addDefaultDrawable == null || addSelectedDrawable == null)
                return;
            if (colorEntries.size() >= maxColors) {
                addColorButton.setBackground(addDefaultDrawable);
                addColorButton.setColorFilter(addDefaultFilter);
            } else {
                addColorButton.setBackground(addSelectedDrawable);
                addColorButton.setColorFilter(addSelectedFilter);
            }
            if (colorEntries.size() > minColors) {
                removeColorButton.setBackground(addSelectedDrawable);
                removeColorButton.setColorFilter(addSelectedFilter);
            } else {
                removeColorButton.setBackground(addDefaultDrawable);
                removeColorButton.setColorFilter(addDefaultFilter);
            }
        }
    }

    // Called by the hue picker with the picked hue.
    @Override
    public final void onHuePicked(float hue) {
        // Turns the hue into a fully saturated, full-brightness color; only actualColor of the
        // selected entry changes, while the color field that getColorArray reads is left as it
        // was.
        int rgb = Color.HSVToColor(new float[]{hue, 1f, 1f});
        if (selectedColor != null) {
            selectedColor.actualColor = rgb;
        }
        // The shade slider always shows black, the picked hue and white, so its position chooses a
        // shade of the hue.
        gradientColors = new int[]{Color.BLACK, rgb, Color.WHITE};
        if (gradientSeekBar != null) {
            gradientSeekBar.setColors(gradientColors);
        }
    }

    @Override
    public final void dismiss() {
        // The listener is notified after the window closes but before releaseResources clears it;
        // after Save, the listener therefore receives onGradientApplied followed by onDismiss.
        super.dismiss();
        if (gradientListener != null) {
            gradientListener.onDismiss();
        }
        releaseViews();
        releaseResources();
    }

    /**
     * Creates one swatch for the color and makes it the selected entry. The whiteColor flag only
     * decides whether the selection borders and pickers are refreshed immediately; setColors
     * passes true just for the last color of a batch so the refresh happens once.
     */
    public final void addColorEntry(int color, boolean whiteColor) {

        // Needs the root view, the theme selection border, a usable context and the shade slider;
        // without them no swatch is added and selectedColor is unchanged.
        if (rootView != null && selectionBorder != null && LayoutUtils.isContextAlive(context) && gradientSeekBar != null) {

            int v = 0;
            // Insert right after the selected entry, or at the start.
            if (selectedColor != null && colorEntries != null && colorEntries.size() > 0) {
                // Example: with entries A, B, C and B selected, indexOf gives 1, so the new swatch
                // goes in at position 2, between B and C; with no selection or an empty list it
                // goes first.
                v = colorEntries.indexOf(selectedColor) + 1;
            }

            newColorLayout = new RelativeLayout(context);
            newColorParams = new LinearLayout.LayoutParams(newColorWidth, newColorHeight);

            // Portrait puts horizontal margins between swatches and other orientations vertical
            // ones, matching a row or a column of swatches.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                newColorParams.setMargins(newColorMargin, 0, newColorMargin, 0);
            } else {
                newColorParams.setMargins(0, newColorMargin, 0, newColorMargin);
            }

            newColorLayout.setId(nextColorId);
            newColorLayout.setLayoutParams(newColorParams);
            newColorLayout.setTag(nextColorId);
            // Shares one click listener across all swatches; it finds the entry by comparing this
            // id with each entry id.
            newColorLayout.setOnClickListener(colorSwatchClickListener);

            newColorImageView = new ImageView(context);
            newColorParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            newColorImageView.setLayoutParams(newColorParams);
            newColorImageView.setBackground(createSwatchDrawable(radiusWidth, color));

            newSelectionImageView = new ImageView(context);
            newColorParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            newSelectionImageView.setLayoutParams(newColorParams);
            // Every new selection overlay shares the same border drawable and starts with the
            // ImageView default visibility, so the new swatch shows its border until a refresh
            // hides borders on the other entries.
            newSelectionImageView.setBackground(selectionBorder);

            selectedColor = new MultipleGradientColors();
            selectedColor.gradientColorLayout = newColorLayout;    // link layout → color model
            selectedColor.colorImageView = newColorImageView;      // link swatch image
            selectedColor.selectionImageView = newSelectionImageView;
            selectedColor.color = color;
            selectedColor.actualColor = color;
            // New entries start at slider position 50, the same value applyInputColor sets after a
            // typed color.
            selectedColor.blackAndWhitePosition = 50;
            selectedColor.id = nextColorId;

            selectedColor.gradientColorLayout.addView(selectedColor.colorImageView);
            selectedColor.gradientColorLayout.addView(newSelectionImageView);

            // The view and the entry are inserted at the same index so that position i in the
            // container always matches position i in colorEntries, which the removal path relies
            // on.
            if (reverseCheckBox.isChecked()) {
                int idx = v; // insertion point
                gradientColorContainer.addView(newColorLayout, idx);
                colorEntries.add(idx, selectedColor);
            } else {
                int idx = v;
                gradientColorContainer.addView(newColorLayout, idx);
                colorEntries.add(idx, selectedColor);
            }

            nextColorId++; // Moves the id counter forward so next added color gets a unique id.

            // selectedColor was just assigned, so this refresh shows the new swatch border, hides
            // all others and loads the new color into the slider and hue picker.
            if (selectedColor != null && whiteColor) {
                for (MultipleGradientColors multipleGradientColors : colorEntries) {
                    if (selectedColor.id == multipleGradientColors.id) {
                        multipleGradientColors.selectionImageView.setVisibility(View.VISIBLE);
                        gradientSeekBar.setPosition(selectedColor.blackAndWhitePosition, false);
                        updateHuePicker(selectedColor.actualColor);
                    } else {
                        multipleGradientColors.selectionImageView.setVisibility(View.GONE);
                    }
                }
            }
            // Refreshes the add and remove button looks for the new count.
            updateColorButtons();
        }
    }

    /**
     * Dropping focus from all four fields runs at the start of every onClick and before an entered
     * color is applied, so the keyboard's field stops being the focus target.
     */
    public final void clearFocus() {
        if (redEditText != null && greenEditText != null && blueEditText != null && hexEditText != null) {
            redEditText.clearFocus();
            greenEditText.clearFocus();
            blueEditText.clearFocus();
            hexEditText.clearFocus();
        }
    }

    /**
     * Clears state after the dialog closes: both bitmaps are recycled, pending add and remove
     * runnables are removed from their handlers, and the gradient settings go back to their field
     * defaults. Afterwards colorEntries, presetList, currentGradient and context are null, so
     * methods that check them return early.
     */
    public final void releaseResources() {
        if (context != null) {
            context = null;
        }
        if (rotationBitmap != null) {
            rotationBitmap.recycle();
            rotationBitmap = null;
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (rotationMatrix != null) {
            rotationMatrix = null;
        }
        if (gradientListener != null) {
            gradientListener = null;
        }
        if (selectionBorder != null) {
            selectionBorder = null;
        }
        if (gradientColors != null) {
            gradientColors = null;
        }
        if (colorEntries != null) {
            colorEntries.clear();
            colorEntries = null;
        }
        if (selectedColor != null) {
            selectedColor = null;
        }
        if (colorSwatchDrawable != null) {
            colorSwatchDrawable = null;
        }
        if (addDefaultDrawable != null) {
            addDefaultDrawable = null;
        }
        if (addSelectedDrawable != null) {
            addSelectedDrawable = null;
        }
        if (addColorHandler != null && addColorRunnable != null) {
            // Removing callbacks before dropping the handler stops a queued runnable from running
            // against a dialog whose state has been cleared.
            addColorHandler.removeCallbacks(addColorRunnable);
            addColorHandler = null;
            addColorRunnable = null;
        }
        if (currentGradient != null) {
            currentGradient = null;
        }
        if (removeColorHandler != null && removeColorRunnable != null) {
            removeColorHandler.removeCallbacks(removeColorRunnable);
            removeColorHandler = null;
            removeColorRunnable = null;
        }
        if (presetList != null) {
            presetList.clear();
        }
        presetList = null;
        addDefaultFilter = null;
        addSelectedFilter = null;
        editTextDirty = false;
        focusedEditText = null;
        lastPickedColor = -1;
        gradientType = 1;
        selectedPresetIndex = -1;
        radialRadius = 19.0f;
        linearAngle = 0;
        centerX = -1;
        centerY = -1;
        selectedPreset = null;
    }

    /**
     * Returns a rounded rectangle filled with the color. RoundRectShape takes eight values, an x
     * and y radius for each of the four corners, and all eight are set to the same radius here.
     */
    public final ShapeDrawable createSwatchDrawable(int cornerRadius, int color) {
        float[] fArr = new float[8];
        fArr[0] = fArr[1] = cornerRadius;
        fArr[2] = fArr[3] = cornerRadius;
        fArr[4] = fArr[5] = cornerRadius;
        fArr[6] = fArr[7] = cornerRadius;
        colorSwatchDrawable = new ShapeDrawable(new RoundRectShape(fArr, null, null));
        colorSwatchDrawable.getPaint().setColor(color);
        return colorSwatchDrawable;
    }

    /**
     * Returns one int per swatch in list order, taken from each entry's color field rather than
     * actualColor; it returns null once releaseResources has cleared the list, and callers check
     * for null.
     */
    public final int[] getColorArray() {
        if (colorEntries != null) {
            int[] colorArray = new int[colorEntries.size()];
            for (int i = 0; i < colorEntries.size(); i++) {
                colorArray[i] = colorEntries.get(i).color;
            }
            return colorArray;
        }
        return null;
    }

    // Clicks the tab button matching the current gradient type.
    public final void selectGradientTab() {
        // Drives the tab change through performClick so the tab state, visible controls and
        // adapter are set in one place, onClick; any type other than 2 or 3 falls back to linear.
        if (linearGradientButton != null && radialGradientButton != null && sweepGradientButton != null) {
            switch (gradientType) {
                case 1:
                    linearGradientButton.performClick();
                    break;
                case 2:
                    radialGradientButton.performClick();
                    break;
                case 3:
                    sweepGradientButton.performClick();
                    break;
                default:
                    linearGradientButton.performClick();
                    break;
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Reverses the swatch row: child views are copied out, removed, then added back from last
        // to first, and colorEntries is reversed too so both stay in the same order.
        if (buttonView.getId() == R.id.chkReverse) {
            ArrayList<View> viewList = new ArrayList<>();
            for (int i = 0; i < gradientColorContainer.getChildCount(); i++) {
                viewList.add(gradientColorContainer.getChildAt(i));
            }
            gradientColorContainer.removeAllViews();
            // The loop condition decrements before the body, so i runs from size - 1 down to 0;
            // with three children A, B, C the container becomes C, B, A.
            for (int i = viewList.size(); i-- > 0; ) {
                gradientColorContainer.addView(viewList.get(i));
            }

            Collections.reverse(colorEntries);
            viewList.clear();
            // Re-applies the selection border and pickers for the selected entry, which keeps its
            // identity through the reversal.
            refreshSelection();
        }
    }

    @Override
    public final void onClick(View view) {
        // Dispatches by view id; every tap first clears focus from the text fields.
        int children = view.getId();
        clearFocus();
        if (children == R.id.btnClose) {
            dismiss();
        } else if (children == R.id.btnSave) {
            if (gradientListener != null) {

                // Builds the result only when a listener is set; in every case the dialog is
                // dismissed afterwards.
                gradientColors = getColorArray();
                int offsetX = centerX;
                int offsetY = centerY;
                // A known canvas size overrides the stored center, for example a 1080 x 1920
                // canvas gives offset 540, 960; otherwise the -1 defaults are passed on unchanged.
                if (canvasWidth > 0 && canvasHeight > 0) {
                    offsetX = canvasWidth / 2;
                    offsetY = canvasHeight / 2;
                }
                if (gradientColors != null) {
                    switch (gradientType) {
                        case 1:   // linear
                            // The linear ShapeHolder gets the angle through setRadius, as the
                            // preview does; the PickerGradientColor sent to the listener carries
                            // the angle separately.
                            ShapeHolder lg = ShapeHolder.createLinear();
                            lg.setOffset(offsetX, offsetY);
                            lg.setColors(gradientColors);
                            lg.setRadius(linearAngle);

                            PickerGradientColor gradientesLayout = new PickerGradientColor();
                            gradientesLayout.setColorArray(gradientColors);
                            // PickerGradientColor type codes are 0-based, one less than gradientType:
                            // linear 0, radial 1, sweep 2.
                            gradientesLayout.setGradientType(0);
                            gradientesLayout.setAngle(linearAngle);
                            gradientesLayout.setShape(0);
                            if (selectedPreset != null) {
                                gradientesLayout.setIsFree(selectedPreset.getIsFree());
                            } else {
                                gradientesLayout.setIsFree(0);
                            }
                            // The second argument repeats the preset isFree value, or 0 when no
                            // preset was chosen.
                            this.gradientListener.onGradientApplied(gradientesLayout, selectedPreset != null ? selectedPreset.getIsFree() : 0);
                            break;

                        case 2:   // radial
                            float gradientRadius = radialRadius;

                            // The reported radius is recomputed from the seek bar percent and the
                            // canvas, for example percent 19 on a 400 x 200 canvas gives 150.05;
                            // without a canvas size the preview radius is used.
                            if (canvasWidth > 0 && canvasHeight > 0) {
                                gradientRadius = calculateRadialRadius(radialPercent, canvasWidth, canvasHeight);
                            }

                            ShapeHolder rg = ShapeHolder.createRadial(gradientRadius);
                            rg.setOffset(offsetX, offsetY);
                            rg.setColors(gradientColors);
                            PickerGradientColor rGradientLayout = new PickerGradientColor();
                            rGradientLayout.setColorArray(gradientColors);
                            rGradientLayout.setGradientType(1);
                            // The radius stored on the result is (percent + 1) * 1.5, for example
                            // 30.0 at percent 19, while the computed pixel radius goes into the
                            // calculated radius setter.
                            float realRadius = (radialPercent + 1) * 1.5f;
                            rGradientLayout.setGradientRadius(realRadius);
                            rGradientLayout.setCalculatedGradientRadiusPercentage(gradientRadius);
                            rGradientLayout.setShape(0);
                            if (selectedPreset != null) {
                                rGradientLayout.setIsFree(selectedPreset.getIsFree());
                            } else {
                                rGradientLayout.setIsFree(0);
                            }
                            this.gradientListener.onGradientApplied(rGradientLayout, selectedPreset != null ? selectedPreset.getIsFree() : 0);
                            break;

                        case 3:   // sweep
                            ShapeHolder swg = ShapeHolder.createSweep();
                            swg.setOffset(offsetX, offsetY);
                            swg.setColors(gradientColors);
                            swg.setRadius(linearAngle);
                            PickerGradientColor gradientScanLayout = new PickerGradientColor();
                            gradientScanLayout.setColorArray(gradientColors);
                            gradientScanLayout.setGradientType(2);
                            gradientScanLayout.setAngle(linearAngle);
                            gradientScanLayout.setShape(0);
                            if (selectedPreset != null) {
                                gradientScanLayout.setIsFree(selectedPreset.getIsFree());
                            } else {
                                gradientScanLayout.setIsFree(0);
                            }
                            this.gradientListener.onGradientApplied(gradientScanLayout, selectedPreset != null ? selectedPreset.getIsFree() : 0);
                            break;

                        default:
                            break;
                    }
                }
            }
            // Dismiss runs even when no listener is set, so Save always closes the dialog.
            dismiss();
        } else if (children == R.id.btnLayLinearGradient) {
            // Shows only the selection border of the linear tab and only the angle row among the
            // parameter rows, and tells the preset adapter tab 0 before refreshing the selected
            // swatch.
            gradientType = 1;
            if (selectedLinearImage != null && selectedRadialImage != null && selectedSweepImage != null) {
                selectedRadialImage.setVisibility(View.INVISIBLE);
                selectedSweepImage.setVisibility(View.INVISIBLE);
                selectedLinearImage.setVisibility(View.VISIBLE);
            }
            if (linearDegreeLayout != null && xTransactionLayout != null & yTransactionLayout != null && radialRadiusLayout != null) {
                linearDegreeLayout.setVisibility(View.VISIBLE);
                xTransactionLayout.setVisibility(View.GONE);
                yTransactionLayout.setVisibility(View.GONE);
                radialRadiusLayout.setVisibility(View.GONE);
            }

            if (presetAdapter != null) {
                presetAdapter.selectedTab = 0;
                presetAdapter.notifyDataSetChanged();
            }
            refreshSelection();

        } else if (children == R.id.btnLayRadialGradient) {
            // Radial shows only the radius row and puts the radius seek bar back to the stored
            // percent after the tab switch.
            gradientType = 2;
            if (selectedLinearImage != null && selectedRadialImage != null && selectedSweepImage != null) {
                selectedLinearImage.setVisibility(View.INVISIBLE);
                selectedSweepImage.setVisibility(View.INVISIBLE);
                selectedRadialImage.setVisibility(View.VISIBLE);
            }
            if (linearDegreeLayout != null && xTransactionLayout != null & yTransactionLayout != null && radialRadiusLayout != null) {
                linearDegreeLayout.setVisibility(View.GONE);
                xTransactionLayout.setVisibility(View.GONE);
                yTransactionLayout.setVisibility(View.GONE);
                radialRadiusLayout.setVisibility(View.VISIBLE);
            }

            if (presetAdapter != null) {
                presetAdapter.selectedTab = 1;
                presetAdapter.notifyDataSetChanged();
            }
            refreshSelection();
            if (radialSeekBar != null) {
                radialSeekBar.setProgress(radialPercent);
            }
        } else if (children == R.id.btnLaySweepGradient) {
            // Sweep shows the same angle row as linear, and the saved sweep uses linearAngle as
            // its angle.
            gradientType = 3;
            if (selectedLinearImage != null && selectedRadialImage != null && selectedSweepImage != null) {
                selectedLinearImage.setVisibility(View.INVISIBLE);
                selectedRadialImage.setVisibility(View.INVISIBLE);
                selectedSweepImage.setVisibility(View.VISIBLE);
            }
            if (linearDegreeLayout != null && xTransactionLayout != null & yTransactionLayout != null && radialRadiusLayout != null) {
                linearDegreeLayout.setVisibility(View.VISIBLE);
                xTransactionLayout.setVisibility(View.GONE);
                yTransactionLayout.setVisibility(View.GONE);
                radialRadiusLayout.setVisibility(View.GONE);
            }
            if (presetAdapter != null) {
                presetAdapter.selectedTab = 2;
                presetAdapter.notifyDataSetChanged();
            }
            refreshSelection();
        } else if (children == R.id.layRotationDegree) {

            // Offers eight fixed angles in 45 degree steps; any failure while building or showing
            // the picker is caught and printed so the dialog stays open.
            try {
                ArrayList<String> stockArrayList = new ArrayList<>();
                stockArrayList.add("0°");
                stockArrayList.add("45°");
                stockArrayList.add("90°");
                stockArrayList.add("135°");
                stockArrayList.add("180°");
                stockArrayList.add("225°");
                stockArrayList.add("270°");
                stockArrayList.add("315°");

                OptionsDialogFragment optionsDialogFragment = new OptionsDialogFragment();
                Bundle args = new Bundle();
                args.putStringArrayList("stockOptions", stockArrayList);
                args.putString("title", "Select Angle");
                optionsDialogFragment.setArguments(args);

                // Option i maps to i * 45 degrees; any other index leaves linearAngle as it was
                // but still applies the rotation below.
                optionsDialogFragment.callback = (which, data) -> {
                    switch (which) {
                        case 0:
                            linearAngle = 0;
                            break;
                        case 1:
                            linearAngle = 45;
                            break;
                        case 2:
                            linearAngle = 90;
                            break;
                        case 3:
                            linearAngle = 135;
                            break;
                        case 4:
                            linearAngle = 180;
                            break;
                        case 5:
                            linearAngle = 225;
                            break;
                        case 6:
                            linearAngle = 270;
                            break;
                        case 7:
                            linearAngle = 315;
                            break;
                        default:
                            break;
                    }
                    // The image rotation angle is 360 minus the gradient angle. Example:
                    // previousRotation 0 and option 90 give a delta of 0 - 270 = -270, and
                    // previousRotation becomes 270, the same value a drag to 90 degrees stores.
                    applyRotation(GradientColorPickerDialog.this, previousRotation - (360 - GradientColorPickerDialog.this.linearAngle));
                    previousRotation = 360 - GradientColorPickerDialog.this.linearAngle;
                    if (GradientColorPickerDialog.this.linearDegreeText != null) {
                        GradientColorPickerDialog.this.linearDegreeText.setText(String.format("%s%s", String.valueOf(GradientColorPickerDialog.this.linearAngle), '\u00B0'));
                    }
                };
                if (LayoutUtils.isContextAlive(context)) {
                    // Builds the picker dialog directly from the fragment's onCreateDialog with
                    // this dialog's context instead of going through a fragment manager.
                    Dialog dialog = optionsDialogFragment.onCreateDialog(context);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (children == R.id.imgAddNewColor) {
            // Refuses the tap once the row is full; otherwise sets the pending flag, posts the 500
            // ms runnable and adds the next color from currentGradient.
            if (LayoutUtils.isContextAlive(context) && !colorActionPending) {
                if (colorEntries != null && colorEntries.size() >= maxColors) {
                    return;
                }
                colorActionPending = true;
                if (addColorHandler != null && addColorRunnable != null) {
                    addColorHandler.postDelayed(addColorRunnable, 500);
                }
                nextColorIndex++;

                if (currentGradient == null) {
                    currentGradient = new GradientPresets();
                }

                // With no colors to cycle through, two fixed fallback colors are installed;
                // setupPresets uses the same pair when no presets loaded.
                if (currentGradient.getColorList() == null || currentGradient.getColorList().length <= 0) {
                    currentGradient.setColorList(new int[]{-16776961, -16711936});
                }

                // Cycles through the current colors: with a two-color list, successive adds use
                // index 0, 1, 0, 1.
                if (nextColorIndex > currentGradient.getColorList().length - 1) {
                    nextColorIndex = 0;
                }

                addColorEntry(currentGradient.getColorList()[nextColorIndex], true);
            }
        } else if (children == R.id.imgRemoveColor && LayoutUtils.isContextAlive(context) && colorEntries != null && colorEntries.size() > minColors && !colorActionPending) {
            colorActionPending = true;
            if (addColorHandler != null && addColorRunnable != null) {
                addColorHandler.postDelayed(addColorRunnable, 500);
            }
            String alertTitle = context.getString(R.string.obColorPickerGradientColorRemoveTitle);
            String alertMessage = context.getString(R.string.obColorPickerGradientColorRemoveMSG);
            String positiveButton = context.getString(R.string.obColorPickerGradientColorRemoveYesBtn);
            String negativeButton = context.getString(R.string.obColorPickerGradientColorRemoveNoBtn);

            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            Bundle args = new Bundle();
            args.putString("TITLE", alertTitle);
            args.putString("MSG", alertMessage);
            args.putString("OK", positiveButton);
            args.putString("CANCEL", negativeButton);
            args.putString("NEUTRAL", "");
            alertDialogFragment.setArguments(args);
            alertDialogFragment.callback = (which, data) -> {
                if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                    // The count is checked again inside the callback because the list may have
                    // changed while the confirmation was open.
                    int position = colorEntries.indexOf(selectedColor);
                    if (position < colorEntries.size() && position < gradientColorContainer.getChildCount()) {
                        if (colorEntries.size() - 1 < minColors) {
                            return;
                        }
                        colorEntries.remove(position);
                        gradientColorContainer.removeViewAt(position);
                        // Selects the entry before the removed one, or the new first entry when
                        // the first was removed; with A, B, C and A removed, B becomes selected.
                        int selected = position - 1;
                        if (selected < 0) {
                            selected = 0;
                        }
                        selectedColor = colorEntries.get(selected);
                        updateColorButtons();
                        refreshSelection();
                    }
                }
            };
            if (LayoutUtils.isContextAlive(context)) {
                Dialog dialog = alertDialogFragment.onCreateDialog(context);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        // Runs the same release steps as dismiss when the window detaches, so views and state are
        // cleared however the dialog leaves the screen.
        super.onDetachedFromWindow();
        releaseViews();
        releaseResources();
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the Done action applies the typed color; returning true consumes it, while other
        // actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            applyInputColor(view, true);
            return true;
        }
        return false;
    }

    /**
     * Builds the preset adapter over presetList and selects the first preset, using its colors to
     * build the swatch row. Portrait uses a horizontal list and other orientations a single-column
     * vertical grid.
     */
    public final void setupPresets() {
        presetAdapter = new ColorPickerAdapter(new ColorPickerDialogListener(this), presetList);

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayoutManager presetLayoutManager = new LinearLayoutManager(context);
            presetLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            presetRecyclerView.setLayoutManager(presetLayoutManager);
        } else {
            int columns = 1;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columns);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            presetRecyclerView.setLayoutManager(gridLayoutManager);
        }

        presetRecyclerView.setAdapter(presetAdapter);

        if (presetList != null && presetList.size() > 0) {
            selectedPreset = presetList.get(0);
            selectedPresetIndex = 0;
            currentGradient.setColorList(presetList.get(0).getColorList());
            presetAdapter.selectedPosition = 0;
            // The view holder is normally not bound yet at this point, so this direct highlight
            // may be skipped; notifyDataSetChanged below redraws the items with selectedPosition
            // set to 0.
            ColorPickerAdapter.ColorPickerViewHolder holder = (ColorPickerAdapter.ColorPickerViewHolder) presetAdapter.recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.itemContainer.setBackgroundResource(R.drawable.ob_color_picker_select_border);
                holder.selectionIndicator.setVisibility(View.VISIBLE);
            }
            presetAdapter.notifyDataSetChanged();
        } else {
            currentGradient.setColorList(new int[]{-16776961, -16711936});
        }
        // Passing false skips the preset search in setColors, since the preset index was just set
        // here.
        setColors(currentGradient.getColorList(), false);
    }

    // Applies the color typed into the hex or RGB edit text.
    public final void applyInputColor(TextView view, boolean fromEditorAction) {
        // Called with fromEditorAction true from the Done key, which applies the value even if the
        // field is not marked dirty; other callers need a dirty, non-empty field.
        if (view != null && LayoutUtils.isContextAlive(context)) {
            if (!fromEditorAction && (!editTextDirty || view.getText() == null || view.getText().toString().isEmpty())) {
                return;
            }
            int id = view.getId();
            if (id != R.id.etColorRed && id != R.id.etColorGreen && id != R.id.etColorBlue) {
                if (id == R.id.etColorHexCode) {
                    // A hex value is normalized by LayoutUtils, parsed by Color.parseColor, and
                    // its digits written back through truncateToSixChars; a parse failure is
                    // caught and printed, leaving the color unchanged.
                    String hex = view.getText().toString().trim();
                    if (!hex.isEmpty()) {
                        if (fromEditorAction) {
                            clearFocus();
                        }
                        try {
                            String normalized = LayoutUtils.normalizeRgbColor(hex);
                            int parsedColor = Color.parseColor(normalized);
                            String digits = "";
                            if (normalized != null) {
                                digits = normalized.replace("#", "").trim();
                            }
                            if (hexEditText != null) {
                                hexEditText.setText(LayoutUtils.truncateToSixChars(digits));
                            }
                            // A typed color resets the shade slider to the middle, matching the
                            // starting position of new swatches.
                            gradientSeekBar.setPosition(50, false);
                            if (selectedColor != null) {
                                selectedColor.actualColor = parsedColor;
                            }
                            updateHuePicker(parsedColor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fromEditorAction) {
                            KeyboardUtils.hideKeyboard(context, view);
                        }
                    } else {
                        // An empty hex field, or an empty RGB field in the branch below, shows the
                        // same error toast.
                        Toast.makeText(context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (redEditText != null && greenEditText != null && blueEditText != null) {
                if (!view.getText().toString().isEmpty()) {
                    // The typed number goes through LogcatLogger.toColorChannel, and the color is
                    // rebuilt from it plus the stored values of the other two channels.
                    int channel = LogcatLogger.toColorChannel(Integer.parseInt(view.getText().toString().trim()));
                    if (fromEditorAction) {
                        clearFocus();
                    }
                    gradientSeekBar.setPosition(50, false);
                    if (id == R.id.etColorRed) {
                        lastPickedColor = Color.rgb(channel, greenValue, blueValue);
                    } else if (id == R.id.etColorGreen) {
                        lastPickedColor = Color.rgb(redValue, channel, blueValue);
                    } else if (id == R.id.etColorBlue) {
                        lastPickedColor = Color.rgb(redValue, greenValue, channel);
                    }
                    if (selectedColor != null) {
                        selectedColor.actualColor = lastPickedColor;
                    }
                    if (fromEditorAction) {
                        KeyboardUtils.hideKeyboard(context, view);
                    }
                    updateHuePicker(lastPickedColor);
                } else {
                    Toast.makeText(context, R.string.obColorPickerEditTextHexStringErrorMessage, Toast.LENGTH_SHORT).show();
                }
            }
            // Clearing the focused field here means a delayed update posted by scheduleColorUpdate
            // no longer has a target.
            focusedEditText = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void releaseViews() {
        if (saveButton != null) {
            saveButton.setOnClickListener(null);
            saveButton = null;
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
        if (hexText != null) {
            hexText = null;
        }
        if (redText != null) {
            redText = null;
        }
        if (greenText != null) {
            greenText = null;
        }
        if (blueText != null) {
            blueText = null;
        }
        if (xText != null) {
            xText = null;
        }
        if (yText != null) {
            yText = null;
        }
        if (titleText != null) {
            titleText = null;
        }
        if (previewTitleText != null) {
            previewTitleText = null;
        }
        if (linearDegreeText != null) {
            linearDegreeText = null;
        }
        if (radialDegreeText != null) {
            radialDegreeText = null;
        }
        if (xTransactionText != null) {
            xTransactionText = null;
        }
        if (yTransactionText != null) {
            yTransactionText = null;
        }
        if (linearNameText != null) {
            linearNameText = null;
        }
        if (radialNameText != null) {
            radialNameText = null;
        }
        if (sweepNameText != null) {
            sweepNameText = null;
        }
        if (colorPickerTitleText != null) {
            colorPickerTitleText = null;
        }
        if (styleTitleText != null) {
            styleTitleText = null;
        }
        if (presetTitleText != null) {
            presetTitleText = null;
        }
        if (blueEditText != null) {
            blueEditText.setOnClickListener(null);
            blueEditText.setOnEditorActionListener(null);
            blueEditText.addTextChangedListener(null);
            blueEditText = null;
        }
        if (greenEditText != null) {
            greenEditText.setOnClickListener(null);
            greenEditText.setOnEditorActionListener(null);
            greenEditText.addTextChangedListener(null);
            greenEditText = null;
        }
        if (redEditText != null) {
            redEditText.setOnClickListener(null);
            redEditText.setOnEditorActionListener(null);
            redEditText.addTextChangedListener(null);
            redEditText = null;
        }
        if (hexEditText != null) {
            hexEditText.setOnClickListener(null);
            hexEditText.setOnEditorActionListener(null);
            hexEditText.addTextChangedListener(null);
            hexEditText = null;
        }
        if (previewImage != null) {
            previewImage = null;
        }
        if (selectedLinearImage != null) {
            selectedLinearImage = null;
        }
        if (selectedRadialImage != null) {
            selectedRadialImage = null;
        }
        if (selectedSweepImage != null) {
            selectedSweepImage = null;
        }
        if (linearRotationImage != null) {
            linearRotationImage.setOnTouchListener(null);
            linearRotationImage = null;
        }
        if (linearDegreeLayout != null) {
            linearDegreeLayout.removeAllViews();
            linearDegreeLayout = null;
        }
        if (radialRadiusLayout != null) {
            radialRadiusLayout.removeAllViews();
            radialRadiusLayout = null;
        }
        if (xTransactionLayout != null) {
            xTransactionLayout.removeAllViews();
            xTransactionLayout = null;
        }
        if (yTransactionLayout != null) {
            yTransactionLayout.removeAllViews();
            yTransactionLayout = null;
        }
        if (rotationDegreeLayout != null) {
            rotationDegreeLayout.removeAllViews();
            rotationDegreeLayout.setOnClickListener(null);
            rotationDegreeLayout = null;
        }
        if (toolbarShadow != null) {
            toolbarShadow = null;
        }
        if (previewShadow != null) {
            previewShadow = null;
        }
        if (colorPickerShadow != null) {
            colorPickerShadow = null;
        }
        if (styleShadow != null) {
            styleShadow = null;
        }
        if (presetRecyclerView != null) {
            // Removing the adapter from the list before dropping both references detaches the
            // preset items from the view.
            presetRecyclerView.setAdapter(null);
            presetRecyclerView = null;
        }
        if (presetAdapter != null) {
            presetAdapter = null;
        }
        if (linearGradientButton != null) {
            linearGradientButton.removeAllViews();
            linearGradientButton.setOnClickListener(null);
            linearGradientButton = null;
        }
        if (radialGradientButton != null) {
            radialGradientButton.removeAllViews();
            radialGradientButton.setOnClickListener(null);
            radialGradientButton = null;
        }
        if (sweepGradientButton != null) {
            sweepGradientButton.removeAllViews();
            sweepGradientButton.setOnClickListener(null);
            sweepGradientButton = null;
        }
        if (radialSeekBar != null) {
            radialSeekBar.setOnSeekBarChangeListener(null);
            radialSeekBar = null;
        }
        if (xTransactionSeekBar != null) {
            xTransactionSeekBar.setOnSeekBarChangeListener(null);
            xTransactionSeekBar = null;
        }
        if (yTransactionSeekBar != null) {
            yTransactionSeekBar.setOnSeekBarChangeListener(null);
            yTransactionSeekBar = null;
        }
        if (reverseCheckBox != null) {
            reverseCheckBox.setOnCheckedChangeListener(null);
            reverseCheckBox = null;
        }
        if (gradientSeekBar != null) {
            gradientSeekBar.setOnColorChangeListener(null);
            gradientSeekBar = null;
        }
        if (huePicker != null) {
            // Clears the hue picker's callback and the scroll containers the constructor handed to
            // it.
            huePicker.setOnHuePickedListener(null);
            huePicker.horizontalScrollView = null;
            huePicker.multipleColorHorizontalScrollView = null;
            huePicker.scrollView = null;
            huePicker.multipleColorScrollView = null;
            huePicker = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (scrollView != null) {
            scrollView.removeAllViews();
            scrollView = null;
        }
        if (horizontalScrollView != null) {
            horizontalScrollView.removeAllViews();
            horizontalScrollView = null;
        }
        if (multipleColorScrollView != null) {
            multipleColorScrollView.removeAllViews();
            multipleColorScrollView = null;
        }
        if (multipleColorHorizontalScrollView != null) {
            multipleColorHorizontalScrollView.removeAllViews();
            multipleColorHorizontalScrollView = null;
        }
        if (addColorButton != null) {
            addColorButton.setOnClickListener(null);
            addColorButton = null;
        }
        if (newColorLayout != null) {
            newColorLayout.setOnLongClickListener(null);
            newColorLayout.setOnClickListener(null);
            newColorLayout = null;
        }
        if (newColorParams != null) {
            newColorParams = null;
        }
        if (newColorImageView != null) {
            newColorImageView = null;
        }
        if (newSelectionImageView != null) {
            newSelectionImageView = null;
        }
        if (gradientColorContainer != null) {
            gradientColorContainer.removeAllViews();
            gradientColorContainer = null;
        }
    }

    // Shows the selection border on the selected entry and loads its color into the pickers.
    public final void refreshSelection() {
        // Walks every entry, showing the border only on the selected one and loading its saved
        // slider position and color into the pickers; nothing changes when no entry is selected or
        // the slider is gone.
        if (selectedColor != null && gradientSeekBar != null) {

            for (MultipleGradientColors multipleGradientColors : colorEntries) {
                if (selectedColor.id == multipleGradientColors.id) {
                    selectedColor.selectionImageView.setVisibility(View.VISIBLE);
                    gradientSeekBar.setPosition(selectedColor.blackAndWhitePosition, false);
                    updateHuePicker(selectedColor.actualColor);
                } else {
                    multipleGradientColors.selectionImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void setTitle(int titleResId) {
        // Writes the title into the dialog's own title view, since the window title bar was
        // removed; an empty string leaves the current title.
        if (titleText != null && LayoutUtils.isContextAlive(context)) {
            String title = context.getString(titleResId);
            if (title != null && !title.isEmpty())
                titleText.setText(title);
        }
    }

    @Override
    public final void show() {
        // Calling show on a visible dialog is ignored; otherwise the window is set full width and
        // wrap-content height before it is shown.
        if (isShowing()) {
            return;
        }
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    // Moves the hue picker to the color's hue without firing the hue callback.
    public final void updateHuePicker(int color) {
        // Moves the hue picker to the color's hue, truncated to whole degrees, for example a hue
        // of 210.7 becomes progress 210. The callback is detached around setProgress so any hue
        // callback it triggers cannot reach onHuePicked and replace actualColor with the fully
        // saturated hue.
        if (huePicker != null) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            if (huePicker.getProgress() != (int) hsv[0]) {
                huePicker.setOnHuePickedListener(null);
                huePicker.setProgress((int) hsv[0]);
                huePicker.setOnHuePickedListener(this);
            }
            // The shade slider is rebuilt around the exact color, including its saturation and
            // brightness, even when the hue progress did not change.
            gradientColors = new int[]{Color.BLACK, color, Color.WHITE};
            if (gradientSeekBar != null) {
                gradientSeekBar.setColors(gradientColors);
            }
        }
    }

    /**
     * Changes the type and then clicks the matching tab, so the visible controls and adapter
     * follow.
     */
    public final void setGradientType(int type) {
        gradientType = type;
        selectGradientTab();
    }

    public final void loadPresets() {
        try {
            // Reads the gradient_colors array from the JSON asset; each object gives the first two
            // entries of its colors array and its gradientType. Any failure is caught and printed,
            // and presets added before the failure stay in the list.
            JSONArray presetArray = new JSONObject(LogcatLogger.readAsset(context, "obColorPickerGradientColors.json")).getJSONArray("gradient_colors");

            if (presetArray != null && presetList != null) {

                presetList.clear();
                for (int i = 0; i < presetArray.length(); i++) {

                    JSONObject object = presetArray.getJSONObject(i);
                    JSONArray jSONArray = object.getJSONArray("colors");
                    int[] colorArray = new int[2];
                    colorArray[0] = Color.parseColor(LayoutUtils.normalizeRgbColor(jSONArray.get(0).toString()));
                    colorArray[1] = Color.parseColor(LayoutUtils.normalizeRgbColor(jSONArray.get(1).toString()));
                    int gradientType = object.getInt("gradientType");
                    int isFree = 1;
                    // Example with presetsEnabled true and maxPresetColors 10: presets at indices
                    // 0 to 9 get isFree 1 and index 10 onward get 0.
                    if (presetsEnabled && i > maxPresetColors - 1) {
                        isFree = 0;
                    }

                    presetList.add(new GradientPresets(colorArray, gradientType, isFree));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Clones the caller's array so later edits to it do not reach the list stored in
     * currentGradient; passing true also searches the presets for a match.
     */
    public final void setGradientColors(int[] colors) {
        setColors(colors.clone(), true);
    }

    /**
     * With forceScroll set, a preset matching the colors becomes selectedPreset as a copy and the
     * list scrolls to it. The swatch row is then rebuilt from scratch, capped at maxColors, and
     * topped up to minColors.
     */
    public final void setColors(int[] colorChangeList, boolean forceScroll) {

        int length = colorChangeList.length;
        if (forceScroll && presetAdapter != null) {
            int foundIndex = presetAdapter.findColorIndex(colorChangeList);

            if (foundIndex >= 0) {
                selectedPreset = new GradientPresets(
                        presetList.get(foundIndex).getColorList(),
                        presetList.get(foundIndex).getGradientType(),
                        presetList.get(foundIndex).getIsFree()
                );
                selectedPresetIndex = foundIndex;

                if (presetRecyclerView != null) {
                    presetRecyclerView.smoothScrollToPosition(foundIndex);
                }
            }

            presetAdapter.notifyDataSetChanged();
        }

        // An empty array, a released dialog or a missing container stops here, after any preset
        // lookup but before the row is cleared.
        if (length <= 0 || colorEntries == null || !LayoutUtils.isContextAlive(context) || gradientColorContainer == null)
            return;

        currentGradient.setColorList(colorChangeList);

        gradientColorContainer.removeAllViews();
        colorEntries.clear();
        // Only the last color asks addColorEntry for a selection refresh. Example: seven colors
        // with maxColors 5 add the first five, then the sixth pass refreshes the selection and
        // stops the loop.
        for (int i = 0; i < length; i++) {
            if (colorEntries.size() < maxColors) {
                addColorEntry(colorChangeList[i], i == (length - 1));
            } else {
                if (selectedColor != null) {
                    for (MultipleGradientColors multipleGradientColors : colorEntries) {
                        if (selectedColor.id == multipleGradientColors.id) {
                            multipleGradientColors.selectionImageView.setVisibility(View.VISIBLE);
                            gradientSeekBar.setPosition(selectedColor.blackAndWhitePosition, false);
                            updateHuePicker(selectedColor.actualColor);
                        } else {
                            multipleGradientColors.selectionImageView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
        }

        // Each missing swatch is requested by clicking the add button, so the add branch of
        // onClick with its limit and pending-tap guards does the work; one color gives one click.
        int size = colorEntries.size();
        while (size < minColors) {
            addColorButton.performClick();
            size++;
        }
    }

    /**
     * Reloads presets so isFree is recomputed under the new setting, then redraws the existing
     * adapter or builds one if none exists yet.
     */
    public final void setPresetsEnabled(boolean enabled) {
        if (presetsEnabled != enabled) {
            presetsEnabled = enabled;

            loadPresets();

            if (presetAdapter != null) {
                presetAdapter.notifyDataSetChanged();
            } else {
                setupPresets();
            }
        }
    }

    /**
     * Redraws the preview from the swatch colors and the current type; fewer than two colors
     * leaves the preview unchanged. It uses the stored center and radialRadius directly, without
     * the canvas-based values used on save.
     */
    public final void updatePreview() {

        if (previewImage != null) {
            gradientColors = getColorArray();

            if (gradientColors != null && gradientColors.length >= 2) {
                switch (gradientType) {
                    case 1:   // linear
                        ShapeHolder linear = ShapeHolder.createLinear();
                        linear.setOffset(centerX, centerY);
                        linear.setColors(gradientColors);
                        linear.setRadius(linearAngle);
                        new GradientViewUpdater(previewImage, linear).invoke();
                        if (linearDegreeText != null)
                            linearDegreeText.setText(String.format("%s%s", String.valueOf(linearAngle), "\u00B0".toCharArray()[0]));
                        break;
                    case 2:   // radial
                        ShapeHolder radial = ShapeHolder.createRadial(radialRadius);
                        radial.setOffset(centerX, centerY);
                        radial.setColors(gradientColors);
                        new GradientViewUpdater(previewImage, radial).invoke();
                        if (radialDegreeText != null)
                            radialDegreeText.setText(String.valueOf(radialPercent + 1));
                        break;
                    case 3:   // sweep
                        ShapeHolder sweep = ShapeHolder.createSweep();
                        sweep.setOffset(centerX, centerY);
                        sweep.setColors(gradientColors);
                        sweep.setRadius(linearAngle);
                        new GradientViewUpdater(previewImage, sweep).invoke();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * No work is done when a hue drag starts; color changes arrive through onHuePicked.
     */
    @Override
    public final void onStartTracking() {
    }

    /**
     * No work is done when a hue drag ends.
     */
    @Override
    public final void onStopTracking(int progress) {
    }

    /**
     * Callback interface for gradient selection listener.
     */
    public interface GradientSelectionListener {
        /** Notifies the caller that the dialog was dismissed (with or without apply). */
        void onDismiss();

        /** Reports the gradient configuration chosen by the user */
        void onGradientApplied(PickerGradientColor gradient, int isPremium);
    }

    /** Lets a tapped preset reach this dialog. */
    public static final class ColorPickerDialogListener implements ColorPickerAdapter.ColorPickerListener {
        /**
         * Gives ColorPickerAdapter a ColorPickerListener that holds this dialog.
         */
        public final GradientColorPickerDialog dialog;

        public ColorPickerDialogListener(GradientColorPickerDialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * One color entry of the gradient, with its swatch layout and selection border.
     */
    public static final class MultipleGradientColors {
        /**
         * Entry id, equal to the swatch view id, used to match taps and selection.
         */
        public int id;
        public RelativeLayout gradientColorLayout;
        public ImageView colorImageView;
        public ImageView selectionImageView;
        /**
         * Swatch color, read by getColorArray for save and preview.
         */
        public int color;
        /**
         * Color shown in the pickers for this entry; the hue picker and the text fields write
         * here.
         */
        public int actualColor;
        /**
         * Shade slider position for this entry, restored whenever the entry is selected.
         */
        public int blackAndWhitePosition = 50;

        @Override
        public final String toString() {
            // Lists every field, including the view references, for log output.
            StringBuilder builder = new StringBuilder();
            builder.append("MultipleGradientColors{");
            builder.append("id=");
            builder.append(this.id);
            builder.append(", gradientColorLayout=");
            builder.append(this.gradientColorLayout);
            builder.append(", colorImageView=");
            builder.append(this.colorImageView);
            builder.append(", selectionImageView=");
            builder.append(this.selectionImageView);
            builder.append(", color=");
            builder.append(this.color);
            builder.append(", actualColor=");
            builder.append(this.actualColor);
            builder.append(", blackAndWhitePosition=");
            builder.append(this.blackAndWhitePosition);
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * Handles touch events on the linear rotation image.
     */
    public final class RotationTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            // Down and move events update the angle and lock scrolling; any other action only
            // unlocks scrolling. The touch point is measured from the view center with y flipped
            // so that up is positive.
            int motionAction = motionEvent.getAction();
            if (motionAction == MotionEvent.ACTION_DOWN || motionAction == MotionEvent.ACTION_MOVE) {
                lockScrolls(GradientColorPickerDialog.this);
                double quadrant;
                double x = motionEvent.getX() - (rotationViewWidth / 2.0d);
                double y = (rotationViewHeight - motionEvent.getY()) - (rotationViewHeight / 2.0d);
                // At the exact center the distance is 0, so asin gives NaN and the int cast below
                // turns it into 0.
                double hypott = Math.hypot(x, y);
                double asin = Math.asin(y / hypott);
                double degree = asin * 180.0d / Math.PI;
                // Splits the plane into quadrants counter-clockwise from the right, since asin
                // alone only covers -90 to 90 degrees.
                if (x >= 0.0d) {
                    if (y >= 0.0d) {
                        quadrant = 1;
                    } else {
                        quadrant = 4;
                    }
                } else if (y >= 0.0d) {
                    quadrant = 2;
                } else {
                    quadrant = 3;
                }

                // Converts to a 0 to 360 counter-clockwise angle. In a 100 x 100 view: a touch at
                // the right edge gives 0, the top edge 90, the left edge 180, the bottom edge 270,
                // and the lower-left diagonal 225.
                double rotationAngle = 0.0d;
                if (quadrant != 1) {
                    if (quadrant != 2) {
                        if (quadrant != 3) {
                            if (quadrant == 4) {
                                rotationAngle = degree + 360.0d;
                            }
                        } else {
                            rotationAngle = (((asin * -1.0d) * 180.0d) / Math.PI) + 180.0d;
                        }
                    } else {
                        rotationAngle = 180.0d - degree;
                    }
                } else {
                    rotationAngle = degree;
                }
                int rotateAngle = (int) rotationAngle;
                // The gradient angle runs the other way: 90 becomes 270, 270 becomes 90, and 0
                // gives 360, which is folded back to 0.
                linearAngle = 360 - rotateAngle;
                if (360 == linearAngle)
                    linearAngle = 0;

                if (linearDegreeText != null)
                    linearDegreeText.setText(String.format("%s%s", String.valueOf(linearAngle), "\u00B0".toCharArray()[0]));

                // Rotates the image by the change since the last event, so dragging from 90 to 100
                // turns it by -10 degrees.
                int tempAngle = rotateAngle;
                applyRotation(GradientColorPickerDialog.this, previousRotation - tempAngle);
                previousRotation = tempAngle;
            } else {
                unlockScrolls(GradientColorPickerDialog.this);
            }
            // Always consumes the event so the rotation image keeps receiving the whole gesture.
            return true;
        }
    }
}
