/*
 * One bank's fields, filled by Gson through the serialized names and passed between Android
 * components as a Parcelable.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A bank: its id, its title, the name of its drawable and its code.
 */
public class CoreBankModel implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;
    /**
     * The code has no getter and is reached through the public field.
     */
    @SerializedName("code")
    public String code;

    public CoreBankModel(String id, String title, String image, String code) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.code = code;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other would swap the values.
     */
    protected CoreBankModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        code = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CoreBankModel> CREATOR = new Creator<CoreBankModel>() {
        @Override
        public CoreBankModel createFromParcel(Parcel in) {
            return new CoreBankModel(in);
        }

        @Override
        public CoreBankModel[] newArray(int size) {
            return new CoreBankModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(code);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
