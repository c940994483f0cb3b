/*
 * Hosts a camera preview that reads a VIN from frames and hands the result back to the hosting
 * activity. onActivityCreated builds the camera view, then the scan-line animation and flash
 * button. Once the camera reports its preview size, the recognition region is set and the fragment
 * starts receiving frames. Each frame is handed to a single-thread executor only while the
 * volatile isRecogVin gate is open, so at most one frame is pending at a time. On a match the
 * activity finishes with RESULT_OK and the VIN, while onStart and onDestroyView pair kernel setup
 * with release and executor creation with shutdown.
 */
package com.minovel.global.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.minovel.plate.CommonCameraView;
import com.minovel.utils.VinConfig;
import com.minovel.vin.VINAPI;
import com.renbera.sz.baselibs.utils.AppUtil;
import com.renbera.sz.module_ocr.R;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.anko.ToastsKt;

public class VinFragment extends Fragment implements CommonCameraView.PreviewFrameListener {

    public static VinFragment getInstance() {
        return new VinFragment();
    }

    private View rootView;
    public final int REQUEST_CODE_STORAGE = 0x555;
    public final int REQUEST_STORAGE = 0x666;

    public CommonCameraView mCameraView;
    private VINAPI vinApi;

    /**
     * Preview size in pixels, zero until the camera view reports its size; both the region setup
     * and every recognition call use it.
     */
    public int preWidth = 0, preHeight = 0;
    private int orientation;

    private int[] borders;//识别区域

    private FrameLayout frameLayout;
    ImageView ivFlash;
    /**
     * Toggled by VinFlashClickListener, and reverted there when the camera rejects the new mode.
     */
    boolean isOpenFlash = false;
    private ThreadPoolExecutor recogTPE;

