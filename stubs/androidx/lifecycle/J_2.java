// Stand-in: androidx.lifecycle.MutableLiveData under the renamed name its callers use; l() posts a
// value (safe from any thread) and h() observes.
package androidx.lifecycle;

public class J_2<T> extends MutableLiveData<T> {
  public J_2() {
    super();
  }

  public J_2(T value) {
    super(value);
  }

  public void h(LifecycleOwner owner, Observer<? super T> observer) {
    observe(owner, observer);
  }

  public void l(T value) {
    postValue(value);
  }
}
