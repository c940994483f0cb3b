/*
 * Hosts a camera preview that reads licence plates from preview frames and returns the first
 * success to the activity. onActivityCreated adds a CommonCameraView, starts the scan-line
 * animation and registers this fragment for frames and size changes; each size callback sets the
 * recognition region. onStart initialises the plate kernel and a one-thread executor.
 * setPreviewFrame submits a frame only while isRecogPlate is set, and recogPlateNumber runs on
 * that thread under the fragment's lock, which onDestroyView also takes before releasing the
 * kernel. A success vibrates, may save images, and finishes the activity with the result.
 */
package com.minovel.global.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.minovel.plate.CommonCameraView;
import com.minovel.plate.PlateAPI;
import com.minovel.utils.PlateConfig;
import com.renbera.sz.baselibs.bean.PlateInfo;
import com.renbera.sz.baselibs.utils.AppUtil;
import com.renbera.sz.module_ocr.R;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.anko.ToastsKt;

public class PlateFragment extends Fragment implements CommonCameraView.PreviewFrameListener {
    private View rootView;
    private int screenWidth;
    private int screenHeight;
    public CommonCameraView mCameraView;
    ImageView ivFlash;
    private FrameLayout frameLayout;
    private int preWidth;
    private int preHeight;
    private ImageView mIvScanline;
    private PlateAPI plateAPI;
    private double multiple = 1;
    boolean isOpenFlash = false;
    /**
     * This gate is true when the next preview frame may be submitted. It is cleared on submit and
     * set again after a failed recognition and on each start, so at most one frame is queued or being read.
     */
    private volatile boolean isRecogPlate = true;
    /**
     * Length of recogval, passed alongside it to every RecognizePlateNV21 call, so the two must
     * change together.
     */
    private int buffl = 256;
    private char[] recogval = new char[256];
    /**
     * Working buffer reused by every recognition call; calls never overlap because each runs on
     * the single executor thread under the fragment lock.
     */
    private int[] pLineWarp = new int[144000];
    private ThreadPoolExecutor plateRecogTPE;
    /**
     * Rebuilt by setRecogRegion on each preview-size callback.
     */
    private int[] borders;

    public static PlateFragment getInstance() {
        return new PlateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plate, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        createDir();
        frameLayout =  rootView.findViewById(R.id.ocrContent);
        //初始化Camera1Preview
        mCameraView = new CommonCameraView(this.getContext(), screenWidth, screenHeight, 222);
        frameLayout.addView(mCameraView);
        initView();
        initPlate();
    }

