// Stand-in for the native blur library (com.launcherios.blur), which can't be had here: the same
// call blurs the bitmap in place, in Java, with a box blur run across and then down.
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
     * Blurs the bitmap in place, strongest at one edge and fading to the other: direction 0 keeps
     * the bottom sharp, 1 the top. The radius grows toward the blurred edge up to radius, in bands
     * of strength rows or more.
     */
    public static void process(Bitmap bitmap, int radius, int strength, int direction) {
        int height = bitmap.getHeight();
        int band = Math.max(Math.max(1, strength), height / 8);
        for (int top = 0; top < height; top += band) {
            int rows = Math.min(band, height - top);
            float fade = (top + rows / 2f) / height;
            int r = Math.round(radius * (direction == 0 ? 1f - fade : fade));
            if (r < 1) continue;
            Bitmap part = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), rows).copy(Bitmap.Config.ARGB_8888, true);
            b(part, r, rows);
            int[] pixels = new int[part.getWidth() * rows];
            part.getPixels(pixels, 0, part.getWidth(), 0, 0, part.getWidth(), rows);
            bitmap.setPixels(pixels, 0, part.getWidth(), 0, top, part.getWidth(), rows);
            part.recycle();
        }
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
