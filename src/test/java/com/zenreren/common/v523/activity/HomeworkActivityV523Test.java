package com.zenreren.common.v523.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.ijkvideoviewlib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A student opens a homework task from StudentTaskFragmentV523: the H5 answer page of the homework server. */
public class HomeworkActivityV523Test extends CommonTestBase {

    @Test
    public void studentAnswerPageIsLoadedFromTheHomeworkServer() throws Exception {
        signIn("stu01", "123456");
        // the main screen takes the homework server's address from the platform (the stand-in itself)
        ConstDefine.YU_PING_TAI_HOMEWORK_URL = baseUrl.substring(0, baseUrl.length() - 1);
        Activity tasks = Robolectric.buildActivity(Activity.class).setup().get();
        HomeworkActivityV523.enterIn(tasks, "语文", "S1-Chinese", "T-0001", "第三课练习", 2);
        HomeworkActivityV523 page = open(nextStarted());
        idle(2);

        WebView web = page.findViewById(R.id.web_view);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(baseUrl + "H5App/index.html#/pages/Homework/Student/doHomework/index?lg_tk="
                + CurrentUser.Token));
        assertTrue(url, url.contains("TaskID=T-0001"));
        // the homework server answers that page for the signed-in student
        String html = new OkHttpClient().newCall(new Request.Builder()
                .url(url.substring(0, url.indexOf('#')) + "?lg_tk=" + CurrentUser.Token).build()).execute().body().string();
        assertTrue(html, html.contains("王小明"));
    }
}
