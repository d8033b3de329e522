// Stand-in for the backend's picture upload (ImageServlet), the OCR service, stored pictures, placeholder art and the update file.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stub.device.DeviceInput;

import static stub.backend.BackendServer.*;

/**
 * Pictures are kept in memory and served at /gallatix-server/images/{id}; each user keeps the
 * address of its latest picture per image type. The OCR service reads what the card in the picture
 * shows from the run's device input (stub.device.DeviceInput keys ocr.name, ocr.id, ocr.validDate,
 * ocr.issueAuthority, ocr.number, ocr.error), as the camera stand-ins do.
 */
final class MediaArea {
    private final BackendServer s;
    private final Map<String, byte[]> images = new HashMap<>();

    MediaArea(BackendServer s) {
        this.s = s;
        s.on("uploadImage", Access.USER, c -> {
            throw new Fail("400", "图片请通过ImageServlet上传");
        });
    }

    /** The address of the stored bytes. */
    String store(byte[] bytes) {
        boolean png = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
        boolean jpeg = bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
        String id = hex(8) + (png ? ".png" : jpeg ? ".jpg" : ".bin");
        images.put(id, bytes);
        return s.base + "/gallatix-server/images/" + id;
    }

    /** Base64 data (a data: URL too), else the text's own bytes. */
    static byte[] decodeData(String text) {
        String data = text.startsWith("data:") ? text.substring(text.indexOf(',') + 1) : text;
        try {
            return Base64.getDecoder().decode(data.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
    }

    /**
     * The card reader's e-signature (a 16-digit header, then "x,y;" points, "-1,-1;" lifting the
     * pen) drawn as black strokes on white, as a PNG.
     */
    static byte[] drawSignature(String data) {
        if (!data.matches("\\d{16}(-?\\d+,-?\\d+;)+")) {
            throw new Fail("400", "签名数据格式错误");
        }
        String[] text = data.substring(16).split(";");
        int[][] points = new int[text.length][];
        int width = 1;
        int height = 1;
        for (int i = 0; i < text.length; i++) {
            String[] xy = text[i].split(",");
            points[i] = new int[]{Integer.parseInt(xy[0]), Integer.parseInt(xy[1])};
            width = Math.max(width, points[i][0]);
            height = Math.max(height, points[i][1]);
        }
        BufferedImage img = new BufferedImage(width + 20, height + 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        int[] last = null;
        for (int[] p : points) {
            if (p[0] < 0 || p[1] < 0) {
                last = null;
                continue;
            }
            g.drawLine(last == null ? p[0] : last[0], last == null ? p[1] : last[1], p[0], p[1]);
            last = p;
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** ImageServlet: multipart fields fileName, fileType, body (the envelope, not encoded) and file. */
    void upload(HttpExchange ex) throws IOException {
        JsonObject head = o("respCode", "200", "respMsg", "上传成功");
        JsonObject reply = new JsonObject();
        try {
            Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            JsonObject env = JsonParser.parseString(new String(parts.getOrDefault("body", new byte[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject reqHead = obj(env, "requesthead");
            Call c = s.call(str(reqHead, "transCode"), obj(env, "requestbody"), s.session(str(reqHead, "sessionId")));
            byte[] file = parts.get("file");
            String imageType = need(c.body, "imageType", "缺少图片类型");
            if (!"uploadImage".equals(c.method) || file == null || file.length == 0) {
                throw new Fail("400", "图片为空");
            }
            String url = store(file);
            if (!c.user.has("images")) {
                c.user.add("images", new JsonObject());
            }
            c.user.getAsJsonObject("images").addProperty(imageType, url);
            if ("5001".equals(imageType) || "7001".equals(imageType)) {
                s.merchant.cardPhoto(c.user, imageType, c.body, url);
            }
            reply.add("responsebody", o("result", "0000", "imageType", imageType, "userHeadUrl", url));
        } catch (Fail f) {
            head = o("respCode", f.code, "respMsg", f.getMessage());
        } catch (RuntimeException e) {
            head = o("respCode", "400", "respMsg", "上传报文格式错误");
        }
        reply.add("responsehead", head);
        sendJson(ex, reply);
    }

    /** The named fields of a multipart/form-data body. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            throw new Fail("400", "请使用multipart/form-data上传");
        }
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(data, delimiter, start);
            int headersEnd = next < 0 ? -1 : indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                parts.put(headers.substring(n + 6, headers.indexOf('"', n + 6)), Arrays.copyOfRange(data, headersEnd + 4, next));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = from; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** GET /gallatix-server/images/{id}. */
    void image(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/gallatix-server/images/".length());
        byte[] bytes = images.get(id);
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, id.endsWith(".png") ? "image/png" : id.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", bytes);
        }
    }

    /**
     * GET /gallatix-server/static/{name}: the data file's art (banners, icons, bank logos) as one solid
     * square each; a home function's icon carries the function's name.
     */
    void placeholder(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath();
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.7f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        String label = functionName(name.substring(name.lastIndexOf('/')));
        if (label != null) {
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(20, 88 / label.length())));
            FontMetrics metrics = g.getFontMetrics();
            g.drawString(label, (96 - metrics.stringWidth(label)) / 2, (96 - metrics.getHeight()) / 2 + metrics.getAscent());
            g.dispose();
        }
        send(ex, 200, "image/png", png(img));
    }

    /** The display name of the home function whose icon is this file, or null. */
    private String functionName(String file) {
        for (Map.Entry<String, JsonElement> e : obj(s.data, "appInit").entrySet()) {
            for (JsonElement section : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray()) {
                JsonElement list = section.getAsJsonObject().get("functionList");
                for (JsonElement f : list == null ? new JsonArray() : list.getAsJsonArray()) {
                    if (str(f.getAsJsonObject(), "iconUrl").endsWith(file)) {
                        return str(f.getAsJsonObject(), "displayName");
                    }
                }
            }
        }
        return null;
    }

    /** GET /file/apk/{name}: the newest version's update file (an archive naming its version). */
    void apk(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().endsWith("/" + s.account.apkName())) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("versionName=" + s.account.newestVersion() + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
    }

    /** POST inVivoDetection/selfie_sdIdCardOcr: {head, body} in plain JSON, answered in Base64 of {head, body}. */
    void ocr(HttpExchange ex) throws IOException {
        JsonObject req = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject head = obj(req, "head");
        JsonObject result;
        try {
            JsonElement b = req.get("body");
            if ("1".equals(str(head, "encrypt"))) {
                Session session = s.session(str(head, "sessionId"));
                if (session == null) {
                    throw new Fail("900403", "会话已失效，请重新登录");
                }
                b = JsonParser.parseString(decrypt(session.macKey, b.getAsString()));
            }
            JsonObject body = b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
            if (decodeData(need(body, "photo", "图片为空")).length == 0) {
                throw new Fail("100002", "图片为空");
            }
            String error = DeviceInput.get("ocr.error", "");
            if (!error.isEmpty()) {
                throw new Fail("100001", error);
            }
            String side = str(body, "side");
            if ("0".equals(side)) {
                result = o("name", DeviceInput.get("ocr.name", ""), "certid", DeviceInput.get("ocr.id", ""));
            } else if ("1".equals(side)) {
                result = o("vaildPriod", DeviceInput.get("ocr.validDate", ""), "issueAuthority", DeviceInput.get("ocr.issueAuthority", ""));
            } else if ("2".equals(side) || "3".equals(side)) {
                result = o("cardNumber", DeviceInput.get("ocr.number", ""));
            } else {
                throw new Fail("100003", "不支持的识别类型");
            }
            for (Map.Entry<String, JsonElement> e : result.entrySet()) {
                if (e.getValue().getAsString().isEmpty() && !"issueAuthority".equals(e.getKey())) {
                    throw new Fail("100001", "未识别到证件信息，请重新拍摄");
                }
            }
            result.addProperty("code", "000000");
            result.addProperty("msg", "识别成功");
        } catch (Fail f) {
            result = o("code", f.code, "msg", f.getMessage());
        }
        JsonObject reply = o("head", o("outTradeNo", str(head, "outTradeNo"), "respTime", String.valueOf(System.currentTimeMillis())),
                "body", result);
        send(ex, 200, "text/plain; charset=utf-8", Base64.getEncoder().encode(reply.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
