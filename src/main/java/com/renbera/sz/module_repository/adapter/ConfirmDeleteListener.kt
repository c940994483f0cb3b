/*
 * Confirms a delete prompt by dismissing the adapter's customProcess dialog, removing the parent's
 * item from adapter.data at its position, then refreshing the whole list.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View

internal class ConfirmDeleteListener(private val parent: DeleteClickListener) : View.OnClickListener {

    override fun onClick(v: View) {

        parent.adapter.customProcess?.dismiss()
        parent.adapter.data.remove(parent.adapter.data[parent.adapter.getItemPosition(parent.item)])
        parent.adapter.notifyDataSetChanged()
    }
}
