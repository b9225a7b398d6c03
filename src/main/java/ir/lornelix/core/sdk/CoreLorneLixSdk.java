/*
 * Static bridge between a Unity game and a payment and cloud-storage backend: each call either
 * posts a request through ApiRequest or starts a payment or verify screen. Network calls pair an
 * anonymous listener with a response handler and send a POST with the device's android_id as cid
 * and the caller's user id as uid. The outcome later reaches a named Unity GameObject as a JSON
 * string via UnitySendMessage. Screen-based calls start an activity for result, and the host
 * activity must pass its onActivityResult arguments to coreGetPaymentResult, which routes them to
 * a CoreLorneLixSdkListener. Small helpers read back the JSON strings that Unity received.
 */
package ir.lornelix.core.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import app.ui.model.TextPair;
import lib.payment.core.common.util.JsonHelper;
import lib.payment.core.common.util.tracking.ErrorClassifier;
import app.requests.DestroyResponseHandler;
import app.requests.InsertResponseHandler;
import app.requests.IpgReportListResponseHandler;
import app.requests.ItemResponseHandler;
import app.requests.ItemsResponseHandler;
import app.requests.PublishInfoResponseHandler;
import app.requests.UpdateResponseHandler;
import app.requests.VasReportResponseHandler;
import app.requests.http.ApiRequest;
import app.model.ClientPackage;
import app.model.CookieRecord;
import app.model.InsertResponse;
import app.model.IpgReportListResponse;
import app.model.ItemResponse;
import app.model.NamedPackage;
import app.model.PackageName;
import app.model.PackageVersion;
import app.model.PublishInfoResponse;
import app.model.ReportResponse;
import app.model.StorageCookie;
import app.model.StorageListResult;
import app.model.StoragePackage;
import app.model.StorageResponse;

import com.unity3d.player.UnityPlayer;

import ir.lornelix.core.activities.selectionportal.SelectionActivity;
import ir.lornelix.core.activities.verify.VerifyActivity;
import ir.lornelix.core.publicmodel.CoreDirectdebitPayModel;
import ir.lornelix.core.publicmodel.CoreHillaIpgLastReportModel;
import ir.lornelix.core.publicmodel.CoreHillaVasReportModel;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;
import ir.lornelix.core.publicmodel.CorePublishModel;
import ir.lornelix.core.publicmodel.CoreStorageModel;
import ir.lornelix.core.publicmodel.CoreTransactionVerifyModel;
import ir.lornelix.core.publicmodel.ErrorModel;
import ir.lornelix.core.publicmodel.StorageStatusModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class holds no state of its own, and each request reads the api
 * key back from CoreHillaSdkConfig at call time.
 */
public class CoreLorneLixSdk {

    /**
     * Request code for the payment selection screen; under this one code coreGetPaymentResult
     * reads either the payment model with its status or, failing that, the direct-debit pay model
     * with its status.
     */
    public static final int LORNELIX_REQUEST_PAYMENT_CODE = 7700;
    public static final String LORNELIX_PAYMENT_STATUS = "LORNELIX_PAYMENT_STATUS";
    public static final String LORNELIX_PAYMENT_MODEL = "LORNELIX_PAYMENT_MODEL";

    /**
     * Direct-debit keys; coreGetPaymentResult reads LORNELIX_DIRECTDEBIT_PAY_MODEL and
     * LORNELIX_DIRECTDEBIT_STATUS as a second outcome of request 7700, not under 7733.
     */
    public static final int LORNELIX_REQUEST_DIRECTDEBIT_VAS_CODE = 7733;
    public static final String LORNELIX_DIRECTDEBIT_PAY_MODEL = "LORNELIX_DIRECTDEBIT_PAY_MODEL";
    public static final String LORNELIX_DIRECTDEBIT_STATUS = "LORNELIX_DIRECTDEBIT_STATUS";
    public static final String LORNELIX_DIRECTDEBIT_MODEL = "LORNELIX_DIRECTDEBIT_MODEL";
    public static final String LORNELIX_VAS_DIRECTDEBIT_STATUS = "LORNELIX_VAS_DIRECTDEBIT_STATUS";

