package com.renbera.sz.module_order.pick.activity

import android.graphics.Color
import android.widget.Button
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.pick.adapter.CheckPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.OutCheckContract
import com.renbera.sz.module_order.view.ClickAreaView

//取车检查
class OutCheckActivity : BaseMvpActivity<OutCheckContract.View, OutCheckContract.Presenter>(),
    OutCheckContract.View, CheckPicsAdapter.SizeStateListener {

    /**
     * The five defect flags describe whichever part setCheckState last loaded. addOrRemoveCheck
     * reads them to decide whether that part stays in outChecks.
     */
    internal var huaHenState = false//划痕
    internal var aoXianState = false //凹陷
    internal var siLieState = false//撕裂
    internal var zheZhouState = false //褶皱
    internal var diaoQiState = false //掉漆

    /**
     * Stays null until assigned. addOrRemoveCheck dereferences it with !!, so it has to be set
     * before any defect toggle reaches that method.
     */
    internal var outChecks: MutableList<OutCheck>? = null

    /**
     * One flag per car part. Through resetBoolState, at most one of them is true at a time.
     */
    internal var front_wind_isEnabled: Boolean = false
    internal var engine_out_isEnabled: Boolean = false
    internal var back_out_isEnabled: Boolean = false
    internal var right_back_door_isEnabled: Boolean = false
    internal var left_back_door_isEnabled: Boolean = false
    internal var right_front_door_isEnabled: Boolean = false
    internal var left_front_door_isEnabled: Boolean = false
    internal var left_back_ban_isEnabled: Boolean = false
    internal var right_back_ban_isEnabled: Boolean = false
    internal var right_front_ban_isEnabled: Boolean = false
    internal var left_front_ban_isEnabled: Boolean = false
    internal var left_side_isEnabled: Boolean = false
    internal var right_side_isEnabled: Boolean = false
    internal var right_back_insurance_isEnabled: Boolean = false
    internal var left_back_insurance_isEnabled: Boolean = false
    internal var left_front_insurance_isEnabled: Boolean = false
    internal var right_front_insurance_isEnabled: Boolean = false
    internal var back_wind_isEnabled: Boolean = false
    internal var front_top_isEnabled: Boolean = false
    internal var back_top_isEnabled: Boolean = false
    internal var left_mirror_isEnabled: Boolean = false
    internal var right_mirror_isEnabled: Boolean = false

    /**
     * Enables all five defect buttons. closeBtn is its exact inverse, so any new defect button
     * must be added to both.
     */
    internal fun openBtn() {
        findViewById<Button>(R.id.huaHen).isEnabled = true
        findViewById<Button>(R.id.aoXian).isEnabled = true
        findViewById<Button>(R.id.siLie).isEnabled = true
        findViewById<Button>(R.id.zheZhou).isEnabled = true
        findViewById<Button>(R.id.diaoQi).isEnabled = true

    }

    internal fun closeBtn() {
        findViewById<Button>(R.id.huaHen).isEnabled = false
        findViewById<Button>(R.id.aoXian).isEnabled = false
        findViewById<Button>(R.id.siLie).isEnabled = false
        findViewById<Button>(R.id.zheZhou).isEnabled = false
        findViewById<Button>(R.id.diaoQi).isEnabled = false

    }

    internal fun setCheckState(check: OutCheck) {
        // Null or empty reasons leave the five flags and buttons untouched. Flags are only ever
        // raised here, never cleared, so stale true values from an earlier part survive unless
        // reset elsewhere.
        if (check.resaons != null && check.resaons!!.size > 0) {
            for (s in check.resaons!!) {
                // Matching is on exact strings; any reason not listed below is silently ignored.
                // The tear label must include the parenthesised character, or that button never
                // shows as checked.
                when (s) {
                    "划痕" -> {
                        huaHenState = true
                        // Only the checked look is applied here; nothing in this method restores
                        // the unchecked look.
                        findViewById<Button>(R.id.huaHen).setBackgroundResource(R.drawable.btn_bg_check)
                        findViewById<Button>(R.id.huaHen).setTextColor(Color.parseColor("#03A9F4"))
                    }
                    "凹陷" -> {
                        aoXianState = true
                        findViewById<Button>(R.id.aoXian).setBackgroundResource(R.drawable.btn_bg_check)
                        findViewById<Button>(R.id.aoXian).setTextColor(Color.parseColor("#03A9F4"))
                    }
                    "撕(碎)裂" -> {
                        siLieState = true
                        findViewById<Button>(R.id.siLie).setBackgroundResource(R.drawable.btn_bg_check)
                        findViewById<Button>(R.id.siLie).setTextColor(Color.parseColor("#03A9F4"))
                    }
                    "褶皱" -> {
                        zheZhouState = true
                        findViewById<Button>(R.id.zheZhou).setBackgroundResource(R.drawable.btn_bg_check)
                        findViewById<Button>(R.id.zheZhou).setTextColor(Color.parseColor("#03A9F4"))
                    }
                    "掉漆" -> {
                        diaoQiState = true
                        findViewById<Button>(R.id.diaoQi).setBackgroundResource(R.drawable.btn_bg_check)
                        findViewById<Button>(R.id.diaoQi).setTextColor(Color.parseColor("#03A9F4"))
                    }
                }
            }

        }
    }

    internal fun addOrRemoveCheck(check: OutCheck) {
        // A check stays in the list exactly when at least one of the five defect flags is true,
        // and is dropped once all are false.
        if (huaHenState || aoXianState || siLieState || zheZhouState || diaoQiState) {
            // The contains guards keep the list free of duplicates and make removal a no-op when
            // absent. Both rely on OutCheck equality, and outChecks must be assigned before this
            // runs or the !! throws.
            if (!outChecks!!.contains(check)) {
                outChecks!!.add(check)
            }
        } else {
            if (outChecks!!.contains(check)) {
                outChecks!!.remove(check)
            }

        }
    }


    internal fun setState(check: OutCheck) {
        // Created up front so the click handlers always get a non-null reasons list for this
        // check.
        if (check.resaons == null) {
            check.resaons = ArrayList()
        }
        // Each call replaces the previous listeners, so the five buttons always act on the most
        // recently passed check only.
        findViewById<Button>(R.id.huaHen).setOnClickListener(SetStateClick1(this, check))

        findViewById<Button>(R.id.aoXian).setOnClickListener(SetStateClick2(this, check))


        findViewById<Button>(R.id.siLie).setOnClickListener(SetStateClick3(this, check))

        findViewById<Button>(R.id.zheZhou).setOnClickListener(SetStateClick4(this, check))

        findViewById<Button>(R.id.diaoQi).setOnClickListener(SetStateClick5(this, check))

    }

    //点击汽车 选抠某个部位
    private fun initCheckCarCore() {
        // Each part gets two listeners: one on its label and one on its ClickAreaView, each with
        // its own click class. The pairs are not in label-number order.
        findViewById<TextView>(R.id.tx1).setOnClickListener(CheckCarClick1(this))

        findViewById<ClickAreaView>(R.id.left_front_insurance).setOnClickListener(CheckCarClick2(this))


        findViewById<TextView>(R.id.tx2).setOnClickListener(CheckCarClick3(this))

        findViewById<ClickAreaView>(R.id.right_front_insurance).setOnClickListener(CheckCarClick4(this))


        findViewById<TextView>(R.id.tx3).setOnClickListener(CheckCarClick5(this))

        findViewById<ClickAreaView>(R.id.left_back_insurance).setOnClickListener(CheckCarClick6(this))

        findViewById<TextView>(R.id.tx4).setOnClickListener(CheckCarClick7(this))

        findViewById<ClickAreaView>(R.id.right_back_insurance).setOnClickListener(CheckCarClick8(this))


        findViewById<TextView>(R.id.tx6).setOnClickListener(CheckCarClick9(this))

        findViewById<ClickAreaView>(R.id.left_side).setOnClickListener(CheckCarClick10(this))

        findViewById<TextView>(R.id.tx8).setOnClickListener(CheckCarClick11(this))

        findViewById<ClickAreaView>(R.id.right_side).setOnClickListener(CheckCarClick12(this))


        findViewById<TextView>(R.id.tx9).setOnClickListener(CheckCarClick13(this))

        findViewById<ClickAreaView>(R.id.left_front_ban).setOnClickListener(CheckCarClick14(this))

        findViewById<TextView>(R.id.tx10).setOnClickListener(CheckCarClick15(this))


        findViewById<ClickAreaView>(R.id.right_front_ban).setOnClickListener(CheckCarClick16(this))

        findViewById<TextView>(R.id.tx12).setOnClickListener(CheckCarClick17(this))

        findViewById<ClickAreaView>(R.id.right_back_ban).setOnClickListener(CheckCarClick18(this))

        findViewById<TextView>(R.id.tx11).setOnClickListener(CheckCarClick19(this))

        findViewById<ClickAreaView>(R.id.left_back_ban).setOnClickListener(CheckCarClick20(this))


        findViewById<TextView>(R.id.tx13).setOnClickListener(CheckCarClick21(this))

        findViewById<ClickAreaView>(R.id.left_front_door).setOnClickListener(CheckCarClick22(this))

        findViewById<TextView>(R.id.tx14).setOnClickListener(CheckCarClick23(this))

        findViewById<ClickAreaView>(R.id.left_back_door).setOnClickListener(CheckCarClick24(this))

        findViewById<TextView>(R.id.tx15).setOnClickListener(CheckCarClick25(this))

        findViewById<ClickAreaView>(R.id.right_front_door).setOnClickListener(CheckCarClick26(this))

        findViewById<TextView>(R.id.tx16).setOnClickListener(CheckCarClick27(this))

        findViewById<ClickAreaView>(R.id.right_back_door).setOnClickListener(CheckCarClick28(this))

        findViewById<TextView>(R.id.tx17).setOnClickListener(CheckCarClick29(this))

        findViewById<ClickAreaView>(R.id.engine_out).setOnClickListener(CheckCarClick30(this))

        findViewById<TextView>(R.id.tx22).setOnClickListener(CheckCarClick31(this))

        findViewById<ClickAreaView>(R.id.back_out).setOnClickListener(CheckCarClick32(this))

        findViewById<TextView>(R.id.tx18).setOnClickListener(CheckCarClick33(this))

        findViewById<ClickAreaView>(R.id.front_wind).setOnClickListener(CheckCarClick34(this))


        findViewById<TextView>(R.id.tx21).setOnClickListener(CheckCarClick35(this))

        findViewById<ClickAreaView>(R.id.back_wind).setOnClickListener(CheckCarClick36(this))


        findViewById<TextView>(R.id.tx19).setOnClickListener(CheckCarClick37(this))

        findViewById<ClickAreaView>(R.id.front_top).setOnClickListener(CheckCarClick38(this))


        findViewById<TextView>(R.id.tx20).setOnClickListener(CheckCarClick39(this))

        findViewById<ClickAreaView>(R.id.back_top).setOnClickListener(CheckCarClick40(this))


        findViewById<TextView>(R.id.tx5).setOnClickListener(CheckCarClick41(this))

        findViewById<ClickAreaView>(R.id.left_mirror).setOnClickListener(CheckCarClick42(this))


        // For the mirrors, tx5 and tx7 are bound around the two areas rather than each directly
        // before its area.
        findViewById<ClickAreaView>(R.id.right_mirror).setOnClickListener(CheckCarClick43(this))

        findViewById<TextView>(R.id.tx7).setOnClickListener(CheckCarClick44(this))


    }


    /**
     * 只有一个bool点击 如果某個点击 为true 则将其它所有的都重置为false
     */
    private fun resetBoolState(boolName: String, boolState: Boolean) {
        // Clearing everything first keeps at most one part flag true. A name not listed below
        // leaves all of them false.
        resetAllBool()
        // The keys are the field names as literal strings, so renaming a field without updating
        // its key breaks selection silently.
        when (boolName) {
            "front_top_isEnabled" -> front_top_isEnabled = boolState
            "right_front_ban_isEnabled" -> right_front_ban_isEnabled = boolState
            "engine_out_isEnabled" -> engine_out_isEnabled = boolState
            "front_wind_isEnabled" -> front_wind_isEnabled = boolState
            "left_front_insurance_isEnabled" -> left_front_insurance_isEnabled = boolState
            "right_back_door_isEnabled" -> right_back_door_isEnabled = boolState
            "right_back_ban_isEnabled" -> right_back_ban_isEnabled = boolState
            "right_front_door_isEnabled" -> right_front_door_isEnabled = boolState
            "back_out_isEnabled" -> back_out_isEnabled = boolState
            "left_back_insurance_isEnabled" -> left_back_insurance_isEnabled = boolState
            "right_side_isEnabled" -> right_side_isEnabled = boolState
            "left_front_ban_isEnabled" -> left_front_ban_isEnabled = boolState
            "back_top_isEnabled" -> back_top_isEnabled = boolState
            "left_mirror_isEnabled" -> left_mirror_isEnabled = boolState
            "left_front_door_isEnabled" -> left_front_door_isEnabled = boolState
            "left_side_isEnabled" -> left_side_isEnabled = boolState
            "right_back_insurance_isEnabled" -> right_back_insurance_isEnabled = boolState
            "right_mirror_isEnabled" -> right_mirror_isEnabled = boolState
            "left_back_door_isEnabled" -> left_back_door_isEnabled = boolState
            "right_front_insurance_isEnabled" -> right_front_insurance_isEnabled = boolState
            "left_back_ban_isEnabled" -> left_back_ban_isEnabled = boolState
            "back_wind_isEnabled" -> back_wind_isEnabled = boolState
        }


    }

    /**
     * Must list all 22 part flags. A part added to the fields also needs a line here and a key in
     * resetBoolState, or the one-selected rule no longer holds.
     */
    private fun resetAllBool() {
        left_front_insurance_isEnabled = false
        right_front_insurance_isEnabled = false
        left_back_insurance_isEnabled = false
        right_back_insurance_isEnabled = false
        left_side_isEnabled = false
        right_side_isEnabled = false
        left_front_ban_isEnabled = false
        right_front_ban_isEnabled = false
        right_back_ban_isEnabled = false
        left_back_ban_isEnabled = false
        left_front_door_isEnabled = false
        left_back_door_isEnabled = false
        right_front_door_isEnabled = false
        right_back_door_isEnabled = false
        engine_out_isEnabled = false
        back_out_isEnabled = false
        front_wind_isEnabled = false
        back_wind_isEnabled = false
        front_top_isEnabled = false
        back_top_isEnabled = false
        left_mirror_isEnabled = false
        right_mirror_isEnabled = false
    }

}
