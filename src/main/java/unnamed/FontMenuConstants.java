/*
 * Holds one static int constant, assigned in a static initializer.
 */
package unnamed;

public final class FontMenuConstants {
    public static final int ob_font_menu_base;

    static {
        ob_font_menu_base = 2131689475;
    }
}
