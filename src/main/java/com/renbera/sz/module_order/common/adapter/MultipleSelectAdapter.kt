/*
 * Shows a list of WithCarObject entries as checkable rows, keeping each row's checked flag at the
 * same index in ifChecks, so ifChecks must have at least as many entries as data. Every bind draws
 * the row, adds it to or removes it from selectData according to its flag, and hands selectData to
 * the listener. Rows whose id is 9 show an editable field instead of plain text, and typing there
 * while it has focus replaces that row's entry in selectData. A click flips the row's flag and
 * posts a full refresh, and the rebinds that follow bring selectData up to date.
 */
package com.renbera.sz.module_order.common.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.WithCarObject
import com.renbera.sz.module_order.common.viewholder.MultipleSelectViewHolder

/**
 *
 * 多选的数据适配器
 */
class MultipleSelectAdapter(private val context: Context, private var data: List<WithCarObject>, private var ifChecks: MutableList<Boolean>) : RecyclerView.Adapter<MultipleSelectViewHolder>() {

    /**
     * Stays null until setSelectCarObjectListener is called, and while it is null no selection is
     * reported.
     */
    private var listener: SelectCarObjectListener? = null
    /**
     * Built up by the binds and the text watcher. It holds at most one entry with id 9, and any
     * other item is added only when contains finds no equal entry already there.
     */
    private var selectData:MutableList<WithCarObject> = mutableListOf()

    /**
     * Posting to a handler on the main looper runs the refresh on the main thread, even when this
     * is called from another thread.
     */
    fun setSelections(ifChecks: MutableList<Boolean>) {
        this.ifChecks = ifChecks
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                notifyDataSetChanged()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleSelectViewHolder {
        return MultipleSelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_multiple_select, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MultipleSelectViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        if (data[position] != null) {
            // Rows with id 9 show customEdit with the current name. Every other row shows the name
            // in originalTxt, or an empty string when the name is null or empty.
            if (data[position].id == 9) {
                holder.originalTxt?.visibility = View.GONE
                holder.customEdit?.visibility = View.VISIBLE

                holder.customEdit?.setText(data[position].name)
            } else {
                holder.originalTxt?.visibility = View.VISIBLE
                holder.customEdit?.visibility = View.GONE

                if (data[position].name.isNullOrEmpty()) {
                    holder.originalTxt?.text = ""
                } else {
                    holder.originalTxt?.text = data[position].name
                }

            }
            // This has to come after setText, because for an id-9 row setChooseInfo reads the
            // trimmed text that was just put into customEdit.
            setChooseInfo(holder, position)
            listenEdit(holder, position)
            holder.ifCheckLayout?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The flip itself changes nothing on screen. The posted refresh rebinds every
                    // row, and setChooseInfo then adds or removes the item. For example, false
                    // becomes true, and on the next bind the item is appended and reported.
                    ifChecks[position] = !ifChecks[position]
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            notifyDataSetChanged()
                        }
                    })
                }
            })
        }
    }

    /**
     * 多选的回调 *****************************************************************************************************************************************
     * ***********************************************************************************************************************************
     */
    interface SelectCarObjectListener {
        fun onSelectCarObjectListener(projects: MutableList<WithCarObject>)
    }

    fun setSelectCarObjectListener(listener: SelectCarObjectListener) {
        this.listener = listener
    }

    /**
     * 改变item状态
     */
    private fun setChooseInfo(holder: MultipleSelectViewHolder, position: Int) {
        if (ifChecks[position]) {
            holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
            // Only one id-9 entry is added. It is a new object holding the field's trimmed text,
            // so a later change to data's name does not change it.
            if (data[position].id == 9) {
                var isExit: Boolean = false
                for (info in selectData) {
                    if (info.id == 9) {
                        isExit = true
                        break
                    }
                }
                if (!isExit) {
                    selectData.add(WithCarObject(data[position].id, holder.customEdit?.text.toString().trim()))
                }
            } else {
                // A row that is already in the list is not appended again, so repeated binds of
                // the same checked row keep a single entry.
                if (!selectData.contains(data[position]))
                    selectData.add(data[position])
            }
            // The listener gets the same list instance on every bind of a checked row, even when
            // the list has not changed.
            listener?.onSelectCarObjectListener(selectData)
        } else {
            holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
            // The loop stops right after remove, because continuing to iterate a list that was
            // changed mid-loop throws ConcurrentModificationException.
            if (data[position].id == 9) {
                for (info in selectData) {
                    if (info.id == 9) {
                        selectData.remove(info)
                        break
                    }
                }
            } else {
                if (selectData.contains(data[position]))
                    selectData.remove(data[position])
            }
            // An unchecked row also reports the list on every bind.
            listener?.onSelectCarObjectListener(selectData)
        }
    }

    /**
     * 监听输入框
     */
    private fun listenEdit(holder: MultipleSelectViewHolder, position: Int) {

        var watcher:TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text is ignored, so clearing the field keeps the last non-empty name and
                // its selection entry.
                if (!s.isNullOrEmpty()) {
                    // Writing the name back into data lets later binds show the typed text.
                    data[position].name = holder.customEdit?.text.toString().trim()
                    if (ifChecks[position]) {
                        if (data[position].id == 9) {
                            //有自定义标签选中
                            var isExit: Boolean = false
                            for (info in selectData) {
                                if (info.id == 9) {
                                    isExit = true
                                    break
                                }
                            }
                            // Any existing id-9 entry is removed first, and then a fresh one
                            // holding the new text is appended at the end of the list.
                            if (isExit) {
                                for (info in selectData) {
                                    if (info.id == 9) {
                                        selectData.remove(info)
                                        break
                                    }
                                }
                                selectData.add(WithCarObject(data[position].id, holder.customEdit?.text.toString().trim()))
                            } else {
                                selectData.add(WithCarObject(data[position].id, holder.customEdit?.text.toString().trim()))
                            }
                            listener?.onSelectCarObjectListener(selectData)
                        }
                    }
                }
            }
        }

        // The watcher is attached only while the field has focus, so a setText from binding
        // reaches it only when that field is focused.
        holder.customEdit?.setOnFocusChangeListener(object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {

                if (hasFocus){
                    holder.customEdit?.addTextChangedListener(watcher)
                }else{
                    holder.customEdit?.removeTextChangedListener(watcher)
                }

            }
        })
   }
}
