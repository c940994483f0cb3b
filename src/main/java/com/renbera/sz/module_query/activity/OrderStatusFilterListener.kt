/*
 * Click handler that toggles the panel at child index 3 of frameContent. It first has the activity
 * close menus for index 3. It then either hides a shown panel, or shows it with a down status
 * arrow and the mask and resets state.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renbera.sz.module_query.R

class OrderStatusFilterListener constructor(private val activity: com.renbera.sz.module_query.activity.QueryWorkActivity) : View.OnClickListener {

    override fun onClick(it:View) {
        // This call runs before the visibility check, so the toggle acts on the state closeMenus
        // leaves.
        activity.closeMenus(3)
        if(activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(3).visibility == View.VISIBLE){
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(3).visibility = View.GONE
        }else{
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(3).visibility = View.VISIBLE
            activity.findViewById<ImageView>(R.id.order_status_arrow).setImageResource(R.drawable.filter_down)
            activity.maskView?.visibility = View.VISIBLE
            // initState runs only on the opening path, after the panel and mask are shown.
            activity.initState()
        }


    }


}
