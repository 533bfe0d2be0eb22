package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import app.homescreen.layout.HomeScreenProfileFactory;
import app.layout.HomeScreenProfile;
import app.settings.launcherprefs.LauncherPrefs;

/**
 * Sizes of the home screen for the current display: the grid, cells, icons and insets.
 */
public class DeviceProfile implements app.launcher.DeviceProfile {
    public static final int NUM_COLUMNS = 4;
    public static final int NUM_ROWS = 6;
    public static final int NUM_HOTSEAT_ICONS = 4;

    public final GridConfig inv;
    public final GridConfig gridConfig;
    public final int widthPx;
    public final int heightPx;
    /** Same as widthPx. */
    public final int width;
    public final boolean isLandscape;
    public final boolean isTablet;
    public final int numColumns;
    public final int numRows;
    /** The home's icon size: iconSize at the General screen's percentage. */
    public final int iconSizePx;
    /** The icon size at 100%, which the General screen scales in its preview. */
    public final int iconSize;
    public final float textSize;
    public final int textSizePx;
    public final int cellWidthPx;
    public final int cellHeightPx;
    public final int columnWidth;
    public final int hotseatBarSizePx;
    public final int topPaddingPx;
    public int statusBarHeight;
    public final Point contentOffset = new Point();
    public final Rect insets = new Rect();
    private final float density;

    public DeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Configuration config = context.getResources().getConfiguration();
        density = dm.density;
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        width = widthPx;
        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        isTablet = config.smallestScreenWidthDp >= 600;
        // The rows chosen on the grid screen, else the rows that screen shows for this display.
        HomeScreenProfile grid = context instanceof Activity
                ? HomeScreenProfileFactory.create((Activity) context, new Rect()) : null;
        SharedPreferences prefs = LauncherPrefs.INSTANCE.getPrefs(context);
        Integer rows = LauncherPrefs.INSTANCE.getRowCount(
                LauncherPrefs.INSTANCE.getDeviceForDb(grid == null ? "launcher.db" : grid.getDbFile()));
        numColumns = NUM_COLUMNS;
        numRows = rows != null ? rows : grid != null ? grid.getRowCount() : NUM_ROWS;
        inv = new GridConfig(numColumns, numRows, isTablet);
        gridConfig = inv;
        // The icon size set in General (percent), which the labels follow when flexible text is on.
        float scale = prefs.getInt("app_icon_size_change_v2", 100) / 100f;
        float textScale = prefs.getBoolean("pref_flexible_icon_text_size_enable", true) ? scale : 1f;
        textSizePx = Math.round(12 * dm.scaledDensity * textScale);
        textSize = textSizePx;
        hotseatBarSizePx = Math.round(96 * density);
        topPaddingPx = Math.round(24 * density);
        cellWidthPx = widthPx / numColumns;
        cellHeightPx = Math.max(1, (heightPx - hotseatBarSizePx - topPaddingPx) / numRows);
        // The icon and a line of label fit in a cell; at most 56dp.
        iconSize = Math.max(1, Math.min(Math.round(56 * density),
                Math.min(cellWidthPx, cellHeightPx - textSizePx * 2) * 4 / 5));
        iconSizePx = Math.max(1, Math.round(iconSize * scale));
        columnWidth = cellWidthPx;
    }

    @Override
    public int getCellCount() {
        return numColumns * numRows;
    }

    @Override
    public int getIconSize() {
        return iconSize;
    }

    @Override
    public int getCellSize() {
        return cellWidthPx;
    }

    @Override
    public boolean getTablet() {
        return isTablet;
    }

    @Override
    public boolean isLandscape() {
        return isLandscape;
    }

    @Override
    public GridConfig getSettings() {
        return inv;
    }

    public Rect getInsets() {
        return insets;
    }

    public void updateInsets(Rect newInsets) {
        insets.set(newInsets);
        statusBarHeight = newInsets.top;
    }

    public int getNumRows() {
        return numRows;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public int getColumnCount() {
        return numColumns;
    }

    /** The dock is a side bar only on a phone in landscape. */
    public boolean isVerticalBarLayout() {
        return isLandscape && !isTablet;
    }

    /** Space between an icon and the edge of its cell. */
    public int getCellPadding() {
        return Math.max(0, (cellWidthPx - iconSizePx) / 2);
    }

    public int getCellMargin() {
        return getCellPadding() / 2;
    }

    public int getWidgetPadding() {
        return Math.round(8 * density);
    }

    public int getSearchBottomPadding() {
        return Math.round(16 * density);
    }

    /** The search pill's margin: it sits just above the dock. */
    public int getBottomMargin() {
        return hotseatBarSizePx + Math.round(4 * density);
    }

    public int getTopOffset() {
        return topPaddingPx;
    }

    /** The zero page's edit panels (Add Widget, Done): two cells wide, a button high. */
    public Point getPanelSize() {
        return new Point(cellWidthPx * 2 - getCellMargin() * 2, getAddButtonSize().y);
    }

    public Point getAddButtonSize() {
        int size = Math.round(48 * density);
        return new Point(size, size);
    }

    public static class GridConfig implements app.launcher.ProfileSettings {
        public final int numColumns;
        public final int numRows;
        public final boolean isTablet;

        public GridConfig(int numColumns, int numRows, boolean isTablet) {
            this.numColumns = numColumns;
            this.numRows = numRows;
            this.isTablet = isTablet;
        }
    }

    public interface DeviceProfileListener {
        void onDeviceProfileChanged(DeviceProfile profile);
    }
}
