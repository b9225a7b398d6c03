/*
 * Carries two report totals, a count as a long and a total kept as a String, mapped from JSON keys
 * by Gson and passed between components as a Parcelable. The parcel layout is one long followed by
 * one string, and both the constructor and writeToParcel rely on that order.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoreHillaVasReportModel implements Parcelable {

    @SerializedName("count_amount")
    public long countAmount;

    /**
     * Kept as the string received, so it can hold whatever format the JSON carries without being
     * parsed.
     */
    @SerializedName("total_amount")
    public String totalAmount;

    public CoreHillaVasReportModel(long countAmount, String totalAmount) {
        this.countAmount = countAmount;
        this.totalAmount = totalAmount;
    }

    /**
     * Mirrors writeToParcel: the long first, then the string.
     */
    public CoreHillaVasReportModel(Parcel in) {
        countAmount = in.readLong();
        totalAmount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(countAmount);
        dest.writeString(totalAmount);
    }

    /**
     * Used by the framework to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CoreHillaVasReportModel> CREATOR = new Creator<CoreHillaVasReportModel>() {
        @Override
        public CoreHillaVasReportModel createFromParcel(Parcel in) {
            return new CoreHillaVasReportModel(in);
        }

        @Override
        public CoreHillaVasReportModel[] newArray(int size) {
            return new CoreHillaVasReportModel[size];
        }
    };

    public long getCountAmount() {
        return countAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setCountAmount(long countAmount) {
        this.countAmount = countAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String toString() {
        return "CoreHillaVasReportModel{" +
                "countAmount=" + countAmount +
                ", totalAmount='" + totalAmount + '\'' +
                '}';
    }
}
