/*
 * Shows a camera preview for reading a vehicle licence, on either its main page or its secondary
 * page, and hands the recognised fields and a saved photo back to the host activity. onStart
 * initialises the recognition kernel and creates a single-thread executor. Preview frames arrive
 * through setPreviewFrame, which queues a line detection only while isRecogVehicle is open. A
 * successful detection requests a picture on the UI thread. pictureCallback then recognises the
 * picture on a new thread, saves the image and finishes the activity with the results. onDestroy
 * releases the kernel on the worker after any queued work, then releases the camera.
 */
package com.minovel.global.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.minovel.VL.VLCardAPI;
import com.minovel.plate.CommonCameraView;
import com.minovel.utils.VehicleConfig;
import com.minovel.vehicle.utils.MonthNumberUtil;
import com.minovel.vehicle.utils.StreamUtil;
import com.renbera.sz.baselibs.utils.AppUtil;
import com.renbera.sz.baselibs.utils.LogUtil;
import com.renbera.sz.module_ocr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.anko.ToastsKt;

public class VehicleFragment extends Fragment implements CommonCameraView.PreviewFrameListener {
    public CommonCameraView mCameraView;
    private VLCardAPI vlApi;
    /**
     * Request code whose returned listResult and imgPath onActivityResult passes on to the host
     * activity.
     */
    public final int REQUEST_STORAGE = 0x101;
    public final int REQUEST_CODE_STORAGE = 0x199;
    boolean isOpenFlash = false;
    ImageView ivFlash;
    private ImageView ivSwitch;
    // 1:正页识别 2:副页识别
    int recogMode = 1;

    /**
     * Output buffers of four coordinates each, handed to VLDetectLine or VLDPDetectLine together
     * with the preview size.
     */
    private int[] m_lineX = new int[4];
    private int[] m_lineY = new int[4];

    private FrameLayout frameLayout;
    /**
     * Display size in pixels, read in onActivityCreated. initSetting lowers screenHeight when it
     * shrinks the frame layout to the preview's aspect ratio.
     */
    private int screenWidth;
    private int screenHeight;

    // 检测线前的预览大小
    private int preWidth;
    /**
     * Preview frame size from the camera size callback; every detection call is given these
     * dimensions, and the frame listener is registered only after they are stored.
     */
    private int preHeight;

    // 拍照时的大小
    private int picWidth;
    private int picHeight;

    private View rootView;
    /**
     * Set once a detection succeeds, so a later success cannot request a second picture; reset in
     * onStart.
     */
    private boolean isTakePhoto = false;
    /**
     * Gate for setPreviewFrame: true means no detection is pending. It is cleared before a
     * detection is queued and is set again by the worker only after a failed detection, so frames
     * are ignored after a success. Volatile because the worker writes it and the frame callback
     * reads it.
     */
    private volatile boolean isRecogVehicle = true;

    private ProgressDialog progressDialog;
    private TranslateAnimation horizontalAnimation;
    TextView tipText;
    private ImageView mIvScanline;
    /**
     * Cleared and filled on the recognition thread, then put into the result intent on the UI
     * thread.
     */
    private ArrayList<String> listResult = new ArrayList<>();


    public static VehicleFragment getInstance() {
        return new VehicleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vehicle, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager wm = getActivity().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // The save directory is made before any picture exists; pictureCallback saves the image
        // only if the directory is present.
        createDir();

        frameLayout = rootView.findViewById(R.id.ocrContent);

        // The camera view is added to the content frame, and initSetting must run afterwards so
        // that its size listener is registered.
        mCameraView = new CommonCameraView(getContext(), screenWidth, screenHeight, 0xde);
        frameLayout.addView(mCameraView);
        initView();
        initSetting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the REQUEST_STORAGE request are passed unchanged to the host activity,
        // which is then finished.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_STORAGE) {
                // Expects the returning activity to have put a listResult extra, because the list
                // is logged with toString.
                final ArrayList<String> listResult1 = data.getStringArrayListExtra("listResult");
                String finalImgPath1 = data.getStringExtra("imgPath");
                Log.e("listResult",listResult1.toString());
                Log.e("finalImgPath",finalImgPath1);
                Intent intent = new Intent();
                intent.putExtra("imgPath", finalImgPath1);
                intent.putStringArrayListExtra("listResult", listResult1);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }


