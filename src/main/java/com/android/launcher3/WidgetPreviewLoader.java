package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.launcher3.util.NotificationInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import widget.model.ProviderCandidate;

/**
 * The preview images of the widgets list, drawn once per provider from its preview image (or its
 * icon when it has none) and dropped when the provider is gone.
 */
public class WidgetPreviewLoader {
    private final Context context;
    private final Map<ComponentName, Bitmap> previews = new HashMap<>();

    public WidgetPreviewLoader(Context context) {
        this.context = context;
    }

    public synchronized Bitmap getPreview(ProviderCandidate item) {
        Bitmap bitmap = previews.get(item.componentName);
        if (bitmap == null) {
            Drawable drawable = null;
            if (item.widgetInfo != null) {
                drawable = item.widgetInfo.loadPreviewImage(context, 0);
                if (drawable == null) {
                    drawable = item.widgetInfo.loadIcon(context, context.getResources().getDisplayMetrics().densityDpi);
                }
            }
            if (drawable == null) {
                drawable = context.getPackageManager().getDefaultActivityIcon();
            }
            bitmap = FeatureFlags.createIconBitmap(context, drawable);
            previews.put(item.componentName, bitmap);
        }
        return bitmap;
    }

    /**
     * Keeps the previews of the listed providers; with packageUser, only that package's previews
     * are checked.
     */
    public synchronized void removeObsoletePreviews(List list, NotificationInfo packageUser) {
        Set<ComponentName> live = new HashSet<>();
        for (Object o : list) live.add(((ProviderCandidate) o).componentName);
        Iterator<ComponentName> it = previews.keySet().iterator();
        while (it.hasNext()) {
            ComponentName cn = it.next();
            if (packageUser != null && !cn.getPackageName().equals(packageUser.packageName)) continue;
            if (!live.contains(cn)) it.remove();
        }
    }
}
