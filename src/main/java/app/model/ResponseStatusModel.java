package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import b.a.a.e.a.e0.c_2;

/**
 * Can only be built from a Parcel in this class, since there is no field constructor. status is an
 * int and date is a long.
 */
public class ResponseStatusModel implements Parcelable {
    @c_2("status")
    public int status;
    @c_2("message")
    public String message;
    @c_2("date")
    public long date;
    @c_2("request_id")
    public String requestId;

    /**
     * Order is int, string, long, string. This must equal writeToParcel exactly.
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
        // Mirrors the Parcel constructor. Changing a field's type requires changing both the read
        // and the write.
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeLong(date);
        dest.writeString(requestId);
    }
}
