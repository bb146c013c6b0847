/*
 * Toggles zoom on a double tap. If the view is zoomed past its minimum, it zooms back to the
 * minimum about its centre; otherwise it zooms to the maximum about the tapped point.
 */
package com.veldavex.generator.ui.view.zoomview;

public final class DoubleTapZoomListener implements MG_ZoomLayout.DoubleTapListener {
    @Override
    public void onDoubleTap(MG_ZoomLayout zoomView, MG_ZoomLayout.TapInfo zoomPoint) {
        // Any ArrayIndexOutOfBoundsException thrown inside is caught and ignored.
        try {
            float xzf = zoomPoint.x;
            float yzf = zoomPoint.y;
            // Zoomed in: reset to the minimum zoom around the center, otherwise zoom in on the tap
            if (zoomView.getCurrentZoom() > zoomView.getMinZoom()) {
                float xf = zoomView.getMinZoom();
                zoomView.getChildAt(0);
                // Integer division happens before the float conversion, so a right edge of 1081
                // gives 540, not 540.5.
                float xvc = zoomView.getRight() / 2;
                float yvc = zoomView.getBottom() / 2;

                zoomView.zoomTo(xf, xvc, yvc);
            } else {
                zoomView.zoomTo(zoomView.getMaxZoom(), xzf, yzf);
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {}
    }
}
