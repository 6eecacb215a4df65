/*
 * Lists detected apps with a delete button each and removes them one at a time. delete picks one
 * of three removal paths. The admin and uninstall paths leave this screen and come back through
 * onActivityResult, which checks the device state and either continues the chain or calls
 * onDeleted. onDeleted drops the app, raises the cured count of the scan given by date and
 * rebuilds the list.
 */
package com.jaldalio.onvaccine.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.LogRealmHelper
import com.jaldalio.onvaccine.data.MalwareData
import com.jaldalio.onvaccine.ui.SelectDialog
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.vaccinemanager.CopUtil

/**
 * 검사 결과: 발견된 앱 목록과 앱마다 삭제 버튼.
 * 검사 결과 화면(ScanResultSplashActivity)과 실시간 검사 알림(key_what 0)에서 열린다.
 * "key_extra" 의 malwareDataList 와 date 를 읽는다. 삭제한 앱은 목록에서 빠지고 그 검사 기록의
 * 치료 수가 오른다.
 */
class ResultActivity : BaseActivity() {

    /**
     * Starts empty, so missing extras show the empty view instead of failing.
     */
    private var malwareList = arrayListOf<MalwareData>()
    private var date: String? = null
    // 삭제 중인 앱 (제거 화면의 결과를 기다리는 동안)
    private var deletingApp: MalwareData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        findViewById<View>(R.id.btn_back)!!.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title)!!.setText(R.string.result_title)

        // Both keys are optional: a missing list keeps the empty default, and a missing date only
        // skips the cured-count update.
        intent.getBundleExtra("key_extra")?.let { b ->
            b.getParcelableArrayList<MalwareData>("malwareDataList")?.let { malwareList = it }
            date = b.getString("date")
        }
        showList()
    }

    private fun showList() {
        val listLayout = findViewById<LinearLayout>(R.id.result_list)!!
        // The whole list is rebuilt on each call, so after a removal the rows and the empty view
        // match malwareList.
        listLayout.removeAllViews()
        malwareList.forEach { malware ->
            val row = layoutInflater.inflate(R.layout.item_malware, listLayout, false)
            row.findViewById<TextView>(R.id.item_malware_app_name)!!.text = malware.appName
            row.findViewById<TextView>(R.id.item_malware_package)!!.text = malware.packageName
            row.findViewById<TextView>(R.id.item_malware_name)!!.text = "${malware.malwareName} (${malware.maliciousLevel})"
            row.findViewById<View>(R.id.item_malware_delete_btn)!!.setOnClickListener { confirmDelete(malware) }
            listLayout.addView(row)
        }
        findViewById<View>(R.id.result_empty)!!.visibility = if (malwareList.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun confirmDelete(malware: MalwareData) {
        SelectDialog.SelectBuilder(this)
            .setTitle(getString(R.string.malware_delete_title))
            .setContents(getString(R.string.malware_delete_content, malware.appName))
            .setSelectListener { _, which -> if (which == DialogInterface.BUTTON_POSITIVE) delete(malware) }
            .create()
    }

    private fun delete(malware: MalwareData) {
        deletingApp = malware
        val packageName = malware.packageName
        // A downloaded apk that isn't installed is removed from disk, and onDeleted runs at once
        // only if deleteFile returns true. An installed admin app goes to the admin screen first,
        // and any other app goes straight to uninstall.
        when {
            // 설치되지 않은 apk 파일 (다운로드 폴더 검사) 은 파일을 지운다
            !AppUtils.isApplicationInstalled(this, packageName) -> if (CopUtil.deleteFile(malware.path)) onDeleted()
            // 기기 관리자 앱은 관리자 권한을 먼저 해제해야 제거할 수 있다
            CopUtil.isDevicePolicyApp(this, packageName) -> CopUtil.deleteDevicePolicyApp(this, packageName, REQUEST_DEVICE_ADMIN)
            else -> CopUtil.deleteInstalledAppForResult(this, packageName, REQUEST_UNINSTALL)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without a pending app there is nothing to confirm, so results arriving then are ignored.
        val packageName = deletingApp?.packageName ?: return
        // 결과 코드 대신 실제 상태(관리자 해제, 설치 여부)를 확인한다
        when (requestCode) {
            // The admin path leads on to uninstall only once admin rights are gone. If they
            // remain, the app stays listed and deletingApp stays set until the next delete.
            REQUEST_DEVICE_ADMIN -> if (!CopUtil.isDevicePolicyApp(this, packageName)) CopUtil.deleteInstalledAppForResult(this, packageName, REQUEST_UNINSTALL)
            REQUEST_UNINSTALL -> if (!AppUtils.isApplicationInstalled(this, packageName)) onDeleted()
        }
    }

    private fun onDeleted() {
        malwareList.remove(deletingApp)
        deletingApp = null
        // Realm is closed right after the increment; a null date skips both.
        date?.let { LogRealmHelper(this).apply { increaseCuredCount(it); closeRealmDb() } }
        showList()
    }

    companion object {
        private const val REQUEST_UNINSTALL = 1001
        private const val REQUEST_DEVICE_ADMIN = 1002
    }
}
