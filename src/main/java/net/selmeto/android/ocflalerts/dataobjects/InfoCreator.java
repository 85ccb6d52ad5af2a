/*
 * Rebuilds Info objects through Info's Parcel constructor and supplies typed Info arrays of a
 * requested size.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return new Info(in);
    }

    public Object[] newArray(int size) {
        return new Info[size];
    }
}
