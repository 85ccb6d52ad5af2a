/*
 * An item with address, unit and coordinates on top of the shared fields. The coordinate setters
 * take text and keep the previous value when it does not parse. The parcel methods append the four
 * extra fields after the base ones, writing and reading them in the same order.
 */
package net.selmeto.android.ocflalerts.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import net.selmeto.android.ocflalerts.AlertUtils;

public class PublicSafety extends Data {

    private String address;
    private String unit;
    /**
     * Coordinates start at 0 and stay there until a setter receives text that parses.
     */
    private double latitude;
    private double longitude;

    //Constructor for when a PublicSafety object is created
    public PublicSafety() {
        super(-1, "public_safety", -1, "", "", "");

        address = "";
        unit = "";
        latitude = 0;
        longitude = 0;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        if (latitude != null) {
            boolean isInt;

            // Parses once to test and again to store; null or text such as "n/a" leaves the field
            // as it was, while "33.7" stores 33.7.
            try {
                Double.parseDouble(latitude);
                isInt = true;
            } catch (NumberFormatException e) {
                isInt = false;
            }

            if (isInt) {
                this.latitude = Double.parseDouble(latitude);
            }
        }
    }

    public String getAddress() {
        return this.address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(address);
        dest.writeString(unit);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        address = in.readString();
        unit = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Parcelable.Creator CREATOR = new PublicSafetyCreator();

    public void setLongitude(String longitude) {
        if (longitude != null) {
            boolean isInt;

            try {
                Double.parseDouble(longitude);
                isInt = true;
            } catch (NumberFormatException e) {
                isInt = false;
            }

            if (isInt) {
                this.longitude = Double.parseDouble(longitude);
            }
        }
    }

    /**
     * The type text is first handed to the string datetime constructor, which parses it as a
     * number or stores -1.
     */
    public PublicSafety (String type) {
        super(-1, "public_safety", type, "", "", "");
        address = "";
        unit = "";
        latitude = 0;
        longitude = 0;

        // Replaces that parsed value, so datetime ends up holding whatever AlertUtils returns for
        // this type.
        this.datetime = AlertUtils.getCategoryCode(type);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public PublicSafety(Parcel in) {
        readFromParcel(in);
    }

}
