/*
 * Splits the picture into SIZE-by-SIZE blocks, sums each block's four channels, then writes the
 * block's average ARGB to every pixel of that block.
 */
package unnamed;

/**
 * Fills square blocks with their average colour.
 */
public class PixelateFilter extends ImageFilter {

    static final int SIZE = 16;

    @Override
    protected void apply(int[] px, int w, int h) {
        for (int by = 0; by < h; by += SIZE) {
            for (int bx = 0; bx < w; bx += SIZE) {
                // Blocks at the right and bottom edges are cut short: with w = 40, blocks start at
                // 0, 16 and 32, and the last one is 8 wide.
                int ex = Math.min(w, bx + SIZE), ey = Math.min(h, by + SIZE);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int p = px[y * w + x];
                        a += p >>> 24;
                        r += p >> 16 & 255;
                        g += p >> 8 & 255;
                        b += p & 255;
                    }
                }
                int n = (ex - bx) * (ey - by);
                // Integer division truncates, so the averages round down; alpha is averaged like
                // the colours.
                int c = argb((int) (a / n), r / n, g / n, b / n);
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        px[y * w + x] = c;
                    }
                }
            }
        }
    }
}
