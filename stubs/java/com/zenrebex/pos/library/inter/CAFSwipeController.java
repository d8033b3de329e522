// Stand-in for the AnFu card reader SDK's controller facade (com.zenrebex.pos.library): it drives the
// SDK's own BlueManager, behind which core.BluetoothConnector stands for the reader.
package com.zenrebex.pos.library.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenrebex.pos.library.core.BluetoothConnector;
import com.zenrebex.pos.library.model.BlueManager;
import com.zenrebex.pos.library.util.AFCharUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Commands that wait for the reader run one after another on a worker thread; importWorkingKey and
 * getMac answer at once. Every listener callback comes on the main thread.
 */
public class CAFSwipeController implements BlueStateListener {
    private static final String TAG = "CAFSwipeController";
    /** Trade menu items 01..03 and swipe modes magnetic, IC and RF offered to the user. */
    private static final int MENU_ITEMS = 0x07;
    private static final int SWIPE_MODES = 0x07;
    private static final int SIGNATURE_PIECE = 200;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private final Object commandLock = new Object();
    private volatile AFSwipeControllerListener listener;
    private final BlueManager manager;
    private String nameFilter;
    private volatile boolean reading;
    /** Amount and trade type (2 purchase, 4 balance query) of the card last read. */
    private String money;
    private int tradeType = 2;

    public CAFSwipeController(Context context, AFSwipeControllerListener listener) {
        this.context = context;
        this.listener = listener;
        this.manager = BlueManager.getInstance(context, this);
    }

    /** Discovers readers; the list comes through onDeviceListRefresh, filtered by name when a filter is given. */
    public void startScanDevice(String nameFilter) {
        this.nameFilter = nameFilter;
        post(l -> l.onDeviceScanning());
        manager.startDiscovery();
        BluetoothConnector.discover(context);
    }

    public void stopScanDevice() {
        manager.stopDiscovery();
        post(l -> l.onDeviceScanStopped());
    }

    public void connectDevice(String address, long timeout) {
        post(l -> l.onWaitingForDevice());
        manager.connect(address, timeout);
    }

    public void disconnectDevice() {
        if (manager.closeConnection()) {
            post(l -> l.onDeviceDisconnected());
        }
    }

    public boolean isConnected() {
        return manager.isConnected();
    }

    public void getDeviceInfo() {
        run(() -> {
            Map<String, String> info = manager.getDeviceInfo();
            if (!ok(info)) {
                fail(info);
                return;
            }
            Map<String, String> deviceInfo = new HashMap<>();
            deviceInfo.put("KSN", info.get("01"));
            deviceInfo.put("DEVICEID", info.get("06"));
            post(l -> l.onReturnDeviceInfo(deviceInfo));
        });
    }

    /** Loads the PIN and MAC working keys (hex); the reader sends track data in clear, so the data key is not loaded. */
    public boolean importWorkingKey(String pinKey, String macKey, String desKey) {
        synchronized (commandLock) {
            try {
                return manager.sendDataPart3(AFCharUtils.hexString2ByteArray(pinKey))
                        && manager.sendDataPart4(AFCharUtils.hexString2ByteArray(macKey));
            } catch (RuntimeException e) {
                AFCharUtils.showLogE(TAG, "importWorkingKey: " + e);
                return false;
            }
        }
    }

    /** Waits for the trade menu choice and a card, then reads it; does nothing while a read is already waiting. */
    public void startPos(int timeout) {
        if (reading) {
            return;
        }
        reading = true;
        run(() -> {
            Callback result;
            try {
                result = readCard(timeout);
            } finally {
                reading = false;
            }
            if (result != null) {
                post(result);
            }
        });
    }

    private Callback readCard(int timeout) {
        post(l -> l.onWaitingForCardSwipe());
        Map<String, String> menu = manager.getTradeMenu(MENU_ITEMS);
        if (!ok(menu)) {
            return failure(menu);
        }
        String tradeMenu = menu.get("01");
        tradeType = "03".equals(tradeMenu) ? 4 : 2;
        Map<String, String> swipe = manager.startCSwiper(SWIPE_MODES, null, timeout, tradeType);
        if (!ok(swipe)) {
            return failure(swipe);
        }
        money = swipe.get("02");
        AFCardType type = "01".equals(swipe.get("01")) ? AFCardType.IC_CARD
                : "02".equals(swipe.get("01")) ? AFCardType.RF_CARD : AFCardType.MAGNETIC_CARD;
        post(l -> l.onDetectedCard(type));
        Map<String, String> card = new HashMap<>();
        Map<String, String> read;
        if (type == AFCardType.MAGNETIC_CARD) {
            read = manager.getCardNumber();
            if (!ok(read)) {
                return failure(read);
            }
            card.put("CARDNUMBER", text(read.get("01")));
            card.put("EXPIRED", text(read.get("02")));
            card.put("TRACK2", text(read.get("03")));
            card.put("TRACK3", text(read.get("04")));
        } else {
            read = manager.dealPbocTrans(tradeType, money);
            if (!ok(read)) {
                return failure(read);
            }
            card.put("CARDNUMBER", stripF(read.get("5A")));
            card.put("EXPIRED", read.get("5F24"));
            card.put("TRACK2", stripF(read.get("57")));
            card.put("TRACK3", "");
            card.put("CRDSQN", read.get("5F34"));
            card.put("ICDATA", read.get("55"));
        }
        card.put("TRACK2LENGTH", String.valueOf(card.get("TRACK2").length()));
        card.put("TRACK3LENGTH", String.valueOf(card.get("TRACK3").length()));
        card.put("MONEY", money);
        card.put("TRADEMENU", tradeMenu);
        return l -> l.onReturnCardInfo(card, type);
    }

