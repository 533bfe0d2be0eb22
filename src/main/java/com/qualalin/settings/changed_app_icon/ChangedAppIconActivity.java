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
         K0().o().p(ViewIds.container, new ChangeIconFragment2()).h();
      } catch (Exception ignored) {}
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      binding = ConstraintFrameBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      EventFactory.createImpressionEvent().setName("change_icon").log(this);
      replaceContentFragment();
   }
}
