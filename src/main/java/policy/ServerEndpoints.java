package policy;

/**
 * The catalogue server's base URL (themes, icon packs, wallpapers), set once at process start.
 * The system property catalogue.url, where set, takes its place: it points the code at the
 * catalogue stand-in on this machine.
 */
public final class ServerEndpoints {
    public static final ServerEndpoints INSTANCE = new ServerEndpoints();

    private String baseUrl = System.getProperty("catalogue.url", "https://apps.vendor.example/data/launcheros/");

    private ServerEndpoints() {
    }

    public void setBaseUrl(String url) {
        baseUrl = System.getProperty("catalogue.url", url);
    }

    public String getBaseUrl() {
        return System.getProperty("catalogue.url", baseUrl);
    }
}
