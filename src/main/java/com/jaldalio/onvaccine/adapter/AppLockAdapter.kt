package com.jaldalio.onvaccine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.AppLockData
import com.jaldalio.onvaccine.util.AppUtils

/**
 * 앱 잠금 목록: 앱 아이콘, 이름, 잠금 스위치. The switch only reports the tap; the listener decides
 * the new lock state and hands the row back through updateItem.
 */
class AppLockAdapter(
    private val context: Context,
    private val items: ArrayList<AppLockData>,
    private var enabled: Boolean
) : RecyclerView.Adapter<AppLockAdapter.ViewHolder>() {

    interface OnAppLockCheckedListener {
        fun onItemChecked(pos: Int, data: AppLockData, checked: Boolean)
    }

    private var listener: OnAppLockCheckedListener? = null

    fun setListener(listener: OnAppLockCheckedListener) {
        this.listener = listener
    }

    /**
     * 앱 잠금 사용이 꺼져 있으면 스위치를 누를 수 없다
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
    }

    fun updateItem(pos: Int, data: AppLockData) {
        items[pos] = data
        notifyItemChanged(pos)
    }

    /**
     * 잠긴 앱을 위로 올린다. The sort is stable, so each group keeps its order.
     */
    fun sortByLockState() {
        items.sortByDescending { it.isLocked }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_lock, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageDrawable(item.packageName?.let { AppUtils.getAppIcon(context, it) })
        holder.name.text = item.appName
        holder.lockSwitch.isChecked = item.isLocked
        holder.lockSwitch.isEnabled = enabled
        holder.lockSwitch.setOnClickListener {
            listener?.onItemChecked(holder.bindingAdapterPosition, items[holder.bindingAdapterPosition], holder.lockSwitch.isChecked)
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon = view.findViewById<ImageView>(R.id.item_app_lock_icon)!!
        val name = view.findViewById<TextView>(R.id.item_app_lock_name)!!
        val lockSwitch = view.findViewById<SwitchCompat>(R.id.item_app_lock_sw)!!
    }
}
