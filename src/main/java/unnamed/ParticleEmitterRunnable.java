package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Plays a confetti burst in RateUsDialog's konfetti view.
 */
public final class ParticleEmitterRunnable implements Runnable {
    public final RateUsDialog dialog;

    public ParticleEmitterRunnable(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        RateUsDialog dialog = this.dialog;
        // Earlier systems are cleared, so repeated bursts do not stack.
        dialog.konfettiView.particleSystems.clear();
        TimeoutConfig config = new TimeoutConfig(new TimeUnitHolder(TimeUnit.SECONDS));
        // 1.0f / 150 is about 0.00667.
        config.emissionRate = 1.0f / 150;
        ParticleSystemBuilder builder = new ParticleSystemBuilder(config);
        builder.setColors(this.dialog.ratingColors);
        builder.setRotation();
        builder.setShape(ParticleShape.Basic.INSTANCE);
        builder.setFadeOut();
        builder.setAlphaRandom();
        builder.setDamping();
        builder.setLifespan(700L);
        builder.setSize(ParticleSize.DEFAULT);
        Position.Absolute start = new Position.Absolute(-50.0f, -50.0f);
        Position.Absolute end = new Position.Absolute(this.dialog.konfettiView.getWidth() + 50.0f, -50.0f);
        builder.setEmitArea(new Position.Between(start, end));
        ParticleSystem particleSystem = builder.particleSystem;
        this.dialog.konfettiView.start(particleSystem);
    }
}
