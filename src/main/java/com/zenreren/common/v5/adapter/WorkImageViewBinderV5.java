/*
 * Renders one WorkV5.WorkFile as a row built from item_image_show: the ViewHolder caches the image
 * and file-name views, and onBindViewHolder fills them on each bind. The type code that
 * FileUtil.getType returns for the file name decides the layout. Code 0 needs the file's URL list
 * and loads the image over the network with Picasso, hiding the name. Other codes show the decoded
 * name beside a fixed icon. Taps on the image go to the listener passed to the constructor,
 * together with the bound file.
 */
package com.zenreren.common.v5.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.FileUtil;
import com.zenreren.common.v5.bean.WorkV5;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.utils.ToolUtil;
import com.squareup.picasso.Picasso;

import me.drakeet.multitype.ItemViewBinder;

public class WorkImageViewBinderV5 extends ItemViewBinder<WorkV5.WorkFile, WorkImageViewBinderV5.ViewHolder> {

    private OnWorkFileClickListener onWorkFileClickListener;
    /**
     * Log tag for the decoded URL that is traced on each image bind.
     */
    private static final String TAG = "WorkImageViewBinder";

    public WorkImageViewBinderV5(OnWorkFileClickListener onWorkFileClickListener) {
        this.onWorkFileClickListener = onWorkFileClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_image_show, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final WorkV5.WorkFile workFile) {
        // Unlike the answer binder, classification here uses the file name, so the URL list is
        // consulted only for code 0; files with other codes still bind, and stay clickable, when
        // their URL list is null.
        int type = FileUtil.getType(workFile.getFileName());
        if (type == 0) {
            WorkV5.UrlListBean urlList = workFile.getUrlList();
            // A missing URL list clears the picture, hides the name and removes the click listener
            // before returning, so a recycled holder shows neither an old image nor an old tap
            // target.
            if (null == urlList){
                Picasso.get().cancelRequest(holder.mIvSelect);
                holder.mIvSelect.setImageDrawable(null);
                holder.mTvFileName.setVisibility(View.GONE);
                holder.mIvSelect.setOnClickListener(null);
                return;
            }

            String httpUrl = urlList.getHttpUrl();
            String wanHttpUrl = urlList.getWanHttpUrl();
            // Prefer the WAN address when accessed from outside the internal network
            String url = httpUrl;
            // Read on every bind; a null or empty WAN address keeps the internal URL.
            if (ConstDefine.isInternet  && !TextUtils.isEmpty(wanHttpUrl)) {
                url = wanHttpUrl;
            }

            // The URL goes to Picasso exactly as stored; only the log line below passes it through
            // decodeJson.
            Picasso.get().load(url)
                    .into(holder.mIvSelect);

            Log.i(TAG, "onBindViewHolder: " + ToolUtil.decodeJson(url));
            holder.mTvFileName.setVisibility(View.GONE);
        } else {
            // Any image load still pending from the holder's previous item is cancelled, so it
            // cannot land on top of the icon chosen below.
            Picasso.get().cancelRequest(holder.mIvSelect);
            holder.mTvFileName.setVisibility(View.VISIBLE);
            holder.mTvFileName.setText(ToolUtil.decodeJson(workFile.getFileName()));
            // Codes map to icon drawables one by one, for example 10 to icon_type_web and 3 to
            // icon_type_ppt; every other code shows icon_type_other.
            if (type == 9) {
                holder.mIvSelect.setImageResource(R.drawable.icon_type_video);
            } else if (type == 1) {
                holder.mIvSelect.setImageResource(R.drawable.icon_type_voice);
            } else if (type == 8) {
                holder.mIvSelect.setImageResource(R.drawable.icon_type_txt);
            } else if (type == 10) {
                holder.mIvSelect.setImageResource(R.drawable.icon_type_web);
            } else if (type == 5) {
                holder.mIvSelect.setImageResource(R.drawable.icon_type_word);
            } else if (type == 3) {
                holder.mIvSelect.setImageResource(R.drawable.icon_type_ppt);
            } else if (type == 4) {
                holder.mIvSelect.setImageResource(R.drawable.icon_type_excel);
            } else {
                holder.mIvSelect.setImageResource(R.drawable.icon_type_other);
            }
        }
        // Replaces the listener from the holder's last bind and captures this WorkFile, so a tap
        // reports the file currently displayed.
        holder.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWorkFileClickListener != null) {
                    onWorkFileClickListener.onClick(workFile);
                }
            }
        });
    }

    /**
     * Called with the WorkFile behind the tapped image; it is never called for an image row that
     * was emptied for lacking a URL list.
     */
    public interface OnWorkFileClickListener{
        void onClick(WorkV5.WorkFile workFile);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvSelect;
        TextView mTvFileName;

        ViewHolder(View itemView) {
            super(itemView);
            mIvSelect =  itemView.findViewById(R.id.iv_select);
            mTvFileName =  itemView.findViewById(R.id.tv_file_name);
        }
    }
}
