/*
 * Builds and edits a car-wash order: it loads the customer for a plate, lets staff pick wash
 * projects or member combos, pickup, sales and work staff and times, then sends the order through
 * the presenter. Startup runs two request chains, and their answers arrive in the
 * WashContract.View overrides. Flow control leads to the adviser list and then the pickup-staff
 * list. The customer lookup leads to the project list, then priced discounts, then combos.
 * Selections live in shared fields (washProjects, washCombos, salers, workers) that saving, the
 * back-key check and the price totals all read. After the first successful save, isCreate flips
 * and later saves carry washOrderId.
 */
package com.renbera.sz.module_order.wash.activity

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.view.dialog.UndoOrderDialog
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.bean.CreateWashCarOrderDto
import com.renbera.sz.module_order.bean.CreateWashCarOrderResultDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.GetNotifySettingDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ModifyServiceRecordStatusDto
import com.renbera.sz.module_order.bean.PickPeopleDto
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ProjectList
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceResultDto
import com.renbera.sz.module_order.bean.StoreExtentResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.VipPackageDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.common.activity.PayActivity
import com.renbera.sz.module_order.common.activity.UndoOrdersActivity
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.adapter.VipComboAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashContract
import com.renbera.sz.module_order.wash.mvp.presenter.WashPresenter
import io.reactivex.Observer
import kotlin.jvm.internal.Ref
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_wash.*
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus



/**
 * WashPresenter delivers each server answer to the matching override below; every request goes out
 * through mPresenter?., so a call made while no presenter is attached does nothing.
 */
