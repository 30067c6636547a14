/*
 * Main screen that lists live courses from the school server and plays them inline, with a side
 * drawer and a login/token lifecycle around it. onCreate builds the views, list and drawer
 * fragment, then getServerInfo stores the web server address in ConstDefine.WebUrl and starts
 * MQTT. Each onResume with that address set runs getLocalIp and analyseIsInternet to probe a
 * local-network route, optionally followed by checkCdnLockAvaliable. Both paths end by posting
 * MESSAGE_GET_CLASS_ROOMLIST to mHandler. getClassRoomList picks a class id and triggers a
 * refresh, which calls getDataList. Static ConstDefine fields and the shared ListPlayer singleton
 * carry state between these steps and other screens.
 */
package com.zenreren.onlinecloudclass.v523;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.itgoyo.logtofilelibrary.LogToFileUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.Constant;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.base.ExitBack;
import com.zenreren.base.authentication.base.FileManager;
import com.zenreren.base.authentication.base.LoginBack;
import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.base.authentication.base.TokenListener;
import com.zenreren.base.authentication.base.TokenManager;
import com.zenreren.base.authentication.service.TokenService;
import com.zenreren.base.authentication.utils.LGActivityTack;
import com.zenreren.base.authentication.utils.VersionUtil;
import com.zenreren.base.authentication.utils.java_env.LoginJavaDao;
import com.zenreren.base.authentication.utils.java_env.LoginJavaResult;
import com.zenreren.base.authentication.utils.java_env.bean.SubServerBean;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CdnLockBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.MD5Util;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.soap.AbSoapParams;
import com.zenreren.common.util.soap.DataFormat;
import com.zenreren.common.util.soap.SoapUtil;
import com.zenreren.common.v5.app.ApiServiceV5;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.mqtt.MqttReceiveV5;
import com.zenreren.common.v523.bean.HeadMasterCourseBeanV523;
import com.zenreren.common.v523.bean.RoomBeanV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.common.v523.ijk.cover.RecordCoverV523;
import com.zenreren.common.v523.ijk.play.ListPlayer;
import com.zenreren.common.v523.ijk.play.OnHandleListener;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.activities.OnlinesClassApplication;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.v523.adapter.BasePlayerAdapterV523;
import com.zenreren.onlinecloudclass.v523.fragment.SlideFragmentV523;
import com.zenreren.onlinecloudclass.v523.ui.WatchBodListActivityV523;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.ksoap2.serialization.SoapObject;

/**
 * Also implements the adapter's list listener, so playItem and switchFullScreen are called from
 * rows in rv_course_list; View.OnClickListener is registered only on the head image.
 */
public class MainActivityHeadMasterV523 extends FrameWorkBaseActivity implements View.OnClickListener, BasePlayerAdapterV523.OnListListener {
    private DrawerLayout mDlLocalSideSchoolActivity;
    private SlideFragmentV523 mSlideFragment;
    private CircleImageView mIvHead;
    private SmartRefreshLayout srl_time_line;
    private RecyclerView rv_course_list;
    private EmptyView empty_view;
    private TextView tv_btn_see_record;
    private ImageView iv_message;

    private LoginOperate mOperate;
    /**
     * Page number sent to getLiveAdmin; set back to 1 on a refresh and incremented after every
     * successful response.
     */
    private int mCurrentPage = 1;
    /**
     * Passed to the adapter in initList and changed in place by getDataList, which clears it
     * before adding at most one course per response.
     */
    private List<HeadMasterCourseBeanV523> headMasterCourseBeanV523List = new ArrayList<>();
    private BasePlayerAdapterV523 mAdapter;
    private FrameLayout mPlayerContainer;
    private KProgressHUD hud;

