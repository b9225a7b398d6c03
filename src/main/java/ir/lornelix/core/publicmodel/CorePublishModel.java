/*
 * Wraps two CorePublishDeviceModel values stored under the JSON keys "a" and "i". It parcels by
 * nesting each one with writeParcelable and reads them back in the same order, a then i, using
 * that class's own loader. Either field may be null, since writeParcelable records a null marker
 * and readParcelable returns null for it.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CorePublishModel implements Parcelable {

    @SerializedName("a")
    public CorePublishDeviceModel a;

    @SerializedName("i")
    public CorePublishDeviceModel i;


    public CorePublishModel(Parcel in) {
        // Uses CorePublishDeviceModel's class loader so the nested class can be found when
        // unparcelling in another process; the read order must match the write order.
        a = (CorePublishDeviceModel) in.readParcelable(CorePublishDeviceModel.class.getClassLoader());
        i = (CorePublishDeviceModel) in.readParcelable(CorePublishDeviceModel.class.getClassLoader());

    }

    public static final Parcelable.Creator<CorePublishModel> CREATOR = new Parcelable.Creator<CorePublishModel>() {
        @Override
        public CorePublishModel createFromParcel(Parcel in) {
            return new CorePublishModel(in);
        }

        @Override
        public CorePublishModel[] newArray(int size) {
            return new CorePublishModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags through unchanged to each nested model.
        dest.writeParcelable(a, flags);
        dest.writeParcelable(i, flags);
    }

    public CorePublishDeviceModel getA() {
        return a;
    }

    public CorePublishDeviceModel getI() {
        return i;
    }

    public void setA(CorePublishDeviceModel a) {
        this.a = a;
    }

    public void setI(CorePublishDeviceModel i) {
        this.i = i;
    }

    public CorePublishModel(CorePublishDeviceModel a, CorePublishDeviceModel i) {
        this.a = a;
        this.i = i;
    }

}
