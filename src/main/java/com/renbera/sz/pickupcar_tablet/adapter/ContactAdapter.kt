/*
 * Shows a flat list of ContactBean rows as a grouped contact list. Each bean's viewType picks
 * either a group header (1) or a contact entry (2), and getItemViewType passes that choice to both
 * onCreateViewHolder and onBindViewHolder. Tapping a contact whose mobile number passes validation
 * opens a PhoneDialog. setData replaces the list that all the other methods read.
 */
package com.renbera.sz.pickupcar_tablet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.utils.ValidateMobileTool
import com.renbera.sz.baselibs.widget.PhoneDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.ContactBean
import com.renbera.sz.pickupcar_tablet.viewholder.ContactMainViewHolder
import com.renbera.sz.pickupcar_tablet.viewholder.ContactSubViewHolder

class ContactAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private var data: List<ContactBean>
    private val context: FragmentActivity?

    constructor(context: FragmentActivity?, data: List<ContactBean>) : super() {
        this.context = context
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only viewTypes 1 and 2 are handled; any other value from getItemViewType throws when the
        // holder is created.
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_contact_group, parent, false)
                return ContactMainViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_contact_sub, parent, false)
                return ContactSubViewHolder(view)
            }
            else -> throw NullPointerException()
        }
    }

    /**
     * Replaces the list reference and redraws every row, with no per-item diff.
     */
    fun setData(data: List<ContactBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                val itemView = holder.itemView
                val groupIndex = itemView.findViewById<TextView>(R.id.groupIndex)
                groupIndex.text = data[position].groupIndex
            }
            2 -> {
                val itemView = holder.itemView
                val contactName = itemView.findViewById<TextView>(R.id.contactName)
                // Contact rows require a non-null employeeDto; a null one throws here.
                contactName.text = data[position].employeeDto!!.name
                val contactGroup = itemView.findViewById<TextView>(R.id.contactGroup)
                contactGroup.text = data[position].employeeDto!!.groupName
                val contactLayout = itemView.findViewById<RelativeLayout>(R.id.contactLayout)
                contactLayout.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(view: View) {
                        // The position captured at bind time is read when the tap arrives, so the
                        // number comes from whichever bean is at that index in the current list.
                        val mobile = data[position].employeeDto!!.mobile
                        if (mobile.isNullOrEmpty()) {
                            return
                        }
                        if (ValidateMobileTool.isMobile(mobile)) {
                            // Empty numbers and numbers that fail ValidateMobileTool are ignored
                            // without any feedback.
                            PhoneDialog(context!!, mobile)
                        }
                    }
                })
                // The divider is hidden before a group header and on the last row. Example: with
                // [header A, c1, c2, header B, c3], only c1 shows a divider.
                if (position < itemCount -1 && data[position + 1].viewType == 1) {
                    val divider = itemView.findViewById<View>(R.id.contactDivider)
                    divider.visibility = View.GONE
                } else if (position == itemCount -1) {
                    val divider = itemView.findViewById<View>(R.id.contactDivider)
                    divider.visibility = View.GONE
                } else {
                    val divider = itemView.findViewById<View>(R.id.contactDivider)
                    divider.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every bean must carry a viewType; a null value throws.
        return data[position].viewType!!
    }
}