    private static final int MESSAGE_GET_CLASS_ROOMLIST = 1;
    private static final int MESSAGE_CHECK_CDN = 2;
    private static final int MESSAGE_DISMISS_HUD = 3;
    /**
     * Bound to the main looper, so network callbacks that post these messages have their follow-up
     * steps run on the UI thread, one at a time and in posting order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_GET_CLASS_ROOMLIST) {
                getClassRoomList();
            } else if (msg.what == MESSAGE_CHECK_CDN) {
                // Queues the HUD dismissal before starting the CDN check, so the wait dialog
                // closes even though loading continues.
                mHandler.sendEmptyMessage(MESSAGE_DISMISS_HUD);
                checkCdnLockAvaliable();
            } else if (msg.what == MESSAGE_DISMISS_HUD) {
                // An empty message leaves the HUD label unchanged; false selects the dismiss
                // branch of showHud.
                showHud("", false);
            }
        }
    };

    /**
     * 检查CDN 是否可用标志位
     */
    private boolean mIsGetcheckCdnLockAvaliable = false;
    //是否是第一次显示Hud
    private boolean mIsFirstShow = true;

    private MultiTypeAdapter mSubjectsAdapter;
    private Items mSubjectsItems;
    private String mClassId;

    /**
     * Fired by TokenManager once this listener has been registered in RefreshMainActivity; the
     * handler runs on the UI thread because it shows a toast and starts another activity.
     */
    private TokenListener tokenListener = new TokenListener() {
        @Override
        public void tokenInvalid(int code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!((OnlinesClassApplication) OnlinesClassApplication.getAppContext()).isBackGround()) {//如果应用没有进入后台 提示
                        toast("当前账号可能在其他地方登录");
                    }
                    // Cleanup runs in a fixed order: free the file cache and stop token checks,
                    // report the logout, then log out and open the login screen.
                    translate();
                    bigDataLoginOut();
                    goToLogin(mOperate);
                }
            });
        }
    };

    /**
     * 释放资源
     */
    private void translate() {
        // Also turns off the static TokenService.isCheck flag, so token checking stays off until
        // something sets it again.
        FileManager.getInstence().clearMemory();
        TokenService.isCheck = false;
    }

    /**
     * 埋点 退出登录
     */
    private void bigDataLoginOut() {
        // Logout event report; the result is only logged and never blocks the logout that follows.
        LgyDaoV5.bigdata_M09_V01(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> mBigDataLoginOutBean) {
                // The report counts as successful only when the returned data is the string "1"; a
                // null result or any other value is logged as a failure.
                if (mBigDataLoginOutBean != null && "1".equals(mBigDataLoginOutBean.getData())) {
                    KLog.w("bigDataLoginOut success");
                } else {
                    KLog.w("bigDataLoginOut failed!");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
            }
        });
    }

    /**
     * Order matters: initView must fill the view fields before init and initList use them, and
     * getServerInfo runs last because its callbacks may finish this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_head_master_v523);
        RemoveToolbar();

        initView();
        init();
        initList();
        getServerInfo();
    }

    /**
     * Resolves the web server address in one of two ways, chosen by Constant.IS_JAVA_ENV: a
     * Java-backend DAO call or a SOAP call to the school's basic service. Both store the address
     * in ConstDefine.WebUrl and then ask MQTT for its server. Any failure sends the user back to
     * login.
     */
    public void getServerInfo() {
        if (Constant.IS_JAVA_ENV) {
            // The second argument is the MD5 string of "D05" with its characters reversed; only
            // the first returned server bean is used.
            LoginJavaDao.getSubSystemsMainServerBySubjectID(this, "D05", new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(), "D70", new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
                @Override
                public void onSuccess(LoginJavaResult<List<SubServerBean>> result) {
                    Log.i("FrameWorkBaseActivity", "onSuccess: " + result.toString());

                    List<SubServerBean> subServerBeans = result.getData();
                    // A null or empty server list counts as a failure and logs the user out, the
                    // same as onFail.
                    if (subServerBeans != null && !subServerBeans.isEmpty()) {
                        ConstDefine.WebUrl = subServerBeans.get(0).getWebSvrAddr();
                        Log.i("FrameWorkBaseActivity", "D70--> " + ConstDefine.WebUrl);
                        MqttReceiveV5.getInstance(MainActivityHeadMasterV523.this).getMqttServer();
                    } else goToLogin(mOperate);
                }

                @Override
                public void onFail(String msg) {
                    KLog.e(msg);
                    ToastUtils.showToast("获取D70失败");
                    goToLogin(mOperate);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // The SOAP endpoint is built from CurrentUser.SchoolUrl, so that field must be set
            // before this runs.
            String url = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
            AbSoapParams params = new AbSoapParams();
            params.put("sysID", "D70");
            params.put("subjectID", "");
            // The SOAP call runs inside the Observable and emits one SoapObject. A thrown
            // exception reaches the error Consumer and leads to goToLogin.
            Observable.create(new ObservableOnSubscribe<SoapObject>() {
                @Override
                public void subscribe(ObservableEmitter<SoapObject> e) throws Exception {
                    e.onNext(SoapUtil.getWebServiceResult("http://LGCPWS_Basic.org/", "WS_G_GetSubSystemServerInfo", url, params));
                }
            }).compose(Transformer.switchSchedulers())
                    .subscribe(new Consumer<SoapObject>() {
                        @Override
                        public void accept(SoapObject soapObject) {
                            KLog.w(soapObject);
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + soapObject.toString());
                            // DataFormat parses the server address out of the SOAP response.
                            // Unlike the Java branch, no empty-result check sends the user to
                            // login here.
                            ConstDefine.WebUrl = DataFormat.getInstance().getServerInfo(soapObject);
                            Log.i("FrameWorkBaseActivity", "D70--> " + ConstDefine.WebUrl);
                            MqttReceiveV5.getInstance(MainActivityHeadMasterV523.this).getMqttServer();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            KLog.i(throwable.toString());
                            ToastUtils.showToast("获取D70失败");
                            goToLogin(mOperate);
                        }
                    });
        }
    }

    /**
     * Logs out, opens the login screen and then finishes this activity. A later successful login
     * calls RefreshMainActivity; choosing exit stops MQTT and closes every tracked activity.
     */
    private void goToLogin(LoginOperate loginOperate) {
        loginOperate.logOut();
        loginOperate.goToLoginActivity(MainActivityHeadMasterV523.this, new LoginBack() {
                                           @Override
                                           public void loginSuccess() {
                                               RefreshMainActivity();
                                           }
                                       }, new ExitBack() {
                                           @Override
                                           public void exit() {
                                               MqttReceiveV5.getInstance(MainActivityHeadMasterV523.this).stopReceive();//stop
                                               LGActivityTack.getInstanse().exit();
                                           }
                                       }, false
        );
        // finish runs right after the login screen is requested, so this activity does not stay
        // behind it; the EventBus message with code 200 is posted to any subscribers.
        finish();
        EventBusUtils.post(new EventMessage<>(200, null));
    }

    /***
     * 主界面刷新函数，登录成功后调用
     */
    public void RefreshMainActivity() {
        // VIP status is reset to false first, so a stale value from the previous user never
        // carries over while the new query runs.
        QueryIsVip.getInstence().setVip(false);
        // The VIP query runs only when VersionUtil.isYunModel reports true.
        if (VersionUtil.isYunModel(MainActivityHeadMasterV523.this)) {
            QueryIsVip.getInstence().QueryVip(MainActivityHeadMasterV523.this, null);
        }
        MqttReceiveV5.getInstance(MainActivityHeadMasterV523.this).startReceive(CurrentUser.SchoolUrl);
        // Without a stored base address the app cannot continue, so every activity is removed
        // instead of registering the token listener.
        if (TextUtils.isEmpty(new AddressOperater(MainActivityHeadMasterV523.this).getBaseAddress())) {
            ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
            removeALLActivity();
        } else {
            mOperate = new LoginOperate(MainActivityHeadMasterV523.this);
            // The token listener is registered only for a logged-in user; onDestroy removes it.
            if (!TextUtils.isEmpty(CurrentUser.UserID)) {
                TokenManager.getInstance().addTokenListener(tokenListener);
            }
        }
    }

    /**
     * One-time setup after initView: player defaults, avatar, drawer scrim and fragment, refresh
     * listeners, button handlers and the two feature-lock queries.
     */
    private void init() {

        mOperate = new LoginOperate(this);

        // The same plan id is set again in onResume, because other screens may have changed the
        // shared PlayerConfig.
        PlayerConfig.setDefaultPlanId(2);

        if (!TextUtils.isEmpty(CurrentUser.PhotoPath)) {
            // Appending the current time in milliseconds as a "t" query parameter gives each load
            // a distinct URL, so Glide fetches a fresh avatar instead of reusing a cached image.
            Glide.with(this).load(CurrentUser.PhotoPath + "?t=" + Calendar.getInstance().getTimeInMillis()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mIvHead.setImageDrawable(resource);
                }
            });

        }

        // ARGB value: black at alpha 0x20 (32 of 255, about 12.5%), giving a light dim behind the
        // open drawer.
        mDlLocalSideSchoolActivity.setScrimColor(Color.parseColor("#20000000"));

        addFragment();

        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();

        // 设置刷新组件监听器
        srl_time_line.setEnableLoadMore(false);    // 禁用上拉加载更多组件
        // setOnRefreshLoadMoreListener() 中包含 onRefresh() 和 onLoadMore() 两部分
        srl_time_line.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more is disabled just above, so in practice only onRefresh fires and every
            // fetch starts again from page 1.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(true);
            }
        });

        tv_btn_see_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchBodListActivityV523.enterIn(MainActivityHeadMasterV523.this);
            }
        });

        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Resets the static network-route flag to false until analyseIsInternet decides on a route
        // for this session.
        ConstDefine.isInternet=false;

        analyseIsYupingTaiHomeworkUsable();

    }

    /**
     * Sends two independent lock queries whose results set static ConstDefine flags read
     * elsewhere. A failed query leaves its flag at its previous value.
     */
    private void analyseIsYupingTaiHomeworkUsable() {
        //作业
        LgyDaoV523.getSysLockInfo("216", new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> bean) {
                // The flag is true only when the server returns exactly "1"; any other string sets
                // it to false.
                if (bean.getData().equals("1")) {
                    ConstDefine.USABLE_YUPINGTAI_HOMEWORK = true;
                } else ConstDefine.USABLE_YUPINGTAI_HOMEWORK = false;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {

            }
        });
        //笔记
        LgyDaoV523.getSysLockInfo("152", new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> bean) {
                if (bean.getData().equals("1")) {
                    ConstDefine.USABLE_YUPINGTAI_NOTE = true;
                } else ConstDefine.USABLE_YUPINGTAI_NOTE = false;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * The list is vertical and not reversed; the adapter receives the RecyclerView itself so it
     * can find the row holders used for playback.
     */
    private void initList() {
        rv_course_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter shares headMasterCourseBeanV523List, so getDataList changes what it shows by
        // editing that list.
        mAdapter = new BasePlayerAdapterV523(this, rv_course_list, headMasterCourseBeanV523List);
        mAdapter.setOnListListener(this);
        rv_course_list.setAdapter(mAdapter);

    }

    /**
     * Looks up the user's class rooms to pick mClassId, then triggers the course refresh. On
     * failure it only logs, so no course list loads.
     */
    private void getClassRoomList() {
        LgyDaoV523.getClassRoomList(CurrentUser.UserID, new LgyResultCallbackV522<Result<List<RoomBeanV523>>>() {
            @Override
            public void onSuccess(Result<List<RoomBeanV523>> bean) {
                if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                    // Every room with class type 1 overwrites mClassId, so the last match wins.
                    // With no match mClassId keeps its earlier value, which is null on first load.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        RoomBeanV523 roomBean = bean.getData().get(i);
                        if (1 == roomBean.getClassType()) {
                            mClassId = roomBean.getClassId();
                        }
                    }
                }
                // Runs even when the room list is empty or null; autoRefresh fires onRefresh,
                // which calls getDataList(true).
                srl_time_line.autoRefresh();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {
                KLog.e(msg);
            }
        });
    }

    /**
     * Fetches one page of 10 courses and shows at most the first one, and only if it is
     * live-status 1 or 2. isRefresh restarts paging and clears mSubjectsItems. The on-screen list,
     * adapter state and shared player are reset after every successful response.
     */
    private void getDataList(final boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh rewinds paging; a load-more keeps the page counter where the last
            // success left it.
            mCurrentPage = 1;
        }
        String schoolId = CurrentUser.SchoolID;

        String userId = CurrentUser.UserID;
        // Page size is fixed at 10; schoolId and userId come from the static CurrentUser fields,
        // and mClassId may still be null if getClassRoomList found no matching room.
        LgyDaoV523.getLiveAdmin(schoolId, 0, this.mCurrentPage, 10, userId, mClassId, "22", 1, new LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
            @Override
            public void onSuccess(final Result<PageListResult<List<HeadMasterCourseBeanV523>>> bean) {
                srl_time_line.finishRefresh();
                srl_time_line.finishLoadMore();
                // The page advances on every success, even when nothing is shown, so the next
                // load-more asks for the next page.
                mCurrentPage++;

                if (isRefresh) {
                    mSubjectsItems.clear();
                }
                // The adapter list is cleared whatever isRefresh is, and the shared ListPlayer is
                // destroyed, so a video playing in an old row stops before the rows change.
                headMasterCourseBeanV523List.clear();
                mAdapter.reset();
                ListPlayer.get(getApplicationContext()).destroy();

                if (bean.getData() != null && bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
                    // Only the first course of the page is looked at. For example, a page of three
                    // whose first course has live status 3 shows nothing, even if the second is
                    // live.
                    HeadMasterCourseBeanV523 headMasterCourseBeanV523 = bean.getData().getList().get(0);

                    // Status 1 or 2 qualifies; the item is added both to mSubjectsItems, which
                    // decides the empty view, and to the adapter list.
                    if (headMasterCourseBeanV523.getLiveStatus() == 1 || headMasterCourseBeanV523.getLiveStatus() == 2) {
                        mSubjectsItems.add(headMasterCourseBeanV523);
                        headMasterCourseBeanV523List.add(headMasterCourseBeanV523);

                        mAdapter.notifyDataSetChanged();
                    }


                }

                // mSubjectsItems is cleared only on refresh, so after a load-more it can still
                // hold an earlier course while the adapter list is empty.
                if (mSubjectsItems == null || mSubjectsItems.isEmpty()) {
                    empty_view.showEmpty("暂无课程");
                } else {
                    empty_view.hide();
                }


                mSubjectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {
                srl_time_line.finishRefresh();
                srl_time_line.finishLoadMore();

                KLog.w(msg);

                // The error view's retry calls autoRefresh, which goes through onRefresh and
                // getDataList(true), starting again from page 1.
                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        srl_time_line.autoRefresh();
                    }
                });
            }


        });
    }

    /**
     * Binds every view field used later; mIvHead is the only view that gets this activity as its
     * click listener.
     */
    private void initView() {
        mDlLocalSideSchoolActivity = (DrawerLayout) findViewById(R.id.dl_local_side__school_activity);
        mIvHead = (CircleImageView) findViewById(R.id.iv_head);
        srl_time_line = (SmartRefreshLayout) findViewById(R.id.srl_time_line);
        rv_course_list = (RecyclerView) findViewById(R.id.rv_course_list);
        empty_view = (EmptyView) findViewById(R.id.empty_view);
        tv_btn_see_record = (TextView) findViewById(R.id.tv_btn_see_record);
        iv_message = (ImageView) findViewById(R.id.iv_message);


        // Container used for full-screen playback; onConfigurationChanged moves the player here in
        // landscape and back to the row in portrait.
        mPlayerContainer = (FrameLayout) findViewById(R.id.listPlayContainer);

        mIvHead.setOnClickListener(this);

    }

    /**
     * Only mIvHead uses this listener, so any click here opens the drawer from the start edge.
     */
    @Override
    public void onClick(View v) {
        mDlLocalSideSchoolActivity.openDrawer(Gravity.START);
    }

    /**
     * Creates a new drawer fragment, clears the back stack and places the fragment in
     * fl_slide_local_mainactivity.
     */
    public void addFragment() {
        mSlideFragment = new SlideFragmentV523();

        // The count is read once and popBackStack is called that many times; each call is queued,
        // so entries are removed after this loop, not during it.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().popBackStack();
        }

        // The first transaction adds the fragment in a hidden state.
        getSupportFragmentManager().beginTransaction().hide(mSlideFragment)
                .add(R.id.fl_slide_local_mainactivity, mSlideFragment).commit();
        // The second transaction hides and then shows it, so the fragment ends up visible once
        // both commits run.
        getSupportFragmentManager().beginTransaction()
                .hide(mSlideFragment).show(mSlideFragment).commit();
    }

    /**
     * When true, onPause leaves playback running; onResume sets it back to false.
     */
    private boolean toDetail;
    private boolean isLandScape;


    /**
     * Requests the opposite orientation; isLandScape itself changes only when
     * onConfigurationChanged reports the new configuration.
     */
    private void toggleScreen() {
        setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Runs on every return to this screen. It restores player settings and handlers on the shared
     * ListPlayer, then starts the network probe if a web address is known.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Restores the plan id set in init, because the shared player config may have been changed
        // while this screen was in the background.
        PlayerConfig.setDefaultPlanId(2);

        // Keeps the player's top controller in step with the current orientation, since another
        // screen may have changed this shared group value.
        ListPlayer.get(getApplicationContext()).updateGroupValue("controller_top_enable", isLandScape);

        ListPlayer.get(getApplicationContext()).setOnHandleListener(new OnHandleListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onToggleScreen() {
                toggleScreen();
            }
        });

        // Clears the flag so the next onPause pauses playback unless something sets it again
        // first.
        toDetail = false;

        // The probe runs only when ConstDefine.WebUrl is non-empty at resume time, because
        // analyseIsInternet reads the path and default port from it.
        if (!TextUtils.isEmpty(ConstDefine.WebUrl)) {
            getLocalIp();
        }
    }

    /**
     * Creates the HUD on first use and then reuses it. show=true displays it and show=false
     * dismisses it; the isShowing checks make repeated calls harmless.
     */
    private void showHud(String msg, boolean show) {
        if (hud == null) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在加载...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        // An empty msg keeps the last details label, which is why the dismiss calls from mHandler
        // can pass "".
        if (!TextUtils.isEmpty(msg))
            hud.setDetailsLabel(msg);
        if (show) {
            if (!hud.isShowing())
                hud.show();
        } else {
            if (hud.isShowing())
                hud.dismiss();
        }
    }

    /**
     * 检查CDN 是否可用
     */
    private void checkCdnLockAvaliable() {
        // Runs at most once per activity instance. Every outcome sets the guard, so later CDN
        // messages skip the request and do not post another room-list load.
        if (mIsGetcheckCdnLockAvaliable) {
            KLog.w("cdn已检测");
            return;
        }
        LgyDaoV5.getCdnUsableTime(new LgyResultCallbackV5<Result<CdnLockBean>>() {
            @Override
            public void onSuccess(Result<CdnLockBean> bean) {
                KLog.w(bean);
                // Only a zero code with non-null data takes the early-return path; any other
                // response falls through and marks the CDN as unavailable.
                if (bean.getCode() == 0) {
                    CdnLockBean data = bean.getData();
                    if (data != null) {
                        // A result other than 1 leaves ConstDefine.CDN_LOCK_ABLE at whatever it
                        // already held; only the fall-through path below forces it to false.
                        if (data.getResult() == 1) {
                            //可用
                            ConstDefine.CDN_LOCK_ABLE = true;
                            ConstDefine.CDN_USAAGE_TIME = data.getUsageTime();
                        }
                        mIsGetcheckCdnLockAvaliable = true;
                        mHandler.sendEmptyMessage(MESSAGE_GET_CLASS_ROOMLIST);
                        return;
                    }
                }
                // Unavailable, no data and failure all still post MESSAGE_GET_CLASS_ROOMLIST, so
                // the course list loads either way.
                mIsGetcheckCdnLockAvaliable = true;
                ConstDefine.CDN_LOCK_ABLE = false;
                //不可用
                mHandler.sendEmptyMessage(MESSAGE_GET_CLASS_ROOMLIST);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {
                KLog.e(msg);
                // A network failure is treated like an unavailable CDN: set the guard, clear the
                // flag, then continue to the room list.
                mIsGetcheckCdnLockAvaliable = true;
                ConstDefine.CDN_LOCK_ABLE = false;
                mHandler.sendEmptyMessage(MESSAGE_GET_CLASS_ROOMLIST);
            }
        });
    }

    /**
     * Asks the main server for a local address and passes it, with the response message, to
     * analyseIsInternet. The wait HUD opens only on the first call per activity instance, and
     * mHandler closes it after a delay even if nothing answers.
     */
    private void getLocalIp() {
        // Later resumes run the probe again without reopening the HUD.
        if (mIsFirstShow) {
            mIsFirstShow = false;
            showHud("加载中，请稍等", true);
            //10秒后关闭等待框
            mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_HUD, 10000);
        }

        // The response message is passed on as the port string, so it must be numeric for
        // analyseIsInternet to use it.
        LgyDaoV5.getLocalIp(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> bean) {
                String data = bean.getData();
                String message = bean.getMessage();
                // An empty address, like onFail, ends the chain here: no room-list message is
                // posted on that path.
                if (!TextUtils.isEmpty(data)) {
                    LogToFileUtils.write("analyseIsInternet-->" + data);
                    analyseIsInternet(data, message);
                } else {
                    // Uses the utilcode ToastUtils here, not the RxHttpUtils one imported at the
                    // top.
                    com.blankj.utilcode.util.ToastUtils.showShort("获取内网地址失败");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
            }
        });
    }

    /**
     * Builds a URL with the local IP, a port and the path of ConstDefine.WebUrl, and calls
     * getLocalIp on it. A non-empty answer sets isInternet to false and loads rooms at once; an
     * empty answer or an error sets it to true and goes through the CDN check first.
     */
    private void analyseIsInternet(String localIp, String portStr) {
        // This port, taken from WebUrl, is the default used when portStr cannot be parsed.
        int port = ToolUtil.analysisDomainPort(ConstDefine.WebUrl);
        int parsedPort;
        try {
            parsedPort = Integer.parseInt(portStr);
        } catch (Exception e) {
            e.printStackTrace();
            parsedPort = -1;
        }

        // A parse failure leaves parsedPort at -1, which keeps the WebUrl port; a literal "-1" in
        // portStr is handled the same way.
        if (parsedPort != -1) {
            port = parsedPort;
        }

        String extra = ConstDefine.WebUrl;
        if (extra.contains("//")) {
            String[] parts = extra.split("//");
            extra = parts[1];
        }
        // A URL with no "/" after the host has no path, so extra is empty and the probe goes to
        // the bare local host and port.
        if (extra.contains("/")) {
            String[] parts = extra.split("/");

            int index = parts[0].length();

            extra = extra.substring(index);
        } else {
            extra = "";
        }

        String subUrl = "http://" + localIp + ":" + port + extra;
        // The API instance is created with the "getLocalIp" tag and the probe URL as its base, so
        // the getLocalIp endpoint is called on the local route.
        RxHttpUtils.createApi("getLocalIp", subUrl, ApiServiceV5.class)
                .getLocalIp()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        String data = result.getData();
                        // A non-empty answer from the local route sets isInternet to false and
                        // skips the CDN check, going straight to the room list.
                        if (!TextUtils.isEmpty(data)) {
                            LogToFileUtils.write("analyseIsInternet-->" + data);
                            ConstDefine.isInternet = false;
                            mHandler.sendEmptyMessage(MESSAGE_DISMISS_HUD);
                            mHandler.sendEmptyMessage(MESSAGE_GET_CLASS_ROOMLIST);
                        } else {
                            // An empty answer is handled like an error: isInternet becomes true
                            // and the CDN check decides CDN_LOCK_ABLE before rooms load.
                            ConstDefine.isInternet = true;
                            //检测不可用 需要在检测告诉服务器是否可用
                            mHandler.sendEmptyMessage(MESSAGE_CHECK_CDN);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        KLog.w(msg);

                        //此处不用Toast提示获取接口有异常
                        KLog.w("Current Time:" + System.currentTimeMillis());

                        //检测不可用 需要在检测告诉服务器是否可用
                        ConstDefine.isInternet = true;
                        // MESSAGE_CHECK_CDN also dismisses the HUD before running
                        // checkCdnLockAvaliable.
                        mHandler.sendEmptyMessage(MESSAGE_CHECK_CDN);
                    }

                    // Returning true is this observer's setting for error toasts on this request.
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });

    }

    /**
     * Pauses the shared player when leaving the screen, unless playback is already in state 6 or
     * toDetail asks to keep it running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 6：播放完成
        if (ListPlayer.get(getApplicationContext()).getState() == 6)
            return;
        // toDetail is false unless set after onResume, so by default leaving the screen pauses
        // playback.
        if (!toDetail) {
            ListPlayer.get(getApplicationContext()).pause();
        }
    }

    /**
     * Attaches this activity to the shared ListPlayer on every start, because other screens may
     * have attached their own.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ListPlayer.get(getApplicationContext()).attachActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * In landscape, back first returns to portrait and keeps the activity open; a second back
     * press leaves normally.
     */
    @Override
    public void onBackPressed() {
        if (isLandScape) {
            toggleScreen();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Called on orientation changes; it updates isLandScape and the player's orientation group
     * values, then moves the player between the full-screen container and the list row.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This is the only place isLandScape changes, so toggleScreen and onBackPressed act on the
        // last reported orientation.
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        ListPlayer.get(getApplicationContext()).updateGroupValue("controller_top_enable", isLandScape);
        ListPlayer.get(getApplicationContext()).updateGroupValue("isLandscape", isLandScape);

        // In landscape the player goes into mPlayerContainer on black with the controller cover
        // added; the 4 passed to setReceiverConfigState differs from the 2 used for list rows.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayerContainer.setBackgroundColor(Color.BLACK);
            ListPlayer.get(getApplicationContext()).attachContainer(mPlayerContainer, false);
            ListPlayer.get(getApplicationContext()).setReceiverConfigState(this, 4);
            mAdapter.addControllerCover();
        } else {
            mPlayerContainer.setBackgroundColor(Color.TRANSPARENT);
            mAdapter.removeControllerCover();
            // Posting waits until the RecyclerView has run its next layout pass, so the current
            // row holder exists before the player is reattached.
            rv_course_list.post(new Runnable() {
                @Override
                public void run() {
                    //竖屏，获取正在播放的holder，重新添加到该视频容器中
                    BasePlayerAdapterV523.VideoItemHolder currentHolder = mAdapter.getCurrentHolder();
                    // With no current holder, for example when nothing was playing, the player is
                    // left unattached in portrait.
                    if (currentHolder == null)
                        return;
                    ListPlayer.get(getApplicationContext()).attachContainer(currentHolder.layoutContainer, false);
                    ListPlayer.get(getApplicationContext()).setReceiverConfigState(MainActivityHeadMasterV523.this, 2);
                }
            });

        }
    }

    /**
     * Called by the adapter to start a row. It sets the list-row receiver state, adds the record
     * cover and moves the shared player into that row's container.
     */
    @Override
    public void playItem(BasePlayerAdapterV523.VideoItemHolder holder, HeadMasterCourseBeanV523 bean, int position) {
        ListPlayer.get(getApplicationContext()).setReceiverConfigState(this, 2);

        // Adds the cover under the "record_cover" key on each play.
        ListPlayer.get(getApplicationContext()).addReceiver("record_cover", new RecordCoverV523(this));

        ListPlayer.get(getApplicationContext()).attachContainer(holder.layoutContainer);
    }

    /**
     * The adapter's full-screen button uses the same toggle as the player's onToggleScreen
     * callback.
     */
    @Override
    public void switchFullScreen() {
        toggleScreen();
    }

    /**
     * Title clicks in the list do nothing on this screen.
     */
    @Override
    public void onTitleClick(BasePlayerAdapterV523.VideoItemHolder holder, HeadMasterCourseBeanV523 bean, int position) {

    }


    /**
     * Removes the token listener so TokenManager stops calling into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        // 取消用户名密码失效监听
        TokenManager.getInstance().removeTokenListener(tokenListener);
        // The listener is removed before super.onDestroy, so a token callback arriving during
        // teardown no longer reaches this activity.
        super.onDestroy();
        KLog.i();
    }
}
