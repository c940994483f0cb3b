package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.google.gson.reflect.TypeToken
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.upload.core.UploadRetrofitClient
import com.renbera.sz.baselibs.upload.progress.FileUploadObserver
import com.renbera.sz.baselibs.upload.set.FileUpResultDto
import com.renbera.sz.baselibs.upload.set.UploadResponseCovert
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import com.tencent.bugly.crashreport.CrashReport
import okhttp3.ResponseBody
import java.io.File
import java.math.BigDecimal

/**
 * Each edit works out the difference between the replaced row and the new one and passes only that
 * difference to setTotalPrice and setCostPrice.
 */
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {

    /** 工时列表 */
    private var orderTimeAdapter: OrderTimeAdapter? = null

    /** 照片列表 */
    private var photoListAdapter: PhotoListAdapter? = null

    /** 原始数据 */
    val sourceList = mutableListOf<OrderBean>()

    /** 被删除的项目id */
    private var projectDeleteIds = mutableListOf<Int>()

    /** 工时 */
    private fun doWorkingTimeEdit(orderBean: OrderBean, position: Int) {
        //判断工时是否相等
        for (index in sourceList.indices) {
            // Every row is compared, not just working-time rows, and the edited row itself is
            // skipped so re-saving it is allowed.
            if (orderBean.workingTimeDto?.id == sourceList[index].workingTimeDto?.id && position != index) {
                showMsg("该工时已存在，请重新选择工时")
                return
            }
        }

        //老数据
        val oldPrice: Double = 0.0 - sourceList[position].workingTimeDto?.price?.multiply(
            sourceList[position].workingTimeDto?.number!!
        )
            ?.multiply(sourceList[position].workingTimeDto?.percent)
            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
            ?.subtract(sourceList[position].workingTimeDto?.reduceMoney ?: BigDecimal.ZERO)
            .toString().toDouble()
        // Old amounts are negated so that adding the new amounts gives the change. For example,
        // 100×2×50/100−10 gives −90, and a new 120×2×50/100−0 gives a price change of 30.
        val oldReduceMoney: Double = 0.0 - (sourceList[position].workingTimeDto?.reduceMoney?.toDouble() ?: 0.0)
        //新数据，与老数据的差额
        val price: Double = oldPrice +
            orderBean.workingTimeDto?.price?.multiply(orderBean.workingTimeDto?.number!!)
                ?.multiply(orderBean.workingTimeDto?.percent)
                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                ?.subtract(orderBean.workingTimeDto?.reduceMoney ?: BigDecimal.ZERO)!!.toDouble()
        val reduceMoney: Double = oldReduceMoney + (orderBean.workingTimeDto?.reduceMoney?.toDouble() ?: 0.0)

        //记录被替换工时的项目id
        val oldProjectId = sourceList[position].workingTimeDto?.projectId
        // A project id is queued for deletion only when the working time itself was swapped and
        // the old row had a non-zero project id.
        if (sourceList[position].workingTimeDto?.id != orderBean.workingTimeDto?.id && oldProjectId != null && oldProjectId != 0) {
            projectDeleteIds.add(oldProjectId)
        }
        // The row is replaced only after the old amounts have been read from it.
        sourceList[position] = orderBean

        orderTimeAdapter?.notifyDataSetChanged()

        setTotalPrice(BigDecimal(price.toString()), false)
        // With no change in reduction, the net change equals the gross change. If the reduction
        // changed but the net change is zero, no cost entry is made.
        if (reduceMoney == 0.0) {
            setCostPrice(BigDecimal(price.toString()), false, 11)
        } else if (price != 0.0) {
            //减免金额有变化时，另行记录减免差额
            val sum = BigDecimal(price.toString()).add(BigDecimal(reduceMoney))
            // The net change plus the reduction change gives the gross change. In the example, 30
            // + (−10) = 20, which is 120 − 100. The reduction change itself is recorded on its own
            // under 13.
            setCostPrice(sum, false, 11)
            setCostPrice(BigDecimal(reduceMoney), true, 13)
        }
    }


    /** 配件 */
    private fun doPartsEdit(orderBean: OrderBean, position: Int) {
        //找到配件的开始位置  itemType = 6 且 orderType == 11

        var positionBegin = 0

        // The nearest marker row at or above the edited row starts the parts block. If none is
        // found, the block starts at 0.
        for (index in position downTo 0) {
            if (sourceList[index].itemType == 6 && sourceList[index].orderType == 11) {
                positionBegin = index
                break
            }
        }
        //找到配件的结束位置
        var positionEnd = sourceList.size - 1
        for (index in position until sourceList.size) {
            if (sourceList[index].itemType == 6 && sourceList[index].orderType == 11) {
                positionEnd = index
                break
            }
        }

        // Only rows strictly between the two markers are checked for a duplicate parts id.
        for (index in positionBegin + 1 until positionEnd) {
            if ((orderBean.partsDto?.id == sourceList[index].partsDto?.id && index != position)) {
                showMsg("该配件已存在，请重新选择配件")
                return
            }
        }

        //老数据
        val oldPrice: Double = 0.0 -
            (sourceList[position].partsDto?.balanceSumCostPrice?.multiply(
                sourceList[position].partsDto?.selectNumber!!.multiply(
                    sourceList[position].partsDto?.percent
                )
            )
                ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                ?.subtract(sourceList[position].partsDto?.reduceMoney ?: BigDecimal.ZERO)).toString().toDouble()
        val oldReduceMoney: Double = 0.0 - (sourceList[position].partsDto?.reduceMoney?.toDouble() ?: 0.0)

        //新数据，与老数据的差额
        //结算单价*数量*系数=最终金额
        val price: Double = oldPrice +
            (orderBean.partsDto?.balanceSumCostPrice?.multiply(orderBean.partsDto?.selectNumber!!)
                ?.multiply(orderBean.partsDto?.percent)
            )?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                ?.subtract(orderBean.partsDto?.reduceMoney ?: BigDecimal.ZERO).toString().toDouble()
        val reduceMoney: Double = oldReduceMoney + (orderBean.partsDto?.reduceMoney?.toDouble() ?: 0.0)


        sourceList[position] = orderBean

        orderTimeAdapter?.notifyDataSetChanged()

        setTotalPrice(BigDecimal(price.toString()), false)
        if (reduceMoney == 0.0) {
            setCostPrice(BigDecimal(price.toString()), false, 12)
        } else if (price != 0.0) {
            //减免金额有变化时，另行记录减免差额
            val sum = BigDecimal(price.toString()).add(BigDecimal(reduceMoney))
            setCostPrice(sum, false, 12)
            setCostPrice(BigDecimal(reduceMoney), true, 13)
        }
    }

    /** 附加费用 */
    private fun doAdditionEdit(orderBean: OrderBean, position: Int) {
        //老数据
        val oldTotal = BigDecimal.ZERO.subtract(
            sourceList[position].additionDto?.price?.multiply(
                sourceList[position].additionDto?.number!!.multiply(
                    BigDecimal(sourceList[position].additionDto?.percent!!)
                )
                    .divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
            )
        )
        //新数据
        val newTotal = orderBean.additionDto?.price?.multiply(orderBean.additionDto?.number!!)
            ?.multiply(BigDecimal(orderBean.additionDto?.percent!!))
            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)


        // Additional fees have no reduction, so the same difference goes to both the total and
        // cost entry 8.
        val sum = oldTotal.add(newTotal)

        sourceList[position] = orderBean

        orderTimeAdapter?.notifyDataSetChanged()
        //更新总费用
        setTotalPrice(sum, false)
        setCostPrice(sum, false, 8)
    }

    /**
     * 上传图片
     */
    private fun uploadAlbumFile(albumFilePath: String) {
        // This catches failures in compression and in starting the upload. Failures after the
        // request starts arrive in onUpLoadFail.
        try {
            val file = File(albumFilePath)
            // A timestamped name gives each compressed copy its own file.
            val compressFilePath = CameraTool.compressImageAndSave(
                Constant.ROOT_PATH + "/RenbeRa/Photos",
                file.absolutePath,
                "Compressed" + System.currentTimeMillis() + ".png",
                80
            )


            //压缩后的文件
            val compressFile = File(compressFilePath)
            UploadRetrofitClient.getInstance().upLoadFile(
                "https://api.repairshop.example/service/v1/ServiceRecord/FileUp",
                compressFile,
                object : FileUploadObserver<ResponseBody>() {
                    override fun onProgress(progress: Int) {}

                    override fun onUpLoadSuccess(t: ResponseBody?) {
                        // The TypeToken keeps the generic type for Gson, which would otherwise
                        // lose it.
                        val type = object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
                        val uploadResp =
                            UploadResponseCovert.JSONTOBean(
                                t!!,
                                type
                            ) as HttpResult<FileUpResultDto>

                        // Only this response code adds a photo. Any other code is dropped without
                        // a message.
                        if (uploadResp.code == 100301) {
                            if (uploadResp.biz.picUrl.isNullOrEmpty()) {
                                return
                            }
                            photoListAdapter?.addData(
                                ReceivingCarList(
                                    0,
                                    uploadResp.biz.picUrl!!,
                                    0,
                                    0,
                                    0
                                )
                            )
                        }
                    }

                    override fun onUpLoadFail(e: Throwable?) {
                        showToast(this@OrderTimeActivity, "上传失败，请重新上传")
                        CrashReport.postCatchedException(e)

                    }
                })
        } catch (e: Exception) {
            showToast(this, "上传失败，请重新上传")
        }


    }
}
