/*
 * Works out which package an Intent targets; AppListAdapter uses it to choose whose launcher
 * activities to list.
 */
package launcher;

import android.content.ComponentName;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class IntentKt {
   // Package of the explicit component if set, otherwise the intent's package.
   public static final String getTargetPackage(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "<this>");
      if (intent.getComponent() != null) {
         ComponentName component = intent.getComponent();
         // Repeats the null test on the second getComponent result. Otherwise returns the
         // component's package.
         Intrinsics.checkNotNull(component);
         return component.getPackageName();
      } else {
         return intent.getPackage();
      }
   }
}
