package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Endpoints of the classes (com.evdanix.ai_class): each user's classes, their chapters and lessons
 * (buy, share-unlock and expiry states), learning data, class information and applications, mock
 * exams, services, agreements, notices (read per student), audit classes, share-to-unlock tokens,
 * the learn report and rank, homework wrong/favourite questions, customer service, watch records,
 * textbooks, the courseware files themselves, and each recorded lesson's video for the video module.
 */
final class AiClassRoutes {

    private AiClassRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-aiclass.json");
        JsonObject state = backend.state;

        // The classes the user is in and has not closed.
        backend.register("/classes/class/list", request -> {
            int userId = request.intParam("userId", 0);
            JsonArray list = new JsonArray();
            for (JsonElement element : state.getAsJsonArray("aiClasses")) {
                JsonObject aiClass = element.getAsJsonObject();
                if (contains(aiClass.getAsJsonArray("userIds"), userId) && !closed(state, userId, aiClass.get("classId").getAsInt())) {
                    list.add(aiClass);
                }
            }
            return BackendServer.ok(list);
        });

        // Chapters of the class, or of the audited class when auditClassId is set.
        backend.register("/classes/courses", request -> {
            int auditClassId = request.intParam("auditClassId", 0);
            int classId = auditClassId != 0 ? auditClassId : request.intParam("classId", 0);
            JsonElement chapters = byKey(state, "aiChapters", classId);
            return chapters == null ? BackendServer.fail(1, "班级没有课程") : BackendServer.ok(chapters);
        });

        backend.register("/classes/getClassInterviewAppoint",
                request -> BackendServer.ok(orEmpty(byKey(state, "aiInterviews", request.intParam("classId", 0)))));
        backend.register("/rule/api/scheduleUserInfo/000000001",
                request -> BackendServer.ok(orArray(byKey(state, "aiScheduleInfos", request.intParam("classId", 0)))));
        backend.register("/tiku/homework/list",
                request -> BackendServer.ok(orArray(byKey(state, "aiHomeworks", request.intParam("classId", 0)))));
        backend.register("/classes/shortInfo", request -> {
            JsonElement info = byKey(state, "aiShortInfos", request.intParam("classId", 0));
            return info == null ? BackendServer.fail(1, "班级不存在") : BackendServer.ok(info);
        });
        backend.register("/classes/classMockExam",
                request -> BackendServer.ok(orArray(byKey(state, "aiMockExams", request.intParam("classId", 0)))));
        backend.register("/classes/getStudentServiceAndStatus", request -> BackendServer.ok(state.getAsJsonArray("aiServices")));
        backend.register("/classes/agreements",
                request -> BackendServer.ok(orArray(byKey(state, "aiAgreements", request.intParam("classId", 0)))));
        backend.register("/duiaBbs/classBbs/gt-cls-bbs",
                request -> BackendServer.ok(byKey(state, "aiBbs", request.intParam("classId", 0))));

        // The newest notice this student has not read yet.
        backend.register("/duiaBbs/classBbsNotice/f-n-n", request -> {
            JsonElement notices = byKey(state, "aiNotices", request.intParam("classId", 0));
            int studentId = request.intParam("studentId", 0);
            if (notices != null) {
                for (JsonElement element : notices.getAsJsonArray()) {
                    if (!contains(element.getAsJsonObject().getAsJsonArray("readBy"), studentId)) {
                        return BackendServer.ok(element);
                    }
                }
            }
            return BackendServer.ok(null);
        });
        backend.register("/duiaBbs/classBbsNotice/n-a", request -> {
            JsonElement notices = byKey(state, "aiNotices", request.intParam("classId", 0));
            if (notices != null) {
                for (JsonElement element : notices.getAsJsonArray()) {
                    JsonObject notice = element.getAsJsonObject();
                    if (notice.get("id").getAsInt() == request.intParam("noticeId", 0)) {
                        notice.getAsJsonArray("readBy").add(request.intParam("studentId", 0));
                        return BackendServer.ok(null);
                    }
                }
            }
            return BackendServer.fail(1, "公告不存在");
        });

