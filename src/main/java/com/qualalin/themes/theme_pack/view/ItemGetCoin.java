/*
 * Compound row view that inflates its binding into itself and, when built from XML, fills the row
 * from the name, icon and bonusCoin attributes.
 */
package com.qualalin.themes.theme_pack.view;

import app.binding.ItemRowBinding;

import app.res2.StyleableRes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ItemGetCoin extends ConstraintLayout {

    private final ItemRowBinding binding;

    public ItemGetCoin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemGetCoin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Intrinsics.checkNotNullParameter(context, "context");
        // The third argument true attaches the inflated views to this layout, so the row's views
        // become this view's children.
        ItemRowBinding inflate = ItemRowBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;

        // Without an attribute set, the row stays as the layout inflated it.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.ItemGetCoin, 0, 0);
            Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
            String settingName = typedArray.getString(StyleableRes.ItemGetCoin_name);
            Drawable icon = typedArray.getDrawable(StyleableRes.ItemGetCoin_icon);
            String value = typedArray.getString(StyleableRes.ItemGetCoin_bonusCoin);
            // Recycled right after reading, since the three values have already been copied out.
            typedArray.recycle();

            if (settingName != null) {
                setNameSetting(settingName);
            }
            // Called even when no icon attribute is set, which puts a null drawable on rowIcon.
            setIconAction(icon);
            if (value != null) {
                setBonusCoin(value);
            }
        }
    }

    private final void setIconAction(Drawable icon) {
        binding.rowIcon.setImageDrawable(icon);
    }

    /**
     * Writes the bonus value into labelText, while setNameSetting writes into valueText.
     */
    private final void setBonusCoin(String value) {
        binding.labelText.setText(String.valueOf(value));
    }

    public final void setNameSetting(String name) {
        binding.valueText.setText(String.valueOf(name));
    }

}
