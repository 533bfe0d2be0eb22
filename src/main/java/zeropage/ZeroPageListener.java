/*
 * Callbacks through which zero page views report scrolling, page changes, clicks, long clicks and
 * recycled holders.
 */
package zeropage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ZeroPageListener {
    boolean isInteractive();
    void onPageScrolled();
    void onPageChanged();
    void onItemClick(View view);
    void onChildViewRecycled(RecyclerView.ViewHolder viewHolder);
    boolean onLongClick(View view);
}
