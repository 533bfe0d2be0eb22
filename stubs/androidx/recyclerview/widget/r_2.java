// Stand-in: androidx.recyclerview.widget.ListAdapter under the renamed name its callers extend;
// b() is getItem.
package androidx.recyclerview.widget;

public abstract class r_2<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {
  protected r_2(DiffUtil.ItemCallback<T> diffCallback) {
    super(diffCallback);
  }

  public T b(int position) {
    return getItem(position);
  }
}
