/*
 * Wraps an AlertDialog around an inflated layout with a title, a message, a text field and two
 * custom-font buttons. Callers fill in the text and set the button labels and listeners, then call
 * show(). Neither button closes the dialog by itself; a listener must call dismiss(). getInput and
 * getDialog expose the field and dialog so callers can read the entered text or attach their own
 * listeners.
 */
package app.ui.dialog;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qualalin.settings.custom.ShadowFactoryKt;
import com.qualalin.settings.custom.TextCustomFont;

public class InputDialog {

    private TextView title;
    private TextView message;
    private EditText input;
    private TextCustomFont positiveButton;
    private TextCustomFont negativeButton;
    private AlertDialog dialog;

    public InputDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialogInput, null);
        // The view draws its own shadowed background (built with 24 as its size argument). The
        // transparent window background set below lets this shape show instead of the default
        // dialog frame.
        view.setBackground(ShadowFactoryKt.createDrawable(context, 24));
        title = view.findViewById(ViewIds.title);
        message = view.findViewById(ViewIds.message);
        input = view.findViewById(ViewIds.input);
        positiveButton = view.findViewById(ViewIds.confirmButton);
        negativeButton = view.findViewById(ViewIds.cancelButton);
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Focus is taken off the text field before the window closes, so the field does not keep input
     * focus past the dialog.
     */
    public void dismiss() {
        input.clearFocus();
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public EditText getInput() {
        return input;
    }

    public TextCustomFont getNegativeButton() {
        return negativeButton;
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    /**
     * Replaces any earlier listener. The dialog stays open after the click unless the listener
     * dismisses it.
     */
    public void setPositiveButton(String label, View.OnClickListener listener) {
        positiveButton.setText(label);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String label, View.OnClickListener listener) {
        negativeButton.setText(label);
        negativeButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void show() {
        dialog.show();
    }
}
