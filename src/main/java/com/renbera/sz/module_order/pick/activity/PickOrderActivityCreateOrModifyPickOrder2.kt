/*
 * Click handler that builds a PickUpInfo from the pick-up form on PickOrderActivity, opens the
 * "/Order/WashOrder" route through ARouter and then closes the form. Like the OrderTimeActivity
 * handler, it runs via ClickFilterHook: onClick packs itself, the view and a join point into a
 * closure, and onClick_aroundBody0 is reached only when the hook runs that closure. Unlike that
 * handler, it always sends plateNumber as the car number and never consults cusInfo.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dinuscxj.progressbar.CircleProgressBar
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.PickUpInfo
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Holds the activity so that the companion body can read its views and fields.
 */
internal class PickOrderActivityCreateOrModifyPickOrder2(val activity: PickOrderActivity) :
    View.OnClickListener {

    companion object {
        /**
         * Created once at class initialization by preClinit and reused by every click.
         */
        private var tjpStatic0: JoinPoint.StaticPart? = null

        init {
            PickOrderActivityCreateOrModifyPickOrder2.preClinit()
        }

        private fun preClinit() {
            val factory = Factory("PickOrderActivity.kt",
                PickOrderActivityCreateOrModifyPickOrder2::class.java)
            PickOrderActivityCreateOrModifyPickOrder2.tjpStatic0 =
                factory.makeSJP("method-execution",
                    factory.makeMethodSig("11",
                        "onClick",
                        "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$createOrModifyPickOrder\$2",
                        "android.view.View",
                        "it",
                        "",
                        "void"),
                    1586)
        }

        /**
         * Each call rereads the views, so edits made after the screen opened are what get sent.
         */
        fun onClick_aroundBody0(
            listener: PickOrderActivityCreateOrModifyPickOrder2,
            view: View,
            joinPoint: JoinPoint,
        ) {
            // key_CreateOrder gates the whole action; when it is false, nothing is parsed and no
            // route is opened.
            if (listener.activity.key_CreateOrder) {
                val pickUpInfo: PickUpInfo
                // The text is trimmed first, so a lastRide holding only spaces is treated as blank
                // and yields a first field of 0 without calling parseRide.
                if (listener.activity.findViewById<EditText>(R.id.lastRide).text.toString()
                        .trim().isNotEmpty()
                ) {
                    // toIntOrNull gives null on non-digits or on values outside Int range, for
                    // example "3000000000", and the user then gets a message and stays on the form.
                    val rider: Int = listener.activity.parseRide(R.id.lastRide) ?: return
                    // With lastRide filled, entryRide decides the second field: it is parsed when
                    // present and set to 0 when blank.
                    if (listener.activity.findViewById<EditText>(R.id.entryRide).text.toString()
                            .trim().isNotEmpty()
                    ) {
                        // A null from parseRide on entryRide aborts the click here, after lastRide
                        // has already been accepted.
                        pickUpInfo = PickUpInfo(
                            rider,
                            listener.activity.parseRide(R.id.entryRide) ?: return,
                            listener.activity.findViewById<CircleProgressBar>(R.id.oilProgress)
                                .progress.toString().trim(),
                            listener.activity.getOldHandleId(listener.activity.findViewById<TextView>(
                                R.id.orderHandle).text.toString()
                                .trim()),
                            listener.activity.findViewById<EditText>(R.id.problemDesc).text.toString()
                                .trim(),
                            listener.activity.findViewById<TextView>(R.id.pickPeo).text.toString()
                                .trim())
                    } else {
                        // For example, a filled lastRide and a blank entryRide give
                        // PickUpInfo(rider, 0, oil, handle, description, person).
                        pickUpInfo = PickUpInfo(
                            rider,
                            0,
                            listener.activity.findViewById<CircleProgressBar>(R.id.oilProgress)
                                .progress.toString().trim(),
                            listener.activity.getOldHandleId(listener.activity.findViewById<TextView>(
                                R.id.orderHandle).text.toString()
                                .trim()),
                            listener.activity.findViewById<EditText>(R.id.problemDesc).text.toString()
                                .trim(),
                            listener.activity.findViewById<TextView>(R.id.pickPeo).text.toString()
                                .trim())
                    }
                } else {
                    // With lastRide blank, the first field is 0 whatever entryRide holds.
                    val rider: Int = 0;
                    if (listener.activity.findViewById<EditText>(R.id.entryRide).text.toString()
                            .trim().isNotEmpty()
                    ) {
                        pickUpInfo = PickUpInfo(
                            rider,
                            listener.activity.parseRide(R.id.entryRide) ?: return,
                            listener.activity.findViewById<CircleProgressBar>(R.id.oilProgress)
                                .progress.toString().trim(),
                            listener.activity.getOldHandleId(listener.activity.findViewById<TextView>(
                                R.id.orderHandle).text.toString()
                                .trim()),
                            listener.activity.findViewById<EditText>(R.id.problemDesc).text.toString()
                                .trim(),
                            listener.activity.findViewById<TextView>(R.id.pickPeo).text.toString()
                                .trim())
                    } else {
                        // With both ride fields blank, both numeric fields are 0 and no parsing
                        // happens, so this path cannot abort.
                        pickUpInfo = PickUpInfo(
                            rider,
                            0,
                            listener.activity.findViewById<CircleProgressBar>(R.id.oilProgress)
                                .progress.toString().trim(),
                            listener.activity.getOldHandleId(listener.activity.findViewById<TextView>(
                                R.id.orderHandle).text.toString()
                                .trim()),
                            listener.activity.findViewById<EditText>(R.id.problemDesc).text.toString()
                                .trim(),
                            listener.activity.findViewById<TextView>(R.id.pickPeo).text.toString()
                                .trim())
                    }
                }

                // The route receives plateNumber even if cusInfo is loaded, and pickUpInfo goes
                // through withSerializable, which needs PickUpInfo to be Serializable; the target
                // must read the same four keys.
                ARouter.getInstance()
                    .build("/Order/WashOrder")
                    .withString("plateNumber", listener.activity.plateNumber)
                    .withInt("pickOrderId", listener.activity.id)
                    .withInt("customerId", listener.activity.customerId)
                    .withSerializable("pickUpInfo", pickUpInfo)
                    .navigation();
                // finish is called right after navigation() returns, which removes the form from
                // the back stack.
                listener.activity.finish()
            } else {
                // Without permission, only this message appears and the form stays as it is.
                listener.activity.showMsg("当前用户不允许开洗车单")
            }
        }

    }

    override fun onClick(it: View) {
        // The join point records this listener as both this and target, and the clicked view as
        // the single argument.
        val joinPoint = Factory.makeJP(
            PickOrderActivityCreateOrModifyPickOrder2.tjpStatic0,
            this,
            this,
            it
        )

        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(
            PickOrderActivityCreateOrModifyPickOrder2AjcClosure1(
                arrayOf(
                    this,
                    it,
                    joinPoint
                )).linkClosureAndJoinPoint(0x11010));
    }
}
