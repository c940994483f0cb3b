/*
 * Back button handler that closes the photo viewer by finishing its activity.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

internal class PhotoShowBackClickListener(private val activity: PhotoShowActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
