/*
 * Runs the splash screen: onCreate goes fullscreen, creates the API service, copies the
 * vulnerability database through VulnerabilityInfoOpenHelper and starts a fade-out animation on
 * rel_main. When the animation ends it sends the token request, opens MainCenterActivity and
 * finishes itself without waiting for the reply. A successful reply stores the token in the static
 * ApiConfig.authToken, so screens opened from here may start before it is set.
 */
package com.jaldalio.onvaccine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import api.ApiService;
import com.google.gson.JsonObject;
import com.jaldalio.onvaccine.R;
import com.jaldalio.onvaccine.data.VulnerabilityInfoOpenHelper;
import com.jaldalio.onvaccine.remote.ApiConfig;
import com.jaldalio.onvaccine.util.AppUtils;
import com.jaldalio.onvaccine.util.Logger;

import java.io.IOException;

import model.TokenResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 인트로
 */
public class IntroActivity extends BaseActivity {


    // region [Attributes]


    private Context context;
    private ApiService service;

    // endregion [Attributes]


    // region [Overrides]


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

         /* client 연결부분 */
        context = this;
        // The service must exist before the animation ends, because requestApiToken uses it from
        // onAnimationEnd.
        service = ApiConfig.createApiService();

        // 취약점 DB 서비스
        VulnerabilityInfoOpenHelper.getInstance(this).copyDB();

        /* 스플래시 애니메이션 재생 */
        playSplashAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Requests a garbage collection before teardown; the runtime may ignore this hint.
        Runtime.getRuntime().gc();
        super.onDestroy();
    }


    // endregion [Overrides]


    // region [Privates]


    /**
     * 서버 api token 요청
     */
    private void requestApiToken() {

        JsonObject object = new JsonObject();
        // The request body is a JSON object with a single username property.
        object.addProperty("username", AppUtils.getUsername());

        Call<TokenResponse> call = service.getApiToken(object);
        // enqueue sends the call asynchronously, so this method returns at once and the callbacks
        // run later.
        call.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {

                Logger.info("callApiToken Status code : " + response.code());

                if (response.isSuccessful()) {

                    try {

                        // A null body makes getToken() throw; the catch below drops it and
                        // authToken keeps its previous value.
                        String token = response.body().getToken();

                        Logger.debug("Token received");

                        ApiConfig.authToken = token;

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                // IOException marks a network-level failure and other throwables are logged
                // separately; in both cases no token is stored.
                if (t instanceof IOException) {
                    Logger.error("callUserConnect IOException failure");
                } else {
                    Logger.error("callUserConnect failure");
                }
                call.cancel();
            }
        });
    }

    private void playSplashAnimation() {
        final RelativeLayout rl_background = findViewById(R.id.rel_main);

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.splash_fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                requestApiToken();
                Intent intent = new Intent(IntroActivity.this, MainCenterActivity.class);
                startActivity(intent);
                // finish() removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        rl_background.startAnimation(anim);
    }


    // endregion [Privates]


}// end of Intro Activity
