/*
 * Wraps a PopupWindow that opens as a drop-down under an anchor (UP), at the bottom of the screen
 * (DOWM) or at a computed spot near an anchor (TOP). While it is open, UP shows an optional shadow
 * view and the other styles dim the host Activity. The init block creates the window once, so the
 * public methods can use it after construction. showPopupWindow toggles it, and the dismiss
 * listener undoes the shadow or dimming and re-enables the view given to setOtherView.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * animalStyle becomes the window's animationStyle, outDismiss decides whether touches outside
 * close it, and shadowView is used only by the UP style.
 */
class PopupWindowDialog(
    animalStyle: Int,
    outDismiss: Boolean,
    private val mShowStyle: ShowStyle,
    private val mContext: Activity,
    shadowView: View?) {
    private var mPopupWindow: PopupWindow? = null
    private var mShadowView: View? = null
    private var mOtherView: View? = null

    fun setOtherView(otherView: View?) {
        mOtherView = otherView
    }

    val isShown: Boolean
        get() = mPopupWindow!!.isShowing

    enum class ShowStyle {
        UP,
        DOWM,
        TOP
    }

    private fun setPopupStyle(animalStyle: Int, outDismiss: Boolean) {
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow()
            mPopupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPopupWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            mPopupWindow!!.isFocusable = true
            // Colour 0 gives a fully transparent background drawable behind the content.
            mPopupWindow!!.setBackgroundDrawable(ColorDrawable(0))
            mPopupWindow!!.isOutsideTouchable = outDismiss
            mPopupWindow!!.animationStyle = animalStyle
            // Runs however the window closes and reverses what showPopupWindow applied for the
            // current style.
            mPopupWindow!!.setOnDismissListener {
                if (mShowStyle == ShowStyle.UP) {
                    mShadowView?.visibility = View.GONE
                } else {
                    setDismissBackGround()
                }
                if (mOtherView != null) {
                    mOtherView!!.isEnabled = true
                }
            }
        }
    }

    /**
     * 设置外边点击事件
     */
    fun setOutSideClick(canOutSideClick: Boolean) {
        mPopupWindow!!.isOutsideTouchable = canOutSideClick
    }

    /**
     * 展示背景色
     */
    private fun setShowBackGround() {
        val window = mContext.window
        val windowLayoutParams = window.attributes
        // The alpha dims the whole Activity window, and the attributes must be assigned back
        // before the change takes effect.
        windowLayoutParams.alpha = 0.6f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = windowLayoutParams
    }

    /**
     * 取消背景色
     */
    private fun setDismissBackGround() {
        val window = mContext.window
        val windowLayoutParams = window.attributes
        // Brings the Activity back to full opacity, matching what setShowBackGround changed.
        windowLayoutParams.alpha = 1.0f
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = windowLayoutParams
    }

    /**
     * 控制 PopupWindow 的高度
     */
    fun setPopupWindowHeight(height: Int) {
        if (mPopupWindow != null) {
            mPopupWindow!!.height = height
        }
    }

    /**
     * 控制 PopupWindow 的高度恢复到默认情况
     */
    fun setPopupWindowDefaultHeight() {
        if (mPopupWindow != null) {
            mPopupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * A call while the window is showing only closes it, so the same call both opens and closes.
     */
    fun showPopupWindow(showView: View?, rootView: View?) {
        // The content view is replaced even on the call that dismisses.
        mPopupWindow!!.contentView = showView
        if (mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
        } else {
            if (mShowStyle == ShowStyle.UP) {
                if (mShadowView != null) {
                    mShadowView!!.visibility = View.VISIBLE
                }
            } else {
                setShowBackGround()
            }
            if (mShowStyle == ShowStyle.UP) {
                mPopupWindow!!.showAsDropDown(rootView)
            } else if (mShowStyle == ShowStyle.DOWM) {
                mPopupWindow!!.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
            }else if (mShowStyle == ShowStyle.TOP){
                // TOP places the window at screen coordinates from calculatePopWindowPos, not
                // relative to rootView.
                val location: IntArray? = calculatePopWindowPos(rootView!!, showView!!)
                mPopupWindow!!.showAtLocation(rootView, Gravity.TOP, location!![0], location!![1]);

            }
        }
    }
    //计算弹窗位置
    private fun calculatePopWindowPos(anchorView: View, contentView: View): IntArray? {
        val windowPos = IntArray(2)
        val anchorLoc = IntArray(2)
        anchorView.getLocationOnScreen(anchorLoc)
        val anchorHeight = anchorView.height
        val screenHeight: Int = getScreenHeight(anchorView.context)
        val screenWidth: Int = getScreenWidth(anchorView.context)
        // Measuring with zero specs (UNSPECIFIED) gives the size the content wants, before the
        // window is laid out.
        contentView.measure(0, 0)
        val contentHeight = contentView.measuredHeight
        val contentWidth = contentView.measuredWidth
        // With screen height 1920, anchor top 1500, anchor height 100 and content height 400, only
        // 320 pixels are free below, so y becomes 1100, just above the anchor.
        if (screenHeight - anchorLoc[1] - anchorHeight < contentHeight) {
            // The x position right-aligns the content with the screen edge in both branches.
            windowPos[0] = screenWidth - contentWidth
            windowPos[1] = anchorLoc[1] - contentHeight
        } else {
            windowPos[0] = screenWidth - contentWidth
            windowPos[1] = anchorLoc[1] + anchorHeight
        }
        return windowPos
    }
    //获取屏幕高度
    private fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
    // 获取屏幕的宽度
    private fun getScreenWidth(context: Context): Int {
    return context.resources.displayMetrics.widthPixels
}
    /**
     * Unlike showPopupWindow, this never opens the window.
     */
    fun dismissPopupWindow() {
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            }
        }
    }

    /**
     * This block sits below the field initializers, so the shadow view set here is not overwritten
     * by their null values.
     */
    init {
        setPopupStyle(animalStyle, outDismiss)
        mShadowView = shadowView
    }




}
