/*
 * Provides a themed bottom sheet dialog fragment with its own window background and side margins.
 * onCreateDialog builds a BottomSheetDialog with the sheet theme, makes the host activity's window
 * background transparent and passes the dialog to styleWindow, which sets a two-layer background
 * and turns off dimming. onStart runs once the dialog's views exist and gives the sheet frame 8dp
 * left and right margins. If the normal show throws, show adds the sheet through a transaction
 * that tolerates state loss.
 */
package app.dialog;

import app.settings.launcherprefs.AttrRes;
import app.settings.launcherprefs.StyleRes;

import app.ui.ids.ViewIds;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ContentBottomSheet extends BottomSheetDialogFragment {
    /**
     * Assigned only in onCreateDialog; it holds the dialog handed back to the framework.
     */
    private BottomSheetDialog dialog;

    protected void styleWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            GradientDrawable shadow = new GradientDrawable();
            GradientDrawable background = new GradientDrawable();
            // 0 is GradientDrawable.RECTANGLE.
            background.setShape(0);
            background.setColor(ContextCompat.getColor(getContext(), AttrRes.dialogBackground));
            Drawable[] layers = {shadow, background};
            LayerDrawable windowBackground = new LayerDrawable(layers);
            // Push the colored layer below the visible screen height
            windowBackground.setLayerInsetTop(1, displayMetrics.heightPixels);
            window.setBackgroundDrawable(windowBackground);
            // A dim amount of 0 leaves the content behind the sheet undarkened.
            window.setDimAmount(0.0f);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            final View frame = dialog.findViewById(ViewIds.bottomSheet);
            if (frame != null) {
                // 8dp converted to pixels and truncated to int; at density 2.75 this gives 22 px.
                int margin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8,
                        frame.getResources().getDisplayMetrics()
                );

                ViewGroup.LayoutParams params = frame.getLayoutParams();
                // Only margin-capable params carry margins; with any other kind the frame is left
                // as is.
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    marginParams.leftMargin = margin;
                    marginParams.rightMargin = margin;
                    frame.setLayoutParams(marginParams);
                }
            }
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String str) {
        // FragmentManager's show throws IllegalStateException once state is saved. The fallback
        // still adds the sheet, but that add can be lost if the state is later restored.
        try {
            super.show(manager, str);
        } catch (Exception e) {
            // Fall back to adding the sheet through a transaction
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, str);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public int getTheme() {
        return StyleRes.bottomSheetDialogTheme;
    }



    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The dialog that super builds is dropped and replaced by one using the same theme
        // getTheme returns.
        super.onCreateDialog(bundle);
        dialog = new BottomSheetDialog(requireContext(), StyleRes.bottomSheetDialogTheme);
        // This changes the host activity's window, not the sheet's window.
        requireActivity().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        styleWindow(dialog);
        return dialog;
    }
}
