/*
 * Draws the scan frame overlay: it shades everything outside a fixed rectangle with
 * semi-transparent black, draws thick blue corner brackets, and joins them with thin blue edge
 * lines. The rectangle's size and offset come from dimension resources read once in the
 * constructor, with one set for tablets (as AppUtil.isPad reports) and another for phones. onDraw
 * only reads those fields, so the frame's position does not follow the view's own size; only the
 * shaded areas stretch to getWidth() and getHeight().
 */
package com.minovel.plate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.renbera.sz.baselibs.R;
import com.renbera.sz.baselibs.utils.AppUtil;

public class PlateRectView extends View {

    //扫描框尺寸与位置
    private int viewWidth;
    private int viewHeight;
    private int marginTop;
    private int marginLeft;
    /**
     * Length in pixels of each arm of a corner bracket; the thin edge lines start and stop this
     * far from every corner so they don't run over the brackets.
     */
    private int lineLength;
    /**
     * Stroke width of the corner brackets, in raw pixels rather than a dimension resource, so it
     * does not scale with screen density.
     */
    private int lineWidth;
    /**
     * Used as the stroke width of the thin edge lines, not as a length.
     */
    private int outLineLength;

    private Paint paintLine;
    private Paint paintCorner;
    private Paint paintOutline;

    /**
     * Rebuilt on every onDraw call; these fields only keep the rectangles from the last draw.
     */
    private Rect rectTop;
    private Rect rectLeft;
    private Rect rectBottom;
    private Rect rectRight;

    public PlateRectView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors make the same tablet-or-phone choice, so every field that onDraw reads is
     * set before the first draw.
     */
    public PlateRectView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        boolean pad = AppUtil.Companion.isPad(context);
        if (pad) {
            init();
        }else {
            initPhone();
        }
    }

    public PlateRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean pad = AppUtil.Companion.isPad(context);
        if (pad) {
            init();
        }else {
            initPhone();
        }
    }

    /**
     * Phone values: the frame's top-left corner sits marginLeft and marginTop pixels from the
     * view's own top-left.
     */
    private void initPhone() {
        //初始化操作
        viewWidth = (int) getResources().getDimension(R.dimen.qb_px_900);
        viewHeight = (int) getResources().getDimension(R.dimen.qb_px_378);
        marginTop = (int) getResources().getDimension(R.dimen.qb_px_437);
        marginLeft = (int) getResources().getDimension(R.dimen.qb_px_90);
        lineLength = (int) getResources().getDimension(R.dimen.qb_px_50);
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
     * Tablet values; the paints are built the same way as in initPhone, so a change of colour or
     * stroke has to be made in both methods.
     */
    private void init() {
        //初始化操作
        viewWidth = (int) getResources().getDimension(R.dimen.qb_px_1145);
        viewHeight = (int) getResources().getDimension(R.dimen.qb_px_486);
        marginTop = (int) getResources().getDimension(R.dimen.qb_px_336);
        marginLeft = (int) getResources().getDimension(R.dimen.qb_px_29);
        lineLength = (int) getResources().getDimension(R.dimen.qb_px_50);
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
     * Derives the frame's right and bottom edges from its offset and size, e.g. left 100, top 400,
     * width 800, height 300 give right 900 and bottom 700, and then draws in three layers: shade,
     * brackets, edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //框的宽
        int rectWidth = viewWidth;
        //框的高
        int rectHeight = viewHeight;
        //框顶部左上角
        int left = marginLeft;
        int top = marginTop;
        //框右底部
        int right = left + rectWidth;
        int bottom = top + rectHeight;

        //框的4边区域
        rectTop = new Rect(0, 0, getWidth(), top);
        canvas.drawRect(rectTop, paintCorner);
        rectBottom = new Rect(0, bottom, getWidth(), getHeight());
        canvas.drawRect(rectBottom, paintCorner);
        rectLeft = new Rect(0, top, left, bottom);
        canvas.drawRect(rectLeft, paintCorner);
        rectRight = new Rect(right, top, getWidth(), bottom);
        canvas.drawRect(rectRight, paintCorner);
        //画四个角
        canvas.drawLine(left, top, left + lineLength, top, paintLine);
        canvas.drawLine(left, top, left, top + lineLength, paintLine);
        canvas.drawLine(right, top, right - lineLength, top, paintLine);
        canvas.drawLine(right, top, right, top + lineLength, paintLine);
        canvas.drawLine(left, bottom, left + lineLength, bottom, paintLine);
        canvas.drawLine(left, bottom, left, bottom - lineLength, paintLine);
        canvas.drawLine(right, bottom, right - lineLength, bottom, paintLine);
        canvas.drawLine(right, bottom, right, bottom - lineLength, paintLine);
        //四个边框
        canvas.drawLine(left + lineLength, top, right - lineLength, top, paintOutline);
        canvas.drawLine(left + lineLength, bottom, right - lineLength, bottom, paintOutline);
        canvas.drawLine(left, top + lineLength, left, bottom - lineLength, paintOutline);
        canvas.drawLine(right, top + lineLength, right, bottom - lineLength, paintOutline);
    }

}
