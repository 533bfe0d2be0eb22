/*
 * A text view that sets its typeface at construction to the font FontManager returns for
 * FontRes.textFont, replacing any typeface applied from XML attributes.
 */
package com.qualalin.cross.views;

import app.view.FontManager;

import res.FontRes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getInstance().getTypeface(context, FontRes.textFont));
    }

}
