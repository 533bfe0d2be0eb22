/*
 * Tells adjustment properties apart from filter properties.
 */
package editor.effects;

public enum PropertyType {
   ADJUST,
   FILTERS;

   private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
