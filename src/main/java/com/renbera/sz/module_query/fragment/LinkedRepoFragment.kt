/*
 * Lists the related parts given to the constructor through RelateRepoAdapter once lazyLoad runs,
 * and shows the empty view instead when that list is null.
 */
package com.renbera.sz.module_query.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.adapter.RelateRepoAdapter
import com.renbera.sz.module_query.bean.RelatedParts
import com.renbera.sz.module_query.mvp.contract.LinkedFittingFragContract
import com.renbera.sz.module_query.mvp.presenter.LinkedFittingFragPresenter

/**
 * "关联库存" page of the stock detail: the related parts, each opening FittingActivity; the empty
 * view when there are none (null).
 */
class LinkedRepoFragment(private val parts: List<RelatedParts>?) :
    BaseMvpFragment<LinkedFittingFragContract.View, LinkedFittingFragContract.Presenter>(), LinkedFittingFragContract.View {

    override fun createPresenter(): LinkedFittingFragContract.Presenter = LinkedFittingFragPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_linked_repo

    override fun lazyLoad() {
        // requireView throws if the view is not yet created or already destroyed.
        val recycler = requireView().findViewById<RecyclerView>(R.id.linkedRecycler)
        // Only null counts as no parts: an empty list still gets an adapter, and linkedEmpty keeps
        // its layout visibility.
        if (parts == null) {
            recycler.visibility = View.GONE
            requireView().findViewById<View>(R.id.linkedEmpty).visibility = View.VISIBLE
        } else {
            recycler.layoutManager = LinearLayoutManager(context)
            recycler.adapter = RelateRepoAdapter(requireContext(), parts)
        }
    }
}
