/*
 * Holds the terminal's id and title, which Gson reads from JSON, and carries them between Android
 * components in a Parcel as two strings.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The terminal block of the terminal info.
 */
public class TerminalDetails implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;

    /**
     * Reads id and then title, the same order writeToParcel uses; swapping one side would swap the
     * two values.
     */
    protected TerminalDetails(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    public static final Creator<TerminalDetails> CREATOR = new Creator<TerminalDetails>() {
        @Override
        public TerminalDetails createFromParcel(Parcel in) {
            return new TerminalDetails(in);
        }

        @Override
        public TerminalDetails[] newArray(int size) {
            return new TerminalDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }
}
