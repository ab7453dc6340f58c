/*
 * Declares the client's HTTP endpoints as a Retrofit 1 interface: a RestAdapter builds the
 * implementation, and each call becomes one request whose path placeholders ({projectId} or
 * {BaseUrl}) are filled from @Path arguments and whose @Query, @QueryMap, @Field or @Part
 * arguments go into the query string, form body or multipart body. The return type picks how the
 * request runs: an Observable sends it when subscribed, a void method with a trailing Callback
 * sends it asynchronously and reports to that callback, and a BaseEntry or String return sends it
 * synchronously on the calling thread, throwing RetrofitError on failure. Several endpoints are
 * declared twice, once as an Observable and once as a blocking twin whose name ends in 1 and which
 * returns the body as String. Apart from two path constants the interface holds no state, so calls
 * need no particular order beyond what the server expects.
 */
package com.nd.hy.android.commune.data.protocol;

import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.model.AddReplyResultMap;
import com.nd.hy.android.commune.data.model.ArticleDetail;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.CircleCourseEntryMap;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.commune.data.model.CommonArticleEntity;
import com.nd.hy.android.commune.data.model.CourseCommentEntry;
import com.nd.hy.android.commune.data.model.CourseInfoEntry;
import com.nd.hy.android.commune.data.model.CourseLengthInfoMap;
import com.nd.hy.android.commune.data.model.DelResSelectionResultMap;
import com.nd.hy.android.commune.data.model.GroupPersonList;
import com.nd.hy.android.commune.data.model.IsMyFriendEntry;
import com.nd.hy.android.commune.data.model.LoginResult;
import com.nd.hy.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.hy.android.commune.data.model.MyClusterInfo;
import com.nd.hy.android.commune.data.model.NoticeAndPlanEntryMap;
import com.nd.hy.android.commune.data.model.NoticePlanDetailMap;
import com.nd.hy.android.commune.data.model.OrgInteriorCategoryEntryMap;
import com.nd.hy.android.commune.data.model.ProjectInfo;
import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.commune.data.model.RecommendArticle;
import com.nd.hy.android.commune.data.model.ReplyTalkEntry;
import com.nd.hy.android.commune.data.model.ResourceContentEntry;
import com.nd.hy.android.commune.data.model.StudyCenterEntryMap;
import com.nd.hy.android.commune.data.model.StudyPortfolioEntry;
import com.nd.hy.android.commune.data.model.TalkCommentEntry;
import com.nd.hy.android.commune.data.model.TalkListEntry;
import com.nd.hy.android.commune.data.model.UpdateAvatarEntry;
import com.nd.hy.android.commune.data.model.UserInfoEntryMap;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * 客户端接口
 */
public interface ClientApi {
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * usable inside annotations; getUserInfo and getUserInfoNoObservable spell out the same path
     * as their own literals, so editing this constant does not change the URL those two methods
     * request.
     */
    String GET_USER_INFO = "/{BaseUrl}/accountForMobile.do?action=getAccountSimpleInfo";//用户信息
    String GET_ARTICLE_DETAIL= "/{BaseUrl}/e/admin/EditNews.php";//新闻详情

    /**
     * 获取模块类型列表
     */
    @GET("/v1/{projectId}/cms/getcatalogtypelist")
    Observable<BaseEntry<List<CatalogType>>> getCatalogTypeList(@Path("projectId") String projectId);

    /**
     * 获取项目信息
     */
    @GET("/v1/{projectId}/app/getprojectinfo")
    Observable<BaseEntry<String>> getProjectInfo(@Path("projectId") String projectId);

    /**
     * 获取项目配置
     */
    @GET("/v1/{projectId}/project/setting")
    Observable<BaseEntry<ProjectInfo>> getProjectSetting(@Path("projectId") String projectId);

    /**
     * 获取推荐阅读文章列表
     */
    @GET("/v1/{projectId}/cms/getrecommendarticlelist")
    Observable<BaseEntry<List<RecommendArticle>>> getRecomendArticleList(@Path("projectId") String projectId);

