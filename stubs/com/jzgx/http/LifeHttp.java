package com.jzgx.http;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the vendor HTTP library (not served), over the served Retrofit 2, OkHttp 3, Gson
 * and RxJava 2. Every request carries the session headers set here. When the system property
 * {@code server.url} is set (e.g. http://127.0.0.1:8750/), every request, absolute URLs included,
 * goes to that server instead of the host it names. The key and IV setters take their values
 * and drop them: requests and answers are not encrypted here.
 */
public class LifeHttp {
    public static final String SERVER_PROPERTY = "server.url";
    private static final LifeHttp INSTANCE = new LifeHttp();

    private Application application;
    private String baseUrl;
    private String cacheName;
    private String device;
    private String token;
    private String tenantCode;
    private final List<Interceptor> loggingInterceptors = new ArrayList<>();
    private Retrofit retrofit;

    public static LifeHttp getInstance() {
        return INSTANCE;
    }

    public LifeHttp init(Application application) {
        this.application = application;
        loggingInterceptors.clear();
        retrofit = null;
        return this;
    }

    public LifeHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = null;
        return this;
    }

    public LifeHttp setCacheName(String cacheName) {
        this.cacheName = cacheName;
        retrofit = null;
        return this;
    }

    public LifeHttp setDevice(String device) {
        this.device = device;
        return this;
    }

    public LifeHttp setToken(String token) {
        this.token = token;
        return this;
    }

    public LifeHttp setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
        return this;
    }

    public LifeHttp setSecurityKey(String securityKey) {
        return this;
    }

    public LifeHttp setCryptKey(String cryptKey) {
        return this;
    }

    public LifeHttp setIvString(String ivString) {
        return this;
    }

    public LifeHttp setDefaultSecurityKey(String key) {
        return this;
    }

    public LifeHttp setDefaultCryptKey(String key) {
        return this;
    }

    public LifeHttp setDefaultIvString(String iv) {
        return this;
    }

    public LifeHttp addLoggingInterceptor(Interceptor interceptor) {
        loggingInterceptors.add(interceptor);
        retrofit = null;
        return this;
    }

    public String getToken() {
        return token;
    }

    /** A Retrofit service of the given interface, sharing one client. */
    public synchronized <T> T createService(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(this::session);
            if (application != null && cacheName != null) {
                client.cache(new Cache(new File(application.getCacheDir(), cacheName), 10L * 1024 * 1024));
            }
            for (Interceptor interceptor : loggingInterceptors) {
                client.addInterceptor(interceptor);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /** The URL a request really goes to: the server setting's host when it is set. */
    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private okhttp3.Response session(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().url(redirect(request.url()));
        header(builder, "token", token);
        header(builder, "device", device);
        header(builder, "tenantCode", tenantCode);
        return chain.proceed(builder.build());
    }

    private static void header(Request.Builder builder, String name, String value) {
        if (value != null) {
            builder.header(name, value);
        }
    }
}
