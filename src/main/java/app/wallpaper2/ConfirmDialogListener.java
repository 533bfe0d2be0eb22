/*
 * Bridges the confirm dialog's ready signal back to the wallpaper fragment, handing the dialog the
 * root view it should blur once its own view exists.
 */
package app.wallpaper2;

import android.view.View;

public final class ConfirmDialogListener implements WallpaperConfirmFragment.ConfirmListener {
    final WallpaperFragment fragment;
    final View view;

    ConfirmDialogListener(WallpaperFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onReady() {
        WallpaperConfirmFragment dialog = fragment.getConfirmDialog();
        dialog.setBlurView(view);
    }
}
