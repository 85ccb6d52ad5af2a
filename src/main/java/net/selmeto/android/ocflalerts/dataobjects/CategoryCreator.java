/*
 * Rebuilds Category objects through Category's Parcel constructor and supplies typed Category
 * arrays of a requested size.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return new Category(in);
    }

    public Object[] newArray(int size) {
        return new Category[size];
    }
}
