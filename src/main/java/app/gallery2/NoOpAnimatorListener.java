/*
 * Animator listener with four empty callbacks; onDoubleTapZoom installs it to replace any listener
 * an earlier animation left.
 */
package app.gallery2;

import android.animation.Animator;

public final class NoOpAnimatorListener implements Animator.AnimatorListener {
  NoOpAnimatorListener() {}

  @Override
  public void onAnimationCancel(Animator animation) {
  }
  @Override
  public void onAnimationEnd(Animator animation) {
  }
  @Override
  public void onAnimationRepeat(Animator animation) {
  }
  @Override
  public void onAnimationStart(Animator animation) {
  }
}
