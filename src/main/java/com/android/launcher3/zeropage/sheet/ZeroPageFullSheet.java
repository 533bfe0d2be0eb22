/*
 * Builds a bottom-anchored floating sheet that lists the launcher's own widgets by title in a
 * scrollable column and reports the user's choice through callbacks. A tap marks the sheet as
 * picked, closes it and passes the chosen info to onPicked. Closing removes the view and then runs
 * onClosed, followed by onCancel when nothing was picked.
 */
package com.android.launcher3.zeropage.sheet;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.widget.custom.CustomProviderInfo;
import com.android.launcher3.widget.custom.WidgetUtils;

import java.util.function.Consumer;

import static com.android.launcher3.widget.WidgetsFullSheet.TYPE_WIDGETS_FULL_SHEET;

/**
 * The sheet of the launcher's own widgets, opened from the zero page's add button: picking one
 * hands it to onPicked; closing without a pick runs onCancel. onClosed runs either way.
 */
public class ZeroPageFullSheet extends AbstractFloatingView {
    private final Runnable onCancel;
    private final Runnable onClosed;
    /**
     * Set before close in a row's tap, so that handleClose skips onCancel for a pick.
     */
    private boolean picked;

    private ZeroPageFullSheet(Launcher launcher, Consumer<Object> onPicked, Runnable onCancel, Runnable onClosed) {
        super(launcher, null);
        this.onCancel = onCancel;
        this.onClosed = onClosed;
        setOrientation(VERTICAL);
        setBackgroundColor(launcher.getColor(R.color.popup_background));
        TextView title = new TextView(launcher);
        title.setText(R.string.add_widget);
        addView(title);
        ScrollView scroll = new ScrollView(launcher);
        LinearLayout list = new LinearLayout(launcher);
        list.setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.popup_item_padding);
        // Rows are built once here, in the table order getCustomProviders returns, and each row's
        // click captures its own info.
        for (CustomProviderInfo info : WidgetUtils.getCustomProviders(launcher)) {
            TextView row = new TextView(launcher);
            row.setText(info.title);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                picked = true;
                close(true);
                onPicked.accept(info);
            });
            list.addView(row);
        }
        scroll.addView(list);
        addView(scroll);
    }

    public static ZeroPageFullSheet show(Launcher launcher, boolean animate, Consumer<Object> onPicked,
                                         Runnable onCancel, Runnable onClosed) {
        ZeroPageFullSheet sheet = new ZeroPageFullSheet(launcher, onPicked, onCancel, onClosed);
        // Full width and as tall as its content, pinned to the bottom of the drag layer.
        launcher.getDragLayer().addView(sheet, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        sheet.isOpen = true;
        return sheet;
    }

    @Override
    protected void handleClose(boolean animate) {
        // Removal happens only while the sheet is attached, but the callbacks run on every call.
        if (getParent() != null) ((FrameLayout) getParent()).removeView(this);
        onClosed.run();
        if (!picked) onCancel.run();
    }

    @Override
    protected boolean isOfType(int type) {
        // Shares the widgets sheet's type bit, so a query for that type matches this sheet too.
        return (type & TYPE_WIDGETS_FULL_SHEET) != 0;
    }
}
