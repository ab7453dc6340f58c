/*
 * Exercises the logout button on the settings screen that ContainerActivity shows. Each test logs
 * in with friends, classes and a chat session, presses logout and waits for the screen to finish.
 * It then checks that the login, the chat session and the class cache are all cleared. tearDown
 * logs chat out and empties the downloader map so that no session or download carries into the
 * next test.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.edu.study.commune.AppTestBase;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.drm.util.DataSet;
import com.nd.hy.android.edu.study.commune.view.drm.util.DownloaderHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogoutActivityTest extends AppTestBase {

    @After
    public void tearDown() {
        ChatHelper.getInstance().logout();
        DownloaderHelper.mDownloaderHashMap.clear();
    }

    // the settings screen's logout pauses downloads, ends the server session and clears the login cache.
    @Test
    public void settingsLogoutPausesDownloadsAndLogsOut() throws Exception {
        loginWithChat();
        // Nothing accepts on this loopback socket with backlog 1, so the download stays pending
        // while logout runs.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The content is built from JSON whose resourceUrl points at that socket's port.
            CourseContent content = new ObjectMapper().readValue("{\"courseContentId\":1,\"contentTitle\":\"t\","
                    + "\"resourceUrl\":\"http://127.0.0.1:" + silent.getLocalPort() + "/\"}", CourseContent.class);
            DownloaderHelper.download(content);
            logoutFromSettings();
            // The status is checked while the socket is still open, before try-with-resources
            // closes it.
            assertEquals(300, DataSet.getDownloadInfo(DownloaderHelper.getKey(content)).getStatus());
        }
        assertLoggedOut();
        // A second logout with no session answers with the hint "未登录" rather than failing.
        assertEquals("未登录", DataLayerManager.getDataLayer().getUserService().userLogout().toBlocking().first().getHintMessage());
    }

    // A logout request that fails still clears the login cache.
    @Test
    public void failedLogoutRequestStillClearsCache() throws Exception {
        loginWithChat();
        // Stopping the server makes the logout request fail; startServer in finally starts a new
        // one and sets the server property again for later tests.
        server.stop();
        try {
            logoutFromSettings();
        } finally {
            startServer();
        }
        assertLoggedOut();
    }

    private static void loginWithChat() {
        login("zhangsan", "123456");
        DataLayerManager.getDataLayer().getUserService().getMyBuddyList(0, 0).toBlocking().first();
        DataLayerManager.getDataLayer().getCourseService().getMyClusterList(null).toBlocking().first();
        EMChatManager.getInstance().login("zhangsan", "pw", null);
        waitFor("chat login", () -> ChatHelper.getInstance().isLoggedIn());
    }

    private static void logoutFromSettings() {
        // Starts settings through ContainerActivity.start and builds the activity from the intent
        // that was recorded.
        ContainerActivity.start(RuntimeEnvironment.getApplication(), MenuFragmentTag.SettingFragment, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ContainerActivity> c = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        click(c.get().findViewById(R.id.btn_logout));
        // The screen finishing marks the logout flow as done, whether or not the request
        // succeeded.
        waitFor("logout", () -> c.get().isFinishing());
        c.pause().stop().destroy();
    }

    private static void assertLoggedOut() {
        assertFalse(AuthProvider.INSTANCE.isLogin());
        assertFalse(ChatHelper.getInstance().isLoggedIn());
        // The class list loaded during login must be empty.
        assertTrue(UserHelp.getmAllClass().isEmpty());
    }
}
