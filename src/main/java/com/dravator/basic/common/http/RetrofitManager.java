package com.dravator.basic.common.http;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shell's Retrofit: services answer JSON (Gson) as RxJava 2 observables, under the api address
 * of the module settings ({@code <base_url>api/}); each call carries the signed-in member's
 * access_token.
 */
public final class RetrofitManager {

    private static RetrofitManager instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("access_token", Variable.SETTING_USER_TOKEN == null ? "" : Variable.SETTING_USER_TOKEN)
                        .build()))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The manager for the current api address (a new one when the setting changed). */
    public static synchronized RetrofitManager getInstance() {
        String url = ConfigureUtils.getUrl("api/");
        url = url.endsWith("/") ? url : url + "/";
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitManager(url);
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
