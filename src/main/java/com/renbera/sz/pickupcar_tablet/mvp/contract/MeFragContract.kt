/*
 * Declares the contract for the user's own page, which covers logout, user info, store list,
 * upgrade check and rights. Each Presenter method takes a request body, and the Model method of
 * the same name returns an Observable of an HttpResult. The matching View callback receives that
 * HttpResult.
 */
package com.renbera.sz.pickupcar_tablet.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.pickupcar_tablet.bean.AppUpdatePackageResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.bean.StoreInfoResultDto
import com.renbera.sz.pickupcar_tablet.bean.UserInfoResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface MeFragContract {
    interface View : IView {
        /**
         * HttpResult<Any> gives the payload no type, so only the wrapper's own fields have a known
         * shape.
         */
        fun loginOut(data: HttpResult<Any>)

        fun getUserInfo(data: HttpResult<UserInfoResultDto>)
        fun queryStoreList(data: HttpResult<MutableList<StoreInfoResultDto>>)

        /**
         * The Presenter and Model call this checkUpgrade. It is the only View callback whose name
         * differs from theirs.
         */
        fun checkUpgradeResult(data: HttpResult<AppUpdatePackageResultDto>)

        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)
    }

    interface Presenter : IPresenter<View> {
        fun loginOut(@Body body: RequestBody)

        fun getUserInfo(@Body body: RequestBody)

        fun queryStoreList(@Body body: RequestBody)
        fun checkUpgrade(@Body body: RequestBody)

        fun dynamicQueryRights(@Body body: RequestBody)
    }

    /**
     * Model接口类，规定获取数据的方法以及被获取的数据类型。
     */
    interface Model : IModel {
        /**
         * The Any payload matches the View's loginOut callback.
         */
        fun loginOut(@Body body: RequestBody): Observable<HttpResult<Any>>

        fun getUserInfo(@Body body: RequestBody): Observable<HttpResult<UserInfoResultDto>>
        fun queryStoreList(@Body body: RequestBody): Observable<HttpResult<MutableList<StoreInfoResultDto>>>

        fun checkUpgrade(@Body body: RequestBody): Observable<HttpResult<AppUpdatePackageResultDto>>

        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>
    }
}
