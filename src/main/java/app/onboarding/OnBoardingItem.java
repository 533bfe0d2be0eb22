/*
 * Immutable Parcelable value that describes one onboarding page by resource ids for its image,
 * label and description, plus a flag that allows a native ad on that page and a backgroundRes2 id.
 * equals and hashCode cover all five fields. The parcel form writes them as five ints in
 * constructor order, and the nested Creator reads them back in that same order.
 */
package app.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingItem implements Parcelable {
   public static final Parcelable.Creator<OnBoardingItem> CREATOR = new OnBoardingItem.OnBoardingItemCreator();
   private final int descRes;
   private final boolean enableNativeAds;
   private final int imageRes;
   private final int labelRes;
   private final int backgroundRes2;

   public OnBoardingItem(int imageRes, int labelRes, int descRes, boolean enableNativeAds, int backgroundRes2) {
      this.imageRes = imageRes;
      this.labelRes = labelRes;
      this.descRes = descRes;
      this.enableNativeAds = enableNativeAds;
      this.backgroundRes2 = backgroundRes2;
   }

   public final int getDescRes() {
      return this.descRes;
   }

   public final boolean isEnableNativeAds() {
      return this.enableNativeAds;
   }

   public final int getImageRes() {
      return this.imageRes;
   }

   @Override
   public final int describeContents() {
      // 0 means the parcel carries no file descriptors or other special objects.
      return 0;
   }

   public final int getLabelRes() {
      return this.labelRes;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof OnBoardingItem) {
            OnBoardingItem item = (OnBoardingItem)other;
            if (this.imageRes != item.imageRes) {
               return false;
            } else if (this.labelRes != item.labelRes) {
               return false;
            } else if (this.descRes != item.descRes) {
               return false;
            } else if (this.enableNativeAds != item.enableNativeAds) {
               return false;
            } else if (this.backgroundRes2 != item.backgroundRes2) {
               return false;
            } else {
               return true;
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields with multiplier 31 in constructor order, so items equal under equals
      // always get the same hash.
      return (((Integer.hashCode(this.imageRes) * 31 + Integer.hashCode(this.labelRes)) * 31 + Integer.hashCode(this.descRes)) * 31
                  + Boolean.hashCode(this.enableNativeAds))
               * 31
            + Integer.hashCode(this.backgroundRes2);
   }

   @Override
   public String toString() {
      return "OnBoardingItem(imageRes="
         + this.imageRes
         + ", labelRes="
         + this.labelRes
         + ", descRes="
         + this.descRes
         + ", enableNativeAds="
         + this.enableNativeAds
         + ", backgroundRes2="
         + this.backgroundRes2
         + ")";
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      dest.writeInt(this.imageRes);
      dest.writeInt(this.labelRes);
      dest.writeInt(this.descRes);
      // The flag goes out as 1 or 0; createFromParcel treats any nonzero int as true.
      dest.writeInt(this.enableNativeAds ? 1 : 0);
      dest.writeInt(this.backgroundRes2);
   }

   // Bits 8 and 0x10 of the mask select the defaults for enableNativeAds and backgroundRes2.
   public OnBoardingItem(int imageRes, int labelRes, int descRes, boolean enableNativeAds, int backgroundRes2, int mask, DefaultConstructorMarker marker) {
      // Example: mask 0x18 gives enableNativeAds false and backgroundRes2 -1 whatever was passed,
      // while mask 8 alone keeps the passed backgroundRes2.
      this(imageRes, labelRes, descRes, (mask & 8) != 0 ? false : enableNativeAds, (mask & 0x10) != 0 ? -1 : backgroundRes2);
   }

   public static final class OnBoardingItemCreator implements Parcelable.Creator {
      @Override
      public final OnBoardingItem createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Java evaluates arguments left to right, so the five readInt calls take the ints in the
         // order writeToParcel wrote them; reordering either side would mix up the fields.
         return new OnBoardingItem(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt());
      }

      @Override
      public final OnBoardingItem[] newArray(int size) {
         // Only allocates the array; every element starts as null.
         return new OnBoardingItem[size];
      }
   }
}
