// Stand-in: androidx.lifecycle.Observer under the renamed name its callers use; a() is onChanged.
package androidx.lifecycle;

public interface K_2<T> extends Observer<T> {
  void a(T value);

  @Override
  default void onChanged(T value) {
    a(value);
  }
}
