/*
 * Draws ShapeHolder's drawable into a 100 by 60 ARGB bitmap using Robolectric's native graphics,
 * then samples pixels to check linear, radial and sweep gradients. Colours are compared one
 * channel at a time with a tolerance, so blending near the sample points does not fail the checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GradientDrawingTest {
    private static Bitmap draw(ShapeHolder holder) {
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        // Bounds are set on every draw so that the gradient is laid out over the whole bitmap.
        holder.getDrawable().setBounds(0, 0, 100, 60);
        holder.getDrawable().draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void assertNear(int expected, int actual) {
        // Each channel may differ by up to 12 out of 255, and alpha is not compared.
        assertEquals(Color.red(expected), Color.red(actual), 12);
        assertEquals(Color.green(expected), Color.green(actual), 12);
        assertEquals(Color.blue(expected), Color.blue(actual), 12);
    }

    @Test
    public void linearGradientRunsAlongItsAngleClockwiseFromTheRight() {
        ShapeHolder holder = ShapeHolder.createLinear();
        holder.setColors(new int[]{Color.RED, Color.BLUE});
        Bitmap across = draw(holder);
        assertNear(Color.RED, across.getPixel(0, 30));
        assertNear(Color.BLUE, across.getPixel(99, 30));

        // With the angle at 90 the gradient turns clockwise from left-to-right to top-to-bottom,
        // so red is at y = 0 and blue at y = 59.
        holder.setRadius(90);
        Bitmap down = draw(holder);
        assertNear(Color.RED, down.getPixel(50, 0));
        assertNear(Color.BLUE, down.getPixel(50, 59));
    }

    @Test
    public void radialGradientSpreadsFromTheOffsetOverItsRadius() {
        // Radius 20 centred at (30, 30): the pixel at (55, 30) lies 25 away, already past the
        // radius, so it is black like the far corner.
        ShapeHolder holder = ShapeHolder.createRadial(20f);
        holder.setColors(new int[]{Color.WHITE, Color.BLACK});
        holder.setOffset(30, 30);
        Bitmap bitmap = draw(holder);
        assertNear(Color.WHITE, bitmap.getPixel(30, 30));
        assertNear(Color.BLACK, bitmap.getPixel(55, 30));
        assertNear(Color.BLACK, bitmap.getPixel(99, 59));
    }

    @Test
    public void sweepGradientTurnsWithItsAngle() {
        ShapeHolder holder = ShapeHolder.createSweep();
        holder.setColors(new int[]{Color.RED, Color.BLUE});
        Bitmap bitmap = draw(holder);
        // Just below the start line (right of centre) the sweep begins with its first colour.
        assertNear(Color.RED, bitmap.getPixel(99, 31));
        // At 180 the start line points left, and clockwise on screen runs upward there, so (0,
        // 29), just above centre, gets the first colour.
        holder.setRadius(180);
        assertNear(Color.RED, draw(holder).getPixel(0, 29));
    }
}