    /**
     * Request code for the verify screen started by coreVerify; its result carries the verify
     * model and status.
     */
    public static final int LORNELIX_REQUEST_VERIFY_CODE = 7711;
    public static final String LORNELIX_VERIFY_STATUS = "LORNELIX_VERIFY_STATUS";
    public static final String LORNELIX_VERIFY_MODEL = "LORNELIX_VERIFY_MODEL";

    /**
     * coreGetPaymentResult has no branch for 7722, so a result under this code reaches the
     * listener only through the shared FAILED check.
     */
    public static final int LORNELIX_REQUEST_PHONE_REGISTER_CODE = 7722;
    public static final String LORNELIX_PHONE_REGISTER_STATUS = "LORNELIX_PHONE_REGISTER_STATUS";
    public static final String LORNELIX_PHONE_REGISTER_VALUE = "LORNELIX_PHONE_REGISTER_VALUE";

    /**
     * Like 7722, a result under 7744 reaches the listener only through the shared FAILED check.
     */
    public static final int LORNELIX_REQUEST_UNSUBSCRIBE_USER_CODE = 7744;
    public static final String LORNELIX_UNSUBSCRIBE_STATUS = "LORNELIX_UNSUBSCRIBE_STATUS";


    /**
     * Registers the api key together with a payment config whose showFirstLevel flag the caller
     * chooses; the two-argument overload builds the config with the builder's defaults.
     */
    public static void coreRegister(Context context, String apiKey, boolean showFirstLevel) {
        ErrorClassifier.register(context, apiKey, new CorePaymentConfig.Builder().showFirstLevel(showFirstLevel).build());
    }

    public static void coreRegister(Context context, String apiKey) {
        ErrorClassifier.register(context, apiKey, new CorePaymentConfig.Builder().build());
    }

    /**
     * Toast creation needs a thread with a Looper, normally the UI thread.
     */
    public static void coreShowToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tracking event with the fixed action "open" and label "hillapaysdk"; coreCloseTrack differs
     * only in the action "close".
     */
    public static void coreOpenTrack(Activity activity, String tag) {
        ErrorClassifier.track(activity, tag, "open", "hillapaysdk");
    }

    public static void coreCloseTrack(Activity activity, String tag) {
        ErrorClassifier.track(activity, tag, "close", "hillapaysdk");
    }

    /**
     * General form, where the caller picks both action and label.
     */
    public static void coreTracker(Activity activity, String tag, String action, String label) {
        ErrorClassifier.track(activity, tag, action, label);
    }


