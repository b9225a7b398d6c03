/*
 * Holds a code sent to a mobile number, together with a duration as an int and an expire value as
 * a long, mapped to their Gson keys and carried in a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VerificationCode implements Parcelable {

    /**
     * Creator for the {@link VerificationCode}.
     */
    public static final Creator<VerificationCode> CREATOR = new Creator() {
        @Override
        public VerificationCode createFromParcel(Parcel source) {
            return new VerificationCode(source);
        }

        @Override
        public VerificationCode[] newArray(int size) {
            return new VerificationCode[size];
        }
    };

    @SerializedName("code")
    public String code;
    @SerializedName("duration")
    public int duration;
    @SerializedName("expire")
    public long expire;
    @SerializedName("mobile")
    public String mobile;

    /**
     * The mixed types must be read in write order: string, int, long, string. Reading expire with
     * readInt, for example, would take only four of its eight bytes and misalign the read of
     * mobile.
     */
    public VerificationCode(Parcel in) {
        this.code = in.readString();
        this.duration = in.readInt();
        this.expire = in.readLong();
        this.mobile = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeInt(this.duration);
        dest.writeLong(this.expire);
        dest.writeString(this.mobile);
    }
}
