/*
 * Rebuilds FAQ objects through FAQ's Parcel constructor and supplies typed FAQ arrays of a
 * requested size.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class FaqCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return new FAQ(in);
    }

    public Object[] newArray(int size) {
        return new FAQ[size];
    }
}
