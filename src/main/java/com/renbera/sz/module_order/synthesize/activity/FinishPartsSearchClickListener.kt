/*
 * Click handler that closes the parts search screen by finishing the activity it was given.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

internal class FinishPartsSearchClickListener(private val activity: PartsSearchActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
