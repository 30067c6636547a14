/*
 * Binds each download entry to a row showing its file-type icon, name, byte progress and an action
 * button, and turns button taps into calls on the shared download manager. convert fills the row
 * from the entry's fields, then setBtntext picks the button image from the same status. The tap
 * handler reads the status again when it fires, so the action follows the entry's state at tap
 * time rather than at bind time. getResIcon maps the numeric file type to a drawable, and dip2px
 * is a standalone density conversion.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadManager;
import com.zenreren.download.DownloadStatus;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.BaseRecyclerAdapter;
import com.zenreren.listenclass.adapter.BaseRecyclerHolder;
import com.zenreren.listenclass.util.OpenFileUtils;
import com.socks.library.KLog;

import java.io.File;
import java.util.List;

public class DownloadingAdapter extends BaseRecyclerAdapter<DownloadEntry> {

    /**
     * Used to get the download manager instance and to open finished files from the click handler.
     */
    private Context mContext;

    private TextView slide;


    /**
     * Passes the row layout and the entry list to the base adapter; the context is kept for the
     * click handler.
     */
    public DownloadingAdapter(List<DownloadEntry> data, Context context) {
        super(R.layout.item_downloading, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, final DownloadEntry item, int position) {
        super.convert(holder, item, position);

        TextView resName = holder.getView(R.id.id_downloading_res_name);//资源名称
        TextView receivedProgressNum = holder.getView(R.id.id_downloading_received_progress_num);//已收到总量
        ProgressBar progressBar = holder.getView(R.id.id_downloading_download_progress_bar);//下载的进度


        ImageView operateBtn = holder.getView(R.id.id_downloading_operate_btn);//下载状态按钮

        ImageView id_downloading_res_type_img = holder.getView(R.id.id_downloading_res_type_img);
        id_downloading_res_type_img.setImageResource(getResIcon(item.fileType));

        resName.setText(item.name);//名字重置


        // A finished entry shows the total length on both sides of the slash, a completion icon
        // left of the text and a full bar, whatever currentLength holds.
        if (item.status == DownloadStatus.done) {
            Resources res = receivedProgressNum.getResources();
            Drawable icDlComplete;
            icDlComplete = res.getDrawable(R.drawable.ic_dl_complete);

            receivedProgressNum.setCompoundDrawablesWithIntrinsicBounds(icDlComplete, null, null, null);
            receivedProgressNum.setCompoundDrawablePadding(SizeUtils.dp2px(10));
            receivedProgressNum.setText(Formatter.formatFileSize(resName.getContext(), item.totalLength) +
                    "/" + Formatter.formatFileSize(resName.getContext(), item.totalLength));

            progressBar.setProgress(100);

        } else {
            // Removes any completion icon left on this text view by an earlier done-state binding
            // of the same row.
            receivedProgressNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


            receivedProgressNum.setText(Formatter.formatFileSize(resName.getContext(), item.currentLength) +
                    "/" + Formatter.formatFileSize(resName.getContext(), item.totalLength));//重置

            progressBar.setProgress(item.percent);//进度重置
        }

        // A new listener replaces the previous one on each bind, so a tap acts on the item bound
        // now.
        operateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // idle starts the download, downloading and waiting both pause, pause resumes, and
                // done opens the file at downloadpath; any other status does nothing.
                if (item.status == DownloadStatus.idle) {
                    DownloadManager.getInstance(mContext).add(item);
                } else if (item.status == DownloadStatus.downloading) {
                    DownloadManager.getInstance(mContext).pause(item);
                } else if (item.status == DownloadStatus.pause) {
                    DownloadManager.getInstance(mContext).resume(item);
                } else if (item.status == DownloadStatus.waiting) {
                    DownloadManager.getInstance(mContext).pause(item);
                } else if (item.status == DownloadStatus.done) {
                    OpenFileUtils.openFile(mContext, new File(item.downloadpath));
                }
            }
        });
        setBtntext(item, operateBtn);
    }


    /**
     * Chooses the button image from the status. It first makes the button visible because a row
     * last bound to a done entry was left hidden; a done entry gets the open-file image and is
     * then hidden, so no button shows for it.
     */
    private void setBtntext(DownloadEntry item, ImageView operateBtn) {
        KLog.i(item.status);
        operateBtn.setVisibility(View.VISIBLE);
        if (item.status == DownloadStatus.idle) {
            operateBtn.setImageResource(R.drawable.download_idle);
        } else if (item.status == DownloadStatus.downloading) {
            operateBtn.setImageResource(com.zenreren.onlinecloudclass.R.drawable.download_pause);
        } else if (item.status == DownloadStatus.pause) {
            operateBtn.setImageResource(com.zenreren.onlinecloudclass.R.drawable.download_start);
        } else if (item.status == DownloadStatus.waiting) {
            operateBtn.setImageResource(R.drawable.download_waiting);
        } else if (item.status == DownloadStatus.done) {
            operateBtn.setImageResource(R.drawable.download_file_open_to);
            operateBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Converts dp to pixels with the screen density, adding 0.5 before the int cast so the result
     * rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Maps file types 0 to 8 to their document icons, so 3 gives the PDF icon; any other value,
     * such as 12 or -1, falls to the generic icon.
     */
    private int getResIcon(int resType) {
        int docIcon;
        if (resType == 0) {
            docIcon = R.drawable.ic_res_word;
        } else if (resType == 1) {
            docIcon = R.drawable.ic_res_excel;
        } else if (resType == 2) {
            docIcon = R.drawable.ic_res_ppt;
        } else if (resType == 3) {
            docIcon = R.drawable.ic_res_pdf;
        } else if (resType == 4) {
            docIcon = R.drawable.ic_res_txt;
        } else if (resType == 5) {
            docIcon = R.drawable.ic_res_photo;
        } else if (resType == 6) {
            docIcon = R.drawable.ic_res_video;
        } else if (resType == 7) {
            docIcon = R.drawable.ic_res_music;
        } else if (resType == 8) {
            docIcon = R.drawable.ic_res_html;
        } else {
            docIcon = R.drawable.ic_res_other;
        }

        return docIcon;

    }
}
