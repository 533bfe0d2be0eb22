/*
 * Builds a row of dot views inside the inflated container and tints them so one dot stands out as
 * the current step. setNumberStep must run before setPosition, because setPosition only recolours
 * the dots already in the dots list; rebuilding discards every previous dot. When the view is
 * created with attributes, the step count is read from the numberStep attribute and the first dot
 * is highlighted.
 */
package com.qualalin.themes.icon_studio.view.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.binding.LinearContainerBinding;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.StyleableRes;

/**
 * A custom view that displays a step indicator with dots.
 * This view can be used to indicate the current step in a multi-step process.
 */
public final class IndicatorStepCustom extends ConstraintLayout {

    private final LinearContainerBinding binding;
    private final List<View> dots;
    private int activeColor;
    private int inactiveColor;

    public IndicatorStepCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorStepCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToParent set to true adds the container layout as this view's
        // child.
        binding = LinearContainerBinding.inflate(LayoutInflater.from(context), this, true);
        dots = new ArrayList<>();
        activeColor = ContextCompat.getColor(context, ColorRes.indicatorActive);
        inactiveColor = ContextCompat.getColor(context, ColorRes.indicatorInactive);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.IndicatorStep);
            // A missing attribute gives 0 steps, so no dots are built and setPosition(0) then does
            // nothing.
            int totalSteps = a.getInt(StyleableRes.IndicatorStep_numberStep, 0);
            a.recycle();
            setNumberStep(totalSteps);
            setPosition(0);
        }
    }

    public final void setNumberStep(int numberStep) {
        // Clearing both the layout and the list keeps them matched index for index, which
        // setPosition relies on.
        binding.contentLayout.removeAllViews();
        dots.clear();
        for (int i = 0; i < numberStep; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(DrawableRes.dotBackground);
            // The size is 8 raw pixels while the margin is scaled by density: at density 2.0 the
            // end margin is 4 * 2 = 8 px.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(8, 8);
            params.setMarginEnd((int) (4 * dot.getContext().getResources().getDisplayMetrics().density));
            dot.setLayoutParams(params);
            binding.contentLayout.addView(dot);
            // New dots keep the drawable's own colour until setPosition tints them.
            dots.add(dot);
        }
    }

    public final void setPosition(int position) {
        // Out-of-range positions are ignored and the old colours stay; with 3 dots, position 3
        // changes nothing.
        if (position < 0 || position >= dots.size()) return;
        int index = 0;
        for (View view : dots) {
            view.setBackgroundTintList(
                    ColorStateList.valueOf(index == position ? activeColor : inactiveColor));
            index++;
        }
    }
}
