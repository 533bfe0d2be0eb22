/*
 * Offers two helpers. filterInstalled turns category names into those packages from
 * CategoryPackages that PackageManager finds installed. loadSynonyms reads assets/synonyms.json,
 * an object mapping keys to string arrays, into a map of lowercased words and caches it in a
 * static field. A failure while opening, reading or parsing is printed and yields an empty map.
 * That empty map is not cached, so a later call tries again.
 */
package com.qualalin.finder.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SynonymRepository {

    public static final SynonymRepository INSTANCE = new SynonymRepository();
    /**
     * Null until the first complete parse stores its result here.
     */
    private static Map<String, ? extends List<String>> cachedSynonyms = null;

    private SynonymRepository() {
    }

    /**
     * Flags 0 asks for no extra info; NameNotFoundException means not installed, while any other
     * exception propagates.
     */
    private boolean isInstalled(Context context, String packageName) {

        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Output follows the order of the categories argument, then each list's own order. Unknown
     * names are skipped. Example: ["store", "nope"] checks the store list and ignores "nope". A
     * package in two requested categories is added twice.
     */
    public List<String> filterInstalled(
            Context context,
            List<String> categories) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(categories, "categories");

        List<String> list = new ArrayList<>();
        for (String str : categories) {
            List<String> list2 = CategoryPackages.getCategories().get(str);
            if (list2 == null) {
                continue;
            }
            List<String> installed = new ArrayList<>();
            for (String str2 : list2) {
                if (INSTANCE.isInstalled(context, str2)) {
                    installed.add(str2);
                }
            }
            list.addAll(installed);
        }
        return list;
    }

    public Map<String, List<String>> loadSynonyms(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Parsed once, then served from the cache
        if (cachedSynonyms != null) {
            return (Map<String, List<String>>) cachedSynonyms;
        }

        InputStream use;
        try {
            // Opening the asset can fail when the file is missing; that case returns an empty map
            // at once.
            use = context.getAssets().open("synonyms.json");
        } catch (Exception e) {
            e.printStackTrace();
            return MapsKt.emptyMap();
        }

        String json;
        try {
            // Closes the reader and then the stream on both success and failure; closeFinally
            // attaches a close error to a pending one as suppressed instead of hiding it.
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(use);
                try {
                    json = TextStreamsKt.readText(inputStreamReader);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(inputStreamReader, t);
                    throw t;
                }
                CloseableKt.closeFinally(inputStreamReader, null);
            } catch (Throwable t) {
                CloseableKt.closeFinally(use, t);
                throw t;
            }
            CloseableKt.closeFinally(use, null);
        } catch (Exception e2) {
            e2.printStackTrace();
            return MapsKt.emptyMap();
        }


        LinkedHashMap map2 = new LinkedHashMap();

        try {
            JSONObject jSONObject = new JSONObject(json);
            Iterator<String> keys = jSONObject.keys();

            while (keys.hasNext()) {
                String next = keys.next();
                // getJSONArray throws when a value is not an array, which sends the whole load to
                // the empty-map result, so nothing partial is cached.
                JSONArray jSONArray = jSONObject.getJSONArray(next);

                int length = jSONArray.length();
                ArrayList words = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    String string = jSONArray.getString(i);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    // Only the words are lowercased, with the root locale; keys keep their case.
                    // Accents stay, so ["TV", "Télé"] becomes ["tv", "télé"].
                    String lowerCase = string.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    words.add(lowerCase);
                }

                map2.put(next, words);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return MapsKt.emptyMap();
        }

        // Cached only after every key parsed, so later calls skip the asset read.
        cachedSynonyms = map2;
        return (Map<String, List<String>>) map2;
    }
}
