/*
 * Turns drawables, resource icons, loose bitmaps and shortcut icons into IconResult values, and
 * recycles instances through a static singly linked free list. obtain pops the list head under
 * POOL_LOCK or builds a new instance. release pushes the instance back and resets sizeState; close
 * also reaches it, so an instance can sit in try-with-resources. Every rendering path ends in
 * createBitmap, which may wrap the drawable with the instance's IconShape before FeatureFlags
 * draws it. createIconInternal tries the current icon pack first and falls back to createBitmap
 * only when the pack yields no bitmap, while shortcut icons take their own route with two further
 * fallbacks.
 */
package app.icon4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import app.launcher.IconBitmapFactory;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.IconCache;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.PixelSize;
import com.android.launcher3.WorkspaceItemInfo;
import com.android.launcher3.util.IconPalette;
import com.android.launcher3.util.Provider;

import iconpack.IconPack;
import shortcuts.ShortcutIconLoader;
import shortcuts.ShortcutInfoCompat;

/**
 * 图标位图工厂
 * Icon bitmap factory
 */
public class IconBitmapPool implements AutoCloseable, IconBitmapFactory {
    private static final Rect TEMP_RECT;
    /**
     * Guards pooledHead and every nextPooled link; obtain and release both synchronize on it.
     */
    public static final Object POOL_LOCK;
    /**
     * Head of the free list of released instances; null when the pool is empty.
     */
    private static IconBitmapPool pooledHead;

    private final PackageManager packageManager;
    private final Context context;

    /**
     * Both sizes come from the same PixelSize: this one holds iconDpi, which is passed as a
     * density when loading resource and shortcut drawables, and the next holds iconBitmapSize,
     * which wrapBitmap checks against both bitmap dimensions.
     */
    private final int profileIconWidth;
    private final int profileIconHeight;
    private final Canvas canvas;
    private final IconShape iconShape;
    private final Rect tempRect = new Rect();
    /**
     * Set back to -1 each time the instance returns to the pool.
     */
    private int sizeState = -1;
    /**
     * Link to the next pooled instance; it is cleared when the instance is handed out, so a live
     * instance does not point into the list.
     */
    private IconBitmapPool nextPooled;

    /**
     * 私有构造函数，使用对象池方式获取实例
     * Private constructor, instances obtained via pool
     */
    private IconBitmapPool(final Context context) {
        // Only the application context is kept, because a pooled instance is reused by later
        // callers after release.
        this.context = context.getApplicationContext();
        this.packageManager = this.context.getPackageManager();
        PixelSize pixelSize = IconPackManager.getPixelSize(this.context);
        this.profileIconWidth = pixelSize.iconDpi;
        this.profileIconHeight = pixelSize.iconBitmapSize;
        this.canvas = new Canvas();
        this.canvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
        this.iconShape = new IconShape(this.context);
    }

    /**
     * createBitmap does not read the scale, so the result is always the IconShape-wrapped render.
     */
    private Bitmap renderScaled(final Drawable drawable, final float scale) {
        return this.createBitmap(drawable, scale, true);
    }

    /**
     * 从对象池获取IconBitmapPool实例
     * Get IconBitmapPool instance from pool
     */
    public static IconBitmapPool obtain(Context context) {
        // Pops the head: the list moves on to the next link and the returned instance is detached
        // from it.
        Object obj = POOL_LOCK;
        synchronized (obj) {
            IconBitmapPool head = pooledHead;
            if (head != null) {
                pooledHead = head.nextPooled;
                head.nextPooled = null;
                return head;
            }
        }
        // Built outside the lock when the pool is empty, so several callers may construct
        // instances at once; each of them can join the pool later through release.
        return new IconBitmapPool(context);
    }

    @Override
    public Bitmap createBitmap(final Drawable drawable, float shape, boolean scaleBitmap) {
        Drawable d;
        if (scaleBitmap) {
            d = this.iconShape.wrap(drawable);
        } else {
            d = drawable;
        }
        Bitmap bitmap = FeatureFlags.createIconBitmap(this.context, d);
        return bitmap;
    }

    public IconResult createIcon(final Drawable drawable, final String label, final UserHandle userHandle, final int flags, String componentName) {
        return createIconWithDefaults(drawable, label, userHandle, flags, false, componentName);
    }

    /**
     * 关闭池，释放资源
     * Close and release resources to pool
     */
    @Override
    public void close() {
        this.release();
    }

    /**
     * 创建带默认值的图标
     * Create icon with default values
     */
    public IconResult createIconWithDefaults(final Drawable drawable, final String label, final UserHandle userHandle, final int flags, boolean flag, String componentName) {
        // scaleIcon is fixed to true, so on the non-pack path createIcon and this method always
        // shape-wrap the drawable.
        return createIconInternal(drawable, label, userHandle, flags, flag, true, componentName);
    }

