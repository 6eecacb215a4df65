/*
 * Shared adapter for lists of app rows. Subclasses only supply rowOf, which turns an item into
 * icon, name and detail, and may set onClick. Binding and click dispatch happen here.
 */
package com.jaldalio.onvaccine.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldalio.onvaccine.R

/**
 * 앱 목록 어댑터 공통: 항목 하나가 item_app_row 한 줄(아이콘, 앱 이름, 설명)이고, 누르면 onClick(위치, 항목)
 */
abstract class AppRowAdapter<T>(protected var items: List<T>) : RecyclerView.Adapter<AppRowAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.app_row_icon)!!
        val name: TextView = view.findViewById<TextView>(R.id.app_row_name)!!
        val detail: TextView = view.findViewById<TextView>(R.id.app_row_detail)!!
    }

    /**
     * Null until a subclass sets it; until then taps do nothing.
     */
    protected var onClick: ((Int, T) -> Unit)? = null

    // 항목의 아이콘, 이름, 설명
    protected abstract fun rowOf(item: T): Triple<Drawable?, String, String>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_row, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val (icon, name, detail) = rowOf(item)
        holder.icon.setImageDrawable(icon)
        holder.name.text = name
        holder.detail.text = detail
        // The position is read at tap time, so it reflects moves since binding, while the item is
        // the one bound. The position is NO_POSITION (-1) if the row was removed.
        holder.itemView.setOnClickListener { onClick?.invoke(holder.adapterPosition, item) }
    }
}
