/*
 * Wraps a list of CoreBankModel entries returned under the JSON key result_directdebit_bank_list,
 * on top of the status inherited from BaseResponse. It can also be sent through a Parcel, where
 * the superclass constructor reads its part of the stream before the list is read.
 */
package app.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreBankModel;

import java.util.List;

public class DirectDebitBankListResult extends BaseResponse {

    /**
     * Creator for the {@link DirectDebitBankListResult}.
     */
    public static final Creator<DirectDebitBankListResult> CREATOR = new Creator() {
        @Override
        public DirectDebitBankListResult createFromParcel(Parcel source) {
            return new DirectDebitBankListResult(source);
        }

        @Override
        public DirectDebitBankListResult[] newArray(int size) {
            return new DirectDebitBankListResult[size];
        }
    };

    @SerializedName("result_directdebit_bank_list")
    public List<CoreBankModel> bankList;

    public DirectDebitBankListResult(Parcel in) {
        super(in);
        // createTypedArrayList returns null if writeTypedList was given a null list, so bankList
        // can be null after unparceling.
        this.bankList = in.createTypedArrayList(CoreBankModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.status, flags);
        dest.writeTypedList(this.bankList);
    }
}
