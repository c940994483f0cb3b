/*
 * Opens the repository scan screen from the service out-storage activity so parts can be added by
 * scanning. A click is not handled directly: onClick builds an AspectJ join point from the static
 * part set up in the companion's init block. It then hands ClickFilterHook a
 * ScanAddPartsClickListenerAjcClosure1. When that closure runs, it calls onClick_aroundBody0,
 * which navigates with ARouter using values read from the activity.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ScanAddPartsClickListener(internal val activity: ServiceOutStorageActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // The join point records this listener as both this and target, with the clicked view as
        // its only argument.
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // The array order listener, view, join point is the order the closure's run casts its
        // state back by, so it must not change.
        ClickFilterHook.aspectOf().clickFilterHook(ScanAddPartsClickListenerAjcClosure1(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart
        init {
            // Runs once when the companion is initialized, so ajc$tjp_0 is set before any onClick
            // builds a join point from it.
            `ajc$preClinit`()
        }
        private fun `ajc$preClinit`() {
            val factory = Factory("ServiceOutStorageActivity.kt", ScanAddPartsClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.ScanAddPartsClickListener", "android.view.View", "it", "", "void"), 165)
        }

        /**
         * 扫码添加配件
         */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: ScanAddPartsClickListener, view: View?, joinPoint: JoinPoint) {
            // Every extra except originalFrom (fixed at 2) comes from the activity. orderId fills
            // both orderId and serviceRecordId. Project and stock part ids come from the first
            // labourprojectParts item of the first serviceOutStorageList entry, and labour project
            // id and name come from that entry itself. For example, an entry whose
            // labourprojectParts is empty sends seriveProjectId 0 and stockPartId 0, and a null
            // projectName sends an empty name.
            ARouter.getInstance()
                    .build("/ORCode/RepositoryScan")
                    .withInt("originalFrom", 2)
                    .withInt("orderId", listener.activity.orderId)
                    .withString("carNo", listener.activity.carNo)
                    .withInt("serviceRecordId", listener.activity.orderId)
                    .withInt("seriveProjectId", if (listener.activity.serviceOutStorageList[0] != null && listener.activity.serviceOutStorageList[0].labourprojectParts != null && listener.activity.serviceOutStorageList[0].labourprojectParts?.size!! > 0) (listener.activity.serviceOutStorageList[0]?.labourprojectParts?.get(0)?.projectId ?: 0) else 0)
                    .withInt("stockPartId", if (listener.activity.serviceOutStorageList[0] != null && listener.activity.serviceOutStorageList[0].labourprojectParts != null && listener.activity.serviceOutStorageList[0].labourprojectParts?.size!! > 0) (listener.activity.serviceOutStorageList[0]?.labourprojectParts?.get(0)?.stockpartId ?: 0) else 0)
                    .withInt("labourProjectId", if (listener.activity.serviceOutStorageList[0] != null && listener.activity.serviceOutStorageList[0].labourprojectId != null) listener.activity.serviceOutStorageList[0]?.labourprojectId!! else 0)
                    .withString("labourProjectName", if (listener.activity.serviceOutStorageList[0] != null && listener.activity.serviceOutStorageList[0].projectName != null) listener.activity.serviceOutStorageList[0]?.projectName!! else "")
                    .navigation(listener.activity)
        }
    }
}
