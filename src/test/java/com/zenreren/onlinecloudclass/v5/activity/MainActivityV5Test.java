package com.zenreren.onlinecloudclass.v5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class MainActivityV5Test extends HomeTestBase {

    /** Version 5400–5411 routes a student to the V5 home: its four tabs, today's lessons, the system locks applied. */
    @Test
    public void routerOpensV5HomeForAStudent() throws Exception {
        server.getData().root().addProperty("version", "5410");
        Intent next = routeAfterSignIn("stu01");
        assertEquals(MainActivityV5.class.getName(), next.getComponent().getClassName());
        MainActivityV5 home = open(next);
        idle(3);
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "课表", "点播", "我的", "勾股定理")));
        assertTrue(ConstDefine.USABLE_YUPINGTAI_HOMEWORK);
        assertFalse(ConstDefine.USABLE_YUPINGTAI_NOTE);
    }

    /** A school with no campus address: the home's first probe still takes its progress dialog away. */
    @Test
    public void anEmptyCampusAddressClosesTheProgressDialog() throws Exception {
        server.getData().root().addProperty("version", "5410");
        server.getRouter().get("api/v5.2.1/onlineClass/getlocalip", request -> stubserver.StubResponse.json(
                com.google.gson.JsonParser.parseString("{\"code\":0,\"message\":\"\",\"data\":\"\"}")));
        MainActivityV5 home = home("stu01");
        assertFalse(home.proDialog.isShowing());
    }

    /** Any other user type gets the logout dialog; its only button closes the home. */
    @Test
    public void aTeacherGetsTheLogoutDialog() throws Exception {
        server.getData().root().addProperty("version", "5410");
        MainActivityV5 home = home("tea01");
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("circleDialog");
        List<String> shown = texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("当前仅支持学生用户登录"));
        findText(dialog.getDialog().getWindow().getDecorView(), "确定").performClick();
        idle(1);
        assertTrue(home.isFinishing());
    }
}
