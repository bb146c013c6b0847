/*
 * Holds shared constants as interface fields, which Java makes public, static and final: boxed
 * Float and Integer numbers, an empty Path, points, a color filter, an empty array, a
 * text-settings object, the default typeface, a one-pixel ALPHA_8 bitmap and a fixed text key.
 * Several fields alias one another, so they share one object.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface ValueConstants {

    /**
     * The references are final but Path and PointF objects stay mutable, so any change to one is
     * seen by every user of the constant.
     */
    Path EMPTY_PATH = new Path();

    Float ZERO = 0f;
    Float UNIT = 1f;
    static String createDynamicTextKey() {
        return "dynamic_text";
    }
    Integer ONE = 1;
    Integer TWO = 2;
    Integer THREE = 3;
    Integer FOUR = 4;
    Integer FIVE = 5;
    Float DEFAULT_FONT_SIZE = 15f;
    Float DEFAULT_LINE_HEIGHT = 16f;
    Float DEFAULT_TRACKING = 17f;
    PointF START_POINT = new PointF();
    PointF END_POINT = new PointF();
    PointF CONTROL_POINT_A = new PointF();
    PointF CONTROL_POINT_B = new PointF();
    /**
     * DEFAULT_SCALE and DEFAULT_OPACITY hold the same Float object as ZERO, so all three equal 0
     * and compare equal even by reference.
     */
    Float DEFAULT_SCALE = ZERO;
    Float DEFAULT_OPACITY = DEFAULT_SCALE;
    Float TWO_FLOAT = 2f;
    Float THREE_FLOAT = 3f;
    Float FOUR_FLOAT = 4f;
    Float FIVE_FLOAT = 5f;
    Float SIX_FLOAT = 6f;
    Float SEVEN_FLOAT = 7f;
    Float EIGHT_FLOAT = 8f;
    Float NINE_FLOAT = 9f;
    Float TEN_FLOAT = 10f;
    Float ELEVEN_FLOAT = 11f;
    Float TWELVE_FLOAT = 12f;
    Float TWELVE_POINT_ONE_FLOAT = 12.1f;
    Float THIRTEEN_FLOAT = 13f;
    Float FOURTEEN_FLOAT = 14f;
    /**
     * FIFTEEN_FLOAT, SIXTEEN_FLOAT and SEVENTEEN_FLOAT reuse the font size, line height and
     * tracking objects, giving 15, 16 and 17.
     */
    Float FIFTEEN_FLOAT = DEFAULT_FONT_SIZE;
    Float SIXTEEN_FLOAT = DEFAULT_LINE_HEIGHT;
    Float SEVENTEEN_FLOAT = DEFAULT_TRACKING;
    Float EIGHTEEN_FLOAT = 18f;
    ColorFilter COLOR_FILTER = new ColorFilter();
    Integer[] EMPTY_ARRAY = new Integer[0];
    SizeF2 TEXT_SETTINGS = new SizeF2();
    Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;
    /**
     * The bitmap is created when the interface's fields are initialized, on first use of one of
     * them.
     */
    Bitmap BLANK_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    /**
     * Set from the static method above, so the key is "dynamic_text".
     */
    String DYNAMIC_TEXT_KEY = createDynamicTextKey();
    PointF ORIGIN = new PointF();

}
