package com.jaldalio.onvaccine.remote;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import api.ApiService;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 앱 서버 api 설정. authToken 이 있으면 모든 요청에 "Authorization: Token ..." 으로 보낸다.
 */
public class ApiConfig {
    public static final String BASE_URL = "https://api.scanner.example/onvaccine/";

    public static String authToken;

    public static ApiService createApiService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder()
                            .addHeader("Content-Type", "application/json");
                    if (authToken != null) {
                        builder.addHeader("Authorization", "Token " + authToken);
                    }
                    return chain.proceed(builder.build());
                })
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(serverUrl(BASE_URL))
                .client(client)
                // callbacks on the main thread, as Retrofit does on a device (it cannot tell an Android
                // runtime it does not detect, e.g. Robolectric's JVM)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getApiV1Service() {
        return createApiService();
    }

    /**
     * The system property "onvaccine.server" (e.g. http://127.0.0.1:18080) replaces the scheme and
     * host of a base URL, keeping its path; unset, the URL stays as it is.
     */
    static String serverUrl(String baseUrl) {
        String server = System.getProperty("onvaccine.server");
        if (server == null || server.isEmpty()) {
            return baseUrl;
        }
        HttpUrl to = HttpUrl.get(server);
        return HttpUrl.get(baseUrl).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }
}
