/*
 * Full-screen camera scanner that reads a VIN from preview frames and returns it as the
 * "vinResult" extra to whoever started it. onCreate prepares the recognition files, builds the
 * camera view and UI, and onStart initialises the VINAPI kernel. Once the camera reports its
 * preview size, the size listener sets the region of interest and subscribes to frames. Frames are
 * passed one at a time to a single worker thread until a read succeeds. Clicks are routed through
 * ClickFilterHook into the static handleClick, which can switch to the plate or vehicle scanners,
 * open album recognition, or toggle the flash.
 */
package com.minovel.vin;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.minovel.plate.CommonCameraView;
import com.minovel.plate.PlateScanActivity;
import com.minovel.utils.VinConfig;
import com.minovel.vehicle.activity.VehicleScanActivity;
import com.renbera.sz.baselibs.utils.StatusBarUtil;
import com.minovel.vehicle.utils.StreamUtil;
import com.renbera.sz.baselibs.base.ClickFilterHook;
import com.renbera.sz.baselibs.utils.AppUtil;
import com.renbera.sz.module_ocr.R;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.anko.ToastsKt;

public class VinScanActivity extends AppCompatActivity implements CommonCameraView.PreviewFrameListener, View.OnClickListener {
    /**
     * Join-point description of onClick, built once per class and reused on every click to create
     * the JoinPoint handed to ClickFilterHook.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    static {
        // 描述onClick方法执行的连接点，供点击过滤切面使用
        Factory factory = new Factory("VinScanActivity.java", VinScanActivity.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.minovel.vin.VinScanActivity", "android.view.View", "v", "",
                        "void"), 249);
    }

    private FrameLayout ivBack;
    private ImageView ivFlash;
    private TextView scanTitle, tvAlbum;
    private CommonCameraView mCameraView;
    private FrameLayout frameLayout;
    private int screenHeight, screenWidth;
    private LinearLayout llPlate, llVl, llVin;
    private ImageView mIvScanline;

    final int IMPORT_PERMISSION_CODE = 1365;
    final int VIN_RECOG_CODE = 1638;

    public int preWidth = 0, preHeight = 0;
    private VINAPI vinApi;

    /**
     * Gate that lets only one frame be in recognition at a time; volatile because setPreviewFrame
     * clears it and the worker thread sets it back after a failed read.
     */
    private volatile boolean isRecogVin = true;
    private boolean isVertical = true;
    private boolean isOpenFlash = false;

