// Stand-in for the native blur library (com.launcherios.blur), which can't be had here: the same
// calls blur the bitmap in place, in Java, with a box blur run across and then down.
package com.launcherios.blur;

import android.graphics.Bitmap;

public final class NativeBlur {
    private NativeBlur() {
    }

    /** Blurs rows 0 to height of the bitmap in place with the given radius. */
    public static void b(Bitmap bitmap, int radius, int height) {
        int width = bitmap.getWidth();
        height = Math.min(height, bitmap.getHeight());
        if (radius < 1 || width == 0 || height <= 0) {
            return;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        boxBlur(pixels, out, width, height, radius, 1, width);
        boxBlur(out, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * The gradient blur: the bitmap blurred with the radius (strength passes, at least one), faded
     * in along its height so the blur is full at the bottom edge (direction 0) or the top edge (1)
     * and none at the other.
     */
    public static void process(Bitmap bitmap, int radius, int strength, int direction) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (radius < 1 || width == 0 || height == 0) {
            return;
        }
        int[] original = new int[width * height];
        bitmap.getPixels(original, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < Math.max(1, strength); pass++) {
            b(bitmap, radius, height);
        }
        int[] blurred = new int[width * height];
        bitmap.getPixels(blurred, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            float t = height == 1 ? 1f : (float) y / (height - 1);
            float w = direction == 0 ? t : 1f - t;
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                blurred[i] = mix(original[i], blurred[i], w);
            }
        }
        bitmap.setPixels(blurred, 0, width, 0, 0, width, height);
    }

    private static int mix(int from, int to, float w) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xff;
            int b = (to >>> shift) & 0xff;
            out |= (Math.round(a + (b - a) * w) & 0xff) << shift;
        }
        return out;
    }

    // Averages each pixel with its neighbours within radius along lines of length count; step is
    // the distance between neighbours, lineStep the distance between lines.
    private static void boxBlur(int[] in, int[] out, int count, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < count; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(count - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
