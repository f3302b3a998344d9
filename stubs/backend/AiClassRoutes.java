/*
 * Answers the class endpoints from the single JSON object backend.state, after seeding it with
 * seed-aiclass.json. Every handler reads that object, and closeClass, the notice read mark,
 * addWrokCollect, uploadClassRecord and oclick add to its arrays, so later calls see the change.
 * Per-user tables are looked up by the key classId:userId and per-class tables by classId. byKey
 * treats a missing entry and a JSON null alike as absent. After the routes are set up, each lesson
 * with playType 2 is added to videoCourses as a course with one chapter and one lecture. Each
 * lesson and textbook pdfUrl and each mock pptUrl is then registered as a path that answers with a
 * small generated PDF naming that path.
 */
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
 * What is a student's own (classStudentId, bought lessons, watch records and the figures worked out
 * from them, homework, mock records, signed agreements, orders and agreement states, end dates,
 * services waiting for the student) is kept per class and user
 * ("classId:userId"); a user with none gets zero or empty.
 */
final class AiClassRoutes {

    private AiClassRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-aiclass.json");
        JsonObject state = backend.state;

        // The classes the user is in and has not closed, each with the user's classStudentId, order,
        // agreement status and end date.
        backend.register("/classes/class/list", request -> {
            int userId = request.intParam("userId", 0);
            JsonArray list = new JsonArray();
            for (JsonElement element : state.getAsJsonArray("aiClasses")) {
                JsonObject aiClass = element.getAsJsonObject();
                JsonElement classStudentId = aiClass.getAsJsonObject("students").get(String.valueOf(userId));
                if (classStudentId != null && !closed(state, userId, aiClass.get("classId").getAsInt())) {
                    JsonObject mine = aiClass.deepCopy();
                    mine.remove("students");
                    mine.add("classStudentId", classStudentId);
                    JsonElement student = byKey(state, "aiClassStudents", aiClass.get("classId").getAsInt() + ":" + userId);
                    if (student != null) {
                        for (java.util.Map.Entry<String, JsonElement> field : student.getAsJsonObject().entrySet()) {
                            mine.add(field.getKey(), field.getValue());
                        }
                    }
                    list.add(mine);
                }
            }
            return BackendServer.ok(list);
        });

        // Chapters of the class, or of the audited class when auditClassId is set, with what the
        // user bought, how much of each lesson the user's watch records cover and the user's
        // homework of each lesson (status -1 when not started).
        backend.register("/classes/courses", request -> {
            int auditClassId = request.intParam("auditClassId", 0);
            int classId = auditClassId != 0 ? auditClassId : request.intParam("classId", 0);
            int userId = request.intParam("userId", 0);
            JsonElement chapters = byKey(state, "aiChapters", classId);
            if (chapters == null) {
                return BackendServer.fail(1, "班级没有课程");
            }
            JsonArray bought = orArray(byKey(state, "aiBoughtCourses", classId + ":" + userId)).getAsJsonArray();
            java.util.Map<Integer, JsonObject> records = records(state, classId, userId);
            java.util.Map<Integer, JsonObject> homeworks = homeworks(state, classId, userId);
            JsonArray mine = chapters.deepCopy().getAsJsonArray();
            for (JsonElement chapter : mine) {
                boolean chapterIsBuy = false;
                for (JsonElement element : chapter.getAsJsonObject().getAsJsonArray("courseList")) {
                    JsonObject course = element.getAsJsonObject();
                    boolean courseIsBuy = contains(bought, course.get("courseId").getAsInt());
                    chapterIsBuy |= courseIsBuy;
                    course.addProperty("courseIsBuy", courseIsBuy);
                    JsonObject record = records.get(course.get("courseId").getAsInt());
                    if (record != null) {
                        course.addProperty("watchProgress", String.valueOf(watched(record)));
                    }
                    JsonObject homework = homeworks.get(course.get("courseId").getAsInt());
                    course.addProperty("doTestPaperStatus", homework == null ? "-1" : homework.get("status").getAsString());
                    if (homework != null) {
                        course.add("doTestPaperId", homework.get("userPaperId"));
                        course.addProperty("accuracy", String.valueOf(Math.round(homework.get("accuracy").getAsDouble())));
                    }
                }
                chapter.getAsJsonObject().addProperty("chapterIsBuy", chapterIsBuy);
            }
            return BackendServer.ok(mine);
        });

