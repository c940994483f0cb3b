/*
 * Collects the photo and inspection choices held by the owning OutCheckActivity into a result
 * Bundle when its view is clicked, then returns that result and closes the activity. The adapter's
 * photos are split by state into the activity's picture lists, and each out-check is mapped to
 * position and check-value ids. The activity's lists are cleared first, so repeated clicks rebuild
 * them rather than append. If the part or check id lists are still empty, it shows a message and
 * does not finish.
 */
package com.renbera.sz.module_order.pick.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.ReceivingCarImage
import java.io.Serializable

internal class StartClickListener(private val activity: OutCheckActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        // Clearing before refilling keeps a second click from duplicating entries; all three lists
        // must already be non-null or this throws.
        activity.outPics!!.clear()
        activity.allOutPics!!.clear()
        activity.outParts!!.clear()
        val intent = Intent()
        val bundle = Bundle()
        var state = 0
        // Photos with state id 0 go to both outPics and allOutPics with state 0; any other state
        // id goes only to allOutPics with state 1. For example, states [0, 2, 0] give outPics 2
        // entries and allOutPics 3.
        if (activity.adapter!!.allPhotoInfos != null && activity.adapter!!.allPhotoInfos!!.size > 0) {
            for (photoInfo in activity.adapter!!.allPhotoInfos!!) {
                if (photoInfo.getStateId() == 0) {
                    state = 0
                    val receivingCarImage = ReceivingCarImage(
                        0,
                        photoInfo.getUrl(),
                        0,
                        0,
                        state,
                        0.0f
                    )
                    activity.outPics!!.add(receivingCarImage)
                    activity.allOutPics!!.add(receivingCarImage)
                } else {
                    state = 1
                    var url: String = photoInfo.getUrl()
                    val receivingCarImage2 = ReceivingCarImage(0, url, 0, 0, state, 0.0f)
                    activity.allOutPics!!.add(receivingCarImage2)
                }
            }
        }
        var serializableExtra: Any = activity.outPics!!
        // This cast succeeds only if the list's runtime type implements Serializable.
        bundle.putSerializable("picsInfo", serializableExtra as Serializable)
        var serializableExtra2: Any = activity.allOutPics!!
        bundle.putSerializable("allPicsInfo", serializableExtra2 as Serializable)
        // Checks can be resolved only when both id lookups hold at least one entry; otherwise no
        // result is set.
        if ((activity.partsIds?.size ?: 0) > 0 && (activity.checkIds?.size ?: 0) > 0) {
            if (activity.outChecks != null && activity.outChecks!!.size > 0) {
                for (check in activity.outChecks!!) {
                    if (check.resaons != null && check.resaons!!.size > 0) {
                        // Map the first part with this name and, per reason, the first matching check value
                        var n = 0
                        val size = activity.partsIds!!.size
                        while (n < size) {
                            // Only the first part whose name matches is used, because the break
                            // after the reason loop ends the part scan.
                            if (activity.partsIds!![n].name == check.parts) {
                                for (reason in check.resaons!!) {
                                    val size2 = activity.checkIds!!.size
                                    var m = 0
                                    // For each reason, the first check id with an equal name
                                    // yields one DisplayCheck, and a reason with no match adds
                                    // nothing. For example, reasons [a, b] with only a in checkIds
                                    // add one entry.
                                    while (m < size2) {
                                        val checkValue = DisplayCheck(0, 0)
                                        if (reason == activity.checkIds!![m].name) {
                                            checkValue.postionId = activity.partsIds!![n].id
                                            checkValue.checkValueId = activity.checkIds!![m].id
                                            activity.outParts!!.add(
                                                checkValue
                                            )
                                            break
                                        } else {
                                            m++
                                        }
                                    }
                                }
                                break
                            }
                            ++n
                        }
                    }
                }
            }
            bundle.putSerializable(
                "partsInfo",
                activity.outParts!! as Serializable
            )
            // The raw out-checks are returned alongside the resolved ids.
            bundle.putSerializable(
                "partNames",
                activity.outChecks!! as Serializable
            )
            intent.putExtras(bundle)
            // The extras reach whichever activity started this one for a result.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        } else {
            activity.showMsg("请等待检测部位信息加载出来再试！")
        }
    }
}
