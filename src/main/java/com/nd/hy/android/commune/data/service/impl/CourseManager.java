/*
 * Implements the course service on top of the remote API. Each method sends Config.RAW_API and a
 * user name, which is read from AuthProvider unless the caller passes one in. It checks the
 * returned BaseEntry and maps it to a smaller result. Most Observable methods check the entry and
 * write to the local cache in doOnNext, so any exception thrown there ends the stream before map
 * reads the data. Cached rows go through BaseModelDao, scoped by a ProviderCriteria where clause
 * built from the same fields that were stamped onto each model. The synchronous
 * getSelectedCourseLength and getResSelectionCourse block and throw, and the category and module
 * pipelines call them inside flatMap.
 */
package com.nd.hy.android.commune.data.service.impl;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.base.BaseModelDao;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.base.DataHelper;
import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.exception.EmptyDataException;
import com.nd.hy.android.commune.data.model.AddReplyResultMap;
import com.nd.hy.android.commune.data.model.CategoryInfo;
import com.nd.hy.android.commune.data.model.CategoryMap;
import com.nd.hy.android.commune.data.model.CircleCourse;
import com.nd.hy.android.commune.data.model.CircleCourseEntryMap;
import com.nd.hy.android.commune.data.model.CircleCourseInfo;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.CourseComment;
import com.nd.hy.android.commune.data.model.CourseCommentEntry;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.CourseInfo;
import com.nd.hy.android.commune.data.model.CourseInfoEntry;
import com.nd.hy.android.commune.data.model.CourseLengthInfo;
import com.nd.hy.android.commune.data.model.CourseLengthInfoMap;
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.commune.data.model.DelResSelectionResultMap;
import com.nd.hy.android.commune.data.model.MyCircleStatistic;
import com.nd.hy.android.commune.data.model.MyClusterInfo;
import com.nd.hy.android.commune.data.model.NoticeAndPlan;
import com.nd.hy.android.commune.data.model.NoticeAndPlanEntryMap;
import com.nd.hy.android.commune.data.model.NoticePlanDetail;
import com.nd.hy.android.commune.data.model.NoticePlanDetailMap;
import com.nd.hy.android.commune.data.model.OrgInteriorCategory;
import com.nd.hy.android.commune.data.model.OrgInteriorCategoryEntryMap;
import com.nd.hy.android.commune.data.model.ResourceContentEntry;
import com.nd.hy.android.commune.data.model.SaveCourseCategory;
import com.nd.hy.android.commune.data.model.StudyCenterEntryMap;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.commune.data.model.StudyCenterInfo;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Declares no fields, so every call reads the user name and project id from AuthProvider and
 * Config at call time; getApi() is not declared here and is reached through BaseManager.
 */
public class CourseManager extends BaseManager implements DataLayer.CourseService {