    /**
     * 获取文章列表
     */
    @GET("/{BaseUrl}/e/admin/ListsNews.php")
    Observable<BaseEntry<CommonArticle>> getCommonArticleListOld(@Path(value="BaseUrl",encode=false)String BaseUrl,
                                                              @Query("start") int start,
                                                              @Query("limit") int limit);
    /**
     * 获取文章列表
     *
     * @param classId 文章分类
     */
    @GET("/{BaseUrl}/e/admin/ListsNews.php")
    Observable<BaseEntry<CommonArticleEntity>> getCommonArticleList(@Path(value="BaseUrl",encode=false)String BaseUrl,
                                                                    @Query("classid") Integer classId,
                                                                    @Query("start") int offset, @Query("limit") int limit);

    /**
     * 获取文章详情
     */
    @GET(GET_ARTICLE_DETAIL)
    Observable<BaseEntry<ArticleDetail>> getArticleDetail(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                          @Query("id") String id);

    /**
     * 发布一个话题
     *
     * @param content 话题的内容
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/accountForMobile.do?action=publishTalk")
    Observable<BaseEntry<Void>> writeTalk(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                          @Field("content") String content);

    /**
     * 获取话题列表
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getTalksList")
    Observable<BaseEntry<TalkListEntry>> getTalkList(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                     @Query("start") int start,
                                                     @Query("limit") int limit);

    /**
     * 获取某个话题的评论列表
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getTalk")
    Observable<BaseEntry<TalkCommentEntry>> getTalkDetail(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                  @Query("talkId") long talkId,
                                                  @Query("start") int start,
                                                  @Query("limit") int limit);

    /**
     * 给话题点赞
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=upTalk")
    Observable<BaseEntry<Void>> praiseTalk(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("talkId") long talkId);

    /**
     * 删除话题评论
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=delReplyTalk")
    Observable<BaseEntry<Void>> deleteTalkComment(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("talkId") long talkId,
                                                  @Query("replyTalkId") long replyTalkId, @Query("type") String type);

    /**
     * 删除话题
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=deleteTalk")
    Observable<BaseEntry<Void>> deleteTalk(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("talkId") long talkId);

    /**
     * 回复一个话题
     *
     * @param userName  谁在回复
     * @param content   回复的内容
     * @param talkId    那个话题的id
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=replyTalk")
    Observable<BaseEntry<ReplyTalkEntry>> replyTalk(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                    @Query("userName") String userName,
                                                    @Query("content") String content,
                                                    @Query("talkId") long talkId,
                                                    @Query("replyTalkId") long replyTalkId,
                                                    @Query("replyType") String replyType);

    /**
     * 获取我的公告和计划
     */
    @GET("/{BaseUrl}/circleForMobile.do?action=getCircleNoticeForMobile")
    Observable<BaseEntry<NoticeAndPlanEntryMap>> getNoticeAndPlan(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                               @Query("username") String username,
                                                               @Query("circleId") long circleId,
                                                               @Query("type") String type,
                                                               @Query("start") int start,
                                                               @Query("limit") int limit);

    /**
     * 获取中心计划公告详细信息
     */
    @GET("/{BaseUrl}/circleForMobile.do?action=getCircleNoticeInfo")
    Observable<BaseEntry<NoticePlanDetailMap>> getNoticeAndPlanDetail(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                                      @Query("username") String username,
                                                                      @Query("circleId") long circleId,
                                                                      @Query("circleNoticeId") long circleNoticeId);

    /**
     * 获取我的班级
     */
    @GET("/{BaseUrl}/circleForMobile.do?action=getMyClusterDtoList")
    Observable<BaseEntry<MyClusterInfo>> getMyClusterList(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                          @Query("username") String username,
                                                          @Query("isFinished") Boolean isFinished);

