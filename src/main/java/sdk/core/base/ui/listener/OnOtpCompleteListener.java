package sdk.core.base.ui.listener;

/**
 * Told when every box of the one-time code view is filled.
 */
public interface OnOtpCompleteListener {
    void onOtpComplete(String otp);
}
