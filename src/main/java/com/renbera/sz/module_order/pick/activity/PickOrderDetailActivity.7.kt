package com.renbera.sz.module_order.pick.activity

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderDto
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ReceivingCarImage
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import kotlinx.android.synthetic.main.activity_pick_order_detail.*
import okhttp3.FormBody
import okhttp3.MediaType

class PickOrderDetailActivity : BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(), PickOrderDetailContract.View {



    private var dialog :LoadingDialog? = null
    private var id = 0
    private var customerId = 0
    private var carId = 0

    /**
     * 用于修改后创建的订单
     */
    private var latestParam: CreateReceivingCarOrderDto? = null


    /**
     * 提车信息
     */
    private var pickUpInfo: PickUpInfo? = null



    /**
     * 出车项目集合
     */
    private var outParts: List<DisplayCheck>? = null

    /**
     * 所有出车时要上传的图片信息
     */
    private var allOutPics = mutableListOf<ReceivingCarImage>()




    /**
     * 签名图片的Base64
     */
    private var signBase64 :String? = null

    /**
     * Builds the order DTO from the form and sends it as JSON through the presenter. The two
     * branches differ only in the entry mileage: the parsed value, or 0 when the field is blank.
     */
    fun modifyPickOrder(){
        // Non-blank text is parsed with toInt(), so anything that is not a whole number, such as
        // "12.5", throws NumberFormatException.
        if (entryRide.text.toString().trim().isNotEmpty()){
            // The oil level is sent as the progress bar value in text form, so a progress of 75
            // becomes "75".
            latestParam = CreateReceivingCarOrderDto(
                    id,
                    customerId,
                    carId,
                    vin.text.toString().trim(),
                    engineNo.text.toString().trim(),
                    pickDate.text.toString().trim(),
                    getCAR_MODEL(),
                    null,
                    getBRAND_ID(),
                    getCAR_BRAND_NAME(),
                    getCARLINE_ID(),
                    "",
                    getMODEL_ID(),
                    entryRide.text.toString().trim().toInt(),
                    oilProgress.progress.toString(),
                    getOldHandleId(orderHandle.text.toString().trim()),
                    carThings.text.toString().trim(),
                    getAdviserId(pickPeo.text.toString().trim()),
                    outParts,
                    allOutPics,
                    problemDesc.text.toString().trim(),
                    signBase64)
            // A blank last mileage becomes 0, while non-numeric text throws.
            val pickUpInfo1 = if (lastRide.text.toString().trim().isNotEmpty()) lastRide.text.toString().trim().toInt() else 0
            pickUpInfo = if (entryRide.text.toString().trim().isNotEmpty()){
                PickUpInfo(pickUpInfo1, entryRide.text.toString().trim().toInt(), oilProgress.progress.toString().trim(),
                        getOldHandleId(orderHandle.text.toString().trim()), problemDesc.text.toString().trim(), pickPeo.text.toString().trim())
            }else{
                PickUpInfo(pickUpInfo1, 0, oilProgress.progress.toString().trim(),
                        getOldHandleId(orderHandle.text.toString().trim()), problemDesc.text.toString().trim(), pickPeo.text.toString().trim())
            }
            // The body is sent with a JSON media type. By default Gson leaves null fields out, so
            // a null signBase64 or outParts is not sent at all.
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(latestParam))
            // The dialog must be set up before this runs, or the !! throws a NullPointerException.
            dialog!!.show()
            mPresenter?.createOrModifyPickOrder(body)
        }else{
            // A blank entry mileage is sent as 0, not left out.
            latestParam = CreateReceivingCarOrderDto(
                    id,
                    customerId,
                    carId,
                    vin.text.toString().trim(),
                    engineNo.text.toString().trim(),
                    pickDate.text.toString().trim(),
                    getCAR_MODEL(),
                    null,
                    getBRAND_ID(),
                    getCAR_BRAND_NAME(),
                    getCARLINE_ID(),
                    "",
                    getMODEL_ID(),
                    0,
                    oilProgress.progress.toString(),
                    getOldHandleId(orderHandle.text.toString().trim()),
                    carThings.text.toString().trim(),
                    getAdviserId(pickPeo.text.toString().trim()),
                    outParts,
                    allOutPics,
                    problemDesc.text.toString().trim(),
                    signBase64)
            val pickUpInfo1 = if (lastRide.text.toString().trim().isNotEmpty()) lastRide.text.toString().trim().toInt() else 0
            pickUpInfo = if (entryRide.text.toString().trim().isNotEmpty()){
                PickUpInfo(pickUpInfo1, entryRide.text.toString().trim().toInt(), oilProgress.progress.toString().trim(),
                        getOldHandleId(orderHandle.text.toString().trim()), problemDesc.text.toString().trim(), pickPeo.text.toString().trim())
            }else{
                PickUpInfo(pickUpInfo1, 0, oilProgress.progress.toString().trim(),
                        getOldHandleId(orderHandle.text.toString().trim()), problemDesc.text.toString().trim(), pickPeo.text.toString().trim())
            }
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(latestParam))
            dialog!!.show()
            mPresenter?.createOrModifyPickOrder(body)
        }
    }

}
