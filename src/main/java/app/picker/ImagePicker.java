/*
 * Builds a labeled row of image cells from a list of ImageSelectionItem, one cell per item, and
 * tracks which cell is selected. The constructor inflates a ScrollableBinding, reuses cells
 * already inside its scrollContainer and inflates the rest. A tap on a cell calls select, which
 * moves the selected background and reports the index through onUpdate. The locked flag, read from
 * AppLaunchState at construction and again in refresh, decides whether pro badges show.
 */
package app.picker;

import app.binding.ImagePairBinding;
import app.binding.ScrollableBinding;
import app.group.AnimatableItem;
import app.icon.AppLaunchState;
import app.res2.DimenRes;
import app.res2.DrawableRes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.themes.view.ThemeViewKt;
import com.qualalin.themes.view.ViewKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePicker extends PickerBase {
    /**
     * One entry per cell, kept in the same order as the children of scrollContainer, since both
     * the constructor and refresh index them by the same position.
     */
    private final List<ImageSelectionItem> items;
    private final ScrollableBinding binding;
    /**
     * Receives each newly selected index; it does nothing until setOnUpdate replaces it.
     */
    private Function1<? super Integer, Unit> onUpdate;
    /**
     * Position of the highlighted cell, or -1 for none; it is still -1 while cells are bound, so
     * no cell starts selected.
     */
    private int selectedIndex;
    // While set, pro badges stay hidden.
    private boolean locked;

    // Default-argument constructor: bit 8 leaves fetcher null.
    public ImagePicker(ViewGroup container, int labelRes, List<ImageSelectionItem> items, Function1 fetcher,
            Function1 propGetter, Function2 propertyUpdater, int mask,
            DefaultConstructorMarker marker) {
        // Example: a mask of 8 passes a null fetcher even when one was given; without bit 8 the
        // fetcher is passed unchanged.
        this(container, labelRes, items, (mask & 8) != 0 ? null : fetcher, propGetter, propertyUpdater);
    }

    public ImagePicker(ViewGroup container, int labelRes, List<ImageSelectionItem> items, Function1 fetcher,
            Function1 propGetter, Function2 propertyUpdater) {
        super(propGetter, propertyUpdater, fetcher);
        this.items = items;
        this.onUpdate = (v) -> {return toUnit(v);};
        this.selectedIndex = -1;
        // Read before any cell is bound, because showProBadge depends on it.
        this.locked = AppLaunchState.INSTANCE.isAvailable();

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        ScrollableBinding layout = ScrollableBinding.inflate(inflater, container, false);
        Context context = container.getContext();
        layout.captionText.setText(context.getText(labelRes));

        // Reuse the cells already in the layout, drop those that can't be bound, then inflate the rest.
        List<View> unboundViews = new ArrayList<>();
        ViewGroup itemContainer = layout.scrollContainer;
        int childCount = itemContainer.getChildCount();
        int i = 0;
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = itemContainer.getChildAt(childIndex);
            try {
                ImagePairBinding cell = ImagePairBinding.bind(child);
                // Any exception here sends the child to the removal list and leaves i unchanged,
                // so i counts only bound cells. This includes items.get running past the end when
                // the layout holds more cells than items.
                bindItem(cell, items.get(i).getDrawableRes(), i == selectedIndex, showProBadge(items.get(i).isPro()));
                // Copied into a local so each listener keeps its own position instead of the
                // moving counter.
                int position = i;
                cell.getRoot().setOnClickListener(v -> onRowClicked(this, position, v));
                updateMargins(cell, i == items.size() - 1, showProBadge(items.get(i).isPro()));
                i++;
            } catch (Exception ignored) {
                unboundViews.add(child);
            }
        }
        // Removal waits until after the loop so child indices stay stable during iteration.
        for (View v : unboundViews) {
            layout.scrollContainer.removeView(v);
        }
        // Example: with 5 items and 2 reusable cells, i is 2 here, so three more cells are
        // inflated and appended.
        while (i < items.size()) {
            ImagePairBinding cell = ImagePairBinding.inflate(LayoutInflater.from(context), layout.scrollContainer, false);
            bindItem(cell, items.get(i).getDrawableRes(), i == selectedIndex, showProBadge(items.get(i).isPro()));
            int position = i;
            cell.getRoot().setOnClickListener(v -> onInitRowClicked(this, position, v));
            updateMargins(cell, i == items.size() - 1, showProBadge(items.get(i).isPro()));
            layout.scrollContainer.addView(cell.getRoot());
            i++;
        }

        // Assigned last, so getView, select and the other members that read binding work only
        // after construction finishes.
        binding = layout;
    }

    /**
     * Gives every cell except the last an end margin of item_spacing, and the last one none, so
     * spacing appears only between cells. Layout params are reassigned only when the margin
     * actually changes.
     */
    private void updateMargins(ImagePairBinding cell, boolean isLast, boolean isPro) {
        int endMargin = isLast ? 0 : ViewKt.getViewDimensionSize(cell.getRoot(), DimenRes.item_spacing);
        
        int currentEndMargin = 0;
        ViewGroup.LayoutParams layoutParams = cell.getRoot().getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            currentEndMargin = ((ViewGroup.MarginLayoutParams) layoutParams).getMarginEnd();
        }
        
        if (endMargin != currentEndMargin) {
            ViewGroup.LayoutParams newParams = cell.getRoot().getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = null;
            if (newParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) newParams;
                marginParams.setMarginEnd(endMargin);
            }
            cell.getRoot().setLayoutParams(marginParams);
        }
    }

    /**
     * Paints the selection background and shows the item's drawable in imageFirst. It also shows
     * imageSecond as the pro badge, or removes it from layout with GONE.
     */
    private void bindItem(ImagePairBinding binding, int drawableRes, boolean isSelected, boolean showBadge) {
        setSelectedBackground(binding, isSelected);
        binding.imageFirst.setImageResource(drawableRes);
        View proBadge = binding.imageSecond;
        Intrinsics.checkNotNullExpressionValue(proBadge, "proBadge");
        proBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
    }

    private void setSelectedBackground(ImagePairBinding cell, boolean isSelected) {
        cell.getRoot().setBackgroundResource(isSelected ? DrawableRes.bg_selection_image_selected : DrawableRes.bg_selection_image);
    }

    /**
     * Ignores taps while the hosting AnimatableItem reports an animation running; otherwise it
     * selects the tapped position.
     */
    private static void onRowClicked(ImagePicker picker, int i, View v) {
        AnimatableItem activity = picker.getActivity();
        if (activity != null && activity.isAnimating()) {
            return;
        }
        picker.select(i);
    }

    /**
     * Used for cells inflated in the constructor; it does the same as onRowClicked.
     */
    private static void onInitRowClicked(ImagePicker picker, int i, View v) {
        AnimatableItem activity = picker.getActivity();
        if (activity != null && activity.isAnimating()) {
            return;
        }
        picker.select(i);
    }

    /**
     * Body of the default onUpdate: it ignores the index and returns Unit.
     */
    private static Unit toUnit(int v) {
        return Unit.INSTANCE;
    }

    /**
     * Example: a pro item shows its badge only while locked is false, and a non-pro item never
     * shows one.
     */
    private boolean showProBadge(boolean isPro) {
        return isPro && !locked;
    }

    @Override
    public View getView() {
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public boolean setRootVisible(boolean visible, boolean animate) {
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
        return false;
    }

    @Override
    public void select(int index) {
        // An index outside the current children is ignored entirely, with no background change, no
        // state change and no callback.
        if (index >= 0 && index < binding.scrollContainer.getChildCount()) {
            int childCount = binding.scrollContainer.getChildCount();
            // Clears the previous highlight first, so at most one cell shows the selected
            // background.
            if (selectedIndex >= 0 && selectedIndex < childCount) {
                try {
                    ImagePairBinding oldCell =  ImagePairBinding.bind(binding.scrollContainer.getChildAt(selectedIndex));
                    setSelectedBackground(oldCell, false);
                } catch (Exception ignored) {
                }
            }
            // A child that cannot be bound is skipped quietly, yet selectedIndex and the callback
            // still update.
            try {
                ImagePairBinding newCell = ImagePairBinding.bind(binding.scrollContainer.getChildAt(index));
                setSelectedBackground(newCell, true);
            } catch (Exception ignored) {
            }
            selectedIndex = index;
            // Invoked even when index equals the current selection.
            onUpdate.invoke((Integer) index);
        }
    }

    @Override
    public void setOnUpdate(Function1<Integer, Unit> onUpdate) {
        Intrinsics.checkNotNullParameter(onUpdate, "onUpdate");
        this.onUpdate = onUpdate;
    }

    @Override
    public void setContentVisible(boolean visible) {
        // INVISIBLE keeps the divider's space in the layout, unlike the GONE used for the root and
        // badges.
        binding.divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refresh() {
        locked = AppLaunchState.INSTANCE.isAvailable();
        ViewGroup itemContainer = binding.scrollContainer;
        Intrinsics.checkNotNullExpressionValue(itemContainer, "itemContainer");
        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = itemContainer.getChildAt(i);
            if (i >= 0 && i < items.size()) {
                ImagePairBinding cell;
                try {
                    cell = ImagePairBinding.bind(childAt);
                } catch (Exception ignored) {
                    continue;
                }
                Intrinsics.checkNotNull(cell);
                boolean badge = showProBadge(items.get(i).isPro());
                View proBadge = cell.imageSecond;
                Intrinsics.checkNotNullExpressionValue(proBadge, "proBadge");
                proBadge.setVisibility(badge ? View.VISIBLE : View.GONE);
                // The last cell is judged here by child count, whereas the constructor judges it
                // by items.size().
                updateMargins(cell, i == binding.scrollContainer.getChildCount() - 1, badge);
            }
        }
    }
}
