/*
 * Shows a service order's details and collects a customer return-visit record, then posts it as
 * JSON through the presenter. The record holds a visitor name, a next visit time, a remark, two
 * either/or choices and one answer per question. After start, two request chains run. One loads
 * employees and groups them for a two-wheel picker. The other loads templates, takes the first
 * template's id, then loads that template's questions, which seed questionAnswers and the rating
 * list. The loading dialog is shown before submission and closed by the success, failure or error
 * callback.
 */
package com.renbera.sz.module_todo.activity

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.adapter.RatingAdapter
import com.renbera.sz.module_todo.bean.CreateCustomerVisitDto
import com.renbera.sz.module_todo.bean.CreateCustomerVisitResultDto
import com.renbera.sz.module_todo.bean.EmployeeResultDto
import com.renbera.sz.module_todo.bean.QuestionAnswer
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.bean.VisitQuestionDto
import com.renbera.sz.module_todo.bean.VisitQuestionResultDto
import com.renbera.sz.module_todo.bean.VisitTempleteResultDto
import com.renbera.sz.module_todo.mvp.contract.FeedbackContract
import com.renbera.sz.module_todo.mvp.presenter.FeedbackPresenter

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus

class FeedbackActivity: BaseMvpActivity<FeedbackContract.View, FeedbackContract.Presenter>(), FeedbackContract.View {

    override fun createPresenter(): FeedbackContract.Presenter {
        return FeedbackPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_feedback
    }

    /**
     * Order passed in the intent under "feedBackInfo"; set in initData and dereferenced with !! by
     * setFeedback and doFeedback.
     */
    private var feedBackInfo: ServiceOrderResultDto? = null

    /**
     * Sent as visitType: 1 or 2, switched by the normalFbItem/abnormalFbItem images and mirrored
     * on screen by setType.
     */
    private var fbType = 1

    /**
     * Sent as visitTypeId: 1 or 2, switched by the doFeedbackItem/undoFeedbackItem images and
     * mirrored on screen by setState.
     */
    private var fbState = 1

    /**
     * Created once in initView; the callbacks below dereference it with !!, so they rely on
     * initView having run first.
     */
    private var dialog: LoadingDialog? = null

    private var ratingAdapter: RatingAdapter? = null

    /**
     * One entry per question, in the order the server returned them; null until
     * queryFeedbackQuestion receives a non-empty list.
     */
    var questionAnswers: MutableList<QuestionAnswer>? = null

    /**
     * Id of the first template returned; stays 0 if no usable template has arrived before the
     * record is submitted.
     */
    private var visitTemplateId = 0

    /**
     * Group name mapped to the names of employees in that group; feeds the second wheel of the
     * picker.
     */
    private var advisiors: HashMap<String, List<String>>? = null

    /**
     * Last non-empty employee list, searched by getAdviserId.
     */
    private var employees: List<EmployeeResultDto>? = null

    override fun initView() {
        super.initView()
        this.findViewById<FrameLayout>(R.id.todoReturn).setOnClickListener {
            finish()
        }
        this.findViewById<TextView>(R.id.todoTitle).text = "回访登记"
        this.findViewById<TextView>(R.id.todoMenu).text = "保存"
        dialog = LoadingDialog.showDialog(this, "登记回访中...", false)
    }


    override fun initData() {
        super.initData()
        // Puts both choice pairs into their checked state for value 1, matching the initial values
        // of fbState and fbType.
        setState(1)
        setType(1)
        // A missing extra yields null here, and the !! on the next line then throws.
        feedBackInfo = intent.getSerializableExtra("feedBackInfo") as ServiceOrderResultDto?
        setFeedback(feedBackInfo!!)
    }

    /**
     * Wires the save button only here, so saving is possible only after start has run.
     */
    override fun start() {
        //查询顾问
        initAdvisers()
        //初始化回访问题
        initQuestionTemplate()
        this.findViewById<TextView>(R.id.todoMenu).setOnClickListener {
            doFeedback()
        }
    }

