/*
 * Shows one comment with its replies and lets the current user reply to the comment or to a chosen
 * reply, or delete their own comment or a reply from a bottom popup. onCreate reads the comment,
 * user model and keyboard flag from the intent. init then fills the header, initHandle picks audio
 * or image display, and autoRefresh calls getReplayDetail, which parses a JSON array into the
 * adapter's list. The field mReplyInfoBean picks the target: null means the comment and non-null
 * means that reply. Reply callbacks set it, and the popup, keyboard hide and finished requests
 * clear it. Changes go out over EventBus, and a FINISH_ACTIVITY event closes the screen.
 */
package com.zenreren.themetalk.ui;

import android.graphics.drawable.ColorDrawable;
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
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.themetalk.R;
import com.zenreren.themetalk.Rx.Observers.ProgressObserver;
import com.zenreren.themetalk.Rx.RxHttp;
import com.zenreren.themetalk.Rx.RxSchedulers;
import com.zenreren.themetalk.adapter.ReplyDetailAdapter;
import com.zenreren.themetalk.api.ApiService;
import com.zenreren.themetalk.common.SoftKeyBoardListener;
import com.zenreren.themetalk.common.TalkCallback;
import com.zenreren.themetalk.expression.SpanStringUtils;
import com.zenreren.themetalk.helper.InputMethodUtils;
import com.zenreren.themetalk.model.CommentBean;
import com.zenreren.themetalk.model.UserModel;
import com.zenreren.themetalk.utils.ForbidWordsUtil;
import com.zenreren.themetalk.utils.MessageEvent;
import com.zenreren.themetalk.utils.ToolUtil;
import com.zenreren.themetalk.view.FriendsCircleImageLayout;
import com.zenreren.themetalk.voice.AudioPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * Implements View.OnClickListener so the return, header delete and send views share the onClick
 * dispatcher near the end of the class.
 */
