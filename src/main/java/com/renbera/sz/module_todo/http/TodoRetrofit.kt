package com.renbera.sz.module_todo.http

import com.renbera.sz.baselibs.http.RetrofitFactory

object TodoRetrofit : RetrofitFactory<TodoApi>() {
    override val service : Class<TodoApi>
        get() = TodoApi::class.java

    override fun baseUrl(): String {
        return "https://inapi.todo-service.example"
    }
}
