/*
 * Shows photos as square cells and turns a tap on a cell into a listener call with that photo's
 * Uri. setItems swaps in the whole list and setContentWidth changes the cell size, and both redraw
 * every cell. Each cell's bind sizes the image to a third of the content width before Glide loads
 * it.
 */
package com.android.launcher3.feature.photo.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.photo.model.PhotoItemView;
import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.VH> {
    private ItemEventListener mListener;
    private List<PhotoItemView> mItems;
    /**
     * Pixel width shared by all cells; each cell's side is a third of it.
     */
    private int mContentWidth;
    public PhotoAdapter(Context context, ItemEventListener listener, int width) {
        mListener = listener;
        mContentWidth = width;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_photo_select, parent, false);
        return new VH(view);
    }

    public void setContentWidth(int width) {
        mContentWidth = width;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is null until the first setItems, so the adapter reports zero rows instead of
        // failing.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Holds the caller's list itself, so later changes to it appear only after another notify.
     */
    public void setItems(List<PhotoItemView> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public interface ItemEventListener {
        void onItemClicked(Uri photoUri);
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imageView;
        PhotoItemView item;

        public VH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        public void bind(PhotoItemView item) {
            this.item = item;
            // A third of the width fits a three-column grid, for example 1080 px gives 360 px
            // cells; the RelativeLayout params assume the image's parent is a RelativeLayout.
            int width = (int)(mContentWidth / 3.0f);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            Glide.with(imageView.getContext())
                    .load(item.getUri())
                    .placeholder(R.drawable.placeholder_1x1)
                    .into(imageView);

        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Passes only the Uri of the photo last bound to this cell.
                mListener.onItemClicked(item.getUri());
            }
        }
    }
}
