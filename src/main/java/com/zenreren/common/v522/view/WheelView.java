/*
 * Picker wheel that keeps one pixel offset as its whole scroll state. Drags change the offset
 * directly. A release starts an OverScroller fling whose end point is rounded to a whole row, and
 * computeScroll follows the scroller each frame; once it stops, computeScroll snaps the offset and
 * updates the selected index. Measuring and drawing both read items through formatItem, so the
 * width fits the widest label. Listeners hear offset changes from drags and flings, every change
 * of scroll state, and a selection only when a fling settles on a different index.
 */
package com.zenreren.common.v522.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the middle row is the selection (drawn larger and in the selected
 * colour between two lines). Drag or fling to turn it; it settles on the nearest item and then
 * reports onWheelSelected. Item text comes from TextProvider, the WheelFormatter, or toString.
 */
public class WheelView extends View {

    /**
     * Rows that the measured height holds. onDraw also uses half of it (2), plus one spare row on
     * each side, to pick which items to draw.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private List<?> data = new ArrayList<>();
    private WheelFormatter formatter;
    private OnWheelChangedListener onWheelChangedListener;
    /**
     * Row height in pixels (40 dp). It is the unit of offset, so offset / itemHeight is the index
     * nearest the centre line.
     */
    private int itemHeight;
    /**
     * Text sizes in pixels, taken from 15 sp and 17 sp via scaledDensity, so they follow the
     * user's font scale.
     */
    private float textSize;
    private float textSizeSelected;
    private int textColor = Color.parseColor("#888888");
    private int textColorSelected = Color.parseColor("#333333");
    /** Scroll offset in pixels; item i is centred when offset == i * itemHeight. */
    private int offset;
    /**
     * Finger y of the previous touch event; each move scrolls by the difference from it.
     */
    private float lastY;
    /**
     * Index of the settled selection. It changes in setData, setDefaultPosition and when a fling
     * settles, never during a drag.
     */
    private int selectedPosition;
    /**
     * Current ScrollState; setScrollState compares against it so that listeners hear only real
     * changes.
     */
    private int scrollState = ScrollState.IDLE;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        itemHeight = (int) (40 * density);
        textSize = 15 * scaled;
        textSizeSelected = 17 * scaled;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        // In the layout editor no code sets data, so preview rows give the view a size and
        // content.
        if (isInEditMode()) {
            setData(generatePreviewData());
        }
    }

    /** Sample items shown by the layout preview. */
    protected List<?> generatePreviewData() {
        List<String> preview = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            preview.add("item" + i);
        }
        return preview;
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // Keeps the old selection when it still fits and clamps it to the last index otherwise.
        // For example, selection 7 with 3 new items becomes 2, and an empty list gives 0. The
        // offset is then reset so that the selected row sits on the centre line.
        selectedPosition = Math.min(selectedPosition, Math.max(0, this.data.size() - 1));
        offset = selectedPosition * itemHeight;
        // The measured width depends on the labels, so a new list needs a new measure as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    public void setDefaultPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        // Clamps into 0..size-1, so 10 on a 4-item list selects 3. No listener is called.
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        // Stops any running fling first; otherwise computeScroll would keep overwriting the offset
        // set next.
        scroller.forceFinished(true);
        offset = selectedPosition * itemHeight;
        invalidate();
    }

    /** Selects the first item equal to value, when there is one. */
    public void setDefaultValue(Object value) {
        // indexOf compares with equals. No match leaves the selection as it is.
        int index = data.indexOf(value);
        if (index >= 0) {
            setDefaultPosition(index);
        }
    }

    public int getCurrentPosition() {
        return selectedPosition;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        // Unchecked cast: the caller picks T, and a wrong choice fails only where the result is
        // used.
        return data.isEmpty() ? null : (T) data.get(selectedPosition);
    }

    /**
     * Priority order: null gives an empty label, an item implementing TextProvider wins over the
     * formatter, and toString is the fallback.
     */
    public String formatItem(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof TextProvider) {
            return ((TextProvider) item).provideText();
        }
        if (formatter != null) {
            return formatter.formatItem(item);
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures at the selected size because the centre row uses the larger text, which is the
        // widest any label gets.
        textPaint.setTextSize(textSizeSelected);
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, textPaint.measureText(formatItem(item)));
        }
        // itemHeight / 2 adds side room. resolveSize then lets an exact or at-most spec from the
        // parent override these wanted sizes.
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + itemHeight / 2;
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The two divider lines bound the centre row and are drawn even when there is no data.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (data.isEmpty()) {
            return;
        }
        // Only rows near the centre are drawn. With itemHeight 100 and offset 430 the centre index
        // is 4, so rows 1 to 7 are drawn, clamped to the list.
        int first = Math.max(0, offset / itemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(data.size() - 1, offset / itemHeight + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            // Row i sits i rows below the top of the list, shifted up by the offset. With offset
            // 430 and itemHeight 100, row 4 lands 30 px above centre.
            float y = centerY + i * itemHeight - offset;
            // A row is highlighted while its centre lies within half a row of the view's centre,
            // so the highlight moves during a drag before any selection is reported. At an exact
            // half-row offset, such as 450, neither neighbour qualifies.
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setTextSize(selected ? textSizeSelected : textSize);
            textPaint.setColor(selected ? textColorSelected : textColor);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent puts the glyphs'
            // vertical middle on y.
            canvas.drawText(formatItem(data.get(i)), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty or disabled wheel lets the touch go to other views.
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a fling where it is, so the finger takes over from the current
                // offset.
                scroller.forceFinished(true);
                lastY = event.getY();
                // Stops parents such as scrolling containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setScrollState(ScrollState.DRAGGING);
                // Dragging up gives a positive difference and so a larger offset, which moves
                // later items toward the centre.
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. It is negated because a downward finger speed
                // is positive, while moving toward later items raises the offset.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                // The tracker is recycled at the end of each gesture and obtained again on the
                // next touch.
                velocityTracker.recycle();
                velocityTracker = null;
                setScrollState(ScrollState.SCROLLING);
                // The fling stays within 0..maxOffset, and its end point is then rounded to the
                // nearest row: a predicted end of 430 with itemHeight 100 becomes 400. A release
                // without motion also passes through here, so the wheel still settles on a row.
                scroller.fling(0, offset, 0, velocity, 0, 0, 0, maxOffset());
                int target = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                scroller.setFinalY(Math.max(0, Math.min(maxOffset(), target)));
                postInvalidateOnAnimation();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Offset that centres the last item; 0 when the list has zero or one item.
     */
    private int maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private void scrollBy(float dy) {
        // Clamped so that the first and last items cannot be dragged past the centre line.
        offset = (int) Math.max(0, Math.min(maxOffset(), offset + dy));
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelScrolled(this, offset);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, the offset follows it each frame. Once it stops, the SCROLLING
        // state marks that a fling has just ended and must be settled.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelScrolled(this, offset);
            }
            postInvalidateOnAnimation();
        } else if (scrollState == ScrollState.SCROLLING) {
            // Rounds to the nearest row in case the scroller stopped between rows. Offset 449 with
            // itemHeight 100 settles on 4.
            int position = Math.round(offset / (float) itemHeight);
            offset = position * itemHeight;
            setScrollState(ScrollState.IDLE);
            // A fling that comes back to the same row reports no selection.
            if (position != selectedPosition) {
                selectedPosition = position;
                if (onWheelChangedListener != null) {
                    onWheelChangedListener.onWheelSelected(this, position);
                }
            }
            invalidate();
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelScrollStateChanged(this, state);
            }
        }
    }
}
