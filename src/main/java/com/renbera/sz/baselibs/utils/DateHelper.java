/*
 * Shrinks the NumberPicker columns inside a date or time picker layout. resizePicker collects the
 * pickers under the given FrameLayout by recursive search. It then gives each one a fixed width
 * and horizontal margins, with narrower values on tablets.
 */
package com.renbera.sz.baselibs.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.renbera.sz.baselibs.app.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 修改日期选择器的样式
 */
public class DateHelper {

    /**
     * 查找出所有的NumberPicker
     */
    public static List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<>();
        // A null group yields an empty list rather than an exception.
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    // The first nested LinearLayout that contains any pickers ends the search and
                    // returns only that nested list, so pickers in later siblings are not
                    // collected.
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }
    public static void resizePicker(FrameLayout tp) {

        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * 调整NumberPicker大小
     */
    public static void resizeNumberPicker(NumberPicker np) {
        //判断设备   true：代表平板 false：代表手机
        Context applicationContext = BaseApp.Companion.getInstance().getApplicationContext();
        // Tablet detection needs the BaseApp instance to be initialised before this runs.
        boolean pad = AppUtil.Companion.isPad(applicationContext);
        if (pad) {
            // Widths and margins are raw pixel values, not density-independent units, so their
            // on-screen size varies with screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 20, 0);
            np.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            np.setLayoutParams(params);
        }
    }

}
