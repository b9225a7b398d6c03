/*
 * Carries a payment verification result: Gson fills the public fields from the server JSON by
 * their serialized names, and the Parcelable methods let the object cross a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order, because a Parcel holds values without
 * names.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of verifying a gateway payment, as the server reports it and as the game receives it.
 */
public class CoreTransactionVerifyModel implements Parcelable {
    /**
     * transactionId and orderId have no getters, so callers read them through these public fields.
     */
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("card")
    public String card;
    @SerializedName("terminal")
    public CoreTerminalModel terminal;
    @SerializedName("bank")
    public CoreBankModel bank;
    @SerializedName("success")
    public boolean success;

    public CoreTransactionVerifyModel(String transactionId, String orderId, String card, CoreTerminalModel terminal, CoreBankModel bank, boolean success) {
        this.transactionId = transactionId;
        this.orderId = orderId;
        this.card = card;
        this.terminal = terminal;
        this.bank = bank;
        this.success = success;
    }

    /**
     * Reads in the order that writeToParcel writes: three strings, then terminal, then bank, then
     * the success byte. A change to one side must be made to the other.
     */
    protected CoreTransactionVerifyModel(Parcel in) {
        transactionId = in.readString();
        orderId = in.readString();
        card = in.readString();
        // Terminal and bank are nested Parcelables, each read with its own class's loader. A null
        // written by writeParcelable comes back as null.
        terminal = in.readParcelable(CoreTerminalModel.class.getClassLoader());
        bank = in.readParcelable(CoreBankModel.class.getClassLoader());
        // Any non-zero byte reads as true. writeToParcel writes 1 or 0.
        success = in.readByte() != 0;
    }

    public static final Creator<CoreTransactionVerifyModel> CREATOR = new Creator<CoreTransactionVerifyModel>() {
        @Override
        public CoreTransactionVerifyModel createFromParcel(Parcel in) {
            return new CoreTransactionVerifyModel(in);
        }

        @Override
        public CoreTransactionVerifyModel[] newArray(int size) {
            return new CoreTransactionVerifyModel[size];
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
        dest.writeString(card);
        dest.writeParcelable(terminal, flags);
        dest.writeParcelable(bank, flags);
        dest.writeByte((byte) (success ? 1 : 0));
    }

    public String getCard() {
        return card;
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
