/*
 * Response wrapper for an unsubscribe reply. Its payload is a VerificationCode read from
 * result_vdd_unsubscribe, next to the inherited status.
 */
package app.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class VddUnsubscribeResponse extends BaseResponse {
    @SerializedName("result_vdd_unsubscribe")
    public VerificationCode unsubscribeResult;

    /**
     * Base fields are consumed first and the payload second, so writeToParcel must keep that same
     * order.
     */
    public VddUnsubscribeResponse(Parcel in) {
        super(in);
        unsubscribeResult = in.readParcelable(VerificationCode.class.getClassLoader());
    }

    public static final Creator<VddUnsubscribeResponse> CREATOR = new Creator<VddUnsubscribeResponse>() {
        @Override
        public VddUnsubscribeResponse createFromParcel(Parcel in) {
            return new VddUnsubscribeResponse(in);
        }

        @Override
        public VddUnsubscribeResponse[] newArray(int size) {
            return new VddUnsubscribeResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(unsubscribeResult,flags);
    }

}
