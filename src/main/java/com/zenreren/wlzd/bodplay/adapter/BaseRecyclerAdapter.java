/*
 * Generic RecyclerView adapter base. It keeps the data list, inflates every row from one layout
 * into a BaseRecyclerHolder, and leaves filling the row to the subclass's convert. Each bind also
 * attaches click and long-click handlers. They pass the holder's current adapter position to one
 * shared OnItemClickListener.
 */
package com.zenreren.wlzd.bodplay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.tyjx.liveplay.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播模块列表适配器的基类：持有数据、按布局建行，并把点击和长按交给 OnItemClickListener。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    protected List<T> mDatas;
    private final int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(List<T> datas, int layoutId) {
        // A null list is replaced by an empty one, so getItemCount and binding never see null.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        this.mLayoutId = layoutId;
    }

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void updateData(List<T> datas) {
        // The given list is kept as passed, not copied, and the whole list is redrawn.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new BaseRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than taken from the bind, so
                    // clicks stay right after items move. It can be NO_POSITION (-1) while an
                    // update is pending.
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
                // Returning true uses up the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 绑定一行的数据。
     */
    protected abstract void convert(BaseRecyclerHolder holder, T item, int position);
}
