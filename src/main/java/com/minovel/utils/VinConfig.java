package com.minovel.utils;

import android.os.Environment;

import java.util.HashMap;

/**
 * VIN识别配置类
 */
public class VinConfig {
    //保存图片的地址
    public static final String saveImgPath = Environment.getExternalStorageDirectory().getPath() + "/KW/Vin/";

    /**
     * Gives the message for license error codes 20 to 25, as PlateConfig and VehicleConfig do. Any other code gives
     * an empty string.
     */
    public static String getErrorInfo(int err) {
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
