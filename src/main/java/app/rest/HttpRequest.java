package app.rest;

import app.client.core.json.GsonProvider;
import app.client.core.net.conversion.ConversionException;
import app.client.core.net.conversion.Serializer;
import app.rest.async.RequestTask;
import app.ui.model.TextPair;
import app.requests.http.ApiHeaders;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.net.ssl.SSLPermission;

/**
 * Sends REST requests over a single {@link HttpURLConnection}.
 * The previous connection is disconnected before every new request.
 */
public class HttpRequest {

    /**
     * Plain holder that the HttpRequest constructor reads once.
     */
    public static final class RequestConfig {

        public ApiHeaders headers;
        public Serializer converter;
        public URL url;
        public HttpURLConnection connection;
        public int readTimeout;
        public int connectTimeout;

    }

    /**
     * Replaced on every request, and the previous connection is disconnected first.
     */
    public HttpURLConnection connection;

    public final URL baseUrl;

    public final ApiHeaders headers;

    public final Serializer converter;

    public HttpRequest(RequestConfig config) {
        this.connection = config.connection;
        this.baseUrl = config.url;
        this.headers = config.headers;
        this.converter = config.converter;
    }

    /**
     * @param url the path appended to the base url
     * @param <T> the type of the request body POJO
     * @param <Result> the type of the response POJO
     * @return a {@link RestResponse}
     * @throws IOException in case of I/O related errors
     */
    public final <T, Result> RestResponse<Result> execute(String url, Class<Result> resultClass, T body, List<TextPair> queryParams, String method) throws IOException {
        // With a null return and no stored error, RequestTask calls neither onSuccess nor
        // onFailure.
        if (url == null || this.baseUrl == null) {
            return null;
        }
        String response;
        if (this.connection != null) {
            this.connection.disconnect();
        }
        // The path is joined by plain concatenation and no slash is added: a base ending in
        // "/api/" plus "users" gives ".../api/users".
        final String urlString = this.baseUrl.toString() + url;
        final URL requestUrl;
        // Keys and values are appended as given, with no URL encoding. The pairs (a,1),(b,2) give
        // "?a=1&b=2".
        if (queryParams != null && queryParams.size() > 0) {
            StringBuilder builder = new StringBuilder(urlString.concat("?"));
            for (int i = 0; i < queryParams.size(); i++) {
                if (i != 0) {
                    builder.append("&");
                }
                builder.append(queryParams.get(i).first);
                builder.append("=");
                builder.append(queryParams.get(i).second);
            }
            requestUrl = new URL(builder.toString());
        } else {
            requestUrl = new URL(urlString);
        }
        this.connection = (HttpURLConnection) requestUrl.openConnection();
        this.connection.setRequestMethod(method);
        if (this.connection != null) {
            //adds headers
            for (int i = 0; i < this.headers.buildHeaders().size(); i++) {
                if (this.headers.buildHeaders().get(i) == null || this
                        .headers
                        .buildHeaders
                        ()
                        .get(i)
                        .name == null || this.headers.buildHeaders().get(i).value == null) {
                    continue;
                } else {
                    this
                            .connection
                            .setRequestProperty(this.headers.buildHeaders().get(i).name, this.headers.buildHeaders().get(i).value);
                }
            }
        }
        // A body is written only for POST. For other methods the body argument is ignored.
        if (method.equals("POST") && body != null) {
            //outputs
            this.connection.setDoInput(true);
            // Must be set before getOutputStream, or that call throws ProtocolException.
            this.connection.setDoOutput(true);
            final BufferedOutputStream stream = new BufferedOutputStream(this
                    .connection
                    .getOutputStream());
            try {
                // Serialization failures are printed and rethrown, so the request does not go ahead.
                this.converter.serialize(body, stream);
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                throw e;
            }
        }
        //inputs
        SSLPermission perm = new SSLPermission("test");
        this.connection.getPermission().implies(perm);
        // If the output stream was already opened, the connection is open and this call has no
        // further effect.
        this.connection.connect();
        // For 4xx and 5xx statuses getInputStream throws, so the body is read from the error
        // stream instead. If that fails too, the body becomes "".
        try {
            response = readStream(new BufferedInputStream(this.connection.getInputStream()));
        } catch (Exception e1) {
            try {
                response = readStream(new BufferedInputStream(this.connection.getErrorStream()));
            } catch (Exception e) {
                response = "";
            }
        }
        // The converter must be a GsonProvider or this cast throws. Gson parses an empty string to
        // null.
        final Result parsedResponse = response == null ? null : ((GsonProvider) this.converter).parser.fromJson(response, resultClass);
        // Only 2xx codes go through success(). Other codes keep the server's status message.
        if (this.connection.getResponseCode() >= 200 && this.connection.getResponseCode() < 300) {
            return RestResponse.success(this.connection.getResponseCode(), this
                    .connection
                    .getURL()
                    .toString(), parsedResponse);
        } else {
            final int code = this.connection.getResponseCode();
            String message = this.connection.getResponseMessage();
            final String responseUrl = this.connection.getURL().toString();
            if (message == null) {
                message = "HillaRestResponse.error()";
            }
            RestResponse.RestResponseBuilder<Result> builder = new RestResponse.RestResponseBuilder<>();
            builder.body = parsedResponse;
            builder.code = code;
            builder.message = message;
            builder.protocol = "http/1.1";
            final ResponseSource.SourceBuilder sourceBuilder = new ResponseSource.SourceBuilder();
            sourceBuilder.url = responseUrl;
            builder.source = new ResponseSource(sourceBuilder);
            final RestResponse<Result> errorResponse = new RestResponse<>(builder);
            // Headers are never set here either, so error responses also carry null headers.
            return new RestResponse<>(errorResponse, parsedResponse);
        }
    }

