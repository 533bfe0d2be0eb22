package com.android.launcher3.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * The system's notification settings the launcher follows.
 */
public final class NotificationSettings {
    private NotificationSettings() {
    }

    /**
     * Watches a secure setting that turns notification dots on (1, the default) or off (0).
     */
    public abstract static class BadgingObserver extends ContentObserver {
        private final ContentResolver resolver;
        private String key;

        public BadgingObserver(ContentResolver resolver) {
            super(new Handler(Looper.getMainLooper()));
            this.resolver = resolver;
        }

        /** Starts watching the setting and reports its current value. */
        public void register(String key) {
            this.key = key;
            Uri uri = Settings.Secure.getUriFor(key);
            resolver.registerContentObserver(uri, false, this);
            onChange(true);
        }

        public void unregister() {
            resolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            onBadgingChanged(Settings.Secure.getInt(resolver, key, 1) == 1);
        }

        public abstract void onBadgingChanged(boolean badgingEnabled);
    }
}
