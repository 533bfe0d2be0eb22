/*
 * Sets up a centered message row whose text is pushed down to the middle of the screen space left
 * after the status bar, toolbar and the row's own text height. The factory inflates the binding
 * and passes its third argument on as startOfList, which adds list_start_offset to the space
 * taken.
 */
package app.clock.list;

import databinding.CenteredBinding;

import app.view.ViewExtensionsKt;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import resourceids.DimenResources;

public final class CenteredViewHolder extends RecyclerView.ViewHolder {
    public static final CenteredViewHolderFactory Companion = new CenteredViewHolderFactory();

    public static final class CenteredViewHolderFactory {
        private CenteredViewHolderFactory() {
        }

        public final CenteredViewHolder create(ViewGroup parent, int textRes, boolean showDivider) {
            CenteredBinding binding = CenteredBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CenteredViewHolder(binding, textRes, showDivider);
        }
    }

    public CenteredViewHolder(CenteredBinding binding, int textRes, boolean startOfList) {
        super(binding.getRoot());
        int heightPixels = ViewExtensionsKt.getViewHolderContext(this).getResources().getDisplayMetrics().heightPixels;
        int statusBarSize = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenResources.status_bar_size);
        int emptyText = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenResources.empty_text_height)
                + (startOfList ? ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenResources.list_start_offset) : 0);
        int toolbarSize = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenResources.toolbar_size);

        // centers the text vertically in the space left over on screen
        ViewGroup.LayoutParams layoutParams = binding.text.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams marginLayoutParams) {
            // Integer division truncates, for example a 2000 px screen with a 60 px status bar,
            // 200 px text area and 140 px toolbar gives (2000 - 60 - 200 - 140) / 2 = 800 px top
            // margin; with any other layout params no margin is set.
            marginLayoutParams.topMargin = (heightPixels - statusBarSize - emptyText - toolbarSize) / 2;
        }

        binding.text.setText(textRes);
    }
}
