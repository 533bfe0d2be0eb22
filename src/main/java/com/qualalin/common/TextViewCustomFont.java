/*
 * A text view whose typeface is chosen by an integer font type, read from the fontType XML
 * attribute at construction or passed later to setFont. Both paths map through FontManager the
 * same way: 1 and 2 pick their own fonts, 0 the default, and any other value a fallback.
 */
package com.qualalin.common;

import app.view.FontManager;
import app.view.FontRes;
import app.StyleableRes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewCustomFont extends AppCompatTextView {
    public TextViewCustomFont(Context context) {
        this(context, null);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any exception while reading attributes or loading a font is swallowed, which leaves the
        // inherited typeface in place.
        try {
            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.TextViewCustomFont);
                // A missing attribute reads as 0, so the default font applies.
                int fontType = ta.getInt(StyleableRes.TextViewCustomFont_fontType, 0);
                Typeface typeface;
                if (fontType == 1) {
                    typeface = FontManager.getInstance().getTypeface(context, FontRes.type1_font);
                } else if (fontType == 2) {
                    typeface = FontManager.getInstance().getTypeface(context, FontRes.type2_font);
                } else if (fontType == 0) {
                    typeface = FontManager.getInstance().getTypeface(context, FontRes.default_font);
                } else {
                    typeface = FontManager.getInstance().getTypeface(context, FontRes.fallback_font);
                }
                setTypeface(typeface);
                ta.recycle();
            } else {
                // With no attributes, the default font is applied directly.
                setTypeface(FontManager.getInstance().getTypeface(context, FontRes.default_font));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike in the constructor, exceptions from FontManager propagate to the caller here.
     */
    public void setFont(int fontType) {
        Typeface typeface;
        if (fontType == 1) {
            typeface = FontManager.getInstance().getTypeface(getContext(), FontRes.type1_font);
        } else if (fontType == 2) {
            typeface = FontManager.getInstance().getTypeface(getContext(), FontRes.type2_font);
        } else if (fontType == 0) {
            typeface = FontManager.getInstance().getTypeface(getContext(), FontRes.default_font);
        } else {
            typeface = FontManager.getInstance().getTypeface(getContext(), FontRes.fallback_font);
        }
        setTypeface(typeface);
    }
}
