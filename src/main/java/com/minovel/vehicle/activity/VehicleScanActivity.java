/*
 * Runs a portrait camera scanner that reads a vehicle licence, front or subsidiary page, through
 * VLCardAPI and returns the recognised fields and a saved photo as its activity result. Preview
 * frames arrive in setPreviewFrame and go one at a time to a single-thread executor. There
 * recogVehicleLicense runs line detection, and the first success asks the camera for a still
 * picture. pictureCallback then runs full recognition on a new thread and finishes with the
 * result. onStart must initialise the kernel before frames are used, and onDestroy releases it
 * behind any pending detection; clicks pass through ClickFilterHook before handleClick acts on
 * them.
 */
package com.minovel.vehicle.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.minovel.VL.VLCardAPI;
import com.minovel.plate.CommonCameraView;
import com.minovel.plate.PlateScanActivity;
import com.minovel.utils.VehicleConfig;
import com.minovel.vehicle.utils.MonthNumberUtil;
import com.renbera.sz.baselibs.utils.StatusBarUtil;
import com.minovel.vehicle.utils.StreamUtil;
import com.minovel.vin.VinScanActivity;
import com.renbera.sz.baselibs.base.ClickFilterHook;
import com.renbera.sz.baselibs.utils.AppUtil;
import com.renbera.sz.module_ocr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.anko.ToastsKt;

public class VehicleScanActivity extends AppCompatActivity implements View.OnClickListener, CommonCameraView.PreviewFrameListener {

