/*
 * Turns GalleryItem values into album-screen rows, picking a holder by view type and sending album
 * taps to the AlbumOpenListener given at construction. View type 5 becomes a horizontal grid of
 * albums, 11 a header, 12 a section row, 13 a divider and 15 an empty row. Any other type,
 * including the 0 that BaseListAdapter returns for a missing item, becomes a spacer. Diffing, item
 * lookup and bind dispatch come from BaseListAdapter, and both tap paths end in onAlbumOpen with
 * an AlbumFilter.Custom.
 */
package app.albums;

import app.bindings.AlbumGridBinding;
import app.bindings.AlbumHeaderBinding;
import app.bindings.RowBinding;

import app.view.ViewExtensionsKt;

import app.res.Dimens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.photos.layoutmanager.SafeGridLayoutManager;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import model.Album;

import app.gallery.album.AlbumAdapter2;

import gallery.viewmodel.AlbumFilter;
import gallery.viewmodel.GalleryItem;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumListAdapter extends BaseListAdapter {
  private final AlbumOpenListener albumOpenListener;

  /**
   * Static accessor used by the holders' static click helpers, which take the adapter as a
   * parameter instead of using an implicit outer reference.
   */
  public static final AlbumOpenListener getAlbumOpenListener(AlbumListAdapter adapter) {
    return adapter.albumOpenListener;
  }

  public AlbumListAdapter(AlbumOpenListener albumOpenListener) {
    super();
    this.albumOpenListener = albumOpenListener;
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    // Each branch must yield a BaseViewHolder, because the base class's onBindViewHolder casts
    // every holder to that type before binding.
    return switch (viewType) {
      case 5 -> {
        AlbumGridBinding binding = AlbumGridBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        yield new AlbumGridHolder(binding);
      }
      case 11 -> {
        AlbumHeaderBinding binding = AlbumHeaderBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        yield new HeaderViewHolder(binding);
      }
      case 12 -> {
        RowBinding binding = RowBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        yield new AlbumItemHolder(binding);
      }
      case 13 -> new DividerViewHolder(new View(parent.getContext()));
      case 15 -> {
        RowBinding binding = RowBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        yield new EmptyHolder(binding);
      }
      // Unknown types get a bare view whose bind only checks that the item is non-null.
      default -> new SpacerViewHolder(new View(parent.getContext()));
    };
  }


  public static interface AlbumOpenListener {
    void onAlbumOpen(AlbumFilter.Custom albumSelection);
  }

  /**
   * The nested adapter and its layout manager are created once per holder and reused across binds,
   * so bind only adjusts the span count and submits a new list.
   */
  private final class AlbumGridHolder extends BaseViewHolder {
    private final AlbumAdapter2 albumAdapter;
    private final AlbumGridBinding binding;

    public AlbumGridHolder(AlbumGridBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
      this.albumAdapter =  new AlbumAdapter2(null, it -> openAlbum(AlbumListAdapter.this, it));
      RecyclerView recyclerView = binding.recyclerView;
      LinearLayoutManager galleryGridLayoutManager = new SafeGridLayoutManager(ViewExtensionsKt.getViewHolderContext(this), 2);
      // Orientation 0 is horizontal, so the grid's spans act as rows and albums flow sideways.
      galleryGridLayoutManager.setOrientation(0);
      recyclerView.setLayoutManager(galleryGridLayoutManager);
      binding.recyclerView.setAdapter(this.albumAdapter);
    }

    /**
     * The third filter argument is false only when the album name equals "Recents"; an album named
     * "Camera", for example, gives true.
     */
    private static final Unit openAlbum(AlbumListAdapter albumListAdapter, Album album) {
      Intrinsics.checkNotNullParameter(album, "it");
      AlbumOpenListener albumOpenListener = AlbumListAdapter.getAlbumOpenListener(albumListAdapter);
      albumOpenListener.onAlbumOpen(new AlbumFilter.Custom(album.getName(), album.getItems(), !Intrinsics.areEqual(album.getName(), "Recents")));
      return Unit.INSTANCE;
    }

    @Override
    public void bind(GalleryItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      if (!(item instanceof GalleryItem.Recents)) {
        return;
      }

      RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {
        // one or two rows, depending on how many albums there are
        int spanCount = RangesKt.coerceIn(((GalleryItem.Recents) item).getAlbums().size(), new IntRange(1, 2));
        GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
        // Example: 0 or 1 albums give span count 1, and 5 albums give 2; the count is written only
        // when it differs from the current value.
        if (spanCount != gridLayoutManager.getSpanCount()) {
          gridLayoutManager.setSpanCount(spanCount);
        }
      }

      ListAdapter adapter = this.albumAdapter;
      Iterable albums = (Iterable)(((GalleryItem.Recents) item)).getAlbums();
      ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(albums, 10));

      for (Album album : (Iterable<Album>) albums) {
        items.add(new AlbumAdapter2.Item(album, false, false));
      }

      // Because AlbumAdapter2 is a ListAdapter, submitList diffs the new album items against the
      // previous list.
      adapter.submitList(items);
    }
  }

  /**
   * Shows one section row with icon, title, item count and an optional divider, and opens the
   * section as an album on tap.
   */
  private final class AlbumItemHolder extends BaseViewHolder {
    private final RowBinding binding;


    public AlbumItemHolder(RowBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
    }

    /**
     * The name comes from the title text currently displayed, which bind set from getTitleRes, and
     * the third argument is always false here. The cast is sound because bind installs this
     * listener only after confirming the item is a Section.
     */
    private static final void onItemClick(AlbumListAdapter albumListAdapter, AlbumItemHolder holder, GalleryItem item, View view) {
      AlbumListAdapter.getAlbumOpenListener(albumListAdapter).onAlbumOpen(
        new AlbumFilter.Custom(holder.binding.title.getText().toString(), ((GalleryItem.Section) item).getItems(), false));
    }

    @Override
    public void bind(GalleryItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      if (!(item instanceof GalleryItem.Section)) {
        return;
      }

      ImageView icon = this.binding.icon;
      GalleryItem.Section albumItem = (GalleryItem.Section) item;
      icon.setImageResource(albumItem.getIconRes());
      this.binding.title.setText(albumItem.getTitleRes());
      this.binding.photosCount.setText(String.valueOf(albumItem.getItems().size()));
      View divider = this.binding.divider;
      Intrinsics.checkNotNullExpressionValue(divider, "divider");
      // Layout changes run only when the wanted divider state differs from the current one:
      // visibility 0 is VISIBLE, so showDivider true with a GONE divider enters here and makes it
      // visible.
      if (albumItem.getShowDivider() != (divider.getVisibility() == 0)) {
        divider = this.binding.divider;
        Intrinsics.checkNotNullExpressionValue(divider, "divider");
        divider.setVisibility(albumItem.getShowDivider() ? 0 : 8);
        View root = this.binding.getRoot();
        ViewGroup.LayoutParams layoutParams = this.binding.getRoot().getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
          params = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
          params = null;
        }

        if (params != null) {
          // With the divider shown the row gets no bottom margin; without it the row gets
          // MARGIN_EDGE pixels of bottom space instead.
          params.bottomMargin = albumItem.getShowDivider() ? 0 : ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(Dimens.MARGIN_EDGE);
        }
        root.setLayoutParams(params);
      }

    View root = this.binding.getRoot();
    // The listener is replaced on every bind so it captures the item now at this holder, since
    // recycled holders are rebound with other sections.
    root.setOnClickListener(view -> onItemClick(AlbumListAdapter.this, this, item, view));
    }
  }
  private final class EmptyHolder extends BaseViewHolder {
    private final RowBinding binding;
    public EmptyHolder(RowBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
    }

    @Override
    public void bind(GalleryItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      }
  }
}
