package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import b.a.a.e.a.e0.c_2;

import ir.lornelix.core.publicmodel.CoreBankModel;

/**
 * Same layout as PaymanSummaryModel, plus the bank, which sits between paymanCode and paymanId in
 * the parcel.
 */
public class PaymanDetailModel  implements Parcelable {
    @c_2("trace_id")
    public String traceId;
    @c_2("amount")
    public String amount;
    @c_2("daily")
    public int dailyCount;
    @c_2("monthly")
    public int monthlyCount;
    @c_2("date_start")
    public long dateStart;
    @c_2("date_end")
    public long dateEnd;
    @c_2("payman_code")
    public String paymanCode;
    @c_2("bank")
    public CoreBankModel bank;
    @c_2("payman_id")
    public String paymanId;
    @c_2("status")
    public boolean active;

    /**
     * Mixed types: two strings, two ints, two longs, a string, the bank, a string, then a byte. A
     * type or order mismatch corrupts every later field.
     */
    public PaymanDetailModel(Parcel in) {
        traceId = in.readString();
        amount = in.readString();
        dailyCount = in.readInt();
        monthlyCount = in.readInt();
        dateStart = in.readLong();
        dateEnd = in.readLong();
        paymanCode = in.readString();
        bank = in.readParcelable(CoreBankModel.class.getClassLoader());
        paymanId = in.readString();
        // The boolean is stored as one byte. Any nonzero value reads as true.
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
        // Writes 1 for active and 0 otherwise, read back by the byte check in the Parcel
        // constructor.
        dest.writeByte((byte) (active ? 1 : 0));
    }
}
