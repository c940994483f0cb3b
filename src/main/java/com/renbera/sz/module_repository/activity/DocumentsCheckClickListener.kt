/*
 * Copies the documents checkbox's checked state into the activity's isDocumentsSelect flag on each
 * click.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.CheckBox
import kotlin.jvm.internal.Ref

/**
 * The checkbox is reached through a Ref.ObjectRef, so its element is read when clicked.
 */
class DocumentsCheckClickListener(private val activity: QueryRepoCheckActivity,
                                  private val documentsSelect: Ref.ObjectRef<CheckBox>): View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.isDocumentsSelect = documentsSelect.element.isChecked
    }
}
