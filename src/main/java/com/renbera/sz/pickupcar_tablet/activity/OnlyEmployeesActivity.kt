/*
 * Shows a single-choice employee picker. start posts a JSON body built from a default BaseRequest
 * through the presenter, and the queryAdvisers callback turns the returned EmployeeResultDto list
 * into SortModel rows keyed by the uppercase first letter of each name's pinyin. initViews sorts
 * the rows with PinyinComparator and shows them in a RecyclerView with letter headers, a
 * WaveSideBar that jumps to a letter, and a search box that filters by name, mobile or group.
 * Names passed in the "choosePeople" extra start checked, and the row the adapter last reports as
 * selected is returned under "onlyEmployees" when the confirm menu is tapped.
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
import com.renbera.sz.pickupcar_tablet.adapter.OnlySortAdapter
import com.renbera.sz.pickupcar_tablet.bean.CheckEmp
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.MaintainReportSendWorkResultDto
import com.renbera.sz.pickupcar_tablet.mvp.contract.MultipleEmployeesContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.MultipleEmployeesPresenter
import kotlinx.android.synthetic.main.activity_multiple_employees.*
import okhttp3.FormBody
import okhttp3.MediaType
import java.io.Serializable
import java.util.Collections
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The MVP base class gets its presenter from createPresenter and its layout from attachLayoutRes,
 * and calls back into the View methods below.
 */
class OnlyEmployeesActivity : BaseMvpActivity<MultipleEmployeesContract.View, MultipleEmployeesContract.Presenter>(), MultipleEmployeesContract.View {
    private var mDecoration : TitleItemDecoration?=null
    private var mSideBar: WaveSideBar?=null
    private var mRecyclerView : RecyclerView?=null
    /**
     * This is the full sorted list shown after loading. filledData stores the same list object in
     * allDatas, so sorting either one reorders both.
     */
    private var mDateList : MutableList<SortModel>?=null
    /**
     * When the search box is cleared, this list is handed back to the adapter.
     */
    private var allDatas : MutableList<SortModel>?=null
    private var manager : LinearLayoutManager?=null
    private var  mAdapter :OnlySortAdapter?=null
    private var mComparator : PinyinComparator?=null
    private var dialog : LoadingDialog?=null
    /**
     * This holds the raw server list and stays null until a non-empty list arrives. Being non-null
     * decides whether exiting asks for confirmation and whether confirm returns a result, and it
     * is the source the search filters.
     */
    internal var employees : List<EmployeeResultDto>?=null
    private var CHECK_CAR_EMPLOYEE: String by Preference("CHECK_CAR_EMPLOYEE","")
    /**
     * These are names joined by "、" taken from the intent. An empty value means no row starts
     * checked.
     */
    private var choosePeople=""
    /**
     * Set by the adapter's select listener and returned to the caller on confirm.
     */
    internal var selectEmp : SortModel?=null

    override fun createPresenter(): MultipleEmployeesContract.Presenter {
        return MultipleEmployeesPresenter()
    }
    override fun attachLayoutRes(): Int {
        return R.layout.activity_multiple_employees
    }

