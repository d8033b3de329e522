// Stand-in for the backend's terminal services, the card-payment service (svc-acct/trans/bpos) and the card reader's firmware site.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stub.backend.BackendServer.*;

/**
 * Terminals are known by serial once a user binds them (addDevice or the e-signed protocols of
 * saveSignatureStr), with the fee type of the setting stub.backend.feeType or the data file's
 * newTerminalFeeType; syncMerchant picks the fee type and opens them for payments ("1"). A payment:
 * signIn hands out working keys (to the member whose code is its memberId), transInit opens the
 * transaction (within the single-payment limit), doPayment checks the terminal's MAC (field 64) and
 * the PIN block (field 52) under those keys and completes it, or leaves a large one to the issuer's
 * review that transResult reports; signature attaches the cardholder's signature. The REST paths
 * signin/init/payment/signature do the same with plain JSON, with no member logged in to check.
 */
final class TerminalArea {
    private final BackendServer s;
    private final Map<String, JsonObject> terminals = new LinkedHashMap<>();
    private final Map<String, String> firmwareKeys = new HashMap<>();
    private final Map<String, String> chargePdfs = new HashMap<>();
    private int nextTid = 10000001;
    /** How long the issuer takes to answer a payment under review (longer than the app's first query, 2 s after paying). */
    private static final long REVIEW_MILLIS = 3000;

