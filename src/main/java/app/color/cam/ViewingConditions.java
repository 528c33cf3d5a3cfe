/*
 * Computes the CAM16 viewing-condition factors that colour conversions read. make turns a white
 * point, an adapting luminance, a background L* and a surround into the white's cone response, a
 * clamped degree of adaptation, a luminance adaptation factor and the background and induction
 * factors. The private constructor only stores them. DEFAULT is built this way once, when the
 * class loads.
 */
package app.color.cam;

import com.zj.ruokeplayer.AppHelpers;

/**
 * The CAM16 viewing conditions a {@link CamColor} is seen under, with the factors derived from
 * them.
 */
public final class ViewingConditions {

    /** D65 white, a mid-grey background (L* 50), average surround, adapting luminance 200/π · Y(50). */
    public static final ViewingConditions DEFAULT = make(new float[]{95.047f, 100.0f, 108.883f},
            (float) (200.0 / Math.PI * yFromLstar(50.0) / 100.0), 50.0f, 2.0f);

    /**
     * Background Y over the white's Y. With L* 50 and Y 100 it is about 18.42 / 100 = 0.184, which
     * then feeds z and nbb.
     */
    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    private ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD,
                              float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    /**
     * Inverse of L*: the cube branch above 8 and the linear branch at or below it, so L* 50 gives
     * about 18.42 and L* 0 gives 0.
     */
    private static double yFromLstar(double lstar) {
        return lstar > 8.0 ? Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0 : lstar / 903.2962962962963 * 100.0;
    }

    private static ViewingConditions make(float[] whitePoint, float adaptingLuminance, float backgroundLstar,
                                          float surround) {
        float[][] toCone = AppHelpers.XYZ_TO_CONE;
        float[] rgbW = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbW[i] = whitePoint[0] * toCone[i][0] + whitePoint[1] * toCone[i][1] + whitePoint[2] * toCone[i][2];
        }
        float f = 0.8f + surround / 10.0f;
        // Surround 2 gives f = 1.0 and c = 0.59 + 0.1 * 0.1 * 10 = 0.69. Surround 0 gives f = 0.8
        // and c = 0.525.
        float c = f >= 0.9f ? 0.59f + 0.1f * (f - 0.9f) * 10.0f : 0.525f + 0.065f * (f - 0.8f) * 10.0f;
        float d = f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        // Clamped to 0..1. At 0 every rgbD factor is 1, and at 1 each is 100 / rgbW[i].
        d = Math.max(0.0f, Math.min(1.0f, d));
        float[] rgbD = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbD[i] = d * (100.0f / rgbW[i]) + 1.0f - d;
        }
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        float n = (float) yFromLstar(backgroundLstar) / whitePoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            float factor = (float) Math.pow(fl * rgbD[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0f * factor / (factor + 27.13f);
        }
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        // ncb takes the same value as nbb, nc holds f, and flRoot is fl to the power 0.25.
        return new ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }
}
