/*
 * Converts colours between packed ARGB ints and an appearance-model form of hue, chroma,
 * lightness, brightness and two hue-angle coordinates. fromArgb linearizes the sRGB channels,
 * applies two ColorUtil matrices, scales by the white point and compresses each channel before
 * deriving hue, lightness and chroma. toArgb walks that chain back to XYZ for ArgbConverter.
 * fromJch builds an instance straight from lightness, chroma and hue. Both factories use
 * ViewingConditions.DEFAULT.
 */
package unnamed;

import android.graphics.Color;

public final class CamColor {

    public final float hue;
    public final float chroma;
    public final float lightness;
    public final float brightness;

    public final float astar;
    public final float bstar;

    /**
     * Arguments are stored in order, so j goes to lightness, q to brightness, m to astar and s to
     * bstar; callers pass mstar·cos(h) and mstar·sin(h) as the last two.
     */
    public CamColor(float hue, float chroma, float j, float q, float m, float s) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = j;
        this.brightness = q;
        this.astar = m;
        this.bstar = s;
    }

    public int toArgb(ViewingConditions viewingConditions) {
        // The zero test avoids dividing by sqrt(0); for example chroma 40 and lightness 25 give t
        // = 40 / 0.5 = 80.
        float t = (chroma == 0.0 || lightness == 0.0)
                ? 0.0f
                : chroma / (float) Math.sqrt(lightness / 100.0);

        // Raising to 1/0.9 undoes the 0.9 power fromArgb applies to tInner, so alpha here matches
        // tInner there.
        float alpha = (float) Math.pow(
                t / Math.pow(1.64 - Math.pow(0.29, viewingConditions.luminanceAdaptation), 0.73),
                1.0 / 0.9);

        double hueRadians = hue * (float) Math.PI / 180.0f;

        float eFactor = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25f;

        float denominatorQuantity = viewingConditions.whiteAchromatic
                * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.surround / viewingConditions.zExponent);
        float P_1 = eFactor * 3846.1538f
                * viewingConditions.nonlinearityScale
                * viewingConditions.chromaticInduction;
        float P_2 = denominatorQuantity / viewingConditions.brightnessScale;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        float T = (0.305f + P_2) * 23.0f * alpha
                / (alpha * 108.0f * hSin + (11.0f * alpha * hCos + P_1 * 23.0f));
        float u = hCos * T;
        float v = T * hSin;
        float Pa = ((460.0f * P_2) + (451.0f * u) + (288.0f * v)) / 1403.0f;
        float Pb = CommonUtils.scaledDifference(v, 261.0f, (460.0f * P_2) - (891.0f * u), 1403.0f);
        float Pc = CommonUtils.scaledDifference(v, 6300.0f, (460.0f * P_2) - (220.0f * u), 1403.0f);
        // Each channel step inverts fromArgb's compression 400c/(c+27.13); a value of 200 gives
        // 200·27.13/200 = 27.13. The result is raised to 1/0.42 and scaled by
        // 100/adaptingLuminance. Math.max gives zero when |P| is above 400 and the denominator
        // turns negative, and signum restores the sign.
        float rA = (float) Math.max(0.0, Math.abs(Pa) * 27.13 / (400.0 - Math.abs(Pa)));
        float redT = 100.0f / viewingConditions.adaptingLuminance * Math.signum(Pa)
                * (float) Math.pow(rA, 1.0 / 0.42);
        float rT = (float) Math.max(0.0, Math.abs(Pb) * 27.13 / (400.0 - Math.abs(Pb)));
        float greenT = 100.0f / viewingConditions.adaptingLuminance * Math.signum(Pb)
                * (float) Math.pow(rT, 1.0 / 0.42);
        float rB = (float) Math.max(0.0, Math.abs(Pc) * 27.13 / (400.0 - Math.abs(Pc)));
        float blueT = 100.0f / viewingConditions.adaptingLuminance * Math.signum(Pc)
                * (float) Math.pow(rB, 1.0 / 0.42);
        // Dividing by whitePointRgb reverses the multiplication in fromArgb.
        float redC = redT / viewingConditions.whitePointRgb[0];
        float greenC = greenT / viewingConditions.whitePointRgb[1];
        float blueC = blueT / viewingConditions.whitePointRgb[2];
        float[][] coneToXyz = ColorUtil.CONE_TO_XYZ_MATRIX;
        float x = coneToXyz[0][0] * redC + coneToXyz[0][1] * greenC + coneToXyz[0][2] * blueC;
        float y = coneToXyz[1][0] * redC + coneToXyz[1][1] * greenC + coneToXyz[1][2] * blueC;
        float z = coneToXyz[2][0] * redC + coneToXyz[2][1] * greenC + coneToXyz[2][2] * blueC;
        return ArgbConverter.fromXyz(x, y, z);
    }

    public static CamColor fromJch(float j, float c, float h) {
        // Here h, c and j are stored as given; only the last three values are derived.
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // unused values
        float surround = viewingConditions.surround;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float m = viewingConditions.flFactor * c;
        float alpha = c / (float) Math.sqrt(jRatio);
        // unused value
        Math.sqrt(alpha * viewingConditions.surround / (viewingConditions.whiteAchromatic + 4.0f));
        // 43.85965 equals 1/0.0228, so small m gives mstar close to m, and c = 0 gives a = b = 0.
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        float hueRadians = h * (float) Math.PI / 180.0f;
        float a = mstar * (float) Math.cos(hueRadians);
        float b = mstar * (float) Math.sin(hueRadians);
        // The fourth value, 1.7j/(0.007j+1), goes to brightness; j = 50 gives 85/1.35 ≈ 62.96.
        return new CamColor(h, c, j, 1.7f * j / (0.007f * j + 1.0f), a, b);
    }

    public static CamColor fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float r = ColorUtil.linearize(Color.red(argb));
        float g = ColorUtil.linearize(Color.green(argb));
        float b = ColorUtil.linearize(Color.blue(argb));
        float[][] p = ColorUtil.SRGB_TO_XYZ_MATRIX;
        float x = p[0][0] * r + p[0][1] * g + p[0][2] * b;
        float y = p[1][0] * r + p[1][1] * g + p[1][2] * b;
        float z = p[2][0] * r + p[2][1] * g + p[2][2] * b;
        float[][] xyzToRgbMatrix = ColorUtil.RGB_TO_XYZ_MATRIX;
        float rC = xyzToRgbMatrix[0][0] * x + xyzToRgbMatrix[0][1] * y + xyzToRgbMatrix[0][2] * z;
        float gC = xyzToRgbMatrix[1][0] * x + xyzToRgbMatrix[1][1] * y + xyzToRgbMatrix[1][2] * z;
        float bC = xyzToRgbMatrix[2][0] * x + xyzToRgbMatrix[2][1] * y + xyzToRgbMatrix[2][2] * z;
        float rD = viewingConditions.whitePointRgb[0] * rC;
        float gD = viewingConditions.whitePointRgb[1] * gC;
        float bD = viewingConditions.whitePointRgb[2] * bC;
        // Math.abs is needed because Math.pow of a negative base with exponent 0.42 returns NaN.
        // Signum restores the sign below. The factors 400c/(c+27.13) stay below 400.
        float rComponent = (float) Math.pow(viewingConditions.adaptingLuminance * Math.abs(rD) / 100.0, 0.42);
        float gComponent = (float) Math.pow(viewingConditions.adaptingLuminance * Math.abs(gD) / 100.0, 0.42);
        float bComponent = (float) Math.pow(viewingConditions.adaptingLuminance * Math.abs(bD) / 100.0, 0.42);
        float rAFactor = 400.0f * rComponent / (rComponent + 27.13f);
        float gAFactor = 400.0f * gComponent / (gComponent + 27.13f);
        float bAFactor = 400.0f * bComponent / (bComponent + 27.13f);
        float r2 = Math.signum(rD) * rAFactor;
        float g2 = Math.signum(gD) * gAFactor;
        float b2 = Math.signum(bD) * bAFactor;
        // p2 feeds lightness through acByaC; u and the magnitude of (a, b3) feed chroma through
        // tInner.
        float a = (float) (11.0 * r2 + -12.0 * g2 + b2) / 11.0f;
        float b3 = (float) (r2 + g2 - 2.0 * b2) / 9.0f;
        float u = (20.0f * r2 + 20.0f * g2 + 21.0f * b2) / 20.0f;
        float p2 = (40.0f * r2 + 20.0f * g2 + b2) / 20.0f;
        float atanDegrees = (float) Math.atan2(b3, a) * 180.0f / (float) Math.PI;
        // atan2 gives -180 to 180 degrees, so negative angles gain 360; -90 becomes 270.
        float hue =
                atanDegrees < 0
                        ? atanDegrees + 360.0f
                        : atanDegrees >= 360
                        ? atanDegrees - 360.0f
                        : atanDegrees;
        float hueRadians = hue * (float) Math.PI / 180.0f;
        float acByaC = p2 * viewingConditions.brightnessScale / viewingConditions.whiteAchromatic;
        double d = 1.64 - Math.pow(0.29, viewingConditions.luminanceAdaptation);
        float j = 100.0f * (float) Math.pow(acByaC, viewingConditions.surround
                * viewingConditions.zExponent);
        // unused value
        Math.sqrt(j / 100.0f);
        float eHue = 0.25f * (float) (Math.cos((hue < 20.14 ? hue + 360.0f : hue) * Math.PI / 180.0 + 2.0)
                + 3.8);
        float p1Coeff = 50000.0f / 13.0f * eHue * viewingConditions.nonlinearityScale
                * viewingConditions.chromaticInduction;
        float tInner = (p1Coeff * (float) Math.sqrt(a * a + b3 * b3) / (u + 0.305f));
        float alpha = (float) Math.pow(d, 0.73) * (float) Math.pow(tInner, 0.9);
        // toArgb divides the same sqrt(j/100) out again when it computes t.
        float c = alpha * (float) Math.sqrt(j / 100.0);
        float m = c * viewingConditions.flFactor;
        // unused value
        Math.sqrt(alpha * viewingConditions.surround / (viewingConditions.whiteAchromatic + 4.0f));
        // A grey input with a = b3 = 0 gives zero tInner, c, m and mstar, so astar and bstar are
        // zero.
        float mstar = (float) Math.log(m * 0.0228f + 1.0f) * 43.85965f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new CamColor(hue, c, j, 1.7f * j / (0.007f * j + 1.0f), astar, bstar);
    }


}
