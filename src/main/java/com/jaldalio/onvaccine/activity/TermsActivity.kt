/*
 * Terms-agreement screen. The user must tick a checkbox and press confirm to record agreement in
 * AppSettings and send a result code back to the caller. onCreate attaches one click listener to
 * five views and styles two texts with spans. onClick chooses an action by view: it restyles the
 * checkbox frame, accepts, opens the terms or privacy page, or closes. Pages open in an external
 * viewer when one exists and in WebViewActivity otherwise.
 */
package com.jaldalio.onvaccine.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.databinding.ActivityAgreeTermsBinding
import com.jaldalio.onvaccine.ui.ConfirmDialog
import com.jaldalio.onvaccine.util.AppSettings

/**
 * 이용 약관 동의 화면.
 */
class TermsActivity : BaseActivity(), View.OnClickListener {

    private val binding by lazy { ActivityAgreeTermsBinding.inflate(layoutInflater) }

    /**
     * The dialog is kept so onDestroy can dismiss it.
     */
    private var dialog: ConfirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 버튼 이벤트 처리
        binding.confirmButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.rightArrowButton.setOnClickListener(this)
        binding.privacyText.setOnClickListener(this)
        binding.checkBox.setOnClickListener(this)

        // 하단 설명 텍스트의 색상 및 bold 처리
        val descSp = getString(R.string.terms_agree_des).let { SpannableString(it) }
        val color = ForegroundColorSpan(
            ContextCompat.getColor(
                this,
                R.color.grade_string_color
            )
        )
        // The span end is exclusive. The string resource must be at least 22 characters long or
        // setSpan throws IndexOutOfBoundsException. The colour and the bold share one range, so
        // the highlighted part gets both.
        descSp.setSpan(color, 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        descSp.setSpan(StyleSpan(Typeface.BOLD), 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.descriptionText.text = descSp;

        // 개인정보처리방침 텍스트의 밑줄 처리
        val privacyString =
            getString(R.string.terms_check_privacy).let { SpannableString(it) }
        // The underline covers the whole privacy text, from 0 to its length.
        privacyString.setSpan(UnderlineSpan(), 0, privacyString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.privacyText.text = privacyString;
    }

    override fun onClick(v: View) {
        when (v) {
            binding.checkBox -> {
                // The click listener runs after the checkbox has already toggled, so isChecked is
                // the new state and the frame background follows it.
                if (binding.checkBox.isChecked) {
                    binding.checkBoxContainer.setBackgroundResource(R.drawable.bg_agree_terms_on)
                } else {
                    binding.checkBoxContainer.setBackgroundResource(R.drawable.bg_agree_terms_off)
                }
            }

            binding.confirmButton -> {
                // Confirming without the tick saves nothing and builds the dialog instead.
                if (binding.checkBox.isChecked) {
                  acceptTerms()
                } else {
                    showTermsDialog()
                }
            }

            binding.rightArrowButton -> { // URL 열기
                // Each link passes its own web view type, which is used only on the
                // WebViewActivity fallback.
                openUrl("https://www.vendor.example/terms", "WEB_VIEW_TYPE_TERMS")
            }

            binding.privacyText -> { // URL 열기
                openUrl("https://www.vendor.example/privacy", "WEB_VIEW_TYPE_PRIVACY")
            }

            binding.backButton -> {
                finish()
            }
        }
    }

    /**
     * 사용자가 이용 약관을 동의했을 경우 처리
     */
    private fun acceptTerms() {
        // The order matters: agreement is saved first, then the result is set, and finish comes
        // last so the caller receives that result code.
        AppSettings.setTermsChecked()
        setResult(9002)
        finish()
    }

    /*
     * URL 열기 (브라우저가 없으면 앱 내 WebView 사용)
     */
    private fun openUrl(url: String, webViewType: String) {
        // startActivity throws ActivityNotFoundException when no app can handle ACTION_VIEW for
        // the URI.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ane: ActivityNotFoundException) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("com.jaldalio.onvaccine.webViewType", webViewType)
            startActivity(intent)
        }
    }


    private fun showTermsDialog() {

        // The builder takes the title and text from string resources, and the created dialog is
        // stored in the field for later dismissal.
        val confirmBuilder = ConfirmDialog.ConfirmBuilder(this)
        confirmBuilder.setTitle(getString(R.string.terms_title))
        confirmBuilder.setContents(getString(R.string.terms_des))
        dialog = confirmBuilder.create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving its activity's window.
        dialog?.dismiss()
    }

}
