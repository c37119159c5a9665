/*
 * A small request layer on one shared okhttp client. getBuilder and postStringBuilder make a
 * RequestBuilder, and build() rewrites the host when asked, adds the token header and picks GET or
 * POST by whether content is null. RequestCall.execute then queues the call. The callback parses
 * the body on okhttp's thread, and results and errors are both posted to the main thread.
 */
package com.calbevik.common.net;

import android.os.Handler;
import android.os.Looper;

import com.calbevik.common.util.SPUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds GET and JSON POST requests and runs them on okhttp. The stored token goes along as the
 * header "token". The system property api.base (e.g. http://127.0.0.1:8765), when set, replaces
 * scheme, host and port of every URL.
 */
public class HttpBuiler {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Created at class load on the main looper, so callbacks land on the UI thread whichever
     * thread sent the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * GET with the params as query; null values are left out.
     */
    public static RequestBuilder getBuilder(String url, Map<String, Object> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), param.getValue().toString());
            }
        }
        return new RequestBuilder(builder.build(), null);
    }

    /**
     * POST of a JSON body, given by content().
     */
    public static RequestBuilder postStringBuilder(String url) {
        // Empty content rather than null marks this builder as a POST, so it posts an empty body
        // even if content() is never called.
        return new RequestBuilder(HttpUrl.get(url), "");
    }

    public static class RequestBuilder {
        private final HttpUrl url;
        private String content;

        RequestBuilder(HttpUrl url, String content) {
            this.url = url;
            this.content = content;
        }

        public RequestBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            HttpUrl target = url;
            String base = System.getProperty("api.base");
            if (base != null && !base.isEmpty()) {
                HttpUrl baseUrl = HttpUrl.get(base);
                target = url.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
            }
            Request.Builder request = new Request.Builder().url(target);
            // Read at build time, so a request built right after login carries the new token; with
            // no stored token the header is left off.
            String token = SPUtils.getParam("token", "").toString();
            if (!token.isEmpty()) {
                request.header("token", token);
            }
            if (content != null) {
                request.post(RequestBody.create(content, JSON));
            }
            return new RequestCall(client.newCall(request.build()));
        }
    }

    public static class RequestCall {
        private final Call call;

        RequestCall(Call call) {
            this.call = call;
        }

        /**
         * Sends the request in the background and reports to the callback on the main thread.
         */
        public <T> void execute(GenericsCallback<T> callback) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mainHandler.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    T result;
                    try {
                        // Any HTTP status reaches this parse, and only an exception while reading
                        // or parsing turns into onError.
                        result = callback.parse(response.body().string());
                    } catch (Exception e) {
                        mainHandler.post(() -> callback.onError(call, e, 0));
                        return;
                    } finally {
                        response.close();
                    }
                    mainHandler.post(() -> callback.onResponse(result, 0));
                }
            });
        }
    }
}