    /**
     * Checks whether the internet is reachable by sending a GET request to a well-known host.
     * @param callback the {@link RestCallback} that handles the response
     * @param <Result> the type of the response POJO
     */
    public final <Result> void checkConnectivity(RestCallback<Result> callback) {
        (new RequestTask<String, String>(System.getProperty("lornelix.baseUrl", "https://www.google.com/"), new UrlCallback<Result>(this, callback))).execute();
    }

    /**
     * @param url the url to check
     * @param <Result> the type of the response POJO
     * @return a {@link RestResponse}
     * @throws IOException in case of I/O related errors
     */
    public final <Result> RestResponse<Result> executeGet(String url) throws IOException {
        // A null url returns null without touching the current connection.
        if (url == null) {
            return null;
        }
        if (this.connection != null) {
            this.connection.disconnect();
        }
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        this.connection.setRequestMethod("GET");
        this.connection.connect();
        // Waits for the status line. The body is never read, and the response carries a null body.
        this.connection.getResponseCode();
        final String responseUrl = this.connection.getURL().toString();
        // Any status, including 5xx, is wrapped as success, so any HTTP answer counts as
        // reachable. Only exceptions count as failures.
        return RestResponse.success(this.connection.getResponseCode(), responseUrl, null);
    }

    /**
     * @param stream the {@link InputStream} of the request
     * @return the response body converted into a String
     */
    public final String readStream(InputStream stream) {
        // Uses the platform default charset. Line breaks are dropped, so "a\nb" comes back as
        // "ab".
        final BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line;
        StringBuilder entity = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                entity.append(line);
            }
        } catch (IOException e) {
            // On a read error, whatever text was collected so far is returned.
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return entity.toString();
    }

    /**
     * Executes a REST request in a {@link RequestTask}.
     * @param url the path appended to the base url
     * @param resultClass the class the JSON response content is converted into
     * @param body the request body POJO, sent for POST requests
     * @param queryParams the query parameters, may be null
     * @param method the HTTP method
     * @param callback the {@link RestCallback} that handles the result
     * @param <T> the type of the request body POJO
     * @param <Result> the type of the response POJO
     */
    public <T, Result> void executeAsync(String url, Class<Result> resultClass, T body, List<TextPair> queryParams, String method, RestCallback<Result> callback) {
        (new RequestTask<T, Result>(url, resultClass, body, queryParams, method, new BodyCallback<T, Result>(this, callback))).execute();
    }

    /**
     * Runs a request on a background thread and keeps the error it failed with, if any.
     * @param <T> the type of the request body POJO
     * @param <Result> the type of the response POJO
     */
    public static class BodyCallback<T, Result> implements RequestTask.BodyRequest<T, Result> {

        public final HttpRequest outer;

        public final RestCallback<Result> callback;

        /**
         * Set on the worker thread and read on the main thread in RequestTask.onPostExecute, after
         * the result message has been posted.
         */
        public Throwable error = null;

        public BodyCallback(HttpRequest outer, RestCallback<Result> callback) {
            this.outer = outer;
            this.callback = callback;
        }

        @Override
        public RestResponse<Result> execute(String url, Class<Result> resultClass, T body, List<TextPair> queryParams, String method) {
            // Other exception types propagate to WorkerCallable. It marks the task cancelled, so
            // no RestCallback method is called.
            try {
                return this.outer.execute(url, resultClass, body, queryParams, method);
            } catch (IOException | IllegalArgumentException | NullPointerException | ConversionException e) {
                e.printStackTrace();
                this.error = e;
                return null;
            }
        }
    }

    /**
     * Runs a GET request to a full url on a background thread and keeps the error it failed with, if any.
     * @param <Result> the type handled by the callback
     */
    public static class UrlCallback<Result> implements RequestTask.UrlRequest<String> {

        public final HttpRequest outer;

        public final RestCallback<Result> callback;

        /**
         * Set on the worker thread and read on the main thread in RequestTask.onPostExecute.
         */
        public Throwable error = null;

        public UrlCallback(HttpRequest outer, RestCallback<Result> callback) {
            this.outer = outer;
            this.callback = callback;
        }

        @Override
        public RestResponse<String> execute(String url) {
            try {
                return this.outer.executeGet(url);
            } catch (IOException | IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
                this.error = e;
                return null;
            }
        }
    }
}
