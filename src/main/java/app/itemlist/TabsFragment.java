/*
 * Abstract fragment hosting a two-tab view whose child fragment changes with the selection.
 * Subclasses map a tab position to a fragment class. selectTab highlights the tab and swaps that
 * class into fragment_container. onCreateView must run first because every later step reads
 * binding. The selected index is saved under "selected_tab" and restored in onViewCreated, and the
 * two tab titles are built lazily from string resources.
 */
package app.itemlist;

import app.analytics3.ScreenTracker;
import app.binding.FrameTabBinding;
import app.res2.IdRes;
import app.res2.StringRes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class TabsFragment extends Fragment implements ScreenTracker {
    private FrameTabBinding binding;
    private final Lazy tabItems$delegate;
    private int selectedTab;

    public TabsFragment() {
        super();
        // Deferred so getString runs only on first access, once the fragment is attached.
        this.tabItems$delegate = LazyKt.lazy(() -> TabsFragment.tabItems_delegate$lambda$0(this));
        // -1 means nothing is selected, so the first selectTab(0) passes the "different from
        // current" check.
        this.selectedTab = -1;
    }

    private static final Unit tabItemsChanged$lambda$4$lambda$3(TabsFragment this_run, int position, boolean fromUser) {
        // Only user taps switch tabs; selections reported with fromUser false are ignored here.
        if(fromUser) {
            this_run.selectTab(position);
        }

        return Unit.INSTANCE;
    }

    private static final List tabItems_delegate$lambda$0(TabsFragment this$0) {
        return CollectionsKt.listOf(new String[]{this$0.getString(StringRes.first_tab_title), this$0.getString(StringRes.second_tab_title)});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FrameTabBinding tabBinding = FrameTabBinding.inflate(this.getLayoutInflater(), container, false);
        this.binding = tabBinding;
        return tabBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Saves -1 if no tab was ever selected; the restore path then falls back to 0 only when
        // the key is missing.
        outState.putInt("selected_tab", this.selectedTab);
    }

    /**
     * Returns the child fragment class for position, or null to change only the highlight and keep
     * the current child.
     */
    public abstract Class getFragment(int position);

    public List getTabItems() {
        return (List)this.tabItems$delegate.getValue();
    }

    public final void selectTab(int position) {
        // Reselecting the current tab does nothing, and only 0 and 1 are accepted, matching the
        // two titles; selectTab(2) or selectTab(-1) is ignored.
        if(position != this.selectedTab && position >= 0 && position < 2) {
            this.selectedTab = position;
            FrameTabBinding binding = null;
            // Throws if called before onCreateView has set the binding.
            if(this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            FrameTabBinding frameTabBinding = this.binding;
            if(frameTabBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            else {
                binding = frameTabBinding;
            }

            binding.tabView.setSelectedItem(position);
            Class fragmentClass = this.getFragment(position);
            if(fragmentClass != null) {
                // Each switch creates a fresh instance of the class and removes the previous child
                // fragment from the container.
                this.getChildFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragmentClass, null).commit();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.trackScreen();
        this.setupTabs(savedInstanceState);
    }

    private final void setupTabs(Bundle savedInstanceState) {
        FrameTabBinding binding = null;
        // A fresh start opens tab 0, and a recreated fragment reopens the saved tab. The listener
        // is attached only afterwards, so this initial selection does not reach it.
        this.selectTab((savedInstanceState == null ? 0 : savedInstanceState.getInt("selected_tab", 0)));
        if(this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        FrameTabBinding frameTabBinding = this.binding;
        if(frameTabBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            frameTabBinding = null;
        }

        frameTabBinding.tabView.setItems(this.getTabItems());
        if(this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        else {
            binding = this.binding;
        }

        // The listener's arguments arrive boxed and are unboxed before being forwarded.
        binding.tabView.setItemSelectedListener((position, fromUser) -> TabsFragment.tabItemsChanged$lambda$4$lambda$3(this, ((Integer)position).intValue(), ((Boolean)fromUser).booleanValue()));
    }
}
