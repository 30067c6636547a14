package com.zenreren.wlzd.bodplay.v522;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.allen.library.manage.RxUrlManager;
import com.google.gson.JsonObject;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;

import org.junit.Test;

import java.util.List;

/** The V5.2.2 on-demand player as the V5.2.2 home's course lists open it (teacher-series courses, type 3). */
public class WlzdBodPlayActivityV522Test extends HomeTestBase {

    /** whether a toast (a plain one, or one with its own view) showed the text */
    private boolean toasted(String text) {
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(app).getShownToasts()) {
            if (org.robolectric.shadows.ShadowToast.showedToast(text)
                    || toast.getView() != null && findText(toast.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** the players' records of a kind (collections, thumbs) of the course by the user */
    private int kept(String kind, String courseId, String userId) {
        JsonObject players = server.getData().root().getAsJsonObject("players");
        int n = 0;
        for (com.google.gson.JsonElement e : players.has(kind) ? players.getAsJsonArray(kind) : new com.google.gson.JsonArray()) {
            n += e.getAsJsonObject().get("courseId").getAsString().equals(courseId)
                    && e.getAsJsonObject().get("userId").getAsString().equals(userId) ? 1 : 0;
        }
        return n;
    }

    /** the player of the V522 home's ended lesson of today 勾股定理 (L-1001), opened by tapping its row */
    private WlzdBodPlayActivityV522 playerOfTodaysLesson() throws Exception {
        MainActivityV522 home = home("stu01");
        android.view.View row = findText(home.findViewById(com.zenreren.onlinecloudclass.R.id.rv_course_list), "勾股定理");
        while (row.getId() != com.zenreren.onlinecloudclass.R.id.cl_root) {
            row = (android.view.View) row.getParent();
        }
        WlzdBodPlayActivityV522 player = tapAndOpen(row, WlzdBodPlayActivityV522.class);
        idle(2);
        return player;
    }

    /** The lesson of the home's list shows in the player; collecting it is kept with the course's name. */
    @Test
    public void lessonOfTheHomeShowsAndIsCollected() throws Exception {
        WlzdBodPlayActivityV522 player = playerOfTodaysLesson();
        List<String> texts = texts(player);
        // the lesson's course files are listed on its materials tab
        assertTrue(texts.toString(), texts.contains("勾股定理") && texts.contains("课程附件") && texts.contains("(5个)"));

        android.widget.TextView collect = player.findViewById(com.zenreren.wlzd.bodplay.R.id.tv_collect_num);
        assertEquals("3", collect.getText().toString());
        collect.performClick();
        idle(2);
        assertTrue(toasted("收藏成功"));
        assertEquals("4", collect.getText().toString());
        assertEquals(1, kept("collections", "L-1001", "stu01"));
        JsonObject players = server.getData().root().getAsJsonObject("players");
        JsonObject record = players.getAsJsonArray("collections").get(0).getAsJsonObject();
        assertEquals("勾股定理", record.get("courseName").getAsString());
    }

    /** the list of series the Study page's 更多 opened */
    private android.app.Activity seriesList;

    /** a new process: the player's static permission flag has its first value again (the home's today list clears it,
     *  and only a destroyed player sets it back) */
    @org.junit.Before
    public void newProcess() {
        WlzdBodPlayActivityV522.NEED_JUDGEMENT = true;
    }

    /** The lesson of the home's list is rated on its evaluation tab; the evaluation is kept under the lesson's id
     *  (scheduleId; only a series, type 3, is rated as a whole without one) and listed. */
    @Test
    public void lessonOfTheHomeIsRatedUnderItsId() throws Exception {
        WlzdBodPlayActivityV522 player = playerOfTodaysLesson();
        ((androidx.viewpager.widget.ViewPager) player.findViewById(com.zenreren.wlzd.bodplay.R.id.order_viewpager)).setCurrentItem(2);
        idle(1);
        android.view.View rate = null;
        for (androidx.fragment.app.Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.zenreren.common.v522.fragment.EvaluateFragmentV522) {
                rate = f.getView();
            }
        }
        rate.findViewById(R.id.stv_submit).performClick();
        idle(1);
        android.view.View pop = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        ((android.widget.RatingBar) pop.findViewById(R.id.rating_bar)).setRating(5);
        ((EditText) pop.findViewById(R.id.et_content)).setText("讲得透彻");
        pop.findViewById(R.id.stv_submit).performClick();
        idle(2);
        com.google.gson.JsonArray evaluations = server.getData().root().getAsJsonObject("common").getAsJsonArray("evaluations");
        JsonObject sent = evaluations.get(evaluations.size() - 1).getAsJsonObject();
        assertEquals("讲得透彻", sent.get("content").getAsString());
        assertEquals("L-1001", sent.get("scheduleId").getAsString());
        assertTrue(texts(rate).toString(), texts(rate).contains("共1条评价") && texts(rate).contains("已评价课程"));
    }

    /** Study → the teacher-class section's 更多 lists the series; tapping one opens it in the player. */
    private WlzdBodPlayActivityV522 seriesFromStudy(String name) throws Exception {
        MainActivityV522 home = home("stu01");
        showPage(home, 2);
        idle(1);
        List<String> study = texts(home);
        assertTrue(study.toString(), study.contains("名师系列：一元一次方程") && study.contains("校园艺术节")
                && study.contains("微课：分式化简") && study.contains("趣味几何公开课"));
        android.view.View section = home.findViewById(com.zenreren.onlinecloudclass.R.id.recommand_teacher_class);
        section.findViewById(com.zenreren.onlinecloudclass.R.id.tv_more).performClick();
        Intent more = nextStarted();
        assertEquals(com.zenreren.onlinecloudclass.v522.Activity.CourseListActivityV522.class.getName(),
                more.getComponent().getClassName());
        seriesList = open(more);
        idle(2);
        assertTrue(texts(seriesList).toString(), texts(seriesList).contains("名师系列：一元一次方程")
                && texts(seriesList).contains("名师系列：唐诗精读"));
        return fromSeriesList(name);
    }

    /** taps a series in the list of series (CourseListActivityV522) and opens the player it starts */
    private WlzdBodPlayActivityV522 fromSeriesList(String name) throws Exception {
        android.view.View card = findText(seriesList.getWindow().getDecorView(), name);
        while (!card.hasOnClickListeners()) {
            card = (android.view.View) card.getParent();
        }
        WlzdBodPlayActivityV522 player = tapAndOpen(card, WlzdBodPlayActivityV522.class);
        idle(2);
        return player;
    }

    /** The list of series filters by college with the groups its filter call gives. */
    @Test
    public void seriesListIsFilteredByCollege() throws Exception {
        seriesFromStudy("名师系列：唐诗精读").finish();
        seriesList.findViewById(com.zenreren.onlinecloudclass.R.id.iv_filter).performClick();
        idle(1);
        android.view.View pop = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        android.view.View college = findText(pop, "理学院");
        assertNotNull(texts(pop).toString(), college);
        while (!college.hasOnClickListeners()) {
            college = (android.view.View) college.getParent();
        }
        college.performClick();
        pop.findViewById(com.zenreren.onlinecloudclass.R.id.stv_confirm).performClick();
        idle(2);
        List<String> listed = texts(seriesList);
        assertTrue(listed.toString(), listed.contains("名师系列：一元一次方程") && !listed.contains("名师系列：唐诗精读"));
    }

    /** A series of the student's class opens on its course page: thumb up is kept and pushed to the teacher, the
     *  page recommends the teacher's other courses, and its teacher header shows the teacher's popup. */
    @Test
    public void seriesOfTheClassIsThumbedUpAndRecommendsTheTeachersCourses() throws Exception {
        WlzdBodPlayActivityV522 player = seriesFromStudy("名师系列：唐诗精读");
        List<String> texts = texts(player);
        assertTrue(texts.toString(), texts.contains("课程简介") && texts.contains("名师系列：唐诗精读"));
        assertFalse(texts.toString(), texts.contains("抱歉，暂无视频资源~"));
        assertFalse(toasted("没该节课，已为您自动播放该系列课第一集")); // the row names an episode of the series
        // the recommendations (the list is not laid out inside the page's scroll view: read from its adapter)
        androidx.recyclerview.widget.RecyclerView recommended = player.findViewById(R.id.rv_course);
        List<String> names = new java.util.ArrayList<>();
        for (Object item : ((me.drakeet.multitype.MultiTypeAdapter) recommended.getAdapter()).getItems()) {
            names.add(((com.zenreren.common.v522.bean.CourseBaseBeanV522) item).getCourseName());
        }
        assertTrue(names.toString(), names.contains("校园艺术节") && names.contains("微课：分式化简"));

        player.findViewById(R.id.tv_thumb).performClick();
        idle(2);
        assertTrue(toasted("点赞成功"));
        assertEquals(1, kept("thumbs", "SR-02-1", "stu01"));
        com.google.gson.JsonArray pushes = server.getData().root().getAsJsonObject("talk").getAsJsonArray("pushes");
        assertEquals("3", pushes.get(pushes.size() - 1).getAsJsonObject().get("type").getAsString());

        // the teacher header opens the teacher's popup (built on the application context: BasePopup finds the shown
        // activity through its content provider)
        player.findViewById(R.id.stv_center_bg).performClick();
        idle(2);
        PopupWindow teacher = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        assertNotNull("the teacher popup shows", teacher);
        List<String> shown = texts(teacher.getContentView());
        assertTrue(shown.toString(), shown.contains("张老师") && shown.contains("数学"));
    }

    /** the state the V5.2.2 home leaves: the D70 address it resolved, set as the default of RxHttpUtils */
    private void homeReady(String account) throws Exception {
        signIn(account, "123456");
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
    }

    private WlzdBodPlayActivityV522 openSeries(String courseId, String teacherId, String classId, String courseNo)
            throws Exception {
        WlzdBodPlayActivityV522.enterInByCampusActivity(
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), courseId, teacherId, classId, "T-2026-1", courseNo, 3,
                CourseStateV522.BOD);
        Intent started = nextStarted();
        assertEquals(WlzdBodPlayActivityV522.class.getName(), started.getComponent().getClassName());
        WlzdBodPlayActivityV522 activity = open(started);
        idle(2);
        return activity;
    }

    @Test
    public void viewerWithPermissionSeesTheCourse() throws Exception {
        homeReady("stu01");
        WlzdBodPlayActivityV522 activity = openSeries("SCH-1001", "tea01", "C-0101", "CN-1001");
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("课程简介"));
        assertTrue(texts.toString(), texts.contains("古诗词鉴赏"));
    }

