package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.Process;
import android.os.UserHandle;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.qualalin.themes.icon_studio.data.IconRepository;

import app.icon.IconModelKt;
import app.themes.conditions.IconModel;

import app.launcher.LauncherComponents;
import app.launcher.PackageCallback;

import iconpack.IconPack;

import java.lang.ref.WeakReference;

/**
 * The launcher's shared state outside its activity: the device profile, the icon cache and the
 * callbacks that tell the running home screen about changed apps.
 */
public class IconPackManager implements LauncherComponents {
    private static IconPackManager instance;

    private final Context context;
    private final DeviceProfile deviceProfile;
    private final WidgetPreviewLoader widgetCache;
    private final IconCache iconCache;
    private final Callbacks callbacks = new Callbacks();
    private WeakReference<Launcher> launcher = new WeakReference<>(null);
    /** The applied icon pack; null draws the apps' own icons. */
    public IconPack iconPack;

    private IconPackManager(Context context) {
        this.context = context;
        deviceProfile = new DeviceProfile(context);
        widgetCache = new WidgetPreviewLoader(context);
        iconCache = new IconCache(context);
    }

    public static synchronized IconPackManager getInstance(Context context) {
        if (instance == null) {
            instance = new IconPackManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Icons load at the display's density and are drawn at the device profile's icon size. */
    public static PixelSize getPixelSize(Context context) {
        return new PixelSize(context.getResources().getDisplayMetrics().densityDpi,
                getInstance(context).deviceProfile.iconSizePx);
    }

    /**
     * Applies the icon pack stored under the id (IconRepository's row): each launcher activity's
     * icon drawn in the pack's style. An id with no pack leaves the apps' own icons.
     */
    public void applyIconPack(int id) {
        IconModel model = IconRepository.JalroVikRepositoryFactory.getInstance(context).getModelSync(id);
        IconPack pack = null;
        if (model != null) {
            pack = new IconPack();
            for (Object o : LauncherAppsCompat.getInstance(context).getActivityList(null, Process.myUserHandle())) {
                LauncherActivityInfo info = (LauncherActivityInfo) o;
                pack.putIcon(info.getComponentName().flattenToString(), IconModelKt.renderLauncherIcon(model, context, info));
            }
        }
        iconPack = pack;
    }

    /** The home screen that the callbacks reload. */
    public void setLauncher(Launcher launcher) {
        this.launcher = new WeakReference<>(launcher);
    }

    @Override
    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public Context getContext() {
        return context;
    }

    /** The widgets list's preview images. */
    public WidgetPreviewLoader getWidgetCache() {
        return widgetCache;
    }

    @Override
    public IconCache getIconCache() {
        return iconCache;
    }

    @Override
    public PackageCallback getCallbacks() {
        return callbacks;
    }

    private class Callbacks implements PackageCallback, PackageCallback.Listener {
        @Override
        public Listener getListener() {
            return this;
        }

        @Override
        public void onPackageAdded(String packageName, UserHandle user) {
            onPackageChanged(packageName, user);
        }

        /**
         * Drops the package's cached icons and lays the home screen's apps out again, on the home's
         * thread (callers such as the change-icon screen call from a background thread).
         */
        @Override
        public void onPackageChanged(String packageName, UserHandle user) {
            iconCache.removePackage(packageName, user);
            Launcher home = launcher.get();
            if (home != null) {
                home.getIconCache().removePackage(packageName, user);
                home.runOnUiThread(home::loadApps);
            }
        }

        @Override
        public void onResume() {
            Launcher home = launcher.get();
            if (home != null) home.loadApps();
        }
    }
}
