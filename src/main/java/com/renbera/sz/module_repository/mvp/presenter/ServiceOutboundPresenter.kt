/*
 * Forwards each view request to the model and returns the outcome to the view. Each method passes
 * its RequestBody to the same-named model method, then hands the returned value to the extension s
 * with the model, the view and callbacks that call the same-named view method.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.ServiceOutboundContract
import com.renbera.sz.module_repository.mvp.model.ServiceOutboundModel

import okhttp3.RequestBody

class ServiceOutboundPresenter : BasePresenter<ServiceOutboundContract.Model, ServiceOutboundContract.View>(), ServiceOutboundContract.Presenter
{
	override fun createModel(): ServiceOutboundContract.Model? = ServiceOutboundModel()
	
	override fun queryInStorageOrders(body: RequestBody)
	{
		mModel?.apply {
			// Inside apply the model is the nearest receiver, so this call reaches the model, not
			// this presenter again; a null mModel or null returned value does nothing, and a null
			// mView drops the result.
			queryInStorageOrders(body)?.s(mModel, mView, onSuccess = { mView?.queryInStorageOrders(it) }, onFailure = { mView?.queryInStorageOrders(it) })
		}
	}
	
	override fun getKzPurchaseOutFlowDetail(body: RequestBody)
	{
		mModel?.apply {
			// Success and failure both reach the same view method, so it receives either outcome.
			getKzPurchaseOutFlowDetail(body)?.s(mModel, mView, onSuccess = { mView?.getKzPurchaseOutFlowDetail(it) }, onFailure = { mView?.getKzPurchaseOutFlowDetail(it) })
		}
	}
	
	override fun kzRelationStockpart(body: RequestBody)
	{
		mModel?.apply {
			kzRelationStockpart(body)?.s(mModel, mView, onSuccess = { mView?.kzRelationStockpart(it) }, onFailure = { mView?.kzRelationStockpart(it) })
		}
	}
	
	override fun dynamicQueryRights(body: RequestBody)
	{
		mModel?.apply {
			dynamicQueryRights(body)?.s(mModel, mView, onSuccess = { mView?.dynamicQueryRights(it) }, onFailure = { mView?.dynamicQueryRights(it) })
		}
	}
	
	override fun addStockPartOutFlow(body: RequestBody)
	{
		mModel?.apply {
			addStockPartOutFlow(body)?.s(mModel, mView, onSuccess = { mView?.addStockPartOutFlow(it) }, onFailure = { mView?.addStockPartOutFlow(it) })
		}
	}
	
	override fun queryPartPercent(body: RequestBody)
	{
		mModel?.apply {
			queryPartPercent(body)?.s(mModel, mView, onSuccess = { mView?.queryPartPercent(it) }, onFailure = { mView?.queryPartPercent(it) })
		}
	}
}
