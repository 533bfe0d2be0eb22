/*
 * Bottom sheet for composing emoji wallpaper text. A horizontal recycler driven by CategoryAdapter
 * lists the categories, and a row of category icons scrolls that recycler to a category and is
 * highlighted as the recycler scrolls. Emoji taps and the delete button go to WallpaperViewModel,
 * whose wallpaper config LiveData feeds observeData to show the chosen emojis and their count
 * against six. onViewCreated looks up the views, then sets up the recycler, the delete button, the
 * observer and the icons in that order, and does so only while an activity is attached.
 */
package emojipicker;

import app.dialog.ContentBottomSheet;

import app.settings.launcherprefs.AttrRes;
import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.IconRes;
import app.settings.launcherprefs.ViewIds;

import app.ui.binding2.BlurRecyclerBinding;

import app.viewmodel.WallpaperViewModel;

import app.wallpaper3.EmojiCategory;
import app.wallpaper3.WallpaperData;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.common.blur.OneShotBlurConstraintLayout;
import com.qualalin.common.wallpaper.model.WallpaperType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Function;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiPickerFragment extends ContentBottomSheet {
    private BlurRecyclerBinding binding;
    private LinearLayout categoryContainer;
    /**
     * Category icons in enum order, one per category. They are kept apart from the container
     * because spacers sit between the icons there, so only this list's indexes match adapter
     * positions.
     */
    private final List categoryViews = new ArrayList();
    private TextView emojiCountText;
    private TextView emojiText;
    private Callback listener;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Index of the highlighted icon, or -1 when none is highlighted. highlightCategory skips all
     * work when asked for the same index.
     */
    private int selectedCategory = -1;
    /**
     * Created on first use. createViewModel calls requireActivity, so the first access must come
     * while the fragment is attached.
     */
    private final Lazy viewModel = LazyKt.lazy(() -> createViewModel(this));

    // Function reference to observeData, handed to the LiveData observer.
    private static final class ObserveDataFunction extends FunctionReferenceImpl implements Function1 {
        ObserveDataFunction(Object receiver) {
            // Arity 1, bound to this fragment as receiver; the name and signature identify the
            // referenced method for equality and reflection.
            super(1, receiver, EmojiPickerFragment.class, "observeData", "observeData(Lcom/qualalin/settings/wallpaper/model/WallpaperData;)V", 0);
        }

        @Override
        public Object invoke(Object obj) {
            observe((WallpaperData) obj);
            return Unit.INSTANCE;
        }

        public final void observe(WallpaperData p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            ((EmojiPickerFragment) receiver).observeData(p0);
        }
    }

    /**
     * Adapts a Kotlin function to a LiveData Observer. Equality and hash code come from the
     * wrapped function, so two adapters around equal function references count as the same
     * observer.
     */
    private static final class LiveDataObserver implements Observer, FunctionAdapter {
        private final Function1 function;

        LiveDataObserver(Function1 function) {
            Intrinsics.checkNotNullParameter(function, "function");
            this.function = function;
        }

        @Override
        public final void onChanged(Object obj) {
            this.function.invoke(obj);
        }

        @Override
        public final Function getFunctionDelegate() {
            return this.function;
        }

        @Override
        public final boolean equals(Object obj) {
            if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return getFunctionDelegate().hashCode();
        }
    }

    /**
     * Notified from onViewCreated once the close button is wired, before the other views are
     * looked up.
     */
    public interface Callback {
        void onViewReady();
    }

    private static final WallpaperViewModel createViewModel(EmojiPickerFragment emojiPickerFragment) {
        WallpaperViewModel.Companion companion = WallpaperViewModel.Companion;
        FragmentActivity activity = emojiPickerFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // Built from the hosting activity through the companion factory. requireActivity throws
        // IllegalStateException when the fragment is not attached.
        return companion.create3(activity);
    }

    private final WallpaperViewModel getViewModel() {
        return (WallpaperViewModel) this.viewModel.getValue();
    }

    private final void observeData(WallpaperData data) {
        // Only emoji wallpapers update the texts; any other type leaves them as they were.
        if (data.getType() == WallpaperType.EMOJI) {
            TextView textView = this.emojiText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emojiText");
                textView = null;
            }
            // Joins with an empty separator, prefix and postfix and no limit, so the emojis "a"
            // and "b" display as "ab".
            textView.setText(CollectionsKt.joinToString(data.getEmojis(), "", "", "", -1, "...", null));
            String string = String.valueOf(data.getEmojis().size());
            // With three emojis the text is "3/6", and the span below runs from index 1 to 3,
            // covering "/6". Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Without a context the text stays
            // uncoloured.
            SpannableString spannableString = new SpannableString(string + "/6");
            Context context = getContext();
            if (context != null) {
                // Colour the "/6" limit after the count.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, AttrRes.emojiCountHighlight)), string.length(), spannableString.length(), 33);
            }
            TextView textView2 = this.emojiCountText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emojiCountText");
                textView2 = null;
            }
            textView2.setText(spannableString);
        }
    }

    private static final void onCloseClick(EmojiPickerFragment emojiPickerFragment, View view) {
        emojiPickerFragment.dismiss();
    }

    private static final void onDeleteClick(EmojiPickerFragment emojiPickerFragment, View view) {
        // Removal happens in the view model; in this fragment the texts are written only by
        // observeData.
        emojiPickerFragment.getViewModel().removeLastEmoji();
    }

    /**
     * Rebuilds the icon row from scratch. n categories give n icons and n-1 zero-size spacers of
     * weight 1, which share the free width. The selection is reset to -1 so the closing
     * highlightCategory(0) is never skipped, even if icon 0 was highlighted before.
     */
    private final void populateCategories(Context context) {
        LinearLayout linearLayout = this.categoryContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryContainer");
            linearLayout = null;
        }
        linearLayout.removeAllViews();
        EmojiCategory[] categories = EmojiCategory.values();
        this.categoryViews.clear();
        this.selectedCategory = -1;
        int i = 0;
        for (final EmojiCategory emojiCategory : categories) {
            int i2 = i + 1;
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(DimenRes.categoryIconSize);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize));
            imageView.setImageResource(emojiCategory.getIconRes());
            // Copy of the loop index for the click listener, which scrolls the recycler to the
            // matching adapter position.
            final int i3 = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EmojiPickerFragment.onCategoryClick(EmojiPickerFragment.this, i3, view);
                }
            });
            this.categoryViews.add(imageView);
            LinearLayout linearLayout3 = this.categoryContainer;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryContainer");
                linearLayout3 = null;
            }
            linearLayout3.addView(imageView);
            // Spacer between icons so they spread across the row.
            if (i < categories.length - 1) {
                View view = new View(getActivity());
                view.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1.0f));
                LinearLayout linearLayout4 = this.categoryContainer;
                if (linearLayout4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryContainer");
                    linearLayout4 = null;
                }
                linearLayout4.addView(view);
            }
            i = i2;
        }
        highlightCategory(0);
    }

    private static final void onCategoryClick(EmojiPickerFragment emojiPickerFragment, int i, View view) {
        // Offset 0 puts the chosen category at the start edge. This does nothing until
        // setupRecyclerView has created the layout manager.
        LinearLayoutManager linearLayoutManager = emojiPickerFragment.layoutManager;
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(i, 0);
        }
    }

    private final void setupRecyclerView() {
        // 0 is HORIZONTAL and false means not reversed, so categories scroll sideways in enum
        // order.
        this.layoutManager = new LinearLayoutManager(getContext(), 0, false);
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView recyclerView2 = null;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            recyclerView = null;
        }
        recyclerView.setLayoutManager(this.layoutManager);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            recyclerView3 = null;
        }
        recyclerView3.setAdapter(new CategoryAdapter(new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return EmojiPickerFragment.onEmojiSelected(EmojiPickerFragment.this, (String) obj);
            }
        }));
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        } else {
            recyclerView2 = recyclerView4;
        }
        // Highlights the first visible category on every scroll event. A -1 from an empty list or
        // a missing layout manager matches no icon, so all highlights are cleared.
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = EmojiPickerFragment.this.layoutManager;
                highlightCategory(linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition() : -1);
            }
        });
    }

    private static final Unit onEmojiSelected(EmojiPickerFragment emojiPickerFragment, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        emojiPickerFragment.getViewModel().updateEmojiText(it);
        return Unit.INSTANCE;
    }

    /**
     * Highlights the icon at index and clears the rest. Any index outside 0..size-1, such as -1,
     * clears all of them and is still stored as the selection.
     */
    private final void highlightCategory(int index) {
        if (this.selectedCategory == index) {
            return;
        }
        int i = 0;
        for (Object obj : this.categoryViews) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ImageView imageView = (ImageView) obj;
            if (i == index) {
                imageView.setBackgroundResource(IconRes.selectedCategoryBackground);
            } else {
                imageView.setBackground(null);
            }
            i = i2;
        }
        this.selectedCategory = index;
    }

    public final void setListener(Callback callback) {
        this.listener = callback;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The binding is kept so setBlurView can reach the blur root later.
        BlurRecyclerBinding blurRecyclerBindingInflate = BlurRecyclerBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = blurRecyclerBindingInflate;
        if (blurRecyclerBindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            blurRecyclerBindingInflate = null;
        }
        OneShotBlurConstraintLayout oneShotBlurConstraintLayoutB = blurRecyclerBindingInflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(oneShotBlurConstraintLayoutB, "getRoot(...)");
        return oneShotBlurConstraintLayoutB;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callback so the fragment holds no reference to it after destruction.
        this.listener = null;
    }

    /**
     * Does nothing until onCreateView has stored the binding; after that it hands blurView to the
     * root layout's captureBlur.
     */
    public final void setBlurView(View blurView) {
        Intrinsics.checkNotNullParameter(blurView, "blurView");
        BlurRecyclerBinding blurRecyclerBinding = this.binding;
        if (blurRecyclerBinding != null) {
            if (blurRecyclerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                blurRecyclerBinding = null;
            }
            blurRecyclerBinding.getRoot().captureBlur(blurView);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                EmojiPickerFragment.onCloseClick(EmojiPickerFragment.this, view2);
            }
        });
        // The callback fires before the recycler, texts and icons are looked up or set up.
        Callback callback = this.listener;
        if (callback != null) {
            callback.onViewReady();
        }
        this.recyclerView = (RecyclerView) view.findViewById(ViewIds.emojiRecycler);
        this.categoryContainer = (LinearLayout) view.findViewById(ViewIds.categoryContainer);
        this.emojiText = (TextView) view.findViewById(ViewIds.emojiText);
        this.emojiCountText = (TextView) view.findViewById(ViewIds.emojiCount);
        // Without an attached activity, the recycler, delete button, observer and icons are all
        // left unset.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            setupRecyclerView();
            view.findViewById(ViewIds.deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    EmojiPickerFragment.onDeleteClick(EmojiPickerFragment.this, view2);
                }
            });
            // Observing with the view lifecycle owner ties the subscription to the view, so
            // updates stop once the view is destroyed. Values pass through LiveDataObserver and
            // ObserveDataFunction into observeData.
            getViewModel().getWallpaperConfig().observe(getViewLifecycleOwner(), new LiveDataObserver(new ObserveDataFunction(this)));
            // Runs after setupRecyclerView, and its highlightCategory(0) marks the first icon
            // whatever the scroll listener recorded before the icons existed.
            populateCategories(activity);
        }
    }
}
