/*
 * Builds one shared Retrofit instance for the app's own API and hands it out from getRetrofit. The
 * instance uses an OkHttp client with 15-second connect, read and write timeouts and a lenient
 * Gson converter. It is created on the first call and returned unchanged on every later one. The
 * remaining public static strings are path and URL pieces kept alongside it.
 */
package com.melvanix.koodakeshegeftangiz.tel.network;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    public static String subscriptionsPath = "/purchases/subscriptions/";
    public static String tokensPath = "/tokens/";
    public static String cancelSuffix = ":cancel?access_token=";
    public static String androidPublisherPath = "ws/androidpublisher/v2/applications/";
    public static String sellerBaseUrl = "https://seller.jhoobin.com/";
    /**
     * Read only when the cached instance is first built, so changing it afterwards has no effect
     * on calls made through getRetrofit.
     */
    public static String apiBaseUrl = "http://203.0.113.10:3100/";
    public static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Only the first call builds the instance; on later calls the client and Gson made above
        // are discarded and the cached instance is returned.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(apiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

}
