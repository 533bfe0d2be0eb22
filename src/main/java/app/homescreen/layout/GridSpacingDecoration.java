/*
 * Sets only the horizontal offsets of each grid item in a RecyclerView so that columns get
 * symmetric spacing. getItemOffsets first zeroes left and right for the leading header items and
 * for one optional skipped item. It then renumbers the remaining items so those after the skipped
 * one close the gap, and takes offsets from the item's column, which is the position modulo
 * spanCount. Only grids of 3 or 5 spans get offsets. All spacing values are converted from dp
 * once, in the constructor, with larger values on tablets or wide layouts.
 */
package app.homescreen.layout;

import app.icon.IconPackExtensionsKt;

import util.ResponseUtils;

import app.view.ViewExtensionsKt;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int headerCount;
    private final int innerSpacing;
    private final int middleInnerSpacing;
    private final int middleSpacing;
    private final int outerSpacing;
    private final int singleSpacing;
    private final int skipIndex;
    private final int spanCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // A position of -1 (RecyclerView.NO_POSITION) is kept out of the header case and runs on
        // through the column mapping.
        int absoluteAdapterPosition = parent.getChildViewHolder(view).getAbsoluteAdapterPosition();
        if (absoluteAdapterPosition < this.headerCount && absoluteAdapterPosition != -1) {
            outRect.left = 0;
            outRect.right = 0;
            return;
        }
        // From here on positions count from the first grid item, so the first non-header item is
        // column 0.
        int position = absoluteAdapterPosition - this.headerCount;
        int skip = this.skipIndex;
        if (skip != -1 && position == skip) {
            outRect.left = 0;
            outRect.right = 0;
            return;
        }
        // Items after the skipped one shift back by one column.
        if (skip != -1 && position > skip) {
            position--;
        }
        int spans = this.spanCount;
        // For any span count other than 3 or 5 the method returns with outRect as super left it.
        if (spans != 3) {
            if (spans == 5) {
                // Spacing is mirrored around the middle column.
                int column = position % spans;
                // Example: position 7 gives column 2, the centre, which gets singleSpacing on both
                // sides; on phones that is 0.
                if (column == 0) {
                    outRect.left = this.outerSpacing;
                    outRect.right = this.innerSpacing;
                    return;
                } else if (column == 1) {
                    outRect.left = this.middleSpacing;
                    outRect.right = this.middleInnerSpacing;
                    return;
                } else if (column == 2) {
                    int spacing = this.singleSpacing;
                    outRect.right = spacing;
                    outRect.left = spacing;
                    return;
                } else if (column == 3) {
                    outRect.left = this.middleInnerSpacing;
                    outRect.right = this.middleSpacing;
                    return;
                } else {
                    if (column != 4) {
                        return;
                    }
                    outRect.right = this.outerSpacing;
                    outRect.left = this.innerSpacing;
                    return;
                }
            }
            return;
        }
        // Here spans is 3; for example, position 4 gives column 1, which takes middleSpacing on
        // both sides.
        int column = position % spans;
        if (column == 0) {
            outRect.left = this.outerSpacing;
            outRect.right = this.innerSpacing;
            return;
        }
        int lastColumn = spans - 1;
        if (column == lastColumn) {
            outRect.right = this.outerSpacing;
            outRect.left = this.innerSpacing;
        } else {
            int spacing = this.middleSpacing;
            outRect.right = spacing;
            outRect.left = spacing;
        }
    }

    /**
     * Default-argument constructor: when bit 8 of mask is set, skipIndex becomes -1, meaning no
     * item is skipped; marker is not used.
     */
    public GridSpacingDecoration(Context context, int spanCount, int headerCount, int skipIndex, int mask, DefaultConstructorMarker marker) {
        this(context, spanCount, headerCount, (mask & 8) != 0 ? -1 : skipIndex);
    }

    public GridSpacingDecoration(Context context, int spanCount, int headerCount, int skipIndex) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.spanCount = spanCount;
        this.headerCount = headerCount;
        this.skipIndex = skipIndex;
        this.outerSpacing = IconPackExtensionsKt.dpToPxInt(12, context);
        // Tablets and wide layouts get the fractional dp values; otherwise middleInnerSpacing and
        // singleSpacing are 0, so a 5-span grid keeps only its outer and middle gaps.
        this.innerSpacing = (ViewExtensionsKt.isTablet(context) || ResponseUtils.INSTANCE.shouldUseWideLayout(context)) ? IconPackExtensionsKt.dpToPx(2.4f, context) : IconPackExtensionsKt.dpToPxInt(4, context);
        this.middleSpacing = (ViewExtensionsKt.isTablet(context) || ResponseUtils.INSTANCE.shouldUseWideLayout(context)) ? IconPackExtensionsKt.dpToPx(9.6f, context) : IconPackExtensionsKt.dpToPxInt(8, context);
        this.middleInnerSpacing = (ViewExtensionsKt.isTablet(context) || ResponseUtils.INSTANCE.shouldUseWideLayout(context)) ? IconPackExtensionsKt.dpToPx(4.8f, context) : 0;
        this.singleSpacing = (ViewExtensionsKt.isTablet(context) || ResponseUtils.INSTANCE.shouldUseWideLayout(context)) ? IconPackExtensionsKt.dpToPx(7.2f, context) : 0;
    }
}
