/*
 * A category item: the id becomes dataId and the name goes into the details slot, with title and
 * summary left empty.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

public class Category extends Data {

    //Default constructor
    public Category() {

        super(-1, "category", -1, "", "", "");
    }

    //Constructor
    public Category(int id, String name) {
        super(id, "category", -1, "", name, "");
    }

    public Category(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator CREATOR = new CategoryCreator();

}
