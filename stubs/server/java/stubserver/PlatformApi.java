/*
 * Part of the platform server stand-in (see PlatformServer): what each endpoint does. Every
 * answer is computed from PlatformData and the requests before it (sessions, selections,
 * comments, study logs); an endpoint returns the envelope's Data, or throws ApiError for a
 * non-zero Code.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import stubserver.PlatformData.ArticleData;
import stubserver.PlatformData.CategoryData;
import stubserver.PlatformData.ClassData;
import stubserver.PlatformData.CommentData;
import stubserver.PlatformData.ContentData;
import stubserver.PlatformData.CourseData;
import stubserver.PlatformData.NoticeData;
import stubserver.PlatformData.ReplyData;
import stubserver.PlatformData.ResourceData;
import stubserver.PlatformData.SyllabusData;
import stubserver.PlatformData.UserData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlatformApi {

    /** Code of a failed call; NOT_LOGGED_IN goes with the message "未登录". */
    public static final int ERROR = 1;
    public static final int NOT_LOGGED_IN = 2;
    public static final String SESSION_COOKIE = "JSESSIONID";
    /** Module name the app shows for courses without a module. */
    static final String NO_MODULE = "未分类";

    /** A non-zero Code with its Message. */
    public static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters, its session and what the answer must set. */
    public static class Call {
        final Map<String, String> params;
        final String sessionId;
        /** "http://host:port" as the client addressed the server. */
        final String baseUrl;
        final List<String> setCookies = new ArrayList<>();

        public Call(Map<String, String> params, String sessionId, String baseUrl) {
            this.params = params;
            this.sessionId = sessionId;
            this.baseUrl = baseUrl;
        }

        String str(String name) {
            String value = params.get(name);
            if (value == null) {
                throw new ApiError(ERROR, "缺少参数 " + name);
            }
            return value;
        }

        String str(String name, String def) {
            String value = params.get(name);
            return value == null ? def : value;
        }

        long lng(String name) {
            try {
                return Long.parseLong(str(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(ERROR, "参数错误 " + name);
            }
        }

        int integer(String name, int def) {
            return params.containsKey(name) ? (int) lng(name) : def;
        }

        boolean bool(String name) {
            return Boolean.parseBoolean(str(name).trim());
        }
    }

    private final PlatformData data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Integer> failedLogins = new HashMap<>();
    private long nextCommentId;
    private long nextReplyId;

    public PlatformApi(PlatformData data) {
        this.data = data;
        for (CommentData comment : data.comments) {
            nextCommentId = Math.max(nextCommentId, comment.id);
            for (ReplyData reply : comment.replies) {
                nextReplyId = Math.max(nextReplyId, reply.id);
            }
        }
    }

    // ---- login.do, mobilelogout.do: bare LoginResult answers -------------------------------

    public synchronized Map<String, Object> login(Call call) {
        UserData user = findUser(call.str("j_username", ""));
        String password = call.str("j_password", "");
        if (user == null) {
            return loginResult(false, "用户不存在", "");
        }
        if (!user.password.equals(password)) {
            int failed = failedLogins.merge(user.username, 1, Integer::sum);
            return loginResult(false, "密码错误", "<br/>已连续输错" + failed + "次");
        }
        failedLogins.remove(user.username);
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, user.username);
        call.setCookies.add(SESSION_COOKIE + "=" + sessionId + "; Path=/; HttpOnly");
        return loginResult(true, "登录成功", "");
    }

    public synchronized Map<String, Object> logout(Call call) {
        boolean wasIn = call.sessionId != null && sessions.remove(call.sessionId) != null;
        return loginResult(true, wasIn ? "已退出" : "未登录", "");
    }

    private static Map<String, Object> loginResult(boolean success, String message, String alert) {
        return map("success", success, "message", message, "alertMessage", alert);
    }

    // ---- accountForMobile.do ---------------------------------------------------------------

    /** getAccountSimpleInfo: by user name or mobile; needs no session. */
    public synchronized Object getAccountSimpleInfo(Call call) {
        String key = call.str("username");
        UserData user = findUser(key);
        for (UserData u : data.users) {
            if (user == null && key.equals(u.mobile)) {
                user = u;
            }
        }
        if (user == null) {
            throw new ApiError(ERROR, "用户不存在");
        }
        String me = sessions.get(call.sessionId);
        UserData meData = me == null ? null : findUser(me);
        Map<String, Object> dto = map("ID", user.id, "username", user.username, "screenName", user.screenName,
                "mobile", user.mobile, "accountPhotoUrl", photoUrl(call, "user" + user.id), "workUnit", user.workUnit);
        return map("user", map("clusterTotal", user.classes.size(),
                "hasUpdateNotice", hasNotices(user, "notice"),
                "hasUpdatePlan", hasNotices(user, "plan"),
                "isFriend", meData != null && meData.friends.contains(user.username),
                "dto", dto));
    }

    public synchronized Object getMyBuddyList(Call call) {
        UserData me = findUser(requireUser(call));
        List<Object> buddies = new ArrayList<>();
        for (String name : me.friends) {
            UserData friend = findUser(name);
            buddies.add(map("username", friend.username, "screenName", friend.screenName,
                    "accountPhotoUrl", photoUrl(call, "user" + friend.id)));
        }
        return map("buddyList", page(buddies, call.integer("start", 0), call.integer("limit", 0)),
                "totalCount", buddies.size());
    }

    // ---- circleForMobile.do ----------------------------------------------------------------

    public synchronized Object getMyClusterDtoList(Call call) {
        String user = requireUser(call);
        String isFinished = call.str("isFinished", "");
        List<Object> list = new ArrayList<>();
        for (long circleId : findUser(user).classes) {
            ClassData c = findClass(circleId);
            boolean outOfDate = today().compareTo(c.end) > 0;
            if (!isFinished.isEmpty() && Boolean.parseBoolean(isFinished) != outOfDate) {
                continue;
            }
            List<Object> statistics = new ArrayList<>();
            for (SyllabusData s : c.syllabi) {
                boolean discuss = "discuss".equals(s.type);
                statistics.add(map("syllabusId", s.syllabusId, "syllabusName", s.name, "syllabusType", s.type,
                        "usedCount", discuss ? posts(user, c) : completedSeconds(user, s) / 3600,
                        "totalCount", discuss ? s.requirePosts : s.requireHours,
                        "isRequired", "requiredCourse".equals(s.type),
                        "isSelectByCourseModule", s.byModule));
            }
            list.add(map("clusterId", c.clusterId, "clusterName", c.clusterName, "plateformId", c.plateformId,
                    "plateformName", c.plateformName, "circleNum", membersOf(c.circleId), "circleId", c.circleId,
                    "circleName", c.circleName, "circleIsOutOfDate", outOfDate, "start", c.start, "end", c.end,
                    "chatGroupId", c.chatGroupId, "statisticDTOList", map("statisticList", statistics)));
        }
        return map("clusterForMobileList", list);
    }

    /** getCircleNoticeForMobile: notices or plans of a class, newest first. */
    public synchronized Object getCircleNoticeForMobile(Call call) {
        ClassData c = myClass(requireUser(call), call.lng("circleId"));
        String type = call.str("type");
        List<NoticeData> notices = new ArrayList<>();
        for (NoticeData n : data.notices) {
            if (n.circleId == c.circleId && n.type.equals(type)) {
                notices.add(n);
            }
        }
        notices.sort(Comparator.comparing((NoticeData n) -> n.time).reversed());
        List<Object> rows = new ArrayList<>();
        for (NoticeData n : page(notices, call.integer("start", 0), call.integer("limit", 0))) {
            rows.add(map("circleNoticeId", n.id, "title", n.title, "publisher", n.publisher, "publishTime", n.time));
        }
        return map("noticeAndPlanEntryList", map("noticeAndPlanEntry", map("noticeAndPlanList", rows),
                "totalCount", notices.size()));
    }

    public synchronized Object getCircleNoticeInfo(Call call) {
        ClassData c = myClass(requireUser(call), call.lng("circleId"));
        long id = call.lng("circleNoticeId");
        for (NoticeData n : data.notices) {
            if (n.id == id && n.circleId == c.circleId) {
                return map("noticePlanDetail", map("title", n.title, "content", n.content,
                        "publisher", n.publisher, "publishTime", n.time));
            }
        }
        throw new ApiError(ERROR, "公告不存在");
    }

    // ---- courseForMobile.do: courses and selection -----------------------------------------

    /** getMyCourseList: the required and the selected courses of a syllabus. */
    public synchronized Object getMyCourseList(Call call) {
        String user = requireUser(call);
        SyllabusData s = mySyllabus(user, call.lng("circleId"), call.lng("syllabusId"));
        String isCompleted = call.str("isCompleted", "");
        List<Object> rows = new ArrayList<>();
        for (ResourceData r : myResources(user, s)) {
            CourseData course = findCourse(r.courseId);
            int progress = courseProgress(user, course);
            if (!isCompleted.isEmpty() && Boolean.parseBoolean(isCompleted) != (progress == 100)) {
                continue;
            }
            String lastStudy = lastStudyOf(user).get(course.id);
            rows.add(map("courseId", course.id, "courseTitle", course.title,
                    "coursePhoto", photoUrl(call, "course" + course.id), "teacherName", course.teacher,
                    "contentLength", hms(seconds(course)), "studyProgress", String.valueOf(progress),
                    "dateLastStudy", lastStudy == null ? "" : lastStudy, "syllabusResourceId", r.id,
                    "isRequired", r.required, "canRemove", !r.required && progress == 0, "canView", true,
                    "isNew", lastStudy == null, "courseType", r.required ? "required" : "elective",
                    "rescourceType", "course", "courseContentCount", course.contents.size(),
                    "Remark", course.module));
        }
        return map("studyCenterInfo", map(
                "studyCenterList", map("studyCenterForMobileList",
                        page(rows, call.integer("start", 0), call.integer("limit", 0))),
                "totalCount", rows.size(),
                "assessmentRequire", s.requireHours,
                "assessmentComplete", completedSeconds(user, s) / 3600));
    }

    /**
     * getgResourceSelectionCourse: every course of a syllabus (required ones included), filtered
     * by category (with its children) or by module names (comma separated; "null" matches none),
     * with the user's selection.
     */
    public synchronized Object getgResourceSelectionCourse(Call call) {
        String user = requireUser(call);
        SyllabusData s = mySyllabus(user, call.lng("circleId"), call.lng("syllabusId"));
        Set<Long> categories = null;
        if (call.params.containsKey("categoryId")) {
            categories = categoryWithChildren(call.lng("categoryId"));
        }
        Set<String> modules = null;
        if (call.params.containsKey("categoryRemark")) {
            modules = new LinkedHashSet<>();
            for (String name : call.str("categoryRemark").split(",", -1)) {
                modules.add(NO_MODULE.equals(name.trim()) ? "" : name.trim());
            }
        }
        List<Long> selected = selection(user, s.syllabusId);
        List<Object> rows = new ArrayList<>();
        for (ResourceData r : s.resources) {
            CourseData course = findCourse(r.courseId);
            if ((categories != null && !categories.contains(course.categoryId))
                    || (modules != null && !modules.contains(course.module))) {
                continue;
            }
            rows.add(map("courseId", course.id, "syllabusResourceId", r.id, "title", course.title,
                    "coursePhoto", photoUrl(call, "course" + course.id), "teacherName", course.teacher,
                    "contentLength", hms(seconds(course)), "isRequired", r.required,
                    "isSelected", r.required || selected.contains(r.id),
                    "canRemoved", courseProgress(user, course) == 0));
        }
        List<Long> courseIds = new ArrayList<>();
        for (long id : selected) {
            courseIds.add(findResource(s, id).courseId);
        }
        return map("circleCourseInfo", map(
                "circleCourseList", map("circleCourseList",
                        page(rows, call.integer("start", 0), call.integer("limit", 0))),
                "totalCount", rows.size(),
                "assessmentRequire", s.requireHours,
                "syllabusIdList", map("syllabusResIdList", selected),
                "courseIdList", map("courseIdList", courseIds)));
    }

    /** getSelectionCourseCategoryList: the category tree, cut to the categories the syllabus uses. */
    public synchronized Object getSelectionCourseCategoryList(Call call) {
        SyllabusData s = mySyllabus(requireUser(call), 0, call.lng("syllabusId"));
        Set<Long> used = new LinkedHashSet<>();
        for (ResourceData r : s.resources) {
            used.add(findCourse(r.courseId).categoryId);
        }
        List<Object> tops = new ArrayList<>();
        for (CategoryData top : data.categories) {
            List<Object> children = new ArrayList<>();
            for (CategoryData child : top.children) {
                if (used.contains(child.id)) {
                    children.add(map("cId", child.id, "categoryName", child.name));
                }
            }
            if (used.contains(top.id) || !children.isEmpty()) {
                tops.add(map("cId", top.id, "categoryName", top.name,
                        "orgInteriorCategoryEntryMap", map("orgInteriorCategoryList", children)));
            }
        }
        return map("orgInteriorCategoryList", tops);
    }

    /** getSelectionCourseModuleList: the module names of a syllabus's courses (read raw by the app). */
    public synchronized Object getSelectionCourseModuleList(Call call) {
        SyllabusData s = mySyllabus(requireUser(call), 0, call.lng("syllabusId"));
        Set<String> modules = new LinkedHashSet<>();
        for (ResourceData r : s.resources) {
            modules.add(moduleName(findCourse(r.courseId)));
        }
        return map("map", map("allCategoryRemarkList", map("list", modules)));
    }

    /**
     * saveResourceSelection: the given elective resources become the selection (required ones
     * are always in it); selected courses already started stay selected. For "courseCategory"
     * syllabi the jsonObject pairs [{syllabusResourceId, courseId}] must match the courses.
     */
    public synchronized Object saveResourceSelection(Call call) {
        String user = requireUser(call);
        SyllabusData s = mySyllabus(user, call.lng("circleId"), call.lng("syllabusId"));
        List<Long> chosen = new ArrayList<>();
        for (String part : call.str("syllabusResourceIds").split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            ResourceData r;
            try {
                r = findResource(s, Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(ERROR, "参数错误 syllabusResourceIds");
            }
            if (!r.required && !chosen.contains(r.id)) {
                chosen.add(r.id);
            }
        }
        String json = call.str("jsonObject", "");
        if (!json.trim().isEmpty()) {
            try {
                for (JsonNode pair : new ObjectMapper().readTree(json)) {
                    ResourceData r = findResource(s, pair.path("syllabusResourceId").asLong());
                    if (r.courseId != pair.path("courseId").asLong()) {
                        throw new ApiError(ERROR, "课程与资源不符");
                    }
                }
            } catch (java.io.IOException e) {
                throw new ApiError(ERROR, "参数错误 jsonObject");
            }
        }
        List<Long> selection = selection(user, s.syllabusId);
        for (long id : selection) {
            if (!chosen.contains(id) && courseProgress(user, findCourse(findResource(s, id).courseId)) > 0) {
                chosen.add(id);
            }
        }
        selection.clear();
        selection.addAll(chosen);
        return null;
    }

    /** deletResourceSelection: removes one selected, not yet started elective. */
    public synchronized Object deletResourceSelection(Call call) {
        String user = requireUser(call);
        SyllabusData s = mySyllabus(user, call.lng("circleId"), call.lng("syllabusId"));
        ResourceData r = findResource(s, call.lng("delsyllabusResourceId"));
        if (call.params.containsKey("delcourseId") && call.lng("delcourseId") != r.courseId) {
            throw new ApiError(ERROR, "课程与资源不符");
        }
        if (r.required) {
            throw new ApiError(ERROR, "必修课程不能删除");
        }
        List<Long> selection = selection(user, s.syllabusId);
        if (!selection.contains(r.id)) {
            throw new ApiError(ERROR, "该课程未选");
        }
        if (courseProgress(user, findCourse(r.courseId)) > 0) {
            throw new ApiError(ERROR, "已开始学习的课程不能删除");
        }
        selection.remove(Long.valueOf(r.id));
        return null;
    }

    /** judgeDeletResourceSelectionResult: isReach = the selection without the course still reaches the requirement. */
    public synchronized Object judgeDeletResourceSelectionResult(Call call) {
        String user = requireUser(call);
        SyllabusData s = mySyllabus(user, call.lng("circleId"), call.lng("syllabusId"));
        long courseId = call.lng("courseId");
        long remaining = selectedSeconds(user, s);
        boolean found = false;
        for (long id : selection(user, s.syllabusId)) {
            if (findResource(s, id).courseId == courseId) {
                remaining -= seconds(findCourse(courseId));
                found = true;
            }
        }
        if (!found) {
            throw new ApiError(ERROR, "该课程未选");
        }
        return map("delResSelectionResult", map("isReach", remaining >= s.requireHours * 3600L));
    }

    public synchronized Object getSelectedCourseLength(Call call) {
        String user = requireUser(call);
        SyllabusData s = mySyllabus(user, call.lng("circleId"), call.lng("syllabusId"));
        Set<String> modules = new LinkedHashSet<>();
        List<Long> courseIds = new ArrayList<>();
        for (long id : selection(user, s.syllabusId)) {
            CourseData course = findCourse(findResource(s, id).courseId);
            courseIds.add(course.id);
            modules.add(moduleName(course));
        }
        return map("courseLengthInfo", map(
                "selCategoryRemarkList", map("courseModuleIdList", modules),
                "selectedCourseIdList", map("courseIdList", courseIds),
                "minTotalLength", s.requireHours * 3600,
                "totalLength", hms(selectedSeconds(user, s))));
    }

    // ---- courseForMobile.do: a course, its contents and study logs -------------------------

    public synchronized Object getCourseInfo(Call call) {
        String user = requireUser(call);
        CourseData course = findCourse(call.lng("courseId"));
        List<Object> contents = new ArrayList<>();
        for (ContentData content : course.contents) {
            contents.add(contentJson(call, user, course, content));
        }
        return map("courseInfoEntryMap", map(
                "courseInfo", map("courseId", course.id, "courseTitle", course.title,
                        "teacherName", course.teacher, "introduction", course.introduction),
                "courseContentList", map("courseContents", contents)));
    }

    public synchronized Object getOneCourseContentInfo(Call call) {
        String user = requireUser(call);
        long contentId = call.lng("courseContentId");
        CourseData course = courseOfContent(contentId);
        return map("resourceContentMap", map("courseContent",
                contentJson(call, user, course, findContent(course, contentId))));
    }

    /** courseStatics: records that the user opened a content and hands out the video cookie. */
    public synchronized Object courseStatics(Call call) {
        String user = requireUser(call);
        long courseId = call.lng("courseId");
        long contentId = call.lng("courseContentId");
        CourseData course = courseOfContent(contentId);
        if (course.id != courseId) {
            throw new ApiError(ERROR, "课件不属于该课程");
        }
        lastStudyOf(user).put(course.id, now());
        String token = Integer.toHexString((user + ":" + contentId + ":" + call.sessionId).hashCode());
        call.setCookies.add("SCFUCKP=" + token + "; Path=/");
        return null;
    }

    /** onLinecourseStudyLogForMobile: finished -> 100%, otherwise the content counts as started. */
    public synchronized Object onLinecourseStudyLogForMobile(Call call) {
        String user = requireUser(call);
        long contentId = call.lng("courseContentId");
        CourseData course = courseOfContent(contentId);
        int progress = progress(user, contentId);
        progressOf(user).put(contentId, call.bool("isFinish") ? 100 : Math.max(progress, 1));
        lastStudyOf(user).put(course.id, now());
        return null;
    }

    /** offLineCourseStudyLogForMobile: the minutes studied add their share of the content's length. */
    public synchronized Object offLineCourseStudyLogForMobile(Call call) {
        String user = requireUser(call);
        long contentId = call.lng("courseContentId");
        long minutes = call.lng("studyMins");
        if (minutes < 0) {
            throw new ApiError(ERROR, "参数错误 studyMins");
        }
        CourseData course = courseOfContent(contentId);
        ContentData content = findContent(course, contentId);
        long added = (minutes * 60 * 100 + content.seconds - 1) / content.seconds;
        progressOf(user).put(contentId, (int) Math.min(100, progress(user, contentId) + added));
        lastStudyOf(user).put(course.id, now());
        return null;
    }

    // ---- courseForMobile.do: comments ------------------------------------------------------

    /** getCourseDiscussList: a course's comments, newest first (replies are not listed). */
    public synchronized Object getCourseDiscussList(Call call) {
        requireUser(call);
        CourseData course = findCourse(call.lng("courseId"));
        List<CommentData> comments = new ArrayList<>();
        for (CommentData c : data.comments) {
            if (c.courseId == course.id) {
                comments.add(c);
            }
        }
        Collections.reverse(comments);
        List<Object> rows = new ArrayList<>();
        for (CommentData c : page(comments, call.integer("start", 0), call.integer("limit", 0))) {
            rows.add(map("courseCommentId", c.id, "content", c.content, "author", c.author,
                    "screenName", findUser(c.author).screenName, "createTime", c.time));
        }
        return map("courseCommentEntryMap", map("courseCommentList", map("courseComments", rows),
                "totalCount", comments.size()));
    }

    public synchronized Object postCourseDiscuss(Call call) {
        String user = requireUser(call);
        CommentData comment = new CommentData();
        comment.courseId = findCourse(call.lng("courseId")).id;
        comment.content = text(call);
        comment.author = user;
        comment.time = now();
        comment.id = ++nextCommentId;
        data.comments.add(comment);
        return null;
    }

    public synchronized Object postCourseDiscussResponse(Call call) {
        String user = requireUser(call);
        CommentData comment = findComment(call.lng("courseCommentId"));
        ReplyData reply = new ReplyData();
        reply.content = text(call);
        reply.author = user;
        reply.time = now();
        reply.id = ++nextReplyId;
        comment.replies.add(reply);
        return map("replyResult", map("responseId", reply.id));
    }

    public synchronized Object deleteCourseDiscuss(Call call) {
        String user = requireUser(call);
        CommentData comment = findComment(call.lng("courseCommentId"));
        if (!comment.author.equals(user)) {
            throw new ApiError(ERROR, "只能删除自己的评论");
        }
        data.comments.remove(comment);
        return null;
    }

    public synchronized Object deleteCourseDiscussResponse(Call call) {
        String user = requireUser(call);
        long id = call.lng("courseCommentResponseId");
        for (CommentData comment : data.comments) {
            for (ReplyData reply : comment.replies) {
                if (reply.id == id) {
                    if (!reply.author.equals(user)) {
                        throw new ApiError(ERROR, "只能删除自己的回复");
                    }
                    comment.replies.remove(reply);
                    return null;
                }
            }
        }
        throw new ApiError(ERROR, "回复不存在");
    }

    // ---- e/admin/ListsNews.php -------------------------------------------------------------

    /** Articles of one classid (all when none is given), newest first; needs no session. */
    public synchronized Object listNews(Call call) {
        String classid = call.str("classid", "");
        List<ArticleData> articles = new ArrayList<>();
        for (ArticleData a : data.articles) {
            if (classid.isEmpty() || String.valueOf(a.classid).equals(classid.trim())) {
                articles.add(a);
            }
        }
        articles.sort(Comparator.comparing((ArticleData a) -> a.newstime).reversed());
        List<Object> rows = new ArrayList<>();
        for (ArticleData a : page(articles, call.integer("start", 0), call.integer("limit", 0))) {
            rows.add(map("id", String.valueOf(a.id), "classid", String.valueOf(a.classid), "title", a.title,
                    "writer", a.writer, "befrom", a.befrom, "newstime", a.newstime, "istop", a.istop,
                    "smalltext", a.smalltext));
        }
        return map("list", rows, "total", articles.size());
    }

    // ---- media ------------------------------------------------------------------------------

    /** Size in bytes of a content's media file, or -1 for no such content. */
    public synchronized long mediaSize(long contentId) {
        for (CourseData course : data.courses) {
            for (ContentData content : course.contents) {
                if (content.id == contentId) {
                    return content.mediaKb * 1024L;
                }
            }
        }
        return -1;
    }

    /** Byte at a position of a content's media file: the same on every run. */
    public static int mediaByte(long contentId, long position) {
        long x = (contentId * 0x9E3779B97F4A7C15L) ^ (position * 0xBF58476D1CE4E5B9L);
        return (int) ((x ^ (x >>> 29)) & 0xFF);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private String requireUser(Call call) {
        String user = call.sessionId == null ? null : sessions.get(call.sessionId);
        if (user == null) {
            throw new ApiError(NOT_LOGGED_IN, "未登录");
        }
        return user;
    }

    private UserData findUser(String name) {
        for (UserData u : data.users) {
            if (u.username.equalsIgnoreCase(name == null ? "" : name.trim())) {
                return u;
            }
        }
        return null;
    }

    private ClassData findClass(long circleId) {
        for (ClassData c : data.classes) {
            if (c.circleId == circleId) {
                return c;
            }
        }
        throw new ApiError(ERROR, "班级不存在");
    }

    private ClassData myClass(String user, long circleId) {
        if (!findUser(user).classes.contains(circleId)) {
            throw new ApiError(ERROR, "班级不存在");
        }
        return findClass(circleId);
    }

    /** A syllabus of one of the user's classes; circleId 0 means any of them. */
    private SyllabusData mySyllabus(String user, long circleId, long syllabusId) {
        for (long id : findUser(user).classes) {
            if (circleId == 0 || circleId == id) {
                for (SyllabusData s : findClass(id).syllabi) {
                    if (s.syllabusId == syllabusId) {
                        return s;
                    }
                }
            }
        }
        throw new ApiError(ERROR, "课程计划不存在");
    }

    private static ResourceData findResource(SyllabusData s, long resourceId) {
        for (ResourceData r : s.resources) {
            if (r.id == resourceId) {
                return r;
            }
        }
        throw new ApiError(ERROR, "课程不属于该课程计划");
    }

    private CourseData findCourse(long courseId) {
        for (CourseData c : data.courses) {
            if (c.id == courseId) {
                return c;
            }
        }
        throw new ApiError(ERROR, "课程不存在");
    }

    private CourseData courseOfContent(long contentId) {
        for (CourseData c : data.courses) {
            for (ContentData content : c.contents) {
                if (content.id == contentId) {
                    return c;
                }
            }
        }
        throw new ApiError(ERROR, "课件不存在");
    }

    private static ContentData findContent(CourseData course, long contentId) {
        for (ContentData content : course.contents) {
            if (content.id == contentId) {
                return content;
            }
        }
        throw new ApiError(ERROR, "课件不存在");
    }

    private CommentData findComment(long id) {
        for (CommentData c : data.comments) {
            if (c.id == id) {
                return c;
            }
        }
        throw new ApiError(ERROR, "评论不存在");
    }

    private static String text(Call call) {
        String content = call.str("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError(ERROR, "内容不能为空");
        }
        return content;
    }

    private Set<Long> categoryWithChildren(long categoryId) {
        Set<Long> ids = new LinkedHashSet<>(Collections.singleton(categoryId));
        for (CategoryData top : data.categories) {
            if (top.id == categoryId) {
                for (CategoryData child : top.children) {
                    ids.add(child.id);
                }
            }
        }
        return ids;
    }

    private static String moduleName(CourseData course) {
        return course.module == null || course.module.isEmpty() ? NO_MODULE : course.module;
    }

    private List<Long> selection(String user, long syllabusId) {
        return data.selections.computeIfAbsent(user, k -> new HashMap<>())
                .computeIfAbsent(syllabusId, k -> new ArrayList<>());
    }

    private Map<Long, Integer> progressOf(String user) {
        return data.progress.computeIfAbsent(user, k -> new HashMap<>());
    }

    private Map<Long, String> lastStudyOf(String user) {
        return data.lastStudy.computeIfAbsent(user, k -> new HashMap<>());
    }

    private int progress(String user, long contentId) {
        Integer value = progressOf(user).get(contentId);
        return value == null ? 0 : value;
    }

    /** The user's courses of a syllabus: the required ones and the selected ones. */
    private List<ResourceData> myResources(String user, SyllabusData s) {
        List<Long> selected = selection(user, s.syllabusId);
        List<ResourceData> list = new ArrayList<>();
        for (ResourceData r : s.resources) {
            if (r.required || selected.contains(r.id)) {
                list.add(r);
            }
        }
        return list;
    }

    private static int seconds(CourseData course) {
        int total = 0;
        for (ContentData content : course.contents) {
            total += content.seconds;
        }
        return total;
    }

    /** Course progress: the contents' progress weighted by their length. */
    private int courseProgress(String user, CourseData course) {
        long studied = 0;
        for (ContentData content : course.contents) {
            studied += (long) content.seconds * progress(user, content.id);
        }
        int total = seconds(course);
        return total == 0 ? 0 : (int) (studied / total);
    }

    private int completedSeconds(String user, SyllabusData s) {
        int total = 0;
        for (ResourceData r : myResources(user, s)) {
            CourseData course = findCourse(r.courseId);
            if (courseProgress(user, course) == 100) {
                total += seconds(course);
            }
        }
        return total;
    }

    private long selectedSeconds(String user, SyllabusData s) {
        long total = 0;
        for (long id : selection(user, s.syllabusId)) {
            total += seconds(findCourse(findResource(s, id).courseId));
        }
        return total;
    }

    /** Comments and replies the user wrote on the courses of a class. */
    private int posts(String user, ClassData c) {
        Set<Long> courses = new LinkedHashSet<>();
        for (SyllabusData s : c.syllabi) {
            for (ResourceData r : s.resources) {
                courses.add(r.courseId);
            }
        }
        int count = 0;
        for (CommentData comment : data.comments) {
            if (courses.contains(comment.courseId)) {
                count += comment.author.equals(user) ? 1 : 0;
                for (ReplyData reply : comment.replies) {
                    count += reply.author.equals(user) ? 1 : 0;
                }
            }
        }
        return count;
    }

    private int membersOf(long circleId) {
        int count = 0;
        for (UserData u : data.users) {
            count += u.classes.contains(circleId) ? 1 : 0;
        }
        return count;
    }

    private boolean hasNotices(UserData user, String type) {
        for (NoticeData n : data.notices) {
            if (n.type.equals(type) && user.classes.contains(n.circleId)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> contentJson(Call call, String user, CourseData course, ContentData content) {
        return map("courseContentId", content.id, "courseId", course.id, "contentTitle", content.title,
                "length", String.format(java.util.Locale.ROOT, "%.1f", content.seconds / 60.0),
                "studyProgress", String.valueOf(progress(user, content.id)),
                "resourceUrl", call.baseUrl + "/media/" + content.id);
    }

    private static String photoUrl(Call call, String key) {
        return call.baseUrl + "/photo/" + key + ".png";
    }

    static String hms(long seconds) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Rows from start on, at most limit of them (limit 0: all the rest). */
    static <T> List<T> page(List<T> all, int start, int limit) {
        int from = Math.max(0, Math.min(start, all.size()));
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
