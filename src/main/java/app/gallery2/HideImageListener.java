/*
 * Hides one page holder's image when its animation ends or is cancelled, so a page shrunk by
 * settleOrExit does not stay visible. Start and repeat events are ignored.
 */
package app.gallery2;

import android.animation.Animator;
import android.view.View;

public final class HideImageListener implements Animator.AnimatorListener {
  final GalleryPagerAdapter.PageViewHolder holder;


  HideImageListener(GalleryPagerAdapter.PageViewHolder holder) {
    this.holder = holder;
  }


  @Override
  public void onAnimationCancel(Animator animation) {
    View imageView = holder.getBinding().image;
    imageView.setVisibility(View.GONE);
  }


  @Override
  public void onAnimationEnd(Animator animation) {
    View imageView = holder.getBinding().image;
    imageView.setVisibility(View.GONE);
  }


  @Override
  public void onAnimationRepeat(Animator animation) {
  }


  @Override
  public void onAnimationStart(Animator animation) {
  }
}
