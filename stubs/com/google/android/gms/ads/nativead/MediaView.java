/* Stand-in for the AdMob native ad API (com.google.android.gms.ads.nativead; play-services-ads 19.0.1 lacks it): no native ad is ever filled. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Slot for a native ad's main image or video. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
