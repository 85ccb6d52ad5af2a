/*
 * Rebuilds Empty objects through Empty's Parcel constructor and supplies typed Empty arrays of a
 * requested size.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class EmptyCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return new Empty(in);
    }

    public Object[] newArray(int size) {
        return new Empty[size];
    }
}
