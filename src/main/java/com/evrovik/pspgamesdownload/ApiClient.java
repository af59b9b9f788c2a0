/*
 * A singleton HTTP client that turns a RequestParams into an OkHttp request, sends it
 * asynchronously and returns the result on the UI thread of the activity held by the params. With
 * request method 0, QUERY_METHOD puts the body params in the URL query and any other HTTP method
 * sends them as a form. Other request methods build a JSON body. One OkHttpClient is built lazily
 * and reused for every call. Errors raised while building the request reach callback.onError
 * synchronously on the caller's thread, while network failures arrive later on the UI thread.
 */
package com.evrovik.pspgamesdownload;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static ApiClient instance;

    // method whose parameters are sent in the query string
    public static final String QUERY_METHOD;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        QUERY_METHOD = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    protected OkHttpClient client;

    /**
     * Timeouts are 15 s to connect and 25 s each for reads and writes.
     */
    private OkHttpClient buildClient() {
        // Building the client once lets every request share its connection pool and dispatcher
        // threads.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
            builder.readTimeout(25000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(25000, TimeUnit.MILLISECONDS);

            client = builder.build();
        }
        return client;
    }

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void request(final RequestParams params, final String method, final String url, final String tag, final RequestParams.Callback callback) {
        final Request.Builder request = new Request.Builder();
        final Headers.Builder headerBuilder = new Headers.Builder();

        // Values pass through String.valueOf, so a null header value is sent as the text null.
        if (params.getHeaderParams().size() > 0) {
            for (Map.Entry<String, Object> entry : params.getHeaderParams().entrySet()) {
                headerBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        try {
            if (params.getRequestMethod() == 0) {
                if (method.equals(ApiClient.QUERY_METHOD)) {
                    try {
                        // HttpUrl.parse returns null for a URL it cannot parse, which makes
                        // newBuilder throw. The catch rethrows with the URL appended, and the
                        // outer catch turns that into onError.
                        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();

                        if (params.getBodyParams().size() > 0) {
                            for (Map.Entry<String, Object> entry : params.getBodyParams().entrySet()) {
                                // Example: body params {page=2} on a URL with no query give
                                // url?page=2. Keys and values are percent-encoded.
                                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                            }
                        }

                        request.url(urlBuilder.build());
                        request.headers(headerBuilder.build());
                        request.get();

                    } catch (NullPointerException e) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                    }

                } else {
                    FormBody.Builder formBuilder = new FormBody.Builder();

                    if (params.getBodyParams().size() > 0) {
                        for (Map.Entry<String, Object> entry : params.getBodyParams().entrySet()) {
                            formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }

                    request.url(url);
                    request.headers(headerBuilder.build());
                    request.method(method, formBuilder.build());
                }

            } else {
                // The whole body map is serialized with Gson. The body is built before the method
                // check below, and the QUERY_METHOD branch does not attach it.
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        new Gson().toJson(params.getBodyParams())
                );

                if (method.equals(ApiClient.QUERY_METHOD)) {
                    request.url(url);
                    request.headers(headerBuilder.build());
                    request.get();

                } else {
                    request.url(url);
                    request.headers(headerBuilder.build());
                    request.method(method, requestBody);
                }
            }

            // enqueue returns at once; the callbacks run later on an OkHttp worker thread.
            buildClient().newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // The body is read and trimmed on the worker thread before switching threads.
                    // onResponse fires for any HTTP status, so error responses also reach
                    // onSuccess.
                    String res = response.body().string().trim();

                    params.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Headers headers = response.headers();
                            HashMap<String, Object> headerParams = new HashMap<>();

                            // Each name maps to the single value from headers.get, so repeated
                            // headers collapse into one entry. A null value falls back to the
                            // StringDecoder string.
                            for (String key : headers.names()) {
                                headerParams.put(
                                        key,
                                        headers.get(key) != null ? headers.get(key) : StringDecoder.decode(new byte[]{}, new byte[]{})
                                );
                            }

                            callback.onSuccess(tag, res, headerParams);
                        }
                    });
                }

                @Override
                public void onFailure(Call call, final IOException e) {
                    // e.getMessage() can be null and is passed on unchanged.
                    params.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(tag, e.getMessage());
                        }
                    });
                }
            });

        } catch (Exception e) {
            // This is reached synchronously for build-time failures, such as an unparseable URL or
            // OkHttp rejecting the method and body pairing in request.method.
            callback.onError(tag, e.getMessage());
        }
    }
}
