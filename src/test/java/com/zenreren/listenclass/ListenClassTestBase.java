package com.zenreren.listenclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenreren.base.authentication.utils.LGInitConstans;
import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.onlinecloudclass.v5.activity.VersionAnalysisActivityV5;
import com.zenreren.testsupport.AppTestBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;

import stubserver.CommonRoutes;
import stubserver.HomeV522Routes;
import stubserver.TeacherPcStandIn;

/**
 * Listen-class tests: a teacher's-PC stand-in beside the stand-in server, and the link made the way the
 * today pages make it (tcp_ip/tcp_port from the schedule card, then TcpUtil.connect() until the
 * teacher's PT_GetStudentInfo marks it ready).
 */
public abstract class ListenClassTestBase extends AppTestBase {
    protected TeacherPcStandIn teacher;

    @Before
    public void startTeacher() throws Exception {
        teacher = new TeacherPcStandIn();
        teacher.start();
    }

    @After
    public void stopTeacher() {
        // the screens of this test stop listening (EventBus outlives the test), and leave the app's registries of
        // open screens, as they do when they close (a quiz screen left there keeps the next test's quiz from opening)
        for (Activity a : opened) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
            com.zenreren.common.app.AppManager.getAppManager().removeActivity(a);
            com.zenreren.listenclass.app.AppManager.getAppManager().removeActivity(a);
        }
        TcpUtil.getInstance().disconnect();
        teacher.stop();
    }

    private final List<Activity> opened = new ArrayList<>();

    @Override
    protected <T extends Activity> T open(Intent intent) throws Exception {
        T activity = super.open(intent);
        opened.add(activity);
        return activity;
    }

    /** Signs in as the student and connects to the classroom as the today page does. */
    protected void enterClassroom() throws Exception {
        signIn("stu01", "123456");
        // the device is on the classroom's Wi-Fi (NetworkUtils.getIpAddressByWifi reads its DHCP info)
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        ListenClassConstDefine.tcp_ip = teacher.host();
        ListenClassConstDefine.tcp_port = teacher.port();
        TcpUtil.getInstance().connect();
        for (int i = 0; i < 50 && !TcpUtil.getInstance().isconnect(); i++) {
            idle(1);
        }
        if (!TcpUtil.getInstance().isconnect()) {
            throw new AssertionError("no link to the teacher stand-in");
        }
    }

    /**
     * Reaches a classroom screen the way a student does: signs in, lets the version router open the home of the
     * version (5300 basic, 5410 V5, 6500 V522), and on the school's Wi-Fi taps the lesson the teacher's PC has
     * started: the basic and V5 homes learn of it from the PC's MT_TeacherStart (the school's MQTT, a
     * "LiveNewMsg" broadcast), the V522 home from its online-class list. The home links to the PC and starts the
     * classroom screen; its Intent is returned. The classroom's files are on the stand-in server's HTTP
     * ("listen/...").
     */
    protected Intent enterFromHome(String version) throws Exception {
        server.getData().root().addProperty("version", version);
        String httpPort = server.getBaseUrl().replaceAll(".*:(\\d+)/$", "$1");
        JsonObject room = HomeV522Routes.v522(server.getData()).getAsJsonArray("onlineClasses").get(0).getAsJsonObject();
        room.addProperty("teacherIP", teacher.host());
        room.addProperty("teacherPort", teacher.port());
        room.addProperty("httpPort", Integer.parseInt(httpPort));
        onSchoolWifi();
        LGInitConstans.setAppInit(true); // as WelcomeActivity does when the app starts
        signIn("stu01", "123456");
        open(new Intent(app, VersionAnalysisActivityV5.class));
        idle(2);
        Intent next = nextStarted();
        while (next != null && next.getComponent().getClassName().equals(VersionAnalysisActivityV5.class.getName())) {
            next = nextStarted();
        }
        Activity home = open(next);
        idle(3);
        String lesson = "一元一次方程";
        if (!version.startsWith("65")) {
            // the PC of room R-301 starts the class of the student's course class
            lesson = "七年级1班";
            String start = "MT|MT_TeacherStart|" + teacher.host() + "|" + teacher.port() + "|C-0101|李班主任||" + lesson
                    + "|" + (version.startsWith("53") ? "C-0101" : "CC-0101-MATH") + "|" + CommonRoutes.HOST + "|"
                    + CommonRoutes.services().ftpPort + "|lgftp|lgftp123|listen|" + (version.startsWith("53") ? "2" : "1")
                    + "|" + httpPort + "|301教室|10:00|R-301";
            app.sendBroadcast(new Intent("LiveNewMsg").putExtra("class_res_info",
                    new org.json.JSONObject().put("Operation", start).toString()));
            idle(2);
        }
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        View row = withText(home.getWindow().getDecorView(), lesson);
        if (row == null && home.findViewById(com.zenreren.onlinecloudclass.R.id.rv_course_list) != null) {
            RecyclerView list = home.findViewById(com.zenreren.onlinecloudclass.R.id.rv_course_list);
            for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle(1);
                row = withText(list, lesson);
            }
        }
        if (row == null) {
            throw new AssertionError("no lesson " + lesson + " on the home: " + texts(home));
        }
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        for (int i = 0; i < 30; i++) {
            idle(1);
            Intent listen = nextStarted();
            if (listen != null && listen.getComponent().getClassName().startsWith("com.zenreren.listenclass.")) {
                return listen;
            }
        }
        throw new AssertionError("the home opened no classroom");
    }

    /** The shown dialog holding the text, or null. */
    protected static android.app.Dialog shownDialogWith(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** How many quiz answers the app sent the teacher's PC. */
    protected int answersSent() {
        int n = 0;
        for (String op : teacher.received()) {
            if (op.startsWith("PS_QuestionAnswer|")) {
                n++;
            }
        }
        return n;
    }

    /** The classroom of the schedule card: its files on the stand-in server's HTTP ("listen/..."). */
    protected ClassInfo classInfo(int classroomFlag) {
        ClassInfo info = new ClassInfo();
        info.setClassIP(teacher.host());
        info.setClassPort(teacher.port());
        info.setHttpPort(String.valueOf(server.getBaseUrl().replaceAll(".*:(\\d+)/$", "$1")));
        info.setFtpPath("listen");
        // the classroom's FTP: the stand-in's FTP server (account of stubs/server/data-common.json)
        info.setFtpIP(CommonRoutes.HOST);
        info.setFtpPort(CommonRoutes.services().ftpPort);
        info.setFtpUser("lgftp");
        info.setFtpPwd("lgftp123");
        info.setClassID("C-01");
        info.setClassName("一班");
        info.setClassroomFlag(classroomFlag);
        info.setTeacherId("tea01");
        info.setTeacherName("张老师");
        info.setCourseID("K-01");
        info.setCourseName("语文");
        info.setCourseSubject("S1");
        return info;
    }

    /** A file of the classroom's FTP folder ("listen/<name>" under the stand-in's FTP root). */
    protected static File ftpFile(String name) {
        File dir = new File(CommonRoutes.services().ftpRoot(), "listen");
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    protected static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        android.widget.TextView text = t.getView() == null ? null : findView(t.getView(), android.widget.TextView.class);
        return text != null ? text.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** A small JPEG picture in the app's cache, as a gallery would hand it over. */
    protected File picture(String name) throws Exception {
        File picture = new File(app.getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** The first view of a type under a view, or null. */
    protected static <V extends View> V findView(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V r = findView(((ViewGroup) v).getChildAt(i), type);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The shown view whose text is the given one, under a view. */
    protected static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = withText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The choice button (radio button or check box) with the text under a view. */
    protected static CompoundButton choice(View v, String text) {
        if (v instanceof CompoundButton && text.equals(((CompoundButton) v).getText().toString())) {
            return (CompoundButton) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CompoundButton r = choice(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The shown item of a list that holds the text. */
    protected static View itemWithText(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text + " in " + texts(rv));
    }
}
