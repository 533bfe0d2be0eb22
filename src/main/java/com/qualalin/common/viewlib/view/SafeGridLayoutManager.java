/*
 * A GridLayoutManager whose layout pass catches any Exception thrown by the superclass and logs it
 * instead of passing it on to RecyclerView.
 */
package com.qualalin.common.viewlib.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SafeGridLayoutManager extends GridLayoutManager {
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // On failure the pass ends quietly for the caller, with only this log entry as a
            // trace.
            Log.e("SafeGridLayoutManager", "onLayoutChildren: ", e);
        }
    }

    /**
     * Protected, so only subclasses or this package can create one; spanCount goes straight to
     * GridLayoutManager.
     */
    protected SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
