/*
 * Extends BaseResponse with a single CoreDirectdebitPayModel read from the JSON key
 * result_directdebit_pay. Parceling writes the inherited status first and the pay model second.
 */
package app.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreDirectdebitPayModel;

public class DirectDebitPayResult extends BaseResponse {

    /**
     * Creator for the {@link DirectDebitPayResult}.
     */
    public static final Creator<DirectDebitPayResult> CREATOR = new Creator() {
        @Override
        public DirectDebitPayResult createFromParcel(Parcel source) {
            return new DirectDebitPayResult(source);
        }

        @Override
        public DirectDebitPayResult[] newArray(int size) {
            return new DirectDebitPayResult[size];
        }
    };

    @SerializedName("result_directdebit_pay")
    public CoreDirectdebitPayModel payModel;

    public DirectDebitPayResult(Parcel in) {
        super(in);
        // The class loader of CoreDirectdebitPayModel is passed so the Parcel can find that class
        // when rebuilding it; a null model written earlier reads back as null.
        this.payModel = in.readParcelable(CoreDirectdebitPayModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.status, flags);
        dest.writeParcelable(this.payModel, flags);
    }
}
