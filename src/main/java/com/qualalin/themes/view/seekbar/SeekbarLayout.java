/*
 * Layout that pairs a CustomSeekBar with label, start and end texts through a binding created in
 * onFinishInflate. Until then getBinding throws, so every setter here must run after inflation.
 * The end text mirrors the value, first through a default listener and later through
 * ChangeListenerDelegate once a caller registers its own listener. Tapping the start text resets
 * the bar to resetValue.
 */
package com.qualalin.themes.view.seekbar;

import app.binding.SeekbarBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class SeekbarLayout extends ConstraintLayout {

    public SeekbarBinding binding;

    /**
     * The value the start text restores; 0 unless set.
     */
    private int resetValue;

    public SeekbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SeekbarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final SeekbarBinding getBinding() {
        SeekbarBinding seekbarBinding = binding;
        if (seekbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return seekbarBinding;
    }

    public final void setBinding(SeekbarBinding seekbarBinding) {
        Intrinsics.checkNotNullParameter(seekbarBinding, "<set-?>");
        binding = seekbarBinding;
    }

    public final void setResetValue(int value) {
        resetValue = value;
    }

    public final void setLabel(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        getBinding().labelText.setText(label);
    }

    public final void setValue(int value) {
        getBinding().seekBar.setValue(value);
        // The seek bar's listener has already written this text; it is set again here directly.
        getBinding().endText.setText(String.valueOf(value));
    }

    public final void setMinValue(int min) {
        getBinding().seekBar.setMinValue(min);
    }

    public final void setMaxValue(int max) {
        getBinding().seekBar.setMaxValue(max);
    }

    public final void setShowDivider(boolean show) {
        // INVISIBLE keeps the divider's space in the layout.
        getBinding().divider.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public final void setSeekbarChangeListener(final CustomSeekBar.OnChangeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Replaces the default mirroring listener, and the delegate takes over updating endText.
        getBinding().seekBar.setOnChangeListener(new ChangeListenerDelegate(listener, this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        SeekbarBinding binding = SeekbarBinding.bind(this);
        setBinding(binding);

        getBinding().startText.setOnClickListener(view -> resetSeekbar(SeekbarLayout.this, view));

        // Default listener until setSeekbarChangeListener replaces it; it only mirrors the value
        // into endText.
        getBinding().seekBar.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
            @Override
            public void onStartTracking(int v) {
            }

            @Override
            public void onStopTracking(int v) {
            }

            @Override
            public void onValueChanged(int v) {
                getBinding().endText.setText(String.valueOf(v));
            }
        });
    }

    private static final void resetSeekbar(SeekbarLayout layout, View view) {
        // Goes through setValue, so the listener updates endText and onValueChanged fires, but no
        // start or stop tracking events are sent.
        layout.getBinding().seekBar.setValue(layout.resetValue);
    }
}
