/*
 * Retrofit interface for the app's own server. The token request and the URL scan post JSON
 * bodies, while the detect and delete counts use bodiless GETs. Each method returns an unexecuted
 * Call, which the caller must execute or enqueue.
 */
package api;

import com.google.gson.JsonObject;
import com.jaldalio.onvaccine.data.DeleteCountData;
import com.jaldalio.onvaccine.data.DetectCountData;
import com.jaldalio.onvaccine.data.ScanUrlData;

import model.TokenResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's own server API. Paths are relative to ApiConfig.BASE_URL.
 */
public interface ApiService {
    @POST("api/v1/token/")
    Call<TokenResponse> getApiToken(@Body JsonObject params);

    @GET("api/v1/detect/count/")
    Call<DetectCountData> getDetectCount();

    @GET("api/v1/delete/count/")
    Call<DeleteCountData> deleteCount();

    @POST("api/v1/url/scan/")
    Call<ScanUrlData> scanUrl(@Body JsonObject params);
}
