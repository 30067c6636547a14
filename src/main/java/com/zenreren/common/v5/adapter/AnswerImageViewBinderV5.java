/*
 * Binds one answer attachment into a row of a multitype RecyclerView list: onCreateViewHolder
 * inflates item_image_show, the ViewHolder caches its image and file-name views, and
 * onBindViewHolder fills them for each AnswerFile. The type code that FileUtil.getType returns for
 * the attachment's HTTP URL picks the path. Code 0 loads the picture over the network with Picasso
 * and hides the name. Any other code shows the decoded file name beside a fixed icon. Taps on the
 * image are passed, together with the bound attachment, to the listener given to the constructor.
 */
package com.zenreren.common.v5.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.FileUtil;
import com.zenreren.common.v5.bean.AnswerV5;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.utils.ToolUtil;
import com.socks.library.KLog;
import com.squareup.picasso.Picasso;

import me.drakeet.multitype.ItemViewBinder;

public class AnswerImageViewBinderV5 extends ItemViewBinder<AnswerV5.AnswerFile, AnswerImageViewBinderV5.ViewHolder> {

    /**
     * Set once in the constructor and read only at click time; it may be null, in which case taps
     * on the image do nothing.
     */
    private OnAnswerFileClickListener onAnswerFileClickListener;

    public AnswerImageViewBinderV5(OnAnswerFileClickListener onAnswerFileClickListener) {
        this.onAnswerFileClickListener = onAnswerFileClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_image_show, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final AnswerV5.AnswerFile answerFile) {
        AnswerV5.AnswerFile.UrlListBean urlList = answerFile.getUrlList();
        // With no URL list the row is cleared, its click listener removed, and the method logs and
        // returns.
        if (null == urlList){
            Picasso.get().cancelRequest(holder.mIvSelect);
            holder.mIvSelect.setImageDrawable(null);
            holder.mTvFileName.setVisibility(View.GONE);
            holder.mIvSelect.setOnClickListener(null);
            KLog.e("urlList is null!");
            return;
        }
        // The type code comes from the HTTP URL, not from the file name as in the work binder, and
        // only code 0 takes the network-image path.
        int type = FileUtil.getType(urlList.getHttpUrl());
        if (type == 0) {
            String httpUrl = urlList.getHttpUrl();
            String wanHttpUrl = urlList.getWanHttpUrl();
            // Prefer the WAN address when accessed from outside the internal network
            String url = httpUrl;
            // The flag is read on every bind, so rows bound before it changes keep their old
            // address until they are rebound; a null or empty WAN address falls back to the
            // internal one.
            if (ConstDefine.isInternet  && !TextUtils.isEmpty(wanHttpUrl)) {
                url = wanHttpUrl;
            }

            // Picasso ties the request to this ImageView, so a later bind of the same holder
            // replaces this load rather than racing it.
            Picasso.get().load(ToolUtil.encodeJson(ToolUtil.decodeJson(url)))
                    .into(holder.mIvSelect);
            holder.mTvFileName.setVisibility(View.GONE);
        } else {
            // Holders are recycled, so an image request started for a previous row could finish
            // later and overwrite the icon set below; cancelling it first prevents that.
            Picasso.get().cancelRequest(holder.mIvSelect);
            holder.mTvFileName.setVisibility(View.VISIBLE);
            holder.mTvFileName.setText(ToolUtil.decodeJson(answerFile.getFileName()));
            // Each listed code maps to its own icon drawable, for example 9 to icon_type_video and
            // 4 to icon_type_excel; any unlisted code, negative ones included, falls through to
            // icon_type_other.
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
        // A new listener replaces the one left by the holder's previous item and captures this
        // AnswerFile, so the callback reports the item shown now. The early return above skips
        // this step, which leaves a row without a URL list unclickable.
        holder.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAnswerFileClickListener != null) {
                    onAnswerFileClickListener.onClick(answerFile);
                }
            }
        });
    }

    /**
     * Receives the AnswerFile whose image was tapped; it is never called for a row that was
     * cleared for lacking a URL list, because that path removes the click listener.
     */
    public interface OnAnswerFileClickListener{
        void onClick(AnswerV5.AnswerFile answer);
    }

    /**
     * Looks up the two views once per inflated row, so each bind can reuse them without calling
     * findViewById again.
     */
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
