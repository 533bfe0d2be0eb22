/*
 * Dismisses a dialog fragment only when it is added, and swallows any exception that dismiss
 * throws.
 */
package app.util;

import androidx.fragment.app.DialogFragment;

public abstract class FragmentUtilsKt {
    public static final void dismissIfAdded(DialogFragment dialog) {
        if (dialog.isAdded()) {
            try {
                dialog.dismiss();
            } catch (Exception unused) {
            }
        }
    }
}
