/*
 * GridLayoutManager whose layout pass catches any Exception thrown by the superclass's
 * onLayoutChildren and logs it, instead of letting it propagate. That layout pass then simply
 * ends, while Errors still propagate.
 */
package com.qualalin.common.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SafeGridLayoutManager extends GridLayoutManager {
    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.e("SafeGridLayoutManager", "onLayoutChildren: ", e);
        }
    }
}
