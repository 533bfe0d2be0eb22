/*
 * Shows AppearanceModel rows in a RecyclerView, each row a card with a title, a check icon and a
 * divider. bind draws a row from its model and records which position is checked. A debounced
 * click on an unchecked row passes the row's mode and position to the callback. The check moves
 * only through selectItem, which flips the flags on two models and rebinds both rows.
 */
package app.ui.appearance;

import app.view.ViewExtensionsKt;

import ui.binding.CardBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class AppearanceAdapter extends RecyclerView.Adapter<AppearanceAdapter.AppearanceViewHolder> {

    private final List<AppearanceModel> appearances;

    private final Function2<Integer, Integer, Unit> onClickCallback;

    /**
     * Holds the last checked position seen by bind and stays -1 until a checked row is bound;
     * selectItem unchecks the model at this index.
     */
    private int selectedPosition;

    public AppearanceAdapter(List<AppearanceModel> appearances, Function2<Integer, Integer, Unit> onClickCallback) {
        Intrinsics.checkNotNullParameter(appearances, "listAppearances");
        Intrinsics.checkNotNullParameter(onClickCallback, "onClickCallBack");
        this.appearances = appearances;
        this.onClickCallback = onClickCallback;
        selectedPosition = -1;
    }


    public void onBindViewHolder(AppearanceViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AppearanceModel model = appearances.get(position);
        holder.bind(model, onClickCallback, position);
    }

    @Override
    public AppearanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CardBinding binding = CardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new AppearanceViewHolder(binding);
    }

    /**
     * Unchecks the old model, checks the new one and notifies both rows so they rebind, and the
     * rebind of the new row is what moves selectedPosition. Example: row 0 checked, selectItem(2)
     * clears 0, sets 2, and bind of row 2 records 2. Passing the current position unchecks and
     * then rechecks it.
     */
    public final void selectItem(int position) {
        appearances.get(selectedPosition).setChecked(false);
        notifyItemChanged(selectedPosition);
        appearances.get(position).setChecked(true);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return appearances.size();
    }

    public final class AppearanceViewHolder extends RecyclerView.ViewHolder {
        private final CardBinding binding;

        public AppearanceViewHolder(CardBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(AppearanceModel appearanceModel, Function2<? super Integer, ? super Integer, Unit> onClickCallBack, int position) {
            Intrinsics.checkNotNullParameter(appearanceModel, "appearanceModel");
            Intrinsics.checkNotNullParameter(onClickCallBack, "onClickCallBack");
            binding.title.setText(appearanceModel.getName());
            View checkIcon = binding.ivCheck;
            Intrinsics.checkNotNullExpressionValue(checkIcon, "ivCheck");
            // Set on every bind, with 0 meaning visible and 8 meaning gone, because a recycled
            // holder keeps the previous row's state.
            checkIcon.setVisibility(appearanceModel.isChecked() ? 0 : 8);
            if (appearanceModel.isChecked()) {
                AppearanceAdapter.this.selectedPosition = position;
            }
            RelativeLayout rlRoot = (RelativeLayout) binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(rlRoot, "getRoot(...)");
            // The delay is the listener's default of 1000 ms.
            ViewExtensionsKt.setDebouncedClickListener(rlRoot, 1000L, (Function1<? super View, Unit>) (it) -> handleItemClick(appearanceModel, onClickCallBack, position, it));
            // Only the final row drops its divider, and the else branch restores it for a recycled
            // holder; with 3 items, row 2 has none.
            if (position == AppearanceAdapter.this.getItemCount() - 1) {
                View divider = binding.divider;
                Intrinsics.checkNotNullExpressionValue(divider, "divider");
                divider.setVisibility(8);
            } else {
                binding.divider.setVisibility(0);
            }
        }

        /**
         * Clicks on the already checked row are ignored. Otherwise the callback gets the model's
         * mode first and the position second, and the click itself changes no check state.
         */
        private static final Unit handleItemClick(AppearanceModel appearanceModel, Function2 onClickCallBack, int position, View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            if (!appearanceModel.isChecked()) {
                onClickCallBack.invoke(appearanceModel.getMode(), position);
            }
            return Unit.INSTANCE;
        }
    }
}
