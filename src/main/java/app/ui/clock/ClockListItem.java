/*
 * Models the rows of a world clock list as two kinds: a header with a title string and an entry
 * wrapping a WorldClock. Each subclass hands a fixed kind number to the base, 0 for headers and 1
 * for clock entries, and bases equality and hashing on its single field.
 */
package app.ui.clock;

import com.qualalin.clock.world_clock.model.WorldClock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ClockListItem {
   /**
    * 0 for HeaderItem and 1 for WorldClockItem, fixed at construction.
    */
   private final int kind;

   private ClockListItem(int kind) {
      this.kind = kind;
   }

   /**
    * The marker argument only tells this constructor apart from the private one; the subclasses
    * pass null.
    */
   public ClockListItem(int kind, DefaultConstructorMarker marker) {
      this(kind);
   }

   public static final class HeaderItem extends ClockListItem {
      private final String title;

      public HeaderItem(String title) {
         super(0, null);
         // A null title is rejected here, and the error names the parameter "char", the same label
         // toString prints.
         Intrinsics.checkNotNullParameter(title, "char");
         this.title = title;
      }

      public final String getTitle() {
         return this.title;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof ClockListItem.HeaderItem) {
               ClockListItem.HeaderItem item = (ClockListItem.HeaderItem)other;
               // Headers are equal when their titles are equal strings, even if they are different
               // objects.
               if (Intrinsics.areEqual(this.title, item.title)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         return this.title.hashCode();
      }

      @Override
      public String toString() {
         return "HeaderWorldClock(char=" + this.title + ")";
      }
   }

   public static final class WorldClockItem extends ClockListItem {
      private final WorldClock worldClock;

      public WorldClockItem(WorldClock worldClock) {
         super(1, null);
         Intrinsics.checkNotNullParameter(worldClock, "worldClock");
         this.worldClock = worldClock;
      }

      public final WorldClock getWorldClock() {
         return this.worldClock;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof ClockListItem.WorldClockItem) {
               ClockListItem.WorldClockItem item = (ClockListItem.WorldClockItem)other;
               // Equality and hashCode both defer to WorldClock, so two items wrapping equal
               // WorldClock objects compare equal and hash the same.
               if (Intrinsics.areEqual(this.worldClock, item.worldClock)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         return this.worldClock.hashCode();
      }

      @Override
      public String toString() {
         return "MyWorldClock(worldClock=" + this.worldClock + ")";
      }
   }
}
