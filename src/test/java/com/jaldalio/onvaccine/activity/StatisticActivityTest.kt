/*
 * Checks StatisticActivity's two tabs: the risk grade shown for the stored security grade, and a
 * pie chart of detected and cured app counts from the server per period. The test writes detection
 * and cure lists with dates relative to today, starts TestServer and stores a token, then opens
 * the activity. Switching to the statistic tab starts a fetch, so the test polls the main looper
 * until the chart shows the expected total. The last-week and last-month buttons then recount the
 * same data, and the expected numbers depend on whether last week's entry falls inside last month.
 */
package com.jaldalio.onvaccine.activity

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.JsonObject
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.fragment.RiskGradeFragment
import com.jaldalio.onvaccine.fragment.StatisticFragment
import com.jaldalio.onvaccine.remote.ApiConfig
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.stubserver.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalDate
import java.time.YearMonth
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StatisticActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun total(count: Int) = RuntimeEnvironment.getApplication().getString(R.string.totalcount, count)

    @Test
    fun gradeTabFirstThenChartOfTheServerCountsPerPeriod() {
        // detected and cured apps: two old ones, one in last week, three on last month's first day
        val today = LocalDate.now()
        // dayOfWeek runs from Monday 1 to Sunday 7, so the modulo gives the days since Sunday; 3
        // more lands on the Thursday of the previous Sunday-to-Saturday week, e.g. a Wednesday
        // goes back 3 + 3 = 6 days.
        val lastWeek = today.minusDays(today.dayOfWeek.value % 7L + 3)
        val lastMonth = today.withDayOfMonth(1).minusMonths(1)
        val data = folder.newFolder("server")
        File(data, "app").mkdir()
        // Six detections in all, one per line as date and name; three of them are also in the cure
        // list.
        File(data, "app/detections.txt").writeText("2020-01-01 a\n2020-01-02 b\n$lastWeek c\n$lastMonth d\n$lastMonth e\n$lastMonth f\n")
        File(data, "app/cures.txt").writeText("2020-01-01 a\n$lastMonth d\n$lastMonth e\n")
        TestServer.start(data)
        ApiConfig.authToken = ApiConfig.createApiService()
            .getApiToken(JsonObject().apply { addProperty("username", "stat") }).execute().body()!!.token

        // The grade "0day" must appear on the grade tab as the 1 ~ 25% range.
        AppSettings.securityGrade = "0day"
        val activity = Robolectric.setupActivity(StatisticActivity::class.java)
        val fragments = activity.supportFragmentManager
        assertTrue(fragments.findFragmentById(R.id.fragmentContainer) is RiskGradeFragment)
        assertEquals(activity.getString(R.string.risk_percent) + " 1 ~ 25%",
            activity.findViewById<TextView>(R.id.my_security_grade_text)!!.text.toString())

        activity.findViewById<View>(R.id.btn_statistic)!!.performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(fragments.findFragmentById(R.id.fragmentContainer) is StatisticFragment)
        val chart = activity.findViewById<PieChart>(R.id.pieChart)!!
        val end = System.currentTimeMillis() + 20000
        // The counts arrive from the server in the background, so the loop waits up to 20 seconds
        // for the total of six.
        while (!chart.centerText.endsWith(total(6))) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(getMainLooper()).idle()
        }
        // total: 3 of 6 cured
        assertTrue(chart.centerText.toString().endsWith("\n50%\n" + total(6)))
        assertEquals("3건", activity.findViewById<TextView>(R.id.tv_curedCount)!!.text.toString())
        assertEquals("3건", activity.findViewById<TextView>(R.id.tv_notCuredCount)!!.text.toString())

        // last week (Sunday to Saturday, also where weeks start on Monday): 0 of 1 cured;
        // last month: 2 of 3 (4 when last week lies in last month too)
        Locale.setDefault(Locale.UK)
        activity.findViewById<View>(R.id.btn_lastWeek)!!.performClick()
        // Days since Sunday plus 7 reach the previous Sunday, e.g. a Wednesday goes back 3 + 7 =
        // 10 days.
        val sunday = today.minusDays(today.dayOfWeek.value % 7L + 7)
        assertTrue(chart.centerText.startsWith("$sunday ~ ${sunday.plusDays(6)}".replace('-', '.')))
        // Only c falls in last week and it was never cured, so 0% of 1.
        assertTrue(chart.centerText.toString().endsWith("\n0%\n" + total(1)))
        activity.findViewById<View>(R.id.btn_lastMonth)!!.performClick()
        // If last week's Thursday lies in last month, c joins d, e and f: 2 of 4 cured is 50%;
        // otherwise 2 of 3, which the screen shows as 66%.
        val inLastMonth = YearMonth.from(lastWeek) == YearMonth.from(lastMonth)
        assertTrue(chart.centerText.toString().endsWith(if (inLastMonth) "\n50%\n" + total(4) else "\n66%\n" + total(3)))
        assertEquals(if (inLastMonth) "2건" else "1건", activity.findViewById<TextView>(R.id.tv_notCuredCount)!!.text.toString())
    }
}
