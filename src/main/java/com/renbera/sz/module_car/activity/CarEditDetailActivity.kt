/*
 * Inflates the edit-detail layout and sets its title text to a fixed label.
 */
package com.renbera.sz.module_car.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.renbera.sz.module_car.R

class CarEditDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before findViewById, which finds no views until the layout is inflated.
        setContentView(R.layout.activity_car_edit_detail)
        findViewById<TextView>(R.id.carTitle).text = "备注"
    }

}
