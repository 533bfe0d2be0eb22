/*
 * Shows launcher activities as settings-style rows in a RecyclerView and reports each tap to a
 * caller-supplied callback with the activity and its position. Items enter only through addItems,
 * which triggers a full rebind. onCreateViewHolder builds each row view in code, and
 * onBindViewHolder binds an item and attaches a click listener that forwards to onClickItem. How a
 * row looks depends on its position in the shared items list: the first and last rows get rounded
 * corners, and the last row has no divider.
 */
package app.apps;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.settings.launcherprefs.StringRes;
import widget.OsSettingItemView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * Receives the clicked item's LauncherActivityInfo and the adapter position that was captured
     * when the row was bound.
     */
    private final Function2<? super LauncherActivityInfo, ? super Integer, Unit> onClickItem;
    /**
     * The backing list. getItems returns this same list rather than a copy.
     */
    private final ArrayList<AppIconItem> items = new ArrayList<>();

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        private final OsSettingItemView osSettingItemView;

        public AppViewHolder(OsSettingItemView osSettingItemView) {
            super(osSettingItemView);
            this.osSettingItemView = osSettingItemView;
        }

        /**
         * i is the adapter position. Divider and corner rounding are decided by comparing i
         * against the current size of the items list.
         */
        public final void bind(AppIconItem appIconItem, int i) {
            this.osSettingItemView.setRailText(appIconItem.getAlterName() != null ? appIconItem.getAlterName() : itemView.getContext().getString(StringRes.defaultRailText));
            this.osSettingItemView.setMainIconDrawable(appIconItem.getDrawable());
            this.osSettingItemView.setLabel(appIconItem.getAppInfo().getLabel().toString());
            this.osSettingItemView.setShowNextIcon(true);
            // z marks the last row. For example, with 3 items only position 2 hides its divider.
            boolean z = i == AppListAdapter.itemsOf(AppListAdapter.this).size() - 1;
            this.osSettingItemView.setShowDivider(!z);
            // round the top of the first row and the bottom of the last row
            if (AppListAdapter.itemsOf(AppListAdapter.this).size() == 1) {
                // A single row is both first and last, so both ends are rounded. This check must
                // come before the i == 0 branch, or that row's bottom would stay square.
                this.osSettingItemView.setRoundedEdges(true, true);
            } else if (i == 0) {
                this.osSettingItemView.setRoundedEdges(true, false);
            } else if (z) {
                this.osSettingItemView.setRoundedEdges(false, true);
            } else {
                this.osSettingItemView.setRoundedEdges(false, false);
            }
            this.osSettingItemView.setDrawBackground(true);
        }
    }

    public AppListAdapter(Function2<? super LauncherActivityInfo, ? super Integer, Unit> function2) {
        this.onClickItem = function2;
    }

    /**
     * Static accessor the inner holder uses to reach the outer adapter's list.
     */
    public static final ArrayList itemsOf(AppListAdapter appListAdapter) {
        return appListAdapter.items;
    }

    private static final void onItemClick(AppListAdapter appListAdapter, AppIconItem appIconItem, int i, View view) {
        appListAdapter.onClickItem.invoke(appIconItem.getAppInfo(), Integer.valueOf(i));
    }

    public final List<AppIconItem> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(AppViewHolder holder, int i) {
        AppIconItem item = this.items.get(i);
        AppIconItem appIconItem = item;
        holder.bind(appIconItem, i);
        // The listener is replaced on every bind, so a recycled view reports the item and position
        // it currently shows, not the ones it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppListAdapter.onItemClick(AppListAdapter.this, appIconItem, i, view);
            }
        });
    }

    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        OsSettingItemView osSettingItemView = new OsSettingItemView(context, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Each row spans the full width and takes its
        // height from its content.
        osSettingItemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new AppViewHolder(osSettingItemView);
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows every row twice.
     * notifyDataSetChanged rebinds all rows, so the previous last row regains its divider and
     * loses its rounded bottom.
     */
    public final void addItems(List<AppIconItem> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
