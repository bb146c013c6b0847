/*
 * Holds the final settings of a shape fill: color, enabled flag, Path fill type, color and opacity
 * animations, and hidden flag. It acts as a content factory that produces a ShapeFillContent2 for
 * a layer.
 */
package unnamed;

import android.graphics.Path;

public final class ShapeFill implements ContentFactory {
    public final String color;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final ColorAnimation colorAnimation;
    public final e4 opacityAnimation;
    public final boolean hidden;

    public ShapeFill(String color, boolean fillEnabled, Path.FillType fillType, ColorAnimation colorAnimation,
                     e4 opacityAnimation, boolean hidden) {
        this.color = color;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.colorAnimation = colorAnimation;
        this.opacityAnimation = opacityAnimation;
        this.hidden = hidden;
    }

    @Override
    public ll createContent(CallbackTarget callbackTarget, LayerModel layerModel, o9 layer) {
        return new ShapeFillContent2(callbackTarget, layer, this);
    }

    @Override
    public String toString() {
        return "ShapeFill{" +
                "color=" + color +
                ", fillEnabled=" + fillEnabled +
                '}';
    }
}
