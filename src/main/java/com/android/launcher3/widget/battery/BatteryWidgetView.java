/*
 * Draws a battery icon on a custom widget whose background is either a solid color or a blurred
 * copy of the wallpaper. While attached it listens for battery-changed broadcasts and for blurred
 * wallpaper bitmaps, which reach applyBlurBackground through a posted runnable. Page, scrim,
 * translate and scroll callbacks then invalidate or shift the blur view. Container 0 also listens
 * to workspace pages and container 1 to the zero-page container, and detach removes all of these.
 * Preview instances never show the blur and get no click handler.
 */
package com.android.launcher3.widget.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;

import com.android.launcher3.Launcher;
import com.android.launcher3.Workspace;
import com.android.launcher3.util.ContextUtilsKt;
import com.android.launcher3.views.BlurWallpaperView;
import com.android.launcher3.views.ScrimView;
import com.android.launcher3.widget.WidgetHostView;
import com.android.launcher3.widget.custom.CustomWidgetUtils;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.zeropage.ZeroPageContainerView;

import drawables.BatteryIconRenderer;
import app.themes.conditions.IconModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.wallpaper5.WallpaperHelper;

public final class BatteryWidgetView extends CustomWidgetView implements WallpaperHelper.WallpaperListener,
        Workspace.PageListener, ScrimView.ScrimListener,
        ZeroPageContainerView.ScrollListener {
    /**
     * Resolved from the context during field setup, which runs after the superclass constructor,
     * so getContext is already set.
     */
    private final Launcher launcher = Launcher.getLauncher(getContext());
    /**
     * Registered on attach and unregistered on detach, so battery updates arrive only while the
     * view is in a window.
     */
    private final BatteryReceiver batteryReceiver = new BatteryReceiver(this);
    /**
     * Holds the blur view. The constructor reads it at once to add it as the bottom child, so it
     * is created during construction.
     */
    private final Lazy<BlurWallpaperView> blurBackgroundHolder;


    public BatteryWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must be assigned before the addView below, which calls getBlurBackground.
        blurBackgroundHolder = LazyKt.lazy(() -> {
            Context viewContext = getContext();
            return new BlurWallpaperView(viewContext);
        });

        // Index 0 keeps the blur, which fills the widget, behind every other child.
        addView(getBlurBackground(), 0, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Opens the system battery usage screen unless clicks are blocked; resolveActivity checks for
     * a handler first, so startActivity is not called when none exists.
     */
    private static final void onWidgetClick(BatteryWidgetView this$0, View it) {
        if (this$0.isClickBlocked()) return;

        try {
            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            PackageManager packageManager = this$0.getContext().getPackageManager();

            if (packageManager.resolveActivity(intent, 0) != null) {
                this$0.getContext().startActivity(intent);
            }

        } catch (Exception e) {
            // Opening the battery usage screen is best effort
        }
    }

    /**
     * Posted from onScrimChanged; only container 0 redraws its blur.
     */
    private static final void refreshIfPrimaryPage(BatteryWidgetView this$0) {
        if (this$0.getContainer() == 0) this$0.invalidateBlur();
    }



    /**
     * Posting makes applyBlurBackground run on the view's UI thread, whichever path delivered the
     * bitmap.
     */
    private final void updateBlurBackground(Bitmap blurWallpaper) {
        post(() -> BatteryWidgetView.applyBlurBackground(BatteryWidgetView.this, blurWallpaper));
    }

    /**
     * A preview or a null bitmap hides and clears the blur, which makes getDrawBackgroundColor
     * return true so the solid color is drawn. Otherwise the blur becomes visible with the new
     * bitmap. Either way the background and content are redrawn.
     */
    private static final void applyBlurBackground(BatteryWidgetView this$0, Bitmap blurWallpaper) {
        if (this$0.isPreview() || blurWallpaper == null) {
            this$0.getBlurBackground().setVisibility(View.GONE);
            this$0.getBlurBackground().setBlurWallpaper(null);
        } else {
            this$0.getBlurBackground().setVisibility(0);
            this$0.getBlurBackground().setBlurWallpaper(blurWallpaper);
        }

        this$0.refreshBackground();
        CustomWidgetView.redrawWidget(this$0, 0, 0, 3, null);
    }


    private final BlurWallpaperView getBlurBackground() {
        return blurBackgroundHolder.getValue();
    }

    @Override
    public void onScroll(float shiftCurrent) {
        // Only a container 1 widget with a live blur follows zero-page scrolling, by shifting its
        // blur.
        if (getContainer() == 1 && !isPreview() && getBlurBackground().getBlurWallpaper() != null) {
            getBlurBackground().setShift(shiftCurrent);
        }
    }

    @Override
    public void onScrimChanged(Bitmap oldBitmap, Bitmap newBitmap) {
        post(() -> refreshIfPrimaryPage(BatteryWidgetView.this));
    }

    @Override
    public void onPageScrollChanged(boolean visible, int page, int scrollX, int scrollY, int absoluteScroll) {
        // Only a visible container 0 widget redraws its blur on page scrolls.
        if (visible && getContainer() == 0) invalidateBlur();
    }

    @Override
    public void onTranslate(float decelerationPx) {
        if (getContainer() == 1) invalidateBlur();
    }

    @Override
    public boolean getDrawBackgroundColor() {
        // True means the solid background is drawn: in preview, or while no blurred bitmap is
        // applied.
        return isPreview() || getBlurBackground().getBlurWallpaper() == null;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        // A fresh bitmap is drawn on every pass; it is recycled at once only on a software canvas,
        // since a hardware display list may replay it on a later frame.
        Bitmap bitmap = BatteryIconRenderer.createBitmap(getContext(), 0, getIconModel());
        // Scales the whole bitmap into getDstRect; a 96 × 96 bitmap uses the source Rect(0, 0, 96,
        // 96).
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), getDstRect(), getDrawOverPaint());
        if (!canvas.isHardwareAccelerated()) bitmap.recycle();
    }

    @Override
    public void onBlurredWallpaperChanged(Bitmap screenBitmap) {
        updateBlurBackground(screenBitmap);
    }

    @Override
    public void onWallpaperChanged(Bitmap wallpaperBitmap) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = this.getContext();
        // Paired with the unregister in onDetachedFromWindow, so each attach registers the
        // receiver once.
        ContextUtilsKt.registerReceiverSafely(context, batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED), null);
        // Previews get no click listener, so they never open the battery screen.
        if (!this.isPreview()) {
            setOnClickListener(it -> BatteryWidgetView.onWidgetClick(BatteryWidgetView.this, it));
        }
        if (this.getContainer() == 0) {
            this.launcher.wallpaperHelper.addListener(this);
            this.launcher.getWorkspace().addPageListener(this);
            // Seeds the blur with the current bitmap, so the background does not wait for the next
            // wallpaper callback; the other branch does the same.
            this.updateBlurBackground(this.launcher.wallpaperHelper.getBlurredBitmap());
        } else {
            this.launcher.wallpaperHelper.addListener(this);
            // Container 1 follows the zero-page list through two listeners: the recycler's scroll
            // listener and onScroll via addScrollListener.
            this.launcher.getZeroPageContainer().recyclerView.addOnScrollListener(this.getZeroPageScrollListener());
            this.launcher.getZeroPageContainer().addScrollListener(this);
            this.updateBlurBackground(this.launcher.wallpaperHelper.getBlurredBitmap());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = this.getContext();
        ContextUtilsKt.unregisterReceiverSafely(context, batteryReceiver);
        // Removes every listener that either attach branch could have added, whichever container
        // this is.
        this.launcher.wallpaperHelper.removeListener(this);
        this.launcher.getWorkspace().removePageListener(this);
        this.launcher.getZeroPageContainer().removeScrollListener(this);
        this.launcher.getZeroPageContainer().recyclerView.removeOnScrollListener(this.getZeroPageScrollListener());
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.setStaticWidgetBackgroundColor(this.getContext().getColor(2131099721));
        Launcher launcher = this.launcher;
        // The blur view takes its corner radius from CustomWidgetUtils.
        float blurRadius = CustomWidgetUtils.getCornerRadius(launcher);
        this.getBlurBackground().setRadius(blurRadius);
        Integer color = CustomWidgetUtils.getIconColor(this.getIconModel());
        // Dims the blur with the icon color at alpha 127 of 255, about half opaque: 0xFF3366CC
        // becomes 0x7F3366CC. Without an icon color a color resource is used.
        this.getBlurBackground().setDimColorFilter(color != null
                ? ColorUtils.setAlphaComponent(color.intValue(), 127)
                : this.launcher.getColor(2131100737));
    }

    @Override
    public void setIsPreview(boolean preview) {
        // Computed before super.setIsPreview changes the value that isPreview returns.
        boolean previewChanged = preview != this.isPreview();
        super.setIsPreview(preview);
        // Only a real change re-applies the model's background color and redraws; the static color
        // and background refresh run on every call.
        if (previewChanged) {
            IconModel it = this.getIconModel();
            if (it != null) {
                Number number = getBackgroundColor(it);
                if (number != null) {
                    this.setWidgetBackgroundColor(number.intValue());
                }
                CustomWidgetView.redrawWidget(this, 0, 0, 3, null);
            }
        }
        this.setStaticWidgetBackgroundColor(this.getContext().getColor(2131099721));
        this.refreshBackground();
    }

    public void onWallpaperBlurred(Bitmap wallpaper, Bitmap blurWallpaper) {
        // Only container 1 updates here, while onBlurredWallpaperChanged updates any container.
        if (this.getContainer() == 1) this.updateBlurBackground(blurWallpaper);
    }



    @Override
    public void invalidateBlur() {
        // Skips previews and widgets with no blurred bitmap, whose blur view applyBlurBackground
        // has hidden.
        if (!isPreview() && getBlurBackground().getBlurWallpaper() != null) {
            getBlurBackground().invalidate();
        }
    }

    @Override
    public Integer getBackgroundColor(IconModel model) {
        Integer resultInt = super.getBackgroundColor(model);
        if (resultInt != null) {
            return resultInt;
        }
        return null;
    }


}
