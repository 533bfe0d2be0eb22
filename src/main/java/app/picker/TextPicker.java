/*
 * Builds a labeled row of text cells from a list of SelectionItem, each with its title, an
 * optional start icon and a pro badge, and tracks which cell is selected. The constructor inflates
 * a ScrollableBinding, reuses cells already in its scrollContainer and inflates the rest. A tap on
 * a cell's label calls select, which recolors the labels and reports the index through onUpdate.
 * The locked flag from AppLaunchState hides pro badges, and refresh re-reads it and recomputes the
 * margins that depend on the badge.
 */
package app.picker;

import app.binding.ImageTextBinding;
import app.binding.ScrollableBinding;
import app.group.AnimatableItem;
import app.icon.AppLaunchState;
import app.res2.DimenRes;
import app.res2.DrawableRes;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public final class TextPicker extends PickerBase {
    /**
     * Indexed in step with the children of scrollContainer.
     */
    private final List<SelectionItem> items;
    private final ScrollableBinding binding;
    /**
     * Does nothing until setOnUpdate replaces it.
     */
    private Function1<? super Integer, Unit> onUpdate;
    /**
     * Holds -1 while cells are bound, so no cell starts selected.
     */
    private int selectedIndex;
    // While set, pro badges stay hidden.
    private boolean locked;

    // Default-argument constructor: bit 8 leaves fetcher null.
    public TextPicker(ViewGroup container, int labelRes, List<SelectionItem> items, Function1 fetcher,
            Function1 propGetter, Function2 propertyUpdater, int mask,
            DefaultConstructorMarker marker) {
        // Example: a mask of 8 replaces fetcher with null; without bit 8 it is passed as given.
        this(container, labelRes, items, (mask & 8) != 0 ? null : fetcher, propGetter, propertyUpdater);
    }

    public TextPicker(ViewGroup container, int labelRes, List<SelectionItem> items, Function1 fetcher,
            Function1 propGetter, Function2 propertyUpdater) {
        super(propGetter, propertyUpdater, fetcher);
        this.items = items;
        this.onUpdate = (v -> {return toUnit(v);});
        this.selectedIndex = -1;
        // Read before binding, because every badge decision depends on it.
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
                ImageTextBinding cell = ImageTextBinding.bind(child);
                // Any failure here queues the child for removal without advancing i. This includes
                // items.get running past the end when the layout holds more cells than items.
                bindItem(cell, context.getString(items.get(i).getTitleRes()), items.get(i).getDrawableRes(), i == selectedIndex, showProBadge(items.get(i).isPro()));
                // Copied into a local so each listener keeps its own position.
                int position = i;
                // Only the label takes clicks, and the selection background is also drawn on the
                // label.
                cell.label.setOnClickListener(v -> onRowClicked(this, position, v));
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
        // Example: with 4 items and 1 reusable cell, three cells are inflated and appended here.
        while (i < items.size()) {
            ImageTextBinding cell = ImageTextBinding.inflate(LayoutInflater.from(context), layout.scrollContainer, false);
            bindItem(cell, context.getString(items.get(i).getTitleRes()), items.get(i).getDrawableRes(), i == selectedIndex, showProBadge(items.get(i).isPro()));
            int position = i;
            cell.label.setOnClickListener(v -> onInitRowClicked(this, position, v));
            updateMargins(cell, i == items.size() - 1, showProBadge(items.get(i).isPro()));
            layout.scrollContainer.addView(cell.getRoot());
            i++;
        }

        binding = layout;
    }

    private void updateMargins(ImageTextBinding cell, boolean isLast, boolean isPro) {
        // Example: a middle cell gets a label margin of item_spacing and a badge margin of
        // pro_badge_margin_end. The last pro cell gets selection_text_pro_margin_end on the label
        // and 0 on the badge. The last non-pro cell gets 0 on the label and pro_badge_margin_end
        // on the badge.
        int labelMarginEnd = isLast ? (isPro ? ViewKt.getViewDimensionSize(cell.getRoot(), DimenRes.selection_text_pro_margin_end) : 0) : ViewKt.getViewDimensionSize(cell.getRoot(), DimenRes.item_spacing);
        int badgeMarginEnd = isLast && isPro ? 0 : ViewKt.getViewDimensionSize(cell.getRoot(), DimenRes.pro_badge_margin_end);

        int currentLabelMarginEnd = 0;
        ViewGroup.LayoutParams layoutParams = cell.label.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            currentLabelMarginEnd = ((ViewGroup.MarginLayoutParams) layoutParams).getMarginEnd();
        }
        // Params are reassigned only when the value changes, so unchanged cells request no new
        // layout.
        if (labelMarginEnd != currentLabelMarginEnd) {
            ViewGroup.LayoutParams newParams = cell.label.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = null;
            if (newParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) newParams;
                marginParams.setMarginEnd(labelMarginEnd);
            }
            cell.label.setLayoutParams(marginParams);
        }

        int currentBadgeMarginEnd = 0;
        ViewGroup.LayoutParams badgeLayoutParams = cell.image.getLayoutParams();
        if (badgeLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            currentBadgeMarginEnd = ((ViewGroup.MarginLayoutParams) badgeLayoutParams).getMarginEnd();
        }
        if (badgeMarginEnd != currentBadgeMarginEnd) {
            ViewGroup.LayoutParams newBadgeParams = cell.image.getLayoutParams();
            ViewGroup.MarginLayoutParams badgeMarginParams = null;
            if (newBadgeParams instanceof ViewGroup.MarginLayoutParams) {
                badgeMarginParams = (ViewGroup.MarginLayoutParams) newBadgeParams;
                badgeMarginParams.setMarginEnd(badgeMarginEnd);
            }
            cell.image.setLayoutParams(badgeMarginParams);
        }
    }

    /**
     * Sets the text, background, start icon and badge for one cell, for reused and newly inflated
     * cells alike.
     */
    private void bindItem(ImageTextBinding binding, String label, Integer drawableRes, boolean isSelected, boolean showBadge) {
        binding.label.setText(label);
        setSelectedBackground(binding, isSelected);
        // A drawable goes on the start side at its intrinsic size, with selection_icon_padding
        // between it and the text.
        if (drawableRes != null) {
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            Drawable drawable = ThemeViewKt.getDrawableRes(context, drawableRes.intValue());
            binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            binding.label.setCompoundDrawablePadding(ViewKt.getViewDimensionSize(binding.getRoot(), DimenRes.selection_icon_padding));
        } else {
            // Passing null for all four sides clears any compound drawable the label already had.
            binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }

        View proBadge = binding.image;
        Intrinsics.checkNotNullExpressionValue(proBadge, "proBadge");
        proBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
    }

    private void setSelectedBackground(ImageTextBinding cell, boolean isSelected) {
        cell.label.setBackgroundResource(isSelected ? DrawableRes.bg_selection_text_selected : DrawableRes.bg_selection_text);
    }

    /**
     * Ignores taps while the hosting AnimatableItem is animating; otherwise it selects the tapped
     * position.
     */
    private static void onRowClicked(TextPicker picker, int i, View v) {
        AnimatableItem activity = picker.getActivity();
        if (activity != null && activity.isAnimating()) {
            return;
        }
        picker.select(i);
    }

    /**
     * Used for cells inflated in the constructor; it does the same as onRowClicked.
     */
    private static void onInitRowClicked(TextPicker picker, int i, View v) {
        AnimatableItem activity = picker.getActivity();
        if (activity != null && activity.isAnimating()) {
            return;
        }
        picker.select(i);
    }

    private static Unit toUnit(int v) {
        return Unit.INSTANCE;
    }

    /**
     * Example: a pro item shows its badge only while locked is false.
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
        // An out-of-range index changes nothing and fires no callback.
        if (index >= 0 && index < binding.scrollContainer.getChildCount()) {
            int childCount = binding.scrollContainer.getChildCount();
            // Clears the old highlight first, so at most one label shows the selected background.
            if (selectedIndex >= 0 && selectedIndex < childCount) {
                try {
                    ImageTextBinding oldCell =  ImageTextBinding.bind(binding.scrollContainer.getChildAt(selectedIndex));
                    setSelectedBackground(oldCell, false);
                } catch (Exception ignored) {
                }
            }
            // A child that fails to bind is skipped, yet selectedIndex and the callback still
            // update.
            try {
                ImageTextBinding newCell = ImageTextBinding.bind(binding.scrollContainer.getChildAt(index));
                setSelectedBackground(newCell, true);
            } catch (Exception ignored) {
            }
            selectedIndex = index;
            // Invoked even when the same index is selected again.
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
        // INVISIBLE keeps the divider's space, unlike GONE.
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
            // Cells past the end of items are left untouched.
            if (i >= 0 && i < items.size()) {
                ImageTextBinding cell;
                try {
                    cell = ImageTextBinding.bind(childAt);
                } catch (Exception ignored) {
                    continue;
                }
                Intrinsics.checkNotNull(cell);
                boolean badge = showProBadge(items.get(i).isPro());
                View proBadge = cell.image;
                Intrinsics.checkNotNullExpressionValue(proBadge, "proBadge");
                proBadge.setVisibility(badge ? View.VISIBLE : View.GONE);
                // The last cell is judged by child count here, not by items.size() as in the
                // constructor.
                updateMargins(cell, i == binding.scrollContainer.getChildCount() - 1, badge);
            }
        }
    }
}
