package com.renbera.sz.module_order.pick.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VinSearchCarDto
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import kotlinx.android.synthetic.main.activity_pick_order_detail.*
import okhttp3.FormBody
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus

class PickOrderDetailActivity : BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(), PickOrderDetailContract.View {

    var carId = 0
    private var changeCustomer = false
    var customerId = 0
    var plateNumber: String? = null
    private var tempData: ReceivingCarOrderInfoResultDto? = null
    var weChatCusId = 0
    var byScanVIN = false   //判断是否扫码获取的VIN码

    /**
     * Acts only on code 100301 with a non-null biz. Other codes are ignored without any message. A
     * biz missing customerId, carId or carNo only shows "接口出错", and changeCustomer stays set
     * because the reset below is skipped.
     */
    override fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>) {

        if (data.code == 100301) {
            if (data.biz != null) {
                if (data.biz.customerId == null || data.biz.carId == null || data.biz.carNo == null) {
                    showMsg("接口出错")
                } else {

                    tempData = data.biz

                    // The whole form is refilled only when changeCustomer was set before this
                    // call. Otherwise only the VIP badge changes. The flag is cleared afterwards,
                    // so each set flag allows one refill.
                    if (changeCustomer) {
                        //客户信息
                        if (cusBefore.visibility == View.VISIBLE) {
                            cusBefore.visibility = View.GONE
                            cusAfter.visibility = View.VISIBLE
                        }
                        carId = data.biz.carId ?: 0
                        customerId = data.biz.customerId ?: 0
                        plateNumber = data.biz.carNo

                        carPlate.text = data.biz.carNo

                        cusAfter.setOnClickListener(CusAfterClickListener(this, data))

                        // Load the logo only if a path remains after the known resource host
                        if (data.biz.logo!!.isEmpty()) {
                            carPic.setImageResource(R.drawable.scan_automobile)
                        } else {
                            // Prefixes are tested on the trimmed logo, but Glide loads the
                            // untrimmed value. A logo that is exactly one of the known hosts trims
                            // to an empty path and gets the placeholder. A logo on any other host
                            // also gets the placeholder.
                            if (data.biz.logo!!.trim().startsWith("http://res.carshop.example")) {
                                val picPath = data.biz.logo!!.trim().replace("http://res.carshop.example", "")
                                if (picPath.isNotEmpty()) {
                                    Glide.with(this).load(data.biz.logo).into(carPic)
                                } else {
                                    carPic.setImageResource(R.drawable.scan_automobile)
                                }
                            } else if (data.biz.logo!!.trim().startsWith("http://res.test.carshop.example")) {
                                val picPath = data.biz.logo!!.trim().replace("http://res.test.carshop.example", "")
                                if (picPath.isNotEmpty()) {
                                    Glide.with(this).load(data.biz.logo).into(carPic)
                                } else {
                                    carPic.setImageResource(R.drawable.scan_automobile)
                                }
                            } else if (data.biz.logo!!.trim().startsWith("http://res.dev.test.carshop.example:58211")) {
                                val picPath = data.biz.logo!!.trim().replace("http://res.dev.test.carshop.example:58211", "")
                                if (picPath.isNotEmpty()) {
                                    Glide.with(this).load(data.biz.logo).into(carPic)
                                } else {
                                    carPic?.setImageResource(R.drawable.scan_automobile)
                                }
                            } else if (data.biz.logo!!.trim().startsWith("http://192.168.1.63:58211")) {
                                val picPath = data.biz.logo!!.trim().replace("http://192.168.1.63:58211", "")
                                if (picPath.isNotEmpty()) {
                                    Glide.with(this).load(data.biz.logo).into(carPic)
                                } else {
                                    carPic?.setImageResource(R.drawable.scan_automobile)
                                }
                            } else {
                                carPic.setImageResource(R.drawable.scan_automobile)
                            }

                        }
                        val cusName: String = if (data.biz.customerName.isNullOrEmpty()) {
                            "姓名未填写"
                        } else {
                            data.biz.customerName
                        }
                        // A number is shown only if its length is 11 to 15 inclusive. For example,
                        // a 10-character number shows "无手机号" instead.
                        val cusPhone: String = if (data.biz.customerMobile.isNullOrEmpty()
                                || data.biz.customerMobile!!.length > 15
                                || data.biz.customerMobile!!.length < 11) {
                            "无手机号"
                        } else {
                            data.biz.customerMobile
                        }
                        carOwner.text = "$cusName $cusPhone"

                        engineNo.setText(data.biz.engineNumber)

                        vin.setText(data.biz.vin)
                        // Registered after the VIN setText, so the server's VIN does not start a
                        // lookup through this watcher. Manual edits query only when the VIN was
                        // not scanned, a rule is loaded, the text is exactly 17 characters and it
                        // matches that rule.
                        vin.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {
                                if (!byScanVIN && !VIN_REGEX_RULE.isNullOrEmpty() && !s.isNullOrEmpty()
                                        && s.length == 17 && CarInfoValidateUtil.isVin(s.toString(), VIN_REGEX_RULE)) {
                                    val vinSearchCarDto = VinSearchCarDto(s.toString())
                                    // Sends the VinSearchCarDto as a UTF-8 JSON body.
                                    val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                                            Gson().toJson(vinSearchCarDto))
                                    mPresenter?.queryCarByVin(body)
                                }
                            }

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            }

                        })

                        // A null mileage is shown as "0".
                        if (data.biz.mileage != null) {
                            lastRide.setText("${data.biz.mileage}")
                        } else {
                            lastRide.setText("0")
                        }

                        // Brand name, series and year are cleared in both branches, so only the
                        // model text and the three ids come from this response.
                        if (data.biz.carModel != null) {
                            CAR_MODEL = data.biz.carModel
                            CAR_BRAND_NAME = ""
                            CAR_SERIES = ""
                            CAR_YEAR = ""
                            carModel.text = CAR_MODEL
                            // A null id and an id of 0 both become 0, so 0 stands for an unknown
                            // id here and in the else branch.
                            BRAND_ID = if (data.biz.brandId != null) {
                                if (data.biz.brandId == 0) {
                                    0
                                } else {
                                    data.biz.brandId!!
                                }
                            } else {
                                0
                            }
                            CARLINE_ID = if (data.biz.carLineId != null) {
                                if (data.biz.carLineId == 0) {
                                    0
                                } else {
                                    data.biz.carLineId!!
                                }
                            } else {
                                0
                            }
                            MODEL_ID = if (data.biz.carModelId != null) {
                                if (data.biz.carModelId == 0) {
                                    0
                                } else {
                                    data.biz.carModelId!!
                                }
                            } else {
                                0
                            }
                        } else {
                            // With no model, the model text is empty but the ids are still taken
                            // from the response.
                            CAR_MODEL = ""
                            CAR_BRAND_NAME = ""
                            CAR_SERIES = ""
                            CAR_YEAR = ""
                            carModel.text = CAR_MODEL
                            BRAND_ID = if (data.biz.brandId != null) {
                                if (data.biz.brandId == 0) {
                                    0
                                } else {
                                    data.biz.brandId!!
                                }
                            } else {
                                0
                            }
                            CARLINE_ID = if (data.biz.carLineId != null) {
                                if (data.biz.carLineId == 0) {
                                    0
                                } else {
                                    data.biz.carLineId!!
                                }
                            } else {
                                0
                            }
                            MODEL_ID = if (data.biz.carModelId != null) {
                                if (data.biz.carModelId == 0) {
                                    0
                                } else {
                                    data.biz.carModelId!!
                                }
                            } else {
                                0
                            }
                        }
                        // Non-null is guaranteed by the customerId check at the top of this
                        // handler.
                        weChatCusId = data.biz.customerId!!
                        // The WeChat row shows only for wxAccountId > 0. Null, 0 or negative
                        // values hide icon, text and layout together.
                        if (data.biz.wxAccountId == null) {
                            weChatPic.visibility = View.GONE
                            weChatTxt.visibility = View.GONE
                            weChatLayout.visibility = View.GONE
                        } else {
                            if (data.biz.wxAccountId!! > 0) {
                                weChatPic.visibility = View.VISIBLE
                                weChatTxt.visibility = View.VISIBLE
                                weChatLayout.visibility = View.VISIBLE
                            } else {
                                weChatPic.visibility = View.GONE
                                weChatTxt.visibility = View.GONE
                                weChatLayout.visibility = View.GONE
                            }
                        }

                        // A null isFollow looks the same as false (unbound icon, "扫码绑定"). However,
                        // it gets the non-fallback scan or mobile listeners, while false gets the
                        // fallback ones.
                        if (data.biz.isFollow == null) {
                            weChatPic.setImageResource(R.drawable.wechat_unbind)
                            weChatTxt.text = "扫码绑定"
                            // Chooses scan or mobile binding by matching the "无手机号" placeholder
                            // set above. Both texts must change together, here and in the isFollow
                            // == false branch.
                            if (cusPhone.isNullOrEmpty() || cusPhone.trim() == "无手机号") {
                                weChatLayout.setOnClickListener(WeChatScanBindListener(this))
                            } else {
                                weChatLayout.setOnClickListener(WeChatMobileBindListener(this))
                            }
                        } else {
                            if (data.biz.isFollow!!) {
                                weChatPic.setImageResource(R.drawable.wechat_bind)
                                weChatTxt.text = "解除绑定"
                                weChatLayout.setOnClickListener(WeChatUnbindListener(this))
                            } else {
                                weChatPic.setImageResource(R.drawable.wechat_unbind)
                                weChatTxt.text = "扫码绑定"
                                if (cusPhone.isNullOrEmpty() || cusPhone.trim() == "无手机号") {
                                    weChatLayout.setOnClickListener(WeChatScanBindFallbackListener(this))
                                } else {
                                    weChatLayout.setOnClickListener(WeChatMobileBindFallbackListener(this))
                                }
                            }
                        }

                        // Posted only after a successful customer change has filled the form, so
                        // subscribers see the new carId, customerId and plateNumber.
                        EventBus.getDefault().post(MessageEvent("UpdateQueryPick"))

                    } else {
                        // Any isVip value other than null, "0" or "1" leaves the badge's
                        // visibility as it was.
                        if (data.biz.isVip == null) {
                            isVip.visibility = View.GONE
                        } else {
                            if (data.biz.isVip == "0") {
                                isVip.visibility = View.GONE
                            } else if (data.biz.isVip == "1") {
                                isVip.visibility = View.VISIBLE
                            }
                        }
                    }
                    // Reached for every complete biz, in both branches, so a later response
                    // without a new changeCustomer request only updates the VIP badge.
                    changeCustomer = false
                }
            }
        }
    }

}
