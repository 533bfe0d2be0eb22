/*
 * Binds a list of MediaItems as pages, diffing them by id and uri, loading each image through
 * Glide and showing a play button that opens the video player for videos. It applies drag, pan and
 * zoom gestures to the first visible page, found through getCurrentHolder. That lookup needs the
 * adapter attached to a RecyclerView with a LinearLayoutManager; otherwise it yields null, and the
 * gesture calls do nothing or return defaults, apart from the drag setters storing their value.
 * Drag offsets live in fields and are mirrored onto the image. settleOrExit then either springs
 * the page back or shrinks it away and calls onAnimateExit. Double-tap zoom and resetZoom share
 * zoomAnimator and cancel its previous run before starting another.
 */
package app.gallery2;

import kotlin.ranges.RangesKt;

import model.MediaItem;
import model.MediaType;

import app.bindings.GalleryItemBinding;
import app.view.ViewExtensionsKt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.qualalin.photos.video.VideoPlayerActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("all")
public final class GalleryPagerAdapter extends ListAdapter {
  public static final Companion Companion = new Companion(null);

  /**
   * Invoked by settleOrExit as soon as the shrink-out animation starts, not when it ends.
   */
  private final Function0 onAnimateExit;
  /**
   * Set in onAttachedToRecyclerView and cleared on detach; while null every holder lookup returns
   * null.
   */
  private RecyclerView recyclerView;
  /**
   * Kept even when no page holder exists; settleOrExit and getBackgroundAlpha read dragOffsetY to
   * decide dismissal and fading.
   */
  private float dragOffsetX;
  private float dragOffsetY;
  private final boolean useCenterCrop;
  /**
   * Last zoom animation started by onDoubleTapZoom or resetZoom, cancelled before the next one so
   * two zoom runs never overlap.
   */
  private ViewPropertyAnimator zoomAnimator;



  public GalleryPagerAdapter(
          Function0 onAnimateExit,
          boolean useCenterCrop) {
    // Two items count as the same entry when their ids match, and as unchanged when their uris are
    // equal, with a null uri equal only to null.
    super(new DiffUtil.ItemCallback<MediaItem>() {

      @Override
      public boolean areContentsTheSame(MediaItem p1, MediaItem p2) {
        return sameUri(p1, p2);
      }

      @Override
      public boolean areItemsTheSame(MediaItem p1, MediaItem p2) {
        return sameId(p1, p2);
      }


      private boolean sameUri(MediaItem oldItem, MediaItem newItem) {
        return Intrinsics.areEqual(oldItem.getUri(), newItem.getUri());
      }


      private boolean sameId(MediaItem oldItem, MediaItem newItem) {
        return oldItem.getId() == newItem.getId();
      }
    });
    this.onAnimateExit = onAnimateExit;
    this.useCenterCrop = useCenterCrop;  }

  /**
   * Uses the first visible adapter position, so during a swipe between pages this is the leftmost
   * partly shown page. Returns null when nothing is laid out (position below zero) or no holder is
   * bound at that position yet.
   */
  private PageViewHolder getCurrentHolder() {
    RecyclerView recycler = recyclerView;
    RecyclerView.LayoutManager layoutManager = (recycler != null) ? recycler.getLayoutManager() : null;
    if (!(layoutManager instanceof LinearLayoutManager)) return null;
    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    if (position < 0) return null;
    RecyclerView.ViewHolder viewHolder = null;
    RecyclerView attachedRecycler = recyclerView;
    if (attachedRecycler != null) {
      viewHolder = attachedRecycler.findViewHolderForAdapterPosition(position);
    }
    if (viewHolder instanceof PageViewHolder) {
      return (PageViewHolder) viewHolder;
    }
    return null;
  }

  /**
   * Passes the item's uri as a string under "EXTRA_VIDEO_URI"; any exception from starting the
   * activity is logged and not rethrown.
   */
  private static final void openVideoPlayer(final PageViewHolder holder, final MediaItem item,
                                            View it) {
    try {

      Context context1 = ViewExtensionsKt.getViewHolderContext(holder);
      Intent intent =
              new Intent(ViewExtensionsKt.getViewHolderContext(holder), VideoPlayerActivity.class);
      intent.putExtra("EXTRA_VIDEO_URI", item.getUri().toString());
      context1.startActivity(intent);

    } catch (Exception e) {
      Log.e("GalleryPagerAdapter", "onBindViewHolder: ", e);
    }
  }

  /**
   * Bit 0 of the mask i set means animated was not supplied and defaults to true: i=1 always
   * animates, i=0 uses the passed value. The last argument is ignored.
   */
  public static void resetZoomDefault(GalleryPagerAdapter adapter, boolean animated, int i,
                                      Object any) {
    if ((i & 1) != 0) {
      animated = true;
    }
    adapter.resetZoom(animated);
  }

