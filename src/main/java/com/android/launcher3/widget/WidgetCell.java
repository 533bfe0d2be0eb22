package com.android.launcher3.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.launcher3.IconCache;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.R;

import widget.model.ProviderCandidate;

/**
 * One widget of the widgets list: its preview image. The widget it shows is its tag, so a long
 * press on the cell tells which widget to add.
 */
public class WidgetCell extends FrameLayout {
    private ProviderCandidate item;
    private boolean applyBitmapDeferred;
    private Bitmap pendingBitmap;

    public WidgetCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromCellItem(ProviderCandidate item, IconCache iconCache) {
        this.item = item;
        pendingBitmap = null;
        setTag(item);
        setContentDescription(item.label);
        getImageView().setImageDrawable(null);
    }

    /** While deferred, a loaded preview waits and is shown once deferring ends. */
    public void setApplyBitmapDeferred(boolean deferred) {
        applyBitmapDeferred = deferred;
        if (!deferred && pendingBitmap != null) {
            getImageView().setImageBitmap(pendingBitmap);
            pendingBitmap = null;
        }
    }

    /** Loads the preview of the bound widget unless it is shown already. */
    public void ensurePreview() {
        if (item == null || getImageView().getDrawable() != null) return;
        Bitmap bitmap = IconPackManager.getInstance(getContext()).getWidgetCache().getPreview(item);
        if (applyBitmapDeferred) {
            pendingBitmap = bitmap;
        } else {
            getImageView().setImageBitmap(bitmap);
        }
    }

    private WidgetImageView getImageView() {
        return findViewById(R.id.widget_image);
    }
}
