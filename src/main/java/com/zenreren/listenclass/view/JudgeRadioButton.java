/*
 * RadioButton that draws its own text string on top of the normal rendering, 30 px from the left
 * edge and vertically centred. The text is black, or white after drawText is called with ischeck
 * true.
 */
package com.zenreren.listenclass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.socks.library.KLog;

public class JudgeRadioButton extends RadioButton {

    private String text = "";
    private Paint mPaint;
    private Canvas mCanvas;
    private TextView mContentTextview;
    private int leftdrawablewidth;

    public JudgeRadioButton(Context context) {
        super(context);
        initPaint();
    }

    public JudgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        KLog.i();
        initPaint();
    }

    public JudgeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#000000"));
        // Text size is 17 dp converted to pixels.
        mPaint.setTextSize(SizeUtils.dp2px(17f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        mCanvas = canvas;

        int x = 0;
        //设置左边图标距离文本的间距
        int iconPadding = 30;
        float textWidth = mPaint.measureText(text);

        int width = getWidth();

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fontheight = Math.abs(fontMetrics.ascent) - fontMetrics.descent;
        // Example: ascent -16 and descent 4 give fontheight 12; with a height of 60 the baseline
        // is 30 + 6 = 36.
        float baseLine = getHeight() / 2 + fontheight / 2;
        mCanvas.drawText(text, x + iconPadding, baseLine, mPaint);

    }

    /**
     * Only stores the text; nothing is redrawn until something else invalidates the view.
     */
    public void setMyText(String text) {
        this.text = text;
    }

    public void drawText(String text, boolean ischeck) {
        this.text = text;
        if (ischeck) {
            mPaint.setColor(Color.parseColor("#ffffff"));
        } else {
            mPaint.setColor(Color.parseColor("#000000"));
        }
        // invalidate schedules onDraw, which paints the new text in the new colour.
        invalidate();

    }
}
