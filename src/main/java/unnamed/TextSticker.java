/*
 * Keeps the full style of one text sticker, measures its box, paints it on a canvas and exports
 * its state into TextSticker2 objects. Style setters write plain fields and reset the paints. The
 * size-dependent values (curveRadius, autoAlignOffset, the StaticLayout) are derived again
 * whenever size, spacing or font change. draw sizes the box from getWidth/getHeight, fills it with
 * bgPaint, then either runs drawLayout and layout.draw, or draws the text around a circle through
 * drawTextEffectsOnPath. The stroke passes write extraSpace and the measuring methods read it, so
 * the box grows only after the first stroked draw. buildLayout must run before a mode 0 or 3 draw.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlendMode;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * Text sticker that keeps its whole style in plain fields. It paints itself either through a
 * StaticLayout (layoutMode 0 or 3) or as text on a circle (1 clockwise, 2 counterclockwise).
 * Opacities in this class run 0..100 and become paint alpha as opacity * 255 / 100. In textColor
 * and bgColor, -2 means "no solid color"; in the gradient angle and radius fields, -1 means "not
 * set".
 */
public final class TextSticker extends Sticker {
    /**
     * Set by setTextAlign2: 2 centres, 3 aligns opposite, 4 justifies, and any other value aligns
     * normal. Exported unchanged.
     */
    public int textAlign;
    public int textColor;
    public float textSize;
    public int gradientType;
    public int[] gradientColors;
    /**
     * Read only when gradientAngle is -1. The value 1 runs a linear fill across the width, any
     * other value runs it down the height. It is unboxed there and in copyWithTextStyle, so it
     * must be non-null whenever gradientColors is.
     */
    public Integer gradientHorizontal;
    public int bgGradientType;
    public int bgGradientHorizontal;
    public int[] bgGradientColors;
    /**
     * Alpha of bgColor on the 0..100 scale, stored by updateBgPaint so it can be compared against
     * opacity.
     */
    public int bgAlphaValue;
    /**
     * Built by buildLayout and drawn in modes 0 and 3. When present, measureTextHeight returns its
     * height and measureTextBlockWidth measures the widest line instead of summing glyph widths.
     */
    public StaticLayout layout;
    /**
     * The string actually measured and drawn. applyBullets rebuilds it from sourceText, and the
     * arc drawers turn its newlines into spaces in place.
     */
    public String text;
    /**
     * Unprefixed text kept apart from text, so bullets can be reapplied without stacking. The
     * export methods write this value, not text.
     */
    public String sourceText;
    public String fontName;
    public Typeface typeface;
    /**
     * Multiplier and extra passed to StaticLayout as its line spacing. Changing them has no effect
     * until buildLayout runs again.
     */
    public float lineSpacingMultiplier = 1.0F;
    public float lineSpacingExtra = 0.0F;
    /**
     * Added twice around the text height in the curve height. It is added once to the bounds
     * height when no layout exists, and once to the summed glyph widths.
     */
    public int padding = 10;
    /**
     * Stored and exported but not applied to any paint or layout here.
     */
    public float lineSpacing = 0.0F;
    /**
     * Kept in user units; setLetterSpacing hands the paint 0.02 times this value, so 10 becomes
     * 0.2 em.
     */
    public float letterSpacing = 0.0F;
    /**
     * Bend in degrees. The sign picks the arc direction in setCurve, and 0 means flat text.
     */
    public float curve = 0.0F;
    /**
     * Sticker opacity 0..100. Every shadow, stroke and fill alpha is capped by it when painting.
     */
    public float opacity = 100.0F;
    public float shadowDistance = 0.0F;
    public boolean underline = false;
    public int textStyle = 0;
    public int layoutMode = 0; // 1 => drawArcTextClockwise, 2 => drawArcTextCounterClockwise, 0 or 3 => StaticLayout
    /**
     * Threshold for the one-shot width clamp in measureTextBlockWidth, which resets it to 0 when
     * the clamp does not apply.
     */
    public float maxWidth = AppConstants.maxTextWidth;
    /**
     * Single-line width of the text in pixels, measured by setCurve to derive curveRadius.
     */
    public float textWidth = 0.0F;
    /**
     * Radius of the circle the curved text follows, chosen so that an arc of curve degrees is as
     * long as textWidth.
     */
    public float curveRadius = 0.0F;
    /**
     * Box height for modes 1 and 2, recomputed by the curve-height methods and the arc drawers;
     * getHeight truncates it to int.
     */
    public double curveHeight = 0.0;
    /**
     * Scratch rectangle overwritten with the text's pixel bounds by each curve computation.
     */
    public Rect textBounds = new Rect();
    /**
     * Pixels trimmed from the measured width by computeTextOffset; setAutoAlign never stores a
     * negative value here.
     */
    public float autoAlignOffset = 0.0F;
    /**
     * Auto-align percentage 0..100. A positive value makes the setters re-derive the offset, and
     * measureTextBlockWidth may set it itself when clamping.
     */
    public float autoAlignment = 0.0F;
    /**
     * Last width measured by computeTextOffset. For empty text it keeps its previous value.
     */
    public int measuredWidth = 0;
    /**
     * Divisor that turns autoAlign into a fraction of the text width: 100 makes autoAlign a
     * percentage.
     */
    public float referenceSize = 100.0F;
    /**
     * -1 until set. getWidth sets 2 when auto-align is active, and the value 1 makes applyBullets
     * recompute the curve. Values 1 and 2 allow the width clamp in measureTextBlockWidth.
     */
    public int currentType = -1;
    /**
     * -1 means no explicit angle, so the fill falls back to the direction in gradientHorizontal.
     * Any other value goes to createLinearGradient or to the sweep rotation.
     */
    public float gradientAngle = -1.0F;
    /**
     * -1 means the default radius derived from the box shape. Otherwise it is a percentage of the
     * shorter side.
     */
    public float gradientRadius = -1.0F;
    /**
     * Only copied into the exported gradient; painting ignores it.
     */
    public int gradientFree = 1;
    public int bgColor = -2;
    public String bgTextureImage = "";
    public String bgImage = "";
    public float bgGradientAngle = -1.0F;
    public float bgGradientRadius = -1.0F;
    public int bgGradientFree = 1;
    /**
     * 0 solid textColor, 1 gradient from createTextShader, 2 texture. Mode 2 with an empty
     * textureImage fills with the paint color captured before the stroke passes.
     */
    public int fillMode = 2;
    /**
     * 1 solid bgColor, 2 gradient, 3 texture. For 0 or any other value, updateBgPaint leaves
     * bgPaint's color as it is and sets no shader.
     */
    public int backgroundMode = 0;
    /**
     * 1 solid outline, 2 dashes, 3 dots, 4 a stamped triangle path. The exporters map only 1 to 3
     * onto stroke flags.
     */
    public int strokeType = 1;
    public boolean strokeEnabled = false;
    public int maskType = 0;
    public boolean shadowEnabled = false;
    public float shadowDefaultX = 5.0F;
    /**
     * Shadow x offset in user units. The draw passes scale it by textSizePx / 60 before converting
     * it to pixels.
     */
    public float shadowWidth = 5.0F;
    public float shadowHeight = 5.0F;
    /**
     * Shadow opacity 0..100; painting uses the lower of this and opacity.
     */
    public int shadowOpacity2 = 50;
    /**
     * Blur in the same user units as shadowWidth. setShadow derives it as a tenth of the distance.
     */
    public float shadowRadius = 0.0F;
    public int shadowColor2 = Color.BLACK;
    public String textureImage = "";
    public int strokeColor = Color.BLACK;
    public int strokeOpacity = 100;
    /**
     * Outline width in user units. Cases 1 to 3 divide it by 2.5 and scale it by textSizePx / 60;
     * case 4 uses it directly as the triangle size and spacing.
     */
    public float strokeWidth = 7.69F;
    /**
     * Outline width in pixels, written by stroke cases 1 to 3 during drawing. getWidth adds it on
     * both sides and getHeight adds it once, so the stroke fits inside the box.
     */
    public float extraSpace = 0.0F;
    /**
     * Shared scratch matrix that every shader builder resets before use. Shaders are built one at
     * a time, so no two builders use it at once.
     */
    public Matrix matrix2 = new Matrix();
    /**
     * Texture zoom index: 1 to 5 scale the tile by 0.7, 0.9, 1.1, 1.3 and 1.6; any other value
     * leaves it unscaled.
     */
    public int textureScale = 3;
    public int bgTextureScale = 3;
    public boolean justified = false;
    public boolean bold = false;
    public boolean italic = false;
    public boolean strikethrough = false;
    public final Context context;
    public Drawable drawable;
    public final TextPaint textPaint;
    public final Rect baseRect;
    public Rect bounds;
    public Rect canvasRect;
    /**
     * Current paint text size in pixels, used as the base for shadow and stroke scaling (value /
     * 60 of it).
     */
    public float textSizePx;
    public Layout.Alignment alignment;
    /**
     * Paint for the arc modes. Each arc draw replaces it with a fresh copy of textPaint, so pass
     * changes made there never reach textPaint.
     */
    public TextPaint pathPaint;
    /**
     * Paints the whole box behind the text in draw; its color, alpha and shader come from
     * updateBgPaint and setOpacity.
     */
    public TextPaint bgPaint;
    public Paint measurePaint;

    public TextSticker(Activity activity) {
        this.context = activity;
        this.drawable = null;
        // The drawable has to be set before the rectangles below: with no text yet, getWidth and
        // getHeight fall back to its intrinsic size.
        this.drawable = ContextCompat.getDrawable(activity, com.veldavex.generator.R.drawable.sticker_transparent_background);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.baseRect = new Rect(0, 0, getWidth(), getHeight());
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
        this.canvasRect = new Rect(0, 0, getWidth(), getHeight());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, activity.getResources().getDisplayMetrics());

