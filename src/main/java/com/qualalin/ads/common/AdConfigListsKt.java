/*
 * Reads a JSON string array from remote config by key and returns it as a list, falling back to
 * the caller's default for a null key, unparseable JSON or an empty list.
 */
package com.qualalin.ads.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.RemoteConfig;

public abstract class AdConfigListsKt {
    public static final List getConfigList(RemoteConfig remoteConfig, String key, List defaultList) {
        // Two debug keys return fixed single-item lists before the null check or any config read.
        if ("debug_inter_key_3_floor".equals(key)) {
            return Collections.singletonList("YOUR_INTERSTITIAL_AD_UNIT_ID");
        }
        if ("debug_open_key_3_floor".equals(key)) {
            return Collections.singletonList("YOUR_APP_OPEN_AD_UNIT_ID");
        }
        if (key == null) {
            return defaultList;
        }
        try {
            String stringList = remoteConfig.getString(key);
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List list = (List) new Gson().fromJson(stringList, type);
            // If Gson returns null, isEmpty throws and the catch returns defaultList, just as it
            // does for malformed JSON; a stored [] also yields defaultList.
            if (list.isEmpty()) {
                list = defaultList;
            }
            return list;
        } catch (Exception e) {
            return defaultList;
        }
    }

    public static final List getConfigListWithFlag(RemoteConfig remoteConfig, String configKey, List defaultList, boolean externalFlag) {
        if (externalFlag) {
            return defaultList;
        }
        RemoteConfig r = RemoteConfig.getInstance();
        return getConfigList(r, configKey, defaultList);
    }
}
