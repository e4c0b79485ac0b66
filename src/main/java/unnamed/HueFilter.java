/*
 * Rotates every pixel's hue by 90 degrees with a 3x4 colour matrix.
 */
package unnamed;

/**
 * Turns the hue by 90 degrees.
 */
public class HueFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        double a = Math.toRadians(90);
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        // Hue rotation that keeps luminance, with weights .213, .715 and .072; the fourth entry of
        // each row, an offset, stays 0.
        matrix(px, new float[] {
                .213f + .787f * c - .213f * s, .715f - .715f * c - .715f * s, .072f - .072f * c + .928f * s, 0,
                .213f - .213f * c + .143f * s, .715f + .285f * c + .140f * s, .072f - .072f * c - .283f * s, 0,
                .213f - .213f * c - .787f * s, .715f - .715f * c + .715f * s, .072f + .928f * c + .072f * s, 0 });
    }
}
