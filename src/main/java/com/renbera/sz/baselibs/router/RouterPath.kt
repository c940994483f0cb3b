/*
 * Holds one compile-time string per page route, grouped by module headers. Each value has the form
 * "/Group/Page". The group is usually the module name but not always: reservation editing sits
 * under "/Query", scanning under "/ORCode", gestures under "/Global", and the H5 page under
 * "/Hybrid". Kotlin inlines const vals into the code that reads them, so that code must be
 * recompiled when a value changes.
 */
package com.renbera.sz.baselibs.router

/**
 * 路由路径
 */
object RouterPath {

    /**
     * 登录模块
     */
    const val LoginMain = "/Login/main"

    /**
     * 首页模块
     */
    const val HomeMain = "/Home/main"
    /**
     * Every value here is distinct, and a new route must not reuse an existing string.
     */
    const val HomeAbout = "/Home/About"


    /**
     * 车辆模块
     */
    const val CarMain = "/Car/main"
    /**
     * One route serves both creating and editing a car.
     */
    const val CreateOrEditCar = "/Car/CreateOrEdit"
    const val VehicleLicense = "/Car/VehicleLicense"


    /**
     * 设置模块
     */
    const val SetMain = "/Set/main"


    /**
     * 推送模块
     */
    const val MsgCenter = "/Push/MsgCenter"
    /**
     * This is grouped under "/Push" even though its name is generic.
     */
    const val WebView = "/Push/WebView"


    /**
     * VIP模块
     */
    const val DiyComboList = "/Vip/DiyComboList"
    const val VipCards = "/Vip/VipCards"
    const val GiftCards = "/Vip/GiftCards"
    const val ComboList = "/Vip/ComboList"


    /**
     * 工单模块(收银模块)
     */
    const val PayMain = "/Order/PayMain"   /* 刷卡收银 */
    /**
     * The name and the page segment start with a lowercase letter, unlike most constants. Callers
     * must use the string exactly as written.
     */
    const val selectCustomer = "/Order/selectCustomer"
    const val searchCustomer = "/Order/searchCustomer"
    const val PickOrder = "/Order/PickOrder"
    const val PickDetail = "/Order/PickDetail"
    const val PartsNew = "/Order/PartsNew"
    const val PartsSearch = "/Order/PartsSearch"
    const val PhotoShow = "/Order/PhotoShow"
    const val SynthesizeOrder = "/Order/SynthesizeOrder"
    const val SynthesizeDetail = "/Order/SynthesizeDetail"
    /**
     * This is separate from SynthesizeOrder, and the two strings differ only in the page segment.
     */
    const val SynthesizeRapidOrder = "/Order/SynthesizeRapidOrder"
    const val WashDetail = "/Order/WashDetail"
    const val WashOrder = "/Order/WashOrder"


    /**
     * 预约模块
     */
    const val CreateOrEditReservation = "/Query/CreateOrEditReservation"


    /**
     * 扫码模块
     */
    const val ScanQRCode = "/ORCode/ScanQRCode"
    /**
     * These use the same "/ORCode" group as ScanQRCode.
     */
    const val RepositoryScan = "/ORCode/RepositoryScan"
    const val RepoCheckScan = "/ORCode/RepoCheckScan"


    /**
     * 查询模块
     */
    const val QueryCustomer = "/Query/Customer"
    /**
     * "/Query" also holds CreateOrEditReservation from the reservation section above, so this
     * group covers more than one module.
     */
    const val QueryWork = "/Query/Work"
    const val QueryPick = "/Query/Pick"
    const val QueryReservation = "/Query/Reservation"
    const val QueryRepository = "/Query/Repository"
    /**
     * SelectCar sits in "/Query" rather than "/Car".
     */
    const val SelectCar = "/Query/SelectCar"


    /**
     * ocr模块
     */
    const val VehicleScan = "/Ocr/VehicleScan"
    /**
     * All four OCR routes share the "/Ocr" group.
     */
    const val GlobalOcr = "/Ocr/GlobalOcr"
    const val PlateScan = "/Ocr/PlateScan"
    const val VinScan = "/Ocr/VinScan"


    /**
     * 施工进度
     */
    const val RoadWork = "/Construction/RoadWork"
    const val RoadWorkDetail = "/Construction/RoadWorkDetail"
    const val QualityInspection = "/Construction/QualityInspection"
    const val QualityInspectionDetail = "/Construction/QualityInspectionDetail"
    const val WorkshopScheduling = "/Construction/WorkshopScheduling"


    /**
     * 手势模块
     */
    const val SetGesture = "/Global/SetGesture"
    /**
     * The gesture routes use "/Global" as their group, not a gesture-named one.
     */
    const val VerifyGesture = "/Global/VerifyGesture"
    const val Gesture = "/Global/Gesture"


    /**
     * 库存模块
     */
    const val MaterialDetail = "/Repository/MaterialDetail"      /* 扫码 物料详情 */
    const val CreateSupply = "/Repository/CreateSupply"          /* 新增供货单 */
    const val QuerySupply = "/Repository/QuerySupply"            /* 查询供货单 */
    const val Procurement = "/Repository/Procurement"            /* 进销存 */
    const val PickMaterial = "/Repository/PickMaterial"          /* 领料 */
    const val QueryInStorage = "/Repository/QueryInStorage"          /* 供货入库查询 */
    const val ReturnMaterial = "/Repository/ReturnMaterial"          /* 退料 */
    const val QueryOutStorage = "/Repository/QueryOutStorage"          /* 供货出库查询 */
    const val QueryServiceOutStorage = "/Repository/QueryServiceOutStorage"          /* 售后出库查询 */
    /**
     * This is distinct from RepoCheck below and from RepoCheckScan in "/ORCode". All three strings
     * differ.
     */
    const val QueryRepoCheck = "/Repository/QueryRepoCheck"          /* 盘点查询 */
    const val KuaizhunApply = "/Repository/KuaizhunApply"            /* 快准配件申请 */
    const val ScanCheckParts = "/Repository/ScanCheckParts"          /* 资产配件核销 */
    const val KuaizhunPurchase = "/Repository/KuaizhunPurchase"            /* 查询快准配件采购列表 */
    const val RepoCheck = "/Repository/RepoCheck"            /* 盘点 */
    const val ServiceOutbound = "/Repository/ServiceOutbound"            /* 施工出库 */
    /**
     * This route lives under "/Repository" despite its general name.
     */
    const val WithoutPermission = "/Repository/WithoutPermission"            /* 无访问权限 */
    const val ServiceOutStorage = "/Repository/ServiceOutStorage"            /* 保养配件及工具盘点保存 */
    /**
     * This is the edit counterpart of ServiceOutStorage, with its own page segment.
     */
    const val ServiceOutStorageEdit = "/Repository/ServiceOutStorageEdit"            /* 编辑配件及工具盘点保存 */
    const val StoragePos = "/Repository/StoragePos"            /* 选择仓库库位 */


    /**
     * 待办模块
     */
    const val TodoEntry = "/Todo/TodoEntry"            /* 待办审批页 */
    const val TodoReservation = "/Todo/TodoReservation"            /* 预约审批 */


    /**
     * 选人模块
     */
    const val OnlyEmployees = "/EmpChoose/OnlyEmployees"            /* 选一个人 */
    const val MultipleEmployees = "/EmpChoose/MultipleEmployees"            /* 选多个人 */
    /**
     * This is listed in the employee section but uses its own "/Hybrid" group.
     */
    const val HybridActivity = "/Hybrid/HybridActivity"            /* H5 */

}
