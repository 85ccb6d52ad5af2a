package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

//Handles faq data
public class FAQ extends Data {

    /**
     * Both category fields are written to the parcel after the base fields.
     */
    private int categoryId;
    private String categoryName;

    //Constructor for creating object when called
    public FAQ() {

        super(-1, "faq", -1, "", "", "");
        categoryId = -1;
        categoryName = "";
    }

    //Constructor with category params
    public FAQ(int categoryId, String categoryName) {

        super(-1, "faq", -1, "", "", "");
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    //Constructor with id, title, details, summary and category params
    public FAQ(int id, String date, String title, String details, int categoryId, String categoryName) {
        // The date fills the title slot, the title the details slot and the details the summary,
        // as the feed fills them. datetime is always -1.
        super(id, "faq", -1, date, title, details);
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    //Used to pass this object across activities
    public FAQ(Parcel in) {
        // Data's no-argument constructor runs first; every field, including the category, then
        // comes from the parcel.
        readFromParcel(in);
    }

    //Reads parcel in from other activities
    @Override
    void readFromParcel(Parcel in) {
        // Base fields first, then category id and name, in the same order writeToParcel uses.
        super.readFromParcel(in);
        categoryId = in.readInt();
        categoryName = in.readString();
    }

    //Get ID of category this faq belongs to
    public int getCategoryId() {
        return this.categoryId;
    }

    //Get name of this faq's category
    public String getCategoryName() {
        return this.categoryName;
    }

    //Converts parcel to writeable format so the whole object can be passed to a new activity
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
    }

    //Creates object to be passed to new activity
    public static final Parcelable.Creator CREATOR = new FaqCreator();

}
