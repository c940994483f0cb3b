/*
 * Declares the contract for a screen that loads service categories and saves a new labour project.
 * The Presenter takes ready RequestBody payloads, and the Model returns an Observable of
 * HttpResult for each of its two requests. Each result reaches the View through a success and
 * failure pair.
 */
package com.renbera.sz.module_order.synthesize.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.AddLabourProjectResultDto
import com.renbera.sz.module_order.bean.CategoryDto
import com.renbera.sz.module_order.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface WorkingTimeNewContact {
    interface View : IView {
        fun serviceTypeSuccess(it: HttpResult<List<CategoryDto>>)

        /**
         * Both failure callbacks here receive the same HttpResult type as their success
         * counterparts, so the reply stays readable after a failed load or save.
         */
        fun serviceTypeFail(it: HttpResult<List<CategoryDto>>)
        fun addLabourProjectSuccess(it: HttpResult<AddLabourProjectResultDto>)

        fun addLabourProjectFail(it: HttpResult<AddLabourProjectResultDto>)
    }


    interface Presenter : IPresenter<View> {
        /**
         * 获取服务分类列表
         * @param requestBody
         */
        fun getServiceTypeList(@Body requestBody: RequestBody)
        /**
         * 维修项目保存接口
         * @param body
         */
        fun addLabourProject(@Body body: RequestBody)

    }

    interface Model : IModel {
        fun getServiceTypeList(@Body requestBody: RequestBody): Observable<HttpResult<List<CategoryDto>>>
        fun addLabourProject(@Body body: RequestBody): Observable<HttpResult<AddLabourProjectResultDto>>
    }
}
