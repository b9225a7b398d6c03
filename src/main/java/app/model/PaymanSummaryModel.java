/*
 * Compact view of a payman as listed by the server. It has the same identifiers, amount, counts,
 * dates and active flag as the detailed model, but no bank data. Gson fills the fields from JSON,
 * and they are parceled in one fixed order that mixes strings, ints, longs and a byte for the
 * flag.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymanSummaryModel implements Parcelable {
    @SerializedName("trace_id")
    public String traceId;
    @SerializedName("amount")
    public String amount;
    @SerializedName("daily")
    public int dailyCount;
    @SerializedName("monthly")
    public int monthlyCount;
    /**
     * Dates are longs, stored exactly as the server sends them with no conversion here.
     */
    @SerializedName("date_start")
    public long dateStart;
    @SerializedName("date_end")
    public long dateEnd;
    @SerializedName("payman_code")
    public String paymanCode;
    @SerializedName("payman_id")
    public String paymanId;
    @SerializedName("status")
    public boolean active;

    public PaymanSummaryModel(Parcel in) {
        traceId = in.readString();
        amount = in.readString();
        dailyCount = in.readInt();
        monthlyCount = in.readInt();
        dateStart = in.readLong();
        dateEnd = in.readLong();
        paymanCode = in.readString();
        paymanId = in.readString();
        // The flag is one byte: written as 1 for true and 0 for false. Any nonzero byte reads as
        // true, so 1 becomes true and 0 becomes false.
        active = in.readByte() != 0;
    }

    public static final Creator<PaymanSummaryModel> CREATOR = new Creator<PaymanSummaryModel>() {
        @Override
        public PaymanSummaryModel createFromParcel(Parcel in) {
            return new PaymanSummaryModel(in);
        }

        @Override
        public PaymanSummaryModel[] newArray(int size) {
            return new PaymanSummaryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(traceId);
        dest.writeString(amount);
        dest.writeInt(dailyCount);
        dest.writeInt(monthlyCount);
        dest.writeLong(dateStart);
        dest.writeLong(dateEnd);
        dest.writeString(paymanCode);
        dest.writeString(paymanId);
        dest.writeByte((byte) (active ? 1 : 0));
    }
}
