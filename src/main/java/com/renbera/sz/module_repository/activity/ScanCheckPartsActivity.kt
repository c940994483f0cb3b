/*
 * Shows one stock-check part passed in through the intent and lets the user set its counted
 * quantity before adding it to the local check list. onStart reads the part and hands it to
 * setData, which fills the views and wires the plus, minus, edit and add listeners to that same
 * part and one shared Ref count. The listeners write the count into checkRemaind, and the add
 * button sends the part to insertDB, which warns on a stored id or else inserts it and closes the
 * screen.
 */
package com.renbera.sz.module_repository.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.renbera.sz.baselibs.bean.CheckStockPartInfoDto
import com.renbera.sz.baselibs.db.SQLFunction
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.numberoperation.NumberNullOperationView
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.module_repository.R
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * 盘点单零件展示
 */
class ScanCheckPartsActivity : AppCompatActivity() {
    /**传递过来的盘点配件数据*/
    private var dto: CheckStockPartInfoDto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_check_parts)
        findViewById<TextView>(R.id.repoTitle).text = "盘点配件"
        findViewById<TextView>(R.id.repoMenu).visibility = View.GONE
        // The back frame only closes the screen and saves nothing.
        findViewById<FrameLayout>(R.id.repoReturn).setOnClickListener {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        //获取传递过来的对象值
        if (intent.getSerializableExtra("CheckStockPartInfoDto") != null) {
            dto =
                intent.getSerializableExtra("CheckStockPartInfoDto") as CheckStockPartInfoDto
            setData(dto)
        }
    }

    /**
     * 展示配件信息并设置数量操作
     */
    private fun setData(biz: CheckStockPartInfoDto?) {
        // A null part leaves the screen untouched. Null stock and price are set to zero on the
        // part itself, so the display and a later insert see 0.0.
        biz?.apply {
            if (systemRemaind == null) {
                systemRemaind = BigDecimal(0).toDouble()
            }

            if (price == null) {
                price = BigDecimal(0).toDouble()
            }

            if (!warehouseName.isNullOrEmpty()) {
                findViewById<ContainerView>(R.id.checkWarehouse).setContent(warehouseName!!)
            }

            if (!warehouseLocation.isNullOrEmpty()) {
                findViewById<ContainerView>(R.id.checkRepoLoc).setContent(warehouseLocation!!)
            }

            if (!name.isNullOrEmpty()) {
                findViewById<ContainerView>(R.id.checkPartName).setContent(name!!)
            }

            if (!stockNo.isNullOrEmpty()) {
                findViewById<ContainerView>(R.id.checkPartNumber).setContent(stockNo!!)
            }

            price?.let {
                // valueOf goes through the double's string form, so a price of 12.5 shows as
                // 12.50.
                var unitPrice = BigDecimal.valueOf(it).setScale(2, BigDecimal.ROUND_HALF_UP)
                findViewById<ContainerView>(R.id.checkPartPrice).setContent(unitPrice.toString())
            }

            systemRemaind?.let {
                // The double constructor keeps the exact binary value, so rounding to two places
                // is what turns 0.1 into 0.10.
                var ex = BigDecimal(it).setScale(2, BigDecimal.ROUND_HALF_UP)
                findViewById<ContainerView>(R.id.checkPartQty).setContent(ex.toString())
            }
            // A null count leaves the number field as it was.
            checkRemaind?.let {
                var ex = BigDecimal(it).setScale(2, BigDecimal.ROUND_HALF_UP)
                findViewById<NumberNullOperationView>(R.id.checkNumberOperator).setContent("")
                findViewById<NumberNullOperationView>(R.id.checkNumberOperator).setContent(ex.toString())
            }

            // The plus, minus and edit listeners share this one Ref, so each sees the others'
            // changes. It starts from the stock figure, not from the shown count, so with a stock
            // of 5 and a count of 2, plus gives 6.00.
            val number = Ref.ObjectRef<BigDecimal>()
            number.element = systemRemaind?.let { BigDecimal(it) } ?: BigDecimal.ZERO //库存剩余量
            var b = checkRemaind?.let { BigDecimal(it) } ?: BigDecimal.ZERO //盘点量
            // The add button starts disabled for a null or zero count, and the edit listener flips
            // it as the user types.
            if (b.toDouble() == 0.0) {
                findViewById<Button>(R.id.addToOrder).isEnabled = false
                findViewById<Button>(R.id.addToOrder).setBackgroundResource(R.drawable.repo_forbid_btn)
            } else {
                findViewById<Button>(R.id.addToOrder).isEnabled = true
                findViewById<Button>(R.id.addToOrder).setBackgroundResource(R.drawable.base_button)
            }

            /*数量加减操作*/
            findViewById<NumberNullOperationView>(R.id.checkNumberOperator)?.setAddListener(CheckNumberAddListener(this, number, this@ScanCheckPartsActivity))

            /*数量加减操作*/
            findViewById<NumberNullOperationView>(R.id.checkNumberOperator)?.setMinusListener(CheckNumberMinusListener(this, number, this@ScanCheckPartsActivity))

            /*数量输入操作*/
            findViewById<NumberNullOperationView>(R.id.checkNumberOperator)?.setEditNumberListener(CheckNumberEditListener(this, number, this@ScanCheckPartsActivity))

            /**加入到盘点单*/
            findViewById<Button>(R.id.addToOrder).setOnClickListener(AddToOrderClickListener(this, this@ScanCheckPartsActivity))
        }
    }

    /**
     * DB插入
     */
    fun insertDB(biz: CheckStockPartInfoDto?) {
        biz?.apply {
            // A null part, a null id or an id of zero or below does nothing, not even a toast.
            var stockId = id?.takeIf {
                it > 0
            }
            stockId?.let {
                //先查询数据是否存在
                if (isContains(it.toString())) {
                    KwToast(this@ScanCheckPartsActivity, "盘点单已存在该配件，请勿重复添加").show()
                } else {
                    SQLFunction.insert(this@ScanCheckPartsActivity, changeInsertDto(this))
                    KwToast(this@ScanCheckPartsActivity, "添加成功").show()
                    finish()
                }
            }
        }
    }

    /**
     * 配件实体类转成更新需要的数组
     */
    private fun changeUpdateDto(data: CheckStockPartInfoDto): Array<Any?> {
        // The id goes last, after the data fields. A null or non-positive stock or count falls
        // back to 1 and price to 0f, so a count of 0 is stored as 1.
        var quan = data.checkRemaind
        var price = data.price
        return arrayOf(
                if (!data.name.isNullOrEmpty()) data.name else "",
                if (!data.stockNo.isNullOrEmpty()) data.stockNo else "",
                if (!data.warehouseLocation.isNullOrEmpty()) data.warehouseLocation else "",
                if (data.systemRemaind != null && data.systemRemaind!! > 0) data.systemRemaind else 1,
                if (quan != null && quan > 0) quan else 1,
                if (price != null && price > 0) price else 0f,
                "true",
                data.id.toString()
        )
    }

    /**
     * 配件实体类转成添加需要的数组
     */
    private fun changeInsertDto(data: CheckStockPartInfoDto): Array<Any?> {
        // The id goes first. A null or non-positive stock or count becomes 0 and price 0f, so a
        // stock of -2 is written as 0.
        var quan = data.checkRemaind
        var price = data.price
        return arrayOf(
                data.id.toString(),
                if (!data.name.isNullOrEmpty()) data.name else "",
                if (!data.stockNo.isNullOrEmpty()) data.stockNo else "",
                if (!data.warehouseLocation.isNullOrEmpty()) data.warehouseLocation else "",
                if (data.systemRemaind != null && data.systemRemaind!! > 0) data.systemRemaind else 0,
                if (quan != null && quan > 0) quan else 0,
                if (price != null && price > 0) price else 0f,
                "true"
        )
    }

    /**
     * 判断是否存在该零件
     */
    private fun isContains(strWhere: String): Boolean {
        // Returns what SQLFunction.query reports for the id string that insertDB passes in.
        val isContains = SQLFunction.query(this@ScanCheckPartsActivity, strWhere)
        return isContains

    }
}
