/*
 * Declares the cloud backend's four POST endpoints, each sending a Gson JsonObject body; the
 * relative paths resolve under the base URL from ApiUtil.getCloudService.
 */
package com.jaldalio.vaccinemanager;

import com.jaldalio.vaccinemanager.model.Auth;
import com.jaldalio.vaccinemanager.model.ResponseCheckApkData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

import retrofit2.Call;

interface CloudService {
    @POST("api/v1/token/")
    Call<Auth> getApiToken(@Body com.google.gson.JsonObject params);

    @POST("api/v1/apk/save/")
    Call<ResponseBody> saveApkInfo(@Body com.google.gson.JsonObject params);

    @POST("api/v1/apk/result/")
    Call<ResponseBody> saveResult(@Body com.google.gson.JsonObject params);

    @POST("api/v1/apk/check/")
    Call<ResponseCheckApkData> scanCheckApk(@Body com.google.gson.JsonObject params);
}
