/*
 * Holds the editor's adjustment list and filter list of Property2 items, along with the filter
 * currently selected, which may be null. equals, hashCode and toString are built from all three
 * fields. copy makes a new instance that shares the given lists. copy$default and the masked
 * constructor fill in arguments by bits: 1 for the adjust list, 2 for the filter list and 4 for
 * the selected filter. selectingFilter is the only field that can change after construction.
 */
package editor.effects;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Properties {
   private final List adjustProperties;
   private final List filterProperties;
   /**
    * This is the one field that is not final. It is changed through setSelectingFilter.
    */
   private Property2 selectingFilter;

   public Properties(List adjustProperties, List filterProperties, Property2 selectingFilter) {
      Intrinsics.checkNotNullParameter(adjustProperties, "adjustProperties");
      Intrinsics.checkNotNullParameter(filterProperties, "filterProperties");
      this.adjustProperties = adjustProperties;
      this.filterProperties = filterProperties;
      this.selectingFilter = selectingFilter;
   }

   // Each bit set in mask keeps the current value of the matching argument.
   public static Properties copy$default(Properties properties, List adjustProperties, List filterProperties, Property2 selectingFilter, int mask, Object marker) {
      // Example: mask 3 keeps both current lists and uses the selectingFilter argument, whereas
      // mask 4 keeps only the current selection.
      if ((mask & 1) != 0) {
         adjustProperties = properties.adjustProperties;
      }

      if ((mask & 2) != 0) {
         filterProperties = properties.filterProperties;
      }

      if ((mask & 4) != 0) {
         selectingFilter = properties.selectingFilter;
      }

      return properties.copy(adjustProperties, filterProperties, selectingFilter);
   }

   /**
    * The new instance holds the same list references that were passed in, so a change made through
    * one list shows in both instances.
    */
   public final Properties copy(List adjustProperties, List filterProperties, Property2 selectingFilter) {
      Intrinsics.checkNotNullParameter(adjustProperties, "adjustProperties");
      Intrinsics.checkNotNullParameter(filterProperties, "filterProperties");
      return new Properties(adjustProperties, filterProperties, selectingFilter);
   }

   public final List<Property2> getAdjustProperties() {
      return this.adjustProperties;
   }

   public final List<Property2> getFilterProperties() {
      return this.filterProperties;
   }

   public final Property2 getSelectingFilter() {
      return this.selectingFilter;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Properties)) {
         return false;
      } else {
         Properties properties = (Properties)other;
         // Intrinsics.areEqual compares with equals and treats two nulls as equal, so two
         // instances with nothing selected can match.
         if (!Intrinsics.areEqual(this.adjustProperties, properties.adjustProperties)) {
            return false;
         } else if (!Intrinsics.areEqual(this.filterProperties, properties.filterProperties)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.selectingFilter, properties.selectingFilter);
         }
      }
   }

   /**
    * equals and hashCode depend on this field. Changing it while the instance is a key in a
    * hash-based collection leaves the instance filed under its old hash.
    */
   public final void setSelectingFilter(Property2 selectingFilter) {
      this.selectingFilter = selectingFilter;
   }

   @Override
   public int hashCode() {
      int adjustHash = this.adjustProperties.hashCode();
      int filterHash = this.filterProperties.hashCode();
      Property2 filter = this.selectingFilter;
      int filterValueHash;
      if (filter == null) {
         filterValueHash = 0;
      } else {
         filterValueHash = filter.hashCode();
      }

      // A null selection adds 0. Example: hashes 1 and 2 with no filter give (1*31+2)*31+0 = 1023.
      return (adjustHash * 31 + filterHash) * 31 + filterValueHash;
   }

   @Override
   public String toString() {
      List adjust = this.adjustProperties;
      List filters = this.filterProperties;
      Property2 filter = this.selectingFilter;
      return "Properties(adjustProperties=" + adjust + ", filterProperties=" + filters + ", selectingFilter=" + filter + ")";
   }

   // Bits set in mask fall back to empty lists and no selected filter.
   public Properties(List adjustProperties, List filterProperties, Property2 selectingFilter, int mask, DefaultConstructorMarker marker) {
      // Example: mask 6 keeps the given adjust list, puts an empty list in place of the filter
      // list, and leaves no filter selected. The empty lists pass the not-null checks of the main
      // constructor.
      this((mask & 1) != 0 ? CollectionsKt.emptyList() : adjustProperties, (mask & 2) != 0 ? CollectionsKt.emptyList() : filterProperties, (mask & 4) != 0 ? null : selectingFilter);
   }
}
