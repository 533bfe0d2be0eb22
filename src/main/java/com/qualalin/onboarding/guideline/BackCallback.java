/*
 * An always-enabled back-press callback whose empty handler swallows back presses while it is
 * registered.
 */
package com.qualalin.onboarding.guideline;

import androidx.activity.OnBackPressedCallback;

public final class BackCallback extends OnBackPressedCallback {
  BackCallback() {
    super(true);
  }

  @Override
  public void handleOnBackPressed() {
  }
}
