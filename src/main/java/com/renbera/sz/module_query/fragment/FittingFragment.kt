/*
 * Fills the page from the StockDetailResultDto given to the constructor. lazyLoad writes its
 * fields into the layout's text views and lists partStockDetail through RepositoryMainAdapter. It
 * needs the fragment's view, since requireView throws when there is none.
 */
package com.renbera.sz.module_query.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.adapter.RepositoryMainAdapter
import com.renbera.sz.module_query.bean.StockDetailResultDto
import com.renbera.sz.module_query.mvp.contract.FittingFragContract
import com.renbera.sz.module_query.mvp.presenter.FittingFragPresenter

/**
 * "本配件" page of the stock detail: the part's data and its stock per store and warehouse, as
 * FittingActivity shows them.
 */
class FittingFragment(private val detail: StockDetailResultDto) :
    BaseMvpFragment<FittingFragContract.View, FittingFragContract.Presenter>(), FittingFragContract.View {

    override fun createPresenter(): FittingFragContract.Presenter = FittingFragPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_fitting

    override fun lazyLoad() {
        val root = requireView()
        root.findViewById<TextView>(R.id.spec).text = detail.spec
        root.findViewById<TextView>(R.id.model).text = detail.model
        root.findViewById<TextView>(R.id.fitterNo).text = detail.stockPartsNo
        // toInt truncates, so 3.7 shows "3只"; null shows "0只".
        root.findViewById<TextView>(R.id.leftNum).text = (detail.balanceNumber?.toInt() ?: 0).toString() + "只"
        root.findViewById<TextView>(R.id.repoPrice).text =
            if (detail.costPrice == null || detail.costPrice < 0) "——" else "¥" + String.format("%.2f", detail.costPrice)
        // A null price shows "¥0.00".
        root.findViewById<TextView>(R.id.advicePrice).text = "¥" + String.format("%.2f", detail.price ?: 0.0)
        root.findViewById<TextView>(R.id.carModel).text = detail.carModel ?: "不限"
        val recycler = root.findViewById<RecyclerView>(R.id.repoRecycler)
        // A null or empty list hides the recycler and shows repoEmpty; otherwise both keep their
        // layout visibility.
        if (detail.partStockDetail.isNullOrEmpty()) {
            recycler.visibility = View.GONE
            root.findViewById<View>(R.id.repoEmpty).visibility = View.VISIBLE
        } else {
            recycler.layoutManager = LinearLayoutManager(context)
            recycler.adapter = RepositoryMainAdapter(requireContext(), detail.partStockDetail)
        }
    }
}
