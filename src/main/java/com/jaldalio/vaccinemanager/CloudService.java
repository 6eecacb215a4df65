package com.jaldalio.vaccinemanager;

import com.jaldalio.vaccinemanager.model.Auth;
import com.jaldalio.vaccinemanager.model.ResponseCheckApkData;

import e4.a_2;
import e4.o_2;

import okhttp3.f0_2;

import retrofit2.b_2;

/**
 * Paths are relative to CLOUD_RELEASE_BASE_URL from ApiUtil. Their trailing slashes are part of
 * each endpoint path.
 */
interface CloudService {
    @o_2("api/v1/token/")
    b_2<Auth> getApiToken(@a_2 com.google.gson.o_2 params);

    @o_2("api/v1/apk/save/")
    b_2<f0_2> saveApkInfo(@a_2 com.google.gson.o_2 params);

    @o_2("api/v1/apk/result/")
    b_2<f0_2> saveResult(@a_2 com.google.gson.o_2 params);

    @o_2("api/v1/apk/check/")
    b_2<ResponseCheckApkData> scanCheckApk(@a_2 com.google.gson.o_2 params);
}
