/*
 * Saved view state that carries a string-keyed collection of bundles through a Parcel next to the
 * parent state. writeToParcel writes the parent state, then an entry count, then all keys and all
 * bundles as two parallel arrays in index order. The parcel constructor reads that count and those
 * arrays back and rebuilds the map pair by pair. CREATOR exposes both constructors to the platform
 * and passes a null class loader when none is supplied.
 */
package app.ui.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import arraymap.IndexedMap;
import statebase.AbstractSavedState;

public final class ExtendableSavedState extends AbstractSavedState
{
    public final IndexedMap<String, Bundle> states;

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>()
    {
        @Override
        public final ExtendableSavedState createFromParcel(Parcel parcel)
        {
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public final ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader)
        {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public final ExtendableSavedState[] newArray(int i)
        {
            return new ExtendableSavedState[i];
        }
    };

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader)
    {
        super(parcel, classLoader);
        // The count is read before the arrays because it sizes them; this order must match
        // writeToParcel, or keys and bundles pair up wrongly.
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new IndexedMap<>(readInt);
        // Example: count 2 with keys ["a","b"] and bundles [b1,b2] gives a->b1 and b->b2; a count
        // of 0 leaves an empty map.
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }

    // Unsupported: always throws.
    public ExtendableSavedState()
    {
        throw null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeParcelable(superState, i);
        IndexedMap<String, Bundle> map = this.states;
        int i2 = map.size;
        parcel.writeInt(i2);
        String[] strArr = new String[i2];
        Bundle[] bundleArr = new Bundle[i2];
        for (int i3 = 0; i3 < i2; i3++) {
            strArr[i3] = map.keyAt(i3);
            bundleArr[i3] = map.valueAt(i3);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder("ExtendableSavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(this.states);
        sb.append("}");
        return sb.toString();
    }
}
