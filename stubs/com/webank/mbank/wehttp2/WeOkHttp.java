package com.webank.mbank.wehttp2;

import android.util.Log;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for WeBank's HTTP helper (not served): a thin client over the served OkHttp 3 that posts
 * JSON (Gson) and parses the JSON answer into the callback's type. When the system property
 * "server.url" is set (e.g. http://127.0.0.1:8080), the scheme, host and port of every URL
 * are replaced by it, so the hosts named in the app's code are never called.
 */
public class WeOkHttp {

    static final String SERVER_PROPERTY = "server.url";

    private final WeConfig config = new WeConfig(this);
    private OkHttpClient client;

    public WeConfig config() {
        return config;
    }

    public WeReq post(String url) {
        return new WeReq(this, "POST", url);
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return log(chain);
                        }
                    })
                    .build();
        }
        return client;
    }

    synchronized void reset() {
        client = null;
    }

    static String target(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl given = HttpUrl.parse(url);
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (given == null || base == null) return url;
        return given.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    private Response log(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (config.level != WeLog.Level.BODY) return chain.proceed(request);
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d("WeHttp", "--> " + request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        Log.d("WeHttp", "<-- " + response.code() + " " + response.peekBody(1024 * 1024).string());
        return response;
    }
}
