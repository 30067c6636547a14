/*
 * Binds a list of beans into name tiles for a RecyclerView. The tile at mCurrentSelected gets
 * white text and the selected background, and every other tile gets dark grey text on the plain
 * background. The list is typed List<?> so a subclass can reuse the binding and override only
 * nameOf to read its own bean type. Clicks and long clicks go to the registered listener with the
 * holder's current adapter position. The adapter never changes the selection itself; the caller
 * reports it back through setCurrentSelected, which rebinds every tile.
 */
package com.mellevia.stu.notetool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.notetool.R;
import com.mellevia.stu.notetool.model.MySubjectBean;

import java.util.List;

/**
 * Grid of subjects on the note picker; the selected one is highlighted. SystemAdapter shows the
 * systems the same way, naming each bean through {@link #nameOf}.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder> {

    /**
     * Nested listener type with the same methods as the callback package's ItemClickListener;
     * setItemClickListener accepts only this nested one.
     */
    public interface ItemClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }

    private final Context mContext;
    private List<?> mDataList;
    private final RecyclerView mRecyclerView;
    private ItemClickListener mItemClickListener;
    /**
     * -1 matches no position, so no tile is highlighted until setCurrentSelected is called.
     */
    private int mCurrentSelected = -1;

    /**
     * Pins the element type to MySubjectBean to match the cast in nameOf. Both constructors erase
     * to the same parameter types, so the argument order must differ for them to coexist.
     */
    public SubjectAdapter(Context context, List<MySubjectBean> dataList, RecyclerView recyclerView) {
        this(context, recyclerView, dataList);
    }

    /**
     * Untyped constructor for subclasses. The list must hold the type their nameOf casts to, or
     * binding throws ClassCastException.
     */
    protected SubjectAdapter(Context context, RecyclerView recyclerView, List<?> dataList) {
        mContext = context;
        mDataList = dataList;
        mRecyclerView = recyclerView;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Replaces the list and rebinds every tile; null is accepted and shows an empty grid. The
     * selected index is left unchanged.
     */
    public void setDataList(List<?> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Any value outside 0..size-1, such as -1, clears the highlight. The full rebind also redraws
     * the previously selected tile.
     */
    public void setCurrentSelected(int position) {
        mCurrentSelected = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.subject_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvName.setText(nameOf(mDataList.get(position)));
        boolean selected = position == mCurrentSelected;
        holder.tvName.setSelected(selected);
        // Both branches set the colour and the background because holders are recycled: a tile
        // that was drawn as selected must be reset explicitly.
        holder.tvName.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        holder.tvName.setBackgroundResource(selected ? R.drawable.text_item_subject_selected_bg : R.drawable.text_subject_item_bg);
        // The position is read with getAdapterPosition at click time rather than captured here, so
        // a click after the list shifts reports the tile's current index. It can be
        // RecyclerView.NO_POSITION (-1) while the item is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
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
                // Returning true consumes the long press, so a plain click is not also fired.
                return true;
            }
        });
    }

    /** The name shown for one bean of the list. */
    protected String nameOf(Object bean) {
        return ((MySubjectBean) bean).getSubjectName();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Caches the tv_subject TextView so binding does not search the layout on each call.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_subject);
        }
    }
}
