package com.android.launcher3.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Layout helpers for views built in code. In setPadding and setMargins, -1 keeps that side as it
 * is; setSize takes layout sizes as they are (-1 is MATCH_PARENT, -2 WRAP_CONTENT).
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            return;
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left != -1 ? left : view.getPaddingLeft(), top != -1 ? top : view.getPaddingTop(),
                right != -1 ? right : view.getPaddingRight(), bottom != -1 ? bottom : view.getPaddingBottom());
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (left != -1) lp.leftMargin = left;
        if (top != -1) lp.topMargin = top;
        if (right != -1) lp.rightMargin = right;
        if (bottom != -1) lp.bottomMargin = bottom;
        view.setLayoutParams(lp);
    }

    /** A pill-shaped text button in the launcher's light glass style. */
    public static TextView createButton(Context context) {
        TextView button = new TextView(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x33FFFFFF);
        background.setCornerRadius(1000f);
        button.setBackground(background);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        button.setClickable(true);
        return button;
    }
}
