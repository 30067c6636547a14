/*
 * Holds one stroke or one text block for a drawing board and replays it onto a Canvas through
 * draw. The model value picks the branch. Pen and eraser entries draw their Path with a stroke
 * Paint, while text entries lay out their string in a StaticLayout at a stored offset. Eraser
 * paints use the CLEAR transfer mode, so drawing them removes pixels instead of adding color.
 */
package com.zenreren.listenclass.bean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.socks.library.KLog;

/**
 * 画笔数据的bean类。
 */
public class PaintData {
    //画笔
    private Paint paint;
    //笔迹路径
    private Path path;

    /**
     * 1：笔画；2：橡皮擦；3：文字
     */
    private final int EDIT_MODE_PEN = 1;
    private final int EDIT_MODE_ERASER = 2;
    private final int EDIT_MODE_TEXT = 3;
    /**
     * Drawing mode, compared against the EDIT_MODE constants. The Paint-and-Path constructor
     * leaves it at 0, which makes draw take the path branch.
     */
    private int model;
    private TextPaint mTextPaint;
    private String text;
    private int width;
    private float mOffX;
    private float mOffY;


    /**
     * 画笔或橡皮擦模式的初始化
     *
     * @param model
     * @param path
     */
    public PaintData(int model, Path path) {
        this.model = model;
        this.path = path;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);//默认画笔颜色，红色
        //设置画笔的样式
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        // Pen strokes get a fixed width of 6 and no transfer mode. Any other model except eraser
        // keeps the Paint defaults for both.
        if (model == EDIT_MODE_PEN) {
            paint.setStrokeWidth(6);
            paint.setXfermode(null);
        } else if (model == EDIT_MODE_ERASER) {
            paint.setStrokeWidth(50);
            // CLEAR makes every pixel under the 50-wide stroke transparent, which is how the
            // eraser removes earlier marks.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    /**
     * 画笔模式的初始化
     *
     * @param model       双画板的模式
     * @param path        画笔的路径
     * @param width       画笔的宽度
     * @param strokeColor 画笔的颜色
     */
    public PaintData(int model, Path path, int width, int strokeColor) {
        this.model = model;
        this.path = path;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        //设置画笔的样式
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);

        if (model == EDIT_MODE_PEN) {
            paint.setStrokeWidth(width);
            paint.setXfermode(null);
        } else if (model == EDIT_MODE_ERASER) {
            // The eraser width is always 50 here; the width argument applies only to pen strokes.
            paint.setStrokeWidth(50);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    /**
     * 默认使用画笔功能
     *
     * @param paint
     * @param path
     */
    public PaintData(Paint paint, Path path) {
        // Stores the given objects by reference, so later changes to them show up in draw.
        this.paint = paint;
        this.path = path;
    }

    /**
     * 文字的画笔参数
     *
     * @param text
     * @param width
     * @param offX
     * @param offY
     * @param model 双画板的模式
     */
    public PaintData(String text, int width, float offX, float offY, int model) {
        this.model = model;
        this.width = width;
        this.text = text;
        this.mOffX = offX;
        this.mOffY = offY;
        // Text uses its own red TextPaint at size 16; width is kept as the wrap width for layout.
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mTextPaint.setTextSize(16);
        mTextPaint.setColor(Color.RED);
        mTextPaint.setAntiAlias(true);

        if (model == EDIT_MODE_PEN) {
            paint.setXfermode(null);
        } else if (model == EDIT_MODE_ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }


    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void draw(Canvas canvas) {
        if (model == EDIT_MODE_TEXT) {
            if (!TextUtils.isEmpty(text)) {
                KLog.i("mOffX " + mOffX + " mOffY " + mOffY + " width " + width);
                // Moves the origin to the text offset because StaticLayout draws from (0, 0). The
                // opposite translate afterwards restores the canvas for later entries.
                canvas.translate(mOffX, mOffY);
                // Wraps the text at width pixels, left-aligned, with normal line spacing and no
                // extra padding.
                StaticLayout staticLayout = new StaticLayout(text, mTextPaint, width,
                        Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
                staticLayout.draw(canvas);
                canvas.translate(-mOffX, -mOffY);
            }
        } else {
            canvas.drawPath(path, paint);
        }

    }
}
