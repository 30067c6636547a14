/*
 * Binds a list of NoteBean records to rows in a RecyclerView and forwards taps and long presses to
 * an ItemClickListener. The adapter keeps and changes the list it was given:
 * removeAllItemFromDataList and addAll modify it in place and refresh the whole view. Title and
 * content pass through highlight, which marks each occurrence of the current keyword in red. The
 * content is first reduced from HTML to plain text, so matches are found in the text the user
 * reads.
 */
package com.mellevia.stu.notetool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellevia.stu.notetool.R;
import com.mellevia.stu.notetool.callback.ItemClickListener;
import com.mellevia.stu.notetool.model.NoteBean;

import java.util.List;

/**
 * List of notes: title, text of the content (keyword highlighted), source system, time and the
 * first image of the note.
 */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {

    private final Context mContext;
    private final List<NoteBean> mDataList;
    private ItemClickListener mItemClickListener;
    /**
     * Shown as the source for notes whose own system name is empty.
     */
    private String mCurrentSysName = "";
    /**
     * Empty means no highlighting; setKeyWord stores null as empty.
     */
    private String mKeyWord = "";

    public NoteAdapter(Context context, List<NoteBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setmCurrentSysName(String sysName) {
        mCurrentSysName = sysName == null ? "" : sysName;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord == null ? "" : keyWord;
    }

    public void removeAllItemFromDataList() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<NoteBean> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        // Refreshes even when list is null.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_note_layout_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        NoteBean bean = mDataList.get(position);
        holder.tvTitle.setText(highlight(bean.getNoteTitle()));
        // HTML is reduced to plain, trimmed text, so the keyword is searched in the visible words
        // and not in tags.
        String content = bean.getNoteContent() == null ? "" : Html.fromHtml(bean.getNoteContent()).toString().trim();
        holder.tvContent.setText(highlight(content));
        holder.tvSource.setText(TextUtils.isEmpty(bean.getSysName()) ? mCurrentSysName : bean.getSysName());
        holder.tvTime.setText(bean.getCreateTime());
        // The else branch hides the image, because a recycled holder may still show an earlier
        // note's picture.
        if (bean.getImageUrls() != null && !bean.getImageUrls().isEmpty()) {
            holder.ivImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getImageUrls().get(0)).into(holder.ivImage);
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read at click time, so it stays right after items move; it
                    // is NO_POSITION if the holder has been removed.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemLongClick(holder.getAdapterPosition(), v);
                }
                // Returning true consumes the long press, so no ordinary click follows.
                return true;
            }
        });
    }

    /**
     * 关键字标红（所有出现处）
     */
    private CharSequence highlight(String text) {
        if (text == null) {
            return "";
        }
        // The early return also guards the loop below, since an empty keyword would match at the
        // same index forever.
        if (TextUtils.isEmpty(mKeyWord)) {
            return text;
        }
        SpannableString ss = new SpannableString(text);
        // The search is case-sensitive and resumes after the end of each match, so matches never
        // overlap. Example: "ab" in "abcab" colours [0, 2) and [3, 5); "aa" in "aaa" colours only
        // [0, 2).
        int index = text.indexOf(mKeyWord);
        while (index >= 0) {
            ss.setSpan(new ForegroundColorSpan(Color.RED), index, index + mKeyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(mKeyWord, index + mKeyWord.length());
        }
        return ss;
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up the five views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvSource;
        TextView tvTime;
        ImageView ivImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_note_title);
            tvContent = itemView.findViewById(R.id.tv_note_content);
            tvSource = itemView.findViewById(R.id.tv_note_source);
            tvTime = itemView.findViewById(R.id.tv_note_time);
            ivImage = itemView.findViewById(R.id.iv_note_image);
        }
    }
}
