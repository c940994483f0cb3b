/*
 * Groups order-service calls for part types, adding a part or a related part, part detail, flow
 * control and lookup by bar code. Each method forwards its RequestBody unchanged and returns the
 * service's Observable, so the class holds no state and leaves call order, threading and result
 * checking to the caller.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.bean.StockPartInfoResultDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.AddPartResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PartTypeDto
import com.renbera.sz.module_order.bean.StockDetailResultDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.PartsNewContact

import io.reactivex.Observable

import okhttp3.RequestBody

class PartsNewModel:BaseModel(),PartsNewContact.Model{
    override fun getPartTypeList(requestBody: RequestBody): Observable<HttpResult<List<PartTypeDto>>> {
        return OrderRetrofit.getService().getPartTypeList(requestBody)
    }

    /**
     * addPart and addKzRelationPart call separate service methods but both return
     * AddPartResultDto, so one result handler can serve either.
     */
    override fun addPart(requestBody: RequestBody): Observable<HttpResult<AddPartResultDto>> {
        return OrderRetrofit.getService().addPart(requestBody)
    }

    override fun addKzRelationPart(requestBody: RequestBody): Observable<HttpResult<AddPartResultDto>> {
        return OrderRetrofit.getService().addKzRelationPart(requestBody)
    }

    override fun queryPartsDetail(requestBody: RequestBody): Observable<HttpResult<StockDetailResultDto>> {
        return OrderRetrofit.getService().queryPartsDetail(requestBody)
    }

    override fun getFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
       return OrderRetrofit.getService().getFlowControl(body)
    }

    /**
     * The bar-code lookup returns StockPartInfoResultDto from baselibs rather than a module_order
     * bean.
     */
    override fun getStockPartInfoByBarCode(body: RequestBody): Observable<HttpResult<StockPartInfoResultDto>> {
        return OrderRetrofit.getService().getStockPartInfoByBarCode(body)
    }
}
