// Stand-in for Anko's toast helper (org.jetbrains.anko, facade class ToastsKt as the Java callers name it):
// shows a short Toast with the message and returns it.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast {
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    toast.show()
    return toast
}
