package unnamed;

/**
 * Pixelates the picture and draws dark grout lines between the tiles.
 */
public class MosaicFilter extends PixelateFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        super.apply(px, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x % SIZE < 2 || y % SIZE < 2) {
                    px[y * w + x] = px[y * w + x] & 0xFF000000 | 0x303030;
                }
            }
        }
    }
}
