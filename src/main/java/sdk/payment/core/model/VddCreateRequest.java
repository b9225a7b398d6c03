/*
 * Request body for creating a direct-debit mandate, which Gson writes with the keys named in the
 * annotations. bankId goes out under the key bank.
 */
package sdk.payment.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a VAS direct-debit mandate request.
 */
public class VddCreateRequest {
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("bank")
    public String bankId;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("token")
    public String token;

    public VddCreateRequest(String packageName, String bankId, String mobile, String token) {
        this.packageName = packageName;
        this.bankId = bankId;
        this.mobile = mobile;
        this.token = token;
    }
}
