/*
 * Lets the user pick several employees from an alphabetised, searchable list, then either returns
 * the choice to the calling screen or sends it to the server as a job dispatch. On start an empty
 * BaseRequest is posted through the presenter. Its reply arrives in queryAdvisers, which stores
 * the employee list and builds the RecyclerView, side letter bar, section headers and search box
 * in initViews. The adapter reports each selection change as a list of names into selectEmp. The
 * confirm button turns those names back into records or ids by matching them against employees.
 * The integer extra aimAt decides what confirm does, type decides how a dispatch request is
 * filled, and the dispatch reply arrives in sendEmployeesWork.
 */
package com.renbera.sz.pickupcar_tablet.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.LogUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.SelectConfirmDialog
import com.renbera.sz.baselibs.view.sortlist.bean.SortModel
import com.renbera.sz.baselibs.view.sortlist.util.PinyinComparator
import com.renbera.sz.baselibs.view.sortlist.util.PinyinUtils
import com.renbera.sz.baselibs.view.sortlist.view.TitleItemDecoration
import com.renbera.sz.baselibs.view.sortlist.view.WaveSideBar
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.adapter.SortAdapter
import com.renbera.sz.pickupcar_tablet.bean.CheckEmp
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.MaintainReportSendWorkDto
import com.renbera.sz.pickupcar_tablet.bean.MaintainReportSendWorkResultDto
import com.renbera.sz.pickupcar_tablet.mvp.contract.MultipleEmployeesContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.MultipleEmployeesPresenter

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_multiple_employees.*

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

/*****
 *多选员工
 ******/
class MultipleEmployeesActivity : BaseMvpActivity<MultipleEmployeesContract.View, MultipleEmployeesContract.Presenter>(), MultipleEmployeesContract.View {

    private var mComparator: PinyinComparator? = null
    private var mAdapter: SortAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mSideBar: WaveSideBar? = null
    private var mDecoration: TitleItemDecoration? = null

    private var mDateList: List<SortModel>? = null     //数据list
    /**
     * Stays null until a non-empty list loads; the back key, the return button and the confirm
     * button test it to know whether loading succeeded.
     */
    private var employees: List<EmployeeResultDto>? = null   //所有员工集合
    private var manager: LinearLayoutManager? = null
    /**
     * Holds names, not ids. The adapter's select listener replaces it whole, and getEmployees and
     * getEmployeeIds match it by name.
     */
    internal var selectEmp: List<String>? = null     //所有选择的员工
    private var aimAt: Int = 0   //调用方用途，决定确定按钮返回的内容
    /**
     * Full, unfiltered list built by filledData; the search box falls back to it when the key is
     * cleared.
     */
    private var allDatas: List<SortModel>? = null    //所有列表

    //派工技师的名字
    private var CHECK_CAR_EMPLOYEE: String by Preference("CHECK_CAR_EMPLOYEE", "")
    /**
     * Loading dialog for the employee query; sendDialog covers the dispatch request, and showError
     * dismisses both.
     */
    private var dialog: LoadingDialog? = null
    private var sendDialog: LoadingDialog? = null
    private var choosePeople: String = ""
    private var orderId: Int = 0
    private var outReportId: Int = 0
    /**
     * Values 1 and 3 select special request layouts in sendEmployeesJob; 3 also stores the chosen
     * names.
     */
    private var type: Int = 0
    private var groupName: String = ""

    override fun createPresenter(): MultipleEmployeesContract.Presenter {
        return MultipleEmployeesPresenter()
    }

