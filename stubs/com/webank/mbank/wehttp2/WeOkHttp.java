package com.webank.mbank.wehttp2;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for WeBank's HTTP helper (not served): a thin client over the served OkHttp 3 that posts
 * JSON (Gson) and parses the JSON answer into the callback's type. Every URL goes through
 * LifeHttp.redirect, so when the server.url setting is set the hosts named in the app's code are
 * never called.
 */
public class WeOkHttp {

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
