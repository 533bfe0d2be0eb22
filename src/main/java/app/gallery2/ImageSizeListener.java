/*
 * Copies the intrinsic size of the drawable Glide loads into its page holder for panBy. Both
 * callbacks return false, so Glide still sets the drawable or error on the target itself; on
 * failure the stored size is left unchanged.
 */
package app.gallery2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageSizeListener implements RequestListener<Drawable> {
  final GalleryPagerAdapter.PageViewHolder holder;


  ImageSizeListener(GalleryPagerAdapter.PageViewHolder holder) {
    this.holder = holder;
  }


  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    return false;
  }


  @Override    
  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
    // A drawable with no intrinsic size reports -1, which panBy treats like an unloaded image
    // because it requires both values above 0.
    holder.setImageWidth(resource.getIntrinsicWidth());
    holder.setImageHeight(resource.getIntrinsicHeight());
    return false;
  }
}
