// Stand-in for the vendor OCR engine's vehicle-licence recogniser (com.minovel.VL.VLCardAPI), part of a licensed
// device SDK that can't be had. Only the members the app calls. Its licence check stays in force: initVLKernal always
// refuses with the engine's licence error code 21 (licence file not read); it finds and reads nothing.
package com.minovel.VL;

import android.content.Context;

public class VLCardAPI {
    /** The engine's licence error: the licence file could not be read. */
    static final int LICENSE_NOT_READ = 21;
    private static final VLCardAPI INSTANCE = new VLCardAPI();

    public static VLCardAPI getVlInstance() {
        return INSTANCE;
    }

    public int initVLKernal(Context context) {
        return LICENSE_NOT_READ;
    }

    /** The licence's end date (yyyy-MM-dd); none without a licence. */
    public String VLGetEndTime() {
        return "";
    }

    /** 0 when the front page's frame lines were found in the preview frame; never, without a licensed kernel. */
    public int VLDetectLine(byte[] nv21, int width, int height, int[] lineX, int[] lineY) {
        return -1;
    }

    /** As VLDetectLine, for the back page. */
    public int VLDPDetectLine(byte[] nv21, int width, int height, int[] lineX, int[] lineY) {
        return -1;
    }

    /** 0 when the front page was read from the photo (JPEG bytes). */
    public int VLRecognizePhoto(byte[] jpeg, int length) {
        return -1;
    }

    public String VLGetResult(int index) {
        return "";
    }

    /** As VLRecognizePhoto, for the back page. */
    public int VLRecognizeDPPhoto(byte[] jpeg, int length) {
        return -1;
    }

    public String VLGetDPResult(int index) {
        return "";
    }

    public void releaseKernal() {
    }
}
