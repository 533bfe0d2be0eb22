/*
 * Saved view state that carries a map from String keys to Bundles alongside the parent's state.
 * writeToParcel writes the parent state, a count, the keys and then the Bundles as parallel
 * arrays, and the private Parcel constructor reads them back in that order, so the two must change
 * together. The CREATOR overload that takes a ClassLoader passes it on; the other passes null.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

public class ExtendableSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
    /**
     * A raw map whose keys are cast to String and values to Bundle on save, so entries of other
     * types throw a ClassCastException at that point.
     */
    public final SimpleArrayMap states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap();
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        // The parent state is read first because writeToParcel writes it first.
        super(in, loader);

        // Read the number of saved states
        int N = in.readInt();
        String[] keys = new String[N];
        in.readStringArray(keys);
        Bundle[] values = new Bundle[N];
        in.readTypedArray(values, Bundle.CREATOR);

        // Now repopulate map with retrieved states
        this.states = new SimpleArrayMap(N);
        for (int i = 0; i < N; i++) {
            states.put(keys[i], values[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Save the number of states
        int N = this.states.size();
        dest.writeInt(N);

        // Save keys and bundles as two parallel arrays
        String[] keys = new String[N];
        Bundle[] values = new Bundle[N];
        for (int i = 0; i < N; i++) {
            keys[i] = (String) states.keyAt(i);
            values[i] = (Bundle) states.valueAt(i);
        }
        dest.writeStringArray(keys);
        // Flag 0 writes each Bundle without PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeTypedArray(values, 0);
    }
}
