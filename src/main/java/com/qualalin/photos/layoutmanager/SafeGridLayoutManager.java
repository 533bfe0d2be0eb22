/*
 * A GridLayoutManager whose child layout pass swallows any Exception, logging it under the tag
 * "SafeGridLayoutManager" instead of letting it escape to the RecyclerView.
 */
package com.qualalin.photos.layoutmanager;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public class SafeGridLayoutManager extends GridLayoutManager {

    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only Exception subclasses are caught here; an Error such as OutOfMemoryError still
        // propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.e("SafeGridLayoutManager", "onLayoutChildren: ", e);
        }
    }
}
