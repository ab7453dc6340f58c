/*
 * Drives LoginActivity through its form. submit types an account and password into the two
 * CustomEditText fields and clicks the login button, and expectToast submits and then waits for
 * one given toast text. One test follows a successful login to MainActivity, the stored user row,
 * the chat session and the cached friends. One test walks through four refused inputs. One stops
 * the server to get the network error text. tearDown destroys the activity and logs chat out, so
 * no chat session carries into the next test.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.content.Intent;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.edu.study.commune.AppTestBase;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.dao.UserDao;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, built and set
     * up in this initializer.
     */
    private final ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
    private final LoginActivity activity = controller.get();

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Chat is logged out here because the successful login test logs into it, and the session
        // would otherwise remain.
        ChatHelper.getInstance().logout();
    }

    // the right password logs in, caches the user and friends, logs into chat and opens MainActivity.
    @Test
    public void rightPasswordLogsInAndOpensMain() {
        submit("zhangsan", "123456");
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still returns it.
        waitFor("MainActivity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhangsan", AuthProvider.INSTANCE.getUserName());
        assertTrue(ChatHelper.getInstance().isLoggedIn());
        assertTrue(HuanXinLoginTool.getHuanXinLoginStatus(activity));
        // The screen name is read back from the local User table with an ActiveAndroid Select on
        // the username column.
        assertEquals("张三", new Select().from(User.class).where("username = ?", "zhangsan").<User>executeSingle().getScreenName());
        // The friend cache is polled until it holds two users, not checked once.
        waitFor("friends cached", () -> UserDao.getSimpeUser().size() == 2);
    }

    // Empty account, empty password, unknown account and wrong password are refused with their messages.
    @Test
    public void refusesBadInput() {
        // The inputs run in order from empty fields to a wrong password, each expecting its own
        // message.
        expectToast("", "", "请输入账号");
        expectToast("zhangsan", "", "请输入密码");
        expectToast("nobody", "x", "用户名不存在");
        // The message carries a count of wrong attempts; it is 1 here after the single wrong
        // password sent in this test.
        expectToast("zhangsan", "bad", "登录失败：密码错误\n已连续输错1次");
        assertFalse(AuthProvider.INSTANCE.isLogin());
        // After all four refusals the login button is still enabled, so another attempt remains
        // possible.
        assertTrue(activity.findViewById(R.id.btn_login_login).isEnabled());
    }

    // A server that cannot be reached is reported as a network error.
    @Test
    public void unreachableServerShowsNetError() throws Exception {
        // The server is stopped so the login request cannot reach it. The finally block restarts
        // it, so later tests have a server even if the expectation fails.
        server.stop();
        try {
            // The expected text is read from the app's string resources, not written out, so it
            // follows the resource.
            expectToast("zhangsan", "123456", RuntimeEnvironment.getApplication().getString(R.string.net_err_hint));
        } finally {
            startServer();
        }
    }

    private void submit(String account, String password) {
        ((CustomEditText) activity.findViewById(R.id.cet_login_idcard)).getEditText().setText(account);
        ((CustomEditText) activity.findViewById(R.id.cet_login_password)).getEditText().setText(password);
        click(activity.findViewById(R.id.btn_login_login));
    }

    /**
     * The latest toast is compared with equals. Two calls in a row expecting the same text could
     * therefore pass on the earlier toast; each call in this file expects a different text.
     */
    private void expectToast(String account, String password, String toast) {
        submit(account, password);
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
