/*
 * Shows a course's intro panel: title and time, a teacher card with follow button, like and
 * favorite counters, and a paged list of recommended courses. The course bean passed to
 * getInstance is read back in onViewCreated into mLiveBodBean, and every later method reads and
 * changes that one bean, then redraws through setThumb, setFavStatus and setFollowStatus. Network
 * calls go through LgyDaoV522 and LgyDaoV5, and their callbacks update the bean and views only on
 * success. EventBus registration spans onCreate to onDestroy so follow changes made elsewhere
 * reach receiveMessage. For course type 3 it also loads course detail to fill a series selector
 * whose picks go to the host through Callback.
 */
package com.zenreren.common.v522.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.app.Result;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.adapter.CourseBeanItemViewBinderV522TypeIntroSeries;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.CourseDetailResultV522;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.bean.FollowStatusResultV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.event.EventFollowTeacherV522;
import com.zenreren.common.v522.view.SelectCourseInSeriesViewV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseIntroFragmentV522 extends Fragment {
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;
    private CircleImageView civ_head;
    private TextView tv_teacher_name, tv_teacher_intro, tv_teacher_title;
    private TextView tv_lecture_recommend_title;
    private TextView tv_thumb;
    private SuperTextView stv_attention;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_fav;
    private SuperTextView stv_center_bg;

    /**
     * Next page to request from the recommend list; reset to 1 on refresh and increased after
     * every successful load, even when the page came back empty.
     */
    private int mCurrentPage = 1;
    /**
     * Backing list shared by reference with mSubjectsAdapter, so adding or clearing here plus
     * notifyDataSetChanged updates the RecyclerView.
     */
    private Items mSubjectsItems;
    /**
     * The one piece of state all handlers share; set from arguments in onViewCreated or replaced
     * through setBodBean, and its isThumb, isFav and followStatus flags decide what each click
     * does.
     */
    private CourseInfoBeanV522 mLiveBodBean;
    private MultiTypeAdapter mSubjectsAdapter;
    /**
     * Optional host listener; every use checks it for null first.
     */
    private Callback callback;
    private SelectCourseInSeriesViewV522 select_course_in_series;
    /**
     * Compared with getUserType() to decide whether the teacher suffix, the teacher popup and the
     * follow button are shown.
     */
    private static final int USERTYPE_TEACHER = 1;

    /**
     * Needs tv_time, which is only assigned in onCreateView, so it must be called after the view
     * exists; an empty start time hides the line but keeps its space.
     */
    public void setTime(String startTime, String endTime) {
        if (!TextUtils.isEmpty(startTime)) {
            tv_time.setText(ToolUtil.getStartToEndTime(startTime, endTime));
        } else {
            tv_time.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Stores the bean under the "data" key that onViewCreated reads back; because it lives in the
     * arguments Bundle, it is restored when the system recreates the fragment.
     */
    public static CourseIntroFragmentV522 getInstance(CourseInfoBeanV522 liveBodBean) {
        CourseIntroFragmentV522 courseIntroFragment = new CourseIntroFragmentV522();
        Bundle args = new Bundle();
        args.putSerializable("data", liveBodBean);
        courseIntroFragment.setArguments(args);
        return courseIntroFragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts the whole fragment lifetime and is undone in onDestroy; EventBus
        // needs the @Subscribe method receiveMessage on this class for register to succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_course_intro_v522, container, false);
        rv_course = view.findViewById(R.id.rv_course);
        srl_course = view.findViewById(R.id.srl_course);
        empty_view = view.findViewById(R.id.empty_view);
        civ_head = view.findViewById(R.id.civ_head);
        tv_teacher_name = view.findViewById(R.id.tv_teacher_name);
        tv_teacher_intro = view.findViewById(R.id.tv_teacher_intro);
        tv_lecture_recommend_title = view.findViewById(R.id.tv_lecture_recommend_title);

        tv_thumb = view.findViewById(R.id.tv_thumb);
        stv_attention = view.findViewById(R.id.stv_attention);
        tv_title = view.findViewById(R.id.tv_title);
        tv_time = view.findViewById(R.id.tv_time);
        tv_fav = view.findViewById(R.id.tv_fav);
        stv_center_bg = view.findViewById(R.id.stv_center_bg);
        select_course_in_series = view.findViewById(R.id.select_course_in_series);
        tv_teacher_title = view.findViewById(R.id.tv_teacher_title);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only fragments built by getInstance carry this argument; every later method relies on
        // mLiveBodBean being set here.
        mLiveBodBean = (CourseInfoBeanV522) getArguments().getSerializable("data");
        tv_title.setText(mLiveBodBean.getCourseName());
        // INVISIBLE rather than GONE keeps the row's space, so the layout around the time does not
        // shift.
        if (!TextUtils.isEmpty(mLiveBodBean.getStartTime())) {
            tv_time.setText(ToolUtil.getStartToEndTime(mLiveBodBean.getStartTime(), mLiveBodBean.getEndTime()));
        } else {
            tv_time.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mLiveBodBean.getCollegeName())) {
            // Teachers and course type 3 get the college name plus the teacher suffix;
            // getFollowStatus repeats this rule when the server returns a newer college name.
            if (mLiveBodBean.getUserType() == USERTYPE_TEACHER || mLiveBodBean.getCourseType() == 3) {
                tv_teacher_intro.setText(mLiveBodBean.getCollegeName() + "教师");
            } else {
                tv_teacher_intro.setText(mLiveBodBean.getCollegeName());

            }
        }

        // Only course type 3 shows the series selector; a selected video is passed straight to the
        // host callback, and getCourseDetail fills the selector's list.
        if (mLiveBodBean.getCourseType() == 3) {
            select_course_in_series.setVisibility(View.VISIBLE);
            select_course_in_series.setCallback(new SelectCourseInSeriesViewV522.Callback() {
                @Override
                public void onSelect(CourseDetailResultV522.VideoListDTO data) {
                    if (callback != null) {
                        callback.onClick(data);
                    }
                }
            });
            getCourseDetail();
        }

        // Types 6 and 7 relabel the teacher and recommendation headings; type 1 hides the favorite
        // counter, while its click handler is still set below.
        if (mLiveBodBean.getCourseType() == 6) {
            tv_teacher_title.setText("讲座讲师");
            tv_lecture_recommend_title.setText("相关讲座推荐");
        } else if (mLiveBodBean.getCourseType() == 7) {
            tv_teacher_title.setText("活动讲师");
            tv_lecture_recommend_title.setText("相关活动推荐");
        } else if (mLiveBodBean.getCourseType() == 1) {
            tv_fav.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mLiveBodBean.getTeacherHead())) {
            // A SimpleTarget hands the decoded drawable to civ_head directly instead of using
            // into(ImageView); the error drawable is the default head image.
            Glide.with(getContext()).load(mLiveBodBean.getTeacherHead()).apply(new RequestOptions().error(com.zenreren.base.authentication.R.drawable.authenration_default_head)).into(
                    new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            civ_head.setImageDrawable(resource);
                        }
                    });
        }
        if (!TextUtils.isEmpty(mLiveBodBean.getTeacherName())) {
            tv_teacher_name.setText(mLiveBodBean.getTeacherName());
        }
        // The follow status request is asynchronous, so the three render calls that follow first
        // draw from the bean's current values and are redrawn when responses arrive.
        getFollowStatus();
        setFavStatus();
        setThumb();
        setFollowStatus();
        // Same teacher-or-type-3 rule as the intro text: only then does tapping the center
        // background post "POPUP_SHOW_TEACHER_INFO" with the bean, and only then is the follow
        // button visible.
        if (mLiveBodBean.getUserType() == USERTYPE_TEACHER || mLiveBodBean.getCourseType() == 3) {
            stv_center_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MessageEvent("POPUP_SHOW_TEACHER_INFO", mLiveBodBean));
                }
            });
            stv_attention.setVisibility(View.VISIBLE);
        } else {
            stv_attention.setVisibility(View.GONE);
        }
        // Every CourseBaseBeanV522 in the items list is drawn by the series intro binder.
        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        mSubjectsAdapter.register(CourseBaseBeanV522.class, new CourseBeanItemViewBinderV522TypeIntroSeries());
        mSubjectsAdapter.setItems(mSubjectsItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_course.setAdapter(mSubjectsAdapter);
        // Refresh reloads page 1 and replaces the list; load more requests mCurrentPage and
        // appends.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecommendListByCourse(false);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecommendListByCourse(true);

            }
        });
        // The first page is loaded through this call, which triggers onRefresh and so the same
        // path as a pull-to-refresh.
        srl_course.autoRefresh();
        // An isThumb of 1 means the user has liked the course, so a tap unlikes it; any other
        // value likes it. The icon and count change only after the server confirms.
        tv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLiveBodBean.getIsThumb() == 1) {
                    insertThumbUp(false);
                } else {
                    insertThumbUp(true);
                }
            }
        });
        // Same toggle rule with isFav: 1 removes the favorite, any other value adds it.
        tv_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLiveBodBean.getIsFav() == 1) {
                    insertCollection(false);
                } else {
                    insertCollection(true);
                }
            }
        });

        // followStatus 1 unfollows, any other value follows; state changes only on a successful
        // response.
        stv_attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLiveBodBean.getFollowStatus() == 1) {
                    followTeacher(false);
                } else {
                    followTeacher(true);
                }
            }
        });
    }

    /**
     * Picks the liked or unliked icon from isThumb; setBounds is required because
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's own
     * bounds. Negative counts show as 0, e.g. a thumbNum of -1 displays "0".
     */
    private void setThumb() {
        Drawable nav_up;
        if (mLiveBodBean.getIsThumb() == 1) {
            nav_up = getResources().getDrawable(R.drawable.tyjx_ink_thumb_up_v522);
        } else {
            nav_up = getResources().getDrawable(R.drawable.tyjx_ink_thumb_down_v522);
        }
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv_thumb.setCompoundDrawables(nav_up, null, null, null);
        tv_thumb.setText((mLiveBodBean.getThumbNum() >= 0 ? mLiveBodBean.getThumbNum() : 0) + "");
    }

    /**
     * 收藏
     */
    private void insertCollection(final boolean fav) {
        // From ENV_VERSION 6411 on, term, class, course number and teacher id are sent as empty
        // strings; course ID, name, type, teacher name and college id are always sent.
        String termID = mLiveBodBean.getTermId();
        String courseNo = mLiveBodBean.getCourseNo();
        String classID = mLiveBodBean.getClassId();
        String teacherId = mLiveBodBean.getTeacherID();
        if (ConstDefine.ENV_VERSION >= 6411) {
            termID = "";
            classID = "";
            courseNo = "";
            teacherId = "";
        }
        LgyDaoV522.insertCollection(mLiveBodBean.getCourseID(), courseNo, classID,
                mLiveBodBean.getCourseName(), fav, mLiveBodBean.getCourseType(), teacherId, mLiveBodBean.getTeacherName(),
                termID, mLiveBodBean.getCollegeId(), new LgyResultCallbackV5<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        // Any non-null data counts as success here; its boolean value is not
                        // inspected.
                        if (result != null && result.getData() != null) {
                            if (fav) {
                                mLiveBodBean.setIsFav(1);
                                // The count is adjusted locally instead of re-fetched: a favNum of
                                // 5 becomes 6 on add and 4 on removal, and setFavStatus shows it
                                // at 0 or above.
                                mLiveBodBean.setFavNum(mLiveBodBean.getFavNum() + 1);
                                setFavStatus();
                                ToastUtils.showShort("收藏成功");
                            } else {
                                mLiveBodBean.setIsFav(0);
                                mLiveBodBean.setFavNum(mLiveBodBean.getFavNum() - 1);
                                setFavStatus();
                                ToastUtils.showShort("已取消收藏");
                            }


                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.showShort("收藏出错");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same pattern as setThumb for the favorite icon and count, with negative counts shown as 0.
     */
    private void setFavStatus() {
        Drawable nav_up;
        if (mLiveBodBean.getIsFav() == 1) {
            nav_up = getResources().getDrawable(R.drawable.tyjx_bod_attention_fav_v522);
        } else {
            nav_up = getResources().getDrawable(R.drawable.tyjx_bod_attention_not_fav_v522);
        }
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv_fav.setCompoundDrawables(nav_up, null, null, null);
        tv_fav.setText((mLiveBodBean.getFavNum() >= 0 ? mLiveBodBean.getFavNum() : 0) + "");
    }

    /**
     * Only the label differs between followed and not followed; both branches set the same
     * gradient colors.
     */
    private void setFollowStatus() {
        if (mLiveBodBean.getFollowStatus() == 1) {
            stv_attention.setText("已关注");
            stv_attention.setShaderStartColor(Color.parseColor("#00cbff"));
            stv_attention.setShaderEndColor(Color.parseColor("#009eff"));

        } else {
            stv_attention.setText("+ 关注");
            stv_attention.setShaderStartColor(Color.parseColor("#00cbff"));
            stv_attention.setShaderEndColor(Color.parseColor("#009eff"));
        }
    }

    /**
     * Opposite version rule to insertCollection: below ENV_VERSION 6411 the course ID is blanked
     * and the other ids are sent, while from 6411 every field is sent.
     */
    private void insertThumbUp(final boolean isThumb) {
        String courseID = mLiveBodBean.getCourseID();
        String termId = mLiveBodBean.getTermId();
        String courseNo = mLiveBodBean.getCourseNo();
        String collegeId = mLiveBodBean.getCollegeId();
        String classId = mLiveBodBean.getClassId();
        String teacherID = mLiveBodBean.getTeacherID();
        String teacherName = mLiveBodBean.getTeacherName();
        String courseName = mLiveBodBean.getCourseName();
        if (ConstDefine.ENV_VERSION < 6411) {
            courseID = "";
        }
        LgyDaoV522.insertThumbUp(courseID, courseName,
                courseNo, teacherID, teacherName, classId, isThumb, mLiveBodBean.getCourseType(), termId, collegeId, new LgyResultCallbackV5<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        // Success here needs the returned boolean to be true, not just present.
                        if (result != null && result.getData() != null && result.getData()) {
                            if (isThumb) {
                                mLiveBodBean.setIsThumb(1);
                                mLiveBodBean.setThumbNum(mLiveBodBean.getThumbNum() + 1);
                                setThumb();
                                ToastUtils.showShort("点赞成功");
                                // After a like on 6411 or later, the server's message becomes the
                                // push text with code 3; followTeacher uses code 4 for the same
                                // step.
                                if (ConstDefine.ENV_VERSION >= 6411) {
                                    pushJMessage(result.getMessage(), 3);
                                }
                            } else {
                                mLiveBodBean.setThumbNum(mLiveBodBean.getThumbNum() - 1);
                                mLiveBodBean.setIsThumb(0);
                                setThumb();
                                ToastUtils.showShort("已取消点赞");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }


    /**
     * Fire-and-forget push request with a fixed third argument of 2; none of its callbacks do
     * anything, so failures go unreported.
     */
    private void pushJMessage(String tickerText, int msgCode) {
        LgyDaoV5.jPushMessage(tickerText, msgCode, 2, new LgyResultCallbackV5<Result<String>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String message) {


            }

            @Override
            public void onSuccess(Result<String> result) {

            }
        });
    }

    /**
     * Sends the teacher's id, name and head plus the course's subject and grade, all read from the
     * bean at click time.
     */
    private void followTeacher(final boolean isFollow) {
        String teacherID = mLiveBodBean.getTeacherID();
        String teacherName = mLiveBodBean.getTeacherName();
        String teacherHead = mLiveBodBean.getTeacherHead();
        String subjectId = mLiveBodBean.getSubjectId();
        String subjectName = mLiveBodBean.getSubjectName();
        String gradeId = mLiveBodBean.getGradeId();
        String gradeName = mLiveBodBean.getGradeName();
        LgyDaoV522.followTeacher(teacherID, isFollow, teacherName, teacherHead, subjectId, subjectName,
                gradeId, gradeName, new LgyResultCallbackV5<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        // As with likes, the returned boolean must be true before the follow state
                        // changes.
                        if (result != null && result.getData() != null && result.getData()) {
                            if (isFollow) {
                                mLiveBodBean.setFollowStatus(1);
                                setFollowStatus();
                                ToastUtils.showShort("关注成功");
                                if (ConstDefine.ENV_VERSION >= 6411) {
                                    pushJMessage(result.getMessage(), 4);
                                }
                            } else {
                                mLiveBodBean.setFollowStatus(0);
                                setFollowStatus();
                                ToastUtils.showShort("已取消关注");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail(String message) {
                        // A failure is only logged; the button keeps its previous state.
                        KLog.w(message);
                    }
                });

    }

    /**
     * 课程推荐列表
     */
    private void getRecommendListByCourse(final boolean isRefresh) {
        // A refresh restarts at page 1; a load more uses whatever mCurrentPage the previous
        // success left.
        if (isRefresh) {
            mCurrentPage = 1;
        }
        LgyDaoV522.getRecommendListByCourse(mCurrentPage,
                mLiveBodBean.getTeacherID(), mLiveBodBean.getCollegeId(), mLiveBodBean.getCourseType(),
                new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        // Both finish calls run because either gesture may have started the
                        // request, and finishing the idle one does nothing.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        // Makes the list visible again after an earlier failure hid it.
                        rv_course.setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            // Clearing only on refresh is what makes load more append rather than
                            // replace.
                            mSubjectsItems.clear();
                        }
                        // Trace: a refresh requests page 1 and on success sets mCurrentPage to 2,
                        // so the next load more requests page 2 and then sets it to 3.
                        mCurrentPage++;
                        if (result.getData() != null && result.getData().getList() != null) {
                            List<CourseBaseBeanV522> list = result.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                CourseBaseBeanV522 course = list.get(i);
                                mSubjectsItems.add(course);
                            }
                        }
                        // The empty view shows "暂无课程" when nothing has been loaded so far,
                        // including when a refresh returns no items.
                        if (mSubjectsItems == null || mSubjectsItems.isEmpty()) {
                            empty_view.showEmpty("暂无课程");
                        } else {
                            empty_view.hide();
                        }
                        // A full rebind is used because items may have been both cleared and
                        // appended in this one response.
                        mSubjectsAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onFail(String message) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(message);
                        // On failure the list is hidden and the error view's retry calls
                        // autoRefresh, which goes through onRefresh and reloads page 1.
                        rv_course.setVisibility(View.GONE);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {

                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();

                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Replaces the shared bean and redraws only the like and favorite controls; title, time,
     * teacher and follow views keep their old content. The views must already exist.
     */
    public void setBodBean(CourseInfoBeanV522 liveBodBean) {
        mLiveBodBean = liveBodBean;
        setThumb();
        setFavStatus();
    }

    /**
     * onClick carries the video picked in the series selector; onFail is called when course detail
     * comes back without a usable video list.
     */
    public interface Callback {
        void onClick(CourseDetailResultV522.VideoListDTO data);

        void onFail();

    }


    /**
     * Delivered on the main thread so views can be touched; only "FOLLOW_STATUS_TEACHER" events
     * whose teacher id matches this course's teacher change the follow state, and the event's
     * getIsThumb value is stored as the follow status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent messageEvent) {
        if (messageEvent != null && !TextUtils.isEmpty(messageEvent.getMsgType())) {
            if (messageEvent.getMsgType().equals("FOLLOW_STATUS_TEACHER")) {
                EventFollowTeacherV522 eventFollowTeacher = (EventFollowTeacherV522) messageEvent.getObject();
                if (eventFollowTeacher.getTeacherId().equals(mLiveBodBean.getTeacherID())) {
                    mLiveBodBean.setFollowStatus(eventFollowTeacher.getIsThumb());
                    setFollowStatus();
                }
            }
        }
    }

    /**
     * Called only for course type 3; the selector receives the current course ID together with the
     * returned video list.
     */
    private void getCourseDetail() {
        LgyDaoV522.getCourseDetail(mLiveBodBean.getCourseNo(), mLiveBodBean.getTeacherID(), mLiveBodBean.getClassId(), mLiveBodBean.getTermId(), new LgyResultCallbackV5<Result<CourseDetailResultV522>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {
                KLog.e(msg);
            }

            @Override
            public void onSuccess(Result<CourseDetailResultV522> courseDetailResultResult) {
                // A result with a non-zero code, missing data or no video list goes to
                // callback.onFail, while a network failure in onFail above is only logged.
                if (courseDetailResultResult != null && courseDetailResultResult.getCode() == 0 && courseDetailResultResult.getData() != null
                        && courseDetailResultResult.getData().getVideoList() != null) {
                    select_course_in_series.setData(mLiveBodBean.getCourseID(), courseDetailResultResult.getData().getVideoList());
                    // Below ENV_VERSION 6411 the detail response also drives likes and favorites:
                    // a non-empty isCollect or isRecommend string sets the flag to 1, and the
                    // returned counts replace the local ones.
                    if (ConstDefine.ENV_VERSION < 6411) {
                        if (!TextUtils.isEmpty(courseDetailResultResult.getData().getIsCollect())) {
                            mLiveBodBean.setIsFav(1);
                        } else {
                            mLiveBodBean.setIsFav(0);
                        }
                        mLiveBodBean.setFavNum(courseDetailResultResult.getData().getCollectNums());
                        setFavStatus();
                        if (!TextUtils.isEmpty(courseDetailResultResult.getData().getIsRecommend())) {
                            mLiveBodBean.setIsThumb(1);
                        } else {
                            mLiveBodBean.setIsThumb(0);
                        }
                        mLiveBodBean.setThumbNum(courseDetailResultResult.getData().getRecommendNums());
                        setThumb();
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }
        });
    }

    /**
     * Refreshes follow state, teacher head and college text from the server; failures are ignored
     * and the values drawn from the bean stay on screen.
     */
    private void getFollowStatus() {

        LgyDaoV522.getFollowStatus(mLiveBodBean.getTeacherID(), new LgyResultCallbackV5<Result<FollowStatusResultV522>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess(Result<FollowStatusResultV522> followStatusResultV522Result) {
                if (followStatusResultV522Result != null && followStatusResultV522Result.getData() != null && followStatusResultV522Result.getCode() == 0) {
                    mLiveBodBean.setFollowStatus(followStatusResultV522Result.getData().isFollow() ? 1 : 0);
                    // The head URL is overwritten even when the server returns an empty one, but
                    // the image is reloaded only for a non-empty URL, so the previously shown head
                    // stays.
                    mLiveBodBean.setTeacherHead(followStatusResultV522Result.getData().getTeacherHeadUrl());

                    if (!TextUtils.isEmpty(mLiveBodBean.getTeacherHead())) {
                        Glide.with(getContext()).load(mLiveBodBean.getTeacherHead()).apply(new RequestOptions().error(com.zenreren.base.authentication.R.drawable.authenration_default_head)).into(
                                new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        civ_head.setImageDrawable(resource);
                                    }
                                });
                    }
                    // Same teacher-or-type-3 rule as in onViewCreated, using the server's college
                    // name, and applied only when that name is non-empty.
                    if (!TextUtils.isEmpty(followStatusResultV522Result.getData().getCollegeName())) {
                        if (mLiveBodBean.getUserType() == USERTYPE_TEACHER || mLiveBodBean.getCourseType() == 3) {
                            if (!TextUtils.isEmpty(followStatusResultV522Result.getData().getCollegeName())) {
                                tv_teacher_intro.setText(followStatusResultV522Result.getData().getCollegeName() + "教师");
                            }
                        } else {
                            tv_teacher_intro.setText(followStatusResultV522Result.getData().getCollegeName());

                        }
                    }
                    // Redraws the follow button from the status just stored on the bean.
                    setFollowStatus();
                }
            }
        });
    }
}
