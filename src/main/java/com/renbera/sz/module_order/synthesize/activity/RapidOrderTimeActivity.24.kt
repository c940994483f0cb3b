package com.renbera.sz.module_order.synthesize.activity

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.ServiceDetailProjectList
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.common.adapter.PayResultAdapter
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(),
		RapidOrderTimeContract.View, View.OnClickListener {
	private var orderId: Int = 0
	private var Flag_follow_WeChat:Boolean = false
	private var weChatDisposable: Disposable? = null
	private var weChatDialog: WeChatDialog? = null
	var dialog: LoadingDialog? = null

	private var isInventory: Boolean = false

	private var wechatImage: ImageView? = null
	private var wechatLayout: FrameLayout? = null
	private var wechatText: TextView? = null

	private var footerPayInfoArea: View? = null
	private var footerTotalProduct: TextView? = null
	private var footerPayDatetime: TextView? = null
	private var footerPaymentRecycler: RecyclerView? = null

	private var Key_VisitCustomerDetail: Boolean by Preference("Key_VisitCustomerDetail", false)
	private var Key_OrderFiance: Boolean by Preference("Key_OrderFiance", false)
	private var Key_WithdrawPay: Boolean by Preference("Key_WithdrawPay", false)
	private var Key_EditOrder: Boolean by Preference("Key_EditOrder", false)
	private var Key_ModifyVisitEmployee: Boolean by Preference("Key_ModifyVisitEmployee", false)

	private var sourceSize:Int = 0

	private var SELECT_CAR_INFO_FROM: Int by Preference("SELECT_CAR_INFO_FROM", 0)
	private var CAR_BRAND_NAME: String by Preference("CAR_BRAND_NAME", "")
	private var CAR_SERIES: String by Preference("CAR_SERIES", "")
	private var CAR_MODEL: String by Preference("CAR_MODEL", "")
	private var CAR_YEAR: String by Preference("CAR_YEAR", "")
	private var BRAND_ID: Int by Preference("BRAND_ID", 0)
	private var CARLINE_ID: Int by Preference("CARLINE_ID", 0)
	private var MODEL_ID: Int by Preference("MODEL_ID", 0)
	private var FULL_NAME: String by Preference("FULL_NAME", "")

	val sourceList:MutableList<OrderBean> = mutableListOf()
	private var commonSourceList:MutableList<List<CommonLabourProjectResultDto>> = mutableListOf()

	private var PLATE_REGEX_RULE:String by Preference("PLATE_REGEX_RULE", "")
	private var VIN_REGEX_RULE:String by Preference("VIN_REGEX_RULE", "")

	/**
	 * Splits source into consecutive chunks of n, with only the last chunk possibly shorter. A
	 * null or empty source, or n <= 0, yields an empty list.
	 */
	fun fixedGrouping( source: List<CommonLabourProjectResultDto>?, n: Int): List<List<CommonLabourProjectResultDto>> {
		val result = ArrayList<List<CommonLabourProjectResultDto>>()
		if (source == null || source.size == 0||n <= 0) {
			return result
		}
		// 组数向上取整，每组 n 个

		var size = source.size
		// Ceiling division, for example 20 items with n = 9 give 3 groups of 9, 9 and 2.
		var count = if (source.size % n == 0) source.size / n else source.size / n + 1
		for (i in 0 until count) {
			var index = i * n
			var list = ArrayList<CommonLabourProjectResultDto>()
			for (j in index until (i + 1) * n) {
				if (j < size) {
					list.add(source.get(j))
				}
			}
			result.add(list)
		}
		return result
	}

	override fun getCommonLabourProjectSuccess(data: HttpResult<List<CommonLabourProjectResultDto>>) {
		// When biz is null the previous commonSourceList is kept as it was, not cleared.
		data.biz?.let {
			commonSourceList.clear()
			// 分页数据固定为5页，超过的数据将截取
			val mCommonLabourDatas = fixedGrouping(data.biz, 9)
			commonSourceList.addAll(if (mCommonLabourDatas.size > 5) mCommonLabourDatas.subList(0, 5) else mCommonLabourDatas)
		}
		// 如果接口数据为空隐藏常用项目
		if (commonSourceList?.size == 0) {
			// An empty project list removes the first itemType 3 row from sourceList and records
			// sourceSize as 3.
			run breaking@ {
				sourceList?.iterator()?.forEach {
					if (it.itemType == 3) {
						sourceList?.remove(it)
						sourceSize = 3
                        // Leaving the loop right after remove() means the iterator is never
                        // advanced over the changed list, and only the first itemType 3 entry is
                        // dropped.
                        return@breaking
					}
				}
			}
		}
	}



	/**
	 * A failed request is handled the same way as an empty result: the itemType 3 row is removed.
	 */
	override fun getCommonLabourProjectFail(data: HttpResult<List<CommonLabourProjectResultDto>>) {
		run breaking@ {
			sourceList.iterator()?.forEach {
				if (it.itemType == 3) {
					sourceList?.remove(it)
					sourceSize = 3
                      return@breaking
				}
			}
		}
	}

	override fun getMaintainTypeListSuccess(data: HttpResult<List<Any>>) {
		// 不适用
	}

	override fun queryCarByVinFail() {
	}

	private fun followWeChat(cusId:Int) {
		var dto = QrcodeFocusDto(cusId)
		val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
		// Each completed poll is resubscribed two seconds later, so polling continues until
		// weChatDisposable is disposed; a true isOk does not by itself stop it.
		OrderRetrofit.service.loopFollowWeChatResult(requestBody)!!
                .repeatWhen { it.delay(2, TimeUnit.SECONDS) }
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<HttpResult<StoreQrcodeFocusResultDto>>{
					override fun onComplete() {

					}

					// The handle is kept so polling can be stopped from outside, and so onError
					// can tell whether the stream was already disposed.
					override fun onSubscribe(d: Disposable) {
						weChatDisposable = d
					}

					override fun onNext(t: HttpResult<StoreQrcodeFocusResultDto>) {
						t.biz?.let {
							Flag_follow_WeChat = it.isOk?:false
							if (Flag_follow_WeChat){
								weChatDialog?.dismiss()
								EventBus.getDefault().post(MessageEvent("FollowWeChatSuccess"))
							}
						}
					}

					override fun onError(e: Throwable) {
						// Errors are reported only while the subscription is still live, so a
						// stopped poll stays silent.
						if (!weChatDisposable?.isDisposed!!) {
							ExceptionHandle.handleException(e)
						}
					}
				})
	}

	fun cancelWeChat(cusId:Int){
		var dto = QrcodeFocusDto(cusId)
		val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
		mPresenter?.cancelFollowWeChat(requestBody)
	}

	override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
		data?.let {
			// Only code 100301 is treated as success. Otherwise, or when isOk is null or false, a
			// failure message is shown, preferring the server's msg.
			when (data.code) {
				100301 -> {
					data.biz?.let {
						if (it.isOk==null){
							showMsg(if(data?.msg.isNullOrEmpty()) "取消关注失败，请重试" else data.msg)
						} else {
							if (it.isOk!!){
								showMsg(if(data?.msg.isNullOrEmpty()) "取消关注成功" else data.msg)
								Flag_follow_WeChat = false
								wechatImage?.setImageResource(R.drawable.wechat_unbind)
								wechatText?.setText("扫码绑定")
								// After unbinding, the layout is routed back to onClick so the
								// user can bind again.
								wechatLayout?.setOnClickListener { onClick(it) }
							} else {
								showMsg(if(data?.msg.isNullOrEmpty()) "取消关注失败，请重试" else data.msg)
							}
						}
					}
				}
				else -> {
					showMsg(if(data?.msg.isNullOrEmpty()) "取消关注失败，请重试" else data.msg)
				}
			}
		}
	}

	private fun requestPayDetail() {
		var dto = ServiceRecordSettleDetailDto(orderId)
		val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
		mPresenter?.queryPayDetail(requestBody)
	}

	override fun queryPayDetail(data: HttpResult<ServiceRecordSettleDetailResultDto>) {
		val entity = data.biz
		// The payment area is shown only for code 100301 with a non-empty deductions list.
		if (data.code != 100301){
			footerPayInfoArea?.setVisibility(View.GONE)
		} else {
			if ((entity == null) || (entity.deductions == null) || (entity.deductions?.size!! <= 0)){
				footerPayInfoArea?.setVisibility(View.GONE)
			} else {
				// 支付信息处理
				footerPayInfoArea?.setVisibility(View.VISIBLE)
				var keyColor = "#000000"
				var valueColor = "#FF0000"
				// A null total renders as ¥0.00; otherwise two decimals, for example 12.5 becomes
				// ¥12.50.
				var actualtotal:String =
						if (entity.actualtotal == null)
							"<font color=\"$keyColor\">"+"总产值:" + "</font>"+ "<font color=\"$valueColor\">"+ "¥0.00" +"</font>"
						else
							"<font color=\"$keyColor\">"+"总产值:" + "</font>"+ "<font color=\"$valueColor\">"+ "¥" +String.format("%.2f", entity.actualtotal) +"</font>"
				footerTotalProduct?.setText(Html.fromHtml("${actualtotal}"))
				// An empty or null receiptTime leaves whatever text the view already had.
				if (!entity.receiptTime.isNullOrEmpty()) {
					footerPayDatetime?.setText(entity.receiptTime)
				}
				if (entity?.deductions?.size!! > 0) {
					footerPaymentRecycler?.setVisibility(View.VISIBLE)
					footerPaymentRecycler?.let {
						footerPaymentRecycler?.setLayoutManager(LinearLayoutManager(this))
						footerPaymentRecycler?.setAdapter(PayResultAdapter(this, entity.deductions!!))
					}
				} else {
					footerPaymentRecycler?.setVisibility(View.GONE)
				}
			}
		}
	}

	/**
	 * True if any orderType 12 entry has outQytState 0 or 1. The whole list is scanned with no
	 * early exit.
	 */
	private fun isInventory():Boolean{
		var ret = false
		sourceList?.forEach {
			if (it.orderType == 12){
				if (it.partsDto?.outQytState == 0 || it.partsDto?.outQytState == 1)
					ret = true
			}
		}
		return ret
	}

	/**
	 * Only lines with a non-zero stockPartId are checked, using the same 0/1 outQytState rule.
	 */
	private fun isInventory(data: List<ServiceDetailProjectList>):Boolean{
		var ret = false
		data.forEach {
			if (it.stockPartId != 0){
				if (it.outQytState == 0 || it.outQytState == 1)
					ret = true
			}
		}
		return ret
	}

	/**
	 * Codes outside 1..6, including 0, fall through to the last label.
	 */
	private fun getPayTypeString(i: Int): String {
		return when (i) {
			1 -> "自费"
			2 -> "保险"
			3 -> "返工"
			4 -> "索赔"
			5 -> "免单"
			6 -> "公务车"
			else -> "自费事故"
		}
	}

	private fun getServiceString(i: Int): String {
		return when (i) {
			1 -> "正常服务"
			2 -> "保险"
			3 -> "返工"
			4 -> "索赔"
			5 -> "免单"
			6 -> "公务车"
			else -> "自费事故"
		}
	}

}
