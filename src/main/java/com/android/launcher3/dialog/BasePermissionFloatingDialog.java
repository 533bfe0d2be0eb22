/*
 * Collects the icon, texts and flags through bind and setOnActionComplete, then show builds and
 * opens an AlertDialog from whatever is stored at that moment. Instances come only from
 * Companion.create, which takes its context from the given inflater. The listener hears onConfirm
 * from the positive button and onCancel from the optional negative one.
 */
package com.android.launcher3.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;

/**
 * Asks for a permission the search needs: an icon, a title, a message and a button that goes on
 * (for example to the app's settings), with a cancel button when asked for.
 */
public class BasePermissionFloatingDialog {
    /**
     * One shared factory, reached as a static field.
     */
    public static final Companion Companion = new Companion();

    private final Context context;
    private String tag;
    private int iconRes;
    private String title;
    private String message;
    private String positiveText;
    private boolean cancelable;
    private boolean showNegative;
    private ActionCompleteListener listener;
    private AlertDialog dialog;

    private BasePermissionFloatingDialog(Context context) {
        this.context = context;
    }

    public static final class Companion {
        private Companion() {
        }

        public BasePermissionFloatingDialog create(LayoutInflater inflater) {
            // The dialog takes the inflater's context and so its theme.
            return new BasePermissionFloatingDialog(inflater.getContext());
        }
    }

    /** Told which button closed the dialog. */
    public static class ActionCompleteListener {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Only stores the values; they take effect on the next show, so bind must come first.
     */
    public void bind(int iconRes, String title, String message, String positiveText, boolean cancelable, boolean showNegative) {
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.cancelable = cancelable;
        this.showNegative = showNegative;
    }

    public void setOnActionComplete(ActionCompleteListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (d, which) -> {
                    // The listener is read when the button is pressed, so it may be set or
                    // replaced after show.
                    if (listener != null) listener.onConfirm();
                });
        // Without showNegative the dialog has the positive button alone.
        if (showNegative) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> {
                if (listener != null) listener.onCancel();
            });
        }
        // Each show builds a new dialog and keeps only the latest in the field.
        dialog = builder.show();
    }
}
