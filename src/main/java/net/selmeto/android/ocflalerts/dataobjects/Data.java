/*
 * Holds the shared state and parcel layout for every item type: an id, a numeric datetime, type
 * and three text slots, and read and hide flags. Subclass constructors fill these fields through
 * the constructors here. Subclasses that add fields override both parcel methods and call these
 * first, so their extra values always follow the base eight.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

// Base class for the parcelable items shown in the app
public abstract class Data implements Parcelable {

    protected int dataId, datetime;
    protected String type, title, details, summary;
    protected int read; // 0 = no / unread, 1 = yes / read

    /**
     * Private, so subclasses change it only through setHide, which accepts only 0 or 1.
     */
    private int hide; //0 = do not hide , 1 = hide

    /**
     * Runs implicitly before each subclass Parcel constructor's readFromParcel, which then
     * overwrites every field.
     */
    public Data() {
        this.dataId = -1;
        this.type = "";
        this.datetime = -1;
        this.title = "";
        this.details = "";
        this.summary = "";
        this.read = 0;
        this.hide = 0;

    }

    public Data(int dataId, String type, int datetime, String title, String details, String summary) {
        this.dataId = dataId;
        this.type = type;
        this.datetime = datetime;
        this.title = title;
        this.details = details;
        this.summary = summary;
        this.read = 0;
        this.hide = 0;
    }

    public Data(int dataId, String type, String datetime, String title, String details, String summary) {
        this.dataId = dataId;
        this.type = type;
        this.setDatetime(datetime);
        this.title = title;
        this.details = details;
        this.summary = summary;
        this.read = 0;
        this.hide = 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    /**
     * Null or non-numeric text falls back to -1: "42" stores 42, while "abc" stores -1.
     */
    public void setDatetime(String datetime) {
        try {
            this.datetime = Integer.parseInt(datetime);
        } catch (NumberFormatException e){
            this.datetime = -1;
        }
    }
    
    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetails() {
        return this.details;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values in a fixed order; readFromParcel must read the same types in the same
        // order, or every later field shifts.
        dest.writeInt(dataId);
        dest.writeString(type);
        dest.writeInt(datetime);
        dest.writeString(title);
        dest.writeString(details);
        dest.writeString(summary);
        dest.writeInt(read);
        dest.writeInt(hide);
    }

    void setHide(int hide) {
        // Any other value is ignored and the current flag is kept, e.g. setHide(2) leaves 0.
        if (hide == 0 || hide == 1) { // 0 = do not hide , 1 = hide
            this.hide = hide;
        }
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getDatetime() {
        return this.datetime;
    }

    public String getTitle(){
        return title;
    }

    public String getSummary() {
        return summary;
    }

    void setRead(int read) {
        // Same rule as setHide: values other than 0 or 1 leave read unchanged.
        if (read == 0 || read == 1) { // 0 = no / unread, 1 = yes / read
            this.read = read;
        }
    }

    void readFromParcel(Parcel in) {
        dataId = in.readInt();
        type = in.readString();
        datetime = in.readInt();
        title = in.readString();
        details = in.readString();
        summary = in.readString();
        read = in.readInt();
        hide = in.readInt();
    }

    public int getDataId() {
        return dataId;
    }
}