    @Override
    public void onStart() {
        super.onStart();
        int result = 0;
        plateAPI= PlateAPI.getPlateInstance();
        result = plateAPI.initPlateKernal(getContext(),"36860EA7C2BF430D5C1E.lic",3);
        if (result != 0)
            ToastsKt.toast(getActivity(), "授权激活失败，ErrorCode:"+result+"\r\n错误信息："+ PlateConfig.getErrorInfo(result)).show();
        // An onStart that follows an earlier start shuts the old executor down first, so only one
        // recognition thread exists. The new one has one thread and an unbounded queue, but the
        // isRecogPlate gate keeps at most one frame queued or running.
        if (plateRecogTPE != null)
            plateRecogTPE.shutdown();
        plateRecogTPE = new ThreadPoolExecutor(1,1,1, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>() );
        // Reopen the gate in case the last session left it closed after a submitted frame.
        isRecogPlate = true;
    }
    private void initView() {
        ivFlash =  rootView.findViewById(R.id.ocrFlash);
        mIvScanline = rootView.findViewById(R.id.aps_iv_scanline);
        FrameLayout.LayoutParams scanlineParams = (FrameLayout.LayoutParams) mIvScanline.getLayoutParams();

        // Tablets get a different top margin and a longer sweep. The line moves from -15.1% to
        // +15.1% of its own height, where phones use -12.1% to +12%, restarting every 2000 ms for
        // as long as the view lives.
        if (AppUtil.Companion.isPad(this.getActivity())) {
            scanlineParams.topMargin = (int) (getResources().getDimension(R.dimen.qb_px_579));
            mIvScanline.setLayoutParams(scanlineParams);
            TranslateAnimation mAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF
                    , 0f, Animation.RELATIVE_TO_SELF,
                    -0.151f, Animation.RELATIVE_TO_SELF, 0.151f);
            mAnimation.setDuration(2000);
            mAnimation.setRepeatMode(Animation.RESTART);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mIvScanline.startAnimation(mAnimation);
        } else {
            scanlineParams.topMargin = (int) (getResources().getDimension(R.dimen.qb_px_604));
            mIvScanline.setLayoutParams(scanlineParams);
            TranslateAnimation mAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF
                    , 0f, Animation.RELATIVE_TO_SELF,
                    -0.121f, Animation.RELATIVE_TO_SELF, 0.12f);
            mAnimation.setDuration(2000);
            mAnimation.setRepeatMode(Animation.RESTART);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mIvScanline.startAnimation(mAnimation);
        }
        mIvScanline.setVisibility(View.VISIBLE);
        // The listener reads and writes ivFlash, mCameraView and isOpenFlash directly, which is
        // why those three are not private.
        ivFlash.setOnClickListener(new FlashClickListener(this));


    }

    //创建存图目录
    private void createDir() {
        File fileDir = new File(PlateConfig.saveImagePath);
        // The result of mkdirs is ignored; recogPlateNumber checks the directory again and skips
        // saving if it is still missing.
        if (!(fileDir.exists() && fileDir.isDirectory())) { //判断文件目录是否存在
            File file =new File(PlateConfig.saveImagePath);
            file.mkdirs();
        }
    }

    private  void initPlate() {
        mCameraView.setOnPreviewFrameListener(this);
        mCameraView.setOnCameraSizeListener(new CommonCameraView.CameraSizeListener() {
            @Override
            public void setCameraSize(int[] previewWH) {
                // A null size is ignored, leaving the previous preview size and region in place.
                if (previewWH != null)
                {
                    preWidth = previewWH[0];
                    preHeight = previewWH[1];
                    setRecogRegion();
                }
            }
        });
    }
    /**
     * Limits recognition to the columns from 26% to 63% of the preview width over its full height.
     * For example, a 1280x720 preview gives borders 332, 0, 806, 720, since the casts truncate
     * 332.8 and 806.4.
     */
    public void setRecogRegion()
    {
        borders = new int[4];
        borders[0] = (int)(preWidth * 0.26);
        borders[1] = 0;
        borders[2] = (int)(preWidth * 0.63);
        borders[3] = preHeight;
        plateAPI.ETSetPlateROI(borders, preWidth, preHeight);
    }

    @Override
    public void onDestroyView() {
        // shutdown stops new submissions. The lock below then waits for any running recognition to
        // finish before the kernel is released, and a task that is still queued finds plateAPI
        // null and does nothing.
        if (plateRecogTPE != null && !plateRecogTPE.isShutdown())
        {
           plateRecogTPE.shutdown();
        }
        synchronized (this) {
            plateAPI.releaseKernal();
            plateAPI = null;
        }
        releaseCamera();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void releaseCamera()
    {
        // The preview callback is removed first so that no more frames arrive. Nulling mCamera
        // makes a repeated call do nothing.
        if(mCameraView.mCamera != null)
        {
            mCameraView. mCamera.setPreviewCallback(null);
            mCameraView.mCamera.stopPreview();
            mCameraView.mCamera.release();
            mCameraView.mCamera = null;
        }
    }

    @Override
    public void setPreviewFrame (final byte[] data) {
        if (isRecogPlate)
        {
            // The gate is closed before the task is queued, so frames that arrive meanwhile are
            // dropped rather than queued.
            isRecogPlate = false;
            plateRecogTPE.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (PlateFragment.this) {
                        recogPlateNumber(data);
                    }
                }
            });
        }
    }
    private void recogPlateNumber(byte[] data) {

        final Activity activity = getActivity();
        // With no kernel or no activity the frame is skipped and the gate stays closed, so no
        // further frames are submitted.
        if (plateAPI != null && activity != null) {
            // Zero is the success case; any other value reopens the gate so that the next frame is
            // tried.
            if (plateAPI.RecognizePlateNV21(data,1,preWidth,preHeight,recogval,buffl,pLineWarp) == 0) {
                PlateInfo plateInfo = new PlateInfo();
                // The gate stays closed on success, so no other frame is read while the activity
                // finishes.
                isRecogPlate = false;
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                String imgSamllPath = "";
                String imgAreaPath = "";
                // Index 0 gives the plate number and index 1 its colour.
                plateInfo.setPlateNumber(plateAPI.GetRecogResult(0));
                plateInfo.setPlateColor(plateAPI.GetRecogResult(1));
                System.out.println("Plate:" + plateInfo.getPlateNumber());
                //以结果输出选定的存图方式
                File fileDir = new File(PlateConfig.saveImagePath);
                if (fileDir.exists() && fileDir.isDirectory()) {
                    // One timestamp names both images, so the full and region files from the same
                    // frame pair up.
                    long _time = System.currentTimeMillis();
                    if (PlateConfig.isSaveImage) {
                        imgSamllPath = PlateConfig.saveImagePath + "Plate_" + _time + ".jpg";
                        plateAPI.SavePlateImg(imgSamllPath, 0);
                    }

                    if (PlateConfig.isSaveAreaImage) {
                        imgAreaPath = PlateConfig.saveImagePath + "Plate_ROI_" + _time + ".jpg";
                        plateAPI.SavePlateImg(imgAreaPath, 1);
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("result",plateInfo);
                // Each path extra depends only on its setting, not on whether the save took place;
                // if the directory was missing the extra still holds its initial value.
                if (PlateConfig.isSaveAreaImage)
                    intent.putExtra("imgAreaPath",imgAreaPath);
                if (PlateConfig.isSaveImage)
                    intent.putExtra("imgSamllPath",imgSamllPath);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
           } else {
                // Reopen the gate after a failed read so that the next preview frame is submitted.
                isRecogPlate = true;
           }
        }
    }
}
