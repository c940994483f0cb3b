/*
 * Forwards order-screen requests from a view to a model and reports each outcome back to the view.
 * Each override takes a ready-built RequestBody and passes it to the model method of the same
 * name. It then chains the returned value through the s extension, along with mModel, mView, a
 * success lambda and a failure lambda. Every step uses safe calls: if mModel is null nothing is
 * sent, and if mView is null the callbacks do nothing. The presenter keeps no state of its own
 * beyond these inherited references.
 */
package com.renbera.sz.module_order.synthesize.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import com.renbera.sz.module_order.synthesize.mvp.model.OrderTimeModel

import okhttp3.RequestBody

import retrofit2.http.Body

class OrderTimePresenter:BasePresenter<OrderTimeContract.Model,OrderTimeContract.View>(),OrderTimeContract.Presenter{

    /**
     * Returns a new OrderTimeModel on every call; the request methods below never call this
     * themselves and reach the model only through the inherited mModel.
     */
    override fun createModel(): OrderTimeContract.Model {
        return OrderTimeModel()
    }

    //根据维修类型枚举查询项目列表
    override fun getMaintainTypeList(@Body requestBody: RequestBody) {
        // The failure lambda is empty, so a failed project-list query produces no view callback at
        // all; only success reaches getMaintainTypeListSuccess.
        mModel?.getMaintainTypeList(requestBody)?.s(mModel,mView,onSuccess = {mView?.getMaintainTypeListSuccess(it)},onFailure = {})
    }

    //查询车辆负责人
    override fun queryAdvisers(body: RequestBody) {
        // The failure callback takes no argument, so the view learns only that the adviser query
        // failed, not the value handed to onFailure.
        mModel?.queryAdvisers(body)?.s(mModel,mView,onSuccess = {mView?.queryAdvisersSuccess(it)},onFailure = {mView?.queryAdvisersFailure()})
    }

    //部分字段查询车辆负责人
    override fun queryPortionAdvisers(body: RequestBody) {
        mModel?.queryPortionAdvisers(body)?.s(mModel,mView,onSuccess = {mView?.queryPortionAdvisersSuccess(it)},onFailure = {mView?.queryPortionAdvisersFailure()})
    }

    //根据车牌号查询车辆接车信息
    override fun queryCustomerInfoByCarNo(body: RequestBody) {
        mModel?.queryCustomerInfoByCarNo(body)?.s(mModel,mView,onSuccess = {mView?.queryCustomerInfoByCarNoSuccess(it)},onFailure = {mView?.queryCustomerInfoByCarNoFail()})
    }

    //修改服务单状态
    override fun changeServiceStatus(body: RequestBody) {
        // Both lambdas forward `it`, so changeServiceStatusFail receives whatever the s extension
        // passes to onFailure, unlike the no-argument failure callbacks above.
        mModel?.changeServiceStatus(body)?.s(mModel,mView,onSuccess = {mView?.changeServiceStatusSuccess(it)},onFailure = {mView?.changeServiceStatusFail(it)})
    }

    //新增/修改维修记录
    override fun createAndModifyServiceRecord(body: RequestBody) {
        mModel?.createAndModifyServiceRecord(body)?.s(mModel,mView,onSuccess = {mView?.createAndModifyServiceRecordSuccess(it)},onFailure = {mView?.createAndModifyServiceRecordFail(it)})
    }

    //单个服务接待单 带出的字段请求
    override fun getOrderDetail(body: RequestBody) {
        mModel?.getOrderDetail(body)?.s(mModel,mView,onSuccess = {mView?.getOrderDetailSuccess(it)},onFailure = {mView?.getOrderDetailFail()})
    }

    //获取流程配置
    override fun getFlowControl(body: RequestBody) {
        mModel?.getFlowControl(body)?.s(mModel,mView,onSuccess = {mView?.getFlowControlSuccess(it)},onFailure = {mView?.getFlowControlFail()})
    }

    //查询未结工单
    override fun queryUndoOrder(body: RequestBody) {
        mModel?.queryUndoOrder(body)?.s(mModel,mView,onSuccess = {mView?.queryUndoOrderSuccess(it)},onFailure = {mView?.queryUndoOrderFail()})
    }

    /**
     *  扫码带出车牌信息(影像识别)
     */
    override fun queryCarByVin(body: RequestBody) {
        mModel?.queryCarByVin(body)?.s(mModel,mView,onSuccess = {mView?.queryCarByVin(it)},onFailure = {mView?.queryCarByVinFail()})
    }
    /**
     *  校验VIN是否已存在
     */
    override fun checkVinExist(body: RequestBody) {
        // Success and failure both call the same view method checkVinExist with `it`, so that
        // method sees both outcomes and has to tell them apart from the value alone.
        mModel?.checkVinExist(body)?.s(mModel,mView,onSuccess = {mView?.checkVinExist(it)},onFailure = {mView?.checkVinExist(it)})
    }

