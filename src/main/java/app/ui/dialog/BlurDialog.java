/*
 * Builds a dialog whose background is a blurred snapshot of another view, with a row of buttons
 * added at run time. The constructor inflates the layout, caches its child views and creates the
 * AlertDialog around it. Callers then set the title, message, icon and buttons before calling
 * showAt. showAt reports the screen through ScreenTracker, shows the window and then captures the
 * blur from the target view. getScreen builds the tracked name from screenName.
 */
package app.ui.dialog;

import app.settings.launcherprefs.AttrRes;
import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.HeaderBinding;
import app.settings.launcherprefs.IconRes;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.StyleRes;
import app.settings.launcherprefs.ViewIds;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qualalin.common.blur.OneShotBlurConstraintLayout;

import launcher.StyleIds;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.graphics.ColorUtils;

import app.analytics3.ScreenTracker;

public class BlurDialog implements ScreenTracker {

    /**
     * Root of the inflated layout. It draws the blur and is also the source of the Context used by
     * addButton, addDefaultTintButton and getContext.
     */
    private OneShotBlurConstraintLayout root;
    private TextView title;
    private TextView message;
    private LinearLayout buttonContainer;
    private ImageView icon;
    private AlertDialog dialog;
    private String screenName = null;

    public BlurDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        root = (OneShotBlurConstraintLayout) inflater.inflate(LayoutIds.dialogBlur, null);
        title = root.findViewById(ViewIds.title);
        message = root.findViewById(ViewIds.message);
        buttonContainer = root.findViewById(ViewIds.buttonContainer);
        // The blur tint is the dialog blur colour composited over a translucent black, so the blur
        // is always slightly darkened.
        root.setBlurColor(ColorUtils.compositeColors(
                context.getColor(AttrRes.dialogBlurColor),
                0x33000000
        ));
        icon = root.findViewById(ViewIds.icon);
        dialog = new AlertDialog.Builder(context, StyleIds.dialogTheme)
                .setView(root)
                .create();
        dialog.setOnShowListener(this::onDialogShown);
        // The window is replaced with a transparent drawable so only the blurred root shows as the
        // dialog's surface, with a light dim of 0.2 behind it.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setDimAmount(0.2f);
            dialog.getWindow().getAttributes().windowAnimations = StyleRes.blurDialogAnimation;
        }
    }

    /**
     * Runs once the dialog is shown and asks the button row to be laid out again, so buttons added
     * before show are measured inside the live window.
     */
    private void onDialogShown(DialogInterface dialog) {
        buttonContainer.requestLayout();
    }

    /**
     * Appends one button per call; there is no check for duplicates, so calling it twice adds two
     * buttons.
     */
    public void addButton(
            String text, int textColor, int tintColor, Typeface typeface, View.OnClickListener listener
    ) {
        Context context = root.getContext();
        int buttonSize = context.getResources().getDimensionPixelSize(DimenRes.dialogButtonHeight);
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTypeface(typeface);
        button.setOnClickListener(listener);
        button.setAllCaps(false);
        button.setBackgroundResource(IconRes.dialogButtonBackground);
        button.setBackgroundTintList(ColorStateList.valueOf(tintColor));
        // ADD mode adds the tint onto the background drawable's colours rather than replacing
        // them.
        button.setBackgroundTintMode(PorterDuff.Mode.ADD);
        button.setPadding(0, 0, 0, 0);
        button.setForeground(AppCompatResources.getDrawable(context, IconRes.dialogButtonForeground));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, buttonSize
        );
        int margin = context.getResources().getDimensionPixelSize(DimenRes.dialogButtonMargin);
        // Weight 1 on every button makes all buttons share the container's length equally along
        // whatever orientation setOrientation gave it.
        params.weight = 1f;
        params.leftMargin = params.rightMargin = params.topMargin = params.bottomMargin = margin;
        button.setLayoutParams(params);
        buttonContainer.addView(button);

    }

    /**
     * Same as addButton, with the tint taken from the dialog button tint colour resource.
     */
    public void addDefaultTintButton(
            String text, int textColor, Typeface typeface,
            View.OnClickListener listener
    ) {
        addButton(
                text,
                textColor,
                root.getContext().getColor(AttrRes.dialogButtonTint),
                typeface,
                listener);
    }

    public void setupDialogWindow() {
        HeaderBinding.setupWindow(dialog);
    }

    public void setOrientation(int orientation) {
        buttonContainer.setOrientation(orientation);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    @Override
    public Context getContext() {
        return root.getContext();
    }

    /**
     * A null screenName falls back to "permission". Example: setScreenName("rate") makes this
     * return "rate_dialog", and with no name set it returns "permission_dialog".
     */
    @Override
    public String getScreen() {
        return (screenName == null ? "permission" : screenName) + "_dialog";
    }

    /**
     * A null drawable hides the icon view entirely (GONE), so it takes no space in the layout.
     */
    public void setIcon(Drawable icon) {
        this.icon.setImageDrawable(icon);
        this.icon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    public void setScreenName(String name) {
        this.screenName = name;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Tracking happens before show, and captureBlur runs only after dialog.show() has attached the
     * window.
     */
    public void showAt(View target) {
        trackScreen();
        dialog.show();
        root.captureBlur(target);
    }
}
