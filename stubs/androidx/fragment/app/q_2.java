// Stand-in: androidx.fragment.app.Fragment under the renamed name its callers extend. The
// lifecycle methods that subclasses override under renamed names (V0 onCreateView, q1
// onViewCreated, W0 onDestroy, h1 onPause, m1 onResume, n1 onSaveInstanceState) are called from
// Fragment's own, and call it in turn through super.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.LifecycleOwner;

public class q_2 extends Fragment {
  public q_2() {
    super();
  }

  /** getArguments. */
  public final Bundle Q() {
    return getArguments();
  }

  /** getActivity. */
  public final FragmentActivity I() {
    return getActivity();
  }

  /** getChildFragmentManager. */
  public final FragmentManager S() {
    return getChildFragmentManager();
  }

  /** requireActivity. */
  public final FragmentActivity T1() {
    return requireActivity();
  }

  /** requireContext. */
  public final Context U1() {
    return requireContext();
  }

  /** getLayoutInflater. */
  public final LayoutInflater c0() {
    return getLayoutInflater();
  }

  /** getString. */
  public final String t0(int resId) {
    return getString(resId);
  }

  /** getViewLifecycleOwner. */
  public final LifecycleOwner x0() {
    return getViewLifecycleOwner();
  }

  public View V0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return V0(inflater, container, savedInstanceState);
  }

  public void W0() {
    super.onDestroy();
  }

  @Override
  public void onDestroy() {
    W0();
  }

  public void h1() {
    super.onPause();
  }

  @Override
  public void onPause() {
    h1();
  }

  public void m1() {
    super.onResume();
  }

  @Override
  public void onResume() {
    m1();
  }

  public void n1(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    n1(outState);
  }

  public void q1(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    q1(view, savedInstanceState);
  }
}
