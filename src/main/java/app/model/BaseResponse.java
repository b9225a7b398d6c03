package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server reply: the status block, read first from a Parcel. A null Parcel
 * (as Gson and ReportResponse pass) leaves the status unset.
 */
public class BaseResponse implements Parcelable {
    @SerializedName("status")
    public ResponseStatusModel status;

    public BaseResponse(Parcel in) {
        if (in != null) {
            status = in.readParcelable(ResponseStatusModel.class.getClassLoader());
        }
    }

    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel in) {
            return new BaseResponse(in);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
    }
}
