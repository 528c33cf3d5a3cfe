package xyz;

/**
 * CIE XYZ (D65, Y 0-100) to sRGB.
 */
public final class XyzConverter {

    /** XYZ to linear sRGB, the inverse of AppHelpers.SRGB_TO_XYZ. */
    private static final double[][] XYZ_TO_SRGB = {
            {3.2413774792388685, -1.5376652402851851, -0.49885366846268053},
            {-0.9691452513005321, 1.8758853451067872, 0.04156585616912061},
            {0.05562093689691305, -0.20395524564742123, 1.0571799111220335}};

    /** The opaque ARGB colour of x, y, z; channels outside sRGB are clamped. */
    public static int xyzToArgb(float x, float y, float z) {
        int[] rgb = new int[3];
        for (int i = 0; i < 3; i++) {
            // Dividing by 100 brings Y from 0-100 to 0-1. D65 white (95.047, 100, 108.883) gives
            // about 1.0 on every row, so 0xFFFFFFFF.
            double linear = (XYZ_TO_SRGB[i][0] * x + XYZ_TO_SRGB[i][1] * y + XYZ_TO_SRGB[i][2] * z) / 100.0;
            // Linear segment below 0.0031308, power curve with exponent 1/2.4 above.
            double encoded = linear <= 0.0031308 ? linear * 12.92 : 1.055 * Math.pow(linear, 1.0 / 2.4) - 0.055;
            rgb[i] = (int) Math.max(0, Math.min(255, Math.round(encoded * 255.0)));
        }
        return 0xFF000000 | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
    }
}
