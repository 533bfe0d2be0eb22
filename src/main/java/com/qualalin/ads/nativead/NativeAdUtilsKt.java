/*
 * Maps a banner configuration's size to an Orientation, maps an Orientation to a numeric size
 * code, and reports whether the size is a full-click variant.
 */
package com.qualalin.ads.nativead;

import banner.BannerConfig;
import banner.BannerSize;
import banner.Orientation;

public abstract class NativeAdUtilsKt {
    public static final Orientation toOrientation(BannerConfig bannerConfig) {
        BannerSize size = bannerConfig.size;
        // A null size has to be handled before the switch, which would throw on a null enum.
        if (size == null) return Orientation.ALL;
        switch (size) {
            case MEDIUM:
                return Orientation.LANDSCAPE;
            case FULLSCREEN:
                return Orientation.PORTRAIT;
            case SMALL:
            case SEARCH:
            case SMALL_FULL_CLICK:
            case SEARCH_FULL_CLICK:
            case EXTREME_SMALL:
            case EXTREME_SMALL_FULL_CLICK:
            default:
                return Orientation.ALL;
        }
    }

    /**
     * For example, a MEDIUM banner goes through toOrientation to LANDSCAPE and then to code 2;
     * toOrientation never yields SQUARE.
     */
    public static final int toSizeCode(Orientation orientation) {
        switch (orientation) {
            case LANDSCAPE:
                return 2;
            case PORTRAIT:
                return 3;
            case SQUARE:
                return 4;
            case ALL:
                return 1;
            default:
                throw new IllegalStateException();
        }
    }

    public static final boolean isFullClick(BannerConfig bannerConfig) {
        BannerSize size = bannerConfig.size;
        // A null size matches none of the three and returns false.
        return size == BannerSize.SMALL_FULL_CLICK
                || size == BannerSize.SEARCH_FULL_CLICK
                || size == BannerSize.EXTREME_SMALL_FULL_CLICK;
    }
}
