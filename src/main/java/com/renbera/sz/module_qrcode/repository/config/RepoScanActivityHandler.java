package com.renbera.sz.module_qrcode.repository.config;

import com.renbera.sz.module_qrcode.android.DecodeHandler;
import com.renbera.sz.module_qrcode.camera.CameraManager;
import com.renbera.sz.module_qrcode.repository.activity.RepositoryScanActivity;

/**
 * Reads the parts' barcodes for RepositoryScanActivity: each code goes to its handleDecode.
 */
public final class RepoScanActivityHandler extends DecodeHandler {
    public RepoScanActivityHandler(RepositoryScanActivity activity, CameraManager cameraManager) {
        super(cameraManager, activity.getOutConfig().isDecodeBarCode(), activity::handleDecode);
    }
}