  /**
   * Pans the zoomed image by the finger delta, subtracted so a positive dx moves the image left.
   * The fitted scale matches fitting the whole image inside the view. The maxPan expression
   * reduces to the displayed size minus the view size, floored at 0. Example: view 1000x2000,
   * image 2000x1000, zoom 3: fitScale = min(0.5, 2) = 0.5, displayed width 3000 gives maxPanX
   * 2000, displayed height 1500 gives maxPanY 0, so only horizontal panning is possible.
   */
  public final void panBy(float dx, float dy) {
    PageViewHolder holder = getCurrentHolder();
    if (holder == null) return;
    View imageView = holder.getImageView();
    if (imageView == null) return;

    // Image size stays 0 until ImageSizeListener reports a loaded drawable, so panning is refused
    // before load and never divides by zero.
    if (holder.getImageWidth() <= 0 || holder.getImageHeight() <= 0) return;
    float containerWidth = imageView.getWidth();
    float fitScaleX = containerWidth / holder.getImageWidth();
    float containerHeight = imageView.getHeight();
    float fitScaleY = containerHeight / holder.getImageHeight();
    float fitScale = Math.min(fitScaleX, fitScaleY);

    float displayWidth = holder.getImageWidth() * fitScale * imageView.getScaleX();
    float displayHeight = holder.getImageHeight() * fitScale * imageView.getScaleY();

    float maxPanX =
            Math.max(imageView.getWidth() * imageView.getScaleX() - imageView.getWidth()
                    + (displayWidth - imageView.getWidth() * imageView.getScaleX()), 0);
    float maxPanY =
            Math.max(imageView.getHeight() * imageView.getScaleY() - imageView.getHeight()
                    + (displayHeight - imageView.getHeight() * imageView.getScaleY()), 0);
    // Apply pan relative to current translation and clamp
    float nextX = imageView.getTranslationX() - dx;
    float nextY = imageView.getTranslationY() - dy;

    // Scaling happens about the view's centre by default, so the overflow splits evenly and each
    // side allows half of maxPan, here ±1000.
    imageView.setTranslationX(RangesKt.coerceIn(nextX, -maxPanX / 2f, maxPanX / 2f));
    imageView.setTranslationY(RangesKt.coerceIn(nextY, -maxPanY / 2f, maxPanY / 2f));
  }

  public final void onDragRelease(float dx, float dy) {
    settleOrExit();
  }

  /**
   * Reads scaleX only because every zoom path sets both axes to the same value; 1 means unzoomed.
   */
  public final float getCurrentScale() {
    PageViewHolder holder = getCurrentHolder();
    if (holder == null) return 1f;
    View imageView = holder.getImageView();
    return imageView != null ? imageView.getScaleX() : 1f;
  }

  /**
   * Fades to 0 once the downward drag reaches half the image height: height 2000 and drag 500 give
   * 1 - 1000/2000 = 0.5, and drags of 1000 or more give 0. Upward or zero drags keep full opacity.
   */
  public final float getBackgroundAlpha() {
    PageViewHolder holder = getCurrentHolder();
    if (holder == null) return 1f;
    if (dragOffsetY <= 0) return 1f;
    float progress = (float) 1 - (dragOffsetY * 2) / holder.getBinding().image.getHeight();
    return RangesKt.coerceIn(progress, 0f, 1f);
  }

  public final MediaItem getCurrentItem() {
    RecyclerView recycler = recyclerView;
    RecyclerView.LayoutManager layoutManager = (recycler != null) ? recycler.getLayoutManager() : null;
    if (!(layoutManager instanceof LinearLayoutManager)) return null;
    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    // Bounds-checked against the list rather than looking up a holder, so this can return an item
    // whose page is not bound yet.
    if (position < 0 || position >= getItemCount()) return null;
    return (MediaItem) getItem(position);
  }

  public final float getDragOffsetX() {
    return dragOffsetX;
  }

  public final float getDragOffsetY() {
    return dragOffsetY;
  }

  /**
   * Compares the touch's raw coordinates, truncated to int, with the button's global visible
   * rectangle; a hidden or gone button never matches.
   */
  public final boolean isTouchOnPlayButton(MotionEvent ev) {
    PageViewHolder holder = getCurrentHolder();
    if (holder == null) return false;
    boolean isVisible = holder.getBinding().playButton.getVisibility() == View.VISIBLE;
    if (!isVisible) return false;

    Rect rect = new Rect();
    holder.getBinding().playButton.getGlobalVisibleRect(rect);
    return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
  }

