/*
 * Response wrapper holding a StorageToken from the JSON key result_storage next to the inherited
 * status. The base part is parceled before the token.
 */
package app.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class StorageResponse extends BaseResponse {
    @SerializedName("result_storage")
    public StorageToken storageResult;

    public StorageResponse(Parcel in) {
        super(in);
        // This runs after super(in) has taken the base fields, so the token must be written after
        // them.
        storageResult = in.readParcelable(StorageToken.class.getClassLoader());
    }

    public static final Creator<StorageResponse> CREATOR = new Creator<StorageResponse>() {
        @Override
        public StorageResponse createFromParcel(Parcel in) {
            return new StorageResponse(in);
        }

        @Override
        public StorageResponse[] newArray(int size) {
            return new StorageResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(storageResult, flags);
    }
}
