/*
 * A bottom-centred glass bar that holds a page-dot indicator and a secondary view containing the
 * search text, and cross-fades between them. While attached it listens to the launcher's wallpaper
 * helper, so each new blurred wallpaper becomes the blur background; plain wallpaper changes are
 * ignored. Inflation looks up both children and tints them from the launcher theme, and that must
 * happen before crossFadeIndicators does anything. Each measure pass copies the secondary view's
 * size onto the dot indicator and rounds the blur corners into a pill.
 */
package com.android.launcher3.pageindicators;

import androidx.core.graphics.ColorUtils;

import app.wallpaper5.WallpaperHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Insettable;
import com.android.launcher3.R;
import com.android.launcher3.TouchController;
import com.android.launcher3.views.GlassFrameLayout;

public class PageIndicatorContent extends GlassFrameLayout implements TouchController, Insettable, WallpaperHelper.WallpaperListener {

    /**
     * Found by R.id.divider_bg; null until onFinishInflate runs.
     */
    private View secondaryIndicator;
    public ScrollingPagerIndicator pagerIndicator;

    public PageIndicatorContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorContent(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PageIndicatorContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBlurredWallpaperChanged(Bitmap wallpaper) {
        getBlurDrawer().setBackgroundBitmap(wallpaper);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getLauncher().wallpaperHelper.addListener(this);
        // Seeds the current blurred bitmap so the background is drawn without waiting for the next
        // wallpaper change.
        getBlurDrawer().setBackgroundBitmap(getLauncher().wallpaperHelper.getBlurredBitmap());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering keeps the helper from calling back into a detached view.
        getLauncher().wallpaperHelper.removeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Launcher launcher = Launcher.getLauncher(getContext());
        secondaryIndicator = findViewById(R.id.divider_bg);
        pagerIndicator = findViewById(R.id.pager_indicator);
        TextView textView = secondaryIndicator.findViewById(R.id.hotseat_search_text);
        // Themed launchers use the all-apps search text colour; otherwise everything is white.
        var iconTint = launcher.isColorThemed() ? launcher.getColor(R.color.allApps_searchText) : Color.WHITE;
        TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(iconTint));
        textView.setTextColor(iconTint);

        // Unselected dots use the same colour at alpha 128 of 255, about half opacity; the
        // selected dot stays fully opaque.
        pagerIndicator.setDotColor(ColorUtils.setAlphaComponent(iconTint, 128));
        pagerIndicator.setSelectedDotColor(iconTint);
    }

    @Override
    public void onWallpaperChanged(Bitmap wallpaper) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        var params = pagerIndicator.getLayoutParams();
        // The dots take the secondary view's measured size, so both occupy the same footprint.
        params.width = secondaryIndicator.getMeasuredWidth();
        params.height = secondaryIndicator.getMeasuredHeight();
        // Half the height gives fully rounded ends, e.g. a height of 48 px gives a radius of 24
        // px.
        getBlurDrawer().setCornerRadius(params.height / 2f);
    }

    @Override
    public void setInsets(Rect insets) {
        // The insets argument is not read; the bottom margin comes from the device profile.
        DeviceProfile grid = Launcher.getLauncher(getContext()).getDeviceProfile();
        var params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = grid.getBottomMargin();
        setLayoutParams(params);
    }

    public void crossFadeIndicators(boolean indicatorVisible) {
        // Guards calls made before inflation has found both children.
        if (pagerIndicator == null || secondaryIndicator == null) return;

        pagerIndicator.clearAnimation();
        secondaryIndicator.clearAnimation();
        // True fades the dots in and the secondary view out over 200 ms; false does the reverse.
        if (indicatorVisible) {
            pagerIndicator.animate().alpha(1f)
                    .setDuration(200)
                    .withStartAction(this::onIndicatorFadeInStart)
                    .withEndAction(this::onIndicatorFadeInEnd)
                    .start();
            secondaryIndicator.animate().alpha(0f)
                    .setDuration(200)
                    .withStartAction(this::onSecondaryFadeInStart)
                    .withEndAction(this::onSecondaryFadeInEnd)
                    .start();
        } else {
            pagerIndicator.animate().alpha(0f)
                    .setDuration(200)
                    .withStartAction(this::onIndicatorFadeOutStart)
                    .withEndAction(this::onIndicatorFadeOutEnd)
                    .start();
            secondaryIndicator.animate().alpha(1f)
                    .setDuration(200)
                    .withStartAction(this::onSecondaryFadeOutStart)
                    .withEndAction(this::onSecondaryFadeOutEnd)
                    .start();
        }
    }

    private void onIndicatorFadeInStart() {
        // Start actions make a view visible before its alpha rises, so the fade is actually seen.
        pagerIndicator.setVisibility(View.VISIBLE);
    }

    private void onIndicatorFadeInEnd() {
        pagerIndicator.setVisibility(View.VISIBLE);
    }

    private void onSecondaryFadeInStart() {
        secondaryIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Runs when the secondary view reaches alpha 0 in the dots-visible branch; INVISIBLE keeps it
     * laid out, so onMeasure still gets its size.
     */
    private void onSecondaryFadeInEnd() {
        secondaryIndicator.setVisibility(View.INVISIBLE);
    }

    private void onIndicatorFadeOutStart() {
        pagerIndicator.setVisibility(View.VISIBLE);
    }

    private void onIndicatorFadeOutEnd() {
        // INVISIBLE rather than GONE keeps the dots' layout space after they fade out.
        pagerIndicator.setVisibility(View.INVISIBLE);
    }

    private void onSecondaryFadeOutStart() {
        secondaryIndicator.setVisibility(View.VISIBLE);
    }

    private void onSecondaryFadeOutEnd() {
        // The secondary view stays visible at full alpha once the dots are hidden.
        secondaryIndicator.setVisibility(View.VISIBLE);
    }
}
