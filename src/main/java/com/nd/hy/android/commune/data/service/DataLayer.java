/*
 * Hands out one instance of each of the three service interfaces. Each instance is given at
 * construction and held in a final field, so every caller of a getter shares the same
 * implementation. The interfaces only declare calls. Most return RxJava Observables, so results
 * and errors reach a subscriber. The three marked 同步调用 return their result directly to the caller
 * instead.
 */
package com.nd.hy.android.commune.data.service;

import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.model.CategoryMap;
import com.nd.hy.android.commune.data.model.CircleCourseInfo;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.CourseInfo;
import com.nd.hy.android.commune.data.model.CourseLengthInfo;
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.commune.data.model.LoginResult;
import com.nd.hy.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.hy.android.commune.data.model.NoticePlanDetailMap;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.commune.data.model.User;

import java.util.List;

import rx.Observable;

/**
 * 数据层入口：课程、用户、文章三类服务
 */
public class DataLayer {

    private final CourseService  mCourseService;
    private final UserService    mUserService;
    private final ArticleService mArticleService;

    /**
     * Stores the services as given, without null checks, so a null argument shows up only when a
     * caller uses that getter's result.
     */
    public DataLayer(CourseService courseService, UserService userService, ArticleService articleService) {
        mCourseService = courseService;
        mUserService = userService;
        mArticleService = articleService;
    }

    public CourseService getCourseService() {
        return mCourseService;
    }

    public UserService getUserService() {
        return mUserService;
    }

    public ArticleService getArticleService() {
        return mArticleService;
    }

    public interface CourseService {

        Observable<List<ClusterForMobile>> getMyClusterList(Boolean isFinished);

        Observable<List<CourseContent>> getCourseInfo(long courseId, String courseName);

        /**
         * This pages with start and limit, while getCommonArticles takes a page index from 1.
         * isCompleted is a String, but isRequire is a boolean.
         */
        Observable<CourseTotalInfo> getMyCourseList(int start, int limit, long circleId, long syllabusId,
                                                    String isCompleted, boolean isRequire);

        /**
         * This emits an Integer rather than the comments, so a subscriber does not receive
         * CourseComment rows from this stream.
         */
        Observable<Integer> getCourseComment(long courseId, int start, int limit);

        /**
         * This is the only comment write that emits a value, a Long. addComment, deleteComment and
         * deleteReply emit Void.
         */
        Observable<Long> replyComment(long commentId, String content);

        Observable<Void> deleteComment(long commentId);

        Observable<Void> deleteReply(long replyId);

        Observable<Void> addComment(long courseId, String content);

        Observable<CourseInfo> getCourseIntroduction(long courseId);

        Observable<CourseTotalInfo> getResSelectionCourseInPage(long syllabusId, long circleId, int start, int limit,
                                                                String categoryId, String categoryRemark,
                                                                boolean isSelectByCourseModule);

        /**
         * This and the next call take the same circle and syllabus and both return CategoryMap:
         * this one for categories, the next for course modules.
         */
        Observable<CategoryMap> getSelectionCourseCategoryList(long circleId, long syllabusId);

        Observable<CategoryMap> getSelectionCourseModuleList(long circleId, long syllabusId);

        /**
         * This takes both the syllabus resource id and the course id, matching the two id lists
         * CircleCourseInfo reports as the current selection.
         */
        Observable<Void> delResourceSelection(long circleId, long syllabusId, long delSyllabusResourceId,
                                              long courseId, String syllabusType);

        /**
         * syllabusResourceIds is a single String, not a list, and jsonObject is JSON text, so the
         * caller does the serialising.
         */
        Observable<Void> saveResourceSelection(long circleId, long syllabusId, String syllabusResourceIds,
                                               String syllabusType, String jsonObject);

        /** 同步调用 */
        CourseLengthInfo getSelectedCourseLength(long circleId, long syllabusId);

        /** 同步调用 */
        CircleCourseInfo getResSelectionCourse(long circleId, long syllabusId, int start, int limit,
                                               String categoryId, boolean isModule);

        /**
         * userName is passed here and to getNoticeOrPlanDetail explicitly, matching the userName
         * columns that NoticeAndPlan and NoticePlanDetail have without a JSON key.
         */
        Observable<Integer> getNoticeOrPlan(String userName, long circleId, int start, int limit, String type);

        Observable<NoticePlanDetailMap> getNoticeOrPlanDetail(String userName, long circleId, long noticePlanId);

        /**
         * This emits a Boolean for the question DelResSelectionResultMap's isReach answers. Asking
         * it before delResourceSelection lets a screen refuse a removal that would leave the
         * selection short of the required length.
         */
        Observable<Boolean> judgeDelResSelectionResult(long circleId, long syllabusId, long delCourseId);

        Observable<Void> courseStatics(long courseId, long resourceId);

        /** 同步调用 */
        BaseEntry studyProgress(StudyProgress studyProgress);

        /**
         * This emits Void, so a subscriber learns only of completion or failure, not the content
         * itself.
         */
        Observable<Void> getResourceContent(long resourceId);
    }

    public interface UserService {

        /** 登录；成功时记录登录状态，失败时同样发出 LoginResult */
        Observable<LoginResult> userLogin(String account, String password);

        /**
         * This shares LoginResult with userLogin, so one handler type serves both login and
         * logout.
         */
        Observable<LoginResult> userLogout();

        /** 获取用户信息并缓存；用户不存在时以服务端的错误码失败 */
        Observable<User> getUserInfo(String username, Boolean isNeedMore, Long circleId);

        /** 获取好友列表并缓存为当前用户的 SimpleUser */
        Observable<MyBuddyInfoEntryMap> getMyBuddyList(int start, int limit);
    }

    public interface ArticleService {

        /**
         * 获取文章列表并缓存（classType 为 classId，classId 为 null 时为 0）
         *
         * @param pageIndex 从 1 开始的页码
         * @return 服务端的文章总数
         */
        Observable<Integer> getCommonArticles(Integer classId, int pageIndex, int pageSize);
    }
}