    /**
     * Static description of the onClick execution point, built once in the static initializer and
     * combined in onClick with each click's activity and view.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * 构建 onClick 的切入点信息
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("VehicleScanActivity.java", VehicleScanActivity.class);
        // The signature describes a public void onClick(View v) on this class, so the join point
        // handed to the hook reports that method.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.minovel.vehicle.activity.VehicleScanActivity",
                        "android.view.View", "v", "", "void"), 252);
    }

    private FrameLayout ivBack;
    private ImageView ivFlash,ivSwitch, mIvScanline;
    private TextView tvAlbum,tipText, scanTitle;
    private LinearLayout llPlate, llVl, llVin;
    private TranslateAnimation horizontalAnimation;
    private FrameLayout frameLayout;
    private int screenWidth, screenHeight;
    private ProgressDialog progressDialog;
    /**
     * Request code for VehicleRecogActivity; onActivityResult forwards a result only when it
     * carries this code.
     */
    public final int VEHICLE_RECOG_CODE = 257;
    /**
     * Request code for the storage permission prompt raised from the album button;
     * onRequestPermissionsResult ignores other codes.
     */
    public final int IMPORT_PERMISSION_CODE = 409;
    private boolean isOpenFlash = false;//是否开启闪光灯
    private int recogMode = 1;  //行驶证识别模式：识别正页传1，识别副页传2
    private CommonCameraView mCameraView;
    /**
     * Four-element buffers passed to VLDetectLine or VLDPDetectLine for each frame, reused across
     * frames and only touched on the detection worker.
     */
    private int[] m_lineX = new int[4];
    private int[] m_lineY = new int[4];
    /**
     * Set by the first successful detection so later detections cannot request a second picture;
     * onStart clears it again.
     */
    private boolean isTakePhoto =false;
    /**
     * Gate for setPreviewFrame: cleared when a frame is handed to the worker and set again when
     * that frame fails detection, so frames arriving in between are dropped and at most one
     * detection is pending. It is volatile because the worker writes it while frame delivery reads
     * it.
     */
    private volatile boolean isRecogVehicle = true;
    /**
     * One thread with an unbounded queue, so detection tasks and the kernel release queued by
     * onDestroy run strictly one after another in submission order.
     */
    private ThreadPoolExecutor detectLineTPE = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    /**
     * 预览宽高，拍摄照片宽高
     */
    private int preWidth, preHeight, picWidth, picHeight;
    /**
     * Kernel handle fetched in onStart; detection, still-picture recognition, expiry check and
     * release all go through it.
     */
    private VLCardAPI vlApi;
    /**
     * Fields from the last still picture, refilled on the capture thread and returned under the
     * "listResult" extra.
     */
    private ArrayList<String> listResult = new ArrayList<>();
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // The licence file is prepared here in onCreate, before onStart calls initVLKernal.
        StreamUtil.initLicenseFile(this, "36860EA7C2BF430D5C1E.lic");
        if (AppUtil.Companion.isPad(this)){
            StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#262626"));
        }else {
            StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#202020"));
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ocr_activity_vehicle_scan);
        //不让旋转屏幕
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Screen size in pixels sizes the camera view; initSetting may later lower screenHeight to
        // match the preview aspect.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        createDir();
        frameLayout = findViewById(R.id.ocrContent);
        //新建预览
        mCameraView = new CommonCameraView(this, screenWidth, screenHeight, 222);
        frameLayout.addView(mCameraView);
        initView();
        initSetting();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both flags are reset on every start so a returning activity can detect and capture again
        // after a previous capture.
        isTakePhoto = false;
        isRecogVehicle = true;
        vlApi = VLCardAPI.getVlInstance();
        // A non-zero code means initialisation failed: the code and its VehicleConfig.getErrorInfo
        // text are shown and the kernel is released. The licence end date is checked only on
        // success.
        int nResult = vlApi.initVLKernal(this);
        if (nResult != 0){
            String errorInfo = "OCR核心激活失败 ------ " + nResult + "\r\n" + "错误信息：" + VehicleConfig.getErrorInfo(nResult);
            ToastsKt.toast(this, errorInfo);
            vlApi.releaseKernal();
        }else {
            getStopData();
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown still lets already queued tasks run, including this release. Once the executor
        // is shut down, the release happens directly on the calling thread.
        if (detectLineTPE != null && !detectLineTPE.isShutdown()){
            // Released on the worker, after any detection already queued or running.
            detectLineTPE.execute(new Runnable() {
                @Override
                public void run() {
                    vlApi.releaseKernal();
                }
            });
            detectLineTPE.shutdown();
        } else {
            vlApi.releaseKernal();
        }
        super.onDestroy();
    }
    /**
     * 获取相机预览的尺寸，设置相机预览帧回调
     */
    private void initSetting() {

        // The listener delivers preview width and height, then picture width and height. Frame
        // delivery is attached only after these are stored, because detection passes preWidth and
        // preHeight to the kernel.
        mCameraView.setOnCameraSizeListener(new CommonCameraView.CameraSizeListener() {
            @Override
            public void setCameraSize(int[] params) {
                // A null array means the camera gave no sizes, which is reported to the user as a
                // missing camera permission.
                if (params != null){
                    /**
                     * 预览图片的宽高
                     */
                    preWidth = params[0];
                    preHeight = params[1];
                    /**
                     * 拍摄的照片宽高
                     */
                    picWidth = params[2];
                    picHeight = params[3];
                    mCameraView.setOnPreviewFrameListener(VehicleScanActivity.this);
                    //如果预览比例 > SurfaceView比例
                    double myRatio = Double.valueOf(preHeight) /Double.valueOf(preWidth);
                    double surfaceRatio =  (double)screenWidth / (double)screenHeight;
                    if ((Math.abs(myRatio - surfaceRatio) > 0) && (myRatio > surfaceRatio)) {
                        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                        screenHeight = (int) (screenWidth / myRatio);
                        layoutParams.height = screenHeight;
                        frameLayout.setLayoutParams(layoutParams);
                    }
                }else {
                    ToastsKt.toast(VehicleScanActivity.this, "请开启相机权限！");
                }
            }
        });
    }

    /**
     *  销毁相机
     */
    private void releaseCamera() {
        // The preview callback is cleared before stopping and releasing so no frame reaches
        // setPreviewFrame afterwards. Nulling the field makes a second call do nothing.
        if (mCameraView.mCamera != null) {
            mCameraView.mCamera.setPreviewCallback(null);
            mCameraView.mCamera.stopPreview();
            mCameraView.mCamera.release();
            mCameraView.mCamera = null;
        }
    }

