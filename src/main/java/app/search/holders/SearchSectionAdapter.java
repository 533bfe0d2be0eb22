/*
 * Drives the list of individual search results. Each SearchItem supplies a view type, which
 * onCreateViewHolder maps to one of nine ResultViewHolder kinds, and an item id that serves as its
 * stable RecyclerView id. The constructor only stores the permission listeners, the dialog
 * listener, the more-apps listener and the SearchCallback. Each is handed to the holders of the
 * types that need it when those holders are created. Binding is the same for every type: each
 * holder receives its SearchItem through bind, and AppAdapter supplies the list diffing.
 */
package app.search.holders;

import diff.AppAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.ScreenTracker;

import search2.SearchItem;

import ui.binding2.BubbleItemBinding;
import ui.binding2.CardImageBinding;
import ui.binding2.CloseRowBinding;
import ui.binding2.DualTextBinding;
import ui.binding2.HeaderCardBinding;
import ui.binding2.IconPanelBinding;
import ui.binding2.LabelIconBinding;
import ui.binding2.RelativeTitleBinding;

import com.android.launcher3.Launcher;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSectionAdapter extends ListAdapter implements ScreenTracker {
    private final Launcher launcher;
    /**
     * Each Function1 below takes a Boolean; the adapter never invokes them itself and only passes
     * them on to holders.
     */
    private final Function1 mediaPermissionListener;
    private final Function1 contactPermissionListener;
    private final Function1 calendarPermissionListener;
    private final Function1 filePermissionListener;
    /**
     * Only FileResultHolder receives this listener.
     */
    private final Function0 dialogOpenListener;
    /**
     * This is used only through the three lambdas built for the view type 8 holder.
     */
    private final SearchCallback callback;
    private final Function1 moreAppResultCallback;

    public SearchSectionAdapter(Launcher launcher,
                                Function1<Boolean, Unit> onMediaPermissionChanged,
                                Function1<Boolean, Unit> onContactPermissionChanged,
                                Function1<Boolean, Unit> onCalendarPermissionChanged,
                                Function1<Boolean, Unit> onFilePermissionChanged,
                                Function0 onDialogOpen,
                                SearchCallback callback,
                                Function1<Boolean, Unit> onMoreAppResultCallback) {
        // AppAdapter is given to ListAdapter as the comparison used to diff submitted lists.
        super(new AppAdapter());
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        Intrinsics.checkNotNullParameter(onMediaPermissionChanged, "onMediaPermissionChanged");
        Intrinsics.checkNotNullParameter(onContactPermissionChanged, "onContactPermissionChanged");
        Intrinsics.checkNotNullParameter(onCalendarPermissionChanged, "onCalendarPermissionChanged");
        Intrinsics.checkNotNullParameter(onFilePermissionChanged, "onFilePermissionChanged");
        Intrinsics.checkNotNullParameter(onDialogOpen, "onDialogOpen");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(onMoreAppResultCallback, "onMoreAppResultCallback");
        this.launcher = launcher;
        this.mediaPermissionListener = onMediaPermissionChanged;
        this.contactPermissionListener = onContactPermissionChanged;
        this.calendarPermissionListener = onCalendarPermissionChanged;
        this.filePermissionListener = onFilePermissionChanged;
        this.dialogOpenListener = onDialogOpen;
        this.callback = callback;
        this.moreAppResultCallback = onMoreAppResultCallback;
        // Stable ids let RecyclerView match rows across updates by getItemId. RecyclerView rejects
        // this call once an observer is registered, so it belongs in the constructor.
        setHasStableIds(true);
    }

    @Override
    public Context getContext() {
        return this.launcher;
    }

    @Override
    public long getItemId(int i) {
        // Each SearchItem's own id is the stable id, so two items with equal ids in one list would
        // be treated as the same row.
        return ((SearchItem) getItem(i)).getItemId();
    }

    @Override
    public int getItemViewType(int i) {
        // The type must be 1 to 9; 0 or any other value reaches the default case of
        // onCreateViewHolder and throws.
        return ((SearchItem) getItem(i)).getViewType();
    }

    @Override
    public String getScreen() { return "search_page"; }

    /**
     * This returns null for positions outside 0 to getItemCount minus 1 instead of throwing.
     */
    public final SearchItem getItemAt(int position) {
        if (position >= 0 && position < getItemCount()) {
            return (SearchItem) this.getItem(position);
        }
        return null;
    }

    public void bindHolder(ResultViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getItem(position);
        // If the list holds a null at this position, this throws NullPointerException before bind
        // is reached.
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        holder.bind((SearchItem) item);
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // View types map to holders as follows: 1 app, 2 more apps, 3 media, 4 contact, 5
        // calendar, 6 gallery, 7 file, 8 search links, and 9 a holder on a FrameLayout built in
        // code. Each holder also gets this adapter as its ScreenTracker.
        switch (i) {
            case 1: {
                BubbleItemBinding binding = BubbleItemBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new ResultViewHolder.AppResultHolder(binding, this);
            }
            case 2: {
                RelativeTitleBinding binding = RelativeTitleBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new ResultViewHolder.MoreAppResultHolder(binding, this.moreAppResultCallback, this);
            }
            case 3: {
                CardImageBinding binding = CardImageBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new ResultViewHolder.MediaResultHolder(binding, this.mediaPermissionListener, this);
            }
            case 4: {
                HeaderCardBinding binding = HeaderCardBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new ResultViewHolder.ContactResultHolder(binding, this.contactPermissionListener, this);
            }
            case 5: {
                DualTextBinding binding = DualTextBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new ResultViewHolder.CalendarResultHolder(binding, this.calendarPermissionListener, this);
            }
            case 6: {
                LabelIconBinding binding = LabelIconBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new ResultViewHolder.GalleryResultHolder(binding, this);
            }
            case 7: {
                IconPanelBinding binding = IconPanelBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                // The file holder is the only one given two listeners: the file permission
                // listener, then the dialog-open listener.
                return new ResultViewHolder.FileResultHolder(binding, this.filePermissionListener, this.dialogOpenListener, this);
            }
            case 8: {
                CloseRowBinding binding = CloseRowBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                // The three lambdas adapt SearchCallback's void methods to Function0 by returning
                // Unit, in the order clear history, reload, more apps. The order must match the
                // holder constructor, because all three share one type and a swap would still
                // compile.
                return new ResultViewHolder.SearchLinksResultHolder(binding, () -> {
                    callback.onClearHistory();
                    return Unit.INSTANCE;
                }, () -> {
                    callback.onReload();
                    return Unit.INSTANCE;
                }, () -> {
                    callback.onMoreApps();
                    return Unit.INSTANCE;
                }, this);
            }
            case 9: {
                Context context = viewGroup.getContext();
                FrameLayout adLayout = new FrameLayout(context);
                // Nothing is inflated for type 9; the holder gets an empty FrameLayout in the
                // parent's context.
                return new ResultViewHolder.AdResultHolder(adLayout, this);
            }
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ResultViewHolder subclasses.
        this.bindHolder((ResultViewHolder) holder, position);
    }

}