public class ReplayDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ReplayDetailActivity";
    /**
     * Comment shown on this screen, read from the "data" extra and never reassigned; its ID keys
     * the fetch, the comment delete and every posted reply.
     */
    private CommentBean mCommentBean;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private ConstraintLayout constraintLayout;
    private ImageView ivaudioplay;
    private TextView tvaudiotime;
    private FriendsCircleImageLayout friendsCircleImageLayout;
    private TextView tvreplaycount;
    private TextView tvcontent;
    private TextView tvtime;
    private TextView tvuserName;
    private View viewline;
    private ImageView ivhead;
    private TextView tvcount;
    private ImageView ivreturn;
    private ImageView ivdelete;
    private TextView tvempty;
    private TextView tvsend;
    private EditText etinput;
    /**
     * Read from the "keyboardflag" extra; when true, init focuses the input and opens the keyboard
     * after a one-second delay.
     */
    private boolean misShowKeyboard ;


    /**
     * Gives the base URL for every request, the current user ID for author checks and the adapter,
     * and the isOutInternet switch that chooses WAN URLs over plain ones.
     */
    private UserModel muserModel;
    /**
     * Built once in initHandle; the delete and insert methods show it before a request and dismiss
     * it in their callbacks.
     */
    private KProgressHUD mKProgressHUD;
    /**
     * Backing list for the reply adapter; each successful fetch swaps in a newly parsed list,
     * which is handed to the adapter with updateData.
     */
    private List<CommentBean.ReplyInfoBean> mReplayDetailBeanList = new ArrayList<>();
    private ReplyDetailAdapter mReplyDetailAdapter;

    private final int IMAGE = 1;
    /**
     * Matched against the first attachment's file type only; any other type falls through to the
     * image grid branch.
     */
    private final int AUDIO = 2;
    private AudioPlayer mAudioPlayer;

    //popu相关
    private PopupWindow popupWindow;
    private TextView tv_popudelete;
    private TextView tv_popucancel;
    /**
     * Set by the popup's delete button just before dismiss so the dismiss listener does not clear
     * mReplyInfoBean before the delete method reads it; the listener resets it to false.
     */
    private boolean mpopuIsClickButton = false;
    /**
     * Target selector for send and delete: null means the main comment, non-null means this reply.
     */
    private CommentBean.ReplyInfoBean mReplyInfoBean = null;
    private TextView ivcomment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_detail);
        EventBus.getDefault().register(this);
        // Both extras must be present, because init dereferences mCommentBean and muserModel
        // straight away.
        mCommentBean = (CommentBean) getIntent().getSerializableExtra("data");
        muserModel = (UserModel) getIntent().getSerializableExtra("usermodel");
        misShowKeyboard = getIntent().getBooleanExtra("keyboardflag",false);
        init();
    }


    /**
     * Binds the views, wires the adapter and header, runs the remaining setup and starts the first
     * load. Views must be bound before initHandle, since it changes their visibility.
     */
    private void init() {
        mAudioPlayer = new AudioPlayer(getApplicationContext());
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_replay_detail);
        mRecyclerView = (RecyclerView) findViewById(R.id.talk_detail_recyclerview);


        constraintLayout = (ConstraintLayout) findViewById(R.id.cl_multimedia_comment);
        ivaudioplay = (ImageView) findViewById(R.id.iv_audio_play);
        tvaudiotime = (TextView) findViewById(R.id.tv_audio_duration);
        friendsCircleImageLayout = (FriendsCircleImageLayout) findViewById(R.id.iv_comment_preview);
        tvreplaycount = (TextView) findViewById(R.id.tv_comment_replay_count);
        tvcontent = (TextView) findViewById(R.id.tv_comment_content);
        tvtime = (TextView) findViewById(R.id.tv_comment_time);
        tvcount = (TextView) findViewById(R.id.tv_replay_detail_total);
        ivreturn = (ImageView) findViewById(R.id.iv_comment_detail_return);
        tvempty = (TextView) findViewById(R.id.tv_replay_detail_empty);
        ivhead = (ImageView) findViewById(R.id.iv_comment_userhead);
        tvuserName = (TextView) findViewById(R.id.tv_comment_username);
        viewline = findViewById(R.id.view_line);
        ivdelete = (ImageView) findViewById(R.id.iv_comment_delete);
        tvsend = (TextView) findViewById(R.id.tv_replay_detail_send);
        etinput = (EditText) findViewById(R.id.et_replay_detail);
        ivcomment = (TextView) findViewById(R.id.iv_comment_other);

        // The header layout is shared with other comment views, so the divider and the
        // comment-other button are hidden here.
        viewline.setVisibility(View.GONE);
        ivcomment.setVisibility(View.GONE);
        ivreturn.setOnClickListener(this);
        ivdelete.setOnClickListener(this);
        tvsend.setOnClickListener(this);

        mReplyDetailAdapter = new ReplyDetailAdapter(mReplayDetailBeanList,getApplicationContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Passes the current user ID and mTalkCallback so the adapter can report reply taps and
        // delete requests back to this activity.
        mReplyDetailAdapter.setReplayCallback(mTalkCallback, muserModel.getCurUserID());
        mRecyclerView.setAdapter(mReplyDetailAdapter);

        // The same placeholder drawable is used while loading, for an empty URI and on failure,
        // and images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_nopic)
                .showImageForEmptyUri(R.drawable.icon_nopic)
                .showImageOnFail(R.drawable.icon_nopic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Server strings go through ToolUtil.decodeJson before display, as every other comment or
        // reply field in this class does.
        ImageLoader.getInstance().displayImage(ToolUtil.decodeJson(mCommentBean.getPhotoUrl()),ivhead,options);
        tvuserName.setText(ToolUtil.decodeJson(mCommentBean.getUserName()));
        tvtime.setText(ToolUtil.decodeJson(mCommentBean.getCreatedTime()));

        // Defaults to a text-only header; initHandle runs afterwards and switches to the
        // multimedia block when the comment has attachments.
        tvreplaycount.setVisibility(View.GONE);
        constraintLayout.setVisibility(View.GONE);
        tvcontent.setVisibility(View.VISIBLE);
        // Builds span text with emotion images from the decoded content and puts it in the content
        // view.
        tvcontent.setText ((SpanStringUtils.getEmotionContent(1,getApplicationContext(), tvcontent, ToolUtil.decodeJson(mCommentBean.getCommentContent()))));


        // initHandle must run before autoRefresh, because it registers the refresh listener that
        // calls getReplayDetail and creates the progress HUD the send and delete paths use.
        initHandle();
        initDeletePopu();
        addKeyboardGolbalListener();

        // Starts the refresh animation and fires onRefresh, which loads the replies for the first
        // time.
        mRefreshLayout.autoRefresh();

        if(misShowKeyboard ){
            // Focuses the input and shows the keyboard one second after setup when the intent
            // asked for it.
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works on the trimmed text: a trailing newline is dropped, and anything over 500
                // characters is cut back to the first 500.
                String stringExtra = s.toString().trim();
                //如果空字符串或者是换行，都判定当前编辑取内容为空
                if(stringExtra.length()>=1){
                    if(stringExtra.substring(stringExtra.length()-1).equals("\n")){
                        stringExtra =  stringExtra.substring(0,+ stringExtra.length()-1);
                    }
                    // Example: 520 characters are pasted, so the first 500 are written back with
                    // setText. That re-enters this watcher, but the shorter text no longer passes
                    // the check, so it stops after one pass.
                    if (stringExtra.length()>500){
                        stringExtra = stringExtra.substring(0,+500);
                        etinput.setText(stringExtra);
                    }
                }



            }
        });

    }


    /**
     * Sets delete visibility, picks audio or image display from the attachments, registers the
     * refresh listener and creates the HUD once.
     */
    private void initHandle() {
        String textContent =  ToolUtil.decodeJson(mCommentBean.getCommentContent());
        // The delete icon appears only when the comment's author is the current user.
        if(mCommentBean.getUserID().equals(muserModel.getCurUserID()) ){
            ivdelete.setVisibility(View.VISIBLE);
        }else {
            ivdelete.setVisibility(View.GONE);
        }

        //查找图片链接
        if(mCommentBean.getCommentFile() != null && mCommentBean.getCommentFile().size()>0 ){
            constraintLayout.setVisibility(View.VISIBLE);
            tvcontent.setVisibility(View.GONE);
            // Only the first attachment's type decides the layout. Audio shows the play button and
            // the duration with two single quotes appended, so 12 becomes 12''.
            if(mCommentBean.getCommentFile().get(0).getFileType() == AUDIO){
                ivaudioplay.setVisibility(View.VISIBLE);
                tvaudiotime.setVisibility(View.VISIBLE);
                friendsCircleImageLayout.setVisibility(View.GONE);
                tvaudiotime.setText(mCommentBean.getCommentFile().get(0).getDuration()+ "''");

                ivaudioplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Log.i(TAG, "onClick: ivaudioplay");
                        // Works as a toggle. A playing clip is paused, and if the last view the
                        // player drove is this duration label, the tap was a stop and returns.
                        // Otherwise the player is pointed at this label and starts this comment's
                        // clip.
                        if (mAudioPlayer.isPlaying()) {
                            mAudioPlayer.pause();
                            if (tvaudiotime.equals(mAudioPlayer.getLastView())){
                                return;
                            }
                        }
                        mAudioPlayer.setTextView(tvaudiotime);
                        // The URL is decoded, passed through ToolUtil.transEncodeUrl, and taken
                        // from the WAN field when the user model reports an outside network.
                        if(muserModel.isOutInternet()){
                            mAudioPlayer.playUrl(ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(0).getWANHttpUrl())));
                        }else{
                            mAudioPlayer.playUrl(ToolUtil.transEncodeUrl(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(0).getHttpUrl())));
                        }

                    }
                });

            }else {

                // The text was hidden when attachments were found, so it is shown again only when
                // the decoded content is non-empty.
                if(!textContent.equals("")){
                    tvcontent.setVisibility(View.VISIBLE);
                }
                ivaudioplay.setVisibility(View.GONE);
                tvaudiotime.setVisibility(View.GONE);
                friendsCircleImageLayout.setVisibility(View.VISIBLE);

                // Builds one image URL per attachment in order, using the same WAN or plain choice
                // as audio, and passes the list to the grid.
                List<String> list_url = new ArrayList<>();
                for (int i = 0 ; i < mCommentBean.getCommentFile().size();i++){
                    if(muserModel.isOutInternet()){
                        list_url.add(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(i).getWANHttpUrl()));
                    }else {
                        list_url.add(ToolUtil.decodeJson(mCommentBean.getCommentFile().get(i).getHttpUrl()));
                    }
                }
                friendsCircleImageLayout.setImageUrls(list_url);

            }
        }


        // Each refresh, whether from autoRefresh or a pull gesture, calls getReplayDetail.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getReplayDetail();
            }
        });


        // The null check keeps a single HUD instance.
        if(mKProgressHUD == null ){
            mKProgressHUD =  KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }

    }

    /**
     * Fetches the replies for this comment and refreshes the list, the count text and the
     * empty-state view. It ends the refresh animation on success and on failure.
     */
    private void getReplayDetail() {

        Log.i(TAG, "getReplayDetail: "+mCommentBean.getCommentID());
        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class).GetReply(mCommentBean.getCommentID())
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ProgressObserver<String>(this) {
                    @Override
                    public void onSuccess(String jsonString) {
                        Log.i(TAG, "onSuccess: "+jsonString);
                        //刷新数据
                        mRefreshLayout.finishRefresh();
                        mReplayDetailBeanList.clear();
                        // The field now points to a new list, so the adapter gets that reference
                        // through updateData before notifyDataSetChanged redraws.
                        mReplayDetailBeanList = addReplayToData(jsonString);
                        mReplyDetailAdapter.updateData(mReplayDetailBeanList);
                        mReplyDetailAdapter.notifyDataSetChanged();
                        // The count label uses the size of the parsed list.
                        tvcount.setText(mReplayDetailBeanList.size()+"条回复");
                        // The empty view is decided one second later and reads the field at that
                        // moment, so it reflects the list as it stands then.
                        tvempty.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mReplayDetailBeanList.size() == 0){
                                    tvempty.setVisibility(View.VISIBLE);
                                }else {
                                    tvempty.setVisibility(View.GONE);
                                }
                            }
                        },1000);

                    }

                    @Override
                    public void onFailure(Throwable error, String json) {
                        // Ends the refresh animation so it does not keep spinning. The old list
                        // stays on screen.
                        mRefreshLayout.finishRefresh();

                        Toast.makeText(getApplicationContext(),"遇到了点问题，请检查网络连接!",Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Turns a JSON array response into reply beans. Each element is read as a string and parsed
     * with Gson. A null response gives an empty list, and a parse error stops the loop but keeps
     * what was parsed, so a three-element array with a bad third entry gives two replies.
     */
    private List<CommentBean.ReplyInfoBean> addReplayToData(String jsonString) {
        List<CommentBean.ReplyInfoBean> mDataList = new ArrayList<>();

            if (jsonString == null){
                return mDataList;
            }

            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for(int i =0;i < jsonArray.length();i++){
                    String obj = jsonArray.getString(i);
                    mDataList.add(new Gson().fromJson (obj, CommentBean.ReplyInfoBean.class));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return mDataList;
    }


    /**
     * Uses keyboard show and hide events to keep the input hint and the reply target consistent.
     */
    private void addKeyboardGolbalListener() {


        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // height为键盘高度
                Log.i(TAG, "keyBoardShow: ");
                // The comment-author hint is set only when no reply is selected, so the reply hint
                // set by callbackReply stays.
                if (mReplyInfoBean == null){
                    etinput.setHint("评论："+  ToolUtil.decodeJson(mCommentBean.getUserName()));
                }

            }

            @Override
            public void keyBoardHide(int height) {
                Log.i(TAG, "keyBoardHide: ");
                //清空不存储
                if(etinput.getText().toString().equals("")){
                    // When the keyboard closes on an empty input, the selection is dropped so the
                    // next send goes to the main comment. A non-empty draft keeps its target.
                    mReplyInfoBean = null;
                    etinput.setText("");
                    etinput.setHint("说点啥...");
                }
            }
        });

    }


    /**
     * Adapter callbacks; only the reply-delete and reply actions do anything here, and the other
     * methods are empty.
     */
    private TalkCallback mTalkCallback = new TalkCallback() {
        @Override
        public void callbackDeleteComment(CommentBean commentBean) {
        }

        @Override
        public void callbalkIntoReplayDetail(CommentBean commentBean) {
        }

        @Override
        public void callbackDeleteReply(CommentBean.ReplyInfoBean beanReply, CommentBean beanComment) {
            // Stores the reply before showing the popup so its delete button goes to
            // DeleteReplyData, not DeleteCommentData.
            mReplyInfoBean = beanReply;
            popupWindow.showAtLocation(ivdelete, Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void callbackCommentOther(CommentBean beanComment) {
        }

        @Override
        public void callbackReply(CommentBean.ReplyInfoBean beanReply, CommentBean beanComment) {
            // Selecting a reply makes it the send target, focuses the input, opens the keyboard
            // and shows the replied user's name in the hint.
            mReplyInfoBean = beanReply;
            etinput.requestFocus();
            InputMethodUtils.showKeyboard(etinput);
            etinput.setHint("回复："+ ToolUtil.decodeJson(mReplyInfoBean.getUserName()));

        }
    };



    /**
     * Deletes the main comment. On success it closes this screen and posts DELETE_COMMENT with the
     * comment so other screens can update. The HUD is dismissed in both onSuccess and onComplete.
     */
    private void DeleteCommentData() {

        mKProgressHUD.show();

        String commentId = mCommentBean.getCommentID();
        Log.i(TAG, "DeleteCommentData: "+ commentId);

        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class).DeleteComment(commentId)
                .compose(RxSchedulers.observableIO2Main(ReplayDetailActivity.this))
                .subscribe(new ProgressObserver<String>(ReplayDetailActivity.this) {
                    @Override
                    public void onSuccess(String jsonString) {

                        Log.i(TAG, "onSuccess: "+ jsonString);
                        mKProgressHUD.dismiss();
                        if (jsonString != null || jsonString != "") {
                            Toast.makeText(getApplicationContext(), "删除成功!", Toast.LENGTH_SHORT).show();
                            finish();
                            EventBus.getDefault().post(new MessageEvent("DELETE_COMMENT",mCommentBean));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String json) {

                        Toast.makeText(getApplicationContext(),"遇到了点问题，请检查网络连接!",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                        mKProgressHUD.dismiss();
                    }
                });





    }

    /**
     * Deletes the selected reply, so mReplyInfoBean must be non-null; the popup's delete button
     * calls it only in that case. On success it updates the list and posts DELETE_REPLY.
     */
    private void DeleteReplyData() {
        mKProgressHUD.show();

        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class).DeleteReply(mReplyInfoBean.getReplyID())
                .compose(RxSchedulers.observableIO2Main(ReplayDetailActivity.this))
                .subscribe(new ProgressObserver<String>(ReplayDetailActivity.this) {
                    @Override
                    public void onSuccess(String jsonString) {


                        Log.i(TAG, "onSuccess: "+ jsonString);

                            // Removal depends on ReplyInfoBean.equals matching the bean the
                            // adapter passed to callbackDeleteReply.
                            mReplayDetailBeanList.remove(mReplyInfoBean);
                            mReplyDetailAdapter.updateData(mReplayDetailBeanList);
                            mReplyDetailAdapter.notifyDataSetChanged();
                            tvcount.setText(mReplayDetailBeanList.size()+"条回复");
                            // The empty view is shown once the last reply is removed.
                            if (mReplayDetailBeanList.size() == 0){
                                tvempty.setVisibility(View.VISIBLE);
                            }


                            EventBus.getDefault().post(new MessageEvent("DELETE_REPLY",mCommentBean));



                        Toast.makeText(getApplicationContext(),"删除成功!",Toast.LENGTH_SHORT).show();




                    }

                    @Override
                    public void onFailure(Throwable error, String json) {

                        Toast.makeText(getApplicationContext(),"遇到了点问题，请检查网络连接!",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                        // The selection is cleared when the request completes so later sends and
                        // deletes target the main comment again.
                        mReplyInfoBean = null;
                        mKProgressHUD.dismiss();
                    }


                });
    }




    /**
     * Posts a reply to the selected reply after the bad-word check. The new reply belongs to that
     * reply's comment and order number, and names that reply and its author as the target.
     */
    private void InsertReplyData(String content) {

        if(ForbidWordsUtil.isContaintBadWord(content,1)){
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }

        String courseID = muserModel.getCourseID();
        // The comment ID and the order number are taken from the selected reply, and the target is
        // that reply and its author. The replier is the current user.
        String commentID = mReplyInfoBean.getCommentID();
        String userID = muserModel.getCurUserID();
        String userName =muserModel.getCurUserName();
        String beRepliedID= mReplyInfoBean.getReplyID();
        String beRepliedUserID = mReplyInfoBean.getUserID();
        String beRepliedUserName = mReplyInfoBean.getUserName();
        String orderNo = mReplyInfoBean.getOrderNo();
        String photoUrl = muserModel.getCurUserPhotoUrl();
        // This pipe-joined string is only logged; the request body is the JSON object built below.
        String temp = courseID + "|" +  commentID +"|" +"|"+content+ "|" +  userID + "|" + userName   +"|"
                +beRepliedID + "|"+ beRepliedUserID + "|"+beRepliedUserName+  "|"+orderNo +"|"+photoUrl +"|";
        Log.i(TAG, "InsertReplyData: " + temp);
        if(!mKProgressHUD.isShowing()){
            mKProgressHUD.show();
        }


        // Uses the same keys as InsertCommentData and the same InsertReply endpoint. The two
        // differ only in the target fields, and replyID is sent empty.
        final JsonObject object = new JsonObject();
        object.addProperty("courseID",courseID);
        object.addProperty("commentID",commentID);
        object.addProperty("replyID","");
        object.addProperty("replyContent",content);
        object.addProperty("userID",userID);
        object.addProperty("userName",userName);
        object.addProperty("beRepliedID",beRepliedID);
        object.addProperty("beRepliedUserId",beRepliedUserID);
        object.addProperty("beRepliedUserName",beRepliedUserName);
        object.addProperty("orderNo",orderNo);
        object.addProperty("photoUrl",photoUrl);
        object.addProperty("classroomId",muserModel.getClassroomId());

        String upperString = object.toString();
        Log.i(TAG, "InsertCommentData: " +upperString);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  upperString  );
        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class).InsertReply(requestBody)
                .compose(RxSchedulers.observableIO2Main(ReplayDetailActivity.this))
                .subscribe(new ProgressObserver<String>(ReplayDetailActivity.this) {
                    @Override
                    public void onSuccess(String jsonString) {

                        Log.i(TAG, "onSuccess: "+jsonString);
                        etinput.setText("");
                        etinput.setHint("说点啥...");
                        // Clears the selection so the next send targets the comment, then
                        // autoRefresh reloads the list to include the new reply.
                        mReplyInfoBean = null;
                        mRefreshLayout.autoRefresh();

                        EventBus.getDefault().post(new MessageEvent("ADD_REPLY",mCommentBean));


                    }

                    @Override
                    public void onFailure(Throwable error, String json) {

                        Toast.makeText(getApplicationContext(),"遇到了点问题，请检查网络连接!",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        // Dismisses the HUD if it is still showing and hides the keyboard, which
                        // ends the reply session.
                        if(mKProgressHUD.isShowing()){
                            mKProgressHUD.dismiss();
                        }
                        //关闭键盘
                        InputMethodUtils.hideKeyboard(etinput);
                    }
                });
    }




    /**
     * Posts a reply to the main comment itself. The comment's ID serves as both commentID and
     * beRepliedID, and its author is the replied user. mReplyInfoBean is not touched, since this
     * path runs only when it is null.
     */
    private void InsertCommentData(String content) {

        if(ForbidWordsUtil.isContaintBadWord(content,1)){
            ToastUtils.showShort("内容包含敏感词，请修改!");
            return;
        }
        String courseID = muserModel.getCourseID();
        String commentID = mCommentBean.getCommentID();
        String userID = muserModel.getCurUserID();
        String userName =muserModel.getCurUserName();
        String beRepliedID= mCommentBean.getCommentID();
        String beRepliedUserID = mCommentBean.getUserID();
        String beRepliedUserName = mCommentBean.getUserName();
        String orderNo = mCommentBean.getOrderNo();
        String photoUrl = muserModel.getCurUserPhotoUrl();

        // The isShowing guard avoids a second show call on a HUD that is already visible.
        if(!mKProgressHUD.isShowing()){
            mKProgressHUD.show();
        }


        final JsonObject object = new JsonObject();
        object.addProperty("courseID",courseID);
        object.addProperty("commentID",commentID);
        object.addProperty("replyID","");
        object.addProperty("replyContent",content);
        object.addProperty("userID",userID);
        object.addProperty("userName",userName);
        object.addProperty("beRepliedID",beRepliedID);
        object.addProperty("beRepliedUserId",beRepliedUserID);
        object.addProperty("beRepliedUserName",beRepliedUserName);
        object.addProperty("orderNo",orderNo);
        object.addProperty("photoUrl",photoUrl);
        object.addProperty("classroomId",muserModel.getClassroomId());

        String upperString = object.toString() ;
        Log.i(TAG, "InsertCommentData: " +upperString);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  upperString  );
        RxHttp.getInstance().baseUrl(muserModel.getWebUrl()).createApi(ApiService.class).InsertReply(requestBody)
                .compose(RxSchedulers.observableIO2Main(ReplayDetailActivity.this))
                .subscribe(new ProgressObserver<String>(ReplayDetailActivity.this) {
                    @Override
                    public void onSuccess(String jsonString) {

                        Log.i(TAG, "onSuccess: "+jsonString);
                        etinput.setText("");
                        etinput.setHint("说点啥...");
                        mRefreshLayout.autoRefresh();

                        EventBus.getDefault().post(new MessageEvent("ADD_REPLY",mCommentBean));

                    }

                    @Override
                    public void onFailure(Throwable error, String json) {
                        // Failure dismisses the HUD here as well as in onComplete, so it closes on
                        // either path.
                        Log.i(TAG, "onFailure: "+json);
                        if(mKProgressHUD.isShowing()){
                            mKProgressHUD.dismiss();
                        }

                        Toast.makeText(getApplicationContext(),"遇到了点问题，请检查网络连接!",Toast.LENGTH_SHORT).show();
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

    /**
     * Builds the bottom delete popup once. Focusable, touchable and outside-touchable settings let
     * a tap outside or Back dismiss it, and the transparent background is what makes that outside
     * dismissal work.
     */
    private void initDeletePopu() {

        View vPopwindow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pupu_deletereply, null, false);
        popupWindow = new PopupWindow(vPopwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popupWindow设置一个背景才有效
        //设置popupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        //设置popupWindow是否能响应点击事件
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);

        tv_popudelete = (TextView) vPopwindow.findViewById(R.id.tv_pupu_delete);
        tv_popucancel = (TextView) vPopwindow.findViewById(R.id.tv_popu_cancel);

        tv_popudelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before dismiss, because dismiss runs the dismiss listener,
                // which would otherwise clear mReplyInfoBean before the branch below reads it.
                mpopuIsClickButton = true;
                popupWindow.dismiss();
                // A null selection means the header delete opened the popup, so the comment is
                // deleted; otherwise the stored reply is.
                if (mReplyInfoBean == null){
                    DeleteCommentData();
                }else {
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

        // Any dismiss without the delete button, such as an outside tap or Back, drops the
        // selection. The flag is reset every time, so each show starts clean.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(!mpopuIsClickButton){
                    mReplyInfoBean = null;
                }
                mpopuIsClickButton = false;
            }
        });

    }



    /**
     * Routes clicks from the return, header delete and send views.
     */
    @Override
    public void onClick(View v) {

        if(v.equals(ivreturn)){

            finish();

        }else if(v.equals(ivdelete)){
            // Clears any selected reply so the popup's delete button deletes the main comment.
            mReplyInfoBean = null;
            popupWindow.showAtLocation(ivdelete, Gravity.BOTTOM, 0, 0);
        } else if(v.equals(tvsend)){

            if(etinput.getText().toString().equals("")){
                ToastUtils.showShort("提问内容不能为空!");
                return;
            }
            //判断它是否是否是二级还是三级评论
            if(mReplyInfoBean == null){
                // No selected reply means a reply to the comment; a selected reply makes it a
                // reply to that reply.
                InsertCommentData(etinput.getText().toString());
            }else {
                InsertReplyData(etinput.getText().toString());
            }



        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that onCreate registered, so EventBus no longer delivers
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Any posted MessageEvent reaches this method, but only the FINISH_ACTIVITY type closes the
     * screen; other types are ignored.
     */
    @Subscribe//订阅方法
    public void finishActivity(MessageEvent messageEvent) {

        if (messageEvent.getMsgType().equals("FINISH_ACTIVITY")) {
            finish();
        }
    }


}
