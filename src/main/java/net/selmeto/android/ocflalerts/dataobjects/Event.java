package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

public class Event extends Data {


    //Constructor for when an Event object is created
    public Event() {
        super(-1, "event", -1, "", "", "");
    }

    //Constructor for setting datetime with a string
    public Event(String datetime) {
        // A non-numeric datetime string leaves datetime at -1.
        super(-1, "event", datetime, "", "", "");
    }

    //Constructor for an event object with all global variables
    public Event(int dataId, String title, int datetime, String details, String summary, int read, int hide) {
        // Title comes before datetime here but after it in Data. A read or hide value other than 0
        // or 1 leaves it at 0.
        super(dataId, "event", datetime, title, details, summary);
        setRead(read);
        setHide(hide);
    }

    public Event(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android finds the parcel creator through this exact field name.
     */
    public static final Parcelable.Creator CREATOR = new EventCreator();

}