    @GET("/{BaseUrl}/circleForMobile.do?action=getMyClusterDtoList")
    String getMyClusterList1(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                          @Query("username") String username,
                                                          @Query("isFinished") Boolean isFinished);
    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/login.do")
    void  userLogin(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                    @Field("j_username") String userName,
                    @Field("j_password") String password,
                    @Field("src") String mobileType, Callback<LoginResult> callback);

    /**
     * 登出
     */
    @GET("/{BaseUrl}/mobilelogout.do")
    Observable<LoginResult> userLogout(@Path(value = "BaseUrl", encode = false) String BaseUrl);

    /**
     * 获取我的课程列表
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getMyCourseList")
    Observable<BaseEntry<StudyCenterEntryMap>> getMyCourseList(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                               @QueryMap Map queryMap);

    /**
     * Blocking String twin of getMyCourseList, fed by the same raw Map; each entry is appended
     * after the fixed action as key=value using the map's iteration order and the values' string
     * form, so a map of start=0 and limit=10 yields "...action=getMyCourseList&start=0&limit=10".
     * Entries whose value is null are skipped. The map is raw, so the compiler checks neither the
     * key names nor the value types; they must match what the server reads.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getMyCourseList")
    String getMyCourseList1(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                               @QueryMap Map queryMap);

    /**
     * 线上课程完成统计
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=courseStatics")
    void courseStatics(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                       @Query("courseId") long courseId,
                       @Query("courseContentId") long courseContentId,
                       Callback<BaseEntry> callback);

    /**
     * 获取学生列表
     */
    @GET("/{BaseUrl}/circleForMobile.do?action=getStudentListBycircleId")
    Observable<BaseEntry<GroupPersonList>> getStudentListBycircleId(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                               @Query("circleId") long circleId);

    /**
     * Calls the same getMyBuddyList action as getMyBuddyList further down, but also sends username
     * and maps the reply to GroupPersonList instead of MyBuddyInfoEntryMap, so the caller picks a
     * method by the model it needs. start and limit are primitives and are always sent; for
     * example start=20, limit=10 requests the third page of ten.
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getMyBuddyList")
    Observable<BaseEntry<GroupPersonList>> getFriendList(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                         @Query("username") String username,
                                                         @Query("start") int start,
                                                         @Query("limit") int limit);

    /**
     * 一对一问答列表
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/circleForMobile.do?action=getMyMentoringQuestionForMobile")
    Observable<BaseEntry<QuestionEntry>> questionList(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                      @Field("username") String username,
                                                      @Field("start") int start,
                                                      @Field("limit") int limit);

    /**
     * Form-encoded POST: username, question and fromURL travel URL-encoded in the request body,
     * while action=submitMentoringQuestionForMobile stays in the URL query string because it is
     * part of the path literal. The return is a raw BaseEntry, so only the envelope is typed and
     * no payload model is bound; callers read the envelope to learn whether the submission
     * succeeded.
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/circleForMobile.do?action=submitMentoringQuestionForMobile")
    Observable<BaseEntry> questionSubmit(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                         @Field("username") String username,
                                         @Field("question") String question,
                                         @Field("fromURL") String fromURL
    );


    /**
     * 获取学习档案
     */
    @GET("/{BaseUrl}/circleForMobile.do?action=getMyAssessmentInfoForMobile")
    Observable<BaseEntry<StudyPortfolioEntry>>getStudyPortfolio(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                                @Query("username")String username,
                                                                @Query("circleId")long circleId);


