/*
 * Extends BaseResponse with a list of PaymanDetailModel items taken from
 * result_directdebit_payman_list. Parceling writes the status and then the list as a typed list.
 */
package app.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymanListResult extends BaseResponse {
    /**
     * Creator for the {@link PaymanListResult}.
     */
    public static final Creator<PaymanListResult> CREATOR = new Creator() {
        @Override
        public PaymanListResult createFromParcel(Parcel source) {
            return new PaymanListResult(source);
        }

        @Override
        public PaymanListResult[] newArray(int size) {
            return new PaymanListResult[size];
        }
    };

    @SerializedName("result_directdebit_payman_list")
    public List<PaymanDetailModel> paymanList;

    public PaymanListResult(Parcel in) {
        super(in);
        // An empty list round-trips as an empty ArrayList, while a null list passed to
        // writeTypedList comes back here as null.
        this.paymanList = in.createTypedArrayList(PaymanDetailModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.status, flags);
        dest.writeTypedList(this.paymanList);
    }
}
