package com.renbera.sz.pickupcar_tablet.download;

import com.renbera.sz.baselibs.http.ServerInterceptor;
import com.renbera.sz.baselibs.utils.Constant;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads the upgrade package in the background, resuming at the byte the last attempt reached: the bytes
 * written so far are kept in SPDownloadUtil under the download url, and the file is sized to the whole package
 * first, so written / file length is the progress.
 */
public class RetrofitHttp {

    private static volatile RetrofitHttp instance;

    private final ApiService apiService;

    private RetrofitHttp() {
        apiService = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(new ServerInterceptor()).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static RetrofitHttp getInstance() {
        if (instance == null) {
            synchronized (RetrofitHttp.class) {
                if (instance == null) {
                    instance = new RetrofitHttp();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches url from byte range on into ROOT_PATH/RenbeRa/fileName; the callback is called on the download
     * thread.
     */
    public void downloadFile(final long range, final String url, final String fileName, final DownloadCallBack callBack) {
        apiService.executeDownload("bytes=" + range + "-", url)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> save(range, url, fileName, body, callBack),
                        e -> callBack.onError(String.valueOf(e.getMessage())));
    }

    private void save(long range, String url, String fileName, ResponseBody body, DownloadCallBack callBack) {
        File dir = new File(Constant.INSTANCE.getROOT_PATH() + "/RenbeRa/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        long total = range + body.contentLength();
        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            if (range == 0) {
                out.setLength(total);
            }
            out.seek(range);
            byte[] buffer = new byte[8192];
            long written = range;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                SPDownloadUtil.getInstance().save(url, written);
                callBack.onProgress((int) (written * 100 / Math.max(total, 1)));
            }
            callBack.onCompleted();
        } catch (Exception e) {
            callBack.onError(String.valueOf(e.getMessage()));
        }
    }
}
