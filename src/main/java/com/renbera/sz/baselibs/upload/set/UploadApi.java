/*
 * Retrofit interface for multipart uploads that return raw response bodies as RxJava streams. One
 * overload posts to an address the caller supplies; the other posts to a fixed path on the base
 * address.
 */
package com.renbera.sz.baselibs.upload.set;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UploadApi {
    String BASE_URL = "https://api.upload-service.example";

    //在这封装，上传任何东西都走的这个地址
    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @Part MultipartBody.Part file);

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base address.
     */
    @Multipart
    @POST("/service/v1/ServiceRecord/FileUp")
    Observable<ResponseBody> uploadFile(@Part MultipartBody.Part file);

}
