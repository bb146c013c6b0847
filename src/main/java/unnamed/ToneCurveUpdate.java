package unnamed;

/** Hands the tone curve filter's curve to GPUImage as its RGB composite curve. */
public final class ToneCurveUpdate implements Runnable {
    public final ImageProcessorHelper filter;

    public ToneCurveUpdate(ImageProcessorHelper filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        if (filter.curve != null) filter.setRgbCompositeControlPoints(filter.curve);
    }
}
