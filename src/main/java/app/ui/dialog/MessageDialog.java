/*
 * Shows a title and message with two buttons in a bottom-anchored dialog. The negative button is
 * wired in the constructor to close the dialog. The positive button does nothing until
 * setPositiveListener is called. The window is made transparent, untitled and given its own
 * enter/exit animation.
 */
package app.ui.dialog;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.StyleRes;
import app.settings.launcherprefs.ViewIds;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class MessageDialog {

    private TextView title;
    private TextView message;
    private Button positiveButton;
    private Button negativeButton;
    private AlertDialog dialog;

    public MessageDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialogMessage, null);
        title = view.findViewById(ViewIds.title);
        message = view.findViewById(ViewIds.message);
        positiveButton = view.findViewById(ViewIds.positiveButton);
        negativeButton = view.findViewById(ViewIds.negativeButton);
        // The negative button always just dismisses; callers cannot replace this listener through
        // this class.
        negativeButton.setOnClickListener(this::onButtonClicked);
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        // A transparent window background lets the inflated layout's own shape act as the dialog
        // surface.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.messageDialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Shown as a sheet at the bottom of the screen
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;

    }

    private void onButtonClicked(View view) {
        dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The listener replaces the button's behaviour entirely. If the dialog should close on a
     * positive click, the listener has to call dismiss() itself.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void show() {
        dialog.show();
    }
}
