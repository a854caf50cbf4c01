package com.fentedex.common.http;

import com.fentedex.common.utils.Loger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its answer; BODY also logs both bodies.
 */
public class CustomHttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BODY
    }

    private Level level = Level.NONE;

    public CustomHttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append('\n').append(buffer.readUtf8());
        }
        Loger.i(log.toString());
        Response response = chain.proceed(request);
        Loger.i("<-- " + response.code() + ' ' + request.url() + '\n' + response.peekBody(1024 * 1024).string());
        return response;
    }
}
