/*
 * Turns a preset filter item and an intensity into an edited copy of a bitmap. applyFilter scales
 * each preset value by the intensity and maps the resulting progress values onto GPUImage
 * parameter ranges. It runs the non-neutral GPU effects in one pipeline, may add a RenderScript
 * blur, and then draws the vignette and tint in addVignette. The normalized fields, progress
 * fields, settings and tint values are instance state that each call overwrites. The effect
 * objects, paint and canvas are reused between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;

import androidx.annotation.ColorInt;

import com.talrono.obcustomfilter.ui.view.ObCustomFilterGradientSeekBar;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public final class FilterRenderer {
    /**
     * Reused by addVignette, which creates it there if it is still null.
     */
    public Paint paint;
    public RadialGradient vignetteGradient;
    public BitmapShader bitmapShader;
    public GPUImageGaussianBlurFilter blurEffect;
    public GPUImageBrightnessFilter brightnessEffect;
    public GPUImageWhiteBalanceFilter temperatureEffect;
    public GPUImageContrastFilter contrastEffect;
    public GPUImageSaturationFilter saturationEffect;
    public Canvas canvas;
    public Context context;
    /**
     * Rebuilt on every applyFilter call from the non-neutral effects only; it is cleared first so
     * that effects from an earlier call don't linger.
     */
    public FilterGroup effectChain;
    public GpuImageProcessor filterPipeline;
    public ObCustomFilterGradientSeekBar gradientSeekBar;

    /**
     * These are in the units the GPU filters take. The neutral values are brightness 0, contrast
     * 1, saturation 1, blur 0 and temperature 5000, and applyFilter skips any effect whose value
     * is neutral.
     */
    public float normalizedBrightness, normalizedContrast, normalizedSaturate, normalizedBlur, normalizedTemperature;
    /**
     * Preset values after scaling by intensity and clamping, still in display units.
     */
    public int brightnessProgress, contrastProgress, saturationProgress, blurProgress, temperatureProgress,
            tint, tintOpacityProgress, vignetteProgress;
    /**
     * A tintColor of 0 means no tint is drawn; a vignette of 0 or less means no vignette.
     */
    public int tintColor,vignette;
    public String tintAlphaHex;
    /**
     * A copy of the scaled preset, which the normalization steps read from.
     */
    public FilterResponse.FilterItem settings;

    public FilterRenderer(Activity context) {
        // Starting from the neutral values means a first call with a null filter adds no GPU
        // effect.
        normalizedBrightness = 0.0f;
        normalizedContrast = 1.0f;
        normalizedSaturate = 1.0f;
        normalizedBlur = 0.0f;
        normalizedTemperature = 5000.0f;
        brightnessProgress = 0;
        contrastProgress = 0;
        saturationProgress = 0;
        blurProgress = 0;
        temperatureProgress = 0;
        tint = 0;
        tintOpacityProgress = 0;
        vignetteProgress = 0;
        tintColor = 0;
        vignette = 0;
        tintAlphaHex = ViewUtils2.toHexAlpha(9);
        // Without a live context the constructor stops here, so the pipeline, seek bar, paint,
        // canvas and effect objects are never created.
        if (!ViewUtils2.isContextAlive(context)) return;
        this.context = context;
        this.filterPipeline = new GpuImageProcessor(context);
        // The gradient seek bar is inflated without a parent and is only used as a color lookup
        // for tint progress.
        this.gradientSeekBar = (ObCustomFilterGradientSeekBar) LayoutInflater.from(this.context).inflate(R.layout.ob_custom_filter_gradient_seekbar, null);
        this.gradientSeekBar.setColorSeeds(AppHelper.CONTRAST_COLORS);
        this.paint = new Paint();
        paint.setAntiAlias(true);
        this.effectChain = new FilterGroup();
        this.brightnessEffect = new GPUImageBrightnessFilter();
        this.temperatureEffect = new GPUImageWhiteBalanceFilter();
        this.contrastEffect = new GPUImageContrastFilter();
        this.saturationEffect = new GPUImageSaturationFilter();
        this.blurEffect = new GPUImageGaussianBlurFilter();
        canvas = new Canvas();
    }

    public final Bitmap applyFilter(FilterResponse.FilterItem filter, Bitmap sourceBitmap, final int intensity) {
        // The source is returned untouched when the context is gone or the bitmap is recycled.
        if(!ViewUtils2.isContextAlive(context)) return sourceBitmap;
        if (sourceBitmap.isRecycled()) return sourceBitmap;
        if (filterPipeline == null)
            filterPipeline = new GpuImageProcessor(context);

        FilterMinMaxValues minMaxValue = new FilterMinMaxValues();

        if (filter != null) {
            // Each preset value is scaled by intensity/50, so intensity 50 keeps it, 100 doubles
            // it and 25 halves it. The multiplication comes first, so 7 at intensity 25 gives
            // 175/50 = 3 rather than 0. The result is then clamped, and clamp takes its max
            // argument before its min.
            brightnessProgress = clamp(filter.getBrightness() * intensity / 50,
                    minMaxValue.getMaxDisplayValue(), minMaxValue.getMinDisplayValue());
            contrastProgress = clamp(filter.getContrast() * intensity / 50,
                    minMaxValue.getMaxDisplayValue(), minMaxValue.getMinDisplayValue());
            saturationProgress = clamp(filter.getSaturation() * intensity / 50,
                    minMaxValue.getMaxDisplayValue(), minMaxValue.getMinDisplayValue());
            blurProgress = clamp(filter.getBlur() * intensity / 50,
                    minMaxValue.getMaxDisplayValue(), minMaxValue.getMinDisplayValue());
            temperatureProgress = clamp(filter.getTemperature() * intensity / 50,
                    minMaxValue.getMaxDisplayValue(), minMaxValue.getMinDisplayValue());
            tint = filter.getTint();
            tintOpacityProgress = clamp(filter.getTintOpacity() * intensity / 50,
                    minMaxValue.getMaxTintOpacityDisplayValue(), minMaxValue.getMinTintOpacityDisplayValue());
            vignetteProgress = clamp(filter.getVignette() * intensity / 50,
                    minMaxValue.getMaxVignetteDisplayValue(), minMaxValue.getMinVignetteDisplayValue());

            // A fresh item holds the scaled values, so the caller's filter is left unchanged.
            settings = new FilterResponse.FilterItem();
            settings.setName(filter.getName());
            settings.setBrightness(brightnessProgress);
            settings.setContrast(contrastProgress);
            settings.setSaturation(saturationProgress);
            settings.setBlur(blurProgress);
            settings.setTemperature(temperatureProgress);
            settings.setVignette(vignetteProgress);
            settings.setTint(tint);
            settings.setTintOpacity(tintOpacityProgress);

            if (settings != null) {
                // Brightness maps linearly around the midpoint of its progress range: below mid it
                // goes negative, above mid it goes positive, and at mid or outside the range it
                // stays 0. With a range of 0 to 200, mid is 100 and the step is 0.0048, so
                // progress 150 gives 0.24 and progress 0 gives -0.48.
                int brightness = GsonProvider.toProgress(settings.getBrightness(),
                        minMaxValue.getMaxDisplayValue(), minMaxValue.getMinDisplayValue());
                int maxBrightness = minMaxValue.getMaxBrightnessProgress();
                int minBrightness = minMaxValue.getMinBrightnessProgress();
                int midBrightness = (maxBrightness + minBrightness) / 2;
                double brightnessStep = 0.48 / midBrightness;
                if (brightness >= minBrightness && brightness < midBrightness) {
                    normalizedBrightness = (float) (0.0f - (midBrightness - brightness) * brightnessStep);
                } else if (brightness > midBrightness && brightness <= maxBrightness) {
                    normalizedBrightness = (float) (0.0f + (brightness - midBrightness) * brightnessStep);
                } else {
                    normalizedBrightness = 0.0f;
                }

                int contrast = GsonProvider.toProgress(settings.getContrast(),
                        minMaxValue.getMaxDisplayValue(), minMaxValue.getMinDisplayValue());
                int maxContrast = minMaxValue.getMaxContrastProgress();
                int minContrast = minMaxValue.getMinContrastProgress();
                int midContrast = (maxContrast + minContrast) / 2;
                // Contrast uses two slopes, so when the range starts at 0 it runs from 0.406 up to
                // 2.5, with 1 at the midpoint. With a range of 0 to 200, progress 50 gives 1 - 50
                // × 0.00594 ≈ 0.703, and progress 150 gives 1 + 50 × 0.015 = 1.75.
                double contrastDecreaseStep = (1.0f - 0.406) / midContrast;
                double contrastIncreaseStep = (2.5f - 1.0f) / midContrast;

                if (contrast >= minContrast && contrast < midContrast) {
                    normalizedContrast = (float) (1.0f - (midContrast - contrast) * contrastDecreaseStep);
                } else if (contrast > midContrast && contrast <= maxContrast) {
                    normalizedContrast = (float) (1.0f + (contrast - midContrast) * contrastIncreaseStep);
                } else {
                    normalizedContrast = 1.0f;
                }

                int saturation = GsonProvider.toProgress(settings.getSaturation(),
                        minMaxValue.getMaxDisplayValue(), minMaxValue.getMinDisplayValue());
                int maxSaturation = minMaxValue.getMaxSaturationProgress();
                int minSaturation = minMaxValue.getMinSaturationProgress();
                int midSaturation = (maxSaturation + minSaturation) / 2;
                // Saturation moves a fixed 0.01 per progress step away from 1, whatever the size
                // of the range. With mid 100, progress 40 gives 0.4 and progress 180 gives 1.8.
                double saturationStep = 0.01;

                if (saturation >= minSaturation && saturation < midSaturation) {
                    normalizedSaturate = (float) (1.0 - (midSaturation - saturation) * saturationStep);
                } else if (saturation > midSaturation && saturation <= maxSaturation) {
                    normalizedSaturate = (float) (1.0 + (saturation - midSaturation) * saturationStep);
                } else {
                    normalizedSaturate = 1.0f;
                }

                int blur = GsonProvider.toProgress(settings.getBlur(),
                        minMaxValue.getMaxDisplayValue(), minMaxValue.getMinDisplayValue());
                int maxBlur = minMaxValue.getMaxBlurProgress();
                int minBlur = minMaxValue.getMinBlurProgress();
                int midBlur = (maxBlur + minBlur) / 2;
                // Blur below mid becomes negative and blur above mid becomes positive; when the
                // range starts at 0 the limits are -1.5 and 25. The sign later decides which blur
                // runs: negative uses the GPU Gaussian blur with the absolute value as its size,
                // and positive uses RenderScript with the value as its radius. With mid 100,
                // progress 60 gives -0.6 and progress 140 gives 10.
                double blurDecreaseStep = (1.5f - 0.0f) / midBlur;
                double blurIncreaseStep = (25.0f - 0.0f) / midBlur;

                if (blur >= minBlur && blur < midBlur) {
                    normalizedBlur = (float) (0.0f - (midBlur - blur) * blurDecreaseStep);
                } else if (blur > midBlur && blur <= maxBlur) {
                    normalizedBlur = (float) (0.0f + (blur - midBlur) * blurIncreaseStep);
                } else {
                    normalizedBlur = 0.0f;
                }

                int temperature = GsonProvider.toProgress(settings.getTemperature(),
                        minMaxValue.getMaxDisplayValue(), minMaxValue.getMinDisplayValue());
                int maxTemperature = minMaxValue.getMaxTemperatureProgress();
                int minTemperature = minMaxValue.getMinTemperatureProgress();
                int midTemperature = (maxTemperature + minTemperature) / 2;
                // When the range starts at 0, temperature spreads from 1000 at the bottom to 10000
                // at the top. With mid 100, progress 75 gives 5000 - 40 × 25 = 4000.
                float temperatureDecreaseStep = (5000.0f - 1000.0f) / midTemperature;
                float temperatureIncreaseStep = 5000.0f / midTemperature;
                if (temperature >= minTemperature && temperature < midTemperature) {
                    normalizedTemperature = 5000.0f - temperatureDecreaseStep * (midTemperature - temperature);
                } else if (temperature > midTemperature && temperature <= maxTemperature) {
                    normalizedTemperature = 5000.0f + temperatureIncreaseStep * (temperature - midTemperature);
                } else {
                    normalizedTemperature = 5000.0f;
                }

                // The vignette is used as a raw value, not normalized; addVignette treats it as a
                // percentage of the base radius to take away.
                vignette = settings.getVignette();

                int maxTint = minMaxValue.getMaxDisplayValue();
                int minTint = minMaxValue.getMinDisplayValue();
                // The neutral tint is the midpoint of the seek bar's own maximum, not of the
                // display range, and it maps to no tint.
                int midTint = gradientSeekBar.getMaxValue() / 2;
                int progressTint = GsonProvider.toProgress(settings.getTint(), maxTint, minTint);
                if (progressTint == midTint) {
                    tintColor = 0;
                } else {
                    // Temporarily move the seek bar to the tint progress to read its color
                    int currentProgress = gradientSeekBar.progress;
                    gradientSeekBar.progress = progressTint;
                    // progress is kept between 0 and maxValue before the color is read, then restored so the
                    // bar's own state is left as it was.
                    gradientSeekBar.progress = Math.min(progressTint, gradientSeekBar.maxValue);
                    gradientSeekBar.progress = Math.max(gradientSeekBar.progress, 0);
                    int selectedColor = gradientSeekBar.getColor();
                    gradientSeekBar.progress = currentProgress;
                    tintColor = selectedColor;
                }
                // The tint opacity becomes the alpha hex that addVignette puts in front of the
                // tint color.
                tintAlphaHex = (ViewUtils2.toHexAlpha(settings.getTintOpacity()));

                settings.getName();
            }
        }

        // createBitmap(Bitmap) can return an immutable bitmap, possibly the source itself, so the
        // later steps copy it before writing.
        Bitmap processedBitmap = Bitmap.createBitmap(sourceBitmap);
        if (processedBitmap != null && !processedBitmap.isRecycled() && filterPipeline != null) {
            // Effects are added only when their value differs from neutral. The order is
            // brightness, temperature, contrast, saturation, then the negative-side blur.
            effectChain.filters.clear();

            if (normalizedBrightness != 0.0f) {
                brightnessEffect.setBrightness(normalizedBrightness);
                effectChain.addFilter(brightnessEffect);
            }

            if (normalizedTemperature != 5000.0f) {
                temperatureEffect.setTemperature(normalizedTemperature);
                effectChain.addFilter(temperatureEffect);
            }

            if (normalizedContrast != 1.0f) {
                contrastEffect.setContrast(normalizedContrast);
                effectChain.addFilter(contrastEffect);
            }
            if (normalizedSaturate != 1.0f) {
                saturationEffect.setSaturation(normalizedSaturate);
                effectChain.addFilter(saturationEffect);
            }
            // Only negative blur goes through the GPU chain; positive blur is applied afterwards
            // by RenderScript.
            if (normalizedBlur < 0) {
                blurEffect.setBlurSize(Math.abs(normalizedBlur));
                effectChain.addFilter(blurEffect);
            }

            // The GPU pipeline runs only when at least one effect was added, so a neutral preset
            // skips it entirely.
            if(effectChain.filters != null && !effectChain.filters.isEmpty()) {
                filterPipeline.setPipeline(effectChain);
                processedBitmap = filterPipeline.process(processedBitmap);
            }

            if (normalizedBlur > 0) {
                // The float radius is truncated, so a value such as 0.8 becomes 0 and no
                // RenderScript blur runs.
                int radius = (int) normalizedBlur;
                if (ViewUtils2.isContextAlive(context) && processedBitmap != null && !processedBitmap.isRecycled()) {
                    if (radius >= 1) {
                        // RenderScript blur radius is limited to 25
                        if (radius > 25) {
                            radius = 25;
                        }
                        // copyTo writes the result back into this bitmap, so a mutable copy is
                        // made first.
                        processedBitmap = processedBitmap.copy(processedBitmap.getConfig(), true);
                        RenderScript renderScript = RenderScript.create(context);
                        // Four passes with the same radius build on each other and give a stronger
                        // blur than a single pass.
                        for (int pass = 0; pass < 4; pass++) {
                            Allocation input = Allocation.createFromBitmap(renderScript, processedBitmap);
                            Allocation output = Allocation.createTyped(renderScript, input.getType());
                            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                            blurScript.setRadius(radius);
                            blurScript.setInput(input);
                            blurScript.forEach(output);
                            output.copyTo(processedBitmap);
                            input.destroy();
                            output.destroy();
                        }
                        renderScript.destroy();
                    }
                } else {
                    // With no live context or no usable bitmap, the result becomes null, and
                    // addVignette then returns that null unchanged.
                    processedBitmap = null;
                }
            }
            // The canvas in addVignette can only draw into a mutable bitmap, so an immutable
            // result is copied first.
            if (processedBitmap != null && !processedBitmap.isRecycled() && !processedBitmap.isMutable()) {
                processedBitmap = processedBitmap.copy(processedBitmap.getConfig(), true);
            }
            processedBitmap = addVignette(processedBitmap, vignette, tintColor, tintAlphaHex);
        }
        return processedBitmap;
    }

    /**
     * Draws onto source in place and returns it, with the vignette drawn first and the tint over
     * it.
     */
    private Bitmap addVignette(Bitmap source, int vignetteValue, int tintColor, String tintOpacity) {
        if (source == null || source.isRecycled()) return source;
        canvas.setBitmap(null);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // The shared canvas is bound to this bitmap for the draws below.
        canvas.setBitmap(source);
        if (vignetteValue > 0) {
            bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float centerX = source.getWidth() / 2f;
            float centerY = source.getHeight() / 2f;
            float quarterWidth = source.getWidth() / 4f;
            float quarterHeight = source.getHeight() / 4f;
            // This is the average of three quarters of the width and three quarters of the height;
            // a 400 by 200 bitmap gives (300 + 150) / 2 = 225.
            float threeQuarterAvg = (centerX + quarterWidth + centerY + quarterHeight) / 2;

            // A stronger vignette gives a smaller gradient radius. On a 400 by 400 bitmap the base
            // is 300: vignette 20 takes 60 away, leaving 240, and half of that is added back for a
            // radius of 420. Vignette 100 leaves 0, so the radius stays at 300.
            float maxReduction = vignetteValue * threeQuarterAvg / 100;

            float adjustedRadius = threeQuarterAvg - maxReduction;

            if (adjustedRadius > 0) {
                float overlap = adjustedRadius / 2;
                threeQuarterAvg += overlap;
            }
            vignetteGradient = new RadialGradient(source.getWidth() / 2f,
                    source.getHeight() / 2f, threeQuarterAvg,
                    AppHelper.ALPHA_STEPS, AppHelper.COLOR_STOPS, Shader.TileMode.CLAMP);
            if(paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
            }
            // The bitmap is drawn with the gradient laid over it, across the full bitmap
            // rectangle.
            ComposeShader composeShader = new ComposeShader(bitmapShader, vignetteGradient, PorterDuff.Mode.SRC_OVER);
            paint.setShader(composeShader);

            RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rect, 0, 0, paint);
        }
        if (tintColor != 0) {
            String alphaHex = tintOpacity;
            if (alphaHex == null || alphaHex.isEmpty()) {
                alphaHex = ViewUtils2.toHexAlpha(9);
            }
            // The tint's own alpha byte is replaced. For 0xFF3366AA the hex is "ff3366aa", and its
            // last six digits "3366aa" follow the opacity hex. toHexString drops leading zeros, so
            // 0x0012AB34 gives "12ab34"; it is padded with f to "ff12ab34" before the first two
            // digits are cut.
            String hex = Integer.toHexString(tintColor);
            if (hex.length() < 8) {
                StringBuilder padded = new StringBuilder(hex);
                while (padded.length() < 8) {
                    padded.insert(0, "f");
                }
                hex = padded.toString();
            }
            String tintHex = StringUtils2.newBuilder(alphaHex).append(hex.substring(2)).toString();

            if (tintHex == null || tintHex.isEmpty()) {
                tintHex = "#ffffffff";
            }
            if (tintHex.length() < 8) {
                StringBuilder padded = new StringBuilder(tintHex);
                while (padded.length() < 8) {
                    padded.insert(0, "f");
                }
                tintHex = padded.toString();
            }
            // Color.parseColor needs a leading #.
            if (!tintHex.startsWith("#")) {
                tintHex = StringHelper.concat("#", tintHex);
            }
            @ColorInt int finalTintColor = Color.parseColor(tintHex);
            // SRC_ATOP paints the tint only where the bitmap already has alpha, so transparent
            // pixels stay clear.
            canvas.drawColor(finalTintColor, PorterDuff.Mode.SRC_ATOP);
        }
        return source;
    }

    /**
     * The argument order is value, max, min: clamp(120, 100, -100) gives 100, and clamp(-150, 100,
     * -100) gives -100.
     */
    public static int clamp(int value, int maxValue, int minValue) {
        if (value >= maxValue) {
            return maxValue;
        } else if (value <= minValue) {
            return minValue;
        }
        return value;
    }
}
