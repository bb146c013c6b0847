package com.veldavex.generator.ui.view.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;

import unnamed.ColorPresenter;
import unnamed.HueFilterTool;
import unnamed.SaturationFilterTool;
import unnamed.EdgeDetectionFilter;
import unnamed.ShadowSettings;
import unnamed.GpuImageProcessor;
import unnamed.RgbDilationFilter;
import unnamed.BlurConfig;
import unnamed.RgbFilter;
import unnamed.BlurConfig2;
import unnamed.ColorHelper;
import unnamed.FontPickerAdapter;
import unnamed.OverlayPresenter;
import unnamed.DilationFilter;
import unnamed.GsonHolder;
import unnamed.SharpenFilter;
import unnamed.SobelEdgeFilter;
import unnamed.DelayedTaskRunner;
import unnamed.ColorSettings;
import unnamed.SobelThresholdFilter;
import unnamed.TextureAdapter;
import unnamed.ShadowFilterTool;
import unnamed.UniformIntRunnable;
import unnamed.BackgroundPresenter;
import unnamed.FrameSettings;
import unnamed.ToneCurveUpdate;
import unnamed.ImageProcessorHelper;
import unnamed.FontHelper;
import unnamed.FilterGroup;
import unnamed.BlurSettings;
import unnamed.ExportHelper;
import unnamed.BlendHelper;
import unnamed.TransformHelper;

/**
 * A frame layout that hosts stickers and re-renders frame image views through a shared GPU filter
 * engine. applyFilter and both apply methods read and overwrite the same filterEngine, effectChain
 * and bitmap fields, so each call depends on what the previous one left there.
 */
public class MG_StickerView extends FrameLayout {
    public boolean locked;
    public StickerListener listener;
    public float baseWidth2 = 0.0F;
    public float baseAngle = 0.0F;
    public final ArrayList stickers = new ArrayList<>();
    public final ArrayList icons = new ArrayList<>(4);
    public final Paint borderPaint = new Paint();
    public final Paint controlPaint = new Paint();
    public final RectF bounds = new RectF();
    public final Matrix transformMatrix;
    public final float[] dstPoints;
    public final float[] mappedPoints2;
    public final PointF center;
    public PointF centerPoint;
    public Bitmap bitmap;
    public FilterGroup effectChain;
    public final int touchSlop;
    public GpuImageProcessor filterEngine;

