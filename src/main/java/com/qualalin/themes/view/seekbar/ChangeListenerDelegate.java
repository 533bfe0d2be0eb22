/*
 * Wraps a caller's seek bar listener. Each value change is first written into the layout's endText
 * label and then forwarded, while start and stop tracking pass straight through.
 */
package com.qualalin.themes.view.seekbar;

public final class ChangeListenerDelegate implements CustomSeekBar.OnChangeListener {
    final SeekbarLayout layout;
    final CustomSeekBar.OnChangeListener listener;

    ChangeListenerDelegate(CustomSeekBar.OnChangeListener listener, SeekbarLayout layout) {
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public void onValueChanged(int v) {
        layout.getBinding().endText.setText(String.valueOf(v));
        listener.onValueChanged(v);
    }

    @Override
    public void onStartTracking(int v) {
        listener.onStartTracking(v);
    }

    @Override
    public void onStopTracking(int v) {
        listener.onStopTracking(v);
    }
}
