/*
 * Builds a full-screen floating sheet on the launcher's drag layer that first lists the apps
 * offering widgets and, after an app is picked, swaps the same RecyclerView to a horizontal strip
 * of that app's widgets. Loading runs on a shared background thread, and the result comes back to
 * the view's thread through post before the list adapter is filled. Both adapters route long
 * presses to onWidgetLongClick, which closes the sheet and adds the pressed widget to the zero
 * page or to the home screen. Back from the strip restores the grid instead of closing.
 */
package com.android.launcher3.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.ResizableProviderInfo;
import com.android.launcher3.widget.custom.CustomProviderInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import widget.model.ProviderCandidate;
import widget.model.WidgetsModel;

/**
 * The widgets sheet over the home screen: the apps that offer widgets (WidgetListAdapter); a
 * picked app shows its widgets' previews (WidgetsAdapter), and a long press on one adds it.
 */
public class WidgetsFullSheet extends AbstractFloatingView implements WidgetListAdapter.OnWidgetSelectedListener {
    public static final int TYPE_WIDGETS_FULL_SHEET = 1 << 4;
    /**
     * One thread serves every sheet, so loads into the shared static model run one at a time, in
     * the order the sheets were shown.
     */
    private static final ExecutorService MODEL_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final WidgetsModel MODEL = new WidgetsModel();

    private final Launcher launcher;
    private final RecyclerView recyclerView;
    private final WidgetListAdapter listAdapter;
    private final WidgetsAdapter widgetsAdapter;
    private final GridLayoutManager listLayout;

    private WidgetsFullSheet(Launcher launcher) {
        super(launcher, null);
        this.launcher = launcher;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        // The sheet is the list adapter's selection listener, and onWidgetSelected swaps in the
        // widgets adapter.
        listAdapter = new WidgetListAdapter(launcher, this, this::onWidgetLongClick);
        widgetsAdapter = new WidgetsAdapter(launcher, this::onWidgetLongClick);
        recyclerView = new RecyclerView(launcher);
        listLayout = new GridLayoutManager(launcher, 4);
        // Each row claims the span the list adapter reports for its position, out of the grid's 4
        // columns.
        listLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return listAdapter.getSpanSize(position);
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(listLayout);
    }

    /** Opens the sheet and loads the installed widgets into it. */
    public static WidgetsFullSheet show(Launcher launcher) {
        WidgetsFullSheet sheet = new WidgetsFullSheet(launcher);
        sheet.isOpen = true;
        launcher.getDragLayer().addView(sheet, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        IconPackManager appState = IconPackManager.getInstance(launcher);
        MODEL_EXECUTOR.execute(() -> {
            MODEL.loadWidgets(appState, null);
            ArrayList sections = MODEL.getSections(launcher);
            // The list adapter counts its items only once they are populated.
            sheet.post(() -> {
                sheet.listAdapter.populateItems(sections);
                sheet.showList();
            });
        });
        return sheet;
    }

    private void showList() {
        // The layout manager must be set back too, since onWidgetSelected replaced the grid with a
        // horizontal linear one.
        recyclerView.setLayoutManager(listLayout);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onWidgetSelected(WidgetGroup widgetGroup) {
        recyclerView.setLayoutManager(new LinearLayoutManager(launcher, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(widgetsAdapter);
        // A list led by a ProviderCandidate goes to setWidgetItems; any other list, empty ones
        // included, goes to setPreviewItems.
        if (!widgetGroup.widgets.isEmpty() && widgetGroup.widgets.get(0) instanceof ProviderCandidate) {
            widgetsAdapter.setWidgetItems(widgetGroup.widgets);
        } else {
            widgetsAdapter.setPreviewItems(widgetGroup.widgets);
        }
        recyclerView.scrollToPosition(widgetGroup.selectedIndex);
    }

    /**
     * A widget cell holds its ProviderCandidate: another app's widget is added to the home screen.
     * The launcher's own previews (tagged WidgetTag) go on the zero page, as its own sheet adds them.
     */
    private boolean onWidgetLongClick(View view) {
        if (view.getTag() instanceof WidgetTag && ((WidgetTag) view.getTag()).info instanceof CustomProviderInfo) {
            close(true);
            launcher.getStateManager().goToState(LauncherState.ZERO_PAGE);
            launcher.getZeroPageContainer().onWidgetAdded((CustomProviderInfo) ((WidgetTag) view.getTag()).info);
            return true;
        }
        // Any other view holding a ProviderCandidate adds its provider to the home screen; a view
        // with neither tag, or a candidate without widgetInfo, leaves the press unconsumed.
        ResizableProviderInfo info = view.getTag() instanceof ProviderCandidate
                ? ((ProviderCandidate) view.getTag()).widgetInfo : null;
        if (info == null) return false;
        close(true);
        launcher.addAppWidget(info);
        return true;
    }

    /** Back from an app's widgets returns to the list. */
    @Override
    public boolean onBackPressed() {
        // While the widget strip shows, back returns to the app list and is consumed; from the
        // list it falls to the default handling.
        if (recyclerView.getAdapter() == widgetsAdapter) {
            showList();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected void handleClose(boolean animate) {
        launcher.getDragLayer().removeView(this);
    }

    @Override
    protected boolean isOfType(int type) {
        // Matches any type mask with bit 1 << 4 (16) set, so a mask of 16 | 1 finds this sheet.
        return (type & TYPE_WIDGETS_FULL_SHEET) != 0;
    }
}
