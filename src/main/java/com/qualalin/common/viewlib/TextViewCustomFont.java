/*
 * TextView whose typeface is chosen by an integer font type: 0, 1 and 2 each map to their own font
 * resource, and any other value maps to a fourth. The type comes from the first entry of
 * FontAttrs.ATTRS when attributes are given. Without attributes, the type-0 font is used.
 */
package com.qualalin.common.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import style.FontAttrs;
import style.FontProvider;

public class TextViewCustomFont extends TextView {
    public TextViewCustomFont(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Any exception raised while loading the font is caught, and the view keeps the typeface
        // TextView set up.
        try {
            if (attributeSet != null) {
                TypedArray attributes = context.obtainStyledAttributes(attributeSet, FontAttrs.ATTRS);
                // A missing attribute reads as 0, which selects the first font.
                int fontType = attributes.getInt(0, 0);
                Typeface typeface = fontType != 0 ? fontType != 1 ? fontType != 2 ? FontProvider.DEFAULT.load(context, 2131296267) : FontProvider.DEFAULT.load(context, 2131296268) : FontProvider.DEFAULT.load(context, 2131296266) : FontProvider.DEFAULT.load(context, 2131296265);
                attributes.recycle();
                setTypeface(typeface);
                return;
            }
            setTypeface(FontProvider.DEFAULT.load(context, 2131296265));
        } catch (Exception ignored) {
        }
    }

    public void setFont(int font) {
        // Uses the same mapping as the constructor but does not catch exceptions from loading the
        // font.
        setTypeface(font != 0 ? font != 1 ? font != 2 ? FontProvider.DEFAULT.load(getContext(), 2131296267) : FontProvider.DEFAULT.load(getContext(), 2131296268) : FontProvider.DEFAULT.load(getContext(), 2131296266) : FontProvider.DEFAULT.load(getContext(), 2131296265));
    }
}
