package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.serialization.json.annotation.JsonKey;

/**
 * Transaction details plus four flags: mpl, ipg, wallet and directdebit. amount and wage are kept
 * as strings and are never parsed here.
 */
public class TransactionResult implements Parcelable {

    /**
     * Creator for the {@link TransactionResult}.
     */
    public static final Creator<TransactionResult> CREATOR = new Creator() {
        @Override
        public TransactionResult createFromParcel(Parcel source) {
            return new TransactionResult(source);
        }

        @Override
        public TransactionResult[] newArray(int size) {
            return new TransactionResult[size];
        }
    };

    @JsonKey("transaction_id")
    public String transactionId;
    @JsonKey("transaction_url")
    public String transactionUrl;
    @JsonKey("terminal_title")
    public String terminalTitle;
    @JsonKey("terminal_id")
    public String terminalId;

    @JsonKey("amount")
    public String amount;
    @JsonKey("mobile")
    public String mobile;
    @JsonKey("wage")
    public String wage;
    @JsonKey("description")
    public String description;

    @JsonKey("mpl")
    public boolean mpl;
    @JsonKey("ipg")
    public boolean ipg;
    @JsonKey("wallet")
    public boolean wallet;
    @JsonKey("directdebit")
    public boolean directdebit;

    /**
     * Reads eight strings and then four flag bytes, in the same order writeToParcel uses.
     */
    public TransactionResult(Parcel in) {
        this.transactionId = in.readString();
        this.transactionUrl = in.readString();
        this.terminalTitle = in.readString();
        this.terminalId = in.readString();
        this.amount = in.readString();
        this.mobile = in.readString();
        this.wage = in.readString();
        this.description = in.readString();
        // Each flag is stored as a byte, and any nonzero value means true. A written 1 reads back
        // as true and a written 0 as false.
        this.mpl = in.readByte() != 0;
        this.ipg = in.readByte() != 0;
        this.wallet = in.readByte() != 0;
        this.directdebit = in.readByte() != 0;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalTitle() {
        return terminalTitle;
    }

    public String getTransactionUrl() {
        return transactionUrl;
    }

    public boolean isDirectdebit() {
        return directdebit;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isIpg() {
        return ipg;
    }

    public boolean isMpl() {
        return mpl;
    }

    public boolean isWallet() {
        return wallet;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transactionId);
        dest.writeString(this.transactionUrl);
        dest.writeString(this.terminalTitle);
        dest.writeString(this.terminalId);
        dest.writeString(this.amount);
        dest.writeString(this.mobile);
        dest.writeString(this.wage);
        dest.writeString(this.description);
        // Flags are written as 1 or 0 in the order mpl, ipg, wallet, directdebit. Reordering them
        // here without changing the constructor would mix up the payment options.
        dest.writeByte(this.mpl ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ipg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wallet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.directdebit ? (byte) 1 : (byte) 0);
    }
}