    override fun createRecordSuccess(data: CreateCustomerVisitResultDto) {
        // Dismisses first, so the dialog closes even when code is null and no message is shown.
        if(dialog!!.isShowing) dialog!!.dismiss()
        if (data.code != null) {
            when(data.code!!){//100301	回访登记信息成功
                GlobalKey.Code_Success ->{
                    showMsg("回访登记信息成功")
                    // Subscribers on EventBus matching this string can refresh their list before
                    // this screen closes.
                    EventBus.getDefault().post(MessageEvent("UpdateFeedbackFragment"))
                   this.finish()

                }
                else -> showMsg("回访登记信息失败")
            }
        }
    }

    override fun createRecordFailure() {
        if(dialog!!.isShowing) dialog!!.dismiss()
        showMsg("回访登记信息失败")
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // Dismisses only when showing, so an error with no submission pending has nothing to
        // close.
        if(dialog!!.isShowing) dialog!!.dismiss()
    }

    /**
     * 提交回访信息
     */
    private fun doFeedback(){
        // Both checks read the displayed text, so a choice counts only after a picker has written
        // it into the view.
        val advName = findViewById<TextView>(R.id.peopleText).text.toString().trim()
        if(advName.isEmpty()){
            showMsg("请选择回访人")
            return
        }
        val frTime = findViewById<TextView>(R.id.nextTimeText).text.toString().trim()
        if (frTime.isEmpty()){
            showMsg("请选择下次回访时间")
            return
        }
        // Checked after the field checks, so missing input is reported before a connectivity
        // problem.
        if(!NetWorkUtil.isConnected()){
            showMsg("网络无法连接")
            return
        }
        val serviceOrderId = feedBackInfo!!.id
        // The visitor is sent by name; this re-reads the same text checked above.
        val employeeName = findViewById<TextView>(R.id.peopleText).text.toString().trim()
        val visitType = fbType
        val visitTypeId = fbState
        val nextVisitTime = findViewById<TextView>(R.id.nextTimeText).text.toString().trim()
        val remark = findViewById<EditText>(R.id.remarkText).text.toString().trim()

        val createCustomerVisitDto =
            CreateCustomerVisitDto(
                null,
                serviceOrderId,
                employeeName,
                visitType,
                visitTypeId,
                nextVisitTime,
                remark,
                questionAnswers,
                visitTemplateId
            )

        // Despite the variable name, the body is tagged as JSON and carries the Gson serialization
        // of the DTO.
        val xwwwFormUrlEncoded = MediaType.parse("application/json; charset=utf-8")

        val body = FormBody.create(xwwwFormUrlEncoded, Gson().toJson(createCustomerVisitDto))

        // Shown before the call; createRecordSuccess, createRecordFailure or showError closes it.
        dialog!!.show()

        mPresenter?.createRecord(body)

    }

    /**
     * Seeds one answer per question with that question's first answer id, so questions the user
     * never rates are submitted with their first option. E.g. two questions whose first answers
     * have ids 7 and 9 give [(q1, 7), (q2, 9)]. A question with an empty answer list makes the [0]
     * access throw.
     */
    private fun initQuestionAndAnswer(data: List<VisitQuestionResultDto>){
        questionAnswers = ArrayList()
        for (item in data){
            val questionId = item.id
            val answerIdSize = item.visitAnswersList[0]!!
            val questionAnswer =
                QuestionAnswer(questionId, answerIdSize.id)
            questionAnswers!!.add(questionAnswer)
        }
    }

