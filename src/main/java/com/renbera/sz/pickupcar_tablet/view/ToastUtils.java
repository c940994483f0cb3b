/*
 * Shows a long, top-aligned, full-width toast with large white text from a custom layout, reusing
 * one shared Toast and TextView across calls so each call only replaces the text.
 */
package com.renbera.sz.pickupcar_tablet.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renbera.sz.pickupcar_tablet.R;

public class ToastUtils  {
    private static Toast toast;
    private static TextView text;
    public static void ToastShow(Context content, String txt) {

                // The Toast and its view are built once with the first caller's context and then
                // kept in static fields for every later call.
                if (toast == null) {
                    toast = new Toast(content);
                    toast.setGravity(Gravity.TOP
                                    | Gravity.FILL_HORIZONTAL
                            , 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);

                    View view = LayoutInflater.from(content).inflate(R.layout.toast_xml, null);
                    text = view.findViewById(R.id.text);
                    toast.setView(view);
                }
                text.setText(txt);
                text.setTextColor(Color.WHITE);
                text.setTextSize(24);
                if (toast != null) {
                    toast.show();
                }
    }

}