        // Closing a class ends learning in it for that user.
        backend.register("/classes/closeClass", request -> {
            int classStudentId = request.intParam("classStudentId", 0);
            for (JsonElement element : state.getAsJsonArray("aiClasses")) {
                JsonObject aiClass = element.getAsJsonObject();
                if (aiClass.has("classStudentId") && aiClass.get("classStudentId").getAsInt() == classStudentId) {
                    JsonObject closedClass = new JsonObject();
                    closedClass.addProperty("userId", request.intParam("userId", 0));
                    closedClass.addProperty("classId", aiClass.get("classId").getAsInt());
                    state.getAsJsonArray("aiClosedClasses").add(closedClass);
                    return BackendServer.ok(null);
                }
            }
            return BackendServer.fail(1, "班级不存在");
        });

        backend.register("/classes/getSitInOnClasses",
                request -> BackendServer.ok(byKey(state, "aiOtherClasses", request.intParam("classTypeId", 0))));
        backend.register("/salefission/getUserReceiveToken", request -> {
            JsonElement token = byKey(state, "aiReceiveTokens", request.intParam("classStudentId", 0));
            return token == null ? BackendServer.fail(1, "没有分享解锁") : BackendServer.ok(token);
        });
        backend.register("/classes/findUserPosition", request -> {
            JsonElement ranks = byKey(state, "aiRanks", request.intParam("classId", 0));
            String userId = String.valueOf(request.intParam("userId", 0));
            return BackendServer.ok(ranks != null && ranks.getAsJsonObject().has(userId) ? ranks.getAsJsonObject().get(userId).getAsLong() : 0L);
        });

