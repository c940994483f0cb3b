package com.renbera.sz.module_order.pick.activity

import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.pick.adapter.CheckPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.OutCheckContract
import com.renbera.sz.module_order.view.ClickAreaView

/**
 * Screen that holds at most one OutCheck per body part and implements
 * CheckPicsAdapter.SizeStateListener, so it is notified through that interface.
 */
class OutCheckActivity : BaseMvpActivity<OutCheckContract.View, OutCheckContract.Presenter>(), OutCheckContract.View, CheckPicsAdapter.SizeStateListener {

    /**
     * Reads and writes go through the Preference delegate under the key "TOKEN", so any change
     * here is shared with every other Preference that uses the same key.
     */
    private var TOKEN by Preference("TOKEN", "")
    /**
     * Also backed by the Preference delegate, keyed "STORE_ID", falling back to 0 when nothing has
     * been stored.
     */
    private var STORE_ID by Preference("STORE_ID", 0)

    /**
     * Must be assigned before setLoadOutParts runs, because every add uses !! and would throw
     * NullPointerException on null. Entries appear in the order each part is first seen, not in
     * layout order.
     */
    var outChecks: MutableList<OutCheck>? = null
    /**
     * Each of these 22 fields stays null until the first check for its part arrives. Once set, it
     * works as the already-seen marker that makes setLoadOutParts ignore later checks for the same
     * part.
     */
    private var left_mirror_Check: OutCheck? = null  //左后视镜
    private var right_mirror_Check: OutCheck? = null  //右后视镜
    private var engine_out_Check: OutCheck? = null  //发动机盖
    private var right_side_Check: OutCheck? = null  //右边梁
    private var back_out_Check: OutCheck? = null  //后箱盖
    private var front_wind_Check: OutCheck? = null  //前风挡
    private var front_top_Check: OutCheck? = null  //前车顶
    private var back_top_Check: OutCheck? = null  //后车顶

    private var back_wind_Check: OutCheck? = null  //后风挡
    private var right_front_ban_Check: OutCheck? = null  //右前翼子板
    private var left_front_ban_Check: OutCheck? = null  //左前翼子板

    private var right_front_door_Check: OutCheck? = null  //右前门

    private var left_front_door_Check: OutCheck? = null  //左前门

    private var left_back_door_Check: OutCheck? = null  //左后门
    private var left_side_Check: OutCheck? = null  //左边梁
    private var right_back_door_Check: OutCheck? = null  //右后门
    private var right_back_ban_Check: OutCheck? = null //右后 翼子板
    private var left_back_ban_Check: OutCheck? = null //左后 翼子板

    private var lf_insurance_Check: OutCheck? = null  //左前保险杠
    private var lb_insurance_Check: OutCheck? = null  //左后保险杠
    private var rf_insurance_Check: OutCheck? = null  //右前保险杠
    private var rb_insurance_Check: OutCheck? = null  //右后保险杠

    // Keeps the first check of each body part and marks its area as damaged when it has reasons
    private fun setLoadOutParts(bean: OutCheck) {
        // Names are matched exactly. There is no else branch, so a null or unrecognised part is
        // silently dropped: it is neither stored nor added to outChecks.
        when (bean.parts) {
            "\u53f3\u53cd\u5149\u955c" -> {//右反光镜
                // First check wins. A second bean with the same part name is not added to
                // outChecks and cannot change the background, so outChecks holds at most 22
                // entries with no duplicate parts.
                if (right_mirror_Check == null) {
                    right_mirror_Check = bean
                    // Adds the same instance that is kept in the field, so later changes through
                    // either reference are seen by both.
                    outChecks!!.add(right_mirror_Check!!)
                    // A null or empty reasons list leaves the area's current background untouched.
                    // Nothing in this method ever resets an area from its bad drawable back to
                    // normal.
                    if (right_mirror_Check!!.resaons != null && right_mirror_Check!!.resaons!!.size > 0) {
                        // Requires the layout with this id to be set already. If the view is
                        // absent, the call on the result of findViewById fails at runtime.
                        findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror_bad)
                    }
                }
            }

            "\u5de6\u53cd\u5149\u955c" -> {//左反光镜
                if (left_mirror_Check == null) {
                    left_mirror_Check = bean
                    outChecks!!.add(left_mirror_Check!!)
                    if (left_mirror_Check!!.resaons != null && left_mirror_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_bad)
                    }
                }
            }

