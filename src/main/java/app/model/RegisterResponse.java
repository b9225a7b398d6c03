/*
 * Reply whose "result_otp" field Gson reads into a VerificationCode beside the status.
 */
package app.model;


import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends BaseResponse {
    @SerializedName("result_otp")
    public VerificationCode verificationCode;

    protected RegisterResponse() {
        super(null);
    }
}
