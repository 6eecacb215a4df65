/*
 * Lists apps that carry a device-admin receiver and are not system apps, and opens the system
 * device-admin screen for the one tapped. onResume rebuilds the list and adapter each time, so the
 * rows are reloaded when the user comes back from that screen. A row click goes through
 * itemClickListener to openDeviceAdminSettings.
 */
package com.jaldalio.onvaccine.activity

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldalio.onvaccine.adapter.AdminAppAdapter
import com.jaldalio.onvaccine.data.AdminAppData
import com.jaldalio.onvaccine.databinding.ActivityCheckDeviceAdminBinding
import com.jaldalio.vaccinemanager.CopUtil

class CheckAdminActivity : AppCompatActivity() {
    private val binding by lazy { ActivityCheckDeviceAdminBinding.inflate(layoutInflater) }

    private lateinit var adapter: AdminAppAdapter

    /**
     * Two filters apply in turn: CopUtil.isSystemApp on each receiver's APK path, then the
     * FLAG_SYSTEM bit of its package. Each remaining receiver becomes one AdminAppData with icon
     * and label loaded, so a package with two admin receivers gives two rows.
     */
    private fun loadNonSystemAdminApps(): ArrayList<AdminAppData> {
        val adminAppList = ArrayList<AdminAppData>()
        val adminApps = ArrayList<ResolveInfo>()
        // Device-admin receivers declare this action, so matching it finds them; flags 0 asks for
        // no extra match options.
        val filter = Intent(android.app.admin.DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)

        val receivers = packageManager.queryBroadcastReceivers(filter, 0)

        for (current in receivers) {
            val app = packageManager.getApplicationInfo(current.activityInfo.packageName, 0)
            val apkSource = app.sourceDir

            if (!CopUtil.isSystemApp(this, apkSource)) {
                adminApps.add(current)
            }
        }

        for(item in adminApps) {
            val admin = AdminAppData(item.activityInfo)
            admin.icon = admin.activityInfo.loadIcon(packageManager)
            admin.appName = admin.activityInfo.loadLabel(packageManager).toString()
            if (!isSystemApp(admin.packageName)) {
                adminAppList.add(admin)
            }
        }
        return adminAppList
    }

    private fun getRequestedPermissions(packageName: String): Array<String> {
        return try {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_PERMISSIONS
            ).requestedPermissions ?: emptyArray()
        } catch (e: PackageManager.NameNotFoundException) {
            emptyArray()
        }
    }

    private fun isAdminActive(target: ComponentName): Boolean {
        val deviceManager =
            getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        return deviceManager.isAdminActive(target)
    }

    private fun isSystemApp(packageName: String): Boolean {
        val appInfo = packageManager.getApplicationInfo(packageName, 0)
        // Example: flags with FLAG_SYSTEM set give a nonzero AND, so true; without it the AND is
        // 0, so false.
        return appInfo.flags and (ApplicationInfo.FLAG_SYSTEM) != 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        populateList(loadNonSystemAdminApps())
    }

    private fun populateList(adminAppList: ArrayList<AdminAppData>) {
        // A fresh adapter and layout manager replace the old ones on every call.
        adapter = AdminAppAdapter(this, adminAppList)
        adapter.setListener(itemClickListener)
        val manager = LinearLayoutManager(applicationContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.setHasFixedSize(true)
    }

    private val itemClickListener = object: AdminAppAdapter.OnAdminAppClickListener {
        override fun onItemClick(pos: Int, adminApp: AdminAppData) {
            openDeviceAdminSettings(this@CheckAdminActivity, adminApp.componentName)
        }
    }

    /**
     * Names the settings app's DeviceAdminAdd activity explicitly and passes the chosen admin in
     * EXTRA_DEVICE_ADMIN.
     */
    fun openDeviceAdminSettings(context: Context, adminComponent: ComponentName) {
        val intent = Intent()
        intent.component = ComponentName(
            "com.android.settings",
            "com.android.settings.DeviceAdminAdd"
        )
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent)

        context.startActivity(intent)
    }
}
