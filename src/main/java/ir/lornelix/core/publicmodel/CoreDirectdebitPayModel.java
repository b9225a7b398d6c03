/*
 * Holds a direct-debit payment result, filled by Gson or the constructor and passed between
 * components as a Parcelable with its terminal and bank nested inside.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of a direct-debit payment, as the server reports it and as the game receives it.
 */
public class CoreDirectdebitPayModel implements Parcelable {
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("transaction_amount")
    public String transactionAmount;
    @SerializedName("terminal")
    public CoreTerminalModel terminal;
    @SerializedName("bank")
    public CoreBankModel bank;
    /**
     * A primitive, so a JSON object without success reads as false.
     */
    @SerializedName("success")
    public boolean success;

    public CoreDirectdebitPayModel(String transactionId, String orderId, String transactionAmount, CoreTerminalModel terminal, CoreBankModel bank, boolean success) {
        this.transactionId = transactionId;
        this.orderId = orderId;
        this.transactionAmount = transactionAmount;
        this.terminal = terminal;
        this.bank = bank;
        this.success = success;
    }

    /**
     * Reads in the order writeToParcel writes: three strings, then terminal, then bank, then the
     * success byte.
     */
    protected CoreDirectdebitPayModel(Parcel in) {
        transactionId = in.readString();
        orderId = in.readString();
        transactionAmount = in.readString();
        // Each nested model is read with its own class's loader; a null written by writeParcelable
        // comes back as null.
        terminal = in.readParcelable(CoreTerminalModel.class.getClassLoader());
        bank = in.readParcelable(CoreBankModel.class.getClassLoader());
        // Any nonzero byte reads as true, matching the 1 written for true.
        success = in.readByte() != 0;
    }

    public static final Creator<CoreDirectdebitPayModel> CREATOR = new Creator<CoreDirectdebitPayModel>() {
        @Override
        public CoreDirectdebitPayModel createFromParcel(Parcel in) {
            return new CoreDirectdebitPayModel(in);
        }

        @Override
        public CoreDirectdebitPayModel[] newArray(int size) {
            return new CoreDirectdebitPayModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(orderId);
        dest.writeString(transactionAmount);
        // Nested models go through their own writeToParcel, so their field order must stay in step
        // with their readers.
        dest.writeParcelable(terminal, flags);
        dest.writeParcelable(bank, flags);
        dest.writeByte((byte) (success ? 1 : 0));
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public CoreTerminalModel getTerminal() {
        return terminal;
    }

    public CoreBankModel getBank() {
        return bank;
    }

    public boolean isSuccess() {
        return success;
    }
}
