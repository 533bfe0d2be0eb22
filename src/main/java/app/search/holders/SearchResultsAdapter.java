/*
 * Drives the top-level search list. Each row is a SearchState whose getStateType picks one of five
 * holder kinds. onCreateViewHolder builds each holder from an inflated binding, except type 1,
 * which gets a bare FrameLayout. onBindViewHolder hands the row to bindHolder, which binds only
 * when the holder kind and the state kind agree. The attach and detach callbacks forward to each
 * holder's onAttach and onDetach. Row identity and change detection come from the shared static
 * diffCallback, and every holder receives this adapter, which supplies the launcher as Context and
 * a fixed screen name.
 */
package app.search.holders;

import search2.SearchState;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.ScreenTracker;

import ui.binding2.AvatarItemBinding;
import ui.binding2.ExpandableSectionBinding;
import ui.binding2.HistoryChipsBinding;
import ui.binding2.SingleTextBinding;

import com.android.launcher3.Launcher;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * ScreenTracker is satisfied by getContext, which returns the launcher, and by getScreen; each
 * holder is given this adapter as that tracker.
 */
public final class SearchResultsAdapter extends ListAdapter implements ScreenTracker {
    private final Launcher launcher;

    public SearchResultsAdapter(Launcher launcher) {
        // The static diffCallback is already initialised before any instance exists, so it can be
        // passed to super here. The null check on launcher runs only after the super call, because
        // Java requires super first.
        super(diffCallback);
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        this.launcher = launcher;
    }

    /**
     * This lookup checks bounds and returns null instead of throwing for a negative index or one
     * at or past getItemCount; for example, position 3 in a three-row list gives null.
     */
    public final SearchState getItemAt(int position) {
        if (position >= 0 && position < getItemCount()) {
            return (SearchState) this.getItem(position);
        }
        return null;
    }

    public void bindHolder(SearchViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The state is cast without a null check. A mismatched pair below, such as an Empty state
        // in a HistoryHolder, binds nothing and raises no error.
        var resultItem = (SearchState) getItem(position);
        if (holder instanceof SearchViewHolder.ExpandableSectionHolder) {
            if (resultItem instanceof SearchState.Results) {
                ((SearchViewHolder.ExpandableSectionHolder) holder).bindResults((SearchState.Results) resultItem);
            }
        } else if (holder instanceof SearchViewHolder.EmptyStateHolder) {
            if (resultItem instanceof SearchState.Empty) {
                ((SearchViewHolder.EmptyStateHolder) holder).bindEmpty();
            }
        } else if (holder instanceof SearchViewHolder.HistoryHolder) {
            if (resultItem instanceof SearchState.History) {
                ((SearchViewHolder.HistoryHolder) holder).bindHistory((SearchState.History) resultItem);
            }
        } else if (holder instanceof SearchViewHolder.AvatarHolder) {
            // Nothing to bind.
        } else if (holder instanceof SearchViewHolder.SingleTextHolder) {
            // Nothing to bind.
        } else {
            // This is reached only by a holder outside the five kinds that onCreateViewHolder can
            // create.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public Context getContext() {
        return this.launcher;
    }

    @Override
    public int getItemViewType(int i) {
        // The state's type must be 0 to 4 to match a case in onCreateViewHolder; any other value
        // makes that method throw.
        return ((SearchState) getItem(i)).getStateType();
    }

    @Override
    public String getScreen() {
        return "search_page";
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Each case must pair with bindHolder. Type 0 builds the holder that only binds Results, 1
        // the one that only binds Empty, and 2 the one that only binds History. Types 3 and 4
        // build holders that bindHolder never binds.
        switch (i) {
            case 0: {
                ExpandableSectionBinding binding = ExpandableSectionBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new SearchViewHolder.ExpandableSectionHolder(binding, this);
            }
            case 1: {
                Context context = viewGroup.getContext();
                // Type 1 has no layout to inflate, so its holder gets an empty FrameLayout built
                // in the parent's context.
                FrameLayout adLayout = new FrameLayout(context);
                return new SearchViewHolder.EmptyStateHolder(adLayout, this);
            }
            case 2: {
                HistoryChipsBinding binding = HistoryChipsBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new SearchViewHolder.HistoryHolder(binding, this);
            }
            case 3: {
                AvatarItemBinding binding = AvatarItemBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new SearchViewHolder.AvatarHolder(binding, this);
            }
            case 4: {
                SingleTextBinding binding = SingleTextBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new SearchViewHolder.SingleTextHolder(binding, this);
            }

            default:
                throw new IllegalArgumentException("Invalid view type");

        }
    }

    public void attachHolder(SearchViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // This calls RecyclerView.Adapter's own version directly; calling this class's override
        // instead would loop back into attachHolder.
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
    }

    public void detachHolder(SearchViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // As in attachHolder, super is used so the call does not recurse into this class's
        // override.
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns SearchViewHolder subclasses.
        this.bindHolder((SearchViewHolder) holder, position);

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((SearchViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((SearchViewHolder) holder);
    }

    /**
     * areItemsTheSame treats two states as the same item when they share a request id and the same
     * kind among Results, Empty and History. States of any other kind with equal request ids count
     * as the same item. areContentsTheSame adds one more check on top, so it can only be true where
     * areItemsTheSame is true.
     */
    private static final DiffUtil.ItemCallback<SearchState> diffCallback = new DiffUtil.ItemCallback<>() {

        @Override
        public boolean areContentsTheSame(SearchState oldItem, SearchState newItem) {
            return contentsMatch(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(SearchState oldItem, SearchState newItem) {
            return itemsMatch(oldItem, newItem);
        }

        private boolean contentsMatch(SearchState oldItem, SearchState newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // This runs the same checks as itemsMatch and adds a null-safe equals of the two
            // states. Example: two Results with request id 7 but different contents pass
            // itemsMatch and fail here, so DiffUtil reports a change and rebinds that row instead
            // of removing it and inserting a new one.
            return oldItem.getRequestId() == newItem.getRequestId()
                    && (oldItem instanceof SearchState.Results) == (newItem instanceof SearchState.Results)
                    && (oldItem instanceof SearchState.Empty) == (newItem instanceof SearchState.Empty)
                    && (oldItem instanceof SearchState.History) == (newItem instanceof SearchState.History)
                    && Intrinsics.areEqual(oldItem, newItem);
        }

        private boolean itemsMatch(SearchState oldItem, SearchState newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Only the request id and the three kind flags decide identity. A Results and a
            // History with the same id are different items, so DiffUtil removes one row and
            // inserts the other.
            return oldItem.getRequestId() == newItem.getRequestId()
                    && (oldItem instanceof SearchState.Results) == (newItem instanceof SearchState.Results)
                    && (oldItem instanceof SearchState.Empty) == (newItem instanceof SearchState.Empty)
                    && (oldItem instanceof SearchState.History) == (newItem instanceof SearchState.History);
        }
    };
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
