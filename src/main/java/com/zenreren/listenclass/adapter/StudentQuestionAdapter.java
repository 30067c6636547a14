package com.zenreren.listenclass.adapter;

import android.widget.ImageView;

import com.zenreren.listenclass.R;
import com.socks.library.KLog;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * ---------------------------------------------------------------------------------------------
 * 描 述： 本地图片展示
 * -----------------------------------------------------------------------------------------------
 */
public class StudentQuestionAdapter extends BaseRecyclerAdapter<String> {
    public StudentQuestionAdapter(List<String> modes) {
        super(R.layout.item_question_image, modes);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, String mode, int pos) {
        super.convert(holder, mode, pos);
        KLog.i(mode);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_item_question_image);
        // The path must be absolute, because the prefix turns it directly into a file URI.
        Picasso.get().load("file://" + mode).into(imageView);
    }
}
