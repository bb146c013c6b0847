package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azeesoft.lib.colorpicker.SatValPicker;
import com.talrono.obcolorpicker.ui.view.ObColorPickerHuePicker;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The solid colour dialog: a saturation/value square over a hue bar, and the palette of
 * obColorPickerColors.json. The square, the hue bar or a swatch sets the colour, which the preview
 * shows; Save keeps it for next time (ColorPrefs) and reports it to callback, close or back cancels.
 */
public final class ShapeCallbacks extends Dialog implements SatValPicker.OnColorSelectedListener, View.OnClickListener,
        ObColorPickerHuePicker.OnHuePickedListener {
    public static final int lightThemeRes = R.style.ColorPicker_Light;
    public static final int darkThemeRes = R.style.ColorPicker_Dark;
    public static int defaultColor = Color.WHITE;

    public ShapeListener callback;
    public final Context context;
    /** The colour to start from, 9999 for none (the palette's first colour is taken then). */
    public int selectedColor = 9999;
    public boolean forceOpaque = false;
    public boolean isFirstLayout = true;
    public int currentColor = defaultColor;
    public String selectedColorHex;
    public int selectedPosition = -1;
    public ArrayList<String> colorList = new ArrayList<>();
    public SatValPicker colorPickerView;
    public ObColorPickerHuePicker huePicker;
    public View colorPreviewView;
    public RecyclerView colorRecyclerView;
    public SolidColorPaletteAdapter colorAdapter;

    public interface ShapeListener {
        void onShapeCancelled();

        void onShapeReady();

        void onShapeSelected(int color, String hex);
    }

    public ShapeCallbacks(Context context, int themeRes) {
        super(context, themeRes);
        this.context = context;
        setOnCancelListener(dialog -> {
            if (callback != null) {
                callback.onShapeCancelled();
            }
        });
    }

    /** Builds the views; the first layout applies selectedColor (ColorPickerLayoutListener). */
    public void initialize() {
        setContentView(R.layout.ob_color_picker_dialog_solid);
        // The colour saved last is the start, unless the caller sets one after this.
        if (ColorPrefs.getSolidColor(context) != ColorPrefs.defaultValue) {
            selectedColor = ColorPrefs.getSolidColor(context);
        }
        try {
            JSONArray colors = new org.json.JSONObject(AssetUtils.readAssetFile(context, "obColorPickerColors.json")).getJSONArray("colors");
            for (int i = 0; i < colors.length(); i++) {
                colorList.add(LayoutUtils.normalizeRgbColor(colors.getJSONObject(i).getString("rgb")).toUpperCase());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        colorPreviewView = findViewById(R.id.colorPreview);
        colorPickerView = findViewById(R.id.satValPicker);
        huePicker = findViewById(R.id.hueBar);
        huePicker.setMax(360);
        huePicker.setOnHuePickedListener(this);
        colorRecyclerView = findViewById(R.id.listAllColor);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        colorAdapter = new SolidColorPaletteAdapter(new ColorSelectHandler(this), colorList);
        colorRecyclerView.setAdapter(colorAdapter);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
        colorPickerView.setOnColorSelectedListener(this);
        colorPickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ColorPickerLayoutListener(this));
        if (callback != null) {
            callback.onShapeReady();
        }
    }

    /**
     * Makes color the current one: the preview shows it and, with movePicker, the square and the
     * hue bar move onto it. A colour that is not a swatch (fromPalette false) clears the palette's
     * mark.
     */
    public void applyColor(int color, boolean movePicker, boolean fromPalette) {
        currentColor = color;
        colorPreviewView.setBackgroundColor(color);
        if (movePicker) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // The hue bar is moved without reporting back, which would recompute the colour.
            huePicker.setOnHuePickedListener(null);
            huePicker.setProgress(Math.round(hsv[0]));
            huePicker.setOnHuePickedListener(this);
            colorPickerView.setColor(color);
        }
        if (!fromPalette && colorAdapter != null && colorAdapter.selectedPosition != -1) {
            colorAdapter.selectedPosition = -1;
            colorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onColorSelected(int color, String hexVal) {
        selectedColorHex = hexVal;
        applyColor(color, false, false);
    }

    /** Hue bar: the square shows the new hue and the colour keeps its saturation and value. */
    @Override
    public void onHuePicked(float hue) {
        float[] hsv = new float[3];
        Color.colorToHSV(currentColor, hsv);
        hsv[0] = hue;
        colorPickerView.setHue(hue);
        applyColor(Color.HSVToColor(hsv), false, false);
    }

    @Override
    public void onStartTracking() {
    }

    @Override
    public void onStopTracking(int progress) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSave) {
            ColorPrefs.saveSolidColor(context, currentColor);
            dismiss();
            if (callback != null) {
                callback.onShapeSelected(currentColor, String.format("#%06X", 0xFFFFFF & currentColor));
            }
        } else {
            cancel();
        }
    }
}
