/*
 * Starts the VIN engine with recognition parameter 1, lets the user pick one picture, decodes it
 * to a bitmap and converts it to an NV21 frame for the engine. The VIN goes back only when
 * recognition succeeds, and the activity finishes in every case.
 */
package com.minovel.vin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.minovel.utils.VinConfig;
import com.minovel.vehicle.utils.StreamUtil;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.anko.ToastsKt;

/**
 * Reads a VIN from a picture of the album: the user picks the picture, the engine reads it and the VIN goes back to
 * the caller as "vinResult".
 */
public class VinRecogActivity extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;
    private VINAPI vinApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vinApi = VINAPI.getVinInstance();
        int res = vinApi.initVinKernal(this);
        // Any non-zero code shows a toast with VinConfig's message and finishes before the picker
        // is opened.
        if (res != 0) {
            ToastsKt.toast(this, "OCR核心激活失败，ErrorCode:" + res + "\r\n错误信息：" + VinConfig.getErrorInfo(res));
            finish();
            return;
        }
        vinApi.VinSetRecogParam(1);
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = null;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream gives null for data it cannot decode; that or a read error leaves
                // bitmap null, and the activity then finishes with no result and no toast.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
            if (bitmap != null) {
                // Width and height are rounded down to even to match toNV21, for example 1081 by
                // 721 becomes 1080 by 720, and the ROI covers that whole frame.
                int width = bitmap.getWidth() & ~1, height = bitmap.getHeight() & ~1;
                vinApi.VinSetROI(new int[]{0, 0, width, height}, width, height);
                // A zero return means a VIN was read; any other value shows a toast and sets no
                // result.
                if (vinApi.VinRecognizeNV21Android(StreamUtil.toNV21(bitmap), width, height, new char[30], 30,
                        new int[32000], 0) == 0) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("vinResult", vinApi.VinGetResult()));
                } else {
                    ToastsKt.toast(this, "图像中未识别到VIN码");
                }
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        vinApi.releaseKernal();
        super.onDestroy();
    }
}
