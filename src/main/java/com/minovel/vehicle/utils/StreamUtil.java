package com.minovel.vehicle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the recognition engine: its licence and model files come with the app's assets and are copied to the
 * app's files folder, where the engine reads them; photos are saved as JPEG.
 */
public class StreamUtil {

    /** Copies the asset of that name to the app's files folder once; an asset the app doesn't carry is skipped. */
    public static void initLicenseFile(Context context, String fileName) {
        File target = new File(context.getFilesDir(), fileName);
        if (target.exists()) return;
        try (InputStream in = context.getAssets().open(fileName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } catch (IOException e) {
            target.delete();
        }
    }

    /** Writes the JPEG bytes to dir/prefix_time.jpg; the path, or "" when it can't be written. */
    public String saveBitmapFile(byte[] jpeg, String dir, String prefix) {
        File file = new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
            return file.getPath();
        } catch (IOException e) {
            return "";
        }
    }

    /** The picture as an NV21 frame (even width and height): its brightness, with neutral colour. */
    public static byte[] toNV21(Bitmap bitmap) {
        int width = bitmap.getWidth() & ~1;
        int height = bitmap.getHeight() & ~1;
        byte[] nv21 = new byte[width * height * 3 / 2];
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            nv21[i] = (byte) ((66 * Color.red(c) + 129 * Color.green(c) + 25 * Color.blue(c) + 128 >> 8) + 16);
        }
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }
}
