/*
 * Hosts the main screen. It has two tabs for live and recorded classes, a side drawer opened from
 * the avatar, and a filter popup whose confirmed subject, grade and class go to the current tab's
 * fragment. At creation it looks up the web server address into ConstDefine.WebUrl, then starts
 * the MQTT server lookup. On each resume it probes whether the internal server is reachable and
 * whether the CDN lock is usable. Token invalidation, a failed server lookup or an empty base
 * address all send the user back through LoginOperate, and this activity finishes. Several results
 * are shared through static ConstDefine fields instead of being returned.
 */
package com.zenreren.onlinecloudclass.v523;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.itgoyo.logtofilelibrary.LogToFileUtils;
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
import com.zenreren.common.v5.bean.TermBeanV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.mqtt.MqttReceiveV5;
import com.zenreren.common.v522.bean.FilterItemResult;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.activities.OnlinesClassApplication;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.v523.fragment.ClassLiveFragmentV523;
import com.zenreren.onlinecloudclass.v523.fragment.SlideFragmentV523;
import com.zenreren.onlinecloudclass.v523.popup.PopupFilterItemsV523;
import com.zenreren.onlinecloudclass.v523.ui.SearchBodActivityV523;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.ksoap2.serialization.SoapObject;

/**
 * Its own onClick is registered only on the avatar view, so any click routed here opens the
 * drawer.
 */
public class MainActivityV523 extends FrameWorkBaseActivity implements View.OnClickListener {

    private DrawerLayout mDlLocalSideSchoolActivity;
    private CircleImageView mIvHead;
    /**
     * Holds the live fragment at index 0 and the recorded fragment at index 1, matching the order
     * of mTitles; the pager adapter reads both lists by the same position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"实况直播", "回看录播"};
    private MyPagerAdapter mAdapter;
    private SlidingTabLayout tabLayout_2;
    private ViewPager mVp;
    private SlideFragmentV523 mSlideFragment;
    private ImageView mIvMessage;
    private ImageView mIvSearch;
    private TextView mTvScreening;
    private PopupFilterItemsV523 popupFilterItems;
    /**
     * Rebuilt from mFilterItems each time the filter popup opens, keeping only the subject, grade,
     * topic, course type and class groups in their original order.
     */
    private ArrayList<FilterItemResult> items;
    /**
     * Subject and grade start as empty strings and class as null. Each holds the last confirmed
     * selection and is passed unchanged to the fragment when a group has no selected item.
     */
    private String mSubjectID = "";
    private String mGradeID = "";
    private String mClassId;
    /**
     * Null until getFiltersBySchool succeeds with a non-empty list; until then the filter button
     * does nothing.
     */
    private List<FilterItemResult> mFilterItems;
    private MultiTypeAdapter mSubjectsAdapter;
    private Items mSubjectsItems;
    /**
     * Tab constants are the tab position plus one, so position 0 maps to TAB_LIVE and position 1
     * to TAB_BOD.
     */
    private static final int TAB_LIVE = 1;
    private static final int TAB_BOD = 2;
    private int mCurrentTab = TAB_LIVE;
    private SmartRefreshLayout srl_time_line;

