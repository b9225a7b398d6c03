/*
 * Carries the details of one transaction: its id, URL, terminal title and id, amount, mobile, wage
 * and description as strings, plus four flags named mpl, ipg, wallet and directdebit. Gson fills
 * the fields from their JSON keys, and the getters expose the id, terminal title and id, URL and
 * flags. The Parcel form stores the eight strings followed by the four flags as single bytes.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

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

    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("transaction_url")
    public String transactionUrl;
    @SerializedName("terminal_title")
    public String terminalTitle;
    @SerializedName("terminal_id")
    public String terminalId;

    /**
     * Amount and wage are kept as strings, so this class does no numeric parsing or rounding.
     */
    @SerializedName("amount")
    public String amount;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("wage")
    public String wage;
    @SerializedName("description")
    public String description;

    @SerializedName("mpl")
    public boolean mpl;
    @SerializedName("ipg")
    public boolean ipg;
    @SerializedName("wallet")
    public boolean wallet;
    @SerializedName("directdebit")
    public boolean directdebit;

    /**
     * Reads must follow writeToParcel: eight strings, then the bytes for mpl, ipg, wallet and
     * directdebit. Any nonzero byte decodes as true, so a written 1 returns true and a 0 returns
     * false.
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
        this.mpl = in.readByte() != 0;
        this.ipg = in.readByte() != 0;
        this.wallet = in.readByte() != 0;
        this.directdebit = in.readByte() != 0;
    }

    public String getTransactionId() {
        return transactionId;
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
        // Each flag is stored as one byte, true as 1 and false as 0, in the order mpl, ipg,
        // wallet, directdebit, which the constructor turns back into booleans.
        dest.writeByte(this.mpl ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ipg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wallet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.directdebit ? (byte) 1 : (byte) 0);
    }
}
