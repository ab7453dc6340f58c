/*
 * Tests LessonFragment in ContainerActivity for several syllabi. syllabus builds the page
 * arguments, opens the page and records its controller in opened, so close destroys every page a
 * test opened. Helpers call onRefresh directly, pick a filter from the title dialog, long-press a
 * row to ask for its deletion, and scroll to the end to load the next page. lisiChoosesAll logs in
 * as a second user and saves that user's electives for syllabus 4002, making a list that spans two
 * pages. The tests cover listing and filters, deletion and its refusals, paging, cache
 * replacement, a server error and a network failure with retry.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.edu.study.commune.AppTestBase;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.PlatformServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LessonFragmentTest extends AppTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        opened.forEach(c -> c.pause().stop().destroy());
    }

    private static DataLayer.CourseService courses() {
        return DataLayerManager.getDataLayer().getCourseService();
    }

    private ContainerActivity syllabus(long circleId, long syllabusId, String type, boolean byModule) {
        Bundle b = new Bundle();
        b.putLong("circleId", circleId);
        b.putLong("syllabusId", syllabusId);
        b.putString("SyllabusType", type);
        // is_required is true only for the "requiredCourse" type, so it always matches
        // SyllabusType.
        b.putBoolean("is_required", type.equals("requiredCourse"));
        b.putString("syllabusName", "课程");
        b.putBoolean("isSelectByCourseModule", byModule);
        opened.add(open(MenuFragmentTag.LessonFragment, b));
        // The page just opened is the last controller in the list.
        return (ContainerActivity) opened.get(opened.size() - 1).get();
    }

    private static void refresh(ContainerActivity a) {
        ((LessonFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_container)).onRefresh();
    }

    private static Fragment dialog(ContainerActivity a, String tag) {
        // Dialog fragments are found by tag, and the test waits until the tag is present before
        // returning the fragment.
        waitFor(tag, () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void pick(ContainerActivity a, String filter) {
        click(a.findViewById(R.id.tv_header_title));
        // The title opens the filter dialog, and the filter is chosen by the row text inside that
        // dialog's view.
        click(row(dialog(a, "CatalogTypeDialogFrag").getView(), filter));
    }

    private static void longPress(ContainerActivity a, String course) {
        // The row may not be bound yet, so the test waits until it exists before long-pressing it.
        waitFor(course, () -> row(a.getWindow().getDecorView(), course) != null);
        row(a.getWindow().getDecorView(), course).performLongClick();
    }

    private static void scrollToEnd(RecyclerView rv) {
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The main looper is run for 3 seconds of clock time, so the smooth scroll completes and
        // can reach the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static RecyclerView bothPages(ContainerActivity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_lesson);
        // 22 items after the first page of 20 courses and 26 after the second. The four added
        // items match the 24 courses saved by lisiChoosesAll, less the 20 on the first page.
        waitFor("page 1", () -> rv.getAdapter().getItemCount() == 22);
        scrollToEnd(rv);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 26);
        return rv;
    }

    private static void lisiChoosesAll() {
        login("lisi", "lisi2024");
        // The ids are joined with commas, trailing comma included. For 40020 to 40043 that makes
        // 24 ids, "40020,40021,...,40043,".
        String ids = "";
        for (long id = 40020; id <= 40043; id++) {
            ids += id + ",";
        }
        // The selection is saved as electives of syllabus 4002 in circle 3001. Blocking on first()
        // makes it finish before the page opens.
        courses().saveResourceSelection(3001, 4002, ids, "electiveCourse", "").toBlocking().first();
    }

    @Test // cached rows from getMyCourseList, totals header, refresh, and the finished / not finished filters
    public void listsTheCoursesOfASyllabus() {
        login("zhangsan", "123456");
        ContainerActivity a = syllabus(3001, 4001, "requiredCourse", false);
        waitFor("rows", () -> texts(a).contains("需学习4学时，现已完成1学时\n新课程标准解读\n60分钟 | 周老师\n已学100%\n"
                + "课堂教学设计\n120分钟 | 吴老师\n已学46%\n班级管理实务\n60分钟 | 郑教授\n已学0%"));
        // Resource 1031 is reported finished. After the refresh, the completed total is expected
        // to go from 1 to 2 hours and the third row to 100%.
        StudyProgress finished = new StudyProgress();
        finished.setResourceId(1031);
        finished.setFinish(true);
        courses().studyProgress(finished);
        refresh(a);
        waitFor("refresh", () -> texts(a).contains("现已完成2学时") && texts(a).contains("郑教授\n已学100%"));
        pick(a, "已完成");
        // The chosen filter's name replaces the title at the top of the page, and only finished
        // courses remain.
        waitFor("finished", () -> texts(a).startsWith("已完成\n") && texts(a).contains("新课程标准解读")
                && texts(a).contains("班级管理实务") && !texts(a).contains("课堂教学设计"));
        pick(a, "未完成");
        waitFor("not finished", () -> texts(a).contains("课堂教学设计") && !texts(a).contains("新课程标准解读")
                && !texts(a).contains("班级管理实务"));
    }

    @Test // a not started elective is deleted on the server and locally after the judge's confirm text
    public void deletesAnElectiveAfterConfirm() {
        login("zhangsan", "123456");
        ContainerActivity a = syllabus(3001, 4002, "electiveCourse", false);
        longPress(a, "学习动机激发");
        Fragment confirm = dialog(a, "CommonDialogFragment");
        assertTrue(texts(confirm.getView()).contains("删除后将达不到选课要求，确定删除该课程吗？"));
        // The left button is the confirm in this dialog.
        click(confirm.getView().findViewById(R.id.btn_dialog_left));
        waitFor("reload", () -> !texts(a).contains("学习动机激发") && texts(a).contains("课堂提问艺术"));
        // A fresh fetch of the first page shows the server now holds two courses for syllabus
        // 4002.
        assertEquals(2, courses().getMyCourseList(0, 20, 3001, 4002, "all", false).toBlocking().first().getTotalCount());
    }

    @Test // started and module-chosen electives are refused; one whose loss keeps the requirement asks plainly
    public void deletionRefusals() {
        login("zhangsan", "123456");
        ContainerActivity started = syllabus(3001, 4002, "electiveCourse", false);
        // A course already started is refused with a toast instead of a dialog.
        longPress(started, "儿童心理发展");
        assertEquals("已开始学习的课程不能删除", ShadowToast.getTextOfLatestToast());
        ContainerActivity module = syllabus(3001, 4003, "electiveCourse", true);
        longPress(module, "阅读策略");
        assertEquals("按模块选择的课程不能单独删除", ShadowToast.getTextOfLatestToast());
        // This leaves the second user logged in, so the page opened next is that user's list with
        // all 24 electives. The same course then only asks the plain confirm text.
        lisiChoosesAll();
        ContainerActivity reach = syllabus(3001, 4002, "electiveCourse", false);
        longPress(reach, "儿童心理发展");
        assertTrue(texts(dialog(reach, "CommonDialogFragment").getView()).contains("确定删除该课程吗？"));
    }

    @Test // loadMore asks for the page after the rows held (start 20), then there is no more
    public void loadMoreAsksTheNextStart() {
        lisiChoosesAll();
        ContainerActivity a = syllabus(3001, 4002, "electiveCourse", false);
        // Scrolling once more after both pages have loaded reaches the last rows and the no-more
        // text.
        scrollToEnd(bothPages(a));
        assertTrue(texts(a).contains("课例研究方法\n60分钟 | 吴老师\n已学0%\n说课与评课\n60分钟 | 郑教授\n已学0%\n没有更多了"));
    }

    @Test // a later page replaces the cached rows from its start only; a refresh replaces them all
    public void cacheReplacesOnlyTheLoadedPage() {
        lisiChoosesAll();
        ContainerActivity a = syllabus(3001, 4002, "electiveCourse", false);
        RecyclerView rv = bothPages(a);
        // One course is deleted on the server, and then the page starting at 20 is fetched
        // directly.
        courses().delResourceSelection(3001, 4002, 40021, 105, "electiveCourse").toBlocking().first();
        courses().getMyCourseList(20, 20, 3001, 4002, "all", false).toBlocking().first();
        // Only the rows from start 20 are replaced, so the count drops from 26 to 25.
        waitFor("page 2 again", () -> rv.getAdapter().getItemCount() == 25);
        rv.scrollToPosition(0);
        // The first page still shows the deleted course, because the cache was replaced from index
        // 20 only.
        waitFor("page 1 kept", () -> texts(a).contains("学习动机激发"));
        refresh(a);
        // A refresh replaces every cached row, giving 22 items without the deleted course.
        waitFor("refresh", () -> rv.getAdapter().getItemCount() == 22 && !texts(a).contains("学习动机激发"));
    }

    @Test // a server error shows its message; a network failure also offers the retry text, which reloads
    public void serverErrorAndNetworkFailure() throws Exception {
        login("lisi", "lisi2024");
        // Syllabus 4011 of circle 3002 gives a server error message. Unlike a network failure, it
        // shows no retry text.
        ContainerActivity denied = syllabus(3002, 4011, "requiredCourse", false);
        waitFor("server error", () -> "课程计划不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(denied).contains("加载失败，点击重试"));
        int port = server.getPort();
        // With the server stopped, the next page to open must fail on the network and offer the
        // retry text.
        server.stop();
        ContainerActivity a;
        try {
            a = syllabus(3001, 4002, "electiveCourse", false);
            waitFor("network failure", () -> texts(a).contains("加载失败，点击重试"));
            assertEquals("网络错误，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // A new server is started on the same port and replaces the field.
            server = PlatformServer.start(port);
        }
        // The test logs in again against the new server before tapping the retry view.
        login("lisi", "lisi2024");
        click(a.findViewById(R.id.tv_empty));
        waitFor("retry", () -> texts(a).contains("儿童心理发展"));
    }
}
