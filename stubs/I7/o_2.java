// Stand-in: FirebaseRemoteConfigSettings under the renamed name its caller uses; b_2 is its
// Builder, with e() setting the minimum fetch interval and c() building the real settings.
package I7;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class o_2 {
  private o_2() {}

  /** FirebaseRemoteConfigSettings.Builder. */
  public static final class b_2 {
    private final FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

    public b_2 e(long minimumFetchIntervalInSeconds) {
      builder.setMinimumFetchIntervalInSeconds(minimumFetchIntervalInSeconds);
      return this;
    }

    public FirebaseRemoteConfigSettings c() {
      return builder.build();
    }
  }
}
