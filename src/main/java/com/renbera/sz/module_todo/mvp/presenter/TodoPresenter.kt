package com.renbera.sz.module_todo.mvp.presenter

import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.module_todo.mvp.contract.TodoContract
import com.renbera.sz.module_todo.mvp.model.TodoModel

class TodoPresenter: BasePresenter<TodoContract.Model, TodoContract.View>(), TodoContract.Presenter {
    override fun createModel(): TodoContract.Model = TodoModel()
}
