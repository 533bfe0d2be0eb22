/*
 * Defines the entries of an icon list, each with a numeric type code and an id that together
 * identify it for RecyclerView diffing. The shared diffCallback counts two entries as the same
 * item when type and id both match. It counts their contents as the same when the subclass's
 * isSame says so. NewIconItem and SuggestionTitleItem are stateless singletons and DefaultIconItem
 * has the fixed id -1. IconModelItem and PreviewItem take their id from the wrapped IconModel and
 * offer copy helpers to derive a changed entry.
 */
package app.iconlist;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.DiffUtil;

import app.themes.conditions.IconModel;
import app.themes.conditions.IconValidator;

import com.qualalin.themes.base.model.BaseItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * type and id are fixed at construction. Content comparison comes from isSame, which each nested
 * subclass here supplies.
 */
public abstract class IconItem implements BaseItem {
   /**
    * The nested subclasses use distinct codes (1, 2, 3, 6, 7), so entries of different kinds never
    * count as the same item even when their ids clash.
    */
   private final int type;
   private final int id;
   public static final IconItem.Companion Companion = new IconItem.Companion((DefaultConstructorMarker)null);
   /**
    * Example: an IconModelItem and a PreviewItem built from a model with id 5 both have id 5, but
    * their types are 1 and 6, so areItemsTheSame returns false.
    */
   public static final DiffUtil.ItemCallback<IconItem> diffCallback = new DiffUtil.ItemCallback<IconItem>() {
      public boolean areItemsTheSame(IconItem oldItem, IconItem newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         return oldItem.getType() == newItem.getType() && oldItem.getId() == newItem.getId();
      }

      public boolean areContentsTheSame(IconItem oldItem, IconItem newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         // DiffUtil asks this only for pairs that areItemsTheSame matched, so both sides share
         // type and id. The old item's own isSame rule decides the result.
         return oldItem.isSame((BaseItem)newItem);
      }
   };

   private IconItem(int type, int id) {
      this.type = type;
      this.id = id;
   }

   /**
    * Checks the given item's model rather than anything on this entry; the result comes wholly
    * from IconValidator.isValid.
    */
   public final boolean hasValidIcon(IconModelItem item) {
      Intrinsics.checkNotNullParameter(item, "<this>");
      return IconValidator.isValid(item.getIconModel());
   }

   public int getId() {
      return this.id;
   }

   public int getType() {
      return this.type;
   }

   /**
    * Forwards to the private constructor; every nested subclass here calls it with a null marker.
    */
   public IconItem(int type, int id, DefaultConstructorMarker marker) {
      this(type, id);
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Returns the single diffCallback instance created once in the static field.
       */
      public final DiffUtil.ItemCallback<IconItem> getDiffCallback() {
         return IconItem.diffCallback;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Entry with type 3 and id -1 whose content is a selection flag and a list of bitmaps.
    */
   public static final class DefaultIconItem extends IconItem {
      private final List<Bitmap> iconBitmaps;
      private final boolean selected;

      public DefaultIconItem(boolean selected, List<Bitmap> iconBitmaps) {
         // Every DefaultIconItem shares type 3 and id -1, so diffing treats any two as the same
         // item. Only isSame then tells them apart, by flag and bitmap list.
         super(3, -1, (DefaultConstructorMarker)null);
         Intrinsics.checkNotNullParameter(iconBitmaps, "iconBitmaps");
         this.selected = selected;
         this.iconBitmaps = iconBitmaps;
      }

      public final List<Bitmap> getIconBitmaps() {
         return this.iconBitmaps;
      }

      public final boolean isSelected() {
         return this.selected;
      }

      public boolean isSame(BaseItem other) {
         Intrinsics.checkNotNullParameter(other, "other");
         // isSame is full equality, so a change to the selected flag or to the bitmap list makes
         // the row rebind.
         return Intrinsics.areEqual(this, other);
      }

      public String toString() {
         return "DefaultIcon(selected=" + this.selected + ", iconBitmaps=" + this.iconBitmaps + ')';
      }

      public int hashCode() {
         // Boolean.hashCode gives 1231 for true and 1237 for false, so a selected entry hashes to
         // 1231*31 plus the list's hash.
         return Boolean.hashCode(this.selected) * 31 + this.iconBitmaps.hashCode();
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof IconItem.DefaultIconItem)) {
            return false;
         } else {
            IconItem.DefaultIconItem item = (IconItem.DefaultIconItem)other;
            if (this.selected != item.selected) {
               return false;
            } else {
               // The lists are compared with the list's own equals.
               return Intrinsics.areEqual(this.iconBitmaps, item.iconBitmaps);
            }
         }
      }
   }

