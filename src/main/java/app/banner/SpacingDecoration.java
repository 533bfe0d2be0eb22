/*
 * Adds a gap of spacing pixels to the right of every item and none on the other sides, so the last
 * item also gets a trailing gap.
 */
package app.banner;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = spacing;
        outRect.bottom = 0;
        outRect.top = 0;
    }
}