    /**
     * 获取我的圈子列表
     *
     * @param isFinished
     * @return
     */
    @Override
    public Observable<List<ClusterForMobile>> getMyClusterList(Boolean isFinished) {
        // The user name is read once and captured, so the tagging, the shared-map entries and the
        // cache scope below all use the same value for this request.
        final String userName = AuthProvider.INSTANCE.getUserName();
        return getApi().getMyClusterList(Config.RAW_API, userName, isFinished)
                .doOnNext(new Action1<BaseEntry<MyClusterInfo>>() {
                    @Override
                    public void call(BaseEntry<MyClusterInfo> myClusterListBaseEntry) {
                        // The entry's error check runs before anything reads the data; an
                        // exception thrown inside doOnNext reaches the subscriber as onError, and
                        // map never runs for that response.
                        myClusterListBaseEntry.throwExceptionIfError();
                        // A null data block becomes EmptyDataException here, which lets map below
                        // call getData() without its own null check.
                        if (myClusterListBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                        final List<ClusterForMobile> clusterForMobileList = myClusterListBaseEntry.getData().getClusterForMobileList();
                        if (clusterForMobileList != null && clusterForMobileList.size() > 0) {
                            // The current project is read once before the loop, so every cluster
                            // is compared against the same selection.
                            ClusterForMobile currProject = ProjectDao.getCurrProject();
                            for (ClusterForMobile clusterForMobile : clusterForMobileList) {
                                clusterForMobile.setUserName(userName);
                                // 自己选中的圈子
                                if (currProject != null && currProject.getCircleId() == clusterForMobile.getCircleId()) {
                                    // The flag is only ever set to true here; a cluster whose
                                    // circle id does not match keeps whatever selected value it
                                    // arrived with.
                                    clusterForMobile.setSelected(true);
                                }

                                // Only clusters with a non-blank chat group id are registered in
                                // the shared UserHelp collection, keyed by that id; clusters
                                // without one are still cached and returned.
                                if (!StringUtil.isBlank(clusterForMobile.getChatGroupId())) {
                                    UserHelp.getmAllClass()
                                            .put(clusterForMobile.getChatGroupId(),
                                                    clusterForMobile);
                                }
                            }
                        }

                        // Two ProviderCriteria are built from the same column and value so that
                        // the where clause and its parameters line up; the scope is every cached
                        // cluster row for this user.
                        BaseModelDao<ClusterForMobile> dao = new BaseModelDao<>(ClusterForMobile.class,
                                new ProviderCriteria(
                                        "userName", userName)
                                        .getWhereClause(),
                                new ProviderCriteria(
                                        "userName", userName)
                                        .getWhereParams());
                        // Runs whether the list is null, empty or full, so the DAO receives
                        // exactly what the server sent for this user.
                        dao.updateList(clusterForMobileList);
                    }
                })
                .map(new Func1<BaseEntry<MyClusterInfo>, List<ClusterForMobile>>() {
                    @Override
                    public List<ClusterForMobile> call(BaseEntry<MyClusterInfo> myClusterListBaseEntry) {
                        // Emits the same list objects that were tagged and cached above, so
                        // callers see userName and the selected flag already set.
                        return myClusterListBaseEntry.getData().getClusterForMobileList();
                    }
                });
    }

    /**
     * 只保留给定类型的统计项，其余类型从各圈子的统计列表中移除
     */
    public static void filterSyllabusType(String syllabusType, String newsyllabusType, String discussType,
                                          String courseCategory, List<ClusterForMobile> clusterForMobileList) {
        // The outer loop only reads; each cluster's statistic list is filtered in place. Every
        // cluster must have a non-null getMyCircleStatisticInfo(), or this throws
        // NullPointerException.
        for (int i = clusterForMobileList.size() - 1; i >= 0; i--) {
            ClusterForMobile clusterForMobile = clusterForMobileList.get(i);
            List<MyCircleStatistic> statisticList = clusterForMobile.getMyCircleStatisticInfo().getStatisticList();
            if (statisticList != null && !statisticList.isEmpty()) {
                // Walking backwards means remove(j) only shifts entries that were already visited.
                // Example: types [A, B, C] with only B kept: j=2 removes C, j=1 keeps B, j=0
                // removes A, leaving [B].
                for (int j = statisticList.size() - 1; j >= 0; j--) {
                    String statisticType = statisticList.get(j).getSyllabusType();
                    // All four kept types must be non-null because equals is called on them. A
                    // statistic whose type is null matches none of them and is removed.
                    if (!syllabusType.equals(statisticType) && !newsyllabusType.equals(statisticType) && !discussType.equals(statisticType)
                            && !courseCategory.equals(statisticType)) {
                        statisticList.remove(j);
                    }
                }
            }
        }
    }

    /**
     * 获得课程及则分处时所需要的信息
     *
     * @param courseId
     * @param courseName
     * @return
     */
    @Override
    public Observable<List<CourseContent>> getCourseInfo(long courseId, final String courseName) {
        // Sends the request, stamps and caches every returned content item, then emits that same
        // list.
        return getApi().getCourseInfo(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), courseId).doOnNext(
                new Action1<BaseEntry<CourseInfoEntry>>() {
                    @Override
                    public void call(BaseEntry<CourseInfoEntry> courseInfoEntryBaseEntry) {
                        courseInfoEntryBaseEntry.throwExceptionIfError();
                        if (courseInfoEntryBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                        // Only the top-level data is checked for null; the nested entry map,
                        // content list holder and list are assumed present, and any of them being
                        // null throws NullPointerException.
                        List<CourseContent> courseContents =
                                courseInfoEntryBaseEntry.getData().getCourseInfoEntryMap().getCourseContentList().getCourseContents();
                        // courseName comes from the caller, not from the response, and each item
                        // also gets the current user name before it is saved.
                        for (CourseContent item : courseContents) {
                            item.setUserId(AuthProvider.INSTANCE.getUserName());
                            item.setCourseName(courseName);
                        }
                        // The cache scope is the pair of user name and courseId, so contents of
                        // other courses or users are not touched by this update.
                        BaseModelDao<CourseContent> dao = new BaseModelDao<>(CourseContent.class,
                                new ProviderCriteria()
                                        .addEq("userName", AuthProvider.INSTANCE.getUserName())
                                        .addEq("courseId", courseId)
                                        .getWhereClause(),
                                new ProviderCriteria()
                                        .addEq("userName", AuthProvider.INSTANCE.getUserName())
                                        .addEq("courseId", courseId)
                                        .getWhereParams());
                        dao.updateList(courseContents);
                    }
                }).map(new Func1<BaseEntry<CourseInfoEntry>, List<CourseContent>>() {
            @Override
            public List<CourseContent> call(BaseEntry<CourseInfoEntry> courseInfoEntryBaseEntry) {
                return courseInfoEntryBaseEntry.getData().getCourseInfoEntryMap().getCourseContentList().getCourseContents();

            }
        });
    }

    /**
     * 分页获得我的云课程列表
     *
     * @param start
     * @param limit
     * @param circleId
     * @param syllabusId
     * @param isCompleted
     * @return
     */
    @Override
    public Observable<CourseTotalInfo> getMyCourseList(int start, int limit, long circleId, long syllabusId, String isCompleted, boolean isRequire) {
        // Both the request and the cache use this one user name, read once per call.
        final String userName = AuthProvider.INSTANCE.getUserName();
        //设置参数
        Map<String, Object> courseParams = new HashMap<String, Object>();
        courseParams.put("start", start);
        courseParams.put("limit", limit);
        courseParams.put("circleId", circleId);
        courseParams.put("syllabusId", syllabusId);
        courseParams.put("username", userName);
        // The value "all" leaves isCompleted out of the request, so no completion filter is sent.
        // Any other value is sent as given. isCompleted must be non-null because equals is called
        // on it.
        if (!isCompleted.equals("all")) {
            courseParams.put("isCompleted", isCompleted);
        }
        return getApi().getMyCourseList(Config.RAW_API, courseParams)
                .doOnNext(new Action1<BaseEntry<StudyCenterEntryMap>>() {
                    @Override
                    public void call(BaseEntry<StudyCenterEntryMap> studyCenterInfoBaseEntry) {
                        studyCenterInfoBaseEntry.throwExceptionIfError();
                        if (studyCenterInfoBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                        final StudyCenterInfo studyCenterInfo = studyCenterInfoBaseEntry.getData().getStudyCenterInfo();
                        // Nothing is cached when the study center info or its list holder is
                        // missing; the totals are still read in map below.
                        if (studyCenterInfo != null && studyCenterInfo.getStudyCenterList() != null) {
                            final List<StudyCenterForMobile> dataList = studyCenterInfo.getStudyCenterList().getStudyCenterForMobileList();
                            if (dataList != null && dataList.size() > 0) {
                                for (StudyCenterForMobile studyCenterForMobile : dataList) {
                                    studyCenterForMobile.setUserName(userName);
                                    studyCenterForMobile.setProjectId(Config.getProjectId());
                                    // These stamped fields are the same ones used in the DAO
                                    // criteria below, so the saved rows fall inside the scope they
                                    // are saved under.
                                    studyCenterForMobile.setCircleId(circleId);
                                    studyCenterForMobile.setSyllabusId(syllabusId);
                                    studyCenterForMobile.setIsCompleted(isCompleted);
                                }
                            }

                            // The scope includes isCompleted as the caller passed it, so "all" and
                            // each filter value are cached as separate sets even when they overlap
                            // on the server.
                            BaseModelDao<StudyCenterForMobile> dao = new BaseModelDao<>(StudyCenterForMobile.class,
                                    new ProviderCriteria(
                                            "userName", userName)
                                            .addEq("projectId", Config.getProjectId())
                                            .addEq("circleId", circleId)
                                            .addEq("syllabusId", syllabusId)
                                            .addEq("isCompleted", isCompleted)
                                            .getWhereClause(),
                                    new ProviderCriteria(
                                            "userName", userName)
                                            .addEq("projectId", Config.getProjectId())
                                            .addEq("circleId", circleId)
                                            .addEq("syllabusId", syllabusId)
                                            .addEq("isCompleted", isCompleted)
                                            .getWhereParams());
                            // The first page (start 0) uses the plain updateList. Later pages pass
                            // limit and start as well, for example start 20 and limit 10 give
                            // updateList(dataList, 10, 20). dataList may be null here when the
                            // holder exists but holds no list.
                            if (start == 0) {
                                dao.updateList(dataList);
                            } else {
                                dao.updateList(dataList, limit, start);
                            }
                        }
                    }
                })
                .map(new Func1<BaseEntry<StudyCenterEntryMap>, CourseTotalInfo>() {
                    @Override
                    public CourseTotalInfo call(BaseEntry<StudyCenterEntryMap> studyCenterEntryMapBaseEntry) {
                        // The emitted value is null when the response has no study center info;
                        // otherwise it carries only the total count and the assessment figures,
                        // not the course list.
                        CourseTotalInfo courseTotalInfo = null;
                        final StudyCenterInfo studyCenterInfo = studyCenterEntryMapBaseEntry.getData().getStudyCenterInfo();
                        if (studyCenterInfo != null) {
                            courseTotalInfo = new CourseTotalInfo();
                            courseTotalInfo.setTotalCount(studyCenterInfo.getTotalCount());
                            courseTotalInfo.setAssessmentRequire(studyCenterInfo.getAssessmentRequire());
                            courseTotalInfo.setAssessmentComplete(studyCenterInfo.getAssessmentComplete());
                        }
                        return courseTotalInfo;
                    }
                });
    }

    /**
     * 获取课程评论
     *
     * @param courseId
     * @param start
     * @param limit
     * @return
     */
    @Override
    public Observable<Integer> getCourseComment(final long courseId, final int start, final int limit) {
        // Fetches one page of comments, caches it, and emits the server's total comment count
        // rather than the list.
        return getApi().getCourseComment(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), courseId, start, limit)
                .doOnNext(new Action1<BaseEntry<CourseCommentEntry>>() {
                    @Override
                    public void call(BaseEntry<CourseCommentEntry> courseCommentEntryBaseEntry) {
                        courseCommentEntryBaseEntry.throwExceptionIfError();
                        if (courseCommentEntryBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                        // The nested entry map, comment list holder and list are assumed non-null;
                        // only the top-level data is checked.
                        List<CourseComment> courseCommentList =
                                courseCommentEntryBaseEntry.getData().getCourseCommentEntryMap().getCourseCommentList().getCourseComments();
                        // Each comment is stamped with the current user and this courseId; those
                        // are the two values the DAO scope below filters on.
                        for (CourseComment item : courseCommentList) {
                            item.setUid(AuthProvider.INSTANCE.getUserName());
                            item.setCourseId(courseId);
                        }
                        // The scope is the userId column plus courseId, so only this user's cached
                        // comments for this course are updated.
                        BaseModelDao<CourseComment> dao = new BaseModelDao<CourseComment>(CourseComment.class,
                                new ProviderCriteria("userId", AuthProvider.INSTANCE.getUserName())
                                        .addEq("courseId", courseId)
                                        .getWhereClause(),
                                new ProviderCriteria("userId", AuthProvider.INSTANCE.getUserName())
                                        .addEq("courseId", courseId)
                                        .getWhereParams());
                        // Page 0 goes through the plain updateList; any later page passes limit
                        // and start, in the same pattern as the course and notice lists.
                        if (start == 0) {
                            dao.updateList(courseCommentList);
                        } else {
                            dao.updateList(courseCommentList, limit, start);
                        }
                    }
                }).map(new Func1<BaseEntry<CourseCommentEntry>, Integer>() {
                    @Override
                    public Integer call(BaseEntry<CourseCommentEntry> courseCommentEntryBaseEntry) {
                        // Emits the total count from the entry map, which can be larger than the
                        // number of comments on this page.
                        return courseCommentEntryBaseEntry.getData().getCourseCommentEntryMap().getTotalCount();
                    }
                });
    }

    /**
     * 回复某一评论
     *
     * @param commentId
     * @param content
     */
    @Override
    public Observable<Long> replyComment(long commentId, String content) {

        // Posts the reply text for one comment as the current user; nothing is cached locally.
        return getApi().replyComment(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), commentId, content).doOnNext(
                new Action1<BaseEntry<AddReplyResultMap>>() {
                    @Override
                    public void call(BaseEntry<AddReplyResultMap> addReplyResultMapBaseEntry) {
                        // A failed reply or a missing data block ends the stream before map reads
                        // the result.
                        addReplyResultMapBaseEntry.throwExceptionIfError();
                        if (addReplyResultMapBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                    }
                }).map(new Func1<BaseEntry<AddReplyResultMap>, Long>() {
            @Override
            public Long call(BaseEntry<AddReplyResultMap> addReplyResultMapBaseEntry) {
                // Emits the id the server gave the new reply; the reply result inside data is
                // assumed non-null.
                return addReplyResultMapBaseEntry.getData().getReplyResult().getResponseId();
            }
        });
    }

    /**
     * 删除某一评论
     *
     * @param commentId
     */
    @Override
    public Observable<Void> deleteComment(long commentId) {
        // Only the server's error flag is checked; on success the stream emits a single null Void.
        return getApi().deleteComment(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), commentId).doOnNext(
                new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> voidBaseEntry) {
                        // No local cache is touched, so any cached copy of the deleted comment
                        // stays until the list is fetched again.
                        voidBaseEntry.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, Void>() {
            @Override
            public Void call(BaseEntry<Void> voidBaseEntry) {
                return null;
            }
        });
    }

    /**
     * 删除某一回复
     *
     * @param replyId
     */
    @Override
    public Observable<Void> deleteReply(long replyId) {
        // Same shape as deleteComment: an error entry throws, success emits one null.
        return getApi().deleteReply(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), replyId).doOnNext(
                new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> voidBaseEntry) {
                        voidBaseEntry.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, Void>() {
            @Override
            public Void call(BaseEntry<Void> voidBaseEntry) {
                return null;
            }
        });
    }

