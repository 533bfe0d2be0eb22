/*
 * Shows a list of OptimizeItem rows, each with an icon, a title, a status text and an end icon
 * that spins while the item is not done. Each view holder owns an endlessly repeating rotation
 * animator. bind starts or cancels it from the item's state, and the adapter pauses it when the
 * row leaves the window, resumes it on return and cancels it when the holder is recycled. Callers
 * fill and change the list through getItems.
 */
package app.optimize;

import app.R;
import app.view.ViewExtensionsKt;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding2.DualIconItemBinding;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class OptimizeAdapter extends RecyclerView.Adapter {

    /**
     * The live backing list, returned by getItems rather than copied. Changes show up only after
     * the matching RecyclerView notify call, and getItemCount reads its size directly.
     */
    private final ArrayList items = new ArrayList();

    public final ArrayList getItems() {
        return this.items;
    }

    /**
     * Fetches the item at position and hands it to the holder; the position must be within the
     * list, or get throws.
     */
    public void bindItem(OptimizeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        holder.bind((OptimizeItem) obj);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public OptimizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        DualIconItemBinding dualIconItemBindingInflate = DualIconItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(dualIconItemBindingInflate, "inflate(...)");
        return new OptimizeViewHolder(dualIconItemBindingInflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OptimizeViewHolder) holder, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Resuming only continues an animator that detach had paused; done items had theirs
        // cancelled in bind.
        super.onViewAttachedToWindow(holder);
        ((OptimizeViewHolder) holder).rotationAnimator.resume();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Pausing keeps the rotation angle, so an off-screen spinner resumes from where it
        // stopped.
        super.onViewDetachedFromWindow(holder);
        ((OptimizeViewHolder) holder).rotationAnimator.pause();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancelling on recycle stops a spinner before the holder is rebound to another item.
        super.onViewRecycled(holder);
        ((OptimizeViewHolder) holder).rotationAnimator.cancel();
    }

    public static final class OptimizeViewHolder extends RecyclerView.ViewHolder {
        private final DualIconItemBinding binding;
        private final ObjectAnimator rotationAnimator;

        public OptimizeViewHolder(DualIconItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // One full turn of the end icon every 2000 ms at constant speed, restarting from 0
            // forever until cancelled.
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(binding.endIcon, View.ROTATION, 0.0f, 360.0f);
            objectAnimatorOfFloat.setInterpolator(new LinearInterpolator());
            objectAnimatorOfFloat.setDuration(2000L);
            objectAnimatorOfFloat.setRepeatMode(ValueAnimator.RESTART);
            objectAnimatorOfFloat.setRepeatCount(ValueAnimator.INFINITE);
            this.rotationAnimator = objectAnimatorOfFloat;
        }

        public final void bind(OptimizeItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.binding.startIcon.setImageResource(item.getIconRes());
            this.binding.secondaryText.setText(item.getTitle());
            // Done items show the completed text in one color and a check icon; pending items show
            // the loading text in another color and the loading icon.
            this.binding.primaryText.setText(item.isDone() ? ViewExtensionsKt.getViewHolderContext(this).getString(R.string.completed) : ViewExtensionsKt.getViewHolderContext(this).getString(R.string.loading_dot));
            this.binding.primaryText.setTextColor(item.isDone() ? ViewExtensionsKt.getViewHolderContext(this).getColor(R.color.txt_color_light) : ViewExtensionsKt.getViewHolderContext(this).getColor(R.color.txt_color_light_4));
            this.binding.endIcon.setImageResource(item.isDone() ? R.drawable.ic_check_optimize : R.drawable.ic_loading_optimize);
            // Rotation is reset to 0 in both branches, so a reused holder never shows a check or
            // loading icon left at an odd angle; pending items then restart the spin from 0.
            if (item.isDone()) {
                this.rotationAnimator.cancel();
                this.binding.endIcon.setRotation(0.0f);
            } else {
                this.binding.endIcon.setRotation(0.0f);
                this.rotationAnimator.start();
            }
        }
    }
}
