package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the course videos (com.evdanix.video): a course's chapters and lectures, video
 * addresses by line and the video and handout files themselves (made here), the player's
 * navigators, consult counts, complaints, share texts, and the users' watch history.
 */
final class VideoRoutes {

    private VideoRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-video.json");

        // A course's chapters with their lectures.
        backend.register("/getCourseLectures", request -> {
            JsonObject course = course(backend, request.intParam("courseId", 0));
            return course == null ? BackendServer.fail(-1, "课程不存在") : BackendServer.ok(course);
        });

        // A lecture's addresses on the asked line; empty when that line has no copy of it.
        backend.register("/video/getVideoUrl", request -> {
            JsonObject lecture = lecture(backend, request.intParam("lectureId", 0));
            if (lecture == null) {
                return BackendServer.fail(-1, "视频不存在");
            }
            int line = request.intParam("videoLine", 1);
            JsonArray urls = new JsonArray();
            if (lecture.getAsJsonArray("lines").contains(JsonParser.parseString(String.valueOf(line)))) {
                // Every lecture served on the asked line gets the same two definitions, 1 and 2.
                // Their addresses are built from the lecture id, line and definition rather than
                // read from the seed.
                for (int definition = 1; definition <= 2; definition++) {
                    JsonObject url = new JsonObject();
                    url.addProperty("videoUrl", "http://media.learnhub.example/video/file?lectureId=" + lecture.get("id").getAsInt()
                            + "&line=" + line + "&definition=" + definition);
                    url.addProperty("videoDefinition", definition);
                    urls.add(url);
                }
            }
            return BackendServer.ok(urls);
        });

