/*
 * Builds a screen that inflates a frame container layout, makes it the content view, and then
 * swaps an AppPickerFragment into the container with id ViewIds.dynamicUpgrade.
 */
package com.qualalin.settings.applibs;

import app.settings.launcherprefs.ViewIds;

import android.os.Bundle;

import app.category2.AppPickerFragment;
import app.ui.BaseActivity;
import app.ui.binding2.FrameContainerBinding;

/*
 * A full-screen activity that hosts the [AppPickerFragment].
 */
public final class AppLibraryActivity extends BaseActivity {

   private FrameContainerBinding binding;

   private void replaceContentFragment() {
      // Any exception thrown while building or committing the transaction is swallowed. The
      // activity then stays open with an empty container instead of crashing.
      try {
         getSupportFragmentManager().beginTransaction().replace(ViewIds.dynamicUpgrade, new AppPickerFragment()).commit();
      } catch (Exception ignored) {}
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      binding = FrameContainerBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      replaceContentFragment();
   }

}
