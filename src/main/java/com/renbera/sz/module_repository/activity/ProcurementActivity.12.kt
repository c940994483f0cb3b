package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.AccountList
import com.renbera.sz.module_repository.bean.FinanceAccount
import com.renbera.sz.module_repository.bean.PaymentTypeResultDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import com.renbera.sz.module_repository.viewholder.PayViewHolder

class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(), ProcurementContact.View, View.OnClickListener {

    private var payAccountState: Boolean = false
    private var apiAccounts: Array<AccountList>? = null

    var doStatus = 0

    companion object {
        val PROCUREMENTADD: Int = 100
        val PROCUREMENTEDIT: Int = 200
        val STORAGEPOS: Int = 110
        val SCANPARTS: Int = 120
        val SUPPLY: Int = 130
    }

    inner class PayAdapter(private val context: Activity, val data: List<PaymentTypeResultDto>, var ifChecks: List<Boolean>) : RecyclerView.Adapter<PayViewHolder>() {

        lateinit var accountList: Array<FinanceAccount>
        lateinit var moneys: Array<Double?>
        var listener: ChoosePayAccountListener? = null


        init {
            // Every slot starts with an empty account and 0.0, so listeners never get a null entry
            // or a stale amount for an unchosen pay type.
            accountList = Array(data.size) { FinanceAccount(0, "", "", "", 0.0) }
            moneys = arrayOfNulls(data.size)
            for (index in moneys.indices) {
                this.moneys[index] = 0.0
            }
        }

        fun setChoosePayAccountListener(listener: ChoosePayAccountListener) {
            this.listener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_pay, null)
            val holder = PayViewHolder(view)


            return holder
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun getItemId(position: Int): Long {
            // Requires every pay type to have a non-null id; stable ids come from it.
            return data[position].id!!.toLong()
        }

        fun getDebitTypeId(): Int {
            var id = 0
            for (payType in data) {
                // If several names match after trimming, the last one wins; 0 means none matched.
                if (payType.name!!.trim() ==  "挂账") {
                    id = payType.id!!
                }
            }
            return id
        }

        fun getVBillId(): Int {
            var id = 0
            for (payType in data) {
                if (payType.name!!.trim() == "随行付") {
                    id = payType.id!!
                }
            }
            return id
        }


        /**
         * True only when exactly one pay type is checked; an empty list gives false.
         */
        fun getCheckStaue(): Boolean {
            var count = 0
            for (index in ifChecks.indices) {
                if (ifChecks[index]) {
                    count++
                }
            }

            return count == 1
        }


        fun setAccountInfo(position: Int, holder: PayViewHolder) {
            // apiAccounts must hold at least data.size entries before any row is bound.
            if (!ifChecks[position]) {
                holder.payDetailLayout!!.visibility = View.GONE
                if (data[position].acount != null && data[position].acount!!.size > 0) {
                    accountList[position] = FinanceAccount(0, "", "", "", 0.0)
                }
                // Unchecking clears the account, the amount and the api ids, then reports the
                // cleared arrays.
                apiAccounts!![position].accountId = 0
                apiAccounts!![position].payTypeId = 0
                moneys[position] = 0.0
                listener!!.onChoosePayAccountListener(position, data[position].name!!, accountList, moneys)

            } else {
                holder.payDetailLayout!!.visibility = View.VISIBLE
                apiAccounts!![position].payTypeId = data[position].id
                if (data[position].acount != null && data[position].acount!!.size > 0) {
                    accountList[position] = data[position].acount!![0]
                    accountList[position].name = data[position].name
                }
                // An empty amount counts as 0.0.
                if (holder.payPrice!!.text.toString().trim().isEmpty()) {
                    moneys[position] = 0.0
                    accountList[position].money = 0.0
                } else {
                    var pointCount = 0


                    for (index in holder.payPrice!!.text.toString().trim().indices) {
                        if (holder.payPrice!!.text.toString().trim()[index] == '.') {
                            pointCount++
                        }
                    }
                    // Text with more than one '.' or a leading '.' is skipped without updating
                    // money or notifying the listener. For example, "12.5" stores 12.5, while
                    // "1.2.3" and ".5" keep the previous value.
                    if (pointCount > 1) {
                        return
                    }

                    if (holder.payPrice!!.text.toString().trim().startsWith(".")) {
                        return
                    }
                    if (!holder.payPrice!!.text.toString().trim().startsWith(".")) {
                        moneys[position] = holder.payPrice!!.text.toString().trim().toDouble()
                        accountList[position].money = moneys[position]
                    }
                }
                listener!!.onChoosePayAccountListener(position, data[position].name!!, accountList, moneys)
            }
        }

        override fun onBindViewHolder(holder: PayViewHolder, position: Int) {

            // The holder is kept out of the recycled pool, so the watcher and click listeners
            // added below stay with this position.
            holder.isRecyclable = false

            if (data[position] == null) {
                return
            }
            holder.accountFullLayout!!.visibility = if (payAccountState) View.VISIBLE else View.GONE
            holder.payWay!!.text = data[position].name

            // "挂账" never shows an account picker, even if it has accounts.
            if (data[position].name != "挂账" && data[position].acount != null && data[position].acount!!.size > 0) {

                val accountsNames = kotlin.run { ArrayList<String>() }

                for (item in data[position].acount!!) {
                    if (item.accountName != null) {
                        accountsNames.add(item.accountName!!)
                    }
                }
                // Needs at least one non-null accountName, or indexing fails.
                holder.accountName!!.text = accountsNames[0]
                if (ifChecks[position]) {
                    holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
                    // A checked row is prefilled with its first account's money before the amount
                    // is read back.
                    holder.payPrice!!.setText(data[position].acount!![0].money.toString() + "")
                    setAccountInfo(position, holder)
                } else {
                    holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
                    holder.payPrice!!.setText("0")
                    setAccountInfo(position, holder)
                }
                holder.accountLayout!!.setOnClickListener(PayAdapterAccountClickListener(this,accountsNames,holder,position))

            }else if (data[position].name == "挂账"){
                holder.accountFullLayout!!.visibility = View.GONE
                holder.payTitle!!.text = "挂账金额"
            }

            if (holder.payPrice != null) {
                // For doStatus >= 0, the amount is editable only while btnAudit is visible; a
                // negative doStatus always allows editing.
                holder.payPrice!!.isEnabled = if (doStatus >= 0) findViewById<Button>(R.id.btnAudit).visibility != View.GONE else true
            }
            holder.payPrice!!.addTextChangedListener(PayAdapterPriceWatcher(this,holder,position))
            holder.payWayLayout!!.setOnClickListener(PayAdapterPayWayClickListener(this,position,holder))

        }


        //精准刷新
        override fun onBindViewHolder(holder: PayViewHolder, position: Int, payloads: MutableList<Any>) {
            // With no payload, a full bind runs; otherwise payloads[0] must be a String account
            // name, and only that label changes.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                val data: String = payloads[0] as String
                if (!data.isNullOrEmpty()) {
                    holder.accountName!!.text = data
                }
            }
        }
    }

    /**
     * 选择支付账户监听
     */
    interface ChoosePayAccountListener {
        /**
         * Receives the full accounts and moneys arrays, not only the changed position.
         */
        fun onChoosePayAccountListener(position: Int, type: String, accounts: Array<FinanceAccount>, moneys: Array<Double?>)
    }
}
