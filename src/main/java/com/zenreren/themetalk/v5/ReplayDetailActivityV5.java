/*
 * Shows one comment with its replies, lets the current user like or unlike the comment, reply to
 * the comment or to a single reply, and delete the comment or a reply. onCreate reads the comment
 * and user model from intent extras. init fills the header, and the refresh layout then drives
 * paged loading through getReplayDetail into a list the adapter shares. The field mReplyInfoBean
 * is the shared target state: adapter callbacks set it to a reply, and null means the comment
 * itself. The send button and the delete popup read it to choose the reply or comment path.
 * Results are posted on EventBus as MessageEvent types so other screens can mirror them, and this
 * screen closes itself on FINISH_ACTIVITY.
 */
package com.zenreren.themetalk.v5;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.themetalk.R;
import com.zenreren.themetalk.adapter.ReplyDetailAdapter;
import com.zenreren.themetalk.common.SoftKeyBoardListener;
import com.zenreren.themetalk.common.TalkCallback;
import com.zenreren.themetalk.expression.SpanStringUtils;
import com.zenreren.themetalk.helper.InputMethodUtils;
import com.zenreren.themetalk.model.CommentBean;
import com.zenreren.themetalk.utils.ForbidWordsUtil;
import com.zenreren.themetalk.utils.MessageEvent;
import com.zenreren.themetalk.utils.ToolUtil;
import com.zenreren.themetalk.v5.http.CommentDaoResultCallback;
import com.zenreren.themetalk.v5.http.CommentDaoV5;
import com.zenreren.themetalk.view.FriendsCircleImageLayout;
import com.zenreren.themetalk.voice.AudioPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * The back arrow, the header delete icon and the send button all route to onClick below, which
 * tells them apart by view identity.
 */
