/*
 * Shows a web page inside a screen built entirely in code and turns what the page reports into
 * this activity's result. onCreate builds a header, divider, URL bar with a certificate icon, the
 * web view and a progress overlay, adapts them to the WEB_TYPE extra, then loads URL_ADDRESS.
 * UrlTrackingClient keeps every navigation inside the web view, mirrors the current address into
 * the URL bar and decides when the progress overlay can be hidden. Script on the page reaches
 * PaymentBridgeCallback through a WebJsBridge registered under the name LornelixSdk, and each of
 * its callbacks sets the result and finishes the activity.
 */
package ir.lornelix.core.activities.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sdk.core.lib.activity.web.DialogDismissListener;
import lornelix.web.WebJsBridge;
import lornelix.web.WebPageClient;
import sdk.core.internal.base.BaseActivity;
import sdk.core.ui.view.common.style.ErrorClassifier;
import app.model.PaymanDetailModel;
import app.model.PaymanSummaryModel;
import layout.util.LayoutUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.failedresult.FailedResultActivity;
import ir.lornelix.core.layout.costum.AdvancedWebView;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;

public class LorneLixWebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Clicking it opens the certificate popup in onClick.
     */
    public ImageView certificateImage;
    /**
     * Assigned in onCreate; the navigation client loads every URL through it, and onDestroy
     * unregisters the bridge from it.
     */
    public AdvancedWebView webView;

    /**
     * Static forwarder to showProgress.
     */
    public static void onPageLoadStarted(LorneLixWebActivity activity) {
        activity.showProgress();
    }

    /**
     * Static forwarder to hideProgress.
     */
    public static void onPageLoadFinished(LorneLixWebActivity activity) {
        activity.hideProgress();
    }

    /**
     * Hides progress only once a page finishes with no redirect still pending. A plain load goes
     * through onPageStarted, which sets pageLoading false, then onPageFinished: redirectPending is
     * false, so pageLoading turns true and progress hides. If a URL is overridden while
     * pageLoading is false, redirectPending becomes true. The next onPageFinished then leaves
     * pageLoading false, only clears redirectPending, and keeps progress shown until a later page
     * finishes.
     */
    class UrlTrackingClient extends WebPageClient {
        public boolean pageLoading = false;
        public boolean redirectPending;
        /**
         * URL bar text view, updated on every overridden navigation.
         */
        final TextView urlText;

        UrlTrackingClient(TextView textView) {
            super();
            this.urlText = textView;
        }

        /**
         * Loads the new URL itself and returns true so the web view drops its own navigation, then
         * shows the new address in the URL bar.
         */
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (!this.pageLoading) {
                this.redirectPending = true;
            }
            this.pageLoading = false;
            LorneLixWebActivity.this.webView.loadUrl(request.getUrl().toString());
            this.urlText.setText(request.getUrl().toString());
            return true;
        }

        /**
         * Same steps as the request-based overload, for the older String-based callback.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!this.pageLoading) {
                this.redirectPending = true;
            }
            this.pageLoading = false;
            LorneLixWebActivity.this.webView.loadUrl(url);
            this.urlText.setText(url);
            return true;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Every page start resets pageLoading and shows progress, so a chain of redirects keeps
         * the overlay up.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            this.pageLoading = false;
            LorneLixWebActivity.this.showProgress();
        }

        /**
         * The error callbacks add nothing here and leave handling to WebPageClient.
         */
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * Does not call the superclass; the two flags alone decide whether progress hides.
         */
        public void onPageFinished(WebView view, String url) {
            if (!this.redirectPending) {
                this.pageLoading = true;
            }
            if (!this.pageLoading || this.redirectPending) {
                this.redirectPending = false;
            } else {
                LorneLixWebActivity.this.hideProgress();
            }
        }
    }

    /**
     * Wraps the start of the failed result screen so it can be posted to the UI thread.
     */
    class StartFailedResultRunnable implements Runnable {
        final Intent failedResultIntent;

        StartFailedResultRunnable(Intent failedResultIntent) {
            this.failedResultIntent = failedResultIntent;
        }

        public void run() {
            LorneLixWebActivity.this.startActivity(this.failedResultIntent);
        }
    }

    /**
     * Receives results from the page through WebJsBridge; each method sets RESULT_OK with its data
     * and finishes.
     */
    class PaymentBridgeCallback implements WebJsBridge.WebBridgeCallback {
        PaymentBridgeCallback() {
        }

        /**
         * Status code 400 returns the model with LORNELIX_PAYMENT_STATUS true. Any other status
         * returns the model with status false and also opens the failed screen, copying terminal
         * name and number from this activity's own extras, plus the transaction number, amount and
         * RRN when present. A null model sets no result at all before finishing.
         */
        public void onIpgResult(CoreIpgCallbackModel ipgModel) {
            if (ipgModel != null) {
                if (ipgModel.getStatusCode() == 400) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("LORNELIX_PAYMENT_MODEL", ipgModel);
                    resultIntent.putExtra("LORNELIX_PAYMENT_STATUS", true);
                    LorneLixWebActivity.this.setResult(-1, resultIntent);
                } else {
                    Intent failedResultIntent = new Intent(LorneLixWebActivity.this, FailedResultActivity.class);
                    if (LorneLixWebActivity.this.getIntent().getStringExtra("TERMINAL_NAME") != null) {
                        failedResultIntent.putExtra("TERMINAL_NAME", LorneLixWebActivity.this.getIntent().getStringExtra("TERMINAL_NAME"));
                    }
                    if (LorneLixWebActivity.this.getIntent().getStringExtra("TERMINAL_NUMBER") != null) {
                        failedResultIntent.putExtra("TERMINAL_NUMBER", LorneLixWebActivity.this.getIntent().getStringExtra("TERMINAL_NUMBER"));
                    }
                    if (ipgModel.getTransactionId() != null) {
                        failedResultIntent.putExtra("TRANSACTION_NUMBER", ipgModel.getTransactionId());
                    }
                    if (ipgModel.getReturnAmount() != null) {
                        failedResultIntent.putExtra("AMOUNT", ipgModel.getReturnAmount());
                    }
                    if (ipgModel.getReturnRrn() != null) {
                        failedResultIntent.putExtra("BANK_REFERENCE_NUMBER", ipgModel.getReturnRrn());
                    }
                    Intent resultIntent2 = new Intent();
                    resultIntent2.putExtra("LORNELIX_PAYMENT_MODEL", ipgModel);
                    resultIntent2.putExtra("LORNELIX_PAYMENT_STATUS", false);
                    LorneLixWebActivity.this.setResult(-1, resultIntent2);
                    // Posted through runOnUiThread so the screen is started on the UI thread
                    // whichever thread delivers the callback.
                    LorneLixWebActivity.this.runOnUiThread(new StartFailedResultRunnable(failedResultIntent));
                }
            }
            // Finishes in every case, including a null model.
            LorneLixWebActivity.this.finish();
        }

        /**
         * Returns the detail model under LORNELIX_PAYMENT_MODEL, or an empty intent when it is
         * null.
         */
        public void onPaymanDetail(PaymanDetailModel detailModel) {
            Intent i;
            if (detailModel != null) {
                i = new Intent();
                i.putExtra("LORNELIX_PAYMENT_MODEL", detailModel);
                setResult(-1, i);
            } else {
                i = new Intent();
                setResult(-1, i);
            }
            finish();
        }

        /**
         * Returns the summary's active flag as LORNELIX_VAS_DIRECTDEBIT_STATUS, or an empty intent
         * when the summary is null.
         */
        public void onPaymanSummary(PaymanSummaryModel paymanSummaryModel) {
            Intent i;
            if (paymanSummaryModel != null) {
                i = new Intent();
                i.putExtra("LORNELIX_VAS_DIRECTDEBIT_STATUS", paymanSummaryModel.active);
                setResult(-1, i);
            } else {
                i = new Intent();
                setResult(-1, i);
            }
            finish();
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root receives both the content column and the progress overlay, which is added last
        // so it is drawn above the content.
        ViewGroup errorlLayout = ErrorClassifier.createRootLayout(this);
        ViewGroup parentlnr = ErrorClassifier.createContentLayout(this, -1);
        TextView txtRequestTitle1 = new TextView(this);
        txtRequestTitle1.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        // Ids set here let the WEB_TYPE checks and the lookups below find these views again.
        txtRequestTitle1.setId(R.id.txtHeader1);
        txtRequestTitle1.setText(R.string.payment);
        txtRequestTitle1.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_15));
        txtRequestTitle1.setPadding(0, 0, 0, Math.round(getResources().getDimension(R.dimen.p_8)));
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, and gravity 17 is Gravity.CENTER.
        LinearLayout.LayoutParams TxtRequestTitle1Layout = new LinearLayout.LayoutParams(-2, -2);
        TxtRequestTitle1Layout.topMargin = Math.round(getResources().getDimension(R.dimen.m_27));
        TxtRequestTitle1Layout.gravity = 17;
        txtRequestTitle1.setLayoutParams(TxtRequestTitle1Layout);
        parentlnr.addView(txtRequestTitle1);
        View view = new View(this);
        view.setId(R.id.viewLine1);
        view.setBackgroundResource(R.color.line);
        // Full-width divider whose height is the h_1 dimension, inset by m_32 on both sides.
        int lineHeight = Math.round(getResources().getDimension(R.dimen.h_1));
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(-1, lineHeight);
        viewParam.leftMargin = Math.round(getResources().getDimension(R.dimen.m_32));
        viewParam.rightMargin = Math.round(getResources().getDimension(R.dimen.m_32));
        viewParam.topMargin = Math.round(getResources().getDimension(R.dimen.m_10));
        view.setLayoutParams(viewParam);
        parentlnr.addView(view);
        RelativeLayout rlWebUrl = new RelativeLayout(this);
        rlWebUrl.setId(R.id.rlWebUrl);
        LinearLayout.LayoutParams rlWebUrlLayout = new LinearLayout.LayoutParams(-1, -2);
        rlWebUrlLayout.bottomMargin = Math.round(getResources().getDimension(R.dimen.m_16));
        rlWebUrl.setLayoutParams(rlWebUrlLayout);
        TextView txtWebUrl = new TextView(this);
        txtWebUrl.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtWebUrl.setId(R.id.txtWebUrl);
        txtWebUrl.setBackgroundResource(android.R.color.white);
        txtWebUrl.setLines(1);
        txtWebUrl.setMaxLines(1);
        // The left padding p_36 is wider than the others on the side where the certificate icon is
        // placed.
        txtWebUrl.setPadding(Math.round(getResources().getDimension(R.dimen.p_36)), Math.round(getResources().getDimension(R.dimen.p_12)), Math.round(getResources().getDimension(R.dimen.p_12)), Math.round(getResources().getDimension(R.dimen.p_12)));
        txtWebUrl.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_12));
        txtWebUrl.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        rlWebUrl.addView(txtWebUrl);
        ImageView imgCertificate = new ImageView(this);
        imgCertificate.setId(R.id.imgCertificate);
        imgCertificate.setImageResource(R.drawable.ic_certificate);
        int certificateWidthHeight = Math.round(getResources().getDimension(R.dimen.w_24));
        RelativeLayout.LayoutParams imgCertificateParam = new RelativeLayout.LayoutParams(certificateWidthHeight, Math.round(getResources().getDimension(R.dimen.h_24)));
        imgCertificateParam.leftMargin = Math.round(getResources().getDimension(R.dimen.m_6));
        // Rules 15 and 9 are RelativeLayout's CENTER_VERTICAL and ALIGN_PARENT_LEFT, placing the
        // icon at the left of the URL bar.
        LayoutUtils.addRulesAndApply(imgCertificateParam, 15, 9, imgCertificate, imgCertificateParam);
        rlWebUrl.addView(imgCertificate);
        parentlnr.addView(rlWebUrl);
        AdvancedWebView advancedWebView = new AdvancedWebView(this);
        advancedWebView.setId(R.id.webview);
        // Takes the rest of the column below the URL bar.
        advancedWebView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        parentlnr.addView(advancedWebView);
        errorlLayout.addView(parentlnr);
        LinearLayout progressLayout = new LinearLayout(this);
        progressLayout.setGravity(17);
        progressLayout.setId(R.id.llProgress);
        // Orientation 1 is vertical and rule 13 is CENTER_IN_PARENT, centring the logo and
        // progress text over the whole screen.
        progressLayout.setOrientation(1);
        progressLayout.setBackgroundResource(R.color.activity_transparent);
        RelativeLayout.LayoutParams progressBarLayout = new RelativeLayout.LayoutParams(-1, -1);
        progressBarLayout.addRule(13);
        progressLayout.setLayoutParams(progressBarLayout);
        ImageView imageView = new ImageView(this);
        imageView.setId(R.id.imgProgress);
        imageView.setImageResource(R.drawable.ic_logo);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(Math.round(getResources().getDimension(R.dimen.w_48)), Math.round(getResources().getDimension(R.dimen.h_48))));
        progressLayout.addView(imageView);
        TextView textView = new TextView(this);
        textView.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.progress_text));
        textView.setId(R.id.txtProgress);
        textView.setText(R.string.progress);
        textView.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        progressLayout.addView(textView);
        errorlLayout.addView(progressLayout);
        setContentView(errorlLayout);
        // TYPE_DIRECTDEBIT replaces the header with the TITLE extra, or with the payman_form
        // string when that extra is absent.
        if (getIntent().hasExtra("WEB_TYPE") && getIntent().getStringExtra("WEB_TYPE").equals("TYPE_DIRECTDEBIT")) {
            if (getIntent().hasExtra("TITLE")) {
                ((TextView) findViewById(R.id.txtHeader1)).setText(getIntent().getStringExtra("TITLE"));
            } else {
                ((TextView) findViewById(R.id.txtHeader1)).setText(getResources().getText(R.string.payman_form));
            }
        }
        // TYPE_INFO hides the header, divider and URL bar, leaving only the web view.
        if (getIntent().hasExtra("WEB_TYPE") && getIntent().getStringExtra("WEB_TYPE").equals("TYPE_INFO")) {
            findViewById(R.id.rlWebUrl).setVisibility(View.GONE);
            findViewById(R.id.viewLine1).setVisibility(View.GONE);
            findViewById(R.id.txtHeader1).setVisibility(View.GONE);
        }
        TextView txtWebUrl2 = (TextView) findViewById(R.id.txtWebUrl);
        this.webView = (AdvancedWebView) findViewById(R.id.webview);
        this.certificateImage = (ImageView) findViewById(R.id.imgCertificate);
        // Progress is shown before the first load; UrlTrackingClient hides it when a page
        // finishes.
        showProgress();
        this.certificateImage.setOnClickListener(this);
        WebSettings settings = this.webView.getSettings();
        // JavaScript is needed for the bridge. File and content URLs may load, but pages from file
        // URLs cannot reach other files or origins.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The name LornelixSdk must match the removal in onDestroy.
        this.webView.addJavascriptInterface(new WebJsBridge(new PaymentBridgeCallback()), "LornelixSdk");
        this.webView.setWebChromeClient(new WebChromeClient());
        // Installed before loadUrl so the first navigation already goes through the tracking
        // client.
        this.webView.setWebViewClient(new UrlTrackingClient(txtWebUrl2));
        String urlAddress = getIntent().getStringExtra("URL_ADDRESS");
        // The URL bar shows the starting address at once, before any page event.
        txtWebUrl2.setText(urlAddress);
        this.webView.loadUrl(urlAddress);
        onContentReady();
    }

    @Override
    public void onBackPressed() {
        // Sets a failed result with ERROR_TYPE 9 and a cancel message. The result code is still
        // RESULT_OK, so callers must read the FAILED extra; super then closes the activity.
        Intent intent = new Intent();
        intent.putExtra("FAILED", true);
        intent.putExtra("ERROR_MESSAGE", "Canceled by user");
        intent.putExtra("ERROR_TYPE", 9);
        setResult(-1, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the certificate icon is handled. It opens a cancelable popup showing the web view's
        // certificate text, if there is one.
        if (v.getId() == R.id.imgCertificate) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                View layout = inflater.inflate(R.layout.layout_popup, null);
                TextView txtCertificate = (TextView) layout.findViewById(R.id.txtCertificate);
                TextView txtExit = (TextView) layout.findViewById(R.id.txtExit);
                AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertThem).setCancelable(true).setView(layout).create();
                if (this.webView.getCertificate() != null) {
                    txtCertificate.setText(this.webView.getCertificate().toString());
                }
                if (alertDialog.getWindow() != null) {
                    // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                    // background shows.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }
                // The exit text closes the dialog through DialogDismissListener.
                txtExit.setOnClickListener(new DialogDismissListener(this, alertDialog));
                alertDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the bridge added in onCreate before the base class tears down.
        this.webView.removeJavascriptInterface("LornelixSdk");
        super.onDestroy();
    }
}
