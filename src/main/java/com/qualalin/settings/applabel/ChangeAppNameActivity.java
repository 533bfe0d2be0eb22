package com.qualalin.settings.applabel;

import app.settings.launcherprefs.ViewIds;

import android.os.Bundle;
import android.view.View;

import app.apps.ChangeNameFragment;
import app.ui.BaseActivity;
import app.ui.binding2.FrameLayoutBinding;

import com.qualalin.log.data.EventFactory;

/*
 * A full-screen activity that displays a fragment for changing the app's
 * name.
 *
 * The activity:
 * 1. Creates a [FrameLayoutBinding] to inflate and display the root layout.
 * 2. Logs the "change_name" event.
 * 3. Replaces any existing fragment in the Activity's view container with a
 *    [ChangeNameFragment].
 */
public final class ChangeAppNameActivity extends BaseActivity {

   private FrameLayoutBinding binding;

   @Override
   public void applyInsets(View view) {}

   private void replaceContentFragment() {
      try {
         getSupportFragmentManager().beginTransaction().replace(ViewIds.dynamicUpgrade, new ChangeNameFragment()).commit();
      } catch (Exception ignored) {}
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      binding = FrameLayoutBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      EventFactory.createImpressionEvent().setImpressionName("change_name").send(this);
      replaceContentFragment();
   }
}
