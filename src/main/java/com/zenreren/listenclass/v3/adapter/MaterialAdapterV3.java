/*
 * Binds a material list in which one row, chosen by index, is drawn with blue text and the rest
 * with dark grey. Each row shows the file name and an icon derived from that name through
 * FileUtils.getFileType.
 */
package com.zenreren.listenclass.v3.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.BaseRecyclerAdapter;
import com.zenreren.listenclass.adapter.BaseRecyclerHolder;
import com.zenreren.listenclass.bean.MaterialBean;
import com.zenreren.listenclass.util.FileUtils;

import java.util.List;

public class MaterialAdapterV3 extends BaseRecyclerAdapter<MaterialBean> {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * updateFocus is called.
     */
    private int mfocus;


    private List<MaterialBean> materialBeanList;

    public MaterialAdapterV3(List<MaterialBean> data) {
        super(R.layout.item_material, data);
        materialBeanList=data;
    }


    /**
     * Only stores the index; rows change color when they are next bound, so the caller has to
     * refresh the list.
     */
    public void updateFocus(int focus){
        mfocus=focus;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MaterialBean item, int position) {

        super.convert(helper, item, position);

        TextView materialName = helper.getView(R.id.tv_material_name);
        ImageView materialType=helper.getView(R.id.iv_material_flag);

        materialName.setText(item.getFileName());

        // The file type is derived from the name, so two files with the same extension share an
        // icon.
        materialType.setImageResource(getResIcon(FileUtils.getFileType(item.getFileName())));
        if(mfocus==position) {
            materialName.setTextColor(Color.parseColor("#48BFFF"));
        }else {
            materialName.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Codes 0 to 7 map to their own icons; 8 and any unknown code both return the html icon, as
     * there is no fallback icon here.
     */
    private int getResIcon(int fileType) {
        if (fileType == 0) {
            return R.drawable.res_type_word;
        } else if (fileType == 1) {
            return R.drawable.res_type_excel;
        } else if (fileType == 2) {
            return R.drawable.res_type_ppt;
        } else if (fileType == 3) {
            return R.drawable.res_type_pdf;
        } else if (fileType == 4) {
            return R.drawable.res_type_txt;
        } else if (fileType == 5) {
            return R.drawable.res_type_img;
        } else if (fileType == 6) {
            return R.drawable.res_type_video;
        } else if (fileType == 7) {
            return R.drawable.res_type_music;
        } else  {
            return R.drawable.res_type_html;
        }
    }
}