    /**
     * Output buffers passed to every recognition call: recogval holds up to buffl characters and
     * pLineWarp is a 320 by 100 work area. They are reused across frames, which the one-worker
     * executor and the isRecogVin gate keep to one frame at a time.
     */
    private int buffl = 30;
    private char[] recogval = new char[buffl];
    private int[] pLineWarp = new int[320 * 100];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vin, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initView ends in initSetting, which registers on mCameraView, so
        // initCamera must run first.
        createDir();
        initCamera();
        initView();
    }

    private void createDir() {
        File dirFile = new File(VinConfig.saveImgPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
    }

    private ImageView mIvScanline;

    private void initView() {
        mIvScanline = (ImageView) rootView.findViewById(R.id.aps_iv_scanline);
        ivFlash = (ImageView) rootView.findViewById(R.id.ocrFlash);
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) mIvScanline.getLayoutParams();

        // Tablets get a lower start margin and a longer sweep: the line moves between -10.8% and
        // +10.8% of the parent's height (about ±216 px on a 2000 px parent), versus ±8.8% on
        // phones. Each pass lasts 2 s and restarts forever.
        if (AppUtil.Companion.isPad(getActivity())) {
            lParams.topMargin = (int) getResources().getDimension(R.dimen.qb_px_600);
            mIvScanline.setLayoutParams(lParams);

            TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT,
                    0f, Animation.RELATIVE_TO_PARENT, -0.108f, Animation.RELATIVE_TO_PARENT, 0.108f);

            a.setDuration(2000);

            a.setRepeatMode(Animation.RESTART);
            a.setRepeatCount(Animation.INFINITE);
            mIvScanline.startAnimation(a);
        } else {
            lParams.topMargin = (int) getResources().getDimension(R.dimen.qb_px_590);
            mIvScanline.setLayoutParams(lParams);

            TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT,
                    0f, Animation.RELATIVE_TO_PARENT, -.088f, Animation.RELATIVE_TO_PARENT, .088f);

            a.setDuration(2000);

            a.setRepeatMode(Animation.RESTART);
            a.setRepeatCount(Animation.INFINITE);
            mIvScanline.startAnimation(a);
        }

        mIvScanline.setVisibility(View.VISIBLE);

        ivFlash.setOnClickListener(new VinFlashClickListener(this));

        initSetting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only a REQUEST_STORAGE result is passed up to this activity's
        // caller.
        if (data != null && resultCode == -1) {
            if (requestCode == REQUEST_STORAGE) {
                String strRes = data.getStringExtra("vinResult");
                Intent intent = new Intent();
                intent.putExtra("vinResult", strRes);
                getActivity().setResult(-1, intent);
                getActivity().finish();
            }
        }
    }

    public void releaseCamera() {
        // The preview callback is cleared before stopping so no further frames reach the fragment;
        // nulling the camera makes a repeated call do nothing.
        if (mCameraView.mCamera != null) {
            mCameraView.mCamera.setPreviewCallback(null);
            mCameraView.mCamera.stopPreview();
            mCameraView.mCamera.release();
            mCameraView.mCamera = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reopens the frame gate, which a successful recognition leaves closed.
        isRecogVin = true;
        vinApi = VINAPI.getVinInstance();
        int res = vinApi.initVinKernal(getContext());
        // Zero means the kernel initialized. Any other code is shown to the user with VinConfig's
        // description, and the recognition parameter is not set.
        if (res == 0) {
            vinApi.VinSetRecogParam(1);
        } else {
            ToastsKt.toast(getActivity(), "OCR核心激活失败，ErrorCode:" + res + "\r\n错误信息：" + VinConfig.getErrorInfo(res));
        }
        //创建识别线程
        if (recogTPE == null || recogTPE.isShutdown()) {
            // One core and one maximum thread with an unbounded queue, so tasks run one after
            // another in submission order.
            recogTPE = new ThreadPoolExecutor(1, 1, 1l, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
    }

    @Override
    public void onDestroyView() {
        // The executor is shut down here, so the next onStart creates a new one. Queued frames
        // are dropped and the kernel is released on the worker after the running frame.
        if (recogTPE != null && !recogTPE.isShutdown()) {
            // Captured so the release task frees the instance current now, even if a later onStart
            // replaces the field.
            final VINAPI api = vinApi;
            recogTPE.getQueue().clear();
            recogTPE.execute(new Runnable() {
                @Override
                public void run() {
                    api.releaseKernal();
                }
            });
            recogTPE.shutdown();
        } else {
            // With no running executor, the kernel is released on the calling thread.
            vinApi.releaseKernal();
        }
        releaseCamera();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private int screenWidth, screenHeight;

    private void initCamera() {
        frameLayout = (FrameLayout) rootView.findViewById(R.id.ocrContent);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // Sized from the full display metrics; initSetting may later shrink screenHeight.
        mCameraView = new CommonCameraView(getContext(), screenWidth, screenHeight, 333);
        frameLayout.addView(mCameraView);
    }

    private void initSetting() {
        mCameraView.setOnCameraSizeListener(new CommonCameraView.CameraSizeListener() {
            @Override
            public void setCameraSize(int[] size) {
                // A null size leaves the preview listener unregistered, so no frames are
                // recognized.
                if (size != null) {
                    preWidth = size[0];
                    preHeight = size[1];
                    setIsVerticalRecog(true);
                    // Frames are accepted only after the region has been set from the real preview
                    // size.
                    mCameraView.setOnPreviewFrameListener(VinFragment.this);
                    double ratioPre = ((double) preHeight) / ((double) preWidth);
                    double ratioScreen = ((double) screenWidth) / ((double) screenHeight);
                    // Compares preview height/width with screen width/height. With a 1280x720
                    // preview (0.5625) on a 1080x2340 screen (0.4615), the preview ratio is
                    // larger, so the frame height becomes 1080 / 0.5625 = 1920 px and screenHeight
                    // follows. When the preview ratio is smaller, nothing changes.
                    if (Math.abs(ratioPre - ratioScreen) > 0) {
                        if (ratioPre > ratioScreen) {
                            ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
                            lp.height = (int) ((double) screenWidth / ratioPre);
                            frameLayout.setLayoutParams(lp);
                            screenHeight = lp.height;
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置识别图像模式
     */
    public void setIsVerticalRecog(boolean isVertical) {
        // Vertical mode uses the whole frame with width and height swapped, so 1280x720 gives {0,
        // 0, 720, 1280}. Horizontal mode keeps 12% to 82% of the width and 40% to 60% of the
        // height, so 1280x720 gives {153, 288, 1049, 432}.
        if (isVertical) {
            int aWidth = preWidth;
            int aHeight = preHeight;
            this.orientation = 1;
            borders = new int[]{0, 0, aHeight, aWidth};//识别区域
            vinApi.VinSetROI(borders, aWidth, aHeight);
        } else {
            int aWidth = preWidth;
            int aHeight = preHeight;
            this.orientation = 0;
            int leftMargin = (int) ((double) aWidth * (12 / 100.0));
            int topMargin = (int) ((double) aHeight * (40 / 100.0));
            int rightMargin = (int) ((double) aWidth * (82 / 100.0));
            int bottomMargin = aHeight - topMargin;
            borders = new int[]{leftMargin, topMargin, rightMargin, bottomMargin};//识别区域
            vinApi.VinSetROI(borders, aWidth, aHeight);
        }
    }

    private volatile boolean isRecogVin = true;
    private boolean isVertical = true;

    @Override
    public void setPreviewFrame(final byte[] data) {
        // Closing the gate before submitting keeps at most one frame pending. Frames arriving
        // meanwhile are dropped, and processFrame reopens the gate only after a failed attempt.
        if (isRecogVin) {
            isRecogVin = false;
            recogTPE.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        processFrame(data);
                    }
                }
            });
        }

    }

    private void processFrame(byte[] data) {
        int recogRes = vinApi.VinRecognizeNV21Android(data, preWidth, preHeight, recogval, buffl, pLineWarp, orientation);
        // Zero is a successful read; the gate stays closed so no further frame is submitted while
        // the activity finishes.
        if (recogRes == 0) {
            isRecogVin = false;
            final Activity activity = getActivity();
            // The fragment may already be detached when the worker finishes, in which case the
            // result is discarded.
            if (activity == null) {
                return;
            }
            Vibrator mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            mVibrator.vibrate(100);
            String vinRes = vinApi.VinGetResult();
            Log.e("recogResult", vinRes);
            System.out.println("Vin:" + vinRes);
            File saveImgFile = new File(VinConfig.saveImgPath);
            // Uses the same extra name that onActivityResult forwards; recogCode is always "0" on
            // this path.
            Intent intent = new Intent();
            intent.putExtra("vinResult", vinRes);
            intent.putExtra("recogCode", "" + recogRes);
            activity.setResult(-1, intent);
            activity.finish();
        } else {
            // Any non-zero code reopens the gate so the next preview frame is tried.
            isRecogVin = true;
        }
    }
}