        backend.register("/classes/getClassInterviewAppoint", request -> BackendServer.ok(orEmpty(
                byKey(state, "aiInterviews", request.intParam("classId", 0) + ":" + request.intParam("userId", 0)))));
        // The user's watched share and homework accuracy of each lesson that has either.
        backend.register("/rule/api/scheduleUserInfo/000000001", request -> {
            int classId = request.intParam("classId", 0);
            int userId = request.intParam("userId", 0);
            java.util.Map<Integer, JsonObject> records = records(state, classId, userId);
            java.util.Map<Integer, JsonObject> homeworks = homeworks(state, classId, userId);
            JsonArray infos = new JsonArray();
            for (JsonObject course : courses(state, classId)) {
                JsonObject record = records.get(course.get("courseId").getAsInt());
                JsonObject homework = homeworks.get(course.get("courseId").getAsInt());
                if (record != null || homework != null) {
                    JsonObject info = new JsonObject();
                    info.add("courseUUID", course.get("courseUUID"));
                    info.addProperty("watchPercentage", record == null ? 0 : watched(record));
                    info.addProperty("homeEndPercentage", homework == null ? 0 : homework.get("accuracy").getAsDouble());
                    infos.add(info);
                }
            }
            return BackendServer.ok(infos);
        });
        backend.register("/tiku/homework/list", request -> BackendServer.ok(
                orArray(byKey(state, "aiHomeworks", request.intParam("classId", 0) + ":" + request.intParam("userId", 0)))));
        // The class's information with the user's own end dates, scholarship and share unlock.
        backend.register("/classes/shortInfo", request -> {
            int classId = request.intParam("classId", 0);
            JsonElement info = byKey(state, "aiShortInfos", classId);
            if (info == null) {
                return BackendServer.fail(1, "班级不存在");
            }
            JsonObject mine = info.deepCopy().getAsJsonObject();
            JsonElement student = byKey(state, "aiStudentInfos", classId + ":" + request.intParam("userId", 0));
            if (student != null) {
                for (java.util.Map.Entry<String, JsonElement> field : student.getAsJsonObject().entrySet()) {
                    mine.add(field.getKey(), field.getValue());
                }
            }
            return BackendServer.ok(mine);
        });
        // The class's mock exams, each with the user's record of it (an empty one when not taken).
        backend.register("/classes/classMockExam", request -> {
            int classId = request.intParam("classId", 0);
            JsonArray mocks = orArray(byKey(state, "aiMockExams", classId)).deepCopy().getAsJsonArray();
            JsonArray records = orArray(byKey(state, "aiMockRecords", classId + ":" + request.intParam("userId", 0))).getAsJsonArray();
            for (JsonElement element : mocks) {
                JsonObject mock = element.getAsJsonObject();
                JsonObject mine = new JsonObject();
                mine.add("mockId", mock.get("id"));
                for (JsonElement record : records) {
                    if (record.getAsJsonObject().get("mockId").equals(mock.get("id"))) {
                        mine = record.getAsJsonObject();
                    }
                }
                mock.add("classMockExamRecordBean", mine);
            }
            return BackendServer.ok(mocks);
        });
        // The class's services, status 1 for those where something waits for the student
        // (classStudentId of userId); nothing waits for a non-member.
        backend.register("/classes/getStudentServiceAndStatus", request -> {
            int classId = request.intParam("classId", 0);
            int userId = request.intParam("userId", 0);
            JsonArray services = orArray(byKey(state, "aiServices", classId)).deepCopy().getAsJsonArray();
            JsonArray waiting = userOf(state, classId, request.intParam("classStudentId", 0)) == userId
                    ? orArray(byKey(state, "aiServiceWaits", classId + ":" + userId)).getAsJsonArray() : null;
            for (JsonElement service : services) {
                service.getAsJsonObject().addProperty("status", contains(waiting, service.getAsJsonObject().get("action").getAsInt()) ? 1 : 0);
            }
            return BackendServer.ok(services);
        });
        // The class's agreements, status 1 for those the student signed.
        backend.register("/classes/agreements", request -> {
            int classId = request.intParam("classId", 0);
            JsonArray agreements = orArray(byKey(state, "aiAgreements", classId)).deepCopy().getAsJsonArray();
            JsonArray signed = orArray(byKey(state, "aiSignedAgreements",
                    classId + ":" + userOf(state, classId, request.intParam("classStudentId", 0)))).getAsJsonArray();
            for (JsonElement agreement : agreements) {
                agreement.getAsJsonObject().addProperty("status", contains(signed, agreement.getAsJsonObject().get("type").getAsInt()) ? 1 : 0);
            }
            return BackendServer.ok(agreements);
        });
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
                if (userOf(state, aiClass.get("classId").getAsInt(), classStudentId) != 0) {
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

        // The sku's service desk, with the name of the asked class and of the student.
        backend.register("/common/getCustomerService", request -> {
            JsonElement desk = byKey(state, "aiServiceDesks", request.intParam("skuId", 0));
            if (desk == null) {
                return BackendServer.fail(1, "暂未开通教务服务");
            }
            JsonObject mine = desk.deepCopy().getAsJsonObject();
            for (JsonElement aiClass : state.getAsJsonArray("aiClasses")) {
                if (aiClass.getAsJsonObject().get("classScheduleId").getAsString().equals(request.param("classScheduleId"))) {
                    mine.add("className", aiClass.getAsJsonObject().get("classTypeTitle"));
                }
            }
            JsonObject user = LoginRoutes.user(request.intParam("userId", 0));
            if (user != null && user.has("username")) {
                mine.add("userStudentName", user.get("username"));
            }
            return BackendServer.ok(mine);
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
        return byKey(state, table, String.valueOf(key));
    }

    /** The value of a table by class (classId) or by class and user ("classId:userId"). */
    private static JsonElement byKey(JsonObject state, String table, String key) {
        JsonObject map = state.getAsJsonObject(table);
        JsonElement value = map.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    /** The lessons of the class, chapter by chapter. */
    private static java.util.List<JsonObject> courses(JsonObject state, int classId) {
        java.util.List<JsonObject> courses = new java.util.ArrayList<>();
        JsonElement chapters = byKey(state, "aiChapters", classId);
        if (chapters != null) {
            for (JsonElement chapter : chapters.getAsJsonArray()) {
                for (JsonElement course : chapter.getAsJsonObject().getAsJsonArray("courseList")) {
                    courses.add(course.getAsJsonObject());
                }
            }
        }
        return courses;
    }

    /** The user's uploaded watch records of the class, by lesson. */
    private static java.util.Map<Integer, JsonObject> records(JsonObject state, int classId, int userId) {
        java.util.Map<Integer, JsonObject> records = new java.util.HashMap<>();
        for (JsonElement element : state.getAsJsonArray("aiClassRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").getAsInt() == userId && record.get("classId").getAsInt() == classId) {
                records.put(record.get("classScheduleCourseId").getAsInt(), record);
            }
        }
        return records;
    }

    /** The user's homework of the class, by lesson. */
    private static java.util.Map<Integer, JsonObject> homeworks(JsonObject state, int classId, int userId) {
        java.util.Map<Integer, JsonObject> homeworks = new java.util.HashMap<>();
        for (JsonElement element : orArray(byKey(state, "aiHomeworks", classId + ":" + userId)).getAsJsonArray()) {
            homeworks.put(element.getAsJsonObject().get("courseId").getAsInt(), element.getAsJsonObject());
        }
        return homeworks;
    }

    /** The share of the lesson a record covers, in percent: maxProgress of videoLength, rounded, at most 100. */
    private static int watched(JsonObject record) {
        int length = record.get("videoLength").getAsInt();
        return length <= 0 ? 0 : Math.min(100, Math.round(100f * record.get("maxProgress").getAsInt() / length));
    }

    /** The user whose classStudentId in the class this is, or 0. */
    private static int userOf(JsonObject state, int classId, int classStudentId) {
        for (JsonElement element : state.getAsJsonArray("aiClasses")) {
            JsonObject aiClass = element.getAsJsonObject();
            if (aiClass.get("classId").getAsInt() == classId) {
                for (java.util.Map.Entry<String, JsonElement> student : aiClass.getAsJsonObject("students").entrySet()) {
                    if (student.getValue().getAsInt() == classStudentId) {
                        return Integer.parseInt(student.getKey());
                    }
                }
            }
        }
        return 0;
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
