package com.android.launcher3.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.Utilities;

/**
 * The long-press options of a zero-page widget, shown under it: remove the widget, or edit the
 * page. A tap outside closes it.
 */
public class PopupContainerWithArrow extends PopupContainer {
    private final Launcher launcher;

    private PopupContainerWithArrow(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(launcher.getColor(R.color.popup_background));
    }

    /** Opens the options of the widget the view shows; null when it shows no widget. */
    public static PopupContainer showForView(View view) {
        if (!(view.getTag() instanceof AppInfo)) return null;
        AppInfo info = (AppInfo) view.getTag();
        Launcher launcher = Launcher.getLauncher(view.getContext());
        PopupContainerWithArrow popup = new PopupContainerWithArrow(launcher);
        popup.addOption(R.string.remove_widget, () -> Utilities.deleteItem(launcher, info, false));
        popup.addOption(R.string.edit_page, () -> launcher.getZeroPageContainer().isInteractive());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.leftMargin = location[0];
        lp.topMargin = location[1] + view.getHeight();
        launcher.getDragLayer().addView(popup, lp);
        popup.isOpen = true;
        return popup;
    }

    private void addOption(int title, Runnable action) {
        TextView row = new TextView(getContext());
        row.setText(title);
        int padding = getResources().getDimensionPixelSize(R.dimen.popup_item_padding);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(v -> {
            close(false);
            action.run();
        });
        addView(row);
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !launcher.getDragLayer().isEventOverView(this, ev)) {
            close(true);
            return true;
        }
        return false;
    }
}
