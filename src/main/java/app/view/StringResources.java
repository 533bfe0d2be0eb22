/*
 * Exposes string resource ids from com.android.launcher3.R under the same names; each is an id to
 * resolve to text, not the text itself.
 */
package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class StringResources {
    /**
     * No instances; constants only.
     */
    private StringResources() {}

    public static final int yesterday = com.android.launcher3.R.string.yesterday;
    public static final int dialogDefaultTitle = com.android.launcher3.R.string.dialogDefaultTitle;
    public static final int dialogDefaultMessage = com.android.launcher3.R.string.dialogDefaultMessage;
    public static final int dialogConfirm = com.android.launcher3.R.string.dialogConfirm;
    public static final int dialogCancel = com.android.launcher3.R.string.dialogCancel;
    public static final int errorMessage = com.android.launcher3.R.string.errorMessage;
}
