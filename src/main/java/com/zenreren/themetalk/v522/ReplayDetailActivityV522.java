/*
 * Shows one comment at the top (avatar, name, time, and its text, audio or images) with a paged
 * list of its replies below, and lets the current user reply, delete, or toggle a recommendation
 * on it. onCreate reads the comment, the user model and a keyboard flag from the launching intent
 * before init runs, and nearly every later step reads those two objects. mReplyInfoBean is the
 * shared selection: null means the input box and the delete popup act on the comment itself,
 * non-null means they act on that reply. The adapter callback, keyboard listener, popup and send
 * button all set or clear it. Server calls go through CommentDaoV522, and their callbacks update
 * the list and counters and post EventBus messages.
 */
package com.zenreren.themetalk.v522;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenreren.themetalk.v522.http.CommentDaoResultCallbackV522;
import com.zenreren.themetalk.v522.http.CommentDaoV522;
import com.zenreren.themetalk.v522.voice.AudioPlayerV522;
import com.zenreren.themetalk.view.FriendsCircleImageLayout;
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

public class ReplayDetailActivityV522 extends AppCompatActivity implements View.OnClickListener {
    /**
     * File type code compared with the first attached file's getFileType() in initHandle; a match
     * takes the audio branch, and any other value takes the image branch.
     */
    private final int AUDIO = 2;
    private final int IMAGE = 1;

    //audio
    private ImageView ivaudioplay;
    /**
     * Shows the audio length and is also handed to the player, which uses it to tell which view
     * the current playback belongs to.
     */
    private TextView tvaudiotime;
    //pic
    private FriendsCircleImageLayout friendsCircleImageLayout;

    private ConstraintLayout constraintLayout;


    /**
     * Created in init with the application context; a single instance plays the comment's audio,
     * and its last view decides whether a tap pauses or restarts.
     */
    private AudioPlayerV522 mAudioPlayer;

    private TextView tvreplaycount;
    private TextView tvcontent;
    private TextView tvtime;
    private TextView tvcount;
    private ImageView ivreturn;
    private TextView tvempty;
    private ImageView ivhead;
    private TextView tvuserName;
    private View viewline;
    private ImageView ivdelete;
    private TextView tvsend;
    private TextView tv_comment_recomment;//提问推荐UI
    private EditText etinput;
    private TextView ivcomment;
    private RecyclerView mRecyclerView;
    private ReplyDetailAdapter mReplyDetailAdapter;
    private SmartRefreshLayout mRefreshLayout;

    private KProgressHUD mKProgressHUD = null;

    /**
     * Backing list for the reply adapter, passed by reference to its constructor; pages are
     * appended to it and it is cleared only when a refresh response arrives.
     */
    private List<CommentBean.ReplyInfoBean> mReplayDetailBeanList = new ArrayList<>();

    /**
     * Bottom confirmation popup used both for deleting the comment and for deleting a reply; which
     * one runs depends on whether mReplyInfoBean is null when its delete button is tapped.
     */
    private PopupWindow popupWindow;
    private TextView tv_popudelete;
    private TextView tv_popucancel;

    //进入的时候传递过来的数据
    private CommentBean mCommentBean;
    /**
     * Supplies the current user id, course id, classroom id and the isOutInternet choice between
     * WAN and internal file URLs.
     */
    private UserModelV522 muserModel;

    //点击回复时候使用的数据
    private CommentBean.ReplyInfoBean mReplyInfoBean = null;

    /**
     * Read from the "keyboardflag" extra; when true, init focuses the input and opens the keyboard
     * after a 1000 ms delay.
     */
    private boolean misShowKeyboard;

    private static final String TAG = "ReplayDetailActivity";