        // Starts the paint at 128 dp. textSize itself stays 0 until setTextSize is called.
        float textSizePixels = textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128.0F, activity.getResources().getDisplayMetrics());
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(textSizePixels);
        // Copy taken after the text size is set, so arc drawing starts from the same size.
        this.pathPaint = new TextPaint(textPaint);

        this.bgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // A transparent bgPaint lets draw's background rectangle paint nothing until a background
        // is chosen; setOpacity also keeps its alpha at 0 while the color is 0.
        bgPaint.setColor(Color.TRANSPARENT);

        this.measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        this.measurePaint.setTextAlign(Paint.Align.CENTER);
        this.measurePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.measurePaint.setColor(Color.BLACK);
        this.measurePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Lowercases the whole string, then title-cases the first non-whitespace character at the
     * start and after each whitespace run. For example "hELLO  wORLD" becomes "Hello  World". Null
     * returns null, and an empty string returns empty.
     */
    public static String toTitleCase(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(s.toLowerCase());
        int length = builder.length();
        boolean capitalizeNext = true;
        for (int i = 0; i < length; i++) {
            char c = builder.charAt(i);
            if (capitalizeNext) {
                if (!Character.isWhitespace(c)) {
                    builder.setCharAt(i, Character.toTitleCase(c));
                    capitalizeNext = false;
                }
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            } else {
                builder.setCharAt(i, Character.toLowerCase(c));
            }
        }
        return builder.toString();
    }

    /**
     * Maps a blend name to a BlendMode, falling back to SRC for "Normal" and for any unknown name.
     * BlendMode exists only from API 29, and applyBlendMode calls this only there. A null name
     * throws from the string switch, so callers check it first.
     */
    public static BlendMode toBlendMode(String blendName) {
        BlendMode mode;
        switch (blendName) {
            case "Normal":     mode = BlendMode.SRC;         break;
            case "Screen":     mode = BlendMode.SCREEN;      break;
            case "Exclusion":  mode = BlendMode.EXCLUSION;   break;
            case "Difference": mode = BlendMode.DIFFERENCE;  break;
            case "Softlight":  mode = BlendMode.SOFT_LIGHT;  break;
            case "Color":      mode = BlendMode.COLOR;       break;
            case "Overlay":    mode = BlendMode.OVERLAY;     break;
            case "Multiply":   mode = BlendMode.MULTIPLY;    break;
            case "Hardlight":  mode = BlendMode.HARD_LIGHT;  break;
            case "Lighten":    mode = BlendMode.LIGHTEN;     break;
            case "Darken":     mode = BlendMode.DARKEN;      break;
            default:           mode = BlendMode.SRC;         break;
        }
        return mode;
    }

    /** Applies the given opacity (0..100) to the color, never raising the color's own alpha. */
    public static int withOpacity(float alpha, int color) {
        // Converts the color's own alpha to 0..100, truncating. The lower of that and the
        // requested opacity is scaled back by 2.55. A color with alpha 51 gives 20, so opacity 100
        // still returns alpha 51, while opacity 0 returns alpha 0.
        int colorOpacity = (int) (Color.alpha(color) / 2.55);
        return Color.argb((int) (colorOpacity < alpha ? Math.round(colorOpacity * 2.55) : Math.round(alpha * 2.55)),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * PorterDuff counterpart used before API 29. Exclusion, Difference, Softlight, Color and
     * Hardlight have no entry here and fall back to SRC like any unknown name.
     */
    public static PorterDuff.Mode toPorterDuffMode(String blendName) {
        PorterDuff.Mode mode;
        switch (blendName) {
            case "Normal":    mode = PorterDuff.Mode.SRC;       break;
            case "Screen":    mode = PorterDuff.Mode.SCREEN;    break;
            case "Overlay":   mode = PorterDuff.Mode.OVERLAY;   break;
            case "Multiply":  mode = PorterDuff.Mode.MULTIPLY;  break;
            case "Lighten":   mode = PorterDuff.Mode.LIGHTEN;   break;
            case "Darken":    mode = PorterDuff.Mode.DARKEN;    break;
            default:          mode = PorterDuff.Mode.SRC;       break;
        }
        return mode;
    }

    public static boolean hasNewline(String s) {
        if (s != null) {
            return s.contains("\n");
        }
        return false;
    }

    /**
     * Does nothing unless text is non-empty, bounds has positive size and the text size is
     * positive, so a previous layout stays in place. bounds only gates the build: the wrap width
     * is getWidth(), which can itself depend on the current layout.
     */
    public final void buildLayout() {
        int width = this.bounds.width();
        int height = this.bounds.height();
        String text = this.text;
        if (text != null && text.length() > 0 && height > 0 && width > 0 && !(this.textSizePx <= 0.0F)) {
            if (Build.VERSION.SDK_INT >= 26) {
                String current = this.text;
                if (current != null) {
                    // On API 26+ the builder allows inter-word justification, which replaces the
                    // alignment when justified is set. The legacy constructor below has no such
                    // option.
                    StaticLayout.Builder builder = StaticLayout.Builder.obtain(current, 0, current.length(), this.textPaint, getWidth());
                    if (this.justified) {
                        builder.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                    } else {
                        builder.setAlignment(this.alignment);
                    }
                    builder.setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier);
                    // Matches the includePad argument of the legacy constructor, so both paths
                    // give the same line heights.
                    builder.setIncludePad(true);
                    this.layout = builder.build();
                    return;
                }
            }
            this.layout = new StaticLayout(this.text, this.textPaint, getWidth(), this.alignment,
                    this.lineSpacingMultiplier, this.lineSpacingExtra, true);
        }
    }

    public final void setOpacity(int opacity) {
        this.opacity = opacity;
        // Integer math on 0..100: opacity 40 gives 40 * 255 / 100 = 102.
        int alpha = opacity * 255 / 100;
        this.textPaint.setAlpha(alpha);
        // A fully transparent background (color 0) is kept at alpha 0, so raising the opacity
        // cannot make it visible.
        if (this.bgPaint.getColor() != 0) {
            this.bgPaint.setAlpha(alpha);
        } else {
            this.bgPaint.setAlpha(0);
        }
    }

    /**
     * Chooses the solid background and clears the texture and gradient, so the exporters see only
     * one background source. bgImage is left as it was.
     */
    public final void setBgColor(int bgColor) {
        this.backgroundMode = 1;
        this.bgColor = bgColor;
        this.bgTextureImage = "";
        this.bgGradientColors = null;
        updateBgPaint();
    }

    public final void setBgTextureImage(String imagePath) {
        // The mode switches to texture even for a null or empty path. In that case no other field
        // changes and bgPaint keeps its old shader until updateBgPaint runs again.
        this.backgroundMode = 3;
        if (imagePath != null && !imagePath.isEmpty()) {
            this.bgColor = -2;
            this.bgGradientColors = null;
            this.bgTextureImage = imagePath;
            this.bgImage = "";
            updateBgPaint();
        }
    }

    /**
     * Same as setBgTextureImage, but also stores the zoom index that updateBgPaint reads when it
     * builds the tiled shader.
     */
    public final void setBgTexture(int scaleIndex, String imagePath) {
        this.backgroundMode = 3;
        if (imagePath != null && !imagePath.isEmpty()) {
            this.bgTextureImage = imagePath;
            this.bgTextureScale = scaleIndex;
            this.bgColor = -2;
            this.bgGradientColors = null;
            this.bgImage = "";
            updateBgPaint();
        }
    }

    /**
     * The XOR runs only after the check shows Paint.FAKE_BOLD_TEXT_FLAG is set, so here it always
     * clears.
     */
    public final void setBold(boolean bold) {
        this.bold = bold;
        if (bold) {
            TextPaint textPaint = this.textPaint;
            textPaint.setFlags(textPaint.getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        } else if ((this.textPaint.getFlags() & Paint.FAKE_BOLD_TEXT_FLAG) == Paint.FAKE_BOLD_TEXT_FLAG) {
            TextPaint textPaint = this.textPaint;
            textPaint.setFlags(textPaint.getFlags() ^ Paint.FAKE_BOLD_TEXT_FLAG);
        }
    }

    @Override
    public final int getWidth() {
        int width;
        // Width of the sticker box by mode. Modes 1 and 2 return the single-line text width
        // without extraSpace. Mode 3, and mode 0 with auto-align, use the trimmed
        // computeTextOffset width. Other cases use the block width. extraSpace is doubled to cover
        // both sides: a 400 px block with extraSpace 6.5 gives 400 + 13 = 413.
        switch (this.layoutMode) {
            case 0:
                if (this.autoAlignment > 0.0f) {
                    // Marking the type as 2 keeps the width clamp in measureTextBlockWidth active
                    // for this sticker later on.
                    setCurrentType(2);
                    int textOffset = computeTextOffset();
                    width = textOffset + Math.round(this.extraSpace * 2.0f);
                } else {
                    int textWidth = measureTextBlockWidth();
                    width = textWidth + Math.round(this.extraSpace * 2.0f);
                }
                break;
            case 1:
                return measureTextWidth();
            case 2:
                return measureTextWidth();
            case 3:
                // computeTextOffset also sets curve to 0, so measuring in mode 3 keeps flat text
                // flat.
                int textOffset = computeTextOffset();
                width = textOffset + Math.round(this.extraSpace * 2.0f);
                break;
            default:
                int textBlockWidth = measureTextBlockWidth();
                width = textBlockWidth + Math.round(this.extraSpace * 2.0f);
                break;
        }
        return width;
    }

    /** Prefixes every line of the source text with the selected bullet or numbering. */
    public final void applyBullets() {
        if (this.layout != null) {
            String label = this.label;
            if (label != null && !label.isEmpty()) {
                String source = this.sourceText;
                if (source != null) {
                    String bullet = this.label;
                    if (bullet != null && !bullet.isEmpty()) {
                        // Java's split drops trailing empty strings, so blank lines at the very
                        // end of sourceText are lost rather than numbered.
                        String[] lines = source.split("\n");
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // Three counters: letter starts at code 65 for the upper-case letter
                        // styles, number feeds the numeric and roman styles, and hexDigit starts
                        // at 10 for the lower-case letter styles. Each advances only on a
                        // non-empty line.
                        int letter = 65;
                        int number = 1;
                        int hexDigit = 10;
                        for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                            String line = lines[lineIndex];
                            // Symbol bullets prefix each non-empty line with the label and a
                            // space. An empty line keeps only its newline, so numbering is never
                            // spent on blank lines.
                            switch (this.label) {
                                case "*":
                                case "-":
                                case "\u00bb":
                                case "\u2022":
                                case "\u25aa":
                                case "\u25e6":
                                case "\u2713":
                                case "\u2726":
                                case "\u274f":
                                case "\u2756":
                                case "\u279d":
                                case "\u27a0":
                                case "\u27a3":
                                    // The first line gets no leading newline, and every later line
                                    // begins with one. Joined this way, the output has the same
                                    // line count as the input.
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            builder.append(this.label + " " + line);
                                            continue;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append(StringUtils2.newBuilder("\n").append(this.label).append(" ").append(line).toString());
                                        continue;
                                    }
                                    builder.append("\n");
                                    continue;
                                // Numeric and roman styles leave the switch with break, which
                                // reaches number++ below. Every other path uses continue, which
                                // skips it. For "x\n\ny" with "1." this gives "1. x\n\n2. y".
                                case "1)":
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            builder.append(number + ") " + line);
                                            break;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append("\n" + number + ") " + line);
                                        break;
                                    }
                                    builder.append("\n");
                                    continue;
                                case "1.":
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            builder.append(number + ". " + line);
                                            break;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append("\n" + number + ". " + line);
                                        break;
                                    }
                                    builder.append("\n");
                                    continue;
                                case "A)":
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            // The char cast turns the counter into a letter.
                                            // Letter styles advance their own counter and never
                                            // touch number.
                                            builder.append((char) letter + ") " + line);
                                            letter++;
                                            continue;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append(StringUtils2.newBuilder("\n").append((char) letter).append(") ").append(line).toString());
                                        letter++;
                                        continue;
                                    }
                                    builder.append("\n");
                                    continue;
                                case "A.":
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            builder.append((char) letter + ". " + line);
                                            letter++;
                                            continue;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append(StringUtils2.newBuilder("\n").append((char) letter).append(". ").append(line).toString());
                                        letter++;
                                        continue;
                                    }
                                    builder.append("\n");
                                    continue;
                                case "I)":
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            builder.append(RomanNumerals.toUpperRoman(number) + ") " + line);
                                            break;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append(StringUtils2.newBuilder("\n").append(RomanNumerals.toUpperRoman(number)).append(") ").append(line).toString());
                                        break;
                                    }
                                    builder.append("\n");
                                    continue;
                                case "I.":
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            builder.append(RomanNumerals.toUpperRoman(number) + ". " + line);
                                            break;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append(StringUtils2.newBuilder("\n").append(RomanNumerals.toUpperRoman(number)).append(". ").append(line).toString());
                                        break;
                                    }
                                    builder.append("\n");
                                    continue;
                                case "a)":
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            // The first line derives the letter from digit 10 in
                                            // base 16. Later lines compute it as 'a' plus the
                                            // counter minus 10, so both follow the same sequence.
                                            builder.append(Character.forDigit(hexDigit, 16) + ") " + line);
                                            hexDigit++;
                                            continue;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append(StringUtils2.newBuilder("\n").append((char) ('a' + hexDigit - 10)).append(") ").append(line).toString());
                                        hexDigit++;
                                        continue;
                                    }
                                    builder.append("\n");
                                    continue;
                                case "a.":
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            builder.append(Character.forDigit(hexDigit, 16) + ". " + line);
                                            hexDigit++;
                                            continue;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append(StringUtils2.newBuilder("\n").append((char) ('a' + hexDigit - 10)).append(". ").append(line).toString());
                                        hexDigit++;
                                        continue;
                                    }
                                    builder.append("\n");
                                    continue;
                                case "i)":
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            builder.append(RomanNumerals.toLowerRoman(number) + ") " + line);
                                            break;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append(StringUtils2.newBuilder("\n").append(RomanNumerals.toLowerRoman(number)).append(") ").append(line).toString());
                                        break;
                                    }
                                    builder.append("\n");
                                    continue;
                                case "i.":
                                    if (lineIndex == 0) {
                                        if (!line.isEmpty()) {
                                            builder.append(RomanNumerals.toLowerRoman(number) + ". " + line);
                                            break;
                                        }
                                        builder.append("\n");
                                        continue;
                                    }
                                    if (!line.isEmpty()) {
                                        builder.append(StringUtils2.newBuilder("\n").append(RomanNumerals.toLowerRoman(number)).append(". ").append(line).toString());
                                        break;
                                    }
                                    builder.append("\n");
                                    continue;
                                // An unrecognised label appends nothing for the line.
                                default:
                                    continue;
                            }
                            number++;
                        }
                        source = builder.toString();
                    }
                    // Stored only when sourceText is non-null; otherwise text keeps its current
                    // value.
                    this.text = source;
                    int type = this.currentType;
                    // A curved sticker needs its radius recomputed, because the bullets changed
                    // the text width.
                    if (type == 1) {
                        setCurve(this.curve);
                    }
                }
            }
        }
    }

    @Override
    public final Boolean getShadowEnabled() {
        return this.shadowEnabled;
    }

    public final void setCurrentType(Integer type) {
        this.currentType = type;
    }

    @Override
    public final void reset() {
        // Only drops the drawable reference; the text, style and paints are untouched.
        if (this.drawable != null) {
            this.drawable = null;
        }
    }

    /**
     * Resizes baseRect and bounds to the current measured box. bounds is what buildLayout checks
     * before it builds.
     */
    public final void setBackgroundDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.baseRect.set(0, 0, getWidth(), getHeight());
        this.bounds.set(0, 0, getWidth(), getHeight());
    }

    @Override
    public final Sticker setAlpha(int alpha) {
        // The argument goes to setOpacity, so it is read on the 0..100 opacity scale, not as a
        // 0..255 paint alpha.
        setOpacity(alpha);
        return this;
    }

    /**
     * Switches the fill to gradient mode and clears the solid color and texture. No shader is
     * built here: createTextShader runs on the next draw with the box size at that time.
     */
    public final void setGradientFill(float angle, float radius, int type, int horizontal, int free, int[] colors) {
        this.fillMode = 1;
        this.gradientColors = colors;
        this.gradientType = type;
        this.gradientAngle = angle;
        this.gradientRadius = radius;
        this.gradientHorizontal = horizontal;
        this.gradientFree = free;
        this.textColor = -2;
        this.textureImage = "";
    }

    public final void setItalic(boolean italic) {
        this.italic = italic;
        String fontName = this.fontName;
        // Nothing changes without a font name, because the typeface is reloaded by name. Fake bold
        // is a paint flag, so it survives either style.
        if (fontName != null && !fontName.isEmpty()) {
            if (italic) {
                this.textPaint.setTypeface(Typeface.create(AppUtils.loadTypeface(this.context, this.fontName), Typeface.ITALIC));
            } else {
                this.textPaint.setTypeface(Typeface.create(AppUtils.loadTypeface(this.context, this.fontName), Typeface.NORMAL));
            }
        }
    }

    @Override
    public final Sticker setDrawable(Drawable drawable) {
        setBackgroundDrawable(drawable);
        return this;
    }

    public final void setLetterSpacing(float spacing) {
        // The paint takes 0.02 em per user unit, so 10 becomes 0.2 em.
        this.textPaint.setLetterSpacing(0.02F * spacing);
        this.letterSpacing = spacing;
        float autoAlign = this.autoAlignment;
        // Wider letters change the text width. Auto-align is re-derived only for flat text;
        // otherwise a curve gets a new radius.
        if (autoAlign > 0.0F && this.curve == 0.0F) {
            setAutoAlign(autoAlign);
        } else {
            float curve = this.curve;
            if (curve != 0.0F) {
                setCurve(curve);
            }
        }
    }

    @Override
    public final Sticker setDrawableAtPosition(Drawable drawable, float x, float y) {
        // Unlike setDrawable, the box rectangles are not resized here and x and y are not used.
        this.drawable = drawable;
        return this;
    }

    public final void setTextSize(float size) {
        this.textSize = size;
        // Converts dp to px and rounds: 24 dp at density 2.0 gives 48 px. The size read back from
        // the paint becomes textSizePx. The StaticLayout keeps its old line breaks and height
        // until buildLayout runs again.
        float sizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, this.context.getResources().getDisplayMetrics()));
        this.textPaint.setTextSize(sizePx);
        this.textSizePx = this.textPaint.getTextSize();
        float autoAlign = this.autoAlignment;
        // Same re-derivation order as setLetterSpacing: auto-align only for flat text, otherwise
        // the curve radius.
        if (autoAlign > 0.0F && this.curve == 0.0F) {
            setAutoAlign(autoAlign);
        } else {
            float curve = this.curve;
            if (curve != 0.0F) {
                setCurve(curve);
            }
        }
    }

    public final void setShadow(float distance) {
        // A zero distance changes nothing, so the previous shadow settings stay in force. Distance
        // 50 gives a blur radius of 0.01 * 50 * 10 = 5. Because shadowEnabled becomes true,
        // drawing takes the width/height/radius branch, not the distance-only branch.
        if (distance != 0.0F) {
            float radius = 0.01F * distance * 10.0F;
            try {
                this.shadowDistance = distance;
                this.shadowColor2 = Color.BLACK;
                this.shadowEnabled = true;
                this.shadowRadius = radius;
                this.shadowWidth = 5.0F;
                this.shadowHeight = 5.0F;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public final void computeCurveHeight() {
        int mode = this.layoutMode;
        // Runs only for curved modes, and text must be non-null because its length is read. The
        // arc angle comes from the text bounds width: width * 360 / (2 * pi * radius). A 157 px
        // wide text on radius 100 spans about 90 degrees.
        if (mode == 1 || mode == 2) {
            String text = this.text;
            this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
            double angle = Math.round(this.textBounds.width() * 360) / (this.curveRadius * 6.283185307179586);
            double halfAngle = Math.toRadians(angle) / 2.0;
            double cos = Math.cos(halfAngle);
            Math.sin(halfAngle);
            double perDegree = this.textBounds.height() / 180.0;
            // Past a half circle, the extra degrees add height in proportion to the text height.
            // At 200 degrees with 36 px text this adds 20 * 36 / 180 = 4 px.
            double overflow = angle > 180.0 ? (angle - 180.0) * perDegree : 0.0;
            int padding = this.padding;
            double base = this.textBounds.height() + padding + overflow + this.padding + Math.round(this.extraSpace);
            // Sag of the chord, radius * (1 - cos(half angle)), plus the text height, padding on
            // both sides, overflow and extraSpace. At 90 degrees on radius 100 with 40 px text and
            // padding 10, this is about 29.3 + 40 + 20 = 89.3.
            this.curveHeight = (1.0 - cos) * this.curveRadius + base;
            this.textBounds.height();
            if (!(angle <= 180.0)) {
                this.textBounds.height();
            }
            if (!(angle < 180.0)) {
                Math.sin(Math.toRadians(180.0) / 2.0);
            }
        }
    }

    @Override
    public final void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    /**
     * Same computation as computeCurveHeight, and it writes the same curveHeight field; either one
     * leaves getHeight correct for modes 1 and 2.
     */
    public final void recomputeCurveHeight() {
        int mode = this.layoutMode;
        if (mode == 1 || mode == 2) {
            String text = this.text;
            this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
            double angle = Math.round(this.textBounds.width() * 360) / (this.curveRadius * 6.283185307179586);
            double halfAngle = Math.toRadians(angle) / 2.0;
            double cos = Math.cos(halfAngle);
            Math.sin(halfAngle);
            double perDegree = this.textBounds.height() / 180.0;
            double overflow = angle > 180.0 ? (angle - 180.0) * perDegree : 0.0;
            int padding = this.padding;
            double base = this.textBounds.height() + padding + overflow + this.padding + Math.round(this.extraSpace);
            this.curveHeight = (1.0 - cos) * this.curveRadius + base;
            this.textBounds.height();
            if (!(angle <= 180.0)) {
                this.textBounds.height();
            }
            if (!(angle < 180.0)) {
                Math.sin(Math.toRadians(180.0) / 2.0);
            }
        }
    }

    /**
     * Stores an explicit shadow. The distance is set to 0, so the distance-only branch in the draw
     * passes does not apply. Whether the shadow shows still depends on shadowEnabled, which is not
     * touched here.
     */
    public final void setShadowParams(float sw, float sh, double sr, int color, int opacity) {
        try {
            this.shadowColor2  = color;
            this.shadowOpacity2 = opacity;
            this.shadowWidth   = sw;
            this.shadowHeight  = sh;
            this.shadowRadius  = (float) sr;
            this.shadowDistance = 0f;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
        // The XOR below runs only once the flag is known to be set, so it always clears the flag.
        if (strikethrough) {
            TextPaint textPaint = this.textPaint;
            textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if ((this.textPaint.getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
            TextPaint textPaint = this.textPaint;
            textPaint.setFlags(textPaint.getFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public final void setTextAlign2(int align) {
        try {
            // Reset first so that only mode 4 leaves justification on. Mode 4 keeps ALIGN_NORMAL,
            // which the pre-26 layout path then uses.
            this.justified = false;
            this.textAlign = align;
            this.alignment = Layout.Alignment.ALIGN_NORMAL;
            if (align != 2) {
                if (align != 3) {
                    if (align == 4) {
                        this.justified = true;
                    }
                } else {
                    this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
                }
            } else {
                this.alignment = Layout.Alignment.ALIGN_CENTER;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Switches to layoutMode 3 even for empty text, where nothing else changes. The offset is the
     * widest line / referenceSize * autoAlign; a width of 800 at 25 gives 200 px, which computeTextOffset
     * trims. A zero or negative autoAlign gives offset 0, but the value is still stored.
     */
    public final void setAutoAlign(float autoAlign) {
        // setAutoAlign switches to layout mode 3, which getWidth sizes through computeTextOffset.
        this.layoutMode = 3;
        String text = this.text;
        if (text != null && !text.isEmpty()) {
            float offset = (hasNewline(this.text) ? measureMaxLineWidth()
                    : Math.abs(Math.round(this.textPaint.measureText(this.text)))) / this.referenceSize * autoAlign;
            if (autoAlign > 0.0F) {
                this.autoAlignOffset = offset;
            } else {
                this.autoAlignOffset = 0.0f;
            }
            this.autoAlignment = autoAlign;
        }
    }

    public final void setBgGradient(float angle, float radius, int type, int horizontal, int free, int[] colors) {
        // Selects the gradient background and clears the solid color, texture and image. The
        // shader is built right away from the current getWidth/getHeight, so it keeps that
        // geometry until updateBgPaint runs again.
        this.backgroundMode = 2;
        this.bgGradientType = type;
        this.bgGradientColors = colors;
        this.bgGradientHorizontal = horizontal;
        this.bgGradientRadius = radius;
        this.bgGradientAngle = angle;
        this.bgGradientFree = free;
        this.bgColor = -2;
        this.bgTextureImage = "";
        this.bgImage = "";
        updateBgPaint();
    }

    public final void applyBlendMode() {
        // The text paint and the background paint get the same treatment. On API 29+, "Normal" is
        // cleared through ApiCompat and other names map to a BlendMode. Older levels use a
        // PorterDuff xfermode. A missing or empty filter clears only the xfermode.
        if (textPaint != null) {
            String blendFilter = this.stickerBlendFilter;
            if (blendFilter != null && !blendFilter.isEmpty()) {
                if (Build.VERSION.SDK_INT >= 29) {
                    if (this.stickerBlendFilter.equals("Normal")) {
                        ApiCompat.clearTextBlendMode(textPaint);
                    } else {
                        textPaint.setBlendMode(toBlendMode(this.stickerBlendFilter));
                    }
                } else if (this.stickerBlendFilter.equals("Normal")) {
                    textPaint.setXfermode(null);
                } else {
                    textPaint.setXfermode(new PorterDuffXfermode(toPorterDuffMode(this.stickerBlendFilter)));
                }
            } else {
                textPaint.setXfermode(null);
            }
        }

        if (bgPaint != null) {
            String blendFilter = this.stickerBlendFilter;
            if (blendFilter != null && !blendFilter.isEmpty()) {
                if (Build.VERSION.SDK_INT >= 29) {
                    if (this.stickerBlendFilter.equals("Normal")) {
                        ApiCompat.clearBlendMode(bgPaint);
                    } else {
                        bgPaint.setBlendMode(toBlendMode(this.stickerBlendFilter));
                    }
                } else if (this.stickerBlendFilter.equals("Normal")) {
                    bgPaint.setXfermode(null);
                } else {
                    bgPaint.setXfermode(new PorterDuffXfermode(toPorterDuffMode(this.stickerBlendFilter)));
                }
            } else {
                bgPaint.setXfermode(null);
            }
        }
    }

    public final void setSolidColor(int color) {
        // Solid fill mode. The fill pass uses textColor's own alpha, lowered to opacity when that
        // is smaller.
        this.fillMode = 0;
        this.textColor = color;
        this.textureImage = "";
        this.gradientColors = null;
    }

    public final void setCurve(float degrees) {
        this.curve = degrees;
        // Positive degrees draw clockwise (mode 1). Negative degrees draw counterclockwise (mode
        // 2), using the magnitude from here on. Zero returns to layout mode 3.
        if (degrees > 0.0F) {
            this.layoutMode = 1;
        } else if (degrees < 0.0F) {
            this.layoutMode = 2;
            degrees = Math.abs(degrees);
        } else {
            this.layoutMode = 3;
        }
        // With zero degrees, textWidth and curveRadius keep their previous values.
        float radians = (float) (degrees * 0.0174532925199444);
        if (radians != 0.0) {
            if (!hasNewline(this.text)) {
                this.textWidth = Math.round(this.textPaint.measureText(this.text));
            } else {
                // Multi-line text is measured as one line with spaces in place of newlines,
                // matching how the arc drawers flatten it.
                String oneLine = String.copyValueOf(this.text.toCharArray());
                oneLine = oneLine.replace("\n", " ");
                this.textWidth = Math.round(this.textPaint.measureText(oneLine));
            }
            // Arc length equals text width: 300 px over 90 degrees (1.5708 rad) gives a radius of
            // about 191 px.
            this.curveRadius = this.textWidth / radians;
        }
    }

    public final void setTextStyle(int style) {
        // Accepts only 1, 2 and 3; any other value keeps the previous style.
        if (style != 1) {
            if (style != 2) {
                if (style == 3) {
                    this.textStyle = 3;
                }
            } else {
                this.textStyle = 2;
            }
        } else {
            this.textStyle = 1;
        }
    }

    public final void setTextureImage(int scaleIndex, String imagePath) {
        // A null or empty path is ignored entirely, fill mode included. Otherwise texture mode
        // replaces the solid color and gradient. The tiled shader is built at draw time.
        if (imagePath != null && !imagePath.isEmpty()) {
            this.fillMode = 2;
            this.textureImage = imagePath;
            this.textureScale = scaleIndex;
            this.textColor = -2;
            this.gradientColors = null;
        }
    }

    public final void setFont(String font, Typeface type) {
        this.typeface = type;

        // If the current typeface is italic, the font is reloaded by name as italic and the passed
        // Typeface is not used. Otherwise the passed Typeface is applied as is.
        if (this.textPaint.getTypeface() != null && this.textPaint.getTypeface().isItalic()) {
            this.textPaint.setTypeface(Typeface.create(AppUtils.loadTypeface(this.context, font), Typeface.ITALIC));
        } else {
            this.textPaint.setTypeface(type);
        }

        // Stored before the re-derivation below so that setItalic can reload the same font by name
        // later.
        this.fontName = font;
        float autoAlign = this.autoAlignment;
        if (autoAlign > 0.0F && this.curve == 0.0f) {
            setAutoAlign(autoAlign);
        } else {
            float curve = this.curve;
            if (curve != 0.0F) {
                setCurve(curve);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Kept so the catch can unwind every save made during this draw, including any left open
        // by a pass that threw.
        int saveCount = canvas.getSaveCount();
        try {
            Matrix m = matrix;

            // Simpan state canvas agar nanti bisa di-restore
            canvas.save();

            // Transformasi matriks default (rotasi, translate, dsb)
            canvas.concat(m);

            // The box is sized again every frame. The stroke passes from the previous frame have
            // already written extraSpace into getWidth and getHeight.
            canvasRect.set(0, 0, getWidth(), getHeight());

            canvas.drawRect(canvasRect, bgPaint);

            // Tentukan metode drawText sesuai layoutMode
            switch (layoutMode) {
                // The arc drawers close the save made above with their own canvas.restore.
                case 1:
                    drawArcTextClockwise(canvas);
                    break;
                case 2:
                    drawArcTextCounterClockwise(canvas);
                    break;
                case 3: {
                    // drawLayout paints the shadow and stroke passes and leaves textPaint set up
                    // for the fill. The following layout.draw paints that fill.
                    drawLayout(canvas);
                    int bboxLeft = bounds.left;
                    Layout layout = this.layout;
                    if (layout != null) {
                        layout.draw(canvas);
                    }
                    canvas.restore();
                    break;
                }
                default: {
                    drawLayout(canvas);
                    int bboxLeft = bounds.left;
                    // Unlike case 3, there is no null check here. A missing layout throws, and the
                    // catch restores the canvas.
                    layout.draw(canvas);
                    // Kembalikan canvas ke state semula (sebelum .save())
                    canvas.restore();
                    break;
                }
            }

        } catch (Throwable e) {
            // Any failure is printed, the canvas state is restored, and the frame ends there
            // instead of throwing to the caller.
            e.printStackTrace();
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Builds a TextSticker2 that keeps this sticker's text, size, alignment, spacing, rotation,
     * curve, flips and matrix. Font, colors, gradients, texture image, backgrounds, shadow,
     * stroke, bold/italic/strike and mask come from style. style.getTextStroke() must be non-null.
     */
    public final unnamed.TextSticker2 cloneWithStyle(unnamed.TextSticker2 style) {
        unnamed.TextSticker2 finalTS = new unnamed.TextSticker2();

        finalTS.setText(this.sourceText);
        finalTS.setSize(this.textSize);
        finalTS.setStickerIndex(this.idOverride);
        finalTS.setTextAlign(this.textAlign);

        // Mengambil font dari style di luar (TextSticker2 style)
        finalTS.setFontName(style.getFontName());
        finalTS.setOpacity((int) this.opacity);

        double angle = getRotation();
        // A NaN rotation is written as 0 so the exported angle is always a number.
        finalTS.setAngle(Double.isNaN(angle) ? 0.0 : angle);

        finalTS.setLine_spacing(this.lineSpacing);
        finalTS.setLatter_spacing(this.letterSpacing);
        finalTS.setShadowColor(AppUtils.formatHexColor(this.shadowColor2));
        finalTS.setShadowDistance(0.0f);
        finalTS.setUnderline(style.getUnderline());

        finalTS.setTextStyle(style.getTextStyle());
        finalTS.setColor(style.getColor());
        if (style.getTextOBGradientColor() != null
                && style.getTextOBGradientColor().getColorList() != null
                && style.getTextOBGradientColor().getColorList().length > 0) {

            HexGradientColor gg = new HexGradientColor();
            gg.setColorList(style.getTextOBGradientColor().getColorList());
            gg.setGradientType(style.getTextOBGradientColor().getGradientType());
            gg.setLinerHorizontal(style.getTextOBGradientColor().isLinerHorizontal());
            finalTS.setTextOBGradientColor(gg);
        }

        // Texture
        finalTS.setTextureImage(style.getTextureImage());
        // The texture image comes from style, but the zoom index comes from this sticker.
        finalTS.setTextureValue(this.textureScale);

        // Background
        finalTS.setBgColor(style.getBgColor());
        if (style.getTextBgOBGradientColor() != null && style.getTextBgOBGradientColor().getColorList().length > 0) {
            HexGradientColor bgG = new HexGradientColor();
            bgG.setColorList(style.getTextBgOBGradientColor().getColorList());
            bgG.setGradientType(style.getTextBgOBGradientColor().getGradientType());
            bgG.setLinerHorizontal(style.getTextBgOBGradientColor().isLinerHorizontal());
            finalTS.setTextBgOBGradientColor(bgG);
        }

        finalTS.setBgImage(style.getBgImage());
        finalTS.setBgTextureImage(style.getBgTextureImage());
        finalTS.setBgTextureValue(this.bgTextureScale);

        // Shadow
        finalTS.setShadowEnable(style.isShadowEnable());
        finalTS.setShadowWidth(style.getShadowWidth());
        finalTS.setShadowHeight(style.getShadowHeight());
        finalTS.setShadowRadius(style.getShadowRadius());
        finalTS.setShadowOpacity(style.getShadowOpacity());
        finalTS.setShadowColor(style.getShadowColor());

        // Stroke
        StrokeStyle st = new StrokeStyle();
        st.setIsStrokeEnable(style.getTextStroke().getIsStrokeEnable());
        st.setStrokeColor(style.getTextStroke().getStrokeColor());
        st.setStrokeDash(style.getTextStroke().getStrokeDash());
        st.setStrokeDots(style.getTextStroke().getStrokeDots());
        st.setStrokeLine(style.getTextStroke().getStrokeLine());
        st.setStrokeTriangle(style.getTextStroke().getStrokeTriangle());
        st.setStrokeWidth(style.getTextStroke().getStrokeWidth());
        st.setStrokeOpacity(style.getTextStroke().getStrokeOpacity());
        finalTS.setTextStroke(st);

        // Style bold/italic/strike
        finalTS.setIsTextBold(style.getIsTextBold());
        finalTS.setIsTextItalic(style.getIsTextItalic());
        finalTS.setIsTextStrike(style.getIsTextStrike());

        // Mask
        finalTS.setTextMask(style.getTextMask());

        finalTS.setCurve(this.curve);
        finalTS.setAutoAlignment(this.autoAlignment);
        finalTS.setCurrentType(this.getCurrentType());
        finalTS.setBlendFilter(this.stickerBlendFilter);

        // Flip
        finalTS.setFlipHorizontal(this.isStickerFlipHorizontally);
        finalTS.setFlipVertical(this.isStickerFlipVertically);
        finalTS.setBullet(this.label);
        finalTS.setUpdatedTextSize(true);
        if (this.shadowColorHex != null && !this.shadowColorHex.isEmpty()) {
            finalTS.setStartTextColor(AppUtils.normalizeColorCode(this.shadowColorHex));
        }

        if (this.filePath != null && !this.filePath.isEmpty()) {
            finalTS.setStartFontPath(this.filePath);
        }

        finalTS.setStickerVisible(this.enabled);
        finalTS.setStickerLock(this.isLock);
        finalTS.setReEdited(Boolean.TRUE);
        // The nine values of the sticker matrix carry its position, scale and rotation into the
        // copy.
        float[] mv = new float[9];
        this.matrix.getValues(mv);
        finalTS.setValues(mv);

        return finalTS;
    }

    /**
     * Snapshot of this sticker's own style under new text. Unlike toSticker and the style-copy
     * methods, no id, matrix values or re-edit flag are written.
     */
    public final unnamed.TextSticker2 createSticker(String updateTextValue) {
        unnamed.TextSticker2 ns = new unnamed.TextSticker2();

        ns.setText(updateTextValue);
        ns.setSize(this.textSize);
        ns.setStickerIndex(this.idOverride);
        ns.setTextAlign(this.textAlign);
        ns.setFontName(this.fontName);
        ns.setOpacity((int) this.opacity);
        ns.setShadowColor(AppUtils.formatHexColor(this.shadowColor2));
        ns.setLine_spacing(this.lineSpacing);
        ns.setLatter_spacing(this.letterSpacing);

        ns.setStickerVisible(this.enabled);
        ns.setStickerLock(this.isLock);
        ns.setShadowDistance(this.shadowDistance);
        ns.setUnderline(this.underline);
        ns.setTextStyle(this.textStyle);

        double a = getRotation();
        ns.setAngle(Double.isNaN(a) ? 0.0 : a);

        // Warna text
        if (this.textColor != -2) {
            ns.setColor(AppUtils.formatHexColor(this.textColor));
        } else {
            ns.setColor(AppUtils.formatHexColor(-1));
        }

        // Gradient fill?
        if (this.gradientColors != null && this.gradientColors.length > 0) {
            HexGradientColor grad = new HexGradientColor();
            grad.setColorList(AppUtils.toHexColorStrings(this.gradientColors));
            grad.setGradientType(this.gradientType);
            grad.setLinerHorizontal(this.gradientHorizontal);
            grad.setGradientRadius(this.gradientRadius);
            grad.setAngle(this.gradientAngle);
            grad.setIsFree(this.gradientFree);
            ns.setTextOBGradientColor(grad);
        }

        // Texture image fill?
        String tex = this.textureImage;
        if (tex != null && !tex.isEmpty()) {
            ns.setTextureImage(this.textureImage);
            ns.setTextureValue(this.textureScale);
        }

        // Background
        if (this.bgColor != -2) {
            ns.setBgColor(AppUtils.formatHexColor(this.bgColor));
        }

        // Background gradient?
        if (this.bgGradientColors != null && this.bgGradientColors.length > 0) {
            HexGradientColor bgG = new HexGradientColor();
            bgG.setColorList(AppUtils.toHexColorStrings(this.bgGradientColors));
            bgG.setGradientType(this.bgGradientType);
            bgG.setLinerHorizontal(this.bgGradientHorizontal);
            bgG.setIsFree(this.bgGradientFree);
            ns.setTextBgOBGradientColor(bgG);
        }

        String bgt = this.bgImage;
        if (bgt != null && !bgt.isEmpty()) {
            ns.setBgImage(this.bgImage);
        }
        String bgTexture = this.bgTextureImage;
        if (bgTexture != null && !bgTexture.isEmpty()) {
            ns.setBgTextureImage(this.bgTextureImage);
            ns.setBgTextureValue(this.bgTextureScale);
        }

        // Shadow
        if (this.shadowEnabled) {
            ns.setShadowEnable(1);
        } else {
            ns.setShadowEnable(0);
        }
        ns.setShadowWidth(this.shadowWidth);
        ns.setShadowHeight(this.shadowHeight);
        ns.setShadowRadius((double) this.shadowRadius);
        ns.setShadowOpacity(this.shadowOpacity2);
        ns.setShadowColor(AppUtils.formatHexColor(this.shadowColor2));

        // Stroke
        StrokeStyle st = new StrokeStyle();
        if (this.strokeEnabled) {
            st.setIsStrokeEnable(1);
        } else {
            st.setIsStrokeEnable(0);
        }
        // The mask keeps only the RGB bits, so 0xFF112233 is written as "#112233" and the stroke
        // opacity travels separately.
        st.setStrokeColor(String.format("#%06X", Integer.valueOf(0xFFFFFF & this.strokeColor)));
        st.setStrokeOpacity(this.strokeOpacity);

        // Type 4 (triangles) sets none of the line, dash or dot flags.
        switch (this.strokeType) {
            case 1:
                st.setStrokeLine(1); break;
            case 2:
                st.setStrokeDash(1); break;
            case 3:
                st.setStrokeDots(1); break;
        }
        st.setStrokeWidth(this.strokeWidth);
        ns.setTextStroke(st);

        // Mask
        if (this.maskType != 0) {
            MaskJson mask = new MaskJson();
            mask.setIsMaskEnable(1);

            // Mask types 1 to 3 set the matching flag; any other non-zero value enables the mask
            // without one.
            switch (this.maskType) {
                case 1: mask.setIsNormal(1); break;
                case 2: mask.setIsInner(1);  break;
                case 3: mask.setIsOuter(1);  break;
            }
            ns.setTextMask(mask);
        }

        // Flipping
        ns.setFlipHorizontal(this.isStickerFlipHorizontally);
        ns.setFlipVertical(this.isStickerFlipVertically);

        // Bold/Italic/Strike
        if (this.bold) {
            ns.setIsTextBold(1);
        } else {
            ns.setIsTextBold(0);
        }

        if (this.italic) {
            ns.setIsTextItalic(1);
        } else {
            ns.setIsTextItalic(0);
        }

        if (this.strikethrough) {
            ns.setIsTextStrike(1);
        } else {
            ns.setIsTextStrike(0);
        }

        ns.setCurve(this.curve);
        ns.setAutoAlignment(this.autoAlignment);
        ns.setCurrentType(getCurrentType());
        ns.setBlendFilter(this.stickerBlendFilter);

        // Bullet label
        ns.setBullet(this.label);
        ns.setUpdatedTextSize(true);

        if (this.shadowColorHex != null && !this.shadowColorHex.isEmpty()) {
            ns.setStartTextColor(AppUtils.normalizeColorCode(this.shadowColorHex));
        }

        if (this.filePath != null && !this.filePath.isEmpty()) {
            ns.setStartFontPath(this.filePath);
        }

        return ns;
    }

    /**
     * The reverse mix of cloneWithStyle. Text, font, colors, gradients, textures, backgrounds,
     * bold/italic/strike and mask come from this sticker; only the shadow and stroke come from
     * style.
     */
    public final unnamed.TextSticker2 copyWithTextStyle(TextSticker2 style) {
        unnamed.TextSticker2 finalTS = new unnamed.TextSticker2();

        finalTS.setText(this.sourceText);
        finalTS.setSize(this.textSize);
        finalTS.setStickerIndex(this.idOverride);
        finalTS.setTextAlign(this.textAlign);

        finalTS.setFontName(this.fontName);
        finalTS.setOpacity((int) this.opacity);
        double angle = getRotation();
        finalTS.setAngle(Double.isNaN(angle) ? 0.0 : angle);
        finalTS.setLine_spacing(this.lineSpacing);
        finalTS.setLatter_spacing(this.letterSpacing);
        finalTS.setShadowDistance(0.0f);
        finalTS.setUnderline(this.underline);

        finalTS.setTextStyle(this.textStyle);

        if (this.textColor != -2) {
            finalTS.setColor(AppUtils.formatHexColor(this.textColor));
        }
        // The gradient direction is unboxed here, so gradientHorizontal must be set whenever
        // gradientColors is.
        if (this.gradientColors != null) {

            HexGradientColor gg = new HexGradientColor();

            gg.setColorList(AppUtils.toHexColorStrings(this.gradientColors));

            gg.setGradientType(this.gradientType);
            gg.setGradientRadius(this.gradientRadius);
            gg.setAngle(this.gradientAngle);
            gg.setLinerHorizontal(this.gradientHorizontal.intValue());

            finalTS.setTextOBGradientColor(gg);
        }
        // The string fields start as "" and the setters shown never store null, so isEmpty can be
        // called on them directly.
        if (!this.textureImage.isEmpty()) {
            finalTS.setTextureImage(this.textureImage);
            finalTS.setTextureValue(this.textureScale);
        }

        // Background
        if (this.bgColor != -2) {
            finalTS.setBgColor(AppUtils.formatHexColor(this.bgColor));
        }
        if (this.bgGradientColors != null && this.bgGradientColors.length > 0) {
            HexGradientColor bgG = new HexGradientColor();
            bgG.setColorList(AppUtils.toHexColorStrings(this.bgGradientColors));
            bgG.setGradientType(this.bgGradientType);
            bgG.setGradientRadius(this.bgGradientRadius);
            bgG.setAngle(this.bgGradientAngle);
            bgG.setLinerHorizontal(this.bgGradientHorizontal);
            finalTS.setTextBgOBGradientColor(bgG);
        }

        if (!this.bgImage.isEmpty())
        finalTS.setBgImage(this.bgImage);
        if (!this.bgTextureImage.isEmpty()) {
            finalTS.setBgTextureImage(this.bgTextureImage);
            finalTS.setBgTextureValue(this.bgTextureScale);
        }

        // Shadow
        finalTS.setShadowEnable(style.isShadowEnable());
        finalTS.setShadowWidth(style.getShadowWidth());
        finalTS.setShadowHeight(style.getShadowHeight());
        finalTS.setShadowRadius(style.getShadowRadius());
        finalTS.setShadowOpacity(style.getShadowOpacity());
        finalTS.setShadowColor(style.getShadowColor());

        // Stroke
        StrokeStyle st = new StrokeStyle();
        st.setIsStrokeEnable(style.getTextStroke().getIsStrokeEnable());
        st.setStrokeColor(style.getTextStroke().getStrokeColor());
        st.setStrokeDash(style.getTextStroke().getStrokeDash());
        st.setStrokeDots(style.getTextStroke().getStrokeDots());
        st.setStrokeLine(style.getTextStroke().getStrokeLine());
        st.setStrokeTriangle(style.getTextStroke().getStrokeTriangle());
        st.setStrokeWidth(style.getTextStroke().getStrokeWidth());

        st.setStrokeOpacity(style.getTextStroke().getStrokeOpacity());

        finalTS.setTextStroke(st);

        // Style bold/italic/strike
        finalTS.setIsTextBold(this.bold ? 1 : 0);
        finalTS.setIsTextItalic(this.italic ? 1 : 0);
        finalTS.setIsTextStrike(this.strikethrough ? 1 : 0);

        // Mask
        if (this.maskType != 0) {
            MaskJson ms = new MaskJson();
            ms.setIsMaskEnable(1);

            switch (this.maskType) {
                case 1:
                    ms.setIsNormal(1);
                    break;
                case 2:
                    ms.setIsInner(1);
                    break;
                case 3:
                    ms.setIsOuter(1);
                    break;
            }

            finalTS.setTextMask(ms);
        }

        finalTS.setCurve(this.curve);
        finalTS.setAutoAlignment(this.autoAlignment);
        finalTS.setCurrentType(this.getCurrentType());
        finalTS.setBlendFilter(this.stickerBlendFilter);

        // Flip
        finalTS.setFlipHorizontal(this.isStickerFlipHorizontally);
        finalTS.setFlipVertical(this.isStickerFlipVertically);
        finalTS.setBullet(this.label);
        finalTS.setUpdatedTextSize(true);
        if (this.shadowColorHex != null && !this.shadowColorHex.isEmpty()) {
            finalTS.setStartTextColor(AppUtils.normalizeColorCode(this.shadowColorHex));
        }

        if (this.filePath != null && !this.filePath.isEmpty()) {
            finalTS.setStartFontPath(this.filePath);
        }

        finalTS.setStickerVisible(this.enabled);
        finalTS.setStickerLock(this.isLock);
        finalTS.setReEdited(Boolean.TRUE);
        float[] mv = new float[9];
        this.matrix.getValues(mv);
        finalTS.setValues(mv);
        return finalTS;
    }

    /**
     * The old mask is cleared first, so 0 or any value outside 1..3 leaves no mask. The blur
     * radius is 10 px, as BlurMaskFilter rejects a radius of 0.
     */
    public final void setMaskType(int maskType) {
        this.maskType = maskType;
        this.textPaint.setMaskFilter(null);
        if (maskType != 1) {
            if (maskType != 2) {
                if (maskType == 3) {
                    BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.OUTER);
                    this.textPaint.setMaskFilter(blurMaskFilter);
                }
            } else {
                BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.INNER);
                this.textPaint.setMaskFilter(blurMaskFilter);
            }
        } else {
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.NORMAL);
            this.textPaint.setMaskFilter(blurMaskFilter);
        }
    }

    public final void drawArcTextCounterClockwise(Canvas canvas) {
        // Counterclockwise arc. Each call starts a fresh pathPaint from textPaint, so the shadow
        // and stroke passes cannot change textPaint's state.
        PointF center = getCenter();
        Path path = new Path();
        this.pathPaint = new TextPaint(this.textPaint);
        // Newlines in text are replaced with spaces permanently. Arc text is one line, and later
        // measuring works on the flattened string.
        if (hasNewline(this.text) && this.text.contains("\n")) {
            this.text = this.text.replace("\n", " ");
        }
        String text = this.text;
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        double angle = Math.round(this.textBounds.width() * 360) / (this.curveRadius * 6.283185307179586);
        double halfAngle = Math.toRadians(angle) / 2.0;
        double cos = Math.cos(halfAngle);
        Math.sin(halfAngle);
        double perDegree = this.textBounds.height() / 180.0;
        double overflow = angle > 180.0 ? (angle - 180.0) * perDegree : 0.0;
        int padding = this.padding;
        // Same height formula as computeCurveHeight but without extraSpace.
        double base = this.textBounds.height() + padding + overflow + this.padding;
        double radius = this.curveRadius;
        double oneMinusCos = 1.0 - cos;
        this.curveHeight = radius * oneMinusCos + base;
        this.textBounds.height();
        if (!(angle <= 180.0)) {
            this.textBounds.height();
        }
        if (!(angle < 180.0)) {
            Math.sin(Math.toRadians(180.0) / 2.0);
        }
        this.textBounds.width();
        float curveRadius = this.curveRadius;
        float y = center.y;
        // Shifts the circle vertically inside the box. When the centre's y is 0, the shift comes
        // from curveHeight and the chord sag; otherwise it is the radius minus the centre's y plus
        // the text height.
        canvas.translate(0.0F,
                -(y == 0.0 ? curveRadius - (float) this.curveHeight / 2.0F + this.textBounds.height()
                        - (float) (curveRadius * oneMinusCos) / 2.0F
                        : curveRadius - y + this.textBounds.height()));
        // Rotating about the centre moves the circle's start point, where CENTER alignment with
        // hOffset 0 centres the text.
        canvas.rotate(270.0F, center.x, center.y);
        path.addCircle(center.x, center.y, this.curveRadius, Path.Direction.CCW);
        this.pathPaint.setTextAlign(Paint.Align.CENTER);
        if (this.text != null) {
            // The effect passes get the same vOffset as the fill below, so the shadow and outline
            // sit exactly under the glyphs. Half the text height drops the glyphs onto the
            // counterclockwise path.
            drawTextEffectsOnPath(canvas, path, this.textBounds.height() / 2.0F);
            canvas.drawTextOnPath(this.text, path, 0.0F, this.textBounds.height() / 2.0F, this.pathPaint);
            // Ends the save opened in draw.
            canvas.restore();
        }
    }

    /**
     * Clockwise counterpart of drawArcTextCounterClockwise. It flattens newlines the same way and
     * writes curveHeight. It rotates 90 degrees instead of 270 and draws with vOffset 0.
     */
    public final void drawArcTextClockwise(Canvas canvas) {
        PointF center = getCenter();
        Path path = new Path();
        this.pathPaint = new TextPaint(this.textPaint);
        if (hasNewline(this.text) && this.text.contains("\n")) {
            this.text = this.text.replace("\n", " ");
        }
        String text = this.text;
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        double angle = Math.round(this.textBounds.width() * 360) / (this.curveRadius * 6.283185307179586);
        double halfAngle = Math.toRadians(angle) / 2.0;
        double cos = Math.cos(halfAngle);
        Math.sin(halfAngle);
        double perDegree = this.textBounds.height() / 180.0;
        double overflow = angle > 180.0 ? (angle - 180.0) * perDegree : 0.0;
        int padding = this.padding;
        double base = this.textBounds.height() + padding + overflow + this.padding;
        this.curveHeight = (1.0 - cos) * this.curveRadius + base;
        this.textBounds.height();
        if (!(angle <= 180.0)) {
            this.textBounds.height();
        }
        if (!(angle < 180.0)) {
            Math.sin(Math.toRadians(180.0) / 2.0);
        }
        this.textBounds.width();
        this.textBounds.height();
        // Always shifts by the radius minus the centre's y plus the text height; there is no
        // special case for a centre at y 0.
        canvas.translate(0.0F, this.curveRadius - center.y + this.textBounds.height());
        canvas.rotate(90.0F, center.x, center.y);
        path.addCircle(center.x, center.y, this.curveRadius, Path.Direction.CW);
        this.pathPaint.setTextAlign(Paint.Align.CENTER);
        if (this.text != null) {
            drawTextEffectsOnPath(canvas, path, 0.0F);
            canvas.drawTextOnPath(this.text, path, 0.0F, 0.0F, this.pathPaint);
            canvas.restore();
        }
    }

    /**
     * Width of the widest line for multi-line text, otherwise the rounded width of the whole
     * string. Empty or null text gives 0.
     */
    public final float getTextWidth() {
        String text = this.text;
        if (text != null && !text.isEmpty()) {
            if (hasNewline(this.text)) {
                return measureMaxLineWidth();
            }
            return Math.abs(Math.round(this.textPaint.measureText(this.text)));
        }
        return 0.0F;
    }

    /**
     * Trimmed width for auto-align. As side effects it flattens the curve to 0, turns on subpixel
     * text and refreshes measuredWidth.
     */
    public final int computeTextOffset() {
        this.curve = 0.0F;
        this.textPaint.setSubpixelText(true);
        Rect rect = new Rect();
        String text = this.text;
        int halfHeight = 0;
        if (text != null && !text.isEmpty()) {
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
            halfHeight = rect.height() / 2;
            if (!hasNewline(this.text)) {
                this.measuredWidth = Math.abs(Math.round(this.textPaint.measureText(this.text)));
            } else {
                this.measuredWidth = (int) measureMaxLineWidth();
            }
        }
        // The trimmed width is used only if it is at most the full width and larger than half the
        // text height. 800 minus 200 gives 600. 800 minus 790 gives 10, which is below a half
        // height of 20, so 20 is returned. An offset of 0 returns the full width.
        int offsetWidth = Math.round(this.measuredWidth - this.autoAlignOffset);
        float offset = this.autoAlignOffset;
        if (offset > 0.0F && offsetWidth <= this.measuredWidth && offsetWidth > halfHeight) {
            return offsetWidth;
        }
        if (offset == 0.0F) {
            return this.measuredWidth;
        }
        return halfHeight;
    }

    /**
     * Opens the asset by path and decodes it. An IOException returns null, and the stream is
     * closed in every case. decodeStream itself returns null for data it cannot decode.
     */
    public final Bitmap loadAssetBitmap(String assetPath) {
        InputStream s = null;
        try {
            s = this.context.getAssets().open(assetPath);
            return BitmapFactory.decodeStream(s);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public final BitmapShader createTextureShader(String shaderPath) {
        BitmapShader textureShader = null;
        Bitmap textureBitmap;
        if (shaderPath.startsWith("file://")) {
            try {
                textureBitmap = BitmapFactory.decodeFile(shaderPath.replace("file://", ""));
            } catch (Exception e) {
                e.printStackTrace();
                textureBitmap = null;
            }
        } else {
            textureBitmap = loadAssetBitmap(shaderPath);
        }
        if (textureBitmap != null) {
            this.matrix2.reset();
            switch (this.textureScale) {
                case 1:
                    this.matrix2.postScale(0.7f, 0.7f);
                    break;
                case 2:
                    this.matrix2.postScale(0.9f, 0.9f);
                    break;
                case 3:
                    this.matrix2.postScale(1.1f, 1.1f);
                    break;
                case 4:
                    this.matrix2.postScale(1.3f, 1.3f);
                    break;
                case 5:
                    this.matrix2.postScale(1.6f, 1.6f);
                    break;
            }
            // REPEAT on both axes tiles the texture over text of any size; the zoom in matrix2
            // changes the tile size.
            textureShader = new BitmapShader(textureBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textureShader.setLocalMatrix(this.matrix2);
        }
        return textureShader;
    }

    public final Integer getCurrentType() {
        return this.currentType;
    }

    /**
     * Single-line width used for the arc modes: newlines count as spaces. Empty or null text falls
     * back to the drawable's intrinsic width.
     */
    public final int measureTextWidth() {
        String text = this.text;
        if (text != null && text.length() > 0) {
            if (!hasNewline(this.text)) {
                return Math.round(this.textPaint.measureText(this.text));
            }
            String oneLine = String.copyValueOf(this.text.toCharArray());
            oneLine = oneLine.replace("\n", " ");
            return Math.round(this.textPaint.measureText(oneLine));
        }
        return this.drawable.getIntrinsicWidth();
    }

    /**
     * Full snapshot of this sticker for saving: id, unprefixed text and every style field. Unlike
     * createSticker, it includes the gradient radius and angle of the background, the matrix
     * values and the re-edit flag.
     */
    public final unnamed.TextSticker2 toSticker() {
        unnamed.TextSticker2 sticker = new unnamed.TextSticker2();

        sticker.setId(this.id);
        sticker.setText(this.sourceText);
        sticker.setSize(this.textSize);
        sticker.setStickerIndex(this.idOverride);
        sticker.setFontName(this.fontName);
        sticker.setTextAlign(this.textAlign);
        sticker.setOpacity((int) this.opacity);
        sticker.setShadowColor(AppUtils.formatHexColor(this.shadowColor2));
        sticker.setShadowDistance(this.shadowDistance);
        sticker.setLine_spacing(this.lineSpacing);
        sticker.setLatter_spacing(this.letterSpacing);
        sticker.setUnderline(this.underline);
        sticker.setTextStyle(this.textStyle);

        double angle = getRotation();
        sticker.setAngle(Double.isNaN(angle) ? 0.0 : angle);

        // Warna teks
        if (this.textColor != -2) {
            sticker.setColor(AppUtils.formatHexColor(this.textColor));
        }

        // Gradien teks
        if (this.gradientColors != null) {
            HexGradientColor grad = new HexGradientColor();
            grad.setColorList(AppUtils.toHexColorStrings(this.gradientColors));
            grad.setGradientType(this.gradientType);
            grad.setLinerHorizontal(this.gradientHorizontal);
            grad.setGradientRadius(this.gradientRadius);
            grad.setAngle(this.gradientAngle);
            grad.setIsFree(this.gradientFree);
            sticker.setTextOBGradientColor(grad);
        }

        // Texture
        if (this.textureImage != null && !this.textureImage.isEmpty()) {
            sticker.setTextureImage(this.textureImage);
            sticker.setTextureValue(this.textureScale);
        }

        // Background
        if (this.bgColor != -2) {
            sticker.setBgColor(AppUtils.formatHexColor(this.bgColor));
        }
        if (this.bgGradientColors != null) {
            HexGradientColor bgGrad = new HexGradientColor();
            bgGrad.setColorList(AppUtils.toHexColorStrings(this.bgGradientColors));
            bgGrad.setGradientType(this.bgGradientType);
            bgGrad.setLinerHorizontal(this.bgGradientHorizontal);
            bgGrad.setGradientRadius(this.bgGradientRadius);
            bgGrad.setAngle(this.bgGradientAngle);
            bgGrad.setIsFree(this.bgGradientFree);
            sticker.setTextBgOBGradientColor(bgGrad);
        }

        // Background image
        if (this.bgImage != null && !this.bgImage.isEmpty()) {
            sticker.setBgImage(this.bgImage);
        }
        if (this.bgTextureImage != null && !this.bgTextureImage.isEmpty()) {
            sticker.setBgTextureImage(this.bgTextureImage);
            sticker.setBgTextureValue(this.bgTextureScale);
        }

        // Shadow
        if (this.shadowEnabled) {
            sticker.setShadowEnable(1);
        } else {
            sticker.setShadowEnable(0);
        }
        sticker.setShadowWidth(this.shadowWidth);
        sticker.setShadowHeight(this.shadowHeight);
        sticker.setShadowRadius((double) this.shadowRadius);
        sticker.setShadowOpacity(this.shadowOpacity2);
        sticker.setShadowColor(AppUtils.formatHexColor(this.shadowColor2));

        // Stroke
        StrokeStyle st = new StrokeStyle();
        if (this.strokeEnabled) {
            st.setIsStrokeEnable(1);
        } else {
            st.setIsStrokeEnable(0);
        }
        // Keeps the full color through formatHexColor, whereas createSticker writes only the RGB
        // bits.
        st.setStrokeColor(AppUtils.formatHexColor(this.strokeColor));
        st.setStrokeOpacity(this.strokeOpacity);

        switch (this.strokeType) {
            case 1:
                st.setStrokeLine(1);
                break;
            case 2:
                st.setStrokeDash(1);
                break;
            case 3:
                st.setStrokeDots(1);
                break;
        }
        st.setStrokeWidth(this.strokeWidth);
        sticker.setTextStroke(st);

        // Mask
        if (this.maskType != 0) {
            MaskJson mask = new MaskJson();
            mask.setIsMaskEnable(1);
            switch (this.maskType) {
                case 1:
                    mask.setIsNormal(1);
                    break;
                case 2:
                    mask.setIsInner(1);
                    break;
                case 3:
                    mask.setIsOuter(1);
                    break;
            }
            sticker.setTextMask(mask);
        }

        // Flip
        sticker.setFlipHorizontal(this.isStickerFlipHorizontally);
        sticker.setFlipVertical(this.isStickerFlipVertically);

        // Style bold/italic/strike
        if (this.bold) {
            sticker.setIsTextBold(1);
        } else {
            sticker.setIsTextBold(0);
        }
        if (this.italic) {
            sticker.setIsTextItalic(1);
        } else {
            sticker.setIsTextItalic(0);
        }
        if (this.strikethrough) {
            sticker.setIsTextStrike(1);
        } else {
            sticker.setIsTextStrike(0);
        }

        // Curve
        sticker.setCurve(this.curve);

        // Auto align
        sticker.setAutoAlignment(this.autoAlignment);

        // Current type
        sticker.setCurrentType(getCurrentType());

        sticker.setBlendFilter(this.stickerBlendFilter);
        sticker.setBullet(this.label);
        sticker.setUpdatedTextSize(true);
        if (this.shadowColorHex != null && !this.shadowColorHex.isEmpty()) {
            sticker.setStartTextColor(AppUtils.normalizeColorCode(this.shadowColorHex));
        }

        if (this.filePath != null && !this.filePath.isEmpty()) {
            sticker.setStartFontPath(this.filePath);
        }

        sticker.setReEdited(Boolean.TRUE);
        sticker.setStickerVisible(this.enabled);
        sticker.setStickerLock(this.isLock);

        // Simpan matriks (posisi, skala, rotasi)
        float[] mv = new float[9];
        this.matrix.getValues(mv);
        sticker.setValues(mv);

        return sticker;
    }

    /**
     * Eight exact angles map to edge or corner endpoints: 0 runs left to right, 90 top to bottom,
     * 180 right to left, 270 bottom to top, and 45, 135, 225, 315 along the diagonals. Any other
     * angle rotates the top-left to bottom-right diagonal by that angle around the box centre.
     */
    public final LinearGradient createLinearGradient(float angle, int[] colors) {
        this.matrix2.reset();
        LinearGradient gradient;
        if (angle == 0.0F) {
            gradient = new LinearGradient(0.0F, 0.0F, getWidth(), 0.0F, colors, null, Shader.TileMode.CLAMP);
        } else if (angle == 45.0F) {
            gradient = new LinearGradient(0.0F, 0.0F, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP);
        } else if (angle == 90.0F) {
            gradient = new LinearGradient(0.0F, 0.0F, 0.0F, getHeight(), colors, null, Shader.TileMode.CLAMP);
        } else if (angle == 135.0F) {
            gradient = new LinearGradient(getWidth(), 0.0F, 0.0F, getHeight(), colors, null, Shader.TileMode.CLAMP);
        } else if (angle == 180.0F) {
            gradient = new LinearGradient(getWidth(), 0.0F, 0.0F, 0.0F, colors, null, Shader.TileMode.CLAMP);
        } else if (angle == 225.0F) {
            gradient = new LinearGradient(getWidth(), getHeight(), 0.0F, 0.0F, colors, null, Shader.TileMode.CLAMP);
        } else if (angle == 270.0F) {
            gradient = new LinearGradient(0.0F, getHeight(), 0.0F, 0.0F, colors, null, Shader.TileMode.CLAMP);
        } else if (angle == 315.0F) {
            gradient = new LinearGradient(0.0F, getHeight(), getWidth(), 0.0F, colors, null, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(0.0F, 0.0F, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP);
            this.matrix2.postRotate(angle, getWidth() / 2, getHeight() / 2);
            gradient.setLocalMatrix(this.matrix2);
        }
        return gradient;
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * Longest line in whole pixels: "ab\nabcd" returns the rounded width of "abcd". Null or empty
     * text gives 0.
     */
    public final float measureMaxLineWidth() {
        String text = this.text;
        float maxWidth = 0.0F;
        if (text != null && !text.isEmpty()) {
            for (String l : text.split("\n")) {
                float widthL = Math.abs(Math.round(textPaint.measureText(l)));
                if (widthL > maxWidth) {
                    maxWidth = widthL;
                }
            }
        }
        return maxWidth;
    }

    @Override
    public final int getHeight() {
        // Modes 1 and 2 use the curve height, truncated; it is only correct after a curve-height
        // computation or an arc draw. Other modes use the layout or bounds height plus extraSpace,
        // added once because the outline adds to the height only once here.
        switch (this.layoutMode) {
            case 1:
            case 2: {
                String text = this.text;
                return text != null && text.length() > 0 ? (int) this.curveHeight : this.drawable.getIntrinsicHeight();
            }
            default:
                return measureTextHeight() + Math.round(this.extraSpace);
        }
    }

    /**
     * Prefers the StaticLayout height, which covers every line and the line spacing. Without a
     * layout, it uses the single-run bounds height plus padding. Empty text uses the drawable's
     * intrinsic height.
     */
    public final int measureTextHeight() {
        String text = this.text;
        if (text != null && text.length() > 0) {
            Rect rect = new Rect();
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
            int rh = rect.height();
            rect.width();

            StaticLayout layout = this.layout;
            if (layout != null) {
                return layout.getHeight();
            }
            return rh + this.padding;
        }
        return this.drawable.getIntrinsicHeight();
    }

    public final int measureTextBlockWidth() {
        String text = this.text;
        if (text != null && text.length() > 0) {
            Rect rect = new Rect();
            int length = this.text.length();
            float[] widths = new float[length];
            // Without a layout, the width is the sum of per-character widths, each rounded after
            // adding 0.5. Widths 10.2 and 10.6 give 11 + 11 = 22, plus padding 10 gives 32.
            int glyphCount = this.textPaint.getTextWidths(this.text, 0, length, widths);
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
            rect.height();
            rect.width();

            int width;
            if (this.layout != null) {
                width = (int) measureMaxLineWidth();
            } else {
                int sum = 0;
                for (int i = 0; i < glyphCount; i++) {
                    sum += Math.round(widths[i] + 0.5f);
                }
                width = this.padding + sum;
            }

            float widthOfText = getTextWidth();
            float maxWidth = this.maxWidth;
            // The clamp applies only when maxWidth is set and the width reaches within 100 px of
            // it. getCurrentType returns a boxed int, so the null test always passes.
            if (maxWidth != 0.0f && width >= maxWidth - 100.0f && getCurrentType() != null) {
                int type = getCurrentType();
                if (type == 2 || getCurrentType().intValue() == 1 || AppConstants.forceAutoAlign) {
                    width = (int) (this.maxWidth - 100.0f);
                    // How much of the full text fits, as a percentage. With maxWidth 900 and 1000
                    // px of text, width 800 gives 80. autoAlignment becomes 100 - 80 = 20, or 80
                    // when the rotation is below -45 or at least 135 degrees. The result is then
                    // clamped to 0..100.
                    float lengthRatio = width / (widthOfText / 100.0f);
                    if (!(getRotation() < -45.0f) && !(getRotation() >= 135.0f)) {
                        this.autoAlignment = Math.round(100.0f - lengthRatio);
                    } else {
                        this.autoAlignment = Math.round(lengthRatio);
                    }
                    float value = this.autoAlignment;
                    if (value < 0.0f) {
                        this.autoAlignment = 0.0f;
                        return width;
                    }
                    if (value > 100.0f) {
                        this.autoAlignment = 100.0f;
                    }
                    return width;
                }
            }
            // When the clamp does not apply, the threshold, auto-align and global force flag are
            // all reset. The clamp then takes effect only after maxWidth is set again.
            this.maxWidth = 0.0f;
            this.autoAlignment = 0.0f;
            AppConstants.forceAutoAlign = false;
            return width;
        }
        return this.drawable.getIntrinsicWidth();
    }

    public final SweepGradient createSweepGradient(float angle, int[] colors) {
        this.matrix2.reset();
        // Sweep centred in the box, with integer halves of its size. The colour start is turned by
        // angle degrees through matrix2.
        SweepGradient gradient = new SweepGradient(getWidth() / 2, getHeight() / 2, colors, null);
        this.matrix2.postRotate(angle, getWidth() / 2, getHeight() / 2);
        gradient.setLocalMatrix(this.matrix2);
        return gradient;
    }

    /** Draws shadow and stroke passes of the text along the given path and prepares pathPaint for the fill pass. */
    public final void drawTextEffectsOnPath(Canvas canvas, Path path, float vOffset) {
        Shader shader = null;
        if (this.shadowEnabled) {
            // Shadow offsets and blur scale with the text size: at textSizePx 120, a width of 5
            // becomes 5 * 120 / 60 = 10 before the pixel conversion.
            float sizePx = this.textSizePx;
            float dx = this.shadowWidth * sizePx / 60.0F;
            float dy = this.shadowHeight * sizePx / 60.0F;
            float radius = sizePx * this.shadowRadius / 60.0F;
            float dxPx = DimensionUtils.toPixels(this.context, dx);
            float dyPx = DimensionUtils.toPixels(this.context, dy);
            float radiusPx = DimensionUtils.toPixels(this.context, radius);
            // A blur radius of 0 makes setShadowLayer remove the shadow layer. 0.1 keeps a sharp
            // shadow visible.
            if (radiusPx == 0.0F) {
                radiusPx = 0.1F;
            }
            // The shadow alpha is capped at the lower of the shadow opacity and the sticker
            // opacity; the two branches differ only in which value goes to withOpacity.
            if (this.shadowOpacity2 < this.opacity) {
                this.pathPaint.setShader(null);
                this.pathPaint.setShadowLayer(radiusPx, dxPx, dyPx, withOpacity(this.shadowOpacity2, this.shadowColor2));
                String text = this.text;
                canvas.drawTextOnPath(text != null ? text : "", path, 0.0F, vOffset, this.pathPaint);
            } else {
                this.pathPaint.setShader(null);
                this.pathPaint.setShadowLayer(radiusPx, dxPx, dyPx, withOpacity(this.opacity, this.shadowColor2));
                String text = this.text;
                canvas.drawTextOnPath(text != null ? text : "", path, 0.0F, vOffset, this.pathPaint);
            }
        } else if (this.shadowDistance != 0.0F) {
            this.pathPaint.setShader(null);
            this.pathPaint.setStyle(Paint.Style.FILL);
            float distance = this.shadowDistance * 0.01F;
            float offset = distance * 5.0F;
            this.pathPaint.setShadowLayer(10.0F * distance, offset, offset, withOpacity(this.opacity, Color.BLACK));
            String text = this.text;
            canvas.drawTextOnPath(text != null ? text : "", path, 0.0F, vOffset, this.pathPaint);
        } else {
            this.pathPaint.setShadowLayer(0.0F, 0.0F, 0.0F, Color.BLACK);
        }
        this.pathPaint.setShader(null);
        // The color is captured before the stroke passes repaint the paint, so texture fill mode
        // can restore it.
        int fillColor = this.pathPaint.getColor();
        if (this.strokeEnabled) {
            switch (this.strokeType) {
                case 1: {
                    this.pathPaint.clearShadowLayer();
                    this.pathPaint.setStyle(Paint.Style.STROKE);
                    this.pathPaint.setStrokeJoin(Paint.Join.MITER);
                    this.pathPaint.setPathEffect(null);
                    float strokeAlpha = this.strokeOpacity;
                    if (strokeAlpha < this.opacity) {
                        this.pathPaint.setColor(withOpacity(strokeAlpha, this.strokeColor));
                    } else {
                        this.pathPaint.setColor(withOpacity(this.opacity, this.strokeColor));
                    }
                    float scaled = this.strokeWidth / 2.5F;
                    // At textSizePx 120 and the default 7.69, scaled is 3.076, and (int)(369.12) /
                    // 60 gives 6.15 before conversion. The result is stored in extraSpace, so the
                    // next getWidth and getHeight make room for it.
                    float widthValue = (int) (this.textSizePx * scaled) / 60.0F;
                    float widthPx = this.extraSpace = DimensionUtils.toPixels(this.context, widthValue);
                    if (scaled != 0.0F) {
                        this.pathPaint.setStrokeWidth(widthPx);
                        String text = this.text;
                        canvas.drawTextOnPath(text != null ? text : "", path, 0.0F, vOffset, this.pathPaint);
                    }
                    break;
                }
                case 2: {
                    this.pathPaint.clearShadowLayer();
                    this.pathPaint.setStyle(Paint.Style.STROKE);
                    this.pathPaint.setStrokeCap(Paint.Cap.SQUARE);
                    this.pathPaint.setStrokeJoin(Paint.Join.MITER);
                    float strokeAlpha = this.strokeOpacity;
                    if (strokeAlpha < this.opacity) {
                        this.pathPaint.setColor(withOpacity(strokeAlpha, this.strokeColor));
                    } else {
                        this.pathPaint.setColor(withOpacity(this.opacity, this.strokeColor));
                    }
                    float scaled = this.strokeWidth / 2.5F;
                    this.extraSpace = DimensionUtils.toPixels(this.context, this.textSizePx * scaled / 60.0F);
                    // Dash and gap scale with the text size: 4/60 and 9/60 of it. At 120 px these
                    // are 8 and 18 before conversion.
                    float dash = DimensionUtils.toPixels(this.context, this.textSizePx * 4.0F / 60.0F);
                    float gap = DimensionUtils.toPixels(this.context, this.textSizePx * 9.0F / 60.0F);
                    this.pathPaint.setPathEffect(new DashPathEffect(new float[]{dash, gap}, 0.0F));
                    if (this.strokeWidth != 0.0F) {
                        this.pathPaint.setStrokeWidth(this.extraSpace);
                        String text = this.text;
                        canvas.drawTextOnPath(text != null ? text : "", path, 0.0F, vOffset, this.pathPaint);
                    }
                    break;
                }
                case 3: {
                    this.pathPaint.clearShadowLayer();
                    this.pathPaint.setStyle(Paint.Style.STROKE);
                    this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
                    this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
                    float strokeAlpha = this.strokeOpacity;
                    if (strokeAlpha < this.opacity) {
                        this.pathPaint.setColor(withOpacity(strokeAlpha, this.strokeColor));
                    } else {
                        this.pathPaint.setColor(withOpacity(this.opacity, this.strokeColor));
                    }
                    float scaled = this.strokeWidth / 2.5F;
                    this.extraSpace = DimensionUtils.toPixels(this.context, this.textSizePx * scaled / 60.0F);
                    // A dash of 0.1/60 of the text size with round caps becomes dots, spaced 8/60
                    // of the text size apart.
                    float dash = DimensionUtils.toPixels(this.context, this.textSizePx * 0.1F / 60.0F);
                    float gap = DimensionUtils.toPixels(this.context, this.textSizePx * 8.0F / 60.0F);
                    this.pathPaint.setPathEffect(new DashPathEffect(new float[]{dash, gap}, 0.0F));
                    if (this.strokeWidth != 0.0F) {
                        this.pathPaint.setStrokeWidth(this.extraSpace);
                        String text = this.text;
                        canvas.drawTextOnPath(text != null ? text : "", path, 0.0F, vOffset, this.pathPaint);
                    }
                    break;
                }
                case 4: {
                    this.pathPaint.clearShadowLayer();
                    this.pathPaint.setStyle(Paint.Style.STROKE);
                    int red = Color.red(this.strokeColor);
                    int green = Color.green(this.strokeColor);
                    int blue = Color.blue(this.strokeColor);
                    Path triangle = new Path();
                    // The triangle is stamped every strokeWidth pixels along each glyph outline
                    // and rotated with it. This type does not update extraSpace, and its alpha
                    // comes from strokeOpacity alone, without the cap by opacity.
                    float half = this.strokeWidth / 2.0F;
                    float negHalf = -half;
                    triangle.moveTo(negHalf, negHalf);
                    triangle.lineTo(half, negHalf);
                    triangle.lineTo(0.0F, half);
                    triangle.close();
                    this.pathPaint.setPathEffect(new PathDashPathEffect(triangle, this.strokeWidth, 0.0F, PathDashPathEffect.Style.ROTATE));
                    this.pathPaint.setARGB(this.strokeOpacity * 255 / 100, red, green, blue);
                    this.pathPaint.setShader(null);
                    String text = this.text;
                    canvas.drawTextOnPath(text != null ? text : "", path, 0.0F, vOffset, this.pathPaint);
                    break;
                }
            }
        }
        this.pathPaint.setShader(null);
        switch (this.fillMode) {
            case 0: {
                this.pathPaint.setStyle(Paint.Style.FILL);
                int alpha = Color.alpha(this.textColor);
                int red = Color.red(this.textColor);
                int green = Color.green(this.textColor);
                int blue = Color.blue(this.textColor);
                this.pathPaint.setARGB(alpha, red, green, blue);
                float opacity = this.opacity;
                // The color's own alpha is kept unless opacity is lower. Opaque text at opacity 40
                // becomes 40 * 255 / 100 = 102.
                if (opacity < (int) (alpha / 2.55)) {
                    this.pathPaint.setAlpha((int) (opacity * 255 / 100));
                }
                break;
            }
            case 1: {
                // The shadow was already painted in the first pass, so it is cleared before the
                // gradient fill is drawn.
                this.pathPaint.clearShadowLayer();
                this.pathPaint.setStyle(Paint.Style.FILL);
                shader = createTextShader();
                this.pathPaint.setAlpha((int) (this.opacity * 255 / 100));
                break;
            }
            case 2: {
                String textureImage = this.textureImage;
                this.pathPaint.setStyle(Paint.Style.FILL);
                // The captured pre-stroke color is restored. An empty texture path therefore fills
                // with that color.
                this.pathPaint.setColor(fillColor);
                if (textureImage != null && !textureImage.isEmpty()) {
                    this.pathPaint.clearShadowLayer();
                    shader = createTextureShader(this.textureImage);
                }
                this.pathPaint.setAlpha((int) (this.opacity * 255 / 100));
                break;
            }
        }
        // The fill passes here only set up pathPaint. The caller's own final drawTextOnPath paints
        // the gradient or texture fill. In mode 0 the shader is null, so that last draw uses the
        // solid color set here.
        this.pathPaint.setShader(shader);
    }

    /** Draws shadow and stroke passes of the static layout and prepares textPaint for the fill pass. */
    public final void drawLayout(Canvas canvas) {
        // Same passes as drawTextEffectsOnPath, but on textPaint and through layout.draw.
        // StaticLayout paints with the paint it was built with, so each setting made here is what
        // the next layout.draw uses. Every pass needs layout to be non-null.
        Shader shader = null;
        if (this.shadowEnabled) {
            float sizePx = this.textSizePx;
            float dx = this.shadowWidth * sizePx / 60.0F;
            float dy = this.shadowHeight * sizePx / 60.0F;
            float radius = sizePx * this.shadowRadius / 60.0F;
            float dxPx = DimensionUtils.toPixels(this.context, dx);
            float dyPx = DimensionUtils.toPixels(this.context, dy);
            float radiusPx = DimensionUtils.toPixels(this.context, radius);
            if (radiusPx == 0.0F) {
                radiusPx = 0.1F;
            }
            if (this.shadowOpacity2 < this.opacity) {
                this.textPaint.setShader(null);
                this.textPaint.setShadowLayer(radiusPx, dxPx, dyPx, withOpacity(this.shadowOpacity2, this.shadowColor2));
                this.layout.draw(canvas);
            } else {
                this.textPaint.setShader(null);
                this.textPaint.setShadowLayer(radiusPx, dxPx, dyPx, withOpacity(this.opacity, this.shadowColor2));
                this.layout.draw(canvas);
            }
        } else if (this.shadowDistance != 0.0F) {
            this.textPaint.setShader(null);
            this.textPaint.setStyle(Paint.Style.FILL);
            float distance = this.shadowDistance * 0.01F;
            float offset = distance * 5.0F;
            this.textPaint.setShadowLayer(10.0F * distance, offset, offset, withOpacity(this.opacity, Color.BLACK));
            this.layout.draw(canvas);
        } else {
            this.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, Color.BLACK);
        }
        this.textPaint.setShader(null);
        int fillColor = this.textPaint.getColor();
        if (this.strokeEnabled) {
            switch (this.strokeType) {
                case 1: {
                    this.textPaint.setStyle(Paint.Style.STROKE);
                    this.textPaint.setStrokeJoin(Paint.Join.MITER);
                    this.textPaint.setPathEffect(null);
                    float strokeAlpha = this.strokeOpacity;
                    if (strokeAlpha < this.opacity) {
                        this.textPaint.setColor(withOpacity(strokeAlpha, this.strokeColor));
                    } else {
                        this.textPaint.setColor(withOpacity(this.opacity, this.strokeColor));
                    }
                    float scaled = this.strokeWidth / 2.5F;
                    float widthValue = (int) (this.textSizePx * scaled) / 60.0F;
                    float widthPx = this.extraSpace = DimensionUtils.toPixels(this.context, widthValue);
                    if (scaled != 0.0F) {
                        this.textPaint.setStrokeWidth(widthPx);
                        this.layout.draw(canvas);
                    }
                    break;
                }
                case 2: {
                    this.textPaint.setStyle(Paint.Style.STROKE);
                    this.textPaint.setStrokeCap(Paint.Cap.SQUARE);
                    this.textPaint.setStrokeJoin(Paint.Join.MITER);
                    float strokeAlpha = this.strokeOpacity;
                    if (strokeAlpha < this.opacity) {
                        this.textPaint.setColor(withOpacity(strokeAlpha, this.strokeColor));
                    } else {
                        this.textPaint.setColor(withOpacity(this.opacity, this.strokeColor));
                    }
                    float scaled = this.strokeWidth / 2.5F;
                    this.extraSpace = DimensionUtils.toPixels(this.context, this.textSizePx * scaled / 60.0F);
                    float dash = DimensionUtils.toPixels(this.context, this.textSizePx * 4.0F / 60.0F);
                    float gap = DimensionUtils.toPixels(this.context, this.textSizePx * 9.0F / 60.0F);
                    // Unlike the path version, the dash pattern here starts at phase gap.
                    this.textPaint.setPathEffect(new DashPathEffect(new float[]{dash, gap}, gap));
                    if (scaled != 0.0F) {
                        this.textPaint.setStrokeWidth(this.extraSpace);
                        this.layout.draw(canvas);
                    }
                    break;
                }
                case 3: {
                    this.textPaint.setStyle(Paint.Style.STROKE);
                    this.textPaint.setStrokeCap(Paint.Cap.ROUND);
                    this.textPaint.setStrokeJoin(Paint.Join.ROUND);
                    float strokeAlpha = this.strokeOpacity;
                    if (strokeAlpha < this.opacity) {
                        this.textPaint.setColor(withOpacity(strokeAlpha, this.strokeColor));
                    } else {
                        this.textPaint.setColor(withOpacity(this.opacity, this.strokeColor));
                    }
                    float scaled = this.strokeWidth / 2.5F;
                    this.extraSpace = DimensionUtils.toPixels(this.context, this.textSizePx * scaled / 60.0F);
                    float dash = DimensionUtils.toPixels(this.context, this.textSizePx * 0.1F / 60.0F);
                    float gap = DimensionUtils.toPixels(this.context, this.textSizePx * 8.0F / 60.0F);
                    this.textPaint.setPathEffect(new DashPathEffect(new float[]{dash, gap}, 0.0F));
                    if (scaled != 0.0F) {
                        this.textPaint.setStrokeWidth(this.extraSpace);
                        this.layout.draw(canvas);
                    }
                    break;
                }
                case 4: {
                    this.textPaint.clearShadowLayer();
                    this.textPaint.setStyle(Paint.Style.STROKE);
                    int red = Color.red(this.strokeColor);
                    int green = Color.green(this.strokeColor);
                    int blue = Color.blue(this.strokeColor);
                    Path triangle = new Path();
                    float half = this.strokeWidth / 2.0F;
                    float negHalf = -half;
                    triangle.moveTo(negHalf, negHalf);
                    triangle.lineTo(half, negHalf);
                    triangle.lineTo(0.0F, half);
                    triangle.close();
                    this.textPaint.setPathEffect(new PathDashPathEffect(triangle, this.strokeWidth, 0.0F, PathDashPathEffect.Style.ROTATE));
                    this.textPaint.setARGB(this.strokeOpacity * 255 / 100, red, green, blue);
                    this.textPaint.setShader(null);
                    this.layout.draw(canvas);
                    break;
                }
            }
        }
        // The final fill setup mirrors the path version: solid color capped by opacity, gradient
        // shader, or texture over the captured color.
        this.textPaint.setShader(null);
        switch (this.fillMode) {
            case 0: {
                this.textPaint.setStyle(Paint.Style.FILL);
                int alpha = Color.alpha(this.textColor);
                int red = Color.red(this.textColor);
                int green = Color.green(this.textColor);
                int blue = Color.blue(this.textColor);
                this.textPaint.setARGB(alpha, red, green, blue);
                float opacity = this.opacity;
                if (opacity < (int) (alpha / 2.55)) {
                    this.textPaint.setAlpha((int) (opacity * 255 / 100));
                }
                break;
            }
            case 1: {
                this.textPaint.clearShadowLayer();
                this.textPaint.setStyle(Paint.Style.FILL);
                shader = createTextShader();
                this.textPaint.setAlpha((int) (this.opacity * 255 / 100));
                break;
            }
            case 2: {
                String textureImage = this.textureImage;
                this.textPaint.setStyle(Paint.Style.FILL);
                this.textPaint.setColor(fillColor);
                if (textureImage != null && !textureImage.isEmpty()) {
                    this.textPaint.clearShadowLayer();
                    shader = createTextureShader(this.textureImage);
                }
                this.textPaint.setAlpha((int) (this.opacity * 255 / 100));
                break;
            }
        }
        this.textPaint.setShader(shader);
    }

    /** Builds the gradient shader of the text fill from gradientType, or null for an unknown type. */
    private Shader createTextShader() {
        Shader shader = null;
        int type = this.gradientType;
        if (type == 0) {
            float angle = this.gradientAngle;
            if (angle != -1.0F) {
                shader = createLinearGradient(angle, this.gradientColors);
            } else if (this.gradientHorizontal.intValue() == 1) {
                shader = new LinearGradient(0.0F, 0.0F, getWidth(), 0.0F, this.gradientColors, null, Shader.TileMode.CLAMP);
            } else {
                shader = new LinearGradient(0.0F, 0.0F, 0.0F, getHeight(), this.gradientColors, null, Shader.TileMode.CLAMP);
            }
        } else if (type == 1) {
            if (this.gradientRadius != -1.0F) {
                float cx = getWidth() / 2;
                float cy = getHeight() / 2;
                // An explicit radius is a percentage of the shorter side: 300 x 100 at 50 gives
                // 100 * 50 / 100 = 50.
                float radius = (getWidth() > getHeight() ? getHeight() : getWidth()) * this.gradientRadius / 100.0F;
                shader = new RadialGradient(cx, cy, radius, this.gradientColors, null, Shader.TileMode.CLAMP);
            } else {
                float cx = getWidth() / 2;
                float cy = getHeight() / 2;
                // The default radius uses integer math. A box more than three times wider than
                // high gets (width - height) / 2, so 800 x 100 gives 350. Other wide boxes get
                // height / 2, so 300 x 200 gives 100, and tall boxes get width / 2.
                float radius = (getWidth() > getHeight() ? getWidth() / getHeight() > 3 ? getWidth() - getHeight() : getHeight() : getWidth()) / 2;
                shader = new RadialGradient(cx, cy, radius, this.gradientColors, null, Shader.TileMode.CLAMP);
            }
        } else if (type == 2) {
            shader = createSweepGradient(this.gradientAngle, this.gradientColors);
        }
        return shader;
    }

    /**
     * Rebuilds bgPaint for the current backgroundMode, using the opacity and box size at the time
     * of the call. Opacity changes made later through setOpacity only touch the paint alpha.
     */
    public final void updateBgPaint() {
        Shader shader = null;
        this.bgPaint.setShader(null);
        switch (this.backgroundMode) {
            case 1:
                int alpha = Color.alpha(this.bgColor);
                int red = Color.red(this.bgColor);
                int green = Color.green(this.bgColor);
                int blue = Color.blue(this.bgColor);
                // Background alpha on the 0..100 scale: opaque is 100, so opacity 60 lowers the
                // paint alpha to 60 * 255 / 100 = 153.
                this.bgAlphaValue = (int) (alpha / 2.55);
                this.bgPaint.setStyle(Paint.Style.FILL);
                this.bgPaint.setARGB(alpha, red, green, blue);
                if (this.opacity < this.bgAlphaValue) {
                    this.bgPaint.setAlpha((int) (this.opacity * 255 / 100));
                }
                break;
            case 2:
                this.bgPaint.setStyle(Paint.Style.FILL);
                // With a shader set, the paint's RGB is ignored and only its alpha applies. White
                // with the opacity alpha lets the gradient colors show at sticker opacity.
                this.bgPaint.setColor(Color.WHITE);
                switch (this.bgGradientType) {
                    case 0:
                        if (this.bgGradientAngle != -1.0f) {
                            shader = createLinearGradient(this.bgGradientAngle, this.bgGradientColors);
                        } else if (this.bgGradientHorizontal == 1) {
                            shader = new LinearGradient(0.0f, 0.0f, getWidth(), 0.0f, this.bgGradientColors, null, Shader.TileMode.CLAMP);
                        } else {
                            shader = new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), this.bgGradientColors, null, Shader.TileMode.CLAMP);
                        }
                        break;
                    case 1:
                        if (this.bgGradientRadius != -1.0f) {
                            shader = new RadialGradient(getWidth() / 2, getHeight() / 2, (getWidth() > getHeight() ? getHeight() : getWidth()) * this.bgGradientRadius / 100.0f, this.bgGradientColors, null, Shader.TileMode.CLAMP);
                        } else {
                            shader = new RadialGradient(getWidth() / 2, getHeight() / 2, (getWidth() > getHeight() ? getWidth() / getHeight() > 3 ? getWidth() - getHeight() : getHeight() : getWidth()) / 2, this.bgGradientColors, null, Shader.TileMode.CLAMP);
                        }
                        break;
                    case 2:
                        shader = createSweepGradient(this.bgGradientAngle, this.bgGradientColors);
                        break;
                }
                // The gradient is faded by the sticker opacity alone; the colors' own alphas still
                // come through the shader.
                this.bgPaint.setAlpha((int) (this.opacity * 255 / 100));
                break;
            case 3:
                // Same loading and zoom table as createTextureShader, but driven by
                // bgTextureScale. If decoding fails, the shader stays null and the box is filled
                // with white at the sticker opacity.
                if (this.bgTextureImage != null && !this.bgTextureImage.isEmpty()) {
                    this.bgPaint.setStyle(Paint.Style.FILL);
                    this.bgPaint.setColor(Color.WHITE);
                    this.bgPaint.setFilterBitmap(true);
                    this.bgPaint.setAntiAlias(true);
                    String texture = this.bgTextureImage;
                    Bitmap bitmap;
                    if (texture.startsWith("file://")) {
                        try {
                            bitmap = BitmapFactory.decodeFile(texture.replace("file://", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                            bitmap = null;
                        }
                    } else {
                        bitmap = loadAssetBitmap(texture);
                    }
                    if (bitmap != null) {
                        this.matrix2.reset();
                        switch (this.bgTextureScale) {
                            case 1:
                                this.matrix2.postScale(0.7f, 0.7f);
                                break;
                            case 2:
                                this.matrix2.postScale(0.9f, 0.9f);
                                break;
                            case 3:
                                this.matrix2.postScale(1.1f, 1.1f);
                                break;
                            case 4:
                                this.matrix2.postScale(1.3f, 1.3f);
                                break;
                            case 5:
                                this.matrix2.postScale(1.6f, 1.6f);
                                break;
                        }
                        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        shader.setLocalMatrix(this.matrix2);
                    }
                }
                this.bgPaint.setAlpha((int) (this.opacity * 255 / 100));
                break;
        }
        // Cleared at the start and set here, so switching modes never leaves a previous background
        // shader active.
        this.bgPaint.setShader(shader);
    }
}