    /**
     * 获取选修课的分类
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getSelectionCourseCategoryList")
    Observable<BaseEntry<OrgInteriorCategoryEntryMap>> getSelectionCourseCategoryList(@Path(value = "BaseUrl", encode = false) String
                                                                                               BaseUrl,
                                                                                       @Query("username")String username,
                                                                                       @Query("syllabusId")long syllabusId);

    /**
     * Blocking String twin of getSelectionCourseCategoryList: it requests the same URL with
     * username and syllabusId, but the body comes back unparsed as a String and the thread waits
     * until the response arrives. syllabusId is a primitive long and is always sent, so a value of
     * 0 is transmitted as syllabusId=0 rather than omitted.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getSelectionCourseCategoryList")
    String getSelectionCourseCategoryList1(@Path(value = "BaseUrl", encode = false) String
                                          BaseUrl,
                                         @Query("username")String username,
                                         @Query("syllabusId")long syllabusId);


    /**
     * 获取选修课程所属教学计划
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getSelectionCourseModuleList")
    Observable<String>getSelectionCourseModuleList(@Path(value = "BaseUrl", encode = false) String
                                                                  BaseUrl,
                                                          @Query("syllabusId")long syllabusId);

    /**
     * Both this method and getSelectionCourseModuleList above yield the body as a String; they
     * differ only in timing, as the Observable form sends nothing until subscribed while this one
     * blocks its caller. Either way, parsing the module list is left to the caller.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getSelectionCourseModuleList")
    String getSelectionCourseModuleList1(@Path(value = "BaseUrl", encode = false) String
                                                                  BaseUrl,
                                                          @Query("syllabusId")long syllabusId);

    /**
     * 选修课程保存
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=saveResourceSelection")
    Observable<BaseEntry<Void>> saveResourceSelection(@Path(value = "BaseUrl", encode = false) String
                                                              BaseUrl,
                                                      @Query("username") String username,
                                                      @Query("circleId") long circleId,
                                                      @Query("syllabusId") long syllabusId,
                                                      @Query("syllabusResourceIds") String syllabusResourceIds);

    /**
     * Blocking String twin of saveResourceSelection. syllabusResourceIds is a single query value,
     * so several resource ids have to be combined by the caller into one string in whatever form
     * the server expects, and Retrofit URL-encodes that whole string. Because this is a GET that
     * saves data, all of the input sits in the URL query.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=saveResourceSelection")
    String saveResourceSelection1(@Path(value = "BaseUrl", encode = false) String
                                                              BaseUrl,
                                                      @Query("username") String username,
                                                      @Query("circleId") long circleId,
                                                      @Query("syllabusId") long syllabusId,
                                                      @Query("syllabusResourceIds") String syllabusResourceIds);

    /**
     * 选修课程保存
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=saveResourceSelection")
    Observable<BaseEntry<Void>> saveCourseResourceSelection(@Path(value = "BaseUrl", encode = false) String
                                                              BaseUrl,
                                                      @Query("username") String username,
                                                      @Query("circleId") long circleId,
                                                      @Query("syllabusId") long syllabusId,
                                                      @Query("syllabusResourceIds") String syllabusResourceIds,
                                                      @Query("jsonObject") String jsonObject);

    /**
     * Same save action as saveResourceSelection1 plus a jsonObject query parameter; the JSON text
     * is URL-encoded into the query string, so characters such as braces, quotes and colons become
     * percent escapes and the URL grows with the payload. The reply arrives unparsed as a String
     * and the call blocks its thread until then.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=saveResourceSelection")
    String saveCourseResourceSelection1(@Path(value = "BaseUrl", encode = false) String
                                                                      BaseUrl,
                                                              @Query("username") String username,
                                                              @Query("circleId") long circleId,
                                                              @Query("syllabusId") long syllabusId,
                                                              @Query("syllabusResourceIds") String syllabusResourceIds,
                                                              @Query("jsonObject") String jsonObject);
    /**
     * 删除选修课程保存的课程
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=deletResourceSelection")
    Observable<BaseEntry<Void>> delResourceSelection(@Path(value = "BaseUrl", encode = false) String
                                                             BaseUrl,
                                                     @Query("username") String username,
                                                     @Query("circleId") long circleId,
                                                     @Query("syllabusId") long syllabusId,
                                                     @Query("delsyllabusResourceId") long delsyllabusResourceId);
    /**
     * 删除必修/选修课程的保存
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=deletResourceSelection")
    Observable<BaseEntry<Void>> courseCadelResourceSelection(@Path(value = "BaseUrl", encode = false) String
                                                                     BaseUrl,
                                                             @Query("username") String username,
                                                             @Query("circleId") long circleId,
                                                             @Query("syllabusId") long syllabusId,
                                                             @Query("delsyllabusResourceId") long delsyllabusResourceId,
                                                             @Query("delcourseId") long delcourseId);
    /**
     * 删除选修课程保存的课程页面判断
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=judgeDeletResourceSelectionResult")
    Observable<BaseEntry<DelResSelectionResultMap>> judgeDelResSelectionResult(@Path(value = "BaseUrl", encode = false) String
                                                                          BaseUrl,
                                                                  @QueryMap Map queryMap);

    /**
     * 获取已选课程学时
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getSelectedCourseLength")
    BaseEntry<CourseLengthInfoMap> getSelectedCourseLength(@Path(value = "BaseUrl", encode = false) String
                                                                                              BaseUrl,
                                                           @Query("username") String username,
                                                           @Query("circleId") long circleId,
                                                           @Query("syllabusId") long syllabusId);

    /**
     * String form of getSelectedCourseLength above; both already run synchronously, so this one
     * differs only by returning the raw body instead of a BaseEntry<CourseLengthInfoMap>. Both
     * must run off the main thread, and a network or HTTP failure surfaces as a thrown
     * RetrofitError rather than a returned value.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getSelectedCourseLength")
    String getSelectedCourseLength1(@Path(value = "BaseUrl", encode = false) String
                                                                                              BaseUrl,
                                                           @Query("username") String username,
                                                           @Query("circleId") long circleId,
                                                           @Query("syllabusId") long syllabusId);

    /**
     * 分页获取选修课程
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getgResourceSelectionCourse")
    Observable<BaseEntry<CircleCourseEntryMap>> getResSelectionCourseInPage(@Path(value = "BaseUrl", encode = false) String
                                                                                    BaseUrl,
                                                                            @QueryMap Map queryMap);

    /**
     * Blocking String twin of getResSelectionCourseInPage; the fixed action is followed by one
     * parameter per non-null map entry, so paging values such as start and limit must be put in
     * the map by the caller. The same endpoint is also reachable as getResSelectionCourse below,
     * which blocks as well but returns a typed BaseEntry<CircleCourseEntryMap>.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getgResourceSelectionCourse")
    String getResSelectionCourseInPage1(@Path(value = "BaseUrl", encode = false) String
                                                                                    BaseUrl,
                                                                            @QueryMap Map queryMap);

    /**
     * 获取选修课程
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getgResourceSelectionCourse")
    BaseEntry<CircleCourseEntryMap> getResSelectionCourse(@Path(value = "BaseUrl", encode = false) String
                                                                                    BaseUrl,
                                                                                @QueryMap Map queryMap);


    /**
     * 获取课程信息
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getCourseInfo")
    Observable<BaseEntry<CourseInfoEntry>> getCourseInfo(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                         @Query("username") String username,
                                                         @Query("courseId") long courseId);

    /**
     * 获取课程评论
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getCourseDiscussList")
    Observable<BaseEntry<CourseCommentEntry>> getCourseComment(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                               @Query("username") String username,
                                                               @Query("courseId") long courseId,
                                                               @Query("start") int start,
                                                               @Query("limit") int limit);

    /**
     * 线上课程时间信息
     * onLinecourseStudyLogForMobile
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=onLinecourseStudyLogForMobile")
    BaseEntry onlineStudyProgress(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                        @Query("courseContentId") long courseContentId,
                                        @Query("isFinish") boolean isFinish);

    /**
     * 线下课程时间信息
     * offLineCourseStudyLogForMobile
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=offLineCourseStudyLogForMobile")
    BaseEntry offlineStudyProgress(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                         @Query("courseContentId") long courseContentId,
                                         @Query("studyMins") int studyMins);


    /**
     * 获取课件详细信息
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getOneCourseContentInfo")
    Observable<BaseEntry<ResourceContentEntry>> getOneCourseContent(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                                    @Query("courseContentId") long courseContentId);

    /**
     * 上传头像
     */
    @Multipart
    @POST("/{BaseUrl}/accountForMobile.do?action=uploadAccountPhoto")
    Observable<BaseEntry<UpdateAvatarEntry>> changeUserAvatar(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                              @Query("username") String
                                                                                            username,
                                                              @Part("photo") TypedFile mFile);

