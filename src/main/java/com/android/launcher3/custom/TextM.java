/*
 * A text view that applies the medium font asset, loaded through FontProvider's loader from the
 * app's assets, in both constructors; the one-argument constructor passes null attributes.
 */
package com.android.launcher3.custom;

import android.content.Context;
import android.util.AttributeSet;

import util.FontProvider;

import androidx.appcompat.widget.AppCompatTextView;

public class TextM extends AppCompatTextView {
    public TextM(Context context) {
        super(context, null);
        this.setTypeface(FontProvider.FontLoader.getTypeface(this.getContext().getAssets(), "fonts/SFProTextMedium.otf"));
    }

    public TextM(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(FontProvider.FontLoader.getTypeface(this.getContext().getAssets(), "fonts/SFProTextMedium.otf"));
    }
}
