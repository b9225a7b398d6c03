/*
 * Carries a direct-debit setup as seven strings. Gson maps the fields to and from snake_case JSON
 * keys, and Android can pass the object between components as a Parcel. writeToParcel and the
 * Parcel constructor handle the fields in the same fixed order, so a round trip rebuilds an equal
 * object. The plain constructor fills the fields directly, for building a request body.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DirectDebitModel implements Parcelable {

    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("date_start")
    public String dateStart;
    @SerializedName("date_end")
    public String dateEnd;
    @SerializedName("bank")
    public String bank;
    /**
     * The counts are kept as strings, so they are never parsed as numbers and travel exactly as
     * given.
     */
    @SerializedName("daily_count")
    public String dailyCount;
    @SerializedName("monthly_count")
    public String monthlyCount;

    /**
     * Reads the seven strings in the order writeToParcel writes them. Reordering only one side
     * would shift values into the wrong fields; for example, packageName would receive the
     * transaction id.
     */
    public DirectDebitModel(Parcel in) {
        transactionId = in.readString();
        packageName = in.readString();
        dateStart = in.readString();
        dateEnd = in.readString();
        bank = in.readString();
        dailyCount = in.readString();
        monthlyCount = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<DirectDebitModel> CREATOR = new Creator<DirectDebitModel>() {
        @Override
        public DirectDebitModel createFromParcel(Parcel in) {
            return new DirectDebitModel(in);
        }

        @Override
        public DirectDebitModel[] newArray(int size) {
            return new DirectDebitModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(packageName);
        dest.writeString(dateStart);
        dest.writeString(dateEnd);
        dest.writeString(bank);
        dest.writeString(dailyCount);
        dest.writeString(monthlyCount);
    }

    public DirectDebitModel(String transactionId, String packageName, String dateStart, String dateEnd, String bank, String dailyCount, String monthlyCount) {
        this.transactionId = transactionId;
        this.packageName = packageName;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.bank = bank;
        this.dailyCount = dailyCount;
        this.monthlyCount = monthlyCount;
    }

    @Override
    public String toString() {
        // Prints every field in quotes, so a null field shows as 'null'.
        return "DirectdebitAddPaymanBodyModel{" +
                "transactionId='" + transactionId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", dateStart='" + dateStart + '\'' +
                ", dateEnd='" + dateEnd + '\'' +
                ", bank='" + bank + '\'' +
                ", dailyCount='" + dailyCount + '\'' +
                ", monthlyCount='" + monthlyCount + '\'' +
                '}';
    }
}