    override fun queryFeedbackQuestion(data: List<VisitQuestionResultDto>) {
        if(data.isNotEmpty()){
            initQuestionAndAnswer(data)
            // The adapter gets the same list, so its row positions line up with questionAnswers
            // indexes.
            ratingAdapter = RatingAdapter(this, data)
            this.findViewById<RecyclerView>(R.id.feedRecycler).layoutManager = LinearLayoutManager(this)
            this.findViewById<RecyclerView>(R.id.feedRecycler).adapter = ratingAdapter
            ratingAdapter!!.setSelectRatingWithPositionListener(
                object :
                    RatingAdapter.SelectRatingWithPositionListener {
                    override fun onSelectRatingWithPositionListener(
                        position: Int,
                        visitQuestionId: Int,
                        visitQuestionTypeId: Int
                    ) {
                        // Replaces both fields of the entry at the tapped row; the entry count
                        // never changes after seeding.
                        questionAnswers!![position].visitQuestionId =
                            visitQuestionId
                        questionAnswers!![position].visitAnswerTypeId = visitQuestionTypeId
                    }
                })
        }
    }

    override fun queryFeedbackQuestionTemplate(data: List<VisitTempleteResultDto>) {
        // Only the first template is used; an empty list or a null id leaves visitTemplateId at 0
        // and loads no questions.
        if(data.isNotEmpty() && data[0].id != null){
            visitTemplateId = data[0].id!!
            initQuestions(data[0].id!!)
        }
    }

