/*
 * Starts the licence engine, asks the album for one picture, reads its raw bytes, runs recognition
 * on them and hands back the fields and the saved copy before finishing; a failed engine start
 * finishes at once.
 */
package com.minovel.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.minovel.VL.VLCardAPI;
import com.minovel.utils.VehicleConfig;
import com.minovel.vehicle.utils.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.jetbrains.anko.ToastsKt;

/**
 * Reads the front page of a vehicle licence from a picture of the album. The caller gets "listResult" (the ten
 * fields, or one message when nothing was read) and "imgPath" (the saved picture), as from VehicleScanActivity.
 */
public class VehicleRecogActivity extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;
    private VLCardAPI vlApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vlApi = VLCardAPI.getVlInstance();
        // Any non-zero code shows a toast with VehicleConfig's message and finishes, and the
        // return keeps the picker from opening on a finishing activity.
        int nRet = vlApi.initVLKernal(this);
        if (nRet != 0) {
            ToastsKt.toast(this, "OCR核心激活失败 ------ " + nRet + "\r\n错误信息：" + VehicleConfig.getErrorInfo(nRet));
            finish();
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data sets no result, so the caller
        // gets Android's default RESULT_CANCELED; finish still runs below.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) jpeg.write(buffer, 0, n);
            } catch (IOException e) {
                // A read error drops any partial bytes, so a half-read picture counts as nothing
                // read and bytes.length is 0.
                jpeg.reset();
            }
            byte[] bytes = jpeg.toByteArray();
            ArrayList<String> listResult = new ArrayList<>();
            // The picked file's bytes go to the engine as they are; an empty array skips the
            // engine, and only a zero return counts as success.
            if (bytes.length > 0 && vlApi.VLRecognizePhoto(bytes, bytes.length) == 0) {
                // Success always gives exactly ten entries, taken from result indexes 0 to 9.
                for (int i = 0; i < 10; i++) {
                    listResult.add(vlApi.VLGetResult(i));
                }
            } else {
                listResult.add("图像不清晰或图像中未发现行驶证");
            }
            File folder = new File(VehicleConfig.saveImgPath);
            // The copy is saved only when there are bytes and the folder exists or can be made;
            // otherwise, or when saveBitmapFile cannot write, imgPath is "".
            String imgPath = bytes.length > 0 && (folder.isDirectory() || folder.mkdirs())
                    ? new StreamUtil().saveBitmapFile(bytes, VehicleConfig.saveImgPath, "Vehicle") : "";
            Intent intent = new Intent();
            intent.putStringArrayListExtra("listResult", listResult);
            intent.putExtra("imgPath", imgPath);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the engine started by initVLKernal in onCreate.
        vlApi.releaseKernal();
        super.onDestroy();
    }
}
