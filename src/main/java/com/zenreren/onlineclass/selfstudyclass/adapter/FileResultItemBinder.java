/*
 * Shows one file row with a type icon, decoded name, formatted size and a checkbox image, and
 * opens a preview when the row is tapped. Selection lives on the bean itself: a checkbox tap flips
 * it, redraws the icon through setSelected and reports the new state to the callback given to the
 * constructor. Row taps go through clickOpenFile, which URL-decodes the address, asks FileTypeUtil
 * for a numeric type and starts the matching preview activity. For any other type it hands the
 * file to openfile if a given package is installed.
 */
package com.zenreren.onlineclass.selfstudyclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.common.activity.PreviewTextActivity;
import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.util.FileTypeUtil;
import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.bean.FileResultBean;
import com.zenreren.onlineclass.selfstudyclass.utils.CommonUtil;
import com.zenreren.onlineclass.selfstudyclass.utils.FileUtil;
import com.zenreren.themetalk.utils.ToolUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.drakeet.multitype.ItemViewBinder;

public class FileResultItemBinder extends ItemViewBinder<FileResultBean, FileResultItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_file_result, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull FileResultBean messageItemBean) {
       // The type, and so the icon, is read from the decoded address rather than the raw one.
       holder.iv_restype.setImageResource(FileUtil.getResIcon(FileUtil.getType(CommonUtil.decodeJson(messageItemBean.getUrl().getUrl_WAN()))));

        // The extracted name is URL-decoded for display, so "a%20b" or "a+b" shows as "a b".
        holder.tv_resourcename.setText(decodeJson(FileUtil.getFileName(messageItemBean.getName())));
        holder.tv_download_process.setText(FileUtil.formatFileSize(messageItemBean.getFileSize()));

        holder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the bean, not in the holder, so the state survives
                // recycling and is redrawn by the setSelected call that runs on every bind.
                messageItemBean.setSelected(!messageItemBean.isSelected());
                setSelected(holder, messageItemBean);
                if (callback != null) {
                    callback.onChecked(messageItemBean, messageItemBean.isSelected());
                }
            }
        });

        // Runs on every bind so a recycled holder shows this item's state instead of the icon left
        // by the previous item.
        setSelected(holder, messageItemBean);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOpenFile(holder.itemView.getContext(), messageItemBean.getUrl().getUrl_WAN());
            }
        });
    }

    /**
     * Returns "" for null or empty input, and the name unchanged if UTF-8 is reported unsupported,
     * so the caller never gets null from here.
     */
    private String decodeJson(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                name = URLDecoder.decode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            name = "";
        }
        return name;
    }

    public void clickOpenFile(Context context, String data) {
        // Null or empty data skips decoding and goes on unchanged to the type lookup.
        if (!TextUtils.isEmpty(data)) {
            data = CommonUtil.decodeJson(data);
        }


        int type = FileTypeUtil.getFileType(data);
        String title = com.zenreren.common.util.FileUtil.getFileName(data);
        // Each recognised type code opens its own preview activity with the same two extras:
        // "data" is the decoded address and "title" is the file name taken from it.
        if (type == 1) {
            Intent intent = new Intent(context, TyjxPreviewVideoActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else if (type == 3) {
            Intent intent = new Intent(context, TyjxPreviewMusicActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else if (type == 5) {
            Intent intent = new Intent(context, PreviewTextActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else if (type == 4) {
            Intent intent = new Intent(context, TyjxPreviewPhotoActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else {
            // Any other type opens through openfile only when this package is installed; otherwise
            // a short toast is shown and nothing opens.
            boolean installed = ToolUtil.isAppInstalled(context, "cn.wps.moffice_eng");
            if (installed) {
                com.zenreren.common.util.FileUtil.openfile(data, context);
            } else {
                ToastUtils.showShort("请安装WPS后进行预览");
            }
        }
    }

    /**
     * Picks the on or off drawable from the bean flag; this is the only place the checkbox image
     * is set.
     */
    private void setSelected(ViewHolder holder, FileResultBean messageItemBean) {
        if (messageItemBean.isSelected()){
            holder.check_box .setImageResource(R.drawable.self_study_checkbox_on);
        }else {
            holder.check_box.setImageResource(R.drawable.self_study_checkbox_off);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView check_box;
        private final ImageView iv_restype;
        private final TextView tv_resourcename;
        private final TextView tv_download_process;

        ViewHolder(View itemView) {
            super(itemView);
            check_box = itemView.findViewById(R.id.check_box);
            iv_restype = itemView.findViewById(R.id.iv_restype);
            tv_resourcename = itemView.findViewById(R.id.tv_resourcename);
            tv_download_process = itemView.findViewById(R.id.tv_download_process);
        }
    }


    private Callback callback;

    public FileResultItemBinder( Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onChecked(FileResultBean messageItemBean,boolean isChecked);
    }
}
