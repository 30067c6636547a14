/*
 * Home screen of the class app: it shows a five-day timetable grid, a banner for the next or live
 * class, background music and a slide-out drawer, and it reacts to token expiry and push
 * broadcasts. onCreate sets up views and listeners, then getEnvironmentType fetches the
 * environment code. Only after that succeeds does setData load the schedule. setData fills three
 * shared lists (days, cells, class hours) that back three adapters. setRefreshAdapter then
 * recomputes today's banner and asks a web API for live status; that reply and "LiveNewMsg"
 * broadcasts both change cell schedule types and redraw. Login and logout callbacks either rebuild
 * the screen through RefreshMainActivity or close the activity stack.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.base.ExitBack;
import com.zenreren.base.authentication.base.FileManager;
import com.zenreren.base.authentication.base.InfoListener;
import com.zenreren.base.authentication.base.LoginBack;
import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.base.authentication.base.TokenListener;
import com.zenreren.base.authentication.base.TokenManager;
import com.zenreren.base.authentication.service.TokenService;
import com.zenreren.base.authentication.utils.LGActivityTack;
import com.zenreren.base.authentication.utils.LGInitConstans;
import com.zenreren.base.authentication.utils.VersionUtil;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.zmq.ZmqReceive;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;
import com.zenreren.onlinecloudclass.basic.api.InitLoader;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseContent;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleCourseNetGetContent;
import com.zenreren.onlinecloudclass.basic.bean.ScheduleSlectedDay;
import com.zenreren.onlinecloudclass.basic.bean.SysConfigInfoXmlBean;
import com.zenreren.onlinecloudclass.basic.fragment.SlideFragment;
import com.zenreren.onlinecloudclass.basic.utils.DateUtils;
import com.zenreren.onlinecloudclass.basic.weight.PopParperTips;
import com.zenreren.onlinecloudclass.global.Constant;
import com.zenreren.onlinecloudclass.utils.BitmapCut;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;
import com.zenreren.onlinecloudclass.utils.OnViewPressedTouchListener;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.utils.StringUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.utils.WindowUtil;
import com.zenreren.onlinecloudclass.view.CircularImageView;
import com.zenreren.onlinecloudclass.view.CustomTextView;
import com.zenreren.onlinecloudclass.view.EmptyLayout;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.tyjx.liveplay.ui.TyjxLiveActivity;
import com.zenreren.tyjx.multichatroom.utils.DateUtil;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.useraccount.userinfosetting.base.TokenInvalidListener;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlayActivity;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class MainActivity extends FrameWorkBaseActivity implements View.OnClickListener {
	CircularImageView HeadPicture;
	RelativeLayout TopView;
	TextView mMemberName;
	TextView mClassName;
	GridView mGrideView;
	ListView ListJieci;
	CommonAdapter SelectedAdapter;
	CommonAdapter JieCiAdapter;

	/**
	 * The course picked by updateTable for the banner. setOneItem compares cells to it by
	 * identity, so it must be an object taken from mWeekContent.
	 */
	ScheduleCourseContent ImmeditlyBean;
	TextView mMonth;
	ImageView mOperateVoice;
	GridView mGrideContent;
	/**
	 * Timetable cells in row-major order, five per row: index = dayColumn + (classHourNO - 1) * 5.
	 * Column 4 is the class date returned by the server, and columns 0 to 3 are the four days
	 * before it.
	 */
	private ArrayList<ScheduleCourseContent> mWeekContent;
	CommonAdapter mWeekContentAdapter;
	/**
	 * Always five entries once loaded. Index 0 is four days before the class date and index 4 is
	 * the class date itself.
	 */
	private List<ScheduleSlectedDay> mWeekSelectedDay;
	/**
	 * One entry per class hour. The adapter renders only the position, so the string values are
	 * not shown.
	 */
	private ArrayList<String> mJieCi;
	EmptyLayout mEmptyLayout;
	ImageView topbg;
	MediaPlayer mPlayer;
	DrawerLayout mdrawableLayout;
	private String baseAddress;
	private LoginOperate mOperate;
	TextView mImmeditlyTeacherName;
	TextView mImmeditlyClassName;
	TextView mImmeditlyType;
	CustomTextView mMore;
	SlideFragment slideFragment;
	LinearLayout ImmeditlyLayout;
	private GifDrawable gifDrawable;
	/**
	 * The first grid child seen by getScrollY, cached so its height can serve as the row height
	 * for later offset math.
	 */
	private View mGrideFirstView;
	/**
	 * Time of the last accepted cell click, used with timeInterval to ignore taps less than one
	 * second apart.
	 */
	private long mLastClickTime;
	/**
	 * Time of the first back press. A second press within 2000 ms actually leaves the screen.
	 */
	private long exitTime = 0;

	/**
	 * Indexed by the server's weekDay - 1, so weekDay 1 maps to 周日 and 7 to 周六, the same order as
	 * Calendar.DAY_OF_WEEK. A weekDay outside 1..7 would throw when indexed.
	 */
	String[] WeekNum = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	/**
	 * Records whether ClassMessageReceiver is registered, so it is registered once and
	 * unregistered only if registered. Unregistering an unregistered receiver throws
	 * IllegalArgumentException.
	 */
	private boolean mReceiverTag = false;
	/**
	 * Pixel height shared by grid rows and class-hour rows so the two columns line up. It is
	 * computed in inti.
	 */
	int ItemHeight = 0;
	/**
	 * Index of the first afternoon row. It stays -1 until a schedule loads, so no row is marked as
	 * the afternoon split before then.
	 */
	int MorningClassHourCount = -1;
	/**
	 * Extra 10dp gap above the first afternoon row. It is added to the class-hour list height and
	 * to the scroll offset.
	 */
	int WhiteSpace = 0;
	/**
	 * True while a VIP query started by a cell click is pending. Further cell clicks are ignored
	 * until its callback clears it.
	 */
	private boolean isOnQueryVip = false;

	@Override
	protected boolean isRegisteredEventBus() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RemoveToolbar();
		setContentView(R.layout.baseframework_activity_mainactivity);
		findview();
		// Views are found before this check, but an uninitialised app is sent to WelcomeActivity
		// and returns before inti. No listener, receiver or push service is started in that case.
		if (!LGInitConstans.isAppInit()) {
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		inti();
		TyjxLiveActivity.getServerInfo();
		TyjxLiveActivity.getCdnInfo(getApplication());
		// The schedule is not loaded here directly. setData runs only from the success callback of
		// this request, so Constant.EnvironmentType is set before any cell chooses between subject
		// and course name.
		getEnvironmentType();

		addFragment();
	}

	private void getEnvironmentType() {
		showProcessDialog();
		// Uses CurrentUser.SchoolUrl, so inti must run first to set it when not in yun mode.
		Retrofit retrofit = RetrofitServiceManager.getXmlRetrofit(CurrentUser.SchoolUrl);
		InitLoader service = new InitLoader(retrofit);
		service.getSysConfigInfo().subscribe(new Consumer<SysConfigInfoXmlBean>() {
			@Override
			public void accept(SysConfigInfoXmlBean xmlBean) throws Exception {
				List<String> configInfos = xmlBean.getConfigInfos();
				// A null or empty config list leaves EnvironmentType unchanged and loads no
				// schedule.
				if (configInfos == null || configInfos.size() <= 0) {
					return;
				}
				Constant.EnvironmentType = StringUtils.safeStringToInt(configInfos.get(0));
				Log.e("FrameWorkBaseActivity", "获取环境成功");
				setData();
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				throwable.printStackTrace();
				dismissProcessDialog();
				Log.e("FrameWorkBaseActivity", "获取环境失败");
				// Shows the retry view. Its click handler set in findview hides it again and
				// repeats this request.
				mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "服务器连接失败", "点击刷新");
			}
		});
	}

	public void findview() {
		TopView = (RelativeLayout) findViewById(R.id.rl_baseframework_mainactivity_topview);
		HeadPicture = (CircularImageView) findViewById(R.id.civ_baseframework_mainactivity_headpicture);
		mMemberName = (TextView) findViewById(R.id.tv_baseframework_activity_mainactivity_membername);
		mClassName = (TextView) findViewById(R.id.tv_baseframework_activity_mainactivity_classname);
		mGrideView = (GridView) findViewById(R.id.gv_baseframework_week_timetable_title);
		mGrideContent = (GridView) findViewById(R.id.gv_baseframework_week_timetable_schedule);
		ListJieci = (ListView) findViewById(R.id.mswlv_baseframework_activity_schedule_jieci);
		mMore = (CustomTextView) findViewById(R.id.ctv_baseframework_activity_more_schedule);
		topbg = (ImageView) findViewById(R.id.iv_baseframework_activity_mainactivity_topbg);
		mOperateVoice = (ImageView) findViewById(R.id.cb_baseframework_activity_mainactivity_voiceplay);
		mMonth = (TextView) findViewById(R.id.tv_baseframework_week_timetable_month);
		mOperateVoice.setImageResource(R.drawable.baseframework_mainactivity_openvoice);
		// The tag holds the drawable id currently shown. onClick and onResume read it as the
		// on/off state of the music.
		mOperateVoice.setTag(R.drawable.baseframework_mainactivity_openvoice);
		mImmeditlyTeacherName = (TextView) findViewById(R.id.tv_mainactivity_teachername);
		mImmeditlyClassName = (TextView) findViewById(R.id.tv_mainactivity_classname);
		ImmeditlyLayout = (LinearLayout) findViewById(R.id.ll_mainactivity_immeditly_viewlayout);
		mImmeditlyType = (TextView) findViewById(R.id.tv_mainactivity_immedity_type);
		mOperateVoice.setOnClickListener(this);
		mMore.setOnClickListener(this);
		mMore.setOnTouchListener(new OnViewPressedTouchListener());
		mdrawableLayout = (DrawerLayout) findViewById(R.id.dl_baseframework_mainactivity_drawer_layout);
		mEmptyLayout = (EmptyLayout) findViewById(R.id.el_baseframework_activity_mainactivity_emptyview);
		HeadPicture.setOnClickListener(this);
		mEmptyLayout.setLlErrorVisiblity(View.GONE);
		mEmptyLayout.setonErrorClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.setLlErrorVisiblity(View.GONE);
				getEnvironmentType();
			}
		});
	}

	public void inti() {
		// WhiteSpace must be set before the schedule loads, because setData and getScrollY use it.
		WhiteSpace = Dp2Px(this, 10);
		baseAddress = new AddressOperater(this).getBaseAddress();
		// An empty base address closes the app through LGActivityTack and returns before any
		// listener, receiver or push start.
		if (TextUtils.isEmpty(baseAddress)) {
			ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
			LGActivityTack.getInstanse().exit();
			return;
		}
		// In yun mode SchoolUrl keeps whatever value it already had. Otherwise the base address
		// becomes the school URL that the push receiver and later requests use.
		if (!VersionUtil.isYunModel(MainActivity.this)) {
			CurrentUser.SchoolUrl = baseAddress;
		}
		mOperate = new LoginOperate(this);
		checkUsertype();
		ZmqReceive.getInstance(this).startReceive(CurrentUser.SchoolUrl);
		setTopName();
		// Token and info listeners are registered only for a logged-in user. onDestroy removes the
		// token listener either way.
		if (!TextUtils.isEmpty(CurrentUser.UserID)) {
			TokenManager.getInstance().addTokenListener(tokenListener);
			TokenManager.getInstance().setInfoListener(infoListener);
		}
		// Appending the current millis gives each load a distinct URL string, so the photo is
		// requested again rather than matched to an earlier URL.
		BitmapCut.getInstance().setImagine(this, HeadPicture, CurrentUser.PhotoPath + "?t=" + Calendar.getInstance().getTimeInMillis());
		RequestOptions options = new RequestOptions().placeholder(R.drawable.baseframework_color_alpha).error(R.drawable.baseframework_color_alpha).diskCacheStrategy(DiskCacheStrategy.NONE);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) TopView.getLayoutParams();
		// Pushes the top bar down by the status bar height plus 8dp.
		lp.setMargins(0, getStatusBarHeight() + Dp2Px(this, 8), 0, 0);
		TopView.setLayoutParams(lp);
		if (!mReceiverTag) {
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction("LiveNewMsg");
			registerReceiver(ClassMessageReceiver, iFilter);
			mReceiverTag = true;
		}
		if (VersionUtil.isYunModel(this)) {
			QueryIsVip.getInstence().QueryVip(MainActivity.this, null);//获取vip状态
		}
		// Each of the five columns gets an equal share of the screen width minus 31dp and 18dp,
		// then the 104:122 height ratio is applied. Example: 1080 px at density 3 gives (1080 - 93
		// - 54) / 5 = 186, then 186 * 104 / 122 = 158 px with integer division.
		ItemHeight = ((getScreenWidth() - Dp2Px(this, 31) - Dp2Px(this, 18)) / 5) * 104 / 122;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent for this running activity checks the user type again, so an unsupported
		// account still gets the blocking dialog.
		checkUsertype();
	}

	private void setTopName() {
		mMemberName.setVisibility(View.VISIBLE);
		mClassName.setVisibility(View.VISIBLE);
		// User types 1, 2 and 3 get the same icons and text: group name on the first line and user
		// name on the second. Any other type hides both lines.
		if (CurrentUser.UserType == 1) {
			setLeftImg(mMemberName, R.drawable.baseframework_mainactivity_member_classmate);
			setLeftImg(mClassName, R.drawable.baseframework_mainactivity_member_selfname);
			mMemberName.setCompoundDrawablePadding(10);
			mClassName.setCompoundDrawablePadding(10);
			mMemberName.setText(CurrentUser.GroupName);
			mClassName.setText(CurrentUser.UserName);
		} else if (CurrentUser.UserType == 2) {
			setLeftImg(mMemberName, R.drawable.baseframework_mainactivity_member_classmate);
			setLeftImg(mClassName, R.drawable.baseframework_mainactivity_member_selfname);
			mMemberName.setCompoundDrawablePadding(10);
			mClassName.setCompoundDrawablePadding(10);
			mMemberName.setText(CurrentUser.GroupName);
			mClassName.setText(CurrentUser.UserName);
		} else if (CurrentUser.UserType == 3) {
			setLeftImg(mMemberName, R.drawable.baseframework_mainactivity_member_classmate);
			setLeftImg(mClassName, R.drawable.baseframework_mainactivity_member_selfname);
			mMemberName.setCompoundDrawablePadding(10);
			mClassName.setCompoundDrawablePadding(10);
			mMemberName.setText(CurrentUser.GroupName);
			mClassName.setText(CurrentUser.UserName);
		} else {
			mMemberName.setVisibility(View.GONE);
			mClassName.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置Textview左侧图标
	 */
	private void setLeftImg(TextView textView, int resId) {

		Drawable drawable = getResources().getDrawable(resId);
		// setCompoundDrawables draws using the drawable's current bounds, so the bounds must be
		// set first or the icon draws with its existing bounds, for example empty.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		if (textView != null) {
			textView.setCompoundDrawables(drawable, null, null, null);
		}
	}

	private void setData() {
		if (mWeekSelectedDay == null) {
			mWeekSelectedDay = new ArrayList<ScheduleSlectedDay>();
		}
		if (mWeekContent == null) {
			mWeekContent = new ArrayList<ScheduleCourseContent>();
		}
		if (mJieCi == null) {
			mJieCi = new ArrayList<String>();
		}
		// Runs on the still-empty lists so the adapters exist and the table is blank while the
		// request is in flight.
		setRefreshAdapter();
		// The month box stays transparent until a schedule arrives. On success its background is
		// set again.
		mMonth.setBackgroundResource(R.drawable.baseframework_color_alpha);
		Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(CurrentUser.SchoolUrl);
		InitLoader service = new InitLoader(retrofit);
		service.getServiceTeacherInfo().subscribe(new Consumer<ScheduleCourseNetGetContent>() {
			@Override
			public void accept(ScheduleCourseNetGetContent scheduleCourseNetGetContent) throws Exception {
				if (scheduleCourseNetGetContent.getError() == 0) {
					MorningClassHourCount = scheduleCourseNetGetContent.getMorningClassHourCount();
					// Clears the lists in place before refilling, so a reload never appends to old
					// rows.
					cleanData();
					setRefreshAdapter();
					Calendar instance = Calendar.getInstance();
					String classDate = scheduleCourseNetGetContent.getClassDate();
					// Removes the midnight time part and turns slashes into dashes, so the date
					// can be parsed by DateUtils' format.
					classDate = classDate.replace("0:00:00", "");
					classDate = classDate.replace("/", "-");
					classDate = classDate.trim();
					instance.setTime(new DateUtils().getSimpleDateFormat().parse(classDate));
					// Five placeholders are added first because the loop below fills them by index
					// from 4 down to 0.
					mWeekSelectedDay.add(new ScheduleSlectedDay());
					mWeekSelectedDay.add(new ScheduleSlectedDay());
					mWeekSelectedDay.add(new ScheduleSlectedDay());
					mWeekSelectedDay.add(new ScheduleSlectedDay());
					mWeekSelectedDay.add(new ScheduleSlectedDay());
					// Walks backwards one day per step: index 4 gets the class date, index 3 the
					// day before, down to index 0 four days earlier. The calendar handles crossing
					// a month or year boundary.
					for (int i = 4; i >= 0; i--) {
						int dayNumber = instance.get(Calendar.DAY_OF_MONTH);
						int month = instance.get(Calendar.MONTH) + 1;
						int year = instance.get(Calendar.YEAR);
						String weekNum = getWeekDay(instance);
						mWeekSelectedDay.get(i).setDayNumber(dayNumber);
						mWeekSelectedDay.get(i).setMonth(month);
						mWeekSelectedDay.get(i).setWeekNum(weekNum);
						mWeekSelectedDay.get(i).setYear(year);
						int subDay = -1;
						instance.add(Calendar.DATE, subDay);
					}
					// The month shown is the month of the oldest day. Its number is grayed by
					// richText.
					richText(mMonth, mWeekSelectedDay.get(0).getMonth() + "\n月", mWeekSelectedDay.get(0).getMonth() + "");
					mMonth.setBackgroundResource(R.drawable.baseframework_mainactivity_day_background_schedule);
					// Each class hour adds one row of five empty cells and one label entry. A
					// count of 0 leaves the grid empty.
					for (int i = 0; i < scheduleCourseNetGetContent.getClassHourCount(); i++) {
						mWeekContent.add(new ScheduleCourseContent());
						mWeekContent.add(new ScheduleCourseContent());
						mWeekContent.add(new ScheduleCourseContent());
						mWeekContent.add(new ScheduleCourseContent());
						mWeekContent.add(new ScheduleCourseContent());
						mJieCi.add(i + "");
					}
					ViewGroup.LayoutParams layoutParams = ListJieci.getLayoutParams();
					// Sizes the class-hour list to the whole table plus the afternoon gap, so it
					// never scrolls on its own and getScrollY can move it in step with the grid.
					layoutParams.height = ItemHeight * scheduleCourseNetGetContent.getClassHourCount() + WhiteSpace;
					ListJieci.setLayoutParams(layoutParams);
					ArrayList<ScheduleCourseContent> data = scheduleCourseNetGetContent.getData();
					for (int i = 0; i < data.size(); i++) {
						// Example: weekDay 2 gives 周一. If day index 3 is a Monday, the column is
						// 3, and classHourNO 3 gives 3 + 2 * 5 = 13. A weekday not among the five
						// days falls back to column 0.
						String weekStr = WeekNum[data.get(i).getWeekDay() - 1];
						int position = 0;
						for (int j = 0; j < mWeekSelectedDay.size(); j++) {
							if (weekStr.equals(mWeekSelectedDay.get(j).getWeekNum())) {
								position = j;
								break;
							}
						}
						position = position + (data.get(i).getClassHourNO() - 1) * 5;
						// A class hour beyond getClassHourCount gives a position past the list end
						// and the course is dropped.
						if (mWeekContent.size() > position) {
							mWeekContent.set(position, data.get(i));
						}
					}
					mEmptyLayout.setLlErrorVisiblity(View.GONE);
					setRefreshAdapter();
				} else {
					cleanData();
					setRefreshAdapter();
					toast("数据获取失败");
					mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "服务器连接失败", "点击刷新");
				}
				// This closes the dialog that getEnvironmentType opened.
				dismissProcessDialog();
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				cleanData();
				setRefreshAdapter();
				toast("服务器链接失败");
				dismissProcessDialog();
				mEmptyLayout.setErrorSet(R.drawable.baseframework_neterror_img, "服务器连接失败", "点击刷新");
			}
		});
	}

	private void cleanData() {
		// Lists are cleared rather than replaced when they already exist. The list objects handed
		// to the adapters in setAdapter stay the ones being filled.
		if (mWeekSelectedDay == null) {
			mWeekSelectedDay = new ArrayList<ScheduleSlectedDay>();
		} else {
			mWeekSelectedDay.clear();
		}
		if (mWeekContent == null) {
			mWeekContent = new ArrayList<ScheduleCourseContent>();
		} else {
			mWeekContent.clear();
		}
		if (mJieCi == null) {
			mJieCi = new ArrayList<String>();
		} else {
			mJieCi.clear();
		}
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK to the same labels as WeekNum. That match is how setData finds a
	 * course's column. A null calendar gives 周一.
	 */
	private String getWeekDay(Calendar calendar) {
		if (calendar == null) {
			return "周一";
		}

		if (Calendar.MONDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
			return "周一";
		} else if (Calendar.TUESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
			return "周二";
		} else if (Calendar.WEDNESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
			return "周三";
		} else if (Calendar.THURSDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
			return "周四";
		} else if (Calendar.FRIDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
			return "周五";
		} else if (Calendar.SATURDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
			return "周六";
		} else if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
			return "周日";
		}
		return "周一";
	}

	/**
	 * Builds all three adapters over the shared lists. updateTable calls this only while any
	 * adapter is still null; later refreshes just notify.
	 */
	public void setAdapter() {
		mWeekContentAdapter = new CommonAdapter<ScheduleCourseContent>(MainActivity.this, R.layout.baseframework_item_schedule_one_course_content, mWeekContent) {
			@Override
			protected void fillItemData(CommonViewHolder holder, int position, ScheduleCourseContent bean) {
				// position % 5 is the day column. setOneItem uses it to find the date in
				// mWeekSelectedDay when the cell is clicked.
				int horzenPosition = position % 5;
				setOneItem(horzenPosition, holder.getContentView(), bean);
				FrameLayout mParentView = (FrameLayout) holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_content_rootview);
				ViewGroup.LayoutParams layoutParams = mParentView.getLayoutParams();
				layoutParams.height = ItemHeight;
				mParentView.setLayoutParams(layoutParams);
				// The first cell of each afternoon row shows a white band on top. Row = position /
				// 5; for example, position 22 with 4 morning hours is row 4.
				if (position / 5 == MorningClassHourCount) {
					holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_one_course_topwhite).setVisibility(View.VISIBLE);
				} else {
					holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_one_course_topwhite).setVisibility(View.GONE);
				}
			}
		};
		mGrideContent.setAdapter(mWeekContentAdapter);
		mGrideContent.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Prints the grid offset on every scroll callback.
				System.out.println("获取距离：" + getScrollY(mGrideContent));
				// Mirrors the grid's vertical offset onto the class-hour column so the labels stay
				// beside their rows.
				ListJieci.scrollTo(0, getScrollY(mGrideContent));
			}
		});
		SelectedAdapter = new CommonAdapter<ScheduleSlectedDay>(MainActivity.this, R.layout.baseframework_item_schedule_selected_day, mWeekSelectedDay) {
			@Override
			protected void fillItemData(CommonViewHolder holder, int position, ScheduleSlectedDay bean) {

				TextView tv_baseapp_item_scbedule_selected_day = (TextView) holder.getContentView().findViewById(R.id.tv_baseapp_item_scbedule_selected_day);
				// Position 4 is the class date from the server. It is labelled 今天 and given the
				// selected background.
				if (position == 4) {
					tv_baseapp_item_scbedule_selected_day.setText(bean.getDayNumber() + "\n" + "今天");
				} else {
					richText(tv_baseapp_item_scbedule_selected_day, bean.getDayNumber() + "\n" + bean.getWeekNum(), bean.getDayNumber() + "");
				}
				tv_baseapp_item_scbedule_selected_day.setBackgroundResource(
						position == 4 ? R.drawable.baseframework_mainactivity_selectedday_background_schedule : R.drawable.baseframework_mainactivity_day_background_schedule);
			}
		};
		mGrideView.setAdapter(SelectedAdapter);

		JieCiAdapter = new CommonAdapter<String>(MainActivity.this, R.layout.baseframework_item_schedule_week_table_jieci, mJieCi) {
			@Override
			protected void fillItemData(CommonViewHolder holder, int position, String bean) {
				TextView tv_baseframework_item_schdule_weektable_jiecimortype = (TextView) holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jiecimortype);
				// Labels only the first morning row and the first afternoon row. If
				// MorningClassHourCount is 0, row 0 reads (下午).
				if (position == 0 || position == MorningClassHourCount) {
					tv_baseframework_item_schdule_weektable_jiecimortype.setVisibility(View.VISIBLE);
					if (position == MorningClassHourCount) {
						tv_baseframework_item_schdule_weektable_jiecimortype.setText("(下午)");
					} else {
						tv_baseframework_item_schdule_weektable_jiecimortype.setText("(上午)");
					}
				} else {
					tv_baseframework_item_schdule_weektable_jiecimortype.setVisibility(View.GONE);
				}
				((TextView) holder.getContentView().findViewById(R.id.tv_baseframework_item_schdule_weektable_jieci)).setText("第\n" + (position + 1) + "\n节");
				LinearLayout linearLayout = (LinearLayout) holder.getContentView().findViewById(R.id.ll_baseframework_item_schdule_weektable_jieci_parentview);
				ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
				layoutParams.height = ItemHeight;
				linearLayout.setLayoutParams(layoutParams);
				// Rows before the afternoon index get the pale yellow morning colour, the rest the
				// pale green afternoon colour.
				linearLayout.setBackgroundColor(position < MorningClassHourCount ? Color.rgb(255, 246, 217) : Color.rgb(230, 255, 216));
				if (position == MorningClassHourCount) {
					holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.VISIBLE);
				} else {
					holder.getContentView().findViewById(R.id.fl_baseframework_item_schedule_weektable_topwhite).setVisibility(View.GONE);
				}
			}
		};
		ListJieci.setAdapter(JieCiAdapter);
		// Consumes every touch, so the class-hour list can only move through the scrollTo calls
		// from the grid.
		ListJieci.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}


	/**
	 * Derives the grid's vertical offset, because GridView does not report a real scrollY. Offset
	 * = rows above the first visible one times the row height, minus the first child's top.
	 * Example: first visible position 15 in 5 columns is row 3; with top -40, morning count 4 and
	 * height 158, it gives 40 + 474 = 514. Past the afternoon row, WhiteSpace is added.
	 */
	public int getScrollY(GridView mGrideContent) {
		View c = mGrideContent.getChildAt(0);
		if (c == null) {
			return 0;
		}
		// The height comes from the first child ever seen. That child view may since have been
		// recycled for another row.
		if (mGrideFirstView == null) {
			mGrideFirstView = c;
		}
		int firstVisiblePosition = mGrideContent.getFirstVisiblePosition();
		int top = c.getTop();
		int firstVisibleRow = firstVisiblePosition / mGrideContent.getNumColumns();
		if (firstVisibleRow > MorningClassHourCount) {
			top = top - WhiteSpace;
		}
		return -top + firstVisibleRow * (mGrideFirstView.getHeight());

	}

	private void setOneItem(final int horzenPosition, View view, final ScheduleCourseContent item) {
		final FrameLayout mParentView = (FrameLayout) view.findViewById(R.id.ff_baseframework_item_schedule_content_parentview);
		final TextView mClassName = (TextView) view.findViewById(R.id.tv_baseapp_item_scbedule_content_coursename);
		TextView mType = (TextView) view.findViewById(R.id.tv_baseapp_item_scbedule_content_isplaying);
		LinearLayout mIsPlaying = (LinearLayout) view.findViewById(R.id.ll_baseframework_item_schedule_content_playing_toptag);
		// Cells are recycled, so the type label, live tag, background and click listener are reset
		// before each bind.
		mType.setVisibility(View.GONE);
		mIsPlaying.setVisibility(View.GONE);
		mParentView.setBackgroundColor(Color.WHITE);
		mParentView.setOnTouchListener(new OnViewPressedTouchListener());
		// A cell without a course ID shows "--" and gets no click listener.
		if (item == null || !isNotEmpty(item.getCourseID())) {
			mClassName.setText("--");
			mClassName.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
			mParentView.setBackgroundColor(Color.WHITE);
			mParentView.setOnClickListener(null);
			mType.setVisibility(View.GONE);
			mIsPlaying.setVisibility(View.GONE);
			return;
		}

		int scheduleType = item.getScheduleType();
		//1:已上过 2:正在上 3:还未上
		if (item.getClassRoomType() == 4){
			if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
				mClassName.setText(item.getSubjectName());
			}else{
				mClassName.setText(item.getCourseName());
			}
			mClassName.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
			mParentView.setBackgroundColor(Color.WHITE);
			mIsPlaying.setVisibility(View.GONE);
			mType.setVisibility(View.GONE);
		}else if (ImmeditlyBean != null && ImmeditlyBean == item && ImmeditlyBean.getScheduleType() == 3) {
			if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
				mClassName.setText(item.getSubjectName());
			}else{
				mClassName.setText(item.getCourseName());
			}
			mClassName.setTextColor(Color.rgb(240, 240, 240));
			mParentView.setBackgroundResource(R.drawable.baseframework_mainactivity_immeditly_background_schedule);
			mIsPlaying.setVisibility(View.GONE);
			mType.setVisibility(View.VISIBLE);
			mType.setTextColor(Color.YELLOW);
			mType.setText("即将开始...");
		} else {
			mType.setText("直播中...");
			// The live label and top tag are shown only for schedule type 2. Types 1 and 3 change
			// only the colours and background.
			mType.setVisibility(scheduleType == 2 ? View.VISIBLE : View.GONE);
			mIsPlaying.setVisibility(scheduleType == 2 ? View.VISIBLE : View.GONE);
			mType.setTextColor(Color.rgb(30, 254, 0));
			if (scheduleType == 1) {
				if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
					mClassName.setText(item.getSubjectName());
				}else{
					mClassName.setText(item.getCourseName());
				}
				mClassName.setTextColor(getResources().getColor(R.color.baseframework_color_006dab));
				mParentView.setBackgroundResource(R.drawable.baseframework_mainactivity_history_background_schedule);
			} else if (scheduleType == 2) {
				if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
					mClassName.setText(item.getSubjectName());
				}else{
					mClassName.setText(item.getCourseName());
				}
				mClassName.setTextColor(Color.rgb(240, 240, 240));
				mParentView.setBackgroundResource(R.drawable.baseframework_mainactivity_zhiboing_background_schedule);
			} else if (scheduleType == 3) {
				if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
					mClassName.setText(item.getSubjectName());
				}else{
					mClassName.setText(item.getCourseName());
				}
				mClassName.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
				mParentView.setBackgroundResource(R.drawable.baseframework_mainactivity_foward_background_schedule);
			} else {
				mClassName.setText("--");
				mClassName.setTextColor(getResources().getColor(R.color.baseframework_color_737373));
				mParentView.setBackgroundColor(Color.WHITE);
			}
		}
		mParentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTimeMillis = System.currentTimeMillis();
				// A click within timeInterval of the last accepted click is ignored. The time is
				// recorded only when a click passes this check.
				if (currentTimeMillis - mLastClickTime > timeInterval) {
					if (!isOnQueryVip) {
						if (isNotEmpty(item.getCourseID())) {
							// User type 1 always opens as VIP. Types 2 and 3 ask QueryIsVip in yun
							// mode and open as VIP otherwise. isOnQueryVip is cleared only in the
							// callback, so another click is blocked until the query answers.
							if (CurrentUser.UserType == 1) {
								Log.i("TAG", "学科名:" + item.getSubjectName());
								onClikFinsishDo(item, true, horzenPosition, mParentView);
							} else if (CurrentUser.UserType == 2 || CurrentUser.UserType == 3) {
								isOnQueryVip = true;
								if (VersionUtil.isYunModel(getApplicationContext())) {
									QueryIsVip.getInstence().QueryVip(MainActivity.this, new QueryIsVip.OnQueryFinishDo() {
										@Override
										public void OnQueryFinishDo(boolean isvip) {
											onClikFinsishDo(item, isvip, horzenPosition, mParentView);
											isOnQueryVip = false;
										}
									});
								} else {
									onClikFinsishDo(item, true, horzenPosition, mParentView);
									isOnQueryVip = false;
								}
							}
						}
					}
					mLastClickTime = currentTimeMillis;
				}
			}
		});
	}

	/**
	 * Collects the clicked course and the date of its column into a LiveBodBean and routes by
	 * type. Classroom type 4 and schedule type 3 show a popup. Type 1 opens playback. Type 2 opens
	 * the live room only when ConstDefine.WebUrl is non-empty. Any other type does nothing.
	 */
	public void onClikFinsishDo(ScheduleCourseContent Content, boolean isvip, int horzenPosition, View mParentView) {
		int scheduleType = Content.getScheduleType();
		// horzenPosition must be 0..4 and the day list must still be loaded, because the date
		// comes from that column.
		final ScheduleSlectedDay scheduleSlectedDay = mWeekSelectedDay.get(horzenPosition);
		int year = scheduleSlectedDay.getYear();
		String backmonth = scheduleSlectedDay.getMonthString();
		String backday = scheduleSlectedDay.getDayNumberString();
		LiveBodBean liveBodBean = new LiveBodBean();
		liveBodBean.setCourseID(Content.getCourseID());
		if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
			liveBodBean.setCourseName(" "+Content.getSubjectName());
		}else {
			liveBodBean.setCourseName(" "+Content.getCourseName());
		}
		liveBodBean.setClassName(Content.getClassName());
		liveBodBean.setStartDate(Content.getStartDate());
		liveBodBean.setEndDate(Content.getEndDate());
		liveBodBean.setClassRoomName(Content.getClassRoomName());
		liveBodBean.setClassId(Content.getClassRoomID());

		liveBodBean.setClassHourNO(Content.getClassHourNO());//课节
		liveBodBean.setTeacherName(Content.getTeacherName());
		liveBodBean.setScheduleType(Content.getScheduleType());//课表状态
		liveBodBean.setScheduleID(Content.getScheduleID());//课表ID

		liveBodBean.setCourseClassID(Content.getCourseClassID());//班级id
		// The date is built as year-month-day from the column's day entry, not from the course
		// data.
		liveBodBean.setCourseClassDate(year + "-" + backmonth + "-" + backday);
		if (Content.getClassRoomType() == 4){
			PopParperTips popParperTips = new PopParperTips(MainActivity.this, Content, backmonth + "." + backday);
			popParperTips.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
		}else if (scheduleType == 1) {//回放
			Intent mintent = new Intent(MainActivity.this, WlzdBodPlayActivity.class);
			mintent.putExtra("data", liveBodBean);
			startActivity(mintent);
		} else if (scheduleType == 2) {//直播中

			if (!TextUtils.isEmpty(ConstDefine.WebUrl)) {
				Intent mintent = new Intent(MainActivity.this, TyjxLiveActivity.class);
				mintent.putExtra("data", liveBodBean);
				startActivity(mintent);
			}
		} else if (scheduleType == 3) {//上课前
			PopParperTips popParperTips = new PopParperTips(MainActivity.this, Content, backmonth + "." + backday);
			popParperTips.showAtLocation(mParentView, Gravity.CENTER, 0, 0);

		}

	}

	/**
	 * Empties the fragment back stack before adding a new SlideFragment. It is added hidden in one
	 * transaction and then shown in a second.
	 */
	public void addFragment() {
		slideFragment = new SlideFragment();
		int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
		for (int i = 0; i < backStackEntryCount; i++) {
			getSupportFragmentManager().popBackStack();
		}
		getSupportFragmentManager().beginTransaction().hide(slideFragment).add(R.id.fl_baseframework_mainactivity, slideFragment).commit();
		getSupportFragmentManager().beginTransaction().hide(slideFragment).show(slideFragment).commit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.civ_baseframework_mainactivity_headpicture) {
			mdrawableLayout.openDrawer(Gravity.START);
		}
		if (id == R.id.ctv_baseframework_activity_more_schedule) {
			startActivity(new Intent(MainActivity.this, StuScheduleWeekActivity.class));
		}
		if (id == R.id.cb_baseframework_activity_mainactivity_voiceplay) {
			// Mute keeps the player running at zero volume. Unmute sets full volume. Without a
			// player only the icon and tag change.
			if ((Integer) mOperateVoice.getTag() == R.drawable.baseframework_mainactivity_openvoice) {//关闭
				if (mPlayer != null) {
					mPlayer.setVolume(0f, 0f);
				}
				mOperateVoice.setImageResource(R.drawable.baseframework_mainactivity_stopvoice);
				mOperateVoice.setTag(R.drawable.baseframework_mainactivity_stopvoice);
			} else {
				if (mPlayer != null) {
					mPlayer.setVolume(1f, 1f);
				}
				mOperateVoice.setImageResource(R.drawable.baseframework_mainactivity_openvoice);
				mOperateVoice.setTag(R.drawable.baseframework_mainactivity_openvoice);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if ((Integer) mOperateVoice.getTag() == R.drawable.baseframework_mainactivity_openvoice) {
			//恢复后，是否是开启状态
			onResumeDoPlay(false);

		} else {
			// When the music is muted, a player still playing is paused and the icon hidden.
			if (mPlayer != null && mPlayer.isPlaying()) {
				mOperateVoice.setVisibility(View.GONE);
				mPlayer.pause();
			}
		}
		// Refreshes the local IP only when a web URL is configured.
		if (!TextUtils.isEmpty(ConstDefine.WebUrl)) {
			TyjxLiveActivity.getLocalIp();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the schedule every time the screen comes back from stopped, so statuses changed
		// elsewhere are fetched again.
		setData();
	}

	/**
	 * Only a true argument does anything. It creates the player on first use or resumes it. On
	 * completion the music pauses and the icon is hidden.
	 */
	private void onResumeDoPlay(boolean fromOnshow) {
		//恢复后，是否是开启状态
		if (fromOnshow) {
			mOperateVoice.setVisibility(View.VISIBLE);
			if (mPlayer != null) {
				if (!mPlayer.isPlaying()) {
					mPlayer.start();
				}
			} else {
				mPlayer = MediaPlayer.create(this, R.raw.baseframework_mainactivity_play_music_bg); //实例化播放源文件
				mPlayer.start();
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						if (mPlayer != null) {
							mPlayer.pause();
						}
						mOperateVoice.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	@Override
	protected void onPause() {
		if (mPlayer != null) {
			mOperateVoice.setVisibility(View.GONE);
			mPlayer.pause(); //暂停播放
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (mPlayer != null) {
			mOperateVoice.setVisibility(View.GONE);
			mPlayer.pause(); //暂停播放
		}
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Example: a press 1.5 s after the previous counted one falls through to super and leaves.
		// A press 3 s later only shows the hint and restarts the 2000 ms window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			toast(R.string.baseframework_main_exit_again);
			exitTime = System.currentTimeMillis();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters what inti or RefreshMainActivity registered, so the singletons do not call
		// into a destroyed activity.
		TokenManager.getInstance().removeTokenListener(tokenListener);
		TokenManager.getInstance().setInfoListener(null);
		if (mOperate != null) {
			mOperate.stopService();
		}
		if (mReceiverTag) {
			mReceiverTag = false;
			unregisterReceiver(ClassMessageReceiver);
		}
		if (mPlayer != null) {
			mOperateVoice.setVisibility(View.GONE);
			mPlayer.pause();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 6 shows the new photo and broadcasts it with code 100. onReceiveEvent sets the
		// same image again when that event arrives here.
		if (requestCode == 6 && data != null && !TextUtils.isEmpty(data.getStringExtra("photopath"))) {
			String photoPath = data.getStringExtra("photopath") + "?t=" + Calendar.getInstance().getTimeInMillis();
			BitmapCut.getInstance().setImagine(this, HeadPicture, photoPath);
			EventBusUtils.post(new EventMessage<String>(100, photoPath));
		}
		// Request 101 with result 2 posts the raw path without the time suffix, while the header
		// gets the suffixed one.
		if (requestCode == 101 && resultCode == 2
				&& data != null
				&& !TextUtils.isEmpty(data.getStringExtra("photopath"))) {
			String photoPath = data.getStringExtra("photopath") + "?t=" + Calendar.getInstance().getTimeInMillis();
			EventBusUtils.post(new EventMessage<String>(100, data.getStringExtra("photopath")));
			BitmapCut.getInstance().setImagine(this, HeadPicture, photoPath);
		}
	}

	@Override
	public void onReceiveEvent(EventMessage event) {
		super.onReceiveEvent(event);
		// Code 100 carries a new photo path; null is turned into an empty string. Code 200, posted
		// by goToLogin, closes the drawer.
		if (event.getCode() == 100) {

			String photoPath = (String) event.getData();
			BitmapCut.getInstance().setImagine(this, HeadPicture, photoPath == null ? "" : photoPath);
		} else if (event.getCode() == 200) {
			mdrawableLayout.closeDrawers();
		}

	}

	private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("FrameWorkBaseActivity", "onsendMessageReceive: " + intent.getStringExtra("timetable_info"));
			// The payload is JSON with CourseID and Operation. CourseID is matched against each
			// cell's ScheduleID. "stop" sets type 1 and "start" sets type 2. Only the first match
			// changes, then the table is recomputed. A missing key throws JSONException, which is
			// caught.
			if (action.equals("LiveNewMsg")) {
				String notice = intent.getStringExtra("timetable_info");
				if (!TextUtils.isEmpty(notice)) {
					try {
						JSONObject jsonObject = new JSONObject(notice);
						String courseID = jsonObject.getString("CourseID");
						String status = jsonObject.getString("Operation");
						Log.i("FrameWorkBaseActivity", "sendMessage onReceive: " + "CourseID " + courseID + " " + "Operation" + status);
						if (status != null && (status.equals("stop") || status.equals("start")) && mWeekContent != null) {

							for (int i = 0; i < mWeekContent.size(); i++) {
								ScheduleCourseContent course = mWeekContent.get(i);
								if (course != null && course.getScheduleID() != null && courseID != null && course.getScheduleID().equals(courseID) && !courseID.equals("")) {
									if (status.equals("stop")) {
										course.setScheduleType(1);
									} else if (status.equals("start")) {
										course.setScheduleType(2);
									}
									setRefreshAdapter();
									break;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	private InfoListener infoListener = new InfoListener() {
		@Override
		public void infoRefresh() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	};
	private TokenListener tokenListener = new TokenListener() {
		@Override
		public void tokenInvalid(int logintype) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The "logged in elsewhere" toast is shown only while the app is in the
					// foreground. The login dialog opens either way.
					if (!((OnlinesClassApplication) OnlinesClassApplication.getAppContext()).isBackGround()) {
						toast("当前账号可能在其他地方登录");
					}
					mOperate.openLoginDialog(new LoginBack() {
						@Override
						public void loginSuccess() {
							// A successful login restarts push receiving for the current school
							// URL.
							ZmqReceive.getInstance(MainActivity.this).startReceive(CurrentUser.SchoolUrl);
						}
					}, false, true, new ExitBack() {
						@Override
						public void exit() {
							// Same steps as LogoutRunnable: clear VIP, stop push, close
							// Personalset activities, then this activity stack.
							QueryIsVip.getInstence().setVip(false);
							ZmqReceive.getInstance(MainActivity.this).stopReceive();
							Personalset.finishAll();
							removeALLActivity();
						}
					});
				}
			});
		}
	};
	private TokenInvalidListener invalidlistener = new TokenInvalidListener() {
		@Override
		public void tokenInvalid(final int logintype) {
			checkToken(logintype);
		}
	};

	/**
	 * Rebuilds the screen for the newly logged-in user. It restarts the gif and music, resets and
	 * requeries VIP, restarts push, rereads the base address, re-registers token listeners,
	 * reloads photo, names and drawer, and finally reloads the schedule.
	 */
	public void RefreshMainActivity() {
		try {
			if (gifDrawable != null && gifDrawable instanceof GifDrawable) {
				gifDrawable.start();
			}
		} catch (Exception e) {

		}
		onResumeDoPlay(true);
		QueryIsVip.getInstence().setVip(false);
		if (VersionUtil.isYunModel(MainActivity.this)) {
			QueryIsVip.getInstence().QueryVip(MainActivity.this, null);//获取vip状态
		}
		ZmqReceive.getInstance(MainActivity.this).startReceive(CurrentUser.SchoolUrl);

		baseAddress = new AddressOperater(this).getBaseAddress();
		// Unlike inti, an empty base address here closes the activity stack through
		// removeALLActivity.
		if (TextUtils.isEmpty(baseAddress)) {
			ToastUtil.toast(getApplicationContext(), "未获取到基础地址,即将退出App");
			removeALLActivity();
			return;
		}

		mOperate = new LoginOperate(this);
		if (!TextUtils.isEmpty(CurrentUser.UserID)) {
			TokenManager.getInstance().addTokenListener(tokenListener);
			TokenManager.getInstance().setInfoListener(infoListener);
		}

		BitmapCut.getInstance().setImagine(this, HeadPicture, CurrentUser.PhotoPath + "?t=" + Calendar.getInstance().getTimeInMillis());
		setTopName();
		//侧滑界面刷新
		if (slideFragment != null) {
			slideFragment.inti();
		} else {
			addFragment();
		}
		setData();
	}

	public void checkUsertype() {
		// Only user types 1, 2 and 3 may stay. Any other type gets a non-cancelable dialog, and
		// both buttons log out and go to login.
		if (!(CurrentUser.UserType == 1 || CurrentUser.UserType == 2||CurrentUser.UserType==3)) {
			WindowUtil.showOutSideNoCancelAlertDialog(this, "无权限登录", "英语听说云暂时只支持学生、老师、家长用户登录", "", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Personalset.finishAll();
					exitApp();
				}
			}, "重新登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Personalset.finishAll();
					exitApp();
				}
			});
		}
	}

	private void exitApp() {
		LoginOperate mOperate = new LoginOperate(this);
		// logOut codes: -3 no server configured, -2 timeout, -1 network error, 0 failure, 1
		// success. Only 1 clears cached state and opens login. Other values do nothing.
		switch (mOperate.logOut()) {
			case -3:
				ToastUtil.toast(this, "没有配置服务器！");
				break;
			case -2:
				ToastUtil.toast(this, com.zenreren.useraccount.R.string.network_timeout);
				break;
			case -1:
				ToastUtil.toast(this, com.zenreren.useraccount.R.string.network_error);
				break;
			case 0:
				ToastUtil.toast(this, "退出失败！");
				break;
			case 1:
				translate();
				goToLogin(mOperate);
				break;
		}
	}

	private void translate() {
		FileManager.getInstence().clearMemory();
		TokenService.isCheck = false;

	}

	/**
	 * 重新启动登陆界面
	 */
	private void goToLogin(LoginOperate operate) {
		// A successful login rebuilds this screen and checks the user type again. Exit from login
		// clears VIP, stops push and exits the whole app.
		operate.goToLoginActivity(this, new LoginBack() {
			@Override
			public void loginSuccess() {
				RefreshMainActivity();
				checkUsertype();
			}
		}, new ExitBack() {
			@Override
			public void exit() {
				QueryIsVip.getInstence().setVip(false);
				ZmqReceive.getInstance(MainActivity.this).stopReceive();
				LGActivityTack.getInstanse().exit();
			}
		}, false);
		// Event 200 makes onReceiveEvent close the drawer, so it is shut when the user comes back.
		EventBusUtils.post(new EventMessage<Void>(200, null));
	}

	/**
	 * Resets the banner choice and collects today's courses, meaning column 4 cells with a course
	 * ID, in class-hour order. The status request runs in the background while updateTable draws
	 * at once with the current statuses.
	 */
	private void setRefreshAdapter() {
		ImmeditlyBean = null;
		ArrayList<ScheduleCourseContent> todayCourses = new ArrayList<ScheduleCourseContent>();
		if (mWeekContent != null) {
			for (int i = 0; i < mWeekContent.size(); i++) {
				if (i % 5 == 4 && !TextUtils.isEmpty(mWeekContent.get(i).getCourseID())) {
					todayCourses.add(mWeekContent.get(i));
				}
			}
		}
		getTodayStatus(todayCourses);
		updateTable(todayCourses);
	}

	/**
	 * Picks the banner course. It is the first course if that one has not started (type 3).
	 * Otherwise it is the first course whose predecessor is finished (type 1) and which is itself
	 * live or upcoming. Example: types [1,1,2,3] pick index 2; [2,3] pick none, since index 0 is
	 * live and index 1 follows a live course.
	 */
	private void updateTable(ArrayList<ScheduleCourseContent> todayCourses) {
		if (todayCourses != null && todayCourses.size() > 0) {
			ScheduleCourseContent Content = null;
			for (int i = 0; i < todayCourses.size(); i++) {
				if (i == 0) {
					if (todayCourses.get(i).getScheduleType() == 3) {
						ImmeditlyBean = todayCourses.get(i);
						break;
					}
				} else {
					if (Content.getScheduleType() == 1 && (todayCourses.get(i).getScheduleType() == 3 || todayCourses.get(i).getScheduleType() == 2)) {
						ImmeditlyBean = todayCourses.get(i);
						break;
					}
				}
				Content = todayCourses.get(i);
			}
		}
		// Classroom type 4 never gets a banner. The first time a banner is needed it appears after
		// 2000 ms through runnable. After that it is updated directly.
		if (ImmeditlyBean != null && ImmeditlyBean.getClassRoomType() != 4) {
			if (bannerShown) {
				ImmeditlyLayout.setVisibility(View.VISIBLE);
				if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
					mImmeditlyClassName.setText(" "+ImmeditlyBean.getSubjectName());
				}else{
					mImmeditlyClassName.setText(" "+ImmeditlyBean.getCourseName());
				}

				mImmeditlyTeacherName.setText(" "+ImmeditlyBean.getTeacherName());
				if (ImmeditlyBean.getScheduleType() == 2) {
					mImmeditlyType.setText("正在直播中...");
				} else {
					mImmeditlyType.setText("" + ImmeditlyBean.getStartDate() + "开始下一节");
				}
			} else {
				// Removing before posting keeps only one delayed show pending when the table
				// refreshes repeatedly.
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 2000);
			}
		} else {
			// Cancels a pending show as well, because runnable reads ImmeditlyBean when it fires
			// and would otherwise show stale or null data.
			handler.removeCallbacks(runnable);
			ImmeditlyLayout.setVisibility(View.GONE);
			mImmeditlyClassName.setText("");
			mImmeditlyTeacherName.setText("");
			mImmeditlyType.setText("");
		}
		// The adapters are created on the first call and only notified after that. All three must
		// exist, or setAdapter builds them again.
		if (mWeekContentAdapter != null && SelectedAdapter != null && JieCiAdapter != null) {
			mWeekContentAdapter.notifyDataSetChanged();
			SelectedAdapter.notifyDataSetChanged();
			JieCiAdapter.notifyDataSetChanged();
		} else {
			setAdapter();
		}
	}

	/**
	 * Created on the main thread with the activity, so posts from the OkHttp callback run their UI
	 * work on the main thread.
	 */
	Handler handler = new Handler();
	boolean bannerShown = false;
	/**
	 * Marks the banner as shown, then fills it from whatever ImmeditlyBean holds at run time.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			bannerShown = true;
			ImmeditlyLayout.setVisibility(View.VISIBLE);
			if (Constant.EnvironmentType == 3 || Constant.EnvironmentType == 4) {
				mImmeditlyClassName.setText(" "+ImmeditlyBean.getSubjectName());
			}else{
				mImmeditlyClassName.setText(" "+ImmeditlyBean.getCourseName());
			}

			mImmeditlyTeacherName.setText(" "+ImmeditlyBean.getTeacherName());
			if (ImmeditlyBean.getScheduleType() == 2) {
				mImmeditlyType.setText("正在直播中...");
			} else {
				mImmeditlyType.setText("" + ImmeditlyBean.getStartDate() + "开始下一节");
			}
		}
	};

	/**
	 * Asks the web API for today's live status and updates the cells in place. The list holds the
	 * same objects as mWeekContent, so grid cells change too. Nothing is sent when the list is
	 * empty or WebUrl is null.
	 */
	private void getTodayStatus(final ArrayList<ScheduleCourseContent> Data) {
		if (Data == null || Data.size() <= 0) {
			return;
		}
		if (ConstDefine.WebUrl == null) {
			return;
		}
		StringBuilder params = new StringBuilder();
		String today = DateUtil.now("yyyy-MM-dd");
		for (ScheduleCourseContent item : Data) {
			// Each entry is ScheduleID$today endTime:00, joined by commas. Example: "s1$yyyy-MM-dd
			// 10:40:00,s2$yyyy-MM-dd 11:30:00". The trailing comma is removed below.
			params.append(item.getScheduleID()).append("$").append(today).append(" ").append(item.getEndDate()).append(":00").append(",");
		}
		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}
		if (params.length() == 0) {
			return;
		}
		String url = ConstDefine.WebUrl + "IClassroom/WebApi/Course.ashx?method=GetCourseByMultiID&params=" + params.toString();
		Log.i("FrameWorkBaseActivity", url);
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(url).get().build();
		final Call call = client.newCall(request);
		// Cancels and drops any earlier request, so only the latest call stays in calls.
		if (calls.size() >= 1) {
			for (Call a : calls) {
				a.cancel();
			}
			calls.clear();

		}
		calls.add(call);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call mcall, IOException e) {
				if (mcall.isCanceled()) {

				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Runs on an OkHttp worker thread. Items are updated here, but drawing is posted
				// to the main handler.
				String resp = response.body().string();
				try {
					JSONObject respJsonObject = new JSONObject(resp);
					int error = respJsonObject.getInt("error");
					if (error == 0) {
						JSONArray resArr = respJsonObject.getJSONArray("data");
						if (resArr != null && resArr.length() > 0) {
							for (int i = 0; i < resArr.length(); i++) {
								JSONObject json = resArr.getJSONObject(i);
								String courseId = json.getString("CourseID");
								for (ScheduleCourseContent item : Data) {
									if (item.getScheduleID().equals(courseId)) {
										// LiveStatus 0 means not started (type 3), 1 means live
										// (type 2), 2 means finished (type 1). Other values leave
										// the type unchanged.
										switch (json.getInt("LiveStatus")) {
											case 0:
												item.setScheduleType(3);
												break;
											case 1:
												item.setScheduleType(2);
												break;
											case 2:
												item.setScheduleType(1);
												break;
										}
									}
								}
							}
						}
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Calls updateTable rather than setRefreshAdapter, so drawing the
							// result does not start another status request.
							updateTable(Data);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private List<Call> calls = new ArrayList<>();

	/**
	 * Minimum gap in milliseconds between accepted cell clicks.
	 */
	private long timeInterval = 1000;

	/**
	 * Treats s as a case-insensitive regex and grays every match in ss; the background span is
	 * fully transparent. Callers pass a day or month number. For example, with "12" in "12\n月" the
	 * first two characters are grayed.
	 */
	public static void richText(TextView txt, String ss, String s) {
		SpannableStringBuilder style = new SpannableStringBuilder(ss);
		Pattern p = Pattern.compile(s, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(ss);
		while (m.find()) {
			int start = m.start(0);
			int end = m.end(0);
			style.setSpan(new BackgroundColorSpan(Color.argb(0, 0, 153, 255)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.rgb(110, 110, 110)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		txt.setText(style);
	}
}
