/* Stand-in for AndroidPdfViewer com.github.barteksc.pdfviewer (not served by the registry): shows a
 * PDF as a vertical, scrollable column of pages rendered with the platform's PdfRenderer, and reports
 * load, page changes and page errors to the configured listeners. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.FileOutputStream;

public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";
    private static final int MAX_PAGE_WIDTH = 1440;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ScrollView mScrollView;
    private final LinearLayout mPages;
    private int mPageCount;
    private int mCurrentPage = -1;
    private OnPageChangeListener mOnPageChangeListener;
    private File mDocumentFile;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pages sit in a plain vertical ScrollView, so this stub has no pinch zoom, double-tap
        // zoom or fling handling, unlike the library's PDFView, which zooms and pans the document.
        mScrollView = new ScrollView(context);
        mScrollView.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mPages, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new android.view.ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                updateCurrentPage();
            }
        });
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public int getPageCount() {
        return mPageCount;
    }

    public int getCurrentPage() {
        return Math.max(0, mCurrentPage);
    }

    /** Scrolls to a fraction (0..1) of the whole document. */
    public void setPositionOffset(float progress, boolean moveHandle) {
        final float p = Math.max(0f, Math.min(1f, progress));
        // In this stub moveHandle is ignored and no scroll handle is moved. The library also moves
        // its scroll handle when moveHandle is true.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                int range = Math.max(0, mPages.getHeight() - mScrollView.getHeight());
                mScrollView.scrollTo(0, (int) (range * p));
                updateCurrentPage();
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMainHandler.post(r);
        }
    }

    private void updateCurrentPage() {
        if (mPageCount == 0) {
            return;
        }
        int probe = mScrollView.getScrollY() + mScrollView.getHeight() / 2;
        int page = 0;
        for (int i = 0; i < mPages.getChildCount(); i++) {
            View child = mPages.getChildAt(i);
            if (probe >= child.getTop()) {
                page = i;
            }
        }
        setCurrentPage(page);
    }

    private void setCurrentPage(int page) {
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChanged(page, mPageCount);
            }
        }
    }

    /**
     * This stub decodes and renders every page synchronously on the main thread into full-width
     * bitmaps. The library decodes in a background task and renders only the visible parts on a
     * worker thread.
     */
    private void open(Configurator c) {
        mPages.removeAllViews();
        mPageCount = 0;
        mCurrentPage = -1;
        mOnPageChangeListener = c.onPageChangeListener;
        float density = getResources().getDisplayMetrics().density;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        width = Math.min(width, MAX_PAGE_WIDTH);
        PdfRenderer renderer = null;
        ParcelFileDescriptor fd = null;
        try {
            if (c.bytes == null) {
                throw new IllegalArgumentException("no PDF data");
            }
            if (mDocumentFile == null) {
                mDocumentFile = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                mDocumentFile.deleteOnExit();
            }
            FileOutputStream out = new FileOutputStream(mDocumentFile);
            try {
                out.write(c.bytes);
            } finally {
                out.close();
            }
            fd = ParcelFileDescriptor.open(mDocumentFile, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            mPageCount = renderer.getPageCount();
            for (int i = 0; i < mPageCount; i++) {
                ImageView pageView = new ImageView(getContext());
                pageView.setAdjustViewBounds(true);
                pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                pageView.setBackgroundColor(Color.WHITE);
                try {
                    PdfRenderer.Page page = renderer.openPage(i);
                    try {
                        int w = width;
                        int h = Math.max(1, (int) ((long) w * page.getHeight() / Math.max(1, page.getWidth())));
                        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, c.annotationRendering
                                ? PdfRenderer.Page.RENDER_MODE_FOR_PRINT : PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        pageView.setImageBitmap(bitmap);
                    } finally {
                        page.close();
                    }
                } catch (Throwable t) {
                    if (c.onPageErrorListener != null) {
                        c.onPageErrorListener.onPageError(i, t);
                    } else {
                        Log.e(TAG, "cannot render page " + i, t);
                    }
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    lp.topMargin = (int) (c.spacing * density);
                }
                mPages.addView(pageView, lp);
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot open PDF", e);
            mPageCount = 0;
            return;
        } finally {
            if (renderer != null) {
                renderer.close();
            }
            try {
                if (fd != null) {
                    fd.close();
                }
            } catch (Exception ignored) {
            }
        }
        if (c.onLoadCompleteListener != null) {
            c.onLoadCompleteListener.loadComplete(mPageCount);
        }
        final int page = Math.max(0, Math.min(c.defaultPage, mPageCount - 1));
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (page < mPages.getChildCount()) {
                    mScrollView.scrollTo(0, mPages.getChildAt(page).getTop());
                }
                setCurrentPage(page);
            }
        });
    }

    public class Configurator {
        private final byte[] bytes;
        private int defaultPage;
        private boolean annotationRendering;
        private int spacing;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;
        private ScrollHandle scrollHandle;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            // In this stub the handle is only stored and never attached or shown, unlike the
            // library, which displays it beside the pages.
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Gap between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageErrorListener = listener;
            return this;
        }

        public void load() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    open(Configurator.this);
                }
            });
        }
    }
}
