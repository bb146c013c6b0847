/*
 * Mutable float width and height pair that defaults to 1x1, and toString gives, for example,
 * 2.0x3.0.
 */
package unnamed;

public final class SizeF2 {
    public float height;
    public float width;
    public SizeF2() {
        this(1.0f,1.0f);
    }
    public SizeF2(float width, float height) {
        this.width = width;
        this.height = height;
    }
    public final String toString() {
        return width + "x" + height;
    }
}
