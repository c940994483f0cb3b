package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.upload.core.UploadRetrofitClient
import com.renbera.sz.baselibs.upload.progress.FileUploadObserver
import com.renbera.sz.baselibs.upload.set.FileUpResultDto
import com.renbera.sz.baselibs.upload.set.UploadResponseCovert
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.PartsIdRequestDto
import com.renbera.sz.module_order.bean.PartsPercentRequestDto
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import java.io.File
import java.math.BigDecimal
import java.util.ArrayList
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Order-editing screen; sourceList is the flat row list behind orderTimeAdapter, and each
 * OrderBean's itemType picks the row kind.
 */
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {


    private var orderTimeAdapter: OrderTimeAdapter? = null
    val sourceList: MutableList<OrderBean> = ArrayList()
    var dialog: LoadingDialog? = null
    private var footerSaleName: TextView? = null
    var footerTotalLayout: LinearLayout? = null
    /**
     * Upper bound for doPartList's scans, so it must be a valid index into sourceList when parts
     * arrive.
     */
    var clickItemPosition: Int = 0
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null
    private var photoListAdapter: PhotoListAdapter? = null
    var orderId: Int = 0


    var mealDeleteIds: MutableList<Int> = ArrayList()
    private var isEditSaleName: Boolean = false
    /**
     * Filled by doPartList with the parts that matched no existing row, and read by
     * queryPartsPercent for the percent request.
     */
    private var tempPartsList: ArrayList<PartsDto>? = null
    private var tempInsertIndex: Int = 0
    var isChooseCustomerInfo: Boolean = false
    /**
     *成功调取到摄像头后走上传照片流程
     */
    private fun uploadCaptureFile() {
        dialog?.show()

        try {
            val file = File(CameraTool.picFile.absolutePath)
            //压缩图片，并保存到手机
            val compressImageAndSave = CameraTool.compressImageAndSave(
                "${Constant.ROOT_PATH}/RenbeRa/Photos",
                file.absolutePath, "Compressed${CameraTool.picFile.name}", 80
            )
            val uploadFile = File(compressImageAndSave)
            // The original capture is removed once the compressed copy exists, so only the
            // compressed file is uploaded and kept.
            if (CameraTool.picFile.exists()) {
                CameraTool.picFile.delete()
            }

            UploadRetrofitClient.getInstance()
                .upLoadFile("https://api.example/service/v1/ServiceRecord/FileUp", uploadFile, object : FileUploadObserver<ResponseBody?>() {

                    override fun onProgress(progress: Int) {

                    }

                    override fun onUpLoadSuccess(t: ResponseBody?) {
                        dialog?.dismiss()
                        val type = object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
                        val result = UploadResponseCovert.JSONTOBean(
                            t!!,
                            type
                        ) as HttpResult<FileUpResultDto>
                        // Only 100301 adds a photo; any other code just closes the dialog, and an
                        // empty picUrl adds nothing.
                        if (result.code == 100301) {
                            if (result.biz.picUrl.isNullOrEmpty()) return
                            photoListAdapter?.addData(
                                ReceivingCarList(0, result.biz.picUrl!!, 0, 0, 0)
                            )
                        }
                    }

                    override fun onUpLoadFail(e: Throwable?) {
                        dialog?.dismiss()
                        showToast("上传失败，请重新上传")
                    }
                })
        } catch (e: Exception) {
            showToast("上传失败，请重新上传")
        }
    }

    /**
     * 处理套餐项目
     */
    private fun doMemberMeal(partsList: ArrayList<MemberMealDto>) {
        var totalFee = BigDecimal.ZERO
        val size = sourceList.size
        //查询到套餐后面那个索引
        var tempInsert = 0
        // Finds the first itemType 1 row from index 2 on; if none is found, new meals go in at
        // index 0.
        run outer@{
            for (i in 2 until size) {
                if (sourceList[i].itemType == 1) {
                    tempInsert = i
                    return@outer
                }
            }
        }

        var deleteIndex: Int = 0
        var mealIndex: Int = 0
        for (mealDto in partsList) {
            var isHas = false
            outer@ for (item in sourceList) {
                val itemType = item.itemType
                //判断除了套餐索引后面的有没有相同的项目
                if (itemType == 2) {
                    // Matching is case-sensitive on serviceName; a matched row keeps its place,
                    // takes the new id and saleName, and adds nothing to the total.
                    if (item.memberMealDto?.serviceName.equals(mealDto.serviceName, false)) {
                        //直接替换已经存在的项目
                        item.memberMealDto?.id = mealDto.id
                        item.memberMealDto?.saleName = mealDto.saleName
                        deleteIndex++
                        isHas = true
                        break@outer
                    }
                }
            }

            if (!isHas) {
                //选中项目的原价相加
                totalFee = totalFee.add(mealDto.price)
                if (mealDto.saleName.isNullOrEmpty()) {
                    mealDto.saleName = if (isEditSaleName) {
                        setSaleName()
                    } else {
                        ""
                    }
                }
                if (mealDto.isBindCar) {
                    if (null != carInfoResult?.carId) {
                        if (mealDto.carIds == null) {
                            mealDto.carIds = arrayListOf()
                        }
                        mealDto.carIds?.add(carInfoResult?.carId!!)
                    }
                }
                val orderBean = OrderBean(2, mealDto)
                // mealIndex counts every meal and deleteIndex the merged ones, so new meals sit
                // one after another in input order. With tempInsert 5, where A merges and B and C
                // are new, B goes to 5 and C to 6.
                sourceList.add(tempInsert + mealIndex - deleteIndex, orderBean)
                // On an existing order a meal picked again stops being queued for deletion.
                if (orderId != 0) {
                    if (mealDeleteIds.size > 0) {
                        if (mealDeleteIds.contains(orderBean.memberMealDto?.id)) {
                            mealDeleteIds.remove(orderBean.memberMealDto?.id!!)
                        }

                    }
                }
            }
            mealIndex++
        }
        setTotalPrice(totalFee, false)
        orderTimeAdapter?.notifyDataSetChanged()
    }

    /**
     * 处理附加收费项目
     */
    private fun doAddition(partsList: ArrayList<AdditionDto>) {
        val totalFee = setAddition(partsList)
        setTotalPrice(totalFee, false)
        setCostPrice(totalFee, false, 8)
        orderTimeAdapter?.notifyDataSetChanged()
    }

    /**
     * 把附加收费项目合并到列表中，返回新增的金额
     */
    private fun setAddition(partsList: ArrayList<AdditionDto>): BigDecimal {
        var totalFee = BigDecimal.ZERO
        val size = sourceList.size
        for ((index, addition) in partsList.withIndex()) {
            var isHas = false
            // Before the first addition, a type 7 header row is appended unless the list is
            // non-empty and ends with a type 8 row. The check uses the size taken before the loop.
            if (index == 0) {
                if (sourceList.size > 0) {
                    if (sourceList[size - 1].itemType != 8) {
                        val orderBean = OrderBean(7)
                        sourceList.add(orderBean)
                    }
                } else {
                    val orderBean = OrderBean(7)
                    sourceList.add(orderBean)
                }
            }
            if (footerTotalLayout?.visibility == View.GONE)
                footerTotalLayout?.visibility = View.VISIBLE

            // New additions always count at full price.
            addition.percent = 100

            for (item in sourceList) {
                if (item.itemType == 8) {
                    if (item.additionDto?.id == addition.id) {
                        // A repeat raises the existing row's number and charges only the added
                        // amount at that row's price and percent. With price 30, number 2 and
                        // percent 100, this is 30*2*100/100 = 60.00, rounded half up to 2 places.
                        item.additionDto?.number = item.additionDto?.number?.add(addition.number)!!
                        totalFee = totalFee.add(
                            item.additionDto?.price
                                ?.multiply(addition.number)
                                ?.multiply(BigDecimal(item.additionDto?.percent!!))
                                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                        )
                        isHas = true
                        break
                    }
                }
            }

            if (!isHas) {
                val orderBean = OrderBean(8, addition)
                totalFee = totalFee.add(
                    addition.price
                        ?.multiply(addition.number)
                        ?.multiply(BigDecimal(addition.percent))
                        ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                )
                sourceList.add(orderBean)
            }
        }
        return totalFee
    }

    /**
     * 处理备件项目
     */
    private fun doPartList(partsList: ArrayList<PartsDto>) {
        var totalFee = BigDecimal.ZERO
        var discountTotalFee = BigDecimal.ZERO
        var isSend = false
        tempInsertIndex = 0
        tempPartsList = arrayListOf()
        // Walks up from the clicked row to the nearest orderType 11 header. With none, it stays 0.
        for (index in clickItemPosition downTo 0) {
            val item = sourceList[index]
            //判断点击项目的上部项目有没有
            if (item.itemType == 6) {
                if (item.orderType == 11) {
                    tempInsertIndex = index
                    break
                }
            }
        }
        for ((parentIndex, parts) in partsList.withIndex()) {
            var isHas = false
            var childIndex = tempInsertIndex + 1
            // Only rows between that header and the clicked row are checked for an existing
            // orderType 12 part with the same id.
            if (tempInsertIndex + 1 <= clickItemPosition) {
                inner@ for (i in childIndex..clickItemPosition) {
                    val item = sourceList[i]
                    if (item.itemType == 6) {
                        if (item.orderType == 12) {
                            val partsDto = item.partsDto
                            if (partsDto?.id == parts.id) {
                                partsDto.selectNumber = partsDto.selectNumber.add(parts!!.selectNumber)
                                partsDto.id = parts.id
                                partsDto.statusId = parts.statusId
                                parts.partWeight = BigDecimal.ONE
                                // Net fee for the added quantity is cost * qty * percent * weight
                                // / 100 minus reduceMoney. With cost 50, qty 2, percent 100 and
                                // weight 1, this is 100.00 minus reduceMoney.
                                totalFee = totalFee.add(
                                        partsDto.balanceSumCostPrice?.multiply(parts.selectNumber)
                                                ?.multiply(partsDto.percent.multiply(parts!!.partWeight))?.divide(
                                                        BigDecimal(100),
                                                        2,
                                                        BigDecimal.ROUND_HALF_UP
                                                )?.subtract(parts.reduceMoney?: BigDecimal.ZERO))
                                discountTotalFee = discountTotalFee.add(parts.reduceMoney?: BigDecimal.ZERO)
                                isHas = true
                                break@inner
                            }
                        }
                    }
                }
            }

            if (!isHas) {
                isSend = true
                parts.salesName = if (isEditSaleName) {
                    setSaleName()
                } else {
                    ""
                }
                parts.charge = "自费"
                parts.partWeight = BigDecimal.ONE
                tempPartsList?.add(parts)
            }
        }

        // If any part is new, percents are fetched for tempPartsList. The list is refreshed here
        // only when every part merged.
        if (isSend) {
            queryPartsPercent()
        } else {
            orderTimeAdapter?.notifyDataSetChanged()
        }

        setTotalPrice(totalFee, false)
        // BigDecimal equality also compares scale, so a sum of 0.00 takes the second branch. In
        // that branch totalFee is net, so the discount is added back for the type 12 cost and
        // reported separately as type 13.
        if (discountTotalFee == BigDecimal.ZERO) {
            setCostPrice(totalFee, false, 12)
        } else {
            setCostPrice(totalFee.add(discountTotalFee), false, 12)
            setCostPrice(discountTotalFee, true, 13)
        }
    }
    /**
     * 查询项目备件的可以加减的百分比
     */
    private fun queryPartsPercent() {
        // The loading dialog is skipped while customer info is being chosen.
        if (!isChooseCustomerInfo){
            dialog?.show()
        }
        val list = mutableListOf<PartsIdRequestDto>()
        tempPartsList!!.forEach {
            list.add(PartsIdRequestDto(it.id, 0))
        }
        // Throws if carInfoResult, its customerId or its carId is missing.
        val partsPercentRequestDto =
                PartsPercentRequestDto(
                        carInfoResult?.customerId!!,
                        carInfoResult?.carId!!,
                        list
                )
        val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(partsPercentRequestDto)
        )
        mPresenter?.queryPartPercent(body)

    }

    /**
     * True as soon as any itemType 3 row exists.
     */
    private fun isCommonProjectVisable(): Boolean {
        sourceList.forEach { if (it.itemType == 3) return true }
        return false
    }


    private fun setSaleName(): String {
        val saleName = footerSaleName?.text?.trim().toString()
        // A blank footer sale name falls back to getFULL_NAME().
        return if (saleName.isEmpty()) {
            getFULL_NAME()
        } else {
            saleName
        }
    }
}
