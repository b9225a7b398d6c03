/*
 * Bundles facts about the running device and host package: a device timestamp, the carrier,
 * package name and version, an SDK version and an FCM token. Gson maps each field to its
 * snake_case JSON key, and the Parcel constructor rebuilds an instance from the same six strings
 * that writeToParcel emits.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo2 implements Parcelable {

    /**
     * Creator for the {@link DeviceInfo2}.
     */
    public static final Creator<DeviceInfo2> CREATOR = new Creator() {
        @Override
        public DeviceInfo2 createFromParcel(Parcel source) {
            return new DeviceInfo2(source);
        }

        @Override
        public DeviceInfo2[] newArray(int size) {
            return new DeviceInfo2[size];
        }
    };

    @SerializedName("device_timestamp")
    public String deviceTimestamp;
    @SerializedName("carrier")
    public String carrier;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("package_version")
    public String packageVersion;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("fcm_token")
    public String fcmToken;

    public DeviceInfo2(String deviceTimestamp, String carrier, String packageName, String packageVersion, String sdkVersion, String fcmToken) {
        this.deviceTimestamp = deviceTimestamp;
        this.carrier = carrier;
        this.packageName = packageName;
        this.packageVersion = packageVersion;
        this.sdkVersion = sdkVersion;
        this.fcmToken = fcmToken;
    }

    /**
     * The order is deviceTimestamp, carrier, packageName, packageVersion, sdkVersion, fcmToken,
     * and it must match writeToParcel exactly because Parcel reads are positional.
     */
    public DeviceInfo2(Parcel in) {
        this.deviceTimestamp = in.readString();
        this.carrier = in.readString();
        this.packageName = in.readString();
        this.packageVersion = in.readString();
        this.sdkVersion = in.readString();
        this.fcmToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written as a string, so a null token or carrier survives the round trip as
     * null rather than failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceTimestamp);
        dest.writeString(this.carrier);
        dest.writeString(this.packageName);
        dest.writeString(this.packageVersion);
        dest.writeString(this.sdkVersion);
        dest.writeString(this.fcmToken);
    }
}
