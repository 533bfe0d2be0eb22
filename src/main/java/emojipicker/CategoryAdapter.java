/*
 * Recycler adapter that shows one row per EmojiCategory constant, in declaration order. Each row
 * shows the category label and its emojis split into vertical columns of five, built as plain
 * views at bind time. Tapping an emoji passes its string to the function given to the constructor.
 */
package emojipicker;

import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

import app.wallpaper3.EmojiCategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Snapshot of the enum values, so adapter position n is values()[n]. The fragment builds its
     * icon row from values() in the same order.
     */
    private final EmojiCategory[] categories;
    private final Function1 onEmojiClicked;

    public CategoryAdapter(Function1 emojiClicked) {
        Intrinsics.checkNotNullParameter(emojiClicked, "emojiClicked");
        this.onEmojiClicked = emojiClicked;
        this.categories = EmojiCategory.values();
    }

    @Override
    public int getItemCount() {
        return this.categories.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder only creates CategoryViewHolder, so this check always passes.
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bindCategory(this.categories[position]);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemEmojiCategory, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new CategoryViewHolder(view);
    }

    private final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final TextView titleView;

        public CategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View viewFindViewById = this.itemView.findViewById(ViewIds.categoryTitle);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
            this.titleView = (TextView) viewFindViewById;
            View viewFindViewById2 = this.itemView.findViewById(ViewIds.categoryContainer);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
            this.container = (LinearLayout) viewFindViewById2;
        }

        private static final void onEmojiClick(CategoryAdapter categoryAdapter, String str, View view) {
            categoryAdapter.onEmojiClicked.invoke(str);
        }

        public final void bindCategory(EmojiCategory category) {
            Intrinsics.checkNotNullParameter(category, "category");
            TextView textView = this.titleView;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            textView.setText(category.getLabel(context));
            // Holders are recycled across categories, so old columns are cleared before new ones
            // are added. Otherwise a row would keep emojis from earlier bindings.
            this.container.removeAllViews();
            Context context2 = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            // Emojis are laid out in vertical columns of five.
            for (List list : CollectionsKt.chunked(ArraysKt.toList(category.getEmojis(context2)), 5)) {
                LinearLayout linearLayout = new LinearLayout(this.itemView.getContext());
                // 1 is LinearLayout.VERTICAL, so each chunk of up to five emojis stacks top to
                // bottom.
                linearLayout.setOrientation(1);
                Iterator it = list.iterator();
                int i = 0;
                while (it.hasNext()) {
                    int i2 = i + 1;
                    // Guards against the index wrapping negative; a chunk of at most five items
                    // never reaches it.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    String str = (String) it.next();
                    TextView textView2 = new TextView(this.itemView.getContext());
                    textView2.setGravity(17);
                    int dimensionPixelSize = this.itemView.getContext().getResources().getDimensionPixelSize(DimenRes.emojiPadding);
                    // Top and bottom padding are always applied, but the first emoji in a column
                    // drops its start padding and the last drops its end padding. With 12 emojis
                    // the columns hold 5, 5 and 2; in the last column, index 0 has no start
                    // padding and index 1 has no end padding, and a one-emoji column has neither.
                    textView2.setPaddingRelative(i == 0 ? 0 : dimensionPixelSize, dimensionPixelSize, i == list.size() - 1 ? 0 : dimensionPixelSize, dimensionPixelSize);
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, since the dimension is already
                    // resolved to pixels.
                    textView2.setTextSize(0, this.itemView.getContext().getResources().getDimensionPixelSize(DimenRes.emojiTextSize));
                    textView2.setTextColor(-16777216);
                    textView2.setText(str);
                    // Each listener captures its own emoji string, so the callback receives
                    // exactly the tapped emoji.
                    textView2.setOnClickListener(clicked -> onEmojiClick(CategoryAdapter.this, str, clicked));
                    linearLayout.addView(textView2);
                    i = i2;
                }
                this.container.addView(linearLayout);
            }
        }
    }
}
