package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

public class Alert extends Data {


    //Constructor for when an alerts object is created
    public Alert() {
        // Type is fixed to "alert"; -1 marks no id and no datetime.
        super(-1, "alert", -1, "", "", "");
    }

    //Constructor for a string datetime instead of an integer
    public Alert(String datetime) {
        // A non-numeric datetime string leaves datetime at -1.
        super(-1, "alert", datetime, "", "", "");
    }

    //Constructor for setting all global variables
    public Alert(int dataId, String title, int datetime, String details, String summary, int read, int hide) {
        // Title comes before datetime here but after it in Data. A read or hide value other than 0
        // or 1 leaves it at 0.
        super(dataId, "alert", datetime, title, details, summary);
        setRead(read);
        setHide(hide);
    }

    /**
     * Data's no-argument constructor runs first, then every field is overwritten from the parcel.
     */
    public Alert(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android finds the parcel creator through this exact public static field name.
     */
    public static final Parcelable.Creator CREATOR = new AlertCreator();
}
