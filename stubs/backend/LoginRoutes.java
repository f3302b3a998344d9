package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Endpoints of the login module: accounts with passwords and nicknames, verification codes sent
 * per phone (each one logged as sent, the replacement's SMS), the device each account is logged in
 * on, third-party keys, carrier tokens of one-key login, students and their VIP skus. A new user is
 * neither student nor VIP; only makeVip (a test's own call) makes one.
 */
public final class LoginRoutes {

    /** Verification code purposes (verifyCodeType). */
    private static final int CODE_REGISTER = 1;
    private static final int CODE_FORGET = 2;
    private static final int CODE_IDENTITY = 3;
    private static final int CODE_BIND = 5;
    private static final int CODE_LOGIN = 6;

    private static BackendServer backend;
    private static final Random random = new Random();

    private LoginRoutes() {
    }

    static void register(BackendServer server) throws IOException {
        backend = server;
        server.seed("seed-login.json");
        server.register("/login/share_pic.png", request -> picture(0x47C88A));

        server.register("/phone/sendVerifyCode", request -> sendCode(request.param("phone"), request.intParam("sendType", 1), request.intParam("verifyCodeType", 0)));
        server.register("/phone/checkVerifyCode", request -> codeMatches(request.param("phone"), request.param("code"))
                ? BackendServer.ok("success") : BackendServer.fail(-2, "验证码错误"));

        server.register("/users/login", request -> {
            JsonObject user = find("mobile", request.param("loginAccount"));
            if (user == null) {
                user = find("email", request.param("loginAccount"));
            }
            if (user == null) {
                return BackendServer.fail(-1, "账号不存在");
            }
            if (!user.get("password").getAsString().equals(request.param("passWord"))) {
                return BackendServer.fail(-1, "密码错误");
            }
            return logIn(user, request.param("token"));
        });
        server.register("/users/msgLogin", request -> {
            if (!codeMatches(request.param("phone"), request.param("code"))) {
                return BackendServer.fail(-2, "验证码错误");
            }
            JsonObject user = find("mobile", request.param("phone"));
            if (user == null) {
                return BackendServer.fail(-6, "该手机号未注册");
            }
            codes().remove(request.param("phone"));
            return loggedIn(user, request.param("token"));
        });
        // Logging in again on a new device after the code sent to the account's phone.
        server.register("/users/changeLogin", request -> {
            JsonObject user = find("mobile", request.param("phone"));
            if (user == null || !codeMatches(request.param("phone"), request.param("code"))) {
                return BackendServer.fail(-2, "验证码错误");
            }
            codes().remove(request.param("phone"));
            return loggedIn(user, request.param("token"));
        });
        // An unknown key answers an empty user (id 0): the account is not bound yet.
        server.register("/users/otherLogin", request -> {
            for (JsonElement element : users()) {
                for (JsonElement key : element.getAsJsonObject().getAsJsonArray("thirdKeys")) {
                    if (key.getAsString().equals(request.param("key"))) {
                        return loggedIn(element.getAsJsonObject(), request.param("token"));
                    }
                }
            }
            return BackendServer.ok(new JsonObject());
        });
        server.register("/users/oneKeyLogin", request -> {
            JsonElement phone = backend.state.getAsJsonObject("loginCarrierTokens").get(String.valueOf(request.param("loginToken")));
            if (phone == null) {
                return BackendServer.fail(-1, "一键登录认证失败");
            }
            JsonObject user = find("mobile", phone.getAsString());
            return user == null ? BackendServer.fail(-6, "该手机号未注册") : logIn(user, request.param("token"));
        });

        server.register("/users/checkUserName", request -> {
            String name = request.param("userName");
            return find("username", name) != null ? nameTaken(name) : BackendServer.ok(new JsonArray());
        });
        server.register("/users/regist", request -> {
            String phone = request.param("loginAccount");
            String name = request.param("userName");
            String password = request.param("passWord");
            if (!codeMatches(phone, request.param("code"))) {
                return BackendServer.fail(-2, "验证码错误");
            }
            if (find("mobile", phone) != null) {
                return BackendServer.fail(-5, "该手机号已注册");
            }
            if (name == null || name.isEmpty() || find("username", name) != null) {
                return nameTaken(name);
            }
            if (password == null || password.length() < 6 || password.length() > 20) {
                return BackendServer.fail(-1, "密码须为6-20位");
            }
            codes().remove(phone);
            JsonObject user = new JsonObject();
            int id = backend.state.get("loginNextUserId").getAsInt();
            backend.state.addProperty("loginNextUserId", id + 1);
            user.addProperty("id", id);
            user.addProperty("username", name);
            user.addProperty("mobile", phone);
            user.addProperty("password", password);
            user.addProperty("registDate", System.currentTimeMillis());
            user.add("thirdKeys", new JsonArray());
            user.add("vipSkus", new JsonArray());
            if (request.param("key") != null) {
                user.getAsJsonArray("thirdKeys").add(request.param("key"));
            }
            if (request.files.get("inputStream") != null) {
                user.addProperty("picUrl", storePicture(id, request.files.get("inputStream")));
            }
            users().add(user);
            return loggedIn(user, request.param("token"));
        });
        server.register("/users/forgetUserPassWord", request -> {
            JsonObject user = find("mobile", request.param("phone"));
            if (user == null || !codeMatches(request.param("phone"), request.param("code"))) {
                return BackendServer.fail(-2, "验证码错误");
            }
            String password = request.param("newPassWord");
            if (password == null || password.length() < 6 || password.length() > 20) {
                return BackendServer.fail(-1, "密码须为6-20位");
            }
            codes().remove(request.param("phone"));
            user.addProperty("password", password);
            return BackendServer.ok("success");
        });

        server.register("/users/bindPhone", request -> {
            JsonObject user = byId(request.intParam("userId", 0));
            String phone = request.param("phone");
            if (user == null) {
                return BackendServer.fail(-1, "用户不存在");
            }
            if (!codeMatches(phone, request.param("code"))) {
                return BackendServer.fail(-2, "验证码错误");
            }
            JsonObject owner = find("mobile", phone);
            if (owner != null && owner != user) {
                return BackendServer.fail(-5, "该手机号已绑定其他账号");
            }
            codes().remove(phone);
            user.addProperty("mobile", phone);
            return BackendServer.ok("success");
        });
        server.register("/users/updateUserName", request -> {
            JsonObject user = byId(request.intParam("userId", 0));
            String name = request.param("newUserName");
            if (user == null) {
                return BackendServer.fail(-1, "用户不存在");
            }
            JsonObject owner = find("username", name);
            if (name == null || name.isEmpty() || owner != null && owner != user) {
                return nameTaken(name);
            }
            user.addProperty("username", name);
            return BackendServer.ok(new JsonArray());
        });
        server.register("/users/uploadHeadPic", request -> {
            JsonObject user = byId(request.intParam("userId", 0));
            byte[] picture = request.files.get("inputStream");
            if (user == null || picture == null) {
                return BackendServer.fail(-1, "上传失败");
            }
            String path = storePicture(user.get("id").getAsInt(), picture);
            user.addProperty("picUrl", path);
            return BackendServer.ok(path);
        });
        server.register("/users/updateUserPassWord", request -> {
            JsonObject user = byId(request.intParam("userId", 0));
            if (user == null || !user.get("password").getAsString().equals(request.param("oldPassWord"))) {
                return BackendServer.fail(-1, "原密码错误");
            }
            String password = request.param("newPassWord");
            if (password == null || password.length() < 6 || password.length() > 20) {
                return BackendServer.fail(-1, "密码须为6-20位");
            }
            user.addProperty("password", password);
            return BackendServer.ok("success");
        });
        server.register("/users/loginOut", request -> {
            JsonObject user = byId(request.intParam("userId", 0));
            if (user == null) {
                return BackendServer.fail(-1, "用户不存在");
            }
            user.remove("deviceToken");
            return BackendServer.ok("success");
        });
        // The session holds while the account is still logged in on this device with this password.
        server.register("/users/singleKeepStatus", request -> {
            JsonObject user = byId(request.intParam("userId", 0));
            if (user == null || !String.valueOf(request.param("token")).equals(string(user, "deviceToken"))
                    || !md5(user.get("password").getAsString()).equals(request.param("passWord"))) {
                return BackendServer.fail(-4, "您的账号已在其他设备登录");
            }
            return BackendServer.ok("success");
        });

        server.register("/classes/getStudent", request -> {
            JsonObject user = byId(request.intParam("userId", 0));
            if (user == null || !user.has("student")) {
                return BackendServer.fail(1, "没有学员信息");
            }
            return BackendServer.ok(user.get("student"));
        });
        server.register("/users/getUserVip", request -> {
            JsonObject user = byId(request.intParam("userId", 0));
            if (user == null) {
                return BackendServer.fail(-1, "用户不存在");
            }
            JsonObject vip = new JsonObject();
            vip.add("skuIds", user.getAsJsonArray("vipSkus"));
            return BackendServer.ok(vip);
        });
    }

    /**
     * The code last sent to a phone (the replacement's SMS), or null.
     */
    public static String lastCode(String phone) {
        synchronized (backend) {
            JsonElement code = codes().get(phone);
            return code == null ? null : code.getAsJsonObject().get("code").getAsString();
        }
    }

    /**
     * The codes sent so far, oldest first, each with phone, code, sendType (1 SMS, 2 voice) and
     * verifyCodeType.
     */
    public static JsonArray sentCodes() {
        synchronized (backend) {
            return backend.state.getAsJsonArray("loginSentCodes").deepCopy();
        }
    }

    /**
     * Makes a user a student (if not yet) and a VIP of the sku; only tests call this.
     */
    public static void makeVip(int userId, int skuId) {
        synchronized (backend) {
            JsonObject user = byId(userId);
            if (!user.has("student")) {
                JsonObject student = new JsonObject();
                student.addProperty("studentId", 50000 + userId);
                student.addProperty("name", user.get("username").getAsString());
                user.add("student", student);
            }
            JsonObject sku = new JsonObject();
            sku.addProperty("skuId", skuId);
            sku.addProperty("state", 1);
            user.getAsJsonArray("vipSkus").add(sku);
        }
    }

    /**
     * The account's state as the server keeps it (a copy), or null.
     */
    public static JsonObject user(int userId) {
        synchronized (backend) {
            JsonObject user = byId(userId);
            return user == null ? null : user.deepCopy();
        }
    }

    private static Object sendCode(String phone, int sendType, int purpose) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return BackendServer.fail(-1, "手机号格式错误");
        }
        JsonObject owner = find("mobile", phone);
        if (owner == null && (purpose == CODE_LOGIN || purpose == CODE_FORGET || purpose == CODE_IDENTITY)) {
            return BackendServer.fail(-6, "该手机号未注册");
        }
        if (owner != null && purpose == CODE_REGISTER) {
            return BackendServer.fail(-5, "该手机号已注册");
        }
        if (owner != null && purpose == CODE_BIND) {
            return BackendServer.fail(-5, "该手机号已绑定其他账号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        JsonObject sent = new JsonObject();
        sent.addProperty("phone", phone);
        sent.addProperty("code", code);
        sent.addProperty("sendType", sendType);
        sent.addProperty("verifyCodeType", purpose);
        codes().add(phone, sent);
        backend.state.getAsJsonArray("loginSentCodes").add(sent.deepCopy());
        return BackendServer.ok(new JsonObject());
    }

    private static boolean codeMatches(String phone, String code) {
        JsonElement sent = phone == null ? null : codes().get(phone);
        return sent != null && sent.getAsJsonObject().get("code").getAsString().equals(code);
    }

    /**
     * Logs in on a device: an account already logged in on another device first needs its
     * identity verified (state -4, with the account's phone).
     */
    private static Object logIn(JsonObject user, String deviceToken) {
        String current = string(user, "deviceToken");
        if (current != null && !current.equals(deviceToken)) {
            Map<String, Object> answer = new LinkedHashMap<>(BackendServer.fail(-4, "您的账号在新设备登录，需要验证身份"));
            JsonObject phone = new JsonObject();
            phone.addProperty("mobile", string(user, "mobile"));
            answer.put("resInfo", phone);
            return answer;
        }
        return loggedIn(user, deviceToken);
    }

    private static Object loggedIn(JsonObject user, String deviceToken) {
        user.addProperty("deviceToken", deviceToken);
        JsonObject info = new JsonObject();
        info.addProperty("id", user.get("id").getAsInt());
        info.add("username", user.has("username") ? user.get("username") : JsonNull.INSTANCE);
        info.add("mobile", user.has("mobile") ? user.get("mobile") : JsonNull.INSTANCE);
        info.addProperty("password", md5(user.get("password").getAsString()));
        info.addProperty("picUrl", string(user, "picUrl"));
        info.addProperty("email", string(user, "email"));
        info.addProperty("registDate", user.get("registDate").getAsLong());
        info.addProperty("vip", user.getAsJsonArray("vipSkus").size() > 0 ? 1 : 0);
        return BackendServer.ok(info);
    }

    /** A taken nickname: state -2 with three free suggestions. */
    private static Object nameTaken(String name) {
        List<String> suggestions = new ArrayList<>();
        String base = name == null || name.isEmpty() ? "学员" : name;
        while (suggestions.size() < 3) {
            String suggestion = base + (100 + random.nextInt(900));
            if (find("username", suggestion) == null && !suggestions.contains(suggestion)) {
                suggestions.add(suggestion);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>(BackendServer.fail(-2, "该昵称已被使用"));
        answer.put("resInfo", suggestions);
        return answer;
    }

    /** Keeps an uploaded picture and serves it at the returned path. */
    private static String storePicture(int userId, byte[] picture) {
        String path = "/r/headpic/" + userId + "_" + backend.received().size() + ".png";
        backend.register(path, request -> picture);
        return path;
    }

    private static byte[] picture(int rgb) {
        try {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray users() {
        return backend.state.getAsJsonArray("loginUsers");
    }

    private static JsonObject codes() {
        return backend.state.getAsJsonObject("loginCodes");
    }

    private static JsonObject byId(int id) {
        for (JsonElement user : users()) {
            if (user.getAsJsonObject().get("id").getAsInt() == id) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement user : users()) {
            if (value.equals(string(user.getAsJsonObject(), field))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