class WashActivity : BaseMvpActivity<WashContract.View, WashContract.Presenter>(),
    WashContract.View {

    /**
     * Status sent with the finish or rework request: btnHandleOnClick sets 20 for finish and 5 for
     * rework, and modifyStatus receives it from elsewhere.
     */
    internal var cusStatus: Int = 0
    /**
     * Inspection report id handed back by the check-car screen through onActivityResult; it stays
     * 0 until that screen returns one.
     */
    internal var reportId: Int = 0//车辆id
    /**
     * 0 makes the handle button finish the order and 1 makes it rework it; modifyWorkOrderStatus
     * flips it after each successful change, and initWorkProgress labels the button from it.
     */
    private var handleType: Int = 0
    /**
     * False until the first successful save. It decides whether operationWashOrder creates or
     * modifies, which prompt the back key shows, whether the unsettled-order check runs, and which
     * branch createWashSuccess takes.
     */
    internal var isCreate: Boolean = false
    /**
     * Plate used by initData and by the EditInfoSuccess event to reload the customer; initData
     * skips the lookup when it is null or empty.
     */
    var plateNumber: String? = null//车牌
    /**
     * Customer id from the intent, sent with the plate in every lookup that starts from
     * plateNumber or TEMP_CAR_NO.
     */
    internal var customerId: Int = 0
    /**
     * Trimmed plate of the last customer loaded; onNewIntent skips a new lookup while TEMP_CAR_NO
     * still matches it.
     */
    private var oldPlate: String = ""
    /**
     * Pickup order id from the intent, sent as receivingId in both the create and the modify
     * request.
     */
    private var pickOrderId: Int = 0
    //车主信息
    internal var cusInfo: ReceivingCarOrderInfoResultDto? = null
    /**
     * Pickup details passed in the intent; only its pickPeople name is used here, to prefill the
     * pickup field.
     */
    private var pickUpInfo: PickUpInfo? = null

    /**
     * These Preference-delegated values are read and written through the delegate with the
     * defaults shown. Key_OrderFiance decides whether the pay button is active, and Key_EditOrder
     * decides whether a first save jumps to the order detail page.
     */
    internal var Key_ModifyVisitEmployee by Preference("Key_ModifyVisitEmployee", true)
    private var Key_OrderFiance by Preference("Key_OrderFiance", true)
    private var Key_EditOrder by Preference("Key_EditOrder", true)
    /**
     * Plate of the last order sent; both save methods write it before sending, and onNewIntent
     * compares it with oldPlate.
     */
    internal var TEMP_CAR_NO by Preference("TEMP_CAR_NO", "")
    /**
     * Logged-in user's name; initData copies it into the pickup field unless it equals the
     * super-admin name.
     */
    private var FULL_NAME by Preference("FULL_NAME", "")
    /**
     * Name shown after the check-car screen returns; onActivityResult clears it after use, so a
     * later return cannot show it again.
     */
    private var CHECK_CAR_EMPLOYEE by Preference("CHECK_CAR_EMPLOYEE", "")

    /**
     * Adviser list from queryAdvisers. getAdviserId resolves every name (pickup, sales and work)
     * to an id against this list only, not against pickemployees.
     */
    private var employees: List<EmployeeResultDto>? = null
    /**
     * Pickup-staff list kept from queryPickPeople; names for the pickup picker come from
     * pickadvisiors instead.
     */
    private var pickemployees: List<EmployeeResultDto>? = null
    /**
     * "True" or "False", passed to the detail page after a first save; it stays empty when isVip
     * is null or has any value other than "0" or "1".
     */
    private var isVipInfo: String = ""

    /**
     * Chosen sales staff names, in the order the picker returned them; saving and ifModified turn
     * them into ids with getAdviserId.
     */
    private var salers: MutableList<String>? = null
    /**
     * Sales staff ids rebuilt from salers on each save; an unknown name becomes 0.
     */
    private var saleIds: MutableList<Int>? = null
    /**
     * Chosen work staff names; they are handled like salers and produce workIds.
     */
    private var workers: MutableList<String>? = null
    private var workIds: MutableList<Int>? = null
    /**
     * Group name to member names, built in queryAdvisers; staff with no group go under 未分组.
     */
    private var advisiors: HashMap<String, List<String>>? = null
    /**
     * Same grouping as advisiors, but built from the pickup-staff list for the pickup picker.
     */
    internal var pickadvisiors: HashMap<String, List<String>>? = null

    //获取车主信息节点
    internal var Key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true)

    private var childOpenWight = false//是否打开子界面

    /** 微信弹窗 */
    private var weChatDialog: WeChatDialog? = null
    /**
     * Subscription of the follow-state polling started by followWeChat; disposing it stops the
     * polling. The CloseWeChatDialog and FollowWeChatSuccess events and onDestroy all dispose it.
     */
    private var weChatDisposable: Disposable? = null//定时器
    /**
     * QR code address from the last successful queryWeChatQRCode, shown in the WeChat dialog.
     */
    private var weChatUrl: String = ""
    /**
     * Latest follow result: polling sets it from isOk, and a successful unbind resets it to false.
     */
    private var Flag_follow_WeChat = false//车主是否关注洗车场公众号

    /**
     * Confirmation popup used both for save-and-settle and for the finish or rework notification
     * choice.
     */
    internal var customProcess: CustomProgress? = null
    /**
     * Car weight factor last applied in queryProjectDiscount; 1.0 when weight pricing does not
     * apply to a project. One field serves all projects, so it keeps the value set by the last
     * project matched.
     */
    private var weight: Double = 1.0

    /**
     * Prompt text for the notification dialog, set by btnHandleOnClick to match the chosen status.
     */
    private var cusMsg = ""

    override fun createPresenter(): WashContract.Presenter {
        return WashPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_wash
    }

    /**
     * Customer id saved from the lookup; followWeChat polls with it once the QR code arrives.
     */
    internal var weChatCusId: Int = 0

    //点击事件处理
    internal var buttonClick = 0
    /**
     * General loading dialog; onPause and showError dismiss it.
     */
    internal var sendDialog: LoadingDialog? = null//加载框

    /**
     * Submit dialog shown while a create, modify or status request runs; each of those answers,
     * and showError, dismisses it. It is created in initView, and later code calls it with !!, so
     * initView must run first.
     */
    private var dialog: LoadingDialog? = null//加载框

    /**
     * Combo list adapter, rebuilt on every successful combo answer; the ChooseProjects event
     * clears its selection.
     */
    private var comboAdapter: VipComboAdapter? = null
    /**
     * Project list adapter; combo totals read its currentData, so it must exist before any combo
     * is chosen.
     */
    private var projectAdapter: ProjectAdapter? = null
    /**
     * Combos selected right now; each selectId points at a project id in globalProjects, which
     * supplies the name and price.
     */
    private var washCombos: List<VipPackageResultDto>? = null
    /**
     * Full combo list from the last successful combo answer.
     */
    private var globalCombos: List<VipPackageResultDto>? = null
    /**
     * Projects selected right now, as reported by the project adapter.
     */
    private var washProjects: List<LabouPrprojectResultDto>? = null
    /**
     * Full project list. queryProjectDiscount overwrites its prices, and every selection change
     * replaces it with projectAdapter.currentData.
     */
    private var globalProjects: List<LabouPrprojectResultDto>? = null

    /**
     * Set from flow-control key "47"; when true, queryAdvisers copies the pickup name into the
     * sales field.
     */
    private var ifPickEqualSale = false

    /**
     * Handles app-wide events by their message text; any other message gets only the base
     * handling.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "CloseWeChatDialog" -> {//关闭微信二维码弹窗
                // Stops the follow polling when the QR dialog closes, so no more status requests
                // go out.
                if (weChatDisposable != null) {
                    if (!weChatDisposable!!.isDisposed) {
                        weChatDisposable!!.dispose()
                    }
                }
            }

            "EditInfoSuccess" -> {//车主信息完善完成

                // Reloads the customer after their details are completed; this depends on
                // plateNumber being set.
                queryCustomerByCarNo(plateNumber!!, customerId)//刷新订单
            }


            "ChooseProjects" -> {//选择项目，清空套餐选中
                // Choosing a project clears every combo selection, and the ChooseCombos branch
                // below clears projects in turn.
                if (washCombos != null) {
                    if (washCombos!!.size > 0) {
                        comboAdapter!!.resetAllSelect()
                    }
                }
            }

            "ChooseCombos" -> {//选择套餐，清空项目选中
                if (washProjects != null) {
                    if (washProjects!!.size > 0) {
                        projectAdapter!!.resetAllSelect()
                    }
                }
            }

            "ConfirmQuitOrder" -> {//决定退出洗车单
                // Leaves without saving once the user confirms quitting.
                finish()
            }

            "FollowWeChatSuccess" -> {//车主关注微信公众号成功 --> 其实就是绑定成功
                // The check on the disposable also guards against repeats: a success event that
                // arrives after polling has stopped changes nothing, so the message and the bound
                // look appear once.
                if (weChatDisposable != null) {
                    if (!weChatDisposable!!.isDisposed) {
                        weChatDisposable?.dispose()
                        showMsg("绑定成功")

                        //改变view
                        val wechatImg = findViewById<View>(R.id.washWechatPic) as ImageView
                        // Switches the WeChat area to the bound look; the next tap unbinds.
                        wechatImg.setImageResource(R.drawable.wechat_bind)
                        val wechatTxt = findViewById<View>(R.id.washWechatTxt) as TextView
                        wechatTxt.text = "解除绑定"
                        val wechatLayout = findViewById<View>(R.id.washWechatLayout) as FrameLayout
                        wechatLayout.setOnClickListener(UnbindClickListener(this))
                    }
                }

            }

            "ViewUndoOrders" -> {
                // Opens the unsettled-order list for the current customer and closes this screen.
                val intent = Intent(this, UndoOrdersActivity::class.java)
                intent.putExtra("customerId", cusInfo?.customerId)
                startActivity(intent)
                finish()
            }

        }


    }

    /**
     * 操作洗车单
     */
    internal fun operationWashOrder() {
        // Before the first save this creates a new order. After it, this modifies the order, and
        // does nothing while washOrderId is still 0.
        if (!isCreate) {
            createWashOrder()
        } else {
            if (washOrderId != 0) {
                modifyWashOrder()
            }
        }
    }


    /**
     * Server id of the saved order, taken from the create answer; 0 means it is not yet known, and
     * modify, status and notify requests all send it.
     */
    internal var washOrderId: Int = 0//洗车单id
    /**
     * Set from flow-control key "72"; when true, projects flagged enableCarLevelWeight are priced
     * with the car's labourWeight.
     */
    private var mainOpenWeight: Boolean = false
    /**
     * Last order body sent to the server. ifModified compares the screen against it, and it is
     * null until the first send.
     */
    private var washParam: CreateWashCarOrderDto? = null

    override fun onDestroy() {
        // Stops the follow polling so its callbacks cannot reach a destroyed activity.
        if ((weChatDisposable != null)) {
            if (!weChatDisposable!!.isDisposed) {
                weChatDisposable!!.dispose()
            }
        }
        super.onDestroy()
    }

    /** 支付按钮解析 **/
    private fun btnPayOnClick() {
        // Resets the click mode so the next save answer is handled as a plain save.
        buttonClick = 0
        var button = btnHandle
        val text = button.text
        // When the handle button reads 返工, the order is already finished, so payment opens
        // directly with the order id and customer. Otherwise a dialog first asks to save and
        // settle.
        if (text.trim() == "返工") {
            var intent = Intent(this@WashActivity, PayActivity::class.java)
            intent.putExtra("orderId", washOrderId)
            intent.putExtra("customerInfo", cusInfo)
            startActivity(intent)
            finish()
        } else {
            customProcess?.show("您确定要保存并去结算吗？", PayClickDismissListener(this@WashActivity), PayClickOpenPayListener(this@WashActivity), false, null)
        }
    }

    /** 收款完工按钮释义 **/
    private fun initWorkProgress() {
        // Labels the button from handleType: 1 gives 返工 and any other value gives 完工.
        btnHandle.setText(if (handleType == 1) "返工" else "完工")
        btnHandle.setOnClickListener(WorkProgressHandleClickListener(this@WashActivity))
        // With Key_OrderFiance false, the pay button is greyed and disabled and gets no listener.
        if (Key_OrderFiance!!) {
            btnPay.setEnabled(true)
            btnPay.setOnClickListener(WorkProgressPayClickListener(this@WashActivity))
        } else {
            btnPay.setBackgroundResource(R.drawable.no_button_state)
            btnPay.setEnabled(false)
        }
    }

    /** 修改订单状态 **/
    internal fun modifyStatus(weChatPush: Boolean, smsPush: Boolean, status: Int) {
        // Checks the network before showing the submit dialog, so an offline tap leaves no dialog
        // open.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        // Sends the WeChat and SMS choices with the target status for the saved order washOrderId.
        var modifyParam = ModifyServiceRecordStatusDto(weChatPush, smsPush, washOrderId, status)
        var json = Gson().toJson(modifyParam)
        var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // The dialog stays up until modifyWorkOrderStatus or showError dismisses it.
        dialog!!.show()
        mPresenter?.modifyWorkOrderStatus(body)
    }


	/**
	 * Compares in order: [3, 7] and [7, 3] are unequal, and lists of different sizes are unequal
	 * without any element being checked.
	 */
	private fun compareTwoList(list1: List<Int>, list2: List<Int>): Boolean {
		if (list1.size == list2.size) {
			val size = list1.size
			for (i in 0 until size) {
				if (list1[i] != list2[i]) {
					return false
				}
			}

			return true
		} else {
			return false
		}
	}

	// 判断洗车单是否发生了修改
	internal fun ifModified(): Boolean {
		// True if any order field on screen differs from washParam; with washParam null nothing is
		// compared, so the result is false.
		var flag = false
		var count1 = 0.0
		// Rebuilt exactly as the save methods build their project list, so its entries line up
		// with what a save would send.
		val tempProjectList = mutableListOf<ProjectList>()

		val washProjects = this.washProjects
		if (washProjects != null) {
			if (washProjects.size > 0) {
				for (repairProjectInfo in washProjects!!) {
					tempProjectList.add(ProjectList(0, repairProjectInfo.name, repairProjectInfo.price!!, repairProjectInfo.newPrice, repairProjectInfo.discount, repairProjectInfo.id))
				}
			}
		}
		if (washCombos != null) {
			if (washCombos!!.size > 0) {
				// Each selected combo adds the project whose id equals its selectId, but under the
				// combo's labourProjectId; globalProjects must be loaded for this loop.
				for (comboProackId in washCombos!!) {
					for (project in globalProjects!!) {
						if (comboProackId.selectId == project.id) {
							tempProjectList.add(ProjectList(0, project.name, project.price!!, project.newPrice, project.discount, comboProackId.labourProjectId))
						}
					}
				}
			}
		}

		// Sums discounted prices and skips nulls: newPrice values 20.0, null and 15.5 give 35.5.
		if (tempProjectList.size > 0) {
			for (projectList in tempProjectList) {
				if (projectList.newPrice != null) {
					count1 += projectList.newPrice!!
				}
			}
		}

		if (washParam != null) {
			// A pickup name that matches no employee resolves to 0, which differs from any stored
			// id, so it counts as a change.
			val pickPeopleId = washParam!!.employeeId
			val input = findViewById<TextView>(R.id.pickPeo)
			val pickPepName = input.text.toString().trim()
			val adviserId = getAdviserId(pickPepName)
			if (pickPeopleId == null) {
				flag = true
			} else if (pickPeopleId != adviserId) {
				flag = true
			}

			// Carries the current customer and car, so choosing another customer after saving
			// counts as a change.
			if (washParam!!.carId != cusInfo?.carId) {
				flag = true
			}
			if (washParam!!.customerId != cusInfo?.customerId) {
				flag = true
			}
			// Compares the start time as trimmed text, exactly as it was sent.
			val pickTimeM = washParam!!.startTime
			val pickTimeN = findViewById<TextView>(R.id.startOrder).text!!.toString()?.trim()
			if (pickTimeM != pickTimeN) {
				flag = true
			}
			val m = washParam!!.remark
			val n = findViewById<EditText>(R.id.remark).text!!.toString()?.trim()
			if (m != n) {
				flag = true
			}
			// Stored sales ids are compared in order with ids rebuilt from the names: stored [4]
			// and names ["A"], where A has id 4, match. With no stored ids, any selected name
			// counts as a change.
			if (washParam!!.saleEmployeeId != null && washParam!!.saleEmployeeId!!.size > 0) {
				val array = ArrayList<Int>()
				if (salers != null && salers!!.size > 0) {
					for (worker in salers!!) {
						array.add(getAdviserId(worker))
					}
				}
				if (!compareTwoList(array, washParam!!.saleEmployeeId!!)) {
					flag = true
				}
			} else {
				if (salers != null && salers!!.size > 0) {
					flag = true
				}
			}
			// Work staff are checked the same way as sales staff.
			if (washParam!!.workEmployeeId != null && washParam!!.workEmployeeId!!.size > 0) {
				val array = ArrayList<Int>()
				if (workers != null && workers!!.size > 0) {
					for (worker in workers!!) {
						array.add(getAdviserId(worker))
					}
				}
				if (!compareTwoList(array, washParam!!.workEmployeeId!!)) {
					flag = true
				}
			} else {
				if (workers != null && workers!!.size > 0) {
					flag = true
				}
			}

			// Compares the stored total with the fresh sum of discounted prices.
			if (washParam!!.totalPrice != count1) {
				flag = true
			}
			// Compares the first stored project with the first rebuilt one, field by field; a
			// stored project list against an empty current list counts as changed.
			val carProjects = washParam!!.washCarProjects
			if (carProjects != null) {
				if (carProjects!!.size > 0) {
					if (tempProjectList.isEmpty()) {
						flag = true
					} else {
						if (carProjects!![0].discount != tempProjectList[0].discount) {
							flag = true
						}
						if (carProjects!![0].name != tempProjectList[0].name) {
							flag = true
						}
						if (carProjects!![0].price != tempProjectList[0].price) {
							flag = true
						}
						if (carProjects!![0].newPrice != tempProjectList[0].newPrice) {
							flag = true
						}
						if (washParam!!.washCarProjects!![0].labourProjectId != tempProjectList[0].labourProjectId) {
							flag = true
						}
					}
				}
			}
		}
		return flag
	}

	/**
	 * Back on a never-saved order, or on a saved order that has changed, shows a TipsDialog and
	 * consumes the key. Back on an unchanged saved order finishes at once. Every other key goes to
	 * the base class.
	 */
	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isCreate == false) {
				TipsDialog(this@WashActivity, "您新建的洗车单尚未保存，是否要退出？", "是", "否")
				// Returning true consumes the back press, so only the dialog's answer can close
				// the screen.
				return true
			} else {
				if (ifModified()) {
					TipsDialog(this@WashActivity, "您修改的洗车单尚未保存，是否要退出？", "是", "否")
					return true
				} else {
					finish()
					return true
				}
			}
			// 拦截该按键
		}
		return super.onKeyDown(keyCode, event)
	}

	override fun initView() {
		// Route injection runs before base setup, so injected values are ready for it.
		ARouter.getInstance().inject(this)
		super.initView()
		findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(BackClickListener(this))

		// Both ids default to 0 when the caller supplies none.
		customerId = intent.getIntExtra("customerId", 0)
		pickOrderId = intent.getIntExtra("pickOrderId", 0)
		val title = findViewById<View>(R.id.orderTitle)
		(title as TextView).text = "洗车单"
		customProcess = CustomProgress(this@WashActivity)
		// Both dialogs are created here, and the later dialog!! calls rely on that.
		dialog = LoadingDialog.showDialog(this@WashActivity, "提交洗车单信息中...", false)
		sendDialog = LoadingDialog.showDialog(this@WashActivity, "加载中...", false)
		initTimeClick()
		// Starts the flow-control chain; its answer loads the advisers and then the pickup staff.
		getFlowControl()
	}

	// 获取客户信息
	private fun queryCustomerByCarNo(carNo: String, customerId: Int) {
		// First step of the customer chain; queryCustomerInfoByCarNo receives the answer and goes
		// on to load projects.
		val paramBean = ReceivingCarOrderInfoDto(carNo, customerId)
		val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(paramBean))
		this.mPresenter?.queryCustomerInfoByCarNo(requestBody)
	}

    override fun initData() {
        super.initData()
        //输入车牌号查询车辆是否是会员
        if (!plateNumber.isNullOrEmpty()) {
            queryCustomerByCarNo(plateNumber!!, customerId)
        }
        if (intent.getSerializableExtra("pickUpInfo") != null) {
            // A passed pickup record supplies the pickup name; without one, the logged-in user's
            // name is used.
            pickUpInfo = intent.getSerializableExtra("pickUpInfo") as PickUpInfo
            if (pickUpInfo != null) {
                findViewById<TextView>(R.id.pickPeo).text = pickUpInfo?.pickPeople
            }
        } else {
            //来自主界面是接车人为当前登陆用户
            if (FULL_NAME.trim() != "超级管理员") {
                // The super-admin name is never used as the pickup person, so in that case the
                // field stays empty.
                findViewById<TextView>(R.id.pickPeo).text = FULL_NAME.trim()
            }
        }

        // Shows the empty-customer block until a lookup succeeds; both save methods treat this
        // state as no customer chosen.
        findViewById<RelativeLayout>(R.id.cusBefore).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.cusAfter).visibility = View.GONE
        if (!isCreate) {
            findViewById<Button>(R.id.changeCustomerBtn).setOnClickListener(ChooseCustomerFirstListener(this))
            findViewById<Button>(R.id.changeCustomerBtn).setOnClickListener(ChooseCustomerSecondListener(this))
        }
        //当前页面来自选车界面
        if (intent.getSerializableExtra("customerInfo") != null) {
            // Customer passed from the choose-customer screen; a lookup runs only when it has a
            // plate.
            val customer = intent.getSerializableExtra("customerInfo") as VipCustomerResultDto
            if (customer != null) {
                val carNo = customer.carNo
                if (!carNo.isNullOrEmpty()) {
                    queryCustomerByCarNo(carNo!!, customer.id!!)
                }
            }
        }
    }

    /**
     * 初始化项目信息
     */
    private fun initProjectInfo() {
        // Requests the project list with a plain base request; getWashProjectInfo receives the
        // answer.
        val base = BaseRequest()
        val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(base)
        )
        mPresenter?.getWashProjectInfo(body)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is used only when it carries data and RESULT_OK.
        data?.let {
            if (resultCode == Activity.RESULT_OK) {
                //选车回传
                if (requestCode == CHOOSE_CUSTOMER) {
                    // A customer picked on the choose screen reloads the whole customer chain for
                    // their plate.
                    val customerInfo = it.getSerializableExtra("customerInfo") as VipCustomerResultDto
                    //车辆搜索-车牌号
                    queryCustomerByCarNo(customerInfo.carNo!!, customerInfo.id!!)
                } else if (requestCode == GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES) {
                    // Replaces the sales names with the picker's list; an empty list clears the
                    // field.
                    salers = it.getSerializableExtra("multipleEmployees") as MutableList<String>
                    if (salers!!.size <= 0) {
                        findViewById<TextView>(R.id.salePeo).text = ""
                    } else if (salers!!.size == 1) {
                        findViewById<TextView>(R.id.salePeo).text = salers!![0]
                    } else {
                        // Joins the names with 、: ["A", "B", "C"] shows as A、B、C.
                        val sb = StringBuffer()
                        var a = 0
                        while (a < salers!!.size) {
                            if (a != salers!!.size - 1) {
                                sb.append(salers!![a] + "、")
                            } else {
                                sb.append(salers!![a])
                            }
                            ++a
                        }
                        findViewById<TextView>(R.id.salePeo).text = sb.toString().trim()
                    }

                    //施工人
                } else if (requestCode == GlobalKey.WORK_REQUEST_MULTIPLE_EMPLOYEES) {
                    // Same handling as sales, for the work staff field.
                    workers = it.getSerializableExtra("multipleEmployees") as MutableList<String>
                    if (workers!!.size <= 0) {
                        findViewById<TextView>(R.id.workPeo).text = ""
                    } else if (workers!!.size == 1) {
                        findViewById<TextView>(R.id.workPeo).text = workers!![0]
                    } else {
                        val sb = StringBuffer()
                        var a = 0
                        while (a < workers!!.size) {
                            if (a != workers!!.size - 1) {
                                sb.append(workers!![a] + "、")
                            } else {
                                sb.append(workers!![a])
                            }
                            ++a
                        }
                        findViewById<TextView>(R.id.workPeo).text = sb.toString().trim()
                    }

                    //送洗车车检
                } else if (requestCode == GlobalKey.LET_EMPLOYEES_CHECK_CAR) {
                    findViewById<TextView>(R.id.wash_send_work_txt).text = CHECK_CAR_EMPLOYEE
                    // Keeps the report id, labels the field 查看详情 and wires it to open the report
                    // view.
                    reportId = it.getIntExtra("reportId", 0)
                    findViewById<TextView>(R.id.wash_send_work).text = "查看详情"
                    if (findViewById<TextView>(R.id.wash_send_work).text.trim() == "查看详情") {
                        findViewById<TextView>(R.id.wash_send_work).setOnClickListener(HybridClickListener(this))
                    }

                    // Cleared after display, so the next check-car return starts empty.
                    CHECK_CAR_EMPLOYEE = ""
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the loading dialog whenever the screen leaves the foreground.
        if (sendDialog != null) {
            sendDialog!!.dismiss()
        }
    }

    /**
     * 获取项目信息
     */
    override fun getWashProjectInfo(data: HttpResult<List<LabouPrprojectResultDto>>) {
        // On a non-empty list, it keeps the projects and asks for prices for all their ids with
        // the current car and customer. Otherwise the project list is hidden, and no discount or
        // combo request follows.
        if (data.code == HttpStatus.Success ) {
            if (data.biz != null && data.biz.size > 0) {
                globalProjects = data.biz
                val projectIds = ArrayList<Int>()
                for (dto in data.biz) {
                    // Every project needs an id here, because the ids make up the discount
                    // request.
                    projectIds.add(dto.id!!)
                }
                //将项目id和会员id和车辆id传入获取价格
                val projectDto = ServiceLabourProjectPriceDto(projectIds, cusInfo?.carId, cusInfo?.customerId)
                val body = FormBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(projectDto)
                )
                mPresenter?.queryProjectDiscount(body)
            } else {
                findViewById<RecyclerView>(R.id.proRecycler).visibility = View.GONE
            }
        } else {
            findViewById<RecyclerView>(R.id.proRecycler).visibility = View.GONE
        }
    }

    override fun getWashVipCombo(data: HttpResult<List<VipPackageResultDto>>) {
        // Shows the combo area only when the server returns combos; every combo starts unselected.
        if(data.code == HttpStatus.Success){
            if(data.biz != null && data.biz!!.size > 0){
                findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.VISIBLE
                globalCombos = data.biz!!
                val selected = ArrayList<Boolean>()
                for(i in 0 until data.biz!!.size){
                    selected.add(false)
                }
                comboAdapter = this?.let { VipComboAdapter(it , data.biz!! , selected , false) }
                findViewById<RecyclerView>(R.id.vipRecycler).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.vipRecycler).adapter = comboAdapter
                // On each combo change, sums the discounted prices of the projects the selected
                // combos point to. projectAdapter already exists here, because combos are only
                // requested after the project adapter is built.
                comboAdapter!!.setSelectCombosListener(object : VipComboAdapter.SelectCombosListener{
                    override fun onSelectCombosListener(combos: List<VipPackageResultDto>) {
                        washCombos = combos
                        globalProjects = projectAdapter!!.currentData
                        if(washCombos != null && washCombos!!.size > 0){
                            var sumPrice = 0.0
                            for(combo in washCombos!!){
                                for(p in globalProjects!!){
                                    if(combo.selectId == p.id){
                                        if(p.newPrice != null){
                                            sumPrice += p.newPrice!!
                                        }
                                    }
                                }
                            }
                            // Two decimals: combos pointing at projects priced 25.0 and 18.5 show
                            // ¥43.50元, and no selection shows ¥0.00元.
                            val str = java.lang.String.format("%.2f",sumPrice)
                            findViewById<TextView>(R.id.sumPrice).text = "\u00A5${str}元"
                        }else{
                            findViewById<TextView>(R.id.sumPrice).text = "\u00A50.00元"
                        }
                    }
                })
            }else{
                findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
            }
        }else{
            findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
        }
    }

    /**
     * On success, it groups advisers by group name, seeds the sales and work lists from the
     * fields, wires their pickers and then requests the pickup staff. Failure or an empty list
     * wires tip listeners instead.
     */
    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if(data.code == HttpStatus.Success){
            if(data.biz != null && data.biz!!.size > 0){
                employees = data.biz!!
                advisiors = HashMap<String,List<String>>()
                val groups = ArrayList<String>()
                // Staff with no group are placed in 未分组. For example, A in 洗车, B with no group and
                // C in 洗车 give {洗车: [A, C], 未分组: [B]}; a real group named 未分组 merges with them.
                for(u in data.biz!!){
                    if(u.groupName != null){
                        groups.add(u.groupName!!)
                    }else{
                        groups.add("未分组")
                    }
                }
                // toMutableSet keeps the order in which names first appear, so groups are listed
                // in that order.
                val set = groups.toMutableSet()     //使用toMutableSet()去除重复的组名
                //用来存储name
                for(k in set){
                    val adv = ArrayList<String>()
                    for(u in data.biz!!){
                        if(u.groupName != null){
                            if(k == u.groupName){
                                adv.add(u.name!!)
                            }
                        }else{
                            if(k == "未分组"){
                                adv.add(u.name!!)
                            }
                        }
                    }
                    if(adv.size > 0) advisiors!![k] = adv
                }
                // When flow control asks for it, the sales field starts as a copy of the pickup
                // name.
                if(ifPickEqualSale){
                    findViewById<TextView>(R.id.salePeo).text = findViewById<TextView>(R.id.pickPeo).text.toString().trim()
                }
                // The lists are reset to at most one entry each, taken from the current field
                // text.
                salers = ArrayList()
                workers = ArrayList()
                val saleStr = findViewById<TextView>(R.id.salePeo).text.toString().trim()
                val workStr = findViewById<TextView>(R.id.workPeo).text.toString().trim()
                if(saleStr.isNotEmpty()) salers!!.add(saleStr.trim())
                if(workStr.isNotEmpty()) workers!!.add(workStr.trim())
                
                findViewById<FrameLayout>(R.id.saleLayout).setOnClickListener(SalePeoClickListener(this))
                findViewById<FrameLayout>(R.id.workLayout).setOnClickListener(WorkPeoClickListener(this))
                val dto = PickPeopleDto(1)
                val requestDto = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
                // The pickup-staff request is chained here, so it runs only after the adviser list
                // has loaded with entries.
                mPresenter?.queryPickPeople(requestDto)
            }else{
                // With no advisers, the sales and work fields show a tip instead of opening a
                // picker.
                findViewById<FrameLayout>(R.id.saleLayout).setOnClickListener(NoStaffTipClickListener(this))
                findViewById<FrameLayout>(R.id.workLayout).setOnClickListener(NoStaffTipClickListener2(this))
            }
        }else{
            findViewById<FrameLayout>(R.id.saleLayout).setOnClickListener(NoStaffTipClickListener3(this))
            findViewById<FrameLayout>(R.id.workLayout).setOnClickListener(NoStaffTipClickListener4(this))
        }
    }

    /**
     * Groups pickup staff exactly as queryAdvisers groups advisers, then hands the set of group
     * names to the pickup picker.
     */
    override fun queryPickPeople(data: HttpResult<List<EmployeeResultDto> >) {
        if(data.code == HttpStatus.Success){
            if(data.biz != null && data.biz!!.size > 0){
                pickemployees = data.biz
                this.pickadvisiors = HashMap<String, List<String>>()
                val groups = ArrayList<String>()
                for(u in data.biz!!){
                    if(u.groupName != null){
                        groups.add(u.groupName!!)
                    }else{
                        groups.add("未分组")
                    }
                }
                val set = groups.toMutableSet()     //使用toMutableSet()去除重复的组名
                //用来存储name
                for(k in set) {
                    val pickadv = ArrayList<String>()
                    for (u in data.biz!!) {
                        if(u.groupName != null){
                            if(k == u.groupName){
                                pickadv.add(u.name!!)
                            }
                        }else{
                            if(k == "未分组"){
                                pickadv.add(u.name!!)
                            }
                        }
                    }
                    if (pickadv.size > 0) this.pickadvisiors!![k] =
                        pickadv
                }
                // The group-name set is wrapped in a Ref.ObjectRef before it goes to the listener.
                findViewById<FrameLayout>(R.id.pickLayout).setOnClickListener(PickPeopleClickListener(this, Ref.ObjectRef<Set<String>?>().also { it.element = set }))
            }else{
                // An empty list or a failed answer wires a listener with no picker behind it.
                findViewById<FrameLayout>(R.id.pickLayout).setOnClickListener(NoStaffClickListener(this))
            }
        }else{
            findViewById<FrameLayout>(R.id.pickLayout).setOnClickListener(NoStaffFallbackClickListener(this))
        }
    }

    /**
     * 作用:用来初始化VIP套餐
     * @param condition 查询条件
     * @param carId 车辆id
     */
    private fun initVipCombo(condition: Int, carId: Int){
        // At both call sites, condition is the customer id and carId is the car id from cusInfo.
        val dto = VipPackageDto(condition, carId)
        val requestDto = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.getWashVipCombo(requestDto)
    }

    /**
     * 作用:用来初始化接待和施工人员
     */
    private fun initAdvisers(){
        // Starts the adviser request; queryAdvisers receives the answer.
        val request = BaseRequest()
        val params = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryAdvisers(params)
    }

    // 按姓名查找员工id，找不到返回0
    private fun getAdviserId(name: String): Int {
        // Exact, case-sensitive match returning the first employee with that name, so duplicate
        // names resolve to the earliest entry. The result is also 0 before advisers have loaded.
        if (!employees.isNullOrEmpty()) {
            for (dto in employees!!) {
                if (name == dto.name) {
                    return dto.id!!
                }
            }
        }
        return 0
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent reads see it.
        setIntent(intent!!)
        // Plates are compared trimmed: ABC123 and ABC123 followed by a space count as equal, so no
        // new lookup runs.
        if (!TEMP_CAR_NO.isNullOrEmpty()) {
            // 车牌变化时重新查询客户
            if (oldPlate.trim() != TEMP_CAR_NO.trim()) {
                queryCustomerByCarNo(TEMP_CAR_NO, customerId)
            }
        }
    }

    private fun initTimeClick() {
        // The start time defaults to now and the planned finish to 30 minutes later (1000 × 60 ×
        // 30 = 1,800,000 ms), both in DateTool.format8.
        findViewById<TextView>(R.id.startOrder).text = DateTool.format(System.currentTimeMillis(), DateTool.format8)
        findViewById<TextView>(R.id.planOrder).text = DateTool.format(System.currentTimeMillis() + 1000 * 60 * 30, DateTool.format8)
        findViewById<FrameLayout>(R.id.startOrderLayout).setOnClickListener(StartOrderDateClickListener(this))
        findViewById<FrameLayout>(R.id.planOrderLayout).setOnClickListener(TimeClickListener(this))
    }

    private fun isChooseCombo(): Boolean {
        // True only for a non-null, non-empty selection.
        return !washCombos.isNullOrEmpty()
    }

    private fun isChooseProject(): Boolean {
        return !washProjects.isNullOrEmpty()
    }

    /**
     * 修改洗车单逻辑
     */
    private fun modifyWashOrder() {
        // Runs only when the customer block is filled in, which is the inverse of the check at the
        // top of createWashOrder.
        if (findViewById<RelativeLayout>(R.id.cusBefore).visibility != View.VISIBLE && findViewById<RelativeLayout>(R.id.cusAfter).visibility != View.INVISIBLE) {
            if (cusInfo == null) {
                showMsg("请选择客户")
                return
            }
            val startOrderTime = findViewById<TextView>(R.id.startOrder).text
            if (startOrderTime.isNullOrEmpty()) {
                showMsg("请选择开单时间")
                return
            }
            // 获取销售人员的id
            saleIds = ArrayList()
            // Ids follow the order of the names; a name that matches no adviser adds 0.
            salers?.let {
                if (it.isNotEmpty()) {
                    for (s in it) {
                        saleIds?.add(getAdviserId(s))
                    }
                }
            }

            // 获取实际施工人员的id
            workIds = ArrayList()
            workers?.let {
                if (it.isNotEmpty()) {
                    for (s in it) {
                        workIds?.add(getAdviserId(s))
                    }
                }
            }

            // At least one project or combo must be chosen before anything is sent.
            if (!isChooseCombo() && !isChooseProject()) {
                showMsg("请选择洗车项目或者套餐！")
                return
            }
            val list = mutableListOf<ProjectList>()

            if (!washProjects.isNullOrEmpty()) {
                washProjects?.forEach {
                    list.add(ProjectList(0, it.name, it.price!!, it.newPrice, it.discount, it.id))
                }
            }

            // Combo entries are built as in createWashOrder: the priced project under the combo's
            // labourProjectId.
            if(!washCombos.isNullOrEmpty()){
                washCombos?.forEach {vip ->
                    globalProjects!!.forEach {item->
                        if(vip.selectId == item.id){
                            list.add(ProjectList(0, item.name, item.price!!, item.newPrice, item.discount, vip.labourProjectId))
                        }
                    }
                }
            }

            // Null discounted prices count as 0.0 in the total.
            var price = 0.0
            if (list.size > 0) {
                list.forEach {
                    price += if (it.newPrice == null) {
                        0.0
                    } else {
                        it.newPrice!!
                    }
                }
            }


            // The network check comes after validation, so input errors are reported even when
            // offline.
            if (!NetWorkUtil.isConnected()) {
                showMsg("网络无法连接")
                return
            }


            // Recorded before sending, so onNewIntent can tell whether a later plate differs from
            // this order's.
            TEMP_CAR_NO = cusInfo!!.carNo!!
            val servicerId = getAdviserId(findViewById<TextView>(R.id.pickPeo).text.toString().trim())

            // Unlike creation, this body carries washOrderId as the id, and the same createWash
            // call updates the existing order.
            washParam = CreateWashCarOrderDto(servicerId
                    , pickOrderId, washOrderId, cusInfo!!.customerId, cusInfo!!.carId, list, saleIds, workIds, startOrderTime.toString().trim(),
                    findViewById<TextView>(R.id.planOrder).text.toString().trim(), String.format(Locale.US, "%.2f", price).toDouble(), findViewById<EditText>(R.id.remark).text.toString().trim())

            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(washParam))
            dialog!!.show()
            mPresenter?.createWash(body)
        } else {
            showMsg("请选择客户")
        }
    }

    /**
     * 新建洗车单
     */
    private fun createWashOrder() {
        // A visible empty-customer block, or a hidden filled-in block, means no customer has been
        // chosen.
        if (findViewById<RelativeLayout>(R.id.cusBefore).visibility == View.VISIBLE || findViewById<RelativeLayout>(R.id.cusAfter).visibility == View.INVISIBLE) {
            showMsg("请选择客户")
            return
        }

        if (cusInfo == null) {
            showMsg("请选择客户")
            return
        }

        if (findViewById<TextView>(R.id.startOrder).text.isNullOrEmpty()){
            showMsg("请选择开单时间")
            return
        }

        // Both id lists end up non-null, and they are empty when no names were chosen.
        if (salers != null && salers!!.size > 0) {
            saleIds = ArrayList()
            salers!!.forEach { saler ->
                saleIds!!.add(getAdviserId(saler))
            }
        } else {
            saleIds = ArrayList() // 置为空
        }

        if (workers != null && workers!!.size > 0) {
            workIds = ArrayList()
            workers!!.forEach { worker ->
                workIds!!.add(getAdviserId(worker))
            }
        } else {
            //尽量使这个字段不为null
            workIds = ArrayList()
        }

        // At least one project or combo must be chosen.
        if (!(isChooseCombo() || isChooseProject())){
            showMsg("请选择洗车项目或者套餐！")
            return
        }

        val projectList: MutableList<ProjectList> = ArrayList()
        if (washProjects != null && washProjects!!.size > 0) {
            washProjects!!.forEach {
                projectList.add(
                    ProjectList(
                        0,
                        it.name,
                        it.price!!,
                        it.newPrice,
                        it.discount,
                        it.id
                    )
                )
            }
        }

        if (washCombos != null && washCombos!!.size > 0) {
            washCombos!!.forEach {
                // For each combo, scans every project and adds the one whose id equals its
                // selectId.
                globalProjects!!.forEach { projectResultDto ->

                    if (it.selectId == projectResultDto.id) {
                        projectList.add(
                            ProjectList(
                                0,
                                projectResultDto.name,
                                projectResultDto.price!!,
                                projectResultDto.newPrice,
                                projectResultDto.discount,
                                it.labourProjectId
                            )
                        )
                    }
                }
            }
        }

        // Sums discounted prices and skips nulls; 12.5 and 20.0 give 32.5.
        var totalPrice = 0.00
        if (projectList.size>0){
            projectList.forEach {
                if (it.newPrice!=null){
                    totalPrice += it.newPrice!!
                }
            }
        }

        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }

        TEMP_CAR_NO = cusInfo!!.carNo!!
        // id 0 marks a new order; the pickup id comes from the pickup field through getAdviserId.
        washParam = CreateWashCarOrderDto(
            employeeId = getAdviserId(findViewById<TextView>(R.id.pickPeo).text.toString().trim()), //接车id
            receivingId = pickOrderId,
            id = 0,
            customerId = cusInfo!!.customerId,
            carId = cusInfo!!.carId,
            washCarProjects = projectList,
            saleEmployeeId = saleIds,
            workEmployeeId = workIds,
            startTime = findViewById<TextView>(R.id.startOrder).text.toString().trim(),
            planFinishTime = findViewById<TextView>(R.id.planOrder).text.toString().trim(),
            totalPrice = String.format(Locale.US, "%.2f", totalPrice).toDouble(),
            remark = findViewById<EditText>(R.id.remark).text.toString().trim()
        )

        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(washParam)
        )

        // createWashSuccess, createWashFailure or showError dismisses this dialog.
        dialog!!.show()
        mPresenter?.createWash(body)
    }

    override fun createWashSuccess(data: HttpResult<CreateWashCarOrderResultDto>) {
        // Dismisses the submit dialog first on every outcome.
        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }

        // The first branch answers a first save, the else branch answers a later modify.
        if (!isCreate) {
            if (data.code == HttpStatus.Success) {
                if (buttonClick==0){
                    // Success is announced only for a plain save; actions queued by buttonClick
                    // bring their own prompts.
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单成功" else data.msg!!)
                }
                // From here on operationWashOrder modifies instead of creating.
                isCreate = true
                if (data.biz != null && data.biz.id != null) {
                    washOrderId = data.biz.id!!
                    // With Key_EditOrder false, a first save opens the detail page for the new id
                    // and closes this screen.
                    if (!Key_EditOrder) {
                        ARouter.getInstance().build("/Order/WashDetail").withInt(
                            "washOrderId",
                            washOrderId
                        ).withString("isVipInfo", isVipInfo).navigation()
                        finish()
                    }
                }

                if (washOrderId != 0) {
                    // Runs the action the user tapped before saving, once an order id exists.
                    when (buttonClick) {
                        1 -> {//接单
                            btnHandleOnClick()
                        }
                        2 -> {//结账
                            btnPayOnClick()
                        }
                    }

                    // Once saved, the dispatch field starts the check-car flow if it still reads
                    // 开始派工.
                    if (findViewById<TextView>(R.id.wash_send_work).text.trim() == "开始派工") {
                        findViewById<TextView>(R.id.wash_send_work).setOnClickListener(
                            CheckCarClickListener(this)
                        )
                    }
                }
            } else if (data.code == HttpStatus.Fail) {
                // Failure is reported for a plain save or a pay attempt, but not for a handle
                // attempt.
                if (buttonClick == 0 || buttonClick == 2)
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单失败，请重试" else data.msg!!)
            } else {
                if (buttonClick == 0 || buttonClick == 2)
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单失败，请重试" else data.msg!!)
            }
        } else {
            // Modify answers follow the same rules, but never change isCreate or navigate.
            if (data.code == HttpStatus.Success) {
                if (buttonClick == 0){
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单成功" else data.msg!!)
                }
                if (data.biz != null && data.biz.id != null) {
                    washOrderId = data.biz.id!!
                }
                if (washOrderId != 0) {
                    when (buttonClick) {
                        1 -> {//接单
                            btnHandleOnClick()
                        }
                        2 -> {//结账
                            btnPayOnClick()
                        }
                    }
                }
            } else if (data.code == HttpStatus.Fail) {
                if (buttonClick == 0 || buttonClick == 2)
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单失败，请重试" else data.msg!!)
            } else {
                if (buttonClick == 0 || buttonClick == 2)
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单失败，请重试" else data.msg!!)
            }
        }
    }

    override fun createWashFailure(data: HttpResult<CreateWashCarOrderResultDto>) {
        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }
        // Uses the server's message when one is given, otherwise a generic retry text.
        showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单失败，请重试" else data.msg!!)
    }

    private fun queryUndoOrder(carNo: String) {
        // Asks whether this plate has unsettled records; queryUndoOrder below receives the answer.
        val dto = CustomerNoSettlementDto(carNo, 5)
        val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryUndoOrder(body)
    }

    /**
     * Anything other than success with a body leaves the screen unchanged.
     */
    override fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>) {
        if (data.code == HttpStatus.Success && data.biz != null) {
            // Customer id, car id and plate are all required; without them the lookup is rejected
            // with an error message.
            if (data.biz?.customerId == null || data.biz?.carId == null || data.biz?.carNo == null) {
                showMsg("接口出错")
                return
            }
            if (data.biz?.carNo != null) {
                if (data.biz?.carNo!!.isNotEmpty()) {
                    // Remembered so onNewIntent can skip a lookup for the same plate.
                    oldPlate = data.biz?.carNo!!.trim()
                }
            }
            cusInfo = data.biz
            // The unsettled-record check runs only before the first save.
            if (data.biz?.carNo != null && data.biz?.carNo!!.isNotEmpty() && !isCreate) {
                queryUndoOrder(data.biz?.carNo!!)
            }
            // Starts the project chain, labels the handle and pay buttons and wires the save menu,
            // all for this customer.
            initProjectInfo()
            initWorkProgress()
            (findViewById<View>(R.id.orderMenu) as TextView).setOnClickListener(OperationWashOrderClickListener(this))
            // Swaps the empty-customer block for the filled-in one; the save methods test these
            // visibilities.
            if ((findViewById<View>(R.id.cusBefore) as RelativeLayout).visibility == View.VISIBLE) {
                (findViewById<View>(R.id.cusBefore) as RelativeLayout).visibility = View.GONE
                (findViewById<View>(R.id.cusAfter) as RelativeLayout).visibility = View.VISIBLE
            }
            // The logo loads only when it starts with one of four fixed address prefixes and has a
            // path after the prefix; every other case shows the default car picture.
            if (data.biz?.logo.isNullOrEmpty()) {
                (findViewById<View>(R.id.carPic) as ImageView).setImageResource(R.drawable.scan_automobile)
            } else {
                when {
                    data.biz?.logo!!.trim().startsWith("http://res.shop.example") -> {
                        val picUrl = data.biz?.logo!!.trim().replace("http://res.shop.example", "")
                        if (picUrl.isNotEmpty()) {
                            Glide.with(this@WashActivity).load(data.biz?.logo).into(findViewById<View>(R.id.carPic) as ImageView)
                        } else {
                            (findViewById<View>(R.id.carPic) as ImageView).setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    data.biz?.logo!!.trim().startsWith("http://res.test.shop.example") -> {
                        val picUrl = data.biz?.logo!!.trim().replace("http://res.test.shop.example", "")
                        if (picUrl.isNotEmpty()) {
                            Glide.with(this@WashActivity).load(data.biz?.logo).into(findViewById<View>(R.id.carPic) as ImageView)
                        } else {
                            (findViewById<View>(R.id.carPic) as ImageView).setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    data.biz?.logo!!.trim().startsWith("http://res.dev.test.shop.example:58211") -> {
                        val picUrl = data.biz?.logo!!.trim().replace("http://res.dev.test.shop.example:58211", "")
                        if (picUrl.isNotEmpty()) {
                            Glide.with(this@WashActivity).load(data.biz?.logo).into(findViewById<View>(R.id.carPic) as ImageView)
                        } else {
                            (findViewById<View>(R.id.carPic) as ImageView?)?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    data.biz?.logo!!.trim().startsWith("http://192.168.1.63:58211") -> {
                        val picUrl = data.biz?.logo!!.trim().replace("http://192.168.1.63:58211", "")
                        if (picUrl.isNotEmpty()) {
                            Glide.with(this@WashActivity).load(data.biz?.logo).into(findViewById<View>(R.id.carPic) as ImageView)
                        } else {
                            (findViewById<View>(R.id.carPic) as ImageView?)?.setImageResource(R.drawable.scan_automobile)
                        }
                    }
                    else -> {
                        (findViewById<View>(R.id.carPic) as ImageView).setImageResource(R.drawable.scan_automobile)
                    }
                }
            }
            (findViewById<View>(R.id.carPlate) as TextView).text = data.biz?.carNo
            (findViewById<View>(R.id.cusAfter) as RelativeLayout).setOnClickListener(CustomerDetailClickListener(this, data))
            // Placeholders stand in for missing values.
            val cusName = if (data.biz?.customerName.isNullOrEmpty()) "姓名未填写" else data.biz?.customerName
            // A phone number is shown only when its length is 11 to 15; a 10-digit number shows
            // 无手机号.
            val cusPhone = if (data.biz?.customerMobile.isNullOrEmpty() || data.biz?.customerMobile!!.length > 15 || data.biz?.customerMobile!!.length < 11) "无手机号" else data.biz?.customerMobile
            (findViewById<View>(R.id.carOwner) as TextView).text = "$cusName $cusPhone"
            // A null isVip or "0" clears the combo selection and hides the VIP badge and combo
            // area. Only "1" shows the badge.
            if (data.biz?.isVip == null) {
                washCombos = null
                (findViewById<View>(R.id.isVip) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.vipRecycler) as RecyclerView).visibility = View.GONE
                (findViewById<RelativeLayout>(R.id.vipLayout)).visibility = View.GONE
            } else if (data.biz?.isVip == "0") {
                isVipInfo = "False"
                washCombos = null
                (findViewById<View>(R.id.isVip) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.vipRecycler) as RecyclerView).visibility = View.GONE
                (findViewById<RelativeLayout>(R.id.vipLayout)).visibility = View.GONE
            } else if (data.biz?.isVip == "1") {
                (findViewById<View>(R.id.isVip) as ImageView).visibility = View.VISIBLE
                isVipInfo = "True"
            }
            // Saved for the polling that starts once a QR code is shown.
            weChatCusId = data.biz?.customerId!!
            // The WeChat area is shown only when wxAccountId is above 0; null or 0 hides it.
            if (data.biz?.wxAccountId == null) {
                (findViewById<View>(R.id.washWechatPic) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.washWechatTxt) as TextView).visibility = View.GONE
                (findViewById<View>(R.id.washWechatLayout) as FrameLayout).visibility = View.GONE
            } else if (data.biz?.wxAccountId!! > 0) {
                (findViewById<View>(R.id.washWechatPic) as ImageView).visibility = View.VISIBLE
                (findViewById<View>(R.id.washWechatTxt) as TextView).visibility = View.VISIBLE
                (findViewById<View>(R.id.washWechatLayout) as FrameLayout).visibility = View.VISIBLE
            } else {
                (findViewById<View>(R.id.washWechatPic) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.washWechatTxt) as TextView).visibility = View.GONE
                (findViewById<View>(R.id.washWechatLayout) as FrameLayout).visibility = View.GONE
            }
            // A null or false isFollow offers binding, which needs a usable phone number; true
            // offers unbinding.
            if (data.biz?.isFollow == null) {
                (findViewById<View>(R.id.washWechatPic) as ImageView).setImageResource(R.drawable.wechat_unbind)
                (findViewById<View>(R.id.washWechatTxt) as TextView).text = "扫码绑定"
                if (cusPhone.isNullOrEmpty() || cusPhone.trim() == "无手机号") {
                    (findViewById<View>(R.id.washWechatLayout) as FrameLayout).setOnClickListener { showMsg("无手机号，无法进行绑定") }
                } else {
                    (findViewById<View>(R.id.washWechatLayout) as FrameLayout).setOnClickListener(WeChatQrClickListener(this))
                }
            } else if (data.biz?.isFollow!!) {
                (findViewById<View>(R.id.washWechatPic) as ImageView).setImageResource(R.drawable.wechat_bind)
                (findViewById<View>(R.id.washWechatTxt) as TextView).text = "解除绑定"
                (findViewById<View>(R.id.washWechatLayout) as FrameLayout).setOnClickListener(UnbindClickListener(this))
            } else {
                (findViewById<View>(R.id.washWechatPic) as ImageView).setImageResource(R.drawable.wechat_unbind)
                (findViewById<View>(R.id.washWechatTxt) as TextView).text = "扫码绑定"
                if (cusPhone.isNullOrEmpty() || cusPhone.trim() == "无手机号") {
                    (findViewById<View>(R.id.washWechatLayout) as FrameLayout).setOnClickListener(PhoneMissingClickListener(this))
                } else {
                    (findViewById<View>(R.id.washWechatLayout) as FrameLayout).setOnClickListener(WeChatQrRefreshClickListener(this))
                }
            }
        }
    }

    //请求微信二维码
    internal fun requestWeChatQRCode(cusId: Int){
        // The QR request carries only the customer id; queryWeChatQRCode receives the answer.
        val json = Gson().toJson(QrcodeFocusDto(cusId))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.queryWeChatQRCode(body)
    }

    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        // A QR code with an address opens the dialog and starts follow polling; any other answer
        // does nothing.
        if (data.code == HttpStatus.Success && data.biz != null && !data.biz!!.url.isNullOrEmpty()){
            weChatUrl = data.biz!!.url!!
            weChatDialog = WeChatDialog.showDialog(this, weChatUrl)
            weChatDialog?.show()
            followWeChat(weChatCusId)
        }
    }

    //微信关注结果查询
    private fun followWeChat(cusId: Int){
        val json = Gson().toJson(QrcodeFocusDto(cusId))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        // Polls the follow state: repeatWhen resubscribes 2 seconds after each response completes,
        // so requests continue until weChatDisposable is disposed. An error ends the chain and is
        // not retried.
        OrderRetrofit.service.loopFollowWeChatResult(body)!!
                // keep polling the follow state
                .repeatWhen(FollowWeChatFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<HttpResult<StoreQrcodeFocusResultDto>>{
                    override fun onComplete() {

                    }

                    // Kept so events and onDestroy can stop the polling.
                    override fun onSubscribe(d: Disposable) {
                        weChatDisposable = d
                    }

                    // A true isOk closes the QR dialog and posts FollowWeChatSuccess, whose
                    // handler stops polling and switches the view; a missing isOk counts as false.
                    override fun onNext(t: HttpResult<StoreQrcodeFocusResultDto>) {
                        if (t.biz != null){
                            Flag_follow_WeChat = t.biz!!.isOk?: false
                            if (Flag_follow_WeChat){
                                weChatDialog?.dismiss()
                                EventBus.getDefault().post(MessageEvent("FollowWeChatSuccess"))
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors are reported only while polling is still live, so errors after
                        // disposal stay silent.
                        if (!weChatDisposable!!.isDisposed) ExceptionHandle.handleException(e)
                    }
                })
    }

    //取消关注
    internal fun cancelWeChat(cusId: Int){
        // Sends the unbind request; cancelFollowWeChat receives the answer.
        val json = Gson().toJson(QrcodeFocusDto(cusId))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.cancelFollowWeChat(body)
    }

    /**
     * Only an explicit isOk of true counts as success; a missing body, a null isOk, false or a
     * failed code all show the retry message.
     */
    override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
        if (data.code == HttpStatus.Success){
            when {
                data.biz == null -> {
                    showMsg("取消关注失败，请重试")
                }
                data.biz!!.isOk == null -> {
                    showMsg("取消关注失败，请重试")
                }
                data.biz!!.isOk == true -> {
                    showMsg("取消关注成功")
                    Flag_follow_WeChat = false
                    findViewById<ImageView>(R.id.washWechatPic).setImageResource(R.drawable.wechat_unbind)
                    findViewById<TextView>(R.id.washWechatTxt).text = "扫码绑定"
                    // Returns the WeChat area to the unbound look with a new listener.
                    findViewById<FrameLayout>(R.id.washWechatLayout).setOnClickListener(CancelFollowWeChatListener(this))
                }
                else -> {
                    showMsg("取消关注失败，请重试")
                }
            }
        }else{
            showMsg("取消关注失败，请重试")
        }
    }

    //车辆存在未支付订单
    override fun queryUndoOrder(data: HttpResult<CustomerNoSettlementResultDto>) {
        // Warns only when isNoSettlement is exactly true.
        if (data.code == HttpStatus.Success && data.biz != null){
            if (data.biz!!.isNoSettlement == true){
                UndoOrderDialog(this, "该车辆有未结算的服务记录！", "继续开单", "查看记录")
            }
        }
    }

    /**
     * Sets the status and prompt for the current button meaning and then asks for the notification
     * settings; a handleType other than 0 or 1 does nothing.
     */
    private fun btnHandleOnClick(){
        buttonClick = 0
        when (handleType) {
            //完工
            0 -> {
                cusStatus = 20  //客户任务状态   完工：20  返工 5
                cusMsg = "确定完工吗？"
            }
            //返工
            1 -> {
                cusStatus = 5
                cusMsg = "确定返工吗？"
            }
        }

        //查询通知微信和短信开关
        when (handleType) {
            0 -> {
                requestNotifySetting(20)
            }
            1 -> {
                requestNotifySetting(5)
            }
        }
    }

    //查询完工/返工的通知设置
    private fun requestNotifySetting(status: Int){
        // Offline taps stop here with a message, and no request is sent.
        if (!NetWorkUtil.isConnected()){
            showMsg("网络无法连接")
            return
        }
        // Asks which WeChat and SMS notices apply to this order at the given status.
        val json = Gson().toJson(GetNotifySettingDto(washOrderId, status))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.queryNotifySetting(body)
    }

    override fun queryNotifySetting(data: HttpResult<GetNotifySettingResultDto>) {
        // The dialog is shown only on success. The rows toggle the WeChat and SMS boxes, cancel
        // dismisses, and confirm sends the status with the boxes' states.
        if (data.code == HttpStatus.Success && data.biz != null ) {
            //激活微信或短信，商家可选消息配置
            customProcess?.show(data.biz, cusMsg,
                    WeiChatToggleClickListener(this),
                    MessageToggleClickListener(this),
                    ProgressDismissClickListener(this),
                    ConfirmNotifyClickListener(this), false, null)
        }
    }

    override fun modifyWorkOrderStatus(data: HttpResult<Any>) {
        // The submit dialog is dismissed before any outcome is handled.
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        when(data.code){
            HttpStatus.Success -> {
                // On success, the button meaning flips: finish becomes rework and records the
                // finish time now, while rework becomes finish and clears that time.
                when(handleType){
                    //完工按钮操作
                    0 -> {
                        findViewById<Button>(R.id.btnHandle).text = "返工"
                        handleType = 1
                        findViewById<TextView>(R.id.endOrder).text = DateTool.format(System.currentTimeMillis(), DateTool.format8)
                        if (data.msg.isNullOrEmpty()){
                            showMsg("本单完工成功")
                        }else{
                            showMsg(data.msg)
                        }
                    }
                    //返工操作
                    1 -> {
                        findViewById<Button>(R.id.btnHandle).text = "完工"
                        handleType = 0
                        findViewById<TextView>(R.id.endOrder).text = ""
                        if (data.msg.isNullOrEmpty()){
                            showMsg("本单返工成功")
                        }else{
                            showMsg(data.msg)
                        }
                    }
                }
            }
            else -> {
                // On failure, handleType is unchanged and only a message is shown.
                when(handleType){
                    //完工按钮操作
                    0 -> {
                        if (data.msg.isNullOrEmpty()){
                            showMsg("本单完工未成功，稍后再试")
                        }else{
                            showMsg(data.msg)
                        }
                    }
                    //返工操作
                    1 -> {
                        if (data.msg.isNullOrEmpty()){
                            showMsg("本单返工未成功，稍后再试")
                        }else{
                            showMsg(data.msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges the server prices into globalProjects by id, then builds the project list and
     * requests combos. A non-success code does neither, which leaves the project list without an
     * adapter.
     */
    override fun queryProjectDiscount(data: HttpResult<List<ServiceLabourProjectPriceResultDto>>) {
        if (data.code == HttpStatus.Success){
            if(data.biz!=null && data.biz!!.size>0){
                val discountProjects = data.biz!!
                for (i in discountProjects) {
                    for (j in globalProjects!!.indices) {
                        if (globalProjects!![j].id == i.id) {

                            // Weight pricing, for example: price 50, discount 80 and labourWeight
                            // 1.2 give newPrice 50 × 80 / 100 × 1.2 = 48.0 and price 60.0. Without
                            // weight, newPrice is 50 × 80 / 100 = 40.0.
                            if (mainOpenWeight) {  //车型重量计算方式

                                if(i.enableCarLevelWeight == null){
                                    globalProjects!![j].price = i.price
                                    globalProjects!![j].newPrice = i.price!! * i.discount!!.toDouble() / 100
                                    weight = 1.0
                                }else{
                                    if(!i.enableCarLevelWeight!!){
                                        globalProjects!![j].price = i.price
                                        globalProjects!![j].newPrice = i.price!! * i.discount!!.toDouble() / 100
                                        weight = 1.0
                                    }else{
                                        // Uses BigDecimal, with a missing price or discount
                                        // treated as 0.00, then converts back to Double.
                                        globalProjects!![j].newPrice = BigDecimal( i.price?.toDouble() ?: 0.00).multiply(BigDecimal(i.discount ?: 0.00)).divide(BigDecimal(100)).multiply(cusInfo?.labourWeight).toDouble()
                                        weight = cusInfo!!.labourWeight!!.toDouble()
                                        globalProjects!![j].price = i.price!! * weight
                                    }
                                    globalProjects!![j].discount = i.discount
                                }
                            } else { //不采集重量则吧默认的价格和折扣后价格放入
                                // Weight pricing is off, so the server price and discount are
                                // stored as they are.
                                globalProjects!![j].price = i.price
                                globalProjects!![j].newPrice = i.price!! * i.discount!!.toDouble() / 100
                                globalProjects!![j].discount = i.discount
                            }
                        }
                    }
                }
                val proRecycler = findViewById<RecyclerView>(R.id.proRecycler)
                proRecycler.visibility = View.VISIBLE
                // Every project starts unselected.
                val checkStates = ArrayList<Boolean>()
                for (k in globalProjects!!.indices) {
                    checkStates.add(false)
                }
                projectAdapter = ProjectAdapter(this, globalProjects!!, checkStates, false)
                proRecycler.layoutManager = LinearLayoutManager(this)
                proRecycler.adapter = projectAdapter
                // 设置adapter响应
                projectAdapter!!.setSelectProjectsListener(object : ProjectAdapter.SelectProjectsListener {
                    override fun onSelectProjectsListener(projects: List<LabouPrprojectResultDto>) {
                        // 获取外界传来的选中项
                        washProjects = projects
                        globalProjects = projectAdapter!!.currentData
                        val sumPrice = findViewById<TextView>(R.id.sumPrice)
                        if (washCombos != null && washCombos!!.size > 0) {// 选中的卡项目金额
                            var sum = 0.0
                            for (vip in washCombos!!) {
                                for (cusProject in globalProjects!!) {
                                    if (vip.selectId == cusProject.id && cusProject.newPrice != null) {
                                        sum = sum + cusProject.newPrice!!
                                    }
                                }
                            }
                            // Example: selected combos pointing at projects priced 30.0 and 12.5
                            // show ¥42.50元, until a project selection overrides it.
                            sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                        } else {// 舍弃所有项目。没有选择卡项目。
                            sumPrice.text = "¥0.00元"
                        }
                        if (washProjects != null && washProjects!!.size > 0) {
                            var sum = 0.0
                            for (p in washProjects!!) {
                                if (p.newPrice != null) {
                                    sum = sum + p.newPrice!!
                                }
                            }
                            // Selected projects priced 20.0 and 15.0 show ¥35.00元, replacing any
                            // combo total written above.
                            sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                        } else {// 舍弃所有项目
                            sumPrice.text = "¥0.00元"
                            if (washCombos != null && washCombos!!.size > 0) {//判断选中的卡项目是否为空
                                var sum = 0.0
                                for (vip in washCombos!!) {
                                    for (cusProject in globalProjects!!) {
                                        if (vip.selectId == cusProject.id && cusProject.newPrice != null) {
                                            sum = sum + cusProject.newPrice!!
                                        }
                                    }
                                }
                                sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                            } else {// 舍弃所有项目。没有选择卡项目。
                                sumPrice.text = "¥0.00元"
                            }
                        }
                    }
                })
                //初始化 会员卡项目
                initVipCombo(cusInfo?.customerId!!, cusInfo?.carId!!)
            } else {
                val proRecycler = findViewById<RecyclerView>(R.id.proRecycler)
                proRecycler.visibility = View.VISIBLE
                val checkStates = ArrayList<Boolean>()
                for (k in globalProjects!!.indices) {
                    checkStates.add(false)
                }
                projectAdapter = ProjectAdapter(this, globalProjects!!, checkStates, false)
                proRecycler.layoutManager = LinearLayoutManager(this)
                proRecycler.adapter = projectAdapter
                // 设置adapter响应
                projectAdapter!!.setSelectProjectsListener(object : ProjectAdapter.SelectProjectsListener {
                    override fun onSelectProjectsListener(projects: List<LabouPrprojectResultDto>) {
                        // 获取外界传来的选中项
                        washProjects = projects
                        globalProjects = projectAdapter!!.currentData
                        val sumPrice = findViewById<TextView>(R.id.sumPrice)
                        if (washCombos != null && washCombos!!.size > 0) {// 选中的卡项目金额
                            var sum = 0.0
                            for (vip in washCombos!!) {
                                for (cusProject in globalProjects!!) {
                                    if (vip.selectId == cusProject.id && cusProject.newPrice != null) {
                                        sum = sum + cusProject.newPrice!!
                                    }
                                }
                            }
                            sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                        } else {// 舍弃所有项目。没有选择卡项目。
                            sumPrice.text = "¥0.00元"
                        }
                        if (washProjects != null && washProjects!!.size > 0) {
                            var sum = 0.0
                            for (p in washProjects!!) {
                                if (p.newPrice != null) {
                                    sum = sum + p.newPrice!!
                                }
                            }
                            sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                        } else {// 舍弃所有项目
                            sumPrice.text = "¥0.00元"
                            if (washCombos != null && washCombos!!.size > 0) {//判断选中的卡项目是否为空
                                var sum = 0.0
                                for (vip in washCombos!!) {
                                    for (cusProject in globalProjects!!) {
                                        if (vip.selectId == cusProject.id && cusProject.newPrice != null) {
                                            sum = sum + cusProject.newPrice!!
                                        }
                                    }
                                }
                                sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                            } else {// 舍弃所有项目。没有选择卡项目。
                                sumPrice.text = "¥0.00元"
                            }
                        }
                    }
                })
                //初始化 会员卡项目
                initVipCombo(cusInfo?.customerId!!, cusInfo?.carId!!)
            }
        }
    }

    /**
     * When pricing fails, the project list is still built with the unpriced data, and combos are
     * still requested.
     */
    override fun queryProjectDiscountFail(data: HttpResult<List<ServiceLabourProjectPriceResultDto>>) {
        findViewById<RecyclerView>(R.id.proRecycler).visibility = View.VISIBLE
        val selectProjects = mutableListOf<Boolean>()
        // Requires globalProjects, which getWashProjectInfo sets before it asks for discounts.
        for (i in globalProjects!!.indices) {
            selectProjects.add(false)
        }
        this.projectAdapter = ProjectAdapter(this, globalProjects!!, selectProjects, false)
        findViewById<RecyclerView>(R.id.proRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.proRecycler).adapter = projectAdapter
        projectAdapter!!.setSelectProjectsListener(object : ProjectAdapter.SelectProjectsListener {
            override fun onSelectProjectsListener(projects: List<LabouPrprojectResultDto>) {
                washProjects = projects
                globalProjects = projectAdapter!!.currentData
                if (washCombos != null && washCombos!!.size > 0) {
                    var prices = 0.00
                    for (wc in washCombos!!) {
                        for (gp in globalProjects!!) {
                            if (wc.selectId == gp.id && gp.newPrice != null) prices += gp.newPrice!!
                        }
                    }
                    findViewById<TextView>(R.id.sumPrice).text =
                        ("¥" + String.format("%.2f", prices) + "元")
                } else {
                    findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                }

                // Selected projects take precedence over the combo total
                if (washProjects != null && washProjects!!.size > 0) {
                    var prices = 0.00
                    for (i in washProjects!!) {
                        if (i.newPrice != null) {
                            prices += i.newPrice!!
                        }
                    }
                    findViewById<TextView>(R.id.sumPrice).text =
                        ("¥" + String.format("%.2f", prices) + "元")
                } else {
                    findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                    if (washCombos != null && washCombos!!.size > 0) {
                        var prices = 0.00
                        for (wc in washCombos!!) {
                            for (gp in globalProjects!!) {
                                if (wc.selectId == gp.id && gp.newPrice != null) prices += gp.newPrice!!
                            }
                        }
                        findViewById<TextView>(R.id.sumPrice).text = ("¥" + String.format("%.2f", prices) + "元")
                    } else {
                        findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                    }
                }

            }
        })

        initVipCombo(cusInfo?.customerId!!, cusInfo?.carId!!)
    }

    private fun getFlowControl() {
        // Asks for the switches listed in this request; getFlowControlSuccess reads keys "72" and
        // "47" from the answer.
        val flowControlRequestDto = FlowControlRequestDto(mutableListOf(0, 1))
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(flowControlRequestDto)
        )
        mPresenter?.getFlowControl(requestBody)
    }

    private fun getExtendControl() {
        // Sends a plain base request; getExtendControlSuccess or getExtendControlFail receives the
        // answer.
        val baseRequest = BaseRequest()
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(baseRequest)
        )
        mPresenter?.getExtendControl(requestBody)
    }

    /**
     * On success, the adviser chain starts whatever the list holds. Missing keys keep their
     * current values, an empty list turns both switches off, and a failed code turns them off
     * without loading advisers.
     */
    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        if (data.code == HttpStatus.Success) {
            initAdvisers()
            if (data.biz != null && data.biz.size > 0) {
                for (i in data.biz) {
                    if (i.key == "72") {
                        mainOpenWeight = i.value
                    } else if (i.key == "47") {
                        ifPickEqualSale = i.value
                    }
                }
            } else {
                mainOpenWeight = false
                ifPickEqualSale = false
            }
        } else {
            mainOpenWeight = false
            ifPickEqualSale = false
        }
    }

    override fun getFlowControlFail(data: HttpResult<List<FlowControlDto>>) {
        // Only weight pricing is switched off here; ifPickEqualSale keeps its value.
        mainOpenWeight = false
    }

    override fun start() {

    }

    override fun getExtendControlSuccess(data: HttpResult<List<StoreExtentResultDto>>) {
        // A non-empty answer leaves childOpenWight as it is.
        if (data.biz != null && data.biz.size > 0) {

        } else {
            childOpenWight = false
        }
    }

    override fun getExtendControlFail(data: HttpResult<List<StoreExtentResultDto>>) {
        childOpenWight = false
    }

    /**
     * Any error closes both loading dialogs that are open, after the base error handling.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (sendDialog?.isShowing!!) {
            sendDialog?.dismiss()
        }
    }
}
