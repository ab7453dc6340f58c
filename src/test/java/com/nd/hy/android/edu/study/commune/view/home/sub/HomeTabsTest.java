/*
 * Tests MainActivity's article and chat tabs against the PlatformServer. home rebuilds
 * MainActivity, destroying any earlier instance, and returns the first fragment of the wanted
 * type. opened takes the activity the app started last and returns either "login" or the texts of
 * the ContainerActivity it shows. cached counts CommonArticle rows per classType, which is how
 * paging and refresh are observed.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.edu.study.commune.AppTestBase;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.home.sub.Article.BaseArticleFragment;
import com.nd.hy.android.edu.study.commune.view.login.HuanXinLoginTool;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabsTest extends AppTestBase {
    /**
     * Title of the newest article, expected at the top after a refresh and then opened as the
     * detail.
     */
    private static final String NEWEST = "关于班级研讨（第2期）工作的通知";
    private ActivityController<MainActivity> main;

    private static <T> List<T> pages(FragmentManager manager, Class<T> type) {
        // Keeps the manager's fragments of the type in their stored order, so index 0 is the first
        // match.
        return manager.getFragments().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    private <T> T home(Class<T> page) {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // setup creates, starts and resumes the activity, so the tabs' fragments exist when pages
        // reads them.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return pages(main.get().getSupportFragmentManager(), page).get(0);
    }

    private static String opened() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The login screen is not a ContainerActivity, so it is reported by name instead of by its
        // texts.
        if (next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            return "login";
        }
        ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class, next).setup();
        String shown = texts(screen.get());
        screen.pause().stop().destroy();
        return shown;
    }

    private static int cached(int classType) {
        return new Select().from(CommonArticle.class).where("classType = ?", classType).count();
    }

    private static boolean later(boolean condition) {
        // The condition argument is evaluated before this 100 ms idle runs, so each round checks
        // the state left by the previous round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return condition;
    }

    // four lists with error view and retry, 20 a page, refresh, cache per type; a row's detail screen.
    @Test
    public void listsArticles() throws Exception {
        // The port is kept so the server can restart on the address the app was pointed at.
        int port = server.getPort();
        server.stop();
        FragmentManager tab = home(ArticleMainFragment.class).getChildFragmentManager();
        List<BaseArticleFragment> lists = pages(tab, BaseArticleFragment.class);
        // With the server down each list shows its error view; the test waits on the fourth list,
        // and a network-error toast appears.
        waitFor("error views", () -> later(texts(lists.get(3).getView()).contains("加载失败\n点击重试")));
        assertEquals("网络错误，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        server = PlatformServer.start(port);
        for (BaseArticleFragment list : lists) {
            // After the restart, retrying every list loads its first page.
            clickText(list.getView(), "加载失败\n点击重试");
        }
        // Pages hold 20 rows: types 0 and 34 fill a page, while types 290 and 35 return 8 and 6
        // rows.
        waitFor("first pages", () -> cached(0) == 20 && cached(34) == 20 && cached(290) == 8 && cached(35) == 6);
        RecyclerView rows = (RecyclerView) lists.get(0).getView().findViewById(R.id.rv_atr_list);
        // Scrolling to the last of the 20 rows loads type 0's second page, bringing it to 39,
        // while type 34 stays at 20, so paging is per list.
        rows.smoothScrollToPosition(19);
        waitFor("second page", () -> later(cached(0) == 39 && cached(34) == 20));
        rows.scrollToPosition(0);
        ((SwipeRefreshLayout.OnRefreshListener) lists.get(0)).onRefresh();
        waitFor("refreshed", () -> cached(0) == 20 && texts(rows).contains(NEWEST));
        // Clicking the row opens the detail screen, whose texts are compared line by line.
        clickText(rows, NEWEST);
        assertEquals("文章详情\n" + NEWEST + "\n来源：研修中心\n时间：2024-06-28 13:59:00\n"
                + "本文介绍班级研讨（第2期）的有关安排。\n", opened());
        main.pause().stop().destroy();
    }

    // the chat tab logged out, logged in with chat (also while it was shown), and with the chat login failed.
    @Test
    public void showsChatTab() {
        CommunicationFragment chat = home(CommunicationFragment.class);
        // While logged out, the chat tab shows the login and register prompts.
        assertEquals("交流\n登录后查看您的学习内容\n立即登录\n注册账号\n", texts(chat.getView()));
        clickText(chat.getView(), "立即登录");
        assertEquals("login", opened());
        clickText(chat.getView(), "注册账号");
        assertTrue(opened().startsWith("注册\n"));
        login("zhangsan", "123456");
        HuanXinLoginTool.saveHuanXinLoginStatus(true, RuntimeEnvironment.getApplication());
        // After login and a stored chat status of true, a pause and resume switch the shown tab to
        // the chat menus without a rebuild.
        main.pause().resume();
        assertEquals("交流\n查找\n会话\n联系人\n群组\n", texts(chat.getView()));
        // A rebuilt MainActivity shows the same menus.
        chat = home(CommunicationFragment.class);
        assertEquals("交流\n查找\n会话\n联系人\n群组\n", texts(chat.getView()));
        clickText(chat.getView(), "查找");
        assertTrue(opened().startsWith("查找好友或群\n"));
        // With the stored chat status false, a fresh tab shows the failure message instead.
        HuanXinLoginTool.saveHuanXinLoginStatus(false, RuntimeEnvironment.getApplication());
        assertEquals("交流\n聊天服务登录失败，请重新登录\n", texts(home(CommunicationFragment.class).getView()));
        main.pause().stop().destroy();
    }
}