            "\u5de6\u524d\u4fdd\u9669\u6760" -> {//左前保险杠
                if (lf_insurance_Check == null) {
                    lf_insurance_Check = bean
                    outChecks!!.add(lf_insurance_Check!!)
                    if (lf_insurance_Check!!.resaons != null && lf_insurance_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_front_insurance).setBackgroundResource(R.drawable.left_front_surance_bad)
                    }
                }
            }
            "\u5de6\u524d\u7ffc\u5b50\u677f" -> {//左前翼子板
                if (left_front_ban_Check == null) {
                    left_front_ban_Check = bean
                    outChecks!!.add(left_front_ban_Check!!)
                    if (left_front_ban_Check!!.resaons != null && left_front_ban_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_bad)
                    }
                }
            }
            "\u5de6\u540e\u4fdd\u9669\u6760" -> {//左后保险杠
                if (lb_insurance_Check == null) {
                    lb_insurance_Check = bean
                    outChecks!!.add(lb_insurance_Check!!)
                    if (lb_insurance_Check!!.resaons != null && lb_insurance_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_back_insurance).setBackgroundResource(R.drawable.left_back_surance_bad)
                    }
                }
            }
            "\u5de6\u540e\u7ffc\u5b50\u677f" -> {//左后 后翼子板
                if (left_back_ban_Check == null) {
                    left_back_ban_Check = bean
                    outChecks!!.add(left_back_ban_Check!!)
                    if (left_back_ban_Check!!.resaons != null && left_back_ban_Check!!.resaons!!.size > 0) {
                        // Each branch pairs one view id with one drawable. When adding a part, add
                        // a field, a branch and both resources together, or the part will never be
                        // marked.
                        findViewById<ClickAreaView>(R.id.left_back_ban).setBackgroundResource(R.drawable.left_back_newban_bad)
                    }
                }
            }
            "\u53f3\u524d\u4fdd\u9669\u6760" -> {//右前保险杠
                if (rf_insurance_Check == null) {
                    rf_insurance_Check = bean
                    outChecks!!.add(rf_insurance_Check!!)
                    if (rf_insurance_Check!!.resaons != null && rf_insurance_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_bad)
                    }
                }
            }
            "\u53f3\u524d\u7ffc\u5b50\u677f" -> {//右前翼子板
                if (right_front_ban_Check == null) {
                    right_front_ban_Check = bean
                    outChecks!!.add(right_front_ban_Check!!)
                    if (right_front_ban_Check!!.resaons != null && right_front_ban_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_bad)
                    }
                }
            }
            "\u53f3\u540e\u4fdd\u9669\u6760" -> {//右后保险杠
                if (rb_insurance_Check == null) {
                    rb_insurance_Check = bean
                    outChecks!!.add(rb_insurance_Check!!)
                    if (rb_insurance_Check!!.resaons != null && rb_insurance_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_surance_bad)
                    }
                }
            }
            "\u53f3\u540e\u7ffc\u5b50\u677f" -> {//右后 后翼子板
                if (right_back_ban_Check == null) {
                    right_back_ban_Check = bean
                    outChecks!!.add(right_back_ban_Check!!)
                    if (right_back_ban_Check!!.resaons != null && right_back_ban_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban_bad)
                    }
                }
            }
            "\u53f3\u524d\u95e8" -> {//右侧前门
                if (right_front_door_Check == null) {
                    right_front_door_Check = bean
                    outChecks!!.add(right_front_door_Check!!)
                    if (right_front_door_Check!!.resaons != null && right_front_door_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_front_door).setBackgroundResource(R.drawable.right_front_door_bad)
                    }
                }
            }
            "\u53f3\u540e\u95e8" -> {//右侧后门
                if (right_back_door_Check == null) {
                    right_back_door_Check = bean
                    outChecks!!.add(right_back_door_Check!!)
                    if (right_back_door_Check!!.resaons != null && right_back_door_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_back_door).setBackgroundResource(R.drawable.right_back_door_bad)
                    }
                }
            }
            "\u524d\u8f66\u9876" -> {//前车顶
                if (front_top_Check == null) {
                    front_top_Check = bean
                    outChecks!!.add(front_top_Check!!)
                    if (front_top_Check!!.resaons != null && front_top_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.front_top).setBackgroundResource(R.drawable.front_top_bad)
                    }
                }
            }
            "\u524d\u98ce\u6321" -> {//前风挡
                if (front_wind_Check == null) {
                    front_wind_Check = bean
                    outChecks!!.add(front_wind_Check!!)
                    if (front_wind_Check!!.resaons != null && front_wind_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.front_wind).setBackgroundResource(R.drawable.front_wind_bad)
                    }
                }
            }
            "\u540e\u7bb1\u76d6" -> {//后箱盖
                // The check stays registered even if the lookup or drawable below fails, because
                // the add happens before the background is set.
                if (back_out_Check == null) {
                    back_out_Check = bean
                    outChecks!!.add(back_out_Check!!)
                    if (back_out_Check!!.resaons != null && back_out_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.back_out).setBackgroundResource(R.drawable.back_out_bad)
                    }
                }

            }
            "\u53f3\u8fb9\u6881" -> {//右梁
                if (right_side_Check == null) {
                    right_side_Check = bean
                    outChecks!!.add(right_side_Check!!)
                    if (right_side_Check!!.resaons != null && right_side_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side_bad)
                    }
                }
            }
            "\u540e\u8f66\u9876" -> {//后车顶
                if (back_top_Check == null) {
                    back_top_Check = bean
                    outChecks!!.add(back_top_Check!!)
                    if (back_top_Check!!.resaons != null && back_top_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top_bad)
                    }
                }
            }
            "\u540e\u98ce\u6321" -> {//后风挡
                if (back_wind_Check == null) {
                    back_wind_Check = bean
                    outChecks!!.add(back_wind_Check!!)
                    if (back_wind_Check!!.resaons != null && back_wind_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.back_wind).setBackgroundResource(R.drawable.back_wind_bad)
                    }
                }
            }

            "\u5de6\u524d\u95e8" -> {
                // Same first-wins and mark-if-reasons handling as the other parts, keyed only by
                // the exact part name above.
                if (left_front_door_Check == null) {
                    left_front_door_Check = bean
                    outChecks!!.add(left_front_door_Check!!)
                    if (left_front_door_Check!!.resaons != null && left_front_door_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_front_door).setBackgroundResource(R.drawable.left_front_door_bad)
                    }
                }
            }

            "\u5de6\u540e\u95e8" -> {
                if (left_back_door_Check == null) {
                    left_back_door_Check = bean
                    outChecks!!.add(left_back_door_Check!!)
                    if (left_back_door_Check!!.resaons != null && left_back_door_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_back_door).setBackgroundResource(R.drawable.left_back_door_bad)
                    }
                }
            }
            "\u5de6\u8fb9\u6881" -> {//左梁
                if (left_side_Check == null) {
                    left_side_Check = bean
                    outChecks!!.add(left_side_Check!!)
                    if (left_side_Check!!.resaons != null && left_side_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_bad)
                    }
                }
            }
            "\u53d1\u52a8\u673a\u76d6" -> {//发动机盖
                // Branch order does not matter, since each name matches at most one branch. Only
                // the order of the incoming beans affects which one is kept.
                if (engine_out_Check == null) {
                    engine_out_Check = bean
                    outChecks!!.add(engine_out_Check!!)
                    if (engine_out_Check!!.resaons != null && engine_out_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out_bad)
                    }
                }
            }
        }


    }
}
