/*
 * Shows one image path in a zoomable SketchImageView and decodes GIFs as animations. show encodes
 * the path and stores it. If the view already exists, show displays the image at once. Otherwise
 * onCreateView displays the stored, already-encoded path when it inflates. The other lifecycle and
 * click overrides only log.
 */
package com.zenreren.listenclass.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.util.TransUtil;
import com.socks.library.KLog;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DisplayOptions;

public class ImageviewFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the path already passed through TransUtil.encodeUrl, so onCreateView uses it as is
     * without encoding it again.
     */
    private String filepath;
    private SketchImageView mImageView;
    private DisplayOptions mDisplayOptions;


    public static ImageviewFragment newInstance() {
        Bundle vArgs = new Bundle();
        ImageviewFragment fragment = new ImageviewFragment();
        fragment.setArguments(vArgs);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.i(filepath);
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        mImageView = (SketchImageView) view.findViewById(R.id.iv_frag_image);
        mImageView.setOnClickListener(this);
        // The placeholder and GIF decoding are set on the view's options before any display call,
        // so they apply to the first load.
        mImageView.getOptions().setLoadingImage(R.drawable.icon_default_image);
        mImageView.getOptions().setDecodeGifImage(true);
        mImageView.setZoomEnabled(true);

        if (filepath != null) {
            // The extension is taken from the last dot and compared case-insensitively, so
            // "photo.GIF" yields ".GIF" and takes the Sketch GIF path.
            if(".gif".equalsIgnoreCase(filepath.substring(filepath.lastIndexOf(".")))){
                Sketch.with(getContext())
                        .display(filepath, mImageView)
                        .decodeGifImage()
                        .commit();

            }else {
                mImageView.displayImage(filepath);
                mImageView.setZoomEnabled(true);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    }

    public void show(String path) {
        // Encoded once here, before storing; the display calls below and in onCreateView all use
        // this encoded form.
        this.filepath = TransUtil.encodeUrl(path);
        if( mImageView!=null){
            KLog.i(filepath);
            // Same extension test as in onCreateView; a GIF gets a plain display followed by a
            // Sketch request with decodeGifImage on the same view.
            if(".gif".equalsIgnoreCase(filepath.substring(filepath.lastIndexOf(".")))){
             mImageView.displayImage(filepath);
                Sketch.with(getContext())
                        .display(filepath, mImageView)
                        .decodeGifImage()
                        .commit();

            }else {
                mImageView.displayImage(filepath);
            }
        }
    }

    @Override
    public void onClick(View view) {
        KLog.i();
    }
}
