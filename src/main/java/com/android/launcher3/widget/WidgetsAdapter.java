/*
 * Feeds a RecyclerView of widget rows in one of two modes: provider candidates drawn through a
 * WidgetCell image, or live previews inflated from each custom provider's layout. setWidgetItems
 * and setPreviewItems each replace their own list, set showingPreviews and rebind everything, so
 * getItemCount and onBindViewHolder read the same list. Each WidgetViewHolder remembers the class
 * name it last bound and skips rebinding it. Previews get an endless tilt animation, which the
 * attach and detach callbacks restart and cancel so rows off screen stop animating.
 */
package com.android.launcher3.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Property;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.IconCache;
import com.android.launcher3.Launcher;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.views.LayoutUtils;
import com.android.launcher3.widget.custom.CustomProviderInfo;
import com.android.launcher3.widget.custom.CustomWidgetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.view.FontManager;
import widget.model.ProviderCandidate;

/** @noinspection unchecked, rawtypes */
public class WidgetsAdapter extends RecyclerView.Adapter {

    private final Launcher launcher;
    private final IconCache iconCache;
    private final View.OnLongClickListener longClickListener;
    /**
     * Raw lists: widgetItems holds ProviderCandidate entries and previewItems holds
     * CustomProviderInfo entries, matching the casts in the getters and in onBindViewHolder.
     */
    private final List widgetItems = new ArrayList<>();
    private final List previewItems = new ArrayList<>();
    /**
     * Selects which of the two lists drives the count and the binding; only setWidgetItems and
     * setPreviewItems change it.
     */
    private boolean showingPreviews = false;
    /**
     * Read by bindWidget to tell each WidgetCell whether to defer applying its preview bitmap.
     */
    private boolean loadingPreviews;
    /**
     * Supplies a random start phase, so previews bound at different times start their tilt at
     * different points of the circle.
     */
    private final Random random = new Random();

    public WidgetsAdapter(Launcher launcher, View.OnLongClickListener longClickListener) {
        this.launcher = launcher;
        iconCache = IconPackManager.getInstance(launcher).getIconCache();
        this.longClickListener = longClickListener;
    }

    /**
     * Static accessors the inner WidgetViewHolder uses to reach the enclosing adapter's state.
     */
    static boolean isLoadingPreviews(WidgetsAdapter adapter) {
        return adapter.loadingPreviews;
    }

    static Launcher getLauncher(WidgetsAdapter adapter) {
        return adapter.launcher;
    }

    static View.OnLongClickListener getLongClickListener(WidgetsAdapter adapter) {
        return adapter.longClickListener;
    }

    static IconCache getIconCache(WidgetsAdapter adapter) {
        return adapter.iconCache;
    }

