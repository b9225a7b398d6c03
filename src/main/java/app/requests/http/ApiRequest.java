/*
 * Sets up a client for the backend and gathers app metadata to send with requests. The constructor
 * builds an HttpRequest from a config carrying the key headers, base URL, timeouts and a Gson
 * converter. It then records the host package name, its version text and the network operator
 * name, falling back to placeholders when no Context is given.
 */
package app.requests.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.rest.HttpRequest;
import app.ui.model.ScreenItem;

import app.client.core.json.GsonProvider;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApiRequest extends ScreenItem {
    public String packageName;
    public String operatorName;
    public String versionInfo;
    public String appVersion = "";
    public String sdkVersion = "1.4.5 , 14";

    /**
     * With a null context, packageName and versionInfo become the text "null", operatorName stays
     * empty and appVersion keeps its empty default.
     */
    public ApiRequest(String key, Context context) {
        super(new HttpRequest(buildRequestConfig(key)));
        if (context != null) {
            packageName = context.getPackageName();
        } else packageName = "null";


        PackageInfo pInfo;
        try {
            if (context != null) {
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // On Android P and later the long version code is used. For example, versionName
                // 2.1 with code 42 gives "2.1 , 42".
                versionInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                        pInfo.versionName + " , " + pInfo.getLongVersionCode() :
                        pInfo.versionName + " , " + pInfo.versionCode;
                appVersion = pInfo.versionName;
            } else versionInfo = "null";
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, versionInfo stays null and appVersion stays empty.
            e.printStackTrace();
        }
        operatorName = "";
        if (context != null) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operatorName = manager.getNetworkOperatorName();
        }

    }

    private static HttpRequest.RequestConfig buildRequestConfig(String key) {
        HttpRequest.RequestConfig config = new HttpRequest.RequestConfig();
        config.headers = new ApiHeaders(key);
        try {
            // The base URL comes from a JVM system property when it is set, otherwise from a
            // built-in default. openConnection does not connect yet.
            config.url = new URL(System.getProperty("lornelix.baseUrl", "https://api.example"));
            config.connection = (HttpURLConnection) config.url.openConnection();
        } catch (MalformedURLException e) {
            // On a bad URL or an I/O error the exception is only printed, so url or connection can
            // stay null while the timeouts and converter are still set.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        config.readTimeout = 10000;
        config.connectTimeout = 15000;
        config.converter = GsonProvider.create(new GsonBuilder().create());
        return config;
    }

}
