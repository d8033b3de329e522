// Stand-in for the backend's account and app services (session keys, SMS codes, users, app version, menus, notices, VIP orders).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static stub.backend.BackendServer.*;

/**
 * Users are kept by login id (their mobile number). Verify codes are made per mobile and scene
 * (1001 register, 4001 password reset, 2001 login by code), printed as the SMS would carry them,
 * valid five minutes and good for one use. A password login from another city than the last one
 * answers 407 until the user logs in with an SMS code.
 */
final class AccountArea {
    private static final long CODE_TTL = 5 * 60 * 1000L;
    private final BackendServer s;
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Long> resetAllowed = new HashMap<>();
    private long nextMemberCode = 30000001L;

    AccountArea(BackendServer s) {
        this.s = s;
        s.on("getSecurity", Access.PUBLIC, this::getSecurity);
        s.on("getVerifyCode", Access.PUBLIC, this::getVerifyCode);
        s.on("register", Access.SESSION, this::register);
        s.on("login", Access.SESSION, this::login);
        s.on("loginByVerifyCode", Access.SESSION, this::loginByVerifyCode);
        s.on("findPwdByValid", Access.PUBLIC, this::findPwdByValid);
        s.on("resetMemberPwd", Access.SESSION, this::resetMemberPwd);
        s.on("getProtocol", Access.PUBLIC, c -> o("protocolId", str(c.body, "protocolId"),
                "content", need(obj(s.data, "protocols"), str(c.body, "protocolId"), "协议不存在")));
        s.on("apkUpgrade", Access.PUBLIC, this::apkUpgrade);
        s.on("appInit", Access.PUBLIC, this::appInit);
        s.on("getAssistContent", Access.PUBLIC, c -> o("helpList", s.data.get("helpList")));
        s.on("getNoticeList", Access.PUBLIC, this::getNoticeList);
        s.on("getNoticeDetails", Access.PUBLIC, this::getNoticeDetails);
        s.on("queryExp", Access.USER, c -> o("nowLevelValue", String.valueOf(expTotal(c.user)), "expList", arr(c.user, "exp")));
        s.on("VipBuy", Access.USER, this::vipBuy);
        s.on("VipBuyCancel", Access.USER, this::vipBuyCancel);
    }

    private JsonObject getSecurity(Call c) {
        Session session = s.newSession();
        c.replyHead.addProperty("sessionId", session.id);
        return o("macKey", session.macKey, "pinKey", session.pinKey,
                "createChannel", str(obj(c.body, "requestbody"), "createChannel"));
    }

    private JsonObject getVerifyCode(Call c) {
        String mobile = need(c.body, "mobile", "请输入手机号");
        String scene = need(c.body, "scene", "缺少验证码场景");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("400", "手机号格式不正确");
        }
        if ("1001".equals(scene) && s.users.containsKey(mobile)) {
            throw new Fail("400", "该手机号已注册");
        }
        if (!"1001".equals(scene) && !s.users.containsKey(mobile)) {
            throw new Fail("400", "该手机号未注册");
        }
        String code = digits(6);
        codes.put(mobile + "/" + scene, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        // Rather than reaching a phone, the code is printed and stored in a JVM-wide system
        // property keyed by mobile alone, where BackendServer.latestVerifyCode reads it back; a
        // later code for any scene of the same mobile overwrites it, while the map above keeps
        // each scene's code apart.
        System.setProperty("stub.backend.sms." + mobile, code);
        System.out.println("[backend SMS] to " + mobile + ": 您的验证码是" + code + "，5分钟内有效。");
        return o("result", "0000");
    }

