/*
 * Lists the three color models that a ColorPickerData can be tagged with.
 */
package colorpicker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ColorPickerMode {
    HSV,
    RGB,
    HSL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
