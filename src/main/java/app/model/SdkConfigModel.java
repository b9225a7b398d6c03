/*
 * Configuration the SDK receives: a list of banks, terminal details and SDK info, which Gson reads
 * from the keys bank, terminal and sdk. Parceling writes the typed bank list first and then the
 * two nested objects, and the constructor reads them back in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ir.lornelix.core.publicmodel.CoreBankModel;

import java.util.List;

public class SdkConfigModel implements Parcelable {
    @SerializedName("bank")
    public List<CoreBankModel> banks;
    @SerializedName("terminal")
    public TerminalDetails terminal;
    @SerializedName("sdk")
    public SdkInfo sdkInfo;

    public SdkConfigModel(Parcel in) {
        // createTypedArrayList reads what writeTypedList wrote, including its marker for a null
        // list, so banks can come back null.
        this.banks = in.createTypedArrayList(CoreBankModel.CREATOR);
        this.terminal = in.readParcelable(TerminalDetails.class.getClassLoader());
        this.sdkInfo = in.readParcelable(SdkInfo.class.getClassLoader());
    }

    public static final Creator<SdkConfigModel> CREATOR = new Creator<SdkConfigModel>() {
        @Override
        public SdkConfigModel createFromParcel(Parcel in) {
            return new SdkConfigModel(in);
        }

        @Override
        public SdkConfigModel[] newArray(int size) {
            return new SdkConfigModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.banks);
        dest.writeParcelable(this.terminal, flags);
        dest.writeParcelable(this.sdkInfo, flags);
    }
}
