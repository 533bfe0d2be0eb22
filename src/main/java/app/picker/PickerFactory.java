package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Launchers for the picture-choosing screen. */
public final class PickerFactory {
    private PickerFactory() {
    }

    /**
     * Registers the fragment's launcher for a screen that hands back a picture; the uri of a chosen
     * picture goes to onPicked. Must be called before the fragment is started.
     */
    public static ActivityResultLauncher<Intent> registerPicker(Fragment fragment, Function1<? super Uri, Unit> onPicked) {
        return fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
                onPicked.invoke(data.getData());
            }
        });
    }
}
