/*
 * Predicates over launcher items and their target components, built by static factories and
 * combined with and/or. filterItems applies the predicate to workspace shortcuts, to the shortcuts
 * inside folders and to apps, and collects the matches into a set. Each factory captures its
 * arguments by reference, so later changes to a passed set are seen by the filter.
 */
package com.android.launcher3.util;

import android.content.ComponentName;
import android.os.UserHandle;

import com.android.launcher3.AppInfo;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.WorkspaceItemInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public abstract class ItemFilter {
    /**
     * From filterItems, componentName is the item's target component and is never null. Some
     * filters ignore it.
     */
    public abstract boolean matches(ItemInfo itemInfo, ComponentName componentName);

    /**
     * Matches when the exact component is in the set and the item belongs to user. Because
     * ComponentName.equals is used, both the package and the class must agree.
     */
    public static ItemFilter ofComponentsForUser(HashSet hashSet, final UserHandle user) {
        return new ItemFilter() {
            @Override // com.android.launcher3.util.ItemFilter
            public boolean matches(ItemInfo itemInfo, ComponentName componentName) {
                return hashSet.contains((Object) componentName) && itemInfo.user.equals(user);
            }
        };
    }

    /**
     * Ignores the component and returns the flag stored under the item's id, or bool when the id
     * is absent.
     */
    public static ItemFilter ofSparseFlag(final SparseItemArray sparseItemArray, final Boolean bool) {
        return new ItemFilter() {
            @Override // com.android.launcher3.util.ItemFilter
            public boolean matches(ItemInfo itemInfo, ComponentName componentName) {
                return ((Boolean) sparseItemArray.get(itemInfo.id, bool)).booleanValue();
            }
        };
    }

    /**
     * Compares only the package name, so every component of a listed package matches for that
     * user.
     */
    public static ItemFilter ofPackagesForUser(HashSet hashSet, final UserHandle user) {
        return new ItemFilter() {
            @Override // com.android.launcher3.util.ItemFilter
            public boolean matches(ItemInfo itemInfo, ComponentName componentName) {
                return hashSet.contains((Object) componentName.getPackageName()) && itemInfo.user.equals(user);
            }
        };
    }

    public static ItemFilter ofItemIds(HashSet hashSet) {
        return new ItemFilter() {
            @Override // com.android.launcher3.util.ItemFilter
            public boolean matches(ItemInfo itemInfo, ComponentName componentName) {
                int itemType = itemInfo.itemType;
                // Only items whose itemType is 6 can match. The set is probed with
                // ShortcutKey.fromItemInfo(itemInfo).
                return itemType == 6 && hashSet.contains((Object) shortcuts.ShortcutKey.fromItemInfo(itemInfo));
            }
        };
    }

    public static ItemFilter ofUser(final UserHandle user) {
        return new ItemFilter() {
            @Override // com.android.launcher3.util.ItemFilter
            public boolean matches(ItemInfo itemInfo, ComponentName componentName) {
                return itemInfo.user.equals(user);
            }
        };
    }

    /**
     * Short-circuits: itemFilter is asked only when this filter matches.
     */
    public ItemFilter and(final ItemFilter itemFilter) {
        final ItemFilter itemFilter2 = this;
        return new ItemFilter() {
            @Override // com.android.launcher3.util.ItemFilter
            public boolean matches(ItemInfo itemInfo, ComponentName componentName) {
                return itemFilter2.matches(itemInfo, componentName) && itemFilter.matches(itemInfo, componentName);
            }
        };
    }

    /**
     * Short-circuits: itemFilter is asked only when this filter does not match.
     */
    public ItemFilter or(final ItemFilter itemFilter) {
        final ItemFilter itemFilter2 = this;
        return new ItemFilter() {
            @Override // com.android.launcher3.util.ItemFilter
            public boolean matches(ItemInfo itemInfo, ComponentName componentName) {
                return itemFilter2.matches(itemInfo, componentName) || itemFilter.matches(itemInfo, componentName);
            }
        };
    }

    /**
     * Items of other types are skipped. A folder itself is never added, only its matching
     * contents. Because the result is a HashSet, an item reached twice is kept once.
     */
    public final HashSet filterItems(Iterable iterable) {
        HashSet hashSet = new HashSet();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ItemInfo itemInfo = (ItemInfo) it.next();
            if (itemInfo instanceof WorkspaceItemInfo) {
                WorkspaceItemInfo workspaceItemInfo = (WorkspaceItemInfo) itemInfo;
                // Shortcuts with no target component are skipped and never passed to matches.
                ComponentName component = workspaceItemInfo.getTargetComponent();
                if (component != null && matches(workspaceItemInfo, component)) {
                    hashSet.add(workspaceItemInfo);
                }
            } else if (itemInfo instanceof FolderInfo) {
                // Each folder element is cast to WorkspaceItemInfo, and only this one nested level
                // is searched.
                Iterator it2 = ((ArrayList) ((FolderInfo) itemInfo).contents).iterator();
                while (it2.hasNext()) {
                    WorkspaceItemInfo workspaceItemInfo2 = (WorkspaceItemInfo) it2.next();
                    ComponentName component2 = workspaceItemInfo2.getTargetComponent();
                    if (component2 != null && matches(workspaceItemInfo2, component2)) {
                        hashSet.add(workspaceItemInfo2);
                    }
                }
            } else if (itemInfo instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) itemInfo;
                ComponentName componentName = appInfo.componentName;
                if (componentName != null && matches(appInfo, componentName)) {
                    hashSet.add(appInfo);
                }
            }
        }
        return hashSet;
    }
}
