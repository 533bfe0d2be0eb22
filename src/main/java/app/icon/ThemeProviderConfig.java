package app.icon;

import android.net.Uri;

public final class ThemeProviderConfig {
  public static final ThemeProviderConfig INSTANCE = new ThemeProviderConfig();

    /**
     * Static and mutable: setAuthority changes the URI that every later getContentUri call builds.
     */
    /** This build's package: the manifest names ThemeProvider under "com.android.launcher3.theme.provider". */
    private static String authority = "com.android.launcher3";

    private ThemeProviderConfig() {
    }

    public final Uri getContentUri() {
        Uri uri;
        uri = Uri.parse("content://" + authority + ".theme.provider");
        return uri;
    }

    public final String getAuthority() {
        String str;
        str = authority;
        return str;
    }

    public final void setAuthority(String str) {
        authority = str;
    }
}
