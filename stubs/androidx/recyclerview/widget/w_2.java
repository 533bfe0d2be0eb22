// Stand-in: androidx.recyclerview.widget.PagerSnapHelper under the renamed name its callers use;
// b() attaches it to a RecyclerView.
package androidx.recyclerview.widget;

public class w_2 extends PagerSnapHelper {
  public void b(RecyclerView recyclerView) {
    attachToRecyclerView(recyclerView);
  }
}