    /**
     * change password
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/accountForMobile.do?action=changePwd")
    Observable<BaseEntry> changePwd(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                      @Field("username") String username,
                                                      @Field("oldPassword") String oldPassword,
                                                      @Field("newPassword") String newPassword);
    /**
     * 判断是否为好友
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=isFriend")
    Observable<BaseEntry<IsMyFriendEntry>> justIsMyFriend(@Path(value = "BaseUrl", encode = false) String
                                                                  BaseUrl,
                                                          @Query("searchKey") String searchKey);
    /**
     * getUserInfo
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getAccountSimpleInfo")
    Observable<BaseEntry<UserInfoEntryMap>> getUserInfo(@Path(value = "BaseUrl", encode = false) String
                                                                BaseUrl,
                                                        @Query("username") String username,
                                                        @Query("isNeedMore") Boolean isNeedMore,
                                                        @Query("circleId") Long circleId);

    /**
     * getUserInfo
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getAccountSimpleInfo")
    BaseEntry<UserInfoEntryMap> getUserInfoNoObservable(@Path(value = "BaseUrl", encode = false) String
                                                                  BaseUrl,
                                                        @Query("username") String username,
                                                        @Query("isNeedMore") Boolean isNeedMore,
                                                        @Query("circleId") Long circleId);

    /**
     * getVerifyCode
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getMobileVerificationCode")
    Observable<BaseEntry<String>> getSmsResult(@Path(value = "BaseUrl", encode = false) String
                                               BaseUrl,
                                               @Query("mobile") String mobile,
                                               @Query("token") String token,
                                               @Query("ct") String ct,
                                               @Query("hasRegister") Boolean hasRegister);

    /**
     * 查找我的好友
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getMyBuddyList")
    Observable<BaseEntry<MyBuddyInfoEntryMap>> getMyBuddyList(@Path(value = "BaseUrl", encode = false) String
                                                              BaseUrl,
                                                              @Query("start") int start,
                                                              @Query("limit") int limit);

    /**
     * searchUserFromHuanxin
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=searchUserFromHuanxin")
    Observable<BaseEntry<UserInfoEntryMap>> searchUserFromHuanxin(@Path(value = "BaseUrl", encode = false) String
                                                                  BaseUrl,
                                                                  @Query("searchName") String searchName);

    /**
     * 评论课件
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/courseForMobile.do?action=postCourseDiscuss")
    Observable<BaseEntry<Void>> addComment(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                                        @Field("username") String username,
                                                        @Field("courseId") long courseId,
                                                        @Field("content") String content);

    /**
     * 评论回复
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/courseForMobile.do?action=postCourseDiscussResponse")
    Observable<BaseEntry<AddReplyResultMap>> replyComment(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                                    @Field("username") String username,
                                    @Field("courseCommentId") long courseCommentId,
                                    @Field("content") String content);

    /**
     * 删除评论
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=deleteCourseDiscuss")
    Observable<BaseEntry<Void>> deleteComment(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                             @Query("username") String username,
                             @Query("courseCommentId") long courseCommentId);

    /**
     * 删除评论回复
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=deleteCourseDiscussResponse")
    Observable<BaseEntry<Void>> deleteReply(@Path(value = "BaseUrl", encode = false) String BaseUrl,
                           @Query("username") String username,
                           @Query("courseCommentResponseId") long courseCommentResponseId);
}
