package com.renbera.sz.module_order.pick.activity

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.bean.CarPartsPstionResultDto
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.pick.adapter.CheckPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.OutCheckContract
import okhttp3.FormBody
import okhttp3.MediaType

class OutCheckActivity : BaseMvpActivity<OutCheckContract.View, OutCheckContract.Presenter>(),
        OutCheckContract.View, CheckPicsAdapter.SizeStateListener {
    private var loadingDialog: LoadingDialog? = null
    private var partsIds: List<CarPartsPstionResultDto>? = null
    private var checkIds: List<CarPartsPstionResultDto>? = null
    private var outParts: List<DisplayCheck>? = null
    private var loadOutParts: List<DisplayCheck>? = null
    override fun queryOutCheckValue(data: HttpResult<List<CarPartsPstionResultDto>>) {
        if (data.code == 100301) {
            if (data.biz != null && data.biz.size > 0) {
                // The dialog is dismissed only for code 100301 with a non-empty list; any other
                // reply leaves it showing.
                loadingDialog!!.dismiss()
                checkIds = data.biz
                loadOutParts?.apply {
                    if (size > 0)
                        initLoadOutParts(this)
                }
                initCheckCarCore()
            }
        }
    }

    private fun initOutCheckValue() {
        val carRequest = BaseRequest()
        // Sends the BaseRequest as JSON; FormBody.create resolves to RequestBody.create here.
        val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), Gson().toJson(carRequest))
        mPresenter?.queryOutCheckValue(requestBody)

    }

    override fun queryOutCheckParts(data: HttpResult<List<CarPartsPstionResultDto>>) {
        // Code 100301 with a non-empty list is the only reply that continues the chain.
        if (data.code == 100301) {
            if (data.biz != null && data.biz.size > 0) {
                partsIds = data.biz
                // Value ids are requested only after partsIds is set, because initLoadOutParts
                // reads both lists through !!.
                initOutCheckValue()
            }
        }
    }

    private fun initOutCheckParts() {
        val carRequest = BaseRequest()
        val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), Gson().toJson(carRequest))
        mPresenter?.queryOutCheckParts(requestBody)
    }

    private fun initLoadOutParts(outParts: List<DisplayCheck>) {
        val mCheckedList: MutableList<OutCheck> = mutableListOf()
        val mSameList:MutableList<OutCheck> = mutableListOf()
        //寻找出已经选择过配件名称的item
        partsIds!!.forEach {part ->
            outParts.forEach { outPart ->
                if (outPart.postionId == part.id) {
                    val check = OutCheck()
                    check.parts = part.name
                    val value = mutableListOf<String>()
                    checkIds!!.forEach { outPartCheck ->
                        if (outPartCheck.id == outPart.checkValueId) {
                            value.add(outPartCheck.name!!)
                        }
                    }
                    check.resaons = value
                    mSameList.add(check)
                }
            }
        }
        //去重
        if (mSameList.size > 0) {
            val nameList:MutableList<String> = mutableListOf()
            mSameList.forEach {  sameList ->
                nameList.add(sameList.parts!!)
            }
            // The set keeps first-seen order, so merged entries follow the order of partsIds.
            val nameSet = nameList.toMutableSet()
            if (nameSet.size > 0) {
                nameSet.forEach { part ->
                    val check = OutCheck()
                    val result: MutableList<String> = mutableListOf()
                    mSameList.forEach { outCheck ->
                        if (outCheck.parts == part) {
                            // Only the first reason of each matched entry is kept, so merging
                            // A:[x], B:[y], A:[z] gives A:[x,z] and B:[y].
                            result.add(outCheck.resaons!![0])
                        }
                    }
                    check.parts = part
                    check.resaons = result
                    mCheckedList.add(check)
                }
            }
        }
        if (mCheckedList.size > 0) {
            mCheckedList.forEach { outCheck ->
                setLoadOutParts(outCheck)
            }
        }
    }

}
