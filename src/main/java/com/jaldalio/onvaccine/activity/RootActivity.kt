package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.os.Bundle
import com.jaldalio.onvaccine.util.AppSettings

/**
 * 앱 시작(런처) 화면: 처음 실행이면 가이드 페이지를, 아니면 인트로(스플래시)를 연다.
 */
class RootActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = if (AppSettings.shouldShowIntroduce) IntroduceActivity::class.java else IntroActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