    private void createDir() {
        File file = new File(VehicleConfig.saveImgPath);
        // The result of mkdirs is not checked; if the directory is still missing, the capture path
        // reports an empty image path.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }
    /**
     * 根据授权时间，然后当前时间,如果小于7天内，则弹出授权即将到期弹窗
     */
    private void getStopData() {
        // The end time is read as year-month-day separated by hyphens, each part parsed as an
        // integer.
        String stopTime = vlApi.VLGetEndTime();
        String[] parts = stopTime.split("-");
        int stopYear = Integer.parseInt(parts[0]);
        int stopMonth = Integer.parseInt(parts[1]);
        int stopDate = Integer.parseInt(parts[2]);

        Time t = new Time();
        t.setToNow();
        int year = t.year;  // 获取当前年份
        // Time.month counts from 0, hence the +1 to compare with the 1-based end month.
        int month = t.month + 1;  // 获取当前月份
        int date = t.monthDay;  // 获取当前月份的日期号码

        // Same month: the count includes the end day itself. Example: today the 5th, end on the
        // 10th gives 10 - 5 + 1 = 6, which is shown because it lies in 0..7.
        if (stopYear == year && stopMonth == month) {
            int interval = stopDate - date + 1;
            if (interval <= 7 && interval >= 0){
                Toast.makeText(this,"授权将于"+interval+"天后到期",Toast.LENGTH_SHORT).show();
            }
        } else if (stopYear == year && stopMonth-month == 1 && stopDate < 7) {
            int dateNumbers = new MonthNumberUtil().getDays(year, month);
            int interval = stopDate + dateNumbers - date + 1;
            if (interval <= 7 && interval >= 0){
                Toast.makeText(this,"授权将于"+interval+"天后到期",Toast.LENGTH_SHORT).show();
            }
        } else if (stopYear-year == 1 && stopMonth == 1 && month == 12 && stopDate < 7) {
            // 十二月共31天，再加上到期当天
            int interval = stopDate + 32 - date;
            // Example across the year end: today 28 December, end 3 January gives 3 + 32 - 28 = 7,
            // still shown.
            if (interval <= 7 && interval >= 0){
                Toast.makeText(this,"授权将于"+interval+"天后到期",Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode ==IMPORT_PERMISSION_CODE){
        // grantResults[0] is read only when the array is non-empty. An empty result counts as
        // not granted.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请允许权限在识别", Toast.LENGTH_SHORT).show();
        } else {
            // 启动相册
            startActivityForResult(new Intent(this,VehicleRecogActivity.class), VEHICLE_RECOG_CODE);
        }}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns, or returns without data, do nothing, so the scanner stays open.
        if (data != null && resultCode == Activity.RESULT_OK){
            if (requestCode == VEHICLE_RECOG_CODE){
                ArrayList<String> listResults = data.getStringArrayListExtra("listResult");
                String finalImgPath = data.getStringExtra("imgPath");
                Log.e("listResult", listResults.toString());
                Log.e("finalImgPath", finalImgPath);
                // Forwards the album recognition's fields and image path unchanged under the same
                // keys, so the caller gets the same result shape as from a camera capture.
                Intent intent = new Intent();
                intent.putExtra("imgPath", finalImgPath);
                intent.putStringArrayListExtra("listResult", listResults);
                setResult(Activity.RESULT_OK, intent);
                this.finish();
            }
        }
    }

    /**
     * Reached through ClickClosure.run once ClickFilterHook lets the click through, and dispatches
     * by view id. It is static and takes the activity explicitly because the closure calls it
     * without an instance.
     */
    static final void handleClick(VehicleScanActivity activity, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.scanBack) {
            activity.finish();
        } else if (id == R.id.scanPlate) {
            // The camera is released before the other scanner starts, and this activity finishes,
            // so only one scanner is open at a time.
            activity.releaseCamera();
            activity.startActivity(new Intent(activity, PlateScanActivity.class));
            activity.finish();
        } else if (id == R.id.scanVin) {
            activity.releaseCamera();
            activity.startActivity(new Intent(activity, VinScanActivity.class));
            activity.finish();
        } else if (id == R.id.scanVl) {
            // 当前已是行驶证识别
        } else if (id == R.id.scanAlbum) {
            // Below Android M the storage permission is granted at install time, so the album
            // screen opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    activity.startActivityForResult(new Intent(activity, VehicleRecogActivity.class), activity.VEHICLE_RECOG_CODE);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.IMPORT_PERMISSION_CODE);
                }
            } else {
                activity.startActivityForResult(new Intent(activity, VehicleRecogActivity.class), activity.VEHICLE_RECOG_CODE);
            }
        } else if (id == R.id.ocrFlash) {
            // The flag is flipped first so the requested mode follows the new state. If alterFlash
            // returns false, the flip is undone, the icon stays unchanged and the user is told
            // flash is unsupported.
            activity.isOpenFlash = !activity.isOpenFlash;
            if (activity.mCameraView.alterFlash(activity.isOpenFlash ? 3 : 2)) {
                activity.ivFlash.setBackgroundResource(activity.isOpenFlash ? R.drawable.scan_light_selected
                        : R.drawable.scan_light_normal);
            } else {
                activity.isOpenFlash = !activity.isOpenFlash;
                ToastsKt.toast(activity, "当前设备不支持闪光灯");
            }
        } else if (id == R.id.ocrSwitch) {
            // The mode change applies to the next detection and the next capture; the tip text
            // tells the user which page is expected.
            if (activity.recogMode == 1) {
                activity.recogMode = 2;
                activity.tipText.setText("请将行驶证放入框内，即可自动扫描,当前是副页");
            } else if (activity.recogMode == 2) {
                activity.recogMode = 1;
                activity.tipText.setText("请将行驶证放入框内，即可自动扫描,当前是正页");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 点击事件交由 ClickFilterHook 切面处理后再执行 handleClick
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // handleClick runs only if the hook proceeds with the closure. The state array order must
        // match what ClickClosure.run unpacks.
        ClickFilterHook.aspectOf().clickFilterHook(new ClickClosure(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
    }

    private void initView() {
        scanTitle = findViewById(R.id.scanTitle);
        ivBack = findViewById(R.id.scanBack);
        ivFlash = findViewById(R.id.ocrFlash);
        ivSwitch = findViewById(R.id.ocrSwitch);
        tvAlbum = findViewById(R.id.scanAlbum);
        llPlate = findViewById(R.id.scanPlate);
        llVl = findViewById(R.id.scanVl);
        llVin = findViewById(R.id.scanVin);
        mIvScanline = findViewById(R.id.aps_iv_scanline);
        tipText = findViewById(R.id.ocrTip);
        scanTitle.setText("行驶证");
        // The cast requires the scan line's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvScanline.getLayoutParams();
        if (AppUtil.Companion.isPad(this)){
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.qb_px_684);
            mIvScanline.setLayoutParams(layoutParams);
            // The scan line slides vertically from -0.178 to 0.178 of the parent height on
            // tablets, or to 0.138 on phones, taking 2 s per pass and restarting forever. It stops
            // once a capture is triggered.
            horizontalAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, (float) -0.178, TranslateAnimation.RELATIVE_TO_PARENT, (float) 0.178);
            horizontalAnimation.setDuration(2000);
            horizontalAnimation.setRepeatMode(Animation.RESTART);
            horizontalAnimation.setRepeatCount(Animation.INFINITE);
            mIvScanline.startAnimation(horizontalAnimation);
        }else {
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.qb_px_604);
            mIvScanline.setLayoutParams(layoutParams);
            horizontalAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, (float) -0.178, TranslateAnimation.RELATIVE_TO_PARENT, (float) 0.138);
            horizontalAnimation.setDuration(2000);
            horizontalAnimation.setRepeatMode(Animation.RESTART);
            horizontalAnimation.setRepeatCount(Animation.INFINITE);
            mIvScanline.startAnimation(horizontalAnimation);
        }
        mIvScanline.setVisibility(View.VISIBLE);

