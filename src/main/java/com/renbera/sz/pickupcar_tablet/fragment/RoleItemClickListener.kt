/*
 * Switches the main fragment to the role picked from a role list, routing each click through
 * ClickFilterHook. onClick packs this listener, the View and a JoinPoint into an array for
 * RoleItemClickListenerAjcClosure1, whose run calls onClick_aroundBody0. That body reads the
 * UserRole at the bound position from the adapter's data. It stores the role's id on the fragment
 * and requests that role's rights. It then sets layout visibility by role name, showing a native
 * layout or loading a web page built from the fragment's user fields. Last, it dismisses the
 * fragment's popup.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.activity.MainActivity
import com.renbera.sz.pickupcar_tablet.bean.UserInfo
import com.renbera.sz.pickupcar_tablet.bean.UserRole
import com.renbera.sz.pickupcar_tablet.hybrid.KWRouteHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The adapter and position are fixed when the listener is made, but the item is looked up only at
 * click time, so if the adapter's data changes in between, the item now at that index is used.
 */
class RoleItemClickListener(private val adapter: MainFragment.RoleAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        // let ClickFilterHook decide whether the click body runs
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // The order must match the closure's casts: index 0 listener, 1 view, 2 join point.
        val args = arrayOf(this, it, joinPoint)
        ClickFilterHook.aspectOf().clickFilterHook(RoleItemClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`() // 静态代码块调用，确保 ajc$tjp_0 初始化
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("MainFragment.kt", RoleItemClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.pickupcar_tablet.fragment.MainFragment\$RoleAdapter\$onBindViewHolder\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1196
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: RoleItemClickListener, it: View, joinPoint: JoinPoint) {
            // The adapter supplies both the data list and the fragment that every step below
            // writes to.
            val holder = listener.adapter
            val fragment = holder.getFragment()

            // Throws NullPointerException if the item at position is not a UserRole or its roleId
            // is null, before any state changes. roleId must be set here because the UserInfo
            // built in the web-page branches reads fragment.roleId, not the item.
            fragment.roleId = (holder.getData()[listener.position] as? UserRole)?.roleId!!
            // The rights request starts before the layout switch below, using the same id just
            // stored.
            fragment.requestDynamicRights(((holder.getData()!![listener.position] as? UserRole)?.roleId!!))

            // ROLE_ID holds the same id as roleId, so both fields agree after any role click.
            fragment.ROLE_ID = ((holder.getData()!![listener.position] as? UserRole)?.roleId!!)
            // Branches on an exact match of roleName. A null roleName goes to the else branch.
            // Example: an item with roleName "接车员" shows nativeLayout and mainPickLayout, hides
            // hybridLayout, constructionLayout and mainRepositoryLayout, and sets
            // IS_NEED_CLEAR_HISTORY to true.
            when ((holder.getData()!![listener.position] as? UserRole)?.roleName) {
                "仓管员" -> {
                    // This branch shows nativeLayout and mainRepositoryLayout and hides
                    // hybridLayout, constructionLayout and mainPickLayout. It leaves the
                    // activity's bottom bars as they were.
                    fragment.IS_NEED_CLEAR_HISTORY = true
                    // fragment.view!! throws if the fragment's view is null when the click body
                    // runs, for example after the view is destroyed.
                    val roleNameTv = fragment.view!!.findViewById<TextView>(R.id.roleName)
                    roleNameTv.text = "仓管员"
                    val nativeRepositoryLayout = fragment.view!!.findViewById<LinearLayout>(R.id.nativeLayout)
                    nativeRepositoryLayout.visibility = View.VISIBLE
                    val hybridView = fragment.view!!.findViewById<LinearLayout>(R.id.hybridLayout)
                    hybridView.visibility = View.GONE

                    val constructionLayout = fragment.view!!.findViewById<View>(R.id.constructionLayout)
                    constructionLayout.visibility = View.GONE
                    val mainPickLayout = fragment.view!!.findViewById<View>(R.id.mainPickLayout)
                    mainPickLayout.visibility = View.GONE
                    val mainRepositoryLayout = fragment.view!!.findViewById<View>(R.id.mainRepositoryLayout)
                    mainRepositoryLayout.visibility = View.VISIBLE
                }
                "接车员" -> {
                    // Same as the previous branch except that mainPickLayout is shown and
                    // mainRepositoryLayout is hidden, so only one main panel is visible.
                    fragment.IS_NEED_CLEAR_HISTORY = true
                    val nativeRepositoryLayout = fragment.view!!.findViewById<LinearLayout>(R.id.nativeLayout)
                    nativeRepositoryLayout.visibility = View.VISIBLE
                    val hybridView = fragment.view!!.findViewById<LinearLayout>(R.id.hybridLayout)
                    hybridView.visibility = View.GONE

                    val constructionLayout = fragment.view!!.findViewById<View>(R.id.constructionLayout)
                    constructionLayout.visibility = View.GONE
                    val roleNameTv = fragment.view!!.findViewById<TextView>(R.id.roleName)
                    roleNameTv.text = "接车员"
                    val mainPickLayout = fragment.view!!.findViewById<View>(R.id.mainPickLayout)
                    mainPickLayout.visibility = View.VISIBLE
                    val mainRepositoryLayout = fragment.view!!.findViewById<View>(R.id.mainRepositoryLayout)
                    mainRepositoryLayout.visibility = View.GONE
                }
                "施工员" -> {
                    // showNativeConstruct decides whether this role gets the native construction
                    // panel or the same web page as the else branch.
                    if (fragment.showNativeConstruct) {
                        fragment.IS_NEED_CLEAR_HISTORY = true
                        val roleNameTv = fragment.view!!.findViewById<TextView>(R.id.roleName)
                        roleNameTv.text = "施工员"
                        val nativeRepositoryLayout = fragment.view!!.findViewById<LinearLayout>(R.id.nativeLayout)
                        nativeRepositoryLayout.visibility = View.GONE
                        val hybridView = fragment.view!!.findViewById<LinearLayout>(R.id.hybridLayout)
                        hybridView.visibility = View.GONE

                        val constructionLayout = fragment.view!!.findViewById<View>(R.id.constructionLayout)
                        constructionLayout.visibility = View.VISIBLE
                        val mainPickLayout = fragment.view!!.findViewById<View>(R.id.mainPickLayout)
                        mainPickLayout.visibility = View.GONE
                        val mainRepositoryLayout = fragment.view!!.findViewById<View>(R.id.mainRepositoryLayout)
                        mainRepositoryLayout.visibility = View.GONE
                        // The request uses chooseDayOrMonth, so the reset to 0 must come first; a
                        // choice made earlier is dropped on every switch to this role.
                        fragment.chooseDayOrMonth = 0
                        fragment.requestConstructCalculate(fragment.chooseDayOrMonth)
                        // The conDayDiv and conMonthDiv visibility is set together with the reset
                        // above, so only one of the two is shown.
                        val conDayDiv = fragment.view!!.findViewById<View>(R.id.conDayDiv)
                        conDayDiv.visibility = View.VISIBLE
                        val conMonthDiv = fragment.view!!.findViewById<View>(R.id.conMonthDiv)
                        conMonthDiv.visibility = View.GONE
                    } else {
                        // Web-page path: the clear flag is false here, unlike the native paths,
                        // and hybridLayout is the only content layout shown.
                        fragment.IS_NEED_CLEAR_HISTORY = false
                        val nativeRepositoryLayout = fragment.view!!.findViewById<LinearLayout>(R.id.nativeLayout)
                        nativeRepositoryLayout.visibility = View.GONE
                        val hybridView = fragment.view!!.findViewById<LinearLayout>(R.id.hybridLayout)
                        hybridView.visibility = View.VISIBLE
                        val constructionLayout = fragment.view!!.findViewById<View>(R.id.constructionLayout)
                        constructionLayout.visibility = View.GONE
                        // Safe calls mean the bottom bars are skipped without error when
                        // MainActivity.instance or either view is null.
                        MainActivity.instance?.rootBottom?.visibility = View.VISIBLE
                        MainActivity.instance?.mainBottomLayout?.visibility = View.VISIBLE

                        // Built after roleId was set above, so the page URL carries the newly
                        // chosen role along with USER_ID, SUB_DB_ID and STORE_ID.
                        val userInfo = UserInfo(fragment.roleId, userId = fragment.USER_ID, fragment.SUB_DB_ID, storeId = fragment.STORE_ID)
                        // the API host is fixed at build time; pick the H5 root that belongs to it
                        val url =  if ("https://inapi.maker.example" == "https://inapi.maker.example") {
                            KWRouteHelper.generateRootUrl("https://app.g.maker.example", userInfo)
                        } else if ("https://inapi.maker.example" == "https://v1.inapi.maker.example") {
                            KWRouteHelper.generateRootUrl("https://app.g.maker.example", userInfo)
                        } else if ("https://inapi.maker.example" == "https://v2.inapi.maker.example") {
                            KWRouteHelper.generateRootUrl("https://app.g.maker.example", userInfo)
                        } else if ("https://inapi.maker.example" == "http://203.0.113.10") {
                            KWRouteHelper.generateRootUrl("http://gapp.test.maker.example", userInfo)
                        } else if ("https://inapi.maker.example" == "http://192.168.1.64") {
                            KWRouteHelper.generateRootUrl("http://192.168.1.63:58212", userInfo)
                        } else if ("https://inapi.maker.example" == "http://api.dev.test.maker.example") {
                            KWRouteHelper.generateRootUrl("http://apph5.dev.test.maker.example:58212", userInfo)
                        } else {
                            KWRouteHelper.generateRootUrl("http://apph5.dev.test.maker.example:58212", userInfo)
                        }
                        // Loads the URL into the fragment's web view, which hybridLayout shows now
                        // that it is visible.
                        fragment.setWebView(url)

                    }
                }
                else -> {
                    // Every role name not matched above, including a null one, gets the same
                    // web-page setup as the non-native construction path.
                    fragment.IS_NEED_CLEAR_HISTORY = false
                    val nativeRepositoryLayout = fragment.view!!.findViewById<LinearLayout>(R.id.nativeLayout)
                    nativeRepositoryLayout.visibility = View.GONE
                    val hybridView = fragment.view!!.findViewById<LinearLayout>(R.id.hybridLayout)
                    hybridView.visibility = View.VISIBLE

                    val constructionLayout = fragment.view!!.findViewById<View>(R.id.constructionLayout)
                    constructionLayout.visibility = View.GONE
                    // Shown here so that the bottom bars are visible on the web page whatever the
                    // previous role left them as.
                    MainActivity.instance?.rootBottom?.visibility = View.VISIBLE
                    MainActivity.instance?.mainBottomLayout?.visibility = View.VISIBLE
                    val userInfo = UserInfo(fragment.roleId, userId = fragment.USER_ID, fragment.SUB_DB_ID, storeId = fragment.STORE_ID)
                    // the API host is fixed at build time; pick the H5 root that belongs to it
                    val url =  if ("https://inapi.maker.example" == "https://inapi.maker.example") {
                        KWRouteHelper.generateRootUrl("https://app.g.maker.example", userInfo)
                    } else if ("https://inapi.maker.example" == "https://v1.inapi.maker.example") {
                        KWRouteHelper.generateRootUrl("https://app.g.maker.example", userInfo)
                    } else if ("https://inapi.maker.example" == "https://v2.inapi.maker.example") {
                        KWRouteHelper.generateRootUrl("https://app.g.maker.example", userInfo)
                    } else if ("https://inapi.maker.example" == "http://203.0.113.10") {
                        KWRouteHelper.generateRootUrl("http://gapp.test.maker.example", userInfo)
                    } else if ("https://inapi.maker.example" == "http://192.168.1.64") {
                        KWRouteHelper.generateRootUrl("http://192.168.1.63:58212", userInfo)
                    } else if ("https://inapi.maker.example" == "http://api.dev.test.maker.example") {
                        KWRouteHelper.generateRootUrl("http://apph5.dev.test.maker.example:58212", userInfo)
                    } else {
                        KWRouteHelper.generateRootUrl("http://apph5.dev.test.maker.example:58212", userInfo)
                    }
                    // The page is loaded only after the layouts are switched, so the web view is
                    // already visible when the load begins.
                    fragment.setWebView(url)
                }
            }
            // Runs after every branch, so the role popup closes whichever role was picked; nothing
            // happens if popupWindow is null.
            fragment.popupWindow?.dismiss()
        }

    }
}