    /**
     * Builds a 20 s linear animation that repeats without end, moving a phase from startAngle to
     * startAngle + 2π radians; the custom property turns the phase into rotationX = sin·A and
     * rotationY = cos·A, so the view wobbles in a circle. The amplitude A is the angle dimension
     * scaled by baseSize / viewSize, so larger views tilt less: with angle 12, baseSize 100 and a
     * 300 px wide view, A = 4 degrees. The view's layout params must already hold its size, and
     * bindPreview sets them before calling this.
     */
    private Animator createRotateAnimator(View widgetView) {
        float viewSize = Math.max(widgetView.getLayoutParams().width, widgetView.getLayoutParams().height);
        float baseSize = widgetView.getResources().getDimensionPixelSize(2131166069);
        float angle = widgetView.getResources().getDimensionPixelSize(2131166548);
        // Picks a whole degree from 0 to 359 and converts it to radians; 90 gives 90 / 360 × 2π =
        // π/2, so x starts at A and y at 0.
        float startAngle = (float) (random.nextInt(360) / 360f * 2 * Math.PI);
        Log.d("WidgetsAppAdapter", "createWidgetRotateAnimator: start angle " + startAngle);


        // Tilts the view around both axes as the animated angle goes round the circle
        Property<View, Float> rotationProperty = new Property<View, Float>(Float.class, "widget-rotate") {

            // Only set drives the animation, because ofFloat gets explicit start and end values;
            // get just reports the plain rotation.
            @Override
            public Float get(View target) {
                return target.getRotation();
            }

            @Override
            public void set(View target, Float value) {
                float x = (float) Math.sin(value) * angle * (baseSize / viewSize);
                float y = (float) Math.cos(value) * angle * (baseSize / viewSize);

                target.setRotationX(x);
                target.setRotationY(y);
            }

        };

        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(widgetView, rotationProperty, startAngle, (float) (startAngle + 2 * Math.PI));

        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(20000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        return rotateAnimator;
    }

    /**
     * Indexes the widget list whatever the mode, so callers must know which list is showing.
     */
    public ProviderCandidate getWidgetItem(int position) {
        return (ProviderCandidate) widgetItems.get(position);
    }

    @Override
    public int getItemCount() {
        return (showingPreviews ? previewItems : widgetItems).size();
    }

    public CustomProviderInfo getPreviewItem(int position) {
        return (CustomProviderInfo) previewItems.get(position);
    }

    /**
     * Copies the item references into the adapter's own list, so later changes to the caller's
     * list are not seen, then switches to widget mode and rebinds every row.
     */
    public void setWidgetItems(List items) {
        widgetItems.clear();
        widgetItems.addAll(items);
        showingPreviews = false;
        notifyDataSetChanged();
    }

    /**
     * Mirror of setWidgetItems for the preview list; the widget list is left as it was.
     */
    public void setPreviewItems(List items) {
        previewItems.clear();
        previewItems.addAll(items);
        showingPreviews = true;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WidgetViewHolder widgetHolder = (WidgetViewHolder) holder;
        // Branches on the same flag getItemCount used, so the position indexes the list that was
        // counted.
        if (showingPreviews) {
            widgetHolder.bindPreview((CustomProviderInfo) previewItems.get(position));
        } else {
            widgetHolder.bindWidget((ProviderCandidate) widgetItems.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = launcher.getLayoutInflater();
        View view = inflater.inflate(2131624577, parent, false);
        return new WidgetViewHolder(view);
    }

    /**
     * Restarts a cancelled tilt animation when a row comes back on screen.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof WidgetViewHolder) {
            ((WidgetViewHolder) holder).tryStartAnimator();
        }
    }

    /**
     * Cancels the tilt animation so rows that are off screen do not keep animating.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof WidgetViewHolder) {
            ((WidgetViewHolder) holder).tryStopAnimator();
        }
    }

    class WidgetViewHolder extends RecyclerView.ViewHolder {
        private final WidgetCell widgetCell;
        private final FrameLayout previewContainer;
        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView placeholderView;
        private final WidgetImageView imageView;
        /**
         * Current tilt animator for the preview view. It is kept after cancel so that
         * tryStartAnimator can rebuild it on reattach.
         */
        private Animator rotateAnimator;
        /**
         * Class name of the last provider bound in either mode; binding a matching name returns
         * early and leaves the existing view and animation untouched.
         */
        private String boundClassName;

        public WidgetViewHolder(View view) {
            super(view);
            previewContainer = view.findViewById(2131429299);
            widgetCell = view.findViewById(2131429298);
            imageView = view.findViewById(2131429306);
            titleView = view.findViewById(2131429305);
            descriptionView = view.findViewById(2131429300);
            placeholderView = view.findViewById(2131429301);

            LayoutUtils.setSize(widgetCell, -1, -1);
            DeviceProfile deviceProfile = getLauncher(WidgetsAdapter.this).getDeviceProfile();
            titleView.setTypeface(FontManager.getInstance().getTypeface(getLauncher(WidgetsAdapter.this), 2131296265));
            descriptionView.setTypeface(FontManager.getInstance().getTypeface(getLauncher(WidgetsAdapter.this), 2131296262));
            placeholderView.setTypeface(FontManager.getInstance().getTypeface(getLauncher(WidgetsAdapter.this), 2131296262));
            // Title text is twice the profile's text size: 14 px becomes 28 px.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, deviceProfile.textSizePx * 2f);
            // The cell padding is applied on both horizontal sides of all three text views, so
            // they share one inset.
            int hPad = deviceProfile.getCellPadding();
            LayoutUtils.setPadding(titleView, hPad, -1, hPad, -1);
            LayoutUtils.setPadding(descriptionView, hPad, -1, hPad, -1);
            LayoutUtils.setPadding(placeholderView, hPad, -1, hPad, -1);
        }

        /**
         * Forwards long clicks on the image to the shared listener, passing the whole widgetCell
         * as the view rather than the image.
         */
        private boolean onImageLongClick(View view) {
            return getLongClickListener(WidgetsAdapter.this).onLongClick(widgetCell);
        }

        /**
         * Shows the preview container instead of the image and inflates the provider's initial
         * layout as a live view marked as a preview. It then sizes and centers that view and
         * replaces any running tilt animation with one for the new view.
         */
        void bindPreview(CustomProviderInfo entry) {
            if (entry.provider.getClassName().equals(boundClassName)) {
                return;
            }
            previewContainer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            boundClassName = entry.provider.getClassName();
            // Drops the previous preview so the container holds a single child, which
            // tryStartAnimator reads at index 0.
            previewContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getLauncher(WidgetsAdapter.this));
            // Inflating with the container as root but without attaching gives
            // FrameLayout.LayoutParams, which the cast below relies on.
            View widgetView = inflater.inflate(entry.initialLayout, previewContainer, false);
            if (widgetView instanceof CustomWidgetView) {
                ((CustomWidgetView) widgetView).setIsPreview(true);
            }
            // Size the preview to its cell span minus the cell padding on both sides
            widgetView.getLayoutParams().height = (getLauncher(WidgetsAdapter.this).getDeviceProfile().cellHeightPx * entry.spanY)
                    - (getLauncher(WidgetsAdapter.this).getDeviceProfile().getCellPadding() * 2);
            // A cell 180 px wide with spanX 2 and padding 8 gives 360 − 16 = 344 px.
            widgetView.getLayoutParams().width = (getLauncher(WidgetsAdapter.this).getDeviceProfile().cellWidthPx * entry.spanX)
                    - (getLauncher(WidgetsAdapter.this).getDeviceProfile().getCellPadding() * 2);
            // In preview mode the preview view itself carries a WidgetTag for the entry and the
            // adapter's long-click listener; widget mode routes long clicks through widgetCell
            // instead.
            widgetView.setTag(new WidgetTag(entry));
            widgetView.setOnLongClickListener(getLongClickListener(WidgetsAdapter.this));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) widgetView.getLayoutParams();
            params.gravity = Gravity.CENTER;
            previewContainer.addView(widgetView);
            titleView.setText(entry.title);
            descriptionView.setText(entry.description);
            // Raises the preview's z by a dimension read from resources.
            widgetView.setTranslationZ(
                    getLauncher(WidgetsAdapter.this).getResources().getDimensionPixelSize(2131166537));

            // Cancels the animator still driving the removed view before building one for the new
            // view.
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
            rotateAnimator = createRotateAnimator(widgetView);
            rotateAnimator.start();
        }

        /**
         * Shows the image instead of the preview container and fills the cell, title and
         * description from the candidate.
         */
        void bindWidget(ProviderCandidate item) {
            if (item.componentName.getClassName().equals(boundClassName)) {
                return;
            }
            boundClassName = item.componentName.getClassName();
            imageView.setVisibility(View.VISIBLE);
            previewContainer.setVisibility(View.GONE);

            widgetCell.applyFromCellItem(item, getIconCache(WidgetsAdapter.this));
            titleView.setText(item.label);
            // Sets whether the cell defers applying its bitmap, before ensurePreview requests it.
            widgetCell.setApplyBitmapDeferred(isLoadingPreviews(WidgetsAdapter.this));
            widgetCell.ensurePreview();

            // Descriptions are read only on API S and later, where loadDescription exists; on
            // older releases, or without widget info, the placeholder shows instead.
            if (item.widgetInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A null or empty description also falls back to the placeholder, because
                // TextUtils.isEmpty treats both as empty.
                if (TextUtils.isEmpty(item.widgetInfo.loadDescription(getLauncher(WidgetsAdapter.this)))) {
                    placeholderView.setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.GONE);
                } else {
                    descriptionView.setText(item.widgetInfo.loadDescription(getLauncher(WidgetsAdapter.this)));
                    descriptionView.setVisibility(View.VISIBLE);
                    placeholderView.setVisibility(View.GONE);
                }
            } else {
                placeholderView.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.GONE);
            }

            imageView.setOnLongClickListener(this::onImageLongClick);
        }

        /**
         * Rebuilds only an animator that exists but is stopped, as after tryStopAnimator; a holder
         * never bound to a preview has none and is left alone. The new animator targets the
         * container's first child and draws a fresh random start phase.
         */
        void tryStartAnimator() {
            Log.d("WidgetsAppAdapter", "tryStartAnimator: " + (rotateAnimator != null ? rotateAnimator.isRunning() : ""));
            if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
                rotateAnimator = createRotateAnimator(previewContainer.getChildAt(0));
                rotateAnimator.start();
            }
        }

        /**
         * Cancels the animator but keeps it, so tryStartAnimator can tell that this holder had
         * one.
         */
        void tryStopAnimator() {
            Log.d("WidgetsAppAdapter", "tryStopAnimator: " + (rotateAnimator != null ? rotateAnimator.isRunning() : ""));
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }
    }
}
