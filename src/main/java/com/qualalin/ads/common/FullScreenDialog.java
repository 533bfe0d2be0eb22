/*
 * A dialog that covers the whole screen with a no-title fullscreen theme, fills its window, and
 * paints the window background, status bar and navigation bar with the theme's colorPrimaryDark.
 */
package com.qualalin.ads.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import resources.LayoutIds;
import app.resources.ThemeResourceIds;

public class FullScreenDialog extends Dialog {
    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fullScreenDialog);
        Window window = getWindow();
        // Without a window, only the content view is set.
        if (window != null) {
            // Android applies setStatusBarColor and setNavigationBarColor only when this flag is
            // set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            int colorPrimaryDark = getContext().getColor(ThemeResourceIds.colorPrimaryDark);
            window.setBackgroundDrawable(new ColorDrawable(colorPrimaryDark));
            window.setNavigationBarColor(colorPrimaryDark);
            window.setStatusBarColor(colorPrimaryDark);

            // The layoutInDisplayCutoutMode field exists only from API 28; SHORT_EDGES lets the
            // window extend into cutout areas on the short screen edges.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }
    }
}