   public static final class NewIconItem extends IconItem {
      /**
       * The constructor is private, so this is the only instance. It is built in the static block
       * on first use of the class.
       */
      public static final IconItem.NewIconItem INSTANCE;

      private NewIconItem() {
         // Fixed type 2 and id -2.
         super(2, -2, (DefaultConstructorMarker)null);
      }

      public boolean isSame(BaseItem other) {
         Intrinsics.checkNotNullParameter(other, "other");
         return Intrinsics.areEqual(this, other);
      }

      public String toString() {
         return "NewIcon";
      }

      public int hashCode() {
         // A fixed value, since the entry carries no fields. This stays consistent with equals,
         // which accepts any NewIconItem.
         return 1500995293;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof IconItem.NewIconItem;
         }
      }

      static {
         IconItem.NewIconItem item = new IconItem.NewIconItem();
         INSTANCE = item;
      }
   }

   public static final class SuggestionTitleItem extends IconItem {
      /**
       * Sole instance, created in the static block like NewIconItem.INSTANCE.
       */
      public static final IconItem.SuggestionTitleItem INSTANCE;

      private SuggestionTitleItem() {
         // Fixed type 7 and id -7.
         super(7, -7, (DefaultConstructorMarker)null);
      }

      public boolean isSame(BaseItem other) {
         Intrinsics.checkNotNullParameter(other, "other");
         return Intrinsics.areEqual(this, other);
      }

      public String toString() {
         return "SuggestionTitle";
      }

      public int hashCode() {
         // A fixed value, since the entry carries no fields.
         return -1336738984;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof IconItem.SuggestionTitleItem;
         }
      }

      static {
         IconItem.SuggestionTitleItem item = new IconItem.SuggestionTitleItem();
         INSTANCE = item;
      }
   }

   /**
    * Wraps an IconModel with a selection flag, credit, discount and new/premium flags. Its type is
    * 1 and its id is the model's id.
    */
   public static final class IconModelItem extends IconItem {
      private final IconModel iconModel;
      private final boolean selected;
      private final int credit;
      private final int discount;
      private final boolean isNew;
      private final boolean isPremium;

      public IconModelItem(IconModel iconModel, boolean selected, int credit, int discount, boolean isNew, boolean isPremium) {
         // The model's id is read before the null check on the next line. A null model therefore
         // fails inside getId rather than at the parameter check.
         super(1, iconModel.getId(), (DefaultConstructorMarker)null);
         Intrinsics.checkNotNullParameter(iconModel, "iconModel");
         this.iconModel = iconModel;
         this.selected = selected;
         this.credit = credit;
         this.discount = discount;
         this.isNew = isNew;
         this.isPremium = isPremium;
      }

      // Applies default values for the arguments whose bits are set in mask.
      public IconModelItem(IconModel iconModel, boolean selected, int credit, int discount, boolean isNew, boolean isPremium, int mask, DefaultConstructorMarker marker) {
         // Bits 2, 4, 8, 16 and 32 default selected, credit, discount, isNew and isPremium in that
         // order. iconModel has no default. Example: mask 6 yields selected false and credit 0,
         // while discount, isNew and isPremium stay as passed.
         this(iconModel, (mask & 2) != 0 ? false : selected, (mask & 4) != 0 ? 0 : credit, (mask & 8) != 0 ? 0 : discount,
               (mask & 16) != 0 ? false : isNew, (mask & 32) != 0 ? false : isPremium);
      }

      public final IconModel getIconModel() {
         return this.iconModel;
      }

      public final boolean isSelected() {
         return this.selected;
      }

      public final int getCredit() {
         return this.credit;
      }

      public final int getDiscount() {
         return this.discount;
      }

      public final boolean isNew() {
         return this.isNew;
      }

      public final boolean isPremium() {
         return this.isPremium;
      }

      public boolean isSame(BaseItem other) {
         Intrinsics.checkNotNullParameter(other, "other");
         // Any other kind of BaseItem is never the same.
         if (!(other instanceof IconItem.IconModelItem)) {
            return false;
         } else {
            IconItem.IconModelItem item = (IconItem.IconModelItem)other;
            // Only the model's name and id are compared, unlike equals, which compares the whole
            // model. A model that changes in other fields is still reported as having the same
            // contents.
            return Intrinsics.areEqual(this.iconModel.getName(), item.iconModel.getName()) && this.selected == item.selected && this.iconModel.getId() == item.iconModel.getId() && this.credit == item.credit && this.discount == item.discount && this.isNew == item.isNew && this.isPremium == item.isPremium;
         }
      }

      public final IconItem.IconModelItem copy(IconModel iconModel, boolean selected, int credit, int discount, boolean isNew, boolean isPremium) {
         Intrinsics.checkNotNullParameter(iconModel, "iconModel");
         // The new item's id follows the model passed in, so copying with a different model also
         // changes the entry's identity for diffing.
         return new IconItem.IconModelItem(iconModel, selected, credit, discount, isNew, isPremium);
      }

      // Copies the item, keeping the current value for each argument whose bit is set in mask.
      public static IconItem.IconModelItem copy$default(IconItem.IconModelItem item, IconModel iconModel, boolean selected, int credit, int discount, boolean isNew, boolean isPremium, int mask, Object unusedMarker) {
         // Bit 1 keeps the model and bits 2 to 32 keep the other five values in argument order.
         // Example: mask 3 keeps model and selected, and takes credit, discount, isNew and
         // isPremium from the arguments.
         if ((mask & 1) != 0) {
            iconModel = item.iconModel;
         }

         if ((mask & 2) != 0) {
            selected = item.selected;
         }

         if ((mask & 4) != 0) {
            credit = item.credit;
         }

         if ((mask & 8) != 0) {
            discount = item.discount;
         }

         if ((mask & 16) != 0) {
            isNew = item.isNew;
         }

         if ((mask & 32) != 0) {
            isPremium = item.isPremium;
         }

         return item.copy(iconModel, selected, credit, discount, isNew, isPremium);
      }

      public String toString() {
         return "Icon(iconModel=" + this.iconModel + ", selected=" + this.selected + ", credit=" + this.credit + ", discount=" + this.discount + ", isNew=" + this.isNew + ", isPremium=" + this.isPremium + ')';
      }

      public int hashCode() {
         // Combines all six fields in declaration order with multiplier 31. It matches equals,
         // which is wider than isSame.
         return ((((this.iconModel.hashCode() * 31 + Boolean.hashCode(this.selected)) * 31 + Integer.hashCode(this.credit)) * 31 + Integer.hashCode(this.discount))
               * 31 + Boolean.hashCode(this.isNew)) * 31 + Boolean.hashCode(this.isPremium);
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof IconItem.IconModelItem)) {
            return false;
         } else {
            IconItem.IconModelItem item = (IconItem.IconModelItem)other;
            // The whole model is compared through its equals, not just name and id as in isSame.
            if (!Intrinsics.areEqual(this.iconModel, item.iconModel)) {
               return false;
            } else if (this.selected != item.selected) {
               return false;
            } else if (this.credit != item.credit) {
               return false;
            } else if (this.discount != item.discount) {
               return false;
            } else if (this.isNew != item.isNew) {
               return false;
            } else {
               return this.isPremium == item.isPremium;
            }
         }
      }
   }

   /**
    * Preview entry with type 6 and id taken from the model. It carries like count, liked,
    * favorited and owned state, a credit and a premium flag.
    */
   public static final class PreviewItem extends IconItem {
      private final IconModel iconModel;
      private int likeCount;
      private boolean isLiked;
      private boolean isFavorited;
      private final boolean isOwned;
      private final int credit;
      private final boolean isPremium;

      public PreviewItem(IconModel iconModel, int likeCount, boolean isLiked, boolean isFavorited, boolean isOwned, int credit, boolean isPremium) {
         // As in IconModelItem, a null model fails at getId before the parameter check.
         super(6, iconModel.getId(), (DefaultConstructorMarker)null);
         Intrinsics.checkNotNullParameter(iconModel, "iconModel");
         this.iconModel = iconModel;
         this.likeCount = likeCount;
         this.isLiked = isLiked;
         this.isFavorited = isFavorited;
         this.isOwned = isOwned;
         this.credit = credit;
         this.isPremium = isPremium;
      }

      public final IconModel getIconModel() {
         return this.iconModel;
      }

      public final boolean isOwned() {
         return this.isOwned;
      }

      public final int getCredit() {
         return this.credit;
      }

      public boolean isSame(BaseItem other) {
         Intrinsics.checkNotNullParameter(other, "other");
         // isSame is full equality, so a change in like count or in the like or favorite flag
         // makes DiffUtil rebind the row.
         return Intrinsics.areEqual(this, other);
      }

      public final IconItem.PreviewItem copy(IconModel iconModel, int likeCount, boolean isLiked, boolean isFavorited, boolean isOwned, int credit, boolean isPremium) {
         Intrinsics.checkNotNullParameter(iconModel, "iconModel");
         return new IconItem.PreviewItem(iconModel, likeCount, isLiked, isFavorited, isOwned, credit, isPremium);
      }

      // Copies the item, keeping the current value for each argument whose bit is set in mask.
      public static IconItem.PreviewItem copy$default(IconItem.PreviewItem item, IconModel iconModel, int likeCount, boolean isLiked, boolean isFavorited, boolean isOwned, int credit, boolean isPremium, int mask, Object unusedMarker) {
         // Bits 1 through 64 keep the seven values in argument order. Example: mask 127 keeps all
         // of them and returns an entry equal to the original.
         if ((mask & 1) != 0) {
            iconModel = item.iconModel;
         }

         if ((mask & 2) != 0) {
            likeCount = item.likeCount;
         }

         if ((mask & 4) != 0) {
            isLiked = item.isLiked;
         }

         if ((mask & 8) != 0) {
            isFavorited = item.isFavorited;
         }

         if ((mask & 16) != 0) {
            isOwned = item.isOwned;
         }

         if ((mask & 32) != 0) {
            credit = item.credit;
         }

         if ((mask & 64) != 0) {
            isPremium = item.isPremium;
         }

         return item.copy(iconModel, likeCount, isLiked, isFavorited, isOwned, credit, isPremium);
      }

      public String toString() {
         return "PreviewItem(iconModel=" + this.iconModel + ", likeCount=" + this.likeCount + ", isLiked=" + this.isLiked + ", isFavorited=" + this.isFavorited + ", isOwned=" + this.isOwned + ", credit=" + this.credit + ", isPremium=" + this.isPremium + ')';
      }

      public int hashCode() {
         // Mixes all seven fields in declaration order with multiplier 31, consistent with equals
         // below.
         return (((((this.iconModel.hashCode() * 31 + Integer.hashCode(this.likeCount)) * 31 + Boolean.hashCode(this.isLiked)) * 31 + Boolean.hashCode(this.isFavorited))
               * 31 + Boolean.hashCode(this.isOwned)) * 31 + Integer.hashCode(this.credit)) * 31 + Boolean.hashCode(this.isPremium);
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof IconItem.PreviewItem)) {
            return false;
         } else {
            IconItem.PreviewItem item = (IconItem.PreviewItem)other;
            if (!Intrinsics.areEqual(this.iconModel, item.iconModel)) {
               return false;
            } else if (this.likeCount != item.likeCount) {
               return false;
            } else if (this.isLiked != item.isLiked) {
               return false;
            } else if (this.isFavorited != item.isFavorited) {
               return false;
            } else if (this.isOwned != item.isOwned) {
               return false;
            } else if (this.credit != item.credit) {
               return false;
            } else {
               return this.isPremium == item.isPremium;
            }
         }
      }
   }
}
