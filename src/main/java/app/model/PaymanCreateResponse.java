/*
 * Response wrapper whose payload, a PaymanLink, arrives in JSON under result_vdd_payman_create
 * next to the status inherited from BaseResponse. When parceling, the base-class part is handled
 * first and the payload after it.
 */
package app.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class PaymanCreateResponse extends BaseResponse {
    @SerializedName("result_vdd_payman_create")
    public PaymanLink paymanCreateResult;

    /**
     * The superclass consumes its share of the Parcel before this line runs, so the payload must
     * come after it in the stream.
     */
    public PaymanCreateResponse(Parcel in) {
        super(in);
        paymanCreateResult = in.readParcelable(PaymanLink.class.getClassLoader());
    }

    public static final Creator<PaymanCreateResponse> CREATOR = new Creator<PaymanCreateResponse>() {
        @Override
        public PaymanCreateResponse createFromParcel(Parcel in) {
            return new PaymanCreateResponse(in);
        }

        @Override
        public PaymanCreateResponse[] newArray(int size) {
            return new PaymanCreateResponse[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status is written first so that the payload sits after it in the stream.
        dest.writeParcelable(status, flags);
        dest.writeParcelable(paymanCreateResult, flags);
    }
}