    /**
     * Applies the sticker's filter and image adjustments to a mask frame view.
     */
    public final void applyMaskFrame(final MG_CustomMaskFrameImageView view) {
        view.getColor();
        if (view.getOriginalBitmap() != null) {
            // A mutable ARGB_8888 copy is made so that filtering never touches the view's
            // original. If the view has no original, the field keeps whatever bitmap an earlier
            // call left in it.
            bitmap = view.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        // Every GPU step is gated on this check. Without support the view gets the plain copy,
        // with no named filter, adjustments or blur.
        if (SessionManager.getInstance().isSupportedOpenElgs())
            if (view.getStickerFilterName() != null && !view.getStickerFilterName().isEmpty()) {
                // applyFilter installs the pipeline that the next process call runs, so it must
                // come first. If the name is unknown it leaves the pipeline null.
                applyFilter(view.getStickerFilterValue(), view.getStickerFilterName());
                if (filterEngine != null) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap = filterEngine.process(bitmap);
                    }
                }
            }
        Bitmap bitmap10 = bitmap;
        // Bitmap.copy returns null when the copy fails, so the copy is attempted once more here.
        // Otherwise bitmap10 carries the named-filter result, and the adjustments are layered on
        // top of it.
        if (bitmap10 == null && view.getOriginalBitmap() != null) {
            bitmap10 = view.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        // Stays null unless the adjustment chain was run
        Bitmap filteredBitmap = null;
        if (SessionManager.getInstance().isSupportedOpenElgs())
            if (filterEngine != null) {
                if (bitmap10 != null && !bitmap10.isRecycled()) {
                    // Both effectChain and the engine pipeline are shared fields, so they are
                    // emptied first; otherwise adjustments from an earlier call would stack up.
                    // This assumes effectChain is non-null whenever filterEngine is.
                    filterEngine.setPipeline(null);
                    effectChain.filters.clear();
                    // Sliders are neutral at 50 and skipped there. Brightness maps 0..100 to
                    // -1..1; for example, 75 gives 0.5.
                    if (view.getStickerBrightnessChange() != 50.0f) {
                        float p5 = (view.getStickerBrightnessChange() * 0.02f) - 1.0f;
                        BlurConfig2 dsBitmapAlEdit10 = new BlurConfig2(0);
                        dsBitmapAlEdit10.setLevel(p5);
                        effectChain.addFilter(dsBitmapAlEdit10);
                    }
                    if (view.getStickerContrastChange() != 50.0f) {
                        float p6;
                        // Contrast is piecewise. 0..50 maps to 0..1 and 50..100 maps to 1..4
                        // (100*0.06-2), and both halves give 1.0 at 50.
                        if (view.getStickerContrastChange() <= 50.0f) {
                            p6 = (view.getStickerContrastChange() * 0.02f);
                        } else {
                            p6 = (view.getStickerContrastChange() * 0.06f) - 2.0f;
                        }
                        FontPickerAdapter rendererSettingAdapter13 = new FontPickerAdapter();
                        rendererSettingAdapter13.setContrast(p6);
                        effectChain.addFilter(rendererSettingAdapter13);
                    }
                    if (view.getStickerExposureChange() != 50.0f) {
                        // Exposure maps 0..100 to -10..10; for example, 60 gives 2.
                        float p7 = (view.getStickerExposureChange() * 0.2f) - 10.0f;
                        ColorSettings adapterManager33 = new ColorSettings(0);
                        adapterManager33.amount = p7;
                        adapterManager33.setFloat(p7, adapterManager33.amountLocation);
                        effectChain.addFilter(adapterManager33);
                    }
                    if (view.getStickerSaturationChange() != 50.0f) {
                        // Saturation maps 0..100 to 0..2, with 1.0 at the neutral 50.
                        float p8 = (view.getStickerSaturationChange() * 0.02f);
                        ColorSettings adapterManager23 = new ColorSettings(3);
                        adapterManager23.amount = p8;
                        adapterManager23.setFloat(p8, adapterManager23.amountLocation);
                        effectChain.addFilter(adapterManager23);
                    }
                    if (view.getStickerWarmthChange() != 50.0f) {
                        // One slider drives both temperature and tint. 0 gives 4500 and tint -100,
                        // 50 gives 5850 and tint 0, and 100 gives 7200 and tint 100.
                        float p9 = (view.getStickerWarmthChange() * 27.0f) + 4500.0f;
                        BlendHelper whiteBalanceEditFr18 = new BlendHelper(1);
                        if (view.getStickerWarmthChange() != 50.0f) {
                            whiteBalanceEditFr18.setTemperature(p9);
                        }
                        whiteBalanceEditFr18.setTint((view.getStickerWarmthChange() * 2.0f) - 100.0f);
                        effectChain.addFilter(whiteBalanceEditFr18);
                    }
                    if (view.getStickerSharpnessChange() != 50.0f) {
                        // Sharpness maps 0..100 to -4..4, with 0 at 50.
                        float p10 = (view.getStickerSharpnessChange() * 0.08f) - 4.0f;
                        SharpenFilter sharpenEditFr13 = new SharpenFilter();
                        sharpenEditFr13.sharpness = p10;
                        sharpenEditFr13.setFloat(p10, sharpenEditFr13.sharpnessLocation);
                        effectChain.addFilter(sharpenEditFr13);
                    }
                    // Unlike the other sliders, highlight is neutral at 100. The intensity is the
                    // value divided by 100, so 80 gives 0.8.
                    if (view.getStickerHighlightChange() != 100.0f) {
                        float p11 = (view.getStickerHighlightChange() * 0.01f);
                        OverlayPresenter highlightShadowEditFr13 = new OverlayPresenter(1);
                        highlightShadowEditFr13.intensity = p11;
                        highlightShadowEditFr13.setFloat(p11, highlightShadowEditFr13.intensityLocation);
                        effectChain.addFilter(highlightShadowEditFr13);
                    }
                    // Vignette is neutral at 0. The end is 1 - v/100 and the start sits 0.3 beyond
                    // it; for example, 40 gives end 0.6 and start 0.9.
                    if (view.getStickerVignetteChange() != 0.0f) {
                        float p12 = 1.0f - (view.getStickerVignetteChange() * 0.01f);
                        ExportHelper vignetteBEditFilter23 = new ExportHelper();
                        vignetteBEditFilter23.setCenter(new PointF(0.5f, 0.5f));
                        vignetteBEditFilter23.setStart(p12 + 0.3f);
                        vignetteBEditFilter23.setEnd(p12);
                        effectChain.addFilter(vignetteBEditFilter23);
                    }
                    // The chain is installed and run only if at least one slider is off its
                    // neutral value. When every slider is neutral, bitmap10 passes through
                    // unchanged, but filteredBitmap is still set below, so the blur branch still
                    // uses it.
                    if (filterEngine != null && effectChain.filters != null && !effectChain.filters.isEmpty()) {
                        if (!bitmap10.isRecycled()) {
                            filterEngine.setPipeline(effectChain);
                            bitmap10 = filterEngine.process(bitmap10);
                        }
                    }
                    filteredBitmap = bitmap10;
                }
            }
        // This fallback is reached when the adjustment block never ran: no GL support, no engine,
        // or no usable bitmap. It works from the bitmap field instead. If that field is also null
        // or recycled, the view's image is left as it was.
        if (filteredBitmap == null || filteredBitmap.isRecycled()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                if (view.getStickerBlurChange() != 0.0f) {
                    if (filterEngine != null) {
                        if (SessionManager.getInstance().isSupportedOpenElgs()) {
                            float p4 = (view.getStickerBlurChange() * 0.01f);
                            BlurConfig bEditFilter4 = new BlurConfig(p4);
                            // setPipeline replaces the adjustment chain, so blur runs alone and
                            // last, on the already adjusted bitmap. A blur value of 50 gives a
                            // strength of 0.5.
                            filterEngine.setPipeline(bEditFilter4);
                            bitmap = filterEngine.process(bitmap);
                        }
                    }
                }
                view.setImageBitmap(bitmap);
            }
        } else {
            if (view.getStickerBlurChange() != 0.0f) {
                if (filterEngine != null) {
                    if (SessionManager.getInstance().isSupportedOpenElgs()) {
                        float p = (view.getStickerBlurChange() * 0.01f);
                        BlurConfig bEditFilter = new BlurConfig(p);
                        filterEngine.setPipeline(bEditFilter);
                        filteredBitmap = filterEngine.process(filteredBitmap);
                    }
                }
            }
            view.setImageBitmap(filteredBitmap);
        }
        // In the mask version, blend, colour and opacity are applied even when no new bitmap was
        // set. The simple version applies them only alongside a new bitmap.
        setFrameStickerBlend(view);
        setMaskFrameColor(view.getColor(), view);
        // This re-sets the view's stored opacity after its bitmap has changed.
        view.setOpacity(view.getOpacity());
        invalidate();
    }

    public final void setOffset(float offset, float offset1) {
        this.baseWidth2 = offset;
        this.baseAngle = offset1;
    }

    /**
     * Applies the sticker's filter and image adjustments to a simple frame view.
     */
    public final void applySimpleFrame(MG_CustomSimpleFrameImageView adapterSimple) {
        // A null view is ignored, and no field is touched.
        if (adapterSimple == null)
            return;

        if (adapterSimple.getOriginalBitmap() != null) {
            // The same copy rule as in the mask version applies: without an original, the bitmap
            // from the previous call is reused.
            bitmap = adapterSimple.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        if (SessionManager.getInstance().isSupportedOpenElgs())
            if (adapterSimple.getStickerFilterName() != null && !adapterSimple.getStickerFilterName().isEmpty()) {
                applyFilter(adapterSimple.getStickerFilterValue(), adapterSimple.getStickerFilterName());
                if (filterEngine != null) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap = filterEngine.process(bitmap);
                    }
                }
            }
        Bitmap bitmap10 = bitmap;
        if (bitmap10 == null && adapterSimple.getOriginalBitmap() != null) {
            bitmap10 = adapterSimple.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        // Stays null unless the adjustment chain was run
        Bitmap filteredBitmap = null;
        if (SessionManager.getInstance().isSupportedOpenElgs())
            if (filterEngine != null) {
                if (bitmap10 != null && !bitmap10.isRecycled()) {
                    filterEngine.setPipeline(null);
                    // The shared chain is emptied so that only this view's non-neutral sliders end
                    // up in it. The slider mappings are identical to those in applyMaskFrame.
                    effectChain.filters.clear();
                    if (adapterSimple.getStickerBrightnessChange() != 50.0f) {
                        float p5 = (adapterSimple.getStickerBrightnessChange() * 0.02f) - 1.0f;
                        BlurConfig2 dsBitmapAlEdit10 = new BlurConfig2(0);
                        dsBitmapAlEdit10.setLevel(p5);
                        effectChain.addFilter(dsBitmapAlEdit10);
                    }
                    if (adapterSimple.getStickerContrastChange() != 50.0f) {
                        float p6;
                        if (adapterSimple.getStickerContrastChange() <= 50.0f) {
                            p6 = (adapterSimple.getStickerContrastChange() * 0.02f);
                        } else {
                            p6 = (adapterSimple.getStickerContrastChange() * 0.06f) - 2.0f;
                        }
                        FontPickerAdapter rendererSettingAdapter13 = new FontPickerAdapter();
                        rendererSettingAdapter13.setContrast(p6);
                        effectChain.addFilter(rendererSettingAdapter13);
                    }
                    if (adapterSimple.getStickerExposureChange() != 50.0f) {
                        float p7 = (adapterSimple.getStickerExposureChange() * 0.2f) - 10.0f;
                        ColorSettings adapterManager33 = new ColorSettings(0);
                        adapterManager33.amount = p7;
                        adapterManager33.setFloat(p7, adapterManager33.amountLocation);
                        effectChain.addFilter(adapterManager33);
                    }
                    if (adapterSimple.getStickerSaturationChange() != 50.0f) {
                        float p8 = (adapterSimple.getStickerSaturationChange() * 0.02f);
                        ColorSettings adapterManager23 = new ColorSettings(3);
                        adapterManager23.amount = p8;
                        adapterManager23.setFloat(p8, adapterManager23.amountLocation);
                        effectChain.addFilter(adapterManager23);
                    }
                    if (adapterSimple.getStickerWarmthChange() != 50.0f) {
                        float p9 = (adapterSimple.getStickerWarmthChange() * 27.0f) + 4500.0f;
                        BlendHelper whiteBalanceEditFr18 = new BlendHelper(1);
                        if (adapterSimple.getStickerWarmthChange() != 50.0f) {
                            whiteBalanceEditFr18.setTemperature(p9);
                        }
                        whiteBalanceEditFr18.setTint((adapterSimple.getStickerWarmthChange() * 2.0f) - 100.0f);
                        effectChain.addFilter(whiteBalanceEditFr18);
                    }
                    if (adapterSimple.getStickerSharpnessChange() != 50.0f) {
                        float p10 = (adapterSimple.getStickerSharpnessChange() * 0.08f) - 4.0f;
                        SharpenFilter sharpenEditFr13 = new SharpenFilter();
                        sharpenEditFr13.sharpness = p10;
                        sharpenEditFr13.setFloat(p10, sharpenEditFr13.sharpnessLocation);
                        effectChain.addFilter(sharpenEditFr13);
                    }
                    if (adapterSimple.getStickerHighlightChange() != 100.0f) {
                        float p11 = (adapterSimple.getStickerHighlightChange() * 0.01f);
                        OverlayPresenter highlightShadowEditFr13 = new OverlayPresenter(1);
                        highlightShadowEditFr13.intensity = p11;
                        highlightShadowEditFr13.setFloat(p11, highlightShadowEditFr13.intensityLocation);
                        effectChain.addFilter(highlightShadowEditFr13);
                    }
                    if (adapterSimple.getStickerVignetteChange() != 0.0f) {
                        float p12 = 1.0f - (adapterSimple.getStickerVignetteChange() * 0.01f);
                        ExportHelper vignetteBEditFilter23 = new ExportHelper();
                        vignetteBEditFilter23.setCenter(new PointF(0.5f, 0.5f));
                        vignetteBEditFilter23.setStart(p12 + 0.3f);
                        vignetteBEditFilter23.setEnd(p12);
                        effectChain.addFilter(vignetteBEditFilter23);
                    }
                    if (filterEngine != null && effectChain.filters != null && !effectChain.filters.isEmpty()) {
                        if (!bitmap10.isRecycled()) {
                            filterEngine.setPipeline(effectChain);
                            bitmap10 = filterEngine.process(bitmap10);
                        }
                    }
                    filteredBitmap = bitmap10;
                }
            }
        if (filteredBitmap == null || filteredBitmap.isRecycled()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                if (adapterSimple.getStickerBlurChange() != 0.0f) {
                    if (filterEngine != null) {
                        if (SessionManager.getInstance().isSupportedOpenElgs()) {
                            float p4 = (adapterSimple.getStickerBlurChange() * 0.01f);
                            BlurConfig bEditFilter4 = new BlurConfig(p4);
                            filterEngine.setPipeline(bEditFilter4);
                            bitmap = filterEngine.process(bitmap);
                        }
                    }
                }
                adapterSimple.setImageBitmap(bitmap);
                // Here blend, colour and opacity follow only when a bitmap was actually set. If
                // the fallback bitmap is missing, they are skipped too.
                setFrameStickerBlend(adapterSimple);
                setSimpleFrameColor(adapterSimple.getColor(), adapterSimple);
                adapterSimple.setOpacity(adapterSimple.getOpacity());
            }
        } else {
            if (adapterSimple.getStickerBlurChange() != 0.0f) {
                if (filterEngine != null) {
                    if (SessionManager.getInstance().isSupportedOpenElgs()) {
                        float p = (adapterSimple.getStickerBlurChange() * 0.01f);
                        BlurConfig bEditFilter = new BlurConfig(p);
                        filterEngine.setPipeline(bEditFilter);
                        // Blur replaces the adjustment pipeline and runs on its output.
                        filteredBitmap = filterEngine.process(filteredBitmap);
                    }
                }
            }
            adapterSimple.setImageBitmap(filteredBitmap);
            setFrameStickerBlend(adapterSimple);
            setSimpleFrameColor(adapterSimple.getColor(), adapterSimple);
            adapterSimple.setOpacity(adapterSimple.getOpacity());
        }
        invalidate();
    }

    /**
     * Sets the filter named by {@code string} on the filter engine, scaled by {@code i}.
     */
    public final void applyFilter(int i, String string) {
        if (SessionManager.getInstance().isSupportedOpenElgs())
            if (filterEngine != null) {
                // The pipeline is cleared before the name is checked, so a null, empty or
                // unrecognised name leaves the engine with no pipeline at all. There is no default
                // case, and names must match exactly and case-sensitively.
                filterEngine.setPipeline(null);
                if (string == null || string.isEmpty()) return;
                switch (string) {
                    case "Dilation": {
                        // The value is truncated to an int. For example, i = 50 gives 1 + 1.5 =
                        // 2.5, which becomes 2.
                        DilationFilter dilationBEditFilter2 = new DilationFilter((int) ((float) 1.0f + (i * 0.03f)));
                        filterEngine.setPipeline(dilationBEditFilter2);
                        break;
                    }
                    case "BoxBlur": {
                        // For example, i = 50 gives a box blur of 1.5.
                        BlurConfig bEditFilter = new BlurConfig(i * 0.03f);
                        filterEngine.setPipeline(bEditFilter);
                        break;
                    }
                    case "Toon": {
                        float toonThreshold = (i * 0.01f);
                        FontHelper toonBEditFilter2 = new FontHelper();
                        toonBEditFilter2.threshold = toonThreshold;
                        toonBEditFilter2.setFloat(toonThreshold, toonBEditFilter2.thresholdLocation);
                        filterEngine.setPipeline(toonBEditFilter2);
                        break;
                    }
                    case "SepiaTone": {
                        SaturationFilterTool desaturateBEditFilter = new SaturationFilterTool(i * 0.05f);
                        filterEngine.setPipeline(desaturateBEditFilter);
                        break;
                    }
                    case "ZoomBlur": {
                        float zoomBEditFilter2 = i * 0.01f;
                        TransformHelper zoomBEditFilter = new TransformHelper();
                        zoomBEditFilter.blurSize = zoomBEditFilter2;
                        zoomBEditFilter.setFloat(zoomBEditFilter2, zoomBEditFilter.blurSizeLocation);
                        filterEngine.setPipeline(zoomBEditFilter);
                        break;
                    }
                    case "Opacity": {
                        BlurConfig2 opacityBEditFilter2 = new BlurConfig2(i * 0.01f, 2);
                        filterEngine.setPipeline(opacityBEditFilter2);
                        break;
                    }
                    case "Contrast": {
                        FontPickerAdapter contrastBEditFilter2 = new FontPickerAdapter(i * 0.04f);
                        filterEngine.setPipeline(contrastBEditFilter2);
                        break;
                    }
                    case "Solarize": {
                        BlurConfig2 solarizeBEditFilter2 = new BlurConfig2(i * 0.01f, 3);
                        filterEngine.setPipeline(solarizeBEditFilter2);
                        break;
                    }
                    case "Emboss": {
                        DelayedTaskRunner embossBEditFilter2 = new DelayedTaskRunner(i * 0.04f);
                        filterEngine.setPipeline(embossBEditFilter2);
                        break;
                    }
                    case "Exposure": {
                        // Maps 0..100 to -5..5, with 0 at i = 50.
                        ColorSettings adapterManager21 = new ColorSettings(i * 0.1f - 5.0f, 0);
                        filterEngine.setPipeline(adapterManager21);
                        break;
                    }
                    case "WhiteBalance": {
                        BlendHelper whiteBalanceFr19 = new BlendHelper(1);
                        // Temperature is fixed at 6000; only the tint follows i. For example, i =
                        // 50 gives a tint of 128.
                        whiteBalanceFr19.setTemperature(6000.0f);
                        whiteBalanceFr19.setTint(i * 2.56f);
                        filterEngine.setPipeline(whiteBalanceFr19);
                        break;
                    }
                    case "Vignette": {
                        float adapCImageView9 = (float) 0.5f;
                        float vignettePostFr2 = i * 0.01f;
                        ExportHelper vignetteBEditFilter2 = new ExportHelper();
                        vignetteBEditFilter2.setCenter(new PointF(adapCImageView9, adapCImageView9));
                        // The start always sits 0.3 beyond the end. For example, i = 50 gives end
                        // 0.5 and start 0.8.
                        vignetteBEditFilter2.setStart(vignettePostFr2 + 0.3f);
                        vignetteBEditFilter2.setEnd(vignettePostFr2);
                        filterEngine.setPipeline(vignetteBEditFilter2);
                        break;
                    }
                    case "GaussianBlur": {
                        BlurSettings gaussianPostFr = new BlurSettings(i * 0.07f);
                        filterEngine.setPipeline(gaussianPostFr);
                        break;
                    }
                    case "Gamma": {
                        BlurConfig2 gammaPostFr = new BlurConfig2(i * 0.03f, 1);
                        filterEngine.setPipeline(gammaPostFr);
                        break;
                    }
                    case "Swiri": {
                        float indexStartUp4 = 0.0f + (i * 0.05f);
                        BackgroundPresenter swirlBEditFilter2 = new BackgroundPresenter();
                        swirlBEditFilter2.angle = indexStartUp4;
                        swirlBEditFilter2.setFloat(indexStartUp4, swirlBEditFilter2.angleLocation);
                        filterEngine.setPipeline(swirlBEditFilter2);
                        break;
                    }
                    case "Luminance": {
                        ColorSettings adapterManager23 = new ColorSettings(i * 0.01f, 2);
                        filterEngine.setPipeline(adapterManager23);
                        break;
                    }
                    case "Brightness": {
                        BlurConfig2 brightnessBEditFilter2 = new BlurConfig2(i * 0.01f, 0);
                        filterEngine.setPipeline(brightnessBEditFilter2);
                        break;
                    }
                    case "RGB": {
                        // One value drives all three channels: red is r, green is r/2.5 and blue
                        // is r/1.8. For example, i = 50 gives r = 3, g = 1.2 and b ≈ 1.67.
                        float rgBEditFilter2 = i * 0.04f + 1.0f;
                        RgbFilter rgbBEditFilter2 = new RgbFilter((rgBEditFilter2), (float) (rgBEditFilter2 / 2.5f), (float) (rgBEditFilter2 / 1.8f));
                        filterEngine.setPipeline(rgbBEditFilter2);
                        break;
                    }
                    case "LookUp": {
                        // Maps 0..100 to -1.5..1.5, with 0 at i = 50.
                        float adjust = i * 0.03f - 1.5f;
                        HueFilterTool adjustBEditFilter2 = new HueFilterTool((adjust));
                        filterEngine.setPipeline(adjustBEditFilter2);
                        break;
                    }
                    case "ThresholdEdge": {
                        float edgeSizePostFr2 = i * 0.01f;
                        FilterGroup threshEdgePostFr = new FrameSettings();
                        // The cast assumes the group's second filter is an EdgeDetectionFilter. A
                        // group with fewer filters, or a different type at index 1, throws here.
                        EdgeDetectionFilter thresholdEdgeDetection = (EdgeDetectionFilter) threshEdgePostFr.filters.get(1);
                        thresholdEdgeDetection.setEdgeStrength(edgeSizePostFr2);
                        filterEngine.setPipeline(threshEdgePostFr);
                        break;
                    }
                    case "ToneCurve": {
                        // i is ignored; the curve always uses the same three control points.
                        ImageProcessorHelper toneCurveBEditFilter2 = new ImageProcessorHelper();
                        PointF pointFA[] = new PointF[3];
                        pointFA[0] = new PointF(0.0f, 0.35f);
                        pointFA[1] = new PointF(0.4f, 0.6f);
                        pointFA[2] = new PointF(0.65f, 0.1f);
                        toneCurveBEditFilter2.curve = ImageProcessorHelper.createCurve(toneCurveBEditFilter2.controlPoints = pointFA);
                        toneCurveBEditFilter2.runOnDraw(new ToneCurveUpdate(toneCurveBEditFilter2));
                        filterEngine.setPipeline(toneCurveBEditFilter2);
                        break;
                    }
                    case "Vibrance": {
                        float indexStartUp5 = (i * 0.02f);
                        BlurConfig2 vibranceBEditFilter2 = new BlurConfig2(4);
                        vibranceBEditFilter2.level = indexStartUp5;
                        // The level is always stored on the field. The uniform is pushed only when
                        // the filter already reports itself initialized.
                        if (vibranceBEditFilter2.initialized) {
                            vibranceBEditFilter2.setFloat(indexStartUp5, vibranceBEditFilter2.levelLocation);
                        }
                        filterEngine.setPipeline(vibranceBEditFilter2);
                        break;
                    }
                    case "Haze": {
                        // Maps 0..100 to -3..3, with 0 at i = 50; the second argument stays fixed
                        // at 0.1.
                        BlendHelper hazePostFr = new BlendHelper(i * 0.06f - 3.0f, 0.1f, 0);
                        filterEngine.setPipeline(hazePostFr);
                        break;
                    }
                    case "Hue": {
                        // For example, i = 100 gives 90.
                        ColorSettings adapterHueBEditFilter2 = new ColorSettings(i * 0.9f, 1);
                        filterEngine.setPipeline(adapterHueBEditFilter2);
                        break;
                    }
                    case "FalseColor": {
                        float falseColorBEditFilter2 = i * 0.01f;
                        TextureAdapter falseColorBEditFilter = new TextureAdapter();
                        float[] colorsA = new float[6];
                        // For example, i = 60 gives {0.15, 0.3, 0.2, 0.01, 0.2, 0.2}.
                        colorsA[0] = falseColorBEditFilter2 / 4.0f;
                        colorsA[1] = 0.3f;
                        colorsA[2] = (falseColorBEditFilter2 / 3.0f);
                        colorsA[3] = 0.01f;
                        colorsA[4] = (falseColorBEditFilter2 / 3.0f);
                        colorsA[5] = (falseColorBEditFilter2 / 3.0f);
                        float[] colorsAEdit = falseColorBEditFilter.colors = colorsA;
                        falseColorBEditFilter.setFloatArray(falseColorBEditFilter.colorsLocation, colorsAEdit);
                        filterEngine.setPipeline(falseColorBEditFilter);
                        break;
                    }
                    case "Kuwahara": {
                        // The cast truncates, so any i below 34 gives a radius of 0; i = 50 gives
                        // 1.
                        ColorPresenter kuwaharaBEditFilter2 = new ColorPresenter((int) (i * 0.03f));
                        filterEngine.setPipeline(kuwaharaBEditFilter2);
                        break;
                    }
                    case "Posterise": {
                        // The cast truncates. For example, i = 50 gives 128.5, which becomes 128.
                        ShadowSettings posterBEditFilter2 = new ShadowSettings((int) (i * 2.55f + 1.0f));
                        filterEngine.setPipeline(posterBEditFilter2);
                        break;
                    }
                    case "SphereRefraction": {
                        float radiusSphereBEditFilter2 = i * 0.01f;
                        ShadowFilterTool sphereRefractBEditFilter2 = new ShadowFilterTool();
                        // The refractive index is fixed at 0.3; only the radius follows i, as
                        // i/100.
                        sphereRefractBEditFilter2.refractiveIndex = 0.3f;
                        sphereRefractBEditFilter2.setFloat(0.3f, sphereRefractBEditFilter2.refractiveIndexLocation);
                        sphereRefractBEditFilter2.radius = radiusSphereBEditFilter2;
                        sphereRefractBEditFilter2.setFloat(radiusSphereBEditFilter2, sphereRefractBEditFilter2.radiusLocation);
                        filterEngine.setPipeline(sphereRefractBEditFilter2);
                        break;
                    }
                    case "Monochrome": {
                        float precentageBEditFilter2 = i * 0.01f;
                        // The same percentage fills the first and last slots, and the middle two
                        // are fixed.
                        SaturationFilterTool desaturateBEditFilter2 = new SaturationFilterTool(new float[]{precentageBEditFilter2, 0.45f, 0.3f, precentageBEditFilter2});
                        filterEngine.setPipeline(desaturateBEditFilter2);
                        break;
                    }
                    case "Crosshatch": {
                        // Only the second argument follows i. For example, i = 100 gives 0.009,
                        // against the fixed 0.03.
                        OverlayPresenter crosshatchBEditFilter2 = new OverlayPresenter(0.03f, i * 9e-05f, 0);
                        filterEngine.setPipeline(crosshatchBEditFilter2);
                        break;
                    }
                    case "ColorBalance": {
                        float dls5 = i * 0.01f;
                        ColorHelper colorBalancePostFr = new ColorHelper();
                        float[] shadows = new float[3];
                        // The third shadow value is reused as the third midtone value, and the
                        // highlights are fixed. For example, i = 100 gives shadows {0.5, 0.3,
                        // 0.25} and midtones {0.1, 0.3, 0.25}.
                        shadows[0] = dls5 / 2.0f;
                        shadows[1] = 0.3f;
                        float dlds4 = shadows[2] = dls5 / 4.0f;
                        float[] shadowsEdit = colorBalancePostFr.shadowsShift = shadows;
                        colorBalancePostFr.setFloatArray(colorBalancePostFr.shadowsLocation, shadowsEdit);
                        float[] sssEdit = colorBalancePostFr.midtonesShift = new float[]{0.1f, 0.3f, dlds4};
                        colorBalancePostFr.setFloatArray(colorBalancePostFr.midtonesLocation, sssEdit);
                        colorBalancePostFr.preserveLuminosity = true;
                        int luminosityLocation = colorBalancePostFr.preserveLuminosityLocation;
                        // The luminosity flag is pushed as int 1 through runOnDraw, which defers
                        // it to the next draw.
                        colorBalancePostFr.runOnDraw(new UniformIntRunnable(colorBalancePostFr, luminosityLocation, 1));
                        float[] sdssEdit = colorBalancePostFr.highlightsShift = new float[]{0.0f, 0.1f, 0.2f};
                        colorBalancePostFr.setFloatArray(colorBalancePostFr.highlightsLocation, sdssEdit);
                        filterEngine.setPipeline(colorBalancePostFr);
                        break;
                    }
                    case "SobelEdge": {
                        FilterGroup sobelEdgePostFr = new SobelEdgeFilter();
                        // The cast assumes index 1 of the group holds an EdgeDetectionFilter; the
                        // strength is i * 0.05.
                        EdgeDetectionFilter edgeDetection = (EdgeDetectionFilter) sobelEdgePostFr.filters.get(1);
                        edgeDetection.setEdgeStrength(i * 0.05f);
                        filterEngine.setPipeline(sobelEdgePostFr);
                        break;
                    }
                    case "SobelThreshold": {
                        SobelThresholdFilter sobelThresholdBEditFilter2 = new SobelThresholdFilter(i * 0.01f);
                        filterEngine.setPipeline(sobelThresholdBEditFilter2);
                        break;
                    }
                    case "RGBDilation": {
                        // Truncated to an int. For example, i = 50 gives 2.5, which becomes 2.
                        RgbDilationFilter rGBDilationBEditFilter2 = new RgbDilationFilter((int) (i * 0.03f + 1.0f));
                        filterEngine.setPipeline(rGBDilationBEditFilter2);
                        break;
                    }
                    case "DissolveBlend": {
                        GsonHolder dissolveBEditFilter2 = new GsonHolder(i * 0.01f);
                        filterEngine.setPipeline(dissolveBEditFilter2);
                        break;
                    }
                }
            }
    }
}
