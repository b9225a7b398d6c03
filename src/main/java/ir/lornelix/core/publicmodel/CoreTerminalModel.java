/*
 * A terminal's id and title, built directly or by Gson and passed between components as a
 * Parcelable, also nested in the direct-debit result.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A payment terminal: its number and its title.
 */
public class CoreTerminalModel implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;

    public CoreTerminalModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Reads id then title, matching writeToParcel; the direct-debit model reads this nested
     * through the same order.
     */
    protected CoreTerminalModel(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    /**
     * Lets readParcelable in the direct-debit model rebuild terminals from a Parcel.
     */
    public static final Creator<CoreTerminalModel> CREATOR = new Creator<CoreTerminalModel>() {
        @Override
        public CoreTerminalModel createFromParcel(Parcel in) {
            return new CoreTerminalModel(in);
        }

        @Override
        public CoreTerminalModel[] newArray(int size) {
            return new CoreTerminalModel[size];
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

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
