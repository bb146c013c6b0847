/*
 * Blends two packed ARGB colours for Android property animation. Each colour channel is decoded
 * with exponent 2.2, and the start and end values are passed with the fraction to
 * BuilderUtils.interpolate. The results are re-encoded and packed into one int. The shared
 * INSTANCE can serve every caller because the class has no fields of its own.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class ArgbGammaEvaluator implements TypeEvaluator {
    public static final ArgbGammaEvaluator INSTANCE = new ArgbGammaEvaluator();

    // Interpolates colour channels in linear space, then re-applies gamma
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer or these casts throw; alpha is only scaled to 0..1, never
        // gamma-decoded.
        int start = (Integer) startValue;
        float startA = ((start >> 24) & 0xFF) / 255.0f;
        float startR = (float) Math.pow(((start >> 16) & 0xFF) / 255.0f, 2.2d);
        float startG = (float) Math.pow(((start >> 8) & 0xFF) / 255.0f, 2.2d);
        float startB = (float) Math.pow((start & 0xFF) / 255.0f, 2.2d);
        int endVal = (Integer) endValue;
        float endR = (float) Math.pow(((endVal >> 16) & 0xFF) / 255.0f, 2.2d);
        float endG = (float) Math.pow(((endVal >> 8) & 0xFF) / 255.0f, 2.2d);
        float endB = (float) Math.pow((endVal & 0xFF) / 255.0f, 2.2d);
        float endA = ((endVal >> 24) & 0xFF) / 255.0f;

        float a = BuilderUtils.interpolate(endA, startA, fraction, startA);
        float r = BuilderUtils.interpolate(endR, startR, fraction, startR);
        float g = BuilderUtils.interpolate(endG, startG, fraction, startG);
        float b = BuilderUtils.interpolate(endB, startB, fraction, startB);

        // The reciprocal of 2.2: a channel of 128 is 0.502 and decodes to about 0.22, and 0.22
        // raised to this power times 255 rounds back to 128.
        double inverseGamma = 0.45454545454545453;
        r = (((float) Math.pow(r, inverseGamma)) * 255.0f);
        g = (((float) Math.pow(g, inverseGamma)) * 255.0f);
        b = (((float) Math.pow(b, inverseGamma)) * 255.0f);

        a = a * 255.0f;

        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
