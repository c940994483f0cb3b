/*
 * Backs the material-picking flow by forwarding requests for advisers, permissions, stock batches,
 * pick-order creation, in-flow details, service-out details and project links. Advisers and
 * permissions go through CommonRetrofit, and the rest go through RepositoryRetrofit. Each method
 * passes the caller's body straight through and returns the Observable unsubscribed. The model
 * keeps no state, so the order in which steps run is left to the caller.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.CreatePickinglistResultDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDetailResultDto
import com.renbera.sz.module_repository.bean.PickingInoutFlowResultDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.StockpartbatchResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.PickMaterialContract

import io.reactivex.Observable

import okhttp3.RequestBody

class PickMaterialModel : BaseModel(), PickMaterialContract.Model {
    /**
     * Adviser employees come from the common service.
     */
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CommonRetrofit.getService().queryAdvisers(body)
    }

    /**
     * The store-user permission result comes from the common service, not the repository service.
     */
    override fun queryPermissions(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return CommonRetrofit.getService().queryPermissions(body)
    }

    /**
     * Stock batch data is returned as a single StockpartbatchResultDto rather than a list.
     */
    override fun getStockBatches(body: RequestBody): Observable<HttpResult<StockpartbatchResultDto>> {
        return RepositoryRetrofit.getService().getStockBatches(body)
    }

    /**
     * The contract name createPickOrder maps onto the service method createPickMaterialOrder.
     */
    override fun createPickOrder(body: RequestBody): Observable<HttpResult<CreatePickinglistResultDto>> {
        return RepositoryRetrofit.getService().createPickMaterialOrder(body)
    }

    /**
     * Returns in-flow details typed as PickingInoutFlowResultDto.
     */
    override fun queryInFlowDetail(body: RequestBody): Observable<HttpResult<PickingInoutFlowResultDto>> {
        return RepositoryRetrofit.getService().queryInFlowDetail(body)
    }

    /**
     * Returns service-out ticket details typed as InoutticketServiceOutDetailResultDto.
     */
    override fun getInoutticketServiceOutDetail(body: RequestBody): Observable<HttpResult<InoutticketServiceOutDetailResultDto>> {
        return RepositoryRetrofit.getService().getInoutticketServiceOutDetail(body)
    }

    /**
     * Returns only the HttpResult envelope, because the payload is typed Any.
     */
    override fun createStockPartRelationProject(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.getService().createStockPartRelationProject(body)
    }

}
