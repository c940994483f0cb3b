// Stand-in for the vendor OCR engine's VIN recogniser (com.minovel.vin.VINAPI), part of a licensed device SDK that
// can't be had. Only the members the app calls. Its licence check stays in force: initVinKernal always refuses with
// the engine's licence error code 21 (licence file not read), and the recogniser reads nothing.
package com.minovel.vin;

import android.content.Context;

public class VINAPI {
    /** The engine's licence error: the licence file could not be read. */
    static final int LICENSE_NOT_READ = 21;
    private static final VINAPI INSTANCE = new VINAPI();

    public static VINAPI getVinInstance() {
        return INSTANCE;
    }

    public int initVinKernal(Context context) {
        return LICENSE_NOT_READ;
    }

    public void VinSetRecogParam(int param) {
    }

    public void VinSetROI(int[] borders, int width, int height) {
    }

    /** 0 when a VIN was read; never, without a licensed kernel. */
    public int VinRecognizeNV21Android(byte[] nv21, int width, int height, char[] result, int resultLength,
            int[] lineWarp, int orientation) {
        return -1;
    }

    public String VinGetResult() {
        return "";
    }

    public void releaseKernal() {
    }
}
