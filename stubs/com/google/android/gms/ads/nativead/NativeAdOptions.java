/* Stand-in for the AdMob native ad API (com.google.android.gms.ads.nativead; play-services-ads 19.0.1 lacks it): no native ad is ever filled. */
package com.google.android.gms.ads.nativead;

/** Options of a native ad request: where the AdChoices icon goes and the media aspect ratio. */
public final class NativeAdOptions {
    private final int adChoicesPlacement;
    private final int mediaAspectRatio;

    private NativeAdOptions(Builder builder) {
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.mediaAspectRatio = builder.mediaAspectRatio;
    }

    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    public int getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    public static final class Builder {
        private int adChoicesPlacement;
        private int mediaAspectRatio;

        public Builder setAdChoicesPlacement(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public Builder setMediaAspectRatio(int ratio) {
            this.mediaAspectRatio = ratio;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
