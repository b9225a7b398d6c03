package app.client.core.net.conversion.errors;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Names the reason a request failed: "Network" when the host could not be reached in time,
 * otherwise the name of the failure.
 */
public class ErrorClassifier {

    public static String classify(Throwable error) {
        if (error == null) {
            return "";
        }
        if (error instanceof ConnectException || error instanceof UnknownHostException
                || error instanceof SocketTimeoutException || error instanceof NoRouteToHostException) {
            return "Network";
        }
        return error.getClass().getSimpleName();
    }
}
