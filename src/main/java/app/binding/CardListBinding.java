/*
 * Gives callers typed references to the views of the card_list layout, so they need no repeated id
 * lookups. inflate builds the tree from LayoutIds.card_list, adds it to the parent if asked, and
 * passes the root to bind. bind finds nine required children and wraps the header and footer views
 * in ItemTitleBinding and IconGridBinding. A binding exists only when every one of those children
 * is present; otherwise bind throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView card;

  public final ImageView image;

  public final FrameLayout frame;

  public final RecyclerView recyclerView;

  public final ItemTitleBinding header;

  public final IconGridBinding footer;

  public final ConstraintLayout content;

  public final TextView title;

  public final TextView subtitle;

  private CardListBinding(ConstraintLayout rootView, CardView card, ImageView image,
      FrameLayout frame, RecyclerView recyclerView, ItemTitleBinding header, IconGridBinding footer,
      ConstraintLayout content, TextView title, TextView subtitle) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.frame = frame;
    this.recyclerView = recyclerView;
    this.header = header;
    this.footer = footer;
    this.content = content;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached, so the parent only supplies layout params; it is added below
    // when asked, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardListBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // A break leaves this block with id still holding the failed lookup: if card and image are
    // found but the frame is not, id equals IdRes.list_frame when the name lookup below runs.
    missingId: {
      id = IdRes.card_list_card;
      // The cast expects a CardView under this id; a view of another class throws
      // ClassCastException here instead of taking the missing-view path.
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = IdRes.card_list_image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes.list_frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdRes.list_recycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.header;
      // The header is kept as a plain View because it is passed to ItemTitleBinding.bind, which
      // runs only after the null check.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemTitleBinding headerBinding = ItemTitleBinding.bind(header);

      id = IdRes.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      IconGridBinding footerBinding = IconGridBinding.bind(footer);

      id = IdRes.card_list_content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = IdRes.card_list_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdRes.card_list_subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast requires the passed view to be
      // a ConstraintLayout.
      return new CardListBinding((ConstraintLayout) rootView, card, image, frame, recyclerView,
          headerBinding, footerBinding, content, title, subtitle);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