    /**
     * 大数据平台 登出信息
     */
    private void bigDataLoginOut() {
        // Logout is reported only as a warning log; nothing on screen or in state depends on the
        // result.
        LgyDaoV5.bigdata_M09_V01(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onFail(String msg) {
                KLog.w(msg);
            }

            @Override
            public void onSuccess(Result<String> stringResult) {
                // Only a data value of "1" counts as success; a null result or any other value is
                // logged as failure.
                if (stringResult == null || !"1".equals(stringResult.getData())) {
                    KLog.w("bigDataLoginOut failed!");
                } else {
                    KLog.w("bigDataLoginOut success");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 清除缓存并停止令牌检查
     */
    private void translate() {
        // Clears the FileManager memory cache and sets the static TokenService.isCheck flag to
        // false, which is shared with the token service, so token checking is switched off for the
        // whole app.
        FileManager.getInstence().clearMemory();
        TokenService.isCheck = false;
    }

    private LoginOperate mOperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v523);
        RemoveToolbar();
        // initView must run before init because init uses the views it looks up. init also assigns
        // mOperate, which the failure callbacks of getServerInfo pass to goToLogin.
        initView();
        init();

        getServerInfo();
        // init has normally assigned mOperate already, so this check only creates one when it is
        // still missing.
        if (mOperate == null)
            mOperate = new LoginOperate(this);
        // A token listener is registered only when a user ID is present; onDestroy removes it
        // again.
        if (!TextUtils.isEmpty(CurrentUser.UserID)) {
            TokenManager.getInstance().addTokenListener(tokenListener);
        }
    }

    /**
     * Stores the server address for sub-system "D70" into ConstDefine.WebUrl and then asks MQTT
     * for its server. It uses the Java service when Constant.IS_JAVA_ENV is set and the SOAP web
     * service otherwise. Either path falls back to goToLogin on failure, which finishes this
     * activity.
     */
    public void getServerInfo() {
        if (Constant.IS_JAVA_ENV) {
            // Sends "D05", the MD5 of "D05" reversed character by character as a string, and the
            // target "D70".
            LoginJavaDao.getSubSystemsMainServerBySubjectID(this,
                    "D05",
                    new StringBuilder(MD5Util.getMD5("D05")).reverse().toString(),
                    "D70", new LoginJavaDao.LoginDaoCallback<LoginJavaResult<List<SubServerBean>>>() {
                        @Override
                        public void onFail(String msg) {
                            KLog.e(msg);
                            ToastUtils.showToast("获取D70失败");
                            goToLogin(mOperate);
                        }

                        @Override
                        public void onSuccess(LoginJavaResult<List<SubServerBean>> listLoginJavaResult) {
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + listLoginJavaResult.toString());
                            final List<SubServerBean> data = listLoginJavaResult.getData();
                            // A null or empty list is handled like a failure, but without the
                            // toast.
                            if (data == null || data.isEmpty()) {
                                goToLogin(mOperate);
                                return;
                            }
                            // Only the first entry's web server address is used; other entries are
                            // ignored.
                            ConstDefine.WebUrl = data.get(0).getWebSvrAddr();
                            Log.i("FrameWorkBaseActivity", "D70--> " + ConstDefine.WebUrl);
                            MqttReceiveV5.getInstance(MainActivityV523.this).getMqttServer();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The URL is built from CurrentUser.SchoolUrl, so it must already be set when this
            // activity starts.
            String urlStr = CurrentUser.SchoolUrl + "/Base/WS/Service_Basic.asmx?=WS_G_GetSubSystemServerInfo";
            final AbSoapParams params = new AbSoapParams();
            params.put("sysID", "D70");
            params.put("subjectID", "");
            // The blocking SOAP call runs inside subscribe, so the thread it uses is the one
            // chosen by Transformer.switchSchedulers. The result then reaches the success Consumer
            // on the thread that Transformer picks for delivery.
            Observable.create(new ObservableOnSubscribe<SoapObject>() {
                @Override
                public void subscribe(ObservableEmitter<SoapObject> e) {
                    SoapObject so = SoapUtil.getWebServiceResult(
                            "http://LGCPWS_Basic.org/",
                            "WS_G_GetSubSystemServerInfo",
                            urlStr,
                            params
                    );
                    // Only onNext is emitted, never onComplete. An exception thrown by the SOAP
                    // call reaches the error Consumer below.
                    e.onNext(so);
                }
            }).compose(Transformer.switchSchedulers())
                    .subscribe(new Consumer<SoapObject>() {
                        @Override
                        public void accept(SoapObject result) {
                            KLog.w(result);
                            Log.i("FrameWorkBaseActivity", "onSuccess: " + result.toString());
                            // DataFormat extracts the address from the SOAP response, and it
                            // replaces WebUrl just as the Java path does.
                            ConstDefine.WebUrl = DataFormat.getInstance().getServerInfo(result);
                            Log.i("FrameWorkBaseActivity", "D70--> " + ConstDefine.WebUrl);
                            MqttReceiveV5.getInstance(MainActivityV523.this).getMqttServer();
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
     * Logs out first and opens the login screen. On login success the loginSuccess callback runs
     * RefreshMainActivity; on exit it stops MQTT and closes the tracked activities. Then this
     * activity finishes and an EventMessage with code 200 is posted for other subscribers.
     */
    private void goToLogin(LoginOperate _operate) {
        _operate.logOut();
        _operate.goToLoginActivity(MainActivityV523.this, new LoginBack() {
            @Override
            public void loginSuccess() {
                RefreshMainActivity();
            }
        }, new ExitBack() {

            @Override
            public void exit() {
                MqttReceiveV5.getInstance(MainActivityV523.this).stopReceive();
                LGActivityTack.getInstanse().exit();
            }
        }, false);
        finish();
        EventBusUtils.post(new EventMessage(200, null));
    }

    /**
     * Re-initialises session-dependent state after a new login. It resets the VIP flag and queries
     * it again in yun mode, then starts MQTT for the current school URL. It also checks that a
     * base address exists before registering the token listener.
     */
    public void RefreshMainActivity() {
        QueryIsVip.getInstence().setVip(false);

        if (VersionUtil.isYunModel(MainActivityV523.this)) {
            QueryIsVip.getInstence().QueryVip(MainActivityV523.this, null);
        }

        // MQTT is started before the base address check, so it runs even when the check below
        // closes the app.
        MqttReceiveV5.getInstance(MainActivityV523.this).startReceive(CurrentUser.SchoolUrl);
        //获取基础地址
        String baseAddress = new AddressOperater(MainActivityV523.this).getBaseAddress();
        // With no base address the app cannot continue: every activity is removed and the token
        // listener is not registered.
        if (TextUtils.isEmpty(baseAddress)) {
            ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
            removeALLActivity();
            return;
        }
        if (mOperate == null)
            mOperate = new LoginOperate(this);
        if (!TextUtils.isEmpty(CurrentUser.UserID)) {
            TokenManager.getInstance().addTokenListener(tokenListener);
        }
    }

    /**
     * Runs when TokenManager reports the token as invalid, for example because the account logged
     * in elsewhere, as the toast says. The failure type is not used.
     */
    private TokenListener tokenListener = new TokenListener() {
        @Override
        public void tokenInvalid(final int failedType) {
            // The work is posted with runOnUiThread so the toast and the activity navigation in
            // goToLogin run on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toast is shown only while the app is in the foreground; the logout steps
                    // below run either way.
                    if (!((OnlinesClassApplication) OnlinesClassApplication.getAppContext()).isBackGround()) {
                        toast("当前账号可能在其他地方登录");
                    }
                    // Order matters: the cache is cleared and token checking stopped first, then
                    // the platform logout is reported, and only then the user is sent to login.
                    translate();
                    bigDataLoginOut();
                    goToLogin(mOperate);
                }
            });

        }
    };

    @Override
    protected void onDestroy() {
        // 取消用户名密码失效监听
        TokenManager.getInstance().removeTokenListener(tokenListener);
        super.onDestroy();
    }

    /**
     * Builds the screen state: it starts the filter request, sets the drawer scrim and avatar,
     * sets up the pager with two fragments, and adds the slide fragment. It then wires the search,
     * filter and tab listeners, and starts the lock and term lookups.
     */
    private void init() {
        //给筛选器列表获取数据
        getFiltersBySchool();
        // Replaces any LoginOperate created before, so goToLogin always gets a non-null operator
        // once init has run.
        mOperate = new LoginOperate(this);
        // The scrim colour is black at alpha 0x20, so the content behind the open drawer is only
        // lightly darkened.
        mDlLocalSideSchoolActivity.setScrimColor(Color.parseColor("#20000000"));

        //设置用户头像
        Glide.with(getApplicationContext())
                .load(CurrentUser.PhotoPath)
                .into(mIvHead);

        //创建Fragment
        Fragment restoredLive = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0");
        // These tags follow FragmentPagerAdapter's own naming, "android:switcher:" plus the pager
        // id and the position. After a recreation the fragment the pager will show is reused, so
        // mLiveFragment and mCourseResFragment point at the attached instances and not at new ones
        // that are never shown.
        mLiveFragment = restoredLive instanceof ClassLiveFragmentV523 ? (ClassLiveFragmentV523) restoredLive : ClassLiveFragmentV523.getInstance(1);
        Fragment restoredRes = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":1");
        mCourseResFragment = restoredRes instanceof ClassLiveFragmentV523 ? (ClassLiveFragmentV523) restoredRes : ClassLiveFragmentV523.getInstance(2);
        mFragments.add(mLiveFragment);
        mFragments.add(mCourseResFragment);
        // The pager reads the position in getItem from mFragments, so both fragments must be added
        // before the adapter is set.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(mAdapter);
        tabLayout_2.setViewPager(mVp);

        addFragment();

        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is 1 on both tabs; only the third differs, 1 on the live tab
                // and 3 on the recorded tab.
                if (mCurrentTab == TAB_LIVE) {
                    SearchBodActivityV523.enterIn(MainActivityV523.this, 1, 1);
                } else {
                    SearchBodActivityV523.enterIn(MainActivityV523.this, 1, 3);
                }
            }
        });
        mTvScreening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new popup from the current mFilterItems, so changes made by
                // onItemClick carry over to the next time it opens.
                if (mFilterItems != null) {
                    //筛选items的排列
                    String type;
                    // Every matching branch adds the same object, so the loop only drops groups of
                    // other types and keeps the server's order.
                    items = new ArrayList<>();
                    for (int i = 0; i < mFilterItems.size(); i++) {
                        FilterItemResult filterItemResult = mFilterItems.get(i);
                        type = filterItemResult.getType();
                        if (type.equals("学科")) {
                            items.add(filterItemResult);
                        } else if (type.equals("年级")) {
                            items.add(filterItemResult);
                        } else if (type.equals("专题") || type.equals("课程类型")) {
                            items.add(filterItemResult);
                        } else if (type.equals("班级")) {
                            items.add(filterItemResult);
                        }
                    }
                    // onConfirm reads the selections into the three IDs. onItemClick keeps the
                    // class group consistent with the chosen grade while the popup is open.
                    popupFilterItems = new PopupFilterItemsV523(MainActivityV523.this, items, new PopupFilterItemsV523.Callback() {
                        @Override
                        public void onConfirm(List<FilterItemResult> filterItems) {
                            // For each of the subject, grade and class groups the last selected
                            // item wins; a group with nothing selected leaves its ID as it was.
                            if (filterItems != null && !filterItems.isEmpty()) {

                                for (int i = 0; i < filterItems.size(); i++) {
                                    FilterItemResult filterItem = filterItems.get(i);
                                    if (filterItem.getType().equals("学科")) {
                                        List<FilterItemResult.ItemsDTO> itemsDTOList = filterItem.getItems();
                                        if (itemsDTOList != null) {
                                            for (int n = 0; n < itemsDTOList.size(); n++) {
                                                FilterItemResult.ItemsDTO itemsDTO = itemsDTOList.get(n);
                                                if (itemsDTO.isSelected()) {
                                                    mSubjectID = itemsDTO.getItemId();
                                                }
                                            }
                                        }
                                    } else if (filterItem.getType().equals("年级")) {
                                        List<FilterItemResult.ItemsDTO> itemsDTOList = filterItem.getItems();
                                        if (itemsDTOList != null) {
                                            for (int n = 0; n < itemsDTOList.size(); n++) {
                                                FilterItemResult.ItemsDTO itemsDTO = itemsDTOList.get(n);
                                                if (itemsDTO.isSelected()) {
                                                    mGradeID = itemsDTO.getItemId();
                                                }
                                            }
                                        }
                                    } else if (filterItem.getType().equals("班级")) {
                                        List<FilterItemResult.ItemsDTO> itemsDTOList = filterItem.getItems();
                                        if (itemsDTOList != null) {
                                            for (int n = 0; n < itemsDTOList.size(); n++) {
                                                FilterItemResult.ItemsDTO itemsDTO = itemsDTOList.get(n);
                                                if (itemsDTO.isSelected()) {
                                                    mClassId = itemsDTO.getItemId();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Only the fragment of the current tab receives the filter. The
                                // other fragment keeps its previous filter until the user confirms
                                // again on that tab.
                                if (mCurrentTab == TAB_LIVE) {
                                    mLiveFragment.updateFilterData(mSubjectID, mGradeID, mClassId);
                                } else {
                                    mCourseResFragment.updateFilterData(mSubjectID, mGradeID, mClassId);
                                }
                            }
                        }

                        @Override
                        public void onItemClick(List<FilterItemResult> filterItems) {
                            if (filterItems != null && !filterItems.isEmpty()) {
                                //改变某某年级筛选某某班级的筛选情况
                                for (FilterItemResult filterItem : filterItems) {
                                    // Class visibility is changed on mFilterItems, and the popup
                                    // is then refreshed from that list.
                                    if (filterItem.getType().equals("年级")) {
                                        List<FilterItemResult.ItemsDTO> itemsDTOList = filterItem.getItems();
                                        for (FilterItemResult.ItemsDTO itemsDTO : itemsDTOList) {
                                            // With an unrestricted grade, every class item is
                                            // hidden and deselected. Only items with an empty
                                            // otherId are selected again, so the class choice
                                            // falls back to its catch-all entry.
                                            if (itemsDTO.getItemName().equals("不限") && itemsDTO.isSelected()) {
                                                for (FilterItemResult filterItemResult : mFilterItems) {
                                                    if (filterItemResult.getType().equals("班级")) {
                                                        filterItemResult.setShow(false);
                                                        List<FilterItemResult.ItemsDTO> items = filterItemResult.getItems();
                                                        for (FilterItemResult.ItemsDTO item : items) {
                                                            item.setShow(false);
                                                            item.setSelected(false);
                                                            if (TextUtils.isEmpty(item.getOtherId())) {
                                                                item.setSelected(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (!itemsDTO.getItemName().equals("不限") && itemsDTO.isSelected()) {
                                                // With grade G selected, a class item is shown when
                                                // its otherId is empty or equals G's item ID. For
                                                // example, with G's ID "7", classes with otherId "7"
                                                // or "" are shown and "8" is hidden.
                                                for (FilterItemResult filterItemResult : mFilterItems) {
                                                    if (filterItemResult.getType().equals("班级")) {
                                                        filterItemResult.setShow(true);
                                                        List<FilterItemResult.ItemsDTO> items = filterItemResult.getItems();
                                                        for (FilterItemResult.ItemsDTO item : items) {
                                                            // The selected state is left untouched here; the
                                                            // class block below makes sure the selection is
                                                            // still a visible item.
                                                            if (TextUtils.isEmpty(item.getOtherId()) || item.getOtherId().equals(itemsDTO.getItemId())) {
                                                                item.setShow(true);
                                                            } else {
                                                                item.setShow(false);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    //改变班级的默认选中
                                    if (filterItem.getType().equals("班级")) {
                                        // If no class item is both selected and shown, the first
                                        // class item is selected so the group always has a choice.
                                        boolean contains = false;
                                        List<FilterItemResult.ItemsDTO> items = filterItem.getItems();
                                        for (FilterItemResult.ItemsDTO item : items) {
                                            if (item.isSelected() && item.isShow()) {
                                                contains = true;
                                            }
                                        }
                                        if (!contains && filterItem.getItems() != null && !filterItem.getItems().isEmpty()) {
                                            filterItem.getItems().get(0).setSelected(true);
                                        }
                                    }
                                    // This runs once for each group in filterItems, so the popup
                                    // is redrawn several times for one tap; each redraw uses
                                    // mFilterItems.
                                    popupFilterItems.refreshData(mFilterItems);
                                }
                            }
                        }
                    });
                    // The popup is shown only when filter data has loaded; mFilterItems stays null
                    // until then.
                    popupFilterItems.showPopupWindow();
                }
            }
        });

        tabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                KLog.i(position);
                // For example, tapping the second tab (position 1) stores 2, which is TAB_BOD;
                // search and filter both branch on this value.
                mCurrentTab = position + 1;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        //判断雨平台相关的功能是否可用
        analyseIsYupingTaiHomeworkUsable();

        // The term lookup starts in parallel with the two lock checks above; none waits for
        // another.
        getTerm();
    }

    /**
     * 获取学期ID
     */
    private void getTerm() {
        // Stores the first term's ID in ConstDefine.TermId. An empty or null result and any
        // failure leave the previous value in place without notice.
        LgyDaoV5.getTerm(new LgyResultCallbackV5<Result<List<TermBeanV5>>>() {

            @Override
            public void onSuccess(Result<List<TermBeanV5>> listResult) {
                if (listResult == null || listResult.getData() == null || listResult.getData().isEmpty()) {
                    return;
                }
                ConstDefine.TermId = listResult.getData().get(0).getTermId();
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
     * Checks lock "216" for homework and lock "152" for notes, and sets the matching ConstDefine
     * flag true only when the data is exactly "1". On failure a flag keeps its previous value.
     */
    private void analyseIsYupingTaiHomeworkUsable() {
        //雨平台作业
        LgyDaoV523.getSysLockInfo("216", new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> stringResult) {
                String data = stringResult.getData();
                if (data.equals("1")) {
                    ConstDefine.USABLE_YUPINGTAI_HOMEWORK = true;
                } else {
                    ConstDefine.USABLE_YUPINGTAI_HOMEWORK = false;
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
        //雨平台笔记
        LgyDaoV523.getSysLockInfo("152", new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> stringResult) {
                String data = stringResult.getData();
                if (data.equals("1")) {
                    ConstDefine.USABLE_YUPINGTAI_NOTE = true;
                } else {
                    ConstDefine.USABLE_YUPINGTAI_NOTE = false;
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter button is hidden only for identity code "IC0011" and shown for every other
        // code, on each resume.
        if (ConstDefine.CurrentIdentityCode.equals("IC0011")) {
            mTvScreening.setVisibility(View.GONE);
        } else {
            mTvScreening.setVisibility(View.VISIBLE);
        }

        // WebUrl is filled in asynchronously by getServerInfo, so both checks are skipped on any
        // resume before that address arrives.
        if (!TextUtils.isEmpty(ConstDefine.WebUrl)) {
            getLocalIp();
            checkCdnLockAvaliable();
        }
    }

    /**
     * CDN锁判定是否可用
     */
    private void checkCdnLockAvaliable() {
        // Sets CDN_LOCK_ABLE true and stores the usage time only when the code is 0, data is
        // present and its result is 1. A request failure, a non-zero code or missing data sets it
        // false.
        LgyDaoV5.getCdnUsableTime(new LgyResultCallbackV5<Result<CdnLockBean>>() {
            @Override
            public void onFail(String msg) {
                KLog.e(msg);
                ConstDefine.CDN_LOCK_ABLE = false;
            }

            @Override
            public void onSuccess(Result<CdnLockBean> cdnLockBeanResult) {
                KLog.w(cdnLockBeanResult);
                if (cdnLockBeanResult.getCode() == 0) {
                    CdnLockBean cdnLockBean = cdnLockBeanResult.getData();
                    if (cdnLockBean != null) {
                        if (cdnLockBean.getResult() == 1) {
                            ConstDefine.CDN_LOCK_ABLE = true;
                            ConstDefine.CDN_USAAGE_TIME = cdnLockBean.getUsageTime();
                        }
                        // When code is 0 and data is present but the result is not 1, this returns
                        // without touching the flag, so the previous CDN_LOCK_ABLE value is kept.
                        return;
                    }
                }
                ConstDefine.CDN_LOCK_ABLE = false;
            }

            @Override
            public void onComplete() {

            }

        });
    }


    /**
     * 获取带端口的内网IP
     */
    private void getLocalIp() {
        LgyDaoV5.getLocalIp(new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onSuccess(Result<String> stringResult) {
                // The response carries the IP in data and the port in message; both are passed on
                // to analyseIsInternet.
                String data = stringResult.getData();
                String message = stringResult.getMessage();
                if (!TextUtils.isEmpty(data)) {
                    LogToFileUtils.write("analyseIsInternet-->" + data);
                    // The probe runs only when an IP was returned; an empty IP shows a toast and
                    // leaves ConstDefine.isInternet as it was.
                    analyseIsInternet(data, message);
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("获取内网地址失败");
                }
            }

            @Override
            public void onFail(String msg) {
                KLog.w(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 分析是否是内网
     *
     * @param ip   IP
     * @param port 服务端口
     */
    private void analyseIsInternet(String ip, String port) {
        // The port from WebUrl is the default. A port that parses from the response replaces it,
        // and a parsed value of -1 falls back to the WebUrl port again.
        int portService = ToolUtil.analysisDomainPort(ConstDefine.WebUrl);
        try {
            portService = Integer.parseInt(port);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (portService == -1) {
            portService = ToolUtil.analysisDomainPort(ConstDefine.WebUrl);
        }

        //域名分析
        String domainName = ConstDefine.WebUrl;
        String serverPath = "";
        // Drops the scheme so the first "/" found below is the one after the host.
        if (domainName.contains("//")) {
            domainName = domainName.split("//")[1];
        }

        if (domainName.contains("/")) {
            // serverPath is everything after the host part of WebUrl, from its "/". The request
            // then goes to the given IP instead of that host.
            serverPath = domainName.substring(domainName.split("/")[0].length());
        }

        String myUrl = "http://" + ip + ":" + portService + serverPath;

        // The service is created under the key "getLocalIp" with the internal URL as its base, and
        // its getLocalIp call is sent there to see whether the internal address answers.
        RxHttpUtils
                .createApi("getLocalIp", myUrl, ApiServiceV5.class)
                .getLocalIp()
                .compose(Transformer.<Result<String>>switchSchedulers())
                .subscribe(new CommonObserver<Result<String>>() {
                    @Override
                    public void onSuccess(Result<String> stringResult) {
                        String data = stringResult.getData();
                        if (!TextUtils.isEmpty(data)) {
                            LogToFileUtils.write("analyseIsInternet-->" + data);
                            // Non-empty data from the internal address sets isInternet false. An
                            // empty reply or any error sets it true, so requests are treated as
                            // going over the internet.
                            ConstDefine.isInternet = false;
                        } else {
                            ConstDefine.isInternet = true;
                        }
                    }

                    @Override
                    public void onError(String s) {
                        KLog.w(s);
                        KLog.w("Current Time:" + System.currentTimeMillis());
                        ConstDefine.isInternet = true;
                    }

                    @Override
                    public boolean isHideToast() {
                        // Returning true hides the library's own error toast, so a failed probe
                        // only sets the flag and logs.
                        return true;
                    }
                });

    }

    private ClassLiveFragmentV523 mLiveFragment;
    private ClassLiveFragmentV523 mCourseResFragment;

    private void initView() {
        // Only the avatar gets this activity as click listener. Search and filter get their own
        // listeners in init.
        mDlLocalSideSchoolActivity = (DrawerLayout) findViewById(R.id.dl_local_side__school_activity);
        mIvHead = (CircleImageView) findViewById(R.id.iv_head);
        tabLayout_2 = (SlidingTabLayout) findViewById(R.id.tl_2);
        mVp = (ViewPager) findViewById(R.id.vp);

        mIvHead.setOnClickListener(this);
        mIvMessage = (ImageView) findViewById(R.id.iv_message);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mTvScreening = (TextView) findViewById(R.id.tv_screening);
    }

    @Override
    public void onClick(View view) {
        // Every click that reaches this handler opens the drawer from the start edge, since the
        // avatar is the only view that routes here.
        mDlLocalSideSchoolActivity.openDrawer(Gravity.START);
    }

    /**
     * Pops every back-stack entry, then adds a new SlideFragmentV523 to the side container. A
     * second transaction hides and then shows it, so the drawer content is left visible.
     */
    public void addFragment() {
        mSlideFragment = new SlideFragmentV523();

        // The count is read once before popping, and each popBackStack is queued, so the loop pops
        // exactly the entries present at that moment.
        int fragmentSize = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < fragmentSize; i++) {
            getSupportFragmentManager().popBackStack();
        }
        //加入Fragment
        getSupportFragmentManager().beginTransaction()
                .hide(mSlideFragment)
                .add(R.id.fl_slide_local_mainactivity, mSlideFragment)
                .commit();
        // Commits hide and show in one transaction, so the fragment ends up shown whatever state
        // the first transaction left it in.
        getSupportFragmentManager().beginTransaction().hide(mSlideFragment).show(mSlideFragment).commit();

    }

    /**
     * 根据身份获取学科和班级列表
     */
    private void getFiltersBySchool() {
        // Loads the filter groups and sets them up for the popup. It selects the first item of
        // each group and starts the class group hidden, until onItemClick reveals it for a chosen
        // grade.
        LgyDaoV523.getFiltersBySchool(1, new LgyResultCallbackV5<Result<List<FilterItemResult>>>() {
            @Override
            public void onSuccess(Result<List<FilterItemResult>> filterItemResultList) {
                if (filterItemResultList != null && filterItemResultList.getData() != null && !filterItemResultList.getData().isEmpty()) {
                    mFilterItems = filterItemResultList.getData();
                    //对ShowItems做一个初始化
                    if (mFilterItems != null && !mFilterItems.isEmpty()) {
                        for (int i = 0; i < mFilterItems.size(); i++) {
                            FilterItemResult filterItemResult = mFilterItems.get(i);
                            List<FilterItemResult.ItemsDTO> items = filterItemResult.getItems();
                            if (items != null && !items.isEmpty()) {
                                // The first item of each group is taken as its default, usually
                                // the unrestricted choice, so every group starts with one selected
                                // item.
                                items.get(0).setSelected(true);
                            }
                            // Class items are hidden one by one as well as the group, so showing
                            // the group later displays only items that onItemClick has marked
                            // shown.
                            if (filterItemResult.getType().equals("班级")) {
                                filterItemResult.setShow(false);
                                List<FilterItemResult.ItemsDTO> itemsList = filterItemResult.getItems();
                                for (FilterItemResult.ItemsDTO itemsDTO : itemsList) {
                                    itemsDTO.setShow(false);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * getItem is called only when the FragmentManager has no fragment under the position's tag;
     * otherwise the restored fragment found in init is used.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // mTitles and mFragments must stay the same length, since the count comes from
            // mFragments and the title is read by the same position.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
