/*
 * Replacement for the app's backend (http://server-a.example:8081 and http://server-b.example:8081), which
 * can't be had. A JDK HttpServer on 127.0.0.1:8081 (stubs/hosts maps both names there) that keeps its
 * state in memory and answers each task type of /ssbchannel.action in the JSON shape of the app's beans:
 * {"status":{"respCode":"10000","respMsg":...},"body":...}. Parameters are read from the query string and
 * the form body alike. Uploads (the file posted as the body) are stored and served back under the paths they are handed out as.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import okio.Okio;

public class BackendServer {
    public static final int PORT = 8081;
    private static final Logger LOG = Logger.getLogger("backend");
    private static BackendServer running;

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private HttpServer http;
    final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    final Map<String, User> usersByUid = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static class User {
        String uid, phone, password, token, certification = "0";
    }

    static class SmsCode {
        String code;
        long sentAt;
    }

    /** Starts the server once per process and returns it; later calls return the running one. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            BackendServer server = new BackendServer();
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.http.createContext("/", server.handler);
            server.http.start();
            running = server;
        }
        return running;
    }

    /** The verification code last sent to a phone: what the SMS gateway would deliver. */
    public String lastCode(String phone) {
        SmsCode sms = codes.get(phone);
        return sms == null ? null : sms.code;
    }

    private final HttpHandler handler = new HttpHandler() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> params = new HashMap<>();
                Map<String, byte[]> uploads = new HashMap<>();
                parseQuery(exchange.getRequestURI().getRawQuery(), params);
                byte[] body = Okio.buffer(Okio.source(exchange.getRequestBody())).readByteArray();
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseQuery(new String(body, StandardCharsets.UTF_8), params);
                } else if (body.length > 0) {
                    // a file posted as the body itself, named by the fileName parameter
                    uploads.put(safeName(String.valueOf(params.get("fileName"))), body);
                }
                if (path.endsWith("/ssbchannel.action")) {
                    String json;
                    synchronized (BackendServer.this) {
                        json = task(params);
                    }
                    send(exchange, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith("/uploadPersonageImgae.action") || path.endsWith("/uploadOrderImage.action")) {
                    send(exchange, 200, "application/json;charset=UTF-8", upload(uploads).getBytes(StandardCharsets.UTF_8));
                } else if (files.containsKey(path)) {
                    send(exchange, 200, "image/jpeg", files.get(path));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } catch (RuntimeException e) {
                LOG.warning("request failed: " + e);
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
    };

    String task(Map<String, String> p) {
        int taskType = Integer.parseInt(p.get("taskType"));
        LOG.info("taskType " + taskType + " " + p);
        User self = p.get("uid") == null ? null : usersByUid.get(p.get("uid"));
        switch (taskType) {
            case 52: return areaList();
            case 3: return sendCode(p, true);
            case 50: return sendCode(p, false);
            case 2: return register(p);
            case 4: return setPassword(p);
            case 5: return login(p);
            case 44: return resetPassword(p);
            case 57: return latestVersion();
            case 60: return serviceCentre();
        }
        // Another device logged in with this account since: this one is signed out.
        if (self != null && self.token != null && !self.token.equals(p.get("token"))) {
            return reply("10068", "您的账号已在其他设备登录", null);
        }
        return reply("20001", "未知的请求类型", null);
    }

    private String areaList() {
        String[][] areas = {{"中国", "86", "zhongguo"}, {"泰国", "66", "taiguo"}, {"中国香港", "852", "zhongguoxianggang"},
                {"中国台湾", "886", "zhongguotaiwan"}, {"日本", "81", "riben"}, {"美国", "1", "meiguo"}};
        JSONArray list = new JSONArray();
        for (int i = 0; i < areas.length; i++) {
            JSONObject area = new JSONObject();
            area.put("id", String.valueOf(i + 1));
            area.put("territoryname", areas[i][0]);
            area.put("areacode", areas[i][1]);
            area.put("territoryPinyin", areas[i][2]);
            area.put("territorylevel", 1);
            list.add(area);
        }
        return reply("10000", "成功", new JSONObject().fluentPut("areaList", list));
    }

    /** SMS code: for a reset the phone must be registered; one a minute per phone. */
    private String sendCode(Map<String, String> p, boolean forRegister) {
        String phone = p.get("phone");
        if (phone == null || phone.isEmpty()) return reply("10046", "手机号不能为空", null);
        if (!forRegister && !usersByPhone.containsKey(phone)) return reply("20021", "此手机号未注册", null);
        SmsCode last = codes.get(phone);
        if (last != null && System.currentTimeMillis() - last.sentAt < 60000L) {
            return reply("20017", "获取验证码太频繁", null);
        }
        SmsCode sms = new SmsCode();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sentAt = System.currentTimeMillis();
        codes.put(phone, sms);
        LOG.info("SMS to " + phone + ": verification code " + sms.code);
        return reply("10000", "验证码已发送", new JSONObject().fluentPut("token", p.get("token")));
    }

    private boolean codeMatches(Map<String, String> p) {
        SmsCode sms = codes.get(p.get("phone"));
        return sms != null && sms.code.equals(p.get("verificationCode"));
    }

    private String register(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || phone.isEmpty()) return reply("10046", "手机号不能为空", null);
        if (usersByPhone.containsKey(phone)) return reply("10117", "该手机号已注册", null);
        if (!codeMatches(p)) return reply("10047", "验证码错误", null);
        codes.remove(phone);
        User user = new User();
        user.uid = String.valueOf(ids.incrementAndGet());
        user.phone = phone;
        user.token = p.get("token");
        usersByPhone.put(phone, user);
        usersByUid.put(user.uid, user);
        return reply("10000", "注册成功", new JSONObject().fluentPut("uid", user.uid));
    }

    private String setPassword(Map<String, String> p) {
        User user = usersByUid.get(String.valueOf(p.get("uid")));
        if (user == null) return reply("10072", "用户不存在", null);
        String password = p.get("password");
        if (password == null || password.isEmpty() || !password.equals(p.get("confirmPassword"))) {
            return reply("10082", "两次密码不一致", null);
        }
        user.password = password;
        return reply("10000", "密码设置成功", new JSONObject().fluentPut("uid", user.uid).fluentPut("token", p.get("token")));
    }

    private String login(Map<String, String> p) {
        User user = usersByPhone.get(String.valueOf(p.get("username")));
        if (user == null) return reply("10072", "用户不存在,请注册!", null);
        if (user.password == null || !user.password.equals(p.get("password"))) return reply("10073", "用户名或密码错误", null);
        user.token = p.get("token");
        return reply("10000", "登录成功", new JSONObject().fluentPut("uid", user.uid).fluentPut("certification", user.certification));
    }

    private String resetPassword(Map<String, String> p) {
        User user = usersByPhone.get(String.valueOf(p.get("phone")));
        if (user == null) return reply("20021", "此手机号未注册", null);
        if (!codeMatches(p)) return reply("10047", "验证码错误", null);
        String password = p.get("newPassword");
        if (password == null || password.isEmpty() || !password.equals(p.get("confirmPassword"))) {
            return reply("10082", "两次密码不一致", null);
        }
        codes.remove(user.phone);
        user.password = password;
        return reply("10080", "修改密码成功", new JSONObject().fluentPut("uid", user.uid));
    }

    private int version = 1;
    private String versionDescription = "";
    private final String[][] questions = {{"如何发布求助?", "在首页点击发布,填写标题、描述、时间和赏金后提交。"},
            {"赏金什么时候结算?", "求助者确认完成并评价后,赏金结算给帮助者。", "结算后可在钱包中查看并提现。"},
            {"如何联系客服?", "请在设置中打开\"联系我们\"。"}};

    /** Sets the app version the server offers (taskType 57): newer than the installed one, or the same. */
    public synchronized void setVersion(int number, String description) {
        version = number;
        versionDescription = description;
    }

    /** The version on offer and the address of its apk, a file this server holds and serves itself. */
    private String latestVersion() {
        String path = "/files/nuanxing-" + version + ".apk";
        if (!files.containsKey(path)) {
            byte[] apk = new byte[200 * 1024];
            random.nextBytes(apk);
            files.put(path, apk);
        }
        return reply("10000", "成功", new JSONObject().fluentPut("versionNumber", version)
                .fluentPut("versionDescription", versionDescription).fluentPut("uploadUrl", "http://server-a.example:" + PORT + path));
    }

    /** The service centre's questions, each with its answers. */
    private String serviceCentre() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < questions.length; i++) {
            JSONArray answers = new JSONArray();
            for (int j = 1; j < questions[i].length; j++) answers.add(new JSONObject().fluentPut("answer", questions[i][j]));
            list.add(new JSONObject().fluentPut("qAId", String.valueOf(i + 1)).fluentPut("serialNumber", i + 1)
                    .fluentPut("problem", questions[i][0]).fluentPut("answerList", answers));
        }
        return reply("10000", "成功", new JSONObject().fluentPut("QAList", list));
    }

    /** Stores the upload under the path it hands out; the order photo reply reads photoId, the album photo reply photoMainId. */
    private String upload(Map<String, byte[]> uploads) {
        JSONArray urls = new JSONArray();
        for (Map.Entry<String, byte[]> file : uploads.entrySet()) {
            String url = "/files/" + ids.incrementAndGet() + "-" + file.getKey();
            files.put(url, file.getValue());
            urls.add(url);
        }
        if (urls.isEmpty()) return reply("10046", "没有上传文件", null);
        String photoId = String.valueOf(ids.incrementAndGet());
        return reply("10000", "上传成功", new JSONObject().fluentPut("url", urls.get(0)).fluentPut("urls", urls)
                .fluentPut("photoId", photoId).fluentPut("photoMainId", photoId));
    }

    static String reply(String code, String msg, Object body) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", new JSONObject().fluentPut("respCode", code).fluentPut("respMsg", msg));
        json.put("body", body);
        return JSON.toJSONString(json);
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static String safeName(String fileName) {
        return fileName.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
