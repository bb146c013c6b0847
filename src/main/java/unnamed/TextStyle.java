package unnamed;

import android.graphics.Typeface;

/**
 * Holder for the text of a text item and its font.
 *
 */
public final class TextStyle {
    /** Text shown */
    public String text = "Text";
    /** Name of the font used */
    public String fontName;
    /** Typeface used for the text */
    public Typeface typeface;
}
