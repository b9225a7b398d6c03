/*
 * Builds the phone-registration screen in code and returns its root view. create fills a content
 * container, whose height comes from height_activity_phone_register, with four sibling blocks: a
 * logo box, an app-name row, a phone block, and a bottom bar with the next-step button. The phone
 * block holds the code field, the number field and a resend/timer row. The blocks are placed by
 * RelativeLayout rules that name each other's ids: the bottom bar is pinned to the parent's bottom
 * and each other block sits above the one below it. Each view that needs later lookup gets a
 * resource id so it can be found with findViewById.
 */
package app.ui.phoneregister;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import internal.sdk.core.common.helper.util.ErrorClassifier;
import layout.util.LayoutUtils;
import ir.lornelix.core.R;
import ir.lornelix.core.layout.costum.OtpView;

/**
 * Keeps no fields, so each create call builds a new, independent view tree for the context it is
 * given.
 */
public class PhoneRegisterLayout implements ViewFactory {

    /**
     * Each view is configured, given layout params and added to its parent, from the innermost
     * views outward. The four blocks go into VIEW_DIALOG in the order name row, logo, phone block,
     * bottom bar. Vertical placement comes from the ABOVE and ALIGN rules, not from this add
     * order, because RelativeLayout resolves sibling rules by id.
     */
    @Override
    public View create(Context context) {
        ViewGroup ROOT = ErrorClassifier.createRootLayout(context);

        // getDimension returns a float in pixels, and Math.round turns it into the int the helper
        // takes; for example, 412.5f becomes 413.
        ViewGroup VIEW_DIALOG = ErrorClassifier.createContentLayout(context, Math.round(context.getResources().getDimension(R.dimen.height_activity_phone_register)));

        /**
         * **********************************************************************************************************************************************************************
         * <p>
         * App name container.
         */

        LinearLayout LL_APP_NAME = new LinearLayout(context);
        LL_APP_NAME.setId(R.id.llAppName);
        LL_APP_NAME.setGravity(Gravity.CENTER);
        // A value of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the row takes the size of its
        // two text views.
        RelativeLayout.LayoutParams paramsLlAppName = new RelativeLayout.LayoutParams(-2, -2);
        // Anchors this row directly above the phone block through the rlPhone id that the phone
        // block receives from createParamsWithId.
        paramsLlAppName.addRule(RelativeLayout.ABOVE, R.id.rlPhone);
        paramsLlAppName.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The same m_16 margin is set on all four sides.
        paramsLlAppName.setMargins(LayoutUtils.dimenToPixels(context, R.dimen.m_16), LayoutUtils.dimenToPixels(context, R.dimen.m_16), LayoutUtils.dimenToPixels(context, R.dimen.m_16), LayoutUtils.dimenToPixels(context, R.dimen.m_16));
        LL_APP_NAME.setLayoutParams(paramsLlAppName);


        /**
         * **********************************************************************************************************************************************************************
         * <p>
         * App name and app label.
         */

        TextView txtAppName = new TextView(context);
        txtAppName.setId(R.id.txtAppName);
        txtAppName.setTextColor(ErrorClassifier.getColor(context, R.color.text_font));
        txtAppName.setTextSize(ErrorClassifier.getTextSize(context, R.dimen.t_14));

        RelativeLayout.LayoutParams paramsAppName = new RelativeLayout.LayoutParams(-2, -2);
        txtAppName.setLayoutParams(paramsAppName);
        LL_APP_NAME.addView(txtAppName);

        TextView txtAppLabel = new TextView(context);
        txtAppLabel.setId(R.id.txtAppLabel);
        txtAppLabel.setPadding(LayoutUtils.dimenToPixels(context, R.dimen.p_4), 0, 0, 0);
        txtAppLabel.setText(R.string.app_label);
        txtAppLabel.setTextColor(ErrorClassifier.getColor(context, R.color.text_font));
        txtAppLabel.setTextSize(ErrorClassifier.getTextSize(context, R.dimen.t_14));
        // GONE, not INVISIBLE, so the label takes no width in the row and the app name stays
        // centered until the label is shown.
        txtAppLabel.setVisibility(View.GONE);

        RelativeLayout.LayoutParams paramsAppLabel = new RelativeLayout.LayoutParams(-2, -2);
        txtAppLabel.setLayoutParams(paramsAppLabel);
        LL_APP_NAME.addView(txtAppLabel);

        VIEW_DIALOG.addView(LL_APP_NAME);


        /**
         * **********************************************************************************************************************************************************************
         * <p>
         * App logo and sdk logo.
         */

        RelativeLayout RL_LOGO = new RelativeLayout(context);
        RL_LOGO.setGravity(Gravity.CENTER);
        // A fixed-size box placed above llAppName, which makes it the top block of the stack. It
        // has no id because no other rule refers to it.
        RelativeLayout.LayoutParams paramsRlLogo = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(context, R.dimen.w_100), LayoutUtils.dimenToPixels(context, R.dimen.h_94));
        paramsRlLogo.addRule(RelativeLayout.ABOVE, R.id.llAppName);
        paramsRlLogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RL_LOGO.setLayoutParams(paramsRlLogo);

