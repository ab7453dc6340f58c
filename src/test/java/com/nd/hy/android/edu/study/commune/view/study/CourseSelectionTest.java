/*
 * Exercises the elective selection pages reached from a lesson list in circle 3001. select opens
 * LessonFragment, taps the selection text and builds the intent it started into a second
 * ContainerActivity. shown then waits for that page's requirement text. save confirms and waits
 * for the page to finish. It compares the ids stored for the syllabus, resumes the lesson list
 * until the given row is back, and destroys both activities. The lesson and sel fields carry these
 * two activities between the helpers. The two failure tests stop the server and start a new one on
 * the same port, then log in again before retrying.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.edu.study.commune.AppTestBase;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1200dp-high screen, so each list lays out more rows at once than on the default size.
 */
@Config(qualifiers = "h1200dp")
public class CourseSelectionTest extends AppTestBase {
    private ActivityController<ContainerActivity> lesson;
    private ActivityController<ContainerActivity> sel;

    private static DataLayer.CourseService courses() {
        return DataLayerManager.getDataLayer().getCourseService();
    }

    /**
     * Arguments shared by every page opened here: circle 3001, the given syllabus and a totalCount
     * of 3.
     */
    private static Bundle args(long syllabusId, boolean byModule) {
        Bundle args = new Bundle();
        args.putLong("circleId", 3001);
        args.putLong("syllabusId", syllabusId);
        // byModule sets both the SyllabusType string and the isSelectByCourseModule flag, so the
        // two always agree.
        args.putString("SyllabusType", byModule ? "electiveCourse" : "courseCategory");
        args.putString("syllabusName", "选修");
        args.putBoolean("isSelectByCourseModule", byModule);
        args.putInt("totalCount", 3);
        return args;
    }

    /**
     * The fragment is looked up afresh on each call, so after sel.recreate() this returns the new
     * fragment's view, waited on until it shows the requirement text.
     */
    private View shown() {
        View root = sel.get().getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        waitFor("selection", () -> texts(root).contains("需选修3学时"));
        return root;
    }

    private View select(long syllabusId, boolean byModule, String row) {
        // The lesson activity is kept in the field so save can resume it and later destroy it.
        lesson = open(MenuFragmentTag.LessonFragment, args(syllabusId, byModule));
        waitFor("lesson rows", () -> texts(lesson.get()).contains(row));
        clickText(lesson.get().getWindow().getDecorView(), "选课");
        // The lesson page is paused as if left for the selection page. save() resumes it and waits
        // for the reloaded row.
        lesson.pause();
        // Built from the intent the lesson page started, so the selection page gets the extras the
        // lesson page put in it.
        sel = Robolectric.buildActivity(ContainerActivity.class, shadowOf(lesson.get()).getNextStartedActivity()).setup();
        return shown();
    }

    private void save(View root, long syllabusId, List<Long> courseIds, String row) {
        clickText(root, "确定");
        // Once the confirm is handled, the selection activity finishing is the sign that the save
        // has completed.
        waitFor("saved", () -> sel.get().isFinishing());
        // The ids stored on the server for circle 3001 and this syllabus must equal the expected
        // list, in the same order.
        assertEquals(courseIds, courses().getSelectedCourseLength(3001, syllabusId).getSelectedCourseIdList().getCourseIdList());
        lesson.resume();
        waitFor("reloaded", () -> texts(lesson.get()).contains(row));
        sel.pause().stop().destroy();
        lesson.pause().stop().destroy();
    }

