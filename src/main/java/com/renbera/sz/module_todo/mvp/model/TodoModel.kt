package com.renbera.sz.module_todo.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_todo.mvp.contract.TodoContract

class TodoModel : BaseModel(), TodoContract.Model
