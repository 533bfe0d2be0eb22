/*
 * Static helpers for fragment navigation on the activity's support FragmentManager, guarded dialog
 * showing, merging two LiveData values, color blending, and picking a storage permission or date
 * pattern. Navigation and dialog calls swallow exceptions, so a failure leaves the UI unchanged.
 * replaceFragment$default fills in omitted container and bundle arguments, then delegates to
 * replaceFragment.
 */
package app.ui;

import androidx.core.graphics.ColorUtils;

import app.settings.launcherprefs.AnimRes;
import app.settings.launcherprefs.ViewIds;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppUtils {
    /**
     * Pops the activity's back stack asynchronously; a fragment with no activity makes this a
     * no-op.
     */
    public static final void navigateBack(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        try {
            FragmentActivity activity = fragment.getActivity();
            FragmentManager fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Puts a new instance of the given class, with bundle as its arguments, in place of whatever
     * fills containerId, and records the change on the back stack under the class's name so
     * navigateBack undoes it.
     */
    public static final void replaceFragment(Fragment currentFragment, Class fragment, int containerId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(currentFragment, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        try {
            FragmentActivity activity = currentFragment.getActivity();
            FragmentManager fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction = transaction.setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit);
                transaction = transaction.replace(containerId, fragment, bundle);
                transaction = transaction.addToBackStack(fragment.getName());
                // commit throws once the activity's state is saved; the catch then drops the
                // navigation.
                transaction.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Emits block(first, second) whenever either source changes, reading both sources' current
     * values, so block can get null for a source that has not emitted. Example: first set to 2
     * while second is unset gives block(2, null). Sources are watched only while the result has
     * active observers.
     */
    public static final <A, B, R> LiveData<R> combineLiveData(LiveData<A> source, LiveData<B> liveData, Function2<? super A, ? super B, ? extends R> block) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        Intrinsics.checkNotNullParameter(block, "block");
        final MediatorLiveData<R> result = new MediatorLiveData<>();

        Function1 updateCombined = value -> {
            result.setValue(block.invoke(source.getValue(), liveData.getValue()));
            return Unit.INSTANCE;
        };

        Function1 updateCombinedSecond = value -> {
            result.setValue(block.invoke(source.getValue(), liveData.getValue()));
            return Unit.INSTANCE;
        };

        result.addSource(source, new FunctionObserver(updateCombined));
        result.addSource(liveData, new FunctionObserver(updateCombinedSecond));

        return result;
    }

    /**
     * Blends colors: color1 takes color2 as its alpha (0 to 255) and is composited over opaque
     * white (-1), giving an opaque color. Example: 0xFFFF0000 with 128 gives about 0xFFFF7F7F.
     */
    public static final int combineFlags(int color1, int color2) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color1, color2), -1);
    }

    /**
     * API 33 and later use the media-images permission; older releases need READ_EXTERNAL_STORAGE.
     */
    public static final String getStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33)
            return "android.permission.READ_MEDIA_IMAGES";

        return "android.permission.READ_EXTERNAL_STORAGE";
    }

    /**
     * Bit value 2 of mask swaps containerId for ViewIds.fragmentContainer, and bit value 4 swaps
     * bundle for null. Example: mask 6 places the fragment in ViewIds.fragmentContainer with no
     * arguments.
     */
    public static void replaceFragment$default(Fragment currentFragment,
                                               Class fragment,
                                               int containerId,
                                               Bundle bundle, int mask, Object marker) {
        if ((mask & 2) != 0) {
            containerId = ViewIds.fragmentContainer;
        }
        if ((mask & 4) != 0) {
            bundle = null;
        }
        replaceFragment(currentFragment, fragment, containerId, bundle);
    }

    public static final void showDialogSafely(DialogFragment dialog, FragmentManager fragmentManager, String tag) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(tag, "tag");

        // A dialog already added or with saved state is not shown, which avoids a second add or a
        // show after state saving.
        if (dialog.isAdded() || dialog.isStateSaved()) return;

        try {
            dialog.show(fragmentManager, tag);
        } catch (Exception e) {
        }
    }

    /**
     * Codes 2 to 7 pick numeric or weekday patterns; any other code, 0, 1 or negative included,
     * gets the full weekday, day, month and year form. Each call returns a new formatter in the
     * default locale.
     */
    public static final DateFormat getDateFormat(int dateFormat) {
        return switch (dateFormat) {
            case 2 -> new SimpleDateFormat("MM/dd/yyyy");
            case 3 -> new SimpleDateFormat("dd-MM-yyyy");
            case 4 -> new SimpleDateFormat("dd/MM/yyyy");
            case 5 -> new SimpleDateFormat("EEEE, d MMMM");
            case 6 -> new SimpleDateFormat("EEEE, MM/dd/yyyy");
            case 7 -> new SimpleDateFormat("EEEE, dd/MM/yyyy");
            default -> new SimpleDateFormat("EEEE, d MMMM yyyy");
        };
    }
}