    public void getPinBlock(int timeout) {
        run(() -> {
            Map<String, String> pin = manager.getPinBlockWithAmount(timeout, 1, tradeType, money == null ? "0" : money);
            if (!ok(pin)) {
                fail(pin);
                return;
            }
            Map<String, String> pinInfo = new HashMap<>();
            pinInfo.put("PINBLOCK", pin.get("01"));
            post(l -> l.onReturnPinBlock(pinInfo));
        });
    }

    /** The reader's MAC (hex) over the text, or null when the reader refuses. */
    public String getMac(String data) {
        synchronized (commandLock) {
            Map<String, String> mac = manager.calcMac(data.getBytes(StandardCharsets.UTF_8), true);
            return ok(mac) ? mac.get("01") : null;
        }
    }

    /** Asks the cardholder to sign on the reader, then fetches the signature piece by piece. */
    public void getESignatureData(int timeout, String serialCode) {
        run(() -> {
            Map<String, String> length = manager.getESignatureLength(timeout, serialCode);
            if (!ok(length)) {
                fail(length);
                return;
            }
            int total = Integer.parseInt(length.get("01"), 16);
            ByteArrayOutputStream signature = new ByteArrayOutputStream();
            while (signature.size() < total) {
                Map<String, String> piece = manager.getESignatureData(signature.size(),
                        Math.min(SIGNATURE_PIECE, total - signature.size()));
                byte[] bytes = ok(piece) ? AFCharUtils.hexString2ByteArray(piece.get("01")) : new byte[0];
                if (bytes.length == 0) {
                    fail(piece);
                    return;
                }
                signature.write(bytes, 0, bytes.length);
            }
            String data = new String(signature.toByteArray(), StandardCharsets.UTF_8);
            post(l -> l.onGetESignatureData(data));
        });
    }

    /** Shows the result on the reader; the message is the hex of its GBK bytes (plain text is taken too). */
    public void displayTransResult(boolean success, int timeout, String message) {
        run(() -> {
            String text = message == null ? "" : message;
            byte[] gbk = text.matches("([0-9A-Fa-f]{2})*") ? AFCharUtils.hexString2ByteArray(text)
                    : text.getBytes(Charset.forName("GBK"));
            Map<String, String> shown = manager.sendDisplayInfo(success, success ? 1 : 0,
                    success && money != null ? money : "", new String(AFCharUtils.ByteToCharArray(gbk)), timeout);
            if (!ok(shown)) {
                fail(shown);
                return;
            }
            post(l -> l.onDisplayTransResult());
        });
    }

    /** Releases the SDK: no more callbacks, the link closed, BlueManager released. */
    public void clearController() {
        listener = null;
        manager.closeConnection();
        manager.release();
        worker.shutdownNow();
    }

    // ---------------- BlueManager's listener ----------------

    @Override
    public void onDiscoveryFinished(List<AFDevice> devices) {
        manager.stopDiscovery();
        List<AFDevice> found = new ArrayList<>();
        for (AFDevice device : devices) {
            if (nameFilter == null || device.getDeviceName().contains(nameFilter)) {
                found.add(device);
            }
        }
        post(l -> l.onDeviceListRefresh(found));
        post(l -> l.onDeviceScanStopped());
    }

    @Override
    public void onConnected(AFDevice device) {
        post(l -> l.onDeviceConnected());
    }

    @Override
    public void onConnectFailed(String address) {
        post(l -> l.onDeviceConnectedFailed());
    }

    @Override
    public void onUpdateFirmwareProcess(String percent) {
        post(l -> l.onUpdateFirmwareProcess(Float.parseFloat(percent)));
    }

    // ---------------- helpers ----------------

    private interface Callback {
        void call(AFSwipeControllerListener listener);
    }

    private void post(Callback callback) {
        mainHandler.post(() -> {
            AFSwipeControllerListener current = listener;
            if (current != null) {
                callback.call(current);
            }
        });
    }

    private void run(Runnable command) {
        worker.execute(() -> {
            synchronized (commandLock) {
                try {
                    command.run();
                } catch (RuntimeException e) {
                    AFCharUtils.showLogE(TAG, "command failed: " + e);
                    fail(null);
                }
            }
        });
    }

    private static boolean ok(Map<String, String> result) {
        return result != null && "0000".equals(result.get("0000"));
    }

    /** Reports a failed command, unless the link is gone (then onDeviceDisconnected has told it). */
    private void fail(Map<String, String> result) {
        Callback callback = failure(result);
        if (callback != null) {
            post(callback);
        }
    }

    private Callback failure(Map<String, String> result) {
        if (!manager.isConnected()) {
            return null;
        }
        String code = result == null || result.get("0000") == null ? "0001" : result.get("0000");
        AFCharUtils.showLogD(TAG, "command result " + code);
        switch (code) {
            case "0003":
                return l -> l.onNeedInsertICCard();
            case "0006":
                return l -> l.onTimeout(6);
            case "0007":
                return l -> l.onCancelSwiper();
            default:
                return l -> l.onError(Integer.parseInt(code));
        }
    }

    private static String text(String hex) {
        return hex == null ? "" : new String(AFCharUtils.hexString2ByteArray(hex), StandardCharsets.US_ASCII);
    }

    private static String stripF(String hex) {
        return hex == null ? "" : hex.replaceAll("F+$", "");
    }
}
