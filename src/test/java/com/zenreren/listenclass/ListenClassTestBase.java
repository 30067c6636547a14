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

import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.testsupport.AppTestBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;

import stubserver.CommonRoutes;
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
        // the screens of this test stop listening (EventBus outlives the test)
        for (Activity a : opened) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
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
