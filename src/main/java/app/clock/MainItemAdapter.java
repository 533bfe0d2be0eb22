/*
 * Adapts the world clock list by mapping each ClockListItem to a title, separator, centered
 * message or clock row holder. Clock rows are wired to selection, drag and delete callbacks.
 * getItemViewType and onCreateViewHolder must agree on the type numbers 0, 1, 2 and 3. Diffing
 * treats items with equal ids as the same row and uses isSameContent for changes, and edit mode
 * and the selected index are read from ClockListAdapter at bind time.
 */
package app.clock;

import app.worldclock.model.ClockListItem;
import app.clock.list.CenteredViewHolder;
import app.clock.list.ClockListAdapter;
import app.clock.list.ClockListener;
import app.clock.list.SeparatorViewHolder;
import app.clock.list.TitleViewHolder;
import app.databinding.ClockItemBinding;
import app.core.AdManager;
import app.prefs.NativeClock;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import resourceids.StringResources;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class MainItemAdapter extends ClockListAdapter {
  /**
   * Kept so this class's static callbacks can reach the same listener that is also passed to the
   * superclass.
   */
  private final ClockListener listener2;

  public MainItemAdapter(ClockListener listener) {
    super(
      listener,
      new DiffUtil.ItemCallback<ClockListItem>() {
        @Override
        public boolean areContentsTheSame(ClockListItem oldItem, ClockListItem newItem) {
          Intrinsics.checkNotNullParameter(oldItem, "oldItem");
          Intrinsics.checkNotNullParameter(newItem, "newItem");
          return oldItem.isSameContent(newItem);
        }

        @Override
        public boolean areItemsTheSame(ClockListItem oldItem, ClockListItem newItem) {
          Intrinsics.checkNotNullParameter(oldItem, "oldItem");
          Intrinsics.checkNotNullParameter(newItem, "newItem");
          return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
      }
    );
    this.listener2 = listener;
  }

  /**
   * Serves as each clock row's onItemSelected callback: it reports the item to onItemDeleted, then
   * sets the selected index to -1 through setSelectedIndexSilently.
   */
  private static final Unit selectItem(final MainItemAdapter mainItemAdapter, ClockListItem it) {
    Intrinsics.checkNotNullParameter(it, "it");
    mainItemAdapter.listener2.onItemDeleted(it);
    mainItemAdapter.setSelectedIndexSilently(-1);
    return Unit.INSTANCE;
  }

  private static final Unit onHolderAttached(final MainItemAdapter mainItemAdapter, RecyclerView.ViewHolder it) {
    Intrinsics.checkNotNullParameter(it, "it");
    // Passed to each clock row as its onAttached callback, so a row can start its own drag with
    // the adapter's shared touch helper.
    mainItemAdapter.getItemTouchHelper().startDrag(it);
    return Unit.INSTANCE;
  }

  public boolean isHeaderItem(ClockListItem item) {
    return item instanceof ClockListItem.ClockItem2;
  }

  @Override
  public int getItemViewType(int position) {
    ClockListItem item = (ClockListItem) getItem(position);
    // Mapping: LoadingItem gives 0, AddClockItem 2, NoClocksItem 3, and any other item, null
    // included, gives 1, which onCreateViewHolder turns into a clock row.
    if (Intrinsics.areEqual(item, ClockListItem.LoadingItem.INSTANCE)) {
      return 0;
    } else if (Intrinsics.areEqual(item, ClockListItem.AddClockItem.INSTANCE)) {
      return 2;
    } else {
      return Intrinsics.areEqual(item, ClockListItem.NoClocksItem.INSTANCE) ? 3 : 1;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    ClockListItem item = (ClockListItem) getItem(position);
    // Only clock rows are rebound; title, separator and centered holders receive no per-position
    // data here.
    if (item != null && holder instanceof TimeZoneHolder) {
      ((TimeZoneHolder)holder).bindItem(
        isEditMode(), getSelectedIndex(), item
      );
    }

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    return switch (viewType) {
      case 0 -> {
        yield new TitleViewHolder(parent, StringResources.world_clock_title);
      }
      case 2 -> SeparatorViewHolder.Companion.create(parent);
      case 3 -> {
        CenteredViewHolder.CenteredViewHolderFactory companion = CenteredViewHolder.Companion;
        int resourceId = StringResources.ADD_CLOCK_TITLE;
        // The final flag is true only when the native clock preference is on and native ads are
        // off.
        yield companion.create(parent, resourceId, NativeClock.isNativeClockEnabled() && !AdManager.getInstance().getNativeAds().isEnabled());
      }
      default -> {
        ClockItemBinding binding = ClockItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        Function1 onItemSelected = it -> this.selectItem(this, (ClockListItem) it);
        Function1 onAttached = it -> this.onHolderAttached(this, (RecyclerView.ViewHolder) it);
        Function2 deleteCallback = this.getDeleteCallback();
        Function1 scrollEnabler = this.getScrollEnabler();
        yield new TimeZoneHolder(binding, onItemSelected, onAttached, deleteCallback, scrollEnabler);
      }
    };
  }

  @Override
  public boolean isDeletable(Object item) {
    // Only ClockItem2 items are deletable, and the cast assumes callers pass ClockListItem values.
    return this.isHeaderItem((ClockListItem)item);
  }
}
