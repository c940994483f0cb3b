/*
 * Click handler that clears the query: it shows queryScan, hides queryCancel and empties
 * queryContent.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.pickupcar_tablet.R

//OrderFragment中的lazyLoad中的操作3
internal class OrderFragmentLazyLoad3(private val fragment: OrderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The two views are swapped, so only the scan icon is visible once the text is cleared.
        fragment.view!!.findViewById<ImageView>(R.id.queryScan)
            .visibility = View.VISIBLE
        fragment.view!!.findViewById<TextView>(R.id.queryCancel)
            .visibility = View.GONE
        fragment.view!!.findViewById<EditText>(R.id.queryContent).setText("")
    }

}
