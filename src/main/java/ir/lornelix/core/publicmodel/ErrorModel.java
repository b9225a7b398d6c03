/*
 * Holds an error's int type and message. Gson fills them from JSON, or CREATOR rebuilds them from
 * a Parcel, so both paths give the game the same two values.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A failure as the game receives it on failedSDK: its type and message.
 */
public class ErrorModel implements Parcelable {
    @SerializedName("type")
    public int type;
    @SerializedName("message")
    public String message;

    public ErrorModel(int type, String message) {
        this.type = type;
        this.message = message;
    }

    /**
     * Reads the type and then the message, the order in which writeToParcel writes them. Swapping
     * either side breaks the other.
     */
    protected ErrorModel(Parcel in) {
        type = in.readInt();
        message = in.readString();
    }

    /**
     * CREATOR is the static field that Android looks up to rebuild the object from a Parcel.
     */
    public static final Creator<ErrorModel> CREATOR = new Creator<ErrorModel>() {
        @Override
        public ErrorModel createFromParcel(Parcel in) {
            return new ErrorModel(in);
        }

        @Override
        public ErrorModel[] newArray(int size) {
            return new ErrorModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(message);
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
