package com.renbera.sz.module_order.pick.activity

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PickPeopleDto
import com.renbera.sz.module_order.bean.QrcodeFocusDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus

class PickOrderDetailActivity : BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(), PickOrderDetailContract.View {

    /**
     * Assigned only by a successful, non-empty adviser response, like advisiors and uniGroups;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var employees: List<EmployeeResultDto>
    private lateinit var advisiors: HashMap<String, List<String>>
    private var pickemployees: List<EmployeeResultDto>? = null
    /**
     * Stays null until the pick-people list arrives successfully with at least one entry.
     */
    internal var pickadvisiors: HashMap<String, List<String>>? = null
    private lateinit var uniGroups: Set<String>

    private var weChatDisposable: Disposable? = null
    private var Flag_follow_WeChat = false
    private var weChatUrl: String? = null
    private var weChatDialog: WeChatDialog? = null

    /**
     * 查看拾单员列表
     */
    private fun initPickPeople() {
        val request = PickPeopleDto(1)
        // The body is the JSON text of the request, sent with a JSON media type.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryPickPeople(body)
    }

    /**
     * 查看导购员列表
     */
    private fun initAdvisers() {
        val request = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryAdvisers(body)
    }

    /**
     * Every outcome replaces the pickPeoLayout click listener, so a tap does what the last
     * response allows.
     */
    override fun queryPickPeople(data: HttpResult<List<EmployeeResultDto>>) {
        // 100301 is the only code treated as success in this class.
        if (data.code == 100301) {
            if (data.biz != null && data.biz!!.isNotEmpty()) {
                pickemployees = data.biz
                pickadvisiors = hashMapOf<String, List<String>>()

                // 按分组名去重
                val tempGroups = mutableListOf<String>()
                // A null groupName goes under "未分组". An employee whose group is literally "未分组"
                // lands in the same bucket.
                for (emp in data.biz!!) {
                    if (emp.groupName != null) {
                        tempGroups.add(emp.groupName!!)
                    } else {
                        tempGroups.add("未分组")
                    }
                }
                // The set drops duplicate groups. For example, groups [A, null, A] give {A, 未分组},
                // then A maps to two names and 未分组 to one.
                val uniGroupsForPickPeople = tempGroups.toMutableSet()

                for (sGroup in uniGroupsForPickPeople) {
                    val curAdvisers = mutableListOf<String>()
                    for (emp in data.biz!!) {
                        if (emp.groupName != null) {
                            if (sGroup == emp.groupName) {
                                // A null name throws here and stops building the map.
                                curAdvisers.add(emp.name!!)
                            }
                        } else {
                            if (sGroup == "未分组") {
                                curAdvisers.add(emp.name!!)
                            }
                        }
                    }
                    // Every group comes from at least one employee, so this check always passes.
                    if (curAdvisers.size > 0) {
                        pickadvisiors!![sGroup] = curAdvisers
                    }
                }

                findViewById<FrameLayout>(R.id.pickPeoLayout).setOnClickListener(QueryPickPeopleClickListener(this, uniGroupsForPickPeople))
            } else {
                findViewById<FrameLayout>(R.id.pickPeoLayout).setOnClickListener(QueryPickPeopleEmptyClickListener(this))
            }
        } else {
            findViewById<FrameLayout>(R.id.pickPeoLayout).setOnClickListener(QueryPickPeopleFailedClickListener(this))
        }
    }

    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == 100301) {
            if (data.biz != null && data.biz!!.isNotEmpty()) {
                // The pick-people list is only requested after the adviser list loads with
                // entries. A failed or empty adviser response leaves pickPeoLayout without any
                // listener from this class.
                initPickPeople()
                employees = data.biz!!
                advisiors = hashMapOf<String, List<String>>()

                // 按分组名去重
                val tempGroups = mutableListOf<String>()
                for (emp in data.biz!!) {
                    if (emp.groupName != null) {
                        tempGroups.add(emp.groupName!!)
                    } else {
                        tempGroups.add("未分组")
                    }
                }
                uniGroups = tempGroups.toMutableSet()

                for (sGroup in uniGroups) {
                    val curAdvisers = mutableListOf<String>()
                    for (emp in data.biz!!) {
                        if (emp.groupName != null) {
                            if (sGroup == emp.groupName) {
                                curAdvisers.add(emp.name!!)
                            }
                        } else {
                            if (sGroup == "未分组") {
                                curAdvisers.add(emp.name!!)
                            }
                        }
                    }
                    if (curAdvisers.size > 0) {
                        advisiors[sGroup] = curAdvisers
                    }
                }
            }
        }
    }

    internal var dialog: LoadingDialog? = null

    internal fun requestWeChatQRCode(cusId: Int) {
        val request = QrcodeFocusDto(cusId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryWeChatQRCode(body)
    }

    internal var weChatCusId = 0

    /**
     * The code must set weChatCusId before this response arrives, because polling uses that field
     * rather than a parameter.
     */
    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        if (data.code == 100301 && data.biz != null) {
            // The dialog opens and polling starts only when the QR code URL is non-empty.
            // Otherwise nothing is shown.
            if (!data.biz!!.url.isNullOrEmpty()) {
                weChatUrl = data.biz!!.url
                weChatDialog = WeChatDialog.showDialog(this, weChatUrl)
                weChatDialog?.show()
                followWeChat(weChatCusId)
            }
        }
    }

    private fun followWeChat(cusId: Int) {
        val request = QrcodeFocusDto(cusId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))

        // repeatWhen subscribes again each time the request completes, so the follow status is
        // polled. How often and for how long is up to FollowWeChatRepeatFunction.
        OrderRetrofit.getService().loopFollowWeChatResult(body)!!
                .repeatWhen(FollowWeChatRepeatFunction())
                .subscribeOn(Schedulers.io()) //订阅io线程（被观察者线程）
                .observeOn(AndroidSchedulers.mainThread()) //观察线程（观察者线程）
                .subscribe(object : Observer<HttpResult<StoreQrcodeFocusResultDto>> {
                    override fun onSubscribe(d: Disposable) {
                        // This is saved before any other callback, so onError can rely on it being
                        // non-null.
                        weChatDisposable = d //保存Disposable对象
                    }

                    override fun onNext(data: HttpResult<StoreQrcodeFocusResultDto>) {
                        if (data.biz != null) {
                            // A null isOk counts as not followed.
                            Flag_follow_WeChat = data.biz!!.isOk == true
                            if (Flag_follow_WeChat) {
                                weChatDialog?.dismiss()
                                EventBus.getDefault().post(MessageEvent("FollowWeChatSuccess"))
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors that arrive after the subscription was disposed are not reported.
                        if (!weChatDisposable!!.isDisposed) {
                            ExceptionHandle.handleException(e)  //异常处理
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }

    internal fun cancelWeChat(cusId: Int) {
        val request = QrcodeFocusDto(cusId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.cancelFollowWeChat(body)
    }

    /**
     * Any outcome other than an explicit isOk == true shows the same retry message and leaves the
     * UI unchanged.
     */
    override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
        if (data.code == 100301) {
            if (data.biz != null) {
                if (data.biz!!.isOk != null) {
                    if (data.biz!!.isOk == true) {
                        showMsg("取消关注成功")

                        Flag_follow_WeChat = false
                        findViewById<ImageView>(R.id.weChatPic).setImageResource(R.drawable.wechat_unbind)
                        findViewById<TextView>(R.id.weChatTxt).text = "扫码绑定"
                        // The layout listener is reset after an unfollow, so the next tap starts
                        // binding again.
                        findViewById<FrameLayout>(R.id.weChatLayout).setOnClickListener(CancelFollowWeChatClickListener(this))

                    } else {
                        showMsg("取消关注失败，请重试")
                    }
                } else {
                    showMsg("取消关注失败，请重试")
                }
            } else {
                showMsg("取消关注失败，请重试")
            }

        } else {
            showMsg("取消关注失败，请重试")
        }
    }

}
