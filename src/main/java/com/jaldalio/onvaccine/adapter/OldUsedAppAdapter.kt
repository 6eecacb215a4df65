package com.jaldalio.onvaccine.adapter

import android.content.Context
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.OldUsedAppData

/**
 * 장기 미사용 앱 목록: 미사용 기간과 설치일을 보여주고, 누르면 listener 에 알린다.
 * 목록은 화면의 리스트를 그대로 보므로 화면이 바꾸고 notify 한다.
 */
class OldUsedAppAdapter(private val context: Context, appList: ArrayList<OldUsedAppData>) :
    AppRowAdapter<OldUsedAppData>(appList) {

    interface OnOldUsedAppClickListener {
        fun onItemClick(position: Int, item: OldUsedAppData)
    }

    fun setListener(listener: OnOldUsedAppClickListener) {
        onClick = listener::onItemClick
    }

    override fun rowOf(item: OldUsedAppData) =
        Triple(item.img, item.appName, context.getString(R.string.old_used_app_detail, item.lastUsedDate, item.installDate))
}
