/*
 * Declares an MVP contract around parts. The Model returns Observables of HttpResult for part
 * types, stock detail, two add requests, a barcode lookup and flow-control settings. The View
 * receives each result through callbacks whose parameter types match those Model results. The
 * Presenter repeats each Model method with a RequestBody parameter and no return value, and it is
 * bound to this View through IPresenter<View>.
 */
package com.renbera.sz.module_order.synthesize.mvp.contract

import com.renbera.sz.baselibs.bean.StockPartInfoResultDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.AddPartResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PartTypeDto
import com.renbera.sz.module_order.bean.StockDetailResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface PartsNewContact {
    /**
     * addPart and addKzRelationPart take the same body type and return the same
     * HttpResult<AddPartResultDto>, so callers cannot tell the two apart by their types.
     */
    interface Model : IModel {

        /**
         * 获取配件类别
         */
        fun getPartTypeList(@Body requestBody: RequestBody): Observable<HttpResult<List<PartTypeDto>>>

        /**
         * 查询配件库存列表
         */
        fun queryPartsDetail(@Body requestBody: RequestBody): Observable<HttpResult<StockDetailResultDto>>

        /**
         * 新增配件
         */
        fun addPart(@Body requestBody: RequestBody): Observable<HttpResult<AddPartResultDto>>

        /**
         * 新增配件
         */
        fun addKzRelationPart(@Body requestBody: RequestBody): Observable<HttpResult<AddPartResultDto>>
        /**
         * 通过二维码获取库存配件信息 回调 getStockPartInfoByBarCode
         */
        fun getStockPartInfoByBarCode(@Body body: RequestBody): Observable<HttpResult<StockPartInfoResultDto>>

        /**
         * 流控回显
         */
        fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>

    }

    /**
     * Only getPartTypeListFail and addPartFail receive the HttpResult, while getFlowControlFail
     * takes none. queryPartsDetail, addKzRelationPart and getStockPartInfoByBarCode each have a
     * single callback and no failure path here.
     */
    interface View : IView {

        fun getPartTypeListSuccess(data: HttpResult<List<PartTypeDto>>)

        fun getPartTypeListFail(data: HttpResult<List<PartTypeDto>>)

        fun queryPartsDetail(data: HttpResult<StockDetailResultDto>)

        fun addPartSuccess(data: HttpResult<AddPartResultDto>)

        fun addPartFail(data: HttpResult<AddPartResultDto>)

        fun addKzRelationPart(data: HttpResult<AddPartResultDto>)

        /**
         * The barcode result is StockPartInfoResultDto from the baselibs bean package, not from
         * this module's beans.
         */
        fun getStockPartInfoByBarCode(data: HttpResult<StockPartInfoResultDto>)

        fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>)

        fun getFlowControlFail()
    }

    interface Presenter : IPresenter<View> {

        /**
         * 获取配件类别
         */
        fun getPartTypeList(@Body requestBody: RequestBody)

        /**
         * 查询配件库存列表
         */
        fun queryPartsDetail(@Body requestBody: RequestBody)

        /**
         * 新增配件
         */
        fun addPart(@Body requestBody: RequestBody)

        /**
         * Its result reaches the View's single addKzRelationPart callback, unlike addPart, which
         * has a Success and Fail pair.
         */
        fun addKzRelationPart(@Body requestBody: RequestBody)

        fun getStockPartInfoByBarCode(@Body body: RequestBody)

        fun getFlowControl(@Body body: RequestBody)

    }
}
