/*
 * Status block of a server reply: a numeric status, a message, a date as a long and a request id.
 * The fields are mapped from JSON and parceled in the order status, message, date, requestId.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResponseStatusModel implements Parcelable {
    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("date")
    public long date;
    @SerializedName("request_id")
    public String requestId;

    /**
     * Reads an int, a string, a long and a string. Each read must match the type writeToParcel
     * wrote at that position, or every later field is misread.
     */
    public ResponseStatusModel(Parcel in) {
        status = in.readInt();
        message = in.readString();
        date = in.readLong();
        requestId = in.readString();
    }

    public static final Creator<ResponseStatusModel> CREATOR = new Creator<ResponseStatusModel>() {
        @Override
        public ResponseStatusModel createFromParcel(Parcel in) {
            return new ResponseStatusModel(in);
        }

        @Override
        public ResponseStatusModel[] newArray(int size) {
            return new ResponseStatusModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeLong(date);
        dest.writeString(requestId);
    }
}
