package com.renbera.sz.module_repository.mvp.presenter

import com.renbera.sz.baselibs.ext.s
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_repository.mvp.contract.ServiceOutStorageContract
import com.renbera.sz.module_repository.mvp.model.ServiceOutStorageModel
import okhttp3.RequestBody

// Each request hands its result to the view on both the success and the error path.
class ServiceOutStoragePresenter : BasePresenter<ServiceOutStorageContract.Model, ServiceOutStorageContract.View>()
	, ServiceOutStorageContract.Presenter {
	override fun createModel(): ServiceOutStorageContract.Model = ServiceOutStorageModel()
	/**
	 * The view gets the same method on success and on error, so it must tell the two apart from
	 * httpResult itself. Every request below follows this pattern.
	 */
	override fun getInOutTicketSerciceRecordList(body: RequestBody) {
		// If mModel is null, no request is sent and the view gets no callback at all, not even on
		// the error path. A result that arrives while mView is null is dropped.
		mModel?.getInOutTicketSerciceRecordList(body)?.s(mModel, mView, block =
		{
			mView?.getInOutTicketSerciceRecordList(httpResult = it)
		}, error =
		{
			mView?.getInOutTicketSerciceRecordList(httpResult = it)
		})
	}

	override fun getInoutticketServiceOutDetail(body: RequestBody) {
		mModel?.getInoutticketServiceOutDetail(body)?.s(mModel, mView, block =
		{
			mView?.getInoutticketServiceOutDetail(httpResult = it)
		}, error =
		{
			mView?.getInoutticketServiceOutDetail(httpResult = it)
		})
	}

	override fun dynamicQueryRights(body: RequestBody) {
		mModel?.dynamicQueryRights(body)?.s(mModel, mView, block =
		{
			mView?.dynamicQueryRights(httpResult = it)
		}, error =
		{
			mView?.dynamicQueryRights(httpResult = it)
		})
	}

	override fun getFlowControl(body: RequestBody) {
		mModel?.getFlowControl(body)?.s(mModel, mView, block =
		{
			mView?.getFlowControl(httpResult = it)
		}, error =
		{
			mView?.getFlowControl(httpResult = it)
		})
	}

	override fun deleteStockPartOutFlow(body: RequestBody) {
		mModel?.deleteStockPartOutFlow(body)?.s(mModel, mView, block =
		{
			mView?.deleteStockPartOutFlow(httpResult = it)
		}, error =
		{
			mView?.deleteStockPartOutFlow(httpResult = it)
		})
	}

	override fun addStockPartOutFlow(body: RequestBody) {
		mModel?.addStockPartOutFlow(body)?.s(mModel, mView, block =
		{
			mView?.addStockPartOutFlow(httpResult = it)
		}, error =
		{
			mView?.addStockPartOutFlow(httpResult = it)
		})
	}

	override fun queryPartPercent(body: RequestBody) {
		mModel?.queryPartPercent(body)?.s(mModel, mView, block =
		{
			mView?.queryPartPercent(httpResult = it)
		}, error =
		{
			mView?.queryPartPercent(httpResult = it)
		})
	}
}
