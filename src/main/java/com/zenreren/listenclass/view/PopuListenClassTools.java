/*
 * Popup menu offering material sharing, class questions, notes and live class; it slides in from
 * the top. The constructor stores the show type, share count and callback and inflates the layout.
 * init then hides entries according to the show type and wires each entry to pass its TYPE_
 * constant to SelectCallback and dismiss. It also puts a badge with the share count on the
 * material share entry.
 */
package com.zenreren.listenclass.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zenreren.listenclass.R;
import com.socks.library.KLog;

import q.rorbin.badgeview.QBadgeView;

import razerdp.basepopup.BasePopupWindow;

public class PopuListenClassTools extends BasePopupWindow {
    private Context mContext;
    private TextView tvNote, tvMaterialShare, tvQuestion, tvClassLive;
    private SelectCallback mSelectCallback;
    /**
     * 显示笔记与直播
     */
    public static final int SHOW_NOTE_AND_LIVE = 3;
    /**
     * 仅显示笔记
     */
    public static final int SHOW_NOTE_ONLY = 1;
    /**
     * 仅显示直播
     */
    public static final int SHOW_LIVE_ONLY = 2;
    /**
     * 无笔记无直播
     */
    public static final int SHOW_EMPTY = 0;
    /**
     * 资料分享
     */
    public static final int TYPE_MATERIAL_SHARE = 1;
    /**
     * 课堂提问
     */
    public static final int TYPE_CLASS_QUESTION = 2;
    /**
     * 课堂笔记
     */
    public static final int TYPE_NOTE = 3;
    /**
     * 课堂直播
     */
    public static final int TYPE_LIVE = 4;
    /**
     * 分享资料数量，显示在资料分享的角标上
     */
    private int mShareCount;
    /**
     * 显示类型，决定是否显示笔记与直播
     */
    private int mShowType;
    private View viewNoteLine, viewQuestionLine;
    private RoundArrowHeadView mRoundArrowHeadView;

    /**
     * selectCallback is called from every click handler without a null check, so it must not be
     * null.
     */
    public PopuListenClassTools(Context context, int showType, int shareCount, SelectCallback selectCallback) {
        super(context);
        KLog.i();
        mContext = context;
        mSelectCallback = selectCallback;
        this.mShowType = showType;
        this.mShareCount = shareCount;

        // The layout has to be set before the findViewById calls, and init runs last because it
        // uses the views found here.
        setContentView(R.layout.popu_listen_class_tools);
        tvMaterialShare = findViewById(R.id.tv_material_share);
        tvNote = findViewById(R.id.tv_note);
        tvQuestion = findViewById(R.id.tv_question);
        tvClassLive = findViewById(R.id.tv_class_live);
        mRoundArrowHeadView = findViewById(R.id.round_arrow_head);

        viewNoteLine = findViewById(R.id.view_note_line);
        viewQuestionLine = findViewById(R.id.view_question_line);
        init(showType);


    }

    private void init(int showType) {
        KLog.i(showType);
        // SHOW_EMPTY hides the note and live entries and both divider lines, leaving material
        // share and question.
        if (showType == SHOW_EMPTY) {
            tvNote.setVisibility(View.GONE);
            tvClassLive.setVisibility(View.GONE);
            viewNoteLine.setVisibility(View.GONE);
            viewQuestionLine.setVisibility(View.GONE);
        } else if (showType == SHOW_NOTE_ONLY) {
            // Note only: the live entry and the note divider are hidden.
            tvClassLive.setVisibility(View.GONE);
            viewNoteLine.setVisibility(View.GONE);
        } else if (showType == SHOW_LIVE_ONLY) {
            // Live only: the note entry and the note divider are hidden.
            tvNote.setVisibility(View.GONE);
            viewNoteLine.setVisibility(View.GONE);
        }
        // Reached for every show type; SHOW_NOTE_AND_LIVE or any unknown value hides nothing, so
        // all four entries stay visible.
        tvMaterialShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectCallback.selectCallback(TYPE_MATERIAL_SHARE);
                dismiss();
            }
        });
        tvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectCallback.selectCallback(TYPE_NOTE);
                dismiss();
            }
        });
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectCallback.selectCallback(TYPE_CLASS_QUESTION);
                dismiss();
            }
        });
        tvClassLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectCallback.selectCallback(TYPE_LIVE);
                dismiss();
            }
        });

        // The badge sits at the top-start corner of the material share entry, offset 20 along x,
        // and shows mShareCount.
        new QBadgeView(mContext).bindTarget(tvMaterialShare).setBadgeGravity(Gravity.START | Gravity.TOP).setGravityOffset(20, 0, true).setBadgeNumber(mShareCount);

    }



    /**
     * Receives TYPE_MATERIAL_SHARE, TYPE_CLASS_QUESTION, TYPE_NOTE or TYPE_LIVE.
     */
    public interface SelectCallback {
        void selectCallback(int type);
    }

    @Override
    protected Animation onCreateShowAnimation() {

        // Y runs from -1 to 0 relative to the parent, so the popup slides down over 500 ms from
        // one parent height above into place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(500);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Reverse of the show animation: the popup slides up from its place by one parent height
        // over 500 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f);
        animation.setDuration(500);
        return animation;
    }


}
