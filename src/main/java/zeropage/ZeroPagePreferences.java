package zeropage;

import zeropagemodel.ZeroPageItem;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.ads.AdUnitIds;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class ZeroPagePreferences {
    private static final String WIDGET_LISTS_PREF_KEY_V2 = "pref_widget_lists_v2";
    private static final String TAG = "ZeroPagePreferences";
    private final SharedPreferences preferences;
    private final Context context;

    public ZeroPagePreferences(Context context) {
        this.preferences = FeatureFlags.getPrefs(context);
        this.context = context;
    }

    /**
     * Builds the zero page list. Users who are not premium get the search card (type 3) first, then one
     * widget per stored entry. A malformed entry is logged and skipped, so it never drops the
     * entries after it.
     */
    public List getWidgetItems() {
        List list = new ArrayList();
        // Entries are stored as "type|id", separated by commas
        String listString = this.preferences.getString(WIDGET_LISTS_PREF_KEY_V2, "14|" + UUID.randomUUID().toString());
        if (!AdUnitIds.isPremiumUser()) {
            list.add(new ZeroPageItem(ZeroPageItem.TYPE_SEARCH));
        }
        for (String entry : listString.split(",")) {
            try {
                String[] parts = entry.split("\\|");
                if (parts.length >= 2) {
                    int type = Integer.parseInt(parts[0]);
                    String appWidgetId = parts[1];
                    // Only positive types are kept; a type of 0 or below is dropped without
                    // logging.
                    if (type > 0 && appWidgetId != null) {
                        list.add(new ZeroPageItem(this.context, appWidgetId, type));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "getWidgetItems: ", e);
            }
        }
        return list;
    }

    /**
     * Keeps only items that have a widget and itemType 0, written as "type|id" joined by commas,
     * e.g. "14|a,5|b". An empty result stores "", which getWidgetItems reads back as no widget
     * entries. apply() commits in the background.
     */
    public void saveWidgetItems(List list) {
        String listString = ((List<ZeroPageItem>) list).stream()
                .filter(item -> item.info != null && item.type == 0)
                .map(item -> item.info.typeId + "|" + item.id)
                .collect(Collectors.joining(","));
        this.preferences.edit().putString(WIDGET_LISTS_PREF_KEY_V2, listString).apply();
    }
}
