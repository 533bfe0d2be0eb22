package com.android.launcher3.popup;

import android.content.Context;

import com.android.launcher3.AbstractFloatingView;

/**
 * A popup of options over the launcher; it runs onCloseCallback once it closes.
 */
public abstract class PopupContainer extends AbstractFloatingView {
    public Runnable onCloseCallback;

    public PopupContainer(Context context) {
        super(context, null);
    }

    @Override
    protected void handleClose(boolean animate) {
        if (getParent() != null) ((android.view.ViewGroup) getParent()).removeView(this);
        if (onCloseCallback != null) onCloseCallback.run();
    }

    @Override
    protected boolean isOfType(int type) {
        return true;
    }
}
