/*
 * Draws freehand annotations over several files or a whiteboard, each keyed by a path string. Each
 * file has its own stroke list in painthashmap and its own cached bitmap in bitmapHashMap, and
 * mfilename selects the current pair. Touches add a stroke on down and extend it on move. onDraw
 * replays the current file's strokes into the buffer bitmap and copies it to screen. revoke and
 * unRevoked move the last stroke between the file's list and mRevokedList. initBitmap needs the
 * size from onMeasure, so a path set earlier is completed when measuring runs.
 */
package com.zenreren.listenclass.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.zenreren.listenclass.bean.MaterialBean;
import com.zenreren.listenclass.bean.PaintData;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TPView extends View {

    private Path mPath;
    private Paint mPaint,mErasePaint;
    private Canvas mBufferCanvas;
    private Bitmap mBufferBitmap;
    public static final int EDIT_MODE_PEN = 1;
    public static final int EDIT_MODE_ERASER = 2;
    private final int EDIT_MODE_TEXT = 3;
    private int meditMode,mwidth,mheight;
    private String mfilename;
    private HashMap<String, Bitmap> bitmapHashMap;
    private int MAX_PAINT_RECORED = 15;
    private HashMap<String, List<PaintData>> painthashmap;
    private int DEFAULT_SIZE = 450;
    private int mPaitWidth,mPaitColor;
    private List<PaintData> mRevokedList;
    private String mRevokedFile;    // the file whose undone strokes mRevokedList holds
    private PopupWindow mTextPopup;
    private EditText mTextView;
    private float preX = 0,preY = 0;

    public void setPaintColor(int color) {
        mPaitColor = color;
    }

    public void setPaintSzie(int size) {
        mPaitWidth = size;
    }

    public TPView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPath = new Path();
        meditMode = EDIT_MODE_PEN;
        bitmapHashMap = new HashMap<>();
        painthashmap = new HashMap<>();
        mPaitWidth = 6;
        mPaitColor = Color.RED;
        mRevokedList = new ArrayList<>();
        init(context);
    }

    public TPView(Context context) {
        super(context);
        mPath = new Path();
        meditMode = EDIT_MODE_PEN;
        bitmapHashMap = new HashMap<>();
        painthashmap = new HashMap<>();
        mPaitWidth = 6;
        mPaitColor = Color.RED;
        mRevokedList = new ArrayList<>();
        init(context);
    }

    private void init(Context context) {
        // Despite its red colour this paint uses CLEAR, so any path it draws turns buffer pixels
        // transparent; only eraser moves use it.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth((float) 5);
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Grey outline used only for the eraser cursor circle in onDraw.
        mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setColor(Color.GRAY);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeWidth((float) 5);
        mErasePaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each frame replays every stroke of the current file into the buffer before copying it,
        // so strokes added or restored by undo and redo appear without other bookkeeping.
        List<PaintData> drawlist = painthashmap.get(mfilename);
        if (drawlist != null) {
            for (PaintData data : drawlist) {
                data.draw(mBufferCanvas);
            }
        }
        // Needs mBufferBitmap, which initBitmap sets only once a non-zero width has been measured.
        canvas.drawBitmap(mBufferBitmap, 0, 0, null);
        // preX is reset to 0 on finger up, so the radius-30 eraser cursor shows only while a
        // finger is down.
        if(meditMode == EDIT_MODE_ERASER&&preX>0) {
            canvas.drawCircle(preX, preY, 30,  mErasePaint);
        }

    }

    private void showTextPopup() {
        if (mTextPopup == null) {
            mTextView =new EditText(getContext() );
            ViewGroup.LayoutParams  layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextView.setLayoutParams(layoutParams );
            mTextView.setHint("输入文字");
            mTextView.setTextSize(16);
            mTextView.setTextColor(Color.RED);
            // Measuring with unspecified specs gives the EditText a height before it is shown,
            // which the popup's y position uses.
            mTextView.measure(0,0);
            mTextPopup =   new  PopupWindow(mTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mTextPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!TextUtils.isEmpty(mTextView.getText().toString())){

                        KLog.i();
                        invalidate();

                    }
                }
            });

            mTextPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
        KLog.i("mTextView.getMeasuredHeight() "+ mTextView .getMeasuredHeight()+"   preX "+preX+"  preY  "+preY);
        mTextView.setText(" ");
        mTextView.setHint("输入文字");
        mTextView.requestFocus();
        // With TOP|LEFT gravity, x and y are offsets from the window's top-left. Example: a tap at
        // (120, 300) with a measured height of 90 gives (120, 318).
        mTextPopup.showAtLocation(TPView.this,

                  Gravity.TOP | Gravity.LEFT, (int) preX, (int) preY+ mTextView .getMeasuredHeight()-72);
        getDaoHangHeight(getContext());
   }

    /**
     * Returns the navigation bar height in pixels when the platform declares the
     * config_showNavigationBar resource, else 0. Only the resource's existence is checked, not its
     * value.
     */
    public static int getDaoHangHeight(Context context) {
        int navigationBarHeight = 0;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            int resourceId = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            KLog.i("高度：" + resourceId);
            KLog.i("高度：" + rs.getDimensionPixelSize(resourceId));
            return rs.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    /**
     * 切换图片或者白板初始化并刷新对应的bitmap;
     */
    public void initBitmap(String filePath) {
        // The path is kept even before a size is known; onMeasure calls back here once the width
        // is above 0.
        mfilename = filePath;
        if (mwidth == 0) {
            return;
        }
        Bitmap newBitmap;
        // A file seen before gets its cached bitmap back with earlier pixels. A new file gets a
        // fresh transparent bitmap at the current size. So switching from A to B and back to A
        // reuses A's bitmap.
        if (bitmapHashMap.get(filePath) != null) {
            mBufferBitmap = bitmapHashMap.get(filePath);
            mBufferCanvas.setBitmap(mBufferBitmap);
        } else {
            newBitmap = Bitmap.createBitmap(mwidth, mheight, Bitmap.Config.ARGB_8888);
            mBufferCanvas.setBitmap(newBitmap);
            bitmapHashMap.put(filePath, newBitmap);
            mBufferBitmap = newBitmap;
        }
        invalidate();
    }

    /**
     * 清空当前画布和所有缓存的bitmap
     */
    public void updateCanvas(){
        KLog.i();
        // clear wipes only the current file's strokes and the buffer. Dropping every cached bitmap
        // afterwards makes later initBitmap calls create new ones.
        clear();
        bitmapHashMap.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            //手指抬起
            case MotionEvent.ACTION_UP:
                preX = 0;
                preY = 0;
                invalidate();
                break;
            //手指按下
            case MotionEvent.ACTION_DOWN:
                preX = event.getX();
                preY = event.getY();
                if (meditMode == EDIT_MODE_TEXT) {
                    showTextPopup();
                } else {
                    Path mPath = new  Path();
                    mPath.moveTo(event.getX(), event.getY());
                    if (painthashmap.get(mfilename) == null) {
                        List<PaintData> paintDataList = new ArrayList<>();
                        painthashmap.put(mfilename, paintDataList);
                        // Each stroke records the mode, width and colour at press time, so later
                        // setPaintColor or setPaintSzie calls leave earlier strokes as they were.
                        painthashmap.get(mfilename).add(new PaintData(meditMode, mPath, mPaitWidth, mPaitColor));
                    } else {
                        painthashmap.get(mfilename).add(new PaintData(meditMode, mPath, mPaitWidth, mPaitColor));
                    }
                }
                KLog.i("meditMode " + meditMode);
                break;
            //手指移动
            case MotionEvent.ACTION_MOVE:
                // Relies on the preceding ACTION_DOWN having added a stroke to this file's list;
                // the move extends its last entry.
                List<PaintData> list = painthashmap.get(mfilename);
                if (meditMode == EDIT_MODE_TEXT) {
                    return true;
                } else if(meditMode == EDIT_MODE_PEN){
                    // quadTo uses the previous point as control and the new point as end. In pen
                    // mode the path only grows here, and onDraw paints it.
                    list.get(list.size() - 1).getPath().quadTo(preX, preY, event.getX(), event.getY());
                }else{
                    list.get(list.size() - 1).getPath().quadTo(preX, preY, event.getX(), event.getY());
                    // Any mode other than pen or text lands here: the path is also drawn at once
                    // with the CLEAR paint, punching transparent pixels into the buffer.
                    mBufferCanvas.drawPath(list.get(list.size() - 1).getPath(), mPaint);
                }
                invalidate();
                // Saved after the path update so the next move continues from here and the eraser
                // cursor follows the finger.
                preX = event.getX();
                preY = event.getY();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width > 0) {
            if (mBufferCanvas == null) {
                mBufferCanvas = new Canvas();
            }
            this.mwidth = width;
            this.mheight = height;
            if (mfilename != null) {
                initBitmap(mfilename);
            }
        }
        KLog.i("width " + width + " height " + height);
    }

    /**
     * EXACTLY gives the spec size, UNSPECIFIED gives DEFAULT_SIZE 450, and AT_MOST gives the
     * smaller of 450 and the limit, so AT_MOST 300 yields 300.
     */
    private int getMySize(int measureSpec) {
        int mySize = DEFAULT_SIZE;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            //如果制定了具体大小，则直接赋值给mySize
            case MeasureSpec.EXACTLY:
                mySize = size;
                break;
            //如果没有执行大小，则使用默认大小
            case MeasureSpec.UNSPECIFIED:
                mySize = DEFAULT_SIZE;
                break;
            //如果指定了最大值
            case MeasureSpec.AT_MOST:
                //取用默认大小和最大尺寸的最小值，作为测量大小
                mySize = Math.min(DEFAULT_SIZE, size);
                break;
        }
        return mySize;
    }


    public void setModel(int model) {
        meditMode = model;
    }

    public int getModel() {
        return meditMode;
    }

    /**
     * Undo moves the current file's last stroke into mRevokedList: with three strokes, two remain
     * and one waits for redo. It does nothing for a file without strokes.
     */
    public void revoke() {
        if (painthashmap.get(mfilename) != null) {
            reDraw(painthashmap.get(mfilename));
        }
    }

    /**
     * Redo works only while mRevokedList belongs to the current file. After an undo on another
     * file, it does nothing here.
     */
    public void unRevoked() {
        if (TextUtils.equals(mRevokedFile, mfilename)) {
            reDraw(mRevokedList);
        }
    }

    public void clear() {
        if (painthashmap.get(mfilename) == null) {
            return;
        }
        // The redo list is emptied whichever file it belongs to, so nothing undone earlier can be
        // restored after a clear.
        mRevokedList.clear();
        painthashmap.get(mfilename).clear();
        if (mBufferCanvas != null)
            mBufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    private void reDraw(List<PaintData> paintlist) {
        if (paintlist.size() > 0) {
            PaintData mData = paintlist.remove(paintlist.size() - 1);
            // An identity check on the list decides the direction. A stroke taken from the file's
            // list goes to mRevokedList; anything else goes back to the file. mRevokedList holds
            // the undone strokes of one file, mRevokedFile, at a time.
            if (paintlist == painthashmap.get(mfilename)) {
                if (!TextUtils.equals(mRevokedFile, mfilename)) {
                    mRevokedList.clear();
                    mRevokedFile = mfilename;
                }
                mRevokedList.add(mData);
            } else {
                painthashmap.get(mfilename).add(mData);
            }
            // Wiping the buffer lets onDraw replay the remaining strokes onto a blank bitmap on
            // the next frame.
            mBufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
        }
    }

    /**
     * Recycles every cached bitmap and drops all strokes. Drawing needs a new initBitmap call
     * afterwards, since mBufferBitmap is null.
     */
    public void ondestory(List<MaterialBean> materialBeans) {
        mBufferBitmap = null;
        if (bitmapHashMap.get("whtieboard") != null) {
            bitmapHashMap.get("whtieboard").recycle();
        }
        for (Bitmap mBitmap : bitmapHashMap.values()) {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        }
        bitmapHashMap.clear();
        painthashmap.clear();
    }

}