        ImageView imgAppLogo = new ImageView(context);
        imgAppLogo.setId(R.id.imgAppLogo);
        imgAppLogo.setImageResource(R.drawable.ic_certificate);

        RelativeLayout.LayoutParams paramsImgAppLogo = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(context, R.dimen.w_78), LayoutUtils.dimenToPixels(context, R.dimen.h_78));
        imgAppLogo.setLayoutParams(paramsImgAppLogo);
        RL_LOGO.addView(imgAppLogo);

        ImageView imgSdkLogo = new ImageView(context);
        imgSdkLogo.setId(R.id.imgSdkLogo);
        imgSdkLogo.setImageResource(R.drawable.ic_logo);

        RelativeLayout.LayoutParams paramsImgSdkLogo = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(context, R.dimen.w_48), LayoutUtils.dimenToPixels(context, R.dimen.h_48));
        // The two rules passed here pin the sdk logo to the right and bottom edges of RL_LOGO. The
        // app logo gets no rules.
        LayoutUtils.addRulesAndApply(paramsImgSdkLogo, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM, imgSdkLogo, paramsImgSdkLogo);
        RL_LOGO.addView(imgSdkLogo);

        VIEW_DIALOG.addView(RL_LOGO);

        /**
         * **********************************************************************************************************************************************************************
         * <p>
         * Submit phone container.
         */

        RelativeLayout RL_PHONE = new RelativeLayout(context);
        // A value of -1 is MATCH_PARENT. The rlPhone id passed here is the anchor that the
        // app-name row's ABOVE rule looks for.
        RelativeLayout.LayoutParams paramsRlPhone = LayoutUtils.createParamsWithId(RL_PHONE, R.id.rlPhone, -1, -2);
        // Sits on top of the bottom bar, so this block moves up when the bar grows.
        paramsRlPhone.addRule(RelativeLayout.ABOVE, R.id.rlTop);
        RL_PHONE.setLayoutParams(paramsRlPhone);

        ImageView imgPhone = new ImageView(context);
        imgPhone.setId(R.id.imgPhone);
        // FIT_XY stretches bg_price to the full width and the h_120 height and ignores its aspect
        // ratio.
        imgPhone.setScaleType(ImageView.ScaleType.FIT_XY);
        imgPhone.setImageResource(R.drawable.bg_price);

        RelativeLayout.LayoutParams paramsImgPhone = new RelativeLayout.LayoutParams(-1, LayoutUtils.dimenToPixels(context, R.dimen.h_120));
        LinearLayout LL_PHONE = LayoutUtils.createButtonWithBackground(imgPhone, paramsImgPhone, RL_PHONE, imgPhone, context);
        LL_PHONE.setGravity(Gravity.CENTER);
        LL_PHONE.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams paramsLlPhone = new RelativeLayout.LayoutParams(-1, -2);
        paramsLlPhone.addRule(RelativeLayout.CENTER_IN_PARENT);
        LL_PHONE.setLayoutParams(paramsLlPhone);

        TextView txtPhone = new TextView(context);
        txtPhone.setId(R.id.txtPhone);
        txtPhone.setPadding(LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4));
        txtPhone.setText(R.string.add_code);
        txtPhone.setTextColor(ErrorClassifier.getColor(context, R.color.price_font));

        LinearLayout.LayoutParams paramsTxtPhone = LayoutUtils.createTextParams(txtPhone, ErrorClassifier.getTextSize(context, R.dimen.t_19), -2, -2);
        paramsTxtPhone.leftMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_8);
        txtPhone.setLayoutParams(paramsTxtPhone);
        LL_PHONE.addView(txtPhone);
        RelativeLayout RL_CODE = new RelativeLayout(context);
        LinearLayout.LayoutParams paramsRlCode = new LinearLayout.LayoutParams(-1, -2);
        RL_CODE.setLayoutParams(paramsRlCode);

        OtpView edtCode = new OtpView(context);
        edtCode.setId(R.id.edtCode);
        edtCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtCode.setCursorVisible(false);
        // Only the characters 0–9 are accepted from key input, so letters and signs are dropped
        // even though setRawInputType only asks for a number keyboard.
        edtCode.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        edtCode.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtCode.setLines(1);
        InputFilter[] fArray = new InputFilter[1];
        // Caps the code at 4 characters: with "1234" entered, a fifth digit is rejected and the
        // text stays "1234".
        fArray[0] = new InputFilter.LengthFilter(4);
        edtCode.setFilters(fArray);
        // With the cursor hidden and selection off, the user cannot place the caret inside the
        // code, and input only adds to or removes from its end.
        edtCode.setTextIsSelectable(false);
        edtCode.setTextSize(ErrorClassifier.getTextSize(context, R.dimen.t_20));

        RelativeLayout.LayoutParams paramsEdtCode = new RelativeLayout.LayoutParams(-1, -2);
        // Margins of m_128 on each side narrow the code field to the middle of the block, while
        // the number field below uses the smaller m_64 margins.
        paramsEdtCode.leftMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_128);
        paramsEdtCode.rightMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_128);
        edtCode.setLayoutParams(paramsEdtCode);
        LL_PHONE.addView(edtCode);

        // No DigitsKeyListener is set here, unlike the code field. Number-only input rests on the
        // requested input type.
        EditText edtPhone = new EditText(context);
        edtPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtPhone.setId(R.id.edtMobileNumber);
        edtPhone.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtPhone.setBackgroundResource(R.drawable.bg_edit_text);
        edtPhone.setGravity(Gravity.CENTER);
        edtPhone.setHint(R.string.prefix_phone);
        edtPhone.setLines(1);
        InputFilter[] fArrayPhoneNumber = new InputFilter[1];
        // Limits the number to 11 characters; for example, "12345678901" fills it and any further
        // character is rejected.
        fArrayPhoneNumber[0] = new InputFilter.LengthFilter(11);
        edtPhone.setFilters(fArrayPhoneNumber);
        edtPhone.setMaxLines(1);
        edtPhone.setPadding(LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4));

        RelativeLayout.LayoutParams paramsEdtPhone = new RelativeLayout.LayoutParams(-1, -2);
        paramsEdtPhone.leftMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_64);
        paramsEdtPhone.rightMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_64);
        edtPhone.setLayoutParams(paramsEdtPhone);
        RL_CODE.addView(edtPhone);

        LL_PHONE.addView(RL_CODE);

        // Holds the resend label and the timer side by side and is centered under the fields.
        LinearLayout LL_RESEND = new LinearLayout(context);
        LL_RESEND.setId(R.id.llResendCode);
        LL_RESEND.setGravity(Gravity.CENTER);
        LL_RESEND.setOrientation(LinearLayout.HORIZONTAL);
        LL_RESEND.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));


        TextView txtResendCode = new TextView(context);
        txtResendCode.setVisibility(View.VISIBLE);
        txtResendCode.setId(R.id.txtResend);
        txtResendCode.setPaddingRelative(LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4));
        txtResendCode.setText(R.string.resend_code);
        txtResendCode.setTextColor(ErrorClassifier.getColor(context, R.color.refresh));

        LayoutUtils.applyTextStyle(txtResendCode, ErrorClassifier.getTextSize(context, R.dimen.t_14), -2, -2);
        LL_RESEND.addView(txtResendCode);

        // No text is set here, so the timer takes only its padding until text is assigned through
        // the txtTimer id.
        TextView txtTimer = new TextView(context);
        txtTimer.setId(R.id.txtTimer);
        txtTimer.setPaddingRelative(LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4));
        txtTimer.setTextColor(ErrorClassifier.getColor(context, R.color.price_font));

        LinearLayout.LayoutParams paramsTxtTimer = LayoutUtils.createTextParams(txtTimer, ErrorClassifier.getTextSize(context, R.dimen.t_14), -2, -2);
        // The right margin keeps the timer text away from the block's edge.
        paramsTxtTimer.rightMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_8);
        txtTimer.setLayoutParams(paramsTxtTimer);
        LL_RESEND.addView(txtTimer);

        LL_PHONE.addView(LL_RESEND);

        RL_PHONE.addView(LL_PHONE);

        VIEW_DIALOG.addView(RL_PHONE);

        /**
         * **********************************************************************************************************************************************************************
         * <p>
         * Submit phone number button.
         */

        RelativeLayout RL_TOP = new RelativeLayout(context);
        // Top padding p_32 and bottom padding p_24 set the space around the button inside the
        // colored bar.
        RL_TOP.setPadding(0, LayoutUtils.dimenToPixels(context, R.dimen.p_32), 0, LayoutUtils.dimenToPixels(context, R.dimen.p_24));
        RL_TOP.setId(R.id.rlTop);
        RL_TOP.setBackgroundResource(R.color.portal_selection);
        RelativeLayout.LayoutParams paramsRlTop = new RelativeLayout.LayoutParams(-1, -2);
        // The only rule tied to the parent edge. Every other block is chained above this one, so
        // the whole stack hangs from the bottom of VIEW_DIALOG.
        paramsRlTop.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RL_TOP.setLayoutParams(paramsRlTop);

        RelativeLayout RL_PHONE_BTN = new RelativeLayout(context);
        RelativeLayout.LayoutParams paramsPhoneBtn = LayoutUtils.createParamsWithId(RL_PHONE_BTN, R.id.rlPhoneBtn, -1, -2);
        paramsPhoneBtn.leftMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_24);
        paramsPhoneBtn.rightMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_24);
        paramsPhoneBtn.topMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_8);
        RL_PHONE_BTN.setLayoutParams(paramsPhoneBtn);

        ImageView imgPhoneBtn = new ImageView(context);
        imgPhoneBtn.setId(R.id.imgBtnPhone);
        imgPhoneBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        imgPhoneBtn.setImageResource(R.drawable.bg_success);
        // The w_0 and h_0 sizes are only a starting point. The four ALIGN rules stretch the image
        // to the bounds of llBtnPhone, and FIT_XY fills that area with bg_success, so the
        // background always matches the label container.
        RelativeLayout.LayoutParams paramsImgPhoneBtn = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(context, R.dimen.w_0), LayoutUtils.dimenToPixels(context, R.dimen.h_0));
        paramsImgPhoneBtn.addRule(RelativeLayout.ALIGN_TOP, R.id.llBtnPhone);
        paramsImgPhoneBtn.addRule(RelativeLayout.ALIGN_LEFT, R.id.llBtnPhone);
        paramsImgPhoneBtn.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llBtnPhone);
        paramsImgPhoneBtn.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llBtnPhone);

        // Full width and centered, so the clickable area covers RL_PHONE_BTN between its m_24 side
        // margins.
        RelativeLayout.LayoutParams Btn_layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        Btn_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout llBtnPhone = LayoutUtils.createButtonWithBackground(imgPhoneBtn, paramsImgPhoneBtn, RL_PHONE_BTN, imgPhoneBtn, context);
        // This id must match the one named by the four ALIGN rules on imgPhoneBtn. If only one
        // side changes, the background image has no anchor and stops following the button.
        llBtnPhone.setId(R.id.llBtnPhone);
        llBtnPhone.setGravity(Gravity.CENTER);

        // Set after the helper returns, so these are the last params applied to llBtnPhone in this
        // method.
        llBtnPhone.setLayoutParams(Btn_layoutParams);

        TextView tvTxtBtnLabel = new TextView(context);
        tvTxtBtnLabel.setId(R.id.txtBtnPhone);
        tvTxtBtnLabel.setPaddingRelative(LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4), LayoutUtils.dimenToPixels(context, R.dimen.p_4));
        tvTxtBtnLabel.setTextSize(ErrorClassifier.getTextSize(context, R.dimen.t_19));
        tvTxtBtnLabel.setTextColor(ErrorClassifier.getColor(context, R.color.button_font));
        tvTxtBtnLabel.setText(R.string.next_step);

        tvTxtBtnLabel.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        llBtnPhone.addView(tvTxtBtnLabel);

        RL_PHONE_BTN.addView(llBtnPhone);

        RL_TOP.addView(RL_PHONE_BTN);


        VIEW_DIALOG.addView(RL_TOP);
        // VIEW_DIALOG is attached to ROOT only after all its children are in place, and ROOT is
        // the view the caller receives.
        ROOT.addView(VIEW_DIALOG);

        return ROOT;
    }
}
