package com.renbera.sz.module_order.pick.activity

import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.pick.adapter.CheckPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.OutCheckContract
import com.renbera.sz.module_order.view.ClickAreaView

/**
 * Activity with one nullable OutCheck field per ClickAreaView on the screen. resetAll is the
 * single place that turns those fields into background images and into the outChecks list.
 */
class OutCheckActivity : BaseMvpActivity<OutCheckContract.View, OutCheckContract.Presenter>(), OutCheckContract.View,
    CheckPicsAdapter.SizeStateListener {

    /**
     * A null field means the area has no record. resetAll then shows its normal image and leaves
     * outChecks untouched.
     */
    var left_side_Check: OutCheck? = null
    var right_side_Check: OutCheck? = null

    var lf_insurance_Check: OutCheck? = null
    var rf_insurance_Check: OutCheck? = null
    var lb_insurance_Check: OutCheck? = null
    var rb_insurance_Check: OutCheck? = null

    var left_front_ban_Check: OutCheck? = null
    var right_front_ban_Check: OutCheck? = null
    var right_back_ban_Check: OutCheck? = null
    var left_back_ban_Check: OutCheck? = null

    var left_front_door_Check:OutCheck? = null
    var left_back_door_Check:OutCheck? = null
    var right_front_door_Check:OutCheck? = null
    var right_back_door_Check:OutCheck? = null
    var engine_out_Check: OutCheck? = null
    var back_out_Check: OutCheck? = null
    var front_wind_Check: OutCheck? = null
    var back_wind_Check: OutCheck? = null
    var front_top_Check: OutCheck? = null
    var back_top_Check: OutCheck? = null
    var left_mirror_Check: OutCheck? = null
    var right_mirror_Check: OutCheck? = null

    /**
     * Holds each area whose OutCheck has at least one reason, once, in the order the areas first
     * entered the list. It must be assigned before resetAll runs while any area field is non-null,
     * because every branch dereferences it with !!. If every area field is null, it is never read.
     */
    var outChecks: MutableList<OutCheck>? = null


    // Redraws every body area: an area with damage reasons gets its "bad" image and is kept
    // in outChecks, any other area gets its normal image and is dropped from outChecks.
    fun resetAll(boolName: String, boolState: Boolean) {
        // This runs before the title, buttons and images are reset.
        resetBoolState(boolName, boolState)
        val checkTitle = findViewById<TextView>(R.id.checkTitle)
        // The title is overwritten on every call, so any text set elsewhere is replaced here.
        checkTitle.text = "受损程度（可多选）"

        // This is called before any area is redrawn, whether or not an area is damaged.
        closeBtn()

        // A null field only resets the image. Any entry this area left in outChecks stays there
        // until the field is non-null again with no reasons.
        if (lf_insurance_Check == null) {
            findViewById<ClickAreaView>(R.id.left_front_insurance).setBackgroundResource(R.drawable.left_front_insurance)
        } else {
            // The !! calls are needed because mutable class properties cannot be smart cast after
            // the null check. A null resaons and an empty one are both treated as no damage.
            if (lf_insurance_Check!!.resaons != null && lf_insurance_Check!!.resaons!!.size > 0) {
                // The contains guard keeps each OutCheck in the list at most once, and an area
                // already present keeps its position. For example, with outChecks = [right_mirror]
                // and both areas damaged on this call, the list becomes [right_mirror,
                // lf_insurance], not the top-to-bottom order of this method.
                if (!outChecks!!.contains(lf_insurance_Check!!))
                    outChecks!!.add(lf_insurance_Check!!)

                // This runs once for every damaged area on a call, so several times when several
                // areas are damaged, and never when none are.
                initState()

                // The damaged image for the insurance areas is spelled "surance_bad", unlike their
                // normal image "insurance". Both names must match the drawables as they exist.
                findViewById<ClickAreaView>(R.id.left_front_insurance).setBackgroundResource(R.drawable.left_front_surance_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_front_insurance).setBackgroundResource(R.drawable.left_front_insurance)
                // contains and remove both compare with the OutCheck's equals. Thanks to the guard
                // above, there is only one matching element to remove.
                if (outChecks!!.contains(lf_insurance_Check!!)) {
                    outChecks!!.remove(lf_insurance_Check!!)
                }
            }
        }

        // Same rule as the left front area: null means normal image only; reasons mean damaged
        // image and a place in outChecks; no reasons mean normal image and removal.
        if (rf_insurance_Check == null) {
            findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_insurance)
        } else {
            if (rf_insurance_Check!!.resaons != null && rf_insurance_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(rf_insurance_Check!!))
                    outChecks!!.add(rf_insurance_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_insurance)
                if (outChecks!!.contains(rf_insurance_Check!!)) {
                    outChecks!!.remove(rf_insurance_Check!!)
                }
            }
        }

        if (lb_insurance_Check == null) {
            findViewById<ClickAreaView>(R.id.left_back_insurance).setBackgroundResource(R.drawable.left_back_insurance)
        } else {
            if (lb_insurance_Check!!.resaons != null && lb_insurance_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(lb_insurance_Check!!))
                    outChecks!!.add(lb_insurance_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_back_insurance).setBackgroundResource(R.drawable.left_back_surance_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_back_insurance).setBackgroundResource(R.drawable.left_back_insurance)
                if (outChecks!!.contains(lb_insurance_Check!!)) {
                    outChecks!!.remove(lb_insurance_Check!!)
                }
            }
        }

        if (rb_insurance_Check == null) {
            findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_insurance)
        } else {
            if (rb_insurance_Check!!.resaons != null && rb_insurance_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(rb_insurance_Check!!))
                    outChecks!!.add(rb_insurance_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_surance_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_insurance)
                if (outChecks!!.contains(rb_insurance_Check!!)) {
                    outChecks!!.remove(rb_insurance_Check!!)
                }
            }
        }

        // The side areas follow the same rule, with drawables left_side and left_side_bad.
        if (left_side_Check == null) {
            findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side)
        } else {
            if (left_side_Check!!.resaons != null && left_side_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_side_Check!!))
                    outChecks!!.add(left_side_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_bad)

            } else {
                findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side)
                if (outChecks!!.contains(left_side_Check!!)) {
                    outChecks!!.remove(left_side_Check!!)
                }
            }
        }

        // The right side uses right_side and right_side_bad under the same rule.
        if (right_side_Check == null) {
            findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side)
        } else {
            if (right_side_Check!!.resaons != null && right_side_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_side_Check!!))
                    outChecks!!.add(right_side_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side)
                if (outChecks!!.contains(right_side_Check!!)) {
                    outChecks!!.remove(right_side_Check!!)
                }
            }
        }

        // The front and back areas below use "<name>" for the normal image and "<name>_bad" for
        // the damaged one.
        if (left_front_ban_Check == null) {
            findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban)
        } else {
            if (left_front_ban_Check!!.resaons != null && left_front_ban_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_front_ban_Check!!))
                    outChecks!!.add(left_front_ban_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban)
                if (outChecks!!.contains(left_front_ban_Check!!)) {
                    outChecks!!.remove(left_front_ban_Check!!)
                }
            }
        }

        if (right_front_ban_Check == null) {
            findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban)
        } else {
            if (right_front_ban_Check!!.resaons != null && right_front_ban_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_front_ban_Check!!))
                    outChecks!!.add(right_front_ban_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban)
                if (outChecks!!.contains(right_front_ban_Check!!)) {
                    outChecks!!.remove(right_front_ban_Check!!)
                }
            }
        }

        if (right_back_ban_Check == null) {
            findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban)
        } else {
            if (right_back_ban_Check!!.resaons != null && right_back_ban_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_back_ban_Check!!))
                    outChecks!!.add(right_back_ban_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban)
                if (outChecks!!.contains(right_back_ban_Check!!)) {
                    outChecks!!.remove(right_back_ban_Check!!)
                }
            }
        }

        if (left_back_ban_Check == null) {
            // This area's drawables are named left_back_new_ban and left_back_newban_bad, not
            // left_back_ban. The two spellings differ from each other and must stay as written.
            findViewById<ClickAreaView>(R.id.left_back_ban).setBackgroundResource(R.drawable.left_back_new_ban)
        } else {
            if (left_back_ban_Check!!.resaons != null && left_back_ban_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_back_ban_Check!!))
                    outChecks!!.add(left_back_ban_Check!!)

                initState()
                // The damaged image name has no underscore between "new" and "ban", unlike the
                // normal image.
                findViewById<ClickAreaView>(R.id.left_back_ban).setBackgroundResource(R.drawable.left_back_newban_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_back_ban).setBackgroundResource(R.drawable.left_back_new_ban)
                if (outChecks!!.contains(left_back_ban_Check!!)) {
                    outChecks!!.remove(left_back_ban_Check!!)
                }
            }
        }

        // The door areas use "<name>_door" and "<name>_door_bad" under the same rule.
        if (left_front_door_Check == null){
            findViewById<ClickAreaView>(R.id.left_front_door).setBackgroundResource(R.drawable.left_front_door)
        }else{
            if (left_front_door_Check!!.resaons != null && left_front_door_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_front_door_Check!!))
                    outChecks!!.add(left_front_door_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_front_door).setBackgroundResource(R.drawable.left_front_door_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_front_door).setBackgroundResource(R.drawable.left_front_door)
                if (outChecks!!.contains(left_front_door_Check!!)) {
                    outChecks!!.remove(left_front_door_Check!!)
                }
            }
        }

        if (left_back_door_Check == null){
            findViewById<ClickAreaView>(R.id.left_back_door).setBackgroundResource(R.drawable.left_back_door)
        }else{
            if (left_back_door_Check!!.resaons != null && left_back_door_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_back_door_Check!!))
                    outChecks!!.add(left_back_door_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_back_door).setBackgroundResource(R.drawable.left_back_door_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_back_door).setBackgroundResource(R.drawable.left_back_door)
                if (outChecks!!.contains(left_back_door_Check!!)) {
                    outChecks!!.remove(left_back_door_Check!!)
                }
            }
        }

        if (right_front_door_Check == null){
            findViewById<ClickAreaView>(R.id.right_front_door).setBackgroundResource(R.drawable.right_front_door)
        }else{
            if (right_front_door_Check!!.resaons != null && right_front_door_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_front_door_Check!!))
                    outChecks!!.add(right_front_door_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_front_door).setBackgroundResource(R.drawable.right_front_door_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_front_door).setBackgroundResource(R.drawable.right_front_door)
                if (outChecks!!.contains(right_front_door_Check!!)) {
                    outChecks!!.remove(right_front_door_Check!!)
                }
            }
        }

        if (right_back_door_Check == null){
            findViewById<ClickAreaView>(R.id.right_back_door).setBackgroundResource(R.drawable.right_back_door)
        }else{
            if (right_back_door_Check!!.resaons != null && right_back_door_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_back_door_Check!!))
                    outChecks!!.add(right_back_door_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_back_door).setBackgroundResource(R.drawable.right_back_door_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_back_door).setBackgroundResource(R.drawable.right_back_door)
                if (outChecks!!.contains(right_back_door_Check!!)) {
                    outChecks!!.remove(right_back_door_Check!!)
                }
            }
        }

        // The engine_out and back_out areas follow the same rule with their own "_bad" drawables.
        if (engine_out_Check == null) {
            findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out)
        } else {
            if (engine_out_Check!!.resaons != null && engine_out_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(engine_out_Check!!))
                    outChecks!!.add(engine_out_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out_bad)
            } else {
                findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out)
                if (outChecks!!.contains(engine_out_Check!!)) {
                    outChecks!!.remove(engine_out_Check!!)
                }
            }
        }

        if (back_out_Check == null) {
            findViewById<ClickAreaView>(R.id.back_out).setBackgroundResource(R.drawable.back_out)
        } else {
            if (back_out_Check!!.resaons != null && back_out_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(back_out_Check!!))
                    outChecks!!.add(back_out_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.back_out).setBackgroundResource(R.drawable.back_out_bad)
            } else {
                findViewById<ClickAreaView>(R.id.back_out).setBackgroundResource(R.drawable.back_out)
                if (outChecks!!.contains(back_out_Check!!)) {
                    outChecks!!.remove(back_out_Check!!)
                }
            }
        }

        // The windshield areas use front_wind/back_wind and their "_bad" variants.
        if (front_wind_Check == null){
            findViewById<ClickAreaView>(R.id.front_wind).setBackgroundResource(R.drawable.front_wind)
        }else{
            if (front_wind_Check!!.resaons != null && front_wind_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(front_wind_Check!!))
                    outChecks!!.add(front_wind_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.front_wind).setBackgroundResource(R.drawable.front_wind_bad)
            } else {
                findViewById<ClickAreaView>(R.id.front_wind).setBackgroundResource(R.drawable.front_wind)
                if (outChecks!!.contains(front_wind_Check!!)) {
                    outChecks!!.remove(front_wind_Check!!)
                }
            }
        }

        if (back_wind_Check == null){
            findViewById<ClickAreaView>(R.id.back_wind).setBackgroundResource(R.drawable.back_wind)
        }else{
            if (back_wind_Check!!.resaons != null && back_wind_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(back_wind_Check!!))
                    outChecks!!.add(back_wind_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.back_wind).setBackgroundResource(R.drawable.back_wind_bad)
            } else {
                findViewById<ClickAreaView>(R.id.back_wind).setBackgroundResource(R.drawable.back_wind)
                if (outChecks!!.contains(back_wind_Check!!)) {
                    outChecks!!.remove(back_wind_Check!!)
                }
            }
        }

        // The top areas use front_top/back_top and their "_bad" variants.
        if (front_top_Check == null){
            findViewById<ClickAreaView>(R.id.front_top).setBackgroundResource(R.drawable.front_top)
        }else{
            if (front_top_Check!!.resaons != null && front_top_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(front_top_Check!!))
                    outChecks!!.add(front_top_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.front_top).setBackgroundResource(R.drawable.front_top_bad)
            } else {
                findViewById<ClickAreaView>(R.id.front_top).setBackgroundResource(R.drawable.front_top)
                if (outChecks!!.contains(front_top_Check!!)) {
                    outChecks!!.remove(front_top_Check!!)
                }
            }
        }

        if (back_top_Check == null){
            findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top)
        }else{
            if (back_top_Check!!.resaons != null && back_top_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(back_top_Check!!))
                    outChecks!!.add(back_top_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top_bad)
            } else {
                findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top)
                if (outChecks!!.contains(back_top_Check!!)) {
                    outChecks!!.remove(back_top_Check!!)
                }
            }
        }

        // The mirrors are the last areas checked. Any area they add to outChecks goes after those
        // added earlier on this call.
        if (left_mirror_Check == null){
            findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror)
        }else{
            if (left_mirror_Check!!.resaons != null && left_mirror_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_mirror_Check!!))
                    outChecks!!.add(left_mirror_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror)
                if (outChecks!!.contains(left_mirror_Check!!)) {
                    outChecks!!.remove(left_mirror_Check!!)
                }
            }
        }

        if (right_mirror_Check == null){
            findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror)
        }else{
            if (right_mirror_Check!!.resaons != null && right_mirror_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_mirror_Check!!))
                    outChecks!!.add(right_mirror_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror)
                if (outChecks!!.contains(right_mirror_Check!!)) {
                    outChecks!!.remove(right_mirror_Check!!)
                }
            }
        }
    }

}
