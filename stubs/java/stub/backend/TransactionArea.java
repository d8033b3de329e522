// Stand-in for the backend's transaction records (lists, totals, order status, receipts).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.*;

/**
 * The card payments the terminals made, with the fee of the terminal's fee type and the
 * merchant's industry. Balance queries (custTransKey 13) are kept but not listed or counted.
 */
final class TransactionArea {
    private static final int PAGE_SIZE = 10;
    private final BackendServer s;
    private final Map<String, JsonObject> byId = new LinkedHashMap<>();
    private int voucher = 1;

    TransactionArea(BackendServer s) {
        this.s = s;
        s.on("getTransHomeData", Access.USER, c -> {
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            double total = 0;
            for (JsonObject t : payments(c.user, day.getTimeInMillis(), Long.MAX_VALUE)) {
                total += t.get("amount").getAsDouble();
            }
            return o("totalAmt", money(total));
        });
        s.on("getTransList", Access.USER, this::list);
        s.on("queryOrderStatus", Access.USER, c -> o("paymentStatus", "success".equals(str(own(c, "transId", str(c.body, "transId")), "status")) ? "00" : "01"));
        s.on("getTransReceipt", Access.USER, c -> {
            JsonObject t = own(c, "transId", str(c.body, "transId"));
            if (str(t, "signature").isEmpty()) {
                throw new Fail("400", "该交易暂无签购单");
            }
            return o("url", str(t, "signature"));
        });
        s.on("showTransReceipt", Access.USER, c -> {
            JsonObject t = own(c, "billNo", str(c.body, "billNo"));
            JsonObject m = obj(c.user, "merchant");
            return o("merchantName", str(m, "merchantName").isEmpty() ? str(c.user, "realName") : str(m, "merchantName"),
                    "orderNo", str(t, "transId"), "merchantNo", str(t, "mid"), "terminalId", str(t, "tid"), "cardNo", str(t, "safeCardNo"),
                    "transType", str(t, "transType"), "batchNo", str(t, "batchNo"), "voucherNo", str(t, "voucherNo"),
                    "authNo", str(t, "authNo"), "referNo", str(t, "referNo"),
                    "dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t.get("time").getAsLong())),
                    "amount", money(t.get("amount").getAsDouble()), "signatureStr", str(t, "signature"));
        });
    }

    JsonObject get(String transId) {
        return byId.get(transId);
    }

    JsonObject create(JsonObject terminal, String cardNo, double amount, String custTransKey, String mediaType) {
        long now = System.currentTimeMillis();
        String transId = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + digits(4);
        JsonObject t = o("transId", transId, "billNo", digits(12), "owner", str(terminal, "owner"), "sn", str(terminal, "psamCode"),
                "tid", str(terminal, "tid"), "mid", str(terminal, "mid"), "cardNo", cardNo,
                "safeCardNo", cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4), "amount", amount,
                "custTransKey", custTransKey, "mediaType", mediaType, "transType", "13".equals(custTransKey) ? "余额查询" : "消费",
                "status", "init", "time", now, "transFeatureCode", hex(8), "batchNo", "000001",
                "voucherNo", String.format("%06d", voucher++), "referNo", digits(12));
        byId.put(transId, t);
        return t;
    }

    void fail(JsonObject t, String msg) {
        t.addProperty("status", "failed");
        t.addProperty("failMsg", msg);
    }

    /** Completes the payment: authorisation number, fee, amount paid out and settlement type. */
    void complete(JsonObject t) {
        JsonObject owner = s.users.get(str(t, "owner"));
        String feeType = str(s.terminals.terminal(str(t, "sn")), "feeType");
        JsonObject table = obj(obj(s.data, "rateTables"), feeType);
        JsonObject rate = s.merchant.rate(owner, feeType);
        JsonObject bank = s.merchant.bankOfCard(str(t, "cardNo"));
        double amount = t.get("amount").getAsDouble();
        double fee = bank != null && "debit".equals(str(bank, "cardType"))
                ? Math.min(amount * num(rate, "debitCard") / 100, num(rate, "sealRoof")) : amount * num(rate, "rate") / 100;
        fee = Math.round(fee * 100) / 100.0;
        double clearFee = amount > 0 ? num(rate, "clearFee") : 0;
        t.addProperty("status", "success");
        t.addProperty("authNo", digits(6));
        t.addProperty("feeAmt", fee + clearFee);
        t.addProperty("flowRatesPayFee", money(fee));
        t.addProperty("arrivalAmt", Math.max(0, Math.round((amount - fee - clearFee) * 100) / 100.0));
        t.addProperty("settleType", str(table, "settleType"));
        t.addProperty("rateType", str(table, "name"));
        if (amount > 0) {
            s.account.addExp(owner, "刷卡交易" + money(amount) + "元",
                    (long) (amount * obj(s.data, "expRules").get("perTransYuan").getAsDouble()));
        }
    }

    private static double num(JsonObject o, String key) {
        return str(o, key).isEmpty() ? 0 : Double.parseDouble(str(o, key));
    }

    /** The user's payments (not balance queries) of a time span, newest first. */
    private List<JsonObject> payments(JsonObject u, long from, long to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : byId.values()) {
            long time = t.get("time").getAsLong();
            if (str(t, "owner").equals(str(u, "loginID")) && "success".equals(str(t, "status"))
                    && !"13".equals(str(t, "custTransKey")) && time >= from && time < to) {
                list.add(0, t);
            }
        }
        return list;
    }

    int count(JsonObject u, long since, String status) {
        int n = 0;
        for (JsonObject t : byId.values()) {
            if (str(t, "owner").equals(str(u, "loginID")) && t.get("time").getAsLong() >= since
                    && !"13".equals(str(t, "custTransKey")) && (status == null || status.equals(str(t, "status")))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject own(Call c, String key, String value) {
        for (JsonObject t : byId.values()) {
            if (value.equals(str(t, key)) && str(t, "owner").equals(str(c.user, "loginID"))) {
                return t;
            }
        }
        throw new Fail("400", "交易不存在");
    }

    private JsonObject list(Call c) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long from, to;
        try {
            from = str(c.body, "startDate").isEmpty() ? 0 : day.parse(str(c.body, "startDate")).getTime();
            to = str(c.body, "endDate").isEmpty() ? Long.MAX_VALUE : day.parse(str(c.body, "endDate")).getTime() + 24 * 3600 * 1000L;
        } catch (java.text.ParseException e) {
            throw new Fail("400", "日期格式不正确");
        }
        List<JsonObject> all = payments(c.user, from, to);
        int page = str(c.body, "pageNum").matches("\\d+") ? Math.max(1, Integer.parseInt(str(c.body, "pageNum"))) : 1;
        double total = 0;
        for (JsonObject t : all) {
            total += t.get("amount").getAsDouble();
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject t = all.get(i);
            rows.add(o("transId", str(t, "transId"), "billNo", str(t, "billNo"), "safeCardNo", str(t, "safeCardNo"),
                    "transAmt", t.get("amount"), "transTime", String.valueOf(t.get("time").getAsLong()), "arrivalAmt", t.get("arrivalAmt"),
                    "feeAmt", t.get("feeAmt"), "flowRatesPayFee", str(t, "flowRatesPayFee"), "payName", "刷卡收款",
                    "rateType", str(t, "rateType"), "settleType", str(t, "settleType"), "transSucc", true, "transType", str(t, "transType")));
        }
        return o("transList", rows, "rangeStat", o("totalCnt", all.size(), "totalAmt", Math.round(total * 100) / 100.0,
                "isLast", page * PAGE_SIZE >= all.size() ? "1" : "0"));
    }
}
