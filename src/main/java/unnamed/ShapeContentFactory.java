/*
 * Lottie content factory that keeps an opacity keyframe holder and builds a ShapeContent from the
 * callback target, the base layer and itself; the layer model is not passed on.
 */
package unnamed;

public final class ShapeContentFactory implements ContentFactory {
    public final Keyframes<Float, Float> opacity;

    public ShapeContentFactory(String name, FloatKeyframeAnimationHolder opacity) {

        this.opacity = opacity;

    }

    @Override
    public final Content createContent(CallbackTarget callbackTarget, LayerModel layerModel, BaseLayer baseLayer) {

        return new ShapeContent(callbackTarget, baseLayer, this);


    }
}
