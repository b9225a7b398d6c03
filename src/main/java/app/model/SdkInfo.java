/*
 * Holds six form texts that Gson reads from JSON by their serialized names and that pass between
 * Android components in a Parcel. The constructor reads the strings in the order writeToParcel
 * writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Texts of the VAS direct-debit form, from the terminal info.
 */
public class SdkInfo implements Parcelable {
    @SerializedName("header_text")
    public String headerText;
    @SerializedName("bank_label_text")
    public String bankLabelText;
    @SerializedName("title_text")
    public String titleText;
    @SerializedName("service_info_text")
    public String serviceInfoText;
    @SerializedName("info_url")
    public String infoUrl;
    @SerializedName("price_text")
    public String priceText;

    /**
     * The read order must match writeToParcel one for one; swapping two reads here, such as title
     * and header, would swap those two values after every round trip.
     */
    protected SdkInfo(Parcel in) {
        headerText = in.readString();
        bankLabelText = in.readString();
        titleText = in.readString();
        serviceInfoText = in.readString();
        infoUrl = in.readString();
        priceText = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this field; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<SdkInfo> CREATOR = new Creator<SdkInfo>() {
        @Override
        public SdkInfo createFromParcel(Parcel in) {
            return new SdkInfo(in);
        }

        @Override
        public SdkInfo[] newArray(int size) {
            return new SdkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors, only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headerText);
        dest.writeString(bankLabelText);
        dest.writeString(titleText);
        dest.writeString(serviceInfoText);
        dest.writeString(infoUrl);
        dest.writeString(priceText);
    }
}
