/*
 * Declares the stock-side endpoints: warehouses, locations and suppliers; stock checks with their
 * profit and loss tickets; in/out tickets and service outbound; parts purchasing and incoming
 * goods; material picking and returns. Each call POSTs a nullable RequestBody and returns an
 * Observable of HttpResult, typed as Any where the caller uses no payload. Several pairs share one
 * path, so the server sees only the body: queryWarehousePositions and
 * getWareHouseLocationListByStoreId, the two abolish calls, savePurchaseOrder and
 * submitPurchaseOrder, and the two material-order detail queries. RepositoryRetrofit binds this
 * interface to its base URL.
 */
package com.renbera.sz.module_repository.http

import com.renbera.sz.module_repository.bean.CreateAndModifyStockSupplierResultDto
import com.renbera.sz.module_repository.bean.CreatePickinglistResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InFlowResultDto
import com.renbera.sz.module_repository.bean.InOutTicketSerciceRecordResultDto
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import com.renbera.sz.module_repository.bean.InoutticketOutDto
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDetailResultDto
import com.renbera.sz.module_repository.bean.InoutticketServiceOutResultDto
import com.renbera.sz.module_repository.bean.KzPurchaseOrderDetailResultDto
import com.renbera.sz.module_repository.bean.KzPurchaseOrderResultDto
import com.renbera.sz.module_repository.bean.KzPurchaseOutFlowDetailResultDto
import com.renbera.sz.module_repository.bean.KzPurchaseOutFlowResultDto
import com.renbera.sz.module_repository.bean.MaterialOrderDetailResultDto
import com.renbera.sz.module_repository.bean.PickingInoutFlowResultDto
import com.renbera.sz.module_repository.bean.RetreatOutFlowResultDto
import com.renbera.sz.module_repository.bean.SaveKzPurchaseOrderResultDto
import com.renbera.sz.module_repository.bean.SearchProductResultDto
import com.renbera.sz.module_repository.bean.StockCheckRecordResultDto
import com.renbera.sz.module_repository.bean.StockDetailResultDto
import com.renbera.sz.module_repository.bean.StockInventorySurplusInDetailResultDto
import com.renbera.sz.module_repository.bean.StockInventorylossOutDetailResultDto
import com.renbera.sz.module_repository.bean.StockPartsOutTicketResultDto
import com.renbera.sz.module_repository.bean.StockSuppliersResultDto
import com.renbera.sz.module_repository.bean.StockcheckDetailResultDto
import com.renbera.sz.module_repository.bean.StockpartbatchResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 出入库
 */
interface RepositoryApi {

    /*页面相关接口-开始*/

    @POST("/stock/v1/StoreData/GetWareHouseLocationListByStoreId")
    fun queryWarehousePositions(@Body body: RequestBody?): Observable<HttpResult<List<WareHouseCommonResultDto>>>

    //供应商(全部数据)
    @POST("/stock/v1/StockSupplier/GetStockSupplierListByStoreId")
    fun querySupplies(@Body body: RequestBody?): Observable<HttpResult<List<StockSuppliersResultDto>>>

    //创建单据是查仓库-----区分自己查和别人查
    @POST("/stock/v1/StoreData/GetWareHouseListByStoreId")
    fun queryWarehouses(@Body body: RequestBody?): Observable<HttpResult<List<WareHouseCommonResultDto>>>

    /**
     * 新建供应商(总部)
     */
    @POST("/stock/v1/StockSupplier/CreateAndModifyStockSupplier")
    fun createSupply(@Body body: RequestBody?): Observable<HttpResult<CreateAndModifyStockSupplierResultDto>>


    //查询仓库下货位(自己和别人)
    @POST("/stock/v1/StoreData/GetWareHouseLocationListByStoreId")
    fun getWareHouseLocationListByStoreId(@Body body: RequestBody?): Observable<HttpResult<List<WareHouseCommonResultDto>>>

    /*页面相关接口-结束*/


    /**
     * 查询出入库盘点单据
     */
    @POST("/stock/v1/Stock/GetStockcheckList")
    fun queryStockCheckOrders(@Body body: RequestBody?): Observable<HttpResult<List<StockCheckRecordResultDto>>>

