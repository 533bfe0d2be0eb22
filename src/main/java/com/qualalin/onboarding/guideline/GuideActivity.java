/*
 * Full-screen guide that shows a row with its switch forced on and locked. The intent extra
 * "guide_permission" decides the outcome: only the value 1 keeps the screen open and fills in the
 * guide text and the arrow. Tapping the root finishes the screen without a transition, and back
 * presses are swallowed by BackCallback.
 */
package com.qualalin.onboarding.guideline;

import app.view.IdResources;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import onboarding.GuideDrawables;
import onboarding.GuideStrings;

import app.ui.BaseActivity;

import app.ui.binding3.SwitchRowBinding;

public final class GuideActivity extends BaseActivity {
  private static final void closeWithoutAnimation(
      GuideActivity this$0, View v
  ) {
    this$0.finish();
    // Zero transitions right after finish suppress the exit animation.
    this$0.overridePendingTransition(0, 0);
  }

  private static final void onNoOpClick(View v) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SwitchRowBinding binding = SwitchRowBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    Intent intent = getIntent();
    Integer perm = intent != null ? Integer.valueOf(intent.getIntExtra("guide_permission", -1)) : null;
    // A missing extra reads as -1. Because finish only schedules closing, the rest of onCreate
    // still runs.
    if (perm != null && perm == -1) finish();
    binding.getRoot().setOnClickListener(v -> closeWithoutAnimation(this, v));
    binding.toggle.setCheckedState(true, true, false);
    binding.toggle.setEnabled(false);

    // The inner switch gets its own no-op click listener, so a tap on it is consumed there and
    // never reaches the root's close listener.
    View toggleChild = binding.toggle.findViewById(IdResources.toggleSwitch);
    if (toggleChild != null) {
      toggleChild.setEnabled(false);
      toggleChild.setOnClickListener(GuideActivity::onNoOpClick);
    }
    // Any value other than 1, including a null intent, closes the screen.
    if (perm == null || perm != 1) {
      finish();
    } else {
      binding.secondaryText.setText(getString(GuideStrings.secondaryLabel));
      binding.primaryText.setText(GuideStrings.primaryLabel);
      binding.arrow.setImageResource(GuideDrawables.guideArrow);
    }
    getOnBackPressedDispatcher().addCallback(new BackCallback());
  }
}