    override fun queryAdvisers(data: List<EmployeeResultDto>) {
        if(data.isNotEmpty()) {
            this.employees = data
            // Employees without a group are collected under a fixed placeholder group name.
            val groups = ArrayList<String>()
            advisiors = HashMap()
            for (employee in data) {
                if (employee.groupName != null) {
                    groups.add(employee.groupName!!)
                }else{
                    groups.add("未分组")
                }
            }
            //去掉集合里的重复值
            val uniGroups = groups.toMutableSet()
            // toMutableSet keeps first-seen order, so groups appear in the picker in the order
            // they first occur. E.g. A in X, B without a group, C in X gives groups X and the
            // placeholder, with X -> [A, C] and placeholder -> [B].
            for (group in uniGroups) {
                val advs = ArrayList<String>()
                for (employee in data) {
                    if (employee.groupName != null) {
                        if (group == employee.groupName) {
                            // A null employee name throws here and in the placeholder branch
                            // below.
                            advs.add(employee.name!!)
                        }
                    }else{
                        if (group == "未分组") {
                            advs.add(employee.name!!)
                        }
                    }
                }
                if (advs.size > 0) {
                    advisiors!![group] = advs
                }
            }
            // Builds a new picker on each tap from the lists computed above; item[1] is the name
            // chosen on the second wheel.
            this.findViewById<FrameLayout>(R.id.peopleLayout).setOnClickListener {
                DoubleWheelDialog(this, uniGroups.toMutableList(), advisiors!!).setSelectItemListener(
                    object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                        override fun onSelectDoubleWheelItem(item: List<String>) {
                            //回调
                            findViewById<TextView>(R.id.peopleText).text = item[1]
                        }
                    })
            }
        }
    }

    private fun initAdvisers(){
        // Sends an empty BaseRequest as JSON; the reply arrives in queryAdvisers.
        val baseRequest = BaseRequest()

        val xWwwFormUrlEncoded = MediaType.parse("application/json; charset=utf-8")

        val queryBody = FormBody.create(xWwwFormUrlEncoded, Gson().toJson(baseRequest))

        mPresenter?.queryAdvisers(queryBody)
    }

    private fun setFeedback(feedBackInfo: ServiceOrderResultDto) {
        findViewById<TextView>(R.id.plate).text = feedBackInfo.carNo
        findViewById<TextView>(R.id.customer).text = feedBackInfo.customerName + " " + feedBackInfo.customerMobile
        findViewById<TextView>(R.id.timeText).text = feedBackInfo.startTime
        findViewById<FrameLayout>(R.id.nextTimeLayout).setOnClickListener {
            val dateDialog = DateDialog(this)
            dateDialog.setSelectDateListener(object : DateDialog.SelectDateListener {
                override fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
                    // Each part is zero-padded to two digits and month is shifted by one, so month
                    // 0, day 7, hour 9, minute 5 give -01-07 09:05 after the year.
                    val mYear = if (year < 10) "0$year" else "$year"
                    val mMonth = if (month + 1 < 10) "0${month + 1}" else {
                        "${month + 1}"
                    }
                    val mDay = if(day < 10) "0$day" else "$day"
                    val mHour = if(hour < 10) "0$hour" else "$hour"
                    val mMinute = if (minute < 10) "0$minute" else "$minute"
                    findViewById<TextView>(R.id.nextTimeText).text = "$mYear-$mMonth-$mDay $mHour:$mMinute"
                }
            })
        }
        findViewById<ImageView>(R.id.doFeedbackItem).setOnClickListener {
            // Sets both the field and the images, since setState only changes the images.
            fbState = 1
            setState(1)
        }
        findViewById<ImageView>(R.id.undoFeedbackItem).setOnClickListener {
            fbState = 2
            setState(2)
        }
        findViewById<ImageView>(R.id.normalFbItem).setOnClickListener {
            fbType = 1
            setType(1)
        }
        findViewById<ImageView>(R.id.abnormalFbItem).setOnClickListener {
            fbType = 2
            setType(2)
        }
    }

    /**
     * Linear search that returns the id of the first employee whose name matches, or 0 when none
     * does; throws if no employee list has been received.
     */
    private fun getAdviserId(name: String) : Int{
        var id = 0
        for(employee in employees!!){
            if(name == employee.name){
                id = employee.id!!
                break
            }
        }
        return id
    }

    /**
     * 根据回访模板id查找回访问题
     */
    private fun initQuestions(tempId: Int) {

        // The reply arrives in queryFeedbackQuestion, which builds the answers and the rating
        // list.
        val visitQuestionDto = VisitQuestionDto(tempId)

        val xwwwFormUrlEncoded = MediaType.parse("application/json; charset=utf-8")

        val queryBody = FormBody.create(xwwwFormUrlEncoded, Gson().toJson(visitQuestionDto))

        mPresenter?.queryFeedbackQuestion(queryBody)
    }

    /**
     * 初始化回访模板
     */
    private fun initQuestionTemplate() {
        // Empty request; the reply arrives in queryFeedbackQuestionTemplate, which then starts the
        // question request.
        val baseRequest = BaseRequest()

        val xwwwFormUrlEncoded = MediaType.parse("application/json; charset=utf-8")

        val queryBody = FormBody.create(xwwwFormUrlEncoded, Gson().toJson(baseRequest))

        mPresenter?.queryFeedbackQuestionTemplate(queryBody)
    }

    private fun setType(type: Int) {
        // Values other than 1 or 2 leave both images unchanged.
        when (type) {
            1 -> {
                findViewById<ImageView>(R.id.normalFbItem).setImageResource(R.drawable.checked_bg)
                findViewById<ImageView>(R.id.abnormalFbItem).setImageResource(R.drawable.unchecked_bg)
            }
            2 -> {
                findViewById<ImageView>(R.id.abnormalFbItem).setImageResource(R.drawable.checked_bg)
                findViewById<ImageView>(R.id.normalFbItem).setImageResource(R.drawable.unchecked_bg)
            }
        }
    }

    private fun setState(state: Int) {
        // Same pattern as setType, applied to the done/undone image pair.
        when (state) {
            1 -> {
                findViewById<ImageView>(R.id.doFeedbackItem).setImageResource(R.drawable.checked_bg)
                findViewById<ImageView>(R.id.undoFeedbackItem).setImageResource(R.drawable.unchecked_bg)
            }
            2 -> {
                findViewById<ImageView>(R.id.undoFeedbackItem).setImageResource(R.drawable.checked_bg)
                findViewById<ImageView>(R.id.doFeedbackItem).setImageResource(R.drawable.unchecked_bg)
            }
        }
    }
}
