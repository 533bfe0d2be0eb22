/*
 * Sets a TextView typeface from FontManager according to an integer font type: 0, 1 and 2 pick
 * Fonts.normal, alternate and special, and any other value picks Fonts.fallback. The constructor
 * reads the type from the fontType attribute, which defaults to 0, and uses the normal font when
 * there are no attributes. setFont applies the same mapping after construction.
 */
package com.qualalin.settings.custom;

import app.view.FontManager;

import app.settings.launcherprefs.Fonts;
import app.settings.launcherprefs.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextCustomFont  extends TextView {

    /**
     * Can be called at any time to swap fonts; for example, setFont(5) picks the fallback font.
     */
    public void setFont(int type){
        switch (type){
            case 0:
                setTypeface(FontManager.getInstance().getTypeface(getContext(), Fonts.normal));
                break;
            case 1:
                setTypeface(FontManager.getInstance().getTypeface(getContext(), Fonts.alternate));
                break;
            case 2:
                setTypeface(FontManager.getInstance().getTypeface(getContext(), Fonts.special));
                break;
            default:
                setTypeface(FontManager.getInstance().getTypeface(getContext(), Fonts.fallback));
        }
    }

    /**
     * Passes 0 as defStyleAttr, so no default style attribute is applied.
     */
    public TextCustomFont(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TextCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any exception from reading the attributes or loading a font ends in the catch below, so
        // construction does not fail because of it.
        try {
            if (attrs != null) {
                TypedArray array = context.obtainStyledAttributes(attrs, Styleable.TextCustomFont);
                int type = array.getInt(Styleable.TextCustomFont_fontType, 0);
                switch (type){
                    case 0:
                        setTypeface(FontManager.getInstance().getTypeface(context, Fonts.normal));
                        break;
                    case 1:
                        setTypeface(FontManager.getInstance().getTypeface(context, Fonts.alternate));
                        break;
                    case 2:
                        setTypeface(FontManager.getInstance().getTypeface(context, Fonts.special));
                        break;
                    default:
                        setTypeface(FontManager.getInstance().getTypeface(context, Fonts.fallback));
                }
                array.recycle();
            } else {
                setTypeface(FontManager.getInstance().getTypeface(context, Fonts.normal));
            }
        } catch (Exception exception) {
            // the view keeps its current typeface when the font can't be applied
        }
    }
}
