/*
 * Retrofit service for large file downloads through RxJava. executeDownload takes the full URL at
 * call time and sends a Range header that selects which bytes to fetch, and @Streaming keeps the
 * body from being read into memory all at once.
 */
package com.renbera.sz.pickupcar_tablet.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    String BASE_URL = "https://download.example";

    //大文件下载文件
    @Streaming
    @GET
    Observable<ResponseBody> executeDownload(@Header("Range") String range, @Url String url);
}
