/*
 * Lets the user choose which launcher apps are locked and turn the lock on or off. onResume gates
 * the screen on usage-access and overlay permissions, showing a guide dialog for the first one
 * missing. Only when both are held does it reload the saved locked list, prune uninstalled
 * packages and build the adapter. Row taps go through itemListener, which toggles membership in
 * lockedApps and saves at once, and onDestroy saves the list again. The switch state is read from
 * AppLockSettings in onCreate and written back on each change.
 */
package com.jaldalio.onvaccine.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.adapter.AppLockAdapter
import com.jaldalio.onvaccine.data.AppLockData
import com.jaldalio.onvaccine.databinding.AppLockBinding
import com.jaldalio.onvaccine.ui.ConfirmDialog
import com.jaldalio.onvaccine.util.AppLockSettings
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.onvaccine.util.Logger

/*
    Class for AppLock Activity
 */
class AppLockActivity: AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private val binding by lazy { AppLockBinding.inflate(layoutInflater) }
    private lateinit var adapter: AppLockAdapter
    /**
     * Replaced on each permitted onResume; loadAppList then removes uninstalled entries from it,
     * so the next save drops them.
     */
    private var lockedApps = ArrayList<AppLockData>()
    private var enabled = false
    private var guideDialog: ConfirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.lockIcon.setOnClickListener(this)
        binding.container.setOnClickListener(this)
        enabled = AppLockSettings.isAppLockEnabled()
        binding.lockSwitch.isChecked = enabled
        binding.lockSwitch.setOnCheckedChangeListener(this)
    }

    override fun onDestroy() {
        guideDialog?.dismiss()
        AppLockSettings.saveAppLockList(lockedApps)
        super.onDestroy()
    }

    override fun onPause() {
        // dismiss returns Unit, so the elvis branch runs only when no guide dialog was ever
        // created; the activity then finishes whenever it leaves the foreground.
        guideDialog?.dismiss() ?: finish()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Checked in this order, so a device missing both permissions sees the usage-access guide
        // first and the overlay guide only after coming back with access granted.
        if (!hasUsageAccess()) {
            showGuideDialog("GUIDE_TYPE_ACCESS")
        } else if (!hasOverlayPermission()) {
            showGuideDialog("GUIDE_TYPE_OVERLAY")
        } else {
            lockedApps = AppLockSettings.getAppLockList()
            setupAdapter(loadAppList())
        }
    }

    /*
        Method for check overlay permission
     */
    private fun hasOverlayPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(this)
        } else true
    }

    /*
        Method for check access permission
     */
    private fun hasUsageAccess(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.hasUsageAccess(this)
        } else true
    }

    /*
        Method for load locked app list
     */
    private fun loadAppList(): ArrayList<AppLockData> {
        val items = ArrayList<AppLockData>()
        val uninstalledApps = ArrayList<AppLockData>()
        // Example: three saved apps with one uninstalled leave two in items, the title shows 2,
        // and the third is removed from lockedApps.
        lockedApps.forEach { app ->
            if (AppUtils.isApplicationInstalled(this, app.packageName)) {
                items.add(app)
            } else {
                uninstalledApps.add(app)
            }
        }

        if (!uninstalledApps.isNullOrEmpty()) {
            uninstalledApps.forEach { lockedApps.remove(it) }
        }
        binding.title.text = getString(R.string.appLock_useAppCount, items.size)

        val intent = Intent (Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Launcher activities are appended as unlocked after the locked entries, skipping this
        // app, the system settings app and anything items already contains by equals.
        val list = packageManager.queryIntentActivities(intent, 0)
        list.forEach { info ->
            val packageName = info.activityInfo.packageName
            val data = AppLockData(packageName)
            data.isLocked = false

            if (packageName != this.packageName
                && packageName != "com.android.settings"
                && !items.contains(data)) {
                data.appName = info.loadLabel(packageManager).toString()
                items.add(data)
            }
        }
        return items
    }

    /*
        Method for setup adapter
     */
    private fun setupAdapter(items: ArrayList<AppLockData>) {
        // Assigned only here, after both permission checks pass, so the lateinit adapter exists
        // only from that point.
        adapter = AppLockAdapter(this, items, enabled)
        adapter.setListener(itemListener)

        binding.appList.adapter = adapter
        binding.appList.setHasFixedSize(true)
    }

    /*
        Method for open feature guide dialog
     */
    private fun showGuideDialog(type: String) {
        val titleRes = if (type == "GUIDE_TYPE_ACCESS") {
            R.string.appLock_requestPermission_title } else { R.string.overlay_dialog_title }

        val contentRes = if (type == "GUIDE_TYPE_ACCESS") {
            R.string.appLock_requestPermission } else { R.string.overlay_dialog_content }

        val builder = ConfirmDialog.ConfirmBuilder(this).apply {
            setTitle(getString(titleRes))
            setContents(getString(contentRes))
            setConfirmListener(View.OnClickListener {
                openGuideSettings(type)
                // Opens the matching system settings page and then GuideDialogActivity, both from
                // the same click.
                startActivity(Intent(this@AppLockActivity, GuideDialogActivity::class.java))
            })
            setCancelable(false)
        }
        guideDialog = builder.create()
    }

    /*
        Method for open permission settings
     */
    private fun openGuideSettings(type: String) {
        when {
            // Each branch also needs the API level where that settings action exists; on older
            // devices the click opens only GuideDialogActivity.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && type == "GUIDE_TYPE_ACCESS" -> {
                startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && type == "GUIDE_TYPE_OVERLAY" -> {
                startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Logger.log("[onCheckedChanged]${getResources().getResourceEntryName(buttonView.id)}, isChecked: $isChecked")
        // Only the enable switch is handled; its new state goes to the adapter and to
        // AppLockSettings.
        when (buttonView.id) {
            R.id.app_lock_enable_sw -> {
                enabled = isChecked
                adapter.setEnabled(enabled)
                AppLockSettings.setAppLockEnabled(isChecked)
            }
        }
    }

    override fun onClick(v: View?) {
        Logger.log("[onClick] ${getResources().getResourceEntryName(v!!.id)}")
        when (v.id) {
            R.id.app_lock_back_btn -> { finish() }
            R.id.app_lock_change_password_btn -> {
                val intent = Intent(this, AppLockNumpadActivity::class.java)
                intent.putExtra("APPLOCK_PASSWORD_INPUT_MODE", AppLockNumpadActivity.InputMode.CHANGE)
                startActivity(intent)
            }
        }
    }

    private val itemListener = object : AppLockAdapter.OnAppLockCheckedListener {
        override fun onItemChecked(pos: Int, data: AppLockData, checked: Boolean) {
            // While the lock is disabled, row taps change nothing.
            if (enabled) {
                // Membership in lockedApps decides the new state, not the checked argument: a
                // locked app becomes unlocked and the other way round, and the title count follows
                // lockedApps.size.
                if (lockedApps.contains(data)) {
                    data.isLocked = false
                    lockedApps.remove(data)
                } else {
                    data.isLocked = true
                    lockedApps.add(data)
                }
                binding.title.text = getString(R.string.appLock_useAppCount, lockedApps.size)

                adapter.updateItem(pos, data)
                // After the row is updated, the list is re-sorted by lock state and the locked
                // list is saved at once, so the change does not wait for onDestroy.
                adapter.sortByLockState()
                AppLockSettings.saveAppLockList(lockedApps)
            }
        }
    }
}