    private void initView() {
        ivFlash = rootView.findViewById(R.id.ocrFlash);
        ivSwitch = rootView.findViewById(R.id.ocrSwitch);
        mIvScanline = rootView.findViewById(R.id.aps_iv_scanline);
        tipText = rootView.findViewById(R.id.ocrTip);
        // Only the scan line's top margin depends on whether the device is a pad. Both branches
        // animate it the same way: vertically, from 17.8% of the parent's height above its place
        // to 17.8% below, every 2 seconds, without end. With a 1000 px parent it moves from -178
        // px to +178 px.
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) mIvScanline.getLayoutParams();
        if (AppUtil.Companion.isPad(getActivity())) {
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.qb_px_684);
            mIvScanline.setLayoutParams(layoutParams);
            horizontalAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                    0f, Animation.RELATIVE_TO_PARENT, -0.178f,
                    Animation.RELATIVE_TO_PARENT, 0.178f);
            horizontalAnimation.setDuration(2000);
            horizontalAnimation.setRepeatMode(Animation.RESTART);
            horizontalAnimation.setRepeatCount(Animation.INFINITE);
            mIvScanline.startAnimation(horizontalAnimation);
        } else {
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.qb_px_604);
            mIvScanline.setLayoutParams(layoutParams);
            horizontalAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                    0f, Animation.RELATIVE_TO_PARENT, -0.178f,
                    Animation.RELATIVE_TO_PARENT, 0.178f);
            horizontalAnimation.setDuration(2000);
            horizontalAnimation.setRepeatMode(Animation.RESTART);
            horizontalAnimation.setRepeatCount(Animation.INFINITE);
            mIvScanline.startAnimation(horizontalAnimation);
        }
        mIvScanline.setVisibility(View.VISIBLE);
        ivFlash.setOnClickListener(new VehicleFlashClickListener(this));

        ivSwitch.setOnClickListener(new VehiclePageSwitchClickListener(this));
    }

    private void initSetting() {
        mCameraView.setOnCameraSizeListener(new CommonCameraView.CameraSizeListener() {
            @Override
            public void setCameraSize(int[] size) {
                // size holds preview width, preview height, picture width and picture height, in
                // that order. A null size is ignored, and frame delivery then stays unregistered.
                if (size != null) {
                    preWidth = size[0];
                    preHeight = size[1];

                    picWidth = size[2];
                    picHeight = size[3];
                    // Registered only after the preview sizes are stored, so detection is never
                    // given unset dimensions.
                    mCameraView.setOnPreviewFrameListener(VehicleFragment.this);

                    // preR is the preview's height/width and cameraR is the screen's width/height.
                    // Example: a 1920x1080 preview gives preR 0.5625, and a 1080x2160 screen gives
                    // cameraR 0.5. preR is larger, so the frame height becomes 1080 / 0.5625 =
                    // 1920.
                    double preR = preHeight / (double) preWidth;
                    double cameraR = screenWidth / (double) screenHeight;
                    double diff = Math.abs(preR - cameraR);

                    // diff > 0 only rules out an exact match; when the screen ratio is the larger
                    // one, the layout is left as it is.
                    if (diff > 0) {
                        if (preR > cameraR) {
                            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                            params.height = (int) (screenWidth / preR);
                            frameLayout.setLayoutParams(params);
                            screenHeight = params.height;
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onStart() {
        LogUtil.INSTANCE.e("VehicleFragment", "onStart->run");
        super.onStart();
        isTakePhoto = false;
        isRecogVehicle = true;


        // The kernel is initialised on every start. A nonzero code shows a toast with the code and
        // its description and releases the kernel; otherwise getStopData checks how close the
        // licence end date is.
        vlApi = VLCardAPI.getVlInstance();
        int nRet = vlApi.initVLKernal(getContext());
        if (nRet != 0) {
            ToastsKt.toast(getActivity(), "OCR核心激活失败 ------ " + nRet + "\r\n错误信息：" + VehicleConfig.getErrorInfo(nRet));
            vlApi.releaseKernal();
        } else {
            getStopData();
        }

        // A single worker with an unbounded queue runs detections one at a time. It is recreated
        // on each start, the previous one is shut down first, and the last is shut down in onDestroy.
        if (detectLineTPE != null && !detectLineTPE.isShutdown()) {
            detectLineTPE.shutdown();
        }
        detectLineTPE = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtil.INSTANCE.e("VehicleFragment", "onDestroy->run");
        if (detectLineTPE != null && !detectLineTPE.isShutdown()) {
            // Released on the worker, after any detection already queued or running.
            detectLineTPE.execute(new Runnable() {
                @Override
                public void run() {
                    vlApi.releaseKernal();
                }
            });
            detectLineTPE.shutdown();
        } else {
            // With no running executor, the kernel is released directly on this thread.
            vlApi.releaseKernal();
        }

        releaseCamera();
        super.onDestroy();
    }

    /**
     * Clears the preview callback before stopping, so no more frames reach setPreviewFrame. It
     * then releases the camera and nulls it, which makes a repeated call do nothing.
     */
    public void releaseCamera() {
        if (mCameraView.mCamera != null) {
            mCameraView.mCamera.setPreviewCallback(null);
            mCameraView.mCamera.stopPreview();
            mCameraView.mCamera.release();
            mCameraView.mCamera = null;
        }
    }

    /**
     * 创建图片保存目录
     */
    private void createDir() {
        File folder = new File(VehicleConfig.saveImgPath);
        // If a plain file sits at that path, mkdirs leaves it in place, and the save step in
        // pictureCallback is then skipped.
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
    }

    @Override
    public void setPreviewFrame(final byte[] data) {
        // The gate is checked and cleared before queuing, so frames that arrive while a detection
        // is pending are dropped, not queued.
        if (isRecogVehicle) {
            isRecogVehicle = false;
            detectLineTPE.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        // Detections run one after another because the executor has a single
                        // worker.
                        recogVehicleLicense(data);
                    }
                }
            });
        }
    }

    /**
     * Runs on the worker. recogMode picks the main-page or secondary-page detection call, and a
     * return of 0 counts as success. On success it closes both flags, then on the UI thread
     * requests a picture and hides the scan line. On failure, or when a photo was already
     * requested, it reopens the gate for the next frame. If vlApi is null, nothing runs and the
     * gate stays closed.
     */
    private void recogVehicleLicense(final byte[] data) {
        if (vlApi != null) {
            // Starts at 1, so a recogMode other than 1 or 2 counts as a failure and the gate
            // reopens.
            int nRet = 1;
            if (recogMode == 1) {
                nRet = vlApi.VLDetectLine(data, preWidth, preHeight, m_lineX, m_lineY);
            } else if (recogMode == 2) {
                nRet = vlApi.VLDPDetectLine(data, preWidth, preHeight, m_lineX, m_lineY);
            }
            if (nRet == 0 && !isTakePhoto) {
                isRecogVehicle = false;
                isTakePhoto = true;
                final Activity activity = getActivity();
                // When the fragment is detached it returns with isTakePhoto set and the gate
                // closed, so no further detection or picture follows in this session.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCameraView.setTakePicture(pictureCallback);
                        if(horizontalAnimation !=null) {
                            horizontalAnimation.cancel();
                            mIvScanline.clearAnimation();
                            mIvScanline.invalidate();
                            mIvScanline.setVisibility(View.GONE);
                        }
                    }
                });


            } else {
                isRecogVehicle = true;
            }
        }

    }

    private ThreadPoolExecutor detectLineTPE;


    /**
     * Receives the captured picture bytes and stops the preview. It shows a progress dialog, then
     * on a new thread recognises the picture with the current mode's call and saves the image. On
     * the UI thread it dismisses the dialog and finishes the host with the results.
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            camera.stopPreview();
            progressDialog = ProgressDialog.show(getActivity(), "", "正在识别...");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // On success, main-page mode collects results 0 to 9 (ten entries) and
                    // secondary-page mode collects 0 to 8 (nine). On failure the list holds a
                    // single message instead, so the list's size varies with the outcome.
                    listResult.clear();
                    if (recogMode == 1) {
                        int nRet = vlApi.VLRecognizePhoto(data, data.length);
                        if (nRet == 0) {
                            for (int i = 0; i < 10; i++) {
                                listResult.add(vlApi.VLGetResult(i));
                            }
                            Log.e("listResult", listResult.toString());
                            System.out.println("Vehicle:"+listResult.toString());
                        } else {
                            listResult.add("图像不清晰或图像中未发现行驶证");
                            Log.e("listResult", "识别失败");
                        }

                    } else if (recogMode == 2) {
                        int nRet = vlApi.VLRecognizeDPPhoto(data, data.length);
                        if (nRet == 0) {
                            for (int i = 0; i < 9; i++) {
                                listResult.add(vlApi.VLGetDPResult(i));
                            }
                            Log.e("listResult", listResult.toString());
                        } else {
                            listResult.add("图像不清晰或图像中未发现行驶证");
                            Log.e("listResult", "识别失败");
                        }
                    }

                    //保存图片
                    String finalImgPath = "";
                    // If the directory is missing, finalImgPath stays empty and the result intent
                    // carries an empty imgPath.
                    File folder = new File(VehicleConfig.saveImgPath);
                    if (folder.exists() && folder.isDirectory()) {
                        StreamUtil streamUtil = new StreamUtil();
                        finalImgPath = streamUtil.saveBitmapFile(data, VehicleConfig.saveImgPath, "Vehicle");
                    }


                    final String finalImgPath1 = finalImgPath;
                    // If the fragment has been detached by now, the thread ends without delivering
                    // a result.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("listResult", listResult);
                            intent.putExtra("imgPath", finalImgPath1);
                            // Uses the same extra keys that onActivityResult forwards, so the host
                            // reads one format on either path.
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    });

                }
            }).start();
        }
    };

    /**
     * Reads the kernel's end date, which must be year-month-day joined by hyphens, since other
     * formats throw while parsing. It shows a toast when the end date is 0 to 7 days away. Three
     * cases are checked: the same month; the next month of the same year with an end day below 7;
     * and January of next year with an end day below 7. Any other date shows nothing.
     */
    private void getStopData() {
        String time = vlApi.VLGetEndTime();
        String[] data = time.split("-");
        int dateYear = Integer.parseInt(data[0]);
        int dateMonth = Integer.parseInt(data[1]);
        int dateDay = Integer.parseInt(data[2]);
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        // Time.month is zero-based, hence the +1.
        int month = t.month + 1;
        int currentDay = t.monthDay;
        String msg = "";
        if (dateYear == year && dateMonth == month) {
            // 同年同月
            int surplusDay = (dateDay - currentDay) + 1;
            // The +1 counts the end day itself: an end on the 20th when today is the 15th gives 6,
            // an end today gives 1, and a past day gives a negative value and no toast.
            if (surplusDay <= 7 && surplusDay >= 0) {
                msg = "授权将于" + surplusDay + "天后到期";
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        } else if (dateYear == year && (dateMonth - month) == 1 && dateDay < 7) {
            // 同年不同月
            MonthNumberUtil monthNum = new MonthNumberUtil();
            // Days left in this month plus the end day: on the 28th of a 30-day month, ending on
            // the 3rd of next month gives 30 + 3 - 28 + 1 = 6.
            int currentMonthCount = monthNum.getDays(year, month);
            int surplusDay = currentMonthCount + dateDay - currentDay + 1;
            if (surplusDay <= 7 && surplusDay >= 0) {
                msg = "授权将于" + surplusDay + "天后到期";
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        } else if ((dateYear - year) == 1 && dateMonth == 1 && dateDay < 7) {
            // 不同年，月份在1月份
            int currentMonthCount = 31;
            // Uses 31, December's length: on 29 December, an end on 2 January gives 31 + 2 - 29 +
            // 1 = 5.
            int surplusDay = currentMonthCount + dateDay - currentDay + 1;
            if (surplusDay <= 7 && surplusDay >= 0) {
                msg = "授权将于" + surplusDay + "天后到期";
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
