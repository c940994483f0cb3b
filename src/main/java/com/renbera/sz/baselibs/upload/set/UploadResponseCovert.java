/*
 * Turns a raw HTTP response body into an object of the given reflected type using Gson, and yields
 * null when the body cannot be read.
 */
package com.renbera.sz.baselibs.upload.set;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * <pre>
 *     desc   : 解析json数据的工具类
 * </pre>
 */
public class UploadResponseCovert {

    public static Object JSONTOBean(ResponseBody responseBody, Type type) {
        Object o = null;

        try {
            // Reads the whole body at once with the platform default charset; malformed JSON from
            // Gson is not caught here.
            String json = new String(responseBody.bytes());
            Gson gson = new Gson();
            o = gson.fromJson(json, type);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return o;
    }
}
