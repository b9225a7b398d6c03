/*
 * Extends BaseResponse with the PaymanLink found under result_directdebit_payman_create in the
 * JSON reply. When parceled, the inherited status is written before the nested PaymanLink.
 */
package app.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class PaymanCreateResult extends BaseResponse {

    /**
     * Creator for the {@link PaymanCreateResult}.
     */
    public static final Creator<PaymanCreateResult> CREATOR = new Creator() {
        @Override
        public PaymanCreateResult createFromParcel(Parcel source) {
            return new PaymanCreateResult(source);
        }

        @Override
        public PaymanCreateResult[] newArray(int size) {
            return new PaymanCreateResult[size];
        }
    };

    @SerializedName("result_directdebit_payman_create")
    public PaymanLink paymanCreate;

    public PaymanCreateResult(Parcel in) {
        super(in);
        // PaymanLink's class loader lets the Parcel locate its CREATOR; paymanCreate ends up null
        // if a null link was written.
        this.paymanCreate = in.readParcelable(PaymanLink.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.status, flags);
        dest.writeParcelable(this.paymanCreate, flags);
    }
}
