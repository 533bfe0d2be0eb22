package snapshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** A bitmap of what a view draws, at its laid-out size. */
public final class ViewSnapshot {
    private ViewSnapshot() {
    }

    /** Null when the view has no size yet. */
    public static Bitmap capture(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