    /**
     * Fetches publish info for userID; once the handler reports back, the model goes to the
     * GameObject's publishResult method, or an ErrorModel goes to failedSDK.
     */
    public static void coreGetPublishInfo(final Activity activity, final String userID, final String gameObjectName) {
        final JsonHelper helper = new JsonHelper();
        CoreLorneLixPublishInfoListener listener = new CoreLorneLixPublishInfoListener() {
            @Override
            public void onFailed(String msg, int type) {
                CoreLorneLixSdk.createFailedResultUnity(helper, type, msg, gameObjectName);
            }

            @Override
            public void onResult(CorePublishModel model) {
                String serialized;
                // Round-trips the helper's JSON through JSONObject; if the text does not parse as
                // a JSON object, the helper's raw output is sent unchanged.
                try {
                    serialized = new JSONObject(helper.toJson(model)).toString();
                } catch (JSONException e) {
                    serialized = helper.toJson(model);
                }
                // UnitySendMessage calls the method with this exact, case-sensitive name on the
                // GameObject, so the Unity script must define publishResult taking a string.
                UnityPlayer.UnitySendMessage(gameObjectName, "publishResult", serialized);
            }
        };

        // Settings.Secure.getString returns null when the value is absent, and that null is passed
        // on unchanged as cid.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        // A fresh ApiRequest per call, built from the api key stored for this activity and the
        // application context; its appVersion and packageName fill the request body.
        ApiRequest apiRequest = new ApiRequest(CoreHillaSdkConfig.getApiKey(activity), activity
                .getApplicationContext());
        PublishInfoResponseHandler handler = new PublishInfoResponseHandler(listener,
                activity);
        PackageVersion source = new PackageVersion(apiRequest.appVersion,
                apiRequest.packageName);
        ArrayList<TextPair> params = new ArrayList<TextPair>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("cid", androidId));
        params.add(new TextPair("uid", userID));
        // POST to /sdk/v4/publish with the response parsed as PublishInfoResponse and handed to
        // the handler, which calls onResult or onFailed; nothing is returned to the caller.
        apiRequest.httpRequest.executeAsync("/sdk/v4/publish", PublishInfoResponse.class,
                source, params, "POST", handler);
    }

    /**
     * Asks the report endpoint for the cid_amount report of this device and user; a result goes to
     * ipgReportResult and an error to failedSDK.
     */
    public static void coreGetIpgReport(final Activity activity, final String userID, final String gameObjectName) {
        final JsonHelper helper = new JsonHelper();
        CoreLorneLixVasReportListener listener = new CoreLorneLixVasReportListener() {
            @Override
            public void onFailed(String msg, int type) {
                // Builds the same ErrorModel payload that createFailedResultUnity builds, but
                // inline.
                ErrorModel model = new ErrorModel(type, msg);
                String serialized;
                try {
                    serialized = new JSONObject(helper.toJson(model)).toString();
                } catch (JSONException e) {
                    serialized = helper.toJson(model);
                }
                // Errors go to failedSDK, as in every other network call, so one Unity handler
                // serves them all.
                UnityPlayer.UnitySendMessage(gameObjectName, "failedSDK", serialized);
            }

            @Override
            public void onResult(CoreHillaVasReportModel model) {
                String serialized;
                try {
                    serialized = new JSONObject(helper.toJson(model)).toString();
                } catch (JSONException e) {
                    serialized = helper.toJson(model);
                }
                UnityPlayer.UnitySendMessage(gameObjectName, "ipgReportResult", serialized);
            }
        };

        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        ApiRequest apiRequest = new ApiRequest(CoreHillaSdkConfig.getApiKey(activity), activity
                .getApplicationContext());
        VasReportResponseHandler handler = new VasReportResponseHandler(listener,
                activity);
        // The body pairs android_id with the package name, where the publish call used the app
        // version instead.
        ClientPackage source = new ClientPackage(androidId, apiRequest.packageName);
        ArrayList<TextPair> params = new ArrayList<TextPair>();
        params.add(new TextPair("format", "json"));
        // The action value selects the report kind on the shared /sdk/v4/report path;
        // coreGetIpgReportList sends cid_amount_last and parses a different response class.
        params.add(new TextPair("action", "cid_amount"));
        params.add(new TextPair("cid", androidId));
        params.add(new TextPair("uid", userID));
        apiRequest.httpRequest.executeAsync("/sdk/v4/report", ReportResponse.class,
                source, params, "POST", handler);
    }


    /**
     * Fetches the latest IPG report list for this device and user; on success the list goes to
     * ipgReportLastListResult.
     */
    public static void coreGetIpgReportList(final Activity activity, final String userID, final String gameObjectName) {
        final JsonHelper helper = new JsonHelper();
        CoreLorneLixIpgReportListListener listener = new CoreLorneLixIpgReportListListener() {
            @Override
            public void onFailed(String msg, int type) {
                ErrorModel model = new ErrorModel(type, msg);
                String serialized;
                try {
                    serialized = new JSONObject(helper.toJson(model)).toString();
                } catch (JSONException e) {
                    serialized = helper.toJson(model);
                }
                UnityPlayer.UnitySendMessage(gameObjectName, "failedSDK", serialized);
            }

            @Override
            public void onResult(List<CoreHillaIpgLastReportModel> list) {
                String serialized;
                try {
                    // If the list serializes as a JSON array, the JSONObject constructor throws
                    // and the catch sends the helper's array text directly, so Unity receives an
                    // array here.
                    serialized = new JSONObject(helper.toJson(list)).toString();
                } catch (JSONException e) {
                    serialized = helper.toJson(list);
                }
                UnityPlayer.UnitySendMessage(gameObjectName, "ipgReportLastListResult", serialized);
            }

        };

        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        ApiRequest apiRequest = new ApiRequest(CoreHillaSdkConfig.getApiKey(activity), activity
                .getApplicationContext());
        IpgReportListResponseHandler handler = new IpgReportListResponseHandler(listener,
                activity);
        ClientPackage source = new ClientPackage(androidId, apiRequest.packageName);
        ArrayList<TextPair> params = new ArrayList<TextPair>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("action", "cid_amount_last"));
        params.add(new TextPair("cid", androidId));
        params.add(new TextPair("uid", userID));
        apiRequest.httpRequest.executeAsync("/sdk/v4/report", IpgReportListResponse.class,
                source, params, "POST", handler);
    }


    /**
     * Inserts one storage item via action insert; Unity's storageInsertResult gets a
     * StorageStatusModel with the success flag and the storage id that the handler passes back.
     */
    public static void coreInsertItemStorage(final Activity activity, final String userID, final String itemName, final String expireDate, final String domainName, final String mobilePhoneNumber, final String additionData, final String gameObjectName) {
        final JsonHelper helper = new JsonHelper();
        CoreLorneLixStorageListener.InsertListener listener = new CoreLorneLixStorageListener.InsertListener() {
            @Override
            public void onResult(boolean result, String storageID) {
                StorageStatusModel model = new StorageStatusModel(storageID, result);
                String serialized;
                try {
                    serialized = new JSONObject(helper.toJson(model)).toString();
                } catch (JSONException e) {
                    serialized = helper.toJson(model);
                }
                UnityPlayer.UnitySendMessage(gameObjectName, "storageInsertResult", serialized);
            }

            @Override
            public void onFailed(final String msg, final int type) {
                CoreLorneLixSdk.createFailedResultUnity(helper, type, msg, gameObjectName);
            }
        };

        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        String apiKey = CoreHillaSdkConfig.getApiKey(activity);
        final ApiRequest apiRequest = new ApiRequest(apiKey, activity.getApplicationContext());

        InsertResponseHandler insertHandler = new InsertResponseHandler(
                listener, activity);

        // CookieRecord takes app version and package, then item name, expiry, additionData, domain
        // and phone; additionData comes before domainName here although the method parameters list
        // it after.
        CookieRecord record = new CookieRecord(apiRequest.appVersion, apiRequest
                .packageName, itemName, expireDate, additionData, domainName,
                mobilePhoneNumber);
        ArrayList<TextPair> params = new ArrayList<TextPair>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("cid", androidId));
        params.add(new TextPair("uid", userID));
        // Every storage operation shares /sdk/v4/storage and differs only in this action value,
        // the body type and the response class.
        params.add(new TextPair("action", "insert"));
        apiRequest.httpRequest.executeAsync("/sdk/v4/storage", InsertResponse.class, record,
                params, "POST", insertHandler);
    }


    /**
     * Deletes the item with storageID via action destroy; the result goes to storageDestroyResult.
     */
    public static void coreDestroyItemStorage(final Activity activity, final String userID, final String storageID, final String gameObjectName) {
        final JsonHelper helper = new JsonHelper();
        CoreLorneLixStorageListener.DestroyListener listener = new CoreLorneLixStorageListener.DestroyListener() {
            @Override
            public void onResult(boolean result) {
                // The destroy callback carries only a flag, so the id echoed to Unity is the
                // storageID the caller passed in.
                StorageStatusModel model = new StorageStatusModel(storageID, result);
                String serialized;
                try {
                    serialized = new JSONObject(helper.toJson(model)).toString();
                } catch (JSONException e) {
                    serialized = helper.toJson(model);
                }
                UnityPlayer.UnitySendMessage(gameObjectName, "storageDestroyResult", serialized);
            }

            @Override
            public void onFailed(final String msg, final int type) {
                CoreLorneLixSdk.createFailedResultUnity(helper, type, msg, gameObjectName);
            }

        };
        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        ApiRequest apiRequest = new ApiRequest(CoreHillaSdkConfig.getApiKey(activity), activity
                .getApplicationContext());
        DestroyResponseHandler deleteHandler = new DestroyResponseHandler(listener,
                activity);
        // The body identifies the item by its id and the app's package name.
        StoragePackage part = new StoragePackage(storageID, apiRequest.packageName);
        ArrayList<TextPair> params = new ArrayList<TextPair>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("cid", androidId));
        params.add(new TextPair("uid", userID));
        params.add(new TextPair("action", "destroy"));
        apiRequest.httpRequest.executeAsync("/sdk/v4/storage", StorageResponse.class, part,
                params, "POST", deleteHandler);
    }


    /**
     * Rewrites the item with storageID via action update, sending the same fields as insert but
     * keyed by id instead of app version.
     */
    public static void coreUpdateItemStorage(final Activity activity, final String userID, final String storageID, final String itemName, final String expireDate, final String domainName, final String mobilePhoneNumber, final String additionData, final String gameObjectName) {
        final JsonHelper helper = new JsonHelper();
        CoreLorneLixStorageListener.UpdateListener listener = new CoreLorneLixStorageListener.UpdateListener() {

            @Override
            public void onResult(boolean result, String storageID) {
                // Inside this callback storageID is the callback parameter, which shadows the
                // outer argument, so Unity gets the id the handler reports rather than necessarily
                // the one requested.
                StorageStatusModel model = new StorageStatusModel(storageID, result);
                String serialized;
                try {
                    serialized = new JSONObject(helper.toJson(model)).toString();
                } catch (JSONException e) {
                    serialized = helper.toJson(model);
                }
                UnityPlayer.UnitySendMessage(gameObjectName, "storageUpdateResult", serialized);
            }

            @Override
            public void onFailed(final String msg, final int type) {
                CoreLorneLixSdk.createFailedResultUnity(helper, type, msg, gameObjectName);
            }
        };

        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        ApiRequest apiRequest = new ApiRequest(CoreHillaSdkConfig.getApiKey(activity), activity
                .getApplicationContext());
        UpdateResponseHandler updateHandler = new UpdateResponseHandler(listener,
                activity);
        // Same argument order as CookieRecord: additionData comes before domainName and the phone
        // number.
        StorageCookie cookie = new StorageCookie(storageID, apiRequest.packageName, itemName,
                expireDate, additionData, domainName, mobilePhoneNumber);
        ArrayList<TextPair> params = new ArrayList<TextPair>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("cid", androidId));
        params.add(new TextPair("uid", userID));
        params.add(new TextPair("action", "update"));
        apiRequest.httpRequest.executeAsync("/sdk/v4/storage", StorageResponse.class, cookie,
                params, "POST", updateHandler);
    }


    /**
     * Reads a single item via action get_name, sending storageID in the NamedPackage body; the
     * result goes to storageitemsResult, spelled with a lowercase "items".
     */
    public static void coreGetItemStorage(final Activity activity, final String userID, final String storageID, final String gameObjectName) {
        final JsonHelper helper = new JsonHelper();
        CoreLorneLixStorageListener.ItemListener listener = new CoreLorneLixStorageListener.ItemListener() {
            @Override
            public void onFailed(String msg, int type) {
                CoreLorneLixSdk.createFailedResultUnity(helper, type, msg, gameObjectName);
            }

            @Override
            public void onResult(CoreStorageModel model) {
                String serialized;
                try {
                    serialized = new JSONObject(helper.toJson(model)).toString();
                } catch (JSONException e) {
                    serialized = helper.toJson(model);
                }
                UnityPlayer.UnitySendMessage(gameObjectName, "storageitemsResult", serialized);
            }

        };
        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        ApiRequest apiRequest = new ApiRequest(CoreHillaSdkConfig.getApiKey(activity), activity
                .getApplicationContext());
        ItemResponseHandler getHandler = new ItemResponseHandler(listener, activity);
        NamedPackage part = new NamedPackage(storageID, apiRequest.packageName);
        ArrayList<TextPair> params = new ArrayList<TextPair>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("cid", androidId));
        params.add(new TextPair("uid", userID));
        params.add(new TextPair("action", "get_name"));
        apiRequest.httpRequest.executeAsync("/sdk/v4/storage", ItemResponse.class, part,
                params, "POST", getHandler);
    }


    /**
     * Lists the storage items for this device and user via action get_cid, with only the package
     * name in the body.
     */
    public static void coreGetAllItemsStorage(final Activity activity, final String userID, final String gameObjectName) {
        final JsonHelper helper = new JsonHelper();
        CoreLorneLixStorageListener.ItemsListener listener = new CoreLorneLixStorageListener.ItemsListener() {
            @Override
            public void onResult(List<CoreStorageModel> list) {
                String serialized;
                try {
                    // As with the report list, if the helper produces an array, JSONObject throws
                    // and the raw text is sent.
                    serialized = new JSONObject(helper.toJson(list)).toString();
                } catch (JSONException e) {
                    serialized = helper.toJson(list);
                }
                UnityPlayer.UnitySendMessage(gameObjectName, "allStorageItemsResult", serialized);
            }

            @Override
            public void onFailed(String msg, int type) {
                CoreLorneLixSdk.createFailedResultUnity(helper, type, msg, gameObjectName);
            }
        };

        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        ApiRequest apiRequest = new ApiRequest(CoreHillaSdkConfig.getApiKey(activity), activity
                .getApplicationContext());
        ItemsResponseHandler getAllHandler = new ItemsResponseHandler(listener,
                activity);
        PackageName source = new PackageName(apiRequest.packageName);
        ArrayList<TextPair> params = new ArrayList<TextPair>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("cid", androidId));
        params.add(new TextPair("uid", userID));
        params.add(new TextPair("action", "get_cid"));
        apiRequest.httpRequest.executeAsync("/sdk/v4/storage", StorageListResult.class,
                source, params, "POST", getAllHandler);

    }


    /**
     * Shared failure path that wraps type and message in an ErrorModel and sends it to the
     * GameObject's failedSDK method; Unity can read the payload back with coreGetErrorMessage and
     * coreGetErrorType.
     */
    public static void createFailedResultUnity(JsonHelper helper, int type, String msg, String gameObjectName) {
        ErrorModel model = new ErrorModel(type, msg);
        String serialized;
        try {
            serialized = new JSONObject(helper.toJson(model)).toString();
        } catch (JSONException e) {
            serialized = helper.toJson(model);
        }
        UnityPlayer.UnitySendMessage(gameObjectName, "failedSDK", serialized);
    }


    /**
     * Starts the payment selection screen under request code 7700; its outcome comes back through
     * onActivityResult and must be passed to coreGetPaymentResult.
     */
    public static void corePayment(final Activity activity, final String price, final String phoneNumber, final String orderID, final String description, final String userID, final String additionaldata, final String sku, final boolean enablePhoneFromUser, final String gameObjectName) {
        Intent intent = new Intent(activity, SelectionActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        // price and orderID must hold decimal integers that fit a long, because Long.valueOf
        // throws NumberFormatException for text such as "1500.0" or for null, and it does so
        // before the activity starts.
        intent.putExtra("AMOUNT", Long.valueOf(price));
        intent.putExtra("ADDITIONAL_DATA", additionaldata);
        intent.putExtra("ORDER_ID", Long.valueOf(orderID));
        intent.putExtra("DESCRIPTION", description);
        intent.putExtra("UID", userID);
        intent.putExtra("PHONE_BY_USER", enablePhoneFromUser);
        intent.putExtra("SKU", sku);
        intent.putExtra("GAME_OBJECT", gameObjectName);
        activity.startActivityForResult(intent, LORNELIX_REQUEST_PAYMENT_CODE);
    }


    /**
     * Deserializes the callback JSON that Unity received and puts the model into the Intent for
     * the verify screen, together with the user id and the GameObject name.
     */
    public static void coreVerify(final Activity activity, final String userID, final String payModelJson, final String gameObjectName) {
        JsonHelper helper = new JsonHelper();
        CoreIpgCallbackModel model = helper.fromJson(payModelJson, CoreIpgCallbackModel.class);
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("IPG_MODEL", model);
        intent.putExtra("UID", userID);
        intent.putExtra("GAME_OBJECT", gameObjectName);
        // The outcome arrives under LORNELIX_REQUEST_VERIFY_CODE and is read from the
        // LORNELIX_VERIFY_MODEL and LORNELIX_VERIFY_STATUS extras.
        activity.startActivityForResult(intent, LORNELIX_REQUEST_VERIFY_CODE);
    }


    /**
     * Routes an activity result to the listener; nothing happens unless resultCode is RESULT_OK,
     * so a cancelled flow produces no callback.
     */
    public static void coreGetPaymentResult(int requestCode, int resultCode, Intent data, CoreLorneLixSdkListener listener) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LORNELIX_REQUEST_PAYMENT_CODE) {
                // For 7700 the payment model wins, and the direct-debit pay model is checked only
                // when it is absent or null, so at most one of paymentResult and directDebitResult
                // fires; a missing status extra counts as false.
                if (data != null && data.hasExtra(LORNELIX_PAYMENT_MODEL) && data.getParcelableExtra(LORNELIX_PAYMENT_MODEL) != null) {
                    if (listener != null) {
                        listener.paymentResult((CoreIpgCallbackModel) data.getParcelableExtra(LORNELIX_PAYMENT_MODEL), data.hasExtra(LORNELIX_PAYMENT_STATUS) ? data.getBooleanExtra(LORNELIX_PAYMENT_STATUS, false) : false);
                    }
                } else if (data != null && data.hasExtra(LORNELIX_DIRECTDEBIT_PAY_MODEL) && data.getParcelableExtra(
                        LORNELIX_DIRECTDEBIT_PAY_MODEL) != null) {
                    if (listener != null) {
                        listener.directDebitResult((CoreDirectdebitPayModel) data.getParcelableExtra(LORNELIX_DIRECTDEBIT_PAY_MODEL), data.getBooleanExtra(LORNELIX_DIRECTDEBIT_STATUS, false));
                    }
                }
            } else if (requestCode == LORNELIX_REQUEST_VERIFY_CODE) {
                // A verify result needs a present, non-null model, and a missing status reads as
                // false.
                if (data != null && data.hasExtra(LORNELIX_VERIFY_MODEL) && data.getParcelableExtra(LORNELIX_VERIFY_MODEL) != null) {
                    if (listener != null) {
                        listener.verifyResult((CoreTransactionVerifyModel) data.getParcelableExtra(LORNELIX_VERIFY_MODEL), data.getBooleanExtra(LORNELIX_VERIFY_STATUS, false));
                    }
                }
            }

            // Checked after, and independently of, the request-code branches: a result carrying
            // both a model and FAILED=true gives two callbacks, the result first and then failed.
            if (data != null && data.hasExtra("FAILED") && data.getBooleanExtra("FAILED", false)) {
                // A missing or null message becomes an empty string and a missing type becomes 0,
                // so FAILED=true alone yields failed("", 0).
                String errorMsg = data.hasExtra("ERROR_MESSAGE") && data.getStringExtra("ERROR_MESSAGE") != null ? data.getStringExtra("ERROR_MESSAGE") : "";
                int errorType = data.getIntExtra("ERROR_TYPE", 0);
                if (listener != null) {
                    listener.failed(errorMsg, errorType);
                }
            }
        }
    }


    /**
     * Parses the JSON Unity got from a payment result and returns its success flag; a null model
     * from the helper yields false.
     */
    public static boolean coreIsSuccessIpg(String ipgJson) {
        JsonHelper helper = new JsonHelper();
        CoreIpgCallbackModel model = helper.fromJson(ipgJson, CoreIpgCallbackModel.class);
        return model != null ? model.isSuccess() : false;
    }

    /**
     * Same pattern for a verify payload, where a null parse gives false.
     */
    public static boolean coreIsSuccessVerify(String verifyJson) {
        JsonHelper helper = new JsonHelper();
        CoreTransactionVerifyModel model = helper.fromJson(verifyJson, CoreTransactionVerifyModel.class);
        return model != null ? model.isSuccess() : false;
    }

    /**
     * Same pattern for a direct-debit payload, where a null parse gives false.
     */
    public static boolean coreIsSuccessDirectdebit(String directdebitJson) {
        JsonHelper helper = new JsonHelper();
        CoreDirectdebitPayModel model = helper.fromJson(directdebitJson, CoreDirectdebitPayModel.class);
        return model != null ? model.isSuccess() : false;
    }

    /**
     * Reads the message from a failedSDK payload; a null parse result gives "unknown".
     */
    public static String coreGetErrorMessage(String failedJson) {
        JsonHelper helper = new JsonHelper();
        ErrorModel model = helper.fromJson(failedJson, ErrorModel.class);
        return model != null ? model.getMessage() : "unknown";
    }

    /**
     * Reads the type from the same payload, with 0 when parsing yields null, which matches the
     * default coreGetPaymentResult uses for a missing ERROR_TYPE.
     */
    public static int coreGetErrorType(String failedJson) {
        JsonHelper helper = new JsonHelper();
        ErrorModel model = helper.fromJson(failedJson, ErrorModel.class);
        return model != null ? model.getType() : 0;
    }
}
