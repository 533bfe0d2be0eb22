/*
 * Sorts one app's widget candidates for display, putting the current user's entries ahead of other
 * profiles' entries, then ordering by label, then by grid size.
 */
package com.android.launcher3.widget;

import android.os.Process;
import android.os.UserHandle;

import com.android.launcher3.util.AppNameComparator;

import java.util.Comparator;

import widget.model.ProviderCandidate;

/** Orders an app's widgets: this user's first, then by label, then the smaller first. */
public class WidgetItemComparator implements Comparator<ProviderCandidate> {
    private final UserHandle myUser = Process.myUserHandle();
    private final AppNameComparator labelComparator = new AppNameComparator();

    @Override
    public int compare(ProviderCandidate a, ProviderCandidate b) {
        boolean aMine = myUser.equals(a.user);
        boolean bMine = myUser.equals(b.user);
        if (aMine != bMine) return aMine ? -1 : 1;
        int byLabel = labelComparator.compareLabels(a.label, b.label);
        if (byLabel != 0) return byLabel;
        // Ties on label fall to grid area, then to height: a 4x1 and a 2x2 both cover 4 cells, so
        // the 4x1, with spanY 1, comes first.
        int byArea = Integer.compare(a.spanX * a.spanY, b.spanX * b.spanY);
        return byArea != 0 ? byArea : Integer.compare(a.spanY, b.spanY);
    }
}
