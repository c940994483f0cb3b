/*
 * Forwards each RequestBody to the model method of the same name and hands the result to the view
 * method of the same name. Each request chains the model call into the s extension, passing
 * mModel, mView and a pair of callbacks. Calls are independent, and no state is shared beyond
 * mModel and mView.
 */
package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.ServiceOutStorageContract
import com.renbera.sz.module_repository.mvp.model.ServiceOutStorageModel
import okhttp3.RequestBody

// Each request hands its result to the view on both the success and the error path.
class ServiceOutStoragePresenter : BasePresenter<ServiceOutStorageContract.Model, ServiceOutStorageContract.View>()
	, ServiceOutStorageContract.Presenter {
	/**
	 * Every request method reaches the model through mModel with safe calls. While mModel is null,
	 * a request does nothing and the view gets no callback.
	 */
	override fun createModel(): ServiceOutStorageContract.Model = ServiceOutStorageModel()
	/**
	 * onFailure passes its value through the same data parameter as onSuccess, so the view method
	 * alone must tell the two outcomes apart.
	 */
	override fun getInOutTicketSerciceRecordList(body: RequestBody) {
		mModel?.getInOutTicketSerciceRecordList(body)?.s(mModel, mView, onSuccess =
		{
			mView?.getInOutTicketSerciceRecordList(data = it)
		}, onFailure =
		{
			mView?.getInOutTicketSerciceRecordList(data = it)
		})
	}

	override fun getInoutticketServiceOutDetail(body: RequestBody) {
		mModel?.getInoutticketServiceOutDetail(body)?.s(mModel, mView, onSuccess =
		{
			mView?.getInoutticketServiceOutDetail(data = it)
		}, onFailure =
		{
			mView?.getInoutticketServiceOutDetail(data = it)
		})
	}

	override fun dynamicQueryRights(body: RequestBody) {
		mModel?.dynamicQueryRights(body)?.s(mModel, mView, onSuccess =
		{
			mView?.dynamicQueryRights(data = it)
		}, onFailure =
		{
			mView?.dynamicQueryRights(data = it)
		})
	}

	override fun getFlowControl(body: RequestBody) {
		mModel?.getFlowControl(body)?.s(mModel, mView, onSuccess =
		{
			mView?.getFlowControl(data = it)
		}, onFailure =
		{
			mView?.getFlowControl(data = it)
		})
	}

	/**
	 * Delete and add use the same pattern, so the view is told of failures here too.
	 */
	override fun deleteStockPartOutFlow(body: RequestBody) {
		mModel?.deleteStockPartOutFlow(body)?.s(mModel, mView, onSuccess =
		{
			mView?.deleteStockPartOutFlow(data = it)
		}, onFailure =
		{
			mView?.deleteStockPartOutFlow(data = it)
		})
	}

	override fun addStockPartOutFlow(body: RequestBody) {
		mModel?.addStockPartOutFlow(body)?.s(mModel, mView, onSuccess =
		{
			mView?.addStockPartOutFlow(data = it)
		}, onFailure =
		{
			mView?.addStockPartOutFlow(data = it)
		})
	}

	override fun queryPartPercent(body: RequestBody) {
		mModel?.queryPartPercent(body)?.s(mModel, mView, onSuccess =
		{
			mView?.queryPartPercent(data = it)
		}, onFailure =
		{
			mView?.queryPartPercent(data = it)
		})
	}
}
