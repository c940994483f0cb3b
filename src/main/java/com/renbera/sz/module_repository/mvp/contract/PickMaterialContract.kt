/*
 * Declares the View, Presenter and Model for picking material. The calls cover permissions,
 * creating a picking list, linking a stock part to a project, reading stock batches, in-flow
 * detail, service out detail and advisers. Each of the seven Presenter calls takes a RequestBody,
 * returns nothing and has a Model method of the same name. That Model method returns an Observable
 * of the type its View callback accepts. None of the seven View callbacks comes as a success and
 * failure pair.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.CreatePickinglistResultDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDetailResultDto
import com.renbera.sz.module_repository.bean.PickingInoutFlowResultDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.StockpartbatchResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface PickMaterialContract {

    interface View : IView {
        fun createPickOrder(data: HttpResult<CreatePickinglistResultDto>)
        fun queryPermissions(data: HttpResult<RightForStoreUserResultDto>)
        /**
         * This result is typed HttpResult<Any>, so linking a stock part to a project returns no
         * typed payload.
         */
        fun createStockPartRelationProject(data: HttpResult<Any>)
        /**
         * Batches come back as one StockpartbatchResultDto rather than a list.
         */
        fun getStockBatches(data: HttpResult<StockpartbatchResultDto>)
        fun queryInFlowDetail(data: HttpResult<PickingInoutFlowResultDto>)
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)
        /**
         * The service out detail arrives as InoutticketServiceOutDetailResultDto, which is
         * separate from the PickingInoutFlowResultDto that queryInFlowDetail delivers.
         */
        fun getInoutticketServiceOutDetail(data: HttpResult<InoutticketServiceOutDetailResultDto>)
    }

    interface Presenter : IPresenter<View> {
        fun queryPermissions(@Body body: RequestBody)
        fun createPickOrder(@Body body: RequestBody)
        fun createStockPartRelationProject(@Body body: RequestBody)
        fun getStockBatches(@Body body: RequestBody)
        fun queryInFlowDetail(@Body body: RequestBody)

        fun queryAdvisers(@Body body: RequestBody)
        fun getInoutticketServiceOutDetail(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun queryPermissions(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>
        fun createPickOrder(@Body body: RequestBody): Observable<HttpResult<CreatePickinglistResultDto>>
        fun createStockPartRelationProject(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun getStockBatches(@Body body: RequestBody): Observable<HttpResult<StockpartbatchResultDto>>
        fun queryInFlowDetail(@Body body: RequestBody): Observable<HttpResult<PickingInoutFlowResultDto>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun getInoutticketServiceOutDetail(@Body body: RequestBody): Observable<HttpResult<InoutticketServiceOutDetailResultDto>>
    }
}
