/*
 * Checks the study center of MainActivity for a logged-in user, with the course list for circle
 * 3001 and syllabus 4001 fetched to completion before the activity is built. The test reads the
 * rendered RecyclerView text and the adapter's item count, then scrolls to the last item to read
 * the statistics rows. It follows two row clicks. One starts a ContainerActivity whose elective
 * list is checked and then torn down. The other starts CourseStudyActivity, whose intent carries
 * the chosen course as a serializable "course_info" extra.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.edu.study.commune.AppTestBase;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.study.CourseStudyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StudyMainFragmentTest extends AppTestBase {

    @Test // the current class, its latest studied course and kept statistics; rows open the course list and the course
    public void studyCenterShowsTheCurrentClass() {
        login("zhangsan", "123456");
        // The blocking first() call makes the fetch finish on this thread, so it is done before
        // MainActivity is set up.
        DataLayerManager.getDataLayer().getCourseService().getMyCourseList(0, 20, 3001, 4001, "all", true).toBlocking().first();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView study = (RecyclerView) main.get().findViewById(R.id.rv_study_main);
        waitFor("study center", () -> texts(study).contains("课堂教学设计"));
        assertTrue(texts(study).startsWith("2024年小学语文骨干教师研修班\n课堂教学设计\n120分钟 | 吴老师\n已学46%\n必修课程\n1学时 / 共4学时\n选修课程\n0学时 / 共3学时"));
        assertEquals(7, study.getAdapter().getItemCount());
        // The last of the seven items is index 6. Scrolling to it and idling the main looper lets
        // its row be laid out before its text is read.
        study.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(study).contains("分类选课\n0学时 / 共3学时\n研讨交流\n3 次 / 共5次"));
        click(row(study, "选修课程"));
        ActivityController<ContainerActivity> list = startedActivity(ContainerActivity.class);
        waitFor("lessons", () -> texts(list.get()).contains("选修课程\n选课\n需学习3学时，现已完成0学时\n儿童心理发展"));
        // The list activity is destroyed here, before the second click, so it does not outlive its
        // part of the test.
        list.pause().stop().destroy();

        click(row(study, "课堂教学设计"));
        // getNextStartedActivity hands back the intent without launching it, so the target class
        // and the course id 102 in the extra can be checked directly.
        Intent course = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(102, ((StudyCenterForMobile) course.getSerializableExtra("course_info")).getCourseId());
        main.pause().stop().destroy();
    }
}
