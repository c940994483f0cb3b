// Stand-in for the Anko view helpers the app uses (org.jetbrains.anko): colour/drawable/resource properties on
// views, dimen() on a Context, find() on a View, and the matchParent/wrapContent layout sizes.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** A dimension resource as a whole number of pixels. */
fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) { background = value }

// A view doesn't keep the resource id it was given, so these two can only be written.
var View.backgroundResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException("write-only")
    set(value) = setBackgroundResource(value)

var ImageView.imageResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException("write-only")
    set(value) = setImageResource(value)

// Callers import these two names; on a TextView/ImageView the view's own member is the one that runs.
// (JVM names apart from the textColor/imageResource setters.)
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
@JvmName("setTextColorOf")
fun TextView.setTextColor(color: Int) = this.setTextColor(color)

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
@JvmName("setImageResourceOf")
fun ImageView.setImageResource(resId: Int) = this.setImageResource(resId)