    override fun initView() {
        super.initView()

        // aimAt, orderId, type and reportId come from the launching Intent and default to 0 when
        // absent.
        aimAt = intent.getIntExtra("aimAt", 0)
        orderId = intent.getIntExtra("orderId", 0)
        type = intent.getIntExtra("type", 0)
        outReportId = intent.getIntExtra("reportId", 0)

        // A non-empty groupName is later typed into the search box, so the list opens filtered to
        // that group.
        if (intent.getStringExtra("groupName") != null && intent.getStringExtra("groupName").isNotEmpty()) {
            groupName = intent.getStringExtra("groupName")
        }

        // While the list is loaded, a confirmation dialog is built instead of closing at once;
        // with no list the screen closes directly.
        mainReturn.setOnClickListener {
            if (employees != null) {
                if (aimAt == 1) {
                    SelectConfirmDialog(this, "是否要退出派工检查车况？", "是", "否")
                } else {
                    SelectConfirmDialog(this, "是否要退出选择员工吗？", "是", "否")
                }
            } else {
                finish()
            }
        }
        mainTitle.text = if (aimAt == 1) "选择员工" else "选择员工"
        mainMenu.text = "确定"
        // Modes: 1 dispatches over the network, 2 returns matched EmployeeResultDto records, 3
        // returns ids, 4 returns ids, names and the first group found, and any other value returns
        // names. When employees is null, every mode except 1 closes without calling setResult, so
        // the caller gets the default cancelled code.
        mainMenu.setOnClickListener {
            if (aimAt == 1) {
                if (employees != null) {
                    // Mode 1 stays open on an empty selection; after a request it waits for the
                    // dispatch reply before closing.
                    if (selectEmp != null && selectEmp?.size!! > 0) {
                        sendEmployeesJob()
                    } else {
                        showMsg("请选择要派工的员工")
                    }
                }
            } else if (aimAt == 2) {
                if (employees != null) {
                    val intent = Intent()
                    intent.putExtra("multipleEmployees", getEmployees() as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            } else if (aimAt == 3) {
                if (employees != null) {
                    val intent = Intent()
                    intent.putExtra("multipleEmployeesIds", getEmployeeIds() as java.io.Serializable)
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            } else if (aimAt == 4) {

                if (employees != null) {

                    val intent = Intent()
                    intent.putExtra("multipleEmployeesIds", getEmployeeIds() as java.io.Serializable)  //用户的Id集合
                    intent.putExtra("multipleEmployees", (selectEmp ?: ArrayList<String>()) as java.io.Serializable)  //用户的姓名集合

                    //默认取第一个有分组名的员工
                    var hasGroupIndex: Int = -1
                    var existenceHasGroup: Boolean = false
                    for (stem in 0 until employees!!.size) {
                        if (employees!![stem].groupId != null && !employees!![stem].groupName.isNullOrEmpty()) {
                            hasGroupIndex = stem
                            existenceHasGroup = true
                            break
                        }
                    }
                    if (existenceHasGroup) {
                        intent.putExtra("firstGroupId", employees!![hasGroupIndex].groupId as java.io.Serializable)  //分组id
                        intent.putExtra("firstGroupName", employees!![hasGroupIndex].groupName)  //分组名字
                    }

                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            } else {
                if (employees != null) {
                    val intent = Intent()
                    intent.putExtra("multipleEmployees", (selectEmp ?: ArrayList<String>()) as java.io.Serializable)
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            }
        }
        // start and sendEmployeesJob only show these two dialogs, so both must exist before either
        // of those runs.
        dialog = LoadingDialog.showDialog(this@MultipleEmployeesActivity, "正在加载...", false);

        sendDialog = LoadingDialog.showDialog(this@MultipleEmployeesActivity, "派工中...", false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Back is consumed by returning true, so the system does not close the screen itself;
            // the key mirrors the return button.
            KeyEvent.KEYCODE_BACK -> {

                if (employees != null) {
                    if (aimAt == 1) {
                        SelectConfirmDialog(this, "是否要退出派工检查车况？", "是", "否")
                    } else {
                        SelectConfirmDialog(this, "是否要退出选择员工吗？", "是", "否")
                    }
                } else {
                    finish()
                }
                return true
            }
            else -> {
                return super.onKeyDown(keyCode, event)
            }
        }

    }


    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Another part of the app can post this message to close the picker.
        if (event.message == "SelectNoneEmployees") {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        // choosePeople holds earlier picks joined by 、; initViews uses it to pre-check rows.
        if (intent.getStringExtra("choosePeople") != null) {
            choosePeople = intent.getStringExtra("choosePeople")
        }
    }

    override fun start() {
        val baseRequest = BaseRequest()
        // An empty BaseRequest serialised by Gson becomes the JSON body. The reply comes back
        // through queryAdvisers or showError, and both dismiss the loading dialog.
        val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(baseRequest))
        dialog?.show()
        mPresenter?.queryAdvisers(body)
    }

    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {

            // An empty list counts as failure. employees stays null, so confirm does nothing in
            // mode 1 and closes without a result in the other modes.
            if (data.biz != null && data.biz?.size!! > 0) {
                employees = data.biz  //所有员工
                initViews(data.biz!!)
            } else {
                this@MultipleEmployeesActivity.showToast("未添加员工，请前往PC端添加")
                dialog?.dismiss()
            }

        } else {
            this@MultipleEmployeesActivity.showToast("未添加员工，请前往PC端添加")
            dialog?.dismiss()
        }
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
        sendDialog?.dismiss()
    }

    private fun initViews(data: List<EmployeeResultDto>) {
        // One CheckEmp per employee. Names are filled in after sorting, so index i matches row i
        // of mDateList.
        val ifAllCheck: Array<CheckEmp> = Array(data.size) { CheckEmp("", false) }
        //按拼音排序的比较器
        mComparator = PinyinComparator()
        mSideBar = findViewById(R.id.sideBar) as WaveSideBar
//设置右侧触摸监听
        mSideBar!!.setOnTouchLetterChangeListener(object : WaveSideBar.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String) {
                //该字母首次出现的位置
                val position = mAdapter!!.getPositionForSection(letter[0].code)
                if (position != -1) {
                    manager!!.scrollToPositionWithOffset(position, 0)
                }
            }
        })

        mRecyclerView = findViewById(R.id.employeeRecycler) as RecyclerView
        //获取并填充数据
        mDateList = filledData(data)
        //排序
        Collections.sort(mDateList, mComparator)

        // Names are copied only after sorting, so each CheckEmp lines up with its sorted row.
        for (item in 0 until mDateList!!.size) {
            ifAllCheck[item].name = mDateList!![item].name
        }
        // asList views the ifAllCheck array itself, so datas and the adapter's list share these
        // CheckEmp objects, and later ifCheck edits reach both.
        val datas = ifAllCheck.asList()
        manager = LinearLayoutManager(this)
        manager?.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView!!.layoutManager = manager
        mAdapter = SortAdapter(this, mDateList, ifAllCheck.asList())
        mRecyclerView!!.adapter = mAdapter
        //为RecyclerView添加头部标题
        mDecoration = TitleItemDecoration(this, mDateList)
        mRecyclerView!!.addItemDecoration(mDecoration!!)
//添加分割线
        mRecyclerView!!.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        mAdapter?.setOnEmployeeSelectListener(object : SortAdapter.OnEmployeeSelectListener {
            override fun selectEmployeeListener(list: ArrayList<String>) {
                // The adapter sends the whole current selection each time, and it replaces
                // selectEmp rather than merging into it.
                selectEmp = list
            }
        })

        if (!choosePeople.isNullOrEmpty()) {    //与之前选中过的员工比对

            // For example, "张三、李四" splits into two names, and each sorted row with an equal name
            // gets ifCheck true; names not in the list are ignored. Only the whole string is
            // trimmed, not each part.
            val array = choosePeople.trim().split("、")
            for (index in 0 until mDateList!!.size) {
                array.forEach {
                    if (mDateList!![index].name == it) {
                        datas[index].ifCheck = true
                    }
                }
            }
            LogUtil.e("DevOut", datas.toString())
            mAdapter?.setSelectPeo(datas)
        }
        dialog?.dismiss()

        //条件搜索
        queryContent.addTextChangedListener(object : TextWatcher {
            // TitleItemDecoration is built around one list, so each edit rebuilds it from the list
            // now shown. The old decoration is removed first so headers are not drawn twice.
            override fun afterTextChanged(p0: Editable?) {
                val getKey = p0?.toString()?.trim()
                // An empty or blank key restores the full sorted list from allDatas.
                if (getKey.isNullOrEmpty()) {
                    mRecyclerView!!.removeItemDecoration(mDecoration!!)
                    mDecoration = null
                    mDecoration = TitleItemDecoration(this@MultipleEmployeesActivity, allDatas)
                    mRecyclerView!!.addItemDecoration(mDecoration!!)
                    Collections.sort(allDatas, mComparator)
                    mAdapter?.updateList(allDatas!!)
                } else {
                    val searchDatas: MutableList<SortModel>? = getAnswerList(p0?.toString()!!.trim(), employees!!)
                    if (searchDatas!!.size > 0) {
                        mRecyclerView!!.removeItemDecoration(mDecoration!!)
                        mDecoration = null
                        mDecoration = TitleItemDecoration(this@MultipleEmployeesActivity, searchDatas)
                        mRecyclerView!!.addItemDecoration(mDecoration!!)
                        Collections.sort(searchDatas, mComparator)
                        mAdapter?.updateList(searchDatas)
                    } else {
                        // With no match the adapter gets the empty list, and the previous
                        // decoration stays attached.
                        mAdapter?.updateList(searchDatas)
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // Setting the text fires afterTextChanged, so a passed groupName filters the list by group
        // as soon as it is built.
        if (groupName.isNotEmpty() && groupName.length > 0) {
            queryContent.setText(groupName)
        }
    }

    /**
     * Maps each employee to a SortModel with its name and its group, or an empty group when
     * missing. The section letter is the uppercased first character of the name's pinyin: A to Z
     * stays, anything else becomes #, e.g. pinyin starting "wang" gives W. The result is also
     * stored in allDatas, which the search box needs when cleared.
     */
    private fun filledData(date: List<EmployeeResultDto>): List<SortModel> {
        val mSortList = ArrayList<SortModel>()

        for (i in 0 until date.size) {
            val sortModel = SortModel()

            sortModel.name = date[i].name  //姓名
            sortModel.group = if (date[i].groupName.isNullOrEmpty()) "" else date[i].groupName
            val pinyin = PinyinUtils.getPingYin(date[i].name)
            // substring(0, 1) needs the pinyin string to be non-empty.
            val sortString = pinyin.substring(0, 1).toUpperCase()
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches(Regex("[A-Z]"))) {
                sortModel.letters = sortString.toUpperCase()
            } else {
                sortModel.letters = "#"
            }
            mSortList.add(sortModel)
        }
        allDatas = mSortList
        return mSortList
    }


    /**
     * Keeps employees whose name, mobile or non-empty groupName contains keyWord, ignoring case;
     * e.g. key "a" matches a group named "A组". Matches are mapped to SortModels the same way
     * filledData does, without touching allDatas.
     */
    private fun getAnswerList(keyWord: String, arrList: List<EmployeeResultDto>?): ArrayList<SortModel> {
        val answerArr = ArrayList<SortModel>()
        // 关键字按原文匹配，不作为正则表达式
        val pattern = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE)

        val arrs: MutableList<EmployeeResultDto> = mutableListOf()

        if (arrList != null) {
            if (arrList.isNotEmpty() && arrList.size > 0) {
                for (i in arrList) {
                    val name = pattern.matcher(i.name)
                    val mobile = pattern.matcher(i.mobile)
                    if (i.groupName == null) {
                        if (name.find() || mobile.find()) {
                            arrs.add(i)
                        } else {
                            continue
                        }
                    } else {
                        if (!i.groupName.isNullOrEmpty()) {
                            val group = pattern.matcher(i.groupName)
                            if (name.find() || mobile.find() || group.find()) {
                                arrs.add(i)
                            } else {
                                continue
                            }
                        } else {
                            if (name.find() || mobile.find()) {
                                arrs.add(i)
                            } else {
                                continue
                            }
                        }
                    }
                }

                // toMutableSet drops records equal to an earlier one by their equals while keeping
                // insertion order, so the match order survives.
                val datas = arrs.toMutableSet().toMutableList()

                for (j in 0 until datas.size) {
                    val sortModel = SortModel()
                    sortModel.name = datas[j].name
                    sortModel.group = if (datas[j].groupName.isNullOrEmpty()) "" else datas[j].groupName
                    val pinyin = PinyinUtils.getPingYin(datas[j].name)
                    val sortString = pinyin.substring(0, 1).toUpperCase()
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches(Regex("[A-Z]"))) {
                        sortModel.letters = sortString.toUpperCase()
                    } else {
                        sortModel.letters = "#"
                    }
                    answerArr.add(sortModel)
                }
            }
        }
        return answerArr
    }


    /**
     * Walks employees in load order and adds each one whose name equals a trimmed selected name.
     * Two employees sharing a name both match, and a name selected twice adds its record twice.
     */
    internal fun getEmployees(): List<EmployeeResultDto> {
        val arrs: MutableList<EmployeeResultDto> = mutableListOf()
        for (me in employees!!) {
            for (i in selectEmp.orEmpty()) {
                if (i.trim() == me.name!!) {
                    arrs.add(me)
                }
            }
        }
        return arrs
    }

    /**
     * Same matching as getEmployees, then drops repeated ids and keeps first order. For example,
     * selecting 张三 when two employees have that name with ids 5 and 9 gives [5, 9].
     */
    internal fun getEmployeeIds(): List<Int> {
        val arrs: MutableList<Int> = mutableListOf()
        for (me in employees!!) {
            for (i in selectEmp.orEmpty()) {
                if (i.trim() == me.name!!) {
                    arrs.add(me.id!!)
                }
            }
        }
        return arrs.toMutableSet().toMutableList()
    }

    internal fun sendEmployeesJob() {
        // For type 3 the chosen names are saved to the preference as a label. For example, ["A",
        // "B"] becomes 派工技师:A、B, and a single name gives 派工技师:A.
        if (type == 3) {
            //保存派工技师名字
            if (selectEmp != null && selectEmp!!.size > 0) {
                val name = selectEmp!!
                if (name.size <= 0) {
                    CHECK_CAR_EMPLOYEE = ""
                } else if (name.size == 1) {
                    CHECK_CAR_EMPLOYEE = "派工技师:" + name[0];
                } else {
                    val sb: StringBuffer = StringBuffer();
                    sb.append("派工技师:");
                    for (j in 0 until name.size) {
                        if (j != name.size - 1) {
                            sb.append(name[j] + "、")
                        } else {
                            sb.append(name[j]);
                        }
                    }
                    CHECK_CAR_EMPLOYEE = sb.toString().trim();
                }
            }
        }
        // Constructor arguments differ by type. Type 1 passes -1 and 0 first with orderId in the
        // third slot; type 3 passes outReportId and orderId first; any other type passes -1 and
        // orderId.
        val sendWorkDto = when (type) {

            1 -> {
                MaintainReportSendWorkDto(-1, 0, orderId, getEmployeeIds())
            }

            3 -> {
                MaintainReportSendWorkDto(outReportId, orderId, 0, getEmployeeIds())
            }

            else -> {
                MaintainReportSendWorkDto(-1, orderId, 0, getEmployeeIds())
            }
        }
        val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(sendWorkDto))
        sendDialog?.show()
        mPresenter?.sendEmployeesWork(body)
    }

    /**
     * Only a success code with a non-null reportId counts as dispatched: the reportId goes back to
     * the caller and the screen closes. Any other reply shows the server message, or a retry
     * prompt when the message is empty, and keeps the screen open.
     */
    override fun sendEmployeesWork(data: HttpResult<MaintainReportSendWorkResultDto>) {
        sendDialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz?.reportId != null) {
                showMsg("派工成功")
                val intent = Intent()
                intent.putExtra("reportId", data.biz?.reportId!!)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("派工失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("派工失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    override fun attachLayoutRes(): Int = R.layout.activity_multiple_employees
}
