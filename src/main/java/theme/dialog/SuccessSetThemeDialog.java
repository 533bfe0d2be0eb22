/*
 * Shows a bottom-anchored success dialog with a go-home action and a close action. Callers go
 * through show. It reuses a dialog already registered under the tag "SuccessSetThemeDialog" or
 * makes a new one. It then sets the screen name and go-home callback, and adds the dialog only if
 * it is not already attached. onCreateView inflates the binding, and onViewCreated sizes the
 * window and attaches listeners to that binding. onResume reapplies the background and bottom
 * offset. The go-home callback is swapped back to a no-op on dismiss and on destroy, so a closed
 * dialog no longer holds the caller's lambda.
 */
package theme.dialog;

import app.binding.FontLayoutBinding;

import app.res2.DimenRes;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualalin.themes.view.ThemeViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.analytics3.ScreenTracker;

public final class SuccessSetThemeDialog extends DialogFragment implements ScreenTracker {
    /**
     * The factory's constructor is private, so this shared instance is the way callers obtain and
     * show the dialog.
     */
    public static final Factory factory = new Factory();

    /** As the Kotlin callers call it on the class. */
    public static SuccessSetThemeDialog show(FragmentManager fragmentManager, String setScreen, Function0<Unit> onGoHome) {
        return factory.show(fragmentManager, setScreen, onGoHome);
    }
    /**
     * Assigned in onCreateView and first read by bindListeners from onViewCreated, which the
     * fragment lifecycle runs afterwards.
     */
    private FontLayoutBinding binding;
    /**
     * Forms the middle of the analytics screen name; left empty it yields "success_set__dialog".
     */
    private String screen;
    private Function0<Unit> onGoHome;

    public SuccessSetThemeDialog() {
        // Starts as a no-op so a click before setOnGoHome, or on a dialog recreated without the
        // factory, calls nothing.
        this.onGoHome = () -> Unit.INSTANCE;
        this.screen = "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window;
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Window setup is skipped when there is no dialog or no window yet; listeners are still
        // bound below.
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            TypedValue outValue = new TypedValue();
            // The resource holds a float fraction of screen width; with 1080 px and 0.9 the width
            // becomes 972 px, while height -2 is WRAP_CONTENT.
            getResources().getValue(DimenRes.dialogWidthFraction, outValue, true);
            float collectionDimension = outValue.getFloat();
            window.setLayout((int) (((float) Resources.getSystem().getDisplayMetrics().widthPixels) * collectionDimension), -2);
            // A transparent background lets the layout's own shape show. Flag 2 is
            // FLAG_DIM_BEHIND, used with a half dim, and gravity 80 is Gravity.BOTTOM.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(2);
            window.setDimAmount(0.5f);
            window.setGravity(80);
        }
        // Must come after onCreateView has set the binding, or the listener calls would hit a null
        // binding.
        bindListeners();
    }

    private final void bindListeners() {
        binding.fontContainer.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SuccessSetThemeDialog.onGoHomeClick(SuccessSetThemeDialog.this, it);
            }
        });
        // Only the container (go home) runs the go-home callback; the close text closes without it.
        binding.fontStyleText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SuccessSetThemeDialog.onCloseClick(SuccessSetThemeDialog.this, it);
            }
        });
    }

    /**
     * The callback runs before dismiss, because onDismiss replaces onGoHome with a no-op.
     */
    private static final void onGoHomeClick(SuccessSetThemeDialog dialog, View it) {
        dialog.logEvent("click", "go_home");
        dialog.onGoHome.invoke();
        dialog.dismiss();
    }

    private static final void onCloseClick(SuccessSetThemeDialog dialog, View it) {
        // Logs its own click label, distinct from the go-home action.
        dialog.logEvent("click", "close");
        dialog.dismiss();
    }

    @Override
    public String getScreen() {
        // A screen of "wallpaper" gives "success_set_wallpaper_dialog".
        return "success_set_" + this.screen + "_dialog";
    }

    public final void setScreen(String screen2) {
        this.screen = screen2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog rebuilt from saved state only has the constructor's no-op callback and empty
        // screen, so it is closed instead of being shown.
        if (savedInstanceState != null) {
            dismiss();
        } else {
            // With no saved state, the screen view is logged here once.
            trackScreen();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FontLayoutBinding inflate = FontLayoutBinding.inflate(inflater, container, false);
        this.binding = inflate;
        return inflate.getRoot();
    }

    public final void setOnGoHome(Function0<Unit> onGoHome2) {
        this.onGoHome = onGoHome2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the caller's callback when the fragment is destroyed.
        this.onGoHome = () -> Unit.INSTANCE;
    }

    @Override
    public void onResume() {
        Window window;
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            // With bottom gravity, y is the distance lifted from the bottom edge, taken from a
            // dimension resource in pixels.
            params.gravity = 80;
            params.y = getResources().getDimensionPixelSize(DimenRes.dialogBottomOffset);
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.onGoHome = () -> Unit.INSTANCE;
    }

    public static final class Factory {
        private Factory() {
        }

        public final SuccessSetThemeDialog show(FragmentManager fragmentManager, String setScreen, Function0<Unit> onGoHome) {
            // Looking up the tag reuses a dialog that is already added instead of stacking a
            // second one.
            Fragment orCreate = fragmentManager.findFragmentByTag("SuccessSetThemeDialog");
            SuccessSetThemeDialog dialog;
            if (orCreate instanceof SuccessSetThemeDialog) {
                dialog = (SuccessSetThemeDialog) orCreate;
            } else {
                dialog = null;
            }
            if (dialog == null) {
                dialog = new SuccessSetThemeDialog();
            }
            // A reused instance gets the new callback and screen too. However, trackScreen ran in
            // its onCreate, so the screen already logged is not logged again.
            dialog.setOnGoHome(onGoHome);
            dialog.setScreen(setScreen);
            // A dialog that is attached and not being removed is left as it is, and only the
            // fields above change.
            if (dialog.isRemoving() || !dialog.isAdded()) {
                ThemeViewKt.showDialogSafely(dialog, fragmentManager, "SuccessSetThemeDialog");
            }
            return dialog;
        }
    }
}
