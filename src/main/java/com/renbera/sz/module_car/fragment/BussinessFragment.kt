/*
 * Fragment that shows one car's business entries in a RecyclerView, or an empty view when there
 * are none. The list, car number, customer id and car id are passed through the second constructor
 * and kept in fields. The lazyLoad override reads those fields, picks which of the two views is
 * visible, and builds a BusinessAdapter from them.
 */
package com.renbera.sz.module_car.fragment

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.adapter.BusinessAdapter
import com.renbera.sz.module_car.bean.BusinesSopport
import com.renbera.sz.module_car.mvp.contract.BussinessFragContract
import com.renbera.sz.module_car.mvp.presenter.BussinessFragPresenter

class BussinessFragment : BaseMvpFragment<BussinessFragContract.View, BussinessFragContract.Presenter> ,BussinessFragContract.View{
    private var data : List<BusinesSopport>?= null
    private var carNo:String ?=null
    private var customerId:Int ?=null
    private var carId:Int ?=null

    /**
     * When the system recreates the fragment it uses this constructor, so every field stays null
     * and lazyLoad shows the empty view.
     */
    constructor()

    constructor(carNo:String?,data: List<BusinesSopport>?,customerId:Int?,carId:Int?) {
        this.data=data
        this.carNo=carNo
        this.customerId=customerId
        this.carId=carId
    }
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_bussiness
    }

    override fun createPresenter(): BussinessFragContract.Presenter {
        return BussinessFragPresenter()
    }

    override fun lazyLoad() {
        // Non-empty data shows the list; null or empty data shows the repoEmpty scroll view
        // instead.
        if (data!= null   &&data!!.size > 0){
            requireView().findViewById<NestedScrollView>(R.id.repoEmpty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.businessRecycler).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.businessRecycler).layoutManager = LinearLayoutManager(context!!)
            // With non-empty data, customerId and carId must have been passed non-null, or the
            // force-unwrap throws here.
            requireView().findViewById<RecyclerView>(R.id.businessRecycler).adapter = BusinessAdapter(carNo,activity!!,data!!,customerId!!,carId!!)
        }else{
            requireView().findViewById<NestedScrollView>(R.id.repoEmpty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.businessRecycler).visibility = View.GONE
        }
    }
}
