/*
 * Extends BaseItemAdapter and creates every row through ThemeItemHolder.Companion.create. Each
 * call passes the view type along with the lifecycle owner, the header and footer flags and the
 * click listener stored at construction; binding is left to BaseItemAdapter.
 */
package app.ui.list;

import app.themelist.ThemeItemHolder;
import app.themelist.ThemeItemHolder.ThemeClickListener;

import app.wallpaper.ui2.BaseItemAdapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;

public final class LifecycleItemAdapter extends BaseItemAdapter {
    private final boolean showHeader;
    private final boolean showFooter;

    @NotNull
    private final LifecycleOwner lifecycle;

    @NotNull
    private final ThemeClickListener listener;

    public LifecycleItemAdapter(boolean showHeader,
                                boolean showFooter,
                                @NotNull LifecycleOwner lifecycle,
                                @NotNull ThemeClickListener listener) {
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.lifecycle = lifecycle;
        this.listener = listener;
    }

    @Override
    @NotNull
    public ThemeItemHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // create takes showFooter before showHeader, which is the reverse of this constructor's
        // parameter order.
        return ThemeItemHolder.Companion.create(
                parent,
                viewType,
                lifecycle,
                showFooter,
                showHeader,
                listener
        );
    }
}
