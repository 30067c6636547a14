package com.zenreren.onlinecloudclass.v522;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenreren.onlinecloudclass.v5.HomeTestBase;

import org.junit.Test;

public class MainActivityV522Test extends HomeTestBase {

    @Test
    public void routerOpensV522HomeWithItsTabs() throws Exception {
        Intent next = routeAfterSignIn("stu01");
        assertEquals(MainActivityV522.class.getName(), next.getComponent().getClassName());
        MainActivityV522 home = open(next);
        idle(3);
        assertTrue(texts(home).containsAll(java.util.Arrays.asList("首页", "学习", "我的")));
    }

    /** A parent's home first fetches the bound student's id, then shows that student's lessons. */
    @Test
    public void parentSeesTheBoundStudentsLessons() throws Exception {
        MainActivityV522 home = home("par01");
        assertTrue(texts(home).toString(), texts(home).contains("勾股定理"));
    }
}
