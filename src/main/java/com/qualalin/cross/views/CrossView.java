/*
 * A horizontal strip that parses a JSON list of BannerItem objects and shows it in a RecyclerView
 * whose adapter and layout depend on a numeric view mode. loadWithMode stores the mode, then loads
 * the JSON saved under banner_data in AppConfigs. loadFromJson parses that JSON and passes the
 * list to showItems, which builds the adapter for mode 1 or mode 2. The mode must be set before
 * showItems runs, because any other value makes showItems change nothing.
 */
package com.qualalin.cross.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.banner.BannerAdapter;
import app.banner.CompactBannerAdapter;
import app.banner.SpacingDecoration;
import app.config.AppConfigs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualalin.cross.models.BannerItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CrossView extends LinearLayout {
    private RecyclerView recyclerView;

    public CrossView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Read only by showItems: 1 selects BannerAdapter with a linear layout, 2 selects
     * CompactBannerAdapter in a grid, and the default 0 shows nothing.
     */
    private long viewMode = 0;

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // A RecyclerView needs a layout manager before it can lay out; this one stays in use until
        // showItems installs the manager for the mode.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        this.addView(recyclerView);
    }

    public void showItems(@NonNull ArrayList<BannerItem> items) {
        if (viewMode == 1) {
            BannerAdapter adapter = new BannerAdapter(getContext(), items);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            // Clearing old decorations first keeps repeated loads from stacking spacing; without
            // it, a second load in mode 1 would leave two SpacingDecoration(20) instances.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(new SpacingDecoration(20));
            // Snapping makes a fling come to rest with one item aligned.
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        } else if (viewMode == 2) {
            CompactBannerAdapter compactAdapter = new CompactBannerAdapter(getContext(), items);
            // Mode 2 swaps in a grid that fills three rows before scrolling sideways; mode 1 sets
            // a linear manager like the one from initViews.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(compactAdapter);
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
    }

    public boolean loadWithMode(long viewMode) {
        // Stored before loading because loadFromJson calls showItems, which reads this field.
        this.viewMode = viewMode;
        return loadFromJson(AppConfigs.getInstance().getString("banner_data", ""));
    }

    public boolean loadFromJson(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }
        try {
            Gson gson = new Gson();
            Type appItemListType = new TypeToken<ArrayList<BannerItem>>() {
            }.getType();
            ArrayList<BannerItem> items = gson.fromJson(input, appItemListType);
            showItems(items);
            // Returns true only when the parsed list has entries. A JSON null yields a null list,
            // whose isEmpty call throws and ends in the catch, so the result is false.
            return !items.isEmpty();
        } catch (Exception e) {
            // Malformed JSON, or any failure while building the adapter, is logged and reported as
            // false.
            Log.e("CrossView", "loadData: ", e);
        }
        return false;
    }
}
