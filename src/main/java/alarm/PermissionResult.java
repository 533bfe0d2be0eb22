/*
 * Lists two permission outcomes and builds a Kotlin entries list from values().
 */
package alarm;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PermissionResult {
    SUCCESS,
    SAVE_DATA_DIALOG_PERMISSION
    ;


    private static final EnumEntries<PermissionResult> entries = EnumEntriesKt.enumEntries(values());
}
