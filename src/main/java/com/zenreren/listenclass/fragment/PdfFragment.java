/*
 * Downloads a PDF over HTTP on a worker thread and renders it in a PDFView, showing a progress HUD
 * while loading and a page counter once loaded. show() records the path and opens it right away
 * when the view exists; otherwise onCreateView opens it after inflation. openpdf starts a thread
 * that calls getHtml, which fills mbytepdf through read and then posts the rendering and HUD
 * dismissal back to the view's UI thread. The mishide flag is set by onHiddenChanged on the UI
 * thread and read by the worker, so read stops copying and getHtml discards the bytes once the
 * fragment is hidden. The generic motion listener turns mouse-wheel events into scroll calls that
 * move the position offset in steps of 0.01.
 */
package com.zenreren.listenclass.fragment;

import android.os.Bundle;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.util.TransUtil;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfFragment extends Fragment implements
        OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    protected PDFView pdfView;
    protected TextView tv_pdfIndex;

    /**
     * Empty means nothing has been requested yet; show compares it with the new path to avoid
     * reloading the same document.
     */
    private String filepath = "";

    /**
     * Current position offset passed to setPositionOffset; scroll keeps it within 0 to 1.
     */
    private float mscroll = 0.0f;
    private float weight;


    /**
     * Written on the UI thread by onHiddenChanged and read from the download thread in read and
     * getHtml.
     */
    private boolean mishide = false;
    private boolean misDestory = false;

    private KProgressHUD mKProgressHUD;

    /**
     * Bytes of the last completed download; it is set back to null on a non-200 status or when the
     * fragment was hidden, which lets a later show of the same path download again.
     */
    private byte[] mbytepdf;

    public static PdfFragment newInstance() {
        Bundle args = new Bundle();
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The HUD must exist before onCreateView, because openpdf may run from there and calls
        // show on it.
        mKProgressHUD = new KProgressHUD(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf, container, false);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        tv_pdfIndex = (TextView) view.findViewById(R.id.tv_pdf_index);
        // Covers show() having been called before the view existed, when only the path was stored.
        if (filepath != null && !filepath.isEmpty())
            openpdf();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        misDestory = true;
        KLog.i();
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.i();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.i(hidden);
        mishide = hidden;
        if (hidden && mKProgressHUD != null && mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
        }
    }


    public void show(String filepath) {
        KLog.i(filepath);
        if (pdfView != null) {
            // The reload is skipped only when a previous download finished and the path is
            // unchanged; a failed or discarded download leaves mbytepdf null, so the same path is
            // fetched again.
            if (mbytepdf != null && this.filepath.equals(filepath))
                return;
            this.filepath = filepath;
            openpdf();
        } else
            this.filepath = filepath;
    }


    /**
     * The HUD is shown on the calling thread. The download runs on a new thread, and any exception
     * is printed and the HUD is dismissed.
     */
    private void openpdf() {
        if (filepath != null) {
            mKProgressHUD.setLabel("正在加载...").show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The path is encoded by TransUtil before it is parsed as a URL; any
                        // failure, including a non-200 status, lands in the catch below.
                        getHtml(TransUtil.encodeUrl(filepath));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Dismissal is posted to the view's thread because the HUD is UI and this
                        // code runs on the worker thread.
                        pdfView.post(new Runnable() {
                            @Override
                            public void run() {
                                mKProgressHUD.dismiss();
                            }
                        });
                    }
                }
            }).start();

        }
    }


    /**
     * Only a 200 response replaces mbytepdf. On any other status mbytepdf is cleared and an
     * exception is thrown.
     */
    public void getHtml(String path) throws Exception {
        KLog.i(path);
        final URL url = new URL(path);
        final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect step gets the 5000 ms limit; no read timeout is set.
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            //下面对获取到的输入流进行读取
            mbytepdf = read(inputStream);
        } else {
            mbytepdf = null;
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        // If the fragment was hidden during the download, the bytes are dropped and nothing is
        // rendered; onHiddenChanged has already dismissed the HUD.
        if (mishide) {
            KLog.i();
            mbytepdf = null;
            return;
        }
        // A final local snapshot is needed by the anonymous Runnable, and it keeps rendering tied
        // to these bytes even if mbytepdf changes before the post runs.
        final byte[] bytes = mbytepdf;
        pdfView.post(new Runnable() {
            @Override
            public void run() {
                // The callbacks route back to this fragment: page changes to onPageChanged, load
                // completion to loadComplete and page errors to onPageError.
                pdfView
                        .fromBytes(bytes)
                        .defaultPage(0)
                        .onPageChange(PdfFragment.this)
                        .enableAnnotationRendering(true)
                        .onLoad(PdfFragment.this)
                        .scrollHandle(null)
                        .spacing(10)
                        .onPageError(PdfFragment.this)
                        .load();
                mKProgressHUD.dismiss();
            }
        });
    }


    // 把输入流变成字节数组
    public byte[] read(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int len;
        while (true) {
            len = inputStream.read(buffer);
            if (len == -1)
                break;
            KLog.i(len);
            // Hiding stops the copy early and returns a partial array; getHtml then discards it
            // because it checks mishide after read returns.
            if (mishide)
                break;
            bout.write(buffer, 0, len);
        }
        inputStream.close();
        return bout.toByteArray();
    }

    @Override
    public void loadComplete(int nbPages) {
        if (tv_pdfIndex != null) {
            tv_pdfIndex.setVisibility(View.VISIBLE);
            // The counter starts at the first page, for example "1/12" for a 12-page file.
            tv_pdfIndex.setText(String.format("%s/%s", 1, nbPages));
        }
        // Example: nbPages = 10 gives 0.2 / 3 / 10 ≈ 0.00667, which the next line rounds half-up
        // to 3 decimals, giving 0.007.
        weight = 0.2f / 3 / nbPages;
        weight = new BigDecimal(weight).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        // A completed load clears the hidden flag, so scroll works again for the new document.
        mishide = false;
        KLog.i(" weight " + weight);
    }

    @Override
    public void onPageError(int page, Throwable t) {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        if (tv_pdfIndex != null)
            tv_pdfIndex.setText(String.format("%s/%s", page + 1, pageCount));
    }


    public void scroll(int direction) {
        if (mishide)
            return;
        if (pdfView != null) {
            if (direction == 1) {
                // Each step is 0.01 of the document, so 100 steps scroll from top to bottom; the
                // value is clamped to 1 and then to 0 below.
                mscroll += 0.01;
                if (mscroll > 1) mscroll = 1f;
                pdfView.setPositionOffset(mscroll, false);
            } else {
                mscroll -= 0.01;
                if (mscroll < 0) mscroll = 0f;
                pdfView.setPositionOffset(mscroll, false);
            }
        }

    }

    /**
     * The wheel's AXIS_VSCROLL is negated, so turning down gives a positive value and calls
     * scroll(1); a value of exactly 0 falls into scroll(-1). Returning false leaves the event
     * unconsumed for other handlers.
     */
    View.OnGenericMotionListener onGenericMotionListener = new View.OnGenericMotionListener() {
        @Override
        public boolean onGenericMotion(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_SCROLL &&
                    (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                float vScroll = -event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                KLog.i("vScroll " + vScroll);
                if (pdfView != null) {
                    if (vScroll > 0) {
                        scroll(1);
                    } else
                        scroll(-1);
                }
            }

            return false;
        }
    };

}
