/*
 * Shows the activity_without_permission layout. initView wires only the back button, whose
 * listener finishes the activity, and start does nothing.
 */
package com.renbera.sz.module_repository.activity

import android.widget.Button
import com.renbera.sz.baselibs.base.BaseActivity
import com.renbera.sz.module_repository.R

class WithoutPermissionActivity : BaseActivity() {
    override fun attachLayoutRes() = R.layout.activity_without_permission
    override fun initView() {
        findViewById<Button>(R.id.btn_back).setOnClickListener(WithoutPermissionActivityFinishListener(this))
    }

    override fun start() {
    }

}
