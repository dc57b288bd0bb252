/*
 * Checks SWTImageScaler with every ScalingAlgorithm on 24-bit images whose left half has one
 * colour and right half another. It asserts output size and that each channel stays within 1 of
 * the expected colour, and also tests the fit-within-box and exact-size variants.
 */
package jp.calvazo.util.image;

import static org.junit.jupiter.api.Assertions.*;

import jp.calvazo.util.image.SWTImageScaler.ScalingAlgorithm;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.junit.jupiter.api.Test;

class SWTImageScalerTest {

    private static final int RED = 0xFF0000;
    private static final int BLUE = 0x0000FF;

    private static ImageData image(int width, int height, int left, int right) {
        // The masks put red in the high byte, so pixel values such as 0xFF0000 read as RGB.
        ImageData image = new ImageData(width, height, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For width 1, width / 2 is 0, so every pixel takes the right colour.
                image.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        return image;
    }

    private static void assertColours(ImageData image, int left, int right) {
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                // The expected colour is split the same way on the output, so an 8-wide image
                // scaled to 4 has its boundary at column 2.
                int expected = x < image.width / 2 ? left : right;
                int actual = image.getPixel(x, y);
                for (int shift = 0; shift < 24; shift += 8) {
                    // A delta of 1 per channel allows for rounding during interpolation.
                    assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 1, "pixel " + x + "," + y);
                }
            }
        }
    }

    @Test
    void scalesKeepingColours() {
        for (ScalingAlgorithm algo : ScalingAlgorithm.values()) {
            // A factor of 2.0 doubles the width from 4 to 8.
            ImageData up = SWTImageScaler.scaleImage(image(4, 4, 0x123456, 0x123456), 2.0f, algo);
            assertEquals(8, up.width);
            assertColours(up, 0x123456, 0x123456);
            // A one-column source scaled by 3 checks the narrowest edge case.
            assertColours(SWTImageScaler.scaleImage(image(1, 3, 0x123456, 0x123456), 3.0f, algo), 0x123456, 0x123456);

            ImageData down = SWTImageScaler.scaleImage(image(8, 4, RED, BLUE), 0.5f, algo);
            assertEquals(4, down.width);
            assertEquals(2, down.height);
            assertColours(down, RED, BLUE);
        }
    }

    @Test
    void scalesToSize() {
        ImageData image = image(400, 200, RED, BLUE);
        // The test expects 400x200 to fit 100x100 at a scale of 0.25, giving 100x50 and keeping
        // the 2:1 ratio.
        ImageData fitted = SWTImageScaler.scaleImageKeepingAspectRatio(image, 100, 100, ScalingAlgorithm.BI_LINEAR);
        assertEquals(100, fitted.width);
        assertEquals(50, fitted.height);
        // Scaling to an explicit size ignores the aspect ratio.
        ImageData sized = SWTImageScaler.scaleImage(image, 30, 70, ScalingAlgorithm.LANCZOS);
        assertEquals(30, sized.width);
        assertEquals(70, sized.height);
    }
}