    /** A series of another class, reached from the Study page, asks the student to apply; the request is kept, and
     *  opened again the pending request is shown and cannot be sent twice. */
    @Test
    public void studentWithoutPermissionAppliesAndThenSeesRequestPending() throws Exception {
        WlzdBodPlayActivityV522 activity = seriesFromStudy("名师系列：一元一次方程");
        PopupWindow pop = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        assertNotNull("the permission pop shows", pop);
        assertTrue(texts(pop.getContentView()).toString(),
                texts(pop.getContentView()).toString().contains("当前系统检测到您没有李班主任"));

        ((EditText) pop.getContentView().findViewById(R.id.et_content)).setText("想预习这节课");
        pop.getContentView().findViewById(R.id.stv_submit).performClick();
        idle(2);
        JsonObject apply = server.getData().root().getAsJsonObject("players").getAsJsonArray("applies")
                .get(0).getAsJsonObject();
        assertEquals("SRN-01", apply.get("courseNo").getAsString());
        assertEquals("stu01", apply.get("applicantId").getAsString());
        assertEquals("想预习这节课", apply.get("applyReason").getAsString());
        activity.finish();

        fromSeriesList("名师系列：一元一次方程");
        pop = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(texts(pop.getContentView()).toString(), texts(pop.getContentView()).contains("已申请"));
        assertTrue(!pop.getContentView().findViewById(R.id.stv_submit).isEnabled());
    }

