/*
 * Lists processes to optimize as rows of app icon, app name and package name, each looked up from
 * the process name through AppUtils.
 */
package com.jaldalio.onvaccine.adapter

import android.content.Context
import com.jaldalio.onvaccine.data.OptimizeProcess
import com.jaldalio.onvaccine.util.AppUtils

/**
 * 최적화할 프로세스 목록: 앱 아이콘과 이름, 패키지명
 */
class OptimizeAdapter(private val context: Context, processes: ArrayList<OptimizeProcess>) :
    AppRowAdapter<OptimizeProcess>(processes) {

    fun setProcesses(processes: ArrayList<OptimizeProcess>) {
        // Swaps in the given list itself, and notifyDataSetChanged then redraws every row from it.
        items = processes
        notifyDataSetChanged()
    }

    override fun rowOf(item: OptimizeProcess) = Triple(
        AppUtils.getAppIcon(context, item.processName),
        AppUtils.getAppNameByPackage(context, item.processName),
        item.processName
    )
}
