/*
 * Click handler that toggles the panel at child index 4 of frameContent. It first has the activity
 * close menus for index 4. It then hides the panel if it is shown, or otherwise shows it with a
 * down arrow and the mask and resets state.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renbera.sz.module_query.R

class OrderMoreFilterListener constructor(private val activity: com.renbera.sz.module_query.activity.QueryWorkActivity) : View.OnClickListener {

    override fun onClick(it:View) {
        // This call runs before the visibility check, so the check sees the panel as closeMenus
        // leaves it.
        activity.closeMenus(4)
        if(activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(4).visibility == View.VISIBLE){
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(4).visibility = View.GONE
        }else{
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(4).visibility = View.VISIBLE
            activity.findViewById<ImageView>(R.id.order_more_arrow).setImageResource(R.drawable.filter_down)
            activity.maskView?.visibility = View.VISIBLE
            // initState runs only on the opening path, after the panel and mask are visible.
            activity.initState()
        }


    }


}
