/*
 * Shows one ImageListBeanV523 as an optional title above a grid of image cells, where each cell
 * can carry a numbered selection badge. Each list row owns one InnerContainerAdapter on its
 * PhotoContents grid: the first bind creates it, later binds refill it through updateData, and
 * each bind sets the listener that links cell taps back to the binder's OnClickListener. A tap on
 * a cell whose badge is visible toggles that ImageInfo's selected flag and then calls onClick();
 * with badges hidden, the tap is passed on as onClickImage. A grid holding exactly one image
 * inflates a single-image layout, while larger grids use the multi-image layout.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.zenreren.common.v523.view.ninegrid.ImageInfo;
import com.zenreren.common.v523.view.photoContent.PhotoContents;
import com.zenreren.common.v523.view.photoContent.layoutmanager.NineGridLayoutManager;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v523.bean.ImageListBeanV523;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class FileViewBinderImageV523 extends ItemViewBinder<ImageListBeanV523, FileViewBinderImageV523.ViewHolder> {
    /**
     * Outer callback supplied by the host; it may be null, and each call site checks it before
     * use.
     */
    private OnClickListener onClickListener;

    public FileViewBinderImageV523(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_image_video_item_v523, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ImageListBeanV523 imageListBean) {
        // A null or empty title hides the title view with GONE, so the grid moves up into its
        // place.
        if (!TextUtils.isEmpty(imageListBean.getTitle())) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(imageListBean.getTitle());
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
        // The adapter stays on the grid view across recycling, so it is reused when present
        // instead of being built anew on each bind.
        PhotoContents.Adapter nineGridViewAdapter = holder.nine_grid_view.getAdapter();
        if (nineGridViewAdapter == null) {
            nineGridViewAdapter = new InnerContainerAdapter(holder.itemView.getContext(), imageListBean.getImages(), imageListBean.isShowSelected());
            holder.nine_grid_view.setAdapter(nineGridViewAdapter);
        } else {
            ((InnerContainerAdapter) nineGridViewAdapter).updateData(imageListBean.getImages(), imageListBean.isShowSelected());
        }
        ((InnerContainerAdapter) nineGridViewAdapter).setOnSelectClickItemListener(new OnSelectClickItemListener() {
            @Override
            public void onClickSelect(ImageInfo imageInfo) {
                // The flag is flipped on the same ImageInfo instance that was in the list
                // getImages() returned; nothing here notifies the grid, so the badge shows the new
                // state only on a later bind of that cell.
                imageInfo.setSelected(!imageInfo.isSelected());
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }

            @Override
            public void onClickImage(ImageInfo imageInfo) {
                if (onClickListener != null) {
                    onClickListener.onClickImage(imageInfo);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        PhotoContents nine_grid_view;
        private final TextView tv_title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nine_grid_view = (PhotoContents) itemView.findViewById(R.id.nine_grid_view);
            // The layout manager is set once when the holder is created, before any adapter is
            // attached during a bind.
            nine_grid_view.setLayoutManager(new NineGridLayoutManager(8));
            tv_title = itemView.findViewById(R.id.tv_title);
        }


    }

    private class InnerContainerAdapter extends PhotoContents.Adapter {

        /**
         * The adapter keeps its own list: the constructor and updateData copy element references
         * in, so clearing it never empties the caller's list, while the ImageInfo objects
         * themselves stay shared.
         */
        private List<ImageInfo> datas = new ArrayList<>();
        private boolean showSelected;
        private OnSelectClickItemListener onSelectClickItemListener;

        InnerContainerAdapter(Context context, List<ImageInfo> datas, boolean showSelected) {
            // A null list passed in would throw NullPointerException from addAll.
            this.datas.addAll(datas);
            this.showSelected = showSelected;
        }

        public void updateData(List<ImageInfo> datas, boolean showSelected) {
            this.datas.clear();
            this.datas.addAll(datas);
            this.showSelected = showSelected;
            // notifyDataSetChanged makes the grid rebind every cell, which is how new images and a
            // changed showSelected reach the badges.
            notifyDataSetChanged();
        }

        public void setOnSelectClickItemListener(OnSelectClickItemListener onSelectClickItemListener) {
            this.onSelectClickItemListener = onSelectClickItemListener;
        }

        /**
         * Appends to the current images without clearing them.
         */
        public void addMore(List<ImageInfo> imageInfoList) {
            datas.addAll(imageInfoList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public PhotoContents.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PhotoContents.ViewHolder holder = null;
            // The layout is chosen from the total item count, not from viewType: a grid of 1 image
            // gets item_img_single, while 2 or more get item_img.
            if (getItemCount() == 1) {
                holder = new SingleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_single, parent, false));
            } else {
                holder = new MulViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img, parent, false));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(PhotoContents.ViewHolder holder, final int position) {
            ImageView childImageView = null;
            final SuperTextView stv_select;
            if (holder instanceof SingleViewHolder) {
                childImageView = ((SingleViewHolder) holder).iv;
                stv_select = ((SingleViewHolder) holder).stv_select;
            } else if (holder instanceof MulViewHolder) {
                childImageView = ((MulViewHolder) holder).iv;
                stv_select = ((MulViewHolder) holder).stv_select;
            } else {
                stv_select = null;
            }
            // A holder of neither known type returns here, before the null stv_select could be
            // used.
            if (childImageView == null) {
                return;
            }

            // The cell loads its large image URL through the image loader that PhotoContents
            // provides statically.
            PhotoContents.getImageLoader().onDisplayImage(childImageView.getContext(), childImageView, datas.get(position).getBigImageUrl());
            final ImageInfo imageInfo = datas.get(position);
            // With selection shown, a selected image gets a blue filled badge with its number and
            // an unselected one a transparent, empty badge; with selection off the badge is
            // INVISIBLE, which keeps its space and also steers the tap handling below.
            if (showSelected) {
                stv_select.setVisibility(View.VISIBLE);
                if (imageInfo.isSelected()) {
                    stv_select.setSolid(Color.parseColor("#0099ff"));
                    stv_select.setText(imageInfo.getNum() + "");
                } else {
                    stv_select.setSolid(Color.TRANSPARENT);
                    stv_select.setText("");
                }
            } else {
                stv_select.setVisibility(View.INVISIBLE);
            }
            // The tap decision reads the badge's visibility at click time, so it follows the
            // showSelected value of this cell's last bind; position is the one captured at bind
            // and is looked up in the current list.
            childImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectClickItemListener != null) {
                        if (stv_select.getVisibility() == View.VISIBLE) {
                            onSelectClickItemListener.onClickSelect(datas.get(position));
                        } else {
                            onSelectClickItemListener.onClickImage(datas.get(position));
                        }
                    }
                }
            });

        }
    }

    /**
     * SingleViewHolder and MulViewHolder hold the same two views, image and selection badge, from
     * their two layouts; onBindViewHolder tells them apart with instanceof.
     */
    class SingleViewHolder extends PhotoContents.ViewHolder {
        ImageView iv;
        private final SuperTextView stv_select;

        SingleViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) findViewById(R.id.iv_img);
            stv_select = (SuperTextView) findViewById(R.id.stv_select);
        }
    }

    class MulViewHolder extends PhotoContents.ViewHolder {
        ImageView iv;
        private final SuperTextView stv_select;

        MulViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) findViewById(R.id.iv_img);
            stv_select = (SuperTextView) findViewById(R.id.stv_select);
        }
    }

    /**
     * Host-facing callback: onClick() follows a selection toggle, and onClickImage() reports a tap
     * made while badges are hidden.
     */
    public interface OnClickListener {
        void onClick();

        void onClickImage(ImageInfo imageInfo);
    }

    /**
     * Link from the inner adapter to the binder, which translates each call into the host's
     * OnClickListener.
     */
    public interface OnSelectClickItemListener {
        void onClickSelect(ImageInfo imageInfo);

        void onClickImage(ImageInfo imageInfo);
    }
}
