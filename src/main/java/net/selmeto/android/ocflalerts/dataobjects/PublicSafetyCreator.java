/*
 * Rebuilds PublicSafety objects through their Parcel constructor and supplies typed PublicSafety
 * arrays of a requested size.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicSafetyCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return new PublicSafety(in);
    }

    public Object[] newArray(int size) {
        return new PublicSafety[size];
    }
}
