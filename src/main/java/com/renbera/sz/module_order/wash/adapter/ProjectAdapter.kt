/*
 * Shows labour projects in a RecyclerView, each row with a checkbox and three linked number
 * fields: discount, original price and new price. Check state sits in ifChecks by position.
 * resetAndChoose, setSelect and resetAllSelect flip it and call notifyItemChanged with a true or
 * false payload, which the payload overload of onBindViewHolder turns into adding or removing the
 * row's DTO in projectInfo. Each field's TextWatcher is attached only while that field has focus.
 * It writes recomputed values into the DTO and the sibling field, and reports projectInfo to the
 * listener for a checked row. When isAlreadyPay is true the fields are locked and rows cannot be
 * checked.
 */
package com.renbera.sz.module_order.wash.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import java.util.Locale
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.wash.viewholder.ProjectViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * ifChecks holds one flag per row of data, indexed by adapter position, and is changed in place,
 * so the list passed in follows the current selection. isAlreadyPay is read on every full bind to
 * choose between an editable, selectable row and a locked one.
 */
class ProjectAdapter(private val context: Context, private var data: List<LabouPrprojectResultDto>, private var ifChecks: MutableList<Boolean>, var isAlreadyPay: Boolean) : RecyclerView.Adapter<ProjectViewHolder>() {

    /**
     * Set through setSelectProjectsListener; binds and edits call it with !!, so it has to be set
     * before the first row is bound.
     */
    private var listener: SelectProjectsListener? = null


    /**
     * DTOs of the checked rows in the order they were checked. The same instance is handed to the
     * listener each time, so the listener sees later changes to it. Membership goes by the DTO's
     * equals.
     */
    private var projectInfo: MutableList<LabouPrprojectResultDto>

    init {
        projectInfo = mutableListOf()
    }

    /**
     * Returns the same list the adapter binds from, not a copy.
     */
    val currentData: List<LabouPrprojectResultDto>?
        get() = data

    /**
     * Only swaps the list: ifChecks and projectInfo keep their contents and no notify call is
     * made, so rows redraw only after the caller notifies. ifChecks still needs an entry for every
     * position of the new list.
     */
    fun setData(newData: List<LabouPrprojectResultDto>) {
        data = newData
    }

    /**
     * Single-choice toggle. Tapping an unchecked row unchecks every other checked row with payload
     * false, then checks this one with payload true; tapping a checked row just unchecks it.
     * Example: flags [true, false, false] and position 2 give [false, false, true], with
     * notifyItemChanged(0, false) then notifyItemChanged(2, true).
     */
    internal fun resetAndChoose(position: Int) {
        val ifCheck = ifChecks[position]
        if (!ifCheck) {
            for (i in 0 until ifChecks.size) {
                if (ifChecks[i] && i != position) {
                    ifChecks[i] = !ifChecks[i]
                    notifyItemChanged(i, false)
                }
            }
            ifChecks[position] = !ifChecks[position]
            notifyItemChanged(position, true)

        } else {
            ifChecks[position] = !ifChecks[position]
            notifyItemChanged(position, false)


        }
    }

    /**
     * Checks the first row whose id equals projectId without unchecking the others, so it can add
     * to an existing selection; an id that matches no row changes nothing.
     */
    fun setSelect(projectId: Int) {
        for (i in 0 until data!!.size) {
            if (data!![i].id == projectId) {
                ifChecks[i] = true
                notifyItemChanged(i, true)
                break
            }
        }
    }