    TerminalArea(BackendServer s) {
        this.s = s;
        s.on("getDeviceList", Access.USER, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : owned(c.user)) {
                list.add(o("psamCode", str(t, "psamCode"), "termBizStatus", str(t, "termBizStatus"), "feeType", str(t, "feeType")));
            }
            return o("deviceList", list);
        });
        s.on("addDevice", Access.USER, c -> {
            bind(c.user, need(c.body, "psamCode", "请输入终端序列号"));
            return o("result", "0000");
        });
        s.on("applyUnbindTerm", Access.USER, c -> {
            terminals.remove(str(mine(c.user, str(c.body, "psamCode")), "psamCode"));
            return o("result", "0000");
        });
        s.on("whetherSuperAuth", Access.USER, c -> "1".equals(str(c.user, "ifSuperAuth"))
                ? o("result", "0001", "msg", "已完成超级认证") : o("result", "0000", "msg", "绑定终端前请先完成超级认证"));
        s.on("getSignaturePdf", Access.USER, c -> {
            JsonObject t = terminals.get(str(c.body, "psamId"));
            if (t != null && !str(t, "owner").equals(str(c.user, "loginID"))) {
                throw new Fail("400", "该终端已被其他商户绑定");
            }
            return o("result", "0000", "list", s.data.get("signProtocols"), "pdfURL", chargePdf(t == null ? "1" : str(t, "feeType")));
        });
        s.on("saveSignatureStr", Access.USER, this::saveSignature);
        s.on("syncMerchant", Access.USER, c -> {
            JsonObject t = mine(c.user, str(c.body, "psamNo"));
            String feeType = need(c.body, "feeType", "请选择费率");
            if (!obj(s.data, "rateTables").has(feeType)) {
                throw new Fail("400", "费率类型不存在");
            }
            t.addProperty("feeType", feeType);
            t.addProperty("termBizStatus", "1");
            return o("result", "0000");
        });
        s.on("signIn", Access.USER, c -> !str(c.body, "memberId").equals(str(c.user, "memberCode")) ? pos("48", "商户号有误", null)
                : terminals.containsKey(str(c.body, "sn"))
                && !str(terminals.get(str(c.body, "sn")), "owner").equals(str(c.user, "loginID")) ? pos("41", "终端未绑定", null) : signIn(c.body));
        s.on("transInit", Access.USER, c -> transInit(c.body));
        s.on("doPayment", Access.USER, c -> doPayment(c.body));
        s.on("signature", Access.USER, c -> signature(c.body));
        s.on("transResult", Access.USER, c -> {
            JsonObject t = s.trans.get(str(c.body, "transId"));
            if (t == null) {
                return pos("46", "交易不存在", null);
            }
            if ("review".equals(str(t, "status")) && System.currentTimeMillis() >= t.get("reviewUntil").getAsLong()) {
                s.trans.complete(t);
            }
            String status = str(t, "status");
            return "success".equals(status) ? pos("20", "交易成功", null)
                    : "init".equals(status) || "review".equals(status) ? pos("10", "交易处理中", null)
                    : pos("40", "交易失败：" + str(t, "failMsg"), null);
        });
    }

    /** The address of the service-charge protocol (a one-page PDF of the fee type's rate table). */
    private String chargePdf(String feeType) {
        return chargePdfs.computeIfAbsent(feeType, type -> {
            JsonObject table = obj(obj(s.data, "rateTables"), type);
            StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 18 TL (Service charge protocol, fee type " + type
                    + ", settlement " + str(table, "settleType") + ") Tj");
            for (JsonElement e : arr(table, "rows")) {
                JsonObject r = e.getAsJsonObject();
                text.append(" (MCC ").append(str(r, "mccId")).append(": credit ").append(str(r, "rate")).append("%, debit ")
                        .append(str(r, "debitCard")).append("% capped at ").append(str(r, "sealRoof")).append(", fee ")
                        .append(str(r, "clearFee")).append(") '");
            }
            String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                    "<< /Length " + (text.length() + 3) + " >>\nstream\n" + text + " ET\nendstream"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format("%010d 00000 n \n", pdf.length()));
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(pdf.indexOf("xref")).append("\n%%EOF\n");
            return s.media.store(pdf.toString().getBytes(StandardCharsets.US_ASCII));
        });
    }

    List<JsonObject> owned(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : terminals.values()) {
            if (str(t, "owner").equals(str(u, "loginID"))) {
                list.add(t);
            }
        }
        return list;
    }

    JsonObject terminal(String sn) {
        return terminals.get(sn);
    }

    private JsonObject bind(JsonObject u, String sn) {
        JsonObject t = terminals.get(sn);
        if (t != null && !str(t, "owner").equals(str(u, "loginID"))) {
            throw new Fail("400", "终端" + sn + "已被其他商户绑定");
        }
        if (t == null) {
            t = o("psamCode", sn, "owner", str(u, "loginID"), "termBizStatus", "0",
                    "feeType", System.getProperty("stub.backend.feeType", str(s.data, "newTerminalFeeType")), "tid", String.valueOf(nextTid++));
            terminals.put(sn, t);
        }
        return t;
    }

    private JsonObject mine(JsonObject u, String sn) {
        JsonObject t = terminals.get(sn);
        if (t == null || !str(t, "owner").equals(str(u, "loginID"))) {
            throw new Fail("400", "终端不存在或不属于当前用户");
        }
        return t;
    }

    private JsonObject saveSignature(Call c) {
        String autograph = need(c.body, "autograph", "请先签名");
        List<String> sns = new ArrayList<>();
        if (!str(c.body, "psamId").isEmpty()) {
            sns.add(str(c.body, "psamId"));
        }
        if (!str(c.body, "list").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(str(c.body, "list")).getAsJsonArray()) {
                if (!sns.contains(e.getAsString())) {
                    sns.add(e.getAsString());
                }
            }
        }
        if (sns.isEmpty()) {
            throw new Fail("400", "请选择终端");
        }
        for (String sn : sns) {
            JsonObject t = terminals.get(sn);
            if (t != null && !str(t, "owner").equals(str(c.user, "loginID"))) {
                throw new Fail("400", "终端" + sn + "已被其他商户绑定");
            }
        }
        String url = s.media.store(MediaArea.decodeData(autograph));
        String feeType = "";
        for (String sn : sns) {
            JsonObject t = bind(c.user, sn);
            t.addProperty("signature", url);
            t.add("signedProtocols", s.data.get("signProtocols"));
            feeType = str(t, "feeType");
        }
        // the fee type the signed protocols give the terminal, which syncMerchant then sets
        return o("code", "0000", "signatureUrl", url, "feeType", feeType);
    }

    // ---- card payments ----

    static JsonObject pos(String status, String message, JsonObject data) {
        JsonObject r = o("status", status, "message", message, "data", data);
        if (status.startsWith("4")) {
            r.addProperty("code", status);
        }
        return r;
    }

    private static Map<String, String> fields(JsonObject body) {
        Map<String, String> map = new HashMap<>();
        if (body.has("fieldList") && body.get("fieldList").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("fieldList")) {
                map.put(str(e.getAsJsonObject(), "fieldIdx"), str(e.getAsJsonObject(), "fieldValue"));
            }
        }
        return map;
    }

    JsonObject signIn(JsonObject b) {
        JsonObject t = terminals.get(str(b, "sn"));
        if (t == null) {
            return pos("41", "终端未绑定", null);
        }
        if (!"1".equals(str(t, "termBizStatus"))) {
            return pos("42", "终端未开通，请先签署协议", null);
        }
        JsonObject keys = o("pinkey", hex(16), "mackey", hex(16), "deskey", hex(16));
        t.add("posKeys", keys);
        JsonObject owner = s.users.get(str(t, "owner"));
        String mid = String.format("898%012d", owner.get("memberCode").getAsLong());
        t.addProperty("mid", mid);
        return pos("20", "签到成功", o("posKeyData", keys, "virtualMchtData", o("tid", str(t, "tid"), "mid", mid)));
    }

    JsonObject transInit(JsonObject b) {
        String sn = str(b, "sn").isEmpty() ? str(obj(b, "termData"), "sn") : str(b, "sn");
        JsonObject t = terminals.get(sn);
        if (t == null || !t.has("posKeys")) {
            return pos("43", "终端未签到", null);
        }
        Map<String, String> f = fields(b);
        String cardNo = !str(b, "cardNo").isEmpty() ? str(b, "cardNo") : f.containsKey("2") ? f.get("2")
                : f.getOrDefault("35", "").split("[=D]")[0];
        if (!MerchantArea.luhn(cardNo)) {
            return pos("44", "卡号无效", null);
        }
        // input mode (field 22): magnetic stripe 02, chip 05 or contactless 07, which carry their chip data (field 55)
        String mode = f.getOrDefault("22", "");
        if (!mode.matches("0[257]") || !"02".equals(mode) && f.getOrDefault("55", "").isEmpty()) {
            return pos("44", "读卡方式或芯片数据无效", null);
        }
        boolean balance = "13".equals(str(b, "custTransKey"));
        double amount = f.containsKey("4") && f.get("4").matches("\\d+") ? Long.parseLong(f.get("4")) / 100.0
                : str(b, "transAmt").matches("[\\d.]+") ? Double.parseDouble(str(b, "transAmt")) : 0;
        if (!balance && amount <= 0) {
            return pos("45", "交易金额无效", null);
        }
        if (!balance && amount > Double.parseDouble(str(obj(s.data, "limits"), "payMoneyLimit"))) {
            return pos("45", "交易金额超出单笔限额", null);
        }
        JsonObject tr = s.trans.create(t, cardNo, balance ? 0 : amount, str(b, "custTransKey"), str(b, "mediaType"));
        tr.addProperty("amountField", f.getOrDefault("4", ""));
        return pos("20", "交易初始化成功", o("transId", str(tr, "transId"), "transFeatureCode", str(tr, "transFeatureCode")));
    }

    JsonObject doPayment(JsonObject b) {
        JsonObject tr = s.trans.get(str(b, "transId"));
        if (tr == null || !"init".equals(str(tr, "status"))) {
            return pos("46", "交易不存在或已处理", null);
        }
        JsonObject keys = obj(terminals.get(str(tr, "sn")), "posKeys");
        Map<String, String> f = fields(b);
        // the terminal's MAC (ANSI X9.19 with the MAC key of its sign-in) over transId, mid, tid and amount
        if (!f.getOrDefault("64", "").equalsIgnoreCase(mac(str(keys, "mackey"),
                str(tr, "transId") + str(tr, "mid") + str(tr, "tid") + str(tr, "amountField")))) {
            s.trans.fail(tr, "MAC校验失败");
            return pos("47", "MAC校验失败", null);
        }
        // a payment needs the cardholder's PIN (ISO 9564 format 0 under the PIN key); a balance query may go without
        boolean balance = "13".equals(str(tr, "custTransKey"));
        if (f.containsKey("52") ? !pinValid(str(keys, "pinkey"), f.get("52"), str(tr, "cardNo")) : !balance) {
            s.trans.fail(tr, "密码错误");
            return pos("55", "密码错误", null);
        }
        // a large payment waits for the issuer's review; transResult tells when it is done
        if (!balance && tr.get("amount").getAsDouble() >= Double.parseDouble(str(obj(s.data, "limits"), "reviewAmount"))) {
            tr.addProperty("status", "review");
            tr.addProperty("reviewUntil", System.currentTimeMillis() + REVIEW_MILLIS);
            return pos("10", "交易处理中", null);
        }
        s.trans.complete(tr);
        return pos("20", balance ? "查询成功" : "交易成功", null);
    }

    private static String mac(String keyHex, String data) {
        try {
            byte[] key = unhex(keyHex);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            Cipher cbc = Cipher.getInstance("DES/CBC/NoPadding");
            cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"), new IvParameterSpec(new byte[8]));
            byte[] chain = cbc.doFinal(Arrays.copyOf(bytes, (bytes.length + 7) / 8 * 8));
            byte[] mac = Arrays.copyOfRange(chain, chain.length - 8, chain.length);
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 8, 8, "DES"));
            mac = des.doFinal(mac);
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
            return hexOf(des.doFinal(mac));
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean pinValid(String keyHex, String blockHex, String pan) {
        try {
            byte[] key = Arrays.copyOf(unhex(keyHex), 24);
            System.arraycopy(key, 0, key, 16, 8);
            Cipher des3 = Cipher.getInstance("DESede/ECB/NoPadding");
            des3.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            byte[] block = des3.doFinal(unhex(blockHex));
            String digits = pan.substring(Math.max(0, pan.length() - 13), pan.length() - 1);
            byte[] panBlock = unhex("0000000000000000".substring(digits.length()) + digits);
            for (int i = 0; i < 8; i++) {
                block[i] ^= panBlock[i];
            }
            String field = hexOf(block);
            int length = Character.digit(field.charAt(1), 16);
            return field.charAt(0) == '0' && length >= 4 && length <= 12
                    && field.substring(2, 2 + length).matches("\\d+") && field.substring(2 + length).matches("F*");
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] unhex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    JsonObject signature(JsonObject b) {
        JsonObject tr = s.trans.get(str(b, "transId"));
        // the app sends the signature beside the payment, so it may come before the payment's answer
        if (tr == null || "failed".equals(str(tr, "status"))) {
            return pos("46", "交易不存在或未成功", null);
        }
        tr.addProperty("signature", s.media.store(MediaArea.drawSignature(need(b, "signDataStr", "缺少签名"))));
        return pos("20", "签名上送成功", null);
    }

    /** POST svc-acct/trans/bpos/{signin,init,payment,signature} with plain JSON. */
    void rest(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath().substring("/svc-acct/trans/bpos/".length());
        JsonObject b = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject r;
        try {
            r = "signin".equals(op) ? signIn(b) : "init".equals(op) ? transInit(b) : "payment".equals(op) ? doPayment(b)
                    : "signature".equals(op) ? signature(b) : null;
        } catch (Fail f) {
            r = pos("40", f.getMessage(), null);
        }
        if (r == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            sendJson(ex, r);
        }
    }

    /** POST file/downloadByCondition (ksn, firmwareVersion) and file/firmwareDownload (ksn, key). */
    void firmware(HttpExchange ex) throws IOException {
        Map<String, String> form = form(readAll(ex.getRequestBody()));
        JsonObject fw = obj(s.data, "firmware");
        String ksn = form.getOrDefault("ksn", "");
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/downloadByCondition") && !ksn.isEmpty()) {
            String key = hex(8);
            firmwareKeys.put(ksn, key);
            sendJson(ex, o("version", str(fw, "version"), "key", key,
                    "isNewVer", AccountArea.compare(form.getOrDefault("firmwareVersion", "0"), str(fw, "version")) < 0));
        } else if (path.endsWith("/firmwareDownload") && !ksn.isEmpty() && form.getOrDefault("key", "").equals(firmwareKeys.get(ksn))) {
            ex.getResponseHeaders().set("FirmwareName", str(fw, "fileName"));
            send(ex, 200, "application/octet-stream", str(fw, "content").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, path.endsWith("/firmwareDownload") ? 403 : 404, "text/plain", new byte[0]);
        }
    }
}
