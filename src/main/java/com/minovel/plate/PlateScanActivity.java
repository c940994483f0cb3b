/*
 * Runs the plate recognition camera screen and returns the recognised plate to the caller.
 * onCreate adds a CommonCameraView and sets up the overlay. onStart fetches the PlateAPI singleton
 * and initialises its kernel. When the camera reports its preview size, setRecogRegion gives the
 * engine a region of interest. Preview frames pass through the isRecogPlate gate, which lets one
 * frame at a time onto a single-thread executor, where recogPlateNumber runs the engine. A failed
 * frame reopens the gate; a success vibrates, optionally saves images, sets the result and
 * finishes. Clicks pass through the ClickFilterHook aspect before onClick_aroundBody0 handles
 * them. onDestroy takes the same activity lock as the frame task before it releases the kernel.
 */
package com.minovel.plate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minovel.utils.PlateConfig;
import com.minovel.vehicle.activity.VehicleScanActivity;
import com.minovel.vehicle.utils.StreamUtil;
import com.renbera.sz.baselibs.utils.StatusBarUtil;
import com.minovel.vin.VinScanActivity;
import com.renbera.sz.baselibs.base.ClickFilterHook;
import com.renbera.sz.baselibs.bean.PlateInfo;
import com.renbera.sz.baselibs.utils.AppUtil;
import com.renbera.sz.module_ocr.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.anko.ToastsKt;

public class PlateScanActivity extends AppCompatActivity implements View.OnClickListener, CommonCameraView.PreviewFrameListener {

    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Only one worker thread runs; the 1 ms keep-alive has no effect because core and maximum
     * sizes are both 1 and core timeout is not enabled.
     */
    private ThreadPoolExecutor plateRecogTPE = new ThreadPoolExecutor(1, 1,
            1, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());

    private PlateAPI plateAPI;
    private int screenWidth;
    private int screenHeight;
    private double multiple = 1.0;
    /**
     * Toggled before the flash call and toggled back if the device reports no flash, so it always
     * matches the icon.
     */
    private boolean isOpenFlash = false;

    public CommonCameraView mCameraView;
    private FrameLayout frameLayout;
    private FrameLayout ivBack;
    private ImageView ivFlash;
    private TextView tvAlbum;
    private LinearLayout llPlate;
    private LinearLayout llVl;
    private LinearLayout llVin;

    /**
     * Frame size passed to the engine; set by the camera size callback, or by an album bitmap
     * whose sides are rounded down to even numbers.
     */
    private int preWidth;
    private int preHeight;
    /**
     * 识别结果缓冲区
     */
    private int buffl =  256;
    private char[] recogval =  new char[ buffl ];
    /**
     * 每个车牌图像数据
     */
    private int[] pLineWarp = new int[ 600 * 240 ];

    /**
     * Volatile because the preview callback and the executor worker both read and write it.
     */
    private volatile boolean isRecogPlate = true;
    /**
     * Request code that onActivityResult matches to recognise the album pick.
     */
    private static final int ALBUM_CODE = 0x777;
    /**
     * Region handed to ETSetPlateROI; for a 1920x1080 preview it becomes {499, 0, 1209, 1080}.
     */
    private int[] borders;
    private ImageView mIvScanline;

    static {
        ajc$preClinit();
    }

