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
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
    /** Uploaded photos by the id handed out for them, as paths under this server. */
    private final Map<String, String> photos = new ConcurrentHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    /** http://host:port of the request being answered: image addresses are handed out whole. */
    private String base = "";

    static class User {
        String uid, phone, password, token, certification = "0";
        String nickname, headPortrait, gender, realname, idNumber;
        BigDecimal balance = BigDecimal.ZERO;
        String nationality, motherTongue, secondLanguage, documentType;
        int age;
        /** Album photos by photo id, in the order of the profile's slots. */
        final List<String> album = new ArrayList<>();
    }

    /** What one user said of another after an order, with 1 to 5 stars. */
    static class Comment {
        String fromUid, toUid, orderId, text;
        int score;
        long time;
    }

    final List<Comment> comments = new ArrayList<>();

    /** A help request. seekStatus "0": emergency (taskType 28), "1": common reward (taskType 30). */
    static class Order {
        String orderId, issuerUid, seekStatus, title, description, category, stateTag, price, city, location,
                orderPhone, payMode, helperUid, status = UNPAID;
        Double latitude, longitude;
        long orderTime, startTime, endTime, paymentTime, serviceTime, serviceDoneTime, doneTime, cancelTime;
        final List<String> photos = new ArrayList<>();
        /** Those who offered to help, in the order they offered, with when they did. */
        final Map<String, Long> helpers = new LinkedHashMap<>();
    }

    /**
     * A message to one user about an order: type 1 on a request of theirs, 2 on one they help on, 3 a system
     * message (a title and the text). status: what the message lists name the event by.
     */
    static class Message {
        String messageId, uid, orderId, fromUid, type, text, status, title;
        long createDate;
        boolean read;
    }

    /**
     * Order states as the detail screens read them: unpaid, paid and waiting for a helper, in service, service
     * finished (to evaluate), evaluated (to confirm), cancelled, completed (the helper is paid).
     */
    static final String UNPAID = "ORDERSTATU_000", WAITING = "ORDERSTATU_001", SERVING = "ORDERSTATU_002",
            FINISHED = "ORDERSTATU_003", EVALUATED = "ORDERSTATU_004", CANCELLED = "ORDERSTATU_005", DONE = "ORDERSTATU_006",
            EXPIRED = "ORDERSTATU_007";
    /** Only orders within this distance of the asker are nearby. */
    static final double NEARBY_KM = 50;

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

    /** Money reaching a user's wallet from outside the app (a transfer the real service would book). */
    public synchronized void credit(String uid, String amount) {
        usersByUid.get(uid).balance = usersByUid.get(uid).balance.add(new BigDecimal(amount));
        record(uid, true, new BigDecimal(amount), null, "充值");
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
                        base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                        json = task(params);
                    }
                    send(exchange, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith("/uploadPersonageImgae.action") || path.endsWith("/uploadOrderImage.action")) {
                    send(exchange, 200, "application/json;charset=UTF-8", upload(params, uploads).getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith("/searchAdreess.action")) {
                    send(exchange, 200, "application/json;charset=UTF-8", searchPlaces(params.get("adreess")).getBytes(StandardCharsets.UTF_8));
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
        switch (taskType) {
            case 9: return verify(self, p);
            case 12: return personInfo(self, p);
            case 10: return myInfo(self);
            case 11: return saveInfo(self, p);
            case 13: return commentsOn(self, p);
            case 28: return publish(self, p, "0");
            case 30: return publish(self, p, "1");
            case 58: return payFromWallet(self, p);
            case 51: return categories(p);
            case 64: return cities("2", "hierarchyCityList");
            case 63: return cities(p.get("id"), "hotCityList");
            case 42: return alipayOrder(self, p);
            case 41: return weixinPrepay(self, p);
            case 31: return homeList(self, p);
            case 32: return orderDetail(p);
            case 33: return offerHelp(self, p);
            case 62: return readState(self);
            case 34: return myOrders(self, p, false);
            case 48: return myOrders(self, p, true);
            case 35: return myOrderDetail(self, p);
            case 36: return helpersOf(self, p);
            case 37: return chooseHelper(self, p);
            case 38: return step(self, p, SERVING, FINISHED);
            case 40: return step(self, p, FINISHED, EVALUATED);
            case 56: return step(self, p, EVALUATED, DONE);
            case 46: return cancel(self, p);
            case 14: return wallet(self, "mybalanceList");
            case 18: return wallet(self, "withdrawalsList");
            case 16: return records(self, true);
            case 17: return records(self, false);
            case 15: return bindAlipay(self, p);
            case 19: return withdraw(self, p);
            case 21: return messageList(self, p, "1");
            case 22: return messageList(self, p, "2");
            case 23: return systemMessages(self, p);
            case 61: return markRead(self, p);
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

    private static String needLogin() {
        return reply("10069", "请先登录", null);
    }

    private String url(String path) {
        return path == null ? null : base + path;
    }

    private static String orElse(String value, String other) {
        return value == null || value.isEmpty() ? other : value;
    }

    /** Real-name verification: name and ID number are kept and the account counts as verified. */
    private String verify(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        if (orElse(p.get("realname"), null) == null || orElse(p.get("identificationNumber"), null) == null) {
            return reply("10046", "请填写姓名和身份证号", null);
        }
        if (!keepProfile(self, p)) return reply("10046", "年龄不正确", null);
        self.realname = p.get("realname");
        self.idNumber = p.get("identificationNumber");
        self.certification = "1";
        return reply("10000", "提交成功", null);
    }

    /** A profile: another user's by "userid", else the asker's own. */
    private String personInfo(User self, Map<String, String> p) {
        User user = p.get("userid") != null ? usersByUid.get(p.get("userid")) : self;
        if (user == null) return reply("10072", "用户不存在", null);
        int issued = 0, helped = 0;
        for (Order order : orders.values()) {
            if (order.issuerUid.equals(user.uid) && !UNPAID.equals(order.status)) issued++;
            if (user.uid.equals(order.helperUid)) helped++;
        }
        JSONObject body = new JSONObject().fluentPut("userName", orElse(user.nickname, ""))
                .fluentPut("headPortrait", url(user.headPortrait)).fluentPut("certification", user.certification)
                .fluentPut("gender", user.gender).fluentPut("issuerCount", issued).fluentPut("helepCount", helped)
                .fluentPut("personalityPhoto", album(user)).fluentPut("score", score(user));
        return reply("10000", "成功", body);
    }

    /** The fields a profile screen posted; those left out keep their values. False for an age that is no number. */
    private boolean keepProfile(User user, Map<String, String> p) {
        try {
            user.age = p.get("age") == null ? user.age : Integer.parseInt(p.get("age"));
        } catch (NumberFormatException e) {
            return false;
        }
        user.nickname = orElse(p.get("username"), user.nickname);
        user.gender = orElse(p.get("gender"), user.gender);
        user.nationality = orElse(p.get("nationality"), user.nationality);
        user.motherTongue = orElse(p.get("motherTongue"), user.motherTongue);
        user.secondLanguage = orElse(p.get("secondLanguage"), user.secondLanguage);
        user.documentType = orElse(p.get("documentType"), user.documentType);
        return true;
    }

    /** The asker's own profile, as the edit and verification screens show it. */
    private String myInfo(User self) {
        if (self == null) return needLogin();
        JSONObject info = new JSONObject().fluentPut("headPortrait", url(self.headPortrait)).fluentPut("userName", self.nickname)
                .fluentPut("age", self.age).fluentPut("gender", self.gender).fluentPut("nationality", self.nationality)
                .fluentPut("motherTongue", self.motherTongue).fluentPut("secondLanguage", self.secondLanguage)
                .fluentPut("realName", self.realname).fluentPut("documentType", self.documentType)
                .fluentPut("identificationNumber", self.idNumber).fluentPut("personalityPhoto", album(self));
        return reply("10000", "成功", new JSONObject().fluentPut("myModifyList", new JSONArray().fluentAdd(info)));
    }

    /** Nickname, age and gender, saved together. */
    private String saveInfo(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        if (!keepProfile(self, p)) return reply("10046", "年龄不正确", null);
        return reply("10000", "修改成功", null);
    }

    private JSONArray album(User user) {
        JSONArray list = new JSONArray();
        for (String id : user.album) {
            list.add(new JSONObject().fluentPut("personalityPhotoUrl", url(photos.get(id))).fluentPut("photoMainId", id));
        }
        return list;
    }

    /** The mean of the stars a user was given, to one decimal; null before any. */
    private String score(User user) {
        int sum = 0, count = 0;
        for (Comment comment : comments) {
            if (comment.toUid.equals(user.uid)) {
                sum += comment.score;
                count++;
            }
        }
        return count == 0 ? null : String.format(java.util.Locale.US, "%.1f", sum / (double) count);
    }

    /** Comments a user ("userid", else the asker) was given, newest first, "rows" a page. */
    private String commentsOn(User self, Map<String, String> p) {
        User user = p.get("userid") != null ? usersByUid.get(p.get("userid")) : self;
        if (user == null) return reply("10072", "用户不存在", null);
        List<Comment> given = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.toUid.equals(user.uid)) given.add(0, comment);
        }
        int rows = Integer.parseInt(p.get("rows")), from = (Integer.parseInt(p.get("page")) - 1) * rows;
        JSONArray list = new JSONArray();
        for (Comment comment : given.subList(Math.min(from, given.size()), Math.min(from + rows, given.size()))) {
            User critic = usersByUid.get(comment.fromUid);
            list.add(new JSONObject().fluentPut("commentStar", String.valueOf(comment.score)).fluentPut("content", comment.text)
                    .fluentPut("headPortrait", url(critic.headPortrait)).fluentPut("criticName", critic.nickname)
                    .fluentPut("commentTime", comment.time));
        }
        return reply("10000", "成功", new JSONObject().fluentPut("commentList", list));
    }

    /** A new order from its publisher, unpaid until paid; the app names it by its own order number. */
    private String publish(User self, Map<String, String> p, String seekStatus) {
        if (self == null) return needLogin();
        String orderId = p.get("orderId");
        if (orElse(orderId, null) == null || orElse(p.get("title"), null) == null) return reply("10046", "订单信息不完整", null);
        Order order = orders.get(orderId);
        if (order != null && !UNPAID.equals(order.status)) return reply("20057", "订单已发布", null);
        try {
            if (new BigDecimal(p.get("price")).signum() <= 0) return reply("10046", "请输入正确的赏金", null);
        } catch (RuntimeException e) {
            return reply("10046", "请输入正确的赏金", null);
        }
        order = new Order();
        order.orderId = orderId;
        order.issuerUid = self.uid;
        order.seekStatus = seekStatus;
        order.title = p.get("title");
        order.description = p.get("description");
        order.category = p.get("category");
        order.stateTag = p.get("stateTag");
        order.price = new BigDecimal(p.get("price")).stripTrailingZeros().toPlainString();
        order.city = orElse(p.get("hotCityName"), orElse(p.get("location"), ""));
        order.location = p.get("location");
        order.orderPhone = orElse(p.get("orderPhone"), self.phone);
        if (p.get("latitude") != null && p.get("longitude") != null) {
            order.latitude = Double.valueOf(p.get("latitude"));
            order.longitude = Double.valueOf(p.get("longitude"));
        }
        String[] hotCity = place(1, p.get("hotCityName"));
        if (hotCity != null) {
            // a hot city is sent by name alone, beside the device's own position: the order lies in that city
            order.latitude = Double.valueOf(hotCity[3]);
            order.longitude = Double.valueOf(hotCity[4]);
        }
        order.orderTime = System.currentTimeMillis();
        order.startTime = p.get("startTime") == null ? order.orderTime : Long.parseLong(p.get("startTime"));
        order.endTime = p.get("endTime") == null ? 0 : Long.parseLong(p.get("endTime"));
        for (String id : orElse(p.get("photosId"), orElse(p.get("photoId"), "")).split(",")) {
            if (photos.containsKey(id)) order.photos.add(photos.get(id));
        }
        orders.put(orderId, order);
        return reply("10000", "发布成功", new JSONObject());
    }

    /** Pays an unpaid order of the asker's from their wallet; a short balance is refused. */
    private String payFromWallet(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        Order order = orders.get(String.valueOf(p.get("orderNumber")));
        if (order == null || !order.issuerUid.equals(self.uid)) return reply("20055", "订单不存在", null);
        if (!UNPAID.equals(order.status)) return reply("20057", "订单已支付", null);
        BigDecimal price = new BigDecimal(order.price);
        if (self.balance.compareTo(price) < 0) return reply("20058", "钱包余额不足", null);
        self.balance = self.balance.subtract(price);
        record(self.uid, false, price, order.orderId, "支付订单：");
        order.status = WAITING;
        order.payMode = "钱包";
        order.paymentTime = System.currentTimeMillis();
        return reply("10000", "支付成功", new JSONObject());
    }

    /** Help categories: group, sub-category, its least reward in China and in Thailand. */
    static final String[][] CATEGORIES = {{"生活帮助", "代买代送", "10", "15"}, {"生活帮助", "排队代办", "20", "30"},
            {"出行帮助", "接送", "30", "45"}, {"出行帮助", "带路翻译", "15", "25"},
            {"紧急救助", "车辆故障", "50", "80"}, {"紧急救助", "就医陪护", "80", "120"}};

    /** Areas the pickers offer, as {id, name, parent id, latitude, longitude}: the countries (ids as in taskType 52),
     *  Thailand's provinces (taskType 64) and the hot cities of each (taskType 63, and the place search). */
    static final String[][] PLACES = {{"1", "中国", "0", "35.0", "105.0"}, {"2", "泰国", "0", "15.0", "101.0"},
            {"201", "曼谷", "2", "13.7563", "100.5018"}, {"202", "清迈", "2", "18.7883", "98.9853"},
            {"203", "普吉", "2", "7.8804", "98.3923"}, {"204", "春武里", "2", "13.3611", "100.9847"},
            {"2011", "暹罗", "201", "13.7455", "100.5340"}, {"2012", "素坤逸", "201", "13.7380", "100.5600"},
            {"2013", "考山路", "201", "13.7590", "100.4970"}, {"2021", "古城", "202", "18.7900", "98.9880"},
            {"2022", "宁曼路", "202", "18.7990", "98.9670"}, {"2031", "芭东", "203", "7.8960", "98.2960"},
            {"2032", "卡伦", "203", "7.8460", "98.2940"}, {"2041", "芭提雅", "204", "12.9236", "100.8825"},
            {"2042", "是拉差", "204", "13.1670", "100.9300"}};

    /** The area whose column (0 id, 1 name) holds the value. */
    private static String[] place(int column, String value) {
        for (String[] place : PLACES) {
            if (place[column].equals(value)) return place;
        }
        return null;
    }

    /** The categories with the least reward of the country asked for, and the id of the area they apply to. */
    private String categories(Map<String, String> p) {
        int column = "China".equals(p.get("stateTag")) ? 2 : "Thailand".equals(p.get("stateTag")) ? 3 : -1;
        if (column < 0) return reply("10046", "该地区暂未开通", null);
        String[] area = place(1, orElse(p.get("hontCityName"), p.get("territoryName")));
        String territoryId = area != null ? area[0] : column == 2 ? "1" : "2";
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (String[] category : CATEGORIES) {
            if (!groups.containsKey(category[0])) groups.put(category[0], new JSONArray());
            groups.get(category[0]).add(new JSONObject().fluentPut("categoryName", category[1]).fluentPut("price", category[column]));
        }
        JSONArray menu = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            menu.add(new JSONObject().fluentPut("categoryName", group.getKey()).fluentPut("childNode", group.getValue()));
        }
        return reply("10000", "成功", new JSONObject().fluentPut("territoryId", territoryId).fluentPut("childMenu", menu));
    }

    /** The areas one level under the given one, in the list the asking screen reads. */
    private String cities(String parentId, String listName) {
        JSONArray list = new JSONArray();
        for (String[] place : PLACES) {
            if (place[2].equals(parentId)) list.add(new JSONObject().fluentPut("id", place[0]).fluentPut("territoryname", place[1]));
        }
        return reply("10000", "成功", new JSONObject().fluentPut(listName, list));
    }

    /** Hot cities whose full name (province and city) holds the searched text, with their points. */
    private String searchPlaces(String text) {
        JSONArray found = new JSONArray();
        for (String[] place : PLACES) {
            String[] province = place(0, place[2]);
            if (province != null && !"0".equals(province[2]) && !orElse(text, "").isEmpty() && (province[1] + place[1]).contains(text)) {
                found.add(new JSONObject().fluentPut("address", province[1] + place[1]).fluentPut("lat", place[3]).fluentPut("lng", place[4]));
            }
        }
        if (found.isEmpty()) return reply("20055", "暂无查询结果", null);
        return reply("10000", "成功", new JSONObject().fluentPut("resultsList", found));
    }

    /** An unpaid order of the asker's, by the "orderId" the payment requests name it with. */
    private Order unpaidOrder(User self, Map<String, String> p) {
        Order order = orders.get(String.valueOf(p.get("orderId")));
        return order == null || !order.issuerUid.equals(self.uid) || !UNPAID.equals(order.status) ? null : order;
    }

    /** The order string Alipay's app payment takes: the order's number, amount and title (no Alipay account or key is held here, so it is not signed). */
    private String alipayOrder(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        Order order = unpaidOrder(self, p);
        if (order == null) return reply("20057", "订单不存在或已支付", null);
        JSONObject content = new JSONObject(true).fluentPut("out_trade_no", order.orderId).fluentPut("total_amount", order.price)
                .fluentPut("subject", order.title).fluentPut("product_code", "QUICK_MSECURITY_PAY");
        return reply("10000", "成功", "biz_content=" + java.net.URLEncoder.encode(content.toJSONString(), StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&version=1.0");
    }

    /** WeChat's prepay fields for an unpaid order of the asker's, signed as WeChat signs them (MD5 of the sorted
     *  fields) but without a merchant key: no WeChat merchant account is held here, the partner id is this server's own. */
    private String weixinPrepay(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        Order order = unpaidOrder(self, p);
        if (order == null) return reply("20057", "订单不存在或已支付", null);
        Map<String, Object> fields = new java.util.TreeMap<>();
        fields.put("noncestr", Long.toHexString(random.nextLong()));
        fields.put("partnerid", "stand-in");
        fields.put("prepayid", "wx" + order.orderId);
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        fields.put("sign", okio.ByteString.encodeUtf8(text.substring(0, text.length() - 1)).md5().hex().toUpperCase());
        return reply("10000", "成功", new JSONObject(fields));
    }

    /** Open orders of other users near the given point, nearest first, "rows" a page. */
    private String homeList(User self, Map<String, String> p) {
        final double lat = Double.parseDouble(p.get("latitude")), lng = Double.parseDouble(p.get("longitude"));
        List<Order> near = new ArrayList<>();
        for (Order order : orders.values()) {
            if (WAITING.equals(order.status) && order.latitude != null && (self == null || !order.issuerUid.equals(self.uid))
                    && km(lat, lng, order.latitude, order.longitude) <= NEARBY_KM) {
                near.add(order);
            }
        }
        Collections.sort(near, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return Double.compare(km(lat, lng, a.latitude, a.longitude), km(lat, lng, b.latitude, b.longitude));
            }
        });
        int rows = Integer.parseInt(p.get("rows")), from = (Integer.parseInt(p.get("page")) - 1) * rows;
        JSONArray list = new JSONArray();
        for (Order order : near.subList(Math.min(from, near.size()), Math.min(from + rows, near.size()))) {
            User issuer = usersByUid.get(order.issuerUid);
            list.add(new JSONObject().fluentPut("orderId", order.orderId).fluentPut("seekStatus", order.seekStatus)
                    .fluentPut("titel", order.title).fluentPut("price", order.price)
                    .fluentPut("certification", issuer.certification).fluentPut("headPortrait", url(issuer.headPortrait))
                    .fluentPut("orderPhoto", order.photos.isEmpty() ? null : url(order.photos.get(0)))
                    .fluentPut("issuer", orElse(issuer.nickname, ""))
                    .fluentPut("distance", String.format(java.util.Locale.US, "%.1f", km(lat, lng, order.latitude, order.longitude)))
                    .fluentPut("startTime", order.startTime).fluentPut("endTime", order.endTime));
        }
        return reply("10000", "成功", new JSONObject().fluentPut("orderList", list));
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String orderDetail(Map<String, String> p) {
        Order order = orders.get(String.valueOf(p.get("orderId")));
        if (order == null || UNPAID.equals(order.status)) return reply("20055", "订单不存在", null);
        User issuer = usersByUid.get(order.issuerUid);
        JSONObject info = new JSONObject().fluentPut("title", order.title).fluentPut("description", order.description)
                .fluentPut("city", order.city).fluentPut("price", order.price)
                .fluentPut("orderPhoto", order.photos.isEmpty() ? null : url(order.photos.get(0)))
                .fluentPut("startTime", order.startTime).fluentPut("endTime", order.endTime)
                .fluentPut("issuerId", issuer.uid).fluentPut("issuer", issuer.nickname)
                .fluentPut("headPortrait", url(issuer.headPortrait)).fluentPut("certification", issuer.certification)
                .fluentPut("phone", issuer.phone);
        return reply("10000", "成功", new JSONObject().fluentPut("orderInfo", info));
    }

    /** The asker offers to help on an open order of someone else's, once; its publisher hears of it. */
    private String offerHelp(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        Order order = orders.get(String.valueOf(p.get("orderId")));
        if (order == null) return reply("20055", "订单不存在", null);
        if (!WAITING.equals(order.status)) return reply("20066", "该订单已不能申请帮助", null);
        if (order.issuerUid.equals(self.uid)) return reply("20059", "不能帮助自己发布的订单", null);
        if (!"1".equals(self.certification)) return reply("20060", "请先实名认证", null);
        if (order.helpers.containsKey(self.uid)) return reply("20061", "您已申请过帮助", null);
        order.helpers.put(self.uid, System.currentTimeMillis());
        message(order.issuerUid, order, self.uid, "1", "有人申请帮助您的求助");
        if ("0".equals(order.seekStatus)) {
            // an emergency has no choosing: the first who offers takes it on
            order.helperUid = self.uid;
            order.status = SERVING;
            order.serviceTime = System.currentTimeMillis();
        }
        return reply("10000", "申请成功", null);
    }

    private Message message(String uid, Order order, String fromUid, String type, String text) {
        Message message = new Message();
        message.messageId = String.valueOf(ids.incrementAndGet());
        message.uid = uid;
        message.orderId = order.orderId;
        message.fromUid = fromUid;
        message.type = type;
        message.text = text;
        message.createDate = System.currentTimeMillis();
        // an offer; on one helped on: cancelled, another chosen, or this helper chosen (later steps have no name)
        message.status = "1".equals(type) ? "APPLICATION" : CANCELLED.equals(order.status) ? "CANCEL"
                : !uid.equals(order.helperUid) ? "REFUSE" : SERVING.equals(order.status) ? "AGREE" : null;
        messages.add(message);
        return message;
    }

    /** The order as one who offered to help sees it: once another is chosen, it has expired for them. */
    private static String statusFor(Order order, String helperUid) {
        return helperUid != null && order.helperUid != null && !order.helperUid.equals(helperUid) ? EXPIRED : order.status;
    }

    /** The tab of "my orders" each state is listed under: 1 waiting, 2 in service, 3 to evaluate, 6 done, 5 cancelled. */
    private static String tabOf(String status) {
        switch (status) {
            case WAITING: return "1";
            case SERVING: return "2";
            case FINISHED: case EVALUATED: return "3";
            case DONE: return "6";
            default: return "5";
        }
    }

    private static String label(String status, boolean asHelper) {
        switch (status) {
            case WAITING: return asHelper ? "待确定" : "待接单";
            case SERVING: return "服务中";
            case FINISHED: return "待评价";
            case EVALUATED: return "待确定";
            case DONE: return "已完成";
            case CANCELLED: return "取消";
            default: return "已失效";
        }
    }

    /** The asker's paid orders (published, or offered on as a helper) of one tab ("orderType", 0 all), newest first. */
    private String myOrders(User self, Map<String, String> p, boolean asHelper) {
        if (self == null) return needLogin();
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            boolean own = asHelper ? order.helpers.containsKey(self.uid) : order.issuerUid.equals(self.uid);
            String status = statusFor(order, asHelper ? self.uid : null);
            if (own && !UNPAID.equals(status) && ("0".equals(p.get("orderType")) || tabOf(status).equals(p.get("orderType")))) {
                mine.add(0, order);
            }
        }
        int rows = Integer.parseInt(p.get("rows")), from = (Integer.parseInt(p.get("page")) - 1) * rows;
        JSONArray list = new JSONArray();
        for (Order order : mine.subList(Math.min(from, mine.size()), Math.min(from + rows, mine.size()))) {
            User other = usersByUid.get(asHelper ? order.issuerUid : orElse(order.helperUid, order.issuerUid));
            list.add(new JSONObject().fluentPut("orderId", order.orderId).fluentPut("title", order.title)
                    .fluentPut("orderStatus", label(statusFor(order, asHelper ? self.uid : null), asHelper))
                    .fluentPut("orderTime", order.orderTime).fluentPut("headPortrait", url(other.headPortrait))
                    .fluentPut("state", order.stateTag).fluentPut("city", order.city).fluentPut("price", order.price));
        }
        return reply("10000", "成功", new JSONObject().fluentPut("mySeekOrderList", list));
    }

    /** One of the asker's orders with its state and the times of its steps ("orderPosition" seekHelp or help). */
    private String myOrderDetail(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        Order order = orders.get(String.valueOf(p.get("orderId")));
        boolean asHelper = "help".equals(p.get("orderPosition"));
        if (order == null || !(asHelper ? order.helpers.containsKey(self.uid) : order.issuerUid.equals(self.uid))) {
            return reply("20055", "订单不存在", null);
        }
        JSONObject detail = new JSONObject().fluentPut("seekStatus", order.seekStatus).fluentPut("balance", order.price)
                .fluentPut("title", order.title).fluentPut("description", order.description).fluentPut("city", order.city)
                .fluentPut("price", order.price).fluentPut("orderStatus", statusFor(order, asHelper ? self.uid : null))
                .fluentPut("orderNumber", order.orderId).fluentPut("payMode", order.payMode)
                .fluentPut("orderTime", order.orderTime).fluentPut("stateTime", order.startTime).fluentPut("endTime", order.endTime)
                .fluentPut("paymentTime", order.paymentTime).fluentPut("determineServiceTime", order.serviceTime)
                .fluentPut("serviceCompletionTime", order.serviceDoneTime).fluentPut("completionTime", order.doneTime)
                .fluentPut("cancellationTime", order.cancelTime);
        return reply("10000", "成功", new JSONObject().fluentPut("orderListDetails", new JSONArray().fluentAdd(detail)));
    }

    private Order ownOrder(User self, Map<String, String> p) {
        Order order = orders.get(String.valueOf(p.get("orderId")));
        return order != null && order.issuerUid.equals(self.uid) ? order : null;
    }

    /** Those who offered to help on the asker's order, ten a page. */
    private String helpersOf(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        Order order = ownOrder(self, p);
        if (order == null) return reply("20055", "订单不存在", null);
        List<String> uids = new ArrayList<>(order.helpers.keySet());
        int rows = Integer.parseInt(p.get("rows")), from = (Integer.parseInt(p.get("page")) - 1) * rows;
        JSONArray list = new JSONArray();
        for (String uid : uids.subList(Math.min(from, uids.size()), Math.min(from + rows, uids.size()))) {
            User helper = usersByUid.get(uid);
            list.add(new JSONObject().fluentPut("headPortrait", url(helper.headPortrait)).fluentPut("certification", helper.certification)
                    .fluentPut("helpPeople", orElse(helper.nickname, helper.phone)).fluentPut("createDate", order.helpers.get(uid))
                    .fluentPut("helpPeopleId", uid).fluentPut("orderPhone", order.orderPhone).fluentPut("phone", helper.phone));
        }
        return reply("10000", "成功", new JSONObject().fluentPut("helpMessageSize", uids.size()).fluentPut("helpMessagePeople", list));
    }

    /** The publisher takes one of those who offered: the order is in service with them. */
    private String chooseHelper(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        Order order = ownOrder(self, p);
        if (order == null) return reply("20055", "订单不存在", null);
        if (!WAITING.equals(order.status)) return reply("20062", "该订单已不能选择帮助者", null);
        if (!order.helpers.containsKey(p.get("helpPeopleId"))) return reply("20063", "该用户没有申请帮助", null);
        order.helperUid = p.get("helpPeopleId");
        order.status = SERVING;
        order.serviceTime = System.currentTimeMillis();
        message(order.helperUid, order, self.uid, "2", "求助者已选择您为帮助者");
        for (String other : order.helpers.keySet()) if (!other.equals(order.helperUid)) message(other, order, self.uid, "2", "求助者选择了其他帮助者");
        return reply("10000", "已确认帮助者", null);
    }

    /**
     * The publisher moves an order one step: finished (38) from in service, evaluated (40, with the stars and
     * words) from finished, completed (56) from evaluated, which pays the reward into the helper's wallet.
     */
    private String step(User self, Map<String, String> p, String from, String to) {
        if (self == null) return needLogin();
        Order order = ownOrder(self, p);
        if (order == null) return reply("20055", "订单不存在", null);
        if (!from.equals(order.status)) return reply("20064", "订单当前状态不能进行此操作", null);
        long now = System.currentTimeMillis();
        if (FINISHED.equals(to)) {
            order.serviceDoneTime = now;
        } else if (EVALUATED.equals(to)) {
            if (orElse(p.get("commentStar"), null) == null) return reply("10046", "请选择评分", null);
            Comment comment = new Comment();
            comment.fromUid = self.uid;
            comment.toUid = order.helperUid;
            comment.orderId = order.orderId;
            comment.text = p.get("content");
            comment.score = Integer.parseInt(p.get("commentStar"));
            comment.time = now;
            comments.add(comment);
        } else {
            order.doneTime = now;
            User helper = usersByUid.get(order.helperUid);
            helper.balance = helper.balance.add(new BigDecimal(order.price));
            record(helper.uid, true, new BigDecimal(order.price), order.orderId, "帮助赏金：");
        }
        order.status = to;
        message(order.helperUid, order, self.uid, "2", DONE.equals(to) ? "求助者已确认完成,赏金已到账" : "求助者已完成订单");
        return reply("10000", "成功", null);
    }

    /** The publisher cancels an order still waiting for a helper; its price goes back to their wallet. */
    private String cancel(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        Order order = ownOrder(self, p);
        if (order == null) return reply("20055", "订单不存在", null);
        if (CANCELLED.equals(order.status)) return reply("20056", "该订单已经取消,不能重复取消", null);
        if (!WAITING.equals(order.status)) return reply("20062", "该订单已有帮助者,不能取消", null);
        order.status = CANCELLED;
        order.cancelTime = System.currentTimeMillis();
        self.balance = self.balance.add(new BigDecimal(order.price));
        record(self.uid, true, new BigDecimal(order.price), order.orderId, "订单退款：");
        for (String helper : order.helpers.keySet()) message(helper, order, self.uid, "2", "求助者已取消订单");
        message(self.uid, order, self.uid, "3", "您的求助“" + order.title + "”已取消,赏金¥" + order.price + "已退回钱包").title = "订单已取消";
        return reply("10000", "订单已取消", null);
    }

    /** Money into (income) or out of a user's wallet, with the order it was for, if any. */
    static class Record {
        String uid, orderId, amount, description;
        boolean income;
        long tradeTime;
    }

    final List<Record> records = new ArrayList<>();
    /** Bound Alipay accounts by uid: the account and the real name. */
    final Map<String, String[]> alipay = new HashMap<>();

    private void record(String uid, boolean income, BigDecimal amount, String orderId, String description) {
        Record record = new Record();
        record.uid = uid;
        record.income = income;
        record.amount = amount.toPlainString();
        record.orderId = orderId;
        record.description = description;
        record.tradeTime = System.currentTimeMillis();
        records.add(record);
    }

    /** The balance and the Alipay binding (state "0" unbound, "1" bound), the list named as the asking screen reads it. */
    private String wallet(User self, String list) {
        if (self == null) return needLogin();
        String[] bound = alipay.get(self.uid);
        JSONObject binding = new JSONObject().fluentPut("alipayBindingState", bound == null ? "0" : "1")
                .fluentPut("alipayAccount", bound == null ? null : bound[0]);
        return reply("10000", "成功", new JSONObject().fluentPut("balance", self.balance.toPlainString())
                .fluentPut(list, new JSONArray().fluentAdd(binding)));
    }

    /** The asker's income or spending records, newest first. */
    private String records(User self, boolean income) {
        if (self == null) return needLogin();
        JSONArray list = new JSONArray();
        for (Record record : records) {
            if (record.uid.equals(self.uid) && record.income == income) {
                list.add(0, new JSONObject().fluentPut("tradeTime", record.tradeTime).fluentPut("orderId", record.orderId)
                        .fluentPut("amout", record.amount).fluentPut("description", record.description));
            }
        }
        return reply("10000", "成功", new JSONObject().fluentPut("token", self.token).fluentPut("uid", self.uid)
                .fluentPut("wCapitalList", list));
    }

    private String bindAlipay(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        if (orElse(p.get("alipayAccount"), null) == null || orElse(p.get("realName"), null) == null) {
            return reply("10046", "请填写支付宝账号和真实姓名", null);
        }
        alipay.put(self.uid, new String[]{p.get("alipayAccount"), p.get("realName")});
        return reply("10000", "绑定成功", null);
    }

    /** Withdraws an amount within the balance to the bound Alipay account. */
    private String withdraw(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        if (!alipay.containsKey(self.uid)) return reply("20065", "支付宝账户未绑定,请先绑定支付宝", null);
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("amout"));
        } catch (RuntimeException e) {
            return reply("10046", "请输入正确的提现金额", null);
        }
        if (amount.signum() <= 0) return reply("10046", "请输入正确的提现金额", null);
        if (self.balance.compareTo(amount) < 0) return reply("20058", "钱包余额不足", null);
        self.balance = self.balance.subtract(amount);
        record(self.uid, false, amount, null, "提现到支付宝" + alipay.get(self.uid)[0]);
        return reply("10000", "提现成功", null);
    }

    /** "Yes" while the asker has an unread message. */
    private String readState(User self) {
        if (self == null) return needLogin();
        boolean unread = false;
        for (Message message : messages) {
            unread |= message.uid.equals(self.uid) && !message.read;
        }
        return reply("10000", "成功", new JSONObject().fluentPut("messageDisplay", unread ? "Yes" : "No"));
    }

    /** The asker's messages of one type, newest first, "rows" a page: each with the helper and the publisher of its order. */
    private String messageList(User self, Map<String, String> p, String type) {
        if (self == null) return needLogin();
        JSONArray list = new JSONArray();
        for (Message message : page(mine(self, type), p)) {
            User from = usersByUid.get(message.fromUid);
            User helper = "1".equals(type) ? from : self, seeker = "1".equals(type) ? self : from;
            list.add(new JSONObject().fluentPut("messageId", message.messageId).fluentPut("orderid", message.orderId)
                    .fluentPut("messageStatus", message.status).fluentPut("readingState", message.read ? "Yes" : "No")
                    .fluentPut("createDate", message.createDate)
                    .fluentPut("helpPeopleId", helper.uid).fluentPut("helpPeople", orElse(helper.nickname, helper.phone))
                    .fluentPut("seekHelpPeopleId", seeker.uid).fluentPut("seekHelpPeople", orElse(seeker.nickname, seeker.phone)));
        }
        return reply("10000", "成功", new JSONObject().fluentPut("orderList", list));
    }

    /** The asker's system messages, newest first, "rows" a page. */
    private String systemMessages(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        JSONArray list = new JSONArray();
        for (Message message : page(mine(self, "3"), p)) {
            list.add(new JSONObject().fluentPut("messageId", message.messageId).fluentPut("title", message.title)
                    .fluentPut("content", message.text).fluentPut("readingState", message.read ? "Yes" : "No")
                    .fluentPut("createDate", message.createDate));
        }
        return reply("10000", "成功", new JSONObject().fluentPut("messageList", list));
    }

    private List<Message> mine(User self, String type) {
        List<Message> mine = new ArrayList<>();
        for (Message message : messages) {
            if (message.uid.equals(self.uid) && message.type.equals(type)) mine.add(0, message);
        }
        return mine;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int rows = Integer.parseInt(p.get("rows")), from = (Integer.parseInt(p.get("page")) - 1) * rows;
        return all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size()));
    }

    /** One of the asker's own messages is read. */
    private String markRead(User self, Map<String, String> p) {
        if (self == null) return needLogin();
        for (Message message : messages) {
            if (message.messageId.equals(p.get("messageId")) && message.uid.equals(self.uid)) {
                message.read = true;
                return reply("10000", "成功", null);
            }
        }
        return reply("20055", "消息不存在", null);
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

    /**
     * Stores the upload under the path it hands out; the order photo reply reads photoId, the album photo reply photoMainId.
     * The uploader's type "avarl" is their avatar; "picture" an album photo, in place of the one named by photoMainId.
     */
    private synchronized String upload(Map<String, String> p, Map<String, byte[]> uploads) {
        JSONArray urls = new JSONArray();
        for (Map.Entry<String, byte[]> file : uploads.entrySet()) {
            String url = "/files/" + ids.incrementAndGet() + "-" + file.getKey();
            files.put(url, file.getValue());
            urls.add(url);
        }
        if (urls.isEmpty()) return reply("10046", "没有上传文件", null);
        String photoId = String.valueOf(ids.incrementAndGet());
        photos.put(photoId, (String) urls.get(0));
        User user = p.get("uid") == null ? null : usersByUid.get(p.get("uid"));
        if (user != null && "avarl".equals(p.get("type"))) user.headPortrait = (String) urls.get(0);
        if (user != null && "picture".equals(p.get("type"))) {
            int slot = user.album.indexOf(p.get("photoMainId"));
            if (slot < 0) user.album.add(photoId);
            else user.album.set(slot, photoId);
        }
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
