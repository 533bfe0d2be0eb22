// Stand-in: androidx.fragment.app.FragmentManager (with the transaction it begins) under the
// renamed names its callers use: W0() pops the back stack, o() begins a transaction, whose v()
// sets custom animations, p() and r() replace a container's fragment, f() adds to the back stack,
// g() commits and h() commits allowing state loss.
package androidx.fragment.app;

import android.os.Bundle;

public final class J_2 {
  /** FragmentTransaction. */
  public static final class a_2 {
    private final FragmentTransaction transaction;

    a_2(FragmentTransaction transaction) {
      this.transaction = transaction;
    }

    public a_2 f(String name) {
      transaction.addToBackStack(name);
      return this;
    }

    public int g() {
      return transaction.commit();
    }

    public int h() {
      return transaction.commitAllowingStateLoss();
    }

    public a_2 p(int containerViewId, Fragment fragment) {
      transaction.replace(containerViewId, fragment);
      return this;
    }

    public a_2 r(int containerViewId, Class<? extends Fragment> fragmentClass, Bundle args) {
      transaction.replace(containerViewId, fragmentClass, args);
      return this;
    }

    public a_2 v(int enter, int exit, int popEnter, int popExit) {
      transaction.setCustomAnimations(enter, exit, popEnter, popExit);
      return this;
    }
  }

  final FragmentManager manager;

  J_2(FragmentManager manager) {
    this.manager = manager;
  }

  public void W0() {
    manager.popBackStack();
  }

  public a_2 o() {
    return new a_2(manager.beginTransaction());
  }
}