    /**
     * Only drawable, label and componentName affect the result; label and componentName feed the
     * icon pack lookup.
     */
    public IconResult createIconInternal(final Drawable drawable, final String label, final UserHandle userHandle, final int flags, boolean flag, boolean scaleIcon, String componentName) {
        IconPack iconPack = IconPackManager.getInstance(this.context).iconPack;
        Bitmap icon;
        if (iconPack != null) {
            icon = FeatureFlags.createIconPackBitmap(this.context, drawable, label, iconPack, componentName);
        } else {
            icon = null;
        }
        // A pack that returns null, for example for a component it has no entry for, falls back to
        // rendering the drawable itself.
        return IconResult.fromBitmap((icon == null) ? this.createBitmap(drawable, 1.0f, scaleIcon) : icon);
    }

    public IconResult wrapBitmap(final Bitmap bitmap) {
        // Only a square bitmap exactly iconBitmapSize on each side passes through untouched; with
        // a size of 192, a 192x192 bitmap is reused as is, while 192x144 or 96x96 is redrawn
        // through renderScaled, which also shape-wraps it.
        if (this.profileIconHeight != bitmap.getWidth() || this.profileIconHeight != bitmap.getHeight()) {
            final Drawable drawable = (Drawable) new BitmapDrawable(this.context.getResources(), bitmap);
            return IconResult.fromBitmap(this.renderScaled(drawable, 1.0f));
        }
        return IconResult.fromBitmap(bitmap);
    }

    public IconResult loadResourceIcon(final WorkspaceItemInfo workspaceItemInfo) {
        try {
            // Any failure in this block, such as an unknown package or resource, is swallowed by
            // the catch and the method returns null.
            final Resources resources = this.packageManager.getResourcesForApplication(workspaceItemInfo.iconResource.packageName);
            if (resources != null) {
                // No type or package is passed, so resourceName must be fully qualified; an
                // unknown name gives identifier 0, which makes getDrawableForDensity throw and
                // lands in the catch.
                final int identifier = resources.getIdentifier(workspaceItemInfo.iconResource.resourceName, null, null);
                String flattenToString;
                if (workspaceItemInfo.getTargetComponent() != null) {
                    flattenToString = workspaceItemInfo.getTargetComponent().flattenToString();
                } else {
                    flattenToString = "";
                }
                // Treated like an app icon, so it goes through the icon pack lookup, always for
                // the current user and with flags 0.
                return this.createIcon(resources.getDrawableForDensity(identifier, this.profileIconWidth), workspaceItemInfo.title.toString(), android.os.Process.myUserHandle(), 0, flattenToString);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public Bitmap renderDrawable(final Drawable drawable, final int flags) {
        new RectF();
        // Equivalent to renderScaled(drawable, 1.0f), so the result is shape-wrapped.
        return this.renderScaled(drawable, 1.0f);
    }

    public IconResult createFromItemDefault(final ShortcutInfoCompat shortcutInfo) {
        // The shortcut path with scaling requested and no fallback provider.
        return this.createFromItem(shortcutInfo, true);
    }

    public IconResult createFromItem(final ShortcutInfoCompat shortcutInfo, final boolean scale) {
        return this.createFromItemWithFallback(shortcutInfo, scale, null);
    }

    public IconResult createFromItemWithFallback(final ShortcutInfoCompat shortcutInfo, final boolean scale, final Provider fallbackProvider) {
        // Fallback order: the shortcut's own drawable, then the provider's bitmap resized by
        // wrapBitmap, then the icon cache's default icon for the current user.
        final Drawable drawable = ShortcutIconLoader.getInstance(context).getShortcutIconDrawable(shortcutInfo, profileIconWidth);
        IconCache permanentIconProvider = IconPackManager.getInstance(context).getIconCache();
        Bitmap bitmap;
        if (drawable != null) {
            bitmap = this.renderDrawable(drawable, 0);
        } else {
            if (fallbackProvider != null) {
                final Bitmap fallbackBitmap = (Bitmap) fallbackProvider.get();
                if (fallbackBitmap != null) {
                    // Returned directly, so unlike the other two branches this result carries no
                    // accent color.
                    return this.wrapBitmap(fallbackBitmap);
                }
            }
            bitmap = permanentIconProvider.getDefaultIcon(android.os.Process.myUserHandle()).icon;
        }
        IconResult result = new IconResult();
        // The color comes from the theme accent, not from the icon's pixels.
        result.color = IconPalette.getAccentColor(this.context);
        result.icon = bitmap;
        return result;
    }

    /**
     * 释放实例到池
     * Release instance back to pool
     */
    public void release() {
        Object obj = POOL_LOCK;
        synchronized (obj) {
            // sizeState is reset before the instance becomes reachable from obtain again.
            this.sizeState = -1;
            this.nextPooled = pooledHead;
            pooledHead = this;
        }
    }

    static {
        TEMP_RECT = new Rect();
        POOL_LOCK = new Object();
        // The pool starts empty; the first obtain always constructs.
        IconBitmapPool.pooledHead = null;
    }
}
