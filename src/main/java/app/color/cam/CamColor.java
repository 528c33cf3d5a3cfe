/*
 * Converts between packed ARGB ints and CAM16 appearance values (hue in degrees, chroma, lightness
 * J, and the a*, b* pair from colorfulness). fromInt maps the sRGB channels through
 * AppHelpers.SRGB_TO_XYZ and then into cone responses. It then applies the adaptation factors and
 * nonlinear compression and derives the correlates. fromJch fills the same fields straight from J,
 * C and h. toInt runs the inverse path from J, C and h back through cone space to XYZ and hands
 * the result to XyzConverter. fromInt and fromJch always use ViewingConditions.DEFAULT, while
 * toInt takes the conditions as an argument.
 */
package app.color.cam;

import android.graphics.Color;

import com.zj.ruokeplayer.AppHelpers;

import xyz.XyzConverter;

/**
 * Defines a color in the CAM16 color space. CAM16 is a model that estimates the perceived
 * characteristics of a color under certain viewing conditions.
 */
public final class CamColor {
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Both factories set this to 1.7·J / (1 + 0.007·J); for J = 50 that is 85 / 1.35 ≈ 62.96.
     */
    public final float brightness;
    /**
     * a* and b* are the Cartesian components, at the hue angle, of M* = ln(1 + 0.0228·M) / 0.0228,
     * where 43.85965 is 1/0.0228.
     */
    public final float astar;
    public final float bstar;

    public CamColor(
            float hue,
            float chroma,
            float lightness,
            float brightness,
            float astar,
            float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.astar = astar;
        this.bstar = bstar;
    }

