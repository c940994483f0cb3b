package com.renbera.sz.module_todo.http

import com.renbera.sz.baselibs.http.RetrofitFactory

object TodoRetrofit : RetrofitFactory<TodoApi>() {
    override fun getService_2(): Class<TodoApi> = TodoApi::class.java

    override fun baseUrl(): String {
        return "https://inapi.todo-service.example"
    }
}
