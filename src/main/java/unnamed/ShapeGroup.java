/*
 * Model of a named, possibly hidden group of child shape models. createNode turns it into a
 * ShapeContent, and toString lists the name and each child.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ShapeGroup implements ContentFactory {
    public final String name;
    public final List<ContentFactory> shapes;
    public final boolean hidden;

    public ShapeGroup(List<ContentFactory> shapes, String name, boolean hidden) {
        this.name = name;
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public final Content createNode(CallbackTarget lottieDrawable, LayerModel baseLayer, BaseLayer baseKeyframeLayer) {
        // The argument order differs from the parameters: the third parameter goes second, and
        // this group goes third.
        return new ShapeContent(lottieDrawable, baseKeyframeLayer, this, baseLayer);
    }

    @Override
    public final String toString() {
        StringBuilder builder = SessionSaver.createBuilder("ShapeGroup{name='");
        builder.append(this.name);
        builder.append("' Shapes: ");
        // Children print through their own toString, for example ShapeGroup{name='x' Shapes: [a,
        // b]}.
        builder.append(Arrays.toString(this.shapes.toArray()));
        builder.append('}');
        return builder.toString();
    }
}
