/*
 * Holds the payman code and payman URL as two strings. It has only a Parcel constructor, so
 * instances come from Gson parsing or from a Parcel, with the code read before the URL.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymanLink implements Parcelable {

    /**
     * Creator for the {@link PaymanLink}.
     */
    public static final Creator<PaymanLink> CREATOR = new Creator() {
        @Override
        public PaymanLink createFromParcel(Parcel source) {
            return new PaymanLink(source);
        }

        @Override
        public PaymanLink[] newArray(int size) {
            return new PaymanLink[size];
        }
    };

    @SerializedName("payman_code")
    public String paymanCode;

    @SerializedName("payman_url")
    public String paymanUrl;

    /**
     * The read order must match writeToParcel: paymanCode, then paymanUrl.
     */
    public PaymanLink(Parcel in) {
        this.paymanCode = in.readString();
        this.paymanUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymanCode);
        dest.writeString(this.paymanUrl);
    }
}