    /**
     * One core thread over an unbounded queue, so recognitions run strictly one after another off
     * the UI thread.
     */
    private ThreadPoolExecutor recogTPE = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());


    private int orientation;
    private int buffl = 30;
    /**
     * Output buffer handed to the native recogniser; buffl passes its length (30) alongside it.
     */
    private char[] recogval = new char[30];
    private int[] borders;
    private int[] pLineWarp = new int[32000];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);

        // Recognition files are prepared here, before onStart calls initVinKernal, which runs
        // after onCreate in the activity lifecycle.
        StreamUtil.initLicenseFile(VinScanActivity.this, "36860EA7C2BF430D5C1E.lic");
        StreamUtil.initLicenseFile(VinScanActivity.this, "nc_vin.bin");
        StreamUtil.initLicenseFile(VinScanActivity.this, "nc_vin.dic");
        StreamUtil.initLicenseFile(VinScanActivity.this, "nc_vin.param");
        StreamUtil.initLicenseFile(VinScanActivity.this, "nc_vin_detect.bin");
        StreamUtil.initLicenseFile(VinScanActivity.this, "nc_vin_detect.param");

        if (AppUtil.Companion.isPad(VinScanActivity.this)) {
            StatusBarUtil.setColorNoTranslucent(VinScanActivity.this, Color.parseColor("#262626"));
        } else {
            StatusBarUtil.setColorNoTranslucent(VinScanActivity.this, Color.parseColor("#202020"));
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮

        // The layout must be inflated before initCamera and initView look up views; initCamera
        // must also run first because initView's initSetting registers a listener on mCameraView.
        setContentView(R.layout.ocr_activity_vin_scan);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        createDir();
        initCamera();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-opening the gate on each start lets scanning resume after an earlier success had
        // closed it.
        isRecogVin = true;
        vinApi = VINAPI.getVinInstance();

        int VinKernalCode = vinApi.initVinKernal(VinScanActivity.this);
        // On a non-zero code the recognition parameter is left unset and the user only sees the
        // error text for that code.
        if (VinKernalCode == 0) {
            vinApi.VinSetRecogParam(1);
        } else {
            ToastsKt.toast(this, "OCR核心激活失败，ErrorCode:" + VinKernalCode + "\r\n" + "错误信息：" + VinConfig.getErrorInfo(VinKernalCode));
        }
    }

    private void initView() {
        scanTitle = findViewById(R.id.scanTitle);
        ivBack = findViewById(R.id.scanBack);
        ivFlash = findViewById(R.id.ocrFlash);
        tvAlbum = findViewById(R.id.scanAlbum);
        llPlate = findViewById(R.id.scanPlate);
        llVl = findViewById(R.id.scanVl);
        llVin = findViewById(R.id.scanVin);

        mIvScanline = (ImageView) findViewById(R.id.aps_iv_scanline);
        scanTitle.setText("VIN码");
        FrameLayout.LayoutParams iv_slPx = (FrameLayout.LayoutParams) mIvScanline.getLayoutParams();
        // Both branches animate the scan line vertically from val_value to -val_value of the
        // parent's height, restarting every 2 s. On a phone that runs from -8.8% to +8.8% around
        // the line's top margin.
        if (AppUtil.Companion.isPad(VinScanActivity.this)) {
            iv_slPx.topMargin = (int) getResources().getDimension(R.dimen.qb_px_600);
            mIvScanline.setLayoutParams(iv_slPx);
            float val_value = -0.108f;
            TranslateAnimation scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, val_value,
                    Animation.RELATIVE_TO_PARENT, -val_value);
            scanAnimation.setDuration(2000);
            scanAnimation.setRepeatMode(Animation.RESTART);
            scanAnimation.setRepeatCount(Animation.INFINITE);
            mIvScanline.startAnimation(scanAnimation);
        } else {
            iv_slPx.topMargin = (int) getResources().getDimension(R.dimen.qb_px_590);
            mIvScanline.setLayoutParams(iv_slPx);
            float val_value = -0.088f;
            TranslateAnimation scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, val_value,
                    Animation.RELATIVE_TO_PARENT, -val_value);
            scanAnimation.setDuration(2000);
            scanAnimation.setRepeatMode(Animation.RESTART);
            scanAnimation.setRepeatCount(Animation.INFINITE);
            mIvScanline.startAnimation(scanAnimation);
        }
        mIvScanline.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        llPlate.setOnClickListener(this);
        llVin.setOnClickListener(this);
        llVl.setOnClickListener(this);

        initSetting();
        // The bottom switcher layout is hidden, so the plate, vehicle and VIN entries wired above
        // are never visible on this screen.
        View view = findViewById(R.id.bottomLayout);
        view.setVisibility(View.GONE);
    }

    private void initCamera() {
        frameLayout = findViewById(R.id.ocrContent);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // The preview is first sized to the full display in pixels; the size listener may shorten
        // it once the real camera size is known.
        int previewWidth = screenWidth, previewHeight = screenHeight;

        mCameraView = new CommonCameraView(this,previewWidth, previewHeight, 333);
        frameLayout.addView(mCameraView);
    }

    private void initSetting() {
        mCameraView.setOnCameraSizeListener(new CommonCameraView.CameraSizeListener() {
            @Override
            public void setCameraSize(int[] cameraSize) {
                // A null size is treated as missing camera permission, and no frame listener is
                // attached.
                if (cameraSize != null) {
                    preWidth = cameraSize[0];
                    preHeight = cameraSize[1];
                    // Sets the ROI through vinApi, so onStart must already have assigned it.
                    // Frames are only subscribed after preWidth and preHeight are known, because
                    // processFrame passes them to the recogniser.
                    setIsVerticalRecog(true);
                    mCameraView.setOnPreviewFrameListener(VinScanActivity.this);
                    // 适配屏幕
                    double preHeightClo = preHeight, preWidthClo = preWidth;
                    // Preview height/width compares with screen width/height because the camera's
                    // landscape frame is shown in portrait. Example: a 1920×1080 preview gives
                    // 0.5625, and a 1080×2340 screen gives about 0.4615. The preview is relatively
                    // wider, so the container height becomes 1080 / 0.5625 = 1920 px. When the
                    // ratios match, or the screen is relatively wider, the layout is left
                    // unchanged.
                    double preSize = preHeightClo / preWidthClo;
                    double width = screenWidth, height = screenHeight;
                    double surSize = width / height;
                    double a = Math.abs(preSize - surSize);
                    double b = 0;
                    if (a > b) {
                        if (preSize > surSize) {
                            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                            int aHeight = (int) (width / preSize);
                            layoutParams.height = aHeight;
                            frameLayout.setLayoutParams(layoutParams);
                            // Keeps screenHeight equal to the shortened container so later size
                            // logic sees the visible area.
                            screenHeight = aHeight;
                        }
                    }
                } else {
                    ToastsKt.toast(VinScanActivity.this, "请开启相机权限");
                }
            }
        });
    }

    private void createDir() {
        File file = new File(VinConfig.saveImgPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }

    @Override
    protected void onDestroy() {
        // Waiting for the worker to finish keeps a running processFrame from using the kernel
        // after releaseKernal below.
        if (recogTPE != null && !recogTPE.isShutdown()) {
            recogTPE.shutdown();
            try {
                recogTPE.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        vinApi.releaseKernal();
        super.onDestroy();
    }

    private void releaseCamera() {
        if (mCameraView.mCamera != null) {
            // The preview callback is removed before stopping and releasing, so no frame is
            // delivered to a released camera. Nulling mCamera makes a second call a no-op.
            mCameraView.mCamera.setPreviewCallback(null);
            mCameraView.mCamera.stopPreview();
            mCameraView.mCamera.release();
            mCameraView.mCamera = null;
        }
    }

    static void handleClick(VinScanActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.scanBack) {
            activity.finish();
        } else if (id == R.id.scanPlate) {
            // The camera is released before starting the next scanner so that scanner can open it.
            activity.releaseCamera();
            activity.startActivity(new Intent(activity, PlateScanActivity.class));
            activity.finish();
        } else if (id == R.id.scanVl) {
            activity.releaseCamera();
            activity.startActivity(new Intent(activity, VehicleScanActivity.class));
            activity.finish();
        } else if (id == R.id.scanAlbum) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without storage permission a request is made instead, and
                // onRequestPermissionsResult opens VinRecogActivity once it is granted.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    activity.startActivityForResult(new Intent(activity, VinRecogActivity.class), activity.VIN_RECOG_CODE);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.IMPORT_PERMISSION_CODE);
                }
            } else {
                activity.startActivityForResult(new Intent(activity, VinRecogActivity.class), activity.VIN_RECOG_CODE);
            }
        } else if (id == R.id.ocrFlash) {
            // The flag is flipped first so the requested mode follows the new state. If alterFlash
            // returns false, the flag is flipped back so it keeps matching the hardware and the
            // icon stays unchanged.
            activity.isOpenFlash = !activity.isOpenFlash;
            if (activity.mCameraView.alterFlash(activity.isOpenFlash ? 3 : 2)) {
                activity.ivFlash.setBackgroundResource(activity.isOpenFlash ? R.drawable.scan_light_selected
                        : R.drawable.scan_light_normal);
            } else {
                activity.isOpenFlash = !activity.isOpenFlash;
                ToastsKt.toast(activity, "当前设备不支持闪光灯");
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        // 点击经由防重复点击切面处理，由切面决定是否执行handleClick
        ClickFilterHook hook = ClickFilterHook.aspectOf();
        Object[] args = {this, v, joinPoint};
        // handleClick runs only if the hook proceeds the closure; the args order must match the
        // indices read in ClickClosure.run.
        hook.clickFilterHook(new ClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == IMPORT_PERMISSION_CODE) {
            // A denial or an empty result array (an interrupted request) shows the toast.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许权限在识别", Toast.LENGTH_SHORT).show();
            } else {
                startActivityForResult(new Intent(this, VinRecogActivity.class), VIN_RECOG_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result from album recognition is forwarded unchanged to this activity's caller.
        // Unlike a live scan, no "recogCode" extra is added.
        if (data != null && resultCode == RESULT_OK && requestCode == VIN_RECOG_CODE) {
            String result = data.getStringExtra("vinResult");

            Intent intent = new Intent();
            intent.putExtra("vinResult", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void setPreviewFrame(final byte[] data) {
        // Frames arriving while the gate is closed are dropped rather than queued, so at most one
        // frame waits in or runs on the executor.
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
        // preWidth, preHeight and orientation come from the camera size listener and
        // setIsVerticalRecog; a return of 0 means a VIN was read.
        int resultCode = vinApi.VinRecognizeNV21Android(data, preWidth, preHeight, recogval, buffl, pLineWarp, orientation);

        if (resultCode == 0) {
            // The gate stays closed after a success so no further frames are queued while the
            // activity finishes.
            isRecogVin = false;
            ((Vibrator) getSystemService(Service.VIBRATOR_SERVICE)).vibrate(100L);

            String result = vinApi.VinGetResult();
            Log.e("recogResult", result);

            File imgFile = new File(VinConfig.saveImgPath);

            Intent intent = new Intent();
            intent.putExtra("vinResult", result);
            intent.putExtra("recogCode", "" + resultCode);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Only a failed read reopens the gate, letting the next preview frame be tried.
            isRecogVin = true;
        }
    }


    public void setIsVerticalRecog(boolean vertical) {
        if (vertical) {
            orientation = 1;
            // In portrait mode the ROI spans the whole frame with width and height swapped, e.g.
            // {0, 0, 1080, 1920} for a 1920×1080 preview.
            borders = new int[]{0, 0, preHeight, preWidth};
            vinApi.VinSetROI(borders, preWidth, preHeight);
        } else {
            orientation = 0;
            // For a 1920×1080 preview this gives offset 230 and top 432, so borders are {230, 432,
            // 1574, 648}: a strip in the middle fifth of the height, cropped 12% on the left and
            // 18% on the right.
            int offset = (int) (preWidth * 0.12);
            int top = (int) (preHeight * 0.4);
            borders = new int[]{offset, top, (int) (preWidth * 0.82), preHeight - top};
            vinApi.VinSetROI(borders, preWidth, preHeight);
        }

    }

}
