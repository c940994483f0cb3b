package com.renbera.sz.module_order.wash.activity

import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PickPeopleDto
import com.renbera.sz.module_order.bean.VipPackageDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleDto
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Wash order detail screen. Adviser and pick-up lists are loaded first, and the order detail is
 * requested only once the code paths below reach initDetail().
 */
class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(), WashDetailContract.View {

    internal var washOrderId: Int = 0
    var plateNumber: String = ""
    internal var pickadvisiors: HashMap<String, List<String>>? = null
    internal var sendDialog: LoadingDialog? = null


    /**
     * Dismisses the send dialog when the screen leaves the foreground, so no loading window stays
     * attached to a paused activity.
     */
    override fun onPause() {
        super.onPause()
        if (sendDialog != null) {
            sendDialog!!.dismiss()
        }
    }



    private var dialog: LoadingDialog? = null
    private var editDialog: LoadingDialog? = null
    private var salers: MutableList<String>? = null
    private var workers: MutableList<String>? = null
    private var employees: List<EmployeeResultDto>? = null
    private var advisiors: HashMap<String, List<String>>? = null
    private var pickemployees: List<EmployeeResultDto>? = null

    /**
     * Handles the adviser list. 100301 is the only code treated as success. On success with a
     * non-empty list, the pick-up list is requested next and the detail load moves to
     * queryPickPeople. Otherwise the detail is loaded here directly.
     */
    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == 100301) {
            if (data.biz != null && data.biz!!.size > 0) {
                employees = data.biz
                advisiors = HashMap()
                val list = ArrayList<String>()
                for (t in data.biz!!) {
                    // Employees with a null groupName fall under "未分组". An employee whose real
                    // group is named "未分组" lands in the same bucket.
                    if (t.groupName != null) {
                        list.add(t.groupName!!)
                    } else {
                        list.add("未分组")
                    }
                }
                // toMutableSet keeps the first-seen order of groups while removing duplicates. For
                // biz = [A in X, B with no group, C in X], the groups are [X, 未分组] and the map
                // becomes {X: [A, C], 未分组: [B]}.
                val set = list.toMutableSet()
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    val g = iterator.next()
                    val adviserlist = ArrayList<String>()
                    for (t in data.biz!!) {
                        if (t.groupName != null) {
                            if (g == t.groupName) {
                                // name!! throws if an employee in the list has a null name.
                                adviserlist.add(t.name!!)
                            }
                        } else {
                            if (g == "未分组") {
                                adviserlist.add(t.name!!)
                            }
                        }
                    }
                    // Groups that collect no names are left out of the map.
                    if (adviserlist.size > 0) {
                        advisiors!!.put(g, adviserlist)
                    }
                }
                salers = ArrayList()
                workers = ArrayList()

                // Starts each list from the name already shown in the field, so the current
                // selection appears in the picker. Blank or whitespace-only text is skipped.
                if (salePeo.text.toString().trim().isNotEmpty()) {
                    salers!!.add(salePeo.text.toString().trim())
                }
                if (workPeo.text.toString().trim().isNotEmpty()) {
                    workers!!.add(workPeo.text.toString().trim())
                }

                saleLayout.setOnClickListener {
                    hint_text.visibility = View.INVISIBLE
                    val dialog = TipWindow(mContext, findView(R.id.salePeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, salers!!)
                    dialog.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                            if (content.isNotEmpty()) {
                                salers!!.add(content)
                            }
                            //删除
                            dialog.getSALERS()?.let {
                                // Removes each entry of getSALERS() that equals some employee's
                                // name. Free-typed names that match no employee stay in the list.
                                val salersList = it
                                for (i in employees!!.indices) {
                                    for (j in salersList.indices) {
                                        if (employees!![i].name == salersList[j]) {
                                            v("TAGGG===${salers}")
                                            salers!!.remove(salersList[j])
                                        }
                                    }
                                }
                            }

                            v("TAGGG=222==${salers}")
                            dialog.dismiss()
                        }

                        override fun cancel() {
                            dialog.dismiss()
                        }
                    })
                    dialog.showAsDropDown(it)
                    // The picker shows the current list when it has entries, and the built-in
                    // resource array otherwise.
                    if (salers!!.isNotEmpty()) {
                        dialog.initDatePicker(salePeo, salers!!.toTypedArray())
                    } else {
                        dialog.initDatePicker(salePeo, resources.getStringArray(R.array.sellers))
                    }
                }

                workLayout.setOnClickListener {
                    tv_worker.visibility = View.GONE
                    val dialog = TipWindow(mContext, findView(R.id.workPeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, workers!!)
                    dialog.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                            if (content.isNotEmpty()) {
                                workers!!.add(content)
                            }
                            //删除
                            dialog.getSALERS()?.let {
                                val salersList = it
                                for (i in employees!!.indices) {
                                    for (j in salersList.indices) {
                                        if (employees!![i].name == salersList[j]) {
                                            v("TAGGG===${salers}")
                                            workers!!.remove(salersList[j])
                                        }
                                    }
                                }
                            }
                            v("TAGGG=222==${salers}")
                            dialog.dismiss()
                        }

                        override fun cancel() {
                            dialog.dismiss()
                        }
                    })
                    dialog.showAsDropDown(it)
                    if (workers!!.isNotEmpty()) {
                        dialog.initDatePicker(workPeo, workers!!.toTypedArray())
                    } else {
                        dialog.initDatePicker(workPeo, resources.getStringArray(R.array.clean_workers))
                    }

                }

                // The pick-up request is chained here, so its response arrives after the adviser
                // list is set up.
                val pickDto = PickPeopleDto(1)
                // The body is JSON with a utf-8 content type even though it is built through
                // FormBody.create.
                val pickBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(pickDto))
                mPresenter?.queryPickPeople(pickBody)

            } else {
                // A washOrderId of 0 means there is no order to load, so the detail request is
                // skipped.
                if (washOrderId != 0) {
                    initDetail()
                }
                saleLayout.setOnClickListener {
                    hint_text.visibility = View.INVISIBLE
                    val dialog = TipWindow(mContext, findView(R.id.salePeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, salers)
                    dialog.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                            if (content.isNotEmpty()) {
                                salers!!.add(content)
                            }
                            // salers is replaced by the picker's text array, so the content added
                            // just above does not survive this assignment.
                            salers = text.toMutableList()
                            dialog.dismiss()
                        }

                        override fun cancel() {
                            dialog.dismiss()
                        }
                    })
                    dialog.showAsDropDown(it)
                    if (salers!!.isNotEmpty()) {
                        dialog.initDatePicker(salePeo, salers!!.toTypedArray())
                    } else {
                        dialog.initDatePicker(salePeo, resources.getStringArray(R.array.sellers))
                    }
                }
                workLayout.setOnClickListener {
                    tv_worker.visibility = View.GONE
                    val dialog = TipWindow(mContext, findView(R.id.workPeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, workers)
                    dialog.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                            if (content.isNotEmpty()) {
                                workers!!.add(content)
                            }

                            //删除
                            dialog.getSALERS()?.let {
                                val salersList = it
                                for (i in workers!!.indices) {
                                    for (j in salersList.indices) {
                                        if (workers!![i] == salersList[j]) {
                                            v("TAGGG===${salers}")
                                            workers!!.remove(salersList[j])
                                        }
                                    }
                                }
                            }

                            // workers is replaced by the picker's text array. The additions and
                            // removals above do not carry over past this line.
                            workers = text.toMutableList()
                            dialog.dismiss()
                        }

                        override fun cancel() {
                            dialog.dismiss()
                        }
                    })
                    dialog.showAsDropDown(it)
                    if (workers!!.isNotEmpty()) {
                        dialog.initDatePicker(workPeo, workers!!.toTypedArray())
                    } else {
                        dialog.initDatePicker(workPeo, resources.getStringArray(R.array.clean_workers))
                    }
                }
            }
        } else {
            if (washOrderId != 0) {
                initDetail()
            }
            saleLayout.setOnClickListener {
                hint_text.visibility = View.INVISIBLE
                val dialog = TipWindow(mContext, findView(R.id.salePeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, salers)
                dialog.setOnListener(object : TipWindow.OnListener {
                    override fun confirm(content: String, text: Array<String>) {
                        if (content.isNotEmpty()) {
                            salers!!.add(content)
                        }
                        salers = text.toMutableList()
                        dialog.dismiss()
                    }

                    override fun cancel() {
                        dialog.dismiss()
                    }
                })
                dialog.showAsDropDown(it)
                if (salers!!.isNotEmpty()) {
                    dialog.initDatePicker(salePeo, salers!!.toTypedArray())
                } else {
                    dialog.initDatePicker(salePeo, resources.getStringArray(R.array.sellers))
                }
            }
            workLayout.setOnClickListener {
                tv_worker.visibility = View.GONE
                val dialog = TipWindow(mContext, findView(R.id.workPeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.CHA_HU, workers)
                dialog.setOnListener(object : TipWindow.OnListener {
                    override fun confirm(content: String, text: Array<String>) {
                        if (content.isNotEmpty()) {
                            workers!!.add(content)
                        }

                        //删除
                        dialog.getSALERS()?.let {
                            val salersList = it
                            for (i in workers!!.indices) {
                                for (j in salersList.indices) {
                                    v("TAGGG===${salers}")
                                    if (workers!![i] == salersList[j]) {
                                        workers!!.remove(salersList[j])
                                    }
                                }
                            }
                        }

                        workers = text.toMutableList()
                        dialog.dismiss()
                    }

                    override fun cancel() {
                        dialog.dismiss()
                    }
                })
                dialog.showAsDropDown(it)
                if (workers!!.isNotEmpty()) {
                    dialog.initDatePicker(workPeo, workers!!.toTypedArray())
                } else {
                    dialog.initDatePicker(workPeo, resources.getStringArray(R.array.clean_workers))
                }
            }

        }
    }

    /**
     * Handles the pick-up people list and groups it the same way as the advisers. Every branch
     * requests the detail when washOrderId is non-zero. In the adviser success path, this is the
     * point where the detail is finally loaded.
     */
    override fun queryPickPeople(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == 100301) {
            if (data.biz != null && data.biz!!.size > 0) {
                pickemployees = data.biz
                pickadvisiors = HashMap()
                val list = ArrayList<String>()
                for (t in data.biz!!) {
                    if (t.groupName != null) {
                        list.add(t.groupName!!)
                    } else {
                        list.add("未分组")
                    }
                }
                val set = list.toMutableSet()
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    val g = iterator.next()
                    val adviserlist = ArrayList<String>()
                    for (t in data.biz!!) {
                        if (t.groupName != null) {
                            if (g == t.groupName) {
                                adviserlist.add(t.name!!)
                            }
                        } else {
                            if (g == "未分组") {
                                adviserlist.add(t.name!!)
                            }
                        }
                    }
                    if (adviserlist.size > 0) {
                        pickadvisiors!!.put(g, adviserlist)
                    }
                }

                // The detail is requested after pickadvisiors is filled, so the grouped data
                // exists before the detail response comes back.
                if (washOrderId != 0) {
                    initDetail()
                }

                pickLayout.setOnClickListener {
                    // With a grouped list available, tapping opens a grouped picker, and confirm
                    // writes the chosen content straight into et_pickPeo.
                    val send = TipWindow(mContext, findView(R.id.et_pickPeo), "添加", TipWindow.TIP_TEXT, TipWindow.CHA_HU, pickadvisiors!!, 2)
                    send.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                            et_pickPeo.text = content
                            send.dismiss()
                        }

                        override fun cancel() {
                            Log.e("TAG", "取消")
                            send.dismiss()
                        }

                    })
                    send.showAsDropDown(it)
                    send.initDatePicker(pickadvisiors!!, et_pickPeo)
                }
            } else {
                if (washOrderId != 0) {
                    initDetail()
                }

                // With no pick-up people, the field is edited through initEditText. Confirm and
                // cancel do nothing here.
                pickLayout.setOnClickListener {
                    val dialog = TipWindow(mContext, findView(R.id.et_pickPeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.PCICK_TIP)
                    dialog.setOnListener(object : TipWindow.OnListener {
                        override fun confirm(content: String, text: Array<String>) {
                        }

                        override fun cancel() {
                        }
                    })
                    dialog.showAsDropDown(it)
                    dialog.initEditText(et_pickPeo)
                }
            }
        } else {
            if (washOrderId != 0) {
                initDetail()
            }
            pickLayout.setOnClickListener {
                val dialog = TipWindow(mContext, findView(R.id.et_pickPeo), "添加", TipWindow.INPUT_TIP_TEXT, TipWindow.PCICK_TIP)
                dialog.setOnListener(object : TipWindow.OnListener {
                    override fun confirm(content: String, text: Array<String>) {
                    }

                    override fun cancel() {
                    }
                })
                dialog.showAsDropDown(it)
                dialog.initEditText(et_pickPeo)
            }
        }
    }

    /**
     * Requests the wash order detail for washOrderId.
     */
    private fun initDetail() {
        val dto = WashCarOrderSingleDto(washOrderId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryWashDetail(body)
    }

    /**
     * Closes whichever loading dialogs are showing so a failed request does not leave a spinner on
     * screen.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }

        if (editDialog!!.isShowing) {
            editDialog!!.dismiss()
        }

        if (sendDialog!!.isShowing) {
            sendDialog?.dismiss()
        }
    }

    private fun initVipCombo(i: Int, carId: Int) {
        val dto = VipPackageDto(i, carId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.getWashVipCombo(body)
    }

    private fun initProjectInfo() {
        val basePostDto = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(basePostDto))
        mPresenter?.getWashProjectInfo(body)
    }

    private fun initAdvisers() {
        val basePostDto = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(basePostDto))
        mPresenter?.queryAdvisers(body)
    }
}
