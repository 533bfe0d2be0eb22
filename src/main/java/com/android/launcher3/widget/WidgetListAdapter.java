/*
 * Feeds a RecyclerView with a widget picker list in three sections: one preview entry per id in
 * CATEGORY_IDS, one row per custom category, then one row per app that offers widgets from other
 * packages. populateItems rebuilds allItems, and applyFilter derives visibleItems from it using
 * filterQuery, so populateItems must run before the adapter is asked for its count or view types.
 * Each entry's viewType picks its holder: WidgetHolder inflates a live preview, ShortcutHolder
 * shows an icon and title, and MessageHolder shows a no-match text. Taps hand a WidgetGroup to
 * addCallback, and previews pass long-presses to longClickListener.
 */
package com.android.launcher3.widget;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.FeatureFlags;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.ResizableProviderInfo;
import com.android.launcher3.views.LayoutUtils;
import com.android.launcher3.util.AppNameComparator;
import com.android.launcher3.widget.custom.CustomProviderInfo;
import com.android.launcher3.widget.custom.CustomSpanUtils;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.custom.WidgetUtils;

import app.icon.AppIconUtils;
import app.drawable.DrawableLoader;
import app.view.FontManager;
import iconpack.IconPack;
import widget.model.ProviderCandidate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class WidgetListAdapter extends RecyclerView.Adapter {
    /**
     * Each id is resolved in populateItems into one preview entry, and the previews appear at the
     * top of the list in this order.
     */
    private static final int[] CATEGORY_IDS;
    /**
     * Unfiltered list; visibleItems is this same list when the query is empty, otherwise a
     * filtered copy.
     */
    private final ArrayList<ListEntry> allItems = new ArrayList<>();
    private final OnWidgetSelectedListener addCallback;
    private final Launcher launcher;
    private final View.OnLongClickListener longClickListener;
    /**
     * Null until applyFilter first runs from populateItems or setFilterQuery.
     */
    private List visibleItems;
    /**
     * An empty or null query shows everything; otherwise it is matched against row titles ignoring
     * case.
     */
    private String filterQuery = "";

    static {
        CATEGORY_IDS = new int[]{8, 16, 1, 4, 10, 13, 14};
    }

    public WidgetListAdapter(Launcher launcher, OnWidgetSelectedListener addCallback, View.OnLongClickListener longClickListener) {
        this.launcher = launcher;
        this.addCallback = addCallback;
        this.longClickListener = longClickListener;
    }

    /**
     * Returns null for NONE. Otherwise it resolves each of the category's widget ids and drops any
     * widget that does not fit the grid; on a 4-column grid, for example, a widget with spanX 5 is
     * skipped.
     */
    private WidgetGroup createCategoryItem(CustomSpanUtils category) {
        if (category != CustomSpanUtils.NONE) {
            DeviceProfile profile = launcher.getDeviceProfile();
            List list = new ArrayList();
            int[] ar = category.getWidgetIds();
            int n = ar.length;
            for (int i = 0; i < n; i++) {
                int id = ar[i];
                ResizableProviderInfo info = WidgetUtils.getProviderInfo(
                        launcher, WidgetUtils.resolveProvider(launcher, id));
                // Skip widgets that do not fit into the workspace grid
                if (info == null || info.spanX > profile.inv.numColumns || info.spanY > profile.inv.numRows)
                    continue;
                list.add(info);
            }
            return new WidgetGroup(category.createIconInfo(launcher, profile.iconSizePx), list);
        }
        return null;
    }

    /**
     * The row starts with an empty widget list; the category's widgets and the grid-fit check are
     * only computed on tap, through createCategoryItem.
     */
    private ListEntry createCategoryHolder(DeviceProfile profile, CustomSpanUtils category) {
        return new ListEntry(category, new WidgetListRowEntry(category.createIconInfo(launcher, profile.iconSizePx), new ArrayList()));
    }

    // True for widgets that are not custom and not provided by this app
    private boolean isForeignWidget(ProviderCandidate candidate) {
        // A candidate with neither a customWidget nor a provider also counts as foreign.
        return candidate.customWidget == null && (candidate.provider == null || !launcher.getPackageName().equals(candidate.provider.getPackageName()));
    }

    /**
     * Keeps only foreign widgets and copies them into a new candidate. For calendar packages the
     * bitmap on candidate.packageItem is replaced in place, so the caller's object changes too.
     */
    private ListEntry prepareWidgetItem(WidgetListRowEntry candidate) {
        List list = (List) candidate.widgets.stream()
                .filter(providerCandidate -> isForeignWidget(providerCandidate))
                .collect(Collectors.toList());
        // With an icon pack, the current bitmap is re-rendered through the pack, keyed by the
        // flattened target component or an empty string. Without one, a fixed drawable replaces it
        // and the icon is marked non-original; if that drawable fails to load, the bitmap stays
        // unchanged.
        if (AppIconUtils.isCalendarPackage(candidate.packageItem.packageName)) {
            IconPack iconModel = IconPackManager.getInstance(launcher).iconPack;
            if (iconModel != null) {
                String componentName = candidate.packageItem.getTargetComponent() != null ? candidate.packageItem.getTargetComponent().flattenToString() : "";
                candidate.packageItem.bitmap = FeatureFlags.createIconPackBitmap(launcher, new BitmapDrawable(candidate.packageItem.bitmap), candidate.packageItem.title.toString(), iconModel, componentName);
            } else {
                Drawable drawable = DrawableLoader.loadDrawable(launcher, 2131231284);
                if (drawable != null) {
                    candidate.packageItem.bitmap = FeatureFlags.createIconBitmap(launcher, drawable);
                    candidate.packageItem.isOriginalIcon = false;
                }
            }
        }
        // The new row shares packageItem with the input but may hold an empty widget list, which
        // populateItems then discards.
        return new ListEntry(new WidgetListRowEntry(candidate.packageItem, new ArrayList(list)));
    }

    private boolean matchesFilter(ListEntry entry) {
        // Preview entries have no pendingItem, so they drop out whenever a query is set. Category
        // and app rows stay when their title contains the query; for example, "cal" keeps
        // "Calendar".
        return entry.pendingItem != null && entry.pendingItem.packageItem.title.toString().toLowerCase().contains(filterQuery.toLowerCase());
    }

    private void applyFilter() {
        if (TextUtils.isEmpty(filterQuery))
            visibleItems = allItems;
        else {
            visibleItems = (List) allItems.stream()
                    .filter(entry -> matchesFilter(entry))
                    .collect(Collectors.toList());
            // With no match, a single viewType 3 entry makes the list show the no-match message
            // instead of nothing.
            if (visibleItems.isEmpty()) {
                visibleItems = new ArrayList();
                visibleItems.add(new ListEntry());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value is what onCreateViewHolder receives to pick a holder class.
        return ((ListEntry) visibleItems.get(position)).viewType;
    }

    // Widget previews use their horizontal span, all other entries a span of 4
    public int getSpanSize(int position) {
        // Out-of-range positions and non-preview entries take 4; a preview with spanX 2 returns 2.
        if (position < 0 || position >= getItemCount())
            return 4;
        ListEntry entry = (ListEntry) visibleItems.get(position);
        if (entry.viewType == 0 && entry.widgetInfo != null)
            return entry.widgetInfo.spanX;
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // MessageHolder ignores the position and shows the current filterQuery.
        if (holder instanceof ShortcutHolder)
            ((ShortcutHolder) holder).bind(position);
        else if (holder instanceof WidgetHolder)
            ((WidgetHolder) holder).bind(position);
        else if (holder instanceof MessageHolder)
            ((MessageHolder) holder).bindMessage(filterQuery);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share ShortcutHolder, which tells them apart only on click.
        if (viewType == 0)
            return new WidgetHolder(launcher.getLayoutInflater().inflate(R.layout.widget_label_cell, parent, false));
        else if (viewType == 3)
            return new MessageHolder(launcher.getLayoutInflater().inflate(R.layout.widget_message_cell, parent, false));
        else
            return new ShortcutHolder(launcher.getLayoutInflater().inflate(R.layout.widget_shortcut_cell, parent, false));
    }

    public void setFilterQuery(String newQuery) {
        // An unchanged query skips refiltering and the full rebind; a null query then filters like
        // an empty one.
        if (Objects.equals(filterQuery, newQuery)) return;
        filterQuery = newQuery;
        applyFilter();
    }

    public void populateItems(ArrayList<WidgetListRowEntry> items) {
        // Sorts the caller's list in place.
        items.sort(new LabelComparator());
        // Rebuild order decides the section order: previews, then categories, then apps.
        allItems.clear();
        int[] ar = CATEGORY_IDS;
        int n = ar.length;
        for (int i = 0; i < n; i++) {
            int id = ar[i];
            // If the info is null the entry still takes a slot; getSpanSize gives it 4 and
            // WidgetHolder.bind leaves its holder unchanged.
            CustomProviderInfo info = WidgetUtils.getProviderInfo(launcher, WidgetUtils.resolveProvider(launcher, id));
            allItems.add(new ListEntry(info));
        }
        DeviceProfile profile = launcher.getDeviceProfile();
        // Categories follow enum declaration order, with NONE excluded.
        List list = (List) Arrays.stream(CustomSpanUtils.values()).sequential()
                .filter((Predicate<CustomSpanUtils>) category -> category != CustomSpanUtils.NONE)
                .map(category -> createCategoryHolder(profile, category))
                .collect(Collectors.toList());
        allItems.addAll(list);
        allItems.addAll((Collection) items.stream()
                .sorted(new LabelComparator())
                .map(candidate -> prepareWidgetItem((WidgetListRowEntry) candidate))
                .filter(entry -> {
                    WidgetListRowEntry widgetItem = ((ListEntry) entry).pendingItem;
                    return widgetItem != null && !widgetItem.widgets.isEmpty();
                }).collect(Collectors.toList()));
        // Reapplies the current query to the rebuilt list and notifies the view.
        applyFilter();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so the same entry gets a different id after filtering.
        return position;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning true lets RecyclerView recycle the holder even if its view still has transient
        // state.
        return true;
    }

    interface OnWidgetSelectedListener {
       void onWidgetSelected(WidgetGroup widgetGroup);
    }

    /**
     * Orders candidates by app title through AppNameComparator. Elements that are not
     * WidgetListRowEntry fail the cast with ClassCastException.
     */
    public static class LabelComparator implements Comparator {
        private final AppNameComparator collator = new AppNameComparator();

        public int compareLabels(WidgetListRowEntry first, WidgetListRowEntry second) {
            return collator.compareLabels(first.packageItem.title.toString(), second.packageItem.title.toString());
        }

        @Override
        public int compare(Object o, Object o1) {
            return compareLabels((WidgetListRowEntry) o, (WidgetListRowEntry) o1);
        }
    }

    // View types: 0 widget preview, 1 app widgets, 2 custom category, 3 no-match message
    public static class ListEntry {
        public final CustomSpanUtils category;
        public final WidgetListRowEntry pendingItem;
        public final CustomProviderInfo widgetInfo;
        public final int viewType;

        /**
         * Category rows keep their category so each tap can rebuild its widget list.
         */
        public ListEntry(CustomSpanUtils category, WidgetListRowEntry pendingItem) {
            this.category = category;
            this.pendingItem = pendingItem;
            widgetInfo = null;
            viewType = 2;
        }

        public ListEntry(WidgetListRowEntry pendingItem) {
            this.pendingItem = pendingItem;
            widgetInfo = null;
            category = null;
            viewType = 1;
        }

        public ListEntry(CustomProviderInfo widgetInfo) {
            this.widgetInfo = widgetInfo;
            pendingItem = null;
            category = null;
            viewType = 0;
        }

        /**
         * Used only as the no-match placeholder.
         */
        public ListEntry() {
            widgetInfo = null;
            pendingItem = null;
            category = null;
            viewType = 3;
        }
    }

    public class ShortcutHolder extends RecyclerView.ViewHolder {
        public final BubbleTextView iconView;
        public final TextView titleView;

        /**
         * Sizes the icon to 80% of iconSizePx inside a square of that size plus twice 80% of the
         * cell padding. For example, iconSizePx 100 and padding 10 give an 80 icon, an 8 padding
         * and a 96 square.
         */
        public ShortcutHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.widget_cell_icon);
            iconView.setAccessibilityDelegate(null);
            iconView.setNeverShowText(true);
            iconView.setNeverShowBadge(true);
            iconView.setTextVisibility(false);
            iconView.setIconSize((int) (launcher.getDeviceProfile().iconSizePx * 0.8f));
            int padding = (int) (launcher.getDeviceProfile().getCellPadding() * 0.8f);
            iconView.getLayoutParams().height = iconView.getLayoutParams().width = (int) (launcher.getDeviceProfile().iconSizePx * 0.8f + padding * 2.0f);
            titleView = view.findViewById(R.id.widget_cell_title);
            titleView.setTextColor(launcher.getColor(2131100933));
            View devider = view.findViewById(R.id.widget_item_devider);
            devider.setBackgroundColor(launcher.getColor(2131100934));
            view.setPadding(0, 0, 0, 0);
            LayoutUtils.setMargins(iconView, -1, -1, -1, 0);
            LayoutUtils.setMargins(titleView, 0, -1, padding, -1);
            LayoutUtils.setMargins(devider, 0, -1, -1, -1);
        }

        /**
         * App rows send their own widgets; category rows rebuild from the category on every tap;
         * any other type does nothing.
         */
        private void handleClick(ListEntry entry, View view) {
            if (entry.viewType == 1) {
                addCallback.onWidgetSelected(new WidgetGroup(entry.pendingItem.packageItem, entry.pendingItem.widgets));
            } else if (entry.viewType == 2) {
                addCallback.onWidgetSelected(createCategoryItem(entry.category));
            }
        }

        void bind(int position) {
            final ListEntry entry = (ListEntry) visibleItems.get(position);
            // An entry without a pendingItem leaves the holder showing whatever it bound last.
            if (entry.pendingItem == null)
                return;
            iconView.reset();
            iconView.applyFromItemInfo(entry.pendingItem.packageItem);
            titleView.setText(entry.pendingItem.packageItem.title);
            // The listener captures this entry, so a click acts on what was bound here, not on
            // what is at the position later.
            itemView.setOnClickListener(view -> handleClick(entry, view));
        }
    }

    /**
     * Remembers the last bound widgetInfo so that rebinding to the same provider class does not
     * inflate a new preview.
     */
    public class WidgetHolder extends RecyclerView.ViewHolder {
        private final TextView descriptionView;
        private final LinearLayout previewContainer;
        private final TextView titleView;
        private CustomProviderInfo widgetInfo;

        public WidgetHolder(View view) {
            super(view);
            previewContainer = view.findViewById(R.id.widget_preview_container);
            descriptionView = view.findViewById(R.id.widget_info_desc);
            titleView = view.findViewById(R.id.widget_cell_title);
            descriptionView.setTextColor(launcher.getColor(2131100939));
            descriptionView.setTypeface(FontManager.getInstance().getTypeface(launcher, 2131296262));
            titleView.setTextColor(launcher.getColor(2131100933));
            titleView.setTypeface(FontManager.getInstance().getTypeface(launcher, 2131296265));
            descriptionView.setOnClickListener(this::onLabelClicked);
            titleView.setOnClickListener(this::onInfoClicked);
        }

        private WidgetGroup buildItemForWidget(CustomProviderInfo info) {
            // Maps the widget's typeId to its category; for NONE the group is null and
            // addWidgetToWorkspace sends nothing.
            CustomSpanUtils category = CustomSpanUtils.fromTypeId(info.typeId);
            return createCategoryItem(category);
        }

        private void onInfoClicked(View view) {
            addWidgetToWorkspace();
        }

        private void onLabelClicked(View view) {
            addWidgetToWorkspace();
        }

        private void onPreviewClicked(View view) {
            addWidgetToWorkspace();
        }

        private void addWidgetToWorkspace() {
            WidgetGroup group = buildItemForWidget(widgetInfo);
            if (group != null) {
                // The search starts at index 1 and the first widget with the same typeId wins; a
                // match at index 0, or no match, leaves selectedIndex as WidgetGroup set it.
                for (int index = 1; index < group.widgets.size(); index++) {
                    if (((CustomProviderInfo) group.widgets.get(index)).typeId != widgetInfo.typeId)
                        continue;
                    group.selectedIndex = index;
                    break;
                }
                addCallback.onWidgetSelected(group);
            }
        }

        void bind(int position) {
            ListEntry entry = (ListEntry) visibleItems.get(position);
            // Only provider class names are compared, so two entries with the same class but
            // different packages count as already bound.
            if (entry.widgetInfo == null || entry.widgetInfo.provider.getClassName().equals(widgetInfo != null ? widgetInfo.provider.getClassName() : ""))
                return;
            widgetInfo = entry.widgetInfo;
            // New previews go in at index 0. Once three or more children exist, the child at index
            // 0 is removed first, so the count stops growing at three.
            if (previewContainer.getChildCount() >= 3)
                previewContainer.removeViewAt(0);
            View view = LayoutInflater.from(launcher).inflate(widgetInfo.initialLayout, previewContainer, false);
            // Size covers the spanned cells minus the padding on both sides; a cell height of 120,
            // spanY 2 and padding 8 give 224.
            view.getLayoutParams().height = launcher.getDeviceProfile().cellHeightPx * widgetInfo.spanY - launcher.getDeviceProfile().getCellPadding() * 2;
            view.getLayoutParams().width = launcher.getDeviceProfile().cellWidthPx * widgetInfo.spanX - launcher.getDeviceProfile().getCellPadding() * 2;
            // The tag carries widgetInfo so the long-click handler can tell which widget was
            // pressed.
            view.setTag(new WidgetTag(widgetInfo));
            view.setOnLongClickListener(longClickListener);
            // Only custom widget views enter preview mode and respond to taps; other layouts react
            // only to long-press.
            if (view instanceof CustomWidgetView) {
                CustomWidgetView widgetView = (CustomWidgetView) view;
                widgetView.setIsPreview(true);
                view.setOnClickListener(this::onPreviewClicked);
            }
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int padding = launcher.getDeviceProfile().getCellPadding();
            // The bottom margin is a quarter of the padding, so padding 8 gives 2.
            params2.setMargins(padding, padding, padding, padding / 4);
            previewContainer.addView(view, 0);
            titleView.setText(widgetInfo.title);
            // Because holders are reused, visibility is set in both branches so a hidden
            // description does not carry over to the next bind.
            if (TextUtils.isEmpty(widgetInfo.description)) {
                descriptionView.setVisibility(View.GONE);
                return;
            }
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(widgetInfo.description);
        }
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        TextView messageView;

        public MessageHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.msg);
        }

        public void bindMessage(String text) {
            // The no-match string is formatted with the current query.
            messageView.setText(launcher.getString(R.string.widgets_no_match_found, text));
        }
    }
}
