/*
 * Binds each DownloadEntry in a RecyclerView list to a row that shows a type icon, the name, a
 * received/total size string with styled units, and a circular progress control whose state
 * follows the entry's DownloadStatus. convert fills the row and attaches two listeners. Tapping
 * the row previews the resource from its remote url, chosen by file type. Tapping the progress
 * ring drives the DownloadManager singleton (start, pause, resume) or, once the download is done,
 * opens the file through openFile. Size text goes through decoFileSize, which wraps the unit in a
 * myfont tag that HtmlTagHandler handles during Html.fromHtml, and every ring tap then notifies
 * the optional DownloadCallback.
 */
package com.zenreren.common.v522.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.zenreren.common.activity.PreviewTextActivity;
import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.util.FileTypeUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v522.util.HtmlTagHandler;
import com.zenreren.common.v522.view.CircleProgressBarV522;
import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadManager;
import com.zenreren.download.DownloadStatus;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.adapter.BaseRecyclerAdapter;
import com.zenreren.themetalk.adapter.BaseRecyclerHolder;
import com.socks.library.KLog;

import java.util.List;

public class DownloadingResourceAdapterV522 extends BaseRecyclerAdapter<DownloadEntry> {

    /**
     * Used both to start preview activities and to reach the DownloadManager singleton;
     * startActivity is called without FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
     */
    private Context mContext;
    private TextView slide;
    /**
     * Optional; when null, ring taps only change the download state.
     */
    private DownloadCallback downloadCallback;

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Rows inflate item_downloading_college_v522, which must contain every view id read in
     * convert.
     */
    public DownloadingResourceAdapterV522(List<DownloadEntry> data, Context context) {
        super(R.layout.item_downloading_college_v522, data);
        this.mContext = context;
    }

