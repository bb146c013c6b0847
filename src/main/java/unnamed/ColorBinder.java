/*
 * Declares what a color binder does: apply a ColorStyle and report a hex value.
 */
package unnamed;

public interface ColorBinder {
    void applyStyle(ColorStyle style);

    String getHexValue();
}
