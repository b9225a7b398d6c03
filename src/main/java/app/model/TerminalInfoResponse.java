/*
 * Response wrapper whose payload under result_vdd_terminal_info is the SDK configuration, so one
 * reply carries banks, terminal details and SDK info together. Parceling keeps the base part first
 * and the configuration after it.
 */
package app.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class TerminalInfoResponse extends BaseResponse{
    @SerializedName("result_vdd_terminal_info")
    public SdkConfigModel terminalInfo;

    public TerminalInfoResponse(Parcel in) {
        super(in);
        // Uses SdkConfigModel's class loader so the nested type can be resolved on read.
        terminalInfo = in.readParcelable(SdkConfigModel.class.getClassLoader());
    }

    public static final Creator<TerminalInfoResponse> CREATOR = new Creator<TerminalInfoResponse>() {
        @Override
        public TerminalInfoResponse createFromParcel(Parcel in) {
            return new TerminalInfoResponse(in);
        }

        @Override
        public TerminalInfoResponse[] newArray(int size) {
            return new TerminalInfoResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(terminalInfo, flags);
    }
}
