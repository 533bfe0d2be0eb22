/*
 * Draws a horizontal segmented control. setItems builds one equal-width text tab per string,
 * onLayout derives each tab's width and the highlight's height from the view size and padding, and
 * onDraw paints dividers and a rounded highlight behind the selected tab. A tab click updates
 * selectedItem, restyles the labels and animates itemOffset through itemOffsetProperty, so the
 * highlight slides from the old tab to the new one; it then reports the index to the listener. The
 * constructor reads all styling once, from XML attributes with resource defaults. setSelectedItem
 * only stores the index, so callers must call updateTabStyles and invalidate themselves to show
 * it.
 */
package com.qualalin.themes.view;

import app.res2.ColorRes;
import app.res2.DimenRes;
import app.res2.StyleableRes;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Property;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualalin.common.TextViewCustomFont;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IOSTabView extends LinearLayout {
    public static final Companion Companion = new Companion(null);
    // Animates the offset of the selection highlight from its target position
    private static final Property<IOSTabView, Float> itemOffsetProperty = new FloatProperty<IOSTabView>("item_offset") {
        @Override
        public Float get(IOSTabView view) {
            // A null view reads as 0, so the animator never dereferences it.
            return (view != null) ? getItemOffset(view) : 0.0f;
        }

        @Override
        public void setValue(IOSTabView view, float value) {
            if (view != null) {
                setItemOffset(view, value);
            }
            if (view != null) {
                // Invalidating on every set makes each animation frame redraw the highlight at its
                // new offset.
                view.invalidate();
            }
        }
    };
    private final Paint dividerPaint;
    private final Paint fillPaint;
    private final Paint strokePaint;
    private final Path clipPath;
    private final boolean showDividers;
    private final float cornerRadius;
    private final float innerRadius;
    /**
     * Holds the tab_divider_inset dimension; onDraw uses it only to shorten each divider line at
     * the top and bottom.
     */
    private final float strokeWidth;
    /**
     * Called with the tab index and a flag: true when the change came from a click, false when the
     * listener was just registered. The default does nothing.
     */
    private Function2<Integer, Boolean, Unit> itemSelectedListener;
    private final int selectedTextColor;
    private final int unselectedTextColor;
    private final int itemPadding;
    private final int fontIndex;
    private final boolean boldSelected;
    private final float textSize;
    /**
     * The latest slide animation, kept so that a new click can cancel it before starting another.
     */
    private Animator offsetAnimator;
    /**
     * Horizontal shift of the highlight away from its target tab; each click animates it back to
     * 0.
     */
    private float itemOffset;
    /**
     * Both this and trackHeight are set in onLayout and stay 0 until the first layout pass.
     */
    private float itemWidth;
    private float trackHeight;
    /**
     * -1 means no tab is selected, and then no highlight is drawn.
     */
    private int selectedItem;
    /**
     * Set from getPaddingTop in onLayout but also used as the horizontal inset, which matches only
     * when padding is equal on all sides, as the constructor sets it.
     */
    private float paddingTop;
    private boolean shadowEnabled;
    
    public IOSTabView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.selectedItem = -1;
        Intrinsics.checkNotNullParameter(context, "context");
        // Shadows start disabled when running on API level 28; the showShadow attribute below can
        // only turn them off further, never back on.
        this.shadowEnabled = Build.VERSION.SDK_INT != 28;
        this.itemSelectedListener = (Function2<Integer, Boolean, Unit>) ((i, flag) -> unit(i, (boolean)flag));
        this.clipPath = new Path();
        final Paint selectionStroke = new Paint();
        selectionStroke.setStyle(Paint.Style.STROKE);
        selectionStroke.setStrokeWidth(ViewKt.getViewDimension(IOSTabView.this, DimenRes.tab_selection_stroke_width));
        selectionStroke.setColor(context.getColor(ColorRes.tab_selection_stroke));
        this.strokePaint = selectionStroke;
        this.strokeWidth = ViewKt.getViewDimension(IOSTabView.this, DimenRes.tab_divider_inset);
        final Paint divider = new Paint();
        divider.setColor(context.getColor(ColorRes.tab_divider));
        this.dividerPaint = divider;
        // Children are not clipped to the padding area.
        this.setClipToPadding(false);
        TypedArray typedArray;
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, StyleableRes.IOSTabView);
        }
        else {
            typedArray = null;
        }
        final TypedArray typedArray2 = typedArray;
        // A missing attribute set counts as showBackground true; otherwise a transparent drawable
        // replaces the rounded background.
        if (typedArray2 == null || typedArray2.getBoolean(StyleableRes.IOSTabView_showBackground, true)) {
            final int viewDimensionSize = ViewKt.getViewDimensionSize(IOSTabView.this, DimenRes.tab_corner_radius);
            final int dimensionPixelSize = (typedArray2 != null) ? typedArray2.getDimensionPixelSize(StyleableRes.IOSTabView_backgroundCornerRadius, viewDimensionSize) : viewDimensionSize;
            final GradientDrawable background = new GradientDrawable();
            background.setCornerRadius((float)dimensionPixelSize);
            background.setColor(context.getColor(ColorRes.tab_background));
            this.setBackground(background);
        }
        else {
            final GradientDrawable background2 = new GradientDrawable();
            background2.setColor(0);
            this.setBackground(background2);
        }
        // Applies uniform tab_padding on all four sides unless usePadding is false.
        if (typedArray2 == null || typedArray2.getBoolean(StyleableRes.IOSTabView_usePadding, true)) {
            final int viewDimensionSize2 = ViewKt.getViewDimensionSize(IOSTabView.this, DimenRes.tab_padding);
            this.setPadding(viewDimensionSize2, viewDimensionSize2, viewDimensionSize2, viewDimensionSize2);
        }
        this.cornerRadius = ((typedArray2 != null) ? ((float)typedArray2.getDimensionPixelSize(StyleableRes.IOSTabView_cornerRadius, ViewKt.getViewDimensionSize(IOSTabView.this, DimenRes.tab_corner_radius))) : ViewKt.getViewDimension(IOSTabView.this, DimenRes.tab_corner_radius));
        // The highlight uses a corner radius smaller than the outer one by the tab_selection_inset
        // dimension.
        this.innerRadius = this.cornerRadius - ViewKt.getViewDimension(IOSTabView.this, DimenRes.tab_selection_inset);
        this.showDividers = ((typedArray2 == null) || typedArray2.getBoolean(StyleableRes.IOSTabView_showDividers, true));
        final int color = (typedArray2 != null) ? typedArray2.getColor(StyleableRes.IOSTabView_selectionColor, context.getColor(ColorRes.tab_selection)) : context.getColor(ColorRes.tab_selection);
        this.shadowEnabled = ((typedArray2 == null || typedArray2.getBoolean(StyleableRes.IOSTabView_showShadow, true)) && this.shadowEnabled);
        final Paint selectionFill = new Paint();
        selectionFill.setColor(color);
        if (this.shadowEnabled) {
            // The shadow is attached to the fill paint only, so the stroke outline is drawn
            // without one.
            selectionFill.setShadowLayer(ViewKt.getViewDimension(IOSTabView.this, DimenRes.tab_shadow_radius), 0.0f, ViewKt.getViewDimension(IOSTabView.this, DimenRes.tab_shadow_offset), context.getColor(ColorRes.tab_shadow));
        }
        this.fillPaint = selectionFill;
        this.itemPadding = ((typedArray2 != null) ? typedArray2.getDimensionPixelSize(StyleableRes.IOSTabView_itemPadding, ViewKt.getViewDimensionSize(IOSTabView.this, DimenRes.tab_item_padding)) : ViewKt.getViewDimensionSize(IOSTabView.this, DimenRes.tab_item_padding));
        this.fontIndex = ((typedArray2 != null) ? typedArray2.getInteger(StyleableRes.IOSTabView_font, 0) : 0);
        final int selectedTextColor = (typedArray2 != null) ? typedArray2.getColor(StyleableRes.IOSTabView_selectedTextColor, context.getColor(ColorRes.tab_text)) : context.getColor(ColorRes.tab_text);
        this.selectedTextColor = selectedTextColor;
        // Unselected labels fall back to the selected color, so without this attribute the two
        // states differ only by font, and only when boldSelected is on.
        this.unselectedTextColor = ((typedArray2 != null) ? typedArray2.getColor(StyleableRes.IOSTabView_unselectedTextColor, selectedTextColor) : selectedTextColor);
        this.boldSelected = ((typedArray2 == null) || typedArray2.getBoolean(StyleableRes.IOSTabView_boldSelected, true));
        // Read as a pixel size and later applied with unit 0 (pixels) in setItems.
        this.textSize = ((typedArray2 != null) ? ((float)typedArray2.getDimensionPixelSize(StyleableRes.IOSTabView_textSize, ViewKt.getViewDimensionSize(IOSTabView.this, DimenRes.tab_text_size))) : ViewKt.getViewDimension(IOSTabView.this, DimenRes.tab_text_size));
        if (typedArray2 != null) {
            typedArray2.recycle();
        }
        // 0 is horizontal orientation.
        this.setOrientation(0);
    }
    
    /**
     * Replaces all children with one tab per string and keeps selectedItem as it was. Each tab
     * gets width 0 and weight 1 so the tabs share the width equally, which is what onLayout
     * assumes when it divides the width by the child count.
     */
    public final void setItems(final List<String> list) {
        Intrinsics.checkNotNullParameter(list, "items");
        this.removeAllViews();
        int n = 0;
        for (final Object next : list) {
            // Guards the index counter against int overflow.
            if (n < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            final String s = (String)next;
            final TextViewCustomFont view = new TextViewCustomFont(this.getContext());
            view.setText((CharSequence)s);
            // 17 is center gravity; labels stay on one line and end with an ellipsis when too
            // long.
            view.setGravity(17);
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextColor(this.unselectedTextColor);
            view.setPadding(this.itemPadding, this.itemPadding, this.itemPadding, this.itemPadding);
            view.setFont(this.fontIndex);
            view.setTextSize(0, this.textSize);
            // Copied into a final local so each click listener captures its own index rather than
            // the changing counter.
            final int index = n;
            view.setOnClickListener(clicked -> onTabClicked(this, index, clicked));
            this.applyTabStyle((TextView)view, n);
            // -2 is a WRAP_CONTENT height.
            final LinearLayout.LayoutParams linearLayout$LayoutParams = new LinearLayout.LayoutParams(0, -2);
            linearLayout$LayoutParams.weight = 1.0f;
            this.addView((View)view, linearLayout$LayoutParams);
            ++n;
        }
    }
    
    /**
     * When boldSelected is on, the selected tab gets font 2 (or typeface style 1, bold, on a plain
     * TextView) and other tabs get font 0 (or style 0, normal) rather than the configured
     * fontIndex. Text colors are switched even when boldSelected is off.
     */
    private final void applyTabStyle(final TextView textView, final int n) {
        if (n == this.selectedItem) {
            if (this.boldSelected) {
                if (textView instanceof TextViewCustomFont) {
                    ((TextViewCustomFont)textView).setFont(2);
                }
                else {
                    textView.setTypeface(null, 1);
                }
            }
            textView.setTextColor(this.selectedTextColor);
        }
        else {
            if (this.boldSelected) {
                if (textView instanceof TextViewCustomFont) {
                    ((TextViewCustomFont)textView).setFont(0);
                }
                else {
                    textView.setTypeface(null, 0);
                }
            }
            textView.setTextColor(this.unselectedTextColor);
        }
    }
    
    public final void updateTabStyles() {
        // Each child's position is taken as its tab index, matching the order in which setItems
        // added them.
        for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
            final View child = this.getChildAt(i);
            if (child instanceof TextView) {
                this.applyTabStyle((TextView)child, i);
            }
        }
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.showDividers) {
            // Draws a divider after every tab but the last, skipping the two that touch the
            // selected tab. With 4 tabs and selection 1, i runs 0 to 2; i=0 and i=1 are skipped,
            // so only the line at 3 * itemWidth is drawn.
            for (int childCount = this.getChildCount(), i = 0; i < childCount - 1; ++i) {
                if (i != this.selectedItem && i != this.selectedItem - 1) {
                    final float n = this.itemWidth * (i + 1);
                    canvas.drawLine(n, this.strokeWidth, n, this.getHeight() - this.strokeWidth, this.dividerPaint);
                }
            }
        }
        // This is the target tab's left edge plus the animated offset; when selectedItem is -1 it
        // lies off to the left, but nothing is drawn then.
        final float x = this.itemWidth * this.selectedItem + this.paddingTop + this.itemOffset;
        // With shadows on, drawing is clipped to the rounded outline built in onLayout, so the
        // shadow stays inside the background's corners.
        if (this.shadowEnabled) {
            canvas.save();
            canvas.clipPath(this.clipPath);
        }
        if (this.selectedItem >= 0) {
            // The fill is drawn first, then the stroke over the same rectangle, so the outline
            // sits on top.
            canvas.drawRoundRect(x, this.paddingTop, x + this.itemWidth, this.paddingTop + this.trackHeight, this.innerRadius, this.innerRadius, this.fillPaint);
            canvas.drawRoundRect(x, this.paddingTop, x + this.itemWidth, this.paddingTop + this.trackHeight, this.innerRadius, this.innerRadius, this.strokePaint);
        }
        if (this.shadowEnabled) {
            canvas.restore();
        }
        // The view group draws its child labels after onDraw, so they appear above the dividers
        // and the highlight.
        super.onDraw(canvas);
    }
    
    @Override
    protected void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        this.paddingTop = this.getPaddingTop();
        // Example: width 300, padding 6 and 3 tabs give (300 - 12) / 3 = 96 px per tab. The
        // arithmetic is float, so with no children this yields infinity instead of throwing.
        this.itemWidth = (this.getWidth() - this.paddingTop * 2) / this.getChildCount();
        this.trackHeight = this.getHeight() - this.paddingTop * 2;
        this.clipPath.reset();
        // Rebuilt on every layout so the clip outline follows the current size and uses the outer
        // corner radius.
        this.clipPath.addRoundRect(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight(), this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        this.clipPath.close();
    }
    
    public final int getSelectedItem() {
        return this.selectedItem;
    }
    
    /**
     * Only stores the index: labels keep their old style and nothing is redrawn until
     * updateTabStyles and invalidate are called.
     */
    public final void setSelectedItem(final int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public final void setItemSelectedListener(final Function2<Integer, Boolean, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.itemSelectedListener = listener;
        // Fires at once with the current selection and false, so a new listener learns the
        // starting state; with nothing selected it receives -1.
        listener.invoke(this.selectedItem, Boolean.FALSE);
    }
    
    private static final float getItemOffset(final IOSTabView iosTabView) {
        return iosTabView.itemOffset;
    }
    
    private static final void setItemOffset(final IOSTabView iosTabView, final float itemOffset) {
        iosTabView.itemOffset = itemOffset;
    }
    
    private static final Unit unit(final int n, final boolean b) {
        return Unit.INSTANCE;
    }
    
    /**
     * Example: itemWidth 96 and padding 6, moving from tab 0 to tab 2, give an old x of 6 and a
     * new x of 198, so the offset animates from -192 to 0 and the highlight starts over tab 0 and
     * slides right. Starting from selectedItem -1, the highlight begins one tab width left of the
     * padding edge.
     */
    private static final void onTabClicked(final IOSTabView tabView, final int selectedItem, final View view) {
        final float n = tabView.paddingTop + tabView.itemWidth * tabView.selectedItem;
        tabView.selectedItem = selectedItem;
        tabView.updateTabStyles();
        final float n2 = tabView.paddingTop + tabView.itemWidth * tabView.selectedItem;
        final Animator offsetAnimator = tabView.offsetAnimator;
        // Cancelling leaves itemOffset at its current value, and the new animation then starts
        // from the freshly computed offset.
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(tabView, IOSTabView.itemOffsetProperty, new float[] { n - n2, 0.0f });
        ofFloat.setDuration(300L);
        ofFloat.start();
        tabView.offsetAnimator = (Animator)ofFloat;
        // Notified after the animation starts, with true marking a user click.
        tabView.itemSelectedListener.invoke(selectedItem, Boolean.TRUE);
    }

    /**
     * Holds no members; the public constructor only forwards to the private one.
     */
    public static final class Companion {
        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

}
