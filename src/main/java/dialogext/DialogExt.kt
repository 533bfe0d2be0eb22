package dialogext

import androidx.fragment.app.DialogFragment

// Dismisses the dialog even after the host saved its state (e.g. from onPause).
fun DialogFragment.dismissSafely() {
    if (isAdded) dismissAllowingStateLoss()
}
