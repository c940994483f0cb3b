/*
 * Serves the material-return flow: loading an outbound-flow detail, creating the return order, and
 * looking up advisers and store permissions. Each Model method returns an RxJava Observable of
 * HttpResult. The Presenter has a same-named method that takes the RequestBody and returns
 * nothing. The View has a same-named callback that takes the Model's result type.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.RetreatOutFlowResultDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface ReturnMaterialContract{
   interface Model: IModel {
     fun queryOutFlowDetail(@Body body: RequestBody):Observable<HttpResult<RetreatOutFlowResultDto>>
     /**
      * Order creation returns HttpResult<Any>, so no typed order comes back to the view.
      */
     fun createReturnMaterialOrder(@Body body: RequestBody):Observable<HttpResult<Any>>
     fun queryAdvisers(@Body body: RequestBody):Observable<HttpResult<List<EmployeeResultDto>>>
     fun queryPermissions(@Body body: RequestBody):Observable<HttpResult<RightForStoreUserResultDto>>
   }

    interface View : IView{
        fun queryOutFlowDetail(data: HttpResult<RetreatOutFlowResultDto>)
        fun createReturnMaterialOrder(data: HttpResult<Any>)
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)
        fun queryPermissions(data: HttpResult<RightForStoreUserResultDto>)
    }

    interface Presenter:IPresenter<View>{
        fun queryOutFlowDetail(@Body body: RequestBody)
        fun createReturnMaterialOrder(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
        fun queryPermissions(@Body body: RequestBody)
    }
}
