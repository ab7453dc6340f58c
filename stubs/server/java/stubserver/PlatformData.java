/*
 * Part of the platform server stand-in (see PlatformServer): the contents of its data file
 * platform-data.json, read by Jackson into public fields. Lists and maps here are the starting
 * state; PlatformApi changes them as requests come in.
 */
package stubserver;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformData {

    /** Name of the data file, as a class path resource and under stubs/server/data. */
    public static final String RESOURCE = "platform-data.json";

    public List<UserData> users = new ArrayList<>();
    public List<ClassData> classes = new ArrayList<>();
    public List<CategoryData> categories = new ArrayList<>();
    public List<CourseData> courses = new ArrayList<>();
    /** user name -> syllabus id -> selected elective resource ids. */
    public Map<String, Map<Long, List<Long>>> selections = new HashMap<>();
    /** user name -> course content id -> percent studied (0..100). */
    public Map<String, Map<Long, Integer>> progress = new HashMap<>();
    /** user name -> course id -> last study time "yyyy-MM-dd HH:mm:ss". */
    public Map<String, Map<Long, String>> lastStudy = new HashMap<>();
    public List<CommentData> comments = new ArrayList<>();
    public List<NoticeData> notices = new ArrayList<>();
    public List<ArticleData> articles = new ArrayList<>();

    public static class UserData {
        public long id;
        public String username;
        public String password;
        public String screenName;
        public String mobile;
        public String workUnit;
        public List<Long> classes = new ArrayList<>();
        public List<String> friends = new ArrayList<>();
    }

    public static class ClassData {
        public long circleId;
        public String circleName;
        public long clusterId;
        public String clusterName;
        public long plateformId;
        public String plateformName;
        /** "yyyy-MM-dd"; the class is out of date once the end day is over. */
        public String start;
        public String end;
        public String chatGroupId;
        public List<SyllabusData> syllabi = new ArrayList<>();
    }

    /**
     * A syllabus of a class. type is "requiredCourse", "electiveCourse", "courseCategory",
     * "discuss" or another kind the app does not show (e.g. "exam").
     */
    public static class SyllabusData {
        public long syllabusId;
        public String name;
        public String type;
        /** Electives chosen by course module instead of by category. */
        public boolean byModule;
        /** Class hours (of one hour each) the user's courses must reach. */
        public int requireHours;
        /** Posts a "discuss" syllabus asks for. */
        public int requirePosts;
        public List<ResourceData> resources = new ArrayList<>();
    }

    /** A course offered by a syllabus; its id is the "syllabus resource id". */
    public static class ResourceData {
        public long id;
        public long courseId;
        public boolean required;
    }

    public static class CategoryData {
        public long id;
        public String name;
        public List<CategoryData> children = new ArrayList<>();
    }

    public static class CourseData {
        public long id;
        public String title;
        public String teacher;
        public long categoryId;
        /** Course module ("category remark"); "" when the course has none. */
        public String module = "";
        public String introduction;
        public List<ContentData> contents = new ArrayList<>();
    }

    public static class ContentData {
        public long id;
        public String title;
        public int seconds;
        /** Size of the generated media file in KB. */
        public int mediaKb;
    }

    public static class CommentData {
        public long id;
        public long courseId;
        public String author;
        public String content;
        public String time;
        public List<ReplyData> replies = new ArrayList<>();
    }

    public static class ReplyData {
        public long id;
        public String author;
        public String content;
        public String time;
    }

    public static class NoticeData {
        public long id;
        public long circleId;
        /** "notice" or "plan". */
        public String type;
        public String title;
        public String publisher;
        public String time;
        public String content;
    }

    public static class ArticleData {
        public long id;
        /** 34 notices, 290 briefings, 35 training. */
        public int classid;
        public String title;
        public String writer;
        public String befrom;
        public String newstime;
        public String istop;
        public String smalltext;
    }

    /** Reads the data file from the class path, else from stubs/server/data under the working directory. */
    public static PlatformData loadResource() throws IOException {
        try (InputStream in = PlatformData.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in == null) {
                return load(new File("stubs/server/data", RESOURCE));
            }
            return mapper().readValue(in, PlatformData.class);
        }
    }

    public static PlatformData load(File file) throws IOException {
        return mapper().readValue(file, PlatformData.class);
    }

    private static ObjectMapper mapper() {
        return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true);
    }
}
