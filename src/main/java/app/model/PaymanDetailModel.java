/*
 * Holds one payman's full details as returned by the server: trace and payman identifiers, the
 * amount, daily and monthly counts, start and end dates as longs, the bank as a CoreBankModel, and
 * an active flag read from the JSON key status. It parcels mixed primitive types plus one nested
 * Parcelable, with reads and writes in a single fixed order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ir.lornelix.core.publicmodel.CoreBankModel;

public class PaymanDetailModel  implements Parcelable {
    @SerializedName("trace_id")
    public String traceId;
    @SerializedName("amount")
    public String amount;
    @SerializedName("daily")
    public int dailyCount;
    @SerializedName("monthly")
    public int monthlyCount;
    @SerializedName("date_start")
    public long dateStart;
    @SerializedName("date_end")
    public long dateEnd;
    @SerializedName("payman_code")
    public String paymanCode;
    @SerializedName("bank")
    public CoreBankModel bank;
    @SerializedName("payman_id")
    public String paymanId;
    /**
     * The JSON field status is read as a boolean and exposed as active.
     */
    @SerializedName("status")
    public boolean active;

    public PaymanDetailModel(Parcel in) {
        traceId = in.readString();
        amount = in.readString();
        dailyCount = in.readInt();
        monthlyCount = in.readInt();
        dateStart = in.readLong();
        dateEnd = in.readLong();
        paymanCode = in.readString();
        // The bank is nested as its own Parcelable, and its class loader is passed so the nested
        // type can be resolved on read.
        bank = in.readParcelable(CoreBankModel.class.getClassLoader());
        paymanId = in.readString();
        // The flag travels as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        active = in.readByte() != 0;
    }

    public static final Creator<PaymanDetailModel> CREATOR = new Creator<PaymanDetailModel>() {
        @Override
        public PaymanDetailModel createFromParcel(Parcel in) {
            return new PaymanDetailModel(in);
        }

        @Override
        public PaymanDetailModel[] newArray(int size) {
            return new PaymanDetailModel[size];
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
        dest.writeParcelable(bank, flags);
        dest.writeString(paymanId);
        dest.writeByte((byte) (active ? 1 : 0));
    }
}
