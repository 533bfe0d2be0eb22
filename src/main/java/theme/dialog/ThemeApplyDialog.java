/*
 * Offers two ways to apply a chosen theme, icon or wallpaper: a free-with-ad action and an
 * unlock-all action. Both have labels filled in from the ApplyType. Callers use show. It reuses
 * the dialog under the tag "ThemeApplyDialog" or creates one, then writes the ad count, both
 * callbacks and the type straight into its fields. It adds the dialog only when it is not already
 * attached. onViewCreated logs the screen, sizes the bottom-anchored window and binds the texts
 * and listeners, and onResume reapplies the background and bottom offset. Each click logs an
 * event, runs its callback and then dismisses through FragmentUtilsKt.dismissIfAdded.
 */
package theme.dialog;

import app.binding.ItemPanelBinding;

import app.res2.DimenRes;
import app.res2.DrawableRes;
import app.res2.StringRes;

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

import app.util.FragmentUtilsKt;

public final class ThemeApplyDialog extends DialogFragment implements ScreenTracker {
    private int adCount;
    private Function0<Unit> onFreeWithAd;
    private Function0<Unit> onUnlockAll;
    private ItemPanelBinding binding;
    /**
     * Defaults to THEME; the factory overwrites it before the dialog is shown, and bindViews reads
     * it when the view is created.
     */
    private ApplyType type;
    public static final Factory factory = new Factory();

    /** As the Kotlin callers call it on the class. */
    public static ThemeApplyDialog show(FragmentManager fragmentManager, Function0<Unit> onFreeWithAd, Function0<Unit> onUnlockAll, int totalAd, ApplyType type) {
        return factory.show(fragmentManager, onFreeWithAd, onUnlockAll, totalAd, type);
    }

    public ThemeApplyDialog() {
        this.onFreeWithAd = () -> Unit.INSTANCE;
        this.onUnlockAll = () -> Unit.INSTANCE;
        this.adCount = -1;
        this.type = ApplyType.THEME;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window;
        super.onViewCreated(view, savedInstanceState);
        // The screen is logged each time the view is created, not once in onCreate as in
        // SuccessSetThemeDialog.
        trackScreen();
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            TypedValue outValue = new TypedValue();
            getResources().getValue(DimenRes.dialogWidthFraction, outValue, true);
            float collectionDimension = outValue.getFloat();
            // Width is the system display width times the fraction resource, truncated to int; for
            // example 720 px and 0.9 give 648 px. Height wraps its content.
            window.setLayout((int) (((float) Resources.getSystem().getDisplayMetrics().widthPixels) * collectionDimension), -2);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(2);
            window.setDimAmount(0.5f);
            window.setGravity(80);
        }
        bindViews();
    }

    private final void bindViews() {
        // Texts come from the type as it stands at view creation; setting a new type on an already
        // shown dialog does not rebind them.
        String title = getString(this.type.getTitleRes());
        String description = getString(this.type.getDescriptionRes());
        binding.actionText.setText(this.type.getIconRes());
        // Each label is a format string taking one argument: the type's title for the free-with-ad
        // label and its description for the unlock-all label.
        binding.subtitleText.setText(getString(StringRes.freeWithAdLabel, title));
        binding.captionText.setText(getString(StringRes.unlockAllLabel, description));
        binding.iconImage.setImageResource(DrawableRes.adIcon);
        // contentLayout triggers free-with-ad and footerLayout triggers unlock-all.
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ThemeApplyDialog.onFreeWithAdClick(ThemeApplyDialog.this, it);
            }
        });
        binding.footerLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ThemeApplyDialog.onUnlockAllClick(ThemeApplyDialog.this, it);
            }
        });
    }

    /**
     * Order is log, then callback, then dismissal, so the callback runs before onDismiss resets
     * onFreeWithAd.
     */
    private static final void onFreeWithAdClick(ThemeApplyDialog dialog, View it) {
        dialog.logEvent("click", "apply_with_ads");
        dialog.onFreeWithAd.invoke();
        FragmentUtilsKt.dismissIfAdded(dialog);
    }

    private static final void onUnlockAllClick(ThemeApplyDialog dialog, View it) {
        dialog.logEvent("click", "unlock_all");
        dialog.onUnlockAll.invoke();
        FragmentUtilsKt.dismissIfAdded(dialog);
    }

    @Override
    public String getScreen() {
        return "theme_apply_dialog";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance would carry only no-op callbacks and the default THEME type, so it
        // is dismissed at once.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ItemPanelBinding inflate = ItemPanelBinding.inflate(inflater, container, false);
        this.binding = inflate;
        View root = inflate.getRoot();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On destroy both callbacks become no-ops.
        this.onFreeWithAd = () -> Unit.INSTANCE;
        this.onUnlockAll = () -> Unit.INSTANCE;
    }

    @Override
    public void onResume() {
        Window window;
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = 80;
            params.y = getResources().getDimensionPixelSize(DimenRes.dialogBottomOffset);
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only onFreeWithAd is reset here; onUnlockAll is kept until onDestroy.
        this.onFreeWithAd = () -> Unit.INSTANCE;
    }

    public static final class Factory {
        private Factory() {
        }

        public final ThemeApplyDialog show(FragmentManager fragmentManager, Function0<Unit> onFreeWithAd, Function0<Unit> onUnlockAll, int totalAd, ApplyType type) {
            // A fragment found under the tag that is of another class is treated as absent and a
            // new dialog is made.
            Fragment orCreate = fragmentManager.findFragmentByTag("ThemeApplyDialog");
            ThemeApplyDialog dialog;
            if (orCreate instanceof ThemeApplyDialog) {
                dialog = (ThemeApplyDialog) orCreate;
            } else {
                dialog = null;
            }
            if (dialog == null) {
                dialog = new ThemeApplyDialog();
            }
            // Fields are written directly. On a reused, already shown dialog the new callbacks
            // take effect at once, but the labels keep the type bound earlier.
            dialog.adCount = totalAd;
            dialog.onFreeWithAd = onFreeWithAd;
            dialog.onUnlockAll = onUnlockAll;
            dialog.type = type;
            // showDialogSafely runs only for a dialog that is not attached or is being removed.
            if (dialog.isRemoving() || !dialog.isAdded()) {
                ThemeViewKt.showDialogSafely(dialog, fragmentManager, "ThemeApplyDialog");
            }
            return dialog;
        }
    }
}