  public void bindHolder(PageViewHolder holder, final int position) {
    final MediaItem item = (MediaItem) getItem(position);
    if (item == null) return;
    RequestBuilder request = Glide.with(holder.getBinding().image).load(item.getUri());
    // With useCenterCrop set, both Glide's memory and disk caches are bypassed, so every bind
    // reloads the image from its uri.
    RequestBuilder configured =
            useCenterCrop ? (RequestBuilder) request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE) : request;
    // The listener records the drawable's intrinsic size on this holder, which panBy needs to
    // compute pan limits.
    configured.listener(new ImageSizeListener(holder)).into(holder.getBinding().image);

    // Visibility is set in both branches because holders are recycled and may still show a
    // previous video's button. The click listener captures this bind's item.
    if (item.getType() == MediaType.VIDEO) {
      holder.getBinding().playButton.setOnClickListener(it ->
              openVideoPlayer(holder, item, it));
      holder.getBinding().playButton.setVisibility(View.VISIBLE);
    } else holder.getBinding().playButton.setVisibility(View.GONE);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder p1, int p2) {
    // The cast holds because onCreateViewHolder only ever creates PageViewHolder.
    bindHolder((PageViewHolder) p1, p2);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    this.recyclerView = null;
  }

  @Override
  public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The root is not attached to the parent because RecyclerView adds item views itself.
    GalleryItemBinding binding = GalleryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new PageViewHolder(binding);
  }

  /**
   * Sets the same scale on both axes about the view's pivot and leaves the translation unchanged.
   */
  public final void applyScale(float scale, float posX, float posY) {
    PageViewHolder holder = getCurrentHolder();
    if (holder == null) return;

    View imageView = holder.getImageView();
    if (imageView == null) return;

    imageView.getWidth();
    imageView.getHeight();
    imageView.getTranslationX();
    imageView.getTranslationY();

    imageView.setScaleX(scale);
    imageView.setScaleY(scale);
  }

  /**
   * A downward drag under 5 pixels settles back. Any upward drag also settles, since negative
   * offsets are below the threshold. Otherwise the image and play button shrink to zero,
   * HideImageListener hides the image at the end, and onAnimateExit runs immediately.
   */
  public final void settleOrExit() {
    final PageViewHolder holder = getCurrentHolder();
    if (holder == null) return;
    if (dragOffsetY < 5f) {
      holder.getBinding().image.animate().translationY(0f).translationX(0f).scaleX(
              1f).scaleY(1f).setListener(new Animator.AnimatorListener() {

        @Override
        public void onAnimationEnd(Animator animation) {
          // Resetting through the setters keeps the fields in step with the view.
          // setDragOffsetY(0) also restores scale 1, because a zero offset takes the progress = 1
          // branch. The same reset runs on cancel so an interrupted settle leaves no stale offset.
          setDragOffsetY(0f);
          setDragOffsetX(0f);
        }


        @Override
        public void onAnimationStart(Animator animation) {
        }


        @Override
        public void onAnimationCancel(Animator animation) {
          setDragOffsetY(0f);
          setDragOffsetX(0f);
        }


        @Override
        public void onAnimationRepeat(Animator animation) {
        }
      }).start();

      holder.getBinding().playButton.animate().translationY(0f).translationX(0f).scaleX(
              1f).scaleY(1f).start();
      return;
    }

    // Setting a listener here replaces the settle listener left on the image's reused animator, so
    // the reset callbacks do not fire for this run.
    holder.getBinding().image.animate().scaleX(0f).scaleY(0f).setListener(new HideImageListener(holder)).start();
    holder.getBinding().playButton.animate().scaleX(0f).scaleY(0f).start();
    onAnimateExit.invoke();
  }

  /**
   * The value is stored before the holder lookup, so it is kept even when no page is available.
   */
  public final void setDragOffsetX(float value) {
    dragOffsetX = value;
    PageViewHolder holder = getCurrentHolder();
    if (holder == null) return;

    holder.getBinding().image.setTranslationX(value);
    // Only apply to play button if it's visible
    boolean isVideo = holder.getBinding().playButton.getVisibility() == View.VISIBLE;
    if (!isVideo) return;
    holder.getBinding().playButton.setTranslationX(value);
  }

  public final void setDragOffsetY(float value) {
    // Compared before storing so an unchanged value skips all view work. The field is still
    // written first, so getDragOffsetY stays current when no holder exists.
    boolean isSame = dragOffsetY == value;
    dragOffsetY = value;
    if (isSame) return;

    PageViewHolder holder = getCurrentHolder();
    if (holder == null) return;

    // Move image
    holder.getBinding().image.setTranslationY(value);

    // Scale image down with drag distance (1 -> 0 over image height)
    float safeHeight = holder.getBinding().image.getHeight();
    // Shrinks linearly over the full image height: height 2000 and drag 500 give scale 0.75.
    // Upward drags keep scale 1, and drags past the height clamp to 0.
    float progress = dragOffsetY > 0 ? (1 - dragOffsetY / safeHeight) : 1f;
    float scale = RangesKt.coerceIn(progress, 0f, 1f);
    holder.getBinding().image.setScaleX(scale);
    holder.getBinding().image.setScaleY(scale);

    boolean isVisible = holder.getBinding().playButton.getVisibility() == View.VISIBLE;
    if (!isVisible) return;

    holder.getBinding().playButton.setTranslationY(value);
    holder.getBinding().playButton.setScaleX(scale);
    holder.getBinding().playButton.setScaleY(scale);
  }

  /**
   * Has an empty body; drag movement reaches the views only through setDragOffsetX and
   * setDragOffsetY.
   */
  public final void onDragMove(float dx, float dy) {
  }

  /**
   * Always zooms to 2x, so the allowed translation is half the view size on each axis. Example:
   * width 1080 and a tap at rawX 270 give centerX 540, translationX 540 - 270 = 270 and maxPanX
   * 540, so 270 is kept.
   */
  public final void onDoubleTapZoom(MotionEvent event) {
    PageViewHolder holder = getCurrentHolder();
    if (holder == null) return;
    View imageView = holder.getImageView();
    if (imageView == null) return;

    ViewPropertyAnimator animator = zoomAnimator;
    if (animator != null) {
      animator.cancel();
    }

    float containerWidth = imageView.getWidth();
    float containerHeight = imageView.getHeight();

// Calculate zoom factor
    float zoomFactor = 2.0f;

// Compute view size at zoom scale
    float displayedWidth = containerWidth * zoomFactor;
    float displayedHeight = containerHeight * zoomFactor;

// Max allowed pan
    float maxPanX = (displayedWidth - containerWidth) / 2f;
    float maxPanY = (displayedHeight - containerHeight) / 2f;

// Touch point in screen coordinates and view center (integer halves)
    float rawCenterX = event.getRawX();
    float rawCenterY = event.getRawY();
    float centerX = imageView.getWidth() / 2;
    float centerY = imageView.getHeight() / 2;

// Translation to center the zoom point
    float translationX = centerX - rawCenterX;
    float translationY = centerY - rawCenterY;

    
    // Clamping keeps the zoomed image edge from moving inside the view: a tap at rawX 0 on width
    // 1080 gives 540, exactly the limit.
    translationX = RangesKt.coerceIn(translationX, -maxPanX, maxPanX);
    translationY = RangesKt.coerceIn(translationY, -maxPanY, maxPanY);

    // Animate
    ViewPropertyAnimator newAnimator =  imageView.animate().scaleX(zoomFactor).
            scaleY(zoomFactor).translationX(translationX).translationY(translationY)
            .setListener(new NoOpAnimatorListener());
    newAnimator.start();
    zoomAnimator = newAnimator;
  }

  /**
   * Cancels any running zoom first so it cannot overwrite the values set here. Without animation,
   * scale 1 and zero translation apply at once.
   */
  public final void resetZoom(boolean animated) {
    PageViewHolder holder = getCurrentHolder();
    if (holder == null) return;
    View imageView = holder.getImageView();
    if (imageView == null) return;
    ViewPropertyAnimator animator = zoomAnimator;
    if (animator != null) {
      animator.cancel();
    }
    if (animated) {
      ViewPropertyAnimator newAnimator = imageView.animate().scaleX(1.0f).
              scaleY(1.0f).translationX(0f).translationY(0f);
      newAnimator.start();
      zoomAnimator = newAnimator;
    } else {
      imageView.setScaleX(1.0f);
      imageView.setScaleY(1.0f);
      imageView.setTranslationX(0f);
      imageView.setTranslationY(0f);
    }
  }

  /**
   * Inner holder for one page; the image size fields stay 0 until ImageSizeListener fills them,
   * and they are not reset when the holder is rebound.
   */
  public final class PageViewHolder extends RecyclerView.ViewHolder {
    private final GalleryItemBinding binding;

    private int imageHeight;

    private int imageWidth;


    public PageViewHolder(GalleryItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }


    public final GalleryItemBinding getBinding() {
      return this.binding;
    }

    public final ImageView getImageView() {
      return binding.image;
    }

    public final int getImageHeight() {
      return this.imageHeight;
    }


    public final int getImageWidth() {
      return this.imageWidth;
    }


    public final void setImageHeight(int i) {
      this.imageHeight = i;
    }


    public final void setImageWidth(int i) {
      this.imageWidth = i;
    }
  }


  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }


}
