/*
 * Shows a list of VipCustomerResultDto records as rows from item_search_customer, each with a
 * shortened name, a phone number or a placeholder, and a VIP icon. Tapping a row sends the
 * record's id, userName, a checked mobile and canCredit to the ChooseCustomerListener given
 * through setChooseCustomerListener. That listener has to be set before any row is tapped, because
 * the click handler dereferences it with !!.
 */
package com.renbera.sz.module_order.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.common.viewholder.SearchCustomerViewHolder

class SearchCustomerAdapter(private val context: Context, private val data: List<VipCustomerResultDto>) : RecyclerView.Adapter<SearchCustomerViewHolder>() {

    /**
     * 功    能：选择会员时的回调方法
     */
    private var listener : ChooseCustomerListener ? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCustomerViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.item_search_customer, parent, false)
        return SearchCustomerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SearchCustomerViewHolder, position: Int) {

        if (data[position] != null){
            // The handler reads data[position] when it is tapped, using the position captured when
            // the row was bound.
            holder.rootLayout!!.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {

                    val mobile = data[position].mobile
                    // id and userName are asserted non-null. mobile is passed only when it is 11
                    // to 15 characters long; otherwise the placeholder text is passed. A null
                    // canCredit becomes false.
                    listener!!.onChooseCustomerListener(data[position].id!!,data[position].userName!!,
                        if (mobile != null && mobile.length <= 15 && mobile.length >= 11){mobile}else{"无手机号"}
                        ,data[position].canCredit?:false)

                }
            })

            var name = data[position].userName
            if (name.isNullOrEmpty()){
                name = ""
            }else{
                // Names longer than 7 characters are cut to 6 characters plus "...". For example,
                // a 10-character name shows as 9 characters, while a 7-character name stays whole.
                if (name.length >7){
                    name = "${name.substring(0,6)}..."
                }
            }

            holder.name!!.text = name

            var phone = data[position].mobile
            if (phone.isNullOrEmpty()){
                phone = "无手机号"
            }else{
                // This uses the same 11–15 length rule as the click handler, so the number shown
                // always matches the mobile passed to the listener.
                if (!(phone.length <= 15 && phone.length >= 11)){
                    phone = "无手机号"
                }
            }
            holder.phone!!.text = phone

            var vip = data[position].isVip
            if (vip.isNullOrEmpty()){
                holder.vipicon!!.visibility = View.GONE
            }else{
                // Only the exact string "1" shows the icon. Every branch sets visibility, so a
                // recycled holder never keeps the icon state of an earlier row.
                if (vip!! == "1"){
                    holder.vipicon!!.visibility = View.VISIBLE
                }else{
                    holder.vipicon!!.visibility = View.GONE
                }
            }


        }
    }


    /**
     * 功    能：选择会员时的回调方法
     */
    fun setChooseCustomerListener(listener : ChooseCustomerListener){
        // Replaces any earlier listener, so the adapter holds only one at a time.
        this.listener = listener;
    }

    interface ChooseCustomerListener{
        /**
         * 功    能：选择会员时的回调方法
         * 参    数：id对应的就是VipCustomerResultDto的id参数，name对应的是userName
         *         mobile对应的就是mobile参数
         */
        fun onChooseCustomerListener(id : Int,name: String,mobile: String,canCredit:Boolean)
    }



}
