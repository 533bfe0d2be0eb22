/*
 * Rebuilds its row of dot images whenever the page count changes and swaps the selected dot's
 * image on request. setItemCount creates one ImageView per page, all unselected, with a
 * fixed-width spacer between neighbours, and records the dots in indicators. setSelectedPosition
 * then walks that list.
 */
package com.qualalin.themes.icon_studio.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.res2.DimenRes;
import app.res2.DrawableRes;

/**
 * A custom view that displays a pager indicator with a series of dots, one per page.
 * The dot of the selected page shows a different image than the others.
 */
public final class PagerIndicatorView extends LinearLayout {

    private int itemCount;
    private final List<ImageView> indicators = new ArrayList<>();

    public PagerIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(HORIZONTAL);
    }

    public final void setItemCount(int count) {
        // An unchanged count skips the rebuild, so the current selection survives repeated calls.
        if (count == itemCount) return;
        itemCount = count;
        removeAllViews();

        if (itemCount == 0) return;
        indicators.clear();

        int indicatorSize = getContext().getResources().getDimensionPixelSize(
                DimenRes.indicatorSize
        );
        int indicatorSpacing = getContext().getResources().getDimensionPixelSize(
                DimenRes.indicatorSpacing
        );

        for (int i = 0; i < itemCount; i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setLayoutParams(new LinearLayout.LayoutParams(indicatorSize, indicatorSize));
            indicator.setImageResource(DrawableRes.dotUnselected);
            addView(indicator);
            indicators.add(indicator);
            // Spacers go only between dots: four pages give four dots and three spacers.
            if (i < itemCount - 1) {
                View spacer = new View(getContext());
                // The spacer is one pixel high; only its width, indicatorSpacing, matters in a
                // horizontal row.
                spacer.setLayoutParams(new LinearLayout.LayoutParams(
                        indicatorSpacing,
                        1
                ));
                addView(spacer);
            }
        }
    }

    public final void setSelectedPosition(int position) {
        int index = 0;
        for (ImageView view : indicators) {
            // A position outside 0 to count - 1 matches no dot, so every dot shows as unselected.
            if (position == index) {
                view.setImageResource(DrawableRes.dotSelected);
            } else {
                view.setImageResource(DrawableRes.dotUnselected);
            }
            index++;
        }
    }
}
