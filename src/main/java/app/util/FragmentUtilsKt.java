package app.util;

import androidx.fragment.app.o_2;

public abstract class FragmentUtilsKt {
    public static final void dismissIfAdded(o_2 dialog) {
        if (dialog.J0()) {
            // Any exception from this call is swallowed, so the method never throws from here.
            try {
                dialog.o2();
            } catch (Exception unused) {
            }
        }
    }
}
