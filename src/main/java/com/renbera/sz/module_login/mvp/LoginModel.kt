/*
 * Forwards the request body straight to the LoginApi service from LoginRetrofit. Nothing
 * subscribes here, so the presenter decides when the call runs.
 */
package com.renbera.sz.module_login.mvp

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_login.bean.HttpResult
import com.renbera.sz.module_login.bean.StoreUserLoginResultDto
import com.renbera.sz.module_login.http.LoginApi
import com.renbera.sz.module_login.http.LoginRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

class LoginModel : BaseModel(),LoginContract.Model {

    override fun login(body: RequestBody): Observable<HttpResult<StoreUserLoginResultDto>> =
            LoginRetrofit.getService().login(body)

}