    /**
     * 由argb直接转换成CamColor.
     *
     * @param argb argb,int
     * @return CamColor
     */
    public static CamColor fromInt(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float redL = AppHelpers.linearized(Color.red(argb));
        float greenL = AppHelpers.linearized(Color.green(argb));
        float blueL = AppHelpers.linearized(Color.blue(argb));

        // rgbToXyz变换
        float[][] rgbToXyz = AppHelpers.SRGB_TO_XYZ;
        float x = rgbToXyz[0][0] * redL + rgbToXyz[0][1] * greenL + rgbToXyz[0][2] * blueL;
        float y = rgbToXyz[1][0] * redL + rgbToXyz[1][1] * greenL + rgbToXyz[1][2] * blueL;
        float z = redL * rgbToXyz[2][0] + greenL * rgbToXyz[2][1] + blueL * rgbToXyz[2][2];
        float[] xyzValues = {x, y, z};

        // 由xyz转换到锥面(cone)响应域
        float[][] xyzToCone = AppHelpers.XYZ_TO_CONE;
        float rT = xyzValues[0] * xyzToCone[0][0] + xyzValues[1] * xyzToCone[0][1] + xyzValues[2] * xyzToCone[0][2];
        float gT = xyzValues[0] * xyzToCone[1][0] + xyzValues[1] * xyzToCone[1][1] + xyzValues[2] * xyzToCone[1][2];
        float bT = xyzValues[0] * xyzToCone[2][0] + xyzValues[1] * xyzToCone[2][1] + xyzValues[2] * xyzToCone[2][2];
        float[] rgbD = viewingConditions.rgbD;
        // rgbD scales each cone response by a per-channel adaptation factor from the viewing
        // conditions; toInt divides by the same factors to undo it.
        float rD = rgbD[0] * rT;
        float gD = rgbD[1] * gT;
        float bD = rgbD[2] * bT;
        // Compression works on the magnitude and the sign is restored on the next lines, so a
        // negative response does not make Math.pow return NaN.
        float rAF = (float) Math.pow(Math.abs(rD) * viewingConditions.fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * viewingConditions.fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * viewingConditions.fl / 100.0, 0.42);
        // Each response saturates towards ±400, since 400·x/(x + 27.13) approaches 400 as x grows;
        // toInt inverts this with |rA|·27.13/(400 − |rA|) raised to 1/0.42.
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // a is the red–green opponent axis and b the yellow–blue axis. u and p2 are weighted sums
        // of the three responses: u feeds the t denominator and p2 is the achromatic signal.
        float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float b = (float) (rA + gA - bA * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // atan2 returns −180..180 degrees, so the wrap below moves negatives into [0, 360); b =
        // −1, a = 0 gives −90, which becomes 270.
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        // J is the achromatic signal p2·nbb relative to the white's aw, raised to c·z and scaled
        // so the white maps to 100.
        float j = (float) Math.pow(p2 * viewingConditions.nbb / viewingConditions.aw,
                viewingConditions.c * viewingConditions.z) * 100.0F;
        Math.sqrt(j / 100.0F);
        // Hues below 20.14 are shifted up by 360 before the eccentricity cosine, so 10 becomes
        // 370.
        double huePrime = hue < 20.14 ? 360.0F + hue : hue;
        // 3846.1538 is 50000/13; t combines the eccentricity term (cos(h' + 2) + 3.8)/4, the
        // surround factors and the a/b magnitude, divided by u + 0.305.
        float t = (float) (Math.cos(huePrime * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25F * 3846.1538F
                * viewingConditions.nc * viewingConditions.ncb
                * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma is alpha·sqrt(J/100), and M scales chroma by flRoot.
        float c = alpha * (float) Math.sqrt(j / 100.0);
        float m = viewingConditions.flRoot * c;
        Math.sqrt(alpha * viewingConditions.c / (viewingConditions.aw + 4.0F));
        float mstar = (float) Math.log(m * 0.0228F + 1.0F) * 43.85965F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new CamColor(hue, c, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Creates a color from lightness J, chroma and hue in degrees.
     */
    public static CamColor fromJch(float j, float c, float h) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float surround = viewingConditions.c;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        // Only M, a* and b* are computed here; hue, chroma and J are stored exactly as given, and
        // h is not wrapped into [0, 360).
        float m = viewingConditions.flRoot * c;
        Math.sqrt(c / (float) Math.sqrt(jRatio) * viewingConditions.c / (viewingConditions.aw + 4.0F));
        double mValue = m;
        float mstar = (float) Math.log(mValue * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * h / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new CamColor(h, c, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Converts this color to an ARGB int under the given viewing conditions.
     */
    public final int toInt(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        double lightness;
        float alpha;
        // Zero chroma or zero J gives alpha 0, which avoids dividing by sqrt(0) and makes t,
        // gamma, a and b all 0, an achromatic result.
        if (chroma != 0.0 && (lightness = this.lightness) != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        double alphaValue = alpha;
        double pow = Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73);
        // 1.1111 is 1/0.9, undoing the t^0.9 step of fromInt.
        float t = (float) Math.pow(alphaValue / pow, 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // ac inverts the J formula: aw·(J/100)^(1/(c·z)) recovers the achromatic signal, and p2
        // below divides out nbb.
        float ac = viewingConditions.aw
                * (float) Math.pow(this.lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma is the opponent magnitude chosen so that a = gamma·cos h and b = gamma·sin h
        // reproduce t for this hue and achromatic signal.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // These three lines invert the a, b and p2 mixing of fromInt, using 1403 as the common
        // denominator, to recover the compressed cone responses.
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Above |rA| = 400 the base would be negative, and max clamps it to 0; 2.380952 is 1/0.42,
        // undoing the compression exponent.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rC = 100.0F / viewingConditions.fl * Math.signum(rA) * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = 100.0F / viewingConditions.fl * Math.signum(gA) * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = 100.0F / viewingConditions.fl * Math.signum(bA) * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.rgbD;
        // Dividing by rgbD undoes the adaptation scaling before CONE_TO_XYZ maps the responses
        // back to XYZ.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] coneToXyz = AppHelpers.CONE_TO_XYZ;
        float x = coneToXyz[0][0] * rF + coneToXyz[0][1] * gF + coneToXyz[0][2] * bF;
        float y = coneToXyz[1][0] * rF + coneToXyz[1][1] * gF + coneToXyz[1][2] * bF;
        float z = rF * coneToXyz[2][0] + gF * coneToXyz[2][1] + bF * coneToXyz[2][2];
        return XyzConverter.xyzToArgb(x, y, z);
    }
}
