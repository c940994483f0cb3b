/*
 * Closes the adapter's customProcess dialog from a delete prompt without removing anything.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View

internal class CancelDialogListener(private val parent: DeleteClickListener) : View.OnClickListener {

    override fun onClick(v: View) {

        parent.adapter.customProcess?.dismiss()
    }
}
