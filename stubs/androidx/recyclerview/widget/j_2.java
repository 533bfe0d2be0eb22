// Stand-in: androidx.recyclerview.widget.DiffUtil under the renamed name its callers use; f_2 is
// its ItemCallback, with a() for areContentsTheSame and b() for areItemsTheSame.
package androidx.recyclerview.widget;

public final class j_2 {
  private j_2() {}

  /** DiffUtil.ItemCallback. */
  public abstract static class f_2<T> extends DiffUtil.ItemCallback<T> {
    public abstract boolean a(T oldItem, T newItem);

    public abstract boolean b(T oldItem, T newItem);

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
      return a(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
      return b(oldItem, newItem);
    }
  }
}
