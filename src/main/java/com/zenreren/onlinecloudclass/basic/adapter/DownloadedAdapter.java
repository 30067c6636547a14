/*
 * Lists finished downloads and manages a batch-selection mode over them. The data list and the
 * selection list are kept separately. setEditState, setSelectAll and clearSelectList change only
 * the flag and the selection; they make no notify call, so rows reflect the change only when they
 * are bound again. Each bind reads both the flag and the selection to show and tick the check box.
 * A row tap toggles the box in edit state and is then reported by adapter position; a long press
 * is always reported. Selection uses List.contains and remove, so it follows DownloadEntry's
 * equality.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.download.DownloadEntry;
import com.zenreren.listenclass.common.OnItemClickListener;
import com.zenreren.onlinecloudclass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Finished downloads: a file-type icon, the name and the size. In edit state each row shows a
 * check box; the checked entries are kept in a selection list for batch delete.
 */
public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.ViewHolder> {

    /**
     * Keeps the caller's list reference rather than a copy. Later changes the caller makes to that
     * list show up on the next bind.
     */
    private List<DownloadEntry> mData;
    /**
     * Entries ticked in edit state. The field is final, so the list returned by getSelectedList
     * stays the same object the adapter edits.
     */
    private final List<DownloadEntry> mSelectedList = new ArrayList<>();
    private boolean mEditState = false;
    private OnItemClickListener mOnItemClickListener;

    public DownloadedAdapter(List<DownloadEntry> data) {
        mData = data;
    }

    /**
     * Only swaps the reference. Entries already in mSelectedList stay selected even if they are
     * absent from the new list, until the selection is cleared.
     */
    public void updateData(List<DownloadEntry> data) {
        mData = data;
    }

    public void setEditState(boolean editState) {
        mEditState = editState;
        // Leaving edit state drops the selection, so re-entering starts with nothing ticked.
        // Entering edit state keeps the current selection.
        if (!editState) {
            mSelectedList.clear();
        }
    }

    /**
     * 全选或全不选
     */
    public void setSelectAll(boolean selectAll) {
        mSelectedList.clear();
        // With a null list, select-all leaves the selection empty. Otherwise every current entry
        // is added; for example, 5 rows give 5 selected.
        if (selectAll && mData != null) {
            mSelectedList.addAll(mData);
        }
    }

    /**
     * Returns the live list, not a copy. Removing entries from it changes which rows show as
     * checked.
     */
    public List<DownloadEntry> getSelectedList() {
        return mSelectedList;
    }

    public void clearSelectList() {
        mSelectedList.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DownloadEntry item = mData.get(position);
        holder.ivFileType.setImageResource(getResIcon(item.fileType));
        holder.tvName.setText(item.name);
        holder.tvSize.setText(Formatter.formatFileSize(holder.itemView.getContext(), item.totalLength));

        // The listener is removed before setChecked. Otherwise, setting a recycled box to this
        // row's state would fire the previous row's listener and add or remove the wrong entry.
        holder.cbDownloaded.setOnCheckedChangeListener(null);
        holder.cbDownloaded.setVisibility(mEditState ? View.VISIBLE : View.GONE);
        // The checked state is recomputed from mSelectedList on each bind, because boxes are
        // reused between rows.
        holder.cbDownloaded.setChecked(mSelectedList.contains(item));
        holder.cbDownloaded.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The contains check avoids a duplicate when the entry is already selected,
                    // for example after setSelectAll.
                    if (!mSelectedList.contains(item)) {
                        mSelectedList.add(item);
                    }
                } else {
                    mSelectedList.remove(item);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditState) {
                    // Toggling the box fires the listener above, which updates mSelectedList. The
                    // click is still reported to mOnItemClickListener afterwards.
                    holder.cbDownloaded.setChecked(!holder.cbDownloaded.isChecked());
                }
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than at bind time, so it follows
                    // inserts and removals. It can be NO_POSITION (-1) while a layout change is
                    // pending.
                    mOnItemClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which reads mData without a check,
        // is never reached in that case.
        return mData == null ? 0 : mData.size();
    }

    /**
     * fileType 0-8 各有图标，其余用通用图标
     */
    private int getResIcon(int resType) {
        switch (resType) {
            case 0:
                return com.zenreren.listenclass.R.drawable.ic_res_word;
            case 1:
                return com.zenreren.listenclass.R.drawable.ic_res_excel;
            case 2:
                return com.zenreren.listenclass.R.drawable.ic_res_ppt;
            case 3:
                return com.zenreren.listenclass.R.drawable.ic_res_pdf;
            case 4:
                return com.zenreren.listenclass.R.drawable.ic_res_txt;
            case 5:
                return com.zenreren.listenclass.R.drawable.ic_res_photo;
            case 6:
                return com.zenreren.listenclass.R.drawable.ic_res_video;
            case 7:
                return com.zenreren.listenclass.R.drawable.ic_res_music;
            case 8:
                return com.zenreren.listenclass.R.drawable.ic_res_html;
            default:
                return com.zenreren.listenclass.R.drawable.ic_res_other;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbDownloaded;
        ImageView ivFileType;
        TextView tvName;
        TextView tvSize;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbDownloaded = itemView.findViewById(R.id.cb_downloaded);
            ivFileType = itemView.findViewById(R.id.iv_downloaded_file_type);
            tvName = itemView.findViewById(R.id.tv_downloaded_res_name);
            tvSize = itemView.findViewById(R.id.tv_downloaded_res_size);
        }
    }
}
