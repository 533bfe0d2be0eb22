package com.qualalin.blur;

import android.graphics.Bitmap;

public abstract class NativeBlur {
    private static native void nativeStackBlur(Bitmap bitmap, int radius, int pass, int option);

    // Blurs the bitmap in place with two native passes
    public static void blur(int option, Bitmap bitmap) {
        // Pass 0 runs before pass 1, and both use radius 15.
        nativeStackBlur(bitmap, 15, 0, option);
        nativeStackBlur(bitmap, 15, 1, option);
    }

    static {
        // The library loads on first use of the class. If it is missing, that first use fails.
        System.loadLibrary("realtime-blur");
    }
}
