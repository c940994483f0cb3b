/*
 * Runs a three-tab scanning screen that swaps one fragment into a shared container, one each for
 * plates, VIN codes and vehicle licences. A tab tap goes through onClick to selectAndChangeBottom,
 * which records the tab in which, resets all tab icons, highlights one, and replaces the
 * container's fragment. The album button is shown only on the VIN and vehicle tabs. It checks the
 * storage permission, then starts a recognition activity for a result. That result is routed back
 * to the cached fragment, so the fragment fields and which are the state the click, permission and
 * result handlers share.
 */
package com.minovel.global;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minovel.global.fragment.PlateFragment;
import com.minovel.global.fragment.VehicleFragment;
import com.minovel.global.fragment.VinFragment;
import com.minovel.vehicle.activity.VehicleRecogActivity;
import com.renbera.sz.baselibs.utils.StatusBarUtil;
import com.minovel.vehicle.utils.StreamUtil;
import com.minovel.vin.VinRecogActivity;
import com.renbera.sz.baselibs.app.BaseApp;
import com.renbera.sz.baselibs.utils.AppUtil;
import com.renbera.sz.module_ocr.R;

/**
 * One onClick method serves the back button, the album button and all three tabs, telling them
 * apart by view id.
 */
public class GlobalOcrActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout scanBack;
    private TextView scanTitle;
    private TextView scanAlbum;
    private FrameLayout container;
    private LinearLayout scanPlate;
    private LinearLayout scanVin;
    private LinearLayout scanVl;
    private ImageView scanPlateImg;
    private ImageView scanVinImg;
    private ImageView scanVlImg;
    private TextView scanPlateTxt;
    private TextView scanVinTxt;
    private TextView scanVlTxt;

    /**
     * These tab codes are the only values which takes after initView runs, and they drive the
     * switches in selectAndChangeBottom and replaceFragment.
     */
    private final int FRAGMENT_PLATE = 1;
    private final int FRAGMENT_VIN = 2;
    private final int FRAGMENT_VEHICLE = 3;

    /**
     * Each fragment is built on the first visit to its tab and then reused, so switching back to a
     * tab puts the same instance in the container again.
     */
    private PlateFragment plateFragment = null;
    private VinFragment vinFragment = null;
    private VehicleFragment vehicleFragment = null;

    /**
     * Stays -1 only until initView selects the plate tab. The album handler reads it to pick the
     * VIN or vehicle flow.
     */
    private int which = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set on the window before super.onCreate and before the content
        // view exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // Tablets and phones get slightly different dark status bar colours, both opaque.
        if (AppUtil.Companion.isPad(this)) {
            StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#262626"));
        } else {
            StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#202020"));
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_global_ocr);
        // Locks the screen to portrait, so the activity is not recreated by rotation while a
        // scanner fragment is showing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
    }

    private void initView() {
        scanBack = findViewById(R.id.scanBack);
        scanTitle = findViewById(R.id.scanTitle);
        scanAlbum = findViewById(R.id.scanAlbum);
        container = findViewById(R.id.container);
        scanPlate = findViewById(R.id.scanPlate);
        scanVin = findViewById(R.id.scanVin);
        scanVl = findViewById(R.id.scanVl);

        scanPlateImg = findViewById(R.id.scanPlateImg);
        scanVinImg = findViewById(R.id.scanVinImg);
        scanVlImg = findViewById(R.id.scanVlImg);
        scanPlateTxt = findViewById(R.id.scanPlateTxt);
        scanVinTxt = findViewById(R.id.scanVinTxt);
        scanVlTxt = findViewById(R.id.scanVlTxt);

        scanBack.setOnClickListener(this);
        scanAlbum.setOnClickListener(this);
        scanPlate.setOnClickListener(this);
        scanVin.setOnClickListener(this);
        scanVl.setOnClickListener(this);
        //默认选择车牌
        selectAndChangeBottom(FRAGMENT_PLATE);
        // Hidden after the default selection because the plate tab has no album flow; onClick
        // shows it again only for the VIN and vehicle tabs.
        scanAlbum.setVisibility(View.GONE);
    }

    /**
     * Order matters: which is stored first, clearState resets all three tabs, and only then is one
     * highlighted. An unknown type leaves every tab unselected and still commits an empty
     * transaction.
     */
    private void selectAndChangeBottom(int type) {
        which = type;
        clearState();
        switch (type) {
            case FRAGMENT_PLATE:
                scanPlateImg.setImageResource(R.drawable.scan_car_number_selected);
                scanPlateTxt.setTextColor(Color.parseColor("#0D78C6"));
                break;
            case FRAGMENT_VIN:
                scanVinImg.setImageResource(R.drawable.scan_vin_selected);
                scanVinTxt.setTextColor(Color.parseColor("#0D78C6"));
                break;
            case FRAGMENT_VEHICLE:
                scanVlImg.setImageResource(R.drawable.scan_driving_license_selected);
                scanVlTxt.setTextColor(Color.parseColor("#0D78C6"));
                break;
        }
        replaceFragment(type);
    }

    /**
     * Resets all three tabs to their plain icon and default text colour, whichever tab was active
     * before.
     */
    private void clearState() {
        scanPlateImg.setImageResource(R.drawable.plate_icon);
        scanPlateTxt.setTextColor(getResources().getColor(R.color.ocr_text_color));
        scanVinImg.setImageResource(R.drawable.vin_icon);
        scanVinTxt.setTextColor(getResources().getColor(R.color.ocr_text_color));
        scanVlImg.setImageResource(R.drawable.vl_icon);
        scanVlTxt.setTextColor(getResources().getColor(R.color.ocr_text_color));
    }

    /**
     * replace removes whatever fragment the container holds, so only one scanner is attached at a
     * time. The transaction is not added to the back stack, so Back closes the activity rather
     * than returning to the previous tab.
     */
    private void replaceFragment(int type) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (type) {
            case FRAGMENT_PLATE:
                if (null == plateFragment) {
                    plateFragment = new PlateFragment();
                }
                transaction.replace(R.id.container, plateFragment, "plate");
                break;
            case FRAGMENT_VIN:
                if (null == vinFragment) {
                    vinFragment = new VinFragment();
                }
                transaction.replace(R.id.container, vinFragment, "vin");
                break;
            case FRAGMENT_VEHICLE:
                if (null == vehicleFragment) {
                    vehicleFragment = new VehicleFragment();
                }
                transaction.replace(R.id.container, vehicleFragment, "vehicle");
                break;
        }
        // commit is asynchronous; the new fragment attaches on a later main-thread pass, not
        // before this method returns.
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scanBack) {
            finish();
        } else if (v.getId() == R.id.scanAlbum) {
            // On the plate tab the album button is hidden, and even if tapped neither branch
            // matches, so nothing happens.
            if (which == FRAGMENT_VIN) {
                handleVin();
            } else if (which == FRAGMENT_VEHICLE) {
                handleVehicle();
            }
        } else if (v.getId() == R.id.scanPlate) {
            scanTitle.setText("车牌号");
            scanAlbum.setVisibility(View.GONE);
            selectAndChangeBottom(FRAGMENT_PLATE);
        } else if (v.getId() == R.id.scanVin) {
            // Every tap on the VIN tab passes these six file names to StreamUtil.initLicenseFile
            // before switching, not only the first tap.
            StreamUtil.initLicenseFile(this, "36860EA7C2BF430D5C1E.lic");
            StreamUtil.initLicenseFile(this, "nc_vin.bin");
            StreamUtil.initLicenseFile(this, "nc_vin.dic");
            StreamUtil.initLicenseFile(this, "nc_vin.param");
            StreamUtil.initLicenseFile(this, "nc_vin_detect.bin");
            StreamUtil.initLicenseFile(this, "nc_vin_detect.param");
            scanTitle.setText("VIN码");
            scanAlbum.setVisibility(View.VISIBLE);
            selectAndChangeBottom(FRAGMENT_VIN);
        } else if (v.getId() == R.id.scanVl) {
            // The vehicle tab passes only one file and uses the application instance rather than
            // this activity as the context.
            StreamUtil.initLicenseFile(BaseApp.Companion.getInstance(), "36860EA7C2BF430D5C1E.lic");
            scanTitle.setText("行驶证");
            scanAlbum.setVisibility(View.VISIBLE);
            selectAndChangeBottom(FRAGMENT_VEHICLE);
        }
    }

    /**
     * On API 23 and later storage access is a runtime permission. If it is granted, recognition
     * starts at once. Otherwise a request is raised, and onRequestPermissionsResult carries on
     * with the same launch. Older versions launch directly.
     */
    private void handleVin() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, VinRecogActivity.class);
                startActivityForResult(intent, VinFragment.getInstance().REQUEST_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        VinFragment.getInstance().REQUEST_CODE_STORAGE);
            }
        } else {
            Intent intent = new Intent(this, VinRecogActivity.class);
            startActivityForResult(intent, VinFragment.getInstance().REQUEST_STORAGE);
        }
    }

    /**
     * Same flow as handleVin, but for VehicleRecogActivity and using VehicleFragment's request
     * codes.
     */
    private void handleVehicle() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, VehicleRecogActivity.class);
                startActivityForResult(intent, VehicleFragment.getInstance().REQUEST_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        VehicleFragment.getInstance().REQUEST_CODE_STORAGE);
            }
        } else {
            Intent intent = new Intent(this, VehicleRecogActivity.class);
            startActivityForResult(intent, VehicleFragment.getInstance().REQUEST_STORAGE);
        }
    }

    /**
     * The VIN code is checked first, so if both fragments used the same REQUEST_STORAGE value,
     * every result would go to vinFragment. The fields are set here because the album button is
     * only shown after a tab click, which built the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VinFragment.getInstance().REQUEST_STORAGE) {
            vinFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == VehicleFragment.getInstance().REQUEST_STORAGE) {
            vehicleFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Completes the launch deferred by handleVin or handleVehicle. The request code says which
     * recognition activity to start once the permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VinFragment.getInstance().REQUEST_CODE_STORAGE) {//获取相片权限
            // A denied reply shows the toast. An empty array, as after an interrupted request,
            // also shows the toast and does not start recognition.
            if ((grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(GlobalOcrActivity.this, "请允许权限在识别", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, VinRecogActivity.class);
                startActivityForResult(intent, VinFragment.getInstance().REQUEST_STORAGE);
            }
        } else if (requestCode == VehicleFragment.getInstance().REQUEST_CODE_STORAGE) {//获取相片权限
            // Same rule as the VIN branch: a denial or an empty result array shows the toast and
            // starts nothing.
            if ((grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(GlobalOcrActivity.this, "请允许权限在识别", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, VehicleRecogActivity.class);
                startActivityForResult(intent, VehicleFragment.getInstance().REQUEST_STORAGE);
            }
        }
    }
}
