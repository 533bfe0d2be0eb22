/*
 * Medium variant of BasePhotoWidgetView whose only behaviour of its own is a default bitmap
 * decoded from a fixed drawable resource.
 */
package com.android.launcher3.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

public final class MediumPhotoWidgetView extends BasePhotoWidgetView {
    public MediumPhotoWidgetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected Bitmap getDefaultBitmap() {
        // The bitmap is decoded afresh on every call and is not cached here.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), 2131232195);
        return bitmap;
    }
}