    /**
     * The toast is checked at once after the click, without waiting.
     */
    private static void refused(View root, String title, String toast) {
        clickText(root, title);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    // a category's tabs and rows, the three refusals, the selected time, save -> the list reloads.
    @Test
    public void choosesElectivesByCategory() throws Exception {
        login("zhangsan", "123456");
        // Study progress of 5 minutes, marked offline, is sent for resource 1421 before the
        // selection page opens.
        StudyProgress started = new StudyProgress();
        started.setResourceId(1421);
        started.setOffline(true);
        started.setStudyMins(5);
        courses().studyProgress(started);
        select(4004, false, "项目式学习");
        sel.recreate(); // as after a rotation: the category pages come back
        View root = shown();
        // The header's right view opens a dialog of categories, and the category is picked from
        // that dialog's view.
        click(root.findViewById(R.id.tv_header_right));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "教育理论");
        waitFor("category", () -> texts(root).contains("课程与教学论") && texts(root).contains("大单元教学"));
        // Only the picked category's courses are listed, so a course from another category is
        // absent.
        assertFalse(texts(root).contains("信息技术与教学融合"));
        refused(root, "大单元教学", "不能被移除");
        refused(root, "教育科研入门", "不能操作必修课");
        refused(root, "项目式学习", "已选课程无法取消");
        // selectCourseTime is private, so it is read by reflection from the fragment currently in
        // fl_container.
        Field time = CourseSelectionFragment.class.getDeclaredField("selectCourseTime");
        time.setAccessible(true);
        // Each click on the same course toggles it. The first click adds 3600 to the selected
        // time, the second takes it back to 0, and the third adds it again, leaving the course
        // selected for the save below.
        for (int sum : new int[]{3600, 0, 3600}) {
            clickText(root, "跨学科主题学习");
            assertEquals(sum, time.getInt(sel.get().getSupportFragmentManager().findFragmentById(R.id.fl_container)));
        }
        // Saving stores ids 140 and 141 for syllabus 4004, and the lesson list then shows the
        // newly chosen course.
        save(root, 4004, Arrays.asList(140L, 141L), "跨学科主题学习");
    }

    // the module dialog, the picked module's course page (its index as category), save of the chosen modules' electives.
    @Test
    public void choosesElectivesByModule() throws Exception {
        login("zhangsan", "123456");
        select(4003, true, "朗读指导");
        // isFirst is a static flag on CourseModuleSelectionFragment. The test waits for it to turn
        // false before recreating the activity.
        waitFor("first page", () -> !CourseModuleSelectionFragment.isFirst);
        sel.recreate(); // as after a rotation: the module pages come back
        View root = shown();
        clickText(root, "模块");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "写作教学模块");
        waitFor("module rows", () -> texts(root).contains("写作评改"));
        Field categoryId = CategoryModuleCourseFragment.class.getDeclaredField("categoryId");
        categoryId.setAccessible(true);
        // The selection fragment's first child fragment is the course page for the module picked
        // in the dialog.
        Fragment page = sel.get().getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager().getFragments().get(0);
        // categoryId holds the module's index as a String, here "1" for the module picked above.
        assertEquals("1", categoryId.get(page));
        // All five ids, 131 through 135, are saved for syllabus 4003 from the chosen modules.
        save(root, 4003, Arrays.asList(131L, 132L, 133L, 134L, 135L), "写作评改");
    }

    // a failed module list offers the retry text, which loads the modules.
    @Test
    public void moduleListFailureOffersRetry() throws Exception {
        login("zhangsan", "123456");
        // The port is kept so the new server can be started on the same one.
        int port = server.getPort();
        server.stop();
        try {
            sel = open(MenuFragmentTag.CourseSelectionModuleFragment, args(4003, true));
            waitFor("retry text", () -> texts(sel.get()).contains("加载失败，点击重试"));
        } finally {
            // The new server replaces the field, so later tests use it.
            server = PlatformServer.start(port);
        }
        login("zhangsan", "123456");
        // tv_empty is the view showing the retry text, and tapping it asks for the modules again.
        click(sel.get().findViewById(R.id.tv_empty));
        shown();
        sel.pause().stop().destroy();
    }

    // a next page that failed is asked for again on the next scroll to the bottom.
    @Test
    public void failedNextPageLoadsAgain() throws Exception {
        login("zhangsan", "123456");
        sel = open(MenuFragmentTag.CourseSelectionFragment, args(4002, false));
        RecyclerView rows = (RecyclerView) shown().findViewById(R.id.rv_course_selection);
        // The first page gives 21 adapter items. The second page raises it to 25, four more.
        waitFor("first page", () -> rows.getAdapter().getItemCount() == 21);
        int port = server.getPort();
        server.stop();
        try {
            // Scrolling to the bottom with the server down makes the next page request fail with
            // the network error toast.
            rows.smoothScrollToPosition(20);
            waitFor("failed page", () -> "网络错误，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = PlatformServer.start(port);
        }
        login("zhangsan", "123456");
        // The list is scrolled back to the top and allowed to stop, so the next scroll to the
        // bottom is a fresh one. That fresh scroll makes the page ask for the failed page again.
        rows.smoothScrollToPosition(0);
        waitFor("top", () -> rows.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        rows.smoothScrollToPosition(20);
        waitFor("second page", () -> rows.getAdapter().getItemCount() == 25);
        sel.pause().stop().destroy();
    }
}