    /**
     * 增加课程评论
     *
     * @param courseId
     * @param content
     */
    @Override
    public Observable<Void> addComment(long courseId, String content) {
        // Posts the comment as the current user and emits null on success; the cached comment list
        // is not changed here.
        return getApi().addComment(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), courseId, content).doOnNext(
                new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> voidBaseEntry) {
                        voidBaseEntry.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, Void>() {
            @Override
            public Void call(BaseEntry<Void> voidBaseEntry) {
                return null;
            }
        });
    }

    /**
     * 获得课程简介
     *
     * @param courseId
     * @return
     */
    @Override
    public Observable<CourseInfo> getCourseIntroduction(final long courseId) {
        // Uses the same getCourseInfo endpoint as the content list, but keeps only the CourseInfo
        // part and stores it as one row.
        return getApi().getCourseInfo(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), courseId).doOnNext(
                new Action1<BaseEntry<CourseInfoEntry>>() {
                    @Override
                    public void call(BaseEntry<CourseInfoEntry> courseInfoEntryBaseEntry) {
                        courseInfoEntryBaseEntry.throwExceptionIfError();
                        if (courseInfoEntryBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                        // The entry map and CourseInfo are assumed non-null; only the top-level
                        // data is checked.
                        CourseInfo courseInfo = courseInfoEntryBaseEntry.getData().getCourseInfoEntryMap().getCourseInfo();
                        courseInfo.setUserId(AuthProvider.INSTANCE.getUserName());
                        ProviderCriteria providerCriteria = new ProviderCriteria("userName",
                                AuthProvider.INSTANCE.getUserName())
                                .addEq("courseId", courseId);
                        // Looks up a single cached CourseInfo row for this user name and courseId
                        // before the new one is stored.
                        CourseInfo result = new Select().from(CourseInfo.class)
                                .where(providerCriteria.getWhereClause(),
                                        providerCriteria.getWhereParams())
                                .executeSingle();
                        // Deleting the found row and saving the new one happen inside one
                        // ActiveAndroid transaction, so the replacement is written as one unit.
                        ActiveAndroid.beginTransaction();
                        if (result != null) {
                            result.delete();
                        }
                        courseInfo.save();
                        ActiveAndroid.setTransactionSuccessful();
                        ActiveAndroid.endTransaction();

                    }
                })
                .map(new Func1<BaseEntry<CourseInfoEntry>, CourseInfo>() {
                    @Override
                    public CourseInfo call(BaseEntry<CourseInfoEntry> courseInfoEntryBaseEntry) {
                        // Emits the CourseInfo object from the response, the same instance that
                        // was just saved.
                        return courseInfoEntryBaseEntry.getData().getCourseInfoEntryMap().getCourseInfo();
                    }
                });
    }

    /**
     * 获取已选资源信息
     *
     * @param syllabusId
     * @return
     */
    @Override
    public Observable<CourseTotalInfo> getResSelectionCourseInPage(final long syllabusId, final long circleId, int start, int limit,
                                                                   final String categoryId,
                                                                   final String categoryRemark, boolean isSelectByCourseModule) {
        // The user name is captured once and stamped onto every course returned, as in the other
        // list methods.
        final String userName = AuthProvider.INSTANCE.getUserName();
        //设置参数
        Map<String, Object> courseParams = new HashMap<String, Object>();
        courseParams.put("circleId", circleId);
        courseParams.put("syllabusId", syllabusId);
        courseParams.put("username", userName);
        // Two request shapes. In category mode, start and limit are sent, plus categoryId unless
        // it is "0"; categoryId must be non-null in this mode.
        if (!isSelectByCourseModule) {
            courseParams.put("start", start);
            courseParams.put("limit", limit);
            if (!categoryId.equals("0")) {
                courseParams.put("categoryId", categoryId);
            }
        } else if (isSelectByCourseModule) {
            // In module mode only categoryRemark is sent, with limit 0 and no start; categoryId is
            // not sent even though it is still stamped onto the courses.
            courseParams.put("categoryRemark", categoryRemark);
            courseParams.put("limit", 0);
        }

        return getApi().getResSelectionCourseInPage(Config.RAW_API, courseParams)
                .doOnNext(new Action1<BaseEntry<CircleCourseEntryMap>>() {
                    @Override
                    public void call(BaseEntry<CircleCourseEntryMap> circleCourseEntryMapBaseEntry) {
                        circleCourseEntryMapBaseEntry.throwExceptionIfError();
                        if (circleCourseEntryMapBaseEntry.getData() == null) {
                            // This endpoint uses BizException for a missing data block, not
                            // EmptyDataException.
                            throw new BizException();
                        }
                    }
                }).map(new Func1<BaseEntry<CircleCourseEntryMap>, CourseTotalInfo>() {
                    @Override
                    public CourseTotalInfo call(BaseEntry<CircleCourseEntryMap> circleCourseEntryMapBaseEntry) {

                        // map repeats the doOnNext checks, so the data block is known non-null
                        // before it is read below.
                        circleCourseEntryMapBaseEntry.throwExceptionIfError();
                        if (circleCourseEntryMapBaseEntry.getData() == null) {
                            throw new BizException();
                        }
                        // A CourseTotalInfo is always emitted; when there are no courses its data
                        // list is simply not set.
                        CourseTotalInfo courseTotalInfo = new CourseTotalInfo();
                        final CircleCourseInfo circleCourseInfo = circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo();
                        if (circleCourseInfo != null && circleCourseInfo.getCircleCourseList() != null) {
                            final List<CircleCourse> dataList = circleCourseInfo.getCircleCourseList().getCircleCourseList();
                            if (dataList != null && dataList.size() > 0) {
                                // Courses are stamped with user, project, syllabus, circle and
                                // categoryId, but this method saves nothing to the local store.
                                for (CircleCourse circleCourse : dataList) {
                                    circleCourse.setUserName(userName);
                                    circleCourse.setProjectId(Config.getProjectId());
                                    circleCourse.setSyllabusId(syllabusId);
                                    circleCourse.setCircleId(circleId);
                                    circleCourse.setCategoryId(categoryId);

                                    // Copies the server's selected flag into beforeSelected, so
                                    // the state as loaded is kept beside the selected field.
                                    circleCourse.setBeforeSelected(circleCourse.isSelected());
                                }
                                courseTotalInfo.setDataList(dataList);
                            }
                        }
                        // The total count and assessment requirement come from the circle course
                        // info even when the course list is empty.
                        courseTotalInfo.setTotalCount(circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getTotalCount());
                        courseTotalInfo.setAssessmentRequire(circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getAssessmentRequire());
                        // The selected syllabus resource ids are copied into a new list only when
                        // the holder and list exist and are non-empty; otherwise the field stays
                        // unset.
                        if (circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getSyllabusIdList() != null && circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList() != null && circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList().size() > 0) {
                            List<Long> tempSyllabusIdList = new ArrayList<>();
                            tempSyllabusIdList.addAll(circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList());
                            courseTotalInfo.setSyllabusResIdList(tempSyllabusIdList);
                        }
                        return courseTotalInfo;
                    }
                });
    }

    /**
     * 获取选课的分类列表信息
     *
     * @param circleId
     * @param syllabusId
     * @return
     */
    @Override
    public Observable<CategoryMap> getSelectionCourseCategoryList(final long circleId, final long syllabusId) {
        // The first stage turns the server's category tree into CategoryInfo objects. The second
        // stage adds the current selection through a blocking call.
        return getApi().getSelectionCourseCategoryList(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), syllabusId).doOnNext(
                new Action1<BaseEntry<OrgInteriorCategoryEntryMap>>() {
                    @Override
                    public void call(BaseEntry<OrgInteriorCategoryEntryMap> orgInteriorCategoryEntryMapBaseEntry) {
                        // A failed call or a missing data block raises here, so neither flatMap
                        // stage runs.
                        orgInteriorCategoryEntryMapBaseEntry.throwExceptionIfError();
                        if (orgInteriorCategoryEntryMapBaseEntry.getData() == null) {
                            throw new BizException();
                        }
                    }
                }).flatMap(new Func1<BaseEntry<OrgInteriorCategoryEntryMap>, Observable<CategoryMap>>() {
            @Override
            public Observable<CategoryMap> call(BaseEntry<OrgInteriorCategoryEntryMap> orgInteriorCategoryEntryMapBaseEntry) {
                // Builds a two-level tree: each top category becomes a CategoryInfo, and its
                // nested categories become its children.
                final List<OrgInteriorCategory> dataList = orgInteriorCategoryEntryMapBaseEntry.getData().getOrgInteriorCategoryList();
                List<CategoryInfo> categoryInfoList = null;
                if (dataList != null && dataList.size() > 0) {
                    categoryInfoList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        CategoryInfo pCategoryInfo = new CategoryInfo();
                        pCategoryInfo.setCategoryName(dataList.get(i).getCategoryName());
                        // Category ids come from getcId(), and the same getter is used for the
                        // child entries.
                        pCategoryInfo.setCategoryId(dataList.get(i).getcId());
                        List<CategoryInfo> childCategoryInfoList = null;
                        // A child list is built only when the nested map exists and holds at least
                        // one entry; otherwise the parent's child list is set to null.
                        if (dataList.get(i).getOrgInteriorCategoryEntryMap() != null) {
                            List<OrgInteriorCategory> childDataList = dataList.get(i).getOrgInteriorCategoryEntryMap().getOrgInteriorCategoryList();
                            if (childDataList != null && childDataList.size() > 0) {
                                childCategoryInfoList = new ArrayList<>();
                                for (int j = 0; j < childDataList.size(); j++) {
                                    CategoryInfo childCategoryInfo = new CategoryInfo();
                                    childCategoryInfo.setCategoryId(childDataList.get(j).getcId());
                                    childCategoryInfo.setCategoryName(childDataList.get(j).getCategoryName());
                                    childCategoryInfoList.add(childCategoryInfo);
                                }
                            }
                        }
                        pCategoryInfo.setChildCategoryInfoList(childCategoryInfoList);
                        categoryInfoList.add(pCategoryInfo);
                    }
                }
                // The category list given to CategoryMap is never null. When there are no
                // categories it is an empty list.
                final CategoryMap categoryMap = new CategoryMap();
                List<CategoryInfo> tempCategoryInfoList = new ArrayList<>();
                if (categoryInfoList != null && categoryInfoList.size() > 0) {
                    tempCategoryInfoList.addAll(categoryInfoList);
                }
                categoryMap.setCategoryInfoList(tempCategoryInfoList);
                // Emits the map synchronously with Observable.just, so the second flatMap receives
                // it straight away.
                return Observable.just(categoryMap);
            }
        })
                //点flatMap内的对象转到这里
                .flatMap(new Func1<CategoryMap, Observable<CategoryMap>>() {
                    // Calls getResSelectionCourse synchronously with start 0, limit 0, categoryId
                    // "0" and isModule false. This blocks the thread the chain runs on, and it
                    // also writes the fetched courses to the local cache. Any exception it throws
                    // becomes onError for this stream.
                    @Override
                    public Observable<CategoryMap> call(CategoryMap categoryMap) {
                        //得到选中的数据
                        CircleCourseInfo circleCourseInfo = getResSelectionCourse(circleId, syllabusId, 0, 0, "0", false);
                        circleCourseInfo.getCircleCourseList().getCircleCourseList();
                        //添加到categoryMap内
                        if (circleCourseInfo != null && categoryMap != null) {
                            //设置选课要求
                            categoryMap.setAssessmentRequire(circleCourseInfo.getAssessmentRequire());
                            //设置选中的课程id
                            categoryMap.setCourseIdList(circleCourseInfo.getCourseIdList().getCourseIdList());
                            //设置已选的全部资源id
                            categoryMap.setSyllabusResIdList(circleCourseInfo.getSyllabusIdList().getSyllabusResIdList());
                            //设置分类和课程id的映射集合
                            categoryMap.setSaveCourseCategoryList(getSaveCourseCategory(circleCourseInfo));
                        }
                        // Emits the map with the assessment requirement, the selected course ids,
                        // the selected resource ids and the pairs of course and resource.
                        return Observable.just(categoryMap);
                    }
                });
    }

    /**
     * Pairs each course in the fetched list (limit 0: all of them) whose id is in the selected id
     * list with its syllabus resource id. A null or empty course list yields an empty list. The
     * selected id list must be non-null whenever courses are present.
     */
    private List<SaveCourseCategory> getSaveCourseCategory(CircleCourseInfo circleCourseInfo) {
        // The result list is always new and non-null. It stays empty when there are no courses or
        // none of them is selected.
        List<SaveCourseCategory> list = new ArrayList<>();
        //返回选课所有的课程
        List<CircleCourse> courseList = circleCourseInfo.getCircleCourseList().getCircleCourseList();
        //返回已选的课程id集合
        List<Long> selectedCourseIdList = circleCourseInfo.getCourseIdList().getCourseIdList();
        if (courseList != null && courseList.size() > 0) {
            for (CircleCourse circleCourse : courseList) {
                //课程id
                Long courseID = circleCourse.getCourseId();
                //资源id
                Long syllabusResourceId = circleCourse.getSyllabusResourceId();
                // contains on a List of Long compares by equals, so boxed ids match by value.
                // Example: courses (10, r1) and (11, r2) with selected [11] give one pair (r2,
                // 11).
                if (selectedCourseIdList.contains(courseID)) {
                    SaveCourseCategory saveCourseCategory = new SaveCourseCategory(syllabusResourceId, courseID);
                    list.add(saveCourseCategory);
                }
            }
        }
        return list;
    }

    /**
     * Collects every course id in list order, keeping duplicates; a null list throws
     * NullPointerException.
     */
    private List<Long> getCourseIDList(List<CircleCourse> dataList) {
        List<Long> courseIDList = new ArrayList<Long>();
        for (CircleCourse circleCourse : dataList) {
            long courseID = circleCourse.getCourseId();
            courseIDList.add(courseID);
        }
        return courseIDList;
    }

    /**
     * 获取选课的课程模块列表信息
     *
     * @param circleId
     * @param syllabusId
     * @return
     */
    @Override
    public Observable<CategoryMap> getSelectionCourseModuleList(final long circleId, final long syllabusId) {
        // This endpoint returns the raw JSON string, and it is parsed by hand below.
        return getApi().getSelectionCourseModuleList(Config.RAW_API, syllabusId)
                .flatMap(new Func1<String, Observable<CategoryMap>>() {
                    @Override
                    public Observable<CategoryMap> call(String jsonStr) {
                        // Starts empty, so a null or empty response emits a CategoryMap with no
                        // categories or totals.
                        final CategoryMap categoryMap = new CategoryMap();
                        //已选的总长度
                        CourseLengthInfo courseLengthInfo = getSelectedCourseLength(circleId, syllabusId);
                        // The length lookup just above is a blocking call made before this check
                        // and outside the try. A BizException from it fails the stream even when
                        // the JSON is empty, and its result is only used when the JSON is
                        // non-empty.
                        if (jsonStr != null && !"".equals(jsonStr)) {
                            try {
                                JSONObject object = new JSONObject(jsonStr);
                                // Requires a numeric Code key. A missing or non-numeric one throws
                                // JSONException, which is handled by the catch below.
                                object.getInt("Code");
                                JSONObject data = object.getJSONObject("Data");
                                JSONObject map = data.getJSONObject("map");
                                // The path Data, map, allCategoryRemarkList, list must all exist;
                                // getJSONObject and getJSONArray throw when a key is missing.
                                JSONObject categoryRemarkList = map.getJSONObject("allCategoryRemarkList");

                                JSONArray array = categoryRemarkList.getJSONArray("list");
                                List<CategoryInfo> categoryInfoList = new ArrayList<>();
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each list entry must be a JSON string; any other type
                                        // throws ClassCastException, which the catch also handles.
                                        String categoryName = (String) array.get(i);
                                        CategoryInfo pCategoryInfo = new CategoryInfo();
                                        pCategoryInfo.setCategoryName(categoryName);
                                        // Module ids are list positions, not server ids. Example:
                                        // ["Module A", "Module B"] gets ids 0 and 1.
                                        pCategoryInfo.setCategoryId(i);
                                        categoryInfoList.add(pCategoryInfo);
                                    }
                                }
                                categoryMap.setCategoryInfoList(categoryInfoList);
                                // When the length info is null, the length totals, course ids and
                                // module ids stay unset. The nested id holders are assumed
                                // non-null otherwise. After this block the selection is fetched
                                // with limit 20 and isModule true, so those courses are not
                                // cached.
                                if (courseLengthInfo != null) {
                                    //设置已选资源的总长度，用于分处时的最大值判断
                                    categoryMap.setTotalCourseLength(courseLengthInfo.getTotalLength());
                                    //设置要求选课的总课时数
                                    categoryMap.setMinTotalLength(courseLengthInfo.getMinTotalLength());
                                    //设置已有的课程ID集合
                                    categoryMap.setCourseIdList(courseLengthInfo.getSelectedCourseIdList().getCourseIdList());
                                    //设置课程模块集合
                                    categoryMap.setSyllabusResModuleList(courseLengthInfo.getSelectedCourseIdModuleList().getCourseModuleIdList());
                                }
                                //得到选中的数据
                                CircleCourseInfo circleCourseInfo = getResSelectionCourse(circleId, syllabusId, 0, 20, "0", true);
                                //添加到categoryMap内
                                if (circleCourseInfo != null && categoryMap != null) {
                                    //设置选课要求
                                    categoryMap.setAssessmentRequire(circleCourseInfo.getAssessmentRequire());
                                    //设置已选的全部资源id
                                    categoryMap.setSyllabusResIdList(circleCourseInfo.getSyllabusIdList().getSyllabusResIdList());
                                }
                            } catch (Exception e) {
                                // Any parse or lookup failure is printed and ends the stream with
                                // that error, so no half-filled CategoryMap is emitted.
                                e.printStackTrace();
                                return Observable.error(e);
                            }
                        }
                        // Reached on success or when the JSON string is null or empty.
                        return Observable.just(categoryMap);
                    }


                });

    }

    /**
     * 批量删除资源
     *
     * @param circleId
     * @param syllabusId
     * @param delSyllabusResourceId
     * @return
     */
    @Override
    public Observable<Void> delResourceSelection(long circleId, long syllabusId, long delSyllabusResourceId, long courseId, String syllabusType) {
        // The constant is on the left, so a null syllabusType falls into the else branch. Only the
        // courseCategory endpoint receives courseId.
        if ("courseCategory".equals(syllabusType)) {
            return getApi().courseCadelResourceSelection(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), circleId, syllabusId, delSyllabusResourceId, courseId)
                    .doOnNext(new Action1<BaseEntry<Void>>() {
                        @Override
                        public void call(BaseEntry<Void> voidBaseEntry) {
                            // Both endpoints only check the error flag and emit a single null on
                            // success.
                            voidBaseEntry.throwExceptionIfError();
                        }
                    }).map(new Func1<BaseEntry<Void>, Void>() {
                        @Override
                        public Void call(BaseEntry<Void> voidBaseEntry) {
                            return null;
                        }
                    });
        } else {
            // Every type other than courseCategory uses the plain endpoint, which receives no
            // courseId.
            return getApi().delResourceSelection(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), circleId, syllabusId, delSyllabusResourceId).doOnNext(
                    new Action1<BaseEntry<Void>>() {
                        @Override
                        public void call(BaseEntry<Void> voidBaseEntry) {
                            voidBaseEntry.throwExceptionIfError();
                        }
                    }).map(new Func1<BaseEntry<Void>, Void>() {
                @Override
                public Void call(BaseEntry<Void> voidBaseEntry) {
                    return null;
                }
            });
        }
    }

    /**
     * 保存已选资源信息
     *
     * @param circleId
     * @param syllabusId
     * @return
     */
    @Override
    public Observable<Void> saveResourceSelection(final long circleId, final long syllabusId, String syllabusResourceIds, String syllabusType, String jsonObject) {
        String userName = AuthProvider.INSTANCE.getUserName();
        // As in deletion, courseCategory picks its own endpoint, and only that endpoint is sent
        // the jsonObject string; the other endpoint gets just the comma-free id string as passed
        // in syllabusResourceIds.
        if ("courseCategory".equals(syllabusType)) {
            return getApi().saveCourseResourceSelection(Config.RAW_API, userName, circleId, syllabusId, syllabusResourceIds, jsonObject)
                    .doOnNext(new Action1<BaseEntry<Void>>() {
                        @Override
                        public void call(BaseEntry<Void> voidBaseEntry) {
                            voidBaseEntry.throwExceptionIfError();
                        }
                    }).map(new Func1<BaseEntry<Void>, Void>() {
                        @Override
                        public Void call(BaseEntry<Void> voidBaseEntry) {
                            return null;
                        }
                    });
        } else {
            // For every other syllabus type, jsonObject is not sent.
            return getApi().saveResourceSelection(Config.RAW_API, userName, circleId, syllabusId, syllabusResourceIds).doOnNext(
                    new Action1<BaseEntry<Void>>() {
                        @Override
                        public void call(BaseEntry<Void> voidBaseEntry) {
                            voidBaseEntry.throwExceptionIfError();
                        }
                    }).map(new Func1<BaseEntry<Void>, Void>() {
                @Override
                public Void call(BaseEntry<Void> voidBaseEntry) {
                    return null;
                }
            });
        }
    }

    /**
     * 获取已选课程的长度信息
     *
     * @param circleId
     * @param syllabusId
     * @return
     */
    @Override
    public CourseLengthInfo getSelectedCourseLength(long circleId, long syllabusId) {
        // A blocking call on the current thread. It is meant for use inside an existing stream,
        // and errors are thrown rather than emitted.
        BaseEntry<CourseLengthInfoMap> courseLengthInfoMapBaseEntry =
                getApi().getSelectedCourseLength(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), circleId, syllabusId);
        courseLengthInfoMapBaseEntry.throwExceptionIfError();
        if (courseLengthInfoMapBaseEntry.getData() == null) {
            throw new BizException();
        }
        // The returned CourseLengthInfo can be null; getSelectionCourseModuleList checks it before
        // use.
        return courseLengthInfoMapBaseEntry.getData().getCourseLengthInfo();
    }

    /**
     * 获取已经选择的课程，同步调用 用于调用相关分类或者课程模块
     *
     * @param circleId
     * @param syllabusId
     * @param start
     * @param limit
     * @param categoryId
     * @return
     */
    @Override
    public CircleCourseInfo getResSelectionCourse(long circleId, final long syllabusId, int start, int limit, final String categoryId, boolean isModule) {
        // Blocking counterpart of getResSelectionCourseInPage. It stamps the courses and, when
        // isModule is false, also caches them.
        final String userName = AuthProvider.INSTANCE.getUserName();
        //设置参数
        Map<String, Object> courseParams = new HashMap<String, Object>();
        courseParams.put("start", start);
        courseParams.put("limit", limit);
        courseParams.put("circleId", circleId);
        courseParams.put("syllabusId", syllabusId);
        courseParams.put("username", userName);
        // categoryId must be non-null because equals is called on it; "0" leaves the category
        // filter out of the request.
        if (!categoryId.equals("0")) {
            courseParams.put("categoryId", categoryId);
        }

        BaseEntry<CircleCourseEntryMap> circleCourseEntryMapBaseEntry =
                getApi().getResSelectionCourse(Config.RAW_API, courseParams);
        circleCourseEntryMapBaseEntry.throwExceptionIfError();
        if (circleCourseEntryMapBaseEntry.getData() == null) {
            throw new BizException();
        }
        final CircleCourseInfo circleCourseInfo = circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo();
        // When the info or its list holder is missing, the info is returned without stamping or
        // caching.
        if (circleCourseInfo != null && circleCourseInfo.getCircleCourseList() != null) {
            final List<CircleCourse> dataList = circleCourseInfo.getCircleCourseList().getCircleCourseList();
            if (dataList != null && dataList.size() > 0) {
                for (CircleCourse circleCourse : dataList) {
                    circleCourse.setUserName(userName);
                    circleCourse.setProjectId(Config.getProjectId());
                    circleCourse.setSyllabusId(syllabusId);
                    circleCourse.setCircleId(circleId);
                    // The categoryId is stamped exactly as given, so "0" is stored as "0" on each
                    // course.
                    circleCourse.setCategoryId(categoryId);
                }
                // Only the category path caches; module calls just stamp and return.
                if (!isModule) {
                    ProviderCriteria pc = new ProviderCriteria(
                            "userName", userName)
                            .addEq("projectId", Config.getProjectId())
                            .addEq("circleId", circleId)
                            .addEq("syllabusId", syllabusId);

                    // "0" is not empty, so it is added to the scope; an unfiltered fetch therefore
                    // caches under categoryId "0", apart from the filtered sets.
                    if (!TextUtils.isEmpty(categoryId)) {
                        pc.addEq("categoryId", categoryId);
                    }
                    BaseModelDao<CircleCourse> dao = new BaseModelDao<>(CircleCourse.class,
                            pc.getWhereClause(),
                            pc.getWhereParams());
                    // Replaces the cached courses within that scope with this page, whatever start
                    // and limit were requested.
                    dao.updateList(dataList);
                }
            }
        }
        // May return null when the response has no circle course info, and callers must handle
        // that.
        return circleCourseInfo;
    }


    /**
     * 获得公告或计划或空间列表
     *
     * @param userName
     * @param circleId
     * @param start
     * @param limit
     * @return
     */
    @Override
    public Observable<Integer> getNoticeOrPlan(final String userName, final long circleId, int start, final int limit, final String type) {
        // The user name comes from the caller here, not from AuthProvider, and it is used for the
        // request, the stamping and the cache scope.
        return getApi().getNoticeAndPlan(Config.RAW_API, userName, circleId, type, start, limit).doOnNext(
                new Action1<BaseEntry<NoticeAndPlanEntryMap>>() {
                    @Override
                    public void call(BaseEntry<NoticeAndPlanEntryMap> noticeAndPlanEntryMapBaseEntry) {
                        // Only the error flag raises. A missing data block or missing nested list
                        // is not an error: nothing is cached, and the emitted total is 0.
                        noticeAndPlanEntryMapBaseEntry.throwExceptionIfError();
                        final NoticeAndPlanEntryMap noticeAndPlanEntryMap = noticeAndPlanEntryMapBaseEntry.getData();
                        if (noticeAndPlanEntryMap != null && noticeAndPlanEntryMap.getNoticeAndPlanEntryList() != null && noticeAndPlanEntryMap.getNoticeAndPlanEntryList().getNoticeAndPlanEntry() != null) {
                            final List<NoticeAndPlan> noticeAndPlanList = noticeAndPlanEntryMap.getNoticeAndPlanEntryList().getNoticeAndPlanEntry().getNoticeAndPlanList();
                            if (noticeAndPlanList != null) {
                                for (NoticeAndPlan noticeAndPlan : noticeAndPlanList) {
                                    noticeAndPlan.setUserName(userName);
                                    noticeAndPlan.setCircleId(circleId);
                                    // The type marks each row as a notice, a plan or a space entry
                                    // and becomes part of the cache scope.
                                    noticeAndPlan.setType(type);
                                }
                                ProviderCriteria providerCriteria = new ProviderCriteria().addEq("userName", userName);
                                providerCriteria.addEq("circleId", circleId);
                                // The type is stored under the noticePlanType column, so each type
                                // keeps its own cached list per user and circle.
                                providerCriteria.addEq("noticePlanType", type);
                                BaseModelDao<NoticeAndPlan> dao = new BaseModelDao<>(NoticeAndPlan.class,
                                        providerCriteria.getWhereClause(),
                                        providerCriteria.getWhereParams());

                                // Page 0 goes through the plain updateList; later pages pass limit
                                // and start, matching the other paged lists.
                                if (start == 0) {
                                    dao.updateList(noticeAndPlanList);
                                } else {
                                    dao.updateList(noticeAndPlanList, limit, start);
                                }

                            }

                        }
                    }
                }).map(new Func1<BaseEntry<NoticeAndPlanEntryMap>, Integer>() {
            @Override
            public Integer call(BaseEntry<NoticeAndPlanEntryMap> noticeAndPlanEntryMapBaseEntry) {
                // Example: with data and a list holder present, the holder's total count is
                // emitted; with either one null, 0 is emitted.
                return noticeAndPlanEntryMapBaseEntry.getData() != null
                        && noticeAndPlanEntryMapBaseEntry.getData().getNoticeAndPlanEntryList() != null
                        ? noticeAndPlanEntryMapBaseEntry.getData().getNoticeAndPlanEntryList().getTotalCount()
                        : 0;
            }
        });
    }

    /**
     * 获得公告或计划或空间详情
     *
     * @param userName
     * @param circleId
     * @param noticePlanId
     * @return
     */
    @Override
    public Observable<NoticePlanDetailMap> getNoticeOrPlanDetail(final String userName, final long circleId, final long noticePlanId) {
        // Fetches one entry's detail, caches it under user, circle and entry id, and emits the
        // whole detail map.
        return getApi().getNoticeAndPlanDetail(Config.RAW_API, userName, circleId, noticePlanId).doOnNext(
                new Action1<BaseEntry<NoticePlanDetailMap>>() {
                    @Override
                    public void call(BaseEntry<NoticePlanDetailMap> noticePlanDetailMapBaseEntry) {
                        // A missing data block does not raise here; nothing is cached, and map
                        // emits null.
                        noticePlanDetailMapBaseEntry.throwExceptionIfError();
                        final NoticePlanDetailMap noticePlanDetailMap = noticePlanDetailMapBaseEntry.getData();
                        if (noticePlanDetailMap != null && noticePlanDetailMap.getNoticePlanDetail() != null) {
                            NoticePlanDetail noticePlanDetail = noticePlanDetailMap.getNoticePlanDetail();
                            noticePlanDetail.setUserName(userName);
                            noticePlanDetail.setCircleId(circleId);
                            // The entry id is stamped from the argument, matching the
                            // noticeAndPlanId column used in the scope below.
                            noticePlanDetail.setNoticeAndPlanId(noticePlanId);
                            ProviderCriteria providerCriteria = new ProviderCriteria().addEq("userName", userName);
                            providerCriteria.addEq("circleId", circleId);
                            providerCriteria.addEq("noticeAndPlanId", noticePlanId);
                            BaseModelDao<NoticePlanDetail> dao = new BaseModelDao<>(NoticePlanDetail.class,
                                    providerCriteria.getWhereClause(),
                                    providerCriteria.getWhereParams());
                            // Uses the single-object update on the DAO, since only one detail row
                            // exists per user, circle and entry.
                            dao.update(noticePlanDetail);
                        }
                    }
                })
                .map(new Func1<BaseEntry<NoticePlanDetailMap>, NoticePlanDetailMap>() {
                    @Override
                    public NoticePlanDetailMap call(BaseEntry<NoticePlanDetailMap> noticePlanDetailMapBaseEntry) {
                        // Emits the data block as returned, which may be null.
                        return noticePlanDetailMapBaseEntry.getData();
                    }
                });
    }

    /**
     * 判断批量删除是否成功
     *
     * @param circleId
     * @param syllabusId
     * @param delCourseId
     * @return
     */
    @Override
    public Observable<Boolean> judgeDelResSelectionResult(long circleId, long syllabusId, long delCourseId) {
        //设置参数
        Map<String, Object> courseParams = new HashMap<String, Object>();
        // The request is sent as a parameter map, and the deleted course id goes under the
        // courseId key.
        courseParams.put("username", AuthProvider.INSTANCE.getUserName());
        courseParams.put("circleId", circleId);
        courseParams.put("syllabusId", syllabusId);
        courseParams.put("courseId", delCourseId);
        return getApi().judgeDelResSelectionResult(Config.RAW_API, courseParams)
                .doOnNext(new Action1<BaseEntry<DelResSelectionResultMap>>() {
                    @Override
                    public void call(BaseEntry<DelResSelectionResultMap> delResSelectionResultMapBaseEntry) {
                        delResSelectionResultMapBaseEntry.throwExceptionIfError();
                        if (delResSelectionResultMapBaseEntry.getData() == null) {
                            // A missing data block raises BizException before map reads the
                            // result.
                            throw new BizException();
                        }
                    }
                })
                .map(new Func1<BaseEntry<DelResSelectionResultMap>, Boolean>() {
                    @Override
                    public Boolean call(BaseEntry<DelResSelectionResultMap> delResSelectionResultMapBaseEntry) {
                        // Emits the server's isReach flag from the delete result; that result is
                        // assumed non-null.
                        return delResSelectionResultMapBaseEntry.getData().getDelResSelectionResult().isReach();
                    }
                });
    }

    /**
     * Wraps a callback-style Retrofit call in an Observable. On success it may also save a cookie
     * taken from the response headers.
     */
    @Override
    public Observable<Void> courseStatics(final long courseId, final long resourceId) {
        // Observable.create defers the request until subscription, so each new subscriber sends
        // its own request.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                // The entry type is raw BaseEntry, so only its message and error flag are read.
                getApi().courseStatics(Config.RAW_API, courseId, resourceId, new Callback<BaseEntry>() {
                    @Override
                    public void success(BaseEntry entry, Response response) {

                        // A message containing the not-logged-in text takes priority over the
                        // error flag. It triggers onLoginNeed when a data interface is registered,
                        // and on that branch the subscriber receives neither onNext nor onError.
                        if (!StringUtil.isBlank(entry.getMessage()) && entry.getMessage().contains("未登录")
                                && DataHelper.getInstance().getDataInterface() != null) {
                            DataHelper.getInstance().getDataInterface().onLoginNeed();
                        } else {
                            if (!entry.isError()) {
                                // Headers are scanned only for a non-error entry.
                                List<Header> headers = response.getHeaders();
                                for (Header header : headers) {
                                    String value = header.getValue();
                                    // The first header whose value starts with the given prefix is
                                    // saved whole as the video cookie, and break stops the scan
                                    // there.
                                    if (!TextUtils.isEmpty(value) && value.startsWith("SCFUCKP")) {
                                        AuthProvider.INSTANCE.saveVideoCookie(value);
                                        break;
                                    }
                                }
                                // Success is signalled with a single null, whether or not a cookie
                                // header was found.
                                subscriber.onNext(null);
                            } else {
                                // An error entry becomes a BizException carrying the server's
                                // message.
                                subscriber.onError(new BizException(entry.getMessage()));
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and conversion failures are passed to the subscriber unchanged
                        // as the RetrofitError.
                        subscriber.onError(error);
                    }
                });
            }
        });
    }

    /**
     * 学习进度提交
     *
     * @param studyProgress
     * @return
     */
    @Override
    public BaseEntry studyProgress(StudyProgress studyProgress) {
        // Blocking call: the request runs on the calling thread.
        BaseEntry baseEntry;
        // Offline progress reports minutes studied for the resource; online progress reports only
        // whether the resource is finished.
        if (studyProgress.isOffline()) {
            baseEntry = getApi().offlineStudyProgress(Config.RAW_API,
                    studyProgress.getResourceId(), studyProgress.getStudyMins());
        } else {
            baseEntry = getApi().onlineStudyProgress(Config.RAW_API, studyProgress.getResourceId(),
                    studyProgress.isFinish());
        }
        // An error entry throws here, so the caller only ever receives entries without the error
        // flag.
        baseEntry.throwExceptionIfError();
        return baseEntry;
    }

    @Override
    public Observable<Void> getResourceContent(final long resourceId) {

        // Refreshes only the study progress of a cached course content row and emits null.
        return getApi().getOneCourseContent(Config.RAW_API, resourceId)
                .doOnNext(new Action1<BaseEntry<ResourceContentEntry>>() {
                    @Override
                    public void call(BaseEntry<ResourceContentEntry> resourceContentEntryBaseEntry) {
                        resourceContentEntryBaseEntry.throwExceptionIfError();
                        if (resourceContentEntryBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                        // The resource content map and its CourseContent are assumed non-null once
                        // the data block is known present.
                        final CourseContent courseContent = resourceContentEntryBaseEntry.getData().getResourceContentMap().getCourseContent();
                        // The cached row is matched by courseContentId equal to resourceId and by
                        // the current user name.
                        ProviderCriteria providerCriteria = new ProviderCriteria("courseContentId", resourceId)
                                .addEq("userName", AuthProvider.INSTANCE.getUserName());
                        CourseContent model = new Select().from(CourseContent.class)
                                .where(providerCriteria.getWhereClause(),
                                        providerCriteria.getWhereParams())
                                .executeSingle();
                        // Only an existing cached row is updated; when none is cached, nothing is
                        // inserted.
                        if (model != null) {
                            model.setStudyProgress(courseContent.getStudyProgress());
                            model.save();
                        }
                    }
                }).map(new Func1<BaseEntry<ResourceContentEntry>, Void>() {
                    @Override
                    public Void call(BaseEntry<ResourceContentEntry> resourceContentEntryBaseEntry) {
                        // Emits a single null, because the useful result is the updated cache row.
                        return null;
                    }
                });
    }


}
