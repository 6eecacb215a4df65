/*
 * Retrofit API for the pattern server: fetch the database version, download the database, and
 * request a token by posting a JSON body.
 */
package com.jaldalio.vaccinemanager;

import com.google.gson.JsonObject;
import com.jaldalio.vaccinemanager.model.Key;
import com.jaldalio.vaccinemanager.model.PatternVersion;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

interface PatternService {
    @GET("patterns/version/")
    Call<PatternVersion> getPatternDbVersion();

    @Streaming
    @GET("patterns/download/")
    Call<ResponseBody> downloadPatternDb();

    @POST("tokens/")
    Call<Key> getPatternApiToken(@Body JsonObject jsonObj);
}