    /** Uses up the code sent to the mobile for the scene, or fails. */
    private void checkCode(String mobile, String scene, String code) {
        String[] sent = codes.get(mobile + "/" + scene);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(code)) {
            throw new Fail("400", "验证码错误或已过期");
        }
        codes.remove(mobile + "/" + scene);
    }

    private JsonObject register(Call c) {
        String loginID = need(c.body, "loginID", "请求参数不完整");
        if (s.users.containsKey(loginID)) {
            throw new Fail("400", "该手机号已注册");
        }
        checkCode(loginID, "1001", str(c.body, "captchaCode"));
        String pwd = password(c, loginID, need(c.body, "loginPwd", "请输入密码"));
        JsonObject u = o("loginID", loginID, "mobile", str(c.body, "mobile").isEmpty() ? loginID : str(c.body, "mobile"),
                "pwd", sha256(loginID + ":" + pwd), "memberCode", nextMemberCode++,
                "province", str(c.body, "province"), "lastCity", str(c.body, "city"), "address", str(c.body, "address"),
                "certResult", "0011", "ifSuperAuth", "0", "businessStatus", "0");
        s.users.put(loginID, u);
        addExp(u, "注册奖励", obj(s.data, "expRules").get("register").getAsLong());
        return profile(u);
    }

    private JsonObject login(Call c) {
        String loginID = need(c.body, "loginID", "请求参数不完整");
        JsonObject u = checkPassword(c, loginID, str(c.body, "loginPwd"));
        String city = str(c.body, "city");
        if (!city.isEmpty() && !str(u, "lastCity").isEmpty() && !city.equals(str(u, "lastCity"))) {
            u.addProperty("pendingCity", city);
            throw new Fail("407", "您在新的地点登录，请进行短信验证");
        }
        if (!city.isEmpty()) {
            u.addProperty("lastCity", city);
            u.addProperty("province", str(c.body, "province").isEmpty() ? str(u, "province") : str(c.body, "province"));
        }
        c.session.loginID = loginID;
        return profile(u);
    }

    private JsonObject loginByVerifyCode(Call c) {
        String loginID = need(c.body, "loginID", "请求参数不完整");
        JsonObject u = checkPassword(c, loginID, str(c.body, "loginPwd"));
        checkCode(loginID, "2001", str(c.body, "verifyCode"));
        if (!str(u, "pendingCity").isEmpty()) {
            u.add("lastCity", u.remove("pendingCity"));
        }
        c.session.loginID = loginID;
        return profile(u);
    }

    private JsonObject checkPassword(Call c, String loginID, String encrypted) {
        JsonObject u = s.users.get(loginID);
        if (u == null || encrypted.isEmpty() || !sha256(loginID + ":" + password(c, loginID, encrypted)).equals(str(u, "pwd"))) {
            throw new Fail("400", "手机号或密码错误");
        }
        return u;
    }

    private JsonObject findPwdByValid(Call c) {
        String loginID = need(c.body, "loginID", "请输入手机号");
        if (!s.users.containsKey(loginID)) {
            throw new Fail("400", "该手机号未注册");
        }
        checkCode(loginID, "4001", str(c.body, "verifyCode"));
        resetAllowed.put(loginID, System.currentTimeMillis() + 10 * 60 * 1000L);
        return o("result", "0000");
    }

    private JsonObject resetMemberPwd(Call c) {
        String loginID = need(c.body, "loginID", "请求参数不完整");
        Long until = resetAllowed.get(loginID);
        if (until == null || until < System.currentTimeMillis()) {
            throw new Fail("400", "请先完成短信验证");
        }
        String pwd = password(c, loginID, need(c.body, "pwd", "请输入新密码"));
        s.users.get(loginID).addProperty("pwd", sha256(loginID + ":" + pwd));
        resetAllowed.remove(loginID);
        return o("result", "0000");
    }

    private JsonObject apkUpgrade(Call c) {
        JsonObject app = obj(s.data, "app");
        String version = need(c.body, "version", "缺少版本号");
        String newest = newestVersion();
        String flag = compare(version, newest) >= 0 ? "3" : compare(version, System.getProperty("backend.minVersion", str(app, "minVersion"))) < 0 ? "1" : "2";
        return o("upgradeFlag", flag, "version", newest, "apkTips", "3".equals(flag) ? "已是最新版本" : str(app, "apkTips"),
                "apkDownloadPath", s.base + "/file/apk/" + apkName());
    }

    /** The data file's newest version, unless the run offers another (System property backend.newestVersion; the oldest one still allowed: backend.minVersion). */
    String newestVersion() {
        return System.getProperty("backend.newestVersion", str(obj(s.data, "app"), "newestVersion"));
    }

    String apkName() {
        return String.format(str(obj(s.data, "app"), "apkFileName"), newestVersion());
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private JsonObject appInit(Call c) {
        JsonObject init = obj(s.data, "appInit").deepCopy();
        for (String channel : new String[]{"authChannel", "ocrChannel"}) { // a setting may choose another channel
            init.addProperty(channel, System.getProperty("stub.backend." + channel, str(init, channel)));
        }
        init.addProperty("auth", c.user != null && "0000".equals(str(c.user, "certResult")));
        return init;
    }

    private JsonObject getNoticeList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(s.data, "notices")) {
            JsonObject n = e.getAsJsonObject();
            // a notice that names a member is for that member alone
            if ((str(c.body, "oemCode").isEmpty() || str(c.body, "oemCode").equals(str(n, "oemCode")))
                    && (str(c.body, "isCarousel").isEmpty() || str(c.body, "isCarousel").equals(str(n, "isCarousel")))
                    && (str(n, "memberCode").isEmpty() || str(n, "memberCode").equals(str(c.body, "memberCode")))) {
                list.add(o("noticeId", str(n, "noticeId"), "title", str(n, "title"), "time", str(n, "time")));
            }
        }
        return o("noticeList", list);
    }

    private JsonObject getNoticeDetails(Call c) {
        JsonObject n = find(arr(s.data, "notices"), "noticeId", str(c.body, "noticeId"));
        if (n == null) {
            throw new Fail("404", "公告不存在");
        }
        return o("noticeId", str(n, "noticeId"), "title", str(n, "title"), "time", str(n, "time"), "content", str(n, "content"));
    }

    private JsonObject vipBuy(Call c) {
        JsonObject t = find(arr(s.data, "vipTemplates"), "vipTemplateId", str(c.body, "vipTemplateId"));
        if (t == null) {
            throw new Fail("400", "VIP套餐不存在");
        }
        String orderId = "VIP" + System.currentTimeMillis() + digits(3);
        // no payment service stands behind this: the order stays unpaid
        arr(c.user, "vipOrders").add(o("orderId", orderId, "vipTemplateId", str(t, "vipTemplateId"),
                "activeType", str(c.body, "activeType"), "money", str(t, "money"), "payStatus", "unpaid"));
        return o("orderId", orderId, "money", str(t, "money"), "payStatus", "unpaid",
                "respMsg", "订单已创建，待支付" + str(t, "money") + "元，支付完成后开通" + str(t, "name"));
    }

    private JsonObject vipBuyCancel(Call c) {
        for (JsonElement e : arr(c.user, "vipOrders")) {
            JsonObject order = e.getAsJsonObject();
            if ("unpaid".equals(str(order, "payStatus")) && str(c.body, "activeType").equals(str(order, "activeType"))) {
                order.addProperty("payStatus", "cancelled");
                return o("orderId", str(order, "orderId"), "respMsg", "订单已取消");
            }
        }
        throw new Fail("400", "没有待支付的订单");
    }

    void addExp(JsonObject u, String desc, long points) {
        if (points > 0) {
            arr(u, "exp").add(o("desc", desc, "getTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "exp", String.valueOf(points)));
        }
    }

    static long expTotal(JsonObject u) {
        long total = 0;
        for (JsonElement e : arr(u, "exp")) {
            total += Long.parseLong(str(e.getAsJsonObject(), "exp"));
        }
        return total;
    }

    /** The user as login and register answer it (login body and UserInfo fields). */
    JsonObject profile(JsonObject u) {
        JsonObject merchant = obj(u, "merchant");
        long since = System.currentTimeMillis() - 90L * 24 * 3600 * 1000;
        return o("loginID", str(u, "loginID"), "loginId", str(u, "loginID"), "mobile", str(u, "mobile"),
                "memberCode", u.get("memberCode").getAsLong(), "ifSuperAuth", str(u, "ifSuperAuth"),
                "nowLevelValue", String.valueOf(expTotal(u)), "realName", str(u, "realName"), "identity", str(u, "identity"),
                "certStatus", "0000".equals(str(u, "certResult")) ? "1" : "0",
                "bindingBankCardNum", String.valueOf(s.merchant.cards(u, "00").size()),
                "storeName", str(merchant, "merchantName"), "storeAddr", str(merchant, "address"),
                "storeType", str(obj(obj(u, "upgrade"), "data"), "merchantType"),
                "userHeadUrl", str(obj(u, "images"), "2004"), "special_type", "0",
                "customerMail", str(obj(s.data, "customerService"), "mail"),
                "customerPhone", str(obj(s.data, "customerService"), "phone"),
                "getMoneyLimit", str(obj(s.data, "limits"), "getMoneyLimit"),
                "payMoneyLimit", str(obj(s.data, "limits"), "payMoneyLimit"), "accBalance", "0.00",
                "threeMouthAllBillNum", String.valueOf(s.trans.count(u, since, null)),
                "threeMouthBillNum", String.valueOf(s.trans.count(u, since, "success")),
                "threeMouthNotPayNum", String.valueOf(s.trans.count(u, since, "init")));
    }
}
