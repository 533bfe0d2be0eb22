/*
 * Row holders for SearchResultsAdapter's search page. The base class keeps the adapter and
 * resolves the Launcher from the row's context, and each nested holder binds one kind of row.
 * ExpandableSectionHolder rebuilds a four-column grid of app icons from a SearchState.Results and
 * keeps the results for refresh. EmptyStateHolder hands its frame to the launcher's
 * prepareAdContainer. HistoryHolder fills a chip layout and sends each tap either to an app launch
 * or back into the search box.
 */
package app.search.holders;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppItem;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.appsearch.AppSearchContainerView;
import com.android.launcher3.appsearch.v2.ui.HistoryFlowLayout;
import com.qualalin.finder.utils.HistoryItem;

import java.util.List;

import app.search2.AppModel;
import app.search2.AppModelSource;
import search2.SearchState;
import ui.binding2.AvatarItemBinding;
import ui.binding2.ExpandableSectionBinding;
import ui.binding2.HistoryChipsBinding;
import ui.binding2.SingleTextBinding;

/**
 * The rows of the search page shown before anything is typed (SearchResultsAdapter): the
 * suggested apps, the ad slot and the search history.
 */
public abstract class SearchViewHolder extends RecyclerView.ViewHolder {
    protected final SearchResultsAdapter adapter;

    protected SearchViewHolder(View itemView, SearchResultsAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * Looked up from the item view's context on each call rather than stored, so no holder keeps a
     * Launcher field.
     */
    protected Launcher getLauncher() {
        return Launcher.getLauncher(itemView.getContext());
    }

    /**
     * Empty hooks that a subclass may override; none of the holders here does.
     */
    public void onAttach() {
    }

    public void onDetach() {
    }

    /** The suggested apps, four to a row; a tap starts the app. */
    public static final class ExpandableSectionHolder extends SearchViewHolder {
        private static final int COLUMNS = 4;
        private final ExpandableSectionBinding binding;
        /**
         * The last results bound, kept so refresh can rebuild the grid; null until bindResults
         * first runs.
         */
        private SearchState.Results results;

        public ExpandableSectionHolder(ExpandableSectionBinding binding, SearchResultsAdapter adapter) {
            super(binding.getRoot(), adapter);
            this.binding = binding;
        }

        public void bindResults(SearchState.Results results) {
            this.results = results;
            Launcher launcher = getLauncher();
            binding.title.setText(R.string.search_app_suggestion);
            // Holders are recycled, so the rows from the previous bind are removed first; without
            // this, each rebind or refresh would append another copy of the grid.
            binding.expandable.removeAllViews();
            LinearLayout row = null;
            List<?> apps = results.getResults();
            for (int i = 0; i < apps.size(); i++) {
                // A new row starts at every index divisible by four: six apps give rows at i = 0
                // (apps 0 to 3) and i = 4 (apps 4 and 5). Because i = 0 always starts a row, row
                // is never null when an icon is added, and an empty list adds no rows.
                if (i % COLUMNS == 0) {
                    row = new LinearLayout(launcher);
                    binding.expandable.addView(row, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Each entry must be an AppModelSource whose model entity is an AppItem; anything
                // else fails the cast with ClassCastException.
                AppModel model = ((AppModelSource) apps.get(i)).getModel();
                BubbleTextView icon = new BubbleTextView(launcher);
                icon.setIconSize(launcher.getDeviceProfile().iconSizePx);
                AppItem item = (AppItem) model.getEntity();
                icon.applyFromItemInfo(item);
                ComponentName cn = model.getComponentName();
                // cn and item are captured per icon, so each tap launches the app that icon shows,
                // with a MAIN/LAUNCHER intent.
                icon.setOnClickListener(v -> launcher.startActivitySafely(v,
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn), item));
                // Width 0 with weight 1 splits each row's width among its icons: in a full row
                // each icon gets a quarter, while the two icons of a short last row each take
                // half.
                row.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            binding.subtitle.setVisibility(View.GONE);
        }

        /** Binds the last suggestions again (the launcher's apps changed). */
        public void refresh() {
            // Does nothing before the first bind.
            if (results != null) bindResults(results);
        }
    }

    /** The ad slot above the suggestions. */
    public static final class EmptyStateHolder extends SearchViewHolder {
        private final FrameLayout frame;

        public EmptyStateHolder(FrameLayout frame, SearchResultsAdapter adapter) {
            super(frame, adapter);
            this.frame = frame;
            // The frame is created without a parent, so RecyclerView params are set here: full
            // width, with the height following what the frame holds.
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void bindEmpty() {
            getLauncher().prepareAdContainer(frame);
        }

        /** An ad came in: the slot is laid out again. */
        public void refresh() {
            bindEmpty();
        }
    }

    /**
     * The recent searches and opened apps: a keyword goes back into the search box, an app
     * starts.
     */
    public static final class HistoryHolder extends SearchViewHolder {
        private final HistoryChipsBinding binding;

        public HistoryHolder(HistoryChipsBinding binding, SearchResultsAdapter adapter) {
            super(binding.getRoot(), adapter);
            this.binding = binding;
            // Set once per holder; the clicked HistoryItem arrives with each tap, so the listener
            // stays correct across rebinds.
            binding.historyLayout.setOnHistoryItemClickListener(new HistoryFlowLayout.OnHistoryItemClickListener() {
                @Override
                public void onHistoryItemClick(HistoryItem item) {
                    Launcher launcher = getLauncher();
                    ComponentName cn = item.toComponentName();
                    // An item that maps to a component starts that app with no item info;
                    // otherwise the item's text replaces the search box content and the cursor
                    // moves to its end.
                    if (cn != null) {
                        launcher.startActivitySafely(binding.historyLayout,
                                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn), null);
                    } else {
                        AppSearchContainerView searchView = launcher.getAppSearchView();
                        searchView.searchEditText.setText(item.getValueHistory());
                        searchView.searchEditText.setSelection(item.getValueHistory().length());
                    }
                }
            });
        }

        public void bindHistory(SearchState.History history) {
            binding.header.setText(R.string.search_history);
            binding.historyLayout.setHistoryItems(history.getHistory().getHistory());
        }
    }

    public static final class AvatarHolder extends SearchViewHolder {
        public AvatarHolder(AvatarItemBinding binding, SearchResultsAdapter adapter) {
            super(binding.getRoot(), adapter);
        }
    }

    public static final class SingleTextHolder extends SearchViewHolder {
        public SingleTextHolder(SingleTextBinding binding, SearchResultsAdapter adapter) {
            super(binding.getRoot(), adapter);
        }
    }
}
