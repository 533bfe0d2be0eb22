package com.android.launcher3.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.R;

import androidx.recyclerview.widget.RecyclerView;

import app.themes.conditions.IconModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/**
 * Base of the launcher's own widgets (clock, weather, calendar, photo, battery, suggestions).
 * It draws a rounded card: the background (the themed or set colour, or a drawable), then the
 * subclass content, the child views and what the subclass draws over them. Container 0 is the
 * workspace, 1 the zero page.
 */
public abstract class CustomWidgetView extends FrameLayout {
    private final Rect dstRect = new Rect();
    private final RectF cardRect = new RectF();
    private final Path clipPath = new Path();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint drawOverPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float cornerRadius;
    private int container;
    private boolean preview;
    private boolean editing;
    private java.util.function.Supplier<Boolean> isEditing;
    private boolean resizing;
    private IconModel iconModel;
    private Runnable onIconModelLoaded;
    private CoroutineScope scope;
    private long updateBackgroundTime;
    private int staticWidgetBackgroundColor;
    private Integer widgetBackgroundColor;
    private Drawable widgetBackgroundDrawable;
    private AppInfo widgetInfo;
    private Job updateBackgroundJob;

    private final RecyclerView.OnScrollListener zeroPageScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            invalidateBlur();
        }
    };

    public CustomWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        cornerRadius = CustomWidgetUtils.getCornerRadius(context);
    }

    public int getContainer() {
        return container;
    }

    public void setContainer(int container) {
        this.container = container;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setIsPreview(boolean preview) {
        this.preview = preview;
        refreshBackground();
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** Where the page's edit state is read (the zero page's adapter). */
    public void setIsEditing(java.util.function.Supplier<Boolean> isEditing) {
        this.isEditing = isEditing;
    }

    /** Takes the page's current edit state. */
    public void refreshEditState() {
        if (isEditing != null) setEditing(isEditing.get());
    }

    /** The widget is being dragged to another place: its blurred background moves with it. */
    public void onDragged() {
        invalidateBlur();
    }

    public boolean getResizing() {
        return resizing;
    }

    public void setResizing(boolean resizing) {
        this.resizing = resizing;
    }

    /** Taps do nothing on previews and while the page is being edited or the widget resized. */
    public boolean isClickBlocked() {
        return preview || editing || resizing;
    }

    public IconModel getIconModel() {
        return iconModel;
    }

    /** The icon theme the widget follows; its colours replace the widget's own. */
    public void setIconModel(IconModel iconModel) {
        this.iconModel = iconModel;
        Integer color = iconModel != null ? getBackgroundColor(iconModel) : null;
        widgetBackgroundColor = color;
        if (onIconModelLoaded != null) onIconModelLoaded.run();
        redrawWidget();
    }

    public void setOnIconModelLoaded(Runnable onIconModelLoaded) {
        this.onIconModelLoaded = onIconModelLoaded;
    }

    /** The theme's card colour for this widget, or null to keep the widget's own. */
    public Integer getBackgroundColor(IconModel iconModel) {
        return CustomWidgetUtils.getBackgroundColor(getContext(), iconModel, staticWidgetBackgroundColor);
    }

    /** Work tied to the window: cancelled when the view is detached. */
    public CoroutineScope getScope() {
        if (scope == null) scope = CoroutineScopeKt.MainScope();
        return scope;
    }

    public long getUpdateBackgroundTime() {
        return updateBackgroundTime;
    }

    public void setStaticWidgetBackgroundColor(int color) {
        staticWidgetBackgroundColor = color;
        refreshBackground();
    }

    public void setWidgetBackgroundColor(int color) {
        widgetBackgroundColor = color;
        refreshBackground();
    }

    public void setWidgetBackgroundDrawable(Drawable drawable) {
        widgetBackgroundDrawable = drawable;
        refreshBackground();
    }

    /** Whether the card colour is painted under the content (false when a blur layer shows). */
    public boolean getDrawBackgroundColor() {
        return true;
    }

    public void refreshBackground() {
        invalidate();
    }

    /** Whether the card casts a shadow (widgets over a blurred wallpaper, or previews). */
    public boolean getNeedShadow() {
        return false;
    }

    public void updateShadow() {
        setElevation(getNeedShadow() ? 4 * getResources().getDisplayMetrics().density : 0);
    }

    public void invalidateBlur() {
    }

    public RecyclerView.OnScrollListener getZeroPageScrollListener() {
        return zeroPageScrollListener;
    }

    public Rect getDstRect() {
        dstRect.set(0, 0, getWidth(), getHeight());
        return dstRect;
    }

    public Paint getDrawOverPaint() {
        return drawOverPaint;
    }

    /** Redraws the content and stamps the time, so callers can tell how old the drawing is. */
    public void redraw() {
        updateBackgroundTime = System.currentTimeMillis();
        invalidate();
    }

    public void redrawWidget() {
        redraw();
    }

    public static void redrawWidget(CustomWidgetView view, int width, int height, int defaults, Object unused) {
        view.redraw();
    }

    /** The home item this widget stands for (its id keys the widget's saved settings). */
    public AppInfo getWidgetInfo() {
        return widgetInfo;
    }

    public void setWidgetInfo(AppInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    /** The running background build, cancelled when a newer one starts. */
    public Job getUpdateBackgroundJob() {
        return updateBackgroundJob;
    }

    public void setUpdateBackgroundJob(Job job) {
        updateBackgroundJob = job;
    }

    /** The image the widget's layout shows its built background in. */
    public ImageView getBackgroundImage() {
        return findViewById(R.id.background_image);
    }

    /** Rebuilds the background for the given size; by default the card is just redrawn. */
    protected void updateBackground(int width, int height) {
        redraw();
    }

    public void updateBackground() {
        updateBackground(getWidth(), getHeight());
    }

    /** updateBackground with the view's own width (bit 1) and height (bit 2) in place of the given ones. */
    public static void updateBackgroundWithDefaults(CustomWidgetView view, int width, int height, int defaults, Object unused) {
        view.updateBackground((defaults & 1) != 0 ? view.getWidth() : width, (defaults & 2) != 0 ? view.getHeight() : height);
    }

    /** The picture chosen for this widget in its configure step; widgets without one ignore it. */
    public void onPhotoPicked(Intent data) {
    }

    public void setPhotoPath(String photoPath, boolean force) {
    }

    public void setPhotoPath(String photoPath) {
        setPhotoPath(photoPath, false);
    }

    /** Drawn under the child views. */
    protected void drawContent(Canvas canvas) {
    }

    /** Drawn over the child views. */
    protected void drawOver(Canvas canvas) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        cardRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(cardRect, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        if (widgetBackgroundDrawable != null) {
            widgetBackgroundDrawable.setBounds(getDstRect());
            widgetBackgroundDrawable.draw(canvas);
        } else if (getDrawBackgroundColor()) {
            backgroundPaint.setColor(widgetBackgroundColor != null ? widgetBackgroundColor : staticWidgetBackgroundColor);
            canvas.drawRect(cardRect, backgroundPaint);
        }
        drawContent(canvas);
        super.dispatchDraw(canvas);
        drawOver(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackground(w, h);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scope != null) {
            CoroutineScopeKt.cancel(scope, null);
            scope = null;
        }
    }
}
