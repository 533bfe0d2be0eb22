/*
 * Gives the grid preview a rounded-rectangle outline that covers the whole view with 25 dp
 * corners, converted to pixels using the preview's context. A null view yields a zero-size
 * rectangle, and a null outline is left untouched.
 */
package com.qualalin.settings.grid;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import util.PickerFactory;

public final class GridOutlineProvider extends ViewOutlineProvider {

    final GridPreviewView preview;

    GridOutlineProvider(GridPreviewView view) {
        this.preview = view;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (outline != null) {
            int right = view != null ? view.getWidth() : 0;
            int bottom = view != null ? view.getHeight() : 0;

            float radius = PickerFactory.dpToPx(25, preview.getContext());

            outline.setRoundRect(0, 0, right, bottom, radius);
        }
    }

}
