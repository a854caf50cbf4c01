/*
 * Signs an account in by phone, with either its password or, for type 2, the stored SMS code,
 * which is then removed. A successful sign-in returns the account's fields with a session token
 * from Sessions. Each SMS request records its time; once a phone has two within ten minutes, the
 * next one answers IMAGE_CODE_NEEDED until it brings the image code, which is removed on every
 * check, matching or not. Codes are only kept in the state; image codes are also drawn as
 * seven-segment PNGs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Server stand-in: sign-in by password or SMS code, SMS codes (with the image-code step for a
 * phone that asks too often), image codes, and sign-out. Codes issued are kept in the state:
 * smsCodes and imgCodes by phone, smsRequests (times of the recent SMS requests) by phone.
 */
public class Login {
    /** Answer data of an SMS request that needs an image code first. */
    static final String IMAGE_CODE_NEEDED = "0000000205";
    /** SMS requests a phone may make within the window before the image code is needed. */
    static final int FREE_REQUESTS = 2;
    static final long WINDOW_MS = 10 * 60 * 1000L;
    /** Lit segments of the digits 0-9 (bits: top, upper right, lower right, bottom, lower left, upper left, middle). */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final Random RANDOM = new Random();

    static void register(DoctorServer server) {
        JsonObject state = server.state;
        state.add("smsCodes", new JsonObject());
        state.add("smsRequests", new JsonObject());
        state.add("imgCodes", new JsonObject());
        server.on("basedata/usercenter/login", request -> login(server, request));
        server.on("basedata/usercenter/comm/sms/query", request -> sendCode(state, request.param("phone"), request.param("imgcode")));
        server.on("basedata/usercenter/comm/imgcode/query", request -> {
            String code = digits(4);
            state.getAsJsonObject("imgCodes").addProperty(request.param("phone"), code);
            return new DoctorServer.Raw(200, "image/png", picture(code));
        });
        server.on("basedata/usercenter/logout", request -> {
            Sessions.account(server, request);
            Sessions.close(server, request);
            return null;
        });
    }

    private static Object login(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        String phone = request.param("account");
        JsonObject account = DoctorServer.find(Sessions.accounts(server), "phone", phone);
        if (account == null) {
            throw new DoctorServer.ApiError("0000000102", "该手机号未注册");
        }
        if ("2".equals(request.param("type"))) {
            JsonObject codes = server.state.getAsJsonObject("smsCodes");
            JsonElement code = codes.get(phone);
            if (code == null || !code.getAsString().equals(request.param("code"))) {
                throw new DoctorServer.ApiError("0000000203", "验证码错误");
            }
            codes.remove(phone);
        } else if (!account.get("pwd").getAsString().equals(request.param("pwd"))) {
            throw new DoctorServer.ApiError("0000000101", "账号或密码错误");
        }
        JsonObject bean = new JsonObject();
        bean.add("idAccount", account.get("idAccount"));
        bean.add("idPern", account.get("idEmp"));
        bean.add("nmAccount", account.get("nmAccount"));
        bean.add("phoneRg", account.get("phone"));
        bean.add("pwdStatus", account.get("pwdStatus"));
        bean.add("security", account.get("security"));
        bean.add("fgIdtstatus", account.get("fgIdtstatus"));
        bean.addProperty("token", Sessions.open(server, account));
        return bean;
    }

    private static Object sendCode(JsonObject state, String phone, String imgcode) throws DoctorServer.ApiError {
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            throw new DoctorServer.ApiError("0000000201", "手机号格式不正确");
        }
        long now = System.currentTimeMillis();
        JsonArray recent = new JsonArray();
        JsonArray times = state.getAsJsonObject("smsRequests").getAsJsonArray(phone);
        for (JsonElement time : times == null ? new JsonArray() : times) {
            if (now - time.getAsLong() < WINDOW_MS) {
                recent.add(time);
            }
        }
        if (recent.size() >= FREE_REQUESTS) {
            if (imgcode.isEmpty()) {
                return IMAGE_CODE_NEEDED;
            }
            JsonElement issued = state.getAsJsonObject("imgCodes").remove(phone);
            if (issued == null || !issued.getAsString().equals(imgcode)) {
                throw new DoctorServer.ApiError("0000000206", "图片验证码错误");
            }
        }
        recent.add(now);
        state.getAsJsonObject("smsRequests").add(phone, recent);
        state.getAsJsonObject("smsCodes").addProperty(phone, digits(6));
        return null;
    }

    private static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** The code drawn as seven-segment digits, 20 x 32 pixels each. */
    static byte[] picture(String code) {
        BufferedImage image = new BufferedImage(20 * code.length(), 32, BufferedImage.TYPE_INT_RGB);
        fill(image, 0, 0, image.getWidth(), image.getHeight(), 0xF0F0F0);
        for (int i = 0; i < code.length(); i++) {
            int lit = SEGMENTS[code.charAt(i) - '0'];
            int x = i * 20 + 4;
            int[][] rects = {{x, 4, 12, 3}, {x + 9, 4, 3, 12}, {x + 9, 16, 3, 12}, {x, 25, 12, 3},
                    {x, 16, 3, 12}, {x, 4, 3, 12}, {x, 15, 12, 3}};
            for (int s = 0; s < 7; s++) {
                if ((lit & (1 << s)) != 0) {
                    fill(image, rects[s][0], rects[s][1], rects[s][2], rects[s][3], 0x2A4D8F);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static void fill(BufferedImage image, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                image.setRGB(i, j, rgb);
            }
        }
    }
}
