/*
 * Rebuilds Event objects through Event's Parcel constructor and supplies typed Event arrays of a
 * requested size.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return new Event(in);
    }

    public Object[] newArray(int size) {
        return new Event[size];
    }
}
