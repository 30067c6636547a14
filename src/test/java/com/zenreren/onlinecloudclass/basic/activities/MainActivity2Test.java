package com.zenreren.onlinecloudclass.basic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MainActivity2Test extends BasicHomeTestBase {

    @Test
    public void routerOpensStudentHomeWithItsTabsAndServer() throws Exception {
        MainActivity2 home = openHome("stu01", "5300");
        List<String> texts = texts(home);
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "课表", "点播", "我的")));
        assertEquals(baseUrl, ConstDefine.WebUrl);
        assertTrue(dialogTexts().isEmpty());
    }

    @Test
    public void nonStudentIsOfferedLogoutOnly() throws Exception {
        MainActivity2 home = openHome("tea01", "6300");
        assertTrue(dialogTexts().contains("当前仅支持学生用户登录"));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        idle(1);
        assertTrue(home.isFinishing());
    }
}