    /** A refused request (examStatus 1) of a series from the Study page is sent again with a new reason. */
    @Test
    public void refusedRequestCanBeSentAgainWithANewReason() throws Exception {
        // the teacher refused an earlier request (examStatus 1)
        JsonObject refused = new JsonObject();
        refused.addProperty("applyId", "AP-0001");
        refused.addProperty("courseNo", "SRN-01");
        refused.addProperty("applicantId", "stu01");
        refused.addProperty("applicantName", "王小明");
        refused.addProperty("applyReason", "想看");
        refused.addProperty("examStatus", 1);
        server.getData().root().getAsJsonObject("players").getAsJsonArray("applies").add(refused);

        seriesFromStudy("名师系列：一元一次方程");
        PopupWindow pop = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        EditText reason = pop.getContentView().findViewById(R.id.et_content);
        assertEquals("想看", reason.getText().toString());
        assertTrue(reason.isEnabled() && pop.getContentView().findViewById(R.id.stv_submit).isEnabled());

        reason.setText("想复习方程这一课");
        pop.getContentView().findViewById(R.id.stv_submit).performClick();
        idle(2);
        assertEquals("想复习方程这一课", refused.get("applyReason").getAsString());
        assertEquals(2, refused.get("examStatus").getAsInt());
        assertTrue(texts(pop.getContentView()).contains("已申请"));
        assertTrue(!pop.getContentView().findViewById(R.id.stv_submit).isEnabled());
    }

    /** off the campus network, with the school's CDN, a drag in an FLV recording opens it again from the byte offset */
    @Test
    public void anFlvRecordingOnTheCdnSeeksByByteOffset() throws Exception {
        List<String> media = media();
        // the course's detail carries the CDN's signing parameters, and its three-picture recording is an FLV of 1,000,000 bytes
        JsonObject recording = flvRecording("4");
        recording.addProperty("wanurl", baseUrl + "vod/301/lesson.flv");
        serveOnTheCdn(server.getData().section("players", "data-players.json").getAsJsonArray("courses").get(0).getAsJsonObject(),
                "api/v5.2.2/onlineClass/common/attachment", recording);
        homeReady("stu01");
        // off the campus network, with the school's CDN lock usable; not on mobile data
        ConstDefine.isInternet = true;
        ConstDefine.CDN_LOCK_ABLE = true;
        ConstDefine.CDN_USAAGE_TIME = 3600;
        onSchoolWifi();
        try {
            WlzdBodPlayActivityV522 player = openSeries("SCH-1001", "tea01", "C-0101", "CN-1001");
            assertTrue(media.toString(), waitFor(10, () -> media.size() == 1 && media.get(0).contains("/vod/301/lesson.flv?auth_key=")));

            dragSeekBar(player, 250);
            assertTrue(media.toString(), media.size() == 2 && media.get(1).contains("/vod/301/lesson.flv?start=250000&auth_key="));
        } finally {
            ConstDefine.isInternet = false;
            ConstDefine.CDN_LOCK_ABLE = false;
            ConstDefine.CDN_USAAGE_TIME = 0;
        }
    }
}
