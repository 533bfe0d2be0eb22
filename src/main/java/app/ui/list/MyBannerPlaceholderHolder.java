/*
 * An empty holder on a bare FrameLayout, which MyBannerAdapter returns for unmatched view types.
 * bind casts the item to MyBannerItem and then draws nothing.
 */
package app.ui.list;

import app.wallpaper.ui2.BaseItemViewHolder;

import android.widget.FrameLayout;

import com.qualalin.themes.base.model.BaseItem;
import com.qualalin.themes.theme_pack.data.model.MyBannerItem;

import org.jetbrains.annotations.NotNull;

public final class MyBannerPlaceholderHolder extends BaseItemViewHolder {
    MyBannerPlaceholderHolder(FrameLayout frameLayout) {
        super(frameLayout);
    }

    @Override
    public void bind(@NotNull BaseItem item) {
        // A BaseItem that is not a MyBannerItem fails this cast.
        bindPlaceholder((MyBannerItem) item);
    }

    public void bindPlaceholder(MyBannerItem item) {
    }
}
