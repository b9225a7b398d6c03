package app.rest;

/**
 * This class represents a REST callback that is called once a request has completed.
 * @param <T> the type of the response body
 */
public interface RestCallback<T> {

    /**
     * Called asynchronously when the request completed successfully.
     * @param response the response of the request
     */
    void onSuccess(RestResponse<T> response);

    /**
     * Called asynchronously in case of error.
     * @param error the underlying exception
     * @param reason the reason why the operation failed
     */
    void onFailure(Throwable error, String reason);
}
