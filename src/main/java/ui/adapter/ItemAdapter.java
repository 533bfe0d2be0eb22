/*
 * Turns a list of home items into views. Each item's view type picks, in onCreateViewHolder, which
 * binding is inflated and which holder wraps it. Binding then hands the item and the shared click
 * callback to that holder's bind. Row-style holders build their own nested ItemAdapter with the
 * same callback, so clicks from any depth reach one handler. ScreenConcatAdapter reuses this
 * factory and bindItem, attachHolder and detachHolder while keeping its own paged list.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.common.TextViewCustomFont;

import app.binding.AnimatedCardBinding;
import app.binding.AnimatedCardFontBinding;
import app.binding.AnimatedCardTitleBinding;
import app.binding.CardImageBinding;
import app.binding.CardTextBinding;
import app.binding.IconTextBinding;
import app.binding.LabelBinding;
import app.binding.LottieCardBinding;
import app.binding.LottieCardItemBinding;
import app.binding.RecyclerListBinding;
import app.binding.RecyclerListBinding2;

import kotlin.jvm.functions.Function2;

import app.icon.IconPackExtensionsKt;

import app.home.model.HomeItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ItemAdapter extends ListAdapter {
    /**
     * In this adapter the screen name is read only when building the banner container, which
     * carries it as a view tag.
     */
    private final String screen;
    private final Function2 onItemClick;

    // Uses an empty screen name when bit 0 of the mask is set
    public ItemAdapter(String str, Function2 function2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? "" : str, function2);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        Object item = getItem(position);
        // The callback given to the constructor goes to every holder, and each holder decides
        // which object and view it reports on a click.
        holder.bind((HomeItem) item, this.onItemClick);
    }

    /**
     * Binds an item supplied by the caller rather than one read from this adapter's own list, so a
     * paging adapter can bind with this adapter's callback.
     */
    public final void bindItem(BaseViewHolder holder, HomeItem item) {
        holder.bind(item, this.onItemClick);
    }

    @Override
    public int getItemViewType(int position) {
        HomeItem homeItem = (HomeItem) getItem(position);
        // A missing item reports type 0, which onCreateViewHolder has no case for and rejects with
        // IllegalArgumentException.
        return homeItem == null ? 0 : homeItem.getViewType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // Types are negative codes. The default label placed before case -1 does not change
        // matching, so -1 still builds a GradientViewHolder while unlisted codes such as 0 and -2
        // throw.
        switch (viewType) {
            case -17:
                RecyclerListBinding2 inflate13 = RecyclerListBinding2.inflate(li, parent, false);
                return new CategoryListViewHolder(inflate13, this.onItemClick);
            case -16:
                IconTextBinding inflate = IconTextBinding.inflate(li, parent, false);
                return new RemovableTextViewHolder(inflate);
            case -15:
                RecyclerListBinding inflate2 = RecyclerListBinding.inflate(li, parent, false);
                return new ListViewHolder(inflate2, this.onItemClick);
            case -14:
                LabelBinding inflate3 = LabelBinding.inflate(li, parent, false);
                return new TextViewHolder(inflate3);
            case -13:
                RecyclerListBinding inflate4 = RecyclerListBinding.inflate(li, parent, false);
                return new SectionViewHolder(inflate4, this.onItemClick);
            case -12:
                // This type has no layout file: the custom-font text view is built in code and is
                // the holder's whole item view.
                TextViewCustomFont textViewCustomFont = new TextViewCustomFont(parent.getContext());
                return new TextViewHolder2(textViewCustomFont);
            case -11:
                AnimatedCardFontBinding inflate5 = AnimatedCardFontBinding.inflate(li, parent, false);
                return new LottieViewHolder(inflate5);
            case -10:
                CardImageBinding inflate6 = CardImageBinding.inflate(li, parent, false);
                return new ThumbViewHolder(inflate6);
            case -9:
                LottieCardBinding inflate7 = LottieCardBinding.inflate(li, parent, false);
                return new PreviewViewHolder(inflate7);
            case -8:
                FrameLayout v = new FrameLayout(parent.getContext());
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
                Context context = parent.getContext();
                int dpToPxInt = IconPackExtensionsKt.dpToPxInt(16, context);
                v.setPadding(dpToPxInt, dpToPxInt, dpToPxInt, dpToPxInt);
                // With clipping off, the banner content can draw into the 16 dp padding on every
                // side.
                v.setClipToPadding(false);
                v.setTag(this.screen);
                return new BannerViewHolder(v);
            case -7:
                RecyclerListBinding2 inflate8 = RecyclerListBinding2.inflate(li, parent, false);
                return new CategoryRowViewHolder(inflate8, this.onItemClick);
            case -6:
                LinearLayout ll = new LinearLayout(parent.getContext());
                ll.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
                Context context2 = parent.getContext();
                int dpToPxInt2 = IconPackExtensionsKt.dpToPxInt(8, context2);
                Context context3 = parent.getContext();
                int dpToPxInt3 = IconPackExtensionsKt.dpToPxInt(10, context3);
                // Padding is 10 dp left and right and 8 dp top and bottom. Gravity 17 is CENTER
                // and orientation 0 is HORIZONTAL, so the column contents sit centered in one row.
                ll.setPadding(dpToPxInt3, dpToPxInt2, dpToPxInt3, dpToPxInt2);
                ll.setGravity(17);
                ll.setOrientation(0);
                return new ColumnViewHolder(ll);
            case -5:
                AnimatedCardBinding inflate9 = AnimatedCardBinding.inflate(li, parent, false);
                return new ThumbBadgeViewHolder(inflate9);
            case -4:
                LottieCardItemBinding inflate10 = LottieCardItemBinding.inflate(li, parent, false);
                return new CardViewHolder(inflate10);
            case -3:
                AnimatedCardTitleBinding inflate11 = AnimatedCardTitleBinding.inflate(li, parent, false);
                return new PreviewViewHolder2(inflate11);
            default:
                throw new IllegalArgumentException("Invalid view type: " + viewType);
            case -1:
                CardTextBinding inflate12 = CardTextBinding.inflate(li, parent, false);
                return new GradientViewHolder(inflate12);
        }
    }

    public ItemAdapter(String screen, Function2<? super HomeItem, ? super android.view.View, kotlin.Unit> onItemClick) {
        super(new ItemDiffCallback());
        this.screen = screen;
        this.onItemClick = onItemClick;
    }

    public void attachHolder(BaseViewHolder holder) {
        // The base adapter runs before the holder's own hook. ScreenConcatAdapter calls this after
        // its own base call.
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
    }

    public void detachHolder(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((BaseViewHolder) holder);
    }
}
