/*
 * Draws a portrait scanning frame over a camera preview: a translucent dark mask outside the
 * frame, thick blue corner brackets and thin blue edges between them. The constructors fix all
 * sizes and paints once, taking the frame's extent from the display size and dimension resources.
 * onDraw then derives the frame rectangle from those stored values on every pass. Later size
 * changes do not reach the frame edges, because nothing updates the stored values after
 * construction.
 */
package com.minovel.vehicle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.renbera.sz.baselibs.R;
import com.renbera.sz.baselibs.app.BaseApp;
import com.renbera.sz.baselibs.utils.AppUtil;

/**
 * ================================================
 * 描    述：绘制边框竖屏
 * ================================================
 */

public class VehiclePortraitRectView extends View {
    /**
     * paintLine strokes the thick corner arms, paintOutline the 1 px edges, and paintCorner fills
     * the translucent mask.
     */
    private Paint paintLine, paintOutline,paintCorner;

    /**
     * Full display size in pixels, read once at construction; it is not the view's measured size,
     * so the frame is placed relative to the screen.
     */
    private int viewWidth;
    private int viewHeight;
    private int marginTop;
    private int marginLeft;
    /**
     * Length of each corner arm, and also the offset where each thin edge line starts.
     */
    private int lineLength;
    private int lineWidth;
    private int outLineLength;

    /**
     * Rebuilt on each draw; they hold the four mask bands around the frame.
     */
    private Rect rectTop;
    private Rect rectBottom;
    private Rect rectLeft;
    private Rect rectRight;

    /**
     * Delegates to the two-argument constructor, so the same setup runs.
     */
    public VehiclePortraitRectView(Context context) {
        this(context, null);
    }

    /**
     * Every constructor sets the sizes and paints. The pad and phone
     * setups are identical in this class.
     */
    public VehiclePortraitRectView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        // Chooses the pad or phone setup once; onDraw checks isPad again for the bottom offset.
        if (AppUtil.Companion.isPad(context)) {
            init();
        } else {
            initPhone();
        }
    }

    public VehiclePortraitRectView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        if (AppUtil.Companion.isPad(context)) {
            init();
        } else {
            initPhone();
        }
    }

    private void initPhone(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width and height come from the default display, so status and navigation bars may be
        // counted in.
        viewWidth =  wm.getDefaultDisplay().getWidth();
        viewHeight = wm.getDefaultDisplay().getHeight();

        marginTop = (int) getResources().getDimension(R.dimen.qb_px_120);
        marginLeft = (int)getResources().getDimension(R.dimen.qb_px_60);

        lineLength = (int) getResources().getDimension(R.dimen.qb_px_50);
        // Stroke widths in pixels: 5 for corner arms, 1 for edges; outLineLength is a width, not a
        // length.
        lineWidth = 5;
        outLineLength = 1;

        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(getResources().getColor(com.renbera.sz.module_ocr.R.color.ocr_blue)); // 设置线的颜色
        paintLine.setStyle(Paint.Style.STROKE); // 设置空心
        paintLine.setStrokeWidth(lineWidth); // 设置线宽

        paintCorner = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Black with partial alpha, so the preview stays visible but dimmed outside the frame.
        paintCorner.setColor(Color.parseColor("#66000000")); //设置区域颜色

        paintOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOutline.setColor(getResources().getColor(com.renbera.sz.module_ocr.R.color.ocr_blue)); // 设置线的颜色
        paintOutline.setStyle(Paint.Style.STROKE); // 设置空心
        paintOutline.setStrokeWidth(outLineLength); // 设置线宽
    }

    private void init() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        viewWidth =  wm.getDefaultDisplay().getWidth();
        viewHeight = wm.getDefaultDisplay().getHeight();

        marginTop = (int) getResources().getDimension(R.dimen.qb_px_120);
        marginLeft = (int)getResources().getDimension(R.dimen.qb_px_60);

        lineLength = (int) getResources().getDimension(R.dimen.qb_px_50);
        lineWidth = 5;
        outLineLength = 1;

        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(getResources().getColor(com.renbera.sz.module_ocr.R.color.ocr_blue)); // 设置线的颜色
        paintLine.setStyle(Paint.Style.STROKE); // 设置空心
        paintLine.setStrokeWidth(lineWidth); // 设置线宽

        paintCorner = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCorner.setColor(Color.parseColor("#66000000")); //设置区域颜色

        paintOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOutline.setColor(getResources().getColor(com.renbera.sz.module_ocr.R.color.ocr_blue)); // 设置线的颜色
        paintOutline.setStyle(Paint.Style.STROKE); // 设置空心
        paintOutline.setStrokeWidth(outLineLength); // 设置线宽
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is inset by marginLeft on both sides and marginTop from the top; its bottom
        // also leaves a fixed pixel gap.
        int horizontalLineWidth = viewWidth;
        int verticalLineHeight = viewHeight;
        int left = marginLeft;
        int top = marginTop;
        // 边框在屏幕内左右对称留边
        int right = horizontalLineWidth - left;
        int bottom;
        // The gap below the frame is 330 px on a pad and 380 px on a phone. With a 1080 by 1920
        // display, marginLeft 60 and marginTop 120, a phone gets right 1020 and bottom 1920 - 120
        // - 380 = 1420.
        if (AppUtil.Companion.isPad(BaseApp.Companion.getInstance())){
            bottom = verticalLineHeight - top - 330;
        }else{
            bottom = verticalLineHeight - top - 380;
        }

        // 上
        rectTop = new Rect(0, 0, getWidth(), top);
        canvas.drawRect(rectTop, paintCorner);
        // 下
        rectBottom = new Rect(0, bottom, getWidth(), getHeight());
        canvas.drawRect(rectBottom, paintCorner);
        // 左
        rectLeft = new Rect(0, top, left, bottom);
        canvas.drawRect(rectLeft, paintCorner);
        // 右
        rectRight = new Rect(right, top, getWidth(), bottom);
        canvas.drawRect(rectRight, paintCorner);

        // Each corner gets two arms of lineLength drawn inward from the frame corner along both
        // edges.
        canvas.drawLine(left, top, left + lineLength, top, paintLine);//左上角横线
        canvas.drawLine(left, top, left, top + lineLength, paintLine);//左上角竖线
        canvas.drawLine(right, top, right - lineLength, top, paintLine);//右上角横线
        canvas.drawLine(right, top, right, top + lineLength, paintLine);//右上角竖线
        canvas.drawLine(left, bottom, left + lineLength, bottom, paintLine);//左下角横线
        canvas.drawLine(left, bottom, left, bottom - lineLength, paintLine);//左下角竖线
        canvas.drawLine(right, bottom, right - lineLength, bottom, paintLine);//右下角横线
        canvas.drawLine(right, bottom, right, bottom - lineLength, paintLine);//右下角竖线

        //上方横线
        canvas.drawLine(left + lineLength, top, right - lineLength, top, paintOutline);//上方横线
        //下方横线
        canvas.drawLine(left + lineLength, bottom, right - lineLength, bottom, paintOutline);//下方横线
        //左侧竖线
        canvas.drawLine(left, top + lineLength, left, bottom - lineLength, paintOutline);//左侧竖线
        // Like the three thin lines before it, this edge runs from top + lineLength to bottom -
        // lineLength, so it meets the ends of the corner arms and does not overlap them.
        canvas.drawLine(right, top + lineLength, right, bottom - lineLength, paintOutline);//右侧竖线
    }
}
