package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.utils.ImageUtil
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.bean.OUT_CHECK
import com.renbera.sz.module_order.bean.SELECT_CAR_OBJS
import com.renbera.sz.module_order.bean.SIGN_NAME
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.InCarObjResultDto
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.bean.ReceivingCarImage
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_order.bean.VinSearchCarDto
import com.renbera.sz.module_order.bean.WithCarObject
import com.renbera.sz.module_order.pick.adapter.PickPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import okhttp3.FormBody
import okhttp3.MediaType

class PickOrderDetailActivity : BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(), PickOrderDetailContract.View{

    private var changeCustomer = false

    internal var byScanVIN = false

    internal var plateNumber: String? = null

    internal var tempObjs : MutableList<WithCarObject>? = mutableListOf()

    internal var signBase64:String? = null

    internal var outParts : MutableList<DisplayCheck>? = mutableListOf()

    internal var outPics : MutableList<ReceivingCarImage>? = mutableListOf()

    private var allOutPics : MutableList<ReceivingCarImage>?= mutableListOf()

    private var picsAdapter : PickPicsAdapter? = null

    private var outChecks : MutableList<OutCheck>? = mutableListOf()

    private var objList : MutableList<InCarObjResultDto>? = mutableListOf()



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data or without RESULT_OK is ignored for every request code.
        if (data != null && resultCode == RESULT_OK){
            if (requestCode == CHOOSE_CUSTOMER){
                // changeCustomer is set even when no carNo comes back. The customer lookup runs
                // only when a carNo is present.
                changeCustomer = true
                if (data.getStringExtra("carNo") != null){
                    data.getIntExtra("customerId",0)
                    plateNumber = data.getStringExtra("carNo")
                    queryCustomerByCarNo(plateNumber!!,data.getIntExtra("customerId",0))
                }
            }else if (requestCode == 4098){
                val vin = data.getStringExtra("vinResult")
                findViewById<EditText>(R.id.vin).setText(vin)
                byScanVIN = false
                val reqSearchVin = VinSearchCarDto(vin)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(reqSearchVin))
                mPresenter?.queryCarByVin(body)
            }else if (requestCode == OUT_CHECK){
                val bundle = data.extras
                // This needs extras that carry all four serializable lists, or the result handling
                // throws.
                outParts = bundle!!.getSerializable("partsInfo") as MutableList<DisplayCheck>
                outPics = bundle.getSerializable("picsInfo") as MutableList<ReceivingCarImage>
                allOutPics = bundle.getSerializable("allPicsInfo") as MutableList<ReceivingCarImage>
                outChecks = bundle.getSerializable("partNames") as MutableList<OutCheck>
                // The photo strip is shown only when outPics has items. The adapter is updated in
                // both branches, so removed photos also disappear. picsAdapter must already be
                // set.
                if (outPics != null && outPics!!.size > 0){
                    findViewById<View>(R.id.v1).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.checkRecycler).visibility = View.VISIBLE
                    picsAdapter!!.setPicData(outPics!!)
                }else if (outPics?.size == 0){
                    picsAdapter!!.setPicData(outPics!!)
                    findViewById<View>(R.id.v1).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.checkRecycler).visibility = View.GONE
                }
                if (outChecks != null && outChecks!!.size > 0){
                    val str = StringBuffer()
                    for (item in outChecks!!){
                        str.append(item.parts+"、")
                    }
                    // The part names are joined with "、" and the last separator is cut off, so
                    // parts A and B show as "A、B". An empty list clears the text.
                    findViewById<TextView>(R.id.hurtParts).text = str.toString().substring(0, str.toString().length - 1)
                }else if (outChecks?.size == 0){
                    findViewById<TextView>(R.id.hurtParts).text = ""
                }
            }else if (requestCode == SIGN_NAME){
                signBase64 = data.getStringExtra("signImageBase64")!!
                findViewById<ImageView>(R.id.signImage).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.signImage).setImageBitmap(ImageUtil.base64ToBitmap(signBase64!!))
            }else if (requestCode == SELECT_CAR_OBJS){
                // The field is cleared first, so an empty selection leaves it blank.
                findViewById<TextView>(R.id.carThings).text = ""
                tempObjs=data.getSerializableExtra("backObjs") as MutableList<WithCarObject>
                if (tempObjs!!.size > 0){
                    val str  = StringBuffer()
                    for (item in tempObjs!!){
                        str.append(item.name +"、")
                    }
                    findViewById<TextView>(R.id.carThings).text = str.toString().trim().toString().substring(0,str.toString().trim().toString().length - 1)
                }
            }else if (requestCode == 909){
                val id = data.getIntExtra("reportId",0)
                // The report id goes to checkCarBefore when that button is visible, and to
                // checkCarAfter when it is GONE. An INVISIBLE button gets neither.
                if (findViewById<Button>(R.id.checkCarBefore).visibility == View.VISIBLE){
                    findViewById<Button>(R.id.checkCarBefore).text = "车况详情"
                    if (findViewById<Button>(R.id.checkCarBefore).text.trim() == "车况详情"){
                        findViewById<Button>(R.id.checkCarBefore).setOnClickListener(CheckBeforeClickListener(this,id))
                    }
                }else if (findViewById<Button>(R.id.checkCarBefore).visibility == View.GONE){
                    findViewById<Button>(R.id.checkCarAfter).text = "车况详情"
                    if (findViewById<Button>(R.id.checkCarAfter).text.trim() == "车况详情"){
                        findViewById<Button>(R.id.checkCarAfter).setOnClickListener(CheckAfterClickListener(this,id))
                    }
                }
            }
        }
    }

    private fun initWithCarObjs(){
        val request = BaseRequest()

        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryWithCarObjs(body)
    }

    override fun queryWithCarObjs(data: HttpResult<MutableList<InCarObjResultDto>?>) {
        // The list is handled only for code 100301 with a non-empty biz. Otherwise objList and the
        // click listener keep their earlier values.
        if (data.code == 100301 && data.biz != null && data.biz.size > 0){
            objList = data.biz
            val list1 = mutableListOf<WithCarObject>()
            for (item in objList!!) {
                // The entry with id 9 keeps an empty name here, so it never matches a text piece.
                // Its text is rebuilt below from the pieces that do not match.
                if (item.id != 9){
                    list1.add(WithCarObject(item.id!!, item.name!!))
                }else{
                    list1.add(WithCarObject(item.id!!, ""))
                }
            }
            val sb = findViewById<TextView>(R.id.carThings).text.toString()
            if (sb.trim().isNotEmpty()) {
                //示例字符串“1、2、3、4”
                if (tempObjs == null){
                    tempObjs = mutableListOf()
                }
                val list = findViewById<TextView>(R.id.carThings).text.toString().trim().split("、")
                val others = StringBuffer()
                for (item in list){
                    var isInWithObjs = false
                    for (obj in list1){
                        // Each piece of the displayed text that equals the name of an entry other
                        // than id 9 is added to tempObjs under that entry's id. Entries are
                        // appended to whatever tempObjs already holds.
                        if (item == obj.name && obj.id != 9){
                            isInWithObjs = true
                            tempObjs?.add(WithCarObject(obj.id,obj.name))
                        }
                    }
                    if (!isInWithObjs)
                        others.append(item +"、")
                }
                if (others.isNotEmpty())
                    // Pieces that match no entry are rejoined into one id 9 entry. For example,
                    // "A、x、y" with only A known adds A under its own id, then (9, "x、y").
                    tempObjs?.add(WithCarObject(9, others.toString().substring(0,others.length - 1)))
            }
            // The listener is rebuilt with the new list1 on every accepted reply.
            findViewById<FrameLayout>(R.id.carThingsLayout).setOnClickListener(CarThingsClickListener(this,list1))
        }
    }

    private fun getObjId(str:String) : Int{
        var objId = 0
        // The last entry with a matching name wins. If no name matches, the result is 0.
        for (item in objList!!){
            if (str == item.name){
                objId = item.id!!
            }
        }
        return objId
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is stored so that later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent!!)

        // Later non-empty values overwrite earlier ones: CAR_MODEL wins over brand plus series,
        // and that wins over brand alone.
        if (!CAR_BRAND_NAME.isNullOrEmpty()) {
            findViewById<TextView>(R.id.carModel).text = CAR_BRAND_NAME
        }
        if (!CAR_SERIES.isNullOrEmpty()) {
            findViewById<TextView>(R.id.carModel).text = "${CAR_BRAND_NAME}"+" ${CAR_SERIES}"
        }
        if (!CAR_YEAR.isNullOrEmpty()) {
        }
        if (!CAR_MODEL.isNullOrEmpty()) {
            findViewById<TextView>(R.id.carModel).text = CAR_MODEL
        }

        if (BRAND_ID != 0){
            println("BRAND_ID:$BRAND_ID")
        }

        if (CARLINE_ID != 0){
            println("CARLINE_ID:$CARLINE_ID")
        }

        if (MODEL_ID != 0){
            println("MODEL_ID:$MODEL_ID")
        }
    }

    private fun queryCustomerByCarNo(carNo:String,customerId:Int){
        val senData = ReceivingCarOrderInfoDto(carNo,customerId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(senData))
        mPresenter?.queryCustomerInfoByCarNo(body)

    }

}
