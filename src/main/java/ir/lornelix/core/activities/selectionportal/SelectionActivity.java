/*
 * Runs a payment checkout screen: it checks the launch extras, sends one payment request to the
 * server and lets the user pick a payment method from the reply. onCreate reads the api key and
 * the intent extras into the public fields. It then either builds a phone entry screen, whose
 * button leads to requestTransaction, or calls requestTransaction at once. A good reply goes
 * through the request callback to handleResponse, which rebuilds the screen, fills in the amount
 * and app info, and shows one icon per enabled method; taps go through onClick to openWebPortal or
 * openDirectDebit. Validation, server and cancel errors end in finishWithError, which feeds a
 * result intent into onActivityResult, the same method that forwards the child screens' results.
 */
package ir.lornelix.core.activities.selectionportal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import sdk.core.internal.base.BaseActivity;
import internal.sdk.core.common.helper.util.ErrorClassifier;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.ui.model.TextPair;
import app.ui.phoneregister.ProgressLayout;
import app.model.PaymentRequestModel;
import app.model.ResponseStatusModel;
import internal.sdk.core.model.TransactionResponse;
import app.model.TransactionResult;
import app.requests.http.ApiRequest;
import layout.util.LayoutUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.directdebitlist.DirectdebitActivity;
import ir.lornelix.core.activities.web.LorneLixWebActivity;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.ArrayList;

/**
 * پرداخت از طریق درگاه بانکی
 *
 */
