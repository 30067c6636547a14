package com.zenreren.onlinecloudclass.v522.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.common.v522.view.WheelView;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.v3.ui.CollegeListenClassMainActivity;
import com.zenreren.listenclass.v4.CollegeListenClassMainActivityV4;
import com.zenreren.onlineclass.selfstudyclass.SelfStudyActivity;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v522.Activity.SubjectTableActivityV522;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.HomeV522Routes;
import stubserver.TeacherPcStandIn;

public class HomeFragmentV522Test extends HomeTestBase {

    /** the row of today's list that shows a text (the view that takes the tap), scrolled into view */
    private View row(MainActivityV522 home, String text) throws Exception {
        RecyclerView list = home.findViewById(R.id.rv_course_list);
        View row = null;
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(1);
            row = findText(list, text);
        }
        assertNotNull(text, row);
        while (row.getId() != R.id.cl_root) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** the lesson numbers (第n节) of today's lessons */
    private String lessonNumbers(MainActivityV522 home) throws Exception {
        String numbers = "";
        for (String lesson : new String[] {"勾股定理", "春晓", "一次函数", "午间自习"}) {
            numbers += lesson + ((TextView) row(home, lesson).findViewById(R.id.stv_class_no)).getText() + " ";
        }
        return numbers;
    }

