/*
 * Shows one page of an introduction pager and, separately, loads a running detection total for it.
 * newInstance stores a page index; onViewCreated sets the image, title and body for index 0, 1 or
 * 2 and hides the count text on those pages. Every page starts the same async chain:
 * fetchUserToken saves a token in ApiConfig.authToken, then fetchDetectCount gets the total, and
 * displayStatistics writes it into the count text.
 */
package com.jaldalio.onvaccine.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.gson.JsonObject
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.DetectCountData
import com.jaldalio.onvaccine.data.StatisticData
import com.jaldalio.onvaccine.databinding.FragmentIntroduceBinding
import com.jaldalio.onvaccine.remote.ApiConfig
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.onvaccine.util.Logger

import api.ApiService

import model.TokenResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.IOException

/** 소개 화면 Fragment */
class IntroFragment : Fragment() {
    /**
     * Set in onCreateView, so every view access, including those from the network callbacks,
     * depends on that having run first.
     */
    private lateinit var binding: FragmentIntroduceBinding

    private lateinit var apiV1Service: ApiService

    companion object Factory {
        /**
         * The index goes under the "page" key that onViewCreated reads back.
         */
        fun newInstance(page: Int) = IntroFragment().apply {
            arguments = Bundle().apply {
                putInt("page", page)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentIntroduceBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before fetchUserToken, since both requests go through this service.
        apiV1Service = ApiConfig.getApiV1Service()

        fetchUserToken()

        // Bundle.getInt returns 0 when the key is missing, so that case shows the page-0 content;
        // argPage is null only when there are no arguments at all, and then no branch runs and the
        // count text stays visible.
        val argPage = arguments?.getInt("page")
        if (argPage == 0) {
            binding.detectCountText.visibility = View.GONE
            binding.imageView.setBackgroundResource(R.drawable.introduce_2_img)
            binding.titleText.text = getString(R.string.introduce_title_2)
            binding.contentText.text = getString(R.string.introduce_content_2)
        } else if (argPage == 1) {
            binding.detectCountText.visibility = View.GONE
            binding.imageView.setBackgroundResource(R.drawable.introduce_3_img)
            binding.titleText.text = getString(R.string.introduce_title_3)
            binding.contentText.text = getString(R.string.introduce_content_3)
        } else if (argPage == 2) {
            binding.detectCountText.visibility = View.GONE
            binding.imageView.setBackgroundResource(R.drawable.introduce_4_img)
            binding.titleText.text = getString(R.string.introduce_title_4)
            binding.contentText.text = getString(R.string.introduce_content_4)
        }
    }

    /** Token 조회 */
    private fun fetchUserToken() {
        val inputObj = JsonObject()
        // The request body is a JSON object whose only property is username.
        inputObj.addProperty("username", AppUtils.getUsername())

        apiV1Service.getApiToken(inputObj).enqueue(object: Callback<TokenResponse> {
            override fun onResponse(call: Call<TokenResponse>, callResponse: Response<TokenResponse>) {
                Logger.debug("Status code : ${callResponse.code()}")

                if (callResponse.isSuccessful) {
                    try {
                        val response: TokenResponse? = callResponse.body()

                        Logger.info("Token : ${response?.getToken()}")

                        // Set before fetchDetectCount is called, so the count request goes out
                        // only after a successful token response; a null body sets authToken to
                        // null and still requests the count.
                        ApiConfig.authToken = response?.getToken()

                        fetchDetectCount()
                    } catch (e: Exception) {}
                }
            }

            // No count request follows a failure, so the count text is never filled.
            override fun onFailure(call: Call<TokenResponse>, throwable: Throwable) {
                when (throwable) {
                    is IOException -> Logger.error("callUserConnect IOException failure")
                    else -> Logger.error("callUserConnect failure")
                }

                call.cancel()
            }
        })
    }

    /** 누적 탐지 건수 조회 */
    private fun fetchDetectCount() {
        apiV1Service.getDetectCount().enqueue(object: Callback<DetectCountData> {
            override fun onResponse(call: Call<DetectCountData>, callResponse: Response<DetectCountData>) {
                Logger.debug("Status code : ${callResponse.code()}")

                if (callResponse.isSuccessful) {
                    try {
                        // When the body is null, this object's own default detectedCount is what
                        // gets displayed.
                        val statistics: StatisticData = StatisticData()
                        val detectCountData: DetectCountData? = callResponse.body()

                        detectCountData?.let {
                            statistics.detectedCount = detectCountData.total
                        }

                        displayStatistics(statistics)
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onFailure(call: Call<DetectCountData>, throwable: Throwable) {
                when (throwable) {
                    is IOException -> Logger.error("callDetectCount IOException failure")
                    else -> Logger.error("callDetectCount failure")
                }

                call.cancel()
            }
        })
    }

    private fun displayStatistics(statistics: StatisticData) {
        val detectCountStr: String = getString(R.string.only_cnt)
        // detectedCount is substituted into the format specifier in the only_cnt resource.
        val formattedString: String = String.format(detectCountStr, statistics.detectedCount)

        val span = SpannableString(formattedString)

        // Both spans cover the whole formatted count, 0 to span.length, and EXCLUSIVE_EXCLUSIVE
        // stops them from spreading onto text added at either edge.
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffffff")),
            0,
            span.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        span.setSpan(
            AbsoluteSizeSpan(spToPx(10f)),
            0,
            span.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // TextUtils.concat keeps the spans, so only the count is recoloured and resized while the
        // other strings keep the view's style.
        binding.detectCountText.text = TextUtils.concat(
            getString(R.string.accumulate_detect), "\n".repeat(2),
            span,
            getString(R.string.detect_count), "\n".repeat(2),
            getString(R.string.accumulate_date)
        )
    }

    /**
     * Turns scaled pixels into whole pixels for AbsoluteSizeSpan; if one sp is 2.75 px, 10 sp
     * gives 27.5 and toInt truncates it to 27.
     */
    private fun spToPx(sp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            resources.displayMetrics
        ).toInt()
    }
}
