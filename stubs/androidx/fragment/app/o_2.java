// Stand-in: androidx.fragment.app.DialogFragment under the renamed name its callers extend. The
// lifecycle methods that subclasses override under renamed names (R0 onCreate, V0 onCreateView, Y0
// onDestroyView, o1 onStart) are called from DialogFragment's own, and call it in turn through
// super.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class o_2 extends DialogFragment {
  public o_2() {
    super();
  }

  /** setStyle. */
  public final void A2(int style, int theme) {
    setStyle(style, theme);
  }

  /** show. */
  public final void C2(FragmentManager manager, String tag) {
    show(manager, tag);
  }

  /** isStateSaved. */
  public final boolean C0() {
    return isStateSaved();
  }

  /** isAdded. */
  public final boolean J0() {
    return isAdded();
  }

  /** getArguments. */
  public final Bundle Q() {
    return getArguments();
  }

  /** getString. */
  public final String t0(int resId) {
    return getString(resId);
  }

  /** setArguments. */
  public final void a2(Bundle args) {
    setArguments(args);
  }

  /** setCancelable. */
  public final void y2(boolean cancelable) {
    setCancelable(cancelable);
  }

  /** dismissAllowingStateLoss. */
  public final void p2() {
    dismissAllowingStateLoss();
  }

  /** dismiss. */
  public final void o2() {
    dismiss();
  }

  /** getDialog. */
  public final Dialog r2() {
    return getDialog();
  }

  public void R0(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    R0(savedInstanceState);
  }

  public View V0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return V0(inflater, container, savedInstanceState);
  }

  public void Y0() {
    super.onDestroyView();
  }

  @Override
  public void onDestroyView() {
    Y0();
  }

  public void o1() {
    super.onStart();
  }

  @Override
  public void onStart() {
    o1();
  }
}
