package app.rest.async;

import app.client.core.net.conversion.errors.ErrorClassifier;
import app.rest.ErrorForwarder;
import app.rest.HttpRequest;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.ui.model.TextPair;

import java.util.List;

/**
 * This class executes a request in the background.
 * @param <T> the type of the POJO that models the request
 * @param <Result> the type of the POJO that models the response
 */
public class RequestTask<T, Result> extends BackgroundTask<Void, Void, RestResponse<Result>> {

    public final String url;

    public final T body;

    public final List<TextPair> queryParams;

    public final BodyRequest<T, Result> bodyRequest;

    public final String method;

    public final Class<Result> responseType;

    /**
     * Exactly one of callback and bodyRequest is non-null, depending on which constructor was
     * used.
     */
    public final UrlRequest<Result> callback;

    /**
     * Constructs a {@link RequestTask} executor with a callback to handle the response.
     * @param url the url of the request
     * @param callback the callback that handles the response
     */
    public RequestTask(String url, UrlRequest<Result> callback) {
        // Here url is a full address, not a path appended to a base url.
        this.url = url;
        this.body = null;
        this.queryParams = null;
        this.bodyRequest = null;
        this.method = null;
        this.responseType = null;
        this.callback = callback;
    }

    /**
     * Constructs a {@link RequestTask} executor with a callback to handle the response.
     * @param url the url of the request
     * @param body the POJO that models the request
     * @param bodyRequest the callback that handles the response
     */
    public RequestTask(String url, Class<Result> responseType, T body, List<TextPair> queryParams, String method, BodyRequest<T, Result> bodyRequest) {
        this.url = url;
        this.body = body;
        this.queryParams = queryParams;
        this.bodyRequest = bodyRequest;
        this.method = method;
        this.responseType = responseType;
        this.callback = null;
    }

    @Override
    public RestResponse<Result> doInBackground(Void[] params) {
        if (this.bodyRequest != null) {
            // bodyRequest takes precedence when both are set. If neither is set, the result is
            // null.
            return this.bodyRequest.execute(this.url, this.responseType, this.body, this.queryParams, this.method);
        } else if (this.callback != null) {
            return this.callback.execute(this.url);
        } else {
            return null;
        }
    }

    @Override
    public void onPostExecute(RestResponse<Result> response) {
        super.onPostExecute(response);
        if (this.bodyRequest != null) {
            // Assumes bodyRequest is an HttpRequest.BodyCallback. Any other BodyRequest
            // implementation makes this cast throw ClassCastException.
            final HttpRequest.BodyCallback<T, Result> cb = (HttpRequest.BodyCallback<T, Result>) this.bodyRequest;
            if (response != null) {
                cb.callback.onSuccess(response);
            } else {
                // A null response with no stored error reaches no callback method.
                if (cb.error != null) {
                    final String error = ErrorClassifier.classify(cb.error);
                    // The original callback is only answered once the connectivity check finishes,
                    // through ErrorForwarder.
                    if (error.equals("Network")) {
                        // tells a missing connection apart from a server that is down
                        cb.outer.checkConnectivity(new ErrorForwarder(cb));
                    } else {
                        // Any other classified reason is passed on directly as the failure reason.
                        cb.callback.onFailure(cb.error, error);
                    }
                }
            }
        } else if (this.callback != null) {
            // A reply of any status is passed on; of the failures only one classified as "Network"
            // is, and "Network" is the reason given.
            final HttpRequest.UrlCallback<?> cb = (HttpRequest.UrlCallback<?>) this.callback;
            if (response != null) {
                ((RestCallback) cb.callback).onSuccess(response);
            } else if (ErrorClassifier.classify(cb.error).equals("Network")) {
                cb.callback.onFailure(cb.error, "Network");
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Interface for requests with a method, a body and query parameters.
     * @param <T> the body POJO type
     * @param <R> the response POJO type
     */
    public interface BodyRequest<T, R> {

        /**
         * @param url the url of the request
         * @param resultClass the class of the type the response is converted into
         * @param body the POJO with the body data
         * @return a {@link RestResponse}
         */
        RestResponse<R> execute(String url, Class<R> resultClass, T body, List<TextPair> queryParams, String method);

    }

    /**
     * Interface for plain requests to a full url.
     * @param <R> the response POJO type
     */
    public interface UrlRequest<R> {

        /**
         * @param url the url of the request
         * @return a {@link RestResponse}
         */
        RestResponse<R> execute(String url);

    }
}
