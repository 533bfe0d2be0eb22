/*
 * A text view that sets the bundled bold font asset through FontProvider's loader in both
 * constructors. setupText can later size the text relative to the screen width.
 */
package com.android.launcher3.custom;

import android.content.Context;
import android.util.AttributeSet;

import util.FontProvider;
import util.AppUtils;

import androidx.appcompat.widget.AppCompatTextView;

public class TextB extends AppCompatTextView {
    public TextB(Context context) {
        super(context, null);
        this.setTypeface(FontProvider.FontLoader.getTypeface(this.getContext().getAssets(), "fonts/SFProTextBold.ttf"));
    }

    public TextB(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs->>Attribute Sets.
        //This type represents a set of raw XML attributes, to be used and resolved against a Theme.

        this.setTypeface(FontProvider.FontLoader.getTypeface(this.getContext().getAssets(), "fonts/SFProTextBold.ttf"));
    }

    /**
     * The argument is a percentage of screen width turned into pixels, and unit 0 of setTextSize
     * is pixels: 5 on a 1080 px wide screen gives 54 px text.
     */
    public void setupText(float width) {
        width = AppUtils.getScreenWidth(this.getContext()) * width / 100.0f;
        this.setTypeface(FontProvider.FontLoader.getTypeface(this.getContext().getAssets(), "fonts/SFProTextBold.ttf"));
        this.setTextSize(0, width);
    }
}
