/*
 * Binds download rows: each DownloadEntry sets a file-type icon, its name, a size text, a progress
 * bar and one state button. The button's click reads the entry's status when pressed and asks the
 * DownloadManager singleton to add, pause or resume it, or opens the finished file. The button
 * image is chosen from the same status in setBtntext, so icon and action stay in step for each
 * bind.
 */
package com.zenreren.listenclass.adapter;

import android.content.Context;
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
import com.zenreren.listenclass.util.OpenFileUtils;
import com.socks.library.KLog;

import java.io.File;
import java.util.List;

public class DownloadingAdapter extends BaseRecyclerAdapter<DownloadEntry> {

    private TextView slide;
    private Context mContext;

    public DownloadingAdapter(List<DownloadEntry> list, Context mContext) {
        super(R.layout.item_downloading, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, final DownloadEntry item, int position) {
        super.convert(holder, item, position);
        final TextView resName = holder.getView(R.id.id_downloading_res_name);
        final TextView receivedProgressNum = holder.getView(R.id.id_downloading_received_progress_num);
        final ProgressBar progressBar = holder.getView(R.id.id_downloading_download_progress_bar);
        final ImageView operateBtn = holder.getView(R.id.id_downloading_operate_btn);
        final ImageView resTypeImg = holder.getView(R.id.id_downloading_res_type_img);
        // Icon comes from the numeric file type; see getResIcon for the mapping.
        int resIcon = getResIcon(item.fileType);
        resTypeImg.setImageResource(resIcon);
        resName.setText(item.name);


        // A finished row gets the complete icon and a full bar; both halves of the text come from
        // totalLength, so a 5 MB file reads "5 MB/5 MB" whatever currentLength holds.
        if (item.status == DownloadStatus.done) {
            receivedProgressNum.setCompoundDrawablesWithIntrinsicBounds(
                    receivedProgressNum.getResources().getDrawable(R.drawable.ic_dl_complete), null, null, null);
            receivedProgressNum.setCompoundDrawablePadding(SizeUtils.dp2px(10));
            String total = Formatter.formatFileSize(resName.getContext(), item.totalLength);
            String current = Formatter.formatFileSize(resName.getContext(), item.totalLength);
            receivedProgressNum.setText(total + "/" + current);
            progressBar.setProgress(100);
        } else {
            // Holders are recycled, so the complete icon set by a done row must be cleared here or
            // it would show on a row still downloading.
            receivedProgressNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String total = Formatter.formatFileSize(resName.getContext(), item.totalLength);
            String current = Formatter.formatFileSize(resName.getContext(), item.currentLength);
            // Order here is received first, then total, and the bar takes percent directly from
            // the entry.
            receivedProgressNum.setText(current + "/" + total);
            progressBar.setProgress(item.percent);
        }



        // The listener holds the entry itself and checks status at click time, so a status changed
        // after this bind picks the current action; downloading and waiting both pause.
        operateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.status == DownloadStatus.idle) {
                    DownloadManager.getInstance(mContext).add(item);
                } else if (item.status == DownloadStatus.downloading) {
                    DownloadManager.getInstance(mContext).pause(item);
                } else if (item.status == DownloadStatus.pause) {
                    DownloadManager.getInstance(mContext).resume(item);
                } else if (item.status == DownloadStatus.waiting) {
                    DownloadManager.getInstance(mContext).pause(item);
                } else if (item.status == DownloadStatus.done) {
                    File file = new File(item.downloadpath);
                    OpenFileUtils.openFile(mContext, file);

                }
            }
        });
        // Runs after the listener is set; it decides which state icon shows and whether the button
        // is visible at all.
        setBtntext(item, operateBtn);
    }

    private void setBtntext(DownloadEntry item, ImageView btnState) {
        KLog.i(item.status);
        // Reset to visible first because a recycled holder may carry GONE from a done row.
        btnState.setVisibility(View.VISIBLE);
        if (item.status == DownloadStatus.idle) {
            btnState.setImageResource(R.drawable.download_idle);

        } else if (item.status == DownloadStatus.downloading) {
            btnState.setImageResource(R.drawable.download_pause);
        } else if (item.status == DownloadStatus.pause) {
            btnState.setImageResource(R.drawable.download_start);
        } else if (item.status == DownloadStatus.waiting) {
            btnState.setImageResource(R.drawable.download_waiting);
        } else if (item.status == DownloadStatus.done) {
            btnState.setImageResource(R.drawable.download_file_open_to);
            // Done rows hide the button after setting its image.
            btnState.setVisibility(View.GONE);
        }
    }

    /**
     * Adds 0.5 before the int cast to round to nearest: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px
     * rather than 7.
     */
    public static int dip2px(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据不同类型获取相应图片
     *
     * @param type
     * @return
     */
    private int getResIcon(int type) {
        /**
         * 文件类型  0：word 1：excel 2：PPT 3：PDF 4：txt 5：图片 6：视频 7：音频 8：超链接 其余：其它
         */
        if (type == 0) {
            return R.drawable.ic_res_word;
        } else if (type == 1) {
            return R.drawable.ic_res_excel;
        } else if (type == 2) {
            return R.drawable.ic_res_ppt;
        } else if (type == 3) {
            return R.drawable.ic_res_pdf;
        } else if (type == 4) {
            return R.drawable.ic_res_txt;
        } else if (type == 5) {
            return R.drawable.ic_res_photo;
        } else if (type == 6) {
            return R.drawable.ic_res_video;
        } else if (type == 7) {
            return R.drawable.ic_res_music;
        } else if (type == 8) {
            return R.drawable.ic_res_html;
        } else {
            // Any type outside 0 to 8, negatives included, falls back to the generic icon.
            return R.drawable.ic_res_other;
        }
    }
}
