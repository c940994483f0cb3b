/*
 * Uploads a file as a multipart form part named "file" through one shared client and reports to a
 * FileUploadObserver. getInstance lazily builds the OkHttp client and the UploadApi service.
 * upLoadFile wraps the file body in ProgressRequestBody, which counts bytes as OkHttp writes them
 * and posts percentages to the main thread. The server's reply or error reaches the same observer
 * on the main thread through RxJava.
 */
package com.renbera.sz.baselibs.upload.core;

import android.os.Handler;
import android.os.Looper;

import com.renbera.sz.baselibs.http.ServerInterceptor;
import com.renbera.sz.baselibs.http.constant.HttpConstant;
import com.renbera.sz.baselibs.http.interceptor.HeaderInterceptor;
import com.renbera.sz.baselibs.upload.progress.FileUploadObserver;
import com.renbera.sz.baselibs.upload.set.UploadApi;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Uploads files as multipart/form-data (part "file") through UploadApi, reporting progress and the
 * server's reply to a FileUploadObserver.
 */
public class UploadRetrofitClient {

    /**
     * volatile lets the unlocked check in getInstance see an instance fully built by another
     * thread.
     */
    private static volatile UploadRetrofitClient instance;

    private final UploadApi uploadApi;

    private UploadRetrofitClient() {
        // ServerInterceptor is added first, as its own comment asks, and all three timeouts share
        // HttpConstant.DEFAULT_TIMEOUT in seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ServerInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        uploadApi = new Retrofit.Builder()
                .baseUrl(UploadApi.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UploadApi.class);
    }

    public static UploadRetrofitClient getInstance() {
        // Double-checked locking takes the lock only while no instance exists, and the inner check
        // stops two threads that both passed the outer one from each building a client.
        if (instance == null) {
            synchronized (UploadRetrofitClient.class) {
                if (instance == null) {
                    instance = new UploadRetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Posts file to url (a full address) and reports to observer.
     */
    public void upLoadFile(String url, File file, FileUploadObserver<ResponseBody> observer) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The progress wrapper sits inside the part, so only the file's bytes are counted, not the
        // multipart boundaries or part headers.
        ProgressRequestBody progressBody = new ProgressRequestBody(fileBody, observer);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), progressBody);
        uploadApi.uploadFile(url, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Passes the body through and tells the observer, on the main thread, each time the sent
     * share of it grows by a percent.
     */
    private static final class ProgressRequestBody extends RequestBody {

        private final RequestBody delegate;
        private final FileUploadObserver<ResponseBody> observer;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        ProgressRequestBody(RequestBody delegate, FileUploadObserver<ResponseBody> observer) {
            this.delegate = delegate;
            this.observer = observer;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // total is the delegate's length, here the file size, and a length of zero or less
            // makes every write report 100.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written = 0L;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // For a 200,000-byte file with 8,192 bytes written so far, 8192*100/200000 is
                    // 4 by integer division. So 4 is posted once, and later writes are skipped
                    // until 10,000 bytes give 5.
                    final int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // percent is a final local taken per write, so a callback that runs later
                        // still reports the value of its own write.
                        mainHandler.post(() -> observer.onProgress(percent));
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Without this flush, bytes still held in the buffer would be neither sent nor counted
            // when writeTo returns.
            buffered.flush();
        }
    }
}
