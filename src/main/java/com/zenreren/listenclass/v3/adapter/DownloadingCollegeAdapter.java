/*
 * Binds download-list rows: file icon, name, size text and a circular progress bar that doubles as
 * the control. A tap on the bar acts on the item's current DownloadStatus through the shared
 * DownloadManager: it starts, pauses, resumes or, once done, opens the file. The optional callback
 * is told after every tap. setBtntext then puts the bar into the state that matches the item's
 * status.
 */
package com.zenreren.listenclass.v3.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadManager;
import com.zenreren.download.DownloadStatus;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.BaseRecyclerAdapter;
import com.zenreren.listenclass.adapter.BaseRecyclerHolder;
import com.zenreren.listenclass.util.OpenFileUtils;
import com.zenreren.listenclass.v3.view.CircleProgressBar;

import java.util.List;

/**
 * Items are DownloadEntry objects whose status, lengths and percent are read on each bind.
 */
public class DownloadingCollegeAdapter extends BaseRecyclerAdapter<DownloadEntry> {
    /**
     * Used for DownloadManager.getInstance and for file preview, so it must stay valid while rows
     * can be tapped.
     */
    private Context mContext;
    private TextView slide;

    /**
     * Optional; called after each tap on the progress bar, whatever action the tap took.
     */
    private  DownloadCallback downloadCallback;
    public DownloadingCollegeAdapter( List<DownloadEntry> data, Context context) {
        super(R.layout.item_downloading_college, data);
        mContext=context;
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, final DownloadEntry item, int position) {
        super.convert(helper, item, position);

        TextView name= helper.getView(R.id.id_downloading_res_name);
        final TextView progressnum= helper.getView(R.id.id_downloading_received_progress_num);
        final ImageView operateBtn= helper.getView(R.id.id_downloading_operate_btn);
        ImageView itemtypeImg= helper.getView(R.id.id_downloading_res_type_img);
       final CircleProgressBar progressBar= helper.getView(R.id.cp_progress);
        // This adapter's getResIcon uses the ic_res_* set and reads the file type stored on the
        // entry, not one derived from the name.
        itemtypeImg.setImageResource(getResIcon(item.fileType));
        name.setText(item.name);
        // Finished items show only the total size and a full bar; other statuses show received
        // over total, such as "1.2 MB/3.4 MB", and the entry's own percent.
        if(item.status== DownloadStatus.done)
        {
            progressnum.setText(Formatter.formatFileSize(name.getContext(),item.totalLength));
            progressBar.setProgress(100);
        }else {
            // Compound drawables are cleared only in the unfinished branch, so a finished row
            // keeps any drawable it already had.
            progressnum.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            progressnum.setText(Formatter.formatFileSize(name.getContext(),item.currentLength)+"/"+Formatter.formatFileSize(name.getContext(),item.totalLength));
            progressBar.setProgress(item.percent);

        }
        // The action follows the status at tap time, because the listener reads item.status when
        // clicked rather than when bound.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.status == DownloadStatus.idle) {
                    DownloadManager.getInstance(mContext).add(item);
                } else if (item.status == DownloadStatus.downloading) {
                    DownloadManager.getInstance(mContext).pause(item);
                } else if (item.status == DownloadStatus.pause) {
                    DownloadManager.getInstance(mContext).resume(item);
                } else if (item.status == DownloadStatus.waiting) {
                    // A waiting item is paused like a running one, so it leaves the queue.
                    DownloadManager.getInstance(mContext).pause(item);
                } else if (item.status == DownloadStatus.done) {
                    //已下载，启动阅读器
                    OpenFileUtils.previewFile(mContext, item.url, item.name);
                }
                // Called after the DownloadManager action has been issued, with no check of its
                // result.
                if(downloadCallback!=null){
                    downloadCallback.clickCallback();
                }

            }
        });
        // Must come after the progress values are set, so the bar's status matches the text shown.
        setBtntext(item,operateBtn,progressBar);
    }


    /**
     * The operate button is hidden before any branch, so only its image changes and it never
     * becomes visible here.
     */
    private void setBtntext(DownloadEntry entry, ImageView mBtnStop,CircleProgressBar progressBar) {
        mBtnStop.setVisibility(View.GONE);
        if (entry.status == DownloadStatus.idle) {
            mBtnStop.setImageResource(R.drawable.download_pause);
            progressBar.setStatus(CircleProgressBar.Status.Pause);
        } else if (entry.status == DownloadStatus.downloading) {
            mBtnStop.setImageResource(R.drawable.download_pause);
            progressBar.setStatus(CircleProgressBar.Status.Loading);
        } else if (entry.status == DownloadStatus.pause) {
            mBtnStop.setImageResource(R.drawable.download_start);
            progressBar.setStatus(CircleProgressBar.Status.Pause);
        } else if (entry.status == DownloadStatus.waiting) {
            // Waiting sets no bar status, so the bar keeps the status left by whichever row the
            // holder showed last.
            mBtnStop.setImageResource(R.drawable.download_waiting);
        } else if (entry.status == DownloadStatus.done) {
            progressBar.setStatus(CircleProgressBar.Status.Finish);
            mBtnStop.setImageResource(R.drawable.download_file_open_to);
            mBtnStop.setVisibility(View.GONE);
        }
    }
    /**
     * Rounds by adding 0.5 before truncating: with density 2.0, 10 dp gives 20.5, which becomes 20
     * px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



    /**
     * Codes 0 to 8 map to their own ic_res_* icons; any other code gets ic_res_other.
     */
    private int getResIcon(int fileType) {
        if (fileType == 0) {
            return R.drawable.ic_res_word;
        } else if (fileType == 1) {
            return R.drawable.ic_res_excel;
        } else if (fileType == 2) {
            return R.drawable.ic_res_ppt;
        } else if (fileType == 3) {
            return R.drawable.ic_res_pdf;
        } else if (fileType == 4) {
            return R.drawable.ic_res_txt;
        } else if (fileType == 5) {
            return R.drawable.ic_res_photo;
        } else if (fileType == 6) {
            return R.drawable.ic_res_video;
        } else if (fileType == 7) {
            return R.drawable.ic_res_music;
        } else if (fileType == 8) {
            return R.drawable.ic_res_html;
        } else {
            return R.drawable.ic_res_other;
        }
    }



    /**
     * Implemented by the host to react after a row's progress control is tapped.
     */
    public interface DownloadCallback{
        void clickCallback();
    }
}
