/*
 * Stand-in for the app's own backend: the three hosts that com.quaretor.gold.api.DemoApi reaches
 * through its "268xue" header tag (OLScool, social, img) and the raw OkHttp posts to Address.HOST.
 * The real server cannot be had; this one serves the endpoints the app's jobs call, on one port of
 * 127.0.0.1, with the JDK's HttpServer and Gson. Its data start from stubs/server/seed.json and live
 * in memory: saves change what later lists and details return.
 *
 * Start: StandInServer.start(0) returns the bound port (start(port, seedFile) for another seed); point the app at it with the system
 * properties gold.host, gold.social.host and gold.img.host = "http://127.0.0.1:PORT/" (see
 * com.quaretor.gold.constant.Address). Or run main: java server.StandInServer [port] [seed.json].
 *
 * Rules it keeps: every form must carry privateKey (= system property gold.private.key, default
 * LOCAL_PRIVATE_KEY, as the app) and the sign com.quaretor.gold.util.ParameterUtils computes (MD5 of
 * the sorted key=value pairs of all fields but privateKey/sign, then "&privateKey=KEY"; a form token
 * may stay outside them, as the app's raw posts send it); a wrong sign
 * is refused. The logged-in user is the one whose token (login reply "sessionId") comes as query or
 * form field "token" (or form "sessionId"); a form userId must match it. A missing, unknown or
 * replaced token gets {success:false, code:10002, message: R.string.logout}. Passwords travel RSA
 * (PKCS#1 v1.5, Base64) under a key handed out by api/user/getKeyMap. Payment always answers unpaid:
 * only a test may call {@link #markOrderPaid(String)}.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.crypto.Cipher;

public final class StandInServer {

    /** Exactly R.string.logout: screens compare the message with it. */
    public static final String LOGOUT = "登录已失效，请重新登录";
    /** Code of api/user/isLoginStatus (and every refused call) for a missing or replaced token. */
    public static final int CODE_EXPIRED = 10002;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();
    private static final Map<String, Handler> ROUTES = new HashMap<>();

    private static HttpServer http;
    private static JsonObject db;
    private static int nextId;
    private static String privateKey;
    private static final Map<String, KeyPair> RSA_KEYS = new HashMap<>();
    private static final Map<String, Integer> TOKENS = new HashMap<>();
    private static final Map<Integer, String> CURRENT_TOKEN = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, String> PLAY_SIGNS = new HashMap<>();

    private interface Handler {
        JsonObject run(Req q) throws Exception;
    }

    private StandInServer() {
    }

    // ============================================================ lifecycle

    /** Starts on 127.0.0.1:port (0 = any free port) with stubs/server/seed.json; returns the port. */
    public static int start(int port) throws IOException {
        return start(port, new File("stubs/server/seed.json"));
    }

    /** Starts with the given seed file; returns the bound port. */
    public static synchronized int start(int port, File seed) throws IOException {
        stop();
        synchronized (LOCK) {
            db = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            nextId = 1000;
            for (JsonElement u : arr("users")) {
                JsonObject user = u.getAsJsonObject();
                if (user.has("password")) {
                    user.addProperty("passwordHash", hash(str(user, "password")));
                    user.remove("password");
                }
            }
            privateKey = System.getProperty("gold.private.key", "LOCAL_PRIVATE_KEY");
            RSA_KEYS.clear();
            TOKENS.clear();
            CURRENT_TOKEN.clear();
            CODES.clear();
            PLAY_SIGNS.clear();
        }
        if (ROUTES.isEmpty()) {
            routes();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", StandInServer::exchange);
        http.createContext("/common/", StandInServer::video96k);
        http.createContext("/files/", StandInServer::lessonFile);
        http.createContext("/mobile/protocol/", StandInServer::protocolPage);
        // the login captcha's pictures (common/v3/img/verify-picture/N.jpg): one placeholder for every N
        File picture = new File(seed.getAbsoluteFile().getParentFile(), "verify-picture.jpg");
        http.createContext("/common/v3/img/verify-picture/", ex -> send(ex, 200, "image/jpeg", Files.readAllBytes(picture.toPath())));
        LiveCloud.mount(http, seed);
        http.start();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                new File(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("StandInServer on http://127.0.0.1:" + port + "/");
    }

    // ============================================================ test hooks

    /** For tests: the last code sent to this mobile (or e-mail) and not used yet; null if none. */
    public static String lastCode(String mobile) {
        synchronized (LOCK) {
            return CODES.get(mobile);
        }
    }

    /**
     * For tests only: marks the order paid, as the payment provider's notice would, and gives the
     * buyer what it bought. Returns false when there is no such unpaid order.
     */
    public static boolean markOrderPaid(String orderNo) {
        synchronized (LOCK) {
            JsonObject order = find("orders", "orderNo", orderNo);
            if (order == null || !"INIT".equals(str(order, "orderStatus"))) {
                return false;
            }
            order.addProperty("orderStatus", "SUCCESS");
            deliver(order);
            return true;
        }
    }

    /** For tests: ends the user's session, so its token answers code 10002. */
    public static void expireSession(int userId) {
        synchronized (LOCK) {
            CURRENT_TOKEN.remove(userId);
        }
    }

    /** For tests: a copy of what the server stored under a seed key, e.g. "feedbacks". */
    public static JsonArray records(String table) {
        synchronized (LOCK) {
            return arr(table).deepCopy();
        }
    }

    // ============================================================ HTTP

    private static void exchange(HttpExchange ex) throws IOException {
        JsonObject reply;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("^(userApi|examApi)/", "");
            Handler handler = ROUTES.get(path);
            if (handler == null || !"POST".equals(ex.getRequestMethod())) {
                status = 404;
                reply = fail("no such endpoint: " + path);
            } else {
                Req q = new Req(ex);
                synchronized (LOCK) {
                    if (!q.signOk()) {
                        reply = fail("签名错误");
                        reply.addProperty("code", 10001);
                    } else {
                        reply = handler.run(q);
                    }
                }
            }
        } catch (NotLoggedIn e) {
            reply = fail(LOGOUT);
            reply.addProperty("code", CODE_EXPIRED);
        } catch (Exception e) {
            status = 500;
            reply = fail("服务器错误: " + e);
        }
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers the exchange with the body (none when empty); also LiveCloud's answers. */
    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class NotLoggedIn extends RuntimeException {
    }

    /** One request: form (or multipart text) fields and the query. */
    private static final class Req {
        final Map<String, String> form = new TreeMap<>();
        final Map<String, String> query = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery(), query);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(ex.getRequestBody());
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                parse(new String(body, StandardCharsets.UTF_8), form);
            }
        }

        String s(String key) {
            String v = form.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** token comes signed with the other fields, or outside them (BaseActivity.puPv, checkExam). */
        boolean signOk() {
            return privateKey.equals(form.get("privateKey")) && (signOver(null) || form.containsKey("token") && signOver("token"));
        }

        private boolean signOver(String unsigned) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (!"privateKey".equals(e.getKey()) && !"sign".equals(e.getKey()) && !e.getKey().equals(unsigned)) {
                    text.append(e.getKey()).append('=').append(e.getValue()).append('&');
                }
            }
            text.append("privateKey=").append(privateKey);
            return md5(text.toString()).equalsIgnoreCase(s("sign"));
        }

        String token() {
            String t = query.get("token");
            if (t == null || t.isEmpty()) {
                t = form.get("token");
            }
            if (t == null || t.isEmpty()) {
                t = form.get("sessionId");
            }
            return t;
        }

        /** The logged-in user, or null for a guest (no token sent). */
        JsonObject userOrNull() {
            String t = token();
            if (t == null || t.isEmpty()) {
                return null;
            }
            return user();
        }

        /** The logged-in user; a missing, unknown or replaced token is refused with R.string.logout. */
        JsonObject user() {
            String t = token();
            Integer id = t == null ? null : TOKENS.get(t);
            if (id == null || !t.equals(CURRENT_TOKEN.get(id))) {
                throw new NotLoggedIn();
            }
            String formUser = s("userId");
            if (!formUser.isEmpty() && !"0".equals(formUser) && !formUser.equals(String.valueOf(id))) {
                throw new NotLoggedIn();
            }
            return find("users", "id", id);
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    files.put(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ============================================================ dispatch table

    private static void routes() {
        // start chain
        r("api/res/pu/pv/genPvLogs", StandInServer::pvLog);
        r("api/index/getIndexPopupSlogan", StandInServer::popup);
        r("api/index/addClick", StandInServer::popupClick);
        r("api/config/checkVersion", q -> ok(db.get("version")));
        r("api/play/record/syncPlayCourseRecord", StandInServer::syncRecords);
        r("api/index/indexDataOne", StandInServer::indexOne);
        r("api/index/indexDataTwo", StandInServer::indexTwo);
        r("api/index/queryOpenCourseList", StandInServer::openCourses);
        r("api/advert/advertList", q -> ok(db.get("adverts")));
        r("api/advert/advertListByPlaceKey", q -> ok(filter(arr("adverts"), a -> q.s("placeKey").isEmpty() || q.s("placeKey").equals(str(a, "placeKey")))));
        r("api/op/countReceiveAffiche", StandInServer::unreadCount);
        r("api/play/record/getUserLastPlayCourseRecord", StandInServer::lastPlay);
        r("api/play/record/findUserPlayRecordList", StandInServer::playHistory);
        r("api/user/getUserInfo", q -> userReply(q.user()));
        r("api/index/getIntegralAlias", q -> ok(db.get("integral")));
        r("api/account/nav", StandInServer::accountNav);
        r("api/account/myAccount", q -> ok(o("balance", str(q.user(), "balance"))));
        r("api/classes/getClassesList", StandInServer::classList);
        r("api/classes/personal/getMyClass", StandInServer::myClasses);
        r("api/topic/findAllTopicList", StandInServer::hotTopics);
        // account
        r("api/user/thirdPartySwitch", q -> ok(db.get("thirdParty")));
        r("api/user/getKeyMap", StandInServer::keyMap);
        r("api/user/login", StandInServer::login);
        r("api/user/sendMobileCode", StandInServer::sendCode);
        r("api/user/register", StandInServer::register);
        r("api/user/retrieveUpdatePassword", StandInServer::resetPassword);
        // checks the code without using it up: the forgotten-password reset sends the same code again
        r("api/user/verificationRetrieveMobileCode", q -> !q.s("mobileCode").isEmpty() && q.s("mobileCode").equals(CODES.get(q.s("mobile"))) ? ok(new JsonPrimitive("OK")) : fail("验证码错误"));
        r("api/user/verificationOldMobile", q -> checkCode(q.s("mobile"), q.s("mobileCode")) ? ok(new JsonPrimitive("OK")) : fail("验证码错误"));
        r("api/user/perfectTheData", StandInServer::perfectData);
        r("api/user/setPerfectPwd", StandInServer::setPerfectPwd);
        r("api/user/updateUserPwd", StandInServer::updatePwd);
        r("api/user/updateUserMobile", StandInServer::updateMobile);
        r("api/user/updateUserInfo", StandInServer::updateInfo);
        r("api/user/updateUserAvatar", q -> {
            q.user().addProperty("avatar", q.s("avatar"));
            // PersonalCenterActivity tells this answer by its message
            JsonObject saved = ok(null);
            saved.addProperty("message", "头像保存成功");
            return saved;
        });
        r("api/upload/uploadImgFile", StandInServer::upload);
        r("api/user/querySubjectList", q -> ok(filter(arr("subjects"), s -> num(s, "parentId") == 0)));
        r("api/user/perfectSubject", StandInServer::subjectTree);
        r("api/user/querySubjectByParentIds", StandInServer::subjectChildren);
        r("api/user/savePerfectSubject", StandInServer::savePerfectSubject);
        r("api/user/userAddSubject", StandInServer::userAddSubject);
        r("api/user/myAcademic", StandInServer::myAcademic);
        r("api/user/isLoginStatus", StandInServer::loginStatus);
        r("api/user/bindingApp", StandInServer::bindingApp);
        r("api/user/queryUserBundling", q -> ok(q.user().get("bindings")));
        r("api/user/unbindingApp", StandInServer::unbindingApp);
        r("api/user/cancellation", StandInServer::cancellation);
        // courses, teachers, articles, messages
        r("api/course/findCourseCategoryList", q -> ok(db.get("courseCategories")));
        r("api/course/getAllCourseList", q -> courseList(q, c -> !isLive(c)));
        r("api/course/liveCourseList", q -> courseList(q, c -> "LIVE".equals(str(c, "courseTypeKey"))));
        r("api/course/liveSmallCourseList", q -> courseList(q, c -> "SMALL".equals(str(c, "courseTypeKey"))));
        r("api/course/getCourseInfoById", StandInServer::courseInfo);
        r("api/course/liveInfo", StandInServer::courseInfo);
        r("api/course/smallCourseInfo", StandInServer::courseInfo);
        r("api/course/getCourseCatalogByCourseId", StandInServer::catalog);
        r("api/course/loadLiveCatalog", q -> ok(withProgress(q.userOrNull(), course(q.i("courseId", -1)), true)));
        r("api/course/myCourseList", StandInServer::myCourses);
        r("api/comment/listComment", StandInServer::comments);
        r("api/comment/saveComment", StandInServer::saveComment);
        r("api/play/checkPlay", StandInServer::checkPlay);
        r("api/play/loadPlayData", StandInServer::loadPlayData);
        r("api/play/record/savePlayRecordFlow", StandInServer::savePlayFlow);
        r("api/play/record/savePlayRecord", StandInServer::savePlayFlow);
        r("api/pageCount/page", q -> {
            JsonObject counts = obj(db, "pageCounts");
            counts.addProperty(q.s("key"), num(counts, q.s("key")) + 1);
            return ok(null);
        });
        r("api/classes/getCourseRelevanceClasses", q -> ok(filter(arr("classes"), c -> num(c, "courseId") == q.i("courseId", -1))));
        r("api/teacher/getTeacherList", q -> ok(page(q, arr("teachers"))));
        r("api/teacher/getTeacherInfo", q -> ok(find("teachers", "id", q.i("teacherId", -1))));
        r("api/article/findArticleTypeList", q -> ok(db.get("articleTypes")));
        // typeId 0 is the news list's "全部" (all types)
        r("api/article/findArticleList", q -> ok(page(q, filter(arr("articles"), a -> q.s("typeId").isEmpty() || "0".equals(q.s("typeId"))
                || q.s("typeId").equals(str(a, "typeId"))))));
        r("api/article/findArticleInfo", StandInServer::articleInfo);
        r("api/global/globalSearch", StandInServer::search);
        r("api/op/queryUserAfficheList", StandInServer::messages);
        r("api/op/updateReceiveStatus", q -> msgOp(q, false));
        r("api/op/deleteReceive", q -> msgOp(q, true));
        r("api/op/saveUpdateFeedBack", StandInServer::feedback);
        r("api/about/getProtocol", q -> ok(obj(db, "protocol").get("context")));
        r("api/config/protocol", q -> ok(obj(db, "privacy").get("context")));
        // coupons, orders, payment
        r("api/op/couponList", q -> ok(page(q, filter(arr("userCoupons"), c -> num(c, "userId") == num(q.user(), "id")))));
        r("api/op/findForUsersCouponList", q -> ok(couponsFor(q.user(), -1)));
        r("api/op/getCourseCouponList", q -> ok(couponsFor(q.userOrNull(), q.i("courseId", -1))));
        r("api/op/couponReceive", StandInServer::takeCoupon);
        r("api/order/genFreeOrder", StandInServer::freeOrder);
        r("api/order/initOrder", StandInServer::priceOrder);
        r("api/order/getOrderShopList", StandInServer::priceOrder);
        r("api/order/createOrder", StandInServer::createOrder);
        r("api/order/pay/queryPayTypeList", q -> ok(o("alipayStatus", "on", "weixinStatus", "on")));
        r("api/pay/gotoPay", StandInServer::gotoPay);
        r("api/order/queryUserOrderList", q -> ok(page(q, filter(arr("orders"), x -> num(x, "userId") == num(q.user(), "id")))));
        r("api/order/orderInfoActivity", q -> ok(ownOrder(q, "id", q.i("orderId", -1))));
        r("api/order/queryOrderData", q -> ok(o("order", ownOrder(q, "id", q.i("orderId", -1)), "userAccount", o("balance", dbl(q.user(), "balance")))));
        r("api/order/cancelOrder", StandInServer::cancelOrder);
        // exams
        r("api/exam/bank/examList", StandInServer::examList);
        r("api/exam/bank/goToExam", StandInServer::goToExam);
        r("api/exam/record/startExamination", StandInServer::startExam);
        r("api/exam/load/loadExamQuestionRecordList", StandInServer::examQuestions);
        r("api/exam/record/saveQuestionRecord", StandInServer::saveAnswer);
        r("api/exam/record/finishExam", StandInServer::finishExam);
        r("api/exam/record/examResult", StandInServer::examResult);
        r("api/exam/load/loadExamRecordCard", StandInServer::examCard);
        r("api/exam/record/history", StandInServer::examHistory);
        r("api/exam/collect/saveExamQuestionCollect", StandInServer::collect);
        r("api/exam/record/examAgain", StandInServer::examAgain);
        r("api/exam/selectExamSubject", q -> ok(subjectTreeList()));
        r("api/exam/saveExamSelectSubject", q -> {
            q.user().add("examSubjectIds", subjectIds(q.s("subjectIds")));
            return ok(null);
        });
        r("api/exam/getUserLastSelectSubject", StandInServer::lastExamSubject);
        r("api/exam/getUserEvaluation", StandInServer::examTrend);
        r("api/exam/collect/getCollectExamQuestion", q -> ok(page(q, wrongOrCollected(q, true))));
        r("api/exam/collect/userCollectDetail", q -> ok(typeCounts(wrongOrCollected(q.user(), true))));
        r("api/error/exam/getErrorQuestionRecordList", q -> ok(page(q, wrongOrCollected(q, false))));
        r("api/error/exam/getUserExamBaseCount", q -> ok(o("errorTypeMap", typeCounts(wrongOrCollected(q.user(), false)))));
        r("api/course/queryRecommendedCourseList", q -> {
            JsonArray mine = arr(q.user(), "subjectIds");
            JsonArray out = new JsonArray();
            filter(arr("courses"), c -> mine.contains(c.get("subjectId"))).forEach(c -> out.add(brief(c.getAsJsonObject())));
            return ok(out);
        });
        r("api/exam/examIndexUserData", StandInServer::examIndex);
        r("api/play/exercises/listInClassExercise", StandInServer::classExercises);
        // study centre, check-in, areas, gift cards, e-mail
        r("api/center/learning/userStudyBaseStatistics", StandInServer::studyStats);
        r("api/center/learning/courseList", StandInServer::studyCourses);
        r("api/center/learning/findUserCourseSubjectList", StandInServer::studySubjects);
        r("api/user/processingCheckIn", q -> signedToday(q.user()) ? ok(null) : fail("今天未签到"));
        r("api/user/saveSignIn", StandInServer::signIn);
        r("api/user/querySignInList", q -> {
            JsonObject user = q.user();
            String month = String.format("%s-%02d", q.s("year"), q.i("month", 0));
            return ok(filter(arr("signIns"), x -> num(x, "userId") == num(user, "id") && str(x, "signDate").startsWith(month)));
        });
        r("api/user/totalSignInNum", q -> {
            JsonObject user = q.user();
            return ok(new JsonPrimitive(String.valueOf(filter(arr("signIns"), x -> num(x, "userId") == num(user, "id")).size())));
        });
        r("api/user/address/queryAreaListByParentId", q -> ok(filter(arr("areas"), a -> num(a, "parentId") == q.i("parentId", 0))));
        r("api/user/address/saveWorkAddress", StandInServer::workAddress);
        r("api/user/queryUserMemberList", q -> ok(db.get("members")));
        r("api/agent/user/checkAgentUser", q -> ok(new JsonPrimitive(num(q.user(), "agentStatus"))));
        r("api/openCourse/queryOpenList", q -> ok(page(q, filter(arr("courses"), c -> isLive(c) && num(c, "realPrice") == 0))));
        r("api/openCourse/bespeakOpen", q -> {
            JsonObject user = q.user();
            if (find("courses", "id", q.i("openId", -1)) == null) {
                return fail("直播不存在");
            }
            add("bespeaks", o("userId", num(user, "id"), "openId", q.i("openId", -1), "createTime", now()));
            return ok(null);
        });
        r("api/op/giftCardList", q -> {
            JsonObject user = q.user();
            return ok(page(q, filter(arr("giftCards"), c -> num(c, "userId") == num(user, "id"))));
        });
        r("api/op/activateGiftCardCode", StandInServer::activateGiftCard);
        r("api/op/showCouponShopData", q -> {
            JsonObject c = find("coupons", "id", q.i("couponId", -1));
            JsonArray shops = new JsonArray();
            for (JsonElement id : arr(c, "courseIds")) {
                JsonObject course = course(id.getAsInt());
                if (course != null) {
                    shops.add(brief(course));
                }
            }
            return c == null ? fail("优惠券不存在") : ok(o("list", shops));
        });
        r("api/user/sendEmailCode", StandInServer::sendEmailCode);
        r("api/user/verificationOldEmail", q -> checkCode(q.s("email"), q.s("emailCode")) ? ok(new JsonPrimitive("OK")) : fail("验证码错误"));
        r("api/user/updateUserEmail", StandInServer::updateEmail);
        // community and Q&A
        r("api/classes/info", StandInServer::classInfo);
        r("api/classes/joinClasses", StandInServer::joinClass);
        r("api/topic/findClassesTopicList", q -> ok(page(q, topics(q.userOrNull(), t -> num(t, "classesId") == q.i("classId", -1)))));
        r("api/topic/getClassesTopicType", q -> ok(db.get("topicTypes")));
        r("api/topic/myTopicList", q -> {
            JsonObject user = q.user();
            JsonPrimitive me = new JsonPrimitive(num(user, "id"));
            // which: 1 the user's topics, 2 those the user replied to, 3 those the user liked (MyTopicActivity's tabs)
            int which = q.i("which", 1);
            return ok(page(q, topics(user, t -> which == 2 ? filter(arr("topicReplies"), r -> num(r, "topicId") == num(t, "id") && num(obj(r, "user"), "id") == num(user, "id")).size() > 0
                    : which == 3 ? arr(t, "likeUserIds").contains(me) : num(obj(t, "createUser"), "id") == num(user, "id"))));
        });
        r("api/topic/saveClassesTopic", StandInServer::saveTopic);
        r("api/topic/topicInfo", StandInServer::topicInfo);
        r("api/topic/likeTopic", StandInServer::likeTopic);
        r("api/topic/reply/getTopicReplyList", StandInServer::topicReplies);
        r("api/topic/reply/saveTopicReply", StandInServer::saveTopicReply);
        r("api/topic/saveReportTopic", q -> {
            add("reports", o("id", ++nextId, "userId", num(q.user(), "id"), "topicId", q.i("topicId", -1), "content", q.s("content"), "type", q.s("type")));
            return ok(null);
        });
        r("api/qa/queryQaTypeList", q -> ok(db.get("qaTypes")));
        r("api/qa/initSaveQuestion", q -> ok(db.get("qaTypes")));
        // QusFilterEntity reads {tagList, typeList}; questions carry no tags here, so only the kinds are offered
        r("api/qa/findQuestionSelection", q -> ok(o("typeList", db.get("qaTypes"))));
        r("api/qa/queryQuestionList", q -> questionList(q, false));
        r("api/qa/findMyQuestionList", q -> questionList(q, true));
        r("api/qa/getQuestionListByTeacherId", q -> ok(page(q, filter(arr("questions"), x -> num(x, "teacherId") == q.i("teacherId", -1)))));
        r("api/qa/saveQuestion", StandInServer::saveQuestion);
        r("api/qa/findQuestionById", StandInServer::questionInfo);
        r("api/qa/thumbQuestion", StandInServer::thumbQuestion);
        r("api/qa/queryReplyListByQaId", q -> ok(page(q, qaReplyViews(filter(arr("qaReplies"), x -> num(x, "questionId") == q.i("questionId", -1) && num(x, "parentId") == 0)))));
        r("api/qa/getChildReplyListByReplyId", q -> ok(page(q, qaReplyViews(filter(arr("qaReplies"), x -> num(x, "parentId") == q.i("replyId", -1))))));
        r("api/qa/saveQuestionReply", StandInServer::saveQaReply);
        // assessments (OSCE) and activities
        r("api/osce/examine/findPatientExamineProjectPage", q -> ok(page(q, projects(q, filter(arr("assessments"), x -> q.s("examType").isEmpty() || q.s("examType").equals(str(x, "examType")))))));
        r("api/activity/findActivityProjectPage", q -> ok(page(q, projects(q, arr("activities")))));
        r("api/osce/examine/findPatientExamineProjectById", q -> projectById(q, "assessments", find("assessments", "id", q.i("id", -1))));
        r("api/activity/findActivityProjectById", q -> projectById(q, "activities", find("activities", "id", q.i("id", -1))));
        r("api/osce/examine/examineProjectRegister", q -> register("assessments", q));
        r("api/activity/toRegister", q -> register("activities", q));
        r("api/osce/user/findMobileMyExamListPage", StandInServer::myExams);
        r("api/osce/user/queryMobileMyExamReport", StandInServer::myExamReport);
        r("api/osce/examine/examineProjectSubmit", q -> bookSlot(q, "assessments", q.i("examineProjectId", -1)));
        r("api/activity/user/findActivityPage", StandInServer::myActivities);
        // Q&A earnings, membership, package activation, promotion (agents)
        r("api/qa/queryMyEarningList", StandInServer::earnings);
        r("api/qa/extractEarning", StandInServer::extractEarning);
        r("api/user/queryMyMember", StandInServer::myMember);
        r("api/user/userMemberBuyRecord", q -> {
            JsonObject user = q.user();
            return ok(page(q, reverse(filter(arr("memberBuys"), x -> num(x, "userId") == num(user, "id")))));
        });
        r("api/course/getCourseBuyCourseBuyRecordById", StandInServer::packageCourses);
        r("api/course/activationPackage", StandInServer::activatePackage);
        r("api/agent/user/getAgentUserCount", q -> ok(new JsonPrimitive(arr("agents").size())));
        r("api/agent/user/openExtension", StandInServer::openAgent);
        r("api/agent/user/index", StandInServer::agentIndex);
        r("api/course/extension", StandInServer::agentCourses);
        r("api/agent/user/queryChildAgentUserList", StandInServer::childAgents);
        r("api/agent/income/queryAgentIncome", StandInServer::agentIncome);
        r("api/agent/income/queryIncomeInfoList", q -> {
            JsonObject a = ownAgent(q, q.i("agentUserId", -1));
            return a == null ? fail("推广员不存在") : ok(page(q, incomeRows(a, x -> true)));
        });
        r("api/agent/settlement/confirmSettlement", StandInServer::settle);
        r("api/agent/settlement/querySettlementList", StandInServer::settlements);
        r("api/agent/settlement/findSettlementById", StandInServer::settlementInfo);
        r("api/agent/income/settlementInfoList", q -> {
            JsonObject set = ownSettlement(q);
            return set == null ? fail("结算记录不存在") : ok(page(q, incomeRows(find("agents", "id", num(set, "agentId")), x -> num(x, "settlementId") == num(set, "id"))));
        });
        r("api/agent/user/bindAccount", StandInServer::bindAgentAccount);
        // exams and assessments: practice, course exercises, marking, MCQ, simulated patients, activities
        r("api/exam/lore/lorePoint", StandInServer::lorePoints);
        r("api/exam/lore/pointExam", StandInServer::pointExam);
        r("api/error/exam/createExamErrorRecord", StandInServer::errorExam);
        r("api/error/exam/createExamErrorRecordByType", q -> bookExam(q, false));
        r("api/exam/collect/createExamCollectRecordByType", q -> bookExam(q, true));
        r("api/error/exam/findQuestionPreviewId", StandInServer::questionPreviewId);
        r("api/custom/exam/queryQType", StandInServer::questionTypes);
        r("api/custom/exam/createCustomExamRecord", StandInServer::customExam);
        r("api/exam/record/saveExamQuestionCorrect", StandInServer::questionCorrection);
        r("api/exam/record/finishMarkExam", StandInServer::finishMarking);
        r("api/exam/record/updateQuestionRecordScore", StandInServer::markScore);
        r("api/play/exercises/saveExercises", StandInServer::saveExercises);
        r("api/mcq/user/findMyMcqExamReport", StandInServer::mcqReport);
        r("api/mcq/user/findMcqRefund", q -> refundQuote(q, "assessmentrecordId"));
        r("api/mcq/user/saveOsceRefund", q -> refund(q, "assessmentrecordId"));
        r("api/activity/user/findActivityRefund", q -> refundQuote(q, "recordId"));
        r("api/activity/user/saveActivityRefund", q -> refund(q, "recordId"));
        r("api/activity/user/findActivityProjectByRecordId", StandInServer::activityByRecord);
        r("api/activity/activityProjectSubmit", q -> bookSlot(q, "activities", q.i("activityId", -1)));
        r("api/osce/examine/updateRegistrationRecordStatus", StandInServer::registrationStatus);
        r("api/mcq/examine/updateRegistrationRecordStatus", StandInServer::registrationStatus);
        r("api/activity/updateActRegistrationRecordStatus", StandInServer::registrationStatus);
        r("api/osce/examine/updateExamineProjectReturn", StandInServer::releaseSession);
        r("api/activity/updateActivityReturn", StandInServer::releaseSession);
        r("api/osce/user/queryMobileMyExamVideo", StandInServer::examVideos);
        r("api/osce/patient/findMobilePatientExamListPage", StandInServer::patientDuties);
        r("api/osce/patient/findMobilePatientScriptInfoList", StandInServer::patientScripts);
    }

    private static void r(String path, Handler h) {
        ROUTES.put(path, h);
    }

    // ============================================================ start chain

    private static JsonObject pvLog(Req q) {
        JsonObject user = q.userOrNull();
        add("pvLogs", o("userId", user == null ? 0 : num(user, "id"), "requestForm", q.s("requestForm"), "time", now()));
        return ok(null);
    }

    private static JsonObject popup(Req q) {
        JsonObject p = obj(db, "popup");
        if (p.entrySet().isEmpty()) {
            return fail("暂无弹窗");
        }
        return ok(p.deepCopy());
    }

    private static JsonObject popupClick(Req q) {
        JsonObject p = obj(db, "popup");
        if (!q.s("popupSloganDetailId").equals(str(p, "popupSloganDetailId"))) {
            return fail("弹窗不存在");
        }
        p.addProperty("clicks", num(p, "clicks") + 1);
        return ok(null);
    }

    private static JsonObject syncRecords(Req q) {
        JsonObject user = q.user();
        for (String key : new String[]{"courseLearnFlowList", "coursePlayRecordList"}) {
            if (q.s(key).isEmpty()) {
                continue;
            }
            for (JsonElement e : new JsonParser().parse(q.s(key)).getAsJsonArray()) {
                JsonObject rec = e.getAsJsonObject();
                rec.addProperty("userId", num(user, "id"));
                rec.addProperty("time", now());
                rec.addProperty("list", key);
                // a row sent again (the app's own id for it, of the same lesson: a new install counts ids from 1 again) is updated, not added twice
                for (JsonElement old : filter(arr("studyRecords"), x -> num(x, "userId") == num(user, "id") && key.equals(str(x, "list")) && num(x, "id") == num(rec, "id")
                        && num(x, "catalogId") == num(rec, "catalogId"))) {
                    arr("studyRecords").remove(old);
                }
                add("studyRecords", rec);
            }
        }
        JsonObject r = ok(null);
        r.addProperty("code", 0);
        return r;
    }

    private static JsonObject indexOne(Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement a : arr("articles")) {
            list.add(o("dataTypeMap", a.deepCopy()));
        }
        return ok(o("articleList", list, "subjectList", filter(arr("subjects"), s -> num(s, "parentId") == 0)));
    }

    private static JsonObject indexTwo(Req q) {
        return ok(o("hotLiveCourseList", wrap(filter(arr("courses"), c -> "LIVE".equals(str(c, "courseTypeKey")))),
                "smallClassList", wrap(filter(arr("courses"), c -> "SMALL".equals(str(c, "courseTypeKey")))),
                "choiceCourseList", wrap(filter(arr("courses"), c -> !isLive(c) && bool(c, "choice"))),
                "hotCourseList", wrap(filter(arr("courses"), c -> !isLive(c)))));
    }

    private static JsonArray wrap(JsonArray courses) {
        JsonArray out = new JsonArray();
        for (JsonElement c : courses) {
            out.add(o("dataTypeMap", brief(c.getAsJsonObject())));
        }
        return out;
    }

    private static JsonObject openCourses(Req q) {
        JsonArray out = filter(arr("courses"), c -> isLive(c) && num(c, "realPrice") == 0).deepCopy();
        // a free live's room in the large class: the play type, tliveParams and teacher of its 3T lesson
        for (JsonElement c : out) {
            for (JsonElement l : filter(arr(c.getAsJsonObject(), "catalogList"), l -> l.has("tliveParams"))) {
                c.getAsJsonObject().add("tliveParams", l.getAsJsonObject().get("tliveParams"));
                // the room is entered as the user who asks for the list
                c.getAsJsonObject().getAsJsonObject("tliveParams").addProperty("userId", q.s("userId"));
                c.getAsJsonObject().addProperty("playType", str(obj(l.getAsJsonObject(), "material"), "playType"));
                c.getAsJsonObject().addProperty("teacherId", num(obj(l.getAsJsonObject(), "material"), "teacherId"));
            }
        }
        return ok(out);
    }

    private static JsonObject unreadCount(Req q) {
        JsonObject user = q.user();
        return ok(new JsonPrimitive(filter(arr("messages"), m -> num(m, "userId") == num(user, "id") && num(m, "status") == 1).size()));
    }

    private static JsonObject lastPlay(Req q) {
        JsonObject user = q.user();
        JsonArray recs = filter(arr("studyRecords"), x -> num(x, "userId") == num(user, "id") && num(x, "courseId") > 0);
        if (recs.size() == 0) {
            return fail("暂无学习记录");
        }
        JsonObject last = recs.get(recs.size() - 1).getAsJsonObject();
        JsonObject c = course(num(last, "courseId"));
        JsonObject cat = c == null ? null : catalogItem(c, num(last, "catalogId"));
        int seconds = num(last, "watchDuration") > 0 ? num(last, "watchDuration") : num(last, "duration");
        return ok(o("buyCourse", c == null ? null : brief(c), "courseCatalog", cat,
                "durationMap", o("h", String.valueOf(seconds / 3600), "m", String.valueOf(seconds / 60 % 60), "s", String.valueOf(seconds % 60))));
    }

    private static JsonObject playHistory(Req q) {
        JsonObject user = q.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("studyRecords"), x -> num(x, "userId") == num(user, "id") && num(x, "courseId") > 0)) {
            JsonObject rec = e.getAsJsonObject().deepCopy();
            JsonObject c = course(num(rec, "courseId"));
            rec.add("course", c == null ? null : brief(c));
            out.add(rec);
        }
        return ok(page(q, reverse(out)));
    }

    private static JsonObject accountNav(Req q) {
        JsonObject user = q.user();
        int id = num(user, "id");
        return ok(o("balance", str(user, "balance"),
                "couponCodeCount", filter(arr("userCoupons"), c -> num(c, "userId") == id && num(c, "status") == 1).size(),
                "giftCardCodeCount", filter(arr("giftCards"), c -> num(c, "userId") == id).size()));
    }

    private static JsonObject classList(Req q) {
        JsonObject user = q.userOrNull();
        return ok(page(q, classesView(user, filter(arr("classes"), c -> str(c, "name").contains(q.s("className"))))));
    }

    private static JsonObject myClasses(Req q) {
        JsonObject user = q.user();
        return ok(page(q, classesView(user, filter(arr("classes"), c -> arr(c, "memberIds").contains(new JsonPrimitive(num(user, "id")))))));
    }

    private static JsonArray classesView(JsonObject user, JsonArray classes) {
        JsonArray out = new JsonArray();
        for (JsonElement e : classes) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int id = num(c, "id");
            c.addProperty("studentCount", arr(c, "memberIds").size());
            c.addProperty("topicCount", filter(arr("topics"), t -> num(t, "classesId") == id).size());
            c.addProperty("joined", user != null && arr(c, "memberIds").contains(new JsonPrimitive(num(user, "id"))));
            c.addProperty("full", num(c, "maxStudents") > 0 && arr(c, "memberIds").size() >= num(c, "maxStudents") ? 1 : 0);
            c.remove("memberIds");
            out.add(c);
        }
        return out;
    }

    private static JsonObject hotTopics(Req q) {
        List<JsonElement> topics = new ArrayList<>();
        arr("topics").forEach(topics::add);
        topics.sort((a, b) -> Integer.compare(arr(b.getAsJsonObject(), "likeUserIds").size(), arr(a.getAsJsonObject(), "likeUserIds").size()));
        JsonArray out = new JsonArray();
        for (JsonElement t : topics) {
            out.add(topicView(q.userOrNull(), t.getAsJsonObject()));
        }
        return ok(page(q, out));
    }

    // ============================================================ account

    private static JsonObject keyMap(Req q) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024, RANDOM);
        KeyPair pair = gen.generateKeyPair();
        String sign = randomHex(16);
        RSA_KEYS.put(sign, pair);
        return ok(o("publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()), "sign", sign));
    }

    /** Decrypts an app-encrypted field with the key of rsaSign; null when it cannot. */
    private static String decrypt(Req q, String field) {
        KeyPair pair = RSA_KEYS.get(q.s("rsaSign"));
        if (pair == null) {
            return null;
        }
        try {
            byte[] data = Base64.getDecoder().decode(q.s(field));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
            int block = 128;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += block) {
                out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject login(Req q) {
        String pwd = decrypt(q, "userPassword");
        if (pwd == null) {
            return fail("密码解密失败，请重试");
        }
        JsonObject user = null;
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (q.s("account").equals(str(u, "mobile")) || q.s("account").equals(str(u, "email")) || q.s("account").equals(str(u, "account"))) {
                user = u;
            }
        }
        if (user == null) {
            return fail("账号不存在");
        }
        if (!hash(pwd).equals(str(user, "passwordHash"))) {
            return fail("账户或密码错误");
        }
        return session(user);
    }

    /** Issues a new token (the older one is replaced) and answers like login. */
    private static JsonObject session(JsonObject user) {
        String token = randomHex(16);
        TOKENS.put(token, num(user, "id"));
        CURRENT_TOKEN.put(num(user, "id"), token);
        return loginReply(user, token);
    }

    /** The login answer: the user, the token as sessionId, and the onboarding step still due. */
    private static JsonObject loginReply(JsonObject user, String token) {
        JsonObject r = userReply(user);
        r.addProperty("sessionId", token);
        if (str(user, "mobile").isEmpty()) {
            r.addProperty("status", "MOBILE");
        } else if (arr(user, "subjectIds").size() == 0) {
            r.addProperty("status", "SUBJECT");
        }
        return r;
    }

    private static JsonObject userReply(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("passwordHash");
        view.remove("password");
        view.addProperty("explain", str(db, "agentExplain"));
        JsonObject r = ok(view);
        r.addProperty("agentSwitch", str(db, "agentSwitch"));
        return r;
    }

    private static JsonObject sendCode(Req q) {
        String mobile = q.s("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号码不正确");
        }
        boolean exists = find("users", "mobile", mobile) != null;
        String status = q.s("status");
        if ("1".equals(status) && exists) {
            return fail("该手机号已注册");
        }
        if ("2".equals(status) && !exists) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile, code);
        add("smsLog", o("mobile", mobile, "status", status, "time", now()));
        // the message the code screens compare with to grey out their get-code button
        JsonObject sent = ok(null);
        sent.addProperty("message", "短信发送成功");
        return sent;
    }

    /** True when the code is the last one sent to the mobile; a code is good for one use. */
    private static boolean checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(CODES.get(mobile))) {
            return false;
        }
        CODES.remove(mobile);
        return true;
    }

    private static JsonObject register(Req q) {
        String mobile = q.s("mobile");
        if (find("users", "mobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        String pwd = decrypt(q, "userPassword");
        if (pwd == null) {
            return fail("密码解密失败，请重试");
        }
        if (pwd.length() < 6) {
            return fail("密码至少6位");
        }
        if (!checkCode(mobile, q.s("code"))) {
            return fail("验证码错误");
        }
        JsonObject user = o("id", ++nextId, "account", mobile, "mobile", mobile, "email", "", "nickname", "用户" + mobile.substring(7),
                "realName", "", "avatar", "", "gender", 0, "birthday", "", "userInfo", "", "userType", q.i("userType", 1),
                "balance", "0.00", "subjectIds", new JsonArray(), "passwordHash", hash(pwd), "createTime", now());
        add("users", user);
        return session(user);
    }

    private static JsonObject resetPassword(Req q) {
        JsonObject user = find("users", "mobile", q.s("mobile"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        String pwd = decrypt(q, "password");
        String confirm = q.s("confirmPwd").isEmpty() ? pwd : decrypt(q, "confirmPwd");
        if (pwd == null || confirm == null) {
            return fail("密码解密失败，请重试");
        }
        if (!pwd.equals(confirm)) {
            return fail("两次密码不一致");
        }
        if (!checkCode(q.s("mobile"), q.s("mobileCode"))) {
            return fail("验证码错误");
        }
        user.addProperty("passwordHash", hash(pwd));
        return ok(null);
    }

    private static JsonObject perfectData(Req q) {
        JsonObject user = q.user();
        String mobile = q.s("mobile");
        JsonObject other = find("users", "mobile", mobile);
        if (other != null && other != user) {
            return fail("该手机号已被绑定");
        }
        if (!checkCode(mobile, q.s("mobileCode"))) {
            return fail("验证码错误");
        }
        user.addProperty("mobile", mobile);
        JsonObject r = loginReply(user, q.token());
        // the phone-bind screen reads the step still due from the message
        r.addProperty("message", r.has("status") ? str(r, "status") : "绑定成功");
        return r;
    }

    private static JsonObject setPerfectPwd(Req q) {
        JsonObject user = q.user();
        String pwd = decrypt(q, "userPassword");
        String confirm = decrypt(q, "confirmPassword");
        if (pwd == null || confirm == null) {
            return fail("密码解密失败，请重试");
        }
        if (!pwd.equals(confirm)) {
            return fail("两次密码不一致");
        }
        user.addProperty("passwordHash", hash(pwd));
        return ok(null);
    }

    private static JsonObject updatePwd(Req q) {
        JsonObject user = q.user();
        String now = decrypt(q, "nowPwd");
        String pwd = decrypt(q, "newPwd");
        String confirm = decrypt(q, "confirmPwd");
        if (now == null || pwd == null || confirm == null) {
            return fail("密码解密失败，请重试");
        }
        if (!hash(now).equals(str(user, "passwordHash"))) {
            return fail("原密码错误");
        }
        if (!pwd.equals(confirm)) {
            return fail("两次密码不一致");
        }
        user.addProperty("passwordHash", hash(pwd));
        return ok(null);
    }

    private static JsonObject updateMobile(Req q) {
        JsonObject user = q.user();
        if (find("users", "mobile", q.s("mobile")) != null) {
            return fail("该手机号已被绑定");
        }
        if (!checkCode(q.s("mobile"), q.s("code"))) {
            return fail("验证码错误");
        }
        user.addProperty("mobile", q.s("mobile"));
        return ok(null);
    }

    private static JsonObject updateInfo(Req q) {
        JsonObject user = q.user();
        for (String k : new String[]{"nickname", "realName", "birthday", "userInfo"}) {
            // the real-name and signature screens send the nickname field empty: no change
            if (q.form.containsKey(k) && !("nickname".equals(k) && q.s(k).isEmpty())) {
                user.addProperty(k, q.s(k));
            }
        }
        if (q.form.containsKey("gender")) {
            user.addProperty("gender", q.i("gender", 0));
        }
        return userReply(user);
    }

    /** Keeps the uploaded images in a temporary folder; the entity keys their URLs "1".."n" in upload order. */
    private static JsonObject upload(Req q) throws IOException {
        q.user();
        if (q.files.isEmpty()) {
            return fail("没有文件");
        }
        File dir = Files.createTempDirectory("standin-upload").toFile();
        Map<String, String> urls = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
            File file = new File(dir, randomHex(8) + ".jpg");
            Files.write(file.toPath(), f.getValue());
            urls.put(String.valueOf(urls.size() + 1), file.toURI().toString());
        }
        return ok(GSON.toJsonTree(urls));
    }

    /** Key "0": the majors; key of each major's id: its subjects (as GuideChooseLessonOne and the filters read it). */
    private static JsonObject subjectTree(Req q) {
        JsonObject tree = new JsonObject();
        tree.add("0", filter(arr("subjects"), s -> num(s, "parentId") == 0));
        for (JsonElement p : arr(tree, "0")) {
            int id = num(p.getAsJsonObject(), "id");
            tree.add(String.valueOf(id), filter(arr("subjects"), s -> num(s, "parentId") == id));
        }
        return ok(tree);
    }

    private static JsonObject subjectChildren(Req q) {
        List<String> parents = List.of(q.s("parentIds").split(","));
        return ok(filter(arr("subjects"), s -> parents.contains(String.valueOf(num(s, "parentId")))));
    }

    private static JsonArray subjectIds(String csv) {
        JsonArray ids = new JsonArray();
        for (String s : csv.split(",")) {
            if (s.trim().matches("\\d+") && find("subjects", "id", Integer.parseInt(s.trim())) != null) {
                ids.add(Integer.parseInt(s.trim()));
            }
        }
        return ids;
    }

    private static JsonObject savePerfectSubject(Req q) {
        JsonObject user = q.user();
        JsonArray ids = subjectIds(q.s("parentId") + "," + q.s("childIds"));
        if (ids.size() == 0) {
            return fail("请选择专业");
        }
        user.add("subjectIds", ids);
        return loginReply(user, q.token());
    }

    /** Adds the subjects to the user's own (学习规程: a major, or subjects under the chosen majors). */
    private static JsonObject userAddSubject(Req q) {
        JsonObject user = q.user();
        JsonArray ids = subjectIds(q.s("subjectIds"));
        if (ids.size() == 0) {
            return fail("请选择专业");
        }
        JsonArray mine = arr(user, "subjectIds");
        ids.forEach(id -> {
            if (!mine.contains(id)) {
                mine.add(id);
            }
        });
        user.add("subjectIds", mine);
        return ok(null);
    }

    private static JsonObject myAcademic(Req q) {
        JsonObject user = q.user();
        JsonArray mine = arr(user, "subjectIds");
        JsonArray chosen = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement p : filter(arr("subjects"), s -> num(s, "parentId") == 0)) {
            JsonObject parent = p.getAsJsonObject().deepCopy();
            int id = num(parent, "id");
            JsonArray kids = filter(arr("subjects"), s -> num(s, "parentId") == id && mine.contains(new JsonPrimitive(num(s, "id"))));
            parent.add("childSubjectList", kids.deepCopy());
            (mine.contains(new JsonPrimitive(id)) || kids.size() > 0 ? chosen : others).add(parent);
        }
        JsonObject r = ok(o("subjectList", chosen, "attachSubjectList", others));
        r.addProperty("sealSwitch", str(db, "sealSwitch"));
        return r;
    }

    private static JsonObject loginStatus(Req q) {
        q.user();
        JsonObject r = ok(null);
        r.addProperty("code", 0);
        return r;
    }

    private static JsonObject bindingApp(Req q) {
        String appType = q.s("appType");
        if (!appType.equals("QQ") && !appType.equals("WEIXIN") || q.s("appId").isEmpty()) {
            return fail("参数错误");
        }
        for (JsonElement e : arr("users")) {
            for (JsonElement b : arr(e.getAsJsonObject(), "bindings")) {
                if (appType.equals(str(b.getAsJsonObject(), "appType")) && q.s("appId").equals(str(b.getAsJsonObject(), "appId"))) {
                    return session(e.getAsJsonObject());
                }
            }
        }
        JsonArray bindings = new JsonArray();
        bindings.add(o("appType", appType, "appId", q.s("appId")));
        JsonObject user = o("id", ++nextId, "account", "", "mobile", "", "email", "", "nickname", q.s("cusName"), "realName", "",
                "avatar", q.s("avatar"), "gender", 0, "birthday", "", "userInfo", "", "userType", 1, "balance", "0.00",
                "subjectIds", new JsonArray(), "passwordHash", "", "bindings", bindings, "createTime", now());
        add("users", user);
        return session(user);
    }

    /** Unbinds WeChat or QQ from the logged-in user, who confirms with the login password. */
    private static JsonObject unbindingApp(Req q) {
        JsonObject user = q.user();
        if (!hash(q.s("passWord")).equals(str(user, "passwordHash"))) {
            return fail("密码错误");
        }
        JsonArray bindings = filter(arr(user, "bindings"), b -> !q.s("appType").equals(str(b, "appType")));
        if (bindings.size() == arr(user, "bindings").size()) {
            return fail("未绑定该账号");
        }
        user.add("bindings", bindings);
        return ok(bindings);
    }

    private static JsonObject cancellation(Req q) {
        JsonObject user = find("users", "mobile", q.s("account"));
        if (user == null || !hash(q.s("userPassword")).equals(str(user, "passwordHash"))) {
            return fail("账户或密码错误");
        }
        arr("users").remove(user);
        CURRENT_TOKEN.remove(num(user, "id"));
        return ok(null);
    }

    // ============================================================ courses

    /**
     * The 96k video-info service that com.calvelia.sdk (GetUrlTask, MediaServer) asks on the host of the
     * setting video.host, plain GETs without sign: common/getVideoInfoByIndex?videoId=V&index=N answers
     * the addresses of the video code V that a lesson's material names (videoCode); common/96k/V/NAME
     * serves a small file generated from V and NAME. Real .96ke playlists are encrypted and cannot be
     * made here: the app's native Decrypt stops on them. Unknown codes and paths answer 404.
     */
    private static void video96k(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), query);
        String[] file = path.startsWith("/common/96k/") ? path.substring("/common/96k/".length()).split("/") : new String[0];
        String videoId = file.length == 2 ? file[0] : path.equals("/common/getVideoInfoByIndex") ? query.get("videoId") : null;
        boolean known = false;
        synchronized (LOCK) {
            for (JsonObject l : lessons()) {
                known |= videoId != null && !videoId.isEmpty() && videoId.equals(str(l.getAsJsonObject("material"), "videoCode"));
            }
        }
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        int status = known ? 200 : 404;
        if (known && file.length == 2) {
            body = new byte[16 * 1024];
            new java.util.Random((videoId + "/" + file[1]).hashCode()).nextBytes(body);
        } else if (known) {
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/common/96k/" + videoId + "/";
            JsonObject info = new JsonObject();
            for (String ch : new String[]{"low", "high", "audio"}) {
                info.addProperty("96ke_" + ch + "_url", base + ch + ".96ke");
                info.addProperty("96ke_" + ch + "_12x_url", base + ch + "_12x.96ke");
                info.addProperty("96ke_" + ch + "_15x_url", base + ch + "_15x.96ke");
            }
            info.addProperty("video_low_url", base + "low.mp4");
            info.addProperty("mp3_audio_url", base + "audio.mp3");
            body = GSON.toJson(info).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, file.length == 2 ? "application/octet-stream" : "application/json;charset=UTF-8", body);
    }

    /**
     * The PDF files of the lessons (a material's articlePdfList, url "files/NAME"): GET /files/NAME
     * answers a one-page PDF whose page shows the file's name; names no lesson lists answer 404.
     */
    private static void lessonFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String name = null;
        synchronized (LOCK) {
            for (JsonObject l : lessons()) {
                JsonElement m = l.get("material");
                for (JsonElement f : arr(m != null && m.isJsonObject() ? m.getAsJsonObject() : null, "articlePdfList")) {
                    name = path.equals(str(f.getAsJsonObject(), "url")) ? str(f.getAsJsonObject(), "name") : name;
                }
            }
        }
        byte[] body = name == null ? new byte[0] : onePagePdf(name.replaceAll("[^\\x20-\\x7e]|[()\\\\]", "_"));
        send(ex, name == null ? 404 : 200, "application/pdf", body);
    }

    /** The site's plain pages of the user agreement (mobile/protocol/user) and the privacy policy (mobile/protocol/privacy). */
    private static void protocolPage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceAll("^/+mobile/protocol/", "");
        JsonObject page;
        synchronized (LOCK) {
            page = "user".equals(name) ? obj(db, "protocol") : "privacy".equals(name) ? obj(db, "privacy") : null;
        }
        byte[] body = page == null ? new byte[0] : ("<html><head><meta charset=\"utf-8\"><title>" + str(page, "title") + "</title></head><body>"
                + str(page, "context") + "</body></html>").getBytes(StandardCharsets.UTF_8);
        send(ex, page == null ? 404 : 200, "text/html;charset=UTF-8", body);
    }

    /** Every catalogue item of every course: the chapters and their lessons. */
    private static List<JsonObject> lessons() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : arr("courses")) {
            for (JsonElement e : arr(c.getAsJsonObject(), "catalogList")) {
                out.add(e.getAsJsonObject());
                arr(e.getAsJsonObject(), "subCatalogList").forEach(k -> out.add(k.getAsJsonObject()));
            }
        }
        return out;
    }

    /** A PDF 1.4 file of one A4 page that shows text (printable ASCII) in Helvetica, with its cross-reference table. */
    private static byte[] onePagePdf(String text) {
        String stream = "BT /F1 18 Tf 72 770 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static boolean isLive(JsonObject c) {
        return "LIVE".equals(str(c, "courseTypeKey")) || "SMALL".equals(str(c, "courseTypeKey"));
    }

    private static JsonObject course(int id) {
        return find("courses", "id", id);
    }

    /** A course without its catalogue and secrets, for lists. */
    private static JsonObject brief(JsonObject c) {
        JsonObject b = c.deepCopy();
        b.remove("catalogList");
        b.addProperty("buyCount", filter(arr("buys"), x -> num(x, "courseId") == num(c, "id")).size());
        // list rows (MyCurriculumAdapter, RecommendCourselAdapter) read the count as courseProfile.buyCount
        b.add("courseProfile", o("buyCount", num(b, "buyCount")));
        b.addProperty("nodeNum", arr(c, "catalogList").size());
        b.add("teacherList", teachersOf(c));
        return b;
    }

    private static JsonArray teachersOf(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(c, "teacherIds")) {
            JsonObject t = find("teachers", "id", id.getAsInt());
            if (t != null) {
                out.add(t.deepCopy());
            }
        }
        return out;
    }

    private static JsonObject courseList(Req q, Predicate<JsonObject> kind) {
        String name = q.s("courseName");
        String type = q.s("courseTypeKey");
        JsonArray subjects = subjectIds(q.s("subjectIds"));
        String category = q.s("courseCategoryid");
        String teachers = "," + q.s("teacherIds") + ",";
        JsonArray list = filter(arr("courses"), c -> kind.test(c) && str(c, "courseName").contains(name)
                && (type.isEmpty() || forCrowd(c, type))
                && (subjects.size() == 0 || subjects.contains(c.get("subjectId")))
                && (category.isEmpty() || category.equals(str(c, "courseCategoryId")))
                && (q.s("teacherIds").isEmpty() || anyIn(arr(c, "teacherIds"), teachers)));
        JsonArray out = new JsonArray();
        JsonObject user = q.userOrNull();
        list.forEach(c -> {
            JsonObject b = brief(c.getAsJsonObject());
            b.addProperty("isBuy", user != null && boughtRecord(user, num(b, "id")) != null);
            out.add(b);
        });
        List<JsonElement> sorted = new ArrayList<>();
        out.forEach(sorted::add);
        if ("2".equals(q.s("orderType"))) {
            sorted.sort((a, b) -> Integer.compare(num(b.getAsJsonObject(), "buyCount"), num(a.getAsJsonObject(), "buyCount")));
        } else if ("1".equals(q.s("orderType"))) {
            sorted.sort((a, b) -> Integer.compare(num(b.getAsJsonObject(), "id"), num(a.getAsJsonObject(), "id")));
        } else if ("3".equals(q.s("orderType")) || "4".equals(q.s("orderType"))) {
            // 3: price from high to low, 4: from low to high
            int sign = "3".equals(q.s("orderType")) ? -1 : 1;
            sorted.sort((a, b) -> sign * Double.compare(dbl(a.getAsJsonObject(), "realPrice"), dbl(b.getAsJsonObject(), "realPrice")));
        }
        JsonArray result = new JsonArray();
        sorted.forEach(result::add);
        return ok(page(q, result));
    }

    /**
     * The catalogue's audience filter (courseTypeKey "1" doctors, "2" nurses, as CourseListActivity sends it):
     * the seed's "crowds" name the subject tree each audience studies; a course belongs to it when its subject
     * is that subject or lies under it.
     */
    private static boolean forCrowd(JsonObject c, String key) {
        JsonObject crowd = find("crowds", "courseTypeKey", key);
        JsonObject subject = find("subjects", "id", num(c, "subjectId"));
        return crowd != null && subject != null
                && (num(subject, "id") == num(crowd, "subjectId") || num(subject, "parentId") == num(crowd, "subjectId"));
    }

    private static boolean anyIn(JsonArray ids, String csv) {
        for (JsonElement id : ids) {
            if (csv.contains("," + id.getAsInt() + ",")) {
                return true;
            }
        }
        return false;
    }

    private static boolean bought(JsonObject user, int courseId) {
        return user != null && boughtRecord(user, courseId) != null;
    }

    private static JsonObject boughtRecord(JsonObject user, int courseId) {
        for (JsonElement e : arr("buys")) {
            JsonObject b = e.getAsJsonObject();
            if (num(b, "userId") == num(user, "id") && num(b, "courseId") == courseId) {
                return b;
            }
        }
        return null;
    }

    private static JsonObject courseInfo(Req q) {
        JsonObject user = q.userOrNull();
        JsonObject c = course(q.i("courseId", -1));
        if (c == null) {
            return fail("课程不存在");
        }
        JsonObject e = brief(c);
        // the intro shows the course's category by name
        e.addProperty("courseCategoryName", str(find("courseCategories", "id", str(c, "courseCategoryId")), "courseCategoryName"));
        // a package (its courses picked by the buyer on activation) is flagged for the detail's 立即激活
        e.addProperty("package", arr(c, "packageCourseIds").size() > 0);
        JsonObject buy = user == null ? null : boughtRecord(user, num(c, "id"));
        e.add("courseBuyStatus", o("buy", buy != null, "isBuy", buy != null, "free", num(c, "realPrice") == 0,
                "member", member(user), "memberBut", "2".equals(str(db, "sealSwitch")) && num(c, "memberCourse") == 1, "record", buy == null ? null : o("id", str(buy, "id"), "orderNo", str(buy, "orderNo"), "status", buy.has("status") ? num(buy, "status") : 1)));
        e.add("courseProfile", o("buyCount", num(e, "buyCount")));
        JsonArray cats = withProgress(user, c, false);
        e.addProperty("nodeNum", cats.size());
        if (cats.size() > 0) {
            e.add("liveCourseCatalog", cats.get(0));
        }
        JsonObject r = ok(e);
        r.addProperty("sealSwitch", str(db, "sealSwitch"));
        r.addProperty("shareUrl", "");
        r.add("courseInfoActivity", new JsonArray());
        r.add("customerUrl", o("type", "", "context", ""));
        return r;
    }

    /** The catalogue with the user's progress; secrets (play codes) stay out. */
    private static JsonArray withProgress(JsonObject user, JsonObject c, boolean liveShape) {
        JsonArray out = new JsonArray();
        if (c == null) {
            return out;
        }
        for (JsonElement e : arr(c, "catalogList")) {
            JsonObject cat = e.getAsJsonObject().deepCopy();
            JsonArray kids = new JsonArray();
            for (JsonElement k : arr(cat, "subCatalogList")) {
                // CourseDetailEntity's catalogue rows carry their place (the app plays the row at these indexes)
                JsonObject kid = progress(user, c, k.getAsJsonObject().deepCopy());
                kid.addProperty("parentCatalogIndex", out.size());
                kid.addProperty("catalogIndex", kids.size());
                kids.add(kid);
            }
            cat.addProperty("catalogIndex", out.size());
            // neither catalogue names a child list for a lesson without children (the apps read a list as "a chapter")
            cat.remove("subCatalogList");
            if (kids.size() > 0) {
                cat.add(liveShape ? "childCourseCatalogList" : "subCatalogList", kids);
            }
            out.add(progress(user, c, cat));
        }
        return out;
    }

    /** The rows a course's share studied counts: each chapter's lessons, or the row itself when it has none. */
    private static JsonArray lessonRows(JsonArray cats) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cats) {
            JsonArray kids = arr(e.getAsJsonObject(), "subCatalogList");
            if (kids.size() > 0) out.addAll(kids); else out.add(e);
        }
        return out;
    }

    private static JsonObject progress(JsonObject user, JsonObject c, JsonObject cat) {
        if (cat.has("material")) {
            obj(cat, "material").remove("videoCode");
        }
        cat.addProperty("courseId", num(c, "id"));
        int watched = 0;
        boolean finished = false;
        boolean studied = false;
        if (user != null) {
            for (JsonElement e : filter(arr("studyRecords"), x -> num(x, "userId") == num(user, "id") && num(x, "catalogId") == num(cat, "id"))) {
                studied = true;
                // the position reached: the newest record's player position (a learn flow carries only the time studied)
                if (e.getAsJsonObject().has("watchDuration")) watched = num(e.getAsJsonObject(), "watchDuration");
                // the app's finish flag: Constant.FINISH_NO "1" = still studying, FINISH_YES "2" = finished
                finished |= num(e.getAsJsonObject(), "finish") == 2 || "2".equals(str(e.getAsJsonObject(), "finish")) || "true".equals(str(e.getAsJsonObject(), "finish"));
            }
        }
        int length = Math.max(1, num(cat, "videoDuration"));
        // no play record for a lesson never studied (the catalogue shows "未学习")
        // duration: the second the player resumes from (the app restarts a lesson watched to within 10 s of its end)
        if (studied) {
            cat.add("coursePlayRecord", o("finish", finished ? 2 : 1, "watchDuration", watched, "duration", watched));
        }
        // the catalogue prints "学习至" + progress
        cat.addProperty("progress", (finished ? 100 : Math.min(99, watched * 100 / length)) + "%");
        return cat;
    }

    private static JsonObject catalogItem(JsonObject c, int catalogId) {
        for (JsonElement e : arr(c, "catalogList")) {
            if (num(e.getAsJsonObject(), "id") == catalogId) {
                return e.getAsJsonObject();
            }
            for (JsonElement k : arr(e.getAsJsonObject(), "subCatalogList")) {
                if (num(k.getAsJsonObject(), "id") == catalogId) {
                    return k.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject catalog(Req q) {
        JsonObject user = q.userOrNull();
        JsonObject c = course(q.i("courseId", -1));
        if (c == null) {
            return fail("课程不存在");
        }
        JsonObject b = brief(c);
        b.add("catalogList", withProgress(user, c, false));
        JsonArray list = new JsonArray();
        list.add(o("course", b));
        return ok(list);
    }

    private static JsonObject myCourses(Req q) {
        JsonObject user = q.user();
        String live = q.s("courseisOrNoLive");
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("buys"), x -> num(x, "userId") == num(user, "id"))) {
            JsonObject c = course(num(e.getAsJsonObject(), "courseId"));
            if (c == null || "1".equals(live) && !isLive(c) || "0".equals(live) && isLive(c)) {
                continue;
            }
            JsonArray cats = lessonRows(withProgress(user, c, false));
            int done = 0;
            int total = 0;
            for (JsonElement cat : cats) {
                total++;
                done += "100%".equals(str(cat.getAsJsonObject(), "progress")) ? 1 : 0;
            }
            out.add(o("course", brief(c), "studySpeed", total == 0 ? 0 : done * 100 / total, "validType", 1,
                    "validTime", str(e.getAsJsonObject(), "validTime"), "validHint", str(e.getAsJsonObject(), "validTime")));
        }
        return ok(page(q, out));
    }

    private static JsonObject comments(Req q) {
        int courseId = q.i("courseId", -1);
        int catalogId = q.i("catalogId", 0);
        JsonObject page = page(q, reverse(filter(arr("comments"), x -> num(x, "courseId") == courseId && (catalogId <= 0 || num(x, "catalogId") == catalogId))));
        // CourseDetailEntity.FeedBackEntity reads the comment count as "size" (shown as "(N)").
        page.addProperty("size", String.valueOf(page.get("total").getAsInt()));
        return ok(page);
    }

    private static JsonObject saveComment(Req q) {
        JsonObject user = q.user();
        if (course(q.i("courseId", -1)) == null) {
            return fail("课程不存在");
        }
        if (q.s("comment").isEmpty()) {
            return fail("请输入评价内容");
        }
        float sum = 0;
        String[] scores = {"quality", "teach", "feel", "recommend", "quest"};
        for (String k : scores) {
            sum += q.i(k, 5);
        }
        add("comments", o("id", ++nextId, "courseId", q.i("courseId", -1), "catalogId", q.i("catalogId", 0), "comment", q.s("comment"),
                "multiple", sum / scores.length, "createTime", now(), "user", o("id", num(user, "id"), "nickname", str(user, "nickname"), "avatar", str(user, "avatar"))));
        return ok(null);
    }

    private static JsonObject checkPlay(Req q) {
        JsonObject user = q.user();
        JsonObject c = course(q.i("courseId", -1));
        JsonObject cat = c == null ? null : catalogItem(c, q.i("catalogId", -1));
        if (cat == null) {
            return fail("章节不存在");
        }
        boolean audition = num(cat, "audition") == 1;
        int needBuy = num(c, "status") == 2 ? 3 : bought(user, num(c, "id")) || audition ? 0 : 1;
        JsonObject e = cat.deepCopy();
        e.remove("subCatalogList");
        if (e.has("material")) {
            obj(e, "material").remove("videoCode");
        }
        e.addProperty("needBuy", needBuy);
        e.addProperty("play", needBuy == 0);
        e.addProperty("audition", audition);
        e.addProperty("upToFlag", num(cat, "upToDateFlag"));
        if (needBuy == 0) {
            String sign = randomHex(16);
            PLAY_SIGNS.put(sign, num(user, "id") + ":" + num(c, "id") + ":" + num(cat, "id"));
            e.addProperty("sign", sign);
        }
        JsonObject r = ok(e);
        // a lesson the user may not play: the server's word in place of "成功" (the download screen shows it)
        if (needBuy != 0) r.addProperty("message", needBuy == 3 ? "课程已停售" : "您还未购买该课程，请先购买");
        return r;
    }

    private static JsonObject loadPlayData(Req q) {
        JsonObject user = q.user();
        String grant = PLAY_SIGNS.get(q.s("palySign"));
        if (grant == null || !grant.startsWith(num(user, "id") + ":")) {
            return fail("播放凭证无效");
        }
        String[] ids = grant.split(":");
        JsonObject c = course(Integer.parseInt(ids[1]));
        JsonObject cat = catalogItem(c, Integer.parseInt(ids[2])).deepCopy();
        cat.remove("subCatalogList");
        // a 3T lesson's room is entered as the logged-in user
        if (cat.has("tliveParams")) cat.getAsJsonObject("tliveParams").addProperty("userId", String.valueOf(num(user, "id")));
        // the app reads a lesson's video code as material.playUrl (the download code of the 96k downloads)
        if (!str(cat.getAsJsonObject("material"), "videoCode").isEmpty()) cat.getAsJsonObject("material").addProperty("playUrl", str(cat.getAsJsonObject("material"), "videoCode"));
        // a PDF lesson's files are served under /files/ on this port (lessonFile)
        for (JsonElement f : arr(cat.getAsJsonObject("material"), "articlePdfList")) {
            f.getAsJsonObject().addProperty("url", shareLink(str(f.getAsJsonObject(), "url")));
        }
        JsonObject studied = progress(user, c, cat.deepCopy());
        if (studied.has("coursePlayRecord")) cat.add("coursePlayRecord", studied.get("coursePlayRecord"));
        JsonObject r = ok(cat);
        r.addProperty("courseName", str(c, "courseName"));
        r.addProperty("player", str(obj(cat, "material"), "playType"));
        r.addProperty("liveAccount", str(obj(cat, "material"), "liveAccount"));
        LiveCloud.handOut(cat);
        r.addProperty("domainName", "");
        return r;
    }

    private static JsonObject savePlayFlow(Req q) {
        JsonObject user = q.user();
        JsonObject rec = o("userId", num(user, "id"), "courseId", q.i("courseId", 0), "catalogId", q.i("catalogId", 0),
                "duration", q.i("duration", 0), "watchDuration", q.i("watchDuration", 0), "finish", q.s("finish"),
                "materialTypeKey", q.s("materialTypeKey"), "time", now());
        add("studyRecords", rec);
        return ok(null);
    }

    private static JsonObject articleInfo(Req q) {
        JsonObject a = find("articles", "id", q.i("articleId", -1));
        if (a == null) {
            return fail("资讯不存在");
        }
        a.addProperty("clickNum", num(a, "clickNum") + 1);
        return ok(o("article", a.deepCopy(), "recommendList", filter(arr("articles"), x -> x != a && str(x, "typeId").equals(str(a, "typeId")))));
    }

    private static JsonObject search(Req q) {
        String word = q.s("overallValue");
        JsonArray courses = new JsonArray();
        JsonArray lives = new JsonArray();
        for (JsonElement e : filter(arr("courses"), c -> str(c, "courseName").contains(word))) {
            // SearchResultsEntity reads one courseList (its adapter opens LIVE/SMALL hits by type) and examPaperList
            courses.add(brief(e.getAsJsonObject()));
            if (isLive(e.getAsJsonObject())) {
                lives.add(brief(e.getAsJsonObject()));
            }
        }
        return ok(o("courseList", courses, "liveList", lives,
                "examPaperList", paperHits(q.userOrNull(), word),
                "teacherList", filter(arr("teachers"), t -> str(t, "teacherName").contains(word)),
                "articleList", filter(arr("articles"), a -> str(a, "title").contains(word))));
    }

    /** Exam papers whose name holds the word, without their questions (SearchResultsEntity.ExamPaperListBean). */
    private static JsonArray paperHits(JsonObject user, String word) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("papers"), p -> str(p, "name").contains(word))) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("questions");
            p.addProperty("questionCount", String.valueOf(arr(e.getAsJsonObject(), "questions").size()));
            boolean free = dbl(p, "price") == 0;
            p.add("examBuyStatus", o("buy", paperBought(user, num(p, "id")), "freeBuyBut", free, "payType", free ? "FREE" : "", "recordId", 0));
            out.add(p);
        }
        return out;
    }

    private static JsonObject messages(Req q) {
        JsonObject user = q.user();
        return ok(page(q, reverse(filter(arr("messages"), m -> num(m, "userId") == num(user, "id")))));
    }

    private static JsonObject msgOp(Req q, boolean delete) {
        JsonObject user = q.user();
        JsonObject m = find("messages", "id", q.i("id", -1));
        if (m == null || num(m, "userId") != num(user, "id")) {
            return fail("消息不存在");
        }
        if (delete) {
            arr("messages").remove(m);
        } else {
            m.addProperty("status", 2);
        }
        return ok(null);
    }

    private static JsonObject feedback(Req q) {
        JsonObject user = q.user();
        if (q.s("context").isEmpty()) {
            return fail("请输入反馈内容");
        }
        add("feedbacks", o("id", ++nextId, "userId", num(user, "id"), "email", q.s("feedBackEmail"), "context", q.s("context"), "createTime", now()));
        return ok(null);
    }

    // ============================================================ coupons, orders, payment

    private static JsonArray couponsFor(JsonObject user, int courseId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (courseId > 0 && arr(c, "courseIds").size() > 0 && !arr(c, "courseIds").contains(new JsonPrimitive(courseId))) {
                continue;
            }
            int id = num(c, "id");
            c.addProperty("receive", user != null && filter(arr("userCoupons"), x -> num(x, "userId") == num(user, "id") && num(x, "couponId") == id).size() > 0);
            out.add(c);
        }
        return out;
    }

    private static JsonObject takeCoupon(Req q) {
        JsonObject user = q.user();
        int taken = 0;
        for (String s : q.s("couponIds").split(",")) {
            JsonObject c = s.trim().matches("\\d+") ? find("coupons", "id", Integer.parseInt(s.trim())) : null;
            if (c == null) {
                continue;
            }
            int id = num(c, "id");
            if (filter(arr("userCoupons"), x -> num(x, "userId") == num(user, "id") && num(x, "couponId") == id).size() > 0) {
                continue;
            }
            add("userCoupons", o("id", ++nextId, "userId", num(user, "id"), "couponId", id, "code", "C" + randomHex(4).toUpperCase(),
                    "status", 1, "type", num(c, "type"), "endTime", str(c, "endTime"), "coupon", c.deepCopy()));
            taken++;
        }
        return taken == 0 ? fail("优惠券已领取或不存在") : ok(couponsFor(user, -1));
    }

    /** The items of shopData "id-TYPE-num,..." with their prices. */
    private static JsonArray shopItems(String shopData) {
        JsonArray items = new JsonArray();
        for (String part : shopData.split(",")) {
            String[] f = part.trim().split("-");
            if (f.length < 2) {
                continue;
            }
            String type = f[1];
            int id = f[0].matches("\\d+") ? Integer.parseInt(f[0]) : -1;
            JsonObject reg = "OSCE".equals(type) ? find("registrations", "id", id) : null;
            JsonObject shop = "EXAM".equals(type) ? find("papers", "id", id) : "ACCOUNT".equals(type) ? o("name", "充值")
                    : "OSCE".equals(type) ? (reg == null ? null : o("name", str(reg, "name"), "price", dbl(reg, "applyFee")))
                    : "MEMBER".equals(type) ? find("members", "id", id) : "UPTODATE".equals(type) ? find("upToDates", "id", id) : course(id);
            if (shop == null) {
                continue;
            }
            double price = "ACCOUNT".equals(type) && f.length > 2 ? Double.parseDouble(f[2]) : dbl(shop, shop.has("realPrice") ? "realPrice" : "price");
            String name = shop.has("courseName") ? str(shop, "courseName") : str(shop, "name");
            items.add(o("shopId", id, "shopType", type, "shopName", name, "price", price, "realPrice", price, "oldPrice", dbl(shop, "orPrice"),
                    "buyNum", 1, "courseType", str(shop, "courseTypeKey"), "imageMap", shop.get("imageMap")));
        }
        return items;
    }

    private static double sum(JsonArray items) {
        double s = 0;
        for (JsonElement e : items) {
            s += dbl(e.getAsJsonObject(), "realPrice");
        }
        return s;
    }

    /** Whether the user coupon applies to the order item: a coupon naming courses (courseIds) takes off those courses only. */
    private static boolean applies(JsonObject uc, JsonObject item) {
        JsonArray ids = arr(obj(uc, "coupon"), "courseIds");
        return ids.size() == 0 || ids.contains(new JsonPrimitive(num(item, "shopId")))
                && !java.util.Arrays.asList("EXAM", "ACCOUNT", "OSCE", "MEMBER", "UPTODATE").contains(str(item, "shopType"));
    }

    /** Coupon discount for a code of the user on the items it applies to (0 when no code, -1 when not applicable). */
    private static double discount(JsonObject user, String code, JsonArray items) {
        if (code.isEmpty()) {
            return 0;
        }
        JsonObject uc = find("userCoupons", "code", code);
        if (uc == null || num(uc, "userId") != num(user, "id") || num(uc, "status") != 1) {
            return -1;
        }
        JsonObject c = obj(uc, "coupon");
        JsonArray named = filter(items, it -> applies(uc, it));
        double total = sum(named);
        if (named.size() == 0 || total < dbl(c, "minAmount")) {
            return -1;
        }
        // type 1: a discount of limitAtion tenths ("9折" pays 90%); otherwise cash of limitAtion yuan
        return num(c, "type") == 1 ? Math.round(total * (10 - dbl(c, "limitAtion")) * 10) / 100.0 : Math.min(total, dbl(c, "limitAtion"));
    }

    private static JsonObject priceOrder(Req q) {
        JsonObject user = q.user();
        JsonArray items = shopItems(q.s("shopData"));
        if (items.size() == 0) {
            return fail("商品不存在");
        }
        double total = sum(items);
        double off = Math.max(0, discount(user, q.s("couponCode"), items));
        JsonObject uc = off == 0 ? null : find("userCoupons", "code", q.s("couponCode"));
        JsonArray named = uc == null ? new JsonArray() : filter(items, it -> applies(uc, it));
        double base = sum(named);
        double left = off;
        for (int i = items.size() - 1; i >= 0; i--) {
            // each item the coupon applies to has its realPrice after its share of the discount (the first takes the rounding rest)
            JsonObject it = items.get(i).getAsJsonObject();
            double cut = !named.contains(it) ? 0 : it == named.get(0) || base == 0 ? left : Math.round(off * dbl(it, "price") / base * 100) / 100.0;
            it.addProperty("realPrice", Math.round((dbl(it, "price") - cut) * 100) / 100.0);
            left -= cut;
        }
        JsonObject price = o("sumPrice", total, "yhPrice", off, "activityPrice", 0, "memberSubPrice", 0, "freightPrice", 0, "realPrice", total - off);
        // initOrder's bean (SubmitOrderEntity) reads shopVoList, getOrderShopList's (RefreshPriceEntity) shopList
        return ok(o("shopVoList", items, "shopList", items, "orderPrice", price, "sumOldPrice", total, "sumRealPrice", total - off, "sumDiscountPrice", off,
                "buyNum", items.size(), "haveCourse", true, "memberUser", false, "userAccount", o("balance", dbl(user, "balance")),
                "couponCodeList", filter(arr("userCoupons"), c -> num(c, "userId") == num(user, "id") && num(c, "status") == 1
                        && filter(items, it -> applies(c, it)).size() > 0),
                "activityList", new JsonArray()));
    }

    private static JsonObject newOrder(JsonObject user, JsonArray items, String orderType, String payType, double real, String code) {
        JsonArray details = new JsonArray();
        StringBuilder types = new StringBuilder();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String type = str(it, "shopType");
            JsonObject shop = "EXAM".equals(type) ? find("papers", "id", num(it, "shopId"))
                    : "MEMBER".equals(type) || "UPTODATE".equals(type) || "ACCOUNT".equals(type) || "OSCE".equals(type) ? null : course(num(it, "shopId"));
            // a membership or UpToDate plan lasts its days
            JsonObject plan = "MEMBER".equals(type) ? find("members", "id", num(it, "shopId")) : "UPTODATE".equals(type) ? find("upToDates", "id", num(it, "shopId")) : null;
            details.add(o("shopId", num(it, "shopId"), "shopType", str(it, "shopType"), "shopName", str(it, "shopName"), "price", dbl(it, "price"),
                    "realPrice", dbl(it, "realPrice"), "createTime", now(), "validDay", plan != null ? str(plan, "days") : shop == null ? "" : str(shop, "validDay"),
                    "shop", o("course", shop == null ? null : brief(shop))));
            types.append(types.length() == 0 ? "" : ",").append(type);
        }
        // priceAndType: the amount before discounts (order detail's 消费金额); sellTypeList: the items' shop types
        JsonObject order = o("id", ++nextId, "orderNo", "SO" + System.currentTimeMillis() + nextId, "userId", num(user, "id"), "orderType", orderType,
                "payType", payType, "orderStatus", "INIT", "realPrice", real, "yhPrice", sum(items) - real, "priceAndType", sum(items),
                "sellTypeList", types.toString(), "couponCode", code, "createTime", now(), "orderDetailsList", details);
        add("orders", order);
        return order;
    }

    /** Gives the buyer what a paid order holds, and uses its coupon. */
    private static void deliver(JsonObject order) {
        JsonObject user = find("users", "id", num(order, "userId"));
        for (JsonElement e : arr(order, "orderDetailsList")) {
            JsonObject d = e.getAsJsonObject();
            String type = str(d, "shopType");
            if ("ACCOUNT".equals(type)) {
                user.addProperty("balance", String.format("%.2f", dbl(user, "balance") + dbl(d, "realPrice")));
            } else if ("EXAM".equals(type)) {
                add("examBuys", o("userId", num(user, "id"), "examId", num(d, "shopId"), "orderNo", str(order, "orderNo")));
            } else if ("MEMBER".equals(type) || "UPTODATE".equals(type)) {
                deliverService(user, order, d);
            } else if (!bought(user, num(d, "shopId"))) {
                // a package (packageCourseIds) waits for the buyer to pick its courses: record status 0
                add("buys", o("id", ++nextId, "userId", num(user, "id"), "courseId", num(d, "shopId"), "orderNo", str(order, "orderNo"),
                        "validTime", validUntil(course(num(d, "shopId"))),
                        "status", arr(course(num(d, "shopId")), "packageCourseIds").size() > 0 ? 0 : 1));
            }
        }
        JsonObject uc = str(order, "couponCode").isEmpty() ? null : find("userCoupons", "code", str(order, "couponCode"));
        if (uc != null) {
            uc.addProperty("status", 2);
        }
    }

    private static JsonObject freeOrder(Req q) {
        JsonObject user = q.user();
        JsonArray items = shopItems(q.s("shopData"));
        if (items.size() == 0) {
            return fail("商品不存在");
        }
        // a member takes member courses and papers (payType MEMBER) without paying
        boolean asMember = "MEMBER".equals(q.s("payType")) && member(user)
                && filter(items, it -> !"EXAM".equals(str(it, "shopType")) && (java.util.Arrays.asList("ACCOUNT", "OSCE", "MEMBER", "UPTODATE").contains(str(it, "shopType"))
                        || num(course(num(it, "shopId")), "memberCourse") != 1)).size() == 0;
        if (sum(items) > 0 && !asMember) {
            return fail("该商品不是免费商品");
        }
        JsonObject order = newOrder(user, items, asMember ? "MEMBER" : "FREE", asMember ? "MEMBER" : "FREE", 0, "");
        order.addProperty("orderStatus", "SUCCESS");
        deliver(order);
        return ok(o("orderNo", str(order, "orderNo")));
    }

    private static JsonObject createOrder(Req q) {
        JsonObject user = q.user();
        JsonArray items = shopItems(q.s("shopData"));
        if (items.size() == 0) {
            return fail("商品不存在");
        }
        double total = sum(items);
        double off = discount(user, q.s("couponCode"), items);
        if (off < 0) {
            return fail("优惠券不可用");
        }
        JsonObject order = newOrder(user, items, q.s("orderType"), q.s("payType"), total - off, q.s("couponCode"));
        return ok(o("orderNo", str(order, "orderNo"), "orderId", num(order, "id"), "orderStatus", "INIT", "realPrice", total - off));
    }

    /** Never pays: answers the order is unpaid (no payment channel here). */
    private static JsonObject gotoPay(Req q) {
        JsonObject user = q.user();
        JsonObject order = find("orders", "orderNo", q.s("orderNo"));
        if (order == null || num(order, "userId") != num(user, "id")) {
            return fail("订单不存在");
        }
        if (!"INIT".equals(str(order, "orderStatus"))) {
            return fail("订单状态不是待支付");
        }
        JsonObject r = fail("支付未完成，订单待支付");
        r.add("entity", o("orderNo", str(order, "orderNo"), "orderStatus", "INIT"));
        return r;
    }

    private static JsonObject ownOrder(Req q, String key, int id) {
        JsonObject user = q.user();
        JsonObject order = find("orders", key, id);
        return order == null || num(order, "userId") != num(user, "id") ? null : order.deepCopy();
    }

    private static JsonObject cancelOrder(Req q) {
        JsonObject user = q.user();
        JsonObject order = find("orders", "id", q.i("orderId", -1));
        if (order == null || num(order, "userId") != num(user, "id")) {
            return fail("订单不存在");
        }
        if (!"INIT".equals(str(order, "orderStatus"))) {
            return fail("该订单不能取消");
        }
        order.addProperty("orderStatus", "CANCEL");
        return ok(null);
    }

    // ============================================================ exams

    /** The user's registrations with the fields the assessment record lists read. */
    private static JsonObject myExams(Req q) {
        JsonObject user = q.user();
        JsonArray out = new JsonArray();
        // examSign 1: MCQ (project examType 1), else OSCE (2); type 1 to be assessed, 2 over, 99 with a report, else all
        int examType = "1".equals(q.s("examSign")) ? 1 : 2;
        int type = q.i("type", 3);
        for (JsonElement e : filter(arr("registrations"), x -> num(x, "userId") == num(user, "id") && "assessments".equals(str(x, "kind"))
                && num(find("assessments", "id", num(x, "projectId")), "examType") == examType && num(x, "status") > 0
                && (type == 1 ? num(x, "status") <= 2 : type == 2 ? num(x, "status") >= 3 : type != 99 || num(x, "status") == 5))) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.remove("report");
            r.addProperty("assessmentrecordId", String.valueOf(num(r, "id")));
            r.addProperty("assessStatus", num(r, "status"));
            r.addProperty("id", String.valueOf(num(r, "projectId")));
            r.addProperty("status", num(r, "paperStatus"));
            for (String k : new String[] {"testTime", "examStartTime", "examEndTime"}) {
                r.addProperty(k, str(r, k));
            }
            out.add(r);
        }
        return ok(page(q, out));
    }

    /** A finished assessment's report: each scoring item counts its chosen options; a case's score is their sum. */
    private static JsonObject myExamReport(Req q) {
        JsonObject user = q.user();
        JsonObject reg = find("registrations", "id", q.i("assessmentrecordId", -1));
        if (reg == null || num(reg, "userId") != num(user, "id") || !reg.has("report")) {
            return fail("报告不存在");
        }
        JsonObject report = obj(reg, "report");
        JsonArray out = new JsonArray();
        for (JsonElement c : arr(report, "cases")) {
            JsonObject kase = c.getAsJsonObject().deepCopy();
            double caseScore = 0;
            for (JsonElement it : arr(kase, "scoringItems")) {
                JsonObject item = it.getAsJsonObject();
                double got = 0;
                double max = 0;
                for (JsonElement son : arr(item, "scoreSonList")) {
                    double best = 0;
                    for (JsonElement opt : arr(son.getAsJsonObject(), "sonSeletList")) {
                        double v = dbl(opt.getAsJsonObject(), "seletScore");
                        best = Math.max(best, v);
                        got += bool(opt.getAsJsonObject(), "selectOn") ? v : 0;
                    }
                    max += best;
                }
                item.addProperty("totalScore", got);
                item.addProperty("rate", max == 0 ? 0 : Math.round(got * 100 / max));
                caseScore += got;
            }
            kase.addProperty("caseScore", caseScore);
            kase.addProperty("userNo", str(report, "userNo"));
            kase.addProperty("realName", str(report, "realName"));
            kase.addProperty("testTime", str(reg, "testTime"));
            out.add(kase);
        }
        return ok(out);
    }

    /** Books a time slot for the user's registration of the assessment or activity: the slot must have room. */
    private static JsonObject bookSlot(Req q, String kind, int projectId) {
        JsonObject user = q.user();
        JsonObject p = find(kind, "id", projectId);
        JsonArray mine = filter(arr("registrations"), x -> num(x, "userId") == num(user, "id") && num(x, "projectId") == projectId && kind.equals(str(x, "kind")));
        if (p == null || mine.size() == 0) {
            return fail("请先报名");
        }
        JsonObject slot = null;
        for (JsonElement d : arr(p, "examineProjectSession")) {
            for (JsonElement t : arr(d.getAsJsonObject(), "examineProjectSessionTime")) {
                JsonObject time = t.getAsJsonObject();
                if (q.s("testTime").equals(str(d.getAsJsonObject(), "testTime")) && q.s("examStartTime").equals(str(time, "examStartTime"))
                        && q.s("examEndTime").equals(str(time, "examEndTime"))) {
                    slot = time;
                }
            }
        }
        if (slot == null) {
            return fail("场次不存在");
        }
        if (num(slot, "numberPeopleRegistered") >= num(slot, "numberApplicants")) {
            return fail("该场次名额已满");
        }
        slot.addProperty("numberPeopleRegistered", num(slot, "numberPeopleRegistered") + 1);
        JsonObject reg = mine.get(0).getAsJsonObject();
        reg.addProperty("testTime", q.s("testTime"));
        reg.addProperty("examStartTime", q.s("examStartTime"));
        reg.addProperty("examEndTime", q.s("examEndTime"));
        reg.addProperty("applyFee", dbl(p, "applyFee"));
        return ok(o("id", num(reg, "id"), "testTime", q.s("testTime"), "examStartTime", q.s("examStartTime"), "examEndTime", q.s("examEndTime")));
    }

    private static JsonObject examList(Req q) {
        JsonObject user = q.userOrNull();
        JsonArray subjects = subjectIds(q.s("subjectIds"));
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("papers"), p -> (subjects.size() == 0 || subjects.contains(p.get("subjectId")))
                && (q.s("year").isEmpty() || q.s("year").equals(str(p, "year"))))) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            int id = num(p, "id");
            p.remove("questions");
            p.addProperty("questionCount", arr(e.getAsJsonObject(), "questions").size());
            p.addProperty("useCount", filter(arr("examRecords"), x -> num(x, "examId") == id).size());
            boolean free = dbl(p, "price") == 0;
            p.add("examBuyStatus", o("buy", free || paperBought(user, id), "free", free, "member", member(user), "memberBut", false, "payType", member(user) ? "MEMBER" : ""));
            out.add(p);
        }
        JsonObject r = ok(page(q, out));
        r.addProperty("sealSwitch", str(db, "sealSwitch"));
        return r;
    }

    private static boolean paperBought(JsonObject user, int examId) {
        return user != null && filter(arr("examBuys"), x -> num(x, "userId") == num(user, "id") && num(x, "examId") == examId).size() > 0;
    }

    private static JsonObject goToExam(Req q) {
        JsonObject user = q.user();
        JsonObject paper = find("papers", "id", q.i("examId", -1));
        if (paper == null) {
            return fail("试卷不存在");
        }
        if (dbl(paper, "price") > 0 && !paperBought(user, num(paper, "id"))) {
            return fail("请先购买试卷");
        }
        JsonArray answers = new JsonArray();
        int n = 0;
        for (JsonElement e : arr(paper, "questions")) {
            answers.add(o("id", ++nextId, "questionId", num(e.getAsJsonObject(), "id"), "index", ++n, "userAnswerJson", null, "collect", false, "userScore", 0));
        }
        JsonObject rec = o("id", ++nextId, "userId", num(user, "id"), "examId", num(paper, "id"), "examName", str(paper, "name"), "name", str(paper, "name"),
                "type", 1, "status", 1, "marking", 3, "score", num(paper, "score"), "userScore", 0, "rightNum", 0, "accuracy", 0,
                "questionCount", answers.size(), "examTime", 0, "createTime", now(), "answers", answers);
        add("examRecords", rec);
        return ok(new JsonPrimitive(String.valueOf(num(rec, "id"))));
    }

    private static JsonObject ownRecord(Req q) {
        JsonObject user = q.user();
        JsonObject rec = find("examRecords", "id", q.i("examRecordId", -1));
        return rec == null || num(rec, "userId") != num(user, "id") ? null : rec;
    }

    private static JsonObject startExam(Req q) {
        JsonObject rec = ownRecord(q);
        return rec == null ? fail("考试记录不存在") : ok(o("id", num(rec, "id"), "type", num(rec, "type"), "status", num(rec, "status")));
    }

    private static JsonObject question(JsonObject rec, int questionId) {
        JsonObject paper = find("papers", "id", num(rec, "examId"));
        for (JsonElement e : arr(paper, "questions")) {
            if (num(e.getAsJsonObject(), "id") == questionId) {
                return e.getAsJsonObject();
            }
        }
        return bankQuestion(questionId);
    }

    private static JsonObject examQuestions(Req q) {
        JsonObject rec = ownRecord(q);
        if (rec == null) {
            return fail("考试记录不存在");
        }
        boolean done = num(rec, "status") == 2;
        int only = q.i("questionId", -1);
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(rec, "answers")) {
            JsonObject a = e.getAsJsonObject();
            if (only > 0 && num(a, "questionId") != only) {
                continue;
            }
            JsonObject qu = question(rec, num(a, "questionId"));
            // the question keeps its answers and analysis: the player shows them when its setting asks
            JsonObject content = qu.deepCopy();
            JsonObject ua = judged(qu, a.get("userAnswerJson"));
            // a case question's sub-questions each carry their answer, as its rows read them
            JsonArray subs = arr(content, "subTrunkList");
            for (int i = 0; i < subs.size(); i++) {
                JsonObject sub = subs.get(i).getAsJsonObject();
                sub.add("userAnswerJson", arr(ua, "subTrunkAnswerList").get(i));
                sub.add("questionAnswerJson", done ? o("answerOptList", sub.get("answerOptList"), "answerBlankList", sub.get("answerBlankList")) : null);
            }
            out.add(o("id", num(a, "id"), "questionId", num(a, "questionId"), "examRecordId", num(rec, "id"), "collect", bool(a, "collect"),
                    "templateName", str(qu, "templateName"), "examQuestion", o("id", num(qu, "id"), "templateContent", content),
                    "userAnswerJson", done ? ua : a.get("userAnswerJson") == null || a.get("userAnswerJson").isJsonNull() ? o("answerOptList", new JsonArray()) : a.get("userAnswerJson"),
                    "questionAnswerJson", done ? o("answerOptList", qu.get("answerOptList"), "answerBlankList", qu.get("answerBlankList")) : null));
        }
        return ok(page(q, out));
    }

    /**
     * The user's answer to a question (null: none yet), marked as the player and the analysis read it: chosen
     * options (answerOptList); a fill-in's blanks (answerBlankList), each in blankAnswerMapList with whether it
     * is right; a subjective text (userSpecialAnswer, shown as specialAnswer, given counts as optAnswer and its
     * score is the user's own marking, 0 till then); a case question's sub-questions (subTrunkAnswerList, in
     * order), each marked alike, its score their sum.
     */
    private static JsonObject judged(JsonObject qu, JsonElement saved) {
        JsonObject ua = saved == null || !saved.isJsonObject() ? new JsonObject() : saved.getAsJsonObject().deepCopy();
        int type = num(qu, "type");
        boolean correct = true;
        int points = 0;
        if (qu.has("subTrunkList")) {
            JsonArray given = arr(ua, "subTrunkAnswerList");
            JsonArray subs = new JsonArray();
            for (int i = 0; i < arr(qu, "subTrunkList").size(); i++) {
                JsonObject sub = judged(arr(qu, "subTrunkList").get(i).getAsJsonObject(), i < given.size() ? given.get(i) : null);
                correct &= bool(sub, "optAnswer");
                points += num(sub, "userScore");
                subs.add(sub);
            }
            ua.add("subTrunkAnswerList", subs);
        } else if (type == 4) {
            JsonArray given = arr(ua, "answerBlankList");
            JsonArray blanks = new JsonArray();
            for (int i = 0; i < arr(qu, "answerBlankList").size(); i++) {
                String typed = i < given.size() ? given.get(i).getAsString().trim() : "";
                boolean right = typed.equals(arr(qu, "answerBlankList").get(i).getAsString());
                correct &= right;
                blanks.add(o("answer", typed, "userAnswer", typed, "status", right));
            }
            ua.add("blankAnswerMapList", blanks);
        } else if (type == 5) {
            correct = !str(ua, "userSpecialAnswer").isEmpty();
            ua.addProperty("specialAnswer", str(ua, "userSpecialAnswer"));
            points = num(ua, "userScore");
        } else {
            correct = sameSet(arr(ua, "answerOptList"), arr(qu, "answerOptList"));
        }
        if (!qu.has("subTrunkList") && type != 5) {
            points = correct ? num(qu, "score") : 0;
        }
        if (arr(ua, "answerOptList").size() == 0) {
            // an unanswered question's list holds one empty answer: the analysis reads a single choice's first
            JsonArray none = new JsonArray();
            none.add("");
            ua.add("answerOptList", none);
        }
        ua.addProperty("optAnswer", correct);
        ua.addProperty("userScore", String.valueOf(points));
        return ua;
    }

    /** userAnswer: JSON {"answerOptList":["A"]} (or another answer judged reads) or plain option keys "A,B". */
    private static JsonObject saveAnswer(Req q) {
        JsonObject rec = ownRecord(q);
        if (rec == null) {
            return fail("考试记录不存在");
        }
        if (num(rec, "status") == 2) {
            return fail("考试已交卷");
        }
        JsonObject a = find(arr(rec, "answers"), "id", q.i("questionRecordId", -1));
        if (a == null) {
            return fail("题目不存在");
        }
        String raw = q.s("userAnswer");
        JsonObject answer;
        if (raw.startsWith("{")) {
            answer = new JsonParser().parse(raw).getAsJsonObject();
        } else {
            JsonArray opts = new JsonArray();
            for (String s : raw.split(",")) {
                if (!s.trim().isEmpty()) {
                    opts.add(s.trim());
                }
            }
            answer = o("answerOptList", opts);
        }
        a.add("userAnswerJson", answer);
        return ok(null);
    }

    private static JsonObject finishExam(Req q) {
        JsonObject rec = ownRecord(q);
        if (rec == null) {
            return fail("考试记录不存在");
        }
        if (num(rec, "status") == 2) {
            return fail("考试已交卷");
        }
        int right = 0;
        int score = 0;
        boolean subjective = false;
        for (JsonElement e : arr(rec, "answers")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject qu = question(rec, num(a, "questionId"));
            subjective |= num(qu, "type") == 5;
            for (JsonElement sub : arr(qu, "subTrunkList")) {
                subjective |= num(sub.getAsJsonObject(), "type") == 5;
            }
            JsonObject ua = judged(qu, a.get("userAnswerJson"));
            boolean correct = bool(ua, "optAnswer") && num(qu, "type") != 5;
            int points = num(ua, "userScore");
            a.addProperty("userScore", points);
            a.addProperty("questionScore", num(qu, "score"));
            a.add("userAnswerJson", ua);
            right += correct ? 1 : 0;
            score += points;
        }
        int count = arr(rec, "answers").size();
        // a subjective answer waits for the user's own marking (1 未评), else none is needed (3)
        rec.addProperty("marking", subjective ? 1 : 3);
        rec.addProperty("status", q.i("status", 2));
        rec.addProperty("userScore", score);
        rec.addProperty("rightNum", right);
        rec.addProperty("accuracy", count == 0 ? 0 : right * 100 / count);
        rec.addProperty("examTime", q.i("examTime", 0));
        return ok(null);
    }

    private static boolean sameSet(JsonArray a, JsonArray b) {
        if (a.size() != b.size() || a.size() == 0) {
            return false;
        }
        for (JsonElement e : a) {
            if (!b.contains(e)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject examResult(Req q) {
        JsonObject rec = ownRecord(q);
        if (rec == null) {
            return fail("考试记录不存在");
        }
        JsonObject r = rec.deepCopy();
        r.remove("answers");
        return ok(o("examRecord", r, "cardData", examCardData(rec)));
    }

    private static JsonObject examCardData(JsonObject rec) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : arr(rec, "answers")) {
            JsonObject a = e.getAsJsonObject();
            cards.add(o("id", num(a, "id"), "questionId", num(a, "questionId"), "index", num(a, "index"), "userScore", num(a, "userScore"),
                    "questionScore", num(question(rec, num(a, "questionId")), "score"),
                    "answered", a.get("userAnswerJson") != null && !a.get("userAnswerJson").isJsonNull()));
        }
        return o("cardDataList", cards);
    }

    private static JsonObject examCard(Req q) {
        JsonObject rec = ownRecord(q);
        return rec == null ? fail("考试记录不存在") : ok(examCardData(rec));
    }

    private static JsonObject collect(Req q) {
        JsonObject user = q.user();
        int questionId = q.i("questionId", -1);
        JsonArray mine = filter(arr("collects"), x -> num(x, "userId") == num(user, "id") && num(x, "questionId") == questionId);
        JsonObject rec = find("examRecords", "id", q.i("examRecordId", -1));
        if (mine.size() > 0) {
            arr("collects").remove(mine.get(0));
        } else {
            add("collects", o("userId", num(user, "id"), "questionId", questionId, "recordType", rec == null ? 0 : num(rec, "type"), "createTime", now()));
        }
        JsonObject a = rec == null ? null : find(arr(rec, "answers"), "questionId", questionId);
        if (a != null) {
            a.addProperty("collect", mine.size() == 0);
        }
        return ok(new JsonPrimitive(mine.size() == 0));
    }

    private static JsonObject examAgain(Req q) {
        JsonObject rec = ownRecord(q);
        if (rec == null) {
            return fail("考试记录不存在");
        }
        if (num(rec, "examId") == 0) {
            // a practice or custom record has no paper: a new record of its type over its questions
            List<JsonObject> questions = new ArrayList<>();
            arr(rec, "answers").forEach(a -> questions.add(question(rec, num(a.getAsJsonObject(), "questionId"))));
            return ok(new JsonPrimitive(String.valueOf(num(newRecord(q.user(), num(rec, "type"), str(rec, "name"), questions), "id"))));
        }
        q.form.put("examId", String.valueOf(num(rec, "examId")));
        return goToExam(q);
    }

    /** Top-level subjects, each with its childSubjectList. */
    private static JsonArray subjectTreeList() {
        JsonArray out = new JsonArray();
        for (JsonElement p : filter(arr("subjects"), x -> num(x, "parentId") == 0)) {
            JsonObject parent = p.getAsJsonObject().deepCopy();
            int id = num(parent, "id");
            parent.add("childSubjectList", filter(arr("subjects"), x -> num(x, "parentId") == id).deepCopy());
            out.add(parent);
        }
        return out;
    }

    private static JsonObject lastExamSubject(Req q) {
        JsonObject user = q.user();
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(user, "examSubjectIds")) {
            out.add(find("subjects", "id", id.getAsInt()));
        }
        // no subject chosen yet: no list (the exam home shows its "科目" label)
        return ok(out.size() == 0 ? null : out);
    }

    /**
     * The user's collected questions, or the questions answered wrong in finished exams, each with
     * the type of the exam it came from (1 仿真测验, 2 考点练习, 3 错题练习, 4 自由组卷), how often the
     * user answered it and got it wrong, and the time of the last mistake or the collection.
     */
    private static JsonArray wrongOrCollected(JsonObject user, boolean collected) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<Integer, Integer> answered = new HashMap<>();
        for (JsonElement e : filter(arr("examRecords"), x -> num(x, "userId") == num(user, "id") && num(x, "status") == 2)) {
            JsonObject rec = e.getAsJsonObject();
            for (JsonElement a : arr(rec, "answers")) {
                JsonObject ans = a.getAsJsonObject();
                if (!(ans.get("userAnswerJson") != null && ans.get("userAnswerJson").isJsonObject())) {
                    continue;
                }
                answered.merge(num(ans, "questionId"), 1, Integer::sum);
                if (!collected && !bool(obj(ans, "userAnswerJson"), "optAnswer")) {
                    JsonObject row = rows.computeIfAbsent(num(rec, "type") + ":" + num(ans, "questionId"),
                            k -> o("type", num(rec, "type"), "questionId", num(ans, "questionId"), "errorDataMap", o("errorNum", 0, "num", 0, "collectTime", "")));
                    JsonObject data = obj(row, "errorDataMap");
                    data.addProperty("errorNum", num(data, "errorNum") + 1);
                    data.addProperty("errorTime", str(rec, "createTime"));
                }
            }
        }
        if (collected) {
            for (JsonElement e : filter(arr("collects"), x -> num(x, "userId") == num(user, "id"))) {
                JsonObject x = e.getAsJsonObject();
                rows.put(num(x, "recordType") + ":" + num(x, "questionId"), o("type", num(x, "recordType"), "questionId", num(x, "questionId"),
                        "errorDataMap", o("collectTime", str(x, "createTime"), "num", 0, "errorNum", 0, "errorTime", "")));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows.values()) {
            JsonObject qu = bankQuestion(num(row, "questionId"));
            if (qu != null) {
                obj(row, "errorDataMap").addProperty("num", answered.getOrDefault(num(row, "questionId"), 0));
                row.add("examQuestion", o("id", num(qu, "id"), "templateContent", o("type", num(qu, "type"), "trunk", str(qu, "trunk"))));
                out.add(row);
            }
        }
        return out;
    }

    /** The rows of one exam type (0: all), by the time of the mistake or collection: orderType 2 newest first. */
    private static JsonArray wrongOrCollected(Req q, boolean collected) {
        List<JsonElement> rows = new ArrayList<>();
        filter(wrongOrCollected(q.user(), collected), x -> q.i("type", 0) == 0 || num(x, "type") == q.i("type", 0)).forEach(rows::add);
        String key = collected ? "collectTime" : "errorTime";
        rows.sort((a, b) -> str(obj(a.getAsJsonObject(), "errorDataMap"), key).compareTo(str(obj(b.getAsJsonObject(), "errorDataMap"), key)));
        if (q.i("orderType", 1) == 2) {
            Collections.reverse(rows);
        }
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** Per exam type: how many questions, and the days of the first and the last of them. */
    private static JsonArray typeCounts(JsonArray rows) {
        Map<Integer, JsonObject> counts = new TreeMap<>();
        for (JsonElement r : rows) {
            JsonObject data = obj(r.getAsJsonObject(), "errorDataMap");
            String day = (str(data, "errorTime") + str(data, "collectTime"));
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            JsonObject c = counts.computeIfAbsent(num(r.getAsJsonObject(), "type"), t -> o("type", t, "size", 0, "startTime", "", "endTime", ""));
            c.addProperty("size", num(c, "size") + 1);
            if (str(c, "startTime").isEmpty() || day.compareTo(str(c, "startTime")) < 0) {
                c.addProperty("startTime", day);
            }
            if (day.compareTo(str(c, "endTime")) > 0) {
                c.addProperty("endTime", day);
            }
        }
        JsonArray out = new JsonArray();
        counts.values().forEach(out::add);
        return out;
    }

    /** The user's finished exams, oldest first: questions answered right and accuracy of each. */
    private static JsonObject examTrend(Req q) {
        JsonObject user = q.user();
        JsonArray count = new JsonArray();
        JsonArray accuracy = new JsonArray();
        JsonArray tags = new JsonArray();
        for (JsonElement e : filter(arr("examRecords"), x -> num(x, "userId") == num(user, "id") && num(x, "status") == 2)) {
            count.add(String.valueOf(num(e.getAsJsonObject(), "rightNum")));
            accuracy.add(String.valueOf(num(e.getAsJsonObject(), "accuracy")));
            tags.add(str(e.getAsJsonObject(), "createTime").substring(5, 10));
        }
        return ok(o("count", count, "accuracy", accuracy, "xTagList", tags));
    }

    private static JsonObject examIndex(Req q) {
        JsonObject user = q.user();
        JsonArray done = filter(arr("examRecords"), x -> num(x, "userId") == num(user, "id") && num(x, "status") == 2);
        int score = 0;
        int accuracy = 0;
        for (JsonElement e : done) {
            score += num(e.getAsJsonObject(), "userScore");
            accuracy += num(e.getAsJsonObject(), "accuracy");
        }
        int n = Math.max(1, done.size());
        StringBuilder ids = new StringBuilder();
        for (JsonElement id : arr(user, "examSubjectIds")) {
            ids.append(ids.length() == 0 ? "" : ",").append(id.getAsInt());
        }
        return ok(o("examCount", String.valueOf(done.size()), "totalCount", String.valueOf(filter(arr("examRecords"), x -> num(x, "userId") == num(user, "id")).size()),
                "averageScore", String.valueOf(score / n), "averagePrecision", String.valueOf(accuracy / n), "rank", "0", "custom", str(user, "lastCustom"),
                "lastSelectSubjectIds", ids.toString()));
    }

    // ============================================================ study centre, check-in, profile

    private static JsonObject studyStats(Req q) {
        JsonObject user = q.user();
        int id = num(user, "id");
        JsonArray recs = filter(arr("studyRecords"), x -> num(x, "userId") == id);
        long total = 0;
        int today = 0;
        String day = now().substring(0, 10);
        // the time studied is the learn flows' (a session each); the play records and progress reports tell of the same study
        for (JsonElement e : filter(recs, x -> "courseLearnFlowList".equals(str(x, "list")))) {
            int d = num(e.getAsJsonObject(), "duration");
            total += d;
            today += str(e.getAsJsonObject(), "time").startsWith(day) ? d : 0;
        }
        // a finished lesson counts once, however many rows tell of it
        HashSet<Integer> finished = new HashSet<>();
        for (JsonElement e : filter(recs, x -> "2".equals(str(x, "finish")) || "true".equals(str(x, "finish")))) {
            finished.add(num(e.getAsJsonObject(), "catalogId"));
        }
        // todayCount in minutes, as the study centre shows it
        return ok(o("user", o("nickname", str(user, "nickname"), "avatar", str(user, "avatar"), "studyTotalTime", total, "todayCount", today / 60,
                "finishCount", finished.size(),
                "examNum", filter(arr("examRecords"), x -> num(x, "userId") == id && num(x, "status") == 2).size(),
                "signNum", filter(arr("signIns"), x -> num(x, "userId") == id).size(), "continuityCount", signedToday(user) ? 1 : 0, "ranking", 0)));
    }

    private static JsonObject studyCourses(Req q) {
        JsonObject user = q.user();
        JsonArray subjects = subjectIds(q.s("subjectIds"));
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("buys"), x -> num(x, "userId") == num(user, "id"))) {
            JsonObject c = course(num(e.getAsJsonObject(), "courseId"));
            if (c == null || !str(c, "courseName").contains(q.s("courseName")) || subjects.size() > 0 && !subjects.contains(c.get("subjectId"))) {
                continue;
            }
            int cid = num(c, "id");
            JsonArray recs = filter(arr("studyRecords"), x -> num(x, "userId") == num(user, "id") && num(x, "courseId") == cid);
            JsonObject last = recs.size() == 0 ? null : catalogItem(c, num(recs.get(recs.size() - 1).getAsJsonObject(), "catalogId"));
            int done = 0;
            JsonArray cats = lessonRows(withProgress(user, c, false));
            for (JsonElement cat : cats) {
                done += "100%".equals(str(cat.getAsJsonObject(), "progress")) ? 1 : 0;
            }
            out.add(o("course", brief(c), "courseName", str(c, "courseName"), "courseTypeKey", str(c, "courseTypeKey"),
                    "studySpeed", cats.size() == 0 ? 0 : done * 100 / cats.size(), "validType", 1, "validTime", str(e.getAsJsonObject(), "validTime"),
                    "validHint", str(e.getAsJsonObject(), "validTime"), "practiceHave", false,
                    "lastCourseCatalog", last == null ? null : o("catalogName", str(last, "catalogName"), "materialTypeKey", str(last, "materialTypeKey"), "course", brief(c))));
        }
        JsonObject page = page(q, out);
        page.addProperty("count", out.size());
        return ok(page);
    }

    private static JsonObject studySubjects(Req q) {
        JsonObject user = q.user();
        JsonObject map = new JsonObject();
        for (JsonElement e : filter(arr("buys"), x -> num(x, "userId") == num(user, "id"))) {
            JsonObject c = course(num(e.getAsJsonObject(), "courseId"));
            JsonObject sub = c == null ? null : find("subjects", "id", num(c, "subjectId"));
            if (sub == null) {
                continue;
            }
            JsonObject parent = find("subjects", "id", num(sub, "parentId"));
            // key "0": the majors of the bought courses; key of a major's id: its subjects
            addSubject(map, "0", parent == null ? sub : parent);
            if (parent != null) {
                addSubject(map, str(parent, "id"), sub);
            }
        }
        return ok(map);
    }

    private static void addSubject(JsonObject map, String key, JsonObject subject) {
        JsonArray list = arr(map, key);
        JsonObject item = o("id", str(subject, "id"), "subjectName", str(subject, "subjectName"), "checked", false);
        if (!list.contains(item)) {
            list.add(item);
        }
        map.add(key, list);
    }

    private static boolean signedToday(JsonObject user) {
        String day = now().substring(0, 10);
        return filter(arr("signIns"), x -> num(x, "userId") == num(user, "id") && day.equals(str(x, "signDate"))).size() > 0;
    }

    private static JsonObject signIn(Req q) {
        JsonObject user = q.user();
        if (signedToday(user)) {
            return fail("今天已签到");
        }
        add("signIns", o("userId", num(user, "id"), "signDate", now().substring(0, 10)));
        int run = 0;
        for (long day = System.currentTimeMillis(); ; day -= 24L * 3600 * 1000) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(day));
            if (filter(arr("signIns"), x -> num(x, "userId") == num(user, "id") && date.equals(str(x, "signDate"))).size() == 0) {
                break;
            }
            run++;
        }
        return ok(o("day", String.valueOf(run), "score", num(db, "signInScore")));
    }

    private static JsonObject workAddress(Req q) {
        JsonObject user = q.user();
        for (String k : new String[]{"provinceId", "cityId", "townId"}) {
            JsonObject area = find("areas", "id", q.i(k, -1));
            if (area == null) {
                return fail("地区不存在");
            }
            user.addProperty(k, q.i(k, -1));
            user.addProperty(k.replace("Id", "Name").replace("province", "provice"), str(area, "areaName"));
        }
        user.addProperty("regAddress", q.s("regAddress"));
        user.addProperty("workName", q.s("workName"));
        return ok(null);
    }

    private static JsonObject activateGiftCard(Req q) {
        JsonObject user = q.user();
        JsonObject card = find("giftCards", "code", q.s("code"));
        if (card == null || !q.s("codePwd").equals(str(card, "codePwd"))) {
            return fail("卡号或密码错误");
        }
        // useType 1: not activated yet (GiftCardAdapter offers the button); a card given to another user stays theirs
        if (num(card, "useType") != 1 || num(card, "userId") != 0 && num(card, "userId") != num(user, "id")) {
            return fail("该卡已被激活");
        }
        card.addProperty("userId", num(user, "id"));
        card.addProperty("status", 1);
        card.addProperty("useType", 2);
        if (num(card, "courseId") > 0 && !bought(user, num(card, "courseId"))) {
            add("buys", o("id", ++nextId, "userId", num(user, "id"), "courseId", num(card, "courseId"), "orderNo", "GIFT-" + str(card, "code"),
                    "validTime", validUntil(course(num(card, "courseId")))));
        }
        if (num(card, "cardType") == 3) {
            user.addProperty("balance", String.format("%.2f", dbl(user, "balance") + dbl(obj(card, "giftCard"), "amount")));
        }
        return ok(null);
    }

    private static JsonObject sendEmailCode(Req q) {
        String email = q.s("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("邮箱格式不正确");
        }
        CODES.put(email, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok(null);
    }

    private static JsonObject updateEmail(Req q) {
        JsonObject user = q.user();
        if (find("users", "email", q.s("email")) != null) {
            return fail("该邮箱已被绑定");
        }
        if (!checkCode(q.s("email"), q.s("code"))) {
            return fail("验证码错误");
        }
        user.addProperty("email", q.s("email"));
        return ok(null);
    }

    // ============================================================ community and Q&A

    private static JsonObject classInfo(Req q) {
        JsonObject user = q.userOrNull();
        JsonObject c = find("classes", "id", q.i("classId", -1));
        if (c == null) {
            return fail("班级不存在");
        }
        JsonArray one = new JsonArray();
        one.add(c);
        JsonObject view = classesView(user, one).get(0).getAsJsonObject();
        JsonArray members = new JsonArray();
        for (JsonElement t : teachersOf(c)) {
            members.add(o("member", t));
        }
        return ok(o("classes", view, "joined", bool(view, "joined"), "memberList", members, "shareUrl", shareLink("mobile/classes/invite?classId=" + num(c, "id"))));
    }

    private static JsonObject joinClass(Req q) {
        JsonObject user = q.user();
        JsonObject c = find("classes", "id", q.i("classId", -1));
        if (c == null) {
            return fail("班级不存在");
        }
        JsonArray members = arr(c, "memberIds");
        JsonPrimitive me = new JsonPrimitive(num(user, "id"));
        if (members.contains(me)) {
            return fail("已加入该班级");
        }
        if (num(c, "maxStudents") > 0 && members.size() >= num(c, "maxStudents")) {
            return fail("班级人数已满");
        }
        if (num(c, "courseId") > 0 && !bought(user, num(c, "courseId"))) {
            return fail("请先购买班级关联课程");
        }
        members.add(me);
        c.add("memberIds", members);
        return ok(null);
    }

    private static JsonObject topicView(JsonObject user, JsonObject t) {
        JsonObject v = t.deepCopy();
        int id = num(t, "id");
        v.addProperty("likeNum", arr(t, "likeUserIds").size());
        v.addProperty("liked", user != null && arr(t, "likeUserIds").contains(new JsonPrimitive(num(user, "id"))));
        v.addProperty("replyNum", filter(arr("topicReplies"), r -> num(r, "topicId") == id).size());
        v.remove("likeUserIds");
        return v;
    }

    /** Topics matching the filter, newest first, with like and reply counts. */
    private static JsonArray topics(JsonObject user, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement t : reverse(filter(arr("topics"), p))) {
            out.add(topicView(user, t.getAsJsonObject()));
        }
        return out;
    }

    private static JsonObject saveTopic(Req q) {
        JsonObject user = q.user();
        JsonObject c = find("classes", "id", q.i("classesId", -1));
        if (c == null) {
            return fail("班级不存在");
        }
        if (!arr(c, "memberIds").contains(new JsonPrimitive(num(user, "id")))) {
            return fail("请先加入班级");
        }
        if (q.s("title").isEmpty() || q.s("content").isEmpty()) {
            return fail("请输入标题和内容");
        }
        JsonObject t = o("id", ++nextId, "classesId", num(c, "id"), "title", q.s("title"), "content", q.s("content"), "classify", q.s("classify"),
                "topicImages", q.s("topicImages"), "lookPermission", q.i("lookPermission", 0), "replyPermission", q.i("replyPermission", 0),
                "lookNum", 0, "createTime", now(), "likeUserIds", new JsonArray(),
                "createUser", o("id", num(user, "id"), "nickname", str(user, "nickname"), "avatar", str(user, "avatar")));
        add("topics", t);
        return ok(o("id", num(t, "id")));
    }

    private static JsonObject topicInfo(Req q) {
        JsonObject t = find("topics", "id", q.i("topicId", -1));
        if (t == null) {
            return fail("话题不存在");
        }
        t.addProperty("lookNum", num(t, "lookNum") + 1);
        return ok(o("topic", topicView(q.userOrNull(), t), "shareUrl", shareLink("mobile/topic/info?topicId=" + num(t, "id"))));
    }

    private static JsonObject likeTopic(Req q) {
        JsonObject user = q.user();
        JsonObject t = find("topics", "id", q.i("topicId", -1));
        if (t == null) {
            return fail("话题不存在");
        }
        JsonArray likes = arr(t, "likeUserIds");
        JsonPrimitive me = new JsonPrimitive(num(user, "id"));
        boolean liked = !likes.contains(me);
        if (liked) {
            likes.add(me);
        } else {
            likes.remove(me);
        }
        t.add("likeUserIds", likes);
        JsonObject r = ok(o("liked", liked, "likeNum", likes.size()));
        r.addProperty("message", liked ? "点赞成功" : "已取消点赞");
        return r;
    }

    private static JsonObject topicReplies(Req q) {
        int topicId = q.i("topicId", -1);
        int root = q.i("rootId", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("topicReplies"), r -> num(r, "topicId") == topicId && num(r, "rootId") == root)) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            int id = num(r, "id");
            JsonArray leaves = filter(arr("topicReplies"), x -> num(x, "rootId") == id);
            r.add("leafList", leaves.deepCopy());
            r.addProperty("leafCount", String.valueOf(leaves.size()));
            out.add(r);
        }
        return ok(page(q, out));
    }

    private static JsonObject saveTopicReply(Req q) {
        JsonObject user = q.user();
        JsonObject t = find("topics", "id", q.i("topicId", -1));
        if (t == null) {
            return fail("话题不存在");
        }
        if (q.s("content").isEmpty()) {
            return fail("请输入评论内容");
        }
        JsonObject r = o("id", ++nextId, "topicId", num(t, "id"), "rootId", q.i("rootId", 0), "targetId", q.i("targetId", 0),
                "content", q.s("content"), "createTime", now(),
                "user", o("id", num(user, "id"), "nickname", str(user, "nickname"), "avatar", str(user, "avatar")));
        add("topicReplies", r);
        return ok(r.deepCopy());
    }

    private static JsonObject questionView(JsonObject user, JsonObject x) {
        JsonObject v = x.deepCopy();
        int id = num(x, "id");
        v.addProperty("thumbNum", arr(x, "thumbUserIds").size());
        v.addProperty("thumber", user != null && arr(x, "thumbUserIds").contains(new JsonPrimitive(num(user, "id"))));
        v.addProperty("replyNum", String.valueOf(filter(arr("qaReplies"), r -> num(r, "questionId") == id).size()));
        v.addProperty("questioner", user != null && num(x, "userId") == num(user, "id"));
        v.addProperty("typeName", str(find("qaTypes", "id", num(x, "typeId")), "typeName"));
        v.remove("thumbUserIds");
        return v;
    }

    /** Public questions (and the user's secret ones: privacy 2, as CreateQuestionActivity sends); mine = only the user's own. */
    private static JsonObject questionList(Req q, boolean mine) {
        JsonObject user = mine ? q.user() : q.userOrNull();
        int typeId = q.i("typeId", 0);
        JsonArray list = filter(arr("questions"), x -> (typeId <= 0 || num(x, "typeId") == typeId)
                && (q.s("userType").isEmpty() || q.s("userType").equals(str(find("users", "id", num(x, "userId")), "userType")))
                && (num(x, "privacy") != 2 || user != null && num(x, "userId") == num(user, "id"))
                && (!mine || user != null && num(x, "userId") == num(user, "id")));
        JsonArray out = new JsonArray();
        for (JsonElement e : reverse(list)) {
            out.add(questionView(user, e.getAsJsonObject()));
        }
        if ("2".equals(q.s("orderBy"))) {
            List<JsonElement> sorted = new ArrayList<>();
            out.forEach(sorted::add);
            sorted.sort((a, b) -> Integer.compare(num(b.getAsJsonObject(), "thumbNum"), num(a.getAsJsonObject(), "thumbNum")));
            out = new JsonArray();
            for (JsonElement e : sorted) {
                out.add(e);
            }
        }
        return ok(page(q, out));
    }

    private static JsonObject saveQuestion(Req q) {
        JsonObject user = q.user();
        if (q.s("context").isEmpty()) {
            return fail("请输入问题内容");
        }
        JsonObject x = o("id", ++nextId, "userId", num(user, "id"), "typeId", q.i("typeId", 0), "teacherId", q.i("teacherId", 0),
                "courseId", q.i("courseId", 0), "catalogId", q.i("catalogId", 0), "context", q.s("context"), "imageStr", q.s("imageStr"),
                "privacy", q.i("privacy", 0), "createTime", now(), "thumbUserIds", new JsonArray(),
                "user", o("id", num(user, "id"), "nickname", str(user, "nickname"), "avatar", str(user, "avatar"), "mobile", str(user, "mobile")));
        add("questions", x);
        return ok(o("id", num(x, "id")));
    }

    private static JsonObject questionInfo(Req q) {
        JsonObject user = q.userOrNull();
        JsonObject x = find("questions", "id", q.i("questionId", -1));
        if (x == null || num(x, "privacy") == 2 && (user == null || num(x, "userId") != num(user, "id"))) {
            return fail("问题不存在");
        }
        x.addProperty("browseNum", num(x, "browseNum") + 1);
        JsonObject v = questionView(user, x);
        JsonArray images = new JsonArray();
        for (String s : str(x, "imageStr").split(",")) {
            if (!s.isEmpty()) {
                images.add(s);
            }
        }
        v.add("imageArr", images);
        return ok(v);
    }

    private static JsonObject thumbQuestion(Req q) {
        JsonObject user = q.user();
        JsonObject x = find("questions", "id", q.i("questionId", -1));
        if (x == null) {
            return fail("问题不存在");
        }
        JsonArray thumbs = arr(x, "thumbUserIds");
        JsonPrimitive me = new JsonPrimitive(num(user, "id"));
        if (thumbs.contains(me)) {
            thumbs.remove(me);
        } else {
            thumbs.add(me);
        }
        x.add("thumbUserIds", thumbs);
        return ok(o("thumbFlag", thumbs.contains(me), "thumbNum", thumbs.size()));
    }

    private static JsonObject saveQaReply(Req q) {
        JsonObject user = q.user();
        JsonObject x = find("questions", "id", q.i("questionId", -1));
        if (x == null) {
            return fail("问题不存在");
        }
        if (q.s("replyContext").isEmpty()) {
            return fail("请输入回复内容");
        }
        JsonObject r = o("id", ++nextId, "questionId", num(x, "id"), "parentId", q.i("parentId", 0), "toUserId", q.i("toUserId", 0),
                "replyContext", q.s("replyContext"), "createTime", now(),
                "user", o("id", num(user, "id"), "nickname", str(user, "nickname"), "avatar", str(user, "avatar")));
        add("qaReplies", r);
        return ok(r.deepCopy());
    }

    private static JsonObject register(String kind, Req q) {
        JsonObject user = q.user();
        JsonObject p = find(kind, "id", q.i("id", -1));
        if (p == null) {
            return fail("项目不存在");
        }
        int id = num(p, "id");
        if (filter(arr("registrations"), x -> num(x, "userId") == num(user, "id") && num(x, "projectId") == id && kind.equals(str(x, "kind"))).size() > 0) {
            return fail("已报名");
        }
        boolean paid = dbl(p, "applyFee") == 0;
        JsonObject reg = o("id", ++nextId, "kind", kind, "userId", num(user, "id"), "projectId", id, "name", str(p, "name"),
                "status", paid ? 1 : 0, "createTime", now());
        add("registrations", reg);
        return ok(reg.deepCopy());
    }

    // ============================================================ Q&A earnings, membership, package activation, promotion

    /** An address on this server's port (a share link's page itself is not served here). */
    private static String shareLink(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + path;
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    /** Replies as QuestionCommentAdapter reads them: userMap, toUserMap and the child replies (folded above three). */
    private static JsonArray qaReplyViews(JsonArray replies) {
        JsonArray out = new JsonArray();
        for (JsonElement e : replies) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            JsonObject to = find("users", "id", num(r, "toUserId"));
            r.add("userMap", obj(r, "user").deepCopy());
            r.add("toUserMap", o("nickname", to == null ? "" : str(to, "nickname")));
            if (num(r, "parentId") == 0) {
                JsonArray children = qaReplyViews(filter(arr("qaReplies"), x -> num(x, "parentId") == num(r, "id")));
                r.add("childList", children);
                r.addProperty("hasMore", children.size() > 3);
            }
            out.add(r);
        }
        return out;
    }

    /** The user's earnings from others viewing the questions they answered, newest first, with the totals. */
    private static JsonObject earnings(Req q) {
        JsonObject user = q.user();
        double total = 0;
        double available = 0;
        JsonArray rows = new JsonArray();
        List<JsonElement> mine = new ArrayList<>();
        filter(arr("qaEarnings"), x -> num(x, "userId") == num(user, "id")).forEach(mine::add);
        mine.sort((a, b) -> str(b.getAsJsonObject(), "createTime").compareTo(str(a.getAsJsonObject(), "createTime")));
        for (JsonElement e : mine) {
            JsonObject x = e.getAsJsonObject();
            total += dbl(x, "amount");
            available += bool(x, "extracted") ? 0 : dbl(x, "amount");
            rows.add(o("user", o("nickname", str(find("users", "id", num(x, "viewerId")), "nickname")),
                    "qaQuestion", o("context", str(find("questions", "id", num(x, "questionId")), "context")),
                    "createTime", str(x, "createTime"), "amount", str(x, "amount")));
        }
        JsonObject page = page(q, rows);
        page.addProperty("totalAmount", money(total));
        page.addProperty("availableAmount", money(available));
        return ok(page);
    }

    /** Moves the earnings not yet extracted to the account balance. */
    private static JsonObject extractEarning(Req q) {
        JsonObject user = q.user();
        double sum = 0;
        for (JsonElement e : filter(arr("qaEarnings"), x -> num(x, "userId") == num(user, "id") && !bool(x, "extracted"))) {
            sum += dbl(e.getAsJsonObject(), "amount");
            e.getAsJsonObject().addProperty("extracted", true);
        }
        if (sum == 0) {
            return ok(o("message", "暂无可提取的收益"));
        }
        user.addProperty("balance", money(dbl(user, "balance") + sum));
        return ok(o("message", "围观收益提取成功"));
    }

    /** A paid membership plan or UpToDate renewal: extends the user's validity from now or its end. */
    private static void deliverService(JsonObject user, JsonObject order, JsonObject detail) {
        boolean member = "MEMBER".equals(str(detail, "shopType"));
        JsonObject plan = find(member ? "members" : "upToDates", "id", num(detail, "shopId"));
        String endKey = member ? "memberEnd" : "vaildEnd";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // no validity yet (0): it starts now
        long end = millis(str(user, endKey));
        user.addProperty(endKey, f.format(new Date(Math.max(now, end) + num(plan, "days") * 86400000L)));
        if (member) {
            if (end < now) {
                user.addProperty("memberBegin", f.format(new Date(now)));
            }
            add("memberBuys", o("id", ++nextId, "userId", num(user, "id"), "shopName", str(detail, "shopName"), "price", str(detail, "realPrice"),
                    "orderNo", str(order, "orderNo"), "createTime", now()));
        } else {
            user.addProperty("upToDateFlag", 1);
        }
    }

    /** Whether the user's membership (memberEnd) runs yet. */
    private static boolean member(JsonObject user) {
        return user != null && millis(str(user, "memberEnd")) > System.currentTimeMillis();
    }

    /** The user's membership; no entity when none was bought. */
    private static JsonObject myMember(Req q) {
        JsonObject user = q.user();
        JsonObject r;
        if (str(user, "memberEnd").isEmpty()) {
            r = ok(null);
        } else {
            // an unreadable end counts as ended
            long left = (millis(str(user, "memberEnd")) - System.currentTimeMillis()) / 86400000L;
            r = ok(o("beginTime", str(user, "memberBegin"), "endTime", str(user, "memberEnd"), "validDay", Math.max(0, left)));
        }
        // the one membership switch the other answers send too ("1" closed: MyMemberActivity reads 会员功能已关闭)
        r.addProperty("sealSwitch", str(db, "sealSwitch"));
        return r;
    }

    /** The user's unactivated package purchase (buy record recordId). */
    private static JsonObject ownPackageBuy(JsonObject user, Req q) {
        JsonObject buy = find("buys", "id", q.i("recordId", -1));
        return buy == null || num(buy, "userId") != num(user, "id") || arr(course(num(buy, "courseId")), "packageCourseIds").size() == 0 ? null : buy;
    }

    /** The courses of a bought package the user does not have yet. */
    private static JsonObject packageCourses(Req q) {
        JsonObject user = q.user();
        JsonObject buy = ownPackageBuy(user, q);
        if (buy == null) {
            return fail("购买记录不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(course(num(buy, "courseId")), "packageCourseIds")) {
            JsonObject c = course(id.getAsInt());
            if (c != null && !bought(user, id.getAsInt())) {
                out.add(o("id", num(c, "id"), "courseName", str(c, "courseName")));
            }
        }
        return ok(out);
    }

    /** Activates the picked courses of a package (at most its pickNum), which completes the purchase record. */
    private static JsonObject activatePackage(Req q) {
        JsonObject user = q.user();
        JsonObject buy = ownPackageBuy(user, q);
        if (buy == null) {
            return fail("购买记录不存在");
        }
        if (num(buy, "status") == 1) {
            return fail("该套餐已激活");
        }
        JsonObject pack = course(num(buy, "courseId"));
        String[] ids = q.s("courseIds").split(",");
        if (ids.length > num(pack, "pickNum")) {
            return fail("最多可激活" + num(pack, "pickNum") + "门课程");
        }
        for (String id : ids) {
            if (!id.matches("\\d+") || !arr(pack, "packageCourseIds").contains(new JsonPrimitive(Integer.parseInt(id)))) {
                return fail("课程不在套餐内");
            }
        }
        for (String id : ids) {
            if (!bought(user, Integer.parseInt(id))) {
                add("buys", o("id", ++nextId, "userId", num(user, "id"), "courseId", Integer.parseInt(id), "orderNo", str(buy, "orderNo"),
                        "validTime", str(buy, "validTime")));
            }
        }
        buy.addProperty("status", 1);
        JsonObject r = ok(null);
        r.addProperty("message", "激活成功");
        return r;
    }

    private static JsonObject agentOf(JsonObject user) {
        return find("agents", "userId", num(user, "id"));
    }

    /** The agent of id when it is the logged-in user's, else null. */
    private static JsonObject ownAgent(Req q, int id) {
        JsonObject a = find("agents", "id", id);
        return a == null || num(a, "userId") != num(q.user(), "id") ? null : a;
    }

    private static JsonArray incomesOf(JsonObject agent, Predicate<JsonObject> p) {
        return filter(arr("agentIncomes"), x -> num(x, "agentId") == num(agent, "id") && p.test(x));
    }

    private static String incomeSum(JsonArray incomes) {
        double s = 0;
        for (JsonElement e : incomes) {
            s += dbl(e.getAsJsonObject(), "incomePrice");
        }
        return money(s);
    }

    /** Income rows as TotalIncomeCenterAdapter reads them, newest first. */
    private static JsonArray incomeRows(JsonObject agent, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : reverse(incomesOf(agent, p))) {
            JsonObject x = e.getAsJsonObject();
            out.add(o("id", num(x, "id"), "shopName", str(x, "shopName"), "createTime", str(x, "createTime"), "incomePrice", str(x, "incomePrice")));
        }
        return out;
    }

    private static JsonObject openAgent(Req q) {
        JsonObject user = q.user();
        if (agentOf(user) != null) {
            return fail("您已开通推广");
        }
        String name = str(user, "nickname").isEmpty() ? str(user, "mobile") : str(user, "nickname");
        add("agents", o("id", ++nextId, "userId", num(user, "id"), "parentId", 0, "agentUserName", name, "shareKey", "AG" + randomHex(4).toUpperCase(),
                "userType", 1, "customerIds", new JsonArray(), "createTime", now()));
        user.addProperty("agentUser", true);
        user.addProperty("agentStatus", 2);
        return ok(null);
    }

    /** The promotion centre's head: income, customers, orders, subordinates and the share key. */
    private static JsonObject agentIndex(Req q) {
        JsonObject a = agentOf(q.user());
        if (a == null) {
            return fail("您还不是推广员");
        }
        JsonArray incomes = incomesOf(a, x -> true);
        JsonObject r = ok(o("id", num(a, "id"), "agentUserName", str(a, "agentUserName"), "userType", num(a, "userType"),
                "customerNum", arr(a, "customerIds").size(), "sunNum", String.valueOf(filter(arr("agents"), x -> num(x, "parentId") == num(a, "id")).size()),
                "invite", num(a, "userType") == 1, "shareUrl", shareLink("mobile/agent/share?shareKey=" + str(a, "shareKey")),
                "agentIncome", o("incomeSumPrice", incomeSum(incomes), "orderNum", String.valueOf(incomesOf(a, x -> !str(x, "orderNo").isEmpty()).size()))));
        r.addProperty("shareKey", str(a, "shareKey"));
        return r;
    }

    /** Paid courses to promote, each with the agent's share link. */
    private static JsonObject agentCourses(Req q) {
        JsonObject a = agentOf(q.user());
        if (a == null) {
            return fail("您还不是推广员");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("courses"), c -> num(c, "realPrice") > 0)) {
            JsonObject c = brief(e.getAsJsonObject());
            c.addProperty("shareUrl", shareLink("mobile/course/info?courseId=" + num(c, "id") + "&shareKey=" + str(a, "shareKey")));
            out.add(c);
        }
        return ok(page(q, out));
    }

    private static JsonObject childAgents(Req q) {
        JsonObject a = ownAgent(q, q.i("agentId", -1));
        if (a == null) {
            return fail("推广员不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("agents"), x -> num(x, "parentId") == num(a, "id"))) {
            JsonObject c = e.getAsJsonObject();
            out.add(o("id", num(c, "id"), "agentUserName", str(c, "agentUserName"), "customerNum", arr(c, "customerIds").size(),
                    "createTime", str(c, "createTime"), "agentIncome", o("incomeSumPrice", incomeSum(incomesOf(c, x -> true)))));
        }
        JsonObject page = page(q, out);
        page.addProperty("totalCount", String.valueOf(out.size()));
        return ok(page);
    }

    /** Income totals; a settlement can be applied for while there is unsettled income. */
    private static JsonObject agentIncome(Req q) {
        JsonObject a = agentOf(q.user());
        if (a == null) {
            return fail("您还不是推广员");
        }
        JsonArray done = filter(arr("agentSettlements"), x -> num(x, "agentId") == num(a, "id"));
        String since = done.size() > 0 ? str(done.get(done.size() - 1).getAsJsonObject(), "createTime") : str(a, "createTime");
        // no date: 0 days
        long days = millis(since) == 0 ? 0 : (System.currentTimeMillis() - millis(since)) / 86400000L;
        return ok(o("id", num(a, "id"), "agentUserName", str(a, "agentUserName"), "hasSettlement", incomesOf(a, x -> num(x, "settlementId") == 0).size() > 0,
                "days", String.valueOf(days), "agentIncome", o("incomeSumPrice", incomeSum(incomesOf(a, x -> true)),
                        "orderNum", String.valueOf(incomesOf(a, x -> !str(x, "orderNo").isEmpty()).size()), "cycleNum", String.valueOf(done.size()))));
    }

    /** Settles all unsettled income of the user's agent account as the next cycle (under review). */
    private static JsonObject settle(Req q) {
        JsonObject a = agentOf(q.user());
        if (a == null) {
            return fail("您还不是推广员");
        }
        JsonArray open = incomesOf(a, x -> num(x, "settlementId") == 0);
        if (open.size() == 0) {
            return fail("暂无可结算的收益");
        }
        int cycle = filter(arr("agentSettlements"), x -> num(x, "agentId") == num(a, "id")).size() + 1;
        JsonObject set = o("id", ++nextId, "agentId", num(a, "id"), "cycleNum", String.valueOf(cycle), "createTime", now(), "status", 1,
                "settlementFrom", q.i("settlementFrom", 0), "balancePrice", incomeSum(open),
                "spreadPrice", incomeSum(filter(open, x -> "spread".equals(str(x, "kind")))),
                "rewardPrice", incomeSum(filter(open, x -> "reward".equals(str(x, "kind")))));
        for (JsonElement e : open) {
            e.getAsJsonObject().addProperty("settlementId", num(set, "id"));
        }
        add("agentSettlements", set);
        return ok(o("amount", str(set, "balancePrice"), "cycleNum", cycle));
    }

    private static JsonObject settlements(Req q) {
        JsonObject a = ownAgent(q, q.i("agentId", -1));
        if (a == null) {
            return fail("推广员不存在");
        }
        JsonArray list = reverse(filter(arr("agentSettlements"), x -> num(x, "agentId") == num(a, "id")));
        return ok(o("settlementList", page(q, list).get("list")));
    }

    /** The settlement of settlementId when it is the logged-in user's, else null. */
    private static JsonObject ownSettlement(Req q) {
        JsonObject set = find("agentSettlements", "id", q.i("settlementId", -1));
        return set == null || ownAgent(q, num(set, "agentId")) == null ? null : set;
    }

    private static JsonObject settlementInfo(Req q) {
        JsonObject set = ownSettlement(q);
        return set == null ? fail("结算记录不存在") : ok(o("balancePrice", str(set, "balancePrice"), "spreadPrice", str(set, "spreadPrice"), "rewardPrice", str(set, "rewardPrice"),
                "createTime", str(set, "createTime"), "cycleNum", num(set, "cycleNum")));
    }

    /** The payout account: accountType 1 Alipay, 2 WeChat. */
    private static JsonObject bindAgentAccount(Req q) {
        JsonObject a = agentOf(q.user());
        if (a == null) {
            return fail("您还不是推广员");
        }
        if (!"1".equals(q.s("accountType")) && !"2".equals(q.s("accountType"))) {
            return fail("请选择支付宝或微信账户");
        }
        if (q.s("account").isEmpty() || q.s("realName").isEmpty()) {
            return fail("请输入账号和真实姓名");
        }
        a.add("account", o("accountType", q.i("accountType", 0), "account", q.s("account"), "realName", q.s("realName")));
        return ok(null);
    }

    // ============================================================ exams and assessments: practice, marking, MCQ, patients, activities

    /** A question of the bank (the questions of every paper), or null. */
    private static JsonObject bankQuestion(int id) {
        for (JsonElement p : arr("papers")) {
            JsonObject hit = find(arr(p.getAsJsonObject(), "questions"), "id", id);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The bank's questions of the given subjects (a subject counts with its parent); all of them when ids is empty. */
    private static List<JsonObject> bankQuestions(JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : arr("papers")) {
            JsonObject subject = find("subjects", "id", num(p.getAsJsonObject(), "subjectId"));
            if (ids.size() == 0 || ids.contains(p.getAsJsonObject().get("subjectId")) || (subject != null && ids.contains(subject.get("parentId")))) {
                arr(p.getAsJsonObject(), "questions").forEach(e -> out.add(e.getAsJsonObject()));
            }
        }
        return out;
    }

    /** Starts an exam record of the given type (1 仿真测验, 2 考点练习, 3 错题练习, 4 自由组卷, 5 随堂练习) over the questions. */
    private static JsonObject newRecord(JsonObject user, int type, String name, List<JsonObject> questions) {
        JsonArray answers = new JsonArray();
        int score = 0;
        for (JsonObject qu : questions) {
            answers.add(o("id", ++nextId, "questionId", num(qu, "id"), "index", answers.size() + 1, "userAnswerJson", null, "collect", false, "userScore", 0));
            score += num(qu, "score");
        }
        JsonObject rec = o("id", ++nextId, "userId", num(user, "id"), "examId", 0, "examName", name, "name", name,
                "type", type, "status", 1, "marking", 3, "score", score, "userScore", 0, "rightNum", 0, "accuracy", 0,
                "questionCount", answers.size(), "examTime", 0, "createTime", now(), "answers", answers);
        add("examRecords", rec);
        return rec;
    }

    /** The first n of the questions ("1": 30, "2": 60, else all), shuffled first for a random practice. */
    private static List<JsonObject> pick(List<JsonObject> questions, boolean shuffle, String number) {
        List<JsonObject> out = new ArrayList<>(questions);
        if (shuffle) {
            Collections.shuffle(out, RANDOM);
        }
        int n = "1".equals(number) ? 30 : "2".equals(number) ? 60 : out.size();
        return out.subList(0, Math.min(n, out.size()));
    }

    /** Ids of the questions the user answered in finished exams. */
    private static List<Integer> answeredQuestions(JsonObject user) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : filter(arr("examRecords"), x -> num(x, "userId") == num(user, "id") && num(x, "status") == 2)) {
            for (JsonElement a : arr(e.getAsJsonObject(), "answers")) {
                if (a.getAsJsonObject().get("userAnswerJson") != null && a.getAsJsonObject().get("userAnswerJson").isJsonObject()) {
                    out.add(num(a.getAsJsonObject(), "questionId"));
                }
            }
        }
        return out;
    }

    /** The user's exams, newest first by default; order 1 by time, 3 by accuracy; type 0 is every type. */
    private static JsonObject examHistory(Req q) {
        JsonObject user = q.user();
        List<JsonElement> rows = new ArrayList<>();
        filter(arr("examRecords"), x -> num(x, "userId") == num(user, "id") && (q.i("type", 0) == 0 || num(x, "type") == q.i("type", 0))).forEach(rows::add);
        if (q.i("order", 0) == 3) {
            rows.sort((a, b) -> num(b.getAsJsonObject(), "accuracy") - num(a.getAsJsonObject(), "accuracy"));
        } else {
            Collections.reverse(rows);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.remove("answers");
            out.add(r);
        }
        return ok(page(q, out));
    }

    /** The knowledge points of the subjects, each with its sub-points and question counts. */
    private static JsonObject lorePoints(Req q) {
        JsonArray ids = subjectIds(q.s("subjectIds"));
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("lorePoints"), x -> ids.size() == 0 || ids.contains(x.get("subjectId")))) {
            JsonObject p = e.getAsJsonObject();
            JsonArray sons = new JsonArray();
            for (JsonElement c : arr(p, "sons")) {
                JsonObject son = c.getAsJsonObject();
                sons.add(o("id", num(son, "id"), "loresetId", str(p, "loresetId"), "pointName", str(son, "pointName"), "questionCount", arr(son, "questionIds").size()));
            }
            out.add(o("id", num(p, "id"), "loresetId", str(p, "loresetId"), "pointName", str(p, "pointName"), "questionCount", arr(p, "questionIds").size(),
                    "sonLoresetPoint", sons));
        }
        return ok(out);
    }

    /** A 考点练习 over a point ("loresetId,pointId" or "loresetId,parentId,childId"); filtration "true" leaves out answered questions. */
    private static JsonObject pointExam(Req q) {
        JsonObject user = q.user();
        String[] ids = q.s("pointId").split(",");
        int pointId = ids[ids.length - 1].matches("\\d+") ? Integer.parseInt(ids[ids.length - 1]) : -1;
        JsonObject point = null;
        for (JsonElement e : arr("lorePoints")) {
            point = num(e.getAsJsonObject(), "id") == pointId ? e.getAsJsonObject() : point;
            JsonObject son = find(arr(e.getAsJsonObject(), "sons"), "id", pointId);
            point = son != null ? son : point;
        }
        if (point == null) {
            return fail("考点不存在");
        }
        List<Integer> answered = "true".equals(q.s("filtration")) ? answeredQuestions(user) : new ArrayList<>();
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement id : arr(point, "questionIds")) {
            JsonObject qu = bankQuestion(id.getAsInt());
            if (qu != null && !answered.contains(num(qu, "id"))) {
                questions.add(qu);
            }
        }
        if (questions.isEmpty()) {
            return fail("该考点下没有可练习的试题");
        }
        return ok(new JsonPrimitive(String.valueOf(num(newRecord(user, 2, str(point, "pointName"), pick(questions, false, q.s("number"))), "id"))));
    }

    /** The questions of the user's wrong or collected list of one exam type (0: all) within the subjects. */
    private static List<JsonObject> fromBook(JsonObject user, boolean collected, int type, JsonArray subjectIds) {
        List<JsonObject> inSubjects = bankQuestions(subjectIds);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : wrongOrCollected(user, collected)) {
            JsonObject qu = bankQuestion(num(e.getAsJsonObject(), "questionId"));
            if ((type == 0 || num(e.getAsJsonObject(), "type") == type) && inSubjects.contains(qu) && !out.contains(qu)) {
                out.add(qu);
            }
        }
        return out;
    }

    /** 错题练习 from the home page: the questions the user got wrong in the subjects; mode 1 in order, 2 shuffled, 3 most often wrong first. */
    private static JsonObject errorExam(Req q) {
        JsonObject user = q.user();
        List<JsonObject> questions = fromBook(user, false, 0, subjectIds(q.s("subjectIds")));
        if (questions.isEmpty()) {
            return fail("暂无错题");
        }
        if (q.i("mode", 1) == 3) {
            Map<Integer, Integer> wrong = new HashMap<>();
            wrongOrCollected(user, false).forEach(e -> wrong.merge(num(e.getAsJsonObject(), "questionId"),
                    num(obj(e.getAsJsonObject(), "errorDataMap"), "errorNum"), Integer::sum));
            questions.sort((a, b) -> wrong.getOrDefault(num(b, "id"), 0) - wrong.getOrDefault(num(a, "id"), 0));
        }
        return ok(new JsonPrimitive(String.valueOf(num(newRecord(user, 3, "错题练习", pick(questions, q.i("mode", 1) == 2, "")), "id"))));
    }

    /** Practice from the wrong-question or favourites book: the questions of one exam type; answers the record id. */
    private static JsonObject bookExam(Req q, boolean collected) {
        JsonObject user = q.user();
        List<JsonObject> questions = fromBook(user, collected, q.i("type", 0), subjectIds(q.s("subjectIds")));
        if (questions.isEmpty()) {
            return fail(collected ? "暂无收藏的试题" : "暂无错题");
        }
        return ok(new JsonPrimitive(num(newRecord(user, 3, collected ? "收藏练习" : "错题练习", pick(questions, q.i("mode", 1) == 2, q.s("number"))), "id")));
    }

    /** The user's latest finished exam holding the question, to show its analysis. */
    private static JsonObject questionPreviewId(Req q) {
        JsonObject user = q.user();
        JsonObject hit = null;
        for (JsonElement e : filter(arr("examRecords"), x -> num(x, "userId") == num(user, "id") && num(x, "status") == 2)) {
            hit = find(arr(e.getAsJsonObject(), "answers"), "questionId", q.i("questionId", -1)) != null ? e.getAsJsonObject() : hit;
        }
        return hit == null ? fail("没有该题的作答记录") : ok(new JsonPrimitive(num(hit, "id")));
    }

    /** Question types of the user's exam subjects with the number of questions of each. */
    private static JsonObject questionTypes(Req q) {
        JsonObject user = q.user();
        Map<Integer, JsonObject> types = new TreeMap<>();
        for (JsonObject qu : bankQuestions(arr(user, "examSubjectIds"))) {
            JsonObject t = types.computeIfAbsent(num(qu, "type"), k -> o("templateId", k, "templateName", str(qu, "templateName"), "questionCount", "0"));
            t.addProperty("questionCount", String.valueOf(num(t, "questionCount") + 1));
        }
        JsonArray out = new JsonArray();
        types.values().forEach(out::add);
        return ok(out);
    }

    /**
     * 自由组卷 by the rule the app sends: subject "professionId,subjectId"; source 1 wrong, 2 never
     * answered, 3 all; compose value 3 all, 2 random "number", 1 per type [{typeId, number}].
     */
    private static JsonObject customExam(Req q) {
        JsonObject user = q.user();
        JsonObject rule;
        try {
            rule = new JsonParser().parse(q.s("custom")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("组卷规则错误");
        }
        JsonArray subjects = subjectIds(str(rule, "subject"));
        List<JsonObject> pool = bankQuestions(subjects);
        int source = num(rule, "source");
        if (source == 1) {
            pool = fromBook(user, false, 0, subjects);
        } else if (source == 2) {
            List<Integer> answered = answeredQuestions(user);
            pool.removeIf(qu -> answered.contains(num(qu, "id")));
        }
        JsonObject compose = obj(rule, "compose");
        List<JsonObject> chosen = new ArrayList<>();
        if (num(compose, "value") == 1) {
            for (JsonElement t : arr(compose, "type")) {
                List<JsonObject> ofType = new ArrayList<>();
                for (JsonObject qu : pool) {
                    if (num(qu, "type") == num(t.getAsJsonObject(), "typeId")) {
                        ofType.add(qu);
                    }
                }
                Collections.shuffle(ofType, RANDOM);
                chosen.addAll(ofType.subList(0, Math.min(num(t.getAsJsonObject(), "number"), ofType.size())));
            }
        } else {
            chosen.addAll(pool);
            Collections.shuffle(chosen, RANDOM);
            if (num(compose, "value") == 2) {
                chosen = chosen.subList(0, Math.min(num(compose, "number"), chosen.size()));
            }
        }
        if (chosen.isEmpty()) {
            return fail("没有符合条件的试题");
        }
        user.addProperty("lastCustom", q.s("custom"));
        return ok(new JsonPrimitive(String.valueOf(num(newRecord(user, 4, str(rule, "examName"), chosen), "id"))));
    }

    /** A reported error in a question, with the uploaded image addresses. */
    private static JsonObject questionCorrection(Req q) {
        JsonObject user = q.user();
        if (bankQuestion(q.i("questionId", -1)) == null) {
            return fail("试题不存在");
        }
        if (q.s("content").isEmpty()) {
            return fail("请填写纠错内容");
        }
        add("questionCorrections", o("id", ++nextId, "userId", num(user, "id"), "questionId", q.i("questionId", -1), "content", q.s("content"),
                "images", q.s("images"), "createTime", now()));
        return ok(null);
    }

    /**
     * Self-marking of a subjective answer (type 1) or of a case question's sub-question (type 2, its 1-based index): the
     * mark is kept on that answer, the question record's score is judged again (a case question's is the sum of its
     * parts), and the record's total again.
     */
    private static JsonObject markScore(Req q) {
        JsonObject user = q.user();
        JsonObject rec = null;
        JsonObject answer = null;
        for (JsonElement e : filter(arr("examRecords"), x -> num(x, "userId") == num(user, "id"))) {
            JsonObject a = find(arr(e.getAsJsonObject(), "answers"), "id", q.i("id", -1));
            if (a != null) {
                rec = e.getAsJsonObject();
                answer = a;
            }
        }
        if (answer == null) {
            return fail("试题记录不存在");
        }
        JsonObject qu = question(rec, num(answer, "questionId"));
        JsonObject marked = obj(answer, "userAnswerJson");
        JsonObject part = qu;
        int sub = q.i("index", 0) - 1;
        if (q.i("type", 1) == 2) {
            if (sub < 0 || sub >= arr(marked, "subTrunkAnswerList").size()) {
                return fail("试题记录不存在");
            }
            part = arr(qu, "subTrunkList").get(sub).getAsJsonObject();
            marked = arr(marked, "subTrunkAnswerList").get(sub).getAsJsonObject();
        }
        marked.addProperty("userScore", String.valueOf(Math.max(0, Math.min(num(part, "score"), q.i("score", 0)))));
        answer.addProperty("userScore", num(judged(qu, answer.get("userAnswerJson")), "userScore"));
        int total = 0;
        for (JsonElement a : arr(rec, "answers")) {
            total += num(a.getAsJsonObject(), "userScore");
        }
        rec.addProperty("userScore", total);
        return ok(null);
    }

    /** Ends the self-marking of a finished exam. */
    private static JsonObject finishMarking(Req q) {
        JsonObject rec = ownRecord(q);
        if (rec == null || num(rec, "status") != 2) {
            return fail("考试记录不存在");
        }
        rec.addProperty("marking", 2);
        rec.addProperty("marked", 1);
        return ok(null);
    }

    /** The in-class exercise of a catalogue item: its open record (or a new one) over the questions its questionIds name. */
    private static JsonObject classExercises(Req q) {
        JsonObject user = q.user();
        JsonObject c = course(q.i("courseId", -1));
        JsonObject cat = c == null ? null : catalogItem(c, q.i("catalogId", -1));
        if (cat == null) {
            return fail("章节不存在");
        }
        JsonArray open = filter(arr("examRecords"), x -> num(x, "userId") == num(user, "id") && num(x, "type") == 5 && num(x, "status") == 1
                && num(x, "courseId") == num(c, "id") && num(x, "catalogId") == num(cat, "id"));
        JsonObject rec = open.size() > 0 ? open.get(0).getAsJsonObject() : null;
        if (rec == null) {
            List<JsonObject> questions = new ArrayList<>();
            for (String id : str(cat, "questionIds").split(",")) {
                JsonObject qu = id.trim().matches("\\d+") ? bankQuestion(Integer.parseInt(id.trim())) : null;
                if (qu != null) {
                    questions.add(qu);
                }
            }
            if (questions.isEmpty()) {
                return fail("该章节没有练习题");
            }
            rec = newRecord(user, 5, str(cat, "catalogName") + "随堂练习", questions);
            rec.addProperty("courseId", num(c, "id"));
            rec.addProperty("catalogId", num(cat, "id"));
        }
        return ok(o("id", num(rec, "id"), "type", num(rec, "type")));
    }

    /** Hands in a course's in-class exercise: the record is scored like a finished exam. */
    private static JsonObject saveExercises(Req q) {
        JsonObject rec = ownRecord(q);
        if (rec == null || num(rec, "type") != 5 || num(rec, "courseId") != q.i("courseId", -1) || num(rec, "catalogId") != q.i("catalogId", -1)) {
            return fail("练习记录不存在");
        }
        return finishExam(q);
    }

    /** Assessment or activity projects of a list: status 1 only 进行中 (open), 2 not yet ended (1-3), 4 ended (4 and later). */
    private static JsonArray projects(Req q, JsonArray all) {
        int status = q.i("status", 0);
        return filter(all, x -> status == 0 || (status == 1 && num(x, "status") == 1) || (status == 2 && num(x, "status") >= 1 && num(x, "status") <= 3)
                || (status == 4 && num(x, "status") >= 4));
    }

    /** A project with the signing user's details (name, gender, kind, mobile) the sign-up pages show. */
    private static JsonObject projectById(Req q, String kind, JsonObject p) {
        if (p == null) {
            return fail("项目不存在");
        }
        JsonObject r = p.deepCopy();
        r.addProperty("id", str(p, "id"));
        JsonObject user = q.userOrNull();
        if (user != null) {
            r.addProperty("userName", str(user, "realName").isEmpty() ? str(user, "nickname") : str(user, "realName"));
            r.addProperty("userGender", num(user, "gender"));
            r.addProperty("userType", num(user, "userType") == 1 ? "医生" : "护士");
            r.addProperty("userMobile", str(user, "mobile"));
        }
        return ok(r);
    }

    /** The registration with this id or record id, if it is the user's. */
    private static JsonObject ownRegistration(Req q, String key) {
        JsonObject user = q.user();
        JsonObject reg = find("registrations", "id", q.i(key, -1));
        return reg == null || num(reg, "userId") != num(user, "id") ? null : reg;
    }

    /** An MCQ assessment's report (its fields at the top level, as MCQReportDataEntity reads): the day, session and score once the paper is marked (paper status 2). */
    private static JsonObject mcqReport(Req q) {
        JsonObject reg = ownRegistration(q, "assessmentrecordId");
        if (reg == null || num(reg, "paperStatus") != 2) {
            return fail("还未出考核报告");
        }
        JsonObject r = o("success", true, "message", "成功", "name", str(reg, "name"), "testTime", str(reg, "testTime").split(" ")[0],
                "examStartTime", str(reg, "examStartTime"), "examEndTime", str(reg, "examEndTime"), "userScore", str(reg, "userScore"));
        return r;
    }

    /** What cancelling a paid registration refunds: the fee less a 10 % service fee. */
    private static JsonObject refundQuote(Req q, String key) {
        JsonObject reg = ownRegistration(q, key);
        if (reg == null || !bool(reg, "cancel")) {
            return fail("该报名不能取消");
        }
        double fee = dbl(reg, "applyFee");
        double service = Math.round(fee * 10) / 100.0;
        return ok(o("applyFee", String.valueOf(fee), "serviceFee", String.valueOf(service), "refundAmount", String.valueOf(fee - service)));
    }

    /** Cancels the registration (status 3), frees its place and records the refund of the quoted amount. */
    private static JsonObject refund(Req q, String key) {
        JsonObject reg = ownRegistration(q, key);
        if (reg == null || !bool(reg, "cancel")) {
            return fail("该报名不能取消");
        }
        double fee = dbl(reg, "applyFee");
        double amount = fee - Math.round(fee * 10) / 100.0;
        if (Math.abs(amount - dbl(o("v", q.s("refundAmount")), "v")) > 0.001) {
            return fail("退款金额有误");
        }
        reg.addProperty("status", 3);
        reg.addProperty("cancel", false);
        add("refunds", o("id", ++nextId, "userId", num(reg, "userId"), "registrationId", num(reg, "id"), "refundAmount", amount, "createTime", now()));
        freeSlot(reg);
        return ok(o("testTime", str(reg, "testTime"), "examStartTime", str(reg, "examStartTime"), "examEndTime", str(reg, "examEndTime")));
    }

    /** Gives the booked time slot of the registration back. */
    private static void freeSlot(JsonObject reg) {
        JsonObject p = find(str(reg, "kind"), "id", num(reg, "projectId"));
        for (JsonElement d : arr(p, "examineProjectSession")) {
            for (JsonElement t : arr(d.getAsJsonObject(), "examineProjectSessionTime")) {
                JsonObject time = t.getAsJsonObject();
                if (str(reg, "testTime").startsWith(str(d.getAsJsonObject(), "testTime")) && str(reg, "examStartTime").equals(str(time, "examStartTime"))
                        && num(time, "numberPeopleRegistered") > 0) {
                    time.addProperty("numberPeopleRegistered", num(time, "numberPeopleRegistered") - 1);
                }
            }
        }
    }

    /** The activity of a registration, with the booking, fee, payment and the user's details. */
    private static JsonObject activityByRecord(Req q) {
        JsonObject reg = ownRegistration(q, "recordId");
        if (reg == null || !"activities".equals(str(reg, "kind"))) {
            return fail("报名记录不存在");
        }
        JsonObject r = projectById(q, "activities", find("activities", "id", num(reg, "projectId")));
        JsonObject e = r.getAsJsonObject("entity");
        if (e != null) {
            e.addProperty("status", num(reg, "status"));
            e.addProperty("applyFee", dbl(reg, "applyFee"));
            e.addProperty("orderNo", str(reg, "orderNo"));
            e.addProperty("createTime", str(reg, "createTime"));
            e.addProperty("startDate", str(reg, "testTime").split(" ")[0] + " " + str(reg, "examStartTime"));
            e.addProperty("endDate", str(reg, "testTime").split(" ")[0] + " " + str(reg, "examEndTime"));
        }
        return r;
    }

    /** Sets the status the sign-up sends (1 signed up, 2 not completed) on the user's registration. */
    private static JsonObject registrationStatus(Req q) {
        JsonObject reg = ownRegistration(q, "id");
        if (reg == null) {
            return fail("报名记录不存在");
        }
        reg.addProperty("status", q.i("status", num(reg, "status")));
        reg.addProperty("cancel", q.i("status", 0) == 1 && dbl(reg, "applyFee") > 0);
        return ok(null);
    }

    /** Leaving the sign-up before confirming gives the booked slot back. */
    private static JsonObject releaseSession(Req q) {
        JsonObject reg = ownRegistration(q, "recordId");
        if (reg == null) {
            return fail("报名记录不存在");
        }
        if (num(reg, "status") != 1) {
            freeSlot(reg);
        }
        return ok(null);
    }

    /** The videos recorded at a finished assessment. */
    private static JsonObject examVideos(Req q) {
        JsonObject reg = ownRegistration(q, "assessmentrecordId");
        if (reg == null) {
            return fail("报名记录不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement v : arr(reg, "videos")) {
            out.add(o("choice", false, "videoUrl", str(v.getAsJsonObject(), "videoUrl"), "examName", str(v.getAsJsonObject(), "examName"),
                    "createTime", str(v.getAsJsonObject(), "createTime")));
        }
        return ok(out);
    }

    /** The user's duties as simulated patient: type 1 still to come, 2 done. */
    private static JsonObject patientDuties(Req q) {
        JsonObject user = q.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("patientDuties"), x -> num(x, "userId") == num(user, "id") && (bool(x, "done") ? 2 : 1) == q.i("type", 1))) {
            JsonObject d = e.getAsJsonObject();
            JsonObject p = find("assessments", "id", num(d, "projectId"));
            out.add(o("id", num(d, "projectId"), "name", str(p, "name"), "testTime", str(d, "testTime"), "examStartTime", str(d, "examStartTime"),
                    "examEndTime", str(d, "examEndTime")));
        }
        return ok(page(q, out));
    }

    /** The case scripts of a project the user plays the patient in. */
    private static JsonObject patientScripts(Req q) {
        JsonObject user = q.user();
        int projectId = q.i("examineProjectId", -1);
        if (filter(arr("patientDuties"), x -> num(x, "userId") == num(user, "id") && num(x, "projectId") == projectId).size() == 0) {
            return fail("您不是该考核的标准化病人");
        }
        return ok(arr(find("assessments", "id", projectId), "scripts").deepCopy());
    }

    /** The user's activity sign-ups: type 1 signed up, 2 cancelled or over. */
    private static JsonObject myActivities(Req q) {
        JsonObject user = q.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr("registrations"), x -> num(x, "userId") == num(user, "id") && "activities".equals(str(x, "kind"))
                && (num(x, "status") == 1 ? 1 : 2) == q.i("type", 1))) {
            JsonObject r = e.getAsJsonObject();
            out.add(o("id", String.valueOf(num(r, "projectId")), "recordId", String.valueOf(num(r, "id")), "status", num(r, "status"), "name", str(r, "name"),
                    "testTime", str(r, "testTime"), "examStartTime", str(r, "examStartTime"), "examEndTime", str(r, "examEndTime"), "cancel", bool(r, "cancel")));
        }
        return ok(page(q, out));
    }

    // ============================================================ JSON and data helpers

    private static JsonObject ok(JsonElement entity) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("message", "成功");
        r.add("entity", entity == null ? JsonNull.INSTANCE : entity);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("message", message);
        r.add("entity", JsonNull.INSTANCE);
        return r;
    }

    /** An object of key/value pairs. */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** The currentPage (from 1) / pageSize (default 10) slice of the list, with the page counts. */
    private static JsonObject page(Req q, JsonArray all) {
        int size = Math.max(1, q.i("pageSize", 10));
        int current = Math.max(1, q.i("currentPage", q.i("pageNo", 1)));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            list.add(all.get(i));
        }
        int pages = (all.size() + size - 1) / size;
        return o("list", list, "total", all.size(), "pages", pages, "currentPage", current, "pageSize", size,
                "hasNextPage", current < pages, "isLastPage", current >= pages);
    }

    private static JsonArray arr(String table) {
        if (!db.has(table)) {
            db.add(table, new JsonArray());
        }
        return db.getAsJsonArray(table);
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static void add(String table, JsonObject row) {
        arr(table).add(row);
    }

    private static JsonArray filter(JsonArray rows, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (e.isJsonObject() && p.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray reverse(JsonArray rows) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        Collections.reverse(list);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static JsonObject find(String table, String key, Object value) {
        return find(arr(table), key, value);
    }

    private static JsonObject find(JsonArray rows, String key, Object value) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        return (int) dbl(o, key);
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    /** The last day a course bought now may be studied: its validDay days on (empty when it names none). */
    private static String validUntil(JsonObject course) {
        return str(course, "validDay").isEmpty() ? ""
                : new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + Long.parseLong(str(course, "validDay")) * 86400000L));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The time (ms) of a text as now() writes it; 0 when it is empty or unreadable. */
    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String md5(String text) {
        return digest("MD5", text);
    }

    /** Stored password form: SHA-256 hex of the plain password. */
    private static String hash(String password) {
        return digest("SHA-256", password);
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
