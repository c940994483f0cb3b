/*
 * Shows a checklist of the items passed in the "inCarObj" extra and returns the picked ones as the
 * "backObjs" result. initData loads the list and any earlier picks from "tempObjs", pre-ticks the
 * matching rows, and then tracks the adapter's reported selection in backObjs. All three exits
 * (the title back button, the hardware back key and the menu text) do the same steps: they make
 * backObjs non-null, run deleteErrorData, return the list with RESULT_OK and finish. initData must
 * run before any exit, because deleteErrorData reads objs.
 */
package com.renbera.sz.module_order.common.activity

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.base.BaseActivity
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.WithCarObject
import com.renbera.sz.module_order.common.adapter.MultipleSelectAdapter
import java.io.Serializable

class MultipleSelectActivity : BaseActivity() {

    private var adapter: MultipleSelectAdapter? = null
    private var objs: MutableList<WithCarObject>? = null
    /**
     * Current selection to return; it is replaced wholesale by each adapter callback, or it points
     * at tempObjs when earlier picks exist.
     */
    internal var backObjs: MutableList<WithCarObject>? = null
    private var tempObjs: MutableList<WithCarObject>? = null

    override fun attachLayoutRes(): Int = R.layout.activity_multiple_select

    override fun initView() {
        val textView = findViewById<TextView>(R.id.orderTitle)
        textView.text = "随车物品"
        val back = findViewById<FrameLayout>(R.id.orderReturn)
        back.setOnClickListener {
            if (backObjs == null) {
                backObjs = ArrayList()
            }
            deleteErrorData()
            val mIntent = Intent()
            mIntent.putExtra("backObjs", backObjs as Serializable)
            setResult(Activity.RESULT_OK, mIntent)
            finish()
        }
    }

    // Drops the last custom entry (id 9) whose name duplicates a regular item
    internal fun deleteErrorData() {
        if (backObjs!!.size > 0) {
            // Only the last matching index is kept, so at most one entry is removed per call; with
            // duplicates at indices 1 and 3, only index 3 goes.
            var errorIndex = -1
            for (i in backObjs!!.indices) {
                if (backObjs!![i].id == 9) {
                    val bool = objs!!.any { it.name == backObjs!![i].name && it.id != 9 }
                    if (bool) {
                        errorIndex = i
                    }
                }
            }
            if (errorIndex != -1) {
                backObjs!!.removeAt(errorIndex)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backObjs == null) {
                backObjs = ArrayList()
            }
            deleteErrorData()
            val mIntent = Intent()
            mIntent.putExtra("backObjs", backObjs as Serializable)
            setResult(Activity.RESULT_OK, mIntent)
            finish()
        }
        // Even after finish(), the default back handling still runs here.
        return super.onKeyDown(keyCode, event)
    }


    override fun initData() {
        super.initData()
        if (intent.getSerializableExtra("inCarObj") != null)
            // objs must be supplied, since it is dereferenced with !! right below.
            objs = intent.getSerializableExtra("inCarObj") as MutableList<WithCarObject>
        if (intent.getSerializableExtra("tempObjs") != null)
            tempObjs = intent.getSerializableExtra("tempObjs") as MutableList<WithCarObject>
        // One flag per row of objs, all starting unticked.
        val selections = ArrayList<Boolean>()
        for (i in objs!!.indices)
            selections.add(false)
        if (tempObjs != null && tempObjs!!.size > 0) {
            for (carObject in tempObjs!!)
                // Every id-9 row in objs takes the name of each id-9 earlier pick in turn, so the
                // last such pick wins. This runs before the adapter is built, so the rows show the
                // custom name.
                if (carObject.id == 9) {
                    for (carObject1 in objs!!) {
                        if (carObject1.id == 9)
                            carObject1.name = carObject.name
                    }
                }
        }
        adapter = MultipleSelectAdapter(this, objs!!, selections)
        findViewById<RecyclerView>(R.id.multipleRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.multipleRecycler).adapter = adapter
        if (tempObjs != null && tempObjs!!.size > 0) {
            // This is the same list object as tempObjs, so removals in deleteErrorData also change
            // it.
            backObjs = tempObjs
            for (i in objs!!.indices) {
                for (carObject in tempObjs!!) {
                    // Rows are ticked by matching id, so earlier picks with ids {2, 9} tick every
                    // row whose id is 2 or 9.
                    if (objs!![i].id == carObject.id)
                        selections[i] = true
                }
            }
            adapter!!.setSelections(selections)
        }
        // Each callback replaces backObjs with the adapter's list, so later edits drop the earlier
        // picks.
        adapter?.setSelectCarObjectListener(object : MultipleSelectAdapter.SelectCarObjectListener {
            override fun onSelectCarObjectListener(projects: MutableList<WithCarObject>) {
                backObjs = projects
            }
        })
    }

    override fun start() {
        val menu = findViewById<TextView>(R.id.orderMenu)
        menu.setOnClickListener {
            if (backObjs == null) {
                backObjs = ArrayList()
            }
            deleteErrorData()
            val mIntent = Intent()
            mIntent.putExtra("backObjs", backObjs as Serializable)
            setResult(Activity.RESULT_OK, mIntent)
            finish()
        }
    }
}
