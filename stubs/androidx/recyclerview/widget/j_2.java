// Stand-in: androidx.recyclerview's DiffUtil under the renamed name its callers use; f_2 is
// DiffUtil.ItemCallback (callers override areItemsTheSame / areContentsTheSame).
package androidx.recyclerview.widget;

public final class j_2 {
  private j_2() {}

  public abstract static class f_2<T> extends DiffUtil.ItemCallback<T> {}
}
