package zeropagemodel;

import com.android.launcher3.zeropage.ZeroPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The zero page's rows, kept in the adapter's list: the saved rows, then the add-widget button.
 * Every change is told to the adapter.
 */
public class ZeroPageModel {
    private final ZeroPageAdapter adapter;
    private final List<ZeroPageItem> items = new ArrayList<>();

    public ZeroPageModel(ZeroPageAdapter adapter) {
        this.adapter = adapter;
        adapter.setItems(items);
    }

    public void setItems(List<ZeroPageItem> list) {
        items.clear();
        items.addAll(list);
        items.add(new ZeroPageItem(ZeroPageItem.TYPE_ADD_BUTTON));
        adapter.notifyDataSetChanged();
    }

    public List<ZeroPageItem> getItems() {
        return items;
    }

    public ZeroPageItem getItem(int pos) {
        return items.get(pos);
    }

    /** A new widget goes first, below the search card; returns its position. */
    public int addItem(ZeroPageItem item) {
        int pos = 0;
        while (pos < items.size() && items.get(pos).type == ZeroPageItem.TYPE_SEARCH) pos++;
        items.add(pos, item);
        adapter.notifyItemInserted(pos);
        return pos;
    }

    public void removeItem(int pos) {
        items.remove(pos);
        adapter.notifyItemRemoved(pos);
    }

    public void moveItem(int from, int to) {
        items.add(to, items.remove(from));
        adapter.notifyItemMoved(from, to);
    }
}
