package wallpaper.ui.adapter;

import app.wallpaper3.WallpaperItem;

/** What the wallpaper studio's home list opens: a category, a wallpaper, or a colour, emoji or photo editor. */
public interface AppEntry {
    void openCategory(String category);

    void onWallpaperClick(WallpaperItem wallpaper, int position);

    void onColorsClicked();

    void onEmojiClicked();

    void onPhotoClicked();
}
