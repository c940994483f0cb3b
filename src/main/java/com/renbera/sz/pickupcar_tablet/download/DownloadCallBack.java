/*
 * Reports a download's progress as an int, its completion, or an error message.
 */
package com.renbera.sz.pickupcar_tablet.download;

public interface DownloadCallBack {
    void onError(String exc);

    void onCompleted();

    void onProgress(int progress);
}
