/*
 * Immutable value holding a language code, a country code and an icon resource id, which can be
 * written to a Parcel and turned into a Locale. Equality and hashing both use all three fields.
 */
package com.qualalin.base.startpage.language;

import android.os.Parcel;
import android.os.Parcelable;

import creators.LanguageItemCreator;

import hash.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

import util.MathUtils;

import java.util.Locale;

public final class LanguageItem implements Parcelable {

  public static final LanguageItemCreator CREATOR = new LanguageItemCreator();
  public final String country;
  public final int iconRes;
  public final String language;

  public LanguageItem(int iconRes, String language, String country) {
    // A null language or country fails here with an exception, so every instance holds two
    // non-null strings.
    Intrinsics.checkNotNullParameter(language, "language");
    Intrinsics.checkNotNullParameter(country, "country");
    this.language = language;
    this.country = country;
    this.iconRes = iconRes;
  }

  // Bits set in mask replace the matching value with an empty string
  public LanguageItem(String language, int mask, String country, int ignored) {
    // For example, mask 3 gives an item with empty language and country, while mask 0 keeps both;
    // the icon id is always 0 on this path.
    this(0, (mask & 1) != 0 ? "" : language, (mask & 2) != 0 ? "" : country);
  }

  /** The language code, e.g. "fr"; the items are told apart by it in the language lists. */
  public final String getCode() {
    return this.language;
  }

  public final Locale getLocale() {
    // A new Locale is built on each call, for example language "fr" and country "FR".
    return new Locale(this.language, this.country);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LanguageItem)) {
      return false;
    }
    LanguageItem languageItem = (LanguageItem) obj;
    if (!Intrinsics.areEqual(this.language, languageItem.language)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.country, languageItem.country)) {
      return false;
    }
    // Items with the same language and country but different icons are not equal.
    if (this.iconRes != languageItem.iconRes) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Built from the same three fields that equals compares.
    return Integer.hashCode(this.iconRes) + HashCombiner.combine(this.language.hashCode() * 31, 31, this.country);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("LanguageItem(language=");
    sb.append(this.language);
    sb.append(", country=");
    sb.append(this.country);
    sb.append(", iconRes=");
    return MathUtils.appendAndClose(sb, this.iconRes, ")");
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // The fields are written as language, country, then icon id, and a reader of the Parcel must
    // take them back in that order.
    parcel.writeString(this.language);
    parcel.writeString(this.country);
    parcel.writeInt(this.iconRes);
  }
}
