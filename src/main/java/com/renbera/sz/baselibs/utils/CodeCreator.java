/*
 * Renders text as a QR code bitmap, with an optional logo over its centre. ZXing encodes the
 * content at the requested width and height with the highest error correction and no margin. The
 * logo is scaled to at most a fifth of each side and centred. Each pixel is then written into an
 * ARGB array: the logo's pixel inside the logo rectangle, and the QR module colour everywhere
 * else. The array becomes the returned bitmap.
 */
package com.renbera.sz.baselibs.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CodeCreator {
    /**
     * 创建自定义样式的二维码
     *
     * @param content         二维码的内容
     * @param widthAndHeight  二维码的宽度
     * @param widthAndHeight2 二维码的高度
     * @param logo            中间的logo图标(若不想中间有图标，可以传null)
     */
    public static Bitmap createQRCode(final String content, final int widthAndHeight, final int widthAndHeight2, Bitmap logo) throws WriterException {
        // Null or empty content yields null instead of a bitmap, so callers must check the result.
        if(TextUtils.isEmpty(content)) return null;
        //配置参数
        int starX = widthAndHeight / 2;//x轴起始点
        int startY = widthAndHeight2/ 2;//y轴起始点
        // With no logo these stay 0, so the logo rectangle is empty and the loop below never reads
        // portrait.
        int logoWidth = 0;
        int logoHeight = 0;

        Bitmap portrait = null;
        if(logo != null){
            //先将logo等比缩放
            Matrix m = new Matrix();
            // Scales the logo to fit within a fifth of each side and keeps its aspect ratio. For
            // example, a 500x500 code with a 200x100 logo gives min(100/200, 100/100) = 0.5, which
            // makes the logo 100x50.
            float scale = Math.min(widthAndHeight * 1.0F / 5.0F / logo.getWidth(), widthAndHeight2 * 1.0F / 5.0F / logo.getHeight());
            m.postScale(scale, scale);
            portrait = Bitmap.createBitmap(logo, 0,0,logo.getWidth(), logo.getHeight(), m, true);
        }

        if(portrait != null){
            logoWidth = portrait.getWidth();
            logoHeight = portrait.getHeight();
            // Centres the scaled logo; for the 100x50 logo in a 500x500 code, the logo starts at x
            // = 200, y = 225.
            starX = (widthAndHeight - logoWidth) / 2;//x轴起始点
            startY = (widthAndHeight2 - logoHeight) / 2;//y轴起始点
        }

        //生成二维码
        Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The highest error correction level lets the code still decode when the logo covers its
        // centre.
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.MARGIN, 0);
        BitMatrix bm = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight2, hst);
        //生成与二维码大小相同的bitmap
        int[] pixels = new int[widthAndHeight * widthAndHeight2];

        for(int y = 0; y < widthAndHeight2; y++){
            for(int x = 0; x < widthAndHeight; x++){
                if(x >= starX && x < starX+logoWidth && y >= startY && y < startY+logoHeight){
                    //读取logo图片的像素点
                    int pixel = portrait.getPixel(x - starX, y - startY);
                    // A pixel value of 0 (fully transparent black) is replaced with the QR module
                    // colour, so transparent parts of the logo show the code beneath. Partly
                    // transparent pixels are kept as they are.
                    if(pixel == 0){
                        //如果是透明的，则判断二维码此位置是否该为黑点
                        if (bm.get(x, y)){
                            pixel = Color.BLACK;
                        }else{
                            pixel = Color.WHITE;
                        }
                    }
                    // Row-major index with the width as row stride, matching the stride passed to
                    // setPixels below.
                    pixels[y * widthAndHeight + x] = pixel;
                }else{
                    //二维码正常生成
                    if(bm.get(x, y)){
                        pixels[y * widthAndHeight + x] = Color.BLACK;
                    }else{
                        pixels[y * widthAndHeight + x] = Color.WHITE;
                    }
                }
            }
        }

        Bitmap codeBitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight2, Bitmap.Config.ARGB_8888);
        codeBitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight2);
        return codeBitmap;
    }
}
