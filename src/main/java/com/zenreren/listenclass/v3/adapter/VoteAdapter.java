/*
 * Binds vote options and changes the row layout according to vote state held in the adapter. The
 * setters store the vote type, whether the current user has voted, whether voting is open, image
 * mode, the user's choice and the top vote count. convert reads all of them on each bind, so they
 * must be set before the list is refreshed. While voting is open the vote button is shown; after
 * voting or when it has ended, counts are shown instead. Once voting ends, the first three rows
 * get medal backgrounds and the top-count option gets a crown.
 */
package com.zenreren.listenclass.v3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.common.util.ImagePreviewUtil;
import com.zenreren.common.v522.bean.VoteInfoBean;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.BaseRecyclerAdapter;
import com.zenreren.listenclass.adapter.BaseRecyclerHolder;
import com.zenreren.listenclass.v3.common.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VoteAdapter extends BaseRecyclerAdapter<VoteInfoBean.VoteOptionBean> {

    private final int VOTE_TYPE_SELECT=1;//单选、
    private final int VOTE_TYPE_FREE=2;//自由
    /**
     * Compared with each option's vote count; every option whose count equals it gets first-place
     * marks, so ties share first place.
     */
    private int mFirstVoteCount;
    /**
     * Stored by updateVoted but not read by convert.
     */
    private  int votePosition=-1;
    private  int mVoteType;//投票类型
    /**
     * Only 0 counts as ended; any other value is treated as open.
     */
    private  int mVoteState=1;//投票状态,1.投票中，0 已结束
    /**
     * 1 means the current user has voted, which enables the "voted" marker and hides the plain
     * vote button.
     */
    private  int mIsVote=0;//是否已投票
    /**
     * True switches rows to image mode: the option image is shown, and the vote button is dimmed
     * rather than replaced by a count circle.
     */
    private boolean mIsShowDefaultImage=false;//是否显示imageUrl

    /**
     * Holds the user's chosen option, matched against either the option ID or the option name; the
     * empty default matches no option with a non-empty ID or name.
     */
    private String stuVoteInfo="";
    /**
     * Used only to open the image preview; tapping an image before setContext is called passes
     * null to ImagePreviewUtil.show.
     */
    private Context mContent;

    /**
     * Sets four state fields at once; the adapter does not refresh itself, so the caller must
     * redraw the list afterwards.
     */
    public void setVoteInfo(int voteType,int isVote,int voteState,boolean isShowImage) {
        mVoteType = voteType;
        mIsVote=isVote;
        mVoteState=voteState;
        mIsShowDefaultImage=isShowImage;

    }

    public void setFirstVoteCount(int firstVoteCount) {
        this.mFirstVoteCount = firstVoteCount;
    }

    public void setVoteState(int voteState) {
        mVoteState = voteState;
    }

    public void setVoteType(int voteType) {
        this.mVoteType = voteType;
    }

    public void setIsVote(int isVoted) {
        mIsVote = isVoted;
    }

    public void updateVoted(int position){
        votePosition=position;
    }

    public void setContext(Context context) {
        this.mContent = context;
    }

    public void setStuVoteInfo(String stuVoteInfo) {
        this.stuVoteInfo = stuVoteInfo;
    }

    public VoteAdapter( List<VoteInfoBean.VoteOptionBean> data) {
        super(R.layout.item_vote, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, VoteInfoBean.VoteOptionBean o, int position) {
        super.convert(holder, o, position);

        ImageView iv_vote_image =holder.getView(R.id.iv_vote_image);
        TextView tv_vote_number =holder.getView(R.id.tv_vote_number);//序号
        TextView tv_option_name =holder.getView(R.id.tv_option_name);//选项名
        TextView tv_vote_count =holder.getView(R.id.tv_vote_count);//票数
        TextView iv_do_vote =holder.getView(R.id.iv_do_vote);//是否要投票
        ImageView iv_imperial_crown=holder.getView(R.id.iv_imperial_crown);//王冠
        ImageView iv_imperial_crown_circle=holder.getView(R.id.iv_imperial_crown_circle);//大圈
        TextView tv_show_voted=holder.getView(R.id.tv_show_voted);//是否已投票标志处
        // Defaults are reset at the start of each bind, because recycled holders may still show
        // medals, crowns or the voted marker from another option.
        tv_vote_number.setText((position+1)+"");
        tv_option_name.setText(o.getOptionName());
        tv_vote_count.setText(o.getVoteCount()+"票");
        iv_imperial_crown.setVisibility(View.GONE);
        iv_imperial_crown_circle.setVisibility(View.GONE);
        tv_vote_number.setBackgroundResource(R.drawable.shape_vote_item_number_bg);
        iv_do_vote.setBackgroundResource(R.drawable.shape_vote_click);
        tv_show_voted.setVisibility(View.GONE);
        if(mIsVote==1){
            // The marker is shown when the stored choice equals either the option ID or its name,
            // so a name that equals another option's ID would mark both.
            if(stuVoteInfo.equals(o.getOptionID())||stuVoteInfo.equals(o.getOptionName()))
            tv_show_voted.setVisibility(View.VISIBLE);
        }
        // Either condition is enough: a user who has voted sees results even while voting is still
        // open.
        if(mIsVote==1||mVoteState==0){
            // Image mode keeps the vote button but dims it to 60% opacity, and hides it completely
            // once voting has ended.
            if(mIsShowDefaultImage){
                iv_do_vote.setAlpha(0.6f);
                iv_do_vote.setVisibility(View.VISIBLE);
                if(mVoteState==0)
                iv_do_vote.setVisibility(View.GONE);
            }else {
                // Text mode turns the vote button into a circle showing the count and hides the
                // separate count label.
                iv_do_vote.setTextColor(Color.parseColor("#333333"));
                iv_do_vote.setBackgroundResource(R.drawable.shape_vote_circle);
                tv_vote_count.setVisibility(View.INVISIBLE);
                Typeface typeface = Typeface.createFromAsset(iv_do_vote.getContext().getAssets(),
                        "fonts/CondensedBold.ttf");
                iv_do_vote.setTypeface(typeface);
                SpannableString spanStr = new SpannableString(o.getVoteCount() + "票");
                //加粗
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                RelativeSizeSpan relativeSizeSpan=new RelativeSizeSpan(1.5f);
                // Spans cover only the digits: for 12 votes the text is "12票", and bold plus 1.5x
                // size apply to indices 0 to 1, leaving "票" plain.
                spanStr.setSpan(boldSpan, 0,("" + o.getVoteCount()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(relativeSizeSpan, 0,("" + o.getVoteCount()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                iv_do_vote.setText(spanStr);
            }
        }else {
            // Voting is open and the user has not voted, so the vote button is shown.
            iv_do_vote.setVisibility(View.VISIBLE);
        }
        // Medals go only to the first three rows, once voting has ended.
        if(position<=2&&mVoteState==0){
            tv_vote_number.setText("");
            // Options with no votes keep their number and plain background, even in the top three.
            if(o.getVoteCount()>0){
                // Example: counts 5, 5, 3 with mFirstVoteCount 5 give rows 0 and 1 the first-place
                // medal and row 2 the third-place medal, since images is indexed by position.
                if(o.getVoteCount()==mFirstVoteCount)
                    tv_vote_number.setBackgroundResource(images[0]);
                else
                    tv_vote_number.setBackgroundResource(images[position]);
            } else{
                tv_vote_number.setText((position+1)+"");
                tv_vote_number.setBackgroundResource(R.drawable.shape_vote_item_number_bg);
            }

            // The crown marks only the top count: as a small crown in image mode, or as a large
            // circle with a crown background on the vote button in text mode.
            if(mVoteState==0&&o.getVoteCount()>0){
                if(mIsShowDefaultImage) {
                    if (o.getVoteCount()==mFirstVoteCount)
                        iv_imperial_crown.setVisibility(View.VISIBLE);

                }else {
                    if (o.getVoteCount()==mFirstVoteCount) {
                        iv_do_vote.setBackgroundResource(R.drawable.shape_vote_crown_circle);
                        iv_imperial_crown_circle.setVisibility(View.VISIBLE);
                    }
                }
            }

        }


        // A null URL hides the image; a non-null URL shows it only in image mode, so in text mode
        // the view keeps its previous visibility.
        if(o.getImageUrl()!=null){

            if(mIsShowDefaultImage){
            iv_vote_image.setVisibility(View.VISIBLE);
                // An empty URL in image mode shows the ic_empty placeholder through Picasso with
                // RoundTransform.
                if(o.getImageUrl().equals("")) {

                    Picasso.get().load(R.drawable.ic_empty)
                            .transform(new RoundTransform(iv_vote_image.getContext()))
                            .into(iv_vote_image);
                }else {
                    // Real URLs load through Glide with 16 px rounded corners.
                    Glide.with(iv_vote_image.getContext())
                            .load(o.getImageUrl())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                            .into(iv_vote_image);
                }
            }
        }else {
            iv_vote_image.setVisibility(View.GONE);
        }

        iv_vote_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Only a non-empty URL opens a preview, passed as a single-item list, so
                    // placeholder images are not previewed.
                    if(o.getImageUrl()!=null&&!o.getImageUrl().equals("")){
                        ArrayList<String> imgList = new ArrayList<String>();
                        imgList.add( o.getImageUrl());
                        ImagePreviewUtil.show(mContent,imgList);
                    }
            }
        });

    }


    /**
     * Medal drawables in rank order, read by position 0 to 2 and by index 0 for options tied with
     * the top count.
     */
    private int[] images=new int[]{R.drawable.ic_vote_first,R.drawable.ic_vote_second,R.drawable.ic_vote_third};


}
