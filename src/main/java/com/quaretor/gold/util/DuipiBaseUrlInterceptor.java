/*
 * Interceptor that stamps every outgoing request with a "version" header of "android.version_"
 * plus the app's version name. When a login token is held, it also appends that token as a "token"
 * query parameter.
 */
package com.quaretor.gold.util;

import android.text.TextUtils;

import com.quaretor.gold.app.DemoApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

public class DuipiBaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null or empty token skips the query parameter entirely, so requests made before login
        // carry only the header.
        if (TextUtils.isEmpty(DemoApplication.userLoginToken)) {
            return chain.proceed(chain.request().newBuilder().header("version", "android.version_" + VersionUtils.getVersionName(DemoApplication.getAppContext())).build());
        }
        // The encoded variant puts the token into the URL as is, without percent-encoding it
        // again.
        HttpUrl.Builder httpBuilder = chain.request().url().newBuilder().addEncodedQueryParameter("token",DemoApplication.userLoginToken);
        return chain.proceed(chain.request().newBuilder().header("version", "android.version_" + VersionUtils.getVersionName(DemoApplication.getAppContext())).url(httpBuilder.build()).build());
    }
}
