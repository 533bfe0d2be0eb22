package com.qualalin.settings.changed_app_icon;

import app.settings.launcherprefs.ViewIds;

import android.os.Bundle;

import com.qualalin.log.data.EventFactory;

import app.changeicon.ChangeIconFragment2;
import app.ui.BaseActivity;
import app.ui.binding2.ConstraintFrameBinding;

/*
 * A full-screen activity that hosts the [ChangeIconFragment2].
 *
 * This activity:
 * 1. Inflates the root layout via [ConstraintFrameBinding].
 * 2. Logs the "change_icon" event.
 * 3. Replaces any existing fragment in the container view with a new
 *    [ChangeIconFragment2] instance.
 */
public final class ChangedAppIconActivity extends BaseActivity {

   private ConstraintFrameBinding binding;

   private void replaceContentFragment() {
      try {
         getSupportFragmentManager().beginTransaction().replace(ViewIds.frame, new ChangeIconFragment2()).commit();
      } catch (Exception ignored) {}
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      binding = ConstraintFrameBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      EventFactory.createImpressionEvent().setImpressionName("change_icon").send(this);
      replaceContentFragment();
   }
}
