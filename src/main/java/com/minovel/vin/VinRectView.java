/*
 * Chooses one of two fixed frame layouts once, at construction, depending on whether AppUtil
 * reports the device as a pad, and stores them as pixel fields. onDraw reads only those fields and
 * the view's current size. It dims everything outside the frame, then draws thick corner arms and
 * thin edges. The frame's position comes from the dimension resources, not from the view's size;
 * only the dimming strips stretch to getWidth and getHeight.
 */
package com.minovel.vin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.renbera.sz.baselibs.R;
import com.renbera.sz.baselibs.utils.AppUtil;

/**
 * Draws a fixed-position scan frame: a translucent dark fill around the frame area, thick corner
 * brackets, and thin edges joining the brackets.
 */
public class VinRectView extends View {
    private Paint paintLine, paintOutline;
    private Paint paintCorner;
    private Rect rectLeft, rectTop, rectRight, rectBottom;
    /**
     * Frame width, height and top-left offset in pixels, the corner-arm length, and the two stroke
     * widths; all are set by init or initPhone and read by onDraw.
     */
    private int  viewHeight, viewWidth, lineLength, marginTop, marginLeft,lineWidth,outLineLength;

    public VinRectView(Context context) {
        this(context, null);
    }

    /**
     * Every construction path runs exactly one of init or initPhone, so the paints and sizes are
     * set before the first draw.
     */
    public VinRectView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        //是否是pad
        if (AppUtil.Companion.isPad(context)){
            init();
        }else{
            initPhone();
        }

    }

    public VinRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //是否是pad
        if (AppUtil.Companion.isPad(context)){
            init();
        }else{
            initPhone();
        }
    }


    @SuppressLint("ResourceAsColor")
    private void initPhone(){
        // getDimension returns float pixels, and the int cast truncates any fraction.
        viewWidth =  (int) (getResources().getDimension(R.dimen.qb_px_907));
        viewHeight = (int)(getResources().getDimension(R.dimen.qb_px_266));
        marginTop = (int)(getResources().getDimension(R.dimen.qb_px_465));
        marginLeft = (int)(getResources().getDimension(R.dimen.qb_px_87));
        lineLength =(int)(getResources().getDimension(R.dimen.qb_px_50));
        // Stroke widths are raw pixels and are not scaled by screen density.
        lineWidth = 5;
        outLineLength = 1;
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(getResources().getColor(com.renbera.sz.module_ocr.R.color.ocr_blue));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(lineWidth);

        paintCorner = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCorner.setColor(Color.parseColor("#66000000"));

        paintOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOutline.setColor(getResources().getColor(com.renbera.sz.module_ocr.R.color.ocr_blue));
        paintOutline.setStyle(Paint.Style.STROKE);
        paintOutline.setStrokeWidth(outLineLength);
    }

    /**
     * The pad layout differs from initPhone only in the four frame dimensions; the arm length and
     * all three paints are the same.
     */
    private void init(){
        viewWidth =  (int) (getResources().getDimension(R.dimen.qb_px_1145));
        viewHeight = (int)(getResources().getDimension(R.dimen.qb_px_336));
        marginTop = (int)(getResources().getDimension(R.dimen.qb_px_332));
        marginLeft = (int)(getResources().getDimension(R.dimen.qb_px_29));
        lineLength =(int)(getResources().getDimension(R.dimen.qb_px_50));
        lineWidth = 5;
        outLineLength = 1;
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(getResources().getColor(com.renbera.sz.module_ocr.R.color.ocr_blue));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(lineWidth);

        paintCorner = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCorner.setColor(Color.parseColor("#66000000"));

        paintOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOutline.setColor(getResources().getColor(com.renbera.sz.module_ocr.R.color.ocr_blue));
        paintOutline.setStyle(Paint.Style.STROKE);
        paintOutline.setStrokeWidth(outLineLength);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For example, marginLeft 87 and viewWidth 907 give right = 994; top and bottom are
        // derived the same way.
        int left = marginLeft;
        int top = marginTop;
        int right = left + viewWidth;
        int bottom = top + viewHeight;

        // The top and bottom strips span the full width, while the left and right strips cover
        // only top to bottom, so the strips never overlap and no area is dimmed twice.
        rectTop = new Rect(0, 0, getWidth(), top);
        canvas.drawRect(rectTop, paintCorner);

        rectBottom = new Rect(0, bottom, getWidth(), getHeight());
        canvas.drawRect(rectBottom, paintCorner);

        rectLeft = new Rect(0, top, left, bottom);
        canvas.drawRect(rectLeft, paintCorner);

        rectRight = new Rect(right, top, getWidth(), bottom);
        canvas.drawRect(rectRight, paintCorner);

        //左上
        canvas.drawLine(left, top, left + lineLength, top, paintLine);
        canvas.drawLine(left, top, left, top + lineLength, paintLine);
        //右上
        canvas.drawLine(right, top, right - lineLength, top, paintLine);
        canvas.drawLine(right, top, right, top + lineLength, paintLine);
        //左下
        canvas.drawLine(left, bottom, left + lineLength, bottom, paintLine);
        canvas.drawLine(left, bottom, left, bottom - lineLength, paintLine);
        //右下
        canvas.drawLine(right, bottom, right - lineLength, bottom, paintLine);
        canvas.drawLine(right, bottom, right, bottom - lineLength, paintLine);

        //横线
        canvas.drawLine(left + lineLength, top, right - lineLength, top, paintOutline);
        canvas.drawLine(left + lineLength, bottom, right - lineLength, bottom, paintOutline);

        //竖线
        canvas.drawLine(left, top + lineLength, left, bottom - lineLength, paintOutline);
        canvas.drawLine(right, top + lineLength, right, bottom - lineLength, paintOutline);
    }


}