        // The video file: a small MP4 (file-type box and media data naming the lecture).
        backend.register("/video/file", request -> {
            // The "definition" parameter that /video/getVideoUrl puts in each address is ignored
            // here, so both definitions of a lecture get the same bytes.
            byte[] name = ("lecture " + request.param("lectureId") + " line " + request.param("line")).getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
            // The file holds only a file-type box and a media-data box with no movie box, so it
            // has the MP4 header but no track a player could decode.
            box(mp4, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
            box(mp4, "mdat", name);
            return mp4.toByteArray();
        });

        // The handout: a one-page PDF with the lecture's name.
        backend.register("/video/handout", request -> {
            JsonObject lecture = lecture(backend, request.intParam("lectureId", 0));
            // An unknown lecture id still gets a one-page PDF, with empty text, rather than a
            // failure.
            String title = lecture == null ? "" : "Lecture " + lecture.get("id").getAsInt();
            return pdf(title);
        });

        // The player's navigators of the sku and app type.
        backend.register("/getCourseConfigs", request -> {
            JsonArray navigators = new JsonArray();
            for (JsonElement element : backend.state.getAsJsonArray("videoNavigators")) {
                JsonObject navigator = element.getAsJsonObject();
                if (navigator.get("skuId").getAsInt() == request.intParam("skuId", 0)
                        && navigator.get("appType").getAsInt() == request.intParam("appType", 0)) {
                    navigators.add(navigator);
                }
            }
            return BackendServer.ok(navigators);
        });

        backend.register("/getZixunCount", request -> {
            JsonObject count = new JsonObject();
            count.addProperty("courseId", request.intParam("courseId", 0));
            count.addProperty("count", consults(backend, request.param("courseId")));
            return BackendServer.ok(count);
        });

        // One more consult of the course.
        backend.register("/commitZixun", request -> {
            String courseId = request.param("courseId");
            backend.state.getAsJsonObject("videoConsults").addProperty(courseId, consults(backend, courseId) + 1);
            return BackendServer.ok(null);
        });

        // A complaint about a lecture is kept with its user and text.
        backend.register("/video/collectFeedBack", request -> {
            if (request.param("content") == null || request.param("content").isEmpty()) {
                return BackendServer.fail(-1, "内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            for (String key : Arrays.asList("userId", "courseId", "skuId", "content", "modelNo")) {
                feedback.addProperty(key, request.param(key));
            }
            backend.state.getAsJsonArray("videoFeedbacks").add(feedback);
            return BackendServer.ok(null);
        });

        // Watch history: the app's uploaded rows replace the user's older ones per lecture.
        BackendServer.Route upload = request -> {
            int userId = request.intParam("userId", 0);
            for (JsonElement element : JsonParser.parseString(request.param("userTakings")).getAsJsonArray()) {
                JsonObject taking = element.getAsJsonObject();
                JsonObject row = history(backend, userId, taking.get("lectureId").getAsInt());
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("userId", userId);
                    row.addProperty("lectureId", taking.get("lectureId").getAsInt());
                    backend.state.getAsJsonArray("videoHistory").add(row);
                }
                for (String key : Arrays.asList("courseId", "timeProgress", "progress", "isFinish")) {
                    row.add(key, taking.get(key));
                }
                row.add("updateTime", taking.get("updateDate"));
            }
            return BackendServer.ok(null);
        };
        backend.register("/app/upload/video/history", upload);
        backend.register("/uploadVideoHistory", upload);

        // The user's rows changed after synchronousTime (all of them for type 4), oldest first, with
        // the lecture's names and order from the course.
        BackendServer.Route download = request -> {
            int userId = request.intParam("userId", 0);
            // Type "4" ignores synchronousTime and returns all the user's rows. A missing
            // synchronousTime counts as 0.
            long since = "4".equals(request.param("type")) ? 0 : Long.parseLong(request.params.getOrDefault("synchronousTime", "0"));
            List<String> courseIds = new ArrayList<>();
            for (String id : request.params.getOrDefault("courseIds", "").split(",")) {
                if (!id.isEmpty()) {
                    courseIds.add(id);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : backend.state.getAsJsonArray("videoHistory")) {
                JsonObject row = element.getAsJsonObject();
                if (row.get("userId").getAsInt() == userId && row.get("updateTime").getAsLong() > since
                        && (courseIds.isEmpty() || courseIds.contains(row.get("courseId").getAsString()))) {
                    rows.add(described(backend, row));
                }
            }
            rows.sort(Comparator.comparingLong(row -> row.get("updateTime").getAsLong()));
            return BackendServer.ok(rows);
        };
        backend.register("/app/down/video/history", download);
        backend.register("/downloadTakingHistory", download);
    }

    private static JsonObject course(BackendServer backend, int courseId) {
        for (JsonElement element : backend.state.getAsJsonArray("videoCourses")) {
            if (element.getAsJsonObject().getAsJsonObject("course").get("id").getAsInt() == courseId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject lecture(BackendServer backend, int lectureId) {
        for (JsonElement course : backend.state.getAsJsonArray("videoCourses")) {
            for (JsonElement chapter : course.getAsJsonObject().getAsJsonArray("chapters")) {
                for (JsonElement lecture : chapter.getAsJsonObject().getAsJsonArray("lectures")) {
                    if (lecture.getAsJsonObject().get("id").getAsInt() == lectureId) {
                        return lecture.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject history(BackendServer backend, int userId, int lectureId) {
        for (JsonElement element : backend.state.getAsJsonArray("videoHistory")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("userId").getAsInt() == userId && row.get("lectureId").getAsInt() == lectureId) {
                return row;
            }
        }
        return null;
    }

    /** A history row as sent back: with its lecture's and chapter's names and order and the course title. */
    private static JsonObject described(BackendServer backend, JsonObject row) {
        JsonObject answer = row.deepCopy();
        for (JsonElement course : backend.state.getAsJsonArray("videoCourses")) {
            JsonObject info = course.getAsJsonObject().getAsJsonObject("course");
            for (JsonElement chapterElement : course.getAsJsonObject().getAsJsonArray("chapters")) {
                JsonObject chapter = chapterElement.getAsJsonObject();
                for (JsonElement lectureElement : chapter.getAsJsonArray("lectures")) {
                    JsonObject lecture = lectureElement.getAsJsonObject();
                    if (lecture.get("id").getAsInt() == row.get("lectureId").getAsInt()) {
                        answer.addProperty("title", info.get("title").getAsString());
                        answer.addProperty("skuId", info.get("skuId").getAsInt());
                        answer.addProperty("chapterName", chapter.get("chapterName").getAsString());
                        answer.addProperty("chapterOrder", chapter.get("chapterOrder").getAsInt());
                        answer.addProperty("lectureName", lecture.get("lectureName").getAsString());
                        answer.addProperty("lectureOrder", lecture.get("lectureOrder").getAsInt());
                        answer.addProperty("videoLength", lecture.get("videoLength").getAsString());
                    }
                }
            }
        }
        return answer;
    }

    private static int consults(BackendServer backend, String courseId) {
        JsonElement count = backend.state.getAsJsonObject("videoConsults").get(courseId);
        return count == null ? 0 : count.getAsInt();
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] content) {
        int size = 8 + content.length;
        out.write(size >>> 24);
        out.write(size >>> 16);
        out.write(size >>> 8);
        out.write(size);
        out.write(type.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write(content, 0, content.length);
    }

    /** A valid one-page PDF showing the text, with its cross-reference table. */
    private static byte[] pdf(String text) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 100] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        String stream = "BT /F1 18 Tf 20 40 Td (" + text + ") Tj ET";
        objects[3] = "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
