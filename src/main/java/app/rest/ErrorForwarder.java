package app.rest;

/**
 * Reports the original failure of a request once the connectivity check has finished.
 */
public class ErrorForwarder implements RestCallback<String> {
    public final HttpRequest.BodyCallback<?, ?> request;

    public ErrorForwarder(HttpRequest.BodyCallback<?, ?> request) {
        this.request = request;
    }

    @Override
    public void onSuccess(RestResponse<String> response) {
        // The connectivity check reached its host, so the original error is reported with the
        // reason "ServerDown".
        this.request.callback.onFailure(this.request.error, "ServerDown");
    }

    @Override
    public void onFailure(Throwable error, String reason) {
        // The check failed as well, so the original error is reported as "NoInternetConnection".
        this.request.callback.onFailure(this.request.error, "NoInternetConnection");
    }
}
