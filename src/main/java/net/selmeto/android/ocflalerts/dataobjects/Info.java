package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

public class Info extends Data {

    /**
     * Both category fields are written to the parcel after the base fields.
     */
    private int categoryId;
    private String categoryName;

    //Default constructor
    public Info() {

        super(-1, "info", -1, "", "", "");
        categoryId = -1;
        categoryName = "";
    }

    //Constructor with category params
    public Info(int categoryId, String categoryName) {

        super(-1, "info", -1, "", "", "");
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    //Constructor with ID, title, details, summary and category params
    public Info(int id, String date, String title, String details, int categoryId, String categoryName) {
        // The date fills the title slot, the title the details slot and the details the summary,
        // as the feed fills them. datetime is always -1.
        super(id, "info", -1, date, title, details);
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    //Used to pass this object across activities
    public Info(Parcel in) {
        // Data's no-argument constructor runs first; every field then comes from the parcel.
        readFromParcel(in);
    }

    //Reads parcel in from another activity
    @Override
    void readFromParcel(Parcel in) {
        // Base fields first, then category id and name, in the same order writeToParcel uses.
        super.readFromParcel(in);
        categoryId = in.readInt();
        categoryName = in.readString();
    }

    //Returns id of the category this info belongs to
    public int getCategoryId() {

        return this.categoryId;
    }

    //Returns name of the info items category
    public String getCategoryName(){
        return categoryName;
    }

    //Converts object to writable format to be passed to new activity
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
    }

    //Creator used to rebuild this object from a parcel
    public static final Parcelable.Creator CREATOR = new InfoCreator();

}