    /**
     * Runs on each bind, so both listeners are recreated and capture the current item; the status
     * they test is read at click time, not bind time.
     */
    @Override
    protected void convert(BaseRecyclerHolder holder, final DownloadEntry item, int position) {
        super.convert(holder, item, position);

        TextView resName = (TextView) holder.getView(R.id.id_downloading_res_name);
        TextView fileSize = (TextView) holder.getView(R.id.id_downloading_received_progress_num);
        ImageView operate = (ImageView) holder.getView(R.id.id_downloading_operate_btn);
        ImageView resImg = (ImageView) holder.getView(R.id.id_downloading_res_type_img);
        CircleProgressBarV522 downProgress = (CircleProgressBarV522) holder.getView(R.id.cp_progress);
        resImg.setImageResource(getResIcon(item.fileType));
        resName.setText(item.name);
        // Finished entries show the total length on both sides of the slash and force the ring to
        // 100, ignoring currentLength and percent.
        if (item.status == DownloadStatus.done) {
            Drawable left = fileSize.getResources().getDrawable(R.drawable.ic_dl_complete_v522);
            fileSize.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            fileSize.setCompoundDrawablePadding(SizeUtils.dp2px(10));
            String totalSize = Formatter.formatFileSize(resName.getContext(), item.totalLength);
            fileSize.setText(Html.fromHtml(decoFileSize(Formatter.formatFileSize(resName.getContext(), item.totalLength)) + "/" + decoFileSize(totalSize), null, new HtmlTagHandler("myfont")));
            downProgress.setProgress(100);
        } else {
            // Clears the completion icon, because a recycled row may still carry it from a
            // finished entry.
            fileSize.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String currentSize = Formatter.formatFileSize(resName.getContext(), item.currentLength);
            String totalSize = Formatter.formatFileSize(resName.getContext(), item.totalLength);
            // Produces text like 3.2 MB/10 MB, with each unit wrapped in the myfont tag for
            // HtmlTagHandler.
            fileSize.setText(Html.fromHtml(decoFileSize(currentSize) + "/" + decoFileSize(totalSize), null, new HtmlTagHandler("myfont")));
            // The ring follows percent as stored on the entry, not a ratio computed from the two
            // lengths.
            downProgress.setProgress(item.percent);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type comes from the file name in the remote url, and the remote url, not the
                // local download path, is what the preview screens receive; other types start
                // nothing.
                int fileType = FileTypeUtil.getFileType(ToolUtil.getFileName(item.url));
                String url = item.url;
                KLog.i();
                if (fileType == FileTypeUtil.TYPE_VIDEO) {
                    Intent intent = new Intent(mContext, TyjxPreviewVideoActivity.class);
                    intent.putExtra("data", url);
                    intent.putExtra("title", item.name);
                    mContext.startActivity(intent);
                } else if (fileType == FileTypeUtil.TYPE_AUDIO) {
                    Intent intent = new Intent(mContext, TyjxPreviewMusicActivity.class);
                    intent.putExtra("data", url);
                    intent.putExtra("title", item.name);
                    mContext.startActivity(intent);
                } else if (fileType == FileTypeUtil.TYPE_IMAGE) {
                    Intent intent = new Intent(mContext, TyjxPreviewPhotoActivity.class);
                    intent.putExtra("data", url);
                    intent.putExtra("title", item.name);
                    mContext.startActivity(intent);
                }
                // This is a separate if, but text and office never overlap with video, audio or
                // image, so at most one preview starts.
                if (fileType == FileTypeUtil.TYPE_TEXT) {
                    Intent intent = new Intent(mContext, PreviewTextActivity.class);
                    intent.putExtra("data", url);
                    intent.putExtra("title", item.name);
                    mContext.startActivity(intent);
                } else if (fileType == FileTypeUtil.TYPE_OFFICE) {
                    // Office files open only if that package is installed, and the url goes
                    // through ToolUtil.decodeJson first, unlike in openFile, which passes it
                    // unchanged; otherwise a short toast asks the user to install the app.
                    if (ToolUtil.isAppInstalled(mContext, "cn.wps.moffice_eng")) {
                        ToolUtil.openfile(ToolUtil.decodeJson(url), mContext);
                    }else{
                        Toast.makeText(mContext,"请安装WPS后进行预览",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The ring acts as the control: idle adds the entry, downloading and waiting both pause
        // it, pause resumes it, and done opens the local file. Nothing here redraws the row.
        downProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.status == DownloadStatus.idle) {//idle
                    DownloadManager.getInstance(mContext).add(item);
                } else if (item.status == DownloadStatus.downloading) {//doing
                    DownloadManager.getInstance(mContext).pause(item);
                } else if (item.status == DownloadStatus.pause) {//pause
                    DownloadManager.getInstance(mContext).resume(item);
                } else if (item.status == DownloadStatus.waiting) {
                    DownloadManager.getInstance(mContext).pause(item);
                } else if (item.status == DownloadStatus.done) {
                    openFile(mContext, item.downloadpath, item.url, item.name);
                }
                // Fires after every ring tap whatever the status, including done and any status
                // not listed above.
                if (downloadCallback != null) {
                    downloadCallback.clickCallback();
                }
            }
        });
        setBtntext(item, operate, downProgress);
    }

    /**
     * Wraps the unit in a myfont size 30 tag. Example: "2.0 kB" becomes "2.0 <myfont
     * size="30">kB</myfont>", and the later B check is skipped because the text now contains
     * myfont. "512 B" matches none of kB, KB or MB, so only the last check wraps its B. Empty
     * input yields 0 with a tagged B.
     */
    private String decoFileSize(String sizeText) {
        String result = sizeText;
        if (TextUtils.isEmpty(sizeText)) {
            result = "0<myfont size=\"30\">B</myfont>";
        } else {
            if (sizeText.contains("kB")) {
                sizeText = sizeText.replace("kB", "<myfont size=\"30\">kB</myfont>");
                result = sizeText;
            } else if (sizeText.contains("KB")) {
                sizeText = sizeText.replace("KB", "<myfont size=\"30\">KB</myfont>");
                result = sizeText;
            }
            if (sizeText.contains("MB")) {
                sizeText = sizeText.replace("MB", "<myfont size=\"30\">MB</myfont>");
                result = sizeText;
            }
            // The myfont test stops the B inside an already wrapped kB, KB or MB from being
            // wrapped a second time.
            if (sizeText.contains("B") && !sizeText.contains("myfont")) {
                sizeText = sizeText.replace("B", "<myfont size=\"30\">B</myfont>");
                result = sizeText;
            }
        }
        return result;
    }

