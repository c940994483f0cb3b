package com.renbera.sz.pickupcar_tablet.fragment

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.assistne.icondottextview.IconDotTextView
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.jh.JakeTool
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.UserInfo
import com.renbera.sz.pickupcar_tablet.hybrid.KWRouteHelper
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract

/**
 * Which of nativeLayout, hybridLayout and constructionLayout is visible is decided once per
 * initData, from ROLE_ID and showNativeConstruct.
 */
class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(),
        MainFragContract.View,View.OnClickListener {

    var h5Dialog: LoadingDialog? = null
    /**
     * Set to true exactly when a native screen (nativeLayout or constructionLayout) is shown, and
     * to false when hybridLayout is shown.
     */
    var IS_NEED_CLEAR_HISTORY = false

    var chooseDayOrMonth = 0

    var showNativeConstruct = false

    private var dialog: LoadingDialog? = null

    private var kzDialog: LoadingDialog? = null

    companion object {
        var realInstance: MainFragment? = null

        /**
         * Always builds a new fragment. It never returns realInstance, which is only set once
         * initView runs on an instance.
         */
        fun getInstance(): MainFragment {
            return MainFragment()
        }
    }



    override fun initData() {
        // The view!! calls in this method throw unless the fragment's view already exists, so
        // initData must run after the view is created.
        h5Dialog = LoadingDialog.showDialog(context!!, "加载中...", false)
        dialog = LoadingDialog.showDialog(context!!, "查询车辆信息...", false)
        kzDialog = LoadingDialog.showDialog(context!!, "加载中...", false)


        // The unread-count badge starts hidden whatever the role.
        view!!.findViewById<IconDotTextView>( R.id.msgCenterNum).visibility = View.GONE

        // 判断角色，视图展示
        when(ROLE_ID){
            // 接车员
            2 ->{
                // Role 2 shows the native grid with the pick section, and the repository section
                // stays hidden.
                IS_NEED_CLEAR_HISTORY = true

                view!!.findViewById<LinearLayout>( R.id.nativeLayout).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>( R.id.hybridLayout).visibility = View.GONE
                view!!.findViewById<View>( R.id.constructionLayout).visibility = View.GONE


                view!!.findViewById<TextView>( R.id.roleName).text = "接车员"
                view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.GONE

            }
            // 施工员
            4 ->{
                // showNativeConstruct starts false, so role 4 gets the H5 layout like the other
                // roles unless the flag is set to true before initData runs.
                if(showNativeConstruct){
                    IS_NEED_CLEAR_HISTORY = true

                    // 施工员
                    view!!.findViewById<LinearLayout>( R.id.nativeLayout).visibility = View.GONE
                    view!!.findViewById<LinearLayout>( R.id.hybridLayout).visibility = View.GONE
                    view!!.findViewById<View>( R.id.constructionLayout).visibility = View.VISIBLE

                    view!!.findViewById<TextView>(R.id.roleName).text = "施工员"
                    view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.GONE
                    view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.GONE

                    // 0 selects the day view. The request argument, the field and the day/month
                    // dividers below must stay in step, or the chart and the highlighted tab will
                    // disagree.
                    chooseDayOrMonth = 0
                    requestConstructCalculate(0)
                    view!!.findViewById<View>(R.id.conDayDiv).visibility = View.VISIBLE
                    view!!.findViewById<View>(R.id.conMonthDiv).visibility = View.GONE

                }else{
                    IS_NEED_CLEAR_HISTORY = false

                    view!!.findViewById<LinearLayout>( R.id.nativeLayout).visibility = View.GONE
                    view!!.findViewById<LinearLayout>( R.id.hybridLayout).visibility = View.VISIBLE
                    view!!.findViewById<View>( R.id.constructionLayout).visibility = View.GONE

                    // 按接口地址选择 H5 根地址
                    setWebView(
                            if ("https://inapi.carservice.example" == "https://inapi.carservice.example") {
                                // The root URL carries ROLE_ID, USER_ID, SUB_DB_ID and STORE_ID as
                                // read at this moment, so the page reflects the login that was
                                // current when initData ran.
                                KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else if ("https://inapi.carservice.example" == "https://v1.inapi.carservice.example") {
                                KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else if ("https://inapi.carservice.example" == "https://v2.inapi.carservice.example") {
                                KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else if ("https://inapi.carservice.example" == "http://203.0.113.10") {
                                KWRouteHelper.generateRootUrl("http://gapp.test.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else if ("https://inapi.carservice.example" == "http://192.168.1.64") {
                                KWRouteHelper.generateRootUrl("http://192.168.1.63:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else if ("https://inapi.carservice.example" == "http://api.dev.test.carservice.example") {
                                KWRouteHelper.generateRootUrl("http://apph5.dev.test.carservice.example:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else {
                                KWRouteHelper.generateRootUrl("http://apph5.dev.test.carservice.example:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            }
                    )
                }
            }

            // 仓管员
            16 -> {
                // Role 16 shares the native grid with role 2 but swaps in the repository section
                // instead of the pick section.
                IS_NEED_CLEAR_HISTORY = true

                view!!.findViewById<LinearLayout>( R.id.nativeLayout).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>( R.id.hybridLayout).visibility = View.GONE
                view!!.findViewById<View>( R.id.constructionLayout).visibility = View.GONE

                view!!.findViewById<TextView>( R.id.roleName).text = "仓管员"
                view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.GONE
                view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.VISIBLE
            }
            // 其他角色
            else -> {
                IS_NEED_CLEAR_HISTORY = false

                view!!.findViewById<LinearLayout>( R.id.nativeLayout).visibility = View.GONE
                view!!.findViewById<LinearLayout>( R.id.hybridLayout).visibility = View.VISIBLE
                view!!.findViewById<View>( R.id.constructionLayout).visibility = View.GONE

                // 按接口地址选择 H5 根地址
                setWebView(
                    if ("https://inapi.carservice.example" == "https://inapi.carservice.example") {
                        KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else if ("https://inapi.carservice.example" == "https://v1.inapi.carservice.example") {
                        KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else if ("https://inapi.carservice.example" == "https://v2.inapi.carservice.example") {
                        KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else if ("https://inapi.carservice.example" == "http://203.0.113.10") {
                        KWRouteHelper.generateRootUrl("http://gapp.test.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else if ("https://inapi.carservice.example" == "http://192.168.1.64") {
                        KWRouteHelper.generateRootUrl("http://192.168.1.63:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else if ("https://inapi.carservice.example" == "http://api.dev.test.carservice.example") {
                        KWRouteHelper.generateRootUrl("http://apph5.dev.test.carservice.example:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else {
                        KWRouteHelper.generateRootUrl("http://apph5.dev.test.carservice.example:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    }
                )
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // A later fragment whose view is initialized replaces this reference. Holding it
        // statically also keeps this fragment reachable after its view is gone.
        realInstance = this

        // 初始化组件
        setMHybridLayout(view.findViewById( com.renbera.sz.R.id.hybridLayout))
        setMNativeLayout(view.findViewById( com.renbera.sz.R.id.nativeLayout))

        //业务
        this.view!!.findViewById<LinearLayout>(R.id.main_scan).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_pick).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_wash).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_synthesize).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_reserve).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_pre_price).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_pre_pay).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_fin_pay).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_pre_feedback).setOnClickListener(this)

        this.view!!.findViewById<LinearLayout>(R.id.main_query_cus).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_query_reserve).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_query_pick).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_query_work).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_query_store).setOnClickListener(this)

        this.view!!.findViewById<LinearLayout>(R.id.main_meal).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_card).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_vip).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_diy).setOnClickListener(this)

        this.view!!.findViewById<ImageView>(R.id.msgCenter).setOnClickListener(this)

        // Both the role frame and its arrow icon take the same listener, so a tap on either
        // reaches onClick.
        this.view!!.findViewById<FrameLayout>(R.id.roleLayout).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.roleSelect).setOnClickListener(this)


        this.view!!.findViewById<TextView>(R.id.main_title).text = "智修云"

        // 仓库
        initRepoModule()

        // 构造体
        initConstructModule()

    }


    private fun initRepoModule() {
        // 二维码扫码
        view!!.findViewById<LinearLayout>(R.id.repoScan).setOnClickListener {
        }

        // 入库单
        view!!.findViewById<LinearLayout>(R.id.repoEntryOrder).setOnClickListener {
        }

        // 入库登记
        view!!.findViewById<LinearLayout>(R.id.repoEntry).setOnClickListener {
        }

        // 库存查询
        view!!.findViewById<LinearLayout>(R.id.repoStorageQuery).setOnClickListener {
        }

        // 出库单
        view!!.findViewById<LinearLayout>(R.id.repoCheckOutOrder).setOnClickListener {
        }
        // 出库
        view!!.findViewById<LinearLayout>(R.id.repoCheckOut).setOnClickListener {
            // requireContext() throws if the fragment is detached when the click arrives.
            val intent = Intent(requireContext(), StoCheckOutActivity::class.java)
            startActivity(intent)
        }

        // 库存盘点
        view!!.findViewById<LinearLayout>(R.id.repoStorageCheck).setOnClickListener {
            val intent = Intent(requireContext(), StoCheckActivity::class.java)
            startActivity(intent)
        }

        // The image views and the layouts below are passed as two separate lists, so each entry
        // added to one list needs its partner added to the other.
        JakeTool.futureBg(
            mutableListOf(
                view!!.findViewById<ImageView>(R.id.repoOrderRecordImage),
                view!!.findViewById<ImageView>(R.id.repoOrderReportImage),
                view!!.findViewById<ImageView>(R.id.repoStorageWarnImage)

            )
        )

        // 记录
        // 报表
        // 库存预警

        JakeTool.future(
            mutableListOf(
                view!!.findViewById<LinearLayout>(R.id.repoOrderRecord),
                view!!.findViewById<LinearLayout>(R.id.repoOrderReport),
                view!!.findViewById<LinearLayout>(R.id.repoStorageWarn),
            )
        )


        // 看板
        view!!.findViewById<LinearLayout>(R.id.repoKuaizhun).setOnClickListener {
            val intent = Intent(requireContext(), KanbanActivity::class.java)
            startActivity(intent)
        }

    }

}
