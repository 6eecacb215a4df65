package com.jaldalio.onvaccine.adapter

import android.content.Context
import com.jaldalio.onvaccine.data.AdminAppData

/**
 * 기기 관리자 앱 목록: 앱 이름과 패키지명, 누르면 listener 에 알린다
 */
class AdminAppAdapter(context: Context, adminApps: ArrayList<AdminAppData>) : AppRowAdapter<AdminAppData>(adminApps) {

    interface OnAdminAppClickListener {
        fun onItemClick(pos: Int, adminApp: AdminAppData)
    }

    fun setListener(listener: OnAdminAppClickListener) {
        onClick = listener::onItemClick
    }

    override fun rowOf(item: AdminAppData) = Triple(item.icon, item.appName, item.packageName)
}
