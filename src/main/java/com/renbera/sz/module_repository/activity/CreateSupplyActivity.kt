/*
 * Lets the user enter a new supplier, sends it to the server as JSON through the presenter, and
 * handles the reply. initView and start wire up the listeners. The bill-type images, the status
 * toggle and the tax-percent field keep ifOpenTax, taxType and statusStop up to date. ifExistInput
 * and doCreateSupply read that state back. On a reply, createSupply either posts "updateSupplies"
 * and closes the screen or shows a message. The companion builds the province-to-city lists for
 * the area picker once, when the class is loaded.
 */
package com.renbera.sz.module_repository.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.RegionInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.global.RegionTool
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.view.dialog.WarningDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.CreateAndModifyStockSupplierDto
import com.renbera.sz.module_repository.bean.CreateAndModifyStockSupplierResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.mvp.contract.CreateSupplyContract
import com.renbera.sz.module_repository.mvp.presenter.CreateSupplyPresenter
import com.zcw.togglebutton.ToggleButton

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus

class CreateSupplyActivity : BaseMvpActivity<CreateSupplyContract.View, CreateSupplyContract.Presenter>(),
        CreateSupplyContract.View {
    /**
     * Built in initView, shown by doCreateSupply while the request runs, and dismissed by
     * createSupply or showError.
     */
    private var dialog: LoadingDialog? = null
    /**
     * 0 when no bill is chosen, 1 after either bill image is tapped. Any nonzero value makes
     * ifExistInput report input.
     */
    var ifOpenTax: Int = 0
    /**
     * 0 while the status toggle is on and 1 when it is off. initView turns the toggle on, so the
     * starting value matches the view.
     */
    private var statusStop = 0
    /**
     * 0 when no bill is chosen, 2 or 3 after the matching bill image is tapped. clearAllStates
     * resets it to 0.
     */
    var taxType = 0
    /**
     * onMessageEvent closes the screen only when a MessageEvent with exactly this text arrives.
     * The same text is handed to WarningDialog.
     */
    var eventCode = "ConfirmCreateSupply"

    override fun createPresenter(): CreateSupplyContract.Presenter {
        return CreateSupplyPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_create_supply
    }

    override fun initView() {
        super.initView()
        // The on-screen back control uses the same check as the hardware back key in onKeyDown. It
        // asks before discarding input and closes at once when nothing was entered.
        findViewById<FrameLayout>(R.id.repoReturn).setOnClickListener {
            if (ifExistInput()) {
                // have input
                WarningDialog(this, "新建的供应商尚未保存,是否退出?", "是", "否", eventCode)
            } else {
                finish()
            }
        }
        // Switching the toggle on here keeps the view in step with the initial statusStop of 0.
        findViewById<ToggleButton>(R.id.supplyStatus).setToggleOn()
        findViewById<TextView>(R.id.repoTitle).text = "添加供应商"
        findViewById<TextView>(R.id.repoMenu).text = "保存"
        // The dialog is only created here; it stays hidden until doCreateSupply calls show.
        dialog = LoadingDialog.showDialog(this, "添加供应商...", false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ifExistInput()) {
                // have input
                WarningDialog(this, "新建的供应商尚未保存,是否退出?", "是", "否", eventCode)
            } else {
                finish()
            }
            // Returning true consumes the back key, so the base class does not also close the
            // screen while the warning is open.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == eventCode) {
            finish()
        }
    }

    override fun start() {
        setCommonClick()
        setBillOnOff()
        findViewById<TextView>(R.id.repoMenu).setOnClickListener {
            doCreateSupply()
        }
    }

    /**
     * Every text field is trimmed before the check, so a field holding only spaces counts as
     * empty. Choosing "no bill" leaves ifOpenTax at 0, so that choice alone does not count as
     * input. A turned-off status toggle does count.
     */
    fun ifExistInput(): Boolean {
        var ifInput = false
        val supplyName = findViewById<EditText>(R.id.supplyName).text.toString().trim()
        if(supplyName.isNotEmpty()) ifInput = true
        val supplyContact = findViewById<EditText>(R.id.supplyContact).text.toString().trim()
        if (supplyContact.isNotEmpty()) ifInput = true
        val supplyPhone = findViewById<EditText>(R.id.supplyPhone).text.toString().trim()
        if (supplyPhone.isNotEmpty()) ifInput = true
        val supplyArea = findViewById<TextView>(R.id.supplyArea).text.toString().trim()
        if (supplyArea.isNotEmpty()) ifInput = true
        val supplyAddress = findViewById<EditText>(R.id.supplyAddress).text.toString().trim()
        if (supplyAddress.isNotEmpty()) ifInput = true
        val supplyManageBusiness = findViewById<EditText>(R.id.supplyManageBusiness).text.toString().trim()
        if (supplyManageBusiness.isNotEmpty()) ifInput = true
        val supplyRemark = findViewById<EditText>(R.id.supplyRemark).text.toString().trim()
        if (supplyRemark.isNotEmpty()) ifInput = true
        val supplyLtdName = findViewById<EditText>(R.id.supplyLtdName).text.toString().trim()
        if (supplyLtdName.isNotEmpty()) ifInput = true
        val supplyLtdPerson = findViewById<EditText>(R.id.supplyLtdPerson).text.toString().trim()
        if (supplyLtdPerson.isNotEmpty()) ifInput = true
        val supplyLtdBank = findViewById<EditText>(R.id.supplyLtdBank).text.toString().trim()
        if (supplyLtdBank.isNotEmpty()) ifInput = true
        val supplyLtdAccount = findViewById<EditText>(R.id.supplyLtdAccount).text.toString().trim()
        if (supplyLtdAccount.isNotEmpty()) ifInput = true
        val supplyLtdTax = findViewById<EditText>(R.id.supplyLtdTax).text.toString().trim()
        if (supplyLtdTax.isNotEmpty()) ifInput = true
        val supplyLtdBillAddress = findViewById<EditText>(R.id.supplyLtdBillAddress).text.toString().trim()
        if (supplyLtdBillAddress.isNotEmpty()) ifInput = true
        val supplyLtdFaxPercent = findViewById<EditText>(R.id.supplyLtdFaxPercent).text.toString().trim()
        if (supplyLtdFaxPercent.isNotEmpty()) ifInput = true
        if (ifOpenTax != 0) ifInput = true
        if (statusStop != 0) ifInput = true
        return ifInput
    }

    private fun setCommonClick(){
        findViewById<FrameLayout>(R.id.supplyAreaLayout).setOnClickListener {
            // The wheels are filled from the companion's province names and the city lists keyed
            // by those names.
            val dialog = DoubleWheelDialog(this, provincesStr, provinces)
            dialog.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                override fun onSelectDoubleWheelItem(item: List<String>) {
                    // If the province and city wheels return different names, both are shown
                    // joined together, for example "A" and "B" give "AB". If they return the same
                    // name, it is shown once rather than doubled.
                    if (item[0] != item[1]) {
                        findViewById<TextView>(R.id.supplyArea).text = item[0] + item[1]
                    } else {
                        findViewById<TextView>(R.id.supplyArea).text = item[1]
                    }
                }
            })
        }
        findViewById<ToggleButton>(R.id.supplyStatus).setOnToggleChanged {
            // The toggle's on state is stored as 0 and its off state as 1. doCreateSupply sends
            // this value unchanged.
            statusStop = if (it) 0 else 1
        }
        findViewById<EditText>(R.id.supplyLtdFaxPercent).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Limits the percent text only once it contains a dot at index d. If d is 8, the dot
            // and everything after it are removed, so "12345678.5" becomes "12345678". Otherwise
            // more than two digits after the dot are cut to two, so "12.345" (d=2, 5<6) becomes
            // "12.34". setText runs this listener again, but the shortened text no longer meets
            // either condition, so it stops there. setSelection puts the cursor back at the end.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val content = s.toString()
                if (content.contains(".")) {
                    val d = content.indexOf(".")
                    if (d + 2 == 10) {
                        val mContent = content.substring(0, d)
                        findViewById<EditText>(R.id.supplyLtdFaxPercent).setText(mContent)
                        findViewById<EditText>(R.id.supplyLtdFaxPercent).setSelection(mContent.length)
                    } else {
                        if (d + 3 < content.length) {
                            val mContent = content.substring(0, d + 3)
                            findViewById<EditText>(R.id.supplyLtdFaxPercent).setText(mContent)
                            findViewById<EditText>(R.id.supplyLtdFaxPercent).setSelection(mContent.length)
                        }
                    }
                }
            }
        })
    }

    /**
     * The three bill images act as one exclusive choice. Each click first clears every image and
     * both fields, then marks only itself.
     */
    private fun setBillOnOff() {
        findViewById<ImageView>(R.id.noBill).setOnClickListener {
            clearAllStates()
            findViewById<ImageView>(R.id.noBill).setImageResource(R.drawable.checked_bg)
            // taxType stays at the 0 that clearAllStates just set.
            ifOpenTax = 0
        }
        findViewById<ImageView>(R.id.putongBill).setOnClickListener {
            clearAllStates()
            findViewById<ImageView>(R.id.putongBill).setImageResource(R.drawable.checked_bg)
            ifOpenTax = 1
            taxType = 2
        }
        findViewById<ImageView>(R.id.zengzhiBill).setOnClickListener {
            clearAllStates()
            findViewById<ImageView>(R.id.zengzhiBill).setImageResource(R.drawable.checked_bg)
            ifOpenTax = 1
            taxType = 3
        }
    }

    /**
     * Resets both the bill state and all three images to unchecked. The click handlers rely on
     * this before marking their own image.
     */
    fun clearAllStates() {
        ifOpenTax = 0
        taxType = 0
        findViewById<ImageView>(R.id.noBill).setImageResource(R.drawable.unchecked_bg)
        findViewById<ImageView>(R.id.putongBill).setImageResource(R.drawable.unchecked_bg)
        findViewById<ImageView>(R.id.zengzhiBill).setImageResource(R.drawable.unchecked_bg)
    }

    /**
     * The supplier name is the only required field. An empty name shows a message and sends
     * nothing.
     */
    fun doCreateSupply() {
        val supplyName = findViewById<EditText>(R.id.supplyName).text.toString().trim()
        if (supplyName.isEmpty()) {
            showMsg("请填写供应商名称")
            return
        }
        val fetPercent = findViewById<EditText>(R.id.supplyLtdFaxPercent).text.toString().trim()
        var stockFaxPercent = if (fetPercent.isEmpty()) 0.0 else fetPercent.toDoubleOrNull() ?: 0.0
        // The first argument is 0, and the remaining values are passed in the order the
        // constructor expects. The trailing four are ifOpenTax, taxType, the parsed percent and
        // statusStop.
        val dto = CreateAndModifyStockSupplierDto(
                0,
                supplyName,
                findViewById<EditText>(R.id.supplyContact).text.toString().trim(),
                findViewById<EditText>(R.id.supplyPhone).text.toString().trim(),
                findViewById<TextView>(R.id.supplyArea).text.toString().trim(),
                findViewById<EditText>(R.id.supplyAddress).text.toString().trim(),
                findViewById<EditText>(R.id.supplyManageBusiness).text.toString().trim(),
                findViewById<EditText>(R.id.supplyRemark).text.toString().trim(),
                findViewById<EditText>(R.id.supplyLtdName).text.toString().trim(),
                findViewById<EditText>(R.id.supplyLtdPerson).text.toString().trim(),
                findViewById<EditText>(R.id.supplyLtdBank).text.toString().trim(),
                findViewById<EditText>(R.id.supplyLtdAccount).text.toString().trim(),
                findViewById<EditText>(R.id.supplyLtdTax).text.toString().trim(),
                findViewById<EditText>(R.id.supplyLtdBillAddress).text.toString().trim(),
                ifOpenTax,
                taxType,
                stockFaxPercent,
                statusStop
        )
        // The DTO is serialized with Gson and sent as a JSON body, not as form fields.
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.createSupply(requestBody)
    }

    /**
     * Closing the screen needs both HttpStatus.Success and a biz whose id is above 0. Then
     * "updateSupplies" is posted on EventBus before finishing, so other screens can react to it.
     * When the server gives no message, a fixed fallback text is shown instead.
     */
    override fun createSupply(data: HttpResult<CreateAndModifyStockSupplierResultDto>) {
        // The loading dialog is dismissed first, whatever the outcome of the reply.
        if (dialog?.isShowing!!) dialog?.dismiss()
        val code = data.code
        if (code == HttpStatus.Success) {
            if (data.biz != null ) {
                val supplyId = data.biz.id
                if (supplyId != null && supplyId.toInt() > 0) {
                    showMsg("添加供应商成功")
                    EventBus.getDefault().post(MessageEvent("updateSupplies"))
                    finish()
                } else {
                    if (data.msg.isNullOrEmpty()) {
                        showMsg("添加供应商失败，请重试")
                    } else {
                        showMsg(data.msg)
                    }
                }
            }
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("添加供应商失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    override fun showError(errorMsg: String) {
        // The base class handles the error message, and the loading dialog is then dismissed so
        // the screen can be used again.
        super.showError(errorMsg)
        if (dialog?.isShowing!!) dialog?.dismiss()
    }

    /**
     * Filled once when the class is loaded, from the JSON in RegionTool.regionStr. provincesStr
     * keeps the provinces in their JSON order for the first wheel. provinces maps each province
     * name to its city names for the second wheel. A repeated province name would appear twice in
     * the list, but only its last city list would be kept in the map.
     */
    companion object {
        var provinces: HashMap<String,List<String>> = HashMap()
        var provincesStr = mutableListOf<String>()
        private val regionInfo: RegionInfo? = Gson().fromJson(RegionTool.regionStr, RegionInfo::class.java)
        init {
            for (p in regionInfo!!.province) {
                val cities = mutableListOf<String>()
                for (c in p.city) {
                    cities.add(c.cityName)
                }
                provinces[p.provinceName] = cities
                provincesStr.add(p.provinceName)
            }
        }
    }
}
