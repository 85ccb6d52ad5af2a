/*
 * Rebuilds Alert objects through Alert's Parcel constructor and supplies typed Alert arrays of a
 * requested size.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class AlertCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return new Alert(in);
    }

    public Object[] newArray(int size) {
        return new Alert[size];
    }
}
