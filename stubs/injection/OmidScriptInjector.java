/* Stand-in for the IAB Open Measurement SDK's script injector (not served on Maven Central): runs the script in the WebView. */
package injection;

import android.webkit.WebView;

import java.util.Set;

public final class OmidScriptInjector {
    private OmidScriptInjector() {
    }

    public static void injectScript(WebView webView, String js) {
        webView.evaluateJavascript(js, null);
    }

    public static void injectScriptWithCallback(WebView webView, String js, Set<String> omidEvents, OmidInjectionCallback callback) {
        webView.evaluateJavascript(js, null);
    }

    /** Told about the injected script's events; the code names no member of it. */
    public interface OmidInjectionCallback {
    }
}
