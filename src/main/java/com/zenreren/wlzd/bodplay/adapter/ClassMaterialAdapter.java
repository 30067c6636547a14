/*
 * Binds each uploaded class-material entry to a list row. The row shows the decoded name, a size
 * scaled to bytes, kilobytes or megabytes, and an icon chosen by the entry's numeric type. The row
 * layout goes to the base adapter and the data is written in convert.
 */
package com.zenreren.wlzd.bodplay.adapter;

import com.zenreren.tyjx.liveplay.adapter.BaseRecyclerHolder;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.bean.ResourceBean;
import com.zenreren.wlzd.bodplay.util.ToolUtil;

import java.util.List;

/**
 * 上课资料列表：类型图标、名称和大小。
 */
public class ClassMaterialAdapter extends BaseRecyclerAdapter<ResourceBean> {

    public ClassMaterialAdapter(List<ResourceBean> datas) {
        super(datas, R.layout.item_class_material);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, ResourceBean item, int position) {
        holder.setText(R.id.tv_class_material_name, ToolUtil.decodeJson(item.getResName()));
        holder.setText(R.id.tv_class_material_size, formatSize(item.getResSize()));
        holder.setImageResource(R.id.iv_class_material_type, getTypeIcon(item.getResType()));
    }

    //1视频 2音频 3文本 4图片 5PDF
    private int getTypeIcon(int type) {
        switch (type) {
            case 1:
                return R.drawable.icon_video;
            case 2:
                return R.drawable.icon_audio;
            case 3:
                return R.drawable.icon_word;
            case 4:
                return R.drawable.icon_image;
            case 5:
                return R.drawable.icon_pdf;
            case 6:
                return R.drawable.icon_ppt;
            case 7:
                return R.drawable.icon_excel;
            case 8:
                return R.drawable.icon_txt;
            case 9:
                return R.drawable.icon_html;
            default:
                return R.drawable.icon_other;
        }
    }

    /**
     * Each step divides by 1024 and the largest unit reached wins: 512 gives "512B", 1536 gives
     * "1.50K", 2097152 gives "2.00M". String.format uses the default locale, so the decimal
     * separator can be a comma.
     */
    private String formatSize(long size) {
        if (size >= 1024 * 1024) {
            return String.format("%.2fM", size / 1024.0 / 1024.0);
        } else if (size >= 1024) {
            return String.format("%.2fK", size / 1024.0);
        }
        return size + "B";
    }
}