        // Every button routes to onClick, and through the hook to handleClick.
        ivBack.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        llPlate.setOnClickListener(this);
        llVin.setOnClickListener(this);
        llVl.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        findViewById(R.id.bottomLayout).setVisibility(View.GONE);
    }

    /**
     * 直接拿取图片拍照
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // Stops the preview so no more frames arrive while the dialog shows. Recognition then runs
        // on a new thread to keep the main thread free.
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            //暂停预览
            camera.stopPreview();
            progressDialog = ProgressDialog.show(VehicleScanActivity.this, "", "正在识别...");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The list is cleared first. On success it receives 10 fields for the front
                    // page or 9 for the subsidiary page; on failure it holds a single message
                    // entry.
                    listResult.clear();
                    if (recogMode == 1){
                        int nResult = vlApi.VLRecognizePhoto(data, data.length);
                        if (nResult == 0) {
                            for (int j = 0; j < 10; j++) {
                                listResult.add(vlApi.VLGetResult(j));
                            }
                            Log.e("listResult",listResult.toString());
                        } else {
                            listResult.add("图像不清晰或图像中未发现行驶证");
                            Log.e("listResult","识别失败");
                        }
                    }else if (recogMode == 2){
                        int nResult = vlApi.VLRecognizeDPPhoto(data, data.length);
                        if (nResult == 0) {
                            for (int j = 0; j < 9; j++) {
                                listResult.add(vlApi.VLGetDPResult(j));
                            }
                            Log.e("listResult",listResult.toString());
                        } else {
                            listResult.add("图像不清晰或图像中未发现行驶证");
                            Log.e("listResult","识别失败");
                        }
                    }

                    File file = new File(VehicleConfig.saveImgPath);
                    // The image is saved only when the directory exists; otherwise the returned
                    // path is empty.
                    final String finalImgPath = file.exists() && file.isDirectory()
                            ? new StreamUtil().saveBitmapFile(data, VehicleConfig.saveImgPath,"Vehicle") : "";

                    // The dialog, the result and finish must run on the main thread, so they are
                    // posted from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("listResult",listResult.toString());
                            Log.e("finalImgPath",finalImgPath);
                            if (progressDialog != null){
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("listResult", listResult);
                            intent.putExtra("imgPath", finalImgPath);
                            setResult(Activity.RESULT_OK, intent);
                            VehicleScanActivity.this.finish();
                        }
                    });
                }
            }).start();
        }
    };

    @Override
    public void setPreviewFrame(final byte[] data) {
        // The gate is cleared before queueing, so frames arriving during detection are skipped
        // rather than piling up in the executor.
        if (isRecogVehicle){
            isRecogVehicle = false;
            detectLineTPE.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        recogVehicleLicense(data);
                    }
                }
            });
        }
    }
    /**
     *
     * 预览帧中识别行驶证，判断是否拍照
     * @param data
     */
    private void recogVehicleLicense(byte[] data) {
        int nResult = 1;
        boolean isRight = false;
        if (vlApi != null){
            if (recogMode == 1){
                nResult = vlApi.VLDetectLine(data,
                        preWidth,
                        preHeight,
                        m_lineX,
                        m_lineY);
                if (nResult == 0){
                    isRight = true;
                }
            } else if (recogMode ==2){
                nResult = vlApi.VLDPDetectLine(data,
                        preWidth,
                        preHeight,
                        m_lineX,
                        m_lineY);
                if (nResult == 0){
                    isRight = true;
                }
            }

            // Detection success with no capture yet requests one picture. Any other outcome
            // reopens the gate so the next frame is tried.
            if (isRight && !isTakePhoto) //拍照
            {
                isRecogVehicle = false;
                isTakePhoto = true;
                // The picture request and the scan-line views are handled on the main thread; the
                // line is stopped and hidden to show that scanning has ended.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //拍照
                        mCameraView.setTakePicture(pictureCallback);
                        if (horizontalAnimation != null){
                            horizontalAnimation.cancel();
                            mIvScanline.clearAnimation();
                            mIvScanline.invalidate();
                            mIvScanline.setVisibility(View.GONE);
                        }
                    }
                });
            }else {
                isRecogVehicle = true;
            }
        }
    }

}
