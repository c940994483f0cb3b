/*
 * Click handler that toggles the panel at child index 2 of frameContent. It first has the activity
 * close menus for index 2. It then hides a visible panel, or shows it with a down type arrow and
 * the mask and resets state.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renbera.sz.module_query.R

class OrderTypeFilterListener constructor(private val activity: QueryWorkActivity) : View.OnClickListener {

    override fun onClick(it:View) {
        // This call runs first, so the visibility check below sees the panel after closeMenus.
        activity.closeMenus(2)
        if(activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2).visibility == View.VISIBLE){
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2).visibility = View.GONE
        }else{
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2).visibility = View.VISIBLE
            activity.findViewById<ImageView>(R.id.order_type_arrow).setImageResource(R.drawable.filter_down)
            activity.maskView?.visibility = View.VISIBLE
            // initState runs only when the panel is opened.
            activity.initState()
        }


    }


}
