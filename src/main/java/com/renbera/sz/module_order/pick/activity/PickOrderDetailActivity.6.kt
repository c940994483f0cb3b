package com.renbera.sz.module_order.pick.activity

import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.ReceivingCarImage
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract

class PickOrderDetailActivity : BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(), PickOrderDetailContract.View {


    /**
     * Snapshot of the order as loaded. While it is null, ifChange always reports no change.
     */
    private var initInfo: ReceivingCarOrderSingleResultDto? =null

    /**
     * Reports whether any form field differs from initInfo. A null or empty stored field counts as
     * matching a blank text box, a zero id or an empty fuel bar ("0").
     */
    private fun ifChange(): Boolean {
        var ifChange =false
        initInfo?.let {

            if (it.engineNumber!=null){
                if (engineNo.text.toString().trim() !=it.engineNumber) ifChange=true
            }else{
                if (engineNo.text.toString().trim() != "") ifChange=true
            }
            if (it.vin!=null&&it.vin!!.isNotEmpty()){
                if (vin.text.toString().trim() != it.vin) ifChange=true
            }else{
                if (vin.text.toString().trim() != "") ifChange=true
            }
            if (it.carModel!=null&&it.carModel!!.isNotEmpty()){
                if (getCAR_MODEL() !=it.carModel) ifChange=true
            }else{
                if (getCAR_MODEL() != "") ifChange=true
            }
            if (pickDate.text.toString().trim() != it.startTime) ifChange=true

            if (it.brandId !=null){
                if (getBRAND_ID() !=it.brandId) ifChange=true
            }else{
                if (getBRAND_ID() !=0) ifChange=true
            }
            if (it.carLineId !=null){
                if (getCARLINE_ID() !=it.carLineId) ifChange=true
            }else{
                if (getCARLINE_ID() !=0) ifChange=true
            }
            if (it.carModelId !=null){
                if (getMODEL_ID() !=it.carModelId) ifChange=true
            }else{
                if (getMODEL_ID() !=0) ifChange=true
            }
            if (it.mileage !=null){
                // Text that is not a whole number parses to null, so it always differs from a
                // stored mileage.
                if (entryRide.text.toString().trim().toIntOrNull() !=it.mileage) ifChange=true
            }else{
                if (entryRide.text.toString().trim() !="") ifChange=true
            }
            if (it.restOil !=null&&it.restOil!!.isNotEmpty()){
                // Progress is compared as its decimal string. For example, progress 50 matches
                // restOil "50" but not "50.0".
                if (oilProgress.progress.toString() !=it.restOil) ifChange=true
            }else{
                if (oilProgress.progress.toString().trim() !="0") ifChange=true
            }

            if (it.oldStockPart!=null){
                // The handle text is mapped to its id before comparing with the stored id.
                if (getOldHandleId(orderHandle.text.toString().trim()) !=it.oldStockPart) ifChange=true
            }else{
                if (orderHandle.text.toString().trim() !="") ifChange=true
            }
            if (carThings.text.toString().trim() !=it.inCarObj) ifChange=true
            if (it.employeeId !=null&&it.employeeId!=0){
                if (getAdviserId(pickPeo.text.toString().trim()) !=it.employeeId) ifChange=true
            }else{
                if (pickPeo.text.toString().trim() !="") ifChange=true
            }
            if (problemDesc.text.toString().trim() !=it.faultDesc) ifChange=true

            // List equality depends on order, so reordered checks or images count as a change.
            if (outParts !=it.displayChecks) ifChange=true
            if (outPics !=it.recevingCarImages) ifChange=true
            if (it.signName==null||it.signName!!.isEmpty()){
                if (signBase64 !="") ifChange=true
            }else{
                if (signBase64 !=it.signName) ifChange=true
            }
        }
        return ifChange
    }
    internal var outParts: List<DisplayCheck>? = null
    internal  var outPics: List<ReceivingCarImage>? = null
    internal var signBase64: String? = null
}
