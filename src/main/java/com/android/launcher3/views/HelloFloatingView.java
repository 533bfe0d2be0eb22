/*
 * Shows a full-screen overlay that steps through greeting messages and, unless ads are off, places
 * a native ad in a portrait or landscape container. The close button becomes active only after
 * three flags are all set: prepared (the ad finished loading, or ads are off), sequenceDone (every
 * message has been shown) and closeRequested (requestClose was called). tryCloseIfReady checks the
 * three flags whenever one of them is set, so they can arrive in any order. show() resets every
 * flag, adds the view to the drag layer, and starts the message steps on a main-thread Handler.
 * Device profile changes move the ad into the container that matches the new orientation.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.TouchController;
import com.android.launcher3.settings.custom.TextViewCustomFont;
import com.qualalin.log.data.EventFactory;

import ads.AdPolicy;

import banner.Orientation;

import binding.HeaderBinding;

import app.core.AdManager;
import app.core.RemoteConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import app.onboarding.StartPageKt;

public class HelloFloatingView extends AbstractFloatingView implements TouchController, DeviceProfile.DeviceProfileListener {
    private LottieAnimationView lottieView;
    private TextViewCustomFont messageView;
    private Launcher launcher;

    /**
     * One animation object is reused for every message; its duration is a third of a step, which
     * is 1000 ms.
     */
    private final Animation fadeInAnimation;
    private final Handler handler;

    private static final int[] messageIds = {
            R.string.msg_hello_1,
            R.string.msg_hello_2,
    };

    /**
     * 6000 / 2 messages gives 3000 ms between steps.
     */
    private final long stepDelay;
    /**
     * Click handling in onCloseClicked ignores the close button until this flag is true.
     */
    private boolean closeable = false;

    /**
     * These three flags are set from different callbacks and are read together in tryCloseIfReady.
     */
    private final AtomicBoolean prepared = new AtomicBoolean(false);
    private final AtomicBoolean sequenceDone = new AtomicBoolean(false);
    private final AtomicBoolean closeRequested = new AtomicBoolean(false);

    /**
     * Read once, when the view is constructed, so a later change to the remote value does not
     * affect a view that already exists.
     */
    private boolean nativePrepareDisabled = false;

    public interface CloseCompleteListener {
        void onCloseComplete();
    }

    private CloseCompleteListener closeCompleteListener;


    public HelloFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelloFloatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.launcher = Launcher.getLauncher(context);
        this.handler = new Handler(Looper.getMainLooper());
        this.fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.stepDelay = 6000 / HelloFloatingView.messageIds.length;
        fadeInAnimation.setDuration(stepDelay / 3);
        nativePrepareDisabled = RemoteConfig.getInstance().getBoolean("disable_prepare_native");
    }

    public static HelloFloatingView inflate(LayoutInflater inflater) {
        return (HelloFloatingView) inflater.inflate(R.layout.floating_view_hello, null, false);
    }

    @Override
    public boolean isOfType(int type) {
        // Matches any type mask that has bit 0x200 set.
        return (type & 0x200) != 0;
    }

    private void onCloseClicked(View view) {
        if (closeable) {
            close(true);
        }
    }

    @Override
    public boolean canBeDismissed() {
        return true;
    }

    @Override
    protected void handleClose(boolean animate) {
        // Nothing happens once the launcher is no longer alive. The listener is called, and the
        // "prepare" native ad released, only when a listener has been set.
        if (launcher.isAlive()) {
            isOpen = false;
            HeaderBinding.update(launcher.getApplicationContext());
            launcher.getDragLayer().removeView(this);
            if (closeCompleteListener != null) {
                closeCompleteListener.onCloseComplete();
                AdManager.getInstance().getNativeAd("prepare").release();
            }
        }
    }


    private void onPrepared() {
        // Called when the ad load completes; closing may become possible here if the sequence and
        // the request are already done.
        prepared.set(true);
        tryCloseIfReady();
    }

    private void showMessage(final int step) {
        messageView.startAnimation(fadeInAnimation);
        messageView.setText(HelloFloatingView.messageIds[step]);
        // Each message queues the next; after the last one, scheduleStep marks the sequence done.
        scheduleStep(step + 1);
    }

    private void showPrepareView(boolean requestLoad, DeviceProfile deviceProfile) {
        if (deviceProfile == null) {
            deviceProfile = launcher.getDeviceProfile();
        }
        final FrameLayout adLandContainer = findViewById(R.id.ad_container_land);
        final FrameLayout adPortContainer = findViewById(R.id.ad_container);

        adPortContainer.setVisibility(View.GONE);
        adLandContainer.setVisibility(View.GONE);

        // Tablets always use the portrait container.
        final boolean isLand = !deviceProfile.inv.isTablet
                && deviceProfile.isLandscape;

        final FrameLayout adContainer = isLand ? adLandContainer : adPortContainer;
        // When ads are off or the user is ad-free, prepared is set at once, so closing then
        // depends only on the sequence and the request.
        if (!nativePrepareDisabled && !AdPolicy.INSTANCE.isAdFree()) {
            final var nativeAd = AdManager.getInstance().getNativeAd("prepare");
            // onDeviceProfileChanged passes false, which shows the ad already loaded in the new
            // container without loading it again.
            if (requestLoad) {
                // The load always asks for landscape orientation, whichever container is showing.
                nativeAd.loadWithOrientation(Orientation.LANDSCAPE, () -> onPrepared());
            }
            var ctaTextColor = Color.parseColor("#33FFFFFF");
            // Extra vertical padding is added only for the landscape container.
            var cfg = StartPageKt.createStartPageAdConfig(launcher)
                    .setCtaTextColor(ctaTextColor)
                    .setTitleColor(-1)
                    .setBodyColor(-1)
                    .setShowMedia(false)
                    .setVerticalPadding(
                            isLand ? getContext().getResources().getDimensionPixelSize(R.dimen.dp_48) : 0
                    )
                    .build();
            nativeAd.showBanner(adContainer, cfg);
        } else {
            prepared.set(true);
        }
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        // The ad is given the status "main" before it is shown again in the container for the new
        // profile.
        AdManager.getInstance().getNativeAd("prepare").onStatus("main");
        showPrepareView(false, deviceProfile);
    }

    public void show() {
        EventFactory.createImpressionEvent().setEventName("hello").log(getContext());
        isOpen = true;
        launcher.getDragLayer().addView(this);
        // Resetting the flags lets a view that is shown again start from a clean state.
        prepared.set(false);
        sequenceDone.set(false);
        closeRequested.set(false);
        closeable = false;
        showPrepareView(true, null);
        messageView.setText(R.string.msg_helloing);

        // Removes any steps still pending from an earlier show, so two sequences cannot run side
        // by side.
        handler.removeCallbacksAndMessages(null);
        // Timeline: message 1 appears at 3000 ms; message 2 appears at 6000 ms, and sequenceDone
        // is set in the same callback.
        scheduleStep(0);
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        // Always returns false, so touch events are never taken over by this controller.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered on attach and removed on detach, so a detached overlay gets
        // no device profile updates.
        launcher.addOnDeviceProfileChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        launcher.removeOnDeviceProfileChangeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lottieView = findViewById(R.id.lottie);
        messageView = findViewById(R.id.message);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onWindowFlagsChanged(int flags) {

    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
        // Pending message steps are cancelled, and the text switches to "continue" whatever value
        // is passed in.
        handler.removeCallbacksAndMessages(null);

        messageView.clearAnimation();
        messageView.startAnimation(fadeInAnimation);
        messageView.setText(R.string.btn_continue);
    }

    @Override
    public void setInsets(Rect insets) {
        final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Fills the whole device profile size with zero margins; the system insets become padding
        // instead.
        mlp.width = launcher.getDeviceProfile().widthPx;
        mlp.height = launcher.getDeviceProfile().heightPx;
        mlp.bottomMargin = 0;
        mlp.topMargin = 0;
        mlp.rightMargin = 0;
        mlp.leftMargin = 0;
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
        setLayoutParams(mlp);
        // Also passes the insets on to any children that can take them.
        InsettableFrameLayout.dispatchInsets(this, insets);
    }

    public void setOnCloseComplete(CloseCompleteListener listener) {
        this.closeCompleteListener = listener;
    }

    public void requestClose() {
        closeRequested.set(true);
        tryCloseIfReady();
    }
    public void tryCloseIfReady() {
        // Only the call that sets the last of the three flags makes the view closeable.
        if (closeRequested.get()
                && sequenceDone.get()
                && prepared.get()) {
            setCloseable(true);
        }
    }

    public void scheduleStep(final int step) {
        // Once the step goes past the last message, nothing more is posted and the sequence is
        // marked done.
        if (step >= HelloFloatingView.messageIds.length) {
            sequenceDone.set(true);
            tryCloseIfReady();
            return;
        }
        handler.postDelayed(() -> showMessage(step), stepDelay);
    }
}
