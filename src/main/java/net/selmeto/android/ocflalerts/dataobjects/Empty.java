/*
 * A message item carrying details plus one extra string, which its parcel methods append after the
 * base fields.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

// Placeholder item carrying a message and an extra string
public class Empty extends Data {
    private String extra;

    //Default constructor
    public Empty() {
        super(-1, "empty", -1, "", "", "");
        extra = "";

    }

    //Constructor with details and extra text
    public Empty(String details, String extra) {
        // dataId is 1 here, while the default constructor leaves it at -1.
        super(1, "empty", -1, "", details, "");
        this.extra = extra;
    }

    public Empty(Parcel in) {
        readFromParcel(in);
    }

    @Override
    void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Read last because writeToParcel writes it after the base fields.
        extra = in.readString();
    }

    public String getExtra() {
        return this.extra;
    }


    public static final Parcelable.Creator CREATOR = new EmptyCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(extra);
    }
}
