/*
 * Asks the user to allow or deny a request, with a toggle whose checked state is passed to the
 * deny callback. Allow runs onAllow at once and dismisses. Deny only sets a flag and dismisses,
 * and onDismiss then calls onDeny with the toggle state. Callers use show. It reuses the tagged
 * instance or makes one, sets both callbacks and adds the dialog only if it is not attached. Both
 * callbacks go back to no-ops on destroy.
 */
package theme.dialog;

import app.analytics3.ScreenTracker;

import app.binding.LinearSectionBinding;

import app.res2.DimenRes;
import app.res2.DrawableRes;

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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualalin.themes.view.ThemeViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ThemeRequestDialog extends DialogFragment implements ScreenTracker {
    private LinearSectionBinding binding;
    /**
     * Starts false and flips on each optionsLayout click; it is not saved, and a restored dialog
     * is dismissed anyway.
     */
    private boolean checked;
    /**
     * Set only by the deny click, so closing the dialog any other way leaves it false and onDeny
     * is not called.
     */
    private boolean denied;
    private Function0<Unit> onAllow;
    private Function1<Boolean, Unit> onDeny;
    public static final Factory factory = new Factory();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window;
        super.onViewCreated(view, savedInstanceState);
        // Logs the screen each time the view is created.
        trackScreen();
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            TypedValue outValue = new TypedValue();
            getResources().getValue(DimenRes.dialogWidthFraction, outValue, true);
            float collectionDimension = outValue.getFloat();
            window.setLayout((int) (((float) Resources.getSystem().getDisplayMetrics().widthPixels) * collectionDimension), -2);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(2);
            window.setDimAmount(0.5f);
            window.setGravity(80);
        }
        bindListeners();
    }

    private final void bindListeners() {
        // titleText allows, optionsLayout toggles the check, and subtitleText denies.
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ThemeRequestDialog.onAllowClick(ThemeRequestDialog.this, it);
            }
        });
        binding.optionsLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ThemeRequestDialog.onCheckboxClick(ThemeRequestDialog.this, it);
            }
        });
        binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ThemeRequestDialog.onDenyClick(ThemeRequestDialog.this, it);
            }
        });
    }

    private static final void onAllowClick(ThemeRequestDialog dialog, View it) {
        dialog.onAllow.invoke();
        // Allowing state loss lets the dismissal commit even if the host has already saved its
        // state.
        dialog.dismissAllowingStateLoss();
    }

    private static final void onCheckboxClick(ThemeRequestDialog dialog, View it) {
        // The new value is stored before the background is updated; a first click turns false into
        // true and shows checkedBackground.
        dialog.checked = !dialog.checked;
        dialog.updateCheckbox(dialog.checked);
    }

    private static final void onDenyClick(ThemeRequestDialog dialog, View it) {
        // The flag must be set before dismissal, because onDismiss reads it to decide whether to
        // call onDeny.
        dialog.denied = true;
        dialog.dismissAllowingStateLoss();
    }

    /**
     * The parameter carries the checked state: true selects checkedBackground, false selects
     * uncheckedBackground.
     */
    private final void updateCheckbox(boolean auto) {
        if (auto) {
            binding.startImage.setBackgroundResource(DrawableRes.checkedBackground);
            return;
        }
        binding.startImage.setBackgroundResource(DrawableRes.uncheckedBackground);
    }

    @Override
    public String getScreen() {
        return "theme_request_notify_dialog";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has only no-op callbacks, so it is closed instead of being shown.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearSectionBinding inflate = LinearSectionBinding.inflate(inflater, container, false);
        this.binding = inflate;
        return inflate.getRoot();
    }

    public final void setOnAllow(Function0<Unit> onAllow2) {
        this.onAllow = onAllow2;
    }

    public final void setOnDeny(Function1<Boolean, Unit> onDeny2) {
        this.onDeny = onDeny2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.onAllow = () -> Unit.INSTANCE;
        // Replaces both callbacks with no-ops so the destroyed fragment keeps no caller lambdas.
        this.onDeny = isChecked -> Unit.INSTANCE;
    }

    @Override
    public void onResume() {
        Window window;
        super.onResume();
        Dialog dialog = getDialog();
        // Only the transparent background is reapplied here; gravity and width come from
        // onViewCreated, and no bottom offset is set.
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.denied) {
            // For example, if the user toggles once and then taps deny, onDeny receives true.
            this.onDeny.invoke(Boolean.valueOf(this.checked));
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public final ThemeRequestDialog show(FragmentManager fragmentManager, Function0<Unit> onAllow, Function1<Boolean, Unit> onDeny) {
            // A fragment under this tag that is not a ThemeRequestDialog fails the instanceof
            // check, so a new instance is created.
            Fragment orCreate = fragmentManager.findFragmentByTag("ThemeRequestDialog");
            ThemeRequestDialog dialog;
            if (orCreate instanceof ThemeRequestDialog) {
                dialog = (ThemeRequestDialog) orCreate;
            } else {
                dialog = null;
            }
            if (dialog == null) {
                dialog = new ThemeRequestDialog();
            }
            // Reused instances get the new callbacks, replacing any set earlier.
            dialog.setOnAllow(onAllow);
            dialog.setOnDeny(onDeny);
            // The dialog is added only when it is not attached or is being removed; otherwise the
            // one on screen stays.
            if (dialog.isRemoving() || !dialog.isAdded()) {
                ThemeViewKt.showDialogSafely(dialog, fragmentManager, "ThemeRequestDialog");
            }
            return dialog;
        }
    }

    public ThemeRequestDialog() {
        // Defaults keep both callbacks non-null before the factory sets them.
        this.onAllow = () -> Unit.INSTANCE;
        this.onDeny = isChecked -> Unit.INSTANCE;
    }
}
