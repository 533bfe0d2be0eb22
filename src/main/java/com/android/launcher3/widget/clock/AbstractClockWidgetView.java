/*
 * Base for analog clock widgets: it keeps subclass clock hands turning and places a blurred copy
 * of the wallpaper behind the clock. Attaching to a window registers the app-state and time
 * receivers, starts a FrameTicker that calls the subclass's onTick about every 50 ms, and, when
 * blur applies, subscribes to wallpaper changes and to workspace page or zero-page scroll events;
 * detaching undoes all of these. Blurred bitmaps arrive through applyWallpaperBlur and are applied
 * on the view's message queue, after which the background is recomputed. updateTime turns a UTC
 * millisecond time plus the cached zone offset into hand rotations.
 */
package com.android.launcher3.widget.clock;

import androidx.core.graphics.ColorUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.launcher3.Launcher;
import com.android.launcher3.Workspace;
import com.android.launcher3.feature.clock.LoadingClockActivity;
import com.android.launcher3.views.BlurWallpaperView;
import com.android.launcher3.views.ScrimView;
import com.android.launcher3.widget.custom.CustomWidgetUtils;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.zeropage.ZeroPageContainerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.themes.conditions.IconModel;

import app.wallpaper5.WallpaperHelper;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractClockWidgetView extends CustomWidgetView implements WallpaperHelper.WallpaperListener,
        Workspace.PageListener, com.android.launcher3.widget.WidgetHostView.Callbacks,
        ScrimView.ScrimListener, ZeroPageContainerView.ScrollListener {
    private boolean shouldBlur;
    /**
     * Null whenever the clock is not ticking; setTicking stops the old ticker before replacing or
     * clearing this, so at most one ticker from this view is running.
     */
    private FrameTicker clockTicker;
    private final Launcher launcher = Launcher.getLauncher(getContext());
    private final List<ImageView> clockFaces = new ArrayList();
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private boolean visible;
    /**
     * Local zone offset in hours, fractional for zones such as +5:30 (5.5); read at construction
     * and refreshed by the time-change receiver.
     */
    private float offsetHours;
    private final BroadcastReceiver appStateReceiver;
    private final BroadcastReceiver timeChangeReceiver;
    /**
     * Lazy holder for the blur view; the constructor forces creation at once through
     * getBlurBackground.
     */
    private final Lazy blurBackgroundHolder;

    public AbstractClockWidgetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        AbstractClockWidgetView that = this;
        // Both receivers are created once and kept so onDetachedFromWindow can unregister the same
        // instances that onAttachedToWindow registered.
        this.appStateReceiver = ClockWidgetUtilsKt.screenStateReceiver(isResumed -> applyTicking(that, isResumed));
        this.timeChangeReceiver = ClockWidgetUtilsKt.timeChangeReceiver(() -> refreshOffsetTick(that));
        this.offsetHours = ClockWidgetUtilsKt.currentOffsetHours();
        this.blurBackgroundHolder = LazyKt.lazy(() -> createBlurBackground(that));
        // Index 0 puts the blur view below everything; subclasses inflate their layouts after this
        // super constructor returns, so their content is added on top of it. Both -1 values are
        // MATCH_PARENT.
        addView(getBlurBackground(), 0, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Public bridge that lets code outside the class switch ticking; it returns Unit to fit a
     * Kotlin function type.
     */
    public static Unit onScreenStateChanged(AbstractClockWidgetView clockView, boolean state) {
        applyTicking(clockView, state);
        return Unit.INSTANCE;
    }

    private static final BlurWallpaperView createBlurBackground(AbstractClockWidgetView clockView) {
                  Object companion =    BlurWallpaperView.Companion ;
        Context context = clockView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return new BlurWallpaperView(context);
    }

    private static final void onBackgroundClick(AbstractClockWidgetView clockView, View view) {
        clockView.openClockApp();
    }

    /**
     * Runs posted after a page scroll; only container 0, the case that registers a workspace page
     * listener in onAttachedToWindow, redraws the blur.
     */
    private static final void onScrollSettled(AbstractClockWidgetView clockView) {
        if (clockView.getContainer() == 0) {
            clockView.invalidateBlur();
        }
    }

    private static final Unit applyTicking(AbstractClockWidgetView clockView, boolean animated) {
        clockView.setTicking(animated);
        return Unit.INSTANCE;
    }

    private static final Unit refreshOffsetTick(AbstractClockWidgetView clockView) {
        clockView.refreshOffset();
        return Unit.INSTANCE;
    }

    /**
     * Posting queues the change on the view's message queue instead of applying it inside the
     * caller's callback.
     */
    private void applyWallpaperBlur(final Bitmap bitmap) {
        final AbstractClockWidgetView that = this;
        post(() -> applyBlurBitmap(that, bitmap));
    }

    /**
     * Shows the blur only when blur is wanted, the widget is not a preview and a bitmap exists;
     * otherwise the view is set GONE (8) and its bitmap cleared, so getDrawBackgroundColor falls
     * back to the solid color. Visibility 0 is VISIBLE. The background is rebuilt in both cases
     * because that choice changes.
     */
    private static void applyBlurBitmap(AbstractClockWidgetView clockView, Bitmap bitmap) {
        if (clockView.getShouldBlur() && !clockView.isPreview() && bitmap != null) {
            clockView.getBlurBackground().setVisibility(0);
            clockView.getBlurBackground().setBlurWallpaper(bitmap);
        } else {
            clockView.getBlurBackground().setVisibility(8);
            clockView.getBlurBackground().setBlurWallpaper(null);
        }
        clockView.refreshBackground();
        CustomWidgetView.updateBackgroundWithDefaults(clockView, 0, 0, 3, null);
    }

    /**
     * Default-argument entry point: bit 8 in mask means the caller left out timeMillis, so the
     * current wall-clock time replaces it; ClockSmallWidgetView passes mask 8 with 0L. A non-null
     * marker is rejected with an exception.
     */
    public static void updateTime$default(AbstractClockWidgetView clockView, ImageView secondHand, ImageView minuteHand, ImageView hourHand, long timeMillis, int mask, Object marker) {
        if (marker == null) {
            long resolvedTime;
            if ((mask & 8) != 0) {
                resolvedTime = System.currentTimeMillis();
            } else {
                resolvedTime = timeMillis;
            }
            clockView.updateTime(secondHand, minuteHand, hourHand, resolvedTime);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateTime");
    }

    /**
     * Starting always stops and drops any existing ticker before creating a new one, so repeated
     * calls, one per onLayout, never leave two tickers firing onTick. Stopping clears the
     * reference so a later start builds a fresh ticker.
     */
    protected void setTicking(boolean visible) {
        this.visible = visible;
        if (visible) {
            FrameTicker frameTicker = this.clockTicker;
            if (frameTicker != null) {
                frameTicker.stop();
            }
            // Each tick calls the subclass's onTick; 50L is the delay in milliseconds between
            // frame callbacks.
            FrameTicker newTicker = new FrameTicker(new ClockCallback() {
                @Override
                public void onUpdate() {
                    onTick();
                }
            }, 50L);
            this.clockTicker = newTicker;
            Intrinsics.checkNotNull(newTicker);
            newTicker.start();
            return;
        }
        FrameTicker frameTicker2 = this.clockTicker;
        if (frameTicker2 != null) {
            frameTicker2.stop();
        }
        this.clockTicker = null;
    }

    public void refreshOffset() {
        this.offsetHours = ClockWidgetUtilsKt.currentOffsetHours();
    }

    /**
     * Ignored while the widget is being edited; a failure to start the activity is swallowed so a
     * tap cannot crash the host.
     */
    protected void openClockApp() {
        if (isEditing()) {
            return;
        }
        try {
            Intent intent = new Intent(getContext(), LoadingClockActivity.class);
            intent.putExtra("tab_extra", 0);
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing during a resize. timeMillis is taken as UTC epoch milliseconds and offsetHours
     * adds the local zone.
     */
    protected final void updateTime(ImageView secondHand, ImageView minuteHand, ImageView hourHand, long timeMillis) {
        Intrinsics.checkNotNullParameter(secondHand, "secondHandle");
        Intrinsics.checkNotNullParameter(minuteHand, "minuteHandle");
        Intrinsics.checkNotNullParameter(hourHand, "hourHandle");
        if (getResizing()) {
            return;
        }
        // Example: 13:30:00 UTC with offsetHours 2.0 gives hours 13.5 + 2 = 15.5, rotation 465°
        // (drawn as 105°, half past three); minutes 30, rotation 180°; seconds 0, rotation 0°.
        long regularTimeInMillis = timeMillis % 86400000;
        float timeInHours = regularTimeInMillis / 3600000.0f;
        // The fractional part of the zone offset shifts the minute hand (e.g. half-hour zones).
        float timeInMinutes = (timeMillis % 3600000) / 60000.0f + (this.offsetHours - (int) this.offsetHours) * 60;
        secondHand.setRotation(((timeMillis % 60000) / 1000.0f) * 6.0f);
        minuteHand.setRotation(timeInMinutes * 6.0f);
        // Whole and fractional offset hours both move the hour hand: with offset 5.5 at 00:00 UTC
        // it turns 165°, i.e. 5:30, while the minute hand gets 0.5 × 60 = 30 minutes, i.e. 180°.
        hourHand.setRotation((timeInHours + this.offsetHours) * 30.0f);
    }

    @Override
    public void onScroll(float progress) {
        if (getContainer() != 1 || !getShouldBlur() || isPreview() || getBlurBackground().getBlurWallpaper() == null) {
            return;
        }
        getBlurBackground().setShift(progress);
    }

    @Override
    public void onPageScrollChanged(boolean visible, int page, int scrollX, int scrollY, int absoluteScroll) {
        AbstractClockWidgetView that = this;
        post(() -> onScrollSettled(that));
    }

    @Override
    public void onWidgetLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only real layout changes in container 0 need the blur redrawn.
        if (changed && getContainer() == 0) {
            invalidateBlur();
        }
    }

    @Override
    public void onTranslate(float translation) {
        // In container 1 every translation step redraws the blur so it follows the moving widget.
        if (getContainer() == 1) {
            invalidateBlur();
        }
    }

    protected final BlurWallpaperView getBlurBackground() {
        return (BlurWallpaperView) this.blurBackgroundHolder.getValue();
    }

    protected final List<ImageView> getClockFaces() {
        return this.clockFaces;
    }

    protected final ColorMatrix getColorMatrix() {
        return this.colorMatrix;
    }

    @Override
    public boolean getDrawBackgroundColor() {
        return isPreview() || getBlurBackground().getBlurWallpaper() == null;
    }

    /**
     * ClockSmallWidgetView overrides this to return true, which turns on the blur paths in this
     * class.
     */
    protected boolean getShouldBlur() {
        return this.shouldBlur;
    }

    @Override
    public void onBlurredWallpaperChanged(Bitmap bitmap) {
        applyWallpaperBlur(bitmap);
    }

    @Override
    public void onWallpaperChanged(Bitmap bitmap) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ClockWidgetUtilsKt.registerAppStateReceiver(this, this.appStateReceiver);
        ClockWidgetUtilsKt.registerTimeReceiver(this, this.timeChangeReceiver);
        setTicking(true);
        if (!isPreview()) {
            AbstractClockWidgetView that = this;
            setOnClickListener((view) -> onBackgroundClick(that, view));
        }
        if (getShouldBlur()) {
            if (getContainer() == 0) {
                this.launcher.wallpaperHelper.addListener(this);
                this.launcher.getWorkspace().addPageListener(this);
                applyWallpaperBlur(this.launcher.wallpaperHelper.getBlurredBitmap());
                return;
            }
            this.launcher.wallpaperHelper.addListener(this);
            this.launcher.getZeroPageContainer().recyclerView.addOnScrollListener(getZeroPageScrollListener());
            this.launcher.getZeroPageContainer().addScrollListener(this);
            applyWallpaperBlur(this.launcher.wallpaperHelper.getBlurredBitmap());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.appStateReceiver);
        getContext().unregisterReceiver(this.timeChangeReceiver);
        setTicking(false);
        this.launcher.wallpaperHelper.removeListener(this);
        this.launcher.getWorkspace().removePageListener(this);
                this.launcher.getZeroPageContainer().removeScrollListener(this);
        this.launcher.getZeroPageContainer().recyclerView.removeOnScrollListener(getZeroPageScrollListener());
    }

    @Override
    protected void onFinishInflate() {
        // Blur corners follow the widget corner radius. The dim filter is the theme icon color at
        // alpha 127 of 255, about half, when the icon model yields one, otherwise the
        // transparent_black color resource.
        super.onFinishInflate();
        setStaticWidgetBackgroundColor(-14935011);
        Launcher launcher = this.launcher;
        Intrinsics.checkNotNullExpressionValue(launcher, "launcher");
        float widgetBlurRadiusPx = CustomWidgetUtils.getCornerRadius(launcher);
        getBlurBackground().setRadius(widgetBlurRadiusPx);
        Integer dimColor = CustomWidgetUtils.getIconColor(getIconModel());
        int color2 = dimColor != null ? ColorUtils.setAlphaComponent(dimColor.intValue(), 127) : this.launcher.getColor(com.android.launcher3.R.color.transparent_black);

        getBlurBackground().setDimColorFilter(color2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getResizing()) {
            return;
        }
        setTicking(true);
    }

    @Override
    protected void updateBackground(int widthPx, int heightPx) {
        if (getResizing()) {
            return;
        }
        super.updateBackground(widthPx, heightPx);
        IconModel iconModel = getIconModel();
        if (iconModel != null && iconModel.getBackground().getFill().getColorType() != IconModel.ColorType.APP_COLOR) {
            for (ImageView imageView : this.clockFaces) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    CustomWidgetUtils.tintDrawable(drawable, this.colorMatrix, iconModel.getBackground().getFill().getColor1(), iconModel.getBackground().getFill().getOpacity());
                }
            }
            return;
        }
        for (ImageView imageView2 : this.clockFaces) {
            Drawable drawable2 = imageView2.getDrawable();
            if (drawable2 != null) {
                drawable2.clearColorFilter();
            }
        }
    }

    @Override
    public void setIsPreview(boolean preview) {
        boolean previewChanged = preview != isPreview();
        super.setIsPreview(preview);
        if (previewChanged) {
            IconModel iconModel = getIconModel();
            if (iconModel != null) {
                Integer resolveBackgroundColor = getBackgroundColor(iconModel);
                if (resolveBackgroundColor != null) {
                    setWidgetBackgroundColor(resolveBackgroundColor.intValue());
                }
                CustomWidgetView.updateBackgroundWithDefaults(this, 0, 0, 3, null);
            }
        }
        setStaticWidgetBackgroundColor(-14935011);
        refreshBackground();
    }

    @Override
    public void onScrimChanged(Bitmap bitmap, Bitmap blurredBitmap) {
        if (getContainer() != 1 || !getShouldBlur()) {
            return;
        }
        applyWallpaperBlur(blurredBitmap);
    }

    @Override
    public void invalidateBlur() {
        if (getShouldBlur() && !isPreview() && getBlurBackground().getBlurWallpaper() != null) {
            getBlurBackground().invalidate();
        }
    }

    @Override
    public Integer getBackgroundColor(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        Integer resolveBackgroundColor = super.getBackgroundColor(iconModel);
        if (resolveBackgroundColor != null) {
            return resolveBackgroundColor;
        }
        return null;
    }

    /**
     * Called by the ticker about every 50 ms while ticking; subclasses set their hand rotations
     * here.
     */
    protected abstract void onTick();
}
