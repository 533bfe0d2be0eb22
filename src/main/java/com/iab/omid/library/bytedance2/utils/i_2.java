/*
 * Forwards JavaScript injection into a WebView to OmidScriptInjector, either as the script alone
 * or with a set of event names and a callback.
 */
package com.iab.omid.library.bytedance2.utils;

import android.webkit.WebView;

import java.util.Set;

import injection.OmidScriptInjector;

public class i_2 {
    public void a(WebView webView, String js) {
        OmidScriptInjector.injectScript(webView, js);
    }

    public void a(
            WebView webView,
            String js,
            Set<String> omidEvents,
            OmidScriptInjector.OmidInjectionCallback callback) {

        OmidScriptInjector.injectScriptWithCallback(webView, js, omidEvents, callback);
    }
}