    /**
     * Callbacks from the reply adapter; only the reply and delete-reply cases act, and the other
     * three are empty.
     */
    private TalkCallback mTalkCallback = new TalkCallback() {
        @Override
        public void callbackReply(CommentBean.ReplyInfoBean replyInfoBean, CommentBean commentBean) {
            // Storing the tapped reply makes the next send go to InsertReplyData instead of
            // InsertCommentData, and keeps the keyboard listener from overwriting the hint set
            // below.
            mReplyInfoBean = replyInfoBean;
            etinput.requestFocus();
            InputMethodUtils.showKeyboard(etinput);
            etinput.setHint("回复："+ToolUtil.decodeJson(mReplyInfoBean.getUserName()));
        }

        @Override
        public void callbackDeleteComment(CommentBean commentBean) {

        }

        @Override
        public void callbackDeleteReply(CommentBean.ReplyInfoBean replyInfoBean, CommentBean commentBean) {
            // With a reply selected, the popup's delete button routes to DeleteReplyData instead
            // of DeleteCommentData.
            mReplyInfoBean = replyInfoBean;
            popupWindow.showAtLocation(ivdelete, Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void callbalkIntoReplayDetail(CommentBean commentBean) {

        }

        @Override
        public void callbackCommentOther(CommentBean commentBean) {

        }
    };

    /**
     * Next page to request from the server. A refresh resets it to 1, and each successful load
     * adds 1 afterwards: a refresh requests page 1 and leaves 2, then a load-more requests 2 and
     * leaves 3.
     */
    private int mCurrentPage = 1;


    @Override
    public void onCreate(Bundle savedInstanceState){
        // The extras must be read before init, because init dereferences mCommentBean and
        // muserModel straight away; the EventBus registration is undone in onDestroy.
        super.onCreate(savedInstanceState);
        // 注册事件处理器
        setContentView(R.layout.activity_replay_detail_v522);
        EventBus.getDefault().register(this);

        mCommentBean = (CommentBean) getIntent().getSerializableExtra("data");
        muserModel = (UserModelV522) getIntent().getSerializableExtra("usermodel");
        misShowKeyboard = getIntent().getBooleanExtra("keyboardflag",false);
        init();
    }

    /**
     * Binds the views, fills the header with the comment's fixed fields and wires the adapter.
     * initHandle then sets up the media, the refresh listener and the HUD, initDeletePopu builds
     * the popup, and autoRefresh starts the first load.
     */
    private void init(){
        //音频播放器
        mAudioPlayer = new AudioPlayerV522(getApplicationContext());

        mRefreshLayout = (SmartRefreshLayout)findViewById(R.id.sr_replay_detail);
        mRecyclerView = (RecyclerView) findViewById(R.id.talk_detail_recyclerview);

        //初始化header

        constraintLayout = (ConstraintLayout)findViewById(R.id.cl_multimedia_comment);
        ivaudioplay = (ImageView)findViewById(R.id.iv_audio_play);
        tvaudiotime = (TextView)findViewById(R.id.tv_audio_duration);
        friendsCircleImageLayout = (FriendsCircleImageLayout)findViewById(R.id.iv_comment_preview);

        tvreplaycount = (TextView)findViewById(R.id.tv_comment_replay_count);
        tvcontent = (TextView)findViewById(R.id.tv_comment_content);
        tvtime = (TextView)findViewById(R.id.tv_comment_time);
        tvcount = (TextView)findViewById(R.id.tv_replay_detail_total);
        ivreturn = (ImageView)findViewById(R.id.iv_comment_detail_return);
        tvempty = (TextView)findViewById(R.id.tv_replay_detail_empty);
        ivhead = (ImageView)findViewById(R.id.iv_comment_userhead);
        tvuserName = (TextView)findViewById(R.id.tv_comment_username);
        viewline = findViewById(R.id.view_line);
        ivdelete = (ImageView)findViewById(R.id.iv_comment_delete);
        tvsend = (TextView)findViewById(R.id.tv_replay_detail_send);
        etinput = (EditText)findViewById(R.id.et_replay_detail);
        ivcomment = (TextView)findViewById(R.id.iv_comment_other);
        tv_comment_recomment=(TextView) findViewById(R.id.tv_comment_recomment);
        //不显示中间的分割线
        viewline.setVisibility(View.GONE);
        //回复设置成不可见
        ivcomment.setVisibility(View.GONE);

        ivreturn.setOnClickListener(this);
        ivdelete.setOnClickListener(this);
        tvsend.setOnClickListener(this);

        //RecyclerView
        mReplyDetailAdapter = new ReplyDetailAdapter(mReplayDetailBeanList, getApplicationContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Hands the adapter the callback above and the current user id, so row taps report back
        // into this activity.
        mReplyDetailAdapter.setReplayCallback(mTalkCallback, muserModel.getCurUserID());
        mRecyclerView.setAdapter(mReplyDetailAdapter);

        // The same icon_nopic drawable is shown while loading, for an empty URI and on failure;
        // the image is cached in memory and on disk.
        ImageLoader.getInstance().displayImage(ToolUtil.decodeJson(mCommentBean.getPhotoUrl()), ivhead,
                new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_nopic).
                        showImageForEmptyUri(R.drawable.icon_nopic).
                        showImageOnFail(R.drawable.icon_nopic).
                        cacheInMemory(true).cacheOnDisk(true).build());
        tvuserName.setText(ToolUtil.decodeJson(mCommentBean.getUserName()));
        tvtime.setText(ToolUtil.decodeJson(mCommentBean.getCreatedTime()));
        // Defaults to the text-only layout; initHandle, called after this, swaps in the media
        // container when the comment has files.
        tvreplaycount.setVisibility(View.GONE);
        constraintLayout.setVisibility(View.GONE);
        tvcontent.setVisibility(View.VISIBLE);
        tvcontent.setText(SpanStringUtils.getEmotionContent(1, getApplicationContext(), tvcontent,
                ToolUtil.decodeJson(mCommentBean.getCommentContent())));

        initHandle();
        initDeletePopu();


        //添加全局布局监听
        addKeyboardGolbalListener();

        // autoRefresh fires onRefresh, which calls getReplayDetail(true); the listener is attached
        // inside initHandle, so initHandle must run before this line.
        mRefreshLayout.autoRefresh();

        if (misShowKeyboard) {
            // The 1000 ms delay gives the layout time to settle before focus is requested and the
            // keyboard is shown.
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
                // Works on a trimmed copy, so the length check ignores surrounding whitespace, and
                // empty input does nothing.
                String str = s.toString().trim();

                if (str.length() < 1) {
                    return;
                }

                if (str.substring(str.length() - 1).equals("\n")) {
                    str = str.substring(0, str.length() - 1);
                }

                // Caps the text at 500 characters: pasting 520 characters resets the box to the
                // first 500. The resulting setText fires this watcher again, but with 500
                // characters nothing changes, so it does not loop.
                if (str.length() > 500) {
                    etinput.setText(str.substring(0, 500));
                }
            }
        });

        // Draws the initial recommend icon and count from the intent's bean before any toggle.
        setRecommendUi();
        tv_comment_recomment.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                //点赞
                boolean isRecommond = mCommentBean.getIsRecommend() != 1;
                CommentDaoV522.recommend(muserModel.getCourseID(), isRecommond, mCommentBean.getCommentID(), muserModel.getCurUserID(), new CommentDaoResultCallbackV522<Boolean>() {
                    @Override
                    public void onFail(String error) {
                        ToastUtils.showShort("点赞失败");
                    }

                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        // The bean is changed only after the server confirms. For example, state 2
                        // with count 5 becomes state 1 with count 6, and state 1 with count 6 goes
                        // back to state 2 with count 5.
                        int recommendNum = mCommentBean.getRecommendNum();
                        if (isSuccess) {
                            if (mCommentBean.getIsRecommend() == 1) {
                                //取消推荐
                                mCommentBean.setIsRecommend(2);
                                recommendNum = recommendNum - 1;
                            } else {
                                mCommentBean.setIsRecommend(1);
                                recommendNum = recommendNum + 1;
                            }
                            mCommentBean.setRecommendNum(recommendNum);
                            setRecommendUi();
                            // THUMB_COMMENT carries the updated bean so other EventBus subscribers
                            // can update the same comment.
                            EventBus.getDefault().post(new MessageEvent("THUMB_COMMENT", mCommentBean));
                        } else {
                            ToastUtils.showShort("点赞失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

            }
        });
    }

    /**
     * Picks the icon by state (1 means recommended, anything else means not) and writes the count.
     * Bounds must be set because setCompoundDrawables draws nothing for a drawable with empty
     * bounds.
     */
    private void setRecommendUi() {
        //1:已推荐; 2:未推荐
        int isRecommend = mCommentBean.getIsRecommend();
        if (isRecommend == 1) {
            Drawable img_off = getResources().getDrawable(R.drawable.comment_upvote_yes);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tv_comment_recomment.setCompoundDrawables(img_off, null, null, null);
        } else {
            Drawable img_off = getResources().getDrawable(R.drawable.comment_upvote_no);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tv_comment_recomment.setCompoundDrawables(img_off, null, null, null);
        }
        int recommodNum = 0;
        // Negative counts are shown as 0: a count of -1 displays "0".
        if (mCommentBean.getRecommendNum() >= 0) {
            recommodNum = mCommentBean.getRecommendNum();
        }
        tv_comment_recomment.setText(recommodNum + "");
    }

    /**
     * Sets up the media part of the header, the delete icon, the pull-to-refresh and load-more
     * listener, and the progress HUD.
     */
    private void initHandle(){
        //获取数据

        String content = ToolUtil.decodeJson(mCommentBean.getCommentContent());


        //是自己的提问才显示删除
        if (mCommentBean.getUserID().equals(muserModel.getCurUserID())){
            ivdelete.setVisibility(View.VISIBLE);
        }else {
            ivdelete.setVisibility(View.GONE);
        }


        // When files are attached, the media container replaces the plain text, and the first
        // file's type decides audio or images for the whole comment.
        if(mCommentBean.getCommentFile() != null && mCommentBean.getCommentFile().size() > 0){
            constraintLayout.setVisibility(View.VISIBLE);
            tvcontent.setVisibility(View.GONE);
            if(mCommentBean.getCommentFile().get(0).getFileType() == AUDIO){
                //音频
                ivaudioplay.setVisibility(View.VISIBLE);
                tvaudiotime.setVisibility(View.VISIBLE);
                friendsCircleImageLayout.setVisibility(View.GONE);
                // Appends two single quotes to the duration: a duration of 12 shows as 12''.
                tvaudiotime.setText(mCommentBean.getCommentFile().get(0).getDuration() + "''");
                ivaudioplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "onClick: ivaudioplay");
                        // A tap while playing pauses first. If the paused clip belongs to this
                        // same duration view, the tap only pauses; otherwise it goes on to start
                        // this clip.
                        if (mAudioPlayer.isPlaying()) {
                            mAudioPlayer.pause();
                            if(tvaudiotime.equals(mAudioPlayer.getLastView())) {
                                return ;
                            }
                        }

                        mAudioPlayer.setTextView(tvaudiotime);
                            // The URL is chosen by isOutInternet (WAN or internal), decoded with
                            // decodeJson, then passed through transEncodeUrl before playback.
                            if(muserModel.isOutInternet()){
                                mAudioPlayer.playUrl(ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(0).getWANHttpUrl())));
                            }else {
                                mAudioPlayer.playUrl(ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(0).getHttpUrl())));
                            }
                    }
                });

            }else {
                //图片
                if(!content.equals("")){
                    tvcontent.setVisibility(View.VISIBLE);
                }
                ivaudioplay.setVisibility(View.GONE);
                tvaudiotime.setVisibility(View.GONE);
                friendsCircleImageLayout.setVisibility(View.VISIBLE);
                List<String> imgelist = new ArrayList<>();
                // Collects one URL per attached file, in order, using the same WAN or internal
                // choice as the audio branch.
                for(int i = 0; i < mCommentBean.getCommentFile().size(); i ++){
                    if(muserModel.isOutInternet()){
                        imgelist.add(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(i).getWANHttpUrl()));
                    }else {
                        imgelist.add(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(i).getHttpUrl()));
                    }
                }
                friendsCircleImageLayout.setImageUrls(imgelist);
            }
        }

        // A refresh reloads from page 1 and replaces the list; a load-more appends the next page.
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
        //提示框
        if(mKProgressHUD == null){
            mKProgressHUD = KProgressHUD.create(ReplayDetailActivityV522.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)//转轮的类型
                    .setLabel("请等待")//title上的提示语
                    .setCancellable(false)
                    .setAnimationSpeed(2)//速度
                    .setDimAmount(0.5f);
        }

    }

    /**
     * Requests one page of replies for the comment in this classroom and merges it into the list.
     * On refresh, page 1 is requested and the old rows are dropped only once the response arrives,
     * so a failed refresh keeps what was shown.
     */
    private void getReplayDetail(final boolean isRefresh){
        Log.i(TAG, "getReplayDetail: " + mCommentBean.getCommentID());

        if (isRefresh) {
            mCurrentPage = 1;
        }
        CommentDaoV522.getReply(mCommentBean.getCommentID(), muserModel.getClassroomId(), muserModel.getCurUserID(),
                mCurrentPage, new CommentDaoResultCallbackV522<String>() {
                    @Override
                    public void onFail(String error) {
                        // Both finish calls run because either a refresh or a load-more may be the
                        // one in progress.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        Toast.makeText(getApplicationContext(), "遇到了点问题，请检查网络连接!",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();

                        if (isRefresh) {
                            mReplayDetailBeanList.clear();
                        }
                        // The page number advances even when the page comes back empty, so the
                        // next load-more asks for the page after it.
                        mCurrentPage = mCurrentPage + 1;
                        List<CommentBean.ReplyInfoBean> replayDetailBeanList = addReplayToData(response);
                        if(replayDetailBeanList != null && !replayDetailBeanList.isEmpty()){
                            mReplayDetailBeanList.addAll(replayDetailBeanList);
                        }
                        mReplyDetailAdapter.notifyDataSetChanged();
                        mReplyDetailAdapter.updateData(mReplayDetailBeanList);
                        // The count shows only the replies loaded so far, not a server total;
                        // after two pages of 10 it reads "20条回复".
                        tvcount.setText(mReplayDetailBeanList.size() + "条回复");

                        // Empty-state visibility is decided after 1000 ms, using the list size at
                        // that moment.
                        tvempty.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mReplayDetailBeanList.size() == 0){
                                    tvempty.setVisibility(View.VISIBLE);
                                }else {
                                    tvempty.setVisibility(View.GONE);
                                }
                            }
                        },1000);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //进行数据的格式化
    private List<CommentBean.ReplyInfoBean> addReplayToData(String content){
        // Expects a JSON array whose elements are each parsed by Gson into a ReplyInfoBean. Null
        // input gives an empty list. If parsing throws partway through, the exception is printed
        // and the beans parsed before the failure are still returned.
        List<CommentBean.ReplyInfoBean> datalist = new ArrayList<>();
        if(content == null) {
            return datalist;
        }

        try {
            JSONArray jsonArray = new JSONArray(content);
            int length = jsonArray.length();
            for(int i = 0; i < length; i++){
                String stringdata = jsonArray.getString(i);
                CommentBean.ReplyInfoBean replayDetailBean = new Gson().fromJson(stringdata, CommentBean.ReplyInfoBean.class);
                datalist.add(replayDetailBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return datalist;
    }

    //添加键盘监听
    private void addKeyboardGolbalListener(){
        // Reacts to the soft keyboard opening and closing, tied to this activity.
        SoftKeyBoardListener.setListener(ReplayDetailActivityV522.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.i(TAG, "keyBoardShow: ");
                // Without a selected reply, the hint names the comment's author; with one, the
                // hint set in callbackReply stays.
                if(mReplyInfoBean == null) {
                    etinput.setHint("评论：" + ToolUtil.decodeJson(mCommentBean.getUserName()));
                }
            }

            @Override
            public void keyBoardHide(int height) {
                Log.i(TAG, "keyBoardHide: ");
                // On hide with an empty box, the reply selection is dropped and the hint is reset,
                // so the next send goes to the comment. Typed text keeps the selection.
                if(etinput.getText().toString().equals("")){
                    mReplyInfoBean = null;
                    etinput.setText("");
                    etinput.setHint("说点啥...");
                }
            }
        });
    }

    //删除评论，成功后关闭页面并通知更新
    private void DeleteCommentData(){
        // Deletes the whole comment by its id. On success, it closes this screen and posts
        // DELETE_COMMENT with the bean so other subscribers can drop it; the HUD is dismissed in
        // onComplete.
        mKProgressHUD.show();
        String CommentID = mCommentBean.getCommentID();
        Log.i(TAG, "DeleteCommentData: " + CommentID);

        CommentDaoV522.deleteComment(CommentID, new CommentDaoResultCallbackV522<String>() {
            @Override
            public void onFail(String error) {
                Toast.makeText(getApplicationContext(), "遇到了点问题，请检查网络连接!",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "onSuccess: " + response);
                mKProgressHUD.dismiss();
                // The toast, finish and DELETE_COMMENT event follow this check.
                if(response != null || response != ""){
                    Toast.makeText(getApplicationContext(),"删除成功!",Toast.LENGTH_SHORT).show();
                    finish();
                    EventBus.getDefault().post(new MessageEvent("DELETE_COMMENT", mCommentBean));
                }
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete: ");
                mKProgressHUD.dismiss();
            }
        });
    }
    /**
     * Requires mReplyInfoBean to be set by callbackDeleteReply. On success, it removes the reply
     * locally instead of reloading, updates the counter and empty label, and posts DELETE_REPLY;
     * onComplete clears the selection.
     */
    private void DeleteReplyData(){
        mKProgressHUD.show();

        CommentDaoV522.deleteReply(mReplyInfoBean.getReplyID(), new CommentDaoResultCallbackV522<String>() {
            @Override
            public void onFail(String error) {
                Toast.makeText(getApplicationContext(), "遇到了点问题，请检查网络连接!",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "onSuccess: " + response);
                // List.remove(Object) matches by equals, so the row goes only if the selected bean
                // equals an element of the list.
                mReplayDetailBeanList.remove(mReplyInfoBean);
                mReplyDetailAdapter.updateData(mReplayDetailBeanList);
                mReplyDetailAdapter.notifyDataSetChanged();
                tvcount.setText(mReplayDetailBeanList.size() + "条回复");
                if(mReplayDetailBeanList.size() == 0){
                    tvempty.setVisibility(View.VISIBLE);
                }
                EventBus.getDefault().post(new MessageEvent("DELETE_REPLY", mCommentBean));

                Toast.makeText(getApplicationContext(),"删除成功!",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete: ");
                mReplyInfoBean = null;
                mKProgressHUD.dismiss();
            }
        });
    }

    private void InsertReplyData(final String content){
        // Runs the forbidden-word check (mode 1) before anything is shown or sent; a hit only
        // shows a toast and returns.
        if (ForbidWordsUtil.isContaintBadWord(content, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return ;
        }

        Log.i(TAG, "InsertReplyData: "
                + muserModel.getCourseID() + "|" + mReplyInfoBean.getCommentID() + "||" + content + "|" + muserModel.getCurUserID() + "|" + muserModel.getCurUserName() + "|" +mReplyInfoBean.getBeRepliedID() + "|" + mReplyInfoBean.getBeRepliedUserID() + "|" +mReplyInfoBean.getUserName()
                + "|" + mReplyInfoBean.getOrderNo() + "|"+ muserModel.getCurUserPhotoUrl() +"|");
        // Shows the HUD only if it is not already up, so an earlier show is not repeated.
        if(!mKProgressHUD.isShowing()){
            mKProgressHUD.show();
        }
        // The reply targets the selected reply: its comment id, reply id, author id, author name
        // and order number are sent along with the text.
        CommentDaoV522.insertReply(muserModel, mReplyInfoBean.getCommentID(), mReplyInfoBean.getReplyID(),
                mReplyInfoBean.getUserID(), mReplyInfoBean.getUserName(), mReplyInfoBean.getOrderNo(),
                content, new CommentDaoResultCallbackV522<String>() {
                    @Override
                    public void onFail(String error) {
                        Toast.makeText(getApplicationContext(), "遇到了点问题，请检查网络连接!",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        // After a successful send, the input, hint and selection are reset, and
                        // autoRefresh reloads page 1 so the new reply appears; ADD_REPLY tells
                        // other subscribers.
                        etinput.setText("");
                        etinput.setHint("说点啥...");
                        mReplyInfoBean = null;
                        mRefreshLayout.autoRefresh();
                        EventBus.getDefault().post(new MessageEvent("ADD_REPLY", mCommentBean));
                    }

                    @Override
                    public void onComplete() {

                        if(mKProgressHUD.isShowing()){
                            mKProgressHUD.dismiss();
                        }
                        // onComplete hides the keyboard as well as the HUD, so the input closes
                        // once the request finishes.
                        InputMethodUtils.hideKeyboard(etinput);
                    }
                });
    }

    /**
     * Posts to the comment itself through the same insertReply call. The comment id is passed as
     * both the comment id and the replied-to id, and the comment's author is the replied-to user.
     */
    private void InsertCommentData(final String content){
        if (ForbidWordsUtil.isContaintBadWord(content, 1)) {
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return ;
        }
        if(!mKProgressHUD.isShowing()){
            mKProgressHUD.show();
        }
        // Text is checked for forbidden words as in InsertReplyData; no reply selection is used or
        // cleared here.
        CommentDaoV522.insertReply(muserModel, mCommentBean.getCommentID(), mCommentBean.getCommentID(),
                mCommentBean.getUserID(), mCommentBean.getUserName(), mCommentBean.getOrderNo(),
                content, new CommentDaoResultCallbackV522<String>() {
                    @Override
                    public void onFail(String error) {
                        Log.i(TAG, "onFailure: " + error);
                        if(mKProgressHUD.isShowing()){
                            mKProgressHUD.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "遇到了点问题，请检查网络连接!",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess: " + response);
                        etinput.setText("");
                        etinput.setHint("说点啥...");
                        mRefreshLayout.autoRefresh();
                        EventBus.getDefault().post(new MessageEvent("ADD_REPLY", mCommentBean));
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                        if(mKProgressHUD.isShowing()){
                            mKProgressHUD.dismiss();
                        }
                    }
                });
    }

    //删除弹窗中是否点击了按钮
    private boolean mpopuIsClickButton = false;
    /**
     * Builds the delete popup once. The final true makes it focusable, and the transparent
     * background together with outside-touchable lets taps outside or back dismiss it.
     */
    private void initDeletePopu(){
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pupu_deletereply, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        tv_popudelete = (TextView)view.findViewById(R.id.tv_pupu_delete);
        tv_popucancel = (TextView)view.findViewById(R.id.tv_popu_cancel);

        tv_popudelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before dismiss, because dismiss runs onDismiss, which would
                // otherwise clear mReplyInfoBean. A reply delete would then wrongly route to
                // DeleteCommentData.
                mpopuIsClickButton = true;
                popupWindow.dismiss();
                // Null means the header delete icon opened the popup, so the comment is deleted;
                // otherwise the selected reply is.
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
                popupWindow.dismiss();
                mReplyInfoBean = null;
            }
        });
        //弹窗消失时，若没有点击按钮则清除选中的回复，并重置点击标记
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal without the delete button (outside tap, back, or cancel) drops the
                // selection; the flag is then reset for the next time the popup opens.
                if (!mpopuIsClickButton) {
                    mReplyInfoBean = null;
                }
                mpopuIsClickButton = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler for the return, header delete and send views, told apart by identity.
        if(v.equals(ivreturn)){
            //返回按钮
            finish();
        } else if(v.equals(ivdelete)){
            //头像位置的删除
            mReplyInfoBean = null;
            // The selection was cleared just before showing, so confirming deletes the comment
            // rather than a reply.
            popupWindow.showAtLocation(ivdelete, Gravity.BOTTOM, 0, 0);
        } else if(v.equals(tvsend)){
            //回复评论
            if(etinput.getText().toString().equals("")){
                ToastUtils.showShort("提问内容不能为空!");
                return;
            }
            // A null selection sends to the comment; a selected reply sends a reply to it.
            if(mReplyInfoBean == null){
                //评论
                InsertCommentData(etinput.getText().toString());
            } else {
                InsertReplyData(etinput.getText().toString());
            }
        }
    }

    //注销Event
    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate, so this finished activity no longer receives
        // events.
        super.onDestroy();
        // 注销事件处理器
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus subscriber: a FINISH_ACTIVITY message closes this screen, and other message types
     * are ignored.
     */
    @Subscribe
    public void finishActivity(MessageEvent messageEvent) {
        if (messageEvent.getMsgType().equals("FINISH_ACTIVITY")) {
            finish();
        }
    }
}
