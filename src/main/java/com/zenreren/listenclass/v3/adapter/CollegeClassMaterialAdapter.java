/*
 * Binds class-plate rows for three list kinds, fixed at construction: materials, questions and
 * class activities. Each bind first resets the title, status text and status color, then branches
 * on the list kind. Material rows get a file-type icon from the file name. Question rows get a
 * 1-based number in an asset font and a running or ended label. Activity rows get an icon and a
 * status label chosen by activity type, and debate titles get a red highlight on the " VS" part.
 */
package com.zenreren.listenclass.v3.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.BaseRecyclerAdapter;
import com.zenreren.listenclass.adapter.BaseRecyclerHolder;
import com.zenreren.listenclass.bean.MaterialBean;
import com.zenreren.listenclass.util.FileUtils;

import java.util.List;

/**
 * Row views come from R.layout.item_college_class_plate, and the stored list kind decides every
 * later branch in convert.
 */
public class CollegeClassMaterialAdapter extends BaseRecyclerAdapter<MaterialBean> {

    /**
     * Values for mListType; any value other than 1 or 2 falls into the activity branch.
     */
    public static int TYPE_CLASS_MATERIAL = 1;
    public static int TYPE_CLASS_QUESTION = 2;
    public static int TYPE_CLASS_ACTIVITY = 3;
    /**
     * Set once in the constructor, so one adapter instance always renders a single list kind.
     */
    private int mListType;
    /**
     * Values compared against getActivityType() in the activity branch; a type outside 1 to 4
     * leaves the icon and status label as reset at the top of convert.
     */
    public static int CLASS_ACTIVITY_VOTE = 1;//投票
    public static int CLASS_ACTIVITY_BRAIN_STORM = 2;//头脑风暴
    public static int CLASS_ACTIVITY_DEBATE = 3;//辩论
    public static int CLASS_ACTIVITY_SHARE_MATERIAL = 4;//共享资料
    public CollegeClassMaterialAdapter( List<MaterialBean> data, int listType) {
        super(R.layout.item_college_class_plate, data);
        mListType=listType;
    }


    @Override
    protected void convert(BaseRecyclerHolder holder, MaterialBean dataBean, int position) {
        super.convert(holder, dataBean, position);
        // Views are fetched on every bind, so each branch must set every property it relies on,
        // because the holder may carry values from a previously bound row.
        TextView labelName=holder.getView(R.id.tv_college_label_name);

        ImageView plateType=holder.getView(R.id.iv_plate_type);
        TextView questionNumber=holder.getView(R.id.tv_question_number);
        TextView forward =holder.getView(R.id.iv_label_forward);

        labelName.setText(dataBean.getFileName());
        // Cleared to an empty string with grey text by default, so material rows end up with no
        // status label.
        forward.setText("");
        forward.setTextColor(Color.parseColor("#999999"));
        if(mListType==TYPE_CLASS_MATERIAL) {
            questionNumber.setVisibility(View.GONE);
            // FileUtils.getFileType turns the file name into a numeric type, and getResIcon maps
            // that number to a drawable.
            plateType.setImageResource(getResIcon(FileUtils.getFileType(dataBean.getFileName())));
        }else if(mListType==TYPE_CLASS_QUESTION){
            plateType.setVisibility(View.INVISIBLE);

            questionNumber.setVisibility(View.VISIBLE);
            // Numbers rows from the adapter position, so the first row shows "1".
            questionNumber.setText(position+1+"");
            // The typeface is created from assets on every bind of a question row.
            Typeface typeface = Typeface.createFromAsset(questionNumber.getContext().getAssets(),"fonts/YouSheBiaoTiHei.ttf");
            questionNumber.setTypeface(typeface);
            // An activity state of 1 shows the running label in blue; any other value shows the
            // ended label in grey.
            if(dataBean.getActivityState()==1){
                forward.setText("进行中...");
                forward.setTextColor(Color.parseColor("#0099ff"));
            }else {
                forward.setText("已结束");
                forward.setTextColor(Color.parseColor("#999999"));
            }
            }else{
            questionNumber.setVisibility(View.GONE);
            // Vote activities are the only activity type whose label depends on
            // getActivityState(); brainstorm, debate and share always show an in-progress style
            // label.
            if(dataBean.getActivityType()==CLASS_ACTIVITY_VOTE){
                plateType.setImageResource(R.drawable.ic_vote_label);
                if(dataBean.getActivityState()==1){
                    forward.setText("进行中...");
                    forward.setTextColor(Color.parseColor("#0099ff"));
                }else {
                    forward.setText("已结束");
                    forward.setTextColor(Color.parseColor("#999999"));
                }
            }else if(dataBean.getActivityType()==CLASS_ACTIVITY_BRAIN_STORM){
                forward.setText("进行中...");
                forward.setTextColor(Color.parseColor("#0099ff"));
                plateType.setImageResource(R.drawable.ic_brain_storm_label);
            }else if(dataBean.getActivityType()==CLASS_ACTIVITY_DEBATE){
                forward.setText("进行中...");
                SpannableString spannableString = new SpannableString(dataBean.getFileName());
                // Example: for "A VS B", indexOf returns 1, and the span below covers indices 1 to
                // 3, the space plus "VS", not the trailing space.
                int vsIndex=dataBean.getFileName().indexOf(" VS ");
                // A title without " VS " is shown with no highlight, since indexOf returns -1.
                if(vsIndex>=0) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), vsIndex,vsIndex+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Replaces the plain title set earlier with the spanned one, so the color span is
                // kept.
                labelName.setText(spannableString);
                forward.setTextColor(Color.parseColor("#0099ff"));
                plateType.setImageResource(R.drawable.ic_class_activity_debate_label);

            }else if(dataBean.getActivityType()==CLASS_ACTIVITY_SHARE_MATERIAL){
                forward.setText("共享中...");
                forward.setTextColor(Color.parseColor("#0099ff"));
                plateType.setImageResource(R.drawable.ic_college_material_share);
            }
        }

    }


    /**
     * Maps type codes 0 to 8 to their own drawables; any other code, including negatives, gets the
     * generic res_type_other icon.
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
        } else if (fileType == 8) {
            return R.drawable.res_type_html;
        } else {
            return R.drawable.res_type_other;
        }
    }
}
