/*
 * Holds fixed settings for vehicle recognition: whether a bottom part is shown, whether captured
 * images are saved and where, a matching parameter for the OCR engine and the license file name,
 * plus a lookup from numeric error code to a Chinese message.
 */
package com.minovel.utils;

import android.os.Environment;

import java.util.HashMap;

/**
 * 车辆识别配置类
 */

public class VehicleConfig {
    /**
     * Set to true here; the code shown only declares it.
     */
    public static final boolean isShowBottom = true;
    //是否保存图片
    public static final boolean isSaveImg = true;
    //保存图片的地址
    public static final String saveImgPath = Environment.getExternalStorageDirectory().getPath() + "/KW/Vehicle/";
    //非侵入OCR 识别匹配的参数
    public static final int nAultType = 3;
    //授权文件的名称
    public static final String licenseId = "36860EA7C2BF430D5C1E.lic";

    /**
     * Codes 20 to 25 map to fixed messages; every other code returns an empty string rather than
     * null. The map is built anew on each call.
     */
    public static  String getErrorInfo(int err){
        if (err > 19 && err < 26) {
            HashMap<Integer, String> infoMap = new HashMap<>();
            infoMap.put(20, "请参考开发文档");
            infoMap.put(21, "未读取到授权文件");
            infoMap.put(22, "授权文件名称不能修改");
            infoMap.put(23, "请参考开发文档");
            infoMap.put(24, "授权信息验证失败");
            infoMap.put(25, "授权已到期");
            return infoMap.get(err);
        }
        return "";
    }
}
