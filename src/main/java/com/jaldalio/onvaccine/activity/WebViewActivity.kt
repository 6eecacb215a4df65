package com.jaldalio.onvaccine.activity

import android.os.Bundle
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.databinding.ActivityWebViewBinding

/**
 * 이용약관, 개인정보 처리방침, 오픈소스 라이선스를 앱 안의 WebView 로 보여준다.
 * 브라우저가 없을 때 AppInfoActivity 와 TermsActivity 가 webViewType 을 넘겨 연다.
 */
class WebViewActivity : BaseActivity() {

    companion object {
        const val EXTRA_WEB_VIEW_TYPE = "com.jaldalio.onvaccine.webViewType"
        const val WEB_VIEW_TYPE_TERMS = "WEB_VIEW_TYPE_TERMS"
        const val WEB_VIEW_TYPE_PRIVACY = "WEB_VIEW_TYPE_PRIVACY"
        const val WEB_VIEW_TYPE_OPEN_LICENSE = "WEB_VIEW_TYPE_OPEN_LICENSE"
    }

    private val binding by lazy { ActivityWebViewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 알 수 없는 type 이면 보여줄 페이지가 없으므로 닫는다.
        val (title, url) = when (intent.getStringExtra(EXTRA_WEB_VIEW_TYPE)) {
            WEB_VIEW_TYPE_TERMS -> R.string.app_info_terms to "https://www.company.example/terms"
            WEB_VIEW_TYPE_PRIVACY -> R.string.app_info_privacy to "https://www.company.example/privacy"
            WEB_VIEW_TYPE_OPEN_LICENSE -> R.string.open_licence_title to "file:///android_asset/html/openLicence.html"
            else -> { finish(); return }
        }
        binding.webViewTitle.setText(title)
        binding.webView.loadUrl(url)
        binding.backButton.setOnClickListener { finish() }
    }
}