    /**
     * Unchecks every checked row with payload false, so each partial rebind removes its DTO from
     * projectInfo and reports the smaller list.
     */
    fun resetAllSelect() {
        for (i in 0 until ifChecks.size) {
            if (ifChecks[i]) {
                ifChecks[i] = !ifChecks[i]
                notifyItemChanged(i, false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_project, parent, false)
        return ProjectViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data!!.size
    }

    /**
     * Full bind: fills the texts, syncs projectInfo with the row's flag, installs the three field
     * watchers and focus handlers, then sets up the tap handler or the paid look. Every closure
     * below captures this position and holder.
     */
    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        // Keeps this holder out of the recycle pool, so its views are not handed to another
        // position while they carry this row's listeners.
        holder.setIsRecyclable(false)
        if (data!![position] == null) return
        // Resets the icon first; the check flag below sets the final image.
        holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
        holder.projectName!!.text = data!![position].name

        // A null newPrice or price shows as '0.00' and a null discount as '0'.
        if (data!![position].newPrice != null) {
            holder.projectNewPrice!!.setText(String.format(Locale.US, "%.2f", data!![position].newPrice))
        } else {
            holder.projectNewPrice?.setText("0.00")
        }
        if (data!![position].price != null) {
            holder.projectPrice!!.setText(String.format(Locale.US, "%.2f", data!![position].price))
        } else {
            holder.projectPrice?.setText("0.00")
        }
        if (data!![position].discount != null) {
            holder.projectDiscount?.setText(data!![position].discount!!.toString())
        } else
            holder.projectDiscount?.setText("0")
        // The divider under the last row is hidden.
        if (position == itemCount - 1)
            holder.proDiv!!.visibility = View.GONE

        // Keeps projectInfo in step with the flag on each bind. On adding, newPrice is read back
        // from the two-decimal text, so 9.876 is stored as 9.88. The listener is told on every
        // bind, checked or not.
        if (ifChecks[position]) {
            holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
            if (!projectInfo.contains(data!![position])) {
                data!![position].newPrice = holder.projectNewPrice?.text.toString().toDouble()
                projectInfo.add(data!![position])
            }
            listener!!.onSelectProjectsListener(projectInfo)
        } else {
            holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
            if (projectInfo.contains(data!![position])) {
                projectInfo.remove(data!![position])
            }
            listener!!.onSelectProjectsListener(projectInfo)
        }


        // The discount is a percentage of the original price; new price = price * discount / 100
        val discountWatch: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs only while the discount field has focus. Empty text zeroes newPrice and keeps
            // the stored discount. A leading '.' restores the stored discount. A bare '0.' waits
            // for more digits, and other text with a leading zero but no point, such as '05',
            // changes nothing. Anything else is parsed, clamped to 0..100, and used to recompute
            // newPrice.
            override fun afterTextChanged(s: Editable) {
                var flag = true
                if (s.isEmpty()) {
                    flag = false
                }
                if (flag) {
                    if (s.startsWith(".")) {
                        // setText runs this watcher again with the restored value, which then goes
                        // through the parsing branches.
                        holder.projectDiscount!!.setText(data!![position].discount.toString())
                    } else if (s.length > 1 && s.startsWith("0")) {
                        if (s.startsWith("0.") && s.length <= 2) {

                        } else if (s.startsWith("0.") && s.length > 2) {


                            // Values like '0.25' take the same rounding and newPrice steps as the
                            // general branch below.
                            val trim = s.toString().trim()
                            var discount = trim.toDouble()
                            val split_str = Math.abs(discount).toString()
                            val index = split_str.indexOf('.')
                            // Counts the digits after the point in the value's string form and
                            // cuts more than four down to four. Example: 12.345678 has index 2 and
                            // 9 - 2 - 1 = 6 digits, so it becomes 12.3457. setText then re-enters
                            // this watcher with four digits, which needs no further cut.
                            if (split_str.length - index - 1 > 4) {
                                discount = String.format(Locale.US, "%.4f", discount).toDouble()
                                holder.projectDiscount?.setText(discount.toString())
                            }
                            data!![position].discount = discount
                            data!![position].price = data!![position].price
                            // Example: price 80.00 and discount 12.3457 give 9.87656, stored and
                            // shown as 9.88.
                            data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].price!! * discount / 100).toDouble()
                            // Double.toString is used here, so a round value shows as '10.0'
                            // rather than the '10.00' of the bind.
                            holder.projectNewPrice!!.setText(data!![position].newPrice.toString())
                            // For a checked row projectInfo is cleared and holds only this DTO
                            // when reported; edits on an unchecked row change the DTO without
                            // telling the listener.
                            if (ifChecks[position]) {
                                projectInfo.clear()
                                projectInfo.add(data!![position])
                                listener!!.onSelectProjectsListener(projectInfo)
                            }


                        }
                    } else {

                        // Also reached by a single '0', which parses to 0.
                        val trim = s.toString().trim()
                        var discount = trim.toDouble()
                        // Negative input such as '-5' is replaced by '0'; setText re-enters this
                        // watcher and the '0' pass yields the same zero result.
                        if (discount < 0) {

                            holder.projectDiscount?.setText("0")
                            data!![position].discount = 0.00
                            data!![position].price = data!![position].price

                            data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].price!! * 0 / 100).toDouble()
                            holder.projectNewPrice!!.setText(data!![position].newPrice.toString())
                            if (ifChecks[position]) {
                                projectInfo.clear()
                                projectInfo.add(data!![position])
                                listener!!.onSelectProjectsListener(projectInfo)
                            }
                        } else if (discount > 100) {
                            holder.projectDiscount?.setText("100")
                            data!![position].discount = 100.00
                            data!![position].price = data!![position].price

                            data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].price!! * 100 / 100).toDouble()
                            holder.projectNewPrice!!.setText(data!![position].newPrice.toString())
                            if (ifChecks[position]) {
                                projectInfo.clear()
                                projectInfo.add(data!![position])
                                listener!!.onSelectProjectsListener(projectInfo)
                            }
                        } else {
                            val split_str = Math.abs(discount).toString()
                            val index = split_str.indexOf('.')
                            // Same four-decimal cut as in the '0.' branch above.
                            if (split_str.length - index - 1 > 4) {
                                discount = String.format(Locale.US, "%.4f", discount).toDouble()
                                holder.projectDiscount?.setText(discount.toString())
                            }
                            data!![position].discount = discount
                            data!![position].price = data!![position].price

                            data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].price!! * discount / 100).toDouble()
                            holder.projectNewPrice!!.setText(data!![position].newPrice.toString())
                            if (ifChecks[position]) {
                                projectInfo.clear()
                                projectInfo.add(data!![position])
                                listener!!.onSelectProjectsListener(projectInfo)
                            }
                        }

                    }


                } else {
                    // Empty field: newPrice becomes 0 while the stored discount stays as it was
                    // until focus leaves, where the focus handler sets it to 0.
                    data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].price!! * 0.0 / 100).toDouble()
                    holder.projectNewPrice!!.setText(data!![position].newPrice.toString())
                    if (ifChecks[position]) {
                        projectInfo.clear()
                        projectInfo.add(data!![position])
                        listener!!.onSelectProjectsListener(projectInfo)
                    }

                }
            }
        }

        // Only the discount field keeps its watcher in the view tag. The watcher from an earlier
        // bind is removed, the new one stored, and attached at once if the field already has
        // focus. Otherwise the focus handler would add it only on the next focus change.
        holder.projectDiscount?.let { field ->
            (field.tag as? TextWatcher)?.let { field.removeTextChangedListener(it) }
            field.tag = discountWatch
            if (field.hasFocus()) field.addTextChangedListener(discountWatch)
        }

        // Because the watcher is attached only while focused, text that the new-price watcher
        // writes into this field does not run it, so the fields do not update each other in a
        // loop.
        holder.projectDiscount?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->


            if (hasFocus) {
                holder.projectDiscount?.addTextChangedListener(discountWatch)

            } else {

                // Leaving with empty text or a bare '0.' settles the discount at 0. The watcher is
                // removed only after this, so setText('0') still runs it once more with '0'.
                if (holder.projectDiscount?.text!!.isEmpty() || holder.projectDiscount?.text!!.trim().toString() == "0.") {
                    holder.projectDiscount?.setText("0")

                    data!![position].discount = 0.00
                    data!![position].price = data!![position].price

                    data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].price!! * 0 / 100).toDouble()
                    holder.projectNewPrice!!.setText(data!![position].newPrice.toString())
                    if (ifChecks[position]) {
                        projectInfo.clear()
                        projectInfo.add(data!![position])
                        listener!!.onSelectProjectsListener(projectInfo)


                    }

                }
                holder.projectDiscount?.removeTextChangedListener(discountWatch)
            }

        }

        val priceWatch: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Same input rules as the discount watcher, applied to the original price. The price
            // is stored rounded to two decimals and newPrice is discount * entered price / 100;
            // the discount text is left alone. Example: discount 12.5 and '80' give newPrice 10.0.
            override fun afterTextChanged(s: Editable) {
                var flag = true
                if (s.isEmpty()) {
                    flag = false
                }
                if (flag) {
                    if (s.startsWith(".")) {
                        // A leading '.' is replaced by the stored price in two decimals, which
                        // re-enters this watcher.
                        holder.projectPrice!!.setText(String.format(Locale.US, "%.2f", data!![position].price))
                    } else if (s.length > 1 && s.startsWith("0")) {
                        if (s.startsWith("0.") && s.length <= 2) {

                        } else if (s.startsWith("0.") && s.length > 2) {
                            val trim = s.toString().trim()
                            val price = trim.toDouble()
                            data!![position].discount = data!![position].discount
                            data!![position].price = String.format(Locale.US, "%.2f", price).toDouble()
                            // newPrice uses the entry as typed, not the rounded price stored on
                            // the line above.
                            data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].discount!! * price / 100).toDouble()
                            holder.projectNewPrice!!.setText(data!![position].newPrice.toString())
                            if (ifChecks[position]) {
                                projectInfo.clear()
                                projectInfo.add(data!![position])
                                listener!!.onSelectProjectsListener(projectInfo)
                            }

                        }
                    } else {
                        val trim = s.toString().trim()
                        val price = trim.toDouble()

                        // Negative input writes '0.00'; the re-entry takes the '0.' branch and
                        // stores price 0 and newPrice 0.
                        if (price < 0) {
                            holder.projectPrice?.setText("0.00")
                        } else {

                            data!![position].discount = data!![position].discount
                            data!![position].price = String.format(Locale.US, "%.2f", price).toDouble()
                            data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].discount!! * price / 100).toDouble()
                            holder.projectNewPrice!!.setText(data!![position].newPrice.toString())
                            if (ifChecks[position]) {
                                projectInfo.clear()
                                projectInfo.add(data!![position])
                                listener!!.onSelectProjectsListener(projectInfo)
                            }
                        }
                    }


                } else {
                    // Empty text becomes '0' with price 0 and newPrice 0 in the DTO; the re-entry
                    // with '0' stores the same values.
                    holder.projectPrice!!.setText("0")
                    data!![position].discount = data!![position].discount
                    data!![position].price = 0.00

                    data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].discount!! * 0 / 100).toDouble()
                    holder.projectNewPrice!!.setText(data!![position].newPrice.toString())

                    if (ifChecks[position]) {
                        projectInfo.clear()
                        projectInfo.add(data!![position])
                        listener!!.onSelectProjectsListener(projectInfo)
                    }

                }
                // A positive stored price enables the new-price field. This watcher never disables
                // it; that happens in the new-price focus handler.
                if (data!![position].price!! > 0) {
                    holder.projectNewPrice?.isEnabled = true
                }
            }
        }

        // Unlike the discount handler, this one removes the watcher before fixing empty or '0.'
        // text, so setText('0') does not re-enter it and the DTO is set here directly.
        holder.projectPrice?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->


            if (hasFocus) {
                holder.projectPrice?.addTextChangedListener(priceWatch)

            } else {
                holder.projectPrice?.removeTextChangedListener(priceWatch)
                if (holder.projectPrice?.text!!.isEmpty()) {
                    holder.projectPrice!!.setText("0")

                    data!![position].discount = data!![position].discount
                    data!![position].price = 0.00

                    data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].discount!! * 0 / 100).toDouble()
                    holder.projectNewPrice!!.setText(data!![position].newPrice.toString())
                    if (ifChecks[position]) {
                        projectInfo.clear()
                        projectInfo.add(data!![position])
                        listener!!.onSelectProjectsListener(projectInfo)


                    }
                } else if (holder.projectPrice?.text!!.toString().trim() == "0.") {
                    holder.projectPrice!!.setText("0")

                    data!![position].discount = data!![position].discount
                    data!![position].price = 0.00

                    data!![position].newPrice = String.format(Locale.US, "%.2f", data!![position].discount!! * 0 / 100).toDouble()
                    holder.projectNewPrice!!.setText(data!![position].newPrice.toString())
                    if (ifChecks[position]) {
                        projectInfo.clear()
                        projectInfo.add(data!![position])
                        listener!!.onSelectProjectsListener(projectInfo)


                    }
                }
            }

        }

        val newPriceWatch: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Works the other way round: the typed new price sets discount = newPrice / price *
            // 100, cut to four decimals. The result is written into the discount field, whose
            // watcher is detached while this field holds focus. Example: price 80 and '30' give
            // discount 37.5.
            override fun afterTextChanged(s: Editable) {
                var flag = true
                if (s.isEmpty()) {
                    flag = false
                }
                if (flag) {
                    if (s.startsWith(".")) {
                        // A leading '.' is replaced by the stored newPrice in two decimals, which
                        // re-enters this watcher.
                        holder.projectNewPrice!!.setText(String.format(Locale.US, "%.2f", data!![position].newPrice))
                    } else if (s.length > 1 && s.startsWith("0")) {
                        if (s.startsWith("0.") && s.length <= 2) {

                        } else if (s.startsWith("0.") && s.length > 2) {
                            val trim = s.toString().trim()
                            data!![position].newPrice = trim.toDouble()

                            data!![position].price = data!![position].price


                            data!![position].discount = data!![position].newPrice!! / data!![position].price!! * 100
                            // Same four-decimal cut as in the discount watcher, applied to the
                            // derived discount.
                            val split_str = Math.abs(data!![position].discount!!).toString()
                            val index = split_str.indexOf('.')
                            if (split_str.length - index - 1 > 4) {

                                data!![position].discount = String.format(Locale.US, "%.4f", data!![position].discount).toDouble()
                            }
                            holder.projectDiscount!!.setText(data!![position].discount!!.toString())
                            if (ifChecks[position]) {
                                projectInfo.clear()
                                projectInfo.add(data!![position])
                                listener!!.onSelectProjectsListener(projectInfo)
                            }

                        }
                    } else {


                        val trim = s.toString().trim()
                        val newPrice = trim.toDouble()
                        // Negative input writes '0.00'; the re-entry takes the '0.' branch and
                        // yields newPrice 0 and discount 0.
                        if (newPrice < 0) {
                            holder.projectNewPrice?.setText("0.00")
                        } else {
                            data!![position].newPrice = newPrice

                            data!![position].price = data!![position].price


                            data!![position].discount = data!![position].newPrice!! / data!![position].price!! * 100
                            val split_str = Math.abs(data!![position].discount!!).toString()
                            val index = split_str.indexOf('.')
                            if (split_str.length - index - 1 > 4) {

                                data!![position].discount = String.format(Locale.US, "%.4f", data!![position].discount).toDouble()
                            }
                            holder.projectDiscount!!.setText(data!![position].discount!!.toString())
                            if (ifChecks[position]) {
                                projectInfo.clear()
                                projectInfo.add(data!![position])
                                listener!!.onSelectProjectsListener(projectInfo)
                            }

                        }

                    }

                } else {
                    // Empty text becomes '0' with newPrice and discount 0; the discount field
                    // shows '0.0' from Double.toString.
                    holder.projectNewPrice!!.setText("0")
                    data!![position].newPrice = 0.00
                    data!![position].price = data!![position].price
                    data!![position].discount = 0.00
                    holder.projectDiscount!!.setText(data!![position].discount!!.toString())
                    if (ifChecks[position]) {
                        projectInfo.clear()
                        projectInfo.add(data!![position])
                        listener!!.onSelectProjectsListener(projectInfo)
                    }

                }
            }
        }

        // On focus the field accepts edits only when the stored price is above 0, so the division
        // in the watcher has a positive divisor. Otherwise the field is disabled and no watcher is
        // attached.
        holder.projectNewPrice?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->


            if (hasFocus) {
                if (data!![position].price!! > 0) {
                    holder.projectNewPrice?.isEnabled = true
                    holder.projectNewPrice?.addTextChangedListener(newPriceWatch)

                } else {
                    holder.projectNewPrice?.isEnabled = false

                }
            } else {
                // The watcher comes off first. Empty or '0.' text then sets newPrice and discount
                // to 0 in the DTO, and the field's own text stays as typed.
                holder.projectNewPrice?.removeTextChangedListener(newPriceWatch)
                if (holder.projectNewPrice?.text!!.isEmpty()) {
                    data!![position].newPrice = 0.00
                    data!![position].price = data!![position].price
                    data!![position].discount = 0.00
                    holder.projectDiscount!!.setText(data!![position].discount!!.toString())
                    if (ifChecks[position]) {
                        projectInfo.clear()
                        projectInfo.add(data!![position])
                        listener!!.onSelectProjectsListener(projectInfo)


                    }
                } else if (holder.projectNewPrice?.text!!.toString().trim() == "0.") {
                    data!![position].newPrice = 0.00
                    data!![position].price = data!![position].price
                    data!![position].discount = 0.00
                    holder.projectDiscount!!.setText(data!![position].discount!!.toString())
                    if (ifChecks[position]) {
                        projectInfo.clear()
                        projectInfo.add(data!![position])
                        listener!!.onSelectProjectsListener(projectInfo)


                    }
                }
            }

        }

        // Rows of an unpaid order toggle when the check area is tapped, then post a
        // 'ChooseProjects' MessageEvent on the default EventBus after the flags change.
        if (!isAlreadyPay) {
            holder.ifCheckLayout!!.setOnClickListener {
                resetAndChoose(position)
                EventBus.getDefault().post(MessageEvent("ChooseProjects"))
            }

        } else {
            // Paid order: the field backgrounds are removed, all three fields are disabled, the
            // check icon is hidden, and the name moves in from the left and top by the qb_px_40
            // dimension.
            holder.projectDiscount?.setBackgroundDrawable(null)
            holder.projectPrice?.setBackgroundDrawable(null)
            holder.projectNewPrice?.setBackgroundDrawable(null)
            holder.projectDiscount?.isEnabled = false
            holder.projectPrice?.isEnabled = false
            holder.projectNewPrice?.isEnabled = false
            holder.ifCheck?.visibility = View.GONE
            // This cast requires the name view's parent to be a RelativeLayout.
            val layoutParams = holder.projectName?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(context.resources.getDimension(R.dimen.qb_px_40).toInt(), context.resources.getDimension(R.dimen.qb_px_40).toInt(), 0, 0)
            holder.projectName?.layoutParams = layoutParams
        }


    }


    /**
     * Partial bind for the payloads from notifyItemChanged. The default super implementation runs
     * the full bind first. A first payload of true then adds the DTO to projectInfo and false
     * removes it, and each case calls the listener. Only payloads[0] is read; with no payloads the
     * full bind runs again here.
     */
    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        if (payloads.isNotEmpty()) {
            if (payloads[0] == true) {
                holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
                if (!projectInfo.contains(data!![position])) {
                    data!![position].newPrice = holder.projectNewPrice?.text.toString().toDouble()
                    projectInfo.add(data!![position])
                }
                listener!!.onSelectProjectsListener(projectInfo)
            } else {
                holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
                if (projectInfo.contains(data!![position])) {
                    projectInfo.remove(data!![position])
                }
                listener!!.onSelectProjectsListener(projectInfo)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Receives the adapter's projectInfo list itself after each bind, selection change, or edit to
     * a checked row.
     */
    interface SelectProjectsListener {
        fun onSelectProjectsListener(projects: List<LabouPrprojectResultDto>)
    }

    fun setSelectProjectsListener(listener: SelectProjectsListener) {
        this.listener = listener
    }
}
