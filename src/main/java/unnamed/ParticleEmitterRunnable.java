/*
 * Plays a one-second confetti burst on the rate-us dialog's konfetti view. It resets the view,
 * then builds rotating, fading, medium squares in the dialog's rating colours. It starts them from
 * a line just above the view's top edge.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.Rotation;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.core.models.Size;

public final class ParticleEmitterRunnable implements Runnable {
    public final RateUsDialog dialog;

    public ParticleEmitterRunnable(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        RateUsDialog dialog = this.dialog;
        dialog.konfettiView.reset();
        // One particle each 1/150 s for one second.
        PartyFactory builder = new PartyFactory(new Emitter(1L, TimeUnit.SECONDS).perSecond(150));
        builder.colors(this.dialog.ratingColors);
        builder.rotation(Rotation.Companion.enabled());
        builder.shapes(Shape.Square.INSTANCE);
        builder.fadeOutEnabled(true);
        // Each particle lives 700 ms before it is removed.
        builder.timeToLive(700L);
        builder.sizes(Size.Companion.getMEDIUM());
        // The source line runs from 50 px left of the view to 50 px past its right edge, 50 px
        // above the top. With width 1000 it spans x -50 to 1050; the width is read at run time, so
        // before layout it is 0 and the line spans only -50 to 50.
        Position.Absolute start = new Position.Absolute(-50.0f, -50.0f);
        Position.Absolute end = new Position.Absolute(this.dialog.konfettiView.getWidth() + 50.0f, -50.0f);
        builder.position(start.between(end));
        this.dialog.konfettiView.start(builder.build());
    }
}
