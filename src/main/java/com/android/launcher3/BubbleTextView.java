/*
 * Shows an item's icon as the top compound drawable above a single-line, centred, white label, and
 * paints a red circle with the notification count over the icon's top-right corner.
 * applyFromItemInfo binds an item by tagging the view with it and takes an icon bitmap only from
 * an AppInfo; reset clears the tag, icon, text and count so the view can be bound again. Hiding
 * the label only changes the text colour, and neverShowText overrides textVisible. iconSize sets
 * both the icon's bounds and the badge's size and place, so setIconSize reapplies the current
 * icon.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * An app icon on the home screen: the icon above its label, with a count badge for the app's
 * notifications.
 */
public class BubbleTextView extends TextView {
    private int longPressTimeout;
    private int iconDisplay;
    /** The edit-mode control; shown by the workspace animations while editing. */
    public final View editIcon;

    private int iconSize;
    /**
     * The drawable last passed to setIcon, kept so that setIconSize can give it new bounds.
     */
    private Drawable icon;
    private boolean neverShowText;
    private boolean neverShowBadge;
    /**
     * The requested label state is kept apart from neverShowText, so clearing neverShowText brings
     * back what was last asked for.
     */
    private boolean textVisible = true;
    private int notificationCount;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        editIcon = new View(context);
        editIcon.setVisibility(View.GONE);
        // The default of 56dp in pixels, kept until setIconSize is called; at density 2.0 this is
        // 112 px.
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setTextColor(Color.WHITE);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void applyFromItemInfo(ItemInfo info) {
        setTag(info);
        // Items that are not an AppInfo, and an AppInfo with no bitmap, end up with no icon.
        Bitmap bitmap = info instanceof AppInfo ? ((AppInfo) info).bitmap : null;
        setIcon(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
        setText(info.title);
        setContentDescription(info.title);
    }

    public void setIcon(Drawable drawable) {
        icon = drawable;
        if (icon != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so they must be
            // set first.
            icon.setBounds(0, 0, iconSize, iconSize);
        }
        setCompoundDrawables(null, icon, null, null);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIconSize(int size) {
        iconSize = size;
        // Reapplies the same drawable so that its bounds take the new size; with no icon this just
        // clears the top drawable again.
        setIcon(icon);
    }

    /** Clears what the last bound item left. */
    public void reset() {
        setTag(null);
        setIcon(null);
        setText(null);
        // The count is set directly rather than through setNotificationCount, and the invalidate
        // below redraws the view without a badge.
        notificationCount = 0;
        invalidate();
    }

    /** The press time before a long click (the search results use the system's). */
    public void setLongPressTimeout(int timeout) {
        longPressTimeout = timeout;
    }

    /** Where the icon is shown: the home pages, the dock or a list such as the search results. */
    public void setIconDisplay(int display) {
        iconDisplay = display;
    }

    public void applyFromAppInfo(AppInfo info) {
        applyFromItemInfo(info);
    }

    public void setNeverShowText(boolean never) {
        neverShowText = never;
        // Recomputes the text colour from the stored textVisible.
        setTextVisibility(textVisible);
    }

    public void setNeverShowBadge(boolean never) {
        neverShowBadge = never;
        invalidate();
    }

    public void setTextVisibility(boolean visible) {
        textVisible = visible;
        // A transparent colour keeps the label laid out in its line, so the icon's place does not
        // change when the label is hidden.
        setTextColor(visible && !neverShowText ? Color.WHITE : Color.TRANSPARENT);
    }

    public void setNotificationCount(int count) {
        // Setting an equal count skips the redraw.
        if (notificationCount != count) {
            notificationCount = count;
            invalidate();
        }
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of zero or below draws no badge.
        if (notificationCount > 0 && !neverShowBadge) {
            // The radius is a sixth of the icon: with a 112 px icon it is about 18.7; in a 200 px
            // wide view cx is (200 + 112) / 2 - 9.3 = 146.7, just inside the icon's right edge at
            // 156.
            float radius = iconSize / 6f;
            // The canvas is in scrolled content coordinates; the badge sits at the icon's corner.
            float cx = getScrollX() + (getWidth() + iconSize) / 2f - radius / 2;
            float cy = getScrollY() + getPaddingTop() + radius;
            canvas.drawCircle(cx, cy, radius, badgePaint);
            // The digits scale with the badge, and the 0.4 × radius baseline drop roughly centres
            // them vertically in the circle.
            badgeTextPaint.setTextSize(radius * 1.2f);
            canvas.drawText(String.valueOf(notificationCount), cx, cy + radius * 0.4f, badgeTextPaint);
        }
    }
}
