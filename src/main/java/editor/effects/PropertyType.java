package editor.effects;

/**
 * Kind stored in Property2.type and compared in its equals.
 */
public enum PropertyType {
   ADJUST,
   FILTERS;

   private static final rc.a_2 ENTRIES = rc.b_2.a(values());
}