public class ReplayDetailActivityV5 extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ReplayDetailActivity";

    private TextView tvtime, tvreplaycount, tvcontent, tvcount, tvempty, tvuserName, tvaudiotime, tvsend, tv_comment_recomment;
    private ImageView ivaudioplay, ivhead, ivreturn, ivdelete;
    private TextView ivcomment;
    private View viewline;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ConstraintLayout constraintLayout;
    private FriendsCircleImageLayout friendsCircleImageLayout;
    private EditText etinput;
    private KProgressHUD mKProgressHUD;
    /**
     * Copied from the "keyboardflag" extra; when true, init focuses the input and opens the
     * keyboard one second after start.
     */
    private boolean misShowKeyboard;

    /**
     * Compared against the file type of the first attached file: 2 selects the audio layout and
     * any other value selects the image grid.
     */
    private final int AUDIO = 2;
    private final int IMAGE = 1;

    /**
     * The same list instance is handed to the adapter, then cleared, appended to and trimmed by
     * paging and deletion, with the adapter notified each time.
     */
    private List<CommentBean.ReplyInfoBean> mReplayDetailBeanList = new ArrayList<>();
    private ReplyDetailAdapter mReplyDetailAdapter;
    private AudioPlayer mAudioPlayer;
    private CommentBean mCommentBean;

    /**
     * Reply currently targeted by send or delete; null means the comment itself. Adapter callbacks
     * set it; keyboard hide with empty input, a successful reply, cancel, dismiss and a finished
     * reply delete clear it.
     */
    private CommentBean.ReplyInfoBean mReplyInfoBean = null;
    private UserModelV5 muserModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_detail_v5);
        // Paired with the unregister in onDestroy; the subscriber is finishActivity.
        EventBus.getDefault().register(this);
        // Both "data" and "usermodel" must be present: init dereferences them right away, so a
        // missing extra ends in a NullPointerException.
        mCommentBean = (CommentBean) getIntent().getSerializableExtra("data");
        muserModel = (UserModelV5) getIntent().getSerializableExtra("usermodel");
        misShowKeyboard = getIntent().getBooleanExtra("keyboardflag", false);

        init();
    }

    private void init() {

        // One player for the screen, built on the application context; the header audio button
        // toggles it.
        mAudioPlayer = new AudioPlayer(getApplicationContext());

        mRefreshLayout = findViewById(R.id.sr_replay_detail);
        mRecyclerView = findViewById(R.id.talk_detail_recyclerview);
        constraintLayout = findViewById(R.id.cl_multimedia_comment);
        ivaudioplay = findViewById(R.id.iv_audio_play);
        tvaudiotime = findViewById(R.id.tv_audio_duration);
        friendsCircleImageLayout = findViewById(R.id.iv_comment_preview);
        tvreplaycount = findViewById(R.id.tv_comment_replay_count);
        tvcontent = findViewById(R.id.tv_comment_content);
        tvtime = findViewById(R.id.tv_comment_time);
        tvcount = findViewById(R.id.tv_replay_detail_total);
        ivreturn = findViewById(R.id.iv_comment_detail_return);
        tvempty = findViewById(R.id.tv_replay_detail_empty);
        ivhead = findViewById(R.id.iv_comment_userhead);
        tvuserName = findViewById(R.id.tv_comment_username);
        viewline = findViewById(R.id.view_line);
        ivdelete = findViewById(R.id.iv_comment_delete);
        tvsend = findViewById(R.id.tv_replay_detail_send);
        etinput = findViewById(R.id.et_replay_detail);
        ivcomment = findViewById(R.id.iv_comment_other);
        tv_comment_recomment = findViewById(R.id.tv_comment_recomment);

        // The divider and the "comment other" entry are hidden on this screen.
        viewline.setVisibility(View.GONE);
        ivcomment.setVisibility(View.GONE);

        ivreturn.setOnClickListener(this);
        ivdelete.setOnClickListener(this);
        tvsend.setOnClickListener(this);

        // The adapter gets the same list object, so later changes only need notification.
        mReplyDetailAdapter = new ReplyDetailAdapter(mReplayDetailBeanList, getApplicationContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter receives the reply and delete callbacks plus the current user id.
        mReplyDetailAdapter.setReplayCallback(mTalkCallback, muserModel.getCurUserID());
        mRecyclerView.setAdapter(mReplyDetailAdapter);

        // The placeholder icon is shown while loading, for an empty URI and on failure, and
        // results are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_nopic)
                .showImageForEmptyUri(R.drawable.icon_nopic)
                .showImageOnFail(R.drawable.icon_nopic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Each stored string of the bean goes through ToolUtil.decodeJson before display.
        ImageLoader.getInstance().displayImage(ToolUtil.decodeJson(mCommentBean.getPhotoUrl()), ivhead, options);

        tvuserName.setText(ToolUtil.decodeJson(mCommentBean.getUserName()));
        tvtime.setText(ToolUtil.decodeJson(mCommentBean.getCreatedTime()));
        // The header starts in text-only mode; initHandle switches to the media block when the
        // comment has files.
        tvreplaycount.setVisibility(View.GONE);
        constraintLayout.setVisibility(View.GONE);
        tvcontent.setVisibility(View.VISIBLE);
        tvcontent.setText(SpanStringUtils.getEmotionContent(1, getApplicationContext(), tvcontent, ToolUtil.decodeJson(mCommentBean.getCommentContent())));

        // Order matters: initHandle registers the refresh listener before autoRefresh fires it,
        // and initDeletePopu builds popupWindow before any callback can show it.
        initHandle();
        initDeletePopu();
        addKeyboardGolbalListener();

        // Triggers onRefresh, so getReplayDetail(true) loads page 1 for the first time.
        mRefreshLayout.autoRefresh();
        if (misShowKeyboard) {
            // The one-second delay lets the layout settle before focus and the keyboard are
            // requested.
            etinput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etinput.requestFocus();
                    InputMethodUtils.showKeyboard(etinput);
                }
            }, 1000);
        }

        etinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length cap changes the field: when the trimmed text is longer than 500
                // characters it is replaced by its first 500. The setText call re-enters this
                // watcher, which then sees 500 characters and stops.
                String content = s.toString().trim();
                if (content.length() >= 1) {
                    if (content.substring(content.length() - 1).equals("\n")) {
                        content = content.substring(0, content.length() - 1);
                    }
                    if (content.length() > 500) {
                        etinput.setText(content.substring(0, 500));
                    }
                }
            }
        });

        setRecommendUi();

        tv_comment_recomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 1 means the user already likes the comment, so false is sent to
                // withdraw; any other value sends true to add a like.
                boolean praised;
                if (mCommentBean.getIsRecommend() == 1) {
                    praised = false;
                } else {
                    praised = true;
                }
                CommentDaoV5.recommend(muserModel.getCourseID(), praised, mCommentBean.getCommentID(), muserModel.getCurUserID(), new CommentDaoResultCallback<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort("点赞失败");
                    }

                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        // Only a true result changes local state. isRecommend flips between 1 and
                        // 2 and the count moves by one; for example, liked with 5 becomes 2 with
                        // 4. THUMB_COMMENT then lets listening screens mirror the change.
                        int count = mCommentBean.getRecommendNum();
                        if (isSuccess) {
                            if (mCommentBean.getIsRecommend() == 1) {
                                mCommentBean.setIsRecommend(2);
                                count--;
                            } else {
                                mCommentBean.setIsRecommend(1);
                                count++;
                            }
                            mCommentBean.setRecommendNum(count);
                            setRecommendUi();
                            EventBus.getDefault().post(new MessageEvent("THUMB_COMMENT", mCommentBean));
                        } else {
                            ToastUtils.showShort("点赞失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the filled or empty upvote icon from isRecommend == 1 and shows the count, with
     * negatives clamped, so -1 displays as "0".
     */
    private void setRecommendUi() {
        if (mCommentBean.getIsRecommend() == 1) {
            Drawable left = getResources().getDrawable(R.drawable.comment_upvote_yes);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon
            // would have zero size.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            tv_comment_recomment.setCompoundDrawables(left, null, null, null);

        } else {
            Drawable left = getResources().getDrawable(R.drawable.comment_upvote_no);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            tv_comment_recomment.setCompoundDrawables(left, null, null, null);

        }
        tv_comment_recomment.setText((mCommentBean.getRecommendNum() < 0 ? 0 : mCommentBean.getRecommendNum()) + "");

    }

    /**
     * Sets up the author-only delete icon, the audio or image media block, the paging listener and
     * the shared progress HUD.
     */
    private void initHandle() {
        String content = ToolUtil.decodeJson(mCommentBean.getCommentContent());

        // The delete icon is visible only when the comment's user id equals the current user's id.
        if (mCommentBean.getUserID().equals(muserModel.getCurUserID())) {
            ivdelete.setVisibility(View.VISIBLE);
        } else {
            ivdelete.setVisibility(View.GONE);
        }

        if (mCommentBean.getCommentFile() != null && mCommentBean.getCommentFile().size() > 0) {
            constraintLayout.setVisibility(View.VISIBLE);
            tvcontent.setVisibility(View.GONE);
            // Only the first file's type chooses the layout, and the audio branch plays only that
            // first file.
            if (mCommentBean.getCommentFile().get(0).getFileType() == AUDIO) {
                ivaudioplay.setVisibility(View.VISIBLE);
                tvaudiotime.setVisibility(View.VISIBLE);
                friendsCircleImageLayout.setVisibility(View.GONE);
                tvaudiotime.setText(mCommentBean.getCommentFile().get(0).getDuration() + "''");

                ivaudioplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "onClick: ivaudioplay");
                        // Tapping while playing pauses. If the last view the player drove is this
                        // duration label, the tap stops there and acts as a pause; otherwise
                        // playback of this file starts.
                        if (mAudioPlayer.isPlaying()) {
                            mAudioPlayer.pause();
                            if (tvaudiotime.equals(mAudioPlayer.getLastView())) {
                                return;
                            }
                        }
                        mAudioPlayer.setTextView(tvaudiotime);
                        // isOutInternet picks the WAN URL over the other URL; either one is
                        // decoded and then passed through transEncodeUrl before playback.
                        if (muserModel.isOutInternet()) {
                            mAudioPlayer.playUrl(ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(0).getWANHttpUrl())));
                        } else {
                            mAudioPlayer.playUrl(ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(0).getHttpUrl())));
                        }
                    }
                });
            } else {
                // In the image branch the text comes back only when the decoded content is
                // non-empty, and every attached file's URL is collected whatever its type.
                if (!content.equals("")) {
                    tvcontent.setVisibility(View.VISIBLE);
                }
                ivaudioplay.setVisibility(View.GONE);
                tvaudiotime.setVisibility(View.GONE);
                friendsCircleImageLayout.setVisibility(View.VISIBLE);
                List<String> mImageUrls = new ArrayList<>();
                for (int j = 0; j < mCommentBean.getCommentFile().size(); j++) {
                    if (muserModel.isOutInternet()) {
                        mImageUrls.add(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(j).getWANHttpUrl()));
                    } else {
                        mImageUrls.add(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(j).getHttpUrl()));
                    }
                }
                friendsCircleImageLayout.setImageUrls(mImageUrls);
            }
        }
        // Refresh reloads from page 1 and replaces the list; load-more requests mCurrentPage and
        // appends.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getReplayDetail(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getReplayDetail(true);
            }
        });

        // Created once and not cancellable; the delete and insert requests share it.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
    }

    /**
     * Only the reply and delete-reply callbacks act. Both store the chosen reply in
     * mReplyInfoBean, which then steers the send button and the delete popup.
     */
    private TalkCallback mTalkCallback = new TalkCallback() {
        @Override
        public void callbackCommentOther(CommentBean commentBean) {

        }

        @Override
        public void callbackReply(CommentBean.ReplyInfoBean replyInfoBean, CommentBean commentBean) {
            mReplyInfoBean = replyInfoBean;
            etinput.requestFocus();
            InputMethodUtils.showKeyboard(etinput);
            // Because mReplyInfoBean is now non-null, keyBoardShow will not replace this hint with
            // the comment author's name.
            etinput.setHint("回复：" + ToolUtil.decodeJson(mReplyInfoBean.getUserName()));
        }

        @Override
        public void callbackDeleteComment(CommentBean commentBean) {

        }

        @Override
        public void callbackDeleteReply(CommentBean.ReplyInfoBean replyInfoBean, CommentBean commentBean) {
            mReplyInfoBean = replyInfoBean;
            // The popup's delete button sees a non-null mReplyInfoBean and deletes this reply, not
            // the comment.
            popupWindow.showAtLocation(ivdelete, Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void callbalkIntoReplayDetail(CommentBean commentBean) {

        }
    };

    /**
     * Next page to request. It starts at 1, is reset on refresh and grows after each successful
     * load: refresh loads 1 and sets 2, and load-more then asks for 2 and sets 3.
     */
    private int mCurrentPage = 1;

    private void getReplayDetail(final boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        Log.i(TAG, "getReplayDetail: " + mCommentBean.getCommentID());
        // On failure the page number is left alone, so the next load-more asks for the same page
        // again.
        CommentDaoV5.getReply(mCommentBean.getCommentID(), muserModel.getClassroomId(), muserModel.getCurUserID(), mCurrentPage, new CommentDaoResultCallback<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                Toast.makeText(getApplicationContext(), "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String res) {
                Log.i(TAG, "onSuccess: " + res);
                // Incremented on every success, including a page that brought no items.
                mCurrentPage++;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The list is cleared only on refresh, so load-more appends to what is already
                // there.
                if (isRefresh) {
                    mReplayDetailBeanList.clear();
                }
                List<CommentBean.ReplyInfoBean> mList = addReplayToData(res);
                if (mList != null && !mList.isEmpty()) {
                    mReplayDetailBeanList.addAll(mList);
                }

                mReplyDetailAdapter.notifyDataSetChanged();
                mReplyDetailAdapter.updateData(mReplayDetailBeanList);
                // The label counts loaded items, not a server total; after loads of 10 and 3 items
                // it reads 13.
                tvcount.setText(mReplayDetailBeanList.size() + "条回复");
                // Evaluated a second later against the list as it is then, so the empty label
                // reflects any change made in between.
                tvempty.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mReplayDetailBeanList.size() == 0) {
                            tvempty.setVisibility(View.VISIBLE);
                        } else {
                            tvempty.setVisibility(View.GONE);
                        }
                    }
                }, 1000);

            }

        });
    }

    /**
     * Parses a JSON array whose elements are reply objects and converts each one with Gson. A null
     * response gives an empty list; a parse error stops the loop but keeps earlier items, so a bad
     * third element returns the first two.
     */
    private List<CommentBean.ReplyInfoBean> addReplayToData(String response) {

        List<CommentBean.ReplyInfoBean> mList = new ArrayList<>();
        try {
            if (response == null) {
                return mList;
            }
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                String res = jsonArray.getString(i);
                mList.add(new Gson().fromJson(res, CommentBean.ReplyInfoBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * On hide with an empty input, the target resets to the comment and the generic hint; on show
     * with no reply target, the hint names the comment's author.
     */
    private void addKeyboardGolbalListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                Log.i(TAG, "keyBoardHide: ");
                if (etinput.getText().toString().equals("")) {
                    mReplyInfoBean = null;
                    etinput.setText("");
                    etinput.setHint("说点啥...");
                }
            }

            @Override
            public void keyBoardShow(int height) {
                Log.i(TAG, "keyBoardShow: ");
                if (mReplyInfoBean == null) {
                    etinput.setHint("评论：" + ToolUtil.decodeJson(mCommentBean.getUserName()));
                }
            }
        });
    }


    private TextView tv_popudelete, tv_popucancel;
    private PopupWindow popupWindow;
    /**
     * Tells a dismissal by the delete button apart from cancel or an outside tap, so onDismiss
     * keeps the target only in the first case.
     */
    private boolean mpopuIsClickButton = false;

    /**
     * Deletes the whole comment. On success it closes this screen and posts DELETE_COMMENT with
     * the comment so listening screens can drop it.
     */
    private void DeleteCommentData() {
        mKProgressHUD.show();
        String commentId = mCommentBean.getCommentID();
        Log.i(TAG, "DeleteCommentData: " + commentId);
        CommentDaoV5.deleteComment(commentId, new CommentDaoResultCallback<String>() {
            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete: ");
                mKProgressHUD.dismiss();
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(getApplicationContext(), "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String res) {
                Log.i(TAG, "onSuccess: " + res);
                mKProgressHUD.dismiss();
                if (res != null || res != "") {
                    Toast.makeText(getApplicationContext(), "删除成功!", Toast.LENGTH_SHORT).show();
                    ReplayDetailActivityV5.this.finish();
                    EventBus.getDefault().post(new MessageEvent("DELETE_COMMENT", mCommentBean));
                }

            }

        });
    }

    private void DeleteReplyData() {
        mKProgressHUD.show();
        // mReplyInfoBean is read when the request is built. onSuccess removes the matching entry
        // from the shared list, and onComplete clears the field.
        CommentDaoV5.deleteReply(mReplyInfoBean.getReplyID(), new CommentDaoResultCallback<String>() {
            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete: ");
                mReplyInfoBean = null;
                mKProgressHUD.dismiss();
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(getApplicationContext(), "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String res) {
                Log.i(TAG, "onSuccess: " + res);
                mReplayDetailBeanList.remove(mReplyInfoBean);
                mReplyDetailAdapter.updateData(mReplayDetailBeanList);
                mReplyDetailAdapter.notifyDataSetChanged();

                tvcount.setText(mReplayDetailBeanList.size() + "条回复");
                // The count only shrinks here, so the empty label just needs showing when the last
                // reply goes.
                if (mReplayDetailBeanList.size() == 0) {
                    tvempty.setVisibility(View.VISIBLE);
                }

                // DELETE_REPLY carries the parent comment so other screens can update its reply
                // count.
                EventBus.getDefault().post(new MessageEvent("DELETE_REPLY", mCommentBean));
                Toast.makeText(getApplicationContext(), "删除成功!", Toast.LENGTH_SHORT).show();

            }

        });
    }

    /**
     * Replies to the targeted reply. The forbidden-word check runs first and stops before any
     * request, and the reply's comment id, reply id, user id, name and order number go to
     * insertReply.
     */
    private void InsertReplyData(String replyContent) {
        if (ForbidWordsUtil.isContaintBadWord(replyContent, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }
        Log.i(TAG, "InsertReplyData: " + muserModel.getCourseID() + "|" +
                mReplyInfoBean.getCommentID() + "|" +
                "|" +
                replyContent + "|" +
                muserModel.getCurUserID() + "|" +
                muserModel.getCurUserName() + "|" +
                mReplyInfoBean.getBeRepliedID() + "|" +
                mReplyInfoBean.getBeRepliedUserID() + "|" +
                mReplyInfoBean.getUserName() + "|" +
                mReplyInfoBean.getOrderNo() + "|" +
                muserModel.getCurUserPhotoUrl() + "|");

        // The HUD is shown only if it is not already up.
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
        CommentDaoV5.insertReply(muserModel, mReplyInfoBean.getCommentID(), mReplyInfoBean.getReplyID(), mReplyInfoBean.getUserID(), mReplyInfoBean.getUserName(),
                mReplyInfoBean.getOrderNo(), replyContent, new CommentDaoResultCallback<String>() {
                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(getApplicationContext(), "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String res) {
                        Log.i(TAG, "onSuccess: " + res);
                        // Success clears the input and the target, then autoRefresh reloads page 1
                        // so the new reply appears; onComplete hides the HUD and the keyboard.
                        etinput.setText("");
                        etinput.setHint("说点啥...");
                        mReplyInfoBean = null;
                        mRefreshLayout.autoRefresh();

                        EventBus.getDefault().post(new MessageEvent("ADD_REPLY", mCommentBean));

                    }

                    @Override
                    public void onComplete() {
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                        InputMethodUtils.hideKeyboard(etinput);
                    }
                });
    }

    /**
     * Same request as InsertReplyData, but aimed at the comment itself: its id is passed both as
     * the comment and as the replied-to entry, with the comment author's id, name and order
     * number.
     */
    private void InsertCommentData(String commentContent) {
        if (ForbidWordsUtil.isContaintBadWord(commentContent, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
        CommentDaoV5.insertReply(muserModel, mCommentBean.getCommentID(), mCommentBean.getCommentID(), mCommentBean.getUserID(), mCommentBean.getUserName(),
                mCommentBean.getOrderNo(), commentContent, new CommentDaoResultCallback<String>() {
                    @Override
                    public void onFail(String msg) {
                        Log.i(TAG, "onFailure: " + msg);
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "遇到了点问题，请检查网络连接!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, "onSuccess: " + data);
                        etinput.setText("");
                        etinput.setHint("说点啥...");
                        // mReplyInfoBean is already null on this path, so only the input and hint
                        // are reset before reloading page 1.
                        mRefreshLayout.autoRefresh();

                        EventBus.getDefault().post(new MessageEvent("ADD_REPLY", mCommentBean));

                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                        if (mKProgressHUD.isShowing()) {
                            mKProgressHUD.dismiss();
                        }
                    }
                });
    }

    private void initDeletePopu() {

        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pupu_deletereply, null, false);
        // The final true makes the popup focusable, so it takes touches while open.
        popupWindow = new PopupWindow(contentView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));  //要为popupWindow设置一个背景才有效
        popupWindow.setOutsideTouchable(true);  //设置可以点击
        popupWindow.setTouchable(true);

        popupWindow.setAnimationStyle(R.style.animTranslate);
        tv_popudelete = contentView.findViewById(R.id.tv_pupu_delete);
        tv_popucancel = contentView.findViewById(R.id.tv_popu_cancel);

        tv_popudelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so the dismiss listener keeps mReplyInfoBean for the delete
                // call; null then means the comment, anything else the reply.
                mpopuIsClickButton = true;
                popupWindow.dismiss();
                if (mReplyInfoBean == null) {
                    DeleteCommentData();
                } else {
                    DeleteReplyData();
                }
            }
        });

        tv_popucancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the target; the dismiss listener clears it too.
                popupWindow.dismiss();
                mReplyInfoBean = null;
            }

        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // keep the selected reply only when the delete button closed the popup
                if (!mpopuIsClickButton) {
                    mReplyInfoBean = null;
                }
                // Reset so the next dismissal by an outside tap or cancel clears the target again.
                mpopuIsClickButton = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(ivreturn)) {
            this.finish();
        } else if (v.equals(ivdelete)) {
            // The header icon always targets the whole comment, so any stale reply selection is
            // cleared first.
            mReplyInfoBean = null;
            popupWindow.showAtLocation(ivdelete, Gravity.BOTTOM, 0, 0);
        } else if (v.equals(tvsend)) {
            // Only a literally empty field is rejected; whitespace-only text passes and is sent.
            if (etinput.getText().toString().equals("")) {
                ToastUtils.showShort("提问内容不能为空!");
                return;
            }
            // A null target posts to the comment; otherwise the text answers the selected reply.
            if (mReplyInfoBean == null) {
                InsertCommentData(etinput.getText().toString());
            } else {
                InsertReplyData(etinput.getText().toString());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void finishActivity(MessageEvent event) {
        String msgType = event.getMsgType();
        // Every MessageEvent reaches this subscriber, including the ones this screen posts; only
        // FINISH_ACTIVITY acts.
        if (msgType.equals("FINISH_ACTIVITY")) {
            this.finish();
        }
    }
}
