/*
 * Shows a list of drawable resource ids as images loaded with Glide, where item 0 is an entry for
 * choosing a picture and every other item can be selected. mSelected is the single selection:
 * binding gives the selected item a 4-pixel border and the rest a 1-pixel one. Clicking a non-zero
 * item updates mSelected and rebinds the whole list. Clicks go to the listener set by
 * setImageClickListener, which may be null.
 */
package com.mellevia.stu.notetool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellevia.stu.notetool.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {
    /**
     * Starts at 1, so the first real image after the picker entry at 0 shows as selected until a
     * click or resetPosition changes it.
     */
    private int mSelected = 1;//选中的位置，默认不选中第一个
    public interface onImageClickListener{
        void onImageClick(int position,int imageRes);
        void onChoosePicClick();
    }
    //这里使用int类型，表示R.资源id
    private int[] imageList;
    private Context mContext;
    private onImageClickListener listener;
    public void setImageClickListener(onImageClickListener listener){
        this.listener = listener;
    }

    //添加一个方法重置选中位置
    public void resetPosition(){
        // Position 0 is the picker entry, which never gets a selected border, so this leaves no
        // image highlighted.
        mSelected = 0;
        notifyDataSetChanged();
    }
    public ImageAdapter(Context context,int[] imageList){
        this.imageList = imageList;
        this.mContext = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.notetool_pic_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The tag holds the position this view was last bound to; if a recycled view showed
        // another position, its Glide request is cleared before the new resource loads.
        Object tag = holder.imageView.getTag(R.id.imageloader_uri);
        if(tag!=null && ((Integer)tag).intValue()!=position){
                Glide.with(mContext).clear(holder.imageView);
        }
        Integer resID = imageList[position];
        Glide.with(mContext).load(resID).into(holder.imageView);
        holder.imageView.setTag(R.id.imageloader_uri,position);
        // Position 0 gets no padding or background here in either branch.
        if(position==mSelected){
            if (position!=0){
                //第一个位置是选图入口，不加边框
                holder.imageView.setPadding(4,4,4,4);//添加4像素边框
                holder.imageView.setBackground(mContext.getResources().getDrawable(R.drawable.notetool_pic_bg_selected));
            }
        }else{
            if (position!=0){
                holder.imageView.setPadding(1,1,1,1);//添加1像素边框
                holder.imageView.setBackground(mContext.getResources().getDrawable(R.drawable.notetool_pic_bg_unselected));
            }
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position==0){
                    if(listener!=null){
                        listener.onChoosePicClick();
                    }
                }else{
                    if(listener!=null){
                        listener.onImageClick(position,imageList[position]);
                    }
                    // Rebinding every item moves the thick border from the old selection to the
                    // new one, e.g. from 1 to 3.
                    mSelected = position;
                    notifyDataSetChanged(); //提示数据改变了，进行更新界面
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The array must be non-null; its length includes the picker entry at 0.
        return imageList.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private LinearLayout linearLayout;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
            linearLayout = itemView.findViewById(R.id.ll_pic);
        }
    }
}
