package com.evrovik.pspgamesdownload;

import com.google.gson.Gson;

import h.a0;
import h.b0;
import h.d0;
import h.e0;
import h.f0;
import h.v;
import h.x;
import h.y;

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

    protected b0 client;

    private b0 buildClient() {
        if (client == null) {
            b0.a builder = new b0.a();

            builder.c(15000, TimeUnit.MILLISECONDS);
            builder.I(25000, TimeUnit.MILLISECONDS);
            builder.K(25000, TimeUnit.MILLISECONDS);

            client = builder.a();
        }
        return client;
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void request(final RequestParams params, final String method, final String url, final String tag, final RequestParams.Callback callback) {
        final d0.a request = new d0.a();
        final x.a headerBuilder = new x.a();

        if (params.getHeaderParams().size() > 0) {
            for (Map.Entry<String, Object> entry : params.getHeaderParams().entrySet()) {
                headerBuilder.a(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        try {
            if (params.getRequestMethod() == 0) {
                if (method.equals(ApiClient.QUERY_METHOD)) {
                    try {
                        y.a urlBuilder = y.l(url).j();

                        if (params.getBodyParams().size() > 0) {
                            for (Map.Entry<String, Object> entry : params.getBodyParams().entrySet()) {
                                urlBuilder.a(entry.getKey(), String.valueOf(entry.getValue()));
                            }
                        }

                        request.i(urlBuilder.b());
                        request.e(headerBuilder.d());
                        request.c();

                    } catch (NullPointerException e) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                    }

                } else {
                    v.a formBuilder = new v.a();

                    if (params.getBodyParams().size() > 0) {
                        for (Map.Entry<String, Object> entry : params.getBodyParams().entrySet()) {
                            formBuilder.a(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }

                    request.h(url);
                    request.e(headerBuilder.d());
                    request.f(method, formBuilder.b());
                }

            } else {
                e0 requestBody = e0.c(
                        a0.f(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        new Gson().toJson(params.getBodyParams())
                );

                if (method.equals(ApiClient.QUERY_METHOD)) {
                    request.h(url);
                    request.e(headerBuilder.d());
                    request.c();

                } else {
                    request.h(url);
                    request.e(headerBuilder.d());
                    request.f(method, requestBody);
                }
            }

            buildClient().a(request.a()).f(new h.g_2() {
                @Override
                public void a(final h.f_2 call, final f0 response) throws IOException {
                    String res = response.b().s().trim();

                    params.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            x headers = response.C();
                            HashMap<String, Object> headerParams = new HashMap<>();

                            for (String key : headers.f()) {
                                headerParams.put(
                                        key,
                                        headers.c(key) != null ? headers.c(key) : StringDecoder.decode(new byte[]{}, new byte[]{})
                                );
                            }

                            callback.onSuccess(tag, res, headerParams);
                        }
                    });
                }

                @Override
                public void b(h.f_2 call, final IOException e) {
                    params.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(tag, e.getMessage());
                        }
                    });
                }
            });

        } catch (Exception e) {
            callback.onError(tag, e.getMessage());
        }
    }
}
