/*
 * Adds equal spacing to the left and right of every RecyclerView item, with the amount read once
 * from a dimension resource.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context, int spacingResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getDimension returns pixels as a float, and the cast truncates; 7.9, for example,
        // becomes 7.
        this.spacing = (int) context.getResources().getDimension(spacingResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Only left and right are set, so items placed side by side end up two spacings apart.
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
