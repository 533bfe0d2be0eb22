// Stand-in: FirebaseRemoteConfig under the renamed name its caller uses; each call hands on to the
// served FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public final class a_2 {
  private final FirebaseRemoteConfig config;

  private a_2(FirebaseRemoteConfig config) {
    this.config = config;
  }

  public static a_2 n(FirebaseApp app) {
    return new a_2(FirebaseRemoteConfig.getInstance(app));
  }

  public Task<Boolean> i() {
    return config.fetchAndActivate();
  }

  public boolean k(String key) {
    return config.getBoolean(key);
  }

  public long o(String key) {
    return config.getLong(key);
  }

  public String q(String key) {
    return config.getString(key);
  }

  public Task<Void> t(FirebaseRemoteConfigSettings settings) {
    return config.setConfigSettingsAsync(settings);
  }
}
