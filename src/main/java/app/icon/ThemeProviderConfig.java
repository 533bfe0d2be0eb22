package app.icon;

import android.net.Uri;

public final class ThemeProviderConfig {
  public static final ThemeProviderConfig INSTANCE = new ThemeProviderConfig();

    private static String authority = "com.iphonelauncher.ioslauncher.launcherios.ios19";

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

    /**
     * A null value would make later URIs contain the text "null", because string concatenation
     * renders null that way.
     */
    public final void setAuthority(String str) {
        authority = str;
    }
}
