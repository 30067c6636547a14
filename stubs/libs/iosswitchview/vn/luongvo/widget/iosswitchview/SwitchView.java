/* Stand-in for the iOS-SwitchView library vn.luongvo.widget.iosswitchview (not served by the
 * registry): an iOS-style on/off switch drawn as a rounded track with a round thumb; a tap toggles
 * it and tells the listener. setChecked changes the state and also tells the listener. */
package vn.luongvo.widget.iosswitchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView switchView, boolean isChecked);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int colorOn = Color.parseColor("#FF4CD964");
    private final int colorOff = Color.parseColor("#FFE5E5E5");
    private final float density;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The XML attributes in attrs go only to View, so here the switch always starts off with fixed
     * colours; the library reads its checked state and on/off colours from them.
     */
    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, density, 0x33000000);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = 2 * density;
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = rect.height() / 2f;
        trackPaint.setColor(checked ? colorOn : colorOff);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float thumbRadius = radius - inset;
        // The thumb is drawn straight at its new end and the track colour changes at once; the
        // library animates the thumb sliding between the ends.
        float cx = checked ? rect.right - radius : rect.left + radius;
        canvas.drawCircle(cx, rect.centerY(), thumbRadius, thumbPaint);
    }
}
