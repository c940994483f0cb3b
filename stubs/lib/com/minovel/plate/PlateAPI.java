// Stand-in for the vendor OCR engine's plate recogniser (com.minovel.plate.PlateAPI), part of a licensed device SDK
// that can't be had. Only the members the app calls. Its licence check stays in force: initPlateKernal always
// refuses with the engine's licence error code 21 (licence file not read), and the recogniser reads nothing.
package com.minovel.plate;

import android.content.Context;

public class PlateAPI {
    /** The engine's licence error: the licence file could not be read. */
    static final int LICENSE_NOT_READ = 21;
    private static final PlateAPI INSTANCE = new PlateAPI();

    public static PlateAPI getPlateInstance() {
        return INSTANCE;
    }

    public int initPlateKernal(Context context, String licenseFile, int autoType) {
        return LICENSE_NOT_READ;
    }

    public void ETSetPlateROI(int[] borders, int width, int height) {
    }

    /** 0 when a plate was read; never, without a licensed kernel. */
    public int RecognizePlateNV21(byte[] nv21, int type, int width, int height, char[] result, int resultLength,
            int[] lineWarp) {
        return -1;
    }

    public String GetRecogResult(int index) {
        return "";
    }

    public int SavePlateImg(String path, int type) {
        return -1;
    }

    public void releaseKernal() {
    }
}
