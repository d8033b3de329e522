// Stand-in for the backend's real-name, bank card and merchant services.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static stub.backend.BackendServer.*;

/**
 * Real name: certified ("0000") when the ID number is valid, the ID card has not expired and both ID
 * pictures and the face picture were uploaded, else left to manual review ("0101"). Bank cards: a settlement card is
 * approved ("00") when its number's bank (by prefix) is the bank chosen, else it waits for review
 * ("01") until a four-element check of it passes. Super authentication: a four-element check with a
 * credit card of the certified person; a card picture sent instead leaves it in review ("2").
 * Merchant entry and upgrade applications wait for the reviewer (see review()).
 */
final class MerchantArea {
    private final BackendServer s;

    MerchantArea(BackendServer s) {
        this.s = s;
        s.on("getAuditResult", Access.USER, c -> o("loginID", str(c.user, "loginID"), "result", str(c.user, "certResult"),
                "realName", str(c.user, "realName"), "identity", str(c.user, "identity"), "refuseMsg", str(c.user, "refuseMsg"),
                "bankCardList", cards(c.user, "00"), "auditBankCardList", cards(c.user, "01")));
        s.on("superAuthResult", Access.USER, c -> o("result", superAuthResult(str(c.user, "ifSuperAuth")),
                "refuseMsg", str(c.user, "superAuthMsg")));
        s.on("vaildIdCardNo", Access.USER, c -> {
            checkIdentity(c.user, need(c.body, "idCardNo", "请输入身份证号"));
            return o("result", "0000");
        });
        s.on("addCertification", Access.USER, this::addCertification);
        s.on("bankCdFourEleAuth", Access.USER, this::fourElements);
        s.on("queryBankByCardNo", Access.USER, c -> {
            JsonObject bank = bankOfCard(need(c.body, "cardNo", "请输入卡号"));
            return bank == null ? new JsonObject() : bank; // no bank name: the app offers the bank list
        });
        s.on("getBankList", Access.USER, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(s.data, "banks")) {
                JsonObject b = e.getAsJsonObject();
                if (str(c.body, "bankType").isEmpty() || str(c.body, "bankType").equals(str(b, "bankType"))) {
                    list.add(o("orgNo", str(b, "orgNo"), "bankName", str(b, "bankName"), "bankLogo", str(b, "bankLogo")));
                }
            }
            return o("bankList", list);
        });
        s.on("addBankCard", Access.USER, this::addBankCard);
        s.on("userBankCardList", Access.USER, c -> o("bankCardList", cards(c.user, "00"), "auditBankCardList", cards(c.user, "01")));
        s.on("queryMerchantInfo", Access.USER, c -> {
            review(c.user);
            JsonArray list = new JsonArray();
            if (c.user.has("merchant")) {
                list.add(c.user.get("merchant"));
            }
            return o("list", list);
        });
        s.on("addMerchantInfo", Access.USER, this::addMerchantInfo);
        s.on("QuerySettleCardInfoAndRealInfo", Access.USER, c -> {
            JsonObject card = settleCard(c.user);
            return o("settleName", str(card, "cardHolder"), "identityNo", str(c.user, "identity"), "settleCard", str(card, "cardNo"),
                    "mobile", str(c.user, "mobile"), "realName", str(c.user, "realName"),
                    "cardType", "1".equals(str(c.user, "businessStatus")) ? "升级版商户" : "普通商户"); // shown as the merchant type
        });
        s.on("GetInitializationInformation", Access.USER, this::initInformation);
        s.on("GetProtocolInformation", Access.USER, this::protocolInformation);
        s.on("CacheProtocolInformation", Access.USER, c -> {
            JsonElement draft = JsonParser.parseString(need(c.body, "data", "缺少资料"));
            if (!str(obj(c.user, "upgrade"), "status").matches("[134]")) { // a draft of a locked application is dropped
                editableUpgrade(c.user).add("draft", draft);
            }
            return o("result", "0000");
        });
        s.on("SaveProtocolInformation", Access.USER, this::saveUpgrade);
        s.on("getBankBranchList", Access.USER, this::branches);
        s.on("RealMchtSubmissionUpt", Access.USER, c -> {
            if (!str(c.body, "mobile").equals(str(c.user, "mobile"))) { // the merchant is looked up by its mobile
                throw new Fail("400", "商户不存在");
            }
            boolean upgraded = "2".equals(str(c.body, "status"));
            if (upgraded && !"4".equals(str(obj(c.user, "upgrade"), "status"))) {
                throw new Fail("400", "商户尚未完成升级，不能切换");
            }
            c.user.addProperty("businessStatus", upgraded ? "1" : "0");
            return o("result", "0000");
        });
        s.on("queryMccInfo", Access.USER, this::mccInfo);
        s.on("focusIndustry", Access.USER, c -> {
            String mccId = need(c.body, "mccId", "请选择行业");
            if (find(arr(s.data, "mcc"), "mccId", mccId) == null) {
                throw new Fail("400", "行业不存在");
            }
            JsonObject focus = obj(c.user, "focus");
            c.user.add("focus", o("mccId", mccId, "province", str(c.body, "province").isEmpty() ? str(focus, "province") : str(c.body, "province"),
                    "city", str(c.body, "city").isEmpty() ? str(focus, "city") : str(c.body, "city")));
            return o("result", "0000");
        });
        s.on("getUserTermFeeInfoForMcc", Access.USER, this::termFees);
    }

    static String superAuthResult(String ifSuperAuth) {
        return "1".equals(ifSuperAuth) ? "0000" : "2".equals(ifSuperAuth) ? "0101" : "3".equals(ifSuperAuth) ? "9999" : "0011";
    }

    JsonArray cards(JsonObject u, String status) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(u, "cards")) {
            if (status.equals(str(e.getAsJsonObject(), "cardStatus"))) {
                list.add(e);
            }
        }
        return list;
    }

    /** The approved settlement card, or null. */
    JsonObject settleCard(JsonObject u) {
        JsonArray approved = cards(u, "00");
        return approved.size() == 0 ? null : approved.get(0).getAsJsonObject();
    }

    /** The bank of a card number by its prefix: bankName, orgNo, bankLogo, cardType (debit/credit), or null. */
    JsonObject bankOfCard(String cardNo) {
        for (JsonElement e : arr(s.data, "banks")) {
            JsonObject b = e.getAsJsonObject();
            for (String type : new String[]{"debit", "credit"}) {
                for (JsonElement bin : arr(b, type + "Bins")) {
                    if (cardNo.startsWith(bin.getAsString())) {
                        return o("bankName", str(b, "bankName"), "orgNo", str(b, "orgNo"), "bankLogo", str(b, "bankLogo"), "cardType", type);
                    }
                }
            }
        }
        return null;
    }

    static boolean luhn(String no) {
        if (!no.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** An 18-digit ID number with a valid check digit that no other user is certified with. */
    private void checkIdentity(JsonObject u, String id) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17 && id.matches("\\d{17}[\\dXx]"); i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if (!id.matches("\\d{17}[\\dXx]") || "10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            throw new Fail("16001", "身份证号码不正确");
        }
        for (JsonObject other : s.users.values()) {
            if (other != u && "0000".equals(str(other, "certResult")) && id.equalsIgnoreCase(str(other, "identity"))) {
                throw new Fail("16002", "该身份证已被其他账户认证");
            }
        }
    }

    private JsonObject addCertification(Call c) {
        JsonObject u = c.user;
        if ("0000".equals(str(u, "certResult"))) {
            throw new Fail("400", "您已完成实名认证");
        }
        String name = need(c.body, "realName", "请输入姓名");
        String id = need(c.body, "identyCode", "请输入身份证号").toUpperCase();
        checkIdentity(u, id);
        JsonObject images = obj(u, "images");
        // an ID card past its expiry date (yyyyMMdd, dots allowed; "长期" never expires) goes to manual review
        boolean current = str(c.body, "identyExpire").replace(".", "").compareTo(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())) >= 0;
        String result = current && images.has("2001") && images.has("2002") && images.has("2004") ? "0000" : "0101";
        u.addProperty("realName", name);
        u.addProperty("identity", id);
        u.addProperty("identyExpire", str(c.body, "identyExpire"));
        u.addProperty("certResult", result);
        u.addProperty("refuseMsg", "");
        if ("0000".equals(result)) {
            s.account.addExp(u, "实名认证", obj(s.data, "expRules").get("certification").getAsLong());
        }
        return o("result", result);
    }

    private JsonObject fourElements(Call c) {
        JsonObject u = c.user;
        String card = need(c.body, "creditCard", "请输入卡号");
        boolean superAuth = "01".equals(str(c.body, "scene"));
        // super authentication and the check of one's own card ("7001", whose reserved mobile is the
        // user's) are of the certified user; another person's card is checked against whoever bound it here
        boolean own = superAuth || "7001".equals(str(c.body, "imageType"));
        JsonObject holder = own ? u : holderOf(card);
        if (!own) {
            need(c.body, "mobile", "请输入预留手机号");
            if (holder == null) {
                throw new Fail("110024", "未查询到该卡的持卡人信息，请上传银行卡照片进行人工审核");
            }
        }
        if (!"0000".equals(str(holder, "certResult")) || !str(c.body, "name").equals(str(holder, "realName"))
                || !str(c.body, "identity").equalsIgnoreCase(str(holder, "identity"))
                || (!own && !str(c.body, "mobile").equals(str(holder, "mobile")))) {
            throw superAuth ? new Fail("16027", "认证信息与实名信息不一致") : new Fail("16021", "持卡人信息与银行预留信息不一致");
        }
        JsonObject bank = bankOfCard(card);
        if (bank == null || !luhn(card)) {
            throw new Fail("16021", "卡片信息验证未通过");
        }
        if (superAuth) {
            if (!"credit".equals(str(bank, "cardType"))) {
                throw new Fail("110023", "请使用本人信用卡认证，或上传信用卡照片进行人工审核");
            }
            u.addProperty("ifSuperAuth", "1");
            u.addProperty("superAuthMsg", "");
        } else {
            JsonObject bound = find(arr(holder, "cards"), "cardNo", card);
            if (bound == null) {
                throw new Fail("110024", "该卡不是您绑定的银行卡，请上传银行卡照片进行人工审核");
            }
            bound.addProperty("cardStatus", "00");
            bound.addProperty("cardStatusDesc", "正常");
        }
        return o("result", "0000");
    }

    /** The user who bound this card here, or null. */
    private JsonObject holderOf(String card) {
        for (JsonObject other : s.users.values()) {
            if (find(arr(other, "cards"), "cardNo", card) != null) {
                return other;
            }
        }
        return null;
    }

    /** A card picture sent for manual review (5001 super authentication, 7001 four elements). */
    void cardPhoto(JsonObject u, String imageType, JsonObject body, String url) {
        arr(u, "cardReviews").add(o("imageType", imageType, "name", str(body, "name"), "identity", str(body, "identity"),
                "creditCard", str(body, "creditCard"), "image", url));
        if ("5001".equals(imageType) && !"1".equals(str(u, "ifSuperAuth"))) {
            u.addProperty("ifSuperAuth", "2");
        }
    }

    private JsonObject addBankCard(Call c) {
        JsonObject u = c.user;
        if (!"0000".equals(str(u, "certResult"))) {
            throw new Fail("400", "请先完成实名认证");
        }
        String cardNo = need(c.body, "cardNo", "请输入银行卡号");
        String holder = need(c.body, "cardHolder", "请输入持卡人姓名");
        JsonObject chosen = find(arr(s.data, "banks"), "orgNo", need(c.body, "orgNo", "请选择开户银行"));
        if (!holder.equals(str(u, "realName"))) {
            throw new Fail("400", "持卡人须与实名认证姓名一致");
        }
        if (!luhn(cardNo) || chosen == null) {
            throw new Fail("400", "银行卡号或开户银行不正确");
        }
        JsonObject byNumber = bankOfCard(cardNo);
        if (byNumber != null && "credit".equals(str(byNumber, "cardType"))) {
            throw new Fail("400", "结算卡须为借记卡");
        }
        boolean approved = byNumber != null && str(chosen, "orgNo").equals(str(byNumber, "orgNo"));
        JsonArray cards = new JsonArray();
        // one settlement card: a new one takes the place of the earlier one
        cards.add(o("cardNo", cardNo, "cardHolder", holder, "orgNo", str(chosen, "orgNo"), "bankOrgName", str(chosen, "bankName"),
                "bankLogo", str(chosen, "bankLogo"), "cardType", "01", "useType", "01", "cardSeq", "1",
                "cardStatus", approved ? "00" : "01", "cardStatusDesc", approved ? "正常" : "审核中",
                "isChange", str(c.body, "isChange"), "image", str(obj(u, "images"), "4001")));
        u.add("cards", cards);
        return o("result", "0000");
    }

    private JsonObject addMerchantInfo(Call c) {
        if ("01".equals(str(obj(c.user, "merchant"), "auditStatus"))) {
            throw new Fail("400", "商户资料审核中");
        }
        JsonObject images = obj(c.user, "images");
        if (!(images.has("2005") && images.has("2006") && images.has("2007") && images.has("2008"))) {
            throw new Fail("400", "请先上传商户照片");
        }
        c.user.add("merchant", o("merchantName", need(c.body, "merchantName", "请输入商户名称"),
                "businessLice", need(c.body, "businessLice", "请输入营业执照号"), "legalName", need(c.body, "legalName", "请输入法人姓名"),
                "address", need(c.body, "address", "请输入商户地址"), "identity", need(c.body, "identity", "请输入身份证号"),
                "businessScope", need(c.body, "businessScope", "请选择经营范围"),
                "businessLiceImg", str(images, "2005"), "premisesImg", str(images, "2006"), "doorImg", str(images, "2007"),
                "cashImg", str(images, "2008"), "openingLicenceImg", str(images, "2009"), "settlementType", str(c.body, "settlementType"),
                "settlementAccount", str(c.body, "settlementAccount"), "auditStatus", "01"));
        return o("result", "0000");
    }

    private JsonObject initInformation(Call c) {
        review(c.user);
        JsonObject up = obj(c.user, "upgrade");
        String status = str(up, "status").isEmpty() ? "-1" : str(up, "status");
        JsonObject card = settleCard(c.user);
        JsonObject links = obj(s.data, "merchantLinks");
        return o("realMerchantStatus", status, "businessStatus", str(c.user, "businessStatus"),
                "lockStatus", "4".equals(status) ? "2" : "1".equals(status) || "3".equals(status) ? "1" : "0",
                "webURL", str(links, "webURL"), "frURL", str(links, "frURL"), "remark", str(up, "remark"),
                "merchantType", s.data.get("merchantTypes"), "accountType", s.data.get("accountTypes"),
                "bankOrgName", str(card, "bankOrgName"), "bankGroupId", str(card, "orgNo"), "cardNo", str(card, "cardNo"));
    }

    private JsonObject protocolInformation(Call c) {
        review(c.user);
        JsonObject up = obj(c.user, "upgrade");
        JsonObject card = settleCard(c.user);
        JsonObject r = o("legalName", str(c.user, "realName"), "legalCard", str(c.user, "identity"), "legalPhone", str(c.user, "mobile"),
                "settlementName", str(card, "cardHolder"), "settlementAccount", str(card, "cardNo"),
                "settlementBankName", str(card, "bankOrgName"), "settlementBankCode", str(card, "orgNo"));
        JsonObject saved = up.has("draft") ? obj(up, "draft") : obj(up, "data"); // the draft is newer
        for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        r.addProperty("state", str(up, "status").isEmpty() ? "-1" : str(up, "status"));
        r.addProperty("remark", str(up, "remark"));
        return r;
    }

    /** The user's upgrade record, when its state still lets the user change it. */
    private JsonObject editableUpgrade(JsonObject u) {
        if (!u.has("upgrade")) {
            u.add("upgrade", new JsonObject());
        }
        JsonObject up = u.getAsJsonObject("upgrade");
        String status = str(up, "status");
        if ("1".equals(status) || "3".equals(status) || "4".equals(status)) {
            throw new Fail("400", "4".equals(status) ? "商户已升级，资料不能修改" : "资料审核中，不能修改");
        }
        return up;
    }

    private JsonObject saveUpgrade(Call c) {
        JsonObject info = JsonParser.parseString(need(c.body, "data", "缺少资料")).getAsJsonObject();
        for (String key : new String[]{"merchantName", "legalName", "legalCard", "settlementAccount", "settlementBankName"}) {
            need(info, key, "资料不完整，请补充后提交");
        }
        JsonObject up = editableUpgrade(c.user);
        up.add("data", info);
        up.remove("draft");
        up.addProperty("status", "1");
        up.addProperty("remark", "");
        return o("result", "0000");
    }

    /**
     * The reviewer. System property stub.backend.review names the review stages someone works on,
     * "first" and/or "final" (unset: no one does, and applications wait); a stage's waiting
     * applications are decided when the applicant's state is next read, from what was submitted.
     * First review: a merchant entry or upgrade application must name the certified person, an
     * entry its licence number too, an upgrade a settlement account of the bank chosen and all its
     * pictures (refused: entry "02", upgrade "2"). Final review of an upgrade: its licence number
     * and the branch chosen (refused "5", passed "4", and the merchant works as upgraded).
     */
    private void review(JsonObject u) {
        String desk = System.getProperty("stub.backend.review", "");
        JsonObject entry = obj(u, "merchant");
        if (desk.contains("first") && "01".equals(str(entry, "auditStatus"))) {
            String refuse = person(u, str(entry, "legalName"), str(entry, "identity"));
            refuse = refuse.isEmpty() && !licence(str(entry, "businessLice")) ? "营业执照号不正确" : refuse;
            entry.addProperty("auditStatus", refuse.isEmpty() ? "00" : "02");
            entry.addProperty("refuseMsg", refuse);
        }
        JsonObject up = obj(u, "upgrade");
        JsonObject info = obj(up, "data");
        if (desk.contains("first") && "1".equals(str(up, "status"))) {
            String refuse = person(u, str(info, "legalName"), str(info, "legalCard"));
            JsonObject bank = bankOfCard(str(info, "settlementAccount"));
            if (refuse.isEmpty() && (bank == null || !luhn(str(info, "settlementAccount"))
                    || !str(bank, "orgNo").equals(str(info, "settlementBankCode")))) {
                refuse = "结算账号与开户银行不符";
            } else if (refuse.isEmpty() && "2".equals(str(info, "settlementType")) && !str(info, "settlementName").equals(str(info, "legalName"))) {
                refuse = "法人账户的户名须为法人本人";
            }
            String pictures = "legalCardFront legalCardReverse licenseImage licence doorHead checkstand businessAddress houseNo protocol"
                    + ("2".equals(str(info, "settlementType")) ? " settlemenBankFront certificate" : "");
            for (String key : pictures.split(" ")) {
                refuse = refuse.isEmpty() && !str(info, key).startsWith(s.base + "/gallatix-server/images/") ? "请补充上传资料照片" : refuse;
            }
            up.addProperty("status", refuse.isEmpty() ? "3" : "2");
            up.addProperty("remark", refuse);
        }
        if (desk.contains("final") && "3".equals(str(up, "status"))) {
            String refuse = licence(str(info, "licenseNo")) ? "" : "营业执照号不正确";
            JsonObject branch = find(arr(s.data, "branches"), "bankBranchId", str(info, "settlementAreaCode"));
            if (refuse.isEmpty() && (branch == null || !str(branch, "bankId").equals(str(info, "settlementBankCode"))
                    || !str(branch, "cityId").equals(str(info, "settlementCityCode")))) {
                refuse = "开户支行不正确";
            }
            up.addProperty("status", refuse.isEmpty() ? "4" : "5");
            up.addProperty("remark", refuse);
            if (refuse.isEmpty()) {
                u.addProperty("businessStatus", "1");
            }
        }
    }

    /** Why the named person is not the certified user, or "". */
    private static String person(JsonObject u, String name, String identity) {
        return name.equals(str(u, "realName")) && identity.equalsIgnoreCase(str(u, "identity")) ? "" : "法人信息与实名认证信息不符";
    }

    /** An 18-character unified social credit code. */
    private static boolean licence(String no) {
        return no.matches("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}");
    }

    private JsonObject branches(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(s.data, "branches")) {
            JsonObject b = e.getAsJsonObject();
            if (str(c.body, "bankId").equals(str(b, "bankId"))
                    && (str(c.body, "provinceId").isEmpty() || str(c.body, "provinceId").equals(str(b, "provinceId")))
                    && (str(c.body, "cityId").isEmpty() || str(c.body, "cityId").equals(str(b, "cityId")))) {
                list.add(o("bankBranchId", str(b, "bankBranchId"), "bankBranchName", str(b, "bankBranchName")));
            }
        }
        return o("bankBranchList", list);
    }

    private JsonObject mccInfo(Call c) {
        JsonObject focus = obj(c.user, "focus");
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(s.data, "mcc")) {
            JsonObject m = e.getAsJsonObject();
            list.add(o("mccId", str(m, "mccId"), "mccName", str(m, "mccName"),
                    "defaultValue", str(m, "mccId").equals(str(focus, "mccId")) ? "0" : "1"));
        }
        return o("province", str(focus, "province").isEmpty() ? str(c.user, "province") : str(focus, "province"),
                "city", str(focus, "city").isEmpty() ? str(c.user, "lastCity") : str(focus, "city"), "list", list);
    }

    /** The rate row of a fee type for the user's chosen industry (else the first row). */
    JsonObject rate(JsonObject u, String feeType) {
        JsonArray rows = arr(obj(obj(s.data, "rateTables"), feeType), "rows");
        JsonObject row = find(rows, "mccId", str(obj(u, "focus"), "mccId"));
        return row != null ? row : rows.size() > 0 ? rows.get(0).getAsJsonObject() : new JsonObject();
    }

    private JsonObject termFees(Call c) {
        JsonArray terms = new JsonArray();
        for (JsonObject t : s.terminals.owned(c.user)) {
            JsonObject table = obj(obj(s.data, "rateTables"), str(t, "feeType"));
            JsonArray rates = new JsonArray();
            rates.add(o("type", str(table, "settleType"), "mccList", arr(table, "rows")));
            terms.add(o("termNo", str(t, "psamCode"), "termType", str(table, "name"), "providerCode", "07",
                    "mccD0", "D0".equals(str(table, "settleType")) ? "1" : "0",
                    "mccT1", "T1".equals(str(table, "settleType")) ? "1" : "0", "termRateList", rates));
        }
        return o("termList", terms);
    }
}
