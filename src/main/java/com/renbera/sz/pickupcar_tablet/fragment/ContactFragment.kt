/*
 * Shows the employee contact list as rows grouped under first-letter headers, with a search box
 * that narrows the list. lazyLoad sends a default BaseRequest, serialized to JSON, through the
 * presenter when the network is up. The presenter answers through queryContactSuccess,
 * queryContactFailure or showError, and each of these closes the loading dialog. A successful,
 * non-empty answer is kept raw in netContacts and also turned into the grouped contacts list that
 * backs ContactAdapter. Typing in queryContent switches the adapter data between that full list
 * and a list that getAnswerList rebuilds from netContacts.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.adapter.ContactAdapter
import com.renbera.sz.pickupcar_tablet.bean.ContactBean
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.mvp.contract.ContactFragContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.ContactFragPresenter
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.app_fragment_contact.*
import okhttp3.FormBody
import okhttp3.MediaType

class ContactFragment : BaseMvpFragment<ContactFragContract.View, ContactFragContract.Presenter>(),ContactFragContract.View{
    companion object {
        fun getInstance(): ContactFragment {
            return ContactFragment()
        }
    }

    private var TOKEN by Preference("TOKEN", "")
    private var STORE_ID by Preference("STORE_ID", 0)

    private var isGetData = false
    /**
     * Full grouped list, header rows included. It is rebuilt on every non-empty success and put
     * back into the adapter when the search box is cleared.
     */
    private var contacts: MutableList<ContactBean>? = null
    /**
     * Upper-cased first letters of the loaded employees, sorted and with repeats kept.
     * getAnswerList clears it and refills it with the letters of the current matches, so after a
     * search it no longer describes the full list.
     */
    private var letters: MutableList<String>? = null
    private var adapter: ContactAdapter? = null
    private var dialog: LoadingDialog? = null

    /**
     * Raw employees from the last non-empty success. getAnswerList searches this rather than
     * contacts, so header rows never have to be filtered out.
     */
    private var netContacts: List<EmployeeResultDto>? = null



    override fun createPresenter(): ContactFragContract.Presenter = ContactFragPresenter()

    override fun attachLayoutRes(): Int = R.layout.app_fragment_contact

    override fun lazyLoad() {
        if (NetWorkUtil.isConnected()) {
            contactRecycler.visibility = View.VISIBLE
            queryEmpty.visibility = View.GONE
            val request = BaseRequest()
            val body =
                FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(
                    request))
            mPresenter?.queryContact(body)
        } else {
            // When offline, no response callback will come to close the dialog that initData
            // showed, so it is closed here.
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            showToast("网络无法连接")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.mainReturnIcon).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.mainReturn).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.mainMenu).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.mainTitle).text = "协同"
        // The dialog is only created here, while initData calls dialog!!.show(). initView must
        // therefore run before initData.
        dialog = LoadingDialog.showDialog(this.context!!, "正在加载...", false)
    }

    override fun initData() {
        super.initData()
        contactRecycler.layoutManager = LinearLayoutManager(context)
        // Keeps up to 1000 rows' views cached off screen.
        contactRecycler.setItemViewCacheSize(1000)
        dialog!!.show()

        queryContent.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // A blank or whitespace-only query restores the full list; any other text is
                // trimmed and matched.
                if (p0?.toString()?.trim().isNullOrEmpty()) {
                    adapter?.setData(contacts!!)
                } else {
                    adapter?.setData(getAnswerList(p0?.toString()!!.trim()))
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
    }

    override fun queryContactSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // A non-success code, a null biz and an empty biz all end in the same empty-state view.
        if (data.code == HttpStatus.Success) {
            if (data.biz != null) {
                if (data.biz!!.size > 0) {
                    netContacts = data.biz
                    contacts = arrayListOf()
                    letters = arrayListOf()
                    val temp = arrayListOf<ContactBean>()
                    // Each employee becomes a type-2 row keyed by its upper-cased first letter.
                    // Its letter is also pushed to letters, so repeated letters are kept.
                    data.biz?.forEach {
                        temp.add(ContactBean(2, it.firstLetter!!.toUpperCase(), it))
                        letters!!.add(it.firstLetter!!.toUpperCase())
                    }
                    // Walking the sorted letters and scanning temp for each one groups the rows by
                    // letter while keeping the server order inside a group. The contains check
                    // stops a bean from being added again when its letter occurs more than once.
                    // Example: first letters B, a, b become sorted A, B, B, giving the order a, B,
                    // b.
                    letters?.sort()
                    letters?.forEach {
                        temp.forEach { contactBean ->
                            if (contactBean.groupIndex?.toUpperCase() == it.toUpperCase() && !contacts!!.contains(contactBean)) {
                                contacts!!.add(contactBean)
                            }
                        }
                    }
                    // Insert a letter header before the first contact of each group
                    letters?.toMutableSet()?.forEach { letter ->
                        for (i in contacts!!.indices) {
                            // toMutableSet drops repeats but keeps the sorted order, so each
                            // letter gets one header. The scan restarts after every insert, so
                            // shifted indices do no harm. In the example, A goes in at 0 and B at
                            // 2, giving A, a, B, B, b. Type-1 rows carry only the letter and no
                            // employee.
                            if (letter.equals(contacts!![i].groupIndex, true)) {
                                contacts!!.add(i, ContactBean(1, letter, null))
                                break
                            }
                        }
                    }

                    // A new adapter is made on each success and replaces any earlier one that the
                    // search listener was feeding.
                    adapter = ContactAdapter(this.activity, contacts!!)
                    contactRecycler.adapter = adapter
                } else {
                    contactRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                }
            } else {
                contactRecycler.visibility = View.GONE
                queryEmpty.visibility = View.VISIBLE
            }
        } else {
            contactRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        }
    }

    override fun queryContactFailure(data: HttpResult<List<EmployeeResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        contactRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
    }

    override fun showError(errorMsg: String) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        contactRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // The flag ends up true only when the fragment enters while the flag is false. An exit
        // animation, or a second enter without a reset, leaves it false.
        isGetData = enter && !isGetData
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onPause() {
        super.onPause()
        isGetData = false
    }


    private fun getAnswerList(keyWord: String): List<ContactBean> {
        val data = arrayListOf<ContactBean>()
        // Pattern.quote treats the keyword as literal text, so characters such as . or + in the
        // query match only themselves. CASE_INSENSITIVE lets "li" match both "Li" and "ALICE".
        val sbPattern = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE)
        val temp = arrayListOf<EmployeeResultDto>()

        if (!netContacts.isNullOrEmpty()) {
            netContacts?.forEach {
                val sbMatcher = sbPattern.matcher(it.name)
                val mobileMatcher = sbPattern.matcher(it.mobile)
                // groupName takes part in matching only when it is non-null and non-empty;
                // otherwise only name and mobile are tried. Example: the keyword "13" keeps anyone
                // whose mobile contains 13.
                if (null == it.groupName) {
                    if (sbMatcher.find() || mobileMatcher.find()) {
                        temp.add(it)
                    }
                } else if(it.groupName!!.isNotEmpty()){
                    val matcher1 = sbPattern.matcher(it.groupName)
                    if (sbMatcher.find() || mobileMatcher.find() || matcher1.find()) {
                        temp.add(it)
                    }
                } else {
                    if (sbMatcher.find() || mobileMatcher.find()) {
                        temp.add(it)
                    }
                }
            }

            // letters is reused as scratch space for the matches. It was filled together with
            // netContacts, so it is non-null whenever this branch runs.
            letters?.clear()
            val result = arrayListOf<ContactBean>()
            // The grouping and header insertion below repeat those in queryContactSuccess, but
            // apply only to the matched employees.
            temp.forEach {
                result.add(ContactBean(2, it.firstLetter!!.toUpperCase(), it))
                letters!!.add(it.firstLetter!!.toUpperCase())
            }
            letters?.sort()
            letters?.forEach {
                result.forEach { contactBean ->
                    if (contactBean.groupIndex?.toUpperCase() == it.toUpperCase() && !data.contains(contactBean)) {
                        data.add(contactBean)
                    }
                }
            }
            letters?.toMutableSet()?.forEach { letter ->
                for (i in data.indices) {
                    if (letter.equals(data[i].groupIndex, true)) {
                        data.add(i, ContactBean(1, letter, null))
                        break
                    }
                }
            }

            return data
        }

        // If no employees are loaded, the result is empty, which clears the list on screen.
        return data
    }

}
