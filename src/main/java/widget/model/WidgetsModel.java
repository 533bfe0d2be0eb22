/*
 * Builds the launcher's list of widgets and shortcut configuration activities, grouped by package.
 * loadWidgets must run on a worker thread. It collects app widget providers, drops those whose
 * component name matches the block list, and adds custom shortcut activities. It then hands them
 * to updateModel, which refills widgetsByPackage, either fully or only for the package named by a
 * NotificationInfo. getSections later turns that map into one row per package with its widgets
 * sorted. Both methods that touch the map are synchronized on the model.
 */
package widget.model;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.UserHandle;
import android.util.Log;

import com.android.launcher3.AppFilter;
import com.android.launcher3.IconCache;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.ResizableProviderInfo;
import com.android.launcher3.compat.AlphabeticIndexCompat;
import com.android.launcher3.compat.AppWidgetManagerCompat;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.ShortcutConfigActivityInfo;
import com.android.launcher3.util.ListMultiMap;
import com.android.launcher3.util.NotificationInfo;
import com.android.launcher3.util.Preconditions;
import com.android.launcher3.widget.WidgetItemComparator;
import com.android.launcher3.widget.WidgetListRowEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WidgetsModel {
    /**
     * Maps each PackageItemInfo to its list of ProviderCandidate entries; a partial update reuses
     * the existing key object for the package it refreshes.
     */
    private final ListMultiMap widgetsByPackage = new ListMultiMap();
    /**
     * Created lazily from the IconPackManager's context on the first candidate updateModel
     * examines.
     */
    private AppFilter iconFilter;
    // Widget providers whose flattened component name contains one of these are left out.
    private static String[] blockedPackages = {"com.hihonor.calendar",
            "com.hihonor.android.totemweather",
            "com.hihonor.photos", "com.hihonor.android.launcher", "com.hihonor.assistant", "com.hihonor.health",
            "com.hihonor.gallery",
            "com.huawei.android.totemweather", "com.hihonor.android",
            "com.android.calendar.hap",};

    /**
     * Only the candidates in list are added; with a null notificationInfo the map is rebuilt from
     * scratch, otherwise only the matching package's entries are replaced.
     */
    private synchronized void updateModel(ArrayList list, IconPackManager appState,
                                          NotificationInfo notificationInfo) {
        HashMap hashMap = new HashMap();
        if (notificationInfo != null) {
            Iterator it2 = this.widgetsByPackage.keySet().iterator();
            PackageItemInfo packageItemInfo = null;
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                PackageItemInfo packageItemInfo2 = (PackageItemInfo) it2.next();
                if (packageItemInfo2.packageName.equals(notificationInfo.packageName)) {
                    packageItemInfo = packageItemInfo2;
                    break;
                }
            }
            if (packageItemInfo != null) {
                // Seeding hashMap with the existing key makes new candidates from this package go
                // under the same key object, and its title and icon get reloaded below.
                hashMap.put(packageItemInfo.packageName, packageItemInfo);
                Iterator it3 = ((ArrayList) this.widgetsByPackage.get(packageItemInfo)).iterator();
                while (it3.hasNext()) {
                    ProviderCandidate providerCandidate = (ProviderCandidate) it3.next();
                    // Only entries matching both package and user are removed, so the same
                    // package's widgets for other users stay in the list.
                    if (providerCandidate.componentName.getPackageName().equals(notificationInfo.packageName)
                            && providerCandidate.user.equals(notificationInfo.user)) {
                        it3.remove();
                    }
                }
            }
        } else {
            this.widgetsByPackage.clear();
        }
        DeviceProfile.GridConfig pixelSize = appState.getDeviceProfile().inv;
        UserHandle myUserHandle = android.os.Process.myUserHandle();
        Iterator it = list.iterator();
        while (true) {
            PackageItemInfo packageItemInfo3;
            if (!it.hasNext()) {
                break;
            }
            ProviderCandidate providerCandidate2 = (ProviderCandidate) it.next();
            ResizableProviderInfo resizableProviderInfo = providerCandidate2.widgetInfo;
            // Candidates with no widgetInfo skip the feature and size checks and go straight to
            // the app filter.
            if (resizableProviderInfo != null) {
                // Skip widgets with feature bit 2 set or whose smallest size does not fit the grid.
                if ((resizableProviderInfo.getWidgetFeatures() & 2) != 0) {
                    continue;
                }
                ResizableProviderInfo resizableProviderInfo2 = providerCandidate2.widgetInfo;
                // The smaller of the default and minimum span is compared with the grid, e.g.
                // spanX 4 and minSpanX 2 give 2, which fits a 4-column grid, while a minimum of 5
                // would be skipped.
                int min = Math.min(resizableProviderInfo2.spanX, resizableProviderInfo2.minSpanX);
                ResizableProviderInfo resizableProviderInfo3 = providerCandidate2.widgetInfo;
                int min2 = Math.min(resizableProviderInfo3.spanY, resizableProviderInfo3.minSpanY);
                if (min > pixelSize.numColumns || min2 > pixelSize.numRows) {
                    continue;
                }
            }
            if (this.iconFilter == null) {
                this.iconFilter = AppFilter.newInstance(appState.getContext());
            }
            if (this.iconFilter.shouldShowApp(providerCandidate2.componentName)) {
                String packageName = providerCandidate2.componentName.getPackageName();
                PackageItemInfo packageItemInfo4 = (PackageItemInfo) hashMap.get(packageName);
                // The first candidate of a package creates its PackageItemInfo and sets its user.
                if (packageItemInfo4 == null) {
                    packageItemInfo3 = new PackageItemInfo(packageName);
                    packageItemInfo3.user = providerCandidate2.user;
                    hashMap.put(packageName, packageItemInfo3);
                } else {
                    packageItemInfo3 = packageItemInfo4;
                    // A later candidate replaces the user unless the current one is this process's
                    // user, so once the process user is set it stays; e.g. a package seen first
                    // for another profile and then for this user ends up with this user.
                    if (!myUserHandle.equals(packageItemInfo4.user)) {
                        packageItemInfo3.user = providerCandidate2.user;
                    }
                }
                this.widgetsByPackage.addToList(packageItemInfo3, providerCandidate2);
            }
        }
        IconCache iconCache = appState.getIconCache();
        // Title and icon are loaded for every package touched in this call, including the seeded
        // one in a partial update.
        for (PackageItemInfo packageItemInfo5 : (Collection<PackageItemInfo>) hashMap.values()) {
            iconCache.getTitleAndIconForApp(packageItemInfo5, true);
        }
    }

    /**
     * Builds one row per package in the map's iteration order; only the widgets inside each row
     * are sorted here.
     */
    public synchronized ArrayList getSections(Context context) {
        ArrayList list;
        list = new ArrayList();
        AlphabeticIndexCompat alphabeticIndexCompat = new AlphabeticIndexCompat(context);
        WidgetItemComparator comparator = new WidgetItemComparator();
        for (Map.Entry entry : (Set<Map.Entry>) this.widgetsByPackage.entrySet()) {
            WidgetListRowEntry rowEntry = new WidgetListRowEntry((PackageItemInfo) entry.getKey(), (ArrayList) entry
                    .getValue());
            // Uses the title filled in by getTitleAndIconForApp during updateModel.
            rowEntry.sectionName = alphabeticIndexCompat.computeSectionName(rowEntry.packageItem.title);
            Collections.sort(rowEntry.widgets, comparator);
            list.add(rowEntry);
        }
        return list;
    }

    public void loadWidgets(IconPackManager iconPackManager, NotificationInfo notificationInfo) {
        boolean allowed;
        Preconditions.assertWorkerThread();
        Context context = iconPackManager.getContext();
        ArrayList list = new ArrayList();
        try {
            PackageManager packageManager = context.getPackageManager();
            DeviceProfile.GridConfig pixelSize = iconPackManager.getDeviceProfile().inv;
            Iterator it = AppWidgetManagerCompat.getInstance(context).getAllProviders(notificationInfo).iterator();
            while (it.hasNext()) {
                AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo) it.next();
                // An entry with no provider component skips the block-list check and is kept.
                if (appWidgetProviderInfo != null && appWidgetProviderInfo.provider != null) {
                    // A substring test on the flattened "package/class" name, so the entry "a.b"
                    // would also block a component "a.bc/.W".
                    allowed = Arrays.stream(blockedPackages)
                            .noneMatch(s -> appWidgetProviderInfo.provider.flattenToString().contains(s));
                } else {
                    allowed = true;
                }
                if (allowed) {
                    list.add(new ProviderCandidate(ResizableProviderInfo.fromProviderInfo(context, appWidgetProviderInfo),
                            packageManager, pixelSize));
                }
            }
            Iterator it2 = LauncherAppsCompat.getInstance(context).getCustomShortcutActivityList(notificationInfo).iterator();
            while (it2.hasNext()) {
                list.add(new ProviderCandidate((ShortcutConfigActivityInfo) it2.next()));
            }
            updateModel(list, iconPackManager, notificationInfo);
        } catch (Exception e) {
            Log.e("WidgetsModel", "update: ", e);
        }
        // Runs even after a failure, with whatever candidates were collected before it.
        iconPackManager.getWidgetCache().removeObsoletePreviews(list, notificationInfo);
    }
}
