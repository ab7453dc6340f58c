/*
 * Runs SplashActivity for a logged-in user and checks which activity it opens next. runSplash
 * builds and resumes the activity, polls until it starts another activity, then tears it down and
 * returns that intent. The chat session is logged out after each test, so the next test starts
 * without it.
 */
package com.nd.hy.android.edu.study.commune.view;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.edu.study.commune.AppTestBase;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.login.HuanXinLoginTool;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    @After
    public void chatLogout() {
        ChatHelper.getInstance().logout();
    }

    // after about 1 s the splash opens MainActivity with the chat extras and loads the cached friends and classes.
    @Test
    public void opensMainWithChatExtrasAndLoadsCache() {
        // Friends and classes are fetched first so they are cached, then the in-memory class list
        // is cleared so the splash must reload it.
        login("zhangsan", "123456");
        DataLayerManager.getDataLayer().getUserService().getMyBuddyList(0, 0).toBlocking().first();
        DataLayerManager.getDataLayer().getCourseService().getMyClusterList(null).toBlocking().first();
        UserHelp.getmAllClass().clear();
        EMChatManager.getInstance().login("zhangsan", "pw", null);
        waitFor("chat login", () -> ChatHelper.getInstance().isLoggedIn());
        // Wall-clock time is measured, so the check on the 1000 ms delay uses real time, which
        // passes while waitFor sleeps.
        long start = System.currentTimeMillis();
        Intent next = runSplash(new Intent().putExtra("chatType", 1).putExtra("userId", "lisi"));
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("chatType", 0));
        assertEquals("lisi", next.getStringExtra("userId"));
        // Two friends and two classes are loaded back from the cache.
        assertEquals(2, UserHelp.getmAllUsers().size());
        assertEquals(2, UserHelp.getmAllClass().size());
    }

    // A lost chat login logs the user out only when the stored chat status says logged in.
    @Test
    public void lostChatLoginLogsOut() {
        login("zhangsan", "123456");
        // With no chat login stored, this run keeps the user logged in; after true is stored, the
        // same run without a chat session logs the user out.
        runSplash(new Intent());
        assertTrue(AuthProvider.INSTANCE.isLogin());
        HuanXinLoginTool.saveHuanXinLoginStatus(true, RuntimeEnvironment.getApplication());
        runSplash(new Intent());
        assertFalse(AuthProvider.INSTANCE.isLogin());
    }

    private static Intent runSplash(Intent intent) {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup();
        // Peeking leaves the intent queued so the next line can take it.
        waitFor("MainActivity", () -> shadowOf(c.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // Tearing the activity down ends its lifecycle before the next run.
        c.pause().stop().destroy();
        return next;
    }
}
