/*
 * Builds and caches one Retrofit instance per backend. Each has its own OkHttp client, whose
 * interceptor adds headers to every request, with 15 s connect, 30 s read and 25 s write timeouts
 * and Gson conversion. Each getter builds its instance on the first call and returns the cached
 * one afterwards, so baseUrl matters only on the first successful call. Tokens are read from
 * VaccineManager's static fields inside the interceptor at request time, so a token set after the
 * build is still sent. A failed build is swallowed and returns null, and the next call tries
 * again.
 */
package com.jaldalio.vaccinemanager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class RetrofitClient {
    /**
     * Each field is set by its matching getter and stays null until a build succeeds.
     */
    private static Retrofit patternRetrofit;
    private static Retrofit cloudRetrofit;
    private static Retrofit reputationRetrofit;
    private static Retrofit vulnerableRetrofit;

    /**
     * Cloud client: JSON content type plus a Token authorization from VaccineManager.cloudToken,
     * with no Accept version header.
     */
    static Retrofit getCloudRetrofit(final String baseUrl) {
        try {
            if (cloudRetrofit == null) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                Request.Builder builder = request.newBuilder();
                                builder.addHeader("Content-Type", "application/json");
                                builder.addHeader("Authorization", "Token " + VaccineManager.cloudToken);
                                // OkHttp requests are immutable, so the headers go onto a copy
                                // made with newBuilder, and that copy is passed on.
                                request = builder.build();
                                return chain.proceed(request);
                            }
                        })
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(25, TimeUnit.SECONDS)
                        .build();
                // Retrofit.Builder.baseUrl throws IllegalArgumentException for a malformed URL or
                // one whose path does not end in "/", and the catch turns that into a null return.
                cloudRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        } catch (Exception e) {
            //ignore
        }
        return cloudRetrofit;
    }

    /**
     * Pattern client: authorized with VaccineManager.patternToken and sending an Accept header
     * with its own version value.
     */
    static Retrofit getPatternRetrofit(final String baseUrl) {
        try {
            if (patternRetrofit == null) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                Request.Builder builder = request.newBuilder();
                                builder.addHeader("Content-Type", "application/json");
                                builder.addHeader("Accept", "application/json; version=19.4");
                                builder.addHeader("Authorization", "Token " + VaccineManager.patternToken);
                                request = builder.build();
                                return chain.proceed(request);
                            }
                        })
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(25, TimeUnit.SECONDS)
                        .build();
                patternRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        } catch (Exception e) {
            //ignore
        }
        return patternRetrofit;
    }

    /**
     * Reputation client: only the JSON content type header and no authorization.
     */
    static Retrofit getReputationRetrofit(final String baseUrl) {
        try {
            if (reputationRetrofit == null) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                Request.Builder builder = request.newBuilder();
                                builder.addHeader("Content-Type", "application/json");
                                request = builder.build();
                                return chain.proceed(request);
                            }
                        })
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(25, TimeUnit.SECONDS)
                        .build();
                reputationRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        } catch (Exception e) {
            //ignore
        }
        return reputationRetrofit;
    }

    /**
     * Vulnerable-check client: authorized with VaccineManager.vulnerableCheckerToken and sending
     * an Accept version value different from the pattern client's.
     */
    static Retrofit getVulnerableRetrofit(final String baseUrl) {
        try {
            if (vulnerableRetrofit == null) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                Request.Builder builder = request.newBuilder();
                                builder.addHeader("Content-Type", "application/json");
                                builder.addHeader("Accept", "application/json; version=19.5");
                                builder.addHeader("Authorization", "Token " + VaccineManager.vulnerableCheckerToken);
                                request = builder.build();
                                return chain.proceed(request);
                            }
                        })
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(25, TimeUnit.SECONDS)
                        .build();
                vulnerableRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        } catch (Exception e) {
            //ignore
        }
        return vulnerableRetrofit;
    }
}
