/*
 * Binds a list of message DTOs to item_msg rows through MsgViewHolder and reports row taps to one
 * registered ChooseMessageListener. Each bind sets the tap handler, the unread dot, type text,
 * HTML-rendered content, date and a divider. The listener is registered through
 * setChooseMessageListener; until then taps do nothing.
 */
package com.renbera.sz.module_push.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_push.R
import com.renbera.sz.module_push.bean.GetMessageResultDto
import com.renbera.sz.module_push.viewholder.MsgViewHolder

class MsgAdapter(private val context: Context, private val data: List<GetMessageResultDto>) :
    RecyclerView.Adapter<MsgViewHolder>() {

    /**
     * Holds one listener; each call to setChooseMessageListener replaces the previous one.
     */
    private var listener: ChooseMessageListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder {
        return MsgViewHolder(
            LayoutInflater.from(
                context
            ).inflate(R.layout.item_msg, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
        if (data[position] != null && holder.rl_msg != null)
            // A tap passes id, url (empty if null), isRead, position, typeId and orderId (0 if
            // null); id, isRead and typeId must be non-null.
            holder.rl_msg.setOnClickListener {
                if (listener != null) {
                    listener!!.chooseMessageListener(
                        data[position].id!!,
                        data[position].url?:"",
                        data[position].isRead!!,
                        position, data[position].typeId!!, data[position].orderId ?: 0
                    )
                }
            }
        if (holder.iv_read != null)
            // The dot shows only when isRead is false; true or null hides it.
            holder.iv_read.visibility = if (data[position].isRead == false) View.VISIBLE else View.GONE
        if (holder.tv_type != null)
            holder.tv_type.text = data[position].type

        if (holder.tv_content != null)
            // The message is parsed as HTML so its markup shows as styled text.
            holder.tv_content.text = Html.fromHtml(data[position].message)

        if (holder.tv_date != null)
            holder.tv_date.text = data[position].createtime


        if (holder.view_divider != null)
            // The divider is hidden only on the last row: with 5 messages, position 4 hides it and
            // positions 0 to 3 show it.
            holder.view_divider.visibility = if (holder.adapterPosition == data.size - 1) View.GONE else View.VISIBLE
    }

    fun setChooseMessageListener(listener: ChooseMessageListener) {
        this.listener = listener
    }

    interface ChooseMessageListener {
        fun chooseMessageListener(
            id: Int,
            url: String,
            isRead: Boolean,
            position: Int,
            typeId: Int,
            orderId: Int
        )
    }
}
