/*
 * Drives the course service against the PlatformServer that AppTestBase starts, checking each
 * call's result and the rows it leaves in the ActiveAndroid cache. walksCourseCalls runs as one
 * ordered sequence because later steps read ids and state that earlier steps create, such as the
 * comment id taken from the cached row. cachesRows checks how cached rows are stored and replaced.
 * Both tests log in first, since the course calls run as the logged-in user.
 */
package com.nd.hy.android.commune.data.service.impl;

import android.content.Intent;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.CourseComment;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.CourseInfo;
import com.nd.hy.android.commune.data.model.NoticeAndPlan;
import com.nd.hy.android.commune.data.model.NoticePlanDetail;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.edu.study.commune.AppTestBase;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseManagerTest extends AppTestBase {

    /**
     * Blocks until the observable emits and returns its first item; an error from the call is
     * thrown here, which lets assertThrows catch the BizException.
     */
    private static <T> T get(Observable<T> call) {
        return call.toBlocking().first();
    }

    /**
     * Runs a parameterised where clause on the model's local table, so the tests can check what
     * each service call stored.
     */
    private static <T extends Model> List<T> rows(Class<T> type, String where, Object... args) {
        return new Select().from(type).where(where, args).execute();
    }

    // comments, notices and plans, introduction, study progress, content and statistics calls.
    @Test
    public void walksCourseCalls() {
        login("zhangsan", "123456");
        DataLayer.CourseService courses = DataLayerManager.getDataLayer().getCourseService();
        get(courses.addComment(103, "讲得透彻"));
        assertEquals(1, (int) get(courses.getCourseComment(103, 0, 20)));
        // The comment's id is read from the row that getCourseComment cached for this user and
        // course.
        CourseComment comment = rows(CourseComment.class, "userId = ? AND courseId = ?", "zhangsan", 103).get(0);
        assertEquals("讲得透彻", comment.getContent());
        long reply = get(courses.replyComment(comment.getCourseCommentId(), "补充"));
        get(courses.deleteReply(reply));
        // Deleting the same reply a second time fails with the server's message, which shows the
        // first delete removed it.
        assertEquals("回复不存在", assertThrows(BizException.class, () -> get(courses.deleteReply(reply))).getMessage());
        get(courses.deleteComment(comment.getCourseCommentId()));
        // After the comment is deleted the count is 0, and the cached rows for course 103 are
        // cleared as well.
        assertEquals(0, (int) get(courses.getCourseComment(103, 0, 20)));
        assertEquals(0, rows(CourseComment.class, "courseId = ?", 103).size());

        // Plans of circle 3001 are fetched with type "plan"; 2 are expected, and the cached rows
        // keep that type.
        assertEquals(2, (int) get(courses.getNoticeOrPlan("zhangsan", 3001, 0, 20, "plan")));
        assertEquals("四月学习计划", rows(NoticeAndPlan.class, "noticePlanType = ?", "plan").get(0).getTitle());
        assertEquals("选课开放通知", get(courses.getNoticeOrPlanDetail("zhangsan", 3001, 2)).getNoticePlanDetail().getTitle());
        assertTrue(rows(NoticePlanDetail.class, "noticeAndPlanId = ?", 2).get(0).getContent().startsWith("选修课程已开放"));

        get(courses.getCourseIntroduction(103));
        assertEquals("班级管理实务", get(courses.getCourseIntroduction(103)).getCourseTitle());
        assertEquals(1, rows(CourseInfo.class, "userName = ? AND courseId = ?", "zhangsan", 103).size());
        get(courses.getCourseInfo(103, "班级管理实务"));
        // Records 60 offline minutes for resource 1031; the content read that follows must show
        // progress "100".
        StudyProgress progress = new StudyProgress();
        progress.setResourceId(1031);
        progress.setOffline(true);
        progress.setStudyMins(60);
        courses.studyProgress(progress);
        get(courses.getResourceContent(1031));
        assertEquals("100", rows(CourseContent.class, "courseContentId = ?", 1031).get(0).getStudyProgress());

        get(courses.courseStatics(103, 1031));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("auth_provider", 0)
                .getString("video_cookie", "").startsWith("SCFUCKP="));
        get(DataLayerManager.getDataLayer().getUserService().userLogout());
        // After logout the same call is subscribed without blocking; the app then starts
        // LoginActivity and stays logged out.
        courses.courseStatics(103, 1031).subscribe();
        // A one-element array lets the lambda keep the intent it polls for.
        Intent[] next = new Intent[1];
        waitFor("login screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(AuthProvider.INSTANCE.isLogin());
    }

    // The cache's JSON-text column reads back whole; a unique column replaces the earlier row.
    @Test
    public void cachesRows() {
        login("zhangsan", "123456");
        get(DataLayerManager.getDataLayer().getCourseService().getMyClusterList(false));
        ClusterForMobile cached = rows(ClusterForMobile.class, "userName = ? AND circleId = ?", "zhangsan", 3001).get(0);
        // Element 4 of the statistic list comes from the cached cluster row, which shows that the
        // JSON text column reads back whole.
        assertEquals("研讨交流", cached.getMyCircleStatisticInfo().getStatisticList().get(4).getSyllabusName());
        DataLayer.UserService users = DataLayerManager.getDataLayer().getUserService();
        get(users.getUserInfo("zhangsan", true, 3001L));
        get(users.getUserInfo("zhangsan", true, 3001L));
        // getUserInfo ran twice for the same user, but userId 10001 keeps a single row.
        assertEquals(1, rows(User.class, "userId = ?", 10001).size());
    }
}
