/*
 * Retrofit API that posts the what and data fields form-encoded and parses the reply as a JSON
 * array.
 */
package com.jaldalio.vaccinemanager;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface ReputationService {
    @FormUrlEncoded
    @POST("recv_result_new.php")
    Call<JsonArray> scanReputation(@Field("what") String what, @Field("data") String data);
}
