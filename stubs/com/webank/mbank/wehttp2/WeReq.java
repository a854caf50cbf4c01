package com.webank.mbank.wehttp2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jzgx.http.LifeHttp;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for WeBank's HTTP helper (not served): one request. execute() calls onStart on the
 * calling thread, sends the request with OkHttp, and calls onSuccess or onFailed and then onFinish
 * on the main thread.
 */
public class WeReq {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final WeOkHttp http;
    private final String method;
    private final String url;
    private Object body;

    WeReq(WeOkHttp http, String method, String url) {
        this.http = http;
        this.method = method;
        this.url = url;
    }

    public WeReq body(Object body) {
        this.body = body;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        final Gson gson = new Gson();
        final Handler main = new Handler(Looper.getMainLooper());
        final WeReq self = this;
        callback.onStart(this);
        Request request = new Request.Builder()
                .url(LifeHttp.redirect(HttpUrl.get(url)))
                .method(method, RequestBody.create(JSON, body instanceof String ? (String) body : gson.toJson(body)))
                .build();
        final Type type = answerType(callback);
        http.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(self, ErrType.NETWORK, -1, String.valueOf(e.getMessage()), e);
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String message = response.message();
                String text = null;
                IOException readError = null;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    readError = e;
                } finally {
                    response.close();
                }
                final String finalText = text;
                final IOException finalError = readError;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError != null) {
                            callback.onFailed(self, ErrType.NETWORK, code, String.valueOf(finalError.getMessage()), finalError);
                        } else if (code < 200 || code >= 300) {
                            callback.onFailed(self, ErrType.HTTP, code, message, null);
                        } else {
                            T value;
                            try {
                                value = type == String.class ? (T) finalText : (T) gson.fromJson(finalText, type);
                            } catch (RuntimeException e) {
                                callback.onFailed(self, ErrType.LOCAL, code, "parse failed: " + e.getMessage(), null);
                                callback.onFinish();
                                return;
                            }
                            callback.onSuccess(self, value);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /** The T of the Callback<T> the caller wrote; Object when it can't be read. */
    private static Type answerType(Callback<?> callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Callback.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    public enum ErrType {
        /** No answer: connection or reading failed. */
        NETWORK,
        /** The server answered with a status outside 2xx. */
        HTTP,
        /** The answer could not be parsed. */
        LOCAL
    }

    public interface Callback<T> {
        void onStart(WeReq request);

        void onFailed(WeReq request, ErrType type, int code, String message, IOException e);

        void onSuccess(WeReq request, T t);

        void onFinish();
    }
}
