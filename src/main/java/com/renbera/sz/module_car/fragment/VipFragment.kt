/*
 * Shows a customer's member holdings in up to five stacked sections: stored-value cards, annual
 * cards, coupons, combo packages and times-card packages. lazyLoad first chooses between the
 * haveData and noData containers, then passes each list to its own init method. Each init method
 * either fills its section's RecyclerView with a matching adapter or hides that section's views.
 * The data comes in through the constructor, and the no-argument constructor supplies an object
 * whose lists are all null, which ends in the noData view.
 */
package com.renbera.sz.module_car.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.adapter.CouponAdapter
import com.renbera.sz.module_car.adapter.TimesComboAdapter
import com.renbera.sz.module_car.adapter.TopUpAdapter
import com.renbera.sz.module_car.adapter.VipCardAdapter
import com.renbera.sz.module_car.adapter.VipComboAdapter
import com.renbera.sz.module_car.bean.CustomVipCard
import com.renbera.sz.module_car.bean.UserProject
import com.renbera.sz.module_car.bean.VipCard
import com.renbera.sz.module_car.bean.VipCardPackage
import com.renbera.sz.module_car.bean.VipRechargeCard
import com.renbera.sz.module_car.bean.VipTimesCardPackage
import com.renbera.sz.module_car.mvp.contract.VipFragContract
import com.renbera.sz.module_car.mvp.presenter.VipFragPresenter
import kotlinx.android.synthetic.main.fragment_vip.view.*

class VipFragment(private val data: CustomVipCard) :
    BaseMvpFragment<VipFragContract.View, VipFragContract.Presenter>(), VipFragContract.View {

    // With all five fields null, ifHaveData returns false and lazyLoad shows only noData without
    // building any section.
    constructor() : this(CustomVipCard(null, null, null, null, null))

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_vip
    }

    override fun createPresenter(): VipFragContract.Presenter {
        return VipFragPresenter()
    }

    // Must run after the view exists, because every step reads views through requireView(), which
    // throws when the fragment has no view.
    override fun lazyLoad() {
        if (data == null) {
            requireView().haveData.visibility = View.GONE
            requireView().noData.visibility = View.VISIBLE
            return
        }
        // At least one of the five lists must be non-empty for haveData to show. Otherwise noData
        // shows and no section is built.
        if (ifHaveData()) {
            requireView().haveData.visibility = View.VISIBLE
            requireView().noData.visibility = View.GONE
        } else {
            requireView().haveData.visibility = View.GONE
            requireView().noData.visibility = View.VISIBLE
            return
        }
        // A null list is shown as an empty one, since each init hides its own section.
        initTopUp(data.vipRechargeCards ?: emptyList())
        initVipCard(data.vipCards ?: emptyList())
        initCoupon(data.userProjects ?: emptyList())
        initVipCombo(data.vipCardPackages ?: emptyList())
        initTimesCombo(data.vipTimesCardPackages ?: emptyList())

    }

    // Checks the stored-value, annual-card, coupon, combo-package and times-card-package lists. Returns true as
    // soon as any of them holds at least one item.
    private fun ifHaveData(): Boolean {
        // Counts the non-empty lists, but only whether the count is above zero matters. For
        // example, one coupon and nothing else gives a count of 1, so the method returns true.
        var havingCount = 0
        // 储值卡
        if (data.vipRechargeCards != null && data.vipRechargeCards.size > 0) {
            havingCount++
        }
        // 年卡
        if (data.vipCards != null && data.vipCards.size > 0) {
            havingCount++
        }
        // 优惠券
        if (data.userProjects != null && data.userProjects.size > 0) {
            havingCount++
        }
        // 组合卡包
        if (data.vipCardPackages != null && data.vipCardPackages.size > 0) {
            havingCount++
        }
        // 次卡卡包
        if (data.vipTimesCardPackages != null && data.vipTimesCardPackages.size > 0) {
            havingCount++
        }
        return havingCount > 0
    }


    /**
     * 初始化储值卡
     */
    private fun initTopUp(mData: List<VipRechargeCard>) {
        // An empty list hides v1 and d1 together with topUpRecycler, so the whole section goes
        // away rather than just the list.
        if (mData == null || mData.size <= 0) {
            requireView().v1.visibility = View.GONE
            requireView().topUpRecycler.visibility = View.GONE
            requireView().d1.visibility = View.GONE
            return
        } else {
            // Each section gets its own vertical LinearLayoutManager, because a single layout
            // manager cannot be attached to more than one RecyclerView.
            requireView().topUpRecycler.layoutManager = LinearLayoutManager(context)
            requireView().topUpRecycler.adapter = TopUpAdapter(context!!, mData)
        }

    }


    /**
     * 初始化年卡
     */
    private fun initVipCard(mData: List<VipCard>) {
        // Follows the same hide-or-fill rule as initTopUp for annual cards, using v2, vipRecycler
        // and d2.
        if (mData == null || mData.size <= 0) {
            requireView().v2.visibility = View.GONE
            requireView().vipRecycler.visibility = View.GONE
            requireView().d2.visibility = View.GONE
            return
        } else {
            requireView().vipRecycler.layoutManager = LinearLayoutManager(context)
            requireView().vipRecycler.adapter = VipCardAdapter(context!!, mData)
        }

    }


    /**
     * 初始化优惠券
     */
    private fun initCoupon(mData: List<UserProject>) {
        // Unlike the first two init methods there is no return here, but nothing follows the
        // if-else, so the outcome is the same.
        if (mData == null || mData.size <= 0) {
            requireView().v3.visibility = View.GONE
            requireView().couponRecycler.visibility = View.GONE
            requireView().d3.visibility = View.GONE
        } else {
            requireView().couponRecycler.layoutManager = LinearLayoutManager(context)
            requireView().couponRecycler.adapter = CouponAdapter(context!!, mData)
        }

    }

    /**
     * 初始化组合卡包
     */
    private fun initVipCombo(mData: List<VipCardPackage>) {
        // Combo packages follow the same rule: v4, vipComboRecycler and d4 are hidden for an empty
        // list, otherwise VipComboAdapter fills the list.
        if (mData == null || mData.size <= 0) {
            requireView().v4.visibility = View.GONE
            requireView().vipComboRecycler.visibility = View.GONE
            requireView().d4.visibility = View.GONE
        } else {
            requireView().vipComboRecycler.layoutManager = LinearLayoutManager(context)
            requireView().vipComboRecycler.adapter = VipComboAdapter(context!!, mData)
        }

    }

    /**
     * 初始化次卡卡包（次卡组合）
     */
    private fun initTimesCombo(mData: List<VipTimesCardPackage>) {
        // For an empty times-card package list, only v5 and timesComboRecycler are hidden;
        // otherwise TimesComboAdapter fills the list.
        if (mData == null || mData.size <= 0) {
            requireView().v5.visibility = View.GONE
            requireView().timesComboRecycler.visibility = View.GONE
        } else {
            requireView().timesComboRecycler.layoutManager = LinearLayoutManager(context)
            requireView().timesComboRecycler.adapter = TimesComboAdapter(context!!, mData)
        }

    }
}