        // Homework questions the user put in the wrong-question book (CT) or favourites (SC),
        // grouped by the chapter of their lesson.
        backend.register("/classes/addWrokCollect", request -> {
            String questionId = request.param("questionId");
            if (questionId == null || questionId.isEmpty()) {
                return BackendServer.fail(1, "题目不存在");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", request.intParam("userId", 0));
            entry.addProperty("type", request.param("type"));
            entry.addProperty("questionId", questionId);
            entry.addProperty("paperId", request.param("paperId"));
            entry.addProperty("courseId", request.intParam("courseId", 0));
            entry.addProperty("classId", request.intParam("classId", 0));
            for (JsonElement element : state.getAsJsonArray("aiWorkCollect")) {
                JsonObject old = element.getAsJsonObject();
                if (old.get("userId").equals(entry.get("userId")) && old.get("type").equals(entry.get("type"))
                        && old.get("questionId").equals(entry.get("questionId"))) {
                    return BackendServer.fail(2, "已经加过了");
                }
            }
            state.getAsJsonArray("aiWorkCollect").add(entry);
            return BackendServer.ok(null);
        });
        backend.register("/classes/getWrokCollect", request -> {
            int userId = request.intParam("userId", 0);
            int classId = request.intParam("classId", 0);
            String type = request.param("type");
            JsonArray result = new JsonArray();
            JsonElement chapters = byKey(state, "aiChapters", classId);
            if (chapters == null) {
                return BackendServer.ok(result);
            }
            for (JsonElement chapterElement : chapters.getAsJsonArray()) {
                JsonObject chapter = chapterElement.getAsJsonObject();
                JsonArray courses = new JsonArray();
                for (JsonElement courseElement : chapter.getAsJsonArray("courseList")) {
                    JsonObject course = courseElement.getAsJsonObject();
                    int count = 0;
                    for (JsonElement element : state.getAsJsonArray("aiWorkCollect")) {
                        JsonObject entry = element.getAsJsonObject();
                        if (entry.get("userId").getAsInt() == userId && entry.get("type").getAsString().equals(type)
                                && entry.get("courseId").getAsInt() == course.get("courseId").getAsInt()) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        JsonObject item = new JsonObject();
                        item.add("courseId", course.get("courseId"));
                        item.add("courseName", course.get("courseName"));
                        item.addProperty("workNumber", count);
                        item.add("testPaperId", course.get("testPaperId"));
                        item.add("aiStatus", course.get("aiStatus"));
                        courses.add(item);
                    }
                }
                if (courses.size() > 0) {
                    JsonObject item = new JsonObject();
                    item.add("chapterId", chapter.get("chapterId"));
                    item.add("chapterName", chapter.get("chapterName"));
                    item.add("courseList", courses);
                    result.add(item);
                }
            }
            return BackendServer.ok(result);
        });

        backend.register("/common/getCustomerService", request -> {
            JsonElement desk = byKey(state, "aiServiceDesks", request.intParam("skuId", 0));
            return desk == null ? BackendServer.fail(1, "暂未开通教务服务") : BackendServer.ok(desk);
        });

        // Watch records: uploads replace the user's record of the same lesson.
        backend.register("/classes/uploadClassRecord", request -> {
            int userId = request.intParam("userId", 0);
            JsonArray records = new Gson().fromJson(request.param("records"), JsonArray.class);
            JsonArray stored = state.getAsJsonArray("aiClassRecords");
            if (records != null) {
                for (JsonElement element : records) {
                    JsonObject record = element.getAsJsonObject();
                    record.addProperty("userId", userId);
                    for (int i = stored.size() - 1; i >= 0; i--) {
                        JsonObject old = stored.get(i).getAsJsonObject();
                        if (old.get("userId").getAsInt() == userId && old.get("classId").equals(record.get("classId"))
                                && old.get("classScheduleCourseId").equals(record.get("classScheduleCourseId"))) {
                            stored.remove(i);
                        }
                    }
                    stored.add(record);
                }
            }
            return BackendServer.ok(null);
        });
        backend.register("/classes/downLoadClassRecord", request -> {
            JsonArray mine = new JsonArray();
            for (JsonElement element : state.getAsJsonArray("aiClassRecords")) {
                if (element.getAsJsonObject().get("userId").getAsInt() == request.intParam("userId", 0)) {
                    mine.add(element);
                }
            }
            return BackendServer.ok(mine);
        });

        backend.register("/classes/getTextbooks",
                request -> BackendServer.ok(orArray(byKey(state, "aiTextbooks", request.intParam("classTypeId", 0)))));
        backend.register("/track/v2/oclick", request -> {
            JsonObject click = new JsonObject();
            click.addProperty("activityUid", request.param("activityUid"));
            click.addProperty("buryPosition", request.param("buryPosition"));
            click.addProperty("userId", request.param("userId"));
            state.getAsJsonArray("aiMockStatistics").add(click);
            return BackendServer.ok(null);
        });

        // Each recorded lesson is a course of the video module (same id) holding the lesson's lecture.
        for (java.util.Map.Entry<String, JsonElement> classChapters : state.getAsJsonObject("aiChapters").entrySet()) {
            for (JsonElement chapter : classChapters.getValue().getAsJsonArray()) {
                for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("courseList")) {
                    if (lesson.getAsJsonObject().get("playType").getAsInt() == 2) {
                        state.getAsJsonArray("videoCourses").add(lessonVideo(state, Integer.parseInt(classChapters.getKey()),
                                chapter.getAsJsonObject(), lesson.getAsJsonObject()));
                    }
                }
            }
        }

