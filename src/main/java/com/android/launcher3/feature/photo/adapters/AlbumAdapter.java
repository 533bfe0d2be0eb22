/*
 * Shows a vertical list of albums, each row with a square thumbnail, the album name and an item
 * count, and passes a tapped album to a listener. Rows are inflated in onCreateViewHolder and
 * filled by the view holder's bind, which sizes the thumbnail from the shared content width and
 * loads it with Glide. addItems and setContentWidth both redraw every row through
 * notifyDataSetChanged.
 */
package com.android.launcher3.feature.photo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.photo.model.ItemAlbum;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.VH> {
    /**
     * May be null, and a tap on a row is then ignored.
     */
    private ItemEventListener mListener;
    private List<ItemAlbum> mItems;
    /**
     * Pixel width of the area the list fills; each thumbnail side is a quarter of it.
     */
    private int mContentWidth;
    public AlbumAdapter(Context context, ItemEventListener listener, int width) {
        mListener = listener;
        mItems = new ArrayList<>();
        this.mContentWidth = width;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_album, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.VH holder, final int position) {
        holder.bind(mItems.get(position));
    }

    public void setContentWidth(int width) {
        mContentWidth = width;
        notifyDataSetChanged();
    }

    /**
     * Appends to the items already held instead of replacing them, then redraws every row rather
     * than only the new range.
     */
    public void addItems(List<ItemAlbum> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface ItemEventListener {
        void onItemClicked(ItemAlbum item);
    }

    /**
     * Non-static inner class, so bind and onClick can read the adapter's mContentWidth and
     * mListener.
     */
    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mThumbnail;
        private TextView mName;
        private TextView mNum;
        /**
         * Album last bound to this row, which onClick passes on; it changes each time the holder
         * is reused for another position.
         */
        private ItemAlbum mItem;

        public VH(View itemView) {
            super(itemView);
            mThumbnail = itemView.findViewById(R.id.thumbnail);
            mName = itemView.findViewById(R.id.album_name);
            mNum = itemView.findViewById(R.id.num_items);

            itemView.setOnClickListener(this);
        }

        public void bind(ItemAlbum item) {
            this.mItem = item;
            mName.setText(item.getName());
            // The count is passed to the album_num string resource as a format argument.
            mNum.setText(mThumbnail.getContext().getString(R.string.album_num, item.getCount()));

            // Dividing by 4.0f and truncating gives a quarter of the width, for example 1080 px
            // gives a 270 px square; the LinearLayout params assume the thumbnail's parent is a
            // LinearLayout.
            int size = (int)(mContentWidth / 4.0f);
            mThumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));

            // Glide shows the placeholder until the image loads, and a new request into the same
            // view replaces the earlier one when a row is reused.
            Glide.with(mThumbnail.getContext())
                    .load(item.getThumbnail())
                    .placeholder(R.drawable.placeholder_1x1)
                    .into(mThumbnail);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClicked(mItem);
            }
        }
    }
}
