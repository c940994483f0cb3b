/*
 * Forwards customer-edit requests from the view to EditCustomerModel and sends the outcomes back
 * to the view. Each method takes a ready RequestBody and obtains an Observable of HttpResult from
 * mModel. It then hands that Observable to the s extension, together with mModel, mView and three
 * callbacks.
 */
package com.renbera.sz.module_car.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_car.bean.CustomerSoureResultDto
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.mvp.contract.EditCustomerContract
import com.renbera.sz.module_car.mvp.model.EditCustomerModel
import io.reactivex.Observable
import okhttp3.RequestBody

class EditCustomerPresenter  : BasePresenter<EditCustomerContract.Model, EditCustomerContract.View>(),
        EditCustomerContract.Presenter {
    override fun createModel(): EditCustomerContract.Model {
        return EditCustomerModel()
    }

    override fun modifyCustomer(body: RequestBody) {
        // If mModel is null, the elvis return ends the call, so no request is made and the view
        // gets no callback.
        val observable: Observable<HttpResult<ModifyCarInfoResultDto>> = mModel?.modifyCustomer(body)?:return
        observable.s(mModel,mView
                ,onSuccess = {
                    mView?.modifyCustomerSuccess(it)
                },onError =  {mView?.modifyCustomerFailure(it)}
                ,onFailure = {mView?.modifyCustomerFailure(it)}
        )
    }


    override fun queryCusFrom(body: RequestBody) {
        // Unlike modifyCustomer, the onError handler here is empty, so only onSuccess and
        // onFailure reach the view's queryCusFrom.
        val observable: Observable<HttpResult<List<CustomerSoureResultDto>>> = mModel?.queryCusFrom(body)?:return
        observable.s(mModel,mView
                ,onSuccess = {
                    mView?.queryCusFrom(it)
                },onError =  {}
                ,onFailure = {mView?.queryCusFrom(it)}
        )
    }

    override fun queryAdvisers(body: RequestBody) {
        // Same routing as queryCusFrom: onError does nothing, and the adviser list reaches the
        // view only through onSuccess or onFailure.
        val observable: Observable<HttpResult<List<EmployeeResultDto>>> = mModel?.queryAdvisers(body)?:return
        observable.s(mModel,mView
                ,onSuccess = {
                    mView?.queryAdvisers(it)
                },onError =  {}
                ,onFailure = {mView?.queryAdvisers(it)}
        )
    }
}