    /** whether a toast (a plain one, or one with its own view) showed the text */
    private boolean toasted(String text) {
        for (android.widget.Toast toast : Shadows.shadowOf(app).getShownToasts()) {
            if (ShadowToast.showedToast(text) || toast.getView() != null && findText(toast.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** runs the looper until today's list has finished refreshing */
    private void refreshed(MainActivityV522 home) throws Exception {
        for (int i = 0; i < 20 && texts(home).contains("正在刷新..."); i++) {
            idle(1);
        }
    }

    /** the day strip's cell that shows a text */
    private static View dayCell(RecyclerView strip, String text) {
        View day = findText(strip, text);
        while (day.getParent() != strip) {
            day = (View) day.getParent();
        }
        return day;
    }

    /** taps a day's cell of the day strip (today is the 8th cell) and waits for its list */
    private void pickDay(MainActivityV522 home, java.time.LocalDate date) throws Exception {
        RecyclerView strip = home.findViewById(R.id.rv_day_list);
        strip.scrollToPosition(7 + (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), date));
        idle(1);
        dayCell(strip, String.format("%02d", date.getDayOfMonth())).performClick();
        idle(2);
        refreshed(home);
    }

    private View popup() {
        return Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Today shows the student's lessons of the day, the live one blue and the ended ones white as replays (回顾); a
     *  lesson that ended opens the V522 on-demand player, one to come its preview. */
    @Test
    public void todaysLessonsShowAndAnEndedOneOpensTheOnDemandPlayer() throws Exception {
        MainActivityV522 home = home("stu01");
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("勾股定理"));
        assertTrue(texts.toString(), texts.contains("4节课"));
        for (String lesson : new String[] {"勾股定理", "春晓", "一次函数", "午间自习"}) { // a lesson to come hides its badge
            String badge = ((TextView) row(home, lesson).findViewById(R.id.stv_live)).getText().toString();
            assertFalse(lesson + ": " + badge, badge.contains("未知"));
        }

        View row = row(home, "勾股定理");
        assertEquals(row.getHeight(), row.findViewById(R.id.stv_bg).getHeight()); // its colour lies behind its texts
        TextView badge = row.findViewById(R.id.stv_live); // ended: a white card whose badge is a replay
        assertEquals(android.graphics.Color.parseColor("#333333"), ((TextView) row.findViewById(R.id.mtv_title)).getCurrentTextColor());
        assertTrue(badge.getText().toString(), badge.getText().toString().startsWith("回顾"));
        View live = row(home, "一次函数"); // live: a blue card with white text, not a replay
        badge = live.findViewById(R.id.stv_live);
        assertEquals(android.graphics.Color.parseColor("#fffdfd"), ((TextView) live.findViewById(R.id.mtv_title)).getCurrentTextColor());
        assertFalse(badge.getText().toString(), badge.getText().toString().contains("回顾"));
        row(home, "勾股定理").performClick();
        Intent player = nextStarted();
        assertEquals(WlzdBodPlayActivityV522.class.getName(), player.getComponent().getClassName());
        row(home, "春晓").performClick(); // not started: its preview popup, no screen
        idle(1);
        assertEquals(null, nextStarted());
        List<String> tips = texts(popup());
        assertTrue(tips.toString(), tips.contains("张老师【春晓】") && tips.contains("二号录播室"));
    }

    /** Today's cell of the day strip shows its day number and its lesson count (4节课) within the strip. */
    /** Once the home is closed, its lesson list no longer refreshes itself every half minute. */
    @Test
    public void closedHomeStopsRefreshingItsLessons() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivityV522> home =
                org.robolectric.Robolectric.buildActivity(MainActivityV522.class, routeAfterSignIn("stu01")).setup();
        idle(3);
        int[] changes = {0};
        ((RecyclerView) home.get().findViewById(R.id.rv_course_list)).getAdapter().registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        changes[0]++;
                    }
                });
        home.pause().stop().destroy();
        idle(61);
        assertEquals(0, changes[0]);
    }

    @Test
    public void dayStripShowsTheDayNumberAndLessonCount() throws Exception {
        MainActivityV522 home = home("stu01");
        RecyclerView strip = home.findViewById(R.id.rv_day_list);
        View day = dayCell(strip, "今天");
        assertEquals("4节课", ((TextView) day.findViewById(R.id.tv_course_num)).getText().toString());
        assertTrue("days side by side: " + strip.getChildCount(), strip.getChildCount() > 1);
        for (int id : new int[] {R.id.tv_day, R.id.tv_course_num}) {
            View v = day.findViewById(id);
            android.graphics.Rect r = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
            strip.offsetDescendantRectToMyCoords(v, r);
            assertTrue(r + " in " + strip.getHeight(), v.isShown() && r.height() > 0 && r.top >= 0 && r.bottom <= strip.getHeight());
        }
    }

    /** An own plan needs a name; with one and repeat days (picked in the repeat popup, whose 确定 shows on a phone's
     *  screen) it joins today's list, counts down on a later repeat day, and is deleted after confirming. A plan that
     *  has begun is drawn white. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp") // a phone's screen
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text sizes
    public void ownPlanIsAddedWithItsRepeatDaysAndDeleted() throws Exception {
        MainActivityV522 home = home("stu01");
        home.findViewById(R.id.iv_add_custom_plan).performClick();
        idle(1);
        View add = popup();
        int before = HomeV522Routes.v522(server.getData()).getAsJsonArray("lessons").size();
        add.findViewById(R.id.stv_confirm).performClick(); // no name: nothing is sent
        idle(1);
        assertTrue(toasted("请填写计划项目名称"));
        assertEquals(before, HomeV522Routes.v522(server.getData()).getAsJsonArray("lessons").size());
        ((EditText) add.findViewById(R.id.et_add_custom_name)).setText("背单词");
        ((EditText) add.findViewById(R.id.et_address)).setText("图书馆");
        add.findViewById(R.id.tv_select_repeat).performClick();
        idle(1);
        View repeat = popup();
        TextView ok = repeat.findViewById(R.id.tv_confirm); // 确定 lies whole on the screen, below the seven days
        int[] on = new int[2];
        ok.getLocationOnScreen(on);
        assertTrue(on[1] + "+" + ok.getHeight(), ok.getHeight() >= ok.getPaddingTop() + ok.getLineHeight() + ok.getPaddingBottom()
                && on[1] + ok.getHeight() <= app.getResources().getDisplayMetrics().heightPixels);
        repeat.findViewById(R.id.tv_6).performClick();
        repeat.findViewById(R.id.tv_0).performClick();
        repeat.findViewById(R.id.tv_confirm).performClick();
        idle(1);
        assertEquals("周末", ((TextView) add.findViewById(R.id.tv_select_repeat)).getText().toString());
        // the time: 下午, 12 and 30 dragged onto the 上午/下午, hour and minute wheels (5 rows each)
        android.view.ViewGroup wheels = add.findViewById(R.id.time_wheel_layout);
        Object[] picks = {"下午", 12, 30};
        int[] at = {0, 1, 3};
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                wheels.getWidth(), wheels.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < picks.length; i++) {
            WheelView wheel = (WheelView) wheels.getChildAt(at[i]);
            float x = wheel.getWidth() / 2f;
            float y = wheel.getHeight() / 2f;
            float up = (wheel.getData().indexOf(picks[i]) - wheel.getCurrentPosition()) * wheel.getHeight() / 5f;
            long now = android.os.SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 500, android.view.MotionEvent.ACTION_MOVE, x, y - up, 0));
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_UP, x, y - up, 0));
            for (int frame = 0; frame < 2; frame++) { // the wheel turns as the screen is drawn
                idle(1);
                wheels.draw(screen);
            }
            assertEquals(picks[i], wheel.getCurrentItem());
        }
        add.findViewById(R.id.stv_confirm).performClick();
        idle(2);
        refreshed(home);

        JsonArray lessons = HomeV522Routes.v522(server.getData()).getAsJsonArray("lessons");
        JsonObject own = lessons.get(lessons.size() - 1).getAsJsonObject();
        assertEquals("背单词", own.get("courseName").getAsString());
        assertEquals("6,7", own.get("repeatFlag").getAsString());
        assertEquals(java.time.LocalDate.now() + " 12:30", own.get("day").getAsString() + " " + own.get("startTime").getAsString());
        View plan = row(home, "背单词");
        assertTrue(texts(plan).toString(), texts(plan).contains("图书馆") && texts(plan).contains("12:30"));
        assertTrue(texts(home).contains("4节课")); // an own plan is not a lesson

        // on the next weekend day (a repeat day, within the strip's 6 days ahead) the plan is still to come: its row
        // counts down to 12:30 (hours:minutes)
        java.time.LocalDate later = java.time.LocalDate.now().plusDays(1);
        while (later.getDayOfWeek().getValue() < 6) {
            later = later.plusDays(1);
        }
        pickDay(home, later);
        long left = java.time.Duration.between(java.time.LocalDateTime.now(), later.atTime(12, 30)).toMinutes();
        String countdown = ((TextView) row(home, "背单词").findViewById(R.id.tv_time_end)).getText().toString();
        assertTrue(countdown, countdown.equals(String.format("距离上课还有%02d:%02d", left / 60, left % 60))
                || countdown.equals(String.format("距离上课还有%02d:%02d", (left + 1) / 60, (left + 1) % 60)));
        pickDay(home, java.time.LocalDate.now());
        plan = row(home, "背单词");

        int kept = lessons.size();
        View item = plan; // the swipe row holding the plan and its delete button
        while (item.findViewById(R.id.stv_delete) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.stv_delete).performClick();
        idle(1);
        View confirm = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        confirm.performClick();
        idle(2);
        refreshed(home);
        assertEquals(null, findText(home.findViewById(R.id.rv_course_list), "背单词"));
        assertEquals(kept - 1, HomeV522Routes.v522(server.getData()).getAsJsonArray("lessons").size());

        // a plan at the time the wheels open on (now) has begun: drawn white, not as a live lesson
        home.findViewById(R.id.iv_add_custom_plan).performClick();
        idle(1);
        ((EditText) popup().findViewById(R.id.et_add_custom_name)).setText("晨读");
        popup().findViewById(R.id.stv_confirm).performClick();
        idle(2);
        refreshed(home);
        assertEquals(android.graphics.Color.parseColor("#333333"),
                ((TextView) row(home, "晨读").findViewById(R.id.mtv_title)).getCurrentTextColor());
    }

    /** A class-start push (JPush custom message) shows the class-start popup with the lesson, time and room. */
    @Test
    public void classStartPushShowsThePopup() throws Exception {
        home("stu01");
        JsonObject course = new JsonObject();
        course.addProperty("courseName", "一元一次方程");
        course.addProperty("startTime", "10:00");
        course.addProperty("endTime", "");
        course.addProperty("roomName", "三楼多媒体教室");
        course.addProperty("courseType", 1);
        course.addProperty("teacherName", "张老师");
        JsonObject extra = new JsonObject();
        extra.addProperty("data", course.toString());
        extra.addProperty("notificationType", 1);
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "张老师的一元一次方程即将开始了");
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra.toString());
        app.sendBroadcast(push);
        idle(1);
        List<String> shown = texts(popup());
        assertTrue(shown.toString(), shown.contains("【一元一次方程】快开课啦!") && shown.contains("10:00")
                && shown.contains("三楼多媒体教室"));
    }

    /** The calendar icon opens the week timetable, which lays the student's week out by period. */
    @Test
    public void calendarOpensTheWeekTimetable() throws Exception {
        List<String> media = media();
        MainActivityV522 home = home("stu01");
        home.findViewById(R.id.iv_calendar).performClick();
        Intent table = nextStarted();
        assertEquals(SubjectTableActivityV522.class.getName(), table.getComponent().getClassName());
        SubjectTableActivityV522 screen = open(table);
        idle(3);
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("第15周课表") && texts.contains("冬季作息"));
        assertTrue(texts.toString(), texts.contains("几何初步\n@一号录播室") && texts.contains("古文选读\n@二号录播室"));

        // last week's lesson is over: its cell opens the playback of the lesson
        screen.findViewById(R.id.iv_baseframework_activity_week_table_up_week).performClick();
        idle(3);
        View cell = findText(screen.getWindow().getDecorView(), "几何初步\n@一号录播室");
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent played = nextStarted();
        assertNotNull("the past lesson opens", played);
        assertEquals(WlzdBodPlayActivityV522.class.getName(), played.getComponent().getClassName());
        WlzdBodPlayActivityV522 player = open(played);
        idle(2);
        assertTrue(texts(player).toString(), texts(player).contains("几何初步") && texts(player).contains("课程简介"));
        assertTrue(media.toString(), waitFor(5, () -> media.contains(stubserver.CommonRoutes.services().fileUrl("lesson1.mp4"))));
    }

    /** Next week and the scheme label tapped as the timetable opens, before its week and schemes have come,
     *  do nothing; the table then shows this week as usual. */
    @Test
    public void timetableTappedBeforeItsWeekCameStaysOpen() throws Exception {
        MainActivityV522 home = home("stu01");
        home.findViewById(R.id.iv_calendar).performClick();
        Intent table = nextStarted();
        // resumed, the main looper not run yet: no answer has come
        org.robolectric.android.controller.ActivityController<SubjectTableActivityV522> opening =
                org.robolectric.Robolectric.buildActivity(SubjectTableActivityV522.class, table).create().start().postCreate(null).resume();
        SubjectTableActivityV522 screen = opening.get();
        screen.findViewById(R.id.iv_baseframework_activity_week_table_next_week).performClick();
        screen.findViewById(R.id.tv_scheme).performClick();
        opening.visible();
        idle(3);
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("第15周课表") && texts.contains("几何初步\n@一号录播室"));
    }

    /** A day of another week picked in the week title's calendar shows that week's table. */
    @Test
    public void pickedDayShowsItsWeeksTable() throws Exception {
        MainActivityV522 home = home("stu01");
        SubjectTableActivityV522 screen = tapAndOpen(home.findViewById(R.id.iv_calendar), SubjectTableActivityV522.class);
        idle(3);
        screen.findViewById(R.id.ll_baseframework_activity_week_table_week_number_titleparent).performClick();
        idle(1);
        View calendar = popup();
        // the calendar opens on this month: go to November 2026 (the term's ninth week begins on Monday the 2nd)
        String[] shown = ((TextView) calendar.findViewById(R.id.tv_time)).getText().toString().split("[年月]");
        int months = (2026 - Integer.parseInt(shown[0])) * 12 + 11 - Integer.parseInt(shown[1]);
        for (int i = 0; i < Math.abs(months); i++) {
            calendar.findViewById(months > 0 ? R.id.iv_next_month : R.id.iv_last_month).performClick();
        }
        idle(1);
        assertEquals("2026年11月", ((TextView) calendar.findViewById(R.id.tv_time)).getText().toString());
        // tap Thursday the 5th: first row (November 1st is a Sunday, the first column), fifth column
        View month = calendar.findViewById(R.id.calendarView);
        while (!(month instanceof com.haibin.calendarview.BaseMonthView)) {
            month = ((android.view.ViewGroup) month).getChildAt(((android.view.ViewGroup) month).getChildCount() - 1);
        }
        float x = month.getWidth() / 7f * 4.5f;
        float y = month.getHeight() / 6f * 0.5f;
        long now = android.os.SystemClock.uptimeMillis();
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(3);
        // the student's weekly lessons, laid on that week's dates
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("第9周课表") && texts.contains("(11.2~11.8)"));
        assertTrue(texts.toString(), texts.contains("几何初步\n@一号录播室") && texts.contains("古文选读\n@二号录播室"));
    }

    /** The multi-schedule school's student: the timetable's picker lists each scheme once; another scheme has
     *  another number of periods. */
    @Test
    public void timetableSchemePickerChangesThePeriods() throws Exception {
        MainActivityV522 home = home("stu11");
        home.findViewById(R.id.iv_calendar).performClick();
        SubjectTableActivityV522 screen = open(nextStarted());
        idle(3);
        TextView scheme = screen.findViewById(R.id.tv_scheme);
        assertEquals("小学作息", scheme.getText().toString());
        assertTrue(!texts(screen).contains("7"));
        scheme.performClick();
        idle(1);
        assertEquals(java.util.Arrays.asList("小学作息", "小学冬季作息"), texts(popup()));
        findText(popup(), "小学冬季作息").performClick();
        idle(2);
        assertEquals("小学冬季作息", scheme.getText().toString());
        assertTrue(texts(screen).toString(), texts(screen).contains("7"));
    }

    /** The homework tab lists the student's homework of the homework server. */
    @Test
    public void homeworkTabListsTheStudentsTasks() throws Exception {
        MainActivityV522 home = home("stu01");
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.view_pager2);
        pager.setCurrentItem(1);
        idle(2);
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("古诗默写") && !texts.contains("暂无作业"));
    }

    /** A classroom in class for the student's course class is listed; tapping it links to the teacher PC and opens
     *  the listen class (the QT classroom's V4 screen). */
    @Test
    public void classroomInClassOpensTheListenClass() throws Exception {
        TeacherPcStandIn teacher = new TeacherPcStandIn();
        teacher.start();
        try {
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.ipAddress = 0x0100007f;
            Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
            // the teacher has started the class on the PC
            JsonObject room = HomeV522Routes.v522(server.getData()).getAsJsonArray("onlineClasses").get(0).getAsJsonObject();
            room.addProperty("teacherIP", teacher.host());
            room.addProperty("teacherPort", teacher.port());
            MainActivityV522 home = home("stu01");
            row(home, "一元一次方程").performClick();
            Intent listen = null;
            for (int i = 0; i < 50 && listen == null; i++) {
                idle(1);
                listen = nextStarted();
            }
            assertNotNull("the listen class opens", listen);
            assertEquals(CollegeListenClassMainActivityV4.class.getName(), listen.getComponent().getClassName());
            ClassInfo info = (ClassInfo) listen.getSerializableExtra("data");
            assertEquals(teacher.host(), info.getClassIP());
            assertEquals("一元一次方程", info.getCourseName());
        } finally {
            TcpUtil.getInstance().disconnect();
            teacher.stop();
        }
    }

    /** On the school's Wi-Fi, a teacher's PC announcing a class start (MT_TeacherStart) adds the classroom 七年级1班,
     *  whose tap opens the listen class, also after a second classroom's notice; the lessons keep their numbers and
     *  still answer taps. */
    @Test
    public void classStartNoticeAddsTheClassroomAndLessonsStillOpen() throws Exception {
        TeacherPcStandIn teacher = new TeacherPcStandIn();
        teacher.start();
        try {
            onSchoolWifi();
            MainActivityV522 home = home("stu01");
            String numbers = lessonNumbers(home);
            String start = "MT|MT_TeacherStart|" + teacher.host() + "|" + teacher.port() + "|C-0101|李班主任||七年级1班|CC-0101-MATH|"
                    + stubserver.CommonRoutes.HOST + "|" + stubserver.CommonRoutes.services().ftpPort + "|lgftp|lgftp123|listen|1|"
                    + server.getBaseUrl().replaceAll(".*:(\\d+)/$", "$1") + "|301教室|10:00|R-301";
            app.sendBroadcast(new Intent("LiveNewMsg").putExtra("class_res_info", new org.json.JSONObject().put("Operation", start).toString()));
            idle(2);
            // a second classroom's notice keeps the first one listed
            String second = start.replace("TeacherStart|" + teacher.host(), "TeacherStart|localhost").replace("七年级1班", "七年级2班");
            app.sendBroadcast(new Intent("LiveNewMsg").putExtra("class_res_info", new org.json.JSONObject().put("Operation", second).toString()));
            idle(2);
            while (nextStarted() != null) {
                // drop what the home started so far
            }
            // the classroom reads as one, and the lessons keep their numbers
            assertEquals("进入课堂", ((TextView) row(home, "七年级1班").findViewById(R.id.stv_live)).getText().toString());
            assertEquals(numbers, lessonNumbers(home));
            row(home, "七年级1班").performClick();
            Intent listen = null;
            for (int i = 0; i < 30 && listen == null; i++) {
                idle(1);
                listen = nextStarted();
            }
            assertNotNull("the listen class opens", listen);
            assertEquals(CollegeListenClassMainActivity.class.getName(), listen.getComponent().getClassName());
            assertEquals(teacher.host(), ((ClassInfo) listen.getSerializableExtra("data")).getClassIP());
            row(home, "勾股定理").performClick();
            assertEquals(WlzdBodPlayActivityV522.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            TcpUtil.getInstance().disconnect();
            teacher.stop();
        }
    }

    /** A self-study lesson opens the self-study room with the address the chat server gives and the lesson's class. */
    @Test
    public void selfStudyLessonOpensTheSelfStudyRoom() throws Exception {
        MainActivityV522 home = home("stu01");
        row(home, "午间自习").performClick();
        idle(3);
        Intent room = nextStarted();
        assertNotNull("the self-study room opens", room);
        assertEquals(SelfStudyActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("C-0101", room.getStringExtra("GROUP_ID"));
        assertEquals("L-2001", room.getStringExtra("SCHEDULE_ID"));
        assertTrue(room.getStringExtra("WS_URL"), room.getStringExtra("WS_URL").startsWith("ws"));
    }
}
