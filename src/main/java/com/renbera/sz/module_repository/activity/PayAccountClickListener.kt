/*
 * Opens a single-choice wheel dialog with the account names for one payment row, preselecting the
 * name currently shown. The pick goes to a PayAccountSelectListener that holds this listener, so
 * it can reach the same adapter, holder and row position.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.view.dialog.ClickYesDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.viewholder.PayViewHolder
import kotlin.jvm.internal.Ref

class PayAccountClickListener(
    val adapter: ProcurementActivity.PayAdapter,
    val accounts: Ref.ObjectRef<*>,
    val holder: PayViewHolder,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicks are ignored while the audit button is hidden
        if (adapter.activity.doStatus >= 0 && adapter.activity.findViewById<Button>(R.id.btnAudit).visibility == View.GONE) {
            return;
        }
        // The ObjectRef's element is cast unchecked to a list of strings, and accountName must be
        // non-null or the !! throws.
        ClickYesDialog(
            adapter.activity,
            accounts.element as List<String>,
            holder.accountName!!.text.toString().trim()
        )
            .setSelectItemListener(PayAccountSelectListener(this))
    }

}