    // onClick 的 AspectJ 连接点信息
    private static void ajc$preClinit() {
        // Builds, once per class load, the static join-point part that onClick uses to describe
        // its onClick(View) execution to the aspect.
        Factory factory = new Factory("PlateScanActivity.java", PlateScanActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.minovel.plate.PlateScanActivity", "android.view.View", "v", "",
                        "void"), 186);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Soft-input mode is set before super.onCreate; the keep-screen-on flag and setContentView
        // follow it, and every findViewById call runs after setContentView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        if (AppUtil.Companion.isPad(this)) {
            StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#262626"));
        }else {
            StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#202020"));
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ocr_activity_plate_scan);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Creates the save directory up front; recogPlateNumber checks for it again before it
        // writes images.
        createDir();

        frameLayout = (FrameLayout) findViewById(R.id.ocrContent);
        // The camera view is created in code at screen size and added to the ocrContent frame, not
        // inflated from the layout.
        mCameraView = new CommonCameraView(this, screenWidth, screenHeight, 222);
        frameLayout.addView(mCameraView);

        initView();
        initPlate();
    }

    private void initView() {
        ivBack = (FrameLayout) findViewById(R.id.scanBack);
        ivFlash = (ImageView) findViewById(R.id.ocrFlash);
        tvAlbum = (TextView) findViewById(R.id.scanAlbum);
        llPlate = (LinearLayout) findViewById(R.id.scanPlate);
        llVl = (LinearLayout) findViewById(R.id.scanVl);
        llVin = (LinearLayout) findViewById(R.id.scanVin);
        mIvScanline = (ImageView) findViewById(R.id.aps_iv_scanline);
        // The cast needs the scan line's parent to be a FrameLayout, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvScanline.getLayoutParams();
        if (AppUtil.Companion.isPad(this)) {
            int topMargin = (int) getResources().getDimension(R.dimen.qb_px_579);
            layoutParams.topMargin = topMargin;
            mIvScanline.setLayoutParams(layoutParams);
            // On tablets the line slides from 15.1% of the parent's height above its top margin to
            // 15.1% below it, taking 2 s per pass and restarting forever; the phone branch uses
            // -12.1% to 12%.
            TranslateAnimation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f
                    , Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -0.151f
                    , Animation.RELATIVE_TO_PARENT, 0.151f);
            mAnimation.setDuration(2000);
            mAnimation.setRepeatMode(TranslateAnimation.RESTART);
            mAnimation.setRepeatCount(TranslateAnimation.INFINITE);
            mIvScanline.startAnimation(mAnimation);
        }else {
            int topMargin = (int) getResources().getDimension(R.dimen.qb_px_604);
            layoutParams.topMargin = topMargin;
            mIvScanline.setLayoutParams(layoutParams);
            TranslateAnimation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f
                    , Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -0.121f
                    , Animation.RELATIVE_TO_PARENT, 0.12f);
            mAnimation.setDuration(2000);
            mAnimation.setRepeatMode(TranslateAnimation.RESTART);
            mAnimation.setRepeatCount(TranslateAnimation.INFINITE);
            mIvScanline.startAnimation(mAnimation);
        }
        mIvScanline.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        // The album entry and the bottom layout are hidden, but their click listeners are still
        // registered.
        tvAlbum.setVisibility(View.GONE);
        llPlate.setOnClickListener(this);
        llVin.setOnClickListener(this);
        llVl.setOnClickListener(this);
        findViewById(R.id.bottomLayout).setVisibility(View.GONE);
    }

    /**
     * Needs plateAPI to be set, so onStart must have run before the camera size callback arrives.
     */
    public void setRecogRegion() {
        int width = preWidth;
        int height = preHeight;
        borders = new int[4];
        borders[0] = (int)(width * 0.26);
        borders[1] = 0;
        borders[2] = (int)(width * 0.63);
        borders[3] = height;

        plateAPI.ETSetPlateROI(borders, width, height);
    }

    private void initPlate() {
        mCameraView.setOnPreviewFrameListener(this);
        mCameraView.setOnCameraSizeListener(new CommonCameraView.CameraSizeListener() {
            @Override
            public void setCameraSize(int[] size) {
                // A null size is taken to mean the camera could not be opened, and the user is
                // asked to grant camera permission.
                if (size != null) {
                    preWidth = size[0];
                    preHeight = size[1];
                    setRecogRegion();
                }else {
                    ToastsKt.toast(PlateScanActivity.this,"请开启相机权限！").show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Holds the same lock as the frame task, so a recognition in progress ends before the
        // kernel is released, and a queued task sees the shutdown and skips the engine.
        synchronized (this) {
            if (plateRecogTPE != null && !plateRecogTPE.isShutdown()) {
                plateRecogTPE.shutdown();
            }
            plateAPI.releaseKernal(); // 释放车牌识别内核
        }
        super.onDestroy();
    }

    /**
     * 创建存储目录
     */
    private void createDir() {
        // The result of mkdirs is ignored; a missing directory only means recogPlateNumber saves
        // no images.
        File file = new File(PlateConfig.saveImagePath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Static and given the activity explicitly because the aspect closure calls it; each branch
     * matches one view id of the screen.
     */
    static final void onClick_aroundBody0(PlateScanActivity activity, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.scanBack) {
            activity.finish();
        } else if (id == R.id.scanPlate) {

        } else if (id == R.id.scanVin) {
            // Stops and releases the camera before opening the other scan screen, so that screen
            // can open the camera.
            activity.releaseCamera();
            Intent intent = new Intent(activity, VinScanActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (id == R.id.scanVl) {
            activity.releaseCamera();
            Intent intent = new Intent(activity, VehicleScanActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (id == R.id.scanAlbum) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {// 确认有应用能处理该 Intent
                activity.startActivityForResult(intent, ALBUM_CODE);
            }
        } else if (id == R.id.ocrFlash) {
            // Mode 3 is requested when turning the flash on and 2 when turning it off; a false
            // return reverts the toggle and leaves the icon as it was.
            activity.isOpenFlash = !activity.isOpenFlash;
            boolean b = activity.mCameraView.alterFlash(activity.isOpenFlash ? 3 : 2);
            if (b) { // false 表示设备不支持闪光灯
                activity.ivFlash.setBackgroundResource(activity.isOpenFlash ? R.drawable.scan_light_selected : R.drawable.scan_light_normal);
            }else {
                activity.isOpenFlash = !activity.isOpenFlash;
                ToastsKt.toast(activity,"当前设备不支持闪光灯");
            }
        }
    }

    // 点击经 ClickFilterHook 切面处理后再执行 onClick_aroundBody0
    @Override
    public void onClick(View view) {
        // Packs this activity, the view and the join point into a closure; ClickFilterHook decides
        // whether onClick_aroundBody0 runs.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickFilterHook hook = ClickFilterHook.aspectOf();
        Object[] args = {this, view, joinPoint};
        hook.clickFilterHook(new PlateScanActivityAjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Clears the preview callback first so no more frames reach setPreviewFrame, and nulls mCamera
     * so a second call does nothing.
     */
    private void releaseCamera(){
        if (mCameraView.mCamera != null) {
            mCameraView.mCamera.setPreviewCallback(null);
            mCameraView.mCamera.stopPreview();
            mCameraView.mCamera.release();
            mCameraView.mCamera = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //初始化识别车牌
        plateAPI = PlateAPI.getPlateInstance();
        // Runs each time the activity starts; a nonzero code shows its error text, but scanning
        // still goes on.
        int initRet = plateAPI.initPlateKernal(this,"LICENSE_FILE_PLACEHOLDER.lic", 3);
        if( initRet != 0 ) {
            ToastsKt.toast(PlateScanActivity.this,"授权激活失败，ErrorCode:" + initRet + "\r\n" + "错误信息：" + PlateConfig.getErrorInfo(initRet)).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相册选取的图片按一帧识别
        if (requestCode == ALBUM_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = null;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                ToastsKt.toast(this, "无法读取图片");
            }
            if (bitmap != null) {
                // Clearing the lowest bit rounds each side down to an even number, e.g. 1001
                // becomes 1000, which NV21's 2x2 chroma sampling needs; this recognition runs on
                // the UI thread rather than on the executor.
                preWidth = bitmap.getWidth() & ~1;
                preHeight = bitmap.getHeight() & ~1;
                recogPlateNumber(StreamUtil.toNV21(bitmap));
            }
        }
    }

    @Override
    public void setPreviewFrame(byte[] data) {
        // Closing the gate before queueing makes later frames drop until this recognition fails
        // and reopens it, so at most one frame waits at a time.
        if (isRecogPlate){
            isRecogPlate = false;
            plateRecogTPE.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (PlateScanActivity.this) {
                        if (!plateRecogTPE.isShutdown()) {
                            recogPlateNumber(data);
                        }
                    }
                }
            });
        }
    }

    /**
     * A return of 0 means success; result index 0 fills the plate number and index 1 the plate
     * colour.
     */
    private void recogPlateNumber(byte[] nv21Data) {
        if(plateAPI != null) {
            int ret = plateAPI.RecognizePlateNV21(nv21Data, 1, preWidth, preHeight, recogval, buffl, pLineWarp);
            if (ret == 0) {
                PlateInfo plateInfo = new PlateInfo();
                // The gate stays closed after a success, so no more frames are queued while the
                // activity finishes.
                isRecogPlate = false;
                ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                plateInfo.setPlateNumber(plateAPI.GetRecogResult(0));
                plateInfo.setPlateColor(plateAPI.GetRecogResult(1));

                String imgSmallPath = "";
                String imgAreaPath = "";
                File file = new File(PlateConfig.saveImagePath);
                // Both images share one timestamp, e.g. Plate_123.jpg and Plate_ROI_123.jpg; if
                // the directory is missing, the path extras are still added but hold empty
                // strings.
                if (file.exists() && file.isDirectory()) {
                    long l = System.currentTimeMillis();
                    if (PlateConfig.isSaveImage) {
                        imgSmallPath = PlateConfig.saveImagePath + "Plate" + "_" + l + ".jpg";
                        plateAPI.SavePlateImg(imgSmallPath, 0);
                    }
                    if (PlateConfig.isSaveAreaImage) {
                        imgAreaPath = PlateConfig.saveImagePath + "Plate" + "_ROI" + "_" + l + ".jpg";
                        plateAPI.SavePlateImg(imgAreaPath, 1);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("result", plateInfo);
                if (PlateConfig.isSaveAreaImage) {
                    intent.putExtra("imgAreaPath", imgAreaPath);
                }
                if (PlateConfig.isSaveImage) {
                    // Callers must read this exact key, spelled as written here.
                    intent.putExtra("imgSamllPath", imgSmallPath);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else {
                // Reopens the gate so the next preview frame is tried.
                isRecogPlate = true;
            }
        }
    }

}
