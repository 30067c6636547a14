/*
 * Shows a popup list with one ScreenChoiceButton per string and highlights the selected entry. A
 * click moves the highlight, reports the string and its index to the subclass through onItemClic,
 * and dismisses the popup. The selection is kept as a string, so matching is by value; both
 * constructors set up the window the same way and differ only in the initial selection.
 */
package com.zenreren.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SizeUtils;
import com.zenreren.ijkvideoviewlib.R;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses decide what a chosen entry does by implementing onItemClic.
 */
public abstract  class PopuScreenChoice extends PopupWindow {


    private Context mContext;

    private LinearLayout mRootLinearLayout;

    private List<String> mdatalist;


    /**
     * Button currently highlighted, set by initView and by each click.
     */
    private ScreenChoiceButton mlastTextview;

    private String mselectScreen="";          //记录选中的哪个摄像头



    /**
     * The first entry becomes the selection, so datalist must be non-empty or get(0) throws.
     */
    public PopuScreenChoice(final Context context,  List<String> datalist, int width, int height) {

        View contentview = LayoutInflater.from(context).inflate(R.layout.popu_screen_switch, null, false);
        this.setContentView(contentview);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setHeight(height);
        this.setWidth(width);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setClippingEnabled(false);


        mdatalist=datalist;

        mContext=context;

        // The list is kept by reference, so updateDatas later clears and refills the caller's own
        // list.
        mselectScreen=datalist.get(0);


        mRootLinearLayout= (LinearLayout) contentview.findViewById(R.id.ll_screen_root);

        initView(height);

    }

    //保存选择的哪个分屏
    public PopuScreenChoice(final Context context,  List<String> datalist, int width, int height,String screenmode) {

        // The entry equal to screenmode is highlighted; if none matches, nothing is highlighted.
        View contentview = LayoutInflater.from(context).inflate(R.layout.popu_screen_switch, null, false);

        this.setContentView(contentview);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setHeight(height);
        this.setWidth(width);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setClippingEnabled(false);


        mdatalist=datalist;

        mContext=context;


        mRootLinearLayout= (LinearLayout) contentview.findViewById(R.id.ll_screen_root);

        mselectScreen=screenmode;
        initView(height);

    }


    /**
     * Rebuilds every button from mdatalist, giving the first a 30 dp top margin. Each button's tag
     * is its string, which the click handler reads back.
     */
    public void initView(int popheight) {


        mRootLinearLayout.removeAllViews();

        for(int i=0;i<mdatalist.size();i++){
            ScreenChoiceButton  textView=new ScreenChoiceButton(mContext);
            textView.setTag(mdatalist.get(i));
            textView.setText(mdatalist.get(i),true);

            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            if(i==0){
                layoutParams.topMargin= SizeUtils.dp2px(30);
            }

            // With duplicate strings every match gets focus, and mlastTextview ends as the last
            // one.
            if(mselectScreen.equals(mdatalist.get(i))){
                mlastTextview=textView;
                textView.setFocus(true);
            }

            if (i + 1 == mdatalist.size()) {

                textView.setText(mdatalist.get(i),true);

            } else {
                textView.setText(mdatalist.get(i),true);

            }


            textView.setLayoutParams(layoutParams);

            mRootLinearLayout.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    KLog.i(v.getTag());

                    int childcount=mRootLinearLayout.getChildCount();

                    for(int i=0;i<childcount;i++){
                        // The cast holds because initView clears the layout and adds only
                        // ScreenChoiceButtons.
                        ScreenChoiceButton textView= (ScreenChoiceButton) mRootLinearLayout.getChildAt(i);
                        textView.setFocus(false);
                    }

                    mlastTextview= (ScreenChoiceButton)v;
                    mlastTextview.setFocus(true);
                    mselectScreen= (String) v.getTag();


                    // The index is the first entry equal to the tag; for ["A","B","A"] a click on
                    // the third button reports position 0.
                    int selectpos=0;
                    for(int i=0;i<mdatalist.size();i++){
                        if(mdatalist.get(i).equals(mselectScreen)){
                            selectpos=i;
                            break;
                        }
                    }

                    onItemClic(mselectScreen,selectpos);

                    dismiss();

                }
            });

        }

    }


    /**
     * Sets the new height, then rebuilds the buttons.
     */
    public void updatePopuHeight(int pophegiht){
        this.setHeight(pophegiht);
        initView(pophegiht);

    }

    /**
     * newlist is copied before clear(), so it may be mdatalist itself.
     */
    public void updateDatas(List<String> newlist,int pophegiht){

        List<String> copy=new ArrayList<>(newlist);
        mdatalist.clear();
        mdatalist.addAll(copy);
        initView(pophegiht);
    }

    /**
     * Only stores the tag; the highlight changes at the next initView.
     */
    public void setSelectPos(String sreentag){
        mselectScreen=sreentag;

    }


    public abstract void onItemClic(String tag,int pos);

}
