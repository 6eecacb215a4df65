/*
 * Draws a ring-shaped pie chart of cured against not-cured counts for one of three periods (all
 * time, last week, last month) chosen by three buttons. onViewCreated wires the buttons, draws the
 * chart once with zero counts, then calls fetchDetectCount, whose success stores the detect counts
 * and chains fetchDeleteCount, whose success stores the delete counts and redraws. Every redraw
 * goes through buildStatisticData, which reads the shared period, detectCount and deleteCount
 * fields, and then through updatePieChart, which sets the slices, the styled center text and the
 * two count labels. Button taps only change period and redraw from whatever counts have already
 * arrived.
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
import api.ApiService
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.DeleteCountData
import com.jaldalio.onvaccine.data.DetectCountData
import com.jaldalio.onvaccine.data.StatisticData
import com.jaldalio.onvaccine.databinding.StatisticFragmentBinding
import com.jaldalio.onvaccine.remote.ApiConfig
import com.jaldalio.onvaccine.util.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as its own click listener for the three period buttons, so onClick dispatches on the view
 * id.
 */
class StatisticFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: StatisticFragmentBinding
    /**
     * Stays null until onViewCreated assigns it; the fetch methods use safe calls, so a null
     * service silently skips the request.
     */
    private var countService: ApiService? = null

    /**
     * Both counts stay null until their responses arrive, and buildStatisticData reads a null
     * count as 0 for every period.
     */
    private var deleteCount: DeleteCountData? = null
    private var detectCount: DetectCountData? = null

    /**
     * Colors are kept as hex strings and parsed with Color.parseColor each time a span or slice
     * color is built.
     */
    enum class ChartColor(private val colorHex: String) {
        CURE("#26aa62"),
        NOT_CURED("#eb674d"),
        CENTER_TEXT_DATE("#797979"),
        CENTER_TEXT_PERCENT("#002656"),
        CENTER_TEXT_TOTAL_COUNT("#424242");

        fun getColorHex(): String {
            return colorHex
        }
    }

    enum class Period {
        TOTAL,
        LAST_WEEK,
        LAST_MONTH
    }

    /**
     * Starts at TOTAL, which matches the initial draw, so a first tap on the Total button returns
     * early without redrawing.
     */
    private var period = Period.TOTAL

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = StatisticFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each branch returns early when its period is already selected, so the chart animation is not
     * replayed; otherwise it resets all three buttons before highlighting the chosen one, and that
     * order keeps exactly one button highlighted.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_total -> {
                if (period == Period.TOTAL) return
                period = Period.TOTAL

                resetPeriodButtons()

                binding.btnTotal.setBackgroundResource(R.drawable.btn_statistic_left_o)
                binding.btnTotal.setTextColor(Color.parseColor("#ffffff"))

                val statisticData = buildStatisticData()

                updatePieChart(statisticData)
            }

            R.id.btn_lastWeek -> {
                if (period == Period.LAST_WEEK) return
                period = Period.LAST_WEEK

                resetPeriodButtons()

                binding.btnLastWeek.setBackgroundResource(R.drawable.btn_statistic_center_o)
                binding.btnLastWeek.setTextColor(Color.parseColor("#ffffff"))

                val statisticData = buildStatisticData()
                updatePieChart(statisticData)
            }

            R.id.btn_lastMonth -> {
                if (period == Period.LAST_MONTH) return
                period = Period.LAST_MONTH

                resetPeriodButtons()

                binding.btnLastMonth.setBackgroundResource(R.drawable.btn_statistic_right_o)
                binding.btnLastMonth.setTextColor(Color.parseColor("#ffffff"))

                val statisticData = buildStatisticData()
                updatePieChart(statisticData)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnTotal.setOnClickListener(this)
        binding.btnLastWeek.setOnClickListener(this)
        binding.btnLastMonth.setOnClickListener(this)

        // Must run before fetchDetectCount below, which reads countService.
        countService = ApiConfig.createApiService()

        setupChart()

        // No response has arrived yet, so this first draw shows zero counts and 0%.
        val statisticData = buildStatisticData()
        updatePieChart(statisticData)

        // Only the detect request starts here; the delete request starts only after a successful
        // detect response, so when the detect call fails the delete counts never load.
        fetchDetectCount()
    }

    private fun fetchDeleteCount() {
        countService?.deleteCount()?.enqueue(object : Callback<DeleteCountData> {
            override fun onResponse(
                call: Call<DeleteCountData?>,
                response: Response<DeleteCountData?>,
            ) {
                Logger.debug("Status code : ${response.code()}")

                // Non-2xx responses are ignored and keep the previous counts; a successful
                // response with a null body stores null, which later reads as zero.
                if (response.isSuccessful) {
                    try {
                        val result = response.body()
                        Logger.info("[callDeleteCount] response: $result")

                        deleteCount = result

                        // Redraws with the period that is current when the response arrives, so
                        // the chart matches the currently selected button.
                        val statisticData = buildStatisticData()
                        updatePieChart(statisticData)
                    } catch (e: Exception) {
                        Logger.error("callDeleteCount redraw failure: ${e.message}")
                    }
                }
            }

            override fun onFailure(call: Call<DeleteCountData?>, t: Throwable) {
                if (t is IOException) {
                    Logger.error("callDeleteCount IOException failure")
                } else {
                    Logger.error("callDeleteCount failure")
                }
                call.cancel()
            }
        })
    }

    private fun fetchDetectCount() {
        countService?.getDetectCount()?.enqueue(object : Callback<DetectCountData> {
            override fun onResponse(
                call: Call<DetectCountData?>,
                response: Response<DetectCountData?>,
            ) {
                Logger.debug("Status code : ${response.code()}")

                if (response.isSuccessful) {
                    try {
                        val result = response.body()
                        Logger.info("[callDetectCount] response: $result")

                        detectCount = result
                        // Stores the detect counts without redrawing; the chart is redrawn only
                        // after the delete response, so both counts appear together.
                        fetchDeleteCount()
                    } catch (e: Exception) {

                    }
                }
            }

            override fun onFailure(call: Call<DetectCountData?>, t: Throwable) {
                if (t is IOException) {
                    Logger.error("callDetectCount IOException failure")
                } else {
                    Logger.error("callDetectCount failure")
                }
                call.cancel()
            }
        })
    }

    /**
     * Puts every button back to its unselected drawable and text color, so the caller only needs
     * to highlight the chosen one.
     */
    private fun resetPeriodButtons() {
        binding.btnTotal.setBackgroundResource(R.drawable.btn_statistic_left)
        binding.btnTotal.setTextColor(Color.parseColor("#002656"))
        binding.btnLastWeek.setBackgroundResource(R.drawable.btn_statistic_center)
        binding.btnLastWeek.setTextColor(Color.parseColor("#002656"))
        binding.btnLastMonth.setBackgroundResource(R.drawable.btn_statistic_right)
        binding.btnLastMonth.setTextColor(Color.parseColor("#002656"))
    }

    /**
     * Builds three styled lines: the date or date range, the cure percentage with a smaller
     * percent sign, and the total detected count.
     */
    private fun buildCenterText(data: StatisticData): CharSequence {
        // 현재 날짜 가져오기
        val locale = Locale.getDefault()
        val currentDate = when (period) {
            Period.TOTAL -> {            // (현재)날짜
                // The pattern comes from a string resource filled with the yyyy, MM and dd tokens,
                // so the order of the date parts follows the resource.
                val dateFormat = SimpleDateFormat(
                    getString(R.string.year_month_day, "yyyy", "MM", "dd"),
                    locale
                )
                dateFormat.format(Date())
            }

            // Going back one week and then setting the day of week picks Sunday and Saturday
            // inside that earlier calendar week, a week that starts on Sunday in every locale.
            Period.LAST_WEEK -> {        // 지난 주 날짜기간 계산: 일요일 ~ 토요일
                // 현재 날짜 가져오기
                val calendar = Calendar.getInstance()
                calendar.firstDayOfWeek = Calendar.SUNDAY

                // 지난주의 시작 날짜와 마지막 날짜 계산
                calendar.add(Calendar.WEEK_OF_MONTH, -1)
                // For example, if today is a Wednesday, this lands on the Sunday ten days earlier,
                // and the Saturday below lands four days before today.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                val lastWeekStartDate = calendar.time

                val endCalendar = Calendar.getInstance()
                endCalendar.firstDayOfWeek = Calendar.SUNDAY
                endCalendar.add(Calendar.WEEK_OF_MONTH, -1)
                endCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                val lastWeekEndDate = endCalendar.time

                // SimpleDateFormat으로 시작 날짜와 마지막 날짜 포맷
                val format = SimpleDateFormat("yyyy.MM.dd ~ ", locale)
                val formattedStartDate = format.format(lastWeekStartDate)

                val formattedEndDate = SimpleDateFormat("yyyy.MM.dd", locale).format(lastWeekEndDate)
                "$formattedStartDate$formattedEndDate"
            }

            Period.LAST_MONTH -> {        // 지난 한달 날짜기간 계산: 첫번째 날짜 ~ 마지막 날짜
                // 지난달의 시작 날짜와 마지막 날짜 계산
                val calendar = Calendar.getInstance()
                // Subtracting a month clamps the day when the earlier month is shorter, and in
                // January it also moves back a year; setting day 1 afterwards makes the start the
                // first of that month either way.
                calendar.add(Calendar.MONTH, -1)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val startDate = calendar.time

                val endCalendar = Calendar.getInstance()
                endCalendar.add(Calendar.MONTH, -1)
                // getActualMaximum uses the month already moved back, so a February end is the
                // 28th or 29th depending on the year.
                endCalendar.set(
                    Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(
                        Calendar.DAY_OF_MONTH
                    )
                )
                val endDate = endCalendar.time

                // SimpleDateFormat을 사용하여 형식 지정
                val dateFormat = SimpleDateFormat("yyyy.MM.dd ~ ", locale)
                val formattedStartDate = dateFormat.format(startDate)

                val formattedEndDate = SimpleDateFormat("yyyy.MM.dd", locale).format(endDate)

                "$formattedStartDate$formattedEndDate"
            }
        }

        // 날짜는 spannable 작업을 합니다.
        val dateSpannable = SpannableString(currentDate).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor(ChartColor.CENTER_TEXT_DATE.getColorHex())),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The size span is INCLUSIVE_EXCLUSIVE while the color span is EXCLUSIVE_EXCLUSIVE;
            // this only matters if text is later inserted at the start of the date.
            setSpan(AbsoluteSizeSpan(spToPx(10.7f)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // 각 문자열에 spannable작업을 합니다.
        val percent = (data.curedCount.toFloat() / data.detectedCount.coerceAtLeast(1) * 100).toInt().toString()
        val percentSpannable = SpannableString(percent).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor(ChartColor.CENTER_TEXT_PERCENT.getColorHex())),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(spToPx(60f)),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val percentSign = "%"
        val percentSignSpannable = SpannableString(percentSign).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor(ChartColor.CENTER_TEXT_PERCENT.getColorHex())),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(spToPx(33.6f)),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The string resource formats detectedCount, so the third line always shows the period's
        // detected total.
        val totalCount = getString(R.string.totalcount, data.detectedCount)
        val totalCountSpannable = SpannableString(totalCount).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor(ChartColor.CENTER_TEXT_TOTAL_COUNT.getColorHex())),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(spToPx(14f)),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 줄바꿈을 포함하여 각 문자열을 연결합니다.
        val centerText = TextUtils.concat(
            dateSpannable,
            "\n".repeat(1),
            percentSpannable,
            percentSignSpannable,
            "\n".repeat(1),
            totalCountSpannable
        )

        // centerText의 각 줄을 확인하기 위해, 원본 문자열을 줄바꿈 기준으로 분리
        val lines = centerText.split("\n").filter { it.isNotEmpty() }

        Logger.info("centerText: $lines")

        return centerText
    }

    /**
     * Picks the total, week or month fields that match period, reading any missing response as 0.
     */
    private fun buildStatisticData(): StatisticData {
        val statisticData = StatisticData()

        when (period) {
            Period.TOTAL -> {
                statisticData.detectedCount = detectCount?.total ?: 0
                statisticData.curedCount = deleteCount?.total ?: 0
            }

            Period.LAST_WEEK -> {
                statisticData.detectedCount = detectCount?.week ?: 0
                statisticData.curedCount = deleteCount?.week ?: 0
            }

            Period.LAST_MONTH -> {
                statisticData.detectedCount = detectCount?.month ?: 0
                statisticData.curedCount = deleteCount?.month ?: 0
            }
        }
        // For example, 10 detected and 4 cured gives 6 not cured; the value goes negative if cured
        // exceeds detected.
        statisticData.notCuredCount = statisticData.detectedCount - statisticData.curedCount

        Logger.info("statisticData: $statisticData")

        return statisticData
    }

    private fun setupChart() {
        with(binding.pieChart) {
            setRotationEnabled(false)              // 회전 안함
            // A hole radius of 85 percent leaves a thin ring and room for the three-line center
            // text.
            setHoleRadius(85f)

            // 범례와 설명 없애기
            legend.isEnabled = false
            description.isEnabled = false

            // Circle Text 값 표시(X)
            setDrawEntryLabels(false)

            invalidate()
        }
    }

    private fun updatePieChart(data: StatisticData) {
        // Slices are percentages of the detected count, clamped to at least 1 as in
        // buildCenterText, so 4 cured of 10 gives slices of 40 and 60, and zero detections give
        // two zero slices.
        val entries = arrayListOf(
            PieEntry(data.curedCount.toFloat() / data.detectedCount.coerceAtLeast(1) * 100),
            PieEntry(data.notCuredCount.toFloat() / data.detectedCount.coerceAtLeast(1) * 100),
        )

        val dataSet = with(PieDataSet(entries, "")) {
            sliceSpace = 3f
            // A value text size of 0 hides the numbers drawn on the slices; the counts appear in
            // the two labels below instead.
            valueTextSize = 0f

            // Colors are applied in entry order, so the first color goes to the cured slice and
            // the second to the not-cured slice.
            colors = mutableListOf(
                Color.parseColor(ChartColor.CURE.getColorHex()),
                Color.parseColor(ChartColor.NOT_CURED.getColorHex())
            )

            // Returning this makes the with block yield the configured data set.
            this
        }

        val pieData = PieData(dataSet)
        with(binding.pieChart) {
            setData(pieData)

            centerText = buildCenterText(data)
        }

        // Both labels use the same count format resource, filled with the cured and not-cured
        // counts.
        binding.tvCuredCount.text = String.format(getString(R.string.count), data.curedCount)
        binding.tvNotCuredCount.text = String.format(getString(R.string.count), data.notCuredCount)

        // The one-second Y animation runs on every update, including each period change and the
        // redraw after the delete response.
        binding.pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad)
        binding.pieChart.invalidate()
    }

    /**
     * COMPLEX_UNIT_SP applies the display's scaled density, so text follows the user's font size
     * setting; toInt truncates, so 10.7 sp at a scale of 3 gives 32.1 and becomes 32 px.
     */
    private fun spToPx(sp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics
        ).toInt()
    }
}
