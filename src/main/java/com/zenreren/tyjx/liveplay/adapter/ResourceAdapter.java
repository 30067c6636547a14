/*
 * A ListView adapter that shows download entries with name, formatted size, progress, type icon,
 * status icon and a selection checkbox. getView inflates a new row or reuses a tagged one, binds
 * the entry at that position, and sets a row click. The click opens a preview screen chosen by the
 * file type of the entry's url, or passes the url to an external opener when a certain package is
 * installed. Checkbox states live in the static isSelected list, which the constructor fills with
 * one false per entry and getView reads by position, so it must be at least as long as the entry
 * list.
 */
package com.zenreren.tyjx.liveplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.util.FileTypeUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadStatus;
import com.zenreren.tyjx.liveplay.R;

import io.julian.appchooser.AppChooser;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ResourceAdapter extends BaseAdapter {
    private final static String TAG = "DownloadAdapter";
    private ArrayList<DownloadEntry> arrlistentry;
    private Context context;
    /**
     * The holder of the row currently being bound. getView sets it before calling setBtntext,
     * which writes through this field instead of taking a parameter.
     */
    private ViewHolder holder;
    private int myPostion;
    /**
     * Base icon id. getView adds fileType - 1, so fileType 1 uses this drawable and fileType 3
     * uses resid + 2. Later types therefore depend on ids that directly follow this one.
     */
    private int resid = R.drawable.res_type_01;
    private boolean mbIsEdit = false;
    private FragmentActivity mActivity;

    public ResourceAdapter(ArrayList<DownloadEntry> arrlistentry, Context context) {
        this.arrlistentry = arrlistentry;
        this.context = context;
        // isSelected is static, so building a new adapter replaces the selection list for all
        // instances. With a null entry list it stays empty, which matches getCount returning 0.
        isSelected = new ArrayList<>();
        if (arrlistentry != null) {
            for (int i = 0; i < arrlistentry.size(); i++) {
                isSelected.add(false);
            }
        }

        Log.i(TAG, "DownloadingAdapter: " + (arrlistentry != null ? arrlistentry.size() : 0));

    }

    @Override
    public int getCount() {
        if (null != arrlistentry) {
            return arrlistentry.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return arrlistentry.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView tv_resName, tv_downloadProcess;
        ImageView ivopreate, restypeicon;
        ProgressBar progressBar;
        CheckBox checkBox;
        ConstraintLayout clRoot;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A convertView without a tag is inflated afresh, because the holder can only be recovered
        // from the tag.
        if (convertView == null || convertView.getTag() == null) {
            // Inflated with no parent, so the XML root's layout_width and layout_height are not
            // turned into LayoutParams here.
            convertView = LayoutInflater.from(context).inflate(com.zenreren.ijkvideoviewlib.R.layout.item_download, null);
            holder = new ViewHolder();
            holder.ivopreate = convertView.findViewById(com.zenreren.ijkvideoviewlib.R.id.iv_downloadoperate);
            holder.clRoot = convertView.findViewById(com.zenreren.ijkvideoviewlib.R.id.cl_root);
            holder.tv_resName = convertView.findViewById(com.zenreren.ijkvideoviewlib.R.id.tv_resourcename);
            holder.tv_downloadProcess = convertView.findViewById(com.zenreren.ijkvideoviewlib.R.id.tv_download_process);
            holder.progressBar = convertView.findViewById(com.zenreren.ijkvideoviewlib.R.id.progressBar);
            holder.restypeicon = convertView.findViewById(com.zenreren.ijkvideoviewlib.R.id.iv_restype);
            // 对应自定义的布局文件
            holder.checkBox = convertView.findViewById(com.zenreren.ijkvideoviewlib.R.id.id_downloaded_check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DownloadEntry entry = arrlistentry.get(position);
        Log.i(TAG, "getView: position " + position);
        Log.i(TAG, "getView: position " + position + "  entry.name" + entry.name);
        holder.tv_resName.setText(entry.name);
        // The text field shows the total size formatted by formetFileSize, not the downloaded
        // amount.
        holder.tv_downloadProcess.setText(formetFileSize(entry.totalLength));
        holder.progressBar.setProgress(entry.percent);
        holder.restypeicon.setBackgroundResource(resid + entry.fileType - 1);
        setBtntext(entry);
        // This shadows the field with the row view's own context, which is used to start
        // activities and show the toast.
        final Context context = holder.clRoot.getContext();
        holder.clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is recomputed from the url at click time, separately from
                // entry.fileType used for the icon. Type 1 opens the video preview, 3 the music
                // preview and 4 the photo preview. Any other value goes to the external-app
                // branch. position is captured, so the click reads whatever entry sits at that
                // index when tapped.
                int fileType = FileTypeUtil.getFileType(arrlistentry.get(position).url);
                if (fileType == 1) {
                    Intent intent = new Intent(context, TyjxPreviewVideoActivity.class);
                    intent.putExtra("data", arrlistentry.get(position).url);
                    intent.putExtra("title", arrlistentry.get(position).name);
                    context.startActivity(intent);
                } else if (fileType == 3) {
                    Intent intent = new Intent(context, TyjxPreviewMusicActivity.class);
                    intent.putExtra("data", arrlistentry.get(position).url);
                    intent.putExtra("title", arrlistentry.get(position).name);
                    context.startActivity(intent);
                } else if (fileType == 4) {
                    Intent intent = new Intent(context, TyjxPreviewPhotoActivity.class);
                    intent.putExtra("data", arrlistentry.get(position).url);
                    intent.putExtra("title", arrlistentry.get(position).name);
                    context.startActivity(intent);
                } else {
                    // Other types are opened only when the package cn.wps.moffice_eng is
                    // installed. The url is first run through ToolUtil.decodeJson and the result
                    // is passed to ToolUtil.openfile. Otherwise a short toast asks the user to
                    // install the app.
                    if (ToolUtil.isAppInstalled(context, "cn.wps.moffice_eng")) {
                        String URL = ToolUtil.decodeJson(arrlistentry.get(position).url);

                        ToolUtil.openfile(URL, context);
                    } else {
                        Toast.makeText(context, "请安装WPS后进行预览", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });


        // Detach the recycled row's listener so setChecked does not write into the previous position
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isSelected.get(position));

        // 在这里给checkbox设置了tag
        holder.checkBox.setTag(position);
        // The listener reads the position from the tag instead of capturing it, and stores the new
        // state in isSelected so the check survives row recycling.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                int pos = (Integer) buttonView.getTag();
                isSelected.set(pos, isChecked);
            }
        });

        return convertView;
    }

    /**
     * Shared across all adapter instances and indexed by list position. It is reset by each
     * constructor call.
     */
    public static List<Boolean> isSelected;

    public void setEditMode(boolean bIsEdit) {
        mbIsEdit = bIsEdit;
    }


    /**
     * Chooses the operation icon from the download status. The progress bar is shown for every
     * status except done, where it becomes INVISIBLE and keeps its space. A status outside these
     * five leaves the icon from the entry the row showed before.
     */
    private void setBtntext(DownloadEntry entry) {
        holder.progressBar.setVisibility(View.VISIBLE);
        if (entry.status == DownloadStatus.idle) {
            holder.ivopreate.setBackgroundResource(R.drawable.download_start);
        } else if (entry.status == DownloadStatus.downloading) {
            holder.ivopreate.setBackgroundResource(R.drawable.download_pause);
        } else if (entry.status == DownloadStatus.pause) {
            holder.ivopreate.setBackgroundResource(R.drawable.download_start);
        } else if (entry.status == DownloadStatus.waiting) {
            holder.ivopreate.setBackgroundResource(R.drawable.download_waiting);
        } else if (entry.status == DownloadStatus.done) {
            holder.ivopreate.setBackgroundResource(R.drawable.download_file_open_to);
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The file size is converted to a string in K, M or G, where 1K = 1024 bytes
     *
     * @param len Files of type long
     */
    public static String formetFileSize(long len) {
        // The pattern depends only on the byte remainder: 2048 bytes (remainder 0) uses "#" and
        // prints "2K", and 1536 bytes (remainder 512) uses "#.0" and prints "1.5K". The same test
        // applies to M and G, so 1572864 bytes (remainder 0) formats 1.5 with "#" and prints "2M".
        DecimalFormat df = null;
        if (len % 1024 < 100) {
            df = new DecimalFormat("#");
        } else {
            df = new DecimalFormat("#.0");
        }
        // Any length from 1 up to 1023 bytes prints "1K" rather than "0K". Negative lengths also
        // fall into that branch.
        if (len == 0) {
            return "0K";
        } else if (len < 1024) {
            return "1K";
        } else if (len < 1024 * 1024) {
            return df.format(len / 1024.0) + "K";
        } else if (len < 1024 * 1024 * 1024) {
            return df.format(len / (1024.0 * 1024.0)) + "M";
        } else {
            return df.format(len / (1024.0 * 1024.0 * 1024.0)) + "G";
        }
    }

    private void showFile(String string) {
        AppChooser.from(mActivity)
                .file(new File(string))
                .load();

    }

    /**
     * Sets the activity that showFile passes to AppChooser. It must be called before showFile
     * runs.
     */
    public void setActivity(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Drops the activity reference so the adapter does not hold it after the screen ends.
     */
    public void destroy() {
        mActivity = null;
    }
}