public class SelectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Payment page address for openWebPortal. Only handleResponse sets it, and only when the reply
     * enables the bank portal (isIpg); before that it is null.
     */
    public String paymentUrl;
    /**
     * Terminal title and terminal id from the server reply. openWebPortal and openDirectDebit pass
     * each one on only when it is not null.
     */
    public String terminalName;
    public String terminalNumber;
    /**
     * Server transaction id from the reply, handed to DirectdebitActivity as TRANSACTION_ID.
     */
    public String transactionId;
    /**
     * Required UID extra. onCreate ends with an error when it is missing; requestTransaction sends
     * it as the uid header.
     */
    public String uid;
    /**
     * Phone number sent with the request. It comes from the PHONE_NUMBER extra, or from the saved
     * preference and the typed input when phoneByUser is set.
     */
    public String phoneNumber;
    /**
     * Requested amount from the AMOUNT extra; onCreate rejects zero. This value, not the amount in
     * the reply, is what DirectdebitActivity receives.
     */
    public long amount;
    /**
     * When true, the user must enter or confirm a phone number on a first screen before any
     * request is sent.
     */
    public boolean phoneByUser;
    /**
     * Read from CoreHillaSdkConfig in onCreate; an empty key ends the activity before any extra is
     * read.
     */
    public String apiKey;
    /**
     * Required ORDER_ID extra; zero counts as missing.
     */
    public long orderId;
    /**
     * Optional extras; each stays an empty string when its extra is absent and is copied into the
     * request model as it is.
     */
    public String description;
    public String additionalData;
    public String sku;

    /**
     * Checks the extras in a fixed order (api key, order id, amount, uid) and stops at the first
     * failure with error type 10 and a localized message. Each failure returns at once, so no
     * layout is built and no request is sent. When all are present, it either builds the phone
     * screen or sends the request directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiKey = CoreHillaSdkConfig.getApiKey(this);

        // An empty api key skips everything below and goes to the error branch at the end of this
        // method.
        if (!apiKey.isEmpty()) {
            // The flag is read only when the extra exists, so a missing extra leaves the field at
            // its default false.
            if (getIntent().hasExtra("PHONE_BY_USER")) {
                phoneByUser = getIntent().getBooleanExtra("PHONE_BY_USER", false);
            }
            String phone = "";
            if (getIntent().hasExtra("PHONE_NUMBER")) {
                phone = getIntent().getStringExtra("PHONE_NUMBER");
            }
            this.phoneNumber = "";
            // With phoneByUser, a number saved by an earlier tap on the next button wins over the
            // PHONE_NUMBER extra; the extra serves only as the default when nothing is saved yet.
            // Example: extra A and saved B give B; extra A and nothing saved give A.
            if (phoneByUser) {
                SharedPreferences lorneLixPref = getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE);
                phone = lorneLixPref.getString("PHONE_NUMBER", phone);
                this.phoneNumber = phone;
            } else {
                this.phoneNumber = phone;
            }
            this.orderId = 0L;
            if (getIntent().hasExtra("ORDER_ID")) {
                orderId = getIntent().getLongExtra("ORDER_ID", 0L);
            }
            // A missing ORDER_ID and an explicit 0 look the same here, because 0 is also the
            // getLongExtra default.
            if (orderId == 0L) {
                Log.e("sampleSdk", getResources().getString(R.string.order_id_empty));
                finishWithError(getResources().getString(R.string.order_id_empty), 10);
                return;
            }
            this.amount = 0L;
            if (getIntent().hasExtra("AMOUNT")) {
                amount = getIntent().getLongExtra("AMOUNT", 0L);
            }
            // As with the order id, a missing AMOUNT and 0 are both rejected; only exactly zero is
            // checked.
            if (amount == 0L) {
                Log.e("sampleSdk", getResources().getString(R.string.amount_empty));
                finishWithError(getResources().getString(R.string.amount_empty), 10);
                return;
            }
            this.description = "";
            if (getIntent().hasExtra("DESCRIPTION")) {
                description = getIntent().getStringExtra("DESCRIPTION");
            }
            this.additionalData = "";
            if (getIntent().hasExtra("ADDITIONAL_DATA")) {
                additionalData = getIntent().getStringExtra("ADDITIONAL_DATA");
            }
            // uid starts as null rather than empty, so only a missing UID extra, or one holding
            // null, fails the check below; an empty string passes.
            this.uid = null;
            if (getIntent().hasExtra("UID")) {
                uid = getIntent().getStringExtra("UID");
            }
            if (uid == null) {
                Log.e("sampleSdk", getResources().getString(R.string.uid_is_empty));
                finishWithError(getResources().getString(R.string.uid_is_empty), 10);
                return;
            }

            this.sku = "";
            if (getIntent().hasExtra("SKU")) {
                sku = getIntent().getStringExtra("SKU");
            }
            // Phone screen built in code and stacked upward from the bottom through ABOVE rules:
            // rlTop with the next button sits at the parent bottom, rlPhone above it, llAppName
            // above rlPhone, and the logo block above llAppName. The ids set here are what those
            // rules and later findViewById calls look up, so they must stay in step.
            if (phoneByUser) {
                // The content height comes from its own dimen for this phone variant; the method
                // screen in handleResponse uses a different one.
                final ViewGroup rootLayout = ErrorClassifier.createRootLayout(this);
                final ViewGroup contentLayout = ErrorClassifier.createContentLayout(this,
                        Math.round(getResources().getDimension(R.dimen.height_activity_banking_portal_selection_phone)));
                LinearLayout llAppName = new LinearLayout(this);
                llAppName.setId(R.id.llAppName);
                final RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(-2, -2);
                llAppName.setGravity(Gravity.CENTER);
                appNameParams.setMargins(LayoutUtils.dimenToPixels(this, R.dimen.m_16), LayoutUtils.dimenToPixels(this, R.dimen.m_16),
                        LayoutUtils.dimenToPixels(this, R.dimen.m_16), LayoutUtils.dimenToPixels(this, R.dimen.m_16));
                appNameParams.addRule(RelativeLayout.ABOVE, R.id.rlPhone);
                appNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                llAppName.setLayoutParams(appNameParams);
                final TextView txtAppName = new TextView(this);
                txtAppName.setId(R.id.txtAppName);
                txtAppName.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
                LayoutUtils.applyTextStyle(txtAppName, ErrorClassifier.getTextSize(this, R.dimen.t_14),
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llAppName.addView(txtAppName);
                final TextView txtAppLabel = new TextView(this);
                txtAppLabel.setVisibility(View.GONE);
                txtAppLabel.setId(R.id.txtAppLabel);
                txtAppLabel.setPadding(LayoutUtils.dimenToPixels(this, R.dimen.p_4), 0, 0, 0);
                txtAppLabel.setText(R.string.app_label);
                txtAppLabel.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
                LayoutUtils.applyTextStyle(txtAppLabel, ErrorClassifier.getTextSize(this, R.dimen.t_14),
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llAppName.addView(txtAppLabel);
                contentLayout.addView(llAppName);
                // Logo block: the host app icon, which updateAppInfo fills in and which shows
                // ic_certificate until then, with the SDK logo pinned to the block's bottom right
                // corner.
                final RelativeLayout logoLayout = new RelativeLayout(this);
                final RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_100),
                        LayoutUtils.dimenToPixels(this, R.dimen.h_94));
                logoParams.addRule(RelativeLayout.ABOVE, R.id.llAppName);
                logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                logoLayout.setGravity(Gravity.CENTER);
                logoLayout.setLayoutParams(logoParams);
                final ImageView imgAppLogo = new ImageView(this);
                imgAppLogo.setId(R.id.imgAppLogo);
                imgAppLogo.setImageResource(R.drawable.ic_certificate);
                imgAppLogo.setLayoutParams(new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_78),
                        LayoutUtils.dimenToPixels(this, R.dimen.h_78)));
                logoLayout.addView(imgAppLogo);
                final ImageView imgSdkLogo = new ImageView(this);
                imgSdkLogo.setId(R.id.imgSdkLogo);
                imgSdkLogo.setImageResource(R.drawable.ic_logo);
                final RelativeLayout.LayoutParams sdkLogoParams = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_48),
                        LayoutUtils.dimenToPixels(this, R.dimen.h_48));
                LayoutUtils.addRulesAndApply(sdkLogoParams, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM,
                        imgSdkLogo, sdkLogoParams);
                logoLayout.addView(imgSdkLogo);
                contentLayout.addView(logoLayout);
                // Phone row: a stretched bg_price image with the input field and its label centred
                // on top of it.
                final RelativeLayout rlPhone = new RelativeLayout(this);
                final RelativeLayout.LayoutParams phoneParams = LayoutUtils.createParamsWithId(rlPhone, R.id.rlPhone,
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                phoneParams.addRule(RelativeLayout.ABOVE, R.id.rlTop);
                rlPhone.setLayoutParams(phoneParams);
                ImageView imgPhone = new ImageView(this);
                imgPhone.setId(R.id.imgPhone);
                imgPhone.setScaleType(ImageView.ScaleType.FIT_XY);
                imgPhone.setImageResource(R.drawable.bg_price);
                final RelativeLayout.LayoutParams imgPhoneParams = new RelativeLayout.LayoutParams(-1, LayoutUtils.dimenToPixels(this, R.dimen.h_42));
                imgPhoneParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                imgPhone.setLayoutParams(imgPhoneParams);
                rlPhone.addView(imgPhone);
                final LinearLayout phoneInputLayout = new LinearLayout(this);

                phoneInputLayout.setGravity(Gravity.CENTER);
                final RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(-1,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                phoneInputParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                phoneInputLayout.setLayoutParams(phoneInputParams);
                // The field gets weight 8 of the row's weight sum 10, so it takes eight tenths of
                // the spare width, and the phone label beside it keeps its natural width.
                phoneInputLayout.setWeightSum(10.0f);
                final EditText editText = new EditText(this);
                editText.setId(R.id.edtPhone);
                editText.setBackgroundResource(R.drawable.bg_edit_text);
                editText.setGravity(Gravity.CENTER);
                editText.setLines(1);
                editText.setMaxLines(1);
                editText.setPadding(LayoutUtils.dimenToPixels(this, R.dimen.p_4), LayoutUtils.dimenToPixels(this, R.dimen.p_4),
                        LayoutUtils.dimenToPixels(this, R.dimen.p_4), LayoutUtils.dimenToPixels(this, R.dimen.p_4));
                final LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_0),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                editTextParams.weight = 8.0f;
                editText.setLayoutParams(editTextParams);
                phoneInputLayout.addView(editText);
                final TextView txtPhone = new TextView(this);
                txtPhone.setId(R.id.txtPhone);
                txtPhone.setText(R.string.phone);
                txtPhone.setTextColor(ErrorClassifier.getColor(this, R.color.price_font));
                final LinearLayout.LayoutParams txtPhoneParams = LayoutUtils.createTextParams(txtPhone, ErrorClassifier.getTextSize(this, R.dimen.t_19), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                txtPhoneParams.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
                txtPhone.setLayoutParams(txtPhoneParams);
                phoneInputLayout.addView(txtPhone);
                rlPhone.addView(phoneInputLayout);
                contentLayout.addView(rlPhone);
                // Bottom band with the next button; the top and bottom padding set the band's
                // height around the button.
                final RelativeLayout rlTop = new RelativeLayout(this);
                rlTop.setPadding(0, LayoutUtils.dimenToPixels(this, R.dimen.p_32), 0, LayoutUtils.dimenToPixels(this, R.dimen.p_24));
                rlTop.setId(R.id.rlTop);
                rlTop.setBackgroundResource(R.color.portal_selection);
                final RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(-1,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                topParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlTop.setLayoutParams(topParams);
                final RelativeLayout relativeLayout = new RelativeLayout(this);
                final RelativeLayout.LayoutParams phoneBtnParams = LayoutUtils.createParamsWithId(relativeLayout, R.id.rlPhoneBtn,
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                phoneBtnParams.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_24);
                phoneBtnParams.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_24);
                phoneBtnParams.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
                relativeLayout.setLayoutParams(phoneBtnParams);
                final ImageView imgBtnPhone = new ImageView(this);
                imgBtnPhone.setId(R.id.imgBtnPhone);
                imgBtnPhone.setScaleType(ImageView.ScaleType.FIT_XY);
                imgBtnPhone.setImageResource(R.drawable.bg_success);
                // The button background gets its size from the w_0 and h_0 dimens but is aligned
                // to all four edges of llBtnPhone. The alignment stretches it to the bounds of the
                // text row declared after it, so it acts as a background sized to the label.
                final RelativeLayout.LayoutParams imgBtnPhoneParams = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_0), LayoutUtils.dimenToPixels(this, R.dimen.h_0));

                imgBtnPhoneParams.addRule(RelativeLayout.ALIGN_TOP, R.id.llBtnPhone);
                imgBtnPhoneParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.llBtnPhone);
                imgBtnPhoneParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llBtnPhone);
                imgBtnPhoneParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llBtnPhone);
                imgBtnPhone.setLayoutParams(imgBtnPhoneParams);
                relativeLayout.addView(imgBtnPhone);
                final LinearLayout llBtnPhone = new LinearLayout(this);
                llBtnPhone.setId(R.id.llBtnPhone);
                llBtnPhone.setGravity(Gravity.CENTER);
                final RelativeLayout.LayoutParams btnPhoneParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                btnPhoneParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                llBtnPhone.setLayoutParams(btnPhoneParams);
                final TextView txtBtnPhone = new TextView(this);
                txtBtnPhone.setId(R.id.txtBtnPhone);
                txtBtnPhone.setPaddingRelative(LayoutUtils.dimenToPixels(this, R.dimen.p_4), LayoutUtils.dimenToPixels(this, R.dimen.p_4),
                        LayoutUtils.dimenToPixels(this, R.dimen.p_4), LayoutUtils.dimenToPixels(this, R.dimen.p_4));
                txtBtnPhone.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_19));
                txtBtnPhone.setTextColor(ErrorClassifier.getColor(this, R.color.button_font));
                txtBtnPhone.setText(R.string.next_step);
                txtBtnPhone.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                llBtnPhone.addView(txtBtnPhone);
                relativeLayout.addView(llBtnPhone);
                rlTop.addView(relativeLayout);
                contentLayout.addView(rlTop);
                rootLayout.addView(contentLayout);

                // updateAppInfo has to run after setContentView, because it finds txtAppName and
                // imgAppLogo through findViewById.
                setContentView(rootLayout);

                updateAppInfo();
                // Shows the phone row and fills the field with the number resolved above, so a
                // saved number appears ready to edit.
                if (phoneByUser) {
                    if (findViewById(R.id.rlPhone) != null) {
                        findViewById(R.id.rlPhone).setVisibility(View.VISIBLE);
                    }
                    if (findViewById(R.id.edtPhone) != null) {
                        ((EditText) (findViewById(R.id.edtPhone))).setText(phoneNumber);
                    }
                } else {
                    if (findViewById(R.id.rlPhone) != null) {
                        findViewById(R.id.rlPhone).setVisibility(View.GONE);
                    }
                }
                (findViewById(R.id.rlPhoneBtn)).setOnClickListener(this);

                applyViewStyle();

            } else {
                // Without phoneByUser no screen is set here. The first layout comes from
                // handleResponse when the reply arrives, or the activity ends with an error.
                requestTransaction(this.apiKey, amount, phoneNumber, orderId, description, additionalData, uid, sku);
            }
        } else {
            Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
            finishWithError(getResources().getString(R.string.api_key_message), 10);
        }
    }

    /**
     * Back reports a cancel as error type 9, whose message finishWithError keeps as given. The
     * result is set and finish is called before the platform's own back handling runs.
     */
    @Override
    public void onBackPressed() {
        finishWithError("Canceled by user", 9);
        super.onBackPressed();
    }

    /**
     * The child payment screens (request code 7700) and finishWithError both arrive here. Whatever
     * intent they carry becomes this activity's result, always with RESULT_OK, so callers must
     * read FAILED and the other extras, not the result code. Neither requestCode nor the child's
     * resultCode is examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Dispatches by view id. The four method icons get this listener only in handleResponse, and
     * only when their method is enabled; rlPhoneBtn gets it on the phone screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgInAppPay) {
            Toast.makeText(this, "selectInnerPayment ", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.imgBankPortal) {
            openWebPortal();
        } else if (v.getId() == R.id.imgWallet) {
            Toast.makeText(this, "selectWallet ", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.imgPersonalAccount) {
            openDirectDebit();
        } else if (v.getId() == R.id.rlPhoneBtn) {
            if (phoneByUser) {
                if (findViewById(R.id.edtPhone) != null) {
                    EditText edtPhone = (EditText) (findViewById(R.id.edtPhone));
                    if (edtPhone.getText() != null) {
                        SharedPreferences lorneLixPref = getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE);
                        // The typed number goes with the request below, and is stored for later
                        // launches, where onCreate reads it back over the PHONE_NUMBER extra.
                        phoneNumber = edtPhone.getText().toString();
                        lorneLixPref.edit().putString("PHONE_NUMBER", phoneNumber).apply();
                    }
                }
            }
            // The progress layout replaces the phone screen while the request runs; handleResponse
            // later replaces it with the method screen.
            setContentView(new ProgressLayout().create(this));
            requestTransaction(this.apiKey, amount, phoneNumber, orderId, description, additionalData, uid, sku);
        }
    }

    /**
     * Builds the method screen first and only then checks the reply, so even an error reply sets
     * this layout before finishWithError closes the activity. The layout stacks upward from the
     * bottom: rlTop with the header and a row of four method icons, rlPrice above it, then
     * llAppName and the logo block.
     */
    public final void handleResponse(TransactionResponse transactionResponse) {
        ViewGroup rootLayout = ErrorClassifier.createRootLayout(this);
        ViewGroup contentLayout = ErrorClassifier.createContentLayout(this,
                Math.round(getResources().getDimension(R.dimen.height_activity_banking_portal_selection)));
        RelativeLayout rlTop = new RelativeLayout(this);
        rlTop.setPadding(0, 0, 0, LayoutUtils.dimenToPixels(this, R.dimen.p_32));
        rlTop.setId(R.id.rlTop);
        rlTop.setBackgroundResource(R.color.portal_selection);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlTop.setLayoutParams(topParams);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout headerLayout = new LinearLayout(this);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerParams.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        headerParams.gravity = Gravity.CENTER;
        headerParams.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        headerLayout.setLayoutParams(headerParams);

        final TextView txtHeader2Colon = new TextView(this);
        txtHeader2Colon.setId(R.id.txtHeader2Colon);
        txtHeader2Colon.setText(R.string.colon);
        txtHeader2Colon.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        final LinearLayout.LayoutParams headerColonParams = LayoutUtils.createTextParams(txtHeader2Colon, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerColonParams.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_4);
        txtHeader2Colon.setLayoutParams(headerColonParams);
        headerLayout.addView(txtHeader2Colon);

        final TextView txtHeader2 = new TextView(this);
        txtHeader2.setId(R.id.txtHeader2);
        txtHeader2.setText(R.string.portal_selection_please);
        txtHeader2.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        LayoutUtils.applyTextStyle(txtHeader2, ErrorClassifier.getTextSize(this, R.dimen.t_14),
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayout.addView(txtHeader2);
        linearLayout.addView(headerLayout);

        LinearLayout iconsLayout = new LinearLayout(this);
        iconsLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Each icon has weight 1 on a base width from w_0. Icons set to GONE take no share, so the
        // visible ones split the row evenly; for example, two enabled methods get half the width
        // each.
        final LinearLayout.LayoutParams iconsParams = new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconsParams.gravity = Gravity.CENTER;
        iconsLayout.setLayoutParams(iconsParams);
        final ImageView imgInAppPay = new ImageView(this);
        imgInAppPay.setId(R.id.imgInAppPay);
        imgInAppPay.setImageResource(R.drawable.ic_in_app_pay);
        final LinearLayout.LayoutParams inAppPayParams = new LinearLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_0),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        inAppPayParams.weight = 1.0f;
        imgInAppPay.setLayoutParams(inAppPayParams);
        iconsLayout.addView(imgInAppPay);
        ImageView imgBankPortal = new ImageView(this);
        imgBankPortal.setId(R.id.imgBankPortal);
        imgBankPortal.setImageResource(R.drawable.ic_bank_portal);
        final LinearLayout.LayoutParams bankPortalParams = new LinearLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_0),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bankPortalParams.weight = 1.0f;
        imgBankPortal.setLayoutParams(bankPortalParams);
        iconsLayout.addView(imgBankPortal);
        final ImageView imgWallet = new ImageView(this);
        imgWallet.setId(R.id.imgWallet);
        imgWallet.setImageResource(R.drawable.ic_wallet);
        final LinearLayout.LayoutParams walletParams = new LinearLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_0),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        walletParams.weight = 1.0f;
        imgWallet.setLayoutParams(walletParams);
        iconsLayout.addView(imgWallet);
        final ImageView imgPersonalAccount = new ImageView(this);
        imgPersonalAccount.setId(R.id.imgPersonalAccount);
        imgPersonalAccount.setImageResource(R.drawable.ic_personal_account);
        final LinearLayout.LayoutParams personalAccountParams = new LinearLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_0),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        personalAccountParams.weight = 1.0f;
        imgPersonalAccount.setLayoutParams(personalAccountParams);
        iconsLayout.addView(imgPersonalAccount);
        linearLayout.addView(iconsLayout);
        rlTop.addView(linearLayout);
        contentLayout.addView(rlTop);
        // Price row above rlTop: a stretched bg_price image with the label, colon, amount and
        // toman text centred over it; txtAmount is filled in once the reply is read.
        final RelativeLayout rlPrice = new RelativeLayout(this);
        final RelativeLayout.LayoutParams priceParams = LayoutUtils.createParamsWithId(rlPrice, R.id.rlPrice, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceParams.addRule(RelativeLayout.ABOVE, R.id.rlTop);

        priceParams.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        rlPrice.setLayoutParams(priceParams);
        ImageView imgPrice = new ImageView(this);
        imgPrice.setId(R.id.imgPrice);
        imgPrice.setScaleType(ImageView.ScaleType.FIT_XY);
        imgPrice.setImageResource(R.drawable.bg_price);

        imgPrice.setLayoutParams(new RelativeLayout.LayoutParams(-1, LayoutUtils.dimenToPixels(this, R.dimen.h_42)));
        rlPrice.addView(imgPrice);
        final LinearLayout priceLayout = new LinearLayout(this);
        final RelativeLayout.LayoutParams priceLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceLayout.setGravity(Gravity.CENTER);
        priceLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        priceLayout.setLayoutParams(priceLayoutParams);
        final TextView txtToman = new TextView(this);
        txtToman.setId(R.id.txtToman);
        txtToman.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_19));
        txtToman.setTextColor(ErrorClassifier.getColor(this, R.color.price_font));
        txtToman.setText(R.string.toman);
        final LinearLayout.LayoutParams tomanParams = new LinearLayout.LayoutParams(-2, -2);
        tomanParams.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.p_4);
        txtToman.setLayoutParams(tomanParams);
        priceLayout.addView(txtToman);
        final TextView txtAmount = new TextView(this);
        txtAmount.setId(R.id.txtAmount);
        txtAmount.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_19));
        txtAmount.setTextColor(ErrorClassifier.getColor(this, R.color.price_font));
        txtAmount.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        priceLayout.addView(txtAmount);
        final TextView txtAmountColon = new TextView(this);
        txtAmountColon.setId(R.id.txtAmountColon);
        txtAmountColon.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_19));
        txtAmountColon.setTextColor(ErrorClassifier.getColor(this, R.color.price_font));
        txtAmountColon.setText(R.string.colon);
        final LinearLayout.LayoutParams amountColonParams = new LinearLayout.LayoutParams(-2, -2);
        amountColonParams.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.p_4);
        txtAmountColon.setLayoutParams(amountColonParams);
        priceLayout.addView(txtAmountColon);
        final TextView txtAmountLabel = new TextView(this);
        txtAmountLabel.setId(R.id.txtAmountLabel);
        txtAmountLabel.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_19));
        txtAmountLabel.setTextColor(ErrorClassifier.getColor(this, R.color.price_font));
        txtAmountLabel.setText(R.string.the_amount_payable);
        txtAmountLabel.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        priceLayout.addView(txtAmountLabel);
        rlPrice.addView(priceLayout);
        contentLayout.addView(rlPrice);

        // App name line placed above the price row; updateAppInfo fills txtAppName after the reply
        // is accepted.
        final LinearLayout llAppName = new LinearLayout(this);
        llAppName.setId(R.id.llAppName);
        final RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(-2, -2);
        appNameParams.addRule(RelativeLayout.ABOVE, R.id.rlPrice);
        appNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        appNameParams.setMargins(LayoutUtils.dimenToPixels(this, R.dimen.m_16), LayoutUtils.dimenToPixels(this, R.dimen.m_16),
                LayoutUtils.dimenToPixels(this, R.dimen.m_16), LayoutUtils.dimenToPixels(this, R.dimen.m_16));
        llAppName.setLayoutParams(appNameParams);
        llAppName.setGravity(Gravity.CENTER);
        final TextView txtAppName = new TextView(this);
        txtAppName.setId(R.id.txtAppName);
        txtAppName.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_14));
        txtAppName.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtAppName.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        llAppName.addView(txtAppName);
        final TextView txtAppLabel = new TextView(this);
        txtAppLabel.setVisibility(View.GONE);
        txtAppLabel.setId(R.id.txtAppLabel);
        txtAppLabel.setPadding(LayoutUtils.dimenToPixels(this, R.dimen.p_4), 0, 0, 0);
        txtAppLabel.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_14));
        txtAppLabel.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtAppLabel.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        llAppName.addView(txtAppLabel);
        contentLayout.addView(llAppName);
        final RelativeLayout logoLayout = new RelativeLayout(this);
        final RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                LayoutUtils.dimenToPixels(this, R.dimen.w_100), LayoutUtils.dimenToPixels(this, R.dimen.h_94));
        logoParams.addRule(RelativeLayout.ABOVE, R.id.llAppName);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoLayout.setLayoutParams(logoParams);
        logoLayout.setGravity(Gravity.CENTER);
        final ImageView imgAppLogo = new ImageView(this);
        imgAppLogo.setId(R.id.imgAppLogo);
        imgAppLogo.setImageResource(R.drawable.ic_certificate);
        imgAppLogo.setLayoutParams(new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_78),
                LayoutUtils.dimenToPixels(this, R.dimen.h_78)));
        logoLayout.addView(imgAppLogo);
        final ImageView imgSdkLogo = new ImageView(this);
        imgSdkLogo.setId(R.id.imgSdkLogo);
        imgSdkLogo.setImageResource(R.drawable.ic_logo);
        final RelativeLayout.LayoutParams sdkLogoParams = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_48),
                LayoutUtils.dimenToPixels(this, R.dimen.h_48));
        LayoutUtils.addRulesAndApply(sdkLogoParams, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM, imgSdkLogo, sdkLogoParams);
        logoLayout.addView(imgSdkLogo);
        contentLayout.addView(logoLayout);
        rootLayout.addView(contentLayout);
        setContentView(rootLayout);

        final TransactionResult result = transactionResponse.result;
        final ResponseStatusModel status = transactionResponse.status;
        // Outcomes: a null status gives "status is null"; code 200 with a result opens the method
        // screen; any other code gives an error naming the code; code 200 with a null result also
        // gives "status is null". Every error here uses type 10.
        if (status != null) {
            if (status.status == 200 && result != null) {
                // All four fields are required. finishWithError does not return, so this block
                // returns right after it.
                if (result.getTerminalTitle() == null || result.getTransactionId() == null || result.amount == null || result.getTransactionUrl() == null) {
                    Log.e("sampleSdk", "not valid  transactionSendModel");
                    finishWithError("not valid  transactionSendModel", 10);
                    return;
                }

                // terminalNumber may still be null, because getTerminalId is not part of the check
                // above.
                this.terminalName = result.getTerminalTitle();
                this.terminalNumber = result.getTerminalId();
                this.transactionId = result.transactionId;
                updateAppInfo();
                // The reply amount is parsed and divided by 10 before it appears beside the toman
                // label. For example, "125005" becomes 125005, integer division gives 12500, and
                // formatAmount("12500") is shown. Text that does not parse leaves intValue at 0,
                // so "0" is shown.
                long intValue = 0L;
                try {
                    if (result.amount != null) {
                        intValue = Long.valueOf(result.amount);
                    }
                    intValue /= 10L;
                } catch (NumberFormatException ee) {
                    // the amount stays as parsed so far
                }
                txtAmount.setText(ErrorClassifier.formatAmount(String.valueOf(intValue)));

                // size counts the enabled methods, and eventLabel keeps the last enabled one in
                // the order MPL, IPG, wallet, direct debit; both feed the shortcut below. Example:
                // if only isWallet is true, size is 1 and eventLabel is "selectWallet".
                String eventLabel;
                int size;
                if (!result.isMpl()) {
                    imgInAppPay.setVisibility(View.GONE);
                    eventLabel = "";
                    size = 0;
                } else {
                    imgInAppPay.setOnClickListener(this);
                    eventLabel = "selectInnerPayment";
                    size = 1;
                }
                if (!result.isIpg()) {
                    imgBankPortal.setVisibility(View.GONE);
                } else {
                    // paymentUrl is set only here, so openWebPortal has a URL only when the reply
                    // enables the portal.
                    this.paymentUrl = result.getTransactionUrl();
                    imgBankPortal.setOnClickListener(this);
                    size++;
                    eventLabel = "selectBankPortal";
                }
                if (!result.isWallet()) {
                    imgWallet.setVisibility(View.GONE);
                } else {
                    imgWallet.setOnClickListener(this);
                    size++;
                    eventLabel = "selectWallet";
                }
                if (!result.isDirectdebit()) {
                    imgPersonalAccount.setVisibility(View.GONE);
                } else {
                    imgPersonalAccount.setOnClickListener(this);
                    size++;
                    eventLabel = "selectDirectdebit";
                }
                // with no method enabled the bank portal icon is shown anyway
                if (!result.isIpg() && !result.isMpl() && !result.isWallet() && !result.isDirectdebit()) {
                    imgBankPortal.setVisibility(View.VISIBLE);
                    size++;
                }
                // a single available method is opened directly once the first level is done
                if (size == 1 && !getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getBoolean("HILLA_PAY_FIRST_LEVEL", true)) {
                    // The label maps to a number and the number to an action; "selectDirectdebit"
                    // keeps the start value 0. If the single icon comes from the fallback above,
                    // eventLabel is still empty, maps to -1 and nothing opens, so the user taps
                    // the icon. The preference defaults to true, so nothing opens by itself until
                    // HILLA_PAY_FIRST_LEVEL has been stored as false.
                    int selection = 0;
                    switch (eventLabel) {
                        case "selectDirectdebit":
                            break;
                        case "selectBankPortal":
                            selection = 1;
                            break;
                        case "selectInnerPayment":
                            selection = 2;
                            break;
                        case "selectWallet":
                            selection = 3;
                            break;
                        default:
                            selection = -1;
                            break;
                    }
                    switch (selection) {
                        case 0:
                            openDirectDebit();
                            break;
                        case 1:
                            openWebPortal();
                            break;
                        case 2:
                            showInnerPayment();
                            break;
                        case 3:
                            showWallet();
                            break;
                        default:
                            break;
                    }
                }
            } else if (status.status != 200) {
                if (status.message != null) {
                    Log.e("sampleSdk", status.message);
                } else {
                    Log.e("sampleSdk", "status code is" + status.status);
                }

                finishWithError("status code is" + status.status, 10);
            } else if (result == null) {
                Log.e("sampleSdk", "status is null");
                finishWithError("status is null", 10);
            }
        } else {
            Log.e("sampleSdk", "status is null");
            finishWithError("status is null", 10);
        }
        // Runs on every path through this method, including after finishWithError.
        applyViewStyle();
    }

    /**
     * Fills in the app name and replaces the ic_certificate placeholder with the host app's own
     * launcher icon. It needs a content view holding txtAppName and imgAppLogo, which both layouts
     * in this activity provide. If the package lookup fails, the stack trace is printed and the
     * placeholder stays.
     */
    public final void updateAppInfo() {

        ((TextView) findViewById(R.id.txtAppName)).setText(ErrorClassifier.getAppName(this));

        ImageView iv = (ImageView) findViewById(R.id.imgAppLogo);
        try {
            iv.setImageDrawable(getPackageManager().getApplicationIcon(getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the bank payment page in LorneLixWebActivity with request code 7700; its result comes
     * back through onActivityResult and becomes this activity's result.
     */
    public final void openWebPortal() {
        Intent intent = new Intent(this,  LorneLixWebActivity.class);
        intent.putExtra("URL_ADDRESS", paymentUrl);
        if (terminalName != null) {
            intent.putExtra("TERMINAL_NAME", terminalName);
        }
        if (terminalNumber != null) {
            intent.putExtra("TERMINAL_NUMBER", terminalNumber);
        }
        startActivityForResult(intent, 7700);
    }


    /**
     * Opens DirectdebitActivity with the transaction id from the reply plus the request's uid,
     * phone and amount. The amount goes as the decimal text of the requested long, without the
     * division by 10 used for display; for example, 125000 is sent as "125000".
     */
    public final void openDirectDebit() {
        Intent intent = new Intent(this,  DirectdebitActivity.class);
        intent.putExtra("TRANSACTION_ID", transactionId);
        intent.putExtra("UID", (uid));
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("AMOUNT", String.valueOf(amount));
        if (terminalName != null) {
            intent.putExtra("TERMINAL_NAME", terminalName);
        }
        if (terminalNumber != null) {
            intent.putExtra("TERMINAL_NUMBER", terminalNumber);
        }
        startActivityForResult(intent, 7700);
    }

    /**
     * The in-app and wallet methods only show a short toast with the method label, the same toasts
     * onClick shows for those icons.
     */
    public final void showInnerPayment() {
        Toast.makeText(SelectionActivity.this, "selectInnerPayment ", Toast.LENGTH_SHORT).show();
    }

    public final void showWallet() {
        Toast.makeText(SelectionActivity.this, "selectWallet ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one POST to /sdk/v4/send. The body holds the order data plus the package and version
     * info taken from ApiRequest; the headers carry format=json, the device ANDROID_ID as cid, and
     * the uid. The outcome reaches the screen only through the callback below.
     */
    public final void requestTransaction(String apiKey, long amount, String phoneNumber, long orderId, String description, String additionalData, String uid, String sku) {
        try {
            String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            ApiRequest apiRequest = new ApiRequest(apiKey, getApplicationContext());
            RestCallback<TransactionResponse> receiver = new RestCallback<TransactionResponse>() {
                @Override
                public void onSuccess(RestResponse<TransactionResponse> response) {
                    // Only code 200 with a body reaches handleResponse. Any other reply ends with
                    // an error whose message is the server message or, when that is null, the code
                    // as text, for example "500". A null response gives an empty message.
                    if (response != null && response.code == 200) {
                        TransactionResponse body = response.body;
                        if (body != null) {
                            handleResponse(body);
                            return;
                        }
                    }
                    String message = "";
                    if (response != null) {
                        message = response.message;
                        if (message == null) {
                            message = response.code + "";
                        }
                    }
                    showError("Response", message);
                }

                @Override
                public void onFailure(final Throwable throwable, final String message) {
                    // The failure message serves both as the key for ErrorClassifier.getErrorType
                    // and as the text that is reported.
                    Log.e("sampleSdk", message);
                    showError(message, message);
                }
            };

            String uri = "/sdk/v4/send";
            PaymentRequestModel requestModel = new PaymentRequestModel(amount, phoneNumber, description, orderId, apiRequest.packageName, additionalData, apiRequest.versionInfo, apiRequest.sdkVersion, sku);
            ArrayList<TextPair> headers = new ArrayList<>();
            headers.add(new TextPair("format", "json"));
            headers.add(new TextPair("cid", cid));
            headers.add(new TextPair("uid", uid));
            apiRequest.httpRequest.executeAsync(uri, TransactionResponse.class, requestModel, headers, "POST", receiver);
        } catch (Throwable throwable) {
            // rethrowUnchecked lets a checked throwable leave this method without a throws clause.
            // The throw keyword tells the compiler that this path ends here, since it cannot see
            // that the helper always throws.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * errorKey selects the error type through ErrorClassifier; finishWithError keeps the message
     * only when that type is 10 or 9.
     */
    public final void showError(String errorKey, String message) {

        finishWithError(message, ErrorClassifier.getErrorType(errorKey));
    }


    /**
     * Builds a result intent with FAILED set to true, ERROR_MESSAGE and ERROR_TYPE, and passes it
     * to onActivityResult, which sets it as the result and finishes. Example: a server failure
     * whose type is neither 10 nor 9 reports ErrorClassifier's standard text for that type instead
     * of the server message.
     */
    public final void finishWithError(String error, int errorType) {
        Intent intent = new Intent();
        intent.putExtra("FAILED", true);
        final String errorMessage;
        // types 10 and 9 carry their own message, the others use the message of their type
        if (errorType == 10 || errorType == 9) {
            errorMessage = error;
        } else {
            errorMessage = ErrorClassifier.getErrorMessage(errorType);
        }
        intent.putExtra("ERROR_MESSAGE", errorMessage);
        intent.putExtra("ERROR_TYPE", errorType);
        this.onActivityResult(0, RESULT_OK, intent);
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged. Callers infer T as RuntimeException, so no throws clause is needed for
        // checked types.
        throw (T) thrown;
    }
}
