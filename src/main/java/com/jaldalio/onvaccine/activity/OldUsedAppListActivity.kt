/*
 * Lists launchable, non-system apps whose last recorded use is older than a chosen term of 3, 6 or
 * 9 months, read from UsageStatsManager. Every return to the foreground goes through onResume,
 * which either reloads the current term or builds a dialog that sends the user to the usage access
 * settings. When that settings screen returns with access granted, the dialog is dismissed and the
 * 3-month term loads. Filter buttons clear the shared usedAppList, mark their own button as chosen
 * and reload after a short delay. A package-removal receiver, live from onCreate to onDestroy,
 * drops uninstalled apps from the list, and tapping a row opens that app's system details page.
 */
package com.jaldalio.onvaccine.activity

import android.annotation.TargetApi
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.adapter.OldUsedAppAdapter
import com.jaldalio.onvaccine.data.OldUsedAppData
import com.jaldalio.onvaccine.databinding.OldUsedAppListBinding
import com.jaldalio.onvaccine.ui.ConfirmDialog
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.onvaccine.util.Logger
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * UsageStatsManager and the usage access settings action exist from Lollipop (API 21), the level
 * named here.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class OldUsedAppListActivity : BaseActivity() {

    private val binding: OldUsedAppListBinding by lazy { OldUsedAppListBinding.inflate(layoutInflater) }

    /**
     * Pattern for the install and last-use timestamps. queryUsedApps also checks the year this
     * pattern produces to skip entries dated at the epoch.
     */
    private val datePattern = "yyyy-MM-dd HH:mm"
    /**
     * Request code for the usage access settings screen. onActivityResult reacts only to this
     * value, not to the 1000 used for app detail pages.
     */
    private val requestCode = 0x01
    /**
     * Rows handed to the adapter in setupRecyclerView. They are cleared by resetFilterButtons and
     * queryUsedApps and trimmed by the removal receiver.
     */
    private val usedAppList = ArrayList<OldUsedAppData>()
    private lateinit var adapter: OldUsedAppAdapter
    private var permissionDialog: ConfirmDialog? = null
    /**
     * Last chosen term in ms. For 3 months it is 93 days * 86,400,000 = 8,035,200,000. The Int
     * part 3*31*24*60*60 = 8,035,200 fits in an Int, and the trailing 1000L makes the full product
     * a Long. onResume reloads with this value.
     */
    private var termTime = 3 * 31 * 24 * 60 * 60 * 1000L // 선택된 기간

    // 날짜 차이를 ㅇㅇ월 ㅇㅇ일로 convert
    private fun formatElapsedDays(lastUsedTime: Long): String {

        // Whole days since the last use, from integer division by 86,400,000 ms per day. Months
        // then count 30-day blocks, so 100 days gives 3 months and 10 days.
        val elapsed = (System.currentTimeMillis() - lastUsedTime) / 86400000
        var months = elapsed / 30
        val days = elapsed % 30
        Logger.log("past used time :::: $elapsed / $months / $days")

        return getString(R.string.month_day, months.toString(), days.toString())
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onThreeMonthsClick(v: View) {
        resetFilterButtons()
        // Disabling the chosen button keeps it from being pressed again until another term is
        // picked. resetFilterButtons re-enables all three.
        binding.last3Time.isEnabled = false
        binding.last3Time.setBackgroundResource(R.drawable.btn_statistic_left_o)
        binding.last3Time.setTextColor(Color.parseColor("#ffffff"))

        // 3개월 미사용 앱 반환 ( 3 * 31 * 24 * 60 * 60 * 1000)
        loadUsedApps(3 * 31 * 24 * 60 * 60 * 1000L)
    }

    private fun onSixMonthsClick(v: View) {
        resetFilterButtons()
        binding.last6Time.isEnabled = false
        binding.last6Time.setBackgroundResource(R.drawable.btn_statistic_center_o)
        binding.last6Time.setTextColor(Color.parseColor("#ffffff"))

        // 6개월 미사용 앱 반환 ( 6 * 31 * 24 * 60 * 60 * 1000)
        loadUsedApps(6 * 31 * 24 * 60 * 60 * 1000L)
    }

    private fun onNineMonthsClick(v: View) {
        resetFilterButtons()
        binding.last9Time.isEnabled = false
        binding.last9Time.setBackgroundResource(R.drawable.btn_statistic_right_o)
        binding.last9Time.setTextColor(Color.parseColor("#ffffff"))

        // 9개월 미사용 앱 반환 ( 9 * 31 * 24 * 60 * 60 * 1000)
        loadUsedApps(9 * 31 * 24 * 60 * 60 * 1000L)
    }

    private val comparator = Comparator<OldUsedAppData> { item1, item2 ->
        val sdf = SimpleDateFormat(getString(R.string.month_day, "M", "dd"), Locale.getDefault())
        val date1 = sdf.parse(item1.lastUsedDate)
        val date2 = sdf.parse(item2.lastUsedDate)

        // Comparing date2 to date1 sorts in descending order, so the row with the larger parsed
        // month and day comes first.
        date2!!.compareTo(date1!!)
    }

    private fun setupRecyclerView() {
        adapter = OldUsedAppAdapter(this, usedAppList)
        adapter.setListener(itemListener)

        val layoutManager = LinearLayoutManager(this)
        binding.oldUsedAppList.adapter = adapter
        binding.oldUsedAppList.layoutManager = layoutManager
        binding.oldUsedAppList.setHasFixedSize(true)
    }

    // 설정에 들어가서 미사용 앱 정보 권한을 허용하라 요청하는 다이얼로그
    private fun showUsageAccessDialog() {
        val builder = ConfirmDialog.ConfirmBuilder(this)
        builder.setTitle(getString(R.string.old_used_requestPermission_title))
        builder.setContents(getString(R.string.old_used_requestPermission))

        builder.setConfirmListener { onGrantPermissionClick(it) }
        // The user cannot dismiss the dialog with the back key or a tap outside it. It is
        // dismissed in onActivityResult once access is granted, and in onDestroy.
        builder.setCancelable(false) // back key, outside of dialog

        // Stored so onActivityResult and onDestroy can dismiss it.
        permissionDialog = builder.create()
    }

    private fun onGrantPermissionClick(v: View) {
        // 설정 화면으로 이동
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // The settings screen reports back to onActivityResult under requestCode. The guide
            // activity is started right after it, from the same tap.
            this.startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode)


        // 허용 방법 가이드를 제공한다
        startActivity(Intent(this, GuideDialogActivity::class.java))
    }

    private fun resetFilterButtons() {

        // Clearing here, before loadUsedApps notifies the adapter, lets the list show empty while
        // the progress view is up.
        this.usedAppList.clear()

        binding.last3Time.setBackgroundResource(R.drawable.btn_statistic_left)
        binding.last3Time.setTextColor(Color.parseColor("#002656"))
        binding.last3Time.isEnabled = true

        binding.last6Time.setBackgroundResource(R.drawable.btn_statistic_center)
        binding.last6Time.setTextColor(Color.parseColor("#002656"))
        binding.last6Time.isEnabled = true

        binding.last9Time.setBackgroundResource(R.drawable.btn_statistic_right)
        binding.last9Time.setTextColor(Color.parseColor("#002656"))
        binding.last9Time.isEnabled = true
    }

    // 선택된 개월에 대한 미사용 앱 정보 조회
    private fun loadUsedApps(termTime: Long) {
        // Stored so that onResume, for example after returning from an app details page, reloads
        // the same term.
        this.termTime = termTime

        binding.lastTimeProgress.visibility = View.VISIBLE	// 로디
        adapter.notifyDataSetChanged()
        // Handler() binds to the current thread's looper, the main one here, so queryUsedApps runs
        // on the UI thread 500 ms later. The progress view and the cleared list are set just
        // before, and can be drawn in that gap.
        val handler = Handler()

        handler.postDelayed({
            queryUsedApps(termTime) }, 500)
    }

    // 미사용 앱 조회 액션
    private fun queryUsedApps(termTime: Long) {

        this.usedAppList.clear()
        val keyList = ArrayList<String>()

        val usm = this.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // Yearly buckets from time 0 to now can hold several entries for one package. The map
        // below merges them.
        val statsList = usm.queryUsageStats(
                UsageStatsManager.INTERVAL_YEARLY,
                0,
                System.currentTimeMillis())

        val appList = packageManager.getInstalledApplications(0)
        Logger.log("stats list ::: ${statsList.size}")
        Logger.log("app list ::: ${appList.size}")

        val duplicateRemoveMap = HashMap<String, String>()
        for (s in statsList) {

            // convert date format
            var dateString = AppUtils.convertDate(s.lastTimeUsed, datePattern)
            // A lastTimeUsed of 0 formats in the epoch year: 1970 in UTC or east of it, and 1969
            // in zones west of UTC. Both checks drop entries with no recorded use.
            if (dateString.contains("1970")) continue

            dateString = AppUtils.convertDate(s.lastTimeUsed, datePattern)
            if (dateString.contains("1969")) continue

            keyList.add(s.packageName)
            // The first entry for a package is stored as "lastTimeUsed,firstTimeStamp". Later
            // entries replace it only when their lastTimeUsed is newer: 1000 then 3000 keeps 3000,
            // and 3000 then 1000 also keeps 3000.
            duplicateRemoveMap.getOrPut(s.packageName) { "${s.lastTimeUsed},${s.firstTimeStamp}" }

            // duplicate check: the most recent use wins
            if (duplicateRemoveMap[s.packageName]!!.split(",")[0].toLong() < s.lastTimeUsed) {
                duplicateRemoveMap[s.packageName] = "${s.lastTimeUsed},${s.firstTimeStamp}"
            }
        }
        Logger.log("duplicate remove list ::: ${duplicateRemoveMap.size}")

        for ((k, v) in duplicateRemoveMap) {

            // Only packages that are still installed can reach the list, because a stats entry for
            // a removed package finds no match here.
            for (app in appList) {
                if (k == app.packageName) {

                    val launchIntent = packageManager.getLaunchIntentForPackage(app.packageName)
                    if (launchIntent == null) continue // 실행 가능한 패키지가 아닌경우 launcher를 통해서 실행할 수 없는 앱이다.

                    val lastUsedTime = v.split(",")[0].toLong()
                    val firstUsedTime = v.split(",")[1].toLong()

                    // 미사용 앱 기간 인자 입력( 선택한 개월에 따라 기간 입력)
                    var elapsed = 0L
                    // calc user elapsed time
                    val currentTime = System.currentTimeMillis()
                    elapsed = currentTime - termTime
                    // An app counts as unused when its last use falls at or before now minus the
                    // term. With the 93-day term, an app last used 100 days ago qualifies and one
                    // used 10 days ago does not.
                    val isUnUsedApp = elapsed >= lastUsedTime
                    // build list
                    if(isUnUsedApp) {
                        Logger.log("${k}, ${app.flags} ::: ${AppUtils.convertDate(lastUsedTime, datePattern)}, ${AppUtils.convertDate(firstUsedTime, datePattern)}, ${formatElapsedDays(lastUsedTime)}")

                        // filter out non-user main apps
                        if ((app.flags and ApplicationInfo.FLAG_SYSTEM) != 0 || (app.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)  != 0) {
                            continue
                        }

                        val icon = AppUtils.getAppIcon(applicationContext, app.packageName)
                        val appName = AppUtils.getAppNameByPackage(applicationContext, app.packageName)
                        val appPackage = app.packageName
                        // The row shows the elapsed time as months and days rather than as a date.
                        // firstInstall is filled from the stats bucket's firstTimeStamp, not from
                        // package install data.
                        val lastUsed = formatElapsedDays(lastUsedTime)
                        val firstInstall = AppUtils.convertDate(firstUsedTime, datePattern);
                        this.usedAppList.add(OldUsedAppData(icon, appName, appPackage, lastUsed, firstInstall))
                    }
                }
            }
        }

        binding.lastTimeProgress.visibility = View.GONE
        adapter.notifyDataSetChanged()

        if (this.usedAppList.isEmpty())
            binding.noneOldUsedApp.visibility = View.VISIBLE
        else {
            this.usedAppList.sortWith(comparator)
            binding.noneOldUsedApp.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Logger.debug("activity result :::: $resultCode, $intent")

        // calling from settings
        if (requestCode == this.requestCode) {

            // check state
            if (AppUtils.hasUsageAccess(applicationContext)) {

                permissionDialog?.dismiss()
                // onResume follows this callback and also reloads termTime while access is
                // granted.
                loadUsedApps(3 * 31 * 24 * 60 * 60 * 1000L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.setTitle(getString(R.string.menu_long_term_unused_app))

        binding.setClickListener { v -> onBackClick(v) }

        // min tick is 3 month
        setupRecyclerView()
        binding.last3Time.setOnClickListener { onThreeMonthsClick(it) }
        binding.last6Time.setOnClickListener { onSixMonthsClick(it) }
        binding.last9Time.setOnClickListener { onNineMonthsClick(it) }

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addDataScheme("package")
        // Package broadcasts match only with the package data scheme, and their data carries the
        // removed package's URI. The receiver is unregistered in onDestroy.
        this.registerReceiver(packageRemovedReceiver, filter)
    }

    override fun onDestroy() {
        this.permissionDialog?.dismiss()
        try {
            // Any exception from unregistering is ignored, so super.onDestroy still runs.
            this.unregisterReceiver(packageRemovedReceiver)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including from settings or an app's detail page,
        // and reloads the list of the selected term (3 months at first). Without access, the dialog
        // is built instead.
        if (AppUtils.hasUsageAccess(applicationContext)) loadUsedApps(termTime) else showUsageAccessDialog()
    }

    private val packageRemovedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            val action = intent?.action ?: ""
            if (action == Intent.ACTION_PACKAGE_REMOVED) {

                // The scheme-specific part of a package URI is the package name itself.
                val packageName = intent?.data?.schemeSpecificPart ?: ""
                if (packageName.isNotEmpty()) {
                    try {
                        // first throws NoSuchElementException when the package is not listed, for
                        // example a system app or one outside the term. That exception is caught
                        // and ignored. Only the first match is removed.
                        val targetItem = usedAppList.first { app -> app.appPackage == packageName }
                        val index = usedAppList.indexOf(targetItem)
                        
                        usedAppList.removeAt(index)
                        
                        adapter.notifyItemRemoved(index)

                    } catch (e: NoSuchElementException) {}
                }
            } 
        }
    }

    private val itemListener = object : OldUsedAppAdapter.OnOldUsedAppClickListener {
        override fun onItemClick(position: Int, item: OldUsedAppData) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", item.appPackage, null);
            // Request code 1000 does not match requestCode, so the return is handled only by
            // onResume's reload, which also reflects an uninstall done on that page.
            startActivityForResult(intent, 1000)
        }
    }
}
