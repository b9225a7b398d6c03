/*
 * Request body that names a transaction by its id together with the package name. Gson sends it as
 * transaction_id and package_name, and it is parcelable for use between Android components.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransactionRef implements Parcelable {
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("package_name")
    public String packageName;

    public TransactionRef(String transactionId, String packageName) {
        this.transactionId = transactionId;
        this.packageName = packageName;
    }

    /**
     * Reads transactionId and then packageName, the order writeToParcel writes them. Since both
     * are strings, a swapped order would go unnoticed.
     */
    public TransactionRef(Parcel in) {
        transactionId = in.readString();
        packageName = in.readString();
    }

    public static final Creator<TransactionRef> CREATOR = new Creator<TransactionRef>() {
        @Override
        public TransactionRef createFromParcel(Parcel in) {
            return new TransactionRef(in);
        }

        @Override
        public TransactionRef[] newArray(int size) {
            return new TransactionRef[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(packageName);
    }
}