        // The courseware, mock courseware and textbook files named in the seed.
        for (String path : filePaths(state)) {
            backend.register(path, request -> pdf(path));
        }
    }

    private static JsonElement byKey(JsonObject state, String table, int key) {
        JsonObject map = state.getAsJsonObject(table);
        JsonElement value = map.get(String.valueOf(key));
        return value == null || value.isJsonNull() ? null : value;
    }

    /** A lesson as the video module's course: one chapter with one free lecture on both lines. */
    private static JsonObject lessonVideo(JsonObject state, int classId, JsonObject chapter, JsonObject lesson) {
        JsonObject lecture = new JsonObject();
        lecture.add("id", lesson.get("lectureId"));
        lecture.add("lectureName", lesson.get("courseName"));
        lecture.addProperty("lectureOrder", 1);
        lecture.addProperty("type", 0);
        lecture.addProperty("videoLength", "120");
        lecture.add("lines", new Gson().toJsonTree(new int[]{1, 2}));
        JsonObject videoChapter = new JsonObject();
        videoChapter.add("id", lesson.get("courseId"));
        videoChapter.add("courseId", lesson.get("courseId"));
        videoChapter.add("chapterName", chapter.get("chapterName"));
        videoChapter.addProperty("chapterOrder", 1);
        videoChapter.add("lectures", new JsonArray());
        videoChapter.getAsJsonArray("lectures").add(lecture);
        JsonObject course = new JsonObject();
        course.add("id", lesson.get("courseId"));
        course.addProperty("skuId", 0);
        for (JsonElement aiClass : state.getAsJsonArray("aiClasses")) {
            if (aiClass.getAsJsonObject().get("classId").getAsInt() == classId) {
                course.add("skuId", aiClass.getAsJsonObject().get("skuId"));
            }
        }
        course.add("title", lesson.get("courseName"));
        course.addProperty("type", 1);
        JsonObject video = new JsonObject();
        video.add("course", course);
        video.add("chapters", new JsonArray());
        video.getAsJsonArray("chapters").add(videoChapter);
        return video;
    }

    private static JsonElement orArray(JsonElement element) {
        return element == null ? new JsonArray() : element;
    }

    private static JsonElement orEmpty(JsonElement element) {
        if (element != null) {
            return element;
        }
        JsonObject none = new JsonObject();
        none.addProperty("type", 0);
        return none;
    }

    private static boolean contains(JsonArray array, int value) {
        if (array == null) {
            return false;
        }
        for (JsonElement element : array) {
            if (element.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    private static boolean closed(JsonObject state, int userId, int classId) {
        for (JsonElement element : state.getAsJsonArray("aiClosedClasses")) {
            JsonObject closedClass = element.getAsJsonObject();
            if (closedClass.get("userId").getAsInt() == userId && closedClass.get("classId").getAsInt() == classId) {
                return true;
            }
        }
        return false;
    }

    private static java.util.List<String> filePaths(JsonObject state) {
        java.util.List<String> paths = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> classChapters : state.getAsJsonObject("aiChapters").entrySet()) {
            for (JsonElement chapter : classChapters.getValue().getAsJsonArray()) {
                for (JsonElement course : chapter.getAsJsonObject().getAsJsonArray("courseList")) {
                    if (course.getAsJsonObject().has("pdfUrl")) {
                        paths.add(course.getAsJsonObject().get("pdfUrl").getAsString());
                    }
                }
            }
        }
        for (java.util.Map.Entry<String, JsonElement> mocks : state.getAsJsonObject("aiMockExams").entrySet()) {
            for (JsonElement mock : mocks.getValue().getAsJsonArray()) {
                paths.add(mock.getAsJsonObject().get("pptUrl").getAsString());
            }
        }
        for (java.util.Map.Entry<String, JsonElement> books : state.getAsJsonObject("aiTextbooks").entrySet()) {
            for (JsonElement book : books.getValue().getAsJsonArray()) {
                paths.add(book.getAsJsonObject().get("pdfUrl").getAsString());
            }
        }
        return paths;
    }

    /** A one-page PDF naming the file. */
    private static byte[] pdf(String path) {
        String text = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >> endobj\n"
                + "% " + path + "\ntrailer << /Root 1 0 R >>\n%%EOF\n";
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
