package com.android.launcher3.custom;

import android.content.Context;
import android.util.AttributeSet;

import util.FontProvider;

import m.Z_2;

/**
 * A text view whose constructors both apply the light font loaded from the assets folder.
 */
public class TextL extends Z_2 {
    public TextL(Context context) {
        super(context, null);
        this.setTypeface(FontProvider.FontLoader.getTypeface(this.getContext().getAssets(), "fonts/SFProTextLight.otf"));
    }

    public TextL(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(FontProvider.FontLoader.getTypeface(this.getContext().getAssets(), "fonts/SFProTextLight.otf"));
    }
}
