/*
 * Collects app, device and user identifiers into public fields whose @SerializedName keys give
 * them snake_case names when Gson serializes them. The context constructor fills these fields in
 * three steps: user ids first, then package details, then build properties. Each loader logs the
 * exceptions it catches and leaves the affected fields unset, so the constructor can return a
 * partly filled object. The no-arg constructor sets only platform, which is what Gson relies on
 * when it rebuilds the object from JSON.
 */
package com.qualalin.log.models;

import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class AppDeviceInfo {
  private static final String TAG = "AppDeviceInfo";
  @SerializedName("advertising_id")
  public String advertisingId;

  @SerializedName("app_version")
  public String appVersion;

  @SerializedName("app_version_code")
  public int appVersionCode;

  @SerializedName("bundle_id")
  public String bundleId;

  @SerializedName("device_brand")
  public String deviceBrand;

  @SerializedName("device_id")
  public String deviceId;

  @SerializedName("device_model")
  public String deviceModel;

  @SerializedName("device_name")
  public String deviceName;

  @SerializedName("device_type")
  public String deviceType;

  @SerializedName("locale")
  public String locale;

  @SerializedName("os_version")
  public String osVersion;

  @SerializedName("user_id")
  public String userId;

  @SerializedName("platform")
  public String platform = "android";

  public AppDeviceInfo() {}

  /**
   * getAdvertisingIdInfo blocks and must not run on the main thread. Only the three listed
   * exceptions are caught and mapped to ""; anything else, such as the main-thread
   * IllegalStateException, reaches the caller.
   */
  public static String fetchAdvertisingId(Context context) {
    try {
      AdvertisingIdClient.Info adInfo =
          AdvertisingIdClient.getAdvertisingIdInfo(context);
      return adInfo.getId();
    } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
      Log.w(TAG, "getAdvertisingId: ", e);
    }
    return "";
  }

  private void loadAppInfo(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      String packageName = context.getPackageName();
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
      String bundleId = applicationInfo.packageName;
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
      // The fields are assigned only after both lookups succeed, so a NameNotFoundException leaves
      // all three unset.
      this.bundleId = bundleId;
      this.appVersion = packageInfo.versionName;
      this.appVersionCode = packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "getAppInfo: ", e);
    }
  }

  /**
   * Reads "my_device_id" from the private "analytic-pref" file. On the first call it creates a
   * random UUID and saves it with apply, which writes asynchronously; after that, the same id
   * comes back until app data is cleared.
   */
  public static String getOrCreateDeviceId(Context context) {

    SharedPreferences sharedPreferences =
        context.getSharedPreferences("analytic-pref", Context.MODE_PRIVATE);
    String savedId = sharedPreferences.getString("my_device_id", "");
    if (TextUtils.isEmpty(savedId)) {
      String newId = UUID.randomUUID().toString();
      sharedPreferences.edit().putString("my_device_id", newId).apply();
      savedId = newId;
    }
    return savedId;
  }

  private void loadDeviceInfo(Context context) {
    try {
      this.deviceId = getOrCreateDeviceId(context);
      this.deviceType = Build.TYPE;
      this.deviceBrand = Build.BRAND;
      this.deviceModel = Build.MODEL;
      this.deviceName = Build.DEVICE;
      this.osVersion = Build.VERSION.RELEASE;
      // Uses the default locale's toString form, e.g. "en_US".
      this.locale = Locale.getDefault().toString();
    } catch (Exception e) {
      Log.e(TAG, "getDeviceInfo: ", e);
    }
  }

  private String fetchFirebaseInstanceId(Context context) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    return firebaseAnalytics.getFirebaseInstanceId();
  }

  public void loadUserInfo(Context context) {
    try {
      // The advertising id is fetched first, so if that call throws, the Firebase instance id is
      // never fetched and userId stays null.
      this.advertisingId = fetchAdvertisingId(context);
      this.userId = fetchFirebaseInstanceId(context);
    } catch (Exception e) {
      Log.e(TAG, "getUserInfo: ", e);
    }
  }

  /**
   * Each step catches its own errors, so a failure in one step still lets the later steps fill
   * their fields.
   */
  public AppDeviceInfo(Context context) {
    loadUserInfo(context);
    loadAppInfo(context);
    loadDeviceInfo(context);
  }
}
