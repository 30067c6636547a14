/* Stand-in for the Sketch image library me.panpf.sketch (not served by the registry): an ImageView
 * that shows an image by URL or path through Glide (GIFs animate only when asked) and, when zoom is
 * enabled, can be pinch-zoomed, dragged and double-tapped; a single tap counts as a click. */
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import me.panpf.sketch.request.DisplayOptions;

public class SketchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private DisplayOptions options = new DisplayOptions();
    private boolean zoomEnabled;
    private ScaleType normalScaleType;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public SketchImageView(Context context) {
        this(context, null);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SketchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_SCALE, currentScale() * detector.getScaleFactor()));
                float factor = target / currentScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        // This stub handles dragging, pinching and double taps but has no fling. Sketch's own
        // zoomer keeps a flung image moving after the finger lifts.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(currentScale() > 1.01f);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = currentScale() > 1.01f ? 1f : 2f;
                float factor = target / currentScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayOptions options) {
        this.options = options == null ? new DisplayOptions() : options;
    }

    public void displayImage(String uri) {
        load(uri, options);
    }

    void load(String uri, DisplayOptions displayOptions) {
        RequestOptions requestOptions = new RequestOptions();
        if (displayOptions.getLoadingImage() != 0) {
            requestOptions = requestOptions.placeholder(displayOptions.getLoadingImage());
        }
        if (displayOptions.getErrorImage() != 0) {
            requestOptions = requestOptions.error(displayOptions.getErrorImage());
        }
        RequestBuilder<?> request = displayOptions.isDecodeGifImage()
                ? Glide.with(this).load(uri)
                : Glide.with(this).asBitmap().load(uri);
        request.apply(requestOptions).into(this);
    }

    public void setZoomEnabled(boolean enabled) {
        if (enabled == zoomEnabled) {
            return;
        }
        zoomEnabled = enabled;
        if (enabled) {
            normalScaleType = getScaleType();
            suppMatrix.reset();
            super.setScaleType(ScaleType.MATRIX);
            updateBaseMatrix();
        } else {
            super.setScaleType(normalScaleType != null ? normalScaleType : ScaleType.FIT_CENTER);
        }
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (zoomEnabled) {
            normalScaleType = scaleType;
        } else {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomEnabled) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && zoomEnabled) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            Matrix m = new Matrix(baseMatrix);
            m.postConcat(suppMatrix);
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = rect.width() <= vw ? (vw - rect.width()) / 2f - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < vw ? vw - rect.right : 0;
            float dy = rect.height() <= vh ? (vh - rect.height()) / 2f - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < vh ? vh - rect.bottom : 0;
            suppMatrix.postTranslate(dx, dy);
        }
        Matrix draw = new Matrix(baseMatrix);
        draw.postConcat(suppMatrix);
        setImageMatrix(draw);
    }
}
