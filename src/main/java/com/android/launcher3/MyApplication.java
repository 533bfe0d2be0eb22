/*
 * Application object that holds the app-wide item list and the chosen app language, and applies
 * that language to every resource lookup. The constructor builds the language and the preference
 * listener. onCreate then turns on the app flags, installs remote-config defaults, loads the real
 * language and registers the listener. getItems and setItems share one lazily created list, so
 * callers holding it see later replacements.
 */
package com.android.launcher3;

import prefs.PrefListener;

import flags.AppFlags;

import kotlin.Pair;

import kotlin.collections.MapsKt;
import kotlin.collections.ArraysKt;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import app.BaseApplication;

import com.android.launcher3.activity.LauncherActivity;
import com.android.launcher3.activity.SplashActivity;
import com.android.launcher3.activity.StartActivity;
import com.android.launcher3.activity.StartWallpaperActivity;
import com.android.launcher3.bases.BaseItem;
import com.android.launcher3.models.ItemApp;
import com.bumptech.glide.d_2;
import com.google.android.gms.ads.AdActivity;
import com.qualalin.base.startpage.language.LanguageItem;
import com.yalantis.ucrop.UCropActivity;

import config.RemoteConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class MyApplication extends BaseApplication {

  public static final int DEFAULT_MODE = 0;
  /**
   * Built in the constructor with this application; onCreate registers it for preference changes.
   */
  public final PrefListener prefListener;

  public String pendingName;
  public ArrayList items;
  public LanguageItem language;

  public MyApplication() {
    ArraysKt.toList(
        new String[] {
          LauncherActivity.class.getName(),
          SplashActivity.class.getName(),
          UCropActivity.class.getName(),
          StartActivity.class.getName(),
          StartWallpaperActivity.class.getName(),
          StartWallpaperActivity.class.getName(),
          AdActivity.class.getName()
        });
    // Initial language, replaced in onCreate by the value from d_2.n before normal resource use.
    language = new LanguageItem("", 4, "", 0);
    prefListener = new PrefListener(this, 1);
  }

  /**
   * Never returns null: the list is created on first access and then reused.
   */
  public final ArrayList getItems() {
    if (items == null) {
      items = new ArrayList();
    }
    ArrayList arrayList = items;
    Intrinsics.checkNotNull(arrayList);
    return arrayList;
  }

  /**
   * Refills the existing list in place rather than swapping it, so a list returned earlier by
   * getItems sees the new content. Each element must be a BaseItem, or the cast throws
   * ClassCastException.
   */
  public final void setItems(ArrayList arrayList) {
    Intrinsics.checkNotNullParameter(arrayList, "arrayList");
    if (items == null) {
      items = new ArrayList();
    } else if (items != null) {
      items.clear();
    }
    Iterator it = arrayList.iterator();
    Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
    while (it.hasNext()) {
      Object next = it.next();
      Intrinsics.checkNotNullExpressionValue(next, "next(...)");
      BaseItem pkg = (BaseItem) next;
      ArrayList target = items;
      if (target != null) {
        ItemApp itemApp = new ItemApp(pkg);
        target.add(itemApp);
      }
    }
  }

  @Override
  public final Resources getResources() {
    Resources resources = super.getResources();
    LocaleList locales = resources.getConfiguration().getLocales();
    Intrinsics.checkNotNullExpressionValue(locales, "getLocales(...)");
    // Apply the chosen app language when it differs from the current locale.
    if (language.languageCode.length() > 0 && !locales.isEmpty()) {
      // Only the first, preferred locale of the list is compared.
      Locale locale = locales.get(0);
      LanguageItem languageItem = language;
      languageItem.getClass();
      Locale newLocale = new Locale(languageItem.languageCode, languageItem.countryCode);
      if (!Intrinsics.areEqual(locale, newLocale)) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(newLocale);
        // Changes the shared Resources object, so later lookups use the new locale.
        resources.updateConfiguration(configuration, displayMetrics);
      }
    }
    return resources;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    AppFlags.getInstance().enabled = true;
    AppFlags.getInstance().paused = false;
    System.currentTimeMillis();
    b2.a_2.y(this).getBoolean("ena_app_anim", true);
    RemoteConfig remoteConfig = RemoteConfig.getInstance();
    // Numeric defaults are Long values, and the flags are Booleans.
    Pair[] defaults = {
      new Pair("start_language_ads_type", 5L),
      new Pair("start_page_ads_type", 5L),
      new Pair("disable_start_language_native", Boolean.FALSE),
      new Pair("disable_start_page_native_2", Boolean.FALSE),
      new Pair("disable_start_page_native_1", Boolean.FALSE),
      new Pair("enable_start_page_after", Boolean.TRUE)
    };
    // mapCapacity(6) sizes the map for the six pairs without a rehash, and LinkedHashMap keeps
    // their declared order.
    LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(6));
    MapsKt.putAll(linkedHashMap, defaults);
    remoteConfig.defaults = linkedHashMap;
    language = d_2.n(this, true);
    // Done last, after the language load, so the listener is attached for later preference
    // changes.
    d_2.q(this).registerOnSharedPreferenceChangeListener(prefListener);
  }
}
