/*
 * Draws a 3x3 grid of touch targets and turns a finger drag across them into an ordered list of
 * point numbers 1 to 9. onSizeChanged lays out the nine centres and limits the ring radius.
 * onTouchEvent passes each touch position to takePointAt, which appends points to selected, and
 * when the finger lifts finishGesture judges the list and reports to the GestureListener. onDraw
 * renders only from selected, error, drawing and the last touch position, so each state change is
 * followed by invalidate. After a judged gesture, clearLater wipes the selection 600 ms later
 * unless a new drag has begun.
 */
package com.lanririx.gesturelock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanririx.gesturelock.listener.GestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-point gesture lock: the user drags over a 3x3 grid of points (numbered 1 to 9 row by row).
 * In check mode (gestureType check_gesture, the default) the drawn points are compared with the
 * value given by {@link #setGestureValue(String)} (the point numbers as text, e.g. "1235789");
 * in set mode the drawn gesture is reported as the new one.
 */
public class GestureView extends View {

    /**
     * Values of the gestureType attribute; only TYPE_SET puts finishGesture into set mode, and any
     * other value means check.
     */
    private static final int TYPE_SET = 0;
    private static final int TYPE_CHECK = 1;

    private int smallGraphicalColor;
    private float smallGraphicalRadius;
    private int smallSelectGraphicalColor;
    private int bigGraphicalColor;
    private float bigGraphicalRadius;
    /**
     * Kept apart from bigGraphicalRadius so onSizeChanged always limits the attribute value, not a
     * radius it already shrank.
     */
    private float configuredBigGraphicalRadius;
    private int bigSelectGraphicalColor;
    private int lineColor;
    private int errorColor;
    private int arrowColor;
    private float arrowRadius;
    private boolean arrowIsNeed;
    private boolean isSkipMiddlePoint;
    private int needSelectPointNumber;
    private int gestureType;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Centre (x, y) of each point, indexed by point number minus 1; filled in onSizeChanged and
     * all zero until then.
     */
    private final float[][] centers = new float[9][2];
    /**
     * Point numbers in the order they were taken; takePointAt never adds a number twice.
     */
    private final List<Integer> selected = new ArrayList<>();
    private float touchX;
    private float touchY;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL; it extends the path to the finger and stops
     * clearLater from wiping a drag in progress.
     */
    private boolean drawing;
    /**
     * Set when the last gesture was too short or did not match; onDraw then paints lines, rings
     * and arrows in errorColor.
     */
    private boolean error;
    private String gestureValue = "";
    private GestureListener gestureListener;
    /**
     * Whether onStart has been sent; it fires once at first layout, or as soon as a listener is
     * attached after that.
     */
    private boolean started;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dimension defaults are in dp scaled by density, e.g. at density 3 the big ring default
        // is 28 * 3 = 84 px.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GestureView, defStyleAttr, 0);
        smallGraphicalColor = a.getColor(R.styleable.GestureView_smallGraphicalColor, Color.parseColor("#CCCCCC"));
        smallGraphicalRadius = a.getDimension(R.styleable.GestureView_smallGraphicalRadius, 8 * density);
        smallSelectGraphicalColor = a.getColor(R.styleable.GestureView_smallSelectGraphicalColor, Color.parseColor("#48BFFF"));
        bigGraphicalColor = a.getColor(R.styleable.GestureView_bigGraphicalColor, Color.parseColor("#E0E0E0"));
        bigGraphicalRadius = a.getDimension(R.styleable.GestureView_bigGraphicalRadius, 28 * density);
        configuredBigGraphicalRadius = bigGraphicalRadius;
        bigSelectGraphicalColor = a.getColor(R.styleable.GestureView_bigSelectGraphicalColor, Color.parseColor("#9FDCFF"));
        lineColor = a.getColor(R.styleable.GestureView_lineColor, Color.parseColor("#48BFFF"));
        errorColor = a.getColor(R.styleable.GestureView_errorColor, Color.parseColor("#FF5A5A"));
        arrowColor = a.getColor(R.styleable.GestureView_arrowColor, Color.parseColor("#48BFFF"));
        arrowRadius = a.getDimension(R.styleable.GestureView_arrowRadius, 5 * density);
        arrowIsNeed = a.getBoolean(R.styleable.GestureView_arrowIsNeed, false);
        isSkipMiddlePoint = a.getBoolean(R.styleable.GestureView_isSkipMiddlePoint, false);
        needSelectPointNumber = a.getInt(R.styleable.GestureView_needSelectPointNumber, 4);
        gestureType = a.getInt(R.styleable.GestureView_gestureType, TYPE_CHECK);
        a.recycle();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** The gesture to check against: the point numbers 1 to 9 as text; other characters are ignored. */
    public void setGestureValue(String value) {
        // Keeps only the digits 1 to 9, so "1-2-3-5" becomes "1235" and null becomes empty;
        // finishGesture compares the drawn numbers with this exact string.
        StringBuilder digits = new StringBuilder();
        if (value != null) {
            for (char c : value.toCharArray()) {
                if (c >= '1' && c <= '9') {
                    digits.append(c);
                }
            }
        }
        gestureValue = digits.toString();
        reset();
    }

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
        // Layout has already happened, so onStart would otherwise never reach this listener.
        if (started && listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is a square of the smaller padded side, centred along the longer side. Example:
        // 900 x 1200 px with no padding gives size 900, cell 300, left 0, top 150, so point 5 sits
        // at (450, 600).
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float cell = size / 3f;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < 9; i++) {
            // Column is i % 3 and row is i / 3, so the points run 1 to 9 row by row.
            centers[i][0] = left + cell * (i % 3) + cell / 2f;
            centers[i][1] = top + cell * (i / 3) + cell / 2f;
        }
        // The big rings must fit their cells.
        bigGraphicalRadius = Math.min(configuredBigGraphicalRadius, cell / 2f - 2);
        if (!started) {
            started = true;
            if (gestureListener != null) {
                gestureListener.onStart();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // lines between the selected points and on to the finger
        if (!selected.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            // Line width is half the small dot radius, e.g. 12 px for a 24 px dot.
            paint.setStrokeWidth(smallGraphicalRadius / 2f);
            paint.setColor(error ? errorColor : lineColor);
            Path path = new Path();
            float[] first = centers[selected.get(0) - 1];
            path.moveTo(first[0], first[1]);
            for (int i = 1; i < selected.size(); i++) {
                float[] c = centers[selected.get(i) - 1];
                path.lineTo(c[0], c[1]);
            }
            // While the finger is down the path ends at the finger, so the next segment follows
            // it.
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 9; i++) {
            boolean isSelected = selected.contains(i + 1);
            float cx = centers[i][0];
            float cy = centers[i][1];
            // setColor also replaces the alpha, so the ring's translucency (90 or 60 of 255) has
            // to be set after it.
            paint.setColor(isSelected ? (error ? errorColor : bigSelectGraphicalColor) : bigGraphicalColor);
            paint.setAlpha(isSelected ? 90 : 60);
            canvas.drawCircle(cx, cy, bigGraphicalRadius, paint);
            paint.setAlpha(255);
            paint.setColor(isSelected ? (error ? errorColor : smallSelectGraphicalColor) : smallGraphicalColor);
            canvas.drawCircle(cx, cy, smallGraphicalRadius, paint);
        }
        if (arrowIsNeed) {
            paint.setColor(error ? errorColor : arrowColor);
            for (int i = 0; i + 1 < selected.size(); i++) {
                float[] from = centers[selected.get(i) - 1];
                float[] to = centers[selected.get(i + 1) - 1];
                // Each arrow is a triangle with its tip on the segment, smallGraphicalRadius + 2 *
                // arrowRadius from the starting centre, and two back corners 2 * arrowRadius
                // behind the tip at 30 degrees either side; with a 24 px dot and an arrowRadius of
                // 15 the tip is 54 px out.
                double angle = Math.atan2(to[1] - from[1], to[0] - from[0]);
                float tipX = (float) (from[0] + Math.cos(angle) * (smallGraphicalRadius + arrowRadius * 2));
                float tipY = (float) (from[1] + Math.sin(angle) * (smallGraphicalRadius + arrowRadius * 2));
                Path arrow = new Path();
                arrow.moveTo(tipX, tipY);
                arrow.lineTo((float) (tipX - Math.cos(angle - Math.PI / 6) * arrowRadius * 2),
                        (float) (tipY - Math.sin(angle - Math.PI / 6) * arrowRadius * 2));
                arrow.lineTo((float) (tipX - Math.cos(angle + Math.PI / 6) * arrowRadius * 2),
                        (float) (tipY - Math.sin(angle + Math.PI / 6) * arrowRadius * 2));
                arrow.close();
                canvas.drawPath(arrow, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // DOWN starts a fresh gesture even while an error is still shown; MOVE only extends a
        // started drag; UP and CANCEL both end it, and the drawing flag lets the gesture be judged
        // only once.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                drawing = true;
                takePointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    takePointAt(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    finishGesture();
                }
                break;
            default:
                break;
        }
        invalidate();
        // Consuming every event is what lets the view receive the MOVE and UP events that follow
        // DOWN.
        return true;
    }

    private void takePointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centers[i][0];
            float dy = y - centers[i][1];
            // A point is hit when the touch lies within its big ring and it is not taken yet; the
            // loop stops at the first hit, so one event adds at most one touched point plus one
            // passed-over point.
            if (dx * dx + dy * dy <= bigGraphicalRadius * bigGraphicalRadius && !selected.contains(i + 1)) {
                if (!isSkipMiddlePoint && !selected.isEmpty()) {
                    // a point passed over between the last one and this one is taken as well
                    int last = selected.get(selected.size() - 1) - 1;
                    // A point lies halfway only when both the row sum and the column sum of the
                    // two indices are even. Example: 1 to 3 (indices 0 and 2) gives middle index
                    // 1, point 2; 1 to 9 gives point 5; 1 to 6 has an odd row sum, so nothing is
                    // added.
                    if ((last + i) % 2 == 0 && (last / 3 + i / 3) % 2 == 0 && (last % 3 + i % 3) % 2 == 0) {
                        int middle = (last + i) / 2;
                        // A middle point that is already taken is not added again, so the list
                        // keeps no duplicates.
                        if (middle != last && middle != i && !selected.contains(middle + 1)) {
                            addPoint(middle + 1);
                        }
                    }
                }
                addPoint(i + 1);
                return;
            }
        }
    }

    private void addPoint(int number) {
        // The listener gets the running count after each addition, middle points included.
        selected.add(number);
        if (gestureListener != null) {
            gestureListener.onPointNumberChange(selected.size());
        }
    }

    private void finishGesture() {
        // A tap that hit no point ends with no error and no callback.
        if (selected.isEmpty()) {
            return;
        }
        if (selected.size() < needSelectPointNumber) {
            error = true;
            if (gestureListener != null) {
                gestureListener.onPointLessThanSetting();
            }
            clearLater();
            return;
        }
        // A copy, so the list handed to the listener keeps its points when reset later clears
        // selected.
        List<Integer> result = new ArrayList<>(selected);
        if (gestureType == TYPE_SET) {
            if (gestureListener != null) {
                gestureListener.onComplete(result);
            }
            clearLater();
            return;
        }
        // The numbers are joined without separators, e.g. [1, 2, 3, 5] becomes "1235".
        StringBuilder drawn = new StringBuilder();
        for (Integer n : selected) {
            drawn.append(n);
        }
        if (drawn.toString().equals(gestureValue)) {
            if (gestureListener != null) {
                gestureListener.onComplete(result);
            }
        } else {
            error = true;
            if (gestureListener != null) {
                gestureListener.onFailed();
            }
        }
        clearLater();
    }

    private void clearLater() {
        // The drawing check leaves alone a drag that started within the 600 ms; otherwise the path
        // and any error colour disappear after the delay.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!drawing) {
                    reset();
                    invalidate();
                }
            }
        }, 600);
    }

    private void reset() {
        // Only clears state; onTouchEvent and clearLater call invalidate after it.
        selected.clear();
        error = false;
    }
}
