// Stand-in for what the phone's devices would read (card reader, GPS, camera scans, face camera, OCR camera).
package stub.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * What a device would read comes from the run: a System property of the key, else the key in the
 * UTF-8 properties file named by the System property {@code device.input}, else the default.
 * Values are read again on every call, so a run may change them while the app is running.
 * <p>
 * Keys:
 * <pre>
 * Card reader (com.zenrebex.pos.library):
 *   pos.devices        readers in radio range, "name,address;name,address" (address as 00:11:22:33:44:55)
 *   pos.ksn            KSN the reader reports with its device info
 *   pos.model          product name the reader reports (DEVICEID)
 *   pos.trademenu      menu item picked on the reader: 01, 02 or 03 (03 = balance query)
 *   pos.amount         amount keyed on the reader, in fen (e.g. 1050)
 *   pos.card.count     how many cards are presented in this connection (default 1)
 *   pos.card.type      magnetic, ic or rf
 *   pos.card.pan       card number
 *   pos.card.expiry    expiry date YYMM
 *   pos.card.track2    track 2 (magnetic) or track 2 equivalent (ic/rf), e.g. 6222...D2512201...
 *   pos.card.track3    track 3 (magnetic, optional)
 *   pos.card.seq       card sequence number (ic/rf, e.g. 01)
 *   pos.card.emv       the chip's own EMV data as TLV hex (9F26, 9F27, 9F10, 9F36, 82, 84, 95 ...)
 *   pos.pin            PIN typed on the reader's keypad
 *   pos.signature      e-signature data the cardholder signs on the reader
 * Location (com.baidu.location):
 *   location.latitude, location.longitude, location.address, location.province, location.city,
 *   location.district
 * Scanners (cn.bertsir.zbar, cn.bingoogolapple.qrcode.zbar):
 *   scan.text          text on the scanned code
 * Liveness (cn.linkface, com.junyufr):
 *   face.image         path of the face picture the camera takes
 * OCR screen (stub.ocr.OcrCaptureActivity):
 *   ocr.image          path of the picture taken; ocr.name, ocr.id (ID card front), ocr.validDate
 *   (ID card back, e.g. 2015.01.01-2035.01.01), ocr.number (bank card), ocr.error (recognition fails)
 * </pre>
 * A missing input means the user or the card does nothing (the device waits or gives no result).
 */
public final class DeviceInput {

    private DeviceInput() {
    }

    public static String get(String key, String def) {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        String name = System.getProperty("device.input");
        if (name != null) {
            Properties properties = new Properties();
            try (Reader reader = new InputStreamReader(new FileInputStream(name), StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                return def;
            }
            value = properties.getProperty(key);
        }
        return value != null ? value : def;
    }

    /** The file a key names (relative paths against the input file's folder), or null when none exists. */
    public static File file(String key) {
        String path = get(key, null);
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        String name = System.getProperty("device.input");
        if (!file.isAbsolute() && !file.isFile() && name != null) {
            file = new File(new File(name).getAbsoluteFile().getParentFile(), path);
        }
        return file.isFile() ? file : null;
    }

    /** The bytes of the file a key names, or null. */
    public static byte[] bytes(String key) {
        File file = file(key);
        try {
            return file == null ? null : Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