    /**
     * Unlike the row click, this takes the type from the local downloadpath. Video, audio and
     * image previews get that local path, while text and office still receive the remote url.
     */
    private void openFile(Context context, String downloadpath, String url, String name) {
        int fileType = FileTypeUtil.getFileType(downloadpath);
        KLog.i();
        if (fileType == FileTypeUtil.TYPE_VIDEO) {
            Intent intent = new Intent(context, TyjxPreviewVideoActivity.class);
            intent.putExtra("data", downloadpath);
            intent.putExtra("title", name);
            context.startActivity(intent);
        } else if (fileType == FileTypeUtil.TYPE_AUDIO) {
            Intent intent = new Intent(context, TyjxPreviewMusicActivity.class);
            intent.putExtra("data", downloadpath);
            intent.putExtra("title", name);
            context.startActivity(intent);
        } else if (fileType == FileTypeUtil.TYPE_IMAGE) {
            Intent intent = new Intent(context, TyjxPreviewPhotoActivity.class);
            intent.putExtra("data", downloadpath);
            intent.putExtra("title", name);
            context.startActivity(intent);
        }
        if (fileType == FileTypeUtil.TYPE_TEXT) {
            Intent intent = new Intent(context, PreviewTextActivity.class);
            intent.putExtra("data", url);
            intent.putExtra("title", name);
            context.startActivity(intent);
        } else if (fileType == FileTypeUtil.TYPE_OFFICE) {
            if (ToolUtil.isAppInstalled(context, "cn.wps.moffice_eng")) {
                ToolUtil.openfile(url, context);
            }else{
                Toast.makeText(context,"请安装WPS后进行预览",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps each DownloadStatus to an operate icon and, for every status but waiting, a ring
     * status: idle and pause show Pause, downloading shows Loading, and done shows Finish.
     */
    private void setBtntext(final DownloadEntry item, ImageView operate, CircleProgressBarV522 downProgress) {
        operate.setVisibility(View.GONE);
        if (item.status == DownloadStatus.idle) {//idle
            operate.setImageResource(R.drawable.download_pause);
            downProgress.setStatus(CircleProgressBarV522.Status.Pause);
        } else if (item.status == DownloadStatus.downloading) {//doing
            operate.setImageResource(R.drawable.download_pause);
            downProgress.setStatus(CircleProgressBarV522.Status.Loading);
        } else if (item.status == DownloadStatus.pause) {//pause
            operate.setImageResource(R.drawable.download_start);
            downProgress.setStatus(CircleProgressBarV522.Status.Pause);
        } else if (item.status == DownloadStatus.waiting) {
            operate.setImageResource(R.drawable.download_waiting);
        } else if (item.status == DownloadStatus.done) {
            downProgress.setStatus(CircleProgressBarV522.Status.Finish);
            operate.setImageResource(R.drawable.download_file_open_to);
            operate.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
     * which the cast turns into 28.
     */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Maps the entry's integer type codes 0 to 8 to icons; any other value, negatives included,
     * gets the generic icon.
     */
    private int getResIcon(int fileType) {
        int resId = 0;
        if (fileType == 0) {
            resId = R.drawable.ic_res_word_v522;
        } else if (fileType == 1) {
            resId = R.drawable.ic_res_excel_v522;
        } else if (fileType == 2) {
            resId = R.drawable.ic_res_ppt_v522;
        } else if (fileType == 3) {
            resId = R.drawable.ic_res_pdf_v522;
        } else if (fileType == 4) {
            resId = R.drawable.ic_res_txt_v522;
        } else if (fileType == 5) {
            resId = R.drawable.ic_res_photo_v522;
        } else if (fileType == 6) {
            resId = R.drawable.ic_res_video_v522;
        } else if (fileType == 7) {
            resId = R.drawable.ic_res_music_v522;
        } else if (fileType == 8) {
            resId = R.drawable.ic_res_html_v522;
        } else {
            resId = R.drawable.ic_res_other_v522;
        }
        return resId;
    }

    /**
     * Implemented by the host to hear about ring taps; it receives no item or status.
     */
    public interface DownloadCallback {
        void clickCallback();
    }
}
