package com.renbera.sz.module_order.wash.activity

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CreateWashCarOrderDto
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ProjectList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.module_order.wash.mvp.contract.WashContract

import okhttp3.FormBody
import okhttp3.MediaType

class WashActivity : BaseMvpActivity<WashContract.View, WashContract.Presenter>(), WashContract.View {
	private var dialog: LoadingDialog? = null
	var sendDialog: LoadingDialog? = null
	private var customerId: Int = 0
	var cusInfo: ReceivingCarOrderInfoResultDto? = null
	@JvmField var isCreate = false
	private var pickOrderId: Int = 0
	private var washProjects: MutableList<LabouPrprojectResultDto>? = null
	private var washCombos: MutableList<VipPackageResultDto>? = null
	private var globalProjects: MutableList<LabouPrprojectResultDto>? = null
	private var workers: MutableList<String>? = null
	private var salers: MutableList<String>? = null
	var customProcess: CustomProgress? = null
	private var washParam: CreateWashCarOrderDto? = null

	/**
	 * Order matters: the same ids in a different order count as different. Two empty lists count
	 * as equal.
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
		var flag = false
		var count1 = 0.0
		val tempProjectList = mutableListOf<ProjectList>()

		val washProjects = this.washProjects
		if (washProjects != null) {
			if (washProjects.size > 0) {
				for (repairProjectInfo in washProjects!!) {
					tempProjectList.add(ProjectList(0, repairProjectInfo.name, repairProjectInfo.price!!, repairProjectInfo.newPrice, repairProjectInfo.discount, repairProjectInfo.id))
				}
			}
		}
		// Each combo adds the global project whose id equals its selectId, stored under the
		// combo's labourProjectId. A combo with no match adds nothing.
		if (washCombos != null) {
			if (washCombos!!.size > 0) {
				for (comboProackId in washCombos!!) {
					for (project in globalProjects!!) {
						if (comboProackId.selectId == project.id) {
							tempProjectList.add(ProjectList(0, project.name, project.price!!, project.newPrice, project.discount, comboProackId.labourProjectId))
						}
					}
				}
			}
		}

		// Total of the newPrice values, skipping nulls. For example, 30.0 and 20.0 plus a null
		// give 50.0, which must equal totalPrice exactly.
		if (tempProjectList.size > 0) {
			for (projectList in tempProjectList) {
				if (projectList.newPrice != null) {
					count1 += projectList.newPrice!!
				}
			}
		}

		if (washParam != null) {
			val pickPeopleId = washParam!!.employeeId
			val input = findViewById<TextView>(R.id.pickPeo)
			val pickPepName = input.text.toString().trim()
			val adviserId = getAdviserId(pickPepName)
			// A saved order with no receiving employee always counts as changed.
			if (pickPeopleId == null) {
				flag = true
			} else if (pickPeopleId != adviserId) {
				flag = true
			}

			if (washParam!!.carId != cusInfo?.carId) {
				flag = true
			}
			if (washParam!!.customerId != cusInfo?.customerId) {
				flag = true
			}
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
			// Saved sales ids are matched in order against the on-screen names mapped through
			// getAdviserId. When nothing was saved, any listed seller counts as a change.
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

			if (washParam!!.totalPrice != count1) {
				flag = true
			}
			// Only the first project is compared field by field. Changes to later entries show up
			// only through the total.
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
	 * The back key is always consumed. The activity closes only when the order is saved and
	 * unchanged; otherwise the prompt is shown.
	 */
	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isCreate == false) {
				TipsDialog(this@WashActivity, "您新建的洗车单尚未保存，是否要退出？", "是", "否")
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
		ARouter.getInstance().inject(this)
		super.initView()
		findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View) {
				when (view.id) {
					R.id.orderReturn -> {
						if (isCreate == false) {
							TipsDialog(this@WashActivity, "您新建的洗车单尚未保存，是否要退出？", "是", "否")
							return
						}
						if (ifModified()) {
							TipsDialog(this@WashActivity, "您修改的洗车单尚未保存，是否要退出？", "是", "否")
							return
						}
						finish()
					}
				}
			}
		})

		// Both ids fall back to 0 when the extra is absent.
		customerId = intent.getIntExtra("customerId", 0)
		pickOrderId = intent.getIntExtra("pickOrderId", 0)
		val title = findViewById<View>(R.id.orderTitle)
		(title as TextView).text = "洗车单"
		customProcess = CustomProgress(this@WashActivity)
		// Both dialogs are built with false for cancelable.
		dialog = LoadingDialog.showDialog(this@WashActivity, "提交洗车单信息中...", false)
		sendDialog = LoadingDialog.showDialog(this@WashActivity, "加载中...", false)
		initTimeClick()
		getFlowControl()
	}

	// 获取客户信息
	private fun queryCustomerByCarNo(carNo: String, customerId: Int) {
		val paramBean = ReceivingCarOrderInfoDto(carNo, customerId)
		// Sends the JSON text with a JSON media type, not form encoding. Nothing is sent while
		// mPresenter is null.
		val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(paramBean))
		this.mPresenter?.queryCustomerInfoByCarNo(requestBody)
	}
}
