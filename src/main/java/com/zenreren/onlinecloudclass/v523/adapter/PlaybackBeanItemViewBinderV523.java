/*
 * Binds playback entries into a multitype list using the item_play_back_v523 layout. Binding only
 * attaches a click handler that passes the row's entry to the callback given in the constructor.
 * The row's text view keeps whatever the layout defines.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v523.bean.PlaybackBeanV523;

import me.drakeet.multitype.ItemViewBinder;

public class PlaybackBeanItemViewBinderV523 extends ItemViewBinder<PlaybackBeanV523, PlaybackBeanItemViewBinderV523.ViewHolder> {

    /**
     * Fixed at construction; a null value makes row clicks do nothing.
     */
    private final OnClickListener mOnClickListener;

    public PlaybackBeanItemViewBinderV523(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface OnClickListener {
        void onClick(PlaybackBeanV523 bean);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_play_back_v523, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final PlaybackBeanV523 playbackBean) {

        // Reattached on each bind so the handler refers to the entry this reused holder now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(playbackBean);
                }
            }
        });
    }

    /**
     * Looks up the course name view once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_courseName;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_courseName = itemView.findViewById(R.id.tv_course_name);
        }
    }
}
