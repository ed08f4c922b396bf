/*
 * Creates the app's DemoApi proxy on first use and shares it. getDemoApi builds it once through
 * createRetrofit, which wires in a client from createClient with fixed timeouts and three
 * interceptors. Every later caller gets the same instance, and so the same connection pool and
 * interceptor chain.
 */
package com.quaretor.gold.util;

import com.quaretor.gold.api.DemoApi;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.interceptor.HostTagInterceptor;
import com.quaretor.gold.interceptor.MyLogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one DemoApi of the app, built on first use: Retrofit with RxJava2 call adapter and Gson
 * converter on OkHttp, base URL {@link Address#HOST}. Interceptors, in order: the host choice by the
 * {@code 268xue} tag ({@link HostTagInterceptor}, which also removes that header), the version
 * header and login token (DuipiBaseUrlInterceptor), and the log ({@link MyLogInterceptor}).
 */
public class RetrofitUtil {

    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static final long READ_WRITE_TIMEOUT_SECONDS = 30;

    private static volatile DemoApi demoApi;

    public static DemoApi getDemoApi() {
        // Double-checked locking: the volatile field makes a fully built proxy visible to other
        // threads. The second null check inside the lock stops two threads that both saw null from
        // building two proxies.
        if (demoApi == null) {
            synchronized (RetrofitUtil.class) {
                if (demoApi == null) {
                    demoApi = createRetrofit(Address.HOST).create(DemoApi.class);
                }
            }
        }
        return demoApi;
    }

    /** The OkHttp client of the API calls. */
    static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new HostTagInterceptor())
                .addInterceptor(new DuipiBaseUrlInterceptor())
                .addInterceptor(MyLogInterceptor.getInstance())
                .build();
    }

    static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
