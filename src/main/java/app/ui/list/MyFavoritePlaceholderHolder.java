/*
 * An empty holder on a bare FrameLayout, which MyFavoriteAdapter returns for unmatched view types.
 * bind casts the item to MyFavoriteItem and draws nothing.
 */
package app.ui.list;

import app.wallpaper.ui2.BaseItemViewHolder;

import android.widget.FrameLayout;

import com.qualalin.themes.base.model.BaseItem;
import com.qualalin.themes.theme_pack.data.model.MyFavoriteItem;

import org.jetbrains.annotations.NotNull;

public final class MyFavoritePlaceholderHolder extends BaseItemViewHolder {
    MyFavoritePlaceholderHolder(FrameLayout frameLayout) {
        super(frameLayout);
    }

    @Override
    public void bind(@NotNull BaseItem item) {
        // A BaseItem that is not a MyFavoriteItem fails this cast.
        bindPlaceholder((MyFavoriteItem) item);
    }

    public void bindPlaceholder(MyFavoriteItem item) {
    }
}