    override fun initView() {
        super.initView()
        // Before the list has arrived, back leaves at once. After it arrives, a
        // SelectConfirmDialog with the exit question is created instead of finishing.
        mainReturn.setOnClickListener {
            if(employees!=null){
                SelectConfirmDialog(this,"是否要退出选择员工吗？","是","否")
            }else {
                finish()
            }

        }
        mainTitle.text="选择员工"
        mainMenu.text="确定"
        mainMenu.setOnClickListener {
            if(employees!=null && selectEmp!=null){
                val intent = Intent()
                // A result is set only after employees have loaded and one is selected. Otherwise the screen finishes
                // without calling setResult, so the caller gets RESULT_CANCELED.
                intent.putExtra("onlyEmployees",selectEmp as Serializable)
                setResult(Activity.RESULT_OK, intent)

            }
            finish()
        }
        // The dialog is kept so that start can show it and every query outcome below can dismiss
        // it.
        dialog= LoadingDialog.showDialog(this,"正在加载...",false)
    }
    /**
     * The back key is consumed with the same rule as the return button. All other keys go to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if(employees!=null){
                    SelectConfirmDialog(this,"是否要退出选择员工吗？","是","否")
                }else {
                    finish()
                }
                return true
            }
            else -> {}
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Only the "SelectNoneEmployees" message closes this screen. Every message still reaches the
     * base handler first.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "SelectNoneEmployees" -> {
                finish()
            }
        }

    }

    override fun initData() {
        super.initData()
        // A missing extra leaves choosePeople as the empty string, so no names are pre-checked.
        if (intent.getStringExtra("choosePeople")!= null){
            choosePeople=intent.getStringExtra("choosePeople")!!
        }

    }

    override fun start() {
        val baseRequest = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(baseRequest))
        dialog?.show()
        mPresenter?.queryAdvisers(body)
    }


    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        // A non-Success code and a null or empty biz both end the same way: a toast, the dialog
        // closed and employees left null, so back then finishes without asking.
        if(data.code==HttpStatus.Success) {
            if (data.biz != null && data.biz.isNotEmpty()) {
                employees=data.biz!!
                initViews(data.biz)

            }else {
                showToast("未添加员工，请前往PC端添加")
                dialog?.dismiss()
            }

        }else {
            showToast("未添加员工，请前往PC端添加")
            dialog?.dismiss()
        }
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
    }


    private fun initViews(data: List<EmployeeResultDto>) {
        // There is one CheckEmp per employee. Names are copied only after sorting, so index i
        // matches row i of mDateList.
        val checkEmp = Array(data.size) {CheckEmp("", false)}

        //实例化拼音排序比较器

        mComparator= PinyinComparator()
        mSideBar=findViewById(R.id.sideBar)

        //设置右侧触摸监听
        mSideBar!!.setOnTouchLetterChangeListener(object: WaveSideBar.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String) {
                      // The section key is the character code of the touched letter, e.g. "B"
                      // gives 66. A result of -1 means no row has that letter, so nothing scrolls.
                      val position = mAdapter!!.getPositionForSection(letter.get(0).code)
                      if(position != -1){
                          manager!!.scrollToPositionWithOffset(position, 0)
                      }
            }
        })
        //RecyclerView设置manager和适配器
        mRecyclerView=findViewById(R.id.employeeRecycler)
        // This also assigns allDatas, so the in-place sort that follows orders both references.
        mDateList = filledData(data)
        // 根据a-z进行排序源数据
        Collections.sort(mDateList!!, mComparator)

        for (position in 0 until mDateList!!.size){
            checkEmp[position].name=mDateList!![position].name
        }
         // asList is backed by the array, so setting ifCheck through datas changes the same
         // CheckEmp objects the adapter receives.
         val datas = checkEmp.asList()
        manager= LinearLayoutManager(this)
        manager!!.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView!!.layoutManager=manager
        mAdapter = OnlySortAdapter(this, mDateList, checkEmp.asList())
        mRecyclerView!!.adapter = mAdapter
        mDecoration =TitleItemDecoration(this, mDateList)
        mRecyclerView!!.addItemDecoration(mDecoration!!)
        mRecyclerView!!.addItemDecoration(DividerItemDecoration(this,
            DividerItemDecoration.VERTICAL)
        )
        // Each selection overwrites selectEmp, so confirm returns only the most recent one.
        mAdapter?.setOnEmployeeSelectListener(OnlySortAdapter.OnEmployeeSelectListener{
            selectEmp= it
        })
        if(choosePeople.isNotEmpty()){
            // For example, "张三、李四 " trims and splits into ["张三","李四"]. Every row whose name equals
            // one of these exactly is checked, including rows with duplicate names.
            val array=choosePeople.trim().split("、")
            for (position in 0 until mDateList!!.size) {
               for (item in array){
                   if (mDateList!![position].name==item){
                       datas[position].ifCheck=true
                   }

               }
            }
            LogUtil.e("SamWuOut",datas.toString())
            mAdapter?.setSelectPeo(datas)

        }

        // The loading dialog closes only after the list, headers and checks are in place.
        dialog?.dismiss()


      queryContent.addTextChangedListener(object : TextWatcher {
          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

          }

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

          }

          override fun afterTextChanged(editable: Editable?) {
              // An empty or blank query restores the full list. The header decoration is rebuilt
              // from allDatas because its headers come from whichever list it was given.
              if(editable?.toString()?.trim().isNullOrEmpty()){
                  mRecyclerView!!.removeItemDecoration(mDecoration!!)
                  mDecoration = null
                  mDecoration =TitleItemDecoration(this@OnlyEmployeesActivity, allDatas)
                  mRecyclerView!!.addItemDecoration(mDecoration!!)
                  // 根据a-z进行排序源数据
                  Collections.sort(allDatas, mComparator)
                  mAdapter?.updateList(allDatas!!)
              }else{
                  // A non-empty query filters the raw employees, then sorts the matches. With no
                  // match the adapter gets an empty list and the previous decoration stays
                  // attached.
                  val answerList=getAnswerList(editable!!.toString().trim(),employees!!)
                  if(answerList.isNotEmpty()){
                      mRecyclerView!!.removeItemDecoration(mDecoration!!)
                      mDecoration = null
                      mDecoration =TitleItemDecoration(this@OnlyEmployeesActivity, answerList)
                      mRecyclerView!!.addItemDecoration(mDecoration!!)
                      // 根据a-z进行排序源数据
                      Collections.sort(answerList, mComparator)
                      mAdapter?.updateList(answerList)
                  }else {
                      mAdapter?.updateList(answerList)
                  }

              }

          }
      })

    }




    /**
     * Converts each employee into a SortModel. A null id becomes 0, and a null or empty groupName
     * becomes "".
     */
    private fun filledData(date: List<EmployeeResultDto>): MutableList<SortModel> {
        val mSortList: MutableList<SortModel> = ArrayList()
        for (i in date.indices) {
            val sortModel = SortModel()
            sortModel.id = date[i].id?:0
            sortModel.name=date[i].name
            if(date[i].groupName.isNullOrEmpty()){
                sortModel.group=""
            }else {
                sortModel.group=date[i].groupName
            }
            //汉字转换成拼音
            val pinyin: String = PinyinUtils.getPingYin(date[i].name)
            // For example, a name whose pinyin starts with "z" gets letters "Z". A name whose
            // pinyin starts with a digit or symbol, such as "3", gets "#".
            val sortString: String = pinyin.substring(0, 1).toUpperCase()
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]".toRegex())) {
                sortModel.letters = sortString.toUpperCase()
            } else {
                sortModel.letters = "#"
            }
            mSortList.add(sortModel)
        }
        // The returned list is also kept here for the empty-search reset in the text watcher.
        allDatas=mSortList
        return mSortList
    }

    //关键字搜索员工
    private fun getAnswerList(keyWord: String, employees: List<EmployeeResultDto>?): MutableList<SortModel> {
        val listData: MutableList<SortModel> = ArrayList()
        //正则表达式，判断所属关键字出现的位置
        //参数1:正则表达式的规则
        //参数2:是否区分大小写
        val pattern = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE)
        var mutableListOf : MutableList<EmployeeResultDto>?= mutableListOf()
        var matcher: Matcher?= null
        var matcher2: Matcher?= null
        if (employees!=null && employees.isNotEmpty()) {
            for (i in employees) {
                //参数为需要匹配的字符串.可以通过find()查找符合正则表达式的字符串
                matcher = pattern.matcher(i.name)
                matcher2 = pattern.matcher(i.mobile)
                // A null groupName and an empty groupName behave the same: only name and mobile
                // are searched. The group is searched only when it has text.
                if(i.groupName==null){
                    //通过find()来匹配字符串中是否有符合正则表达式的字符串
                    if (matcher.find() || matcher2.find()) {
                        //符合则添加到集合中
                        mutableListOf!!.add(i)
                    }
                }else if(i.groupName!!.isNotEmpty()){
                var matcher3 = pattern.matcher(i.groupName)
                   // Each find searches for the keyword anywhere in its string. || stops at the
                   // first field that matches, so an employee is added at most once per pass.
                   if (matcher.find() || matcher2.find() || matcher3.find()){
                       //符合则添加到集合中
                       mutableListOf!!.add(i)
                   }


                }else {
                    if (matcher.find() || matcher2.find()) {
                        //符合则添加到集合中
                        mutableListOf!!.add(i)
                    }
                }

            }
            // toMutableSet keeps first-seen order and drops entries that are equal under
            // EmployeeResultDto's equals.
            val uniqueList = mutableListOf?.toMutableSet()?.toMutableList()
            //遍历待排序的数据
            for (i in uniqueList!!.indices) {
                //把联系人全名传给SortModel
                val sortModel = SortModel()
                sortModel.id = uniqueList[i].id?:0
                sortModel.name = uniqueList[i].name
                if(uniqueList[i].groupName.isNullOrEmpty()){
                    sortModel.group=""
                }else {
                    sortModel.group=uniqueList[i].groupName
                }
                //汉字转换成拼音
                val pinyin: String = PinyinUtils.getPingYin(uniqueList[i].name)
                //获得字段首字母
                val s: String = pinyin.substring(0, 1).toUpperCase()
                //正则表达式，判断首字母是否是英文字母
                if (s.matches("[A-Z]".toRegex())) {
                    sortModel.letters = s.toUpperCase()
                } else {
                    sortModel.letters = "#"
                }
                listData.add(sortModel)
            }

        }


        // The result is an empty list when employees is null or empty, or when nothing matches.
        return listData
    }


    override fun sendEmployeesWork(data: HttpResult<MaintainReportSendWorkResultDto>) {

    }
}
