/*
 * Starts an activity from its fully qualified class name.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityLauncher {

    public static final void launch(Context context, String className) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(className, "className");
        try {
            // Only a missing class is handled here, by logging and a short toast; any exception
            // from startActivity propagates to the caller.
            Class<?> clazz = Class.forName(className);
            Intent intent = new Intent(context, clazz);
            // The new-task flag lets a context that is not an activity start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Log.e("Launcher", "Class not found: " + className, e);
            Toast.makeText(context, "Not found!", Toast.LENGTH_SHORT).show();
        }
    }
}