    /**
     * 新建盘点单
     */
    @POST("/stock/v1/Stock/CreateAndModfifyStockcheck")
    fun createAndModfifyStockcheck(@Body body: RequestBody?): Observable<HttpResult<StockcheckDetailResultDto>>

    /**
     * 开始盘点
     */
    @POST("/stock/v1/Stock/SaveAndReviewCheck")
    fun saveAndReviewCheck(@Body body: RequestBody?): Observable<HttpResult<StockcheckDetailResultDto>>

    /**
     * 盘点详情
     */
    @POST("/stock/v1/Stock/GetStockcheckDetail")
    fun getStockcheckDetail(@Body body: RequestBody?): Observable<HttpResult<StockcheckDetailResultDto>>

    /**
     * 修改数量
     */
    @POST("/stock/v1/Stock/UpdateStockInventoryInoutCheck")
    fun checkProfitOrder(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 修改数量(报损)
     */
    @POST("/stock/v1/Stock/StockInventorylossOutCheck")
    fun checkLossOrder(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 反审核
     */
    @POST("/stock/v1/Stock/InventorySurplusInCancelCheck")
    fun reCheckProfitOrder(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 反审核(报损)
     */
    @POST("/stock/v1/Stock/InventorylossOutCancelCheck")
    fun reCheckLossOrder(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 作废(报损单)
     */
    @POST("/stock/v1/Stock/CheckOrderInvalidSave")
    fun abolishCheckLossOrder(@Body body: RequestBody?): Observable<HttpResult<Any>>

/**
 * 作废(盘盈单)
 */
    @POST("/stock/v1/Stock/CheckOrderInvalidSave")
    fun abolishCheckProfitOrder(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 保存
     * 用于添加零件(零件出库)
     */
    @POST("/stock/v1/Stock/SaveStockPartOutFlow")
    fun saveStockPartOutFlow(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 保存
     * 用于添加零件(服务出库)
     * 多次添加零件,传到这个接口是一个列表
     */
    @POST("/stock/v1/Stock/AddStockPartOutFlow")
    fun addStockPartOutFlow(@Body body: RequestBody?): Observable<HttpResult<Any>>


    /**
     * 删除零件
     */
    @POST("/stock/v1/Stock/DeleteStockPartOutFlow")
    fun deleteStockPartOutFlow(@Body body: RequestBody?): Observable<HttpResult<Any>>


    /**
     * 按ID查询库存详情
     */
    @POST("/stock/v1/Stock/GetStockDetailByIds")
    fun getStockDetailByIds(@Body body: RequestBody?): Observable<HttpResult<List<StockDetailResultDto>>>

    /**
     * Unlike the list queries nearby, this call yields a single StockPartsOutTicketResultDto
     * inside HttpResult. Its body is nullable like every other method here and is passed on as
     * given.
     */
    @POST("/stock/v1/Stock/GetStockPartsOutProject")
    fun getStockPartsOutProject(@Body body: RequestBody?): Observable<HttpResult<StockPartsOutTicketResultDto>>

    /**
     * 出入库作废或重审
     */
    @POST("/stock/v1/Stock/UpdateInoutCheckStatus")
    fun changeInRepoStatus(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 出入库盈亏单据详情
     * //进货退货
     */
    @POST("/stock/v1/Stock/GetInoutticketDetailById")
    fun queryProcurementOrderDetail(@Body body: RequestBody?): Observable<HttpResult<InFlowResultDto>>

    /**
     * 出库单选择零件，添加时批次查询
     *  （库存统计）
     */
    @POST("/stock/v1/Stock/GetStockpartBatch")
    fun getStockBatches(@Body body: RequestBody?): Observable<HttpResult<StockpartbatchResultDto>>


    /*以下是出入库管理页面*/

    /**
     * 查询出入库单据
     * 此接口处理进货、退货图
     */
    @POST("/stock/v1/Stock/GetInoutticketListByStoreId")
    fun queryInStorageOrders(@Body body: RequestBody?): Observable<HttpResult<List<InoutTicketResultDto>>>

    /**
     * 出库单据查询
     */
    @POST("/stock/v1/Stock/GetInoutticketOutListByStoreId")
    fun queryOutStorageOrders(@Body body: RequestBody?): Observable<HttpResult<List<InoutticketOutDto>>>


    //创建进货、退货、报损、盘盈 调拨单
    @POST("/stock/v1/Stock/CreateAndModifyInoutticket")
    fun createAndModifyInoutticket(@Body body: RequestBody?): Observable<HttpResult<CreateAndModifyStockSupplierResultDto>>

    /**
     * 采购单生成盘点
     */
    @POST("/stock/v1/Stock/InoutPurchaseIn")
    fun inoutPurchaseIn(@Body body: RequestBody?): Observable<HttpResult<CreateAndModifyStockSupplierResultDto>>


    /**
     * 出库入库(入库单)
     */
    @POST("/stock/v1/Stock/UpdateInoutCheck")
    fun updateInoutCheck(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 出库入库(取消入库单)
     */
    @POST("/stock/v1/Stock/UpdateInoutCancelCheck")
    fun updateInoutCancelCheck(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 出库入库(取消入库单和退货)
     */
    @POST("/stock/v1/Stock/InoutCancelPurchaseInAndCheck")
    fun inoutCancelPurchaseInAndCheck(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 出库入库(撤回单据 )
     */
    @POST("/stock/v1/Stock/inoutCancel")
    fun withdrawInRepo(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 服务出库单查询
     */
    @POST("/stock/v1/Stock/GetInoutticketServiceOutList")
    fun getInoutticketServiceOutList(@Body body: RequestBody?): Observable<HttpResult<List<InoutticketServiceOutResultDto>>>

    /**
     * 服务出库单详情
     */
    @POST("/stock/v1/Stock/GetInoutticketServiceOutDetail")
    fun getInoutticketServiceOutDetail(@Body body: RequestBody?): Observable<HttpResult<InoutticketServiceOutDetailResultDto>>

    /**
     * 选择零件出库单
     */
    @POST("/stock/v1/Stock/GetInOutTicketSerciceRecordList")
    fun getInOutTicketSerciceRecordList(@Body body: RequestBody?): Observable<HttpResult<List<InOutTicketSerciceRecordResultDto>>>

    /**
     * 盈亏流水记录
     */
    @POST("/stock/v1/Stock/GetStockInventorySurplusInDetail")
    fun queryInventoryProfitInfo(@Body body: RequestBody?): Observable<HttpResult<StockInventorySurplusInDetailResultDto>>

    /**
     * 报损流水记录
     */
    @POST("/stock/v1/Stock/GetStockInventorylossOutDetail")
    fun queryInventoryLossInfo(@Body body: RequestBody?): Observable<HttpResult<StockInventorylossOutDetailResultDto>>


    /*采购部分-开始*/

    /**
     * 零配件采购
     * 查询采购单列表
     */
    @POST("/stock/v1/Stock/GetKzPurchaseOrderList")
    fun getKzPurchaseOrderList(@Body body: RequestBody?): Observable<HttpResult<List<KzPurchaseOrderResultDto>>>


    /**
     * 零配件采购
     * 查询采购单详情
     */
    @POST("/stock/v1/Stock/GetKzPurchaseOrderDetail")
    fun queryPurchaseOrderDetail(@Body body: RequestBody?): Observable<HttpResult<KzPurchaseOrderDetailResultDto>>


    /**
     * 搜索零件
     */
    @POST("/stock/v1/Stock/KzPurchaseSearchProduct")
    fun queryKuaizhunGoods(@Body body: RequestBody?): Observable<HttpResult<SearchProductResultDto>>


    /**
     * 创建采购单或更新
     */
    @POST("/stock/v1/Stock/SaveKzPurchaseOrder")
    fun savePurchaseOrder(@Body body: RequestBody?): Observable<HttpResult<SaveKzPurchaseOrderResultDto>>


    /**
     * 整单取消
     */
    @POST("/stock/v1/Stock/KzPurchaseOrderCancel")
    fun cancelWholePurchaseOrder(@Body body: RequestBody?): Observable<HttpResult<Any>>


    /**
     *  提交采购单
     */
    @POST("/stock/v1/Stock/SaveKzPurchaseOrder")
    fun submitPurchaseOrder(@Body body: RequestBody?): Observable<HttpResult<SaveKzPurchaseOrderResultDto>>


    /**
     * 零件取消
     */
    @POST("/stock/v1/Stock/KzPurchaseProductCancel")
    fun cancelPartPurchaseOrder(@Body body: RequestBody?): Observable<HttpResult<Any>>


    /**
     * 采购公司来货列表
     */
    @POST("/stock/v1/Stock/GetKzPurchaseOutFlowList")
    fun getKzPurchaseOutFlowList(@Body body: RequestBody?): Observable<HttpResult<List<KzPurchaseOutFlowResultDto>>>


    /**
     * 采购公司来货详情
     */
    @POST("/stock/v1/Stock/GetKzPurchaseOutFlowDetail")
    fun getKzPurchaseOutFlowDetail(@Body body: RequestBody?): Observable<HttpResult<KzPurchaseOutFlowDetailResultDto>>


    /**
     * 关联零件
     */
    @POST("/stock/v1/Stock/KzRelationStockpart")
    fun kzRelationStockpart(@Body body: RequestBody?): Observable<HttpResult<KzPurchaseOutFlowDetailResultDto>>


    /*采购部分-结束*/


    /*服务出库部分-开始*/

    /**
     * 领料单-创建
     */
    @POST("/stock/v1/Stock/CreatePickingRecord")
    fun createPickMaterialOrder(@Body body: RequestBody?): Observable<HttpResult<CreatePickinglistResultDto>>

    /**
     * 领料单
     * 流水记录
     */
    @POST("/stock/v1/Stock/GetPickinglistDetailByInoutticketId")
    fun queryInFlowDetail(@Body body: RequestBody?): Observable<HttpResult<PickingInoutFlowResultDto>>

    /**
     * 领料单
     * 流水记录 领料单详情
     */
    @POST("/stock/v1/Stock/GetMaterialReturnOrderDetail")
    fun queryPickMaterialDetail(@Body body: RequestBody?): Observable<HttpResult<MaterialOrderDetailResultDto>>

    /**
     * 已领零件退货流水记录
     */
    @POST("/stock/v1/Stock/GetOutFlowDetailByInoutticketId")
    fun queryOutFlowDetail(@Body body: RequestBody?): Observable<HttpResult<RetreatOutFlowResultDto>>

    /**
     * 退料单
     */
    @POST("/stock/v1/Stock/SaveOutTickeCancellaTionSingle")
    fun createReturnMaterialOrder(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 退料单详情
     */
    @POST("/stock/v1/Stock/GetMaterialReturnOrderDetail")
    fun queryReturnMaterialDetail(@Body body: RequestBody?): Observable<HttpResult<MaterialOrderDetailResultDto>>

    /*服务出库部分-结束*/

    /**
     * 工单零件出库
     * 申请零件出库（开启了商品出库、商品库存）
     */
    @POST("/stock/v1/Stock/CreateStockPartRelationProject")
    fun createStockPartRelationProject(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 申请成为合作门店
     */
    @POST("/stock/v1/StoreData/StoreApplicationApply")
    fun applyKuaizhunStore(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 修改入库单配件进货价
     */
    @POST("/stock/v1/Stock/ModifyInoutStockPartPrice")
    fun modifyInoutStockPartPrice(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 新增仓库货位
     */
    @POST("/stock/v1/StoreData/CreateWarehouseLocation")
    fun createWaWarehousePosition(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 反审核盘点
     */
    @POST("/stock/v1/Stock/AntiauditCheck")
    fun antiauditCheck(@Body body: RequestBody?): Observable<HttpResult<Any>>

    /**
     * 作废盘点
     */
    @POST("/stock/v1/Stock/CancelCheck")
    fun cancelCheck(@Body body: RequestBody?): Observable<HttpResult<Any>>

}
