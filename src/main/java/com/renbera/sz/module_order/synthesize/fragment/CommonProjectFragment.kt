/*
 * Shows a RecyclerView backed by a CommonProjectAdapter that starts with an empty list. The view
 * is inflated once and kept in rootView, so setup and argument reading run only on the first
 * onCreateView; later calls detach the kept view from its parent and return it again. An optional
 * "working" argument is read into memberWorkingDtos. initView and lazyLoad do nothing.
 */
package com.renbera.sz.module_order.synthesize.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.base.BaseFragment
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.CommonProjectAdapter

class CommonProjectFragment : BaseFragment() {
    /**
     * Kept across onCreateView calls; non-null means setup has already run.
     */
    private var rootView: View? = null
    private var adapter: CommonProjectAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Stays null when the "working" argument is absent.
     */
    private var memberWorkingDtos: ArrayList<WorkingTimeDto>? = null
    companion object {
        fun getInstance(): CommonProjectFragment{
            val fragment = CommonProjectFragment()
            return fragment
        }
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_common_project

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_project, container, false)
            // rootView must be inflated first, because initAll finds the RecyclerView inside it.
            initAll()
            initFragment()
        } else {
            // the cached view may already be detached from its old container
            val parent = rootView?.parent as? ViewGroup
            // An Android view can have only one parent, so the kept view must leave its old
            // container before the framework adds it to a new one.
            parent?.removeView(rootView)
        }
        return rootView
    }

    private fun initAll() {
        recyclerView = rootView?.findViewById<RecyclerView>(R.id.commont_project_recyclerView)
        adapter = CommonProjectAdapter(R.layout.item_common_project_fragment, ArrayList<CommonLabourProjectResultDto>())
        recyclerView?.adapter = adapter
    }

    private fun initFragment() {
        // Only assigns when the argument exists, otherwise the field keeps its earlier value.
        if (arguments?.getSerializable("working") != null) {
            // The cast expects the argument to have been stored as an ArrayList of WorkingTimeDto.
            memberWorkingDtos = arguments?.getSerializable("working") as ArrayList<WorkingTimeDto>
        }
    }

    override fun initView(view: View) {

    }

    override fun lazyLoad() {
    }
}
