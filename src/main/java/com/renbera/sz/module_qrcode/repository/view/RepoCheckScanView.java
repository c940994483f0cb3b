package com.renbera.sz.module_qrcode.repository.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The stock-check scan screen's scan frame: the same as the parts scan's.
 */
public class RepoCheckScanView extends RepoScanView {
    public RepoCheckScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
