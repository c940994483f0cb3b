package com.renbera.sz.module_qrcode.repository.config;

import com.renbera.sz.module_qrcode.android.DecodeHandler;
import com.renbera.sz.module_qrcode.camera.CameraManager;
import com.renbera.sz.module_qrcode.repository.activity.RepoCheckScanActivity;

/**
 * Reads the parts' barcodes for RepoCheckScanActivity (stock check): each code goes to its handleDecode.
 */
public final class RepoCheckScanActivityHandler extends DecodeHandler {
    public RepoCheckScanActivityHandler(RepoCheckScanActivity activity, CameraManager cameraManager) {
        super(cameraManager, activity.getOutConfig().isDecodeBarCode(), activity::handleDecode);
    }
}