    //查询工时价格及比例
    override fun queryPriceAndPercent(body: RequestBody) {
        mModel?.queryPriceAndPercent(body)?.s(mModel,mView,onSuccess = {mView?.queryPriceAndPercentSuccess(it)},onFailure = {mView?.queryPriceAndPercentFail()})
    }

    //查询配件比例
    override fun queryPartPercent(body: RequestBody) {
        mModel?.queryPartPercent(body)?.s(mModel,mView,onSuccess = {mView?.queryPartPercentSuccess(it)},onFailure = {mView?.queryPartPercentFail()})
    }

    //获取客源来源列表
    override fun getCustomerSoureList(body: RequestBody) {
        mModel?.getCustomerSoureList(body)?.s(mModel,mView,onSuccess = {mView?.getCustomerSoureListSuccess(it)},onFailure = {mView?.getCustomerSoureListFailure()})
    }

    //获取门店配置项
    override fun getStoreExtentList(body: RequestBody) {
        mModel?.getStoreExtentList(body)?.s(mModel,mView,onSuccess = {mView?.getStoreExtentListSuccess(it)},onFailure = {mView?.getStoreExtentListFail()})
    }

    //查询客户结算信息
    override fun queryPayScoreInfoByCustomer(body: RequestBody) {
        // The success callback reuses the request name without a Success suffix, while the failure
        // callback gets the value passed to onFailure.
        mModel?.queryPayScoreInfoByCustomer(body)?.s(mModel,mView,onSuccess = {mView?.queryPayScoreInfoByCustomer(it)},onFailure = {mView?.queryPayScoreInfoByCustomerFail(it)})
    }

    //撤回工单
    override fun withdrawOrder(body: RequestBody) {
        mModel?.withdrawOrder(body)?.s(mModel,mView,onSuccess = {mView?.withdrawOrderSuccess(it)},onFailure = {mView?.withdrawOrderFail(it)})
    }

    //推送通知设置查询
    override fun queryNotifySetting(body: RequestBody) {
        mModel?.queryNotifySetting(body)?.s(mModel,mView,onSuccess = {mView?.queryNotifySetting(it)},onFailure = {mView?.queryNotifySettingFail(it)})
    }

    /**
     * 取消关注公众号
     */
    override fun cancelFollowWeChat(body: RequestBody) {
        // The failure lambda is empty: an unsuccessful unfollow request leaves the view without
        // any callback.
        mModel?.cancelFollowWeChat(body)?.s(mModel,mView,onSuccess = {mView?.cancelFollowWeChat(it)},onFailure = {})
    }
    /**
     * 获取关注公众号二维码
     */
    override fun queryWeChatQRCode(body: RequestBody) {
        // As with the unfollow request, a failed QR code query is dropped here, and only a success
        // reaches the view.
        mModel?.queryWeChatQRCode(body)?.s(mModel,mView,onSuccess = {mView?.queryWeChatQRCode(it)},onFailure = {})
    }

    /**
     * 获取常用工时项目列表
     */
    override fun getCommonLabourProject(requestBody: RequestBody) {
        mModel?.getCommonLabourProject(requestBody)?.s(mModel,mView,onSuccess = {mView?.getCommonLabourProjectSuccess(it)},onFailure = {mView?.getCommonLabourProjectFail(it)})

    }
    /**
     * 施工单查询结算明细
     */
    override fun queryPayDetail(body: RequestBody) {
        // Both outcomes go to the single view method queryPayDetail, which must handle success and
        // failure values through the same parameter.
        mModel?.queryPayDetail(body)?.s(mModel,mView,onSuccess = {mView?.queryPayDetail(it)},onFailure = {mView?.queryPayDetail(it)})

    }
    /**
     * 查询保险公司列表
     */
    override fun getInsuranceCompanyList(body: RequestBody) {
        // Only success is reported; a failed insurance company query produces no view call.
        mModel?.getInsuranceCompanyList(body)?.s(mModel,mView,onSuccess = {mView?.getInsuranceCompanyList(it)},onFailure = {})

    }

    /**
     * 检查服务记录状态
     */
    override fun checkServiceRecordStatus(body: RequestBody) {
        // Both lambdas forward `it`, so checkServiceRecordStatusFailure receives the failure value
        // rather than a bare signal.
        mModel?.checkServiceRecordStatus(body)?.s(mModel,mView,onSuccess = {mView?.checkServiceRecordStatusSuccess(it)},onFailure = {mView?.checkServiceRecordStatusFailure(it)})
    }
    /**
     * 权限查询
     */
    override fun dynamicQueryRights(body: RequestBody) {
        // Success and failure both land in dynamicQueryRights on the view, so the rights check
        // there receives either outcome through one parameter.
        mModel?.dynamicQueryRights(body)?.s(mModel,mView,onSuccess = {mView?.dynamicQueryRights(it)},onFailure = {mView?.dynamicQueryRights(it)})
    }
}
