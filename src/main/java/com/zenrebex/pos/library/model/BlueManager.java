package com.zenrebex.pos.library.model;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.zenrebex.pos.library.FirmwareDownloadRequest;
import com.zenrebex.pos.library.bluetooth4.Bluetooth4Client;
import com.zenrebex.pos.library.core.BluetoothConnector;
import com.zenrebex.pos.library.core.FirmwareQuery;
import com.zenrebex.pos.library.inter.AFDevice;
import com.zenrebex.pos.library.inter.BlueStateListener;
import com.zenrebex.pos.library.util.AFCharUtils;
import com.zenrebex.pos.library.util.HttpsHelper;
import com.zenrebex.pos.library.util.PacketBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class BlueManager {

    private static final String KEY_VERSION = "version";
    private static final String KEY_FIRMWARE_KEY = "key";
    private static final String KEY_IS_NEW_VER = "isNewVer";
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 5000;
    private static final String BASE_URL = System.getProperty("gallatix.server", "http://127.0.0.1:18080") + "/file/";
    private static final String TAG = "BlueManager";
    private static BlueManager instance;
    static WeakReference<Context> contextRef;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
    private boolean newVersion;
    BlueStateListener listener;
    Bluetooth4Client bluetooth4Client;
    BluetoothConnector connector;
    AFDevice connectedDevice;
    private boolean receiverRegistered;
    List<String> orderList = null;
    List<String> tags = null;
    private boolean started = false;
    List<AFDevice> deviceList = new ArrayList<>();
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private boolean discovering = false;
    private char sequence = '\0';
    private byte[] sendBuffer = null;
    private int packetSize = 256;
    private int currentPack = 1;
    private int totalLength = 0;
    private int readOffset = 0;
    private int currentLength = 0;
    private int readLength = 0;
    private Map<String, String> readResult = new HashMap<>();
    private BroadcastReceiver receiver = new BluetoothReceiver(this);
    private String firmwareVersion = "";
    private String firmwareKey = "";

    private BlueManager() {
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    public static BlueManager getInstance(Context context, BlueStateListener blueStateListener) {
        contextRef = new WeakReference<>(context);
        if (instance == null) {
            AFCharUtils.showLogD(TAG, "blueManager is null and new instance");
            instance = new BlueManager();
            instance.started = false;
            instance.connector = new BluetoothConnector();
            if (instance.receiverRegistered) {
                instance.unregisterBluetoothReceiver();
            }
            instance.registerBluetoothReceiver();
        }
        instance.listener = blueStateListener;
        return instance;
    }

    public final void startDiscovery() {
        if (this.deviceList != null) {
            this.deviceList.clear();
        }
        this.discovering = true;
        AFCharUtils.showLogD(TAG, "正在搜索>>>蓝牙版本:3.0");
        this.bluetoothAdapter.startDiscovery();
    }

    public final void stopDiscovery() {
        AFCharUtils.showLogD(TAG, "stopDiscovery...");
        if (this.discovering) {
            this.discovering = false;
            this.bluetoothAdapter.cancelDiscovery();
        }
    }

    public final void connect(String address, long timeout) {
        stopDiscovery();
        AFCharUtils.showLogD(TAG, "startConnect>>>addStr::" + address);
        new Thread(new ConnectTask(this, address, timeout)).start();
    }

    private String connectNoneNameDevice(String address, long timeout) {
        AFCharUtils.showLogD(TAG, "connectNoneNameDevice>>>addStr::" + address);
        String deviceName = null;
        try {
            this.connector.connect(address, contextRef.get(), timeout);
            if (this.connector.isConnected()) {
                AFCharUtils.showLogD(TAG, "connectNoneNameDevice>>>success:" + address);
                this.connectedDevice = this.connector.getDevice();
                deviceName = this.connectedDevice.getDeviceName();
            } else {
                AFCharUtils.showLogD(TAG, "connectNoneNameDevice>>>failed:" + address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connector.close();
        return deviceName;
    }

    private boolean initDevice(String[] infos) {
        AFCharUtils.showLogD(TAG, "initDevice...");
        boolean success = false;
        try {
            AFCharUtils.showLogD(TAG, "writeDeviceInfo...");
            if (infos.length == 11) {
                nextSequence();
                String field1 = infos[0];
                String field2 = infos[1];
                String field3 = infos[2];
                String field4 = infos[3];
                String field5 = infos[4];
                String field6 = infos[5];
                String field7 = infos[6];
                String field8 = infos[7];
                String field9 = infos[8];
                String field10 = infos[9];
                String field11 = infos[10];
                String tlv1 = field1 != null && !"".equals(field1) ? buildTlv("01", field1) : "";
                String tlv2 = field2 != null && !"".equals(field2) ? buildTlv("02", field2) : "";
                String tlv3 = field3 != null && !"".equals(field3) ? buildTlv("03", field3) : "";
                String tlv4 = field4 != null && !"".equals(field4) ? buildTlv("04", field4) : "";
                String tlv5 = field5 != null && !"".equals(field5) ? buildTlv("05", field5) : "";
                String tlv6;
                if (field6 != null && !"".equals(field6)) {
                    // pad to 16 bytes with 'F'
                    for (int length = field6.length(); length < 32; length++) {
                        field6 = field6 + "F";
                    }
                    tlv6 = buildTlv("06", field6);
                } else {
                    tlv6 = "";
                }
                byte[] data = AFCharUtils.hexString2ByteArray(tlv1 + tlv2 + tlv3 + tlv4 + tlv5 + tlv6
                        + (field7 != null && !"".equals(field7) ? buildTlv("07", field7) : "")
                        + (field8 != null && !"".equals(field8) ? buildTlv("08", field8) : "")
                        + (field9 != null && !"".equals(field9) ? buildTlv("09", field9) : "")
                        + (field10 != null && !"".equals(field10) ? buildTlv("0A", field10) : "")
                        + (field11 != null && !"".equals(field11) ? buildTlv("0B", field11) : ""));
                this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00f1', '\u0003', this.sequence, data, '\u0003');
                byte[] response = sendOrder(this.sendBuffer, 0);
                AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
                success = checkResponse(response, '\u00f1', '\u0003');
            }
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean personalize(String[] orders, int step) {
        while (true) {
            if (orders == null) {
                return false;
            }
            int length = orders.length;
            AFCharUtils.showLogW(TAG, "================================================");
            AFCharUtils.showLogW(TAG, "个人化第" + step + "步开始");
            String order = orders[step - 1];
            if (order.length() < 6) {
                return false;
            }
            nextSequence();
            String command = order.substring(0, 4);
            byte[] data = AFCharUtils.hexString2ByteArray(order.substring(4));
            byte[] commandBytes = AFCharUtils.hexString2ByteArray(command);
            this.sendBuffer = PacketBuilder.build('A', 'F', '/', AFCharUtils.byte2char(commandBytes[0]),
                    AFCharUtils.byte2char(commandBytes[1]), this.sequence, data, '\u0003');
            byte[] response = sendOrder(this.sendBuffer, 0);
            AFCharUtils.showLogD(TAG, "个人化第" + step + "步>>>revBytes::" + AFCharUtils.showResult16Str(response));
            if (!checkResponse(response, AFCharUtils.byte2char(commandBytes[0]), AFCharUtils.byte2char(commandBytes[1]))) {
                AFCharUtils.showLogE(TAG, "个人化第" + step + "步接收数据错误！！！");
                return false;
            }
            AFCharUtils.showLogI(TAG, "个人化第" + step + "步接收数据成功...");
            step++;
            if (step == length + 1) {
                return true;
            }
        }
    }

    private boolean writeDeviceInfo(String[] infos) {
        AFCharUtils.showLogD(TAG, "writeDeviceInfo...");
        if (infos.length != 11) {
            return false;
        }
        nextSequence();
        String field1 = infos[0];
        String field2 = infos[1];
        String field3 = infos[2];
        String field4 = infos[3];
        String field5 = infos[4];
        String field6 = infos[5];
        String field7 = infos[6];
        String field8 = infos[7];
        String field9 = infos[8];
        String field10 = infos[9];
        String field11 = infos[10];
        String tlv1 = field1 != null && !"".equals(field1) ? buildTlv("01", field1) : "";
        String tlv2 = field2 != null && !"".equals(field2) ? buildTlv("02", field2) : "";
        String tlv3 = field3 != null && !"".equals(field3) ? buildTlv("03", field3) : "";
        String tlv4 = field4 != null && !"".equals(field4) ? buildTlv("04", field4) : "";
        String tlv5 = field5 != null && !"".equals(field5) ? buildTlv("05", field5) : "";
        String tlv6;
        if (field6 != null && !"".equals(field6)) {
            for (int length = field6.length(); length < 32; length++) {
                field6 = field6 + "F";
            }
            tlv6 = buildTlv("06", field6);
        } else {
            tlv6 = "";
        }
        byte[] data = AFCharUtils.hexString2ByteArray(tlv1 + tlv2 + tlv3 + tlv4 + tlv5 + tlv6
                + (field7 != null && !"".equals(field7) ? buildTlv("07", field7) : "")
                + (field8 != null && !"".equals(field8) ? buildTlv("08", field8) : "")
                + (field9 != null && !"".equals(field9) ? buildTlv("09", field9) : "")
                + (field10 != null && !"".equals(field10) ? buildTlv("0A", field10) : "")
                + (field11 != null && !"".equals(field11) ? buildTlv("0B", field11) : ""));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00f1', '\u0003', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        return checkResponse(response, '\u00f1', '\u0003');
    }

    private boolean deleteInitData() {
        AFCharUtils.showLogD(TAG, "deleteInitData...");
        nextSequence();
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', '\u001a', this.sequence, null, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + response);
        return checkResponse(response, '\u001c', '\u001a');
    }

    private boolean writeUserInfo(String userInfo) {
        AFCharUtils.showLogD(TAG, "writeUserInfo...");
        if (userInfo == null) {
            return false;
        }
        int length = userInfo.length();
        AFCharUtils.showLogD(TAG, "il::" + length);
        if (length == 0) {
            return false;
        }
        try {
            int size = this.packetSize;
            char lengthHigh = (char) (length >> 8);
            // two length bytes followed by the text
            String content = "" + lengthHigh + (char) (length - (lengthHigh << 8)) + userInfo;
            byte[] bytes = content.getBytes("UTF-8");
            AFCharUtils.showLogD(TAG, "inStr::" + content);
            int byteCount = bytes.length;
            int packCount;
            if (byteCount % size == 0) {
                packCount = byteCount / size;
            } else {
                packCount = byteCount / size + 1;
            }
            int pack = 1;
            int offset = 0;
            while (pack < packCount) {
                byte[] chunk = new byte[size];
                System.arraycopy(bytes, offset, chunk, 0, size);
                char offsetHigh = (char) (offset >> 8);
                char sizeHigh = (char) (size >> 8);
                nextSequence();
                byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01",
                        AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + offsetHigh + (char) (offset - (offsetHigh << 8))
                        + sizeHigh + (char) (size - (sizeHigh << 8)))) + AFCharUtils.showResult16Str(chunk)));
                AFCharUtils.showLogD(TAG, "apduStr::" + data);
                this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\u0006', this.sequence, data, '\u0003');
                byte[] response = sendOrder(this.sendBuffer, 0);
                AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
                if (!checkResponse(response, '\u001e', '\u0006')) {
                    return false;
                }
                pack++;
                offset = (pack - 1) * size;
            }
            if (pack == packCount) {
                int lastSize = byteCount - offset;
                byte[] chunk = new byte[lastSize];
                System.arraycopy(bytes, offset, chunk, 0, lastSize);
                char offsetHigh = (char) (offset >> 8);
                char sizeHigh = (char) (lastSize >> 8);
                nextSequence();
                byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01",
                        AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + offsetHigh + (char) (offset - (offsetHigh << 8))
                        + sizeHigh + (char) (lastSize - (sizeHigh << 8)))) + AFCharUtils.showResult16Str(chunk)));
                AFCharUtils.showLogD(TAG, "apduStr::" + data);
                this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\u0006', this.sequence, data, '\u0003');
                byte[] response = sendOrder(this.sendBuffer, 0);
                AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
                return checkResponse(response, '\u001e', '\u0006');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private Map<String, String> readUserInfo() {
        this.currentPack = 1;
        this.totalLength = 0;
        this.readOffset = 0;
        this.readLength = this.packetSize;
        this.currentLength = this.readLength;
        this.readResult = new HashMap<>();
        return readUserInfoPart(this.readOffset, this.readLength);
    }

    private Map<String, String> readUserInfoPart(int offset, int size) {
        AFCharUtils.showLogD(TAG, "readUserInfo");
        char offsetHigh = (char) (offset >> 8);
        char offsetLow = (char) (offset - (offsetHigh << 8));
        char sizeHigh = (char) (size >> 8);
        char sizeLow = (char) (size - (sizeHigh << 8));
        try {
            nextSequence();
            byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01",
                    AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + offsetHigh + offsetLow + sizeHigh + sizeLow))));
            this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\b', this.sequence, data, '\u0003');
            byte[] response = sendOrder(this.sendBuffer, 0);
            AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
            if (response == null) {
                this.readResult.clear();
                this.readResult.put("0000", "0001");
                return this.readResult;
            }
            if (response.length == 2 && response[0] == 48 && response[1] == 55) {
                this.readResult.clear();
                this.readResult.put("0000", "0002");
                return this.readResult;
            }
            if (response.length == 2 && response[0] == 48 && response[1] == 58) {
                this.readResult.put("0000", "0008");
                return this.readResult;
            }
            if (response.length > 5) {
                byte statusHigh = response[4];
                byte statusLow = response[5];
                if (statusHigh == 48 && statusLow == 48) {
                    this.readResult.put("0000", "0000");
                    byte[] body = new byte[response.length - 6];
                    System.arraycopy(response, 6, body, 0, body.length);
                    String received = AFCharUtils.list2Map(AFCharUtils.praseTLVStr(body), 0).get("01");
                    if (received == null) {
                        this.readResult.clear();
                        this.readResult.put("0000", "0001");
                        return this.readResult;
                    }
                    AFCharUtils.showLogD(TAG, "revStr::" + received);
                    String previous = this.readResult.get("01");
                    if (previous != null && !"".equals(previous)) {
                        received = previous + received;
                    }
                    AFCharUtils.showLogD(TAG, "curPack::" + this.currentPack);
                    if (this.currentPack == 1) {
                        // the first two characters carry the stored length
                        char lengthHigh = received.charAt(0);
                        char lengthLow = received.charAt(1);
                        if (lengthHigh > '\b') {
                            this.readResult.put("01", "");
                            return this.readResult;
                        }
                        this.totalLength = (lengthHigh << 8) + lengthLow + 2;
                    }
                    AFCharUtils.showLogD(TAG, "curLen::" + this.currentLength);
                    AFCharUtils.showLogD(TAG, "countLen::" + this.totalLength);
                    AFCharUtils.showLogD(TAG, "ts.length::" + received.length());
                    if (this.totalLength <= this.currentLength) {
                        String text = received.substring(2, this.totalLength);
                        this.readResult.put("01", text);
                        return this.readResult;
                    }
                    this.readResult.put("01", received);
                    this.currentPack++;
                    this.readLength = this.totalLength - this.currentLength;
                    this.readOffset = this.currentLength;
                    if (this.readLength >= this.packetSize) {
                        this.currentLength += this.packetSize;
                        this.readLength = this.packetSize;
                    } else {
                        this.currentLength += this.readLength;
                    }
                    AFCharUtils.showLogD(TAG, "curLen::" + this.currentLength);
                    AFCharUtils.showLogD(TAG, "pyAddress::" + this.readOffset);
                    return readUserInfoPart(this.readOffset, this.readLength);
                }
                if (statusHigh == 48 && statusLow == 55) {
                    this.readResult.clear();
                    this.readResult.put("0000", "0002");
                    return this.readResult;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.readResult.clear();
        this.readResult.put("0000", "0001");
        return this.readResult;
    }

    private int sendFileOrder(String[] orders) {
        AFCharUtils.showLogD(TAG, "sendFileOrder...");
        return sendOrders(orders, 1);
    }

    private int sendOrders(String[] orders, int index) {
        while (true) {
            AFCharUtils.showLogW(TAG, "================================================");
            AFCharUtils.showLogW(TAG, "开始发送第 " + index + " 条指令");
            int length = orders.length;
            String order = orders[index - 1];
            if (order.length() < 4) {
                return index;
            }
            String command = order.substring(0, 4);
            String payload = order.substring(4);
            nextSequence();
            byte[] commandBytes = AFCharUtils.hexString2ByteArray(command);
            byte[] data = AFCharUtils.hexString2ByteArray(payload);
            this.sendBuffer = PacketBuilder.build('A', 'F', '/', AFCharUtils.byte2char(commandBytes[0]),
                    AFCharUtils.byte2char(commandBytes[1]), this.sequence, data, '\u0003');
            byte[] response = sendOrder(this.sendBuffer, 0);
            AFCharUtils.showLogD(TAG, "发送第 " + index + " 条指令结果>>>revBytes::" + AFCharUtils.showResult16Str(response));
            if (!checkResponse(response, AFCharUtils.byte2char(commandBytes[0]), AFCharUtils.byte2char(commandBytes[1]))) {
                AFCharUtils.showLogE(TAG, "发送第" + index + "条指令接收数据错误...");
                return index;
            }
            AFCharUtils.showLogI(TAG, "发送第 " + index + " 条指令成功...");
            index++;
            if (index == length + 1) {
                return 0;
            }
        }
    }

    public final boolean sendDataPart3(byte[] bytes) {
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", AFCharUtils.showResult16Str(bytes)));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\u0003', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        return checkResponse(response, '\u001e', '\u0003');
    }

    public final boolean sendDataPart4(byte[] bytes) {
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", AFCharUtils.showResult16Str(bytes)));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\u0004', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        return checkResponse(response, '\u001e', '\u0004');
    }

    public final Map<String, String> calcMac(byte[] bytes, boolean flag) {
        AFCharUtils.showLogD(TAG, "calcMac...");
        Map<String, String> result = new HashMap<>();
        String macData = AFCharUtils.showResult16Str(bytes);
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", macData)
                + buildTlv("02", AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("Z"))));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\u0005', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                result.putAll(AFCharUtils.list2Map(AFCharUtils.praseTLVStr(body), 2));
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    private boolean calcMacWithMode(byte[] bytes, boolean useZ) {
        AFCharUtils.showLogD(TAG, "calcMac...");
        String macData = AFCharUtils.showResult16Str(bytes);
        if (macData.length() < 20) {
            return false;
        }
        int digit = (Integer.parseInt(macData.substring(19, 20), 16) & 0xe) + 1;
        String adjusted = macData.substring(0, 19) + Integer.toHexString(digit) + macData.substring(20);
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", adjusted) + (useZ
                ? buildTlv("02", AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("Z")))
                : buildTlv("02", AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("\\")))));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\u0005', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        return checkResponse(response, '\u001e', '\u0005');
    }

    public final Map<String, String> getDeviceInfo() {
        AFCharUtils.showLogD(TAG, "getDeviceInfo...");
        Map<String, String> result = new HashMap<>();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
        nextSequence();
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00f1', '\u0001', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                Map<String, String> tlvMap = AFCharUtils.list2Map(AFCharUtils.praseTLVStr(body), 2);
                if (tlvMap != null && tlvMap.containsKey("01") && tlvMap.containsKey("06")) {
                    String orderNo = tlvMap.get("01").replace("FF", "");
                    tlvMap.put("01", new String(AFCharUtils.ByteToCharArray(AFCharUtils.hexString2ByteArray(orderNo))));
                    String productName = tlvMap.get("06").replace("FF", "");
                    tlvMap.put("06", new String(AFCharUtils.ByteToCharArray(AFCharUtils.hexString2ByteArray(productName))));
                    result.putAll(tlvMap);
                    return result;
                }
                return null;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getTradeMenu(int menu) {
        AFCharUtils.showLogD(TAG, "getTradeMenu...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        String menuHex = Integer.toHexString(menu);
        int length = menuHex.length();
        if (length == 1) {
            menuHex = "0" + menuHex;
        } else if (length > 2) {
            menuHex = menuHex.substring(length - 2);
        }
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", menuHex));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00d1', ' ', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte cmdHigh = response[1];
            byte cmdLow = response[2];
            byte statusHigh = response[4];
            byte statusLow = response[5];
            // the reply belongs to the cancel command (1D 08)
            if (cmdHigh == 29 && cmdLow == 8) {
                if (statusHigh == 48 && statusLow == 48) {
                    result.put("0000", "0007");
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    return result;
                }
                Map<String, String> tlvMap = AFCharUtils.list2Map(tlvList, 2);
                if (tlvMap == null) {
                    return result;
                }
                result.putAll(tlvMap);
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 56) {
                result.put("0000", "0006");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> startCSwiper(int swipeMode, String amount, int timeout, int tradeType) {
        AFCharUtils.showLogD(TAG, "startCSwiper...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", String.format("%02d", swipeMode))
                + buildTlv("02", toHex4(timeout))
                + buildTlv("03", amount != null && amount.length() != 0 ? AFCharUtils.dealMoneyStr(amount) : "000000000000")
                + buildTlv("04", dateFormat.format(new Date())) + buildTlv("05", tradeType == 4 ? "31" : "00"));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00d1', '!', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte cmdHigh = response[1];
            byte cmdLow = response[2];
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (cmdHigh == 29 && cmdLow == 8) {
                if (statusHigh == 48 && statusLow == 48) {
                    result.put("0000", "0007");
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    return result;
                }
                Map<String, String> tlvMap = AFCharUtils.list2Map(tlvList, 1);
                if (tlvMap == null) {
                    return result;
                }
                result.putAll(tlvMap);
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 56) {
                result.put("0000", "0006");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getCardNumber() {
        AFCharUtils.showLogD(TAG, "getCardNumber...");
        Map<String, String> result = new HashMap<>();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", "06") + buildTlv("02", "00000000ffffff000000"));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00d1', '"', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                result.putAll(AFCharUtils.list2Map(AFCharUtils.praseTLVStr(body), 2));
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 54) {
                result.put("0000", "0003");
                return result;
            }
            if (statusHigh == 48 && statusLow == 57) {
                result.put("0000", "0005");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    private Map<String, String> getICCardNum() {
        AFCharUtils.showLogD(TAG, "getICCardNum...");
        Map<String, String> result = new HashMap<>();
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', 'Z', this.sequence, null, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }
                String value = tlvList.get(0).getValue();
                if (value != null && !"".equals(value)) {
                    result.putAll(AFCharUtils.list2Map(AFCharUtils.praseTLVStr(AFCharUtils.hexString2ByteArray(value)), 2));
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 50) {
                result.put("0000", "0003");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getPinBlockFromData(byte[] bytes, int mode) {
        AFCharUtils.showLogD(TAG, "getPinBlock...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        int modeFlag = mode == 1 ? 1 : 0;
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", AFCharUtils.showResult16Str(bytes))
                + buildTlv("02", AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + (char) modeFlag))));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001a', '!', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                result.putAll(AFCharUtils.list2Map(AFCharUtils.praseTLVStr(body), 2));
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getPinBlockWithAmount(int timeout, int encryptMode, int tradeType, String amount) {
        AFCharUtils.showLogD(TAG, "getPinBlock...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        int modeFlag = encryptMode == 1 ? 1 : 0;
        int noAmount;
        if (tradeType == 2) {
            noAmount = 0;
        } else {
            noAmount = 1;
        }
        String amountHex = noAmount == 1 ? "000000000000" : AFCharUtils.dealMoneyStr(amount);
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", toHex4(timeout))
                + buildTlv("02", AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + (char) modeFlag)))
                + buildTlv("03", AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + (char) noAmount)))
                + buildTlv("04", amountHex));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '!', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte cmdHigh = response[1];
            byte cmdLow = response[2];
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (cmdHigh == 29 && cmdLow == 8) {
                if (statusHigh == 48 && statusLow == 48) {
                    result.put("0000", "0007");
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }
                Map<String, String> tlvMap = AFCharUtils.list2Map(tlvList, 2);
                if (tlvMap == null) {
                    result.put("0000", "0001");
                    return result;
                }
                result.putAll(tlvMap);
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 56) {
                result.put("0000", "0006");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getPinBlockByIndex(int timeout) {
        AFCharUtils.showLogD(TAG, "getPinBlock...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", toHex4(timeout)) + buildTlv("02", "000000100000"));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\u000b', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte cmdHigh = response[1];
            byte cmdLow = response[2];
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (cmdHigh == 29 && cmdLow == 8) {
                if (statusHigh == 48 && statusLow == 48) {
                    result.put("0000", "0007");
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                result.putAll(AFCharUtils.list2Map(AFCharUtils.praseTLVStr(body), 2));
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 56) {
                result.put("0000", "0006");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    private Map<String, String> getTime() {
        AFCharUtils.showLogD(TAG, "getTime...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray("");
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\u000b', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                result.putAll(AFCharUtils.list2Map(AFCharUtils.praseTLVStr(body), 2));
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    private Map<String, String> setTime(byte[] time) {
        AFCharUtils.showLogD(TAG, "setTime...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", AFCharUtils.showResult16Str(time)));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001a', '!', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> get59Field() {
        AFCharUtils.showLogD(TAG, "get59Field...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\u0007', this.sequence, null, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                Map<String, String> tlvMap = AFCharUtils.list2Map(AFCharUtils.praseTLVStr(body), 2);
                if (tlvMap == null) {
                    result.put("59", null);
                    return result;
                }
                String value1 = tlvMap.get("01") == null ? "" : tlvMap.get("01");
                String value2;
                if (tlvMap.get("02") == null) {
                    value2 = "";
                } else {
                    value2 = tlvMap.get("02");
                }
                String value3 = tlvMap.get("03") == null ? "" : tlvMap.get("03");
                String value4 = tlvMap.get("04") == null ? "" : tlvMap.get("04");
                String value5 = tlvMap.get("05") == null ? "" : tlvMap.get("05");
                String value6 = tlvMap.get("06") == null ? "" : tlvMap.get("06");
                if (value2.compareTo("3033") == 0) {
                    tlvMap.put("59", buildShortTlv("01", value1) + buildShortTlv("02", value2) + buildShortTlv("03", value3)
                            + buildShortTlv("04", value4) + buildShortTlv("05", value5) + buildShortTlv("06", value6));
                } else {
                    tlvMap.put("59", null);
                }
                result.putAll(tlvMap);
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            result.put("59", null);
            return result;
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> updateFirmwareStart(int size) {
        AFCharUtils.showLogD(TAG, "updateFirmwareStart...size = " + size);
        Map<String, String> result = new HashMap<>();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", "00") + buildTlv("02", String.format("%08x", size)));
        nextSequence();
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00e1', '\u00eb', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                return result;
            }
            result.put("0000", "0001");
            return result;
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> updateFirmwareDown(boolean needResponse, int offset, byte[] bytes) {
        AFCharUtils.showLogD(TAG, "updateFirmwareDown...needResponse = true, offset = " + offset);
        Map<String, String> result = new HashMap<>();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", "01") + buildTlv("02", String.format("%08x", offset))
                + buildTlv("03", AFCharUtils.showResult16Str(bytes)));
        nextSequence();
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00e1', '\u00eb', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                return result;
            }
            result.put("0000", "0001");
            return result;
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> updateFirmwareHash(byte[] hash) {
        AFCharUtils.showLogD(TAG, "updateFirmwareHash...");
        Map<String, String> result = new HashMap<>();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", "02") + buildTlv("02", AFCharUtils.showResult16Str(hash)));
        nextSequence();
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00e1', '\u00eb', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                return result;
            }
            result.put("0000", "0001");
            return result;
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> generateQRCode(int timeout, String content) {
        AFCharUtils.showLogE(TAG, "generateQRCode...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        int length = content.length();
        String padded;
        if (length < 137) {
            padded = content;
            for (int i = 0; i < 137 - length; i++) {
                padded = padded + " ";
            }
        } else {
            padded = content;
        }
        String contentTlv = buildTlv("01", AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray(padded)));
        String timeoutHex = Integer.toHexString(timeout);
        int hexLength = timeoutHex.length();
        if (hexLength == 1) {
            timeoutHex = "0" + timeoutHex;
        } else if (hexLength > 2) {
            timeoutHex = timeoutHex.substring(hexLength - 2);
        }
        byte[] data = AFCharUtils.hexString2ByteArray(contentTlv + buildTlv("02", timeoutHex));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00f1', '\u0002', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, timeout + 10);
        AFCharUtils.showLogE(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte cmdHigh = response[1];
            byte cmdLow = response[2];
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (cmdHigh == 29 && cmdLow == 8) {
                if (statusHigh == 48 && statusLow == 48) {
                    result.put("0000", "0007");
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    return result;
                }
                Map<String, String> tlvMap = AFCharUtils.list2Map(tlvList, 1);
                if (tlvMap == null) {
                    return result;
                }
                result.putAll(tlvMap);
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 56) {
                result.put("0000", "0006");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getESignatureLength(int timeout, String serialCode) {
        AFCharUtils.showLogD(TAG, "getESignatureLength...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        String timeoutTlv = "" + buildTlv("01", toHex4(timeout));
        byte[] data = AFCharUtils.hexString2ByteArray(serialCode != null && serialCode.length() == 8
                ? timeoutTlv + buildTlv("02", AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray(serialCode))) : timeoutTlv);
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u0095', '\u0001', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, timeout);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte cmdHigh = response[1];
            byte cmdLow = response[2];
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (cmdHigh == 29 && cmdLow == 8) {
                if (statusHigh == 48 && statusLow == 48) {
                    result.put("0000", "0007");
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    return result;
                }
                Map<String, String> tlvMap = AFCharUtils.list2Map(tlvList, 2);
                if (tlvMap == null) {
                    return result;
                }
                result.putAll(tlvMap);
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 56) {
                result.put("0000", "0006");
                return result;
            }
            result.put("0000", "0001");
            return result;
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getESignatureData(int offset, int length) {
        AFCharUtils.showLogD(TAG, "getESignatureData...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        byte[] offsetBytes = new byte[2];
        byte[] lengthBytes = new byte[2];
        offsetBytes[0] = (byte) (offset >> 8);
        offsetBytes[1] = (byte) offset;
        lengthBytes[0] = (byte) (length >> 8);
        lengthBytes[1] = (byte) length;
        String offsetHex = AFCharUtils.showResult16Str(offsetBytes);
        String lengthHex = AFCharUtils.showResult16Str(lengthBytes);
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", offsetHex) + buildTlv("02", lengthHex));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u0095', '\u0002', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    return result;
                }
                Map<String, String> tlvMap = AFCharUtils.list2Map(tlvList, 2);
                if (tlvMap == null) {
                    return result;
                }
                result.putAll(tlvMap);
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 56) {
                result.put("0000", "0006");
                return result;
            }
            result.put("0000", "0001");
            return result;
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> sendDisplayInfo(Boolean showAmount, int type, String amount, String message, int timeout) {
        AFCharUtils.showLogD(TAG, "sendDisplayInfo...");
        Map<String, String> result = new HashMap<>();
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", "00")
                + (!showAmount ? buildTlv("02", "00") : buildTlv("02", "01"))
                + (amount.length() > 0 ? buildTlv("03", AFCharUtils.dealMoneyStr(amount)) : buildTlv("03", ""))
                + (message != null && message.length() > 0
                ? buildTlv("04", AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray(message))) : buildTlv("04", ""))
                + buildTlv("05", toHex4(timeout == 0 ? 5 : timeout)));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001e', '\t', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte cmdHigh = response[1];
            byte cmdLow = response[2];
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (cmdHigh == 29 && cmdLow == 8) {
                if (statusHigh == 48 && statusLow == 48) {
                    result.put("0000", "0007");
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 56) {
                result.put("0000", "0006");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    private Map<String, String> getPINInputState() {
        AFCharUtils.showLogD(TAG, "getPINInputState...");
        Map<String, String> result = new HashMap<>();
        String date = dateFormat.format(new Date());
        String time = timeFormat.format(new Date());
        String tlvStr = (date != null && !"".equals(date) ? buildTlv("9A", date) : "")
                + (time != null && !"".equals(time) ? buildTlv("9F21", time) : "")
                + ("".equals("000000000000") ? "" : buildTlv("9F02", "000000000000"))
                + ("".equals("000000000000") ? "" : buildTlv("9F03", "000000000000")) + ("".equals("31") ? "" : buildTlv("9C", "31"))
                + ("".equals("01") ? "" : buildTlv("DF7C", "01")) + ("".equals("00") ? "" : buildTlv("DF70", "00"))
                + ("".equals("06") ? "" : buildTlv("DF71", "06")) + ("".equals("01") ? "" : buildTlv("DF72", "01"))
                + ("".equals("00") ? "" : buildTlv("DF73", "00")) + ("".equals("") ? "" : buildTlv("DF74", ""))
                + ("".equals("9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F24995F34") ? ""
                : buildTlv("DF35", "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F24995F34"));
        AFCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", tlvStr));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', '\0', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }
                String value = tlvList.get(0).getValue();
                if (value != null && !"".equals(value)) {
                    result.putAll(AFCharUtils.list2Map(AFCharUtils.praseTLVStr(AFCharUtils.hexString2ByteArray(value)), 1));
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 54) {
                result.put("0000", "0003");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> dealPbocTrans(int tradeType, String money) {
        AFCharUtils.showLogD(TAG, "dealPBOCStandTrans...tradeType::" + tradeType + "::money::" + money);
        Map<String, String> result = new HashMap<>();
        String transType = "";
        String tagList = "";
        String date = dateFormat.format(new Date());
        String time = timeFormat.format(new Date());
        String amount;
        if (tradeType == 4) {
            transType = "31";
            tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F41";
            amount = "000000000000";
        } else if (tradeType == 2) {
            amount = AFCharUtils.dealMoneyStr(money);
            AFCharUtils.showLogD(TAG, "dealPBOCStandTrans...v2::" + amount);
            tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F41";
            transType = "00";
        } else if (tradeType == 3) {
            amount = AFCharUtils.dealMoneyStr(money);
            transType = "20";
            tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F41";
        } else {
            amount = "";
        }
        String tlvStr = (date != null && !"".equals(date) ? buildTlv("9A", date) : "")
                + (time != null && !"".equals(time) ? buildTlv("9F21", time) : "")
                + (amount != null && !"".equals(amount) ? buildTlv("9F02", amount) : "")
                + ("".equals("000000000000") ? "" : buildTlv("9F03", "000000000000")) + ("".equals(transType) ? "" : buildTlv("9C", transType))
                + ("".equals("01") ? "" : buildTlv("DF7C", "01")) + ("".equals("00") ? "" : buildTlv("DF70", "00"))
                + ("".equals("06") ? "" : buildTlv("DF71", "06")) + ("".equals("01") ? "" : buildTlv("DF72", "01"))
                + ("".equals("00") ? "" : buildTlv("DF73", "00")) + ("".equals("") ? "" : buildTlv("DF74", ""))
                + ("".equals(tagList) ? "" : buildTlv("DF35", tagList));
        AFCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", tlvStr));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0005', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }
                String value = tlvList.get(0).getValue();
                if (value != null && !"".equals(value)) {
                    Map<String, String> tlvMap = AFCharUtils.list2Map(AFCharUtils.praseTLVStr(AFCharUtils.hexString2ByteArray(value)),
                            2);
                    if (tlvMap == null) {
                        result.put("0000", "0001");
                        return result;
                    }
                    String field55 = "";
                    String expireDate;
                    if (tradeType == 4) {
                        String tag82 = tlvMap.get("82") == null ? "" : tlvMap.get("82");
                        String tag84 = tlvMap.get("84") == null ? "" : tlvMap.get("84");
                        String tag95 = tlvMap.get("95") == null ? "" : tlvMap.get("95");
                        String tag9A = tlvMap.get("9A") == null ? "" : tlvMap.get("9A");
                        String tag9C = tlvMap.get("9C") == null ? "" : tlvMap.get("9C");
                        String tag5F2A = tlvMap.get("5F2A") == null ? "" : tlvMap.get("5F2A");
                        String tag9F02 = tlvMap.get("9F02") == null ? "" : tlvMap.get("9F02");
                        String tag9F03 = tlvMap.get("9F03") == null ? "" : tlvMap.get("9F03");
                        String tag9F10 = tlvMap.get("9F10") == null ? "" : tlvMap.get("9F10");
                        String tag9F1A = tlvMap.get("9F1A") == null ? "" : tlvMap.get("9F1A");
                        String tag9F26 = tlvMap.get("9F26") == null ? "" : tlvMap.get("9F26");
                        String tag9F27 = tlvMap.get("9F27") == null ? "" : tlvMap.get("9F27");
                        String tag9F33 = tlvMap.get("9F33") == null ? "" : tlvMap.get("9F33");
                        String tag9F34;
                        if (tlvMap.get("9F34") == null) {
                            tag9F34 = "";
                        } else {
                            tag9F34 = tlvMap.get("9F34");
                        }
                        String tag9F36 = tlvMap.get("9F36") == null ? "" : tlvMap.get("9F36");
                        String tag9F37 = tlvMap.get("9F37") == null ? "" : tlvMap.get("9F37");
                        String tag9F35 = tlvMap.get("9F35") == null ? "" : tlvMap.get("9F35");
                        String tag9F41 = tlvMap.get("9F41") == null ? "" : tlvMap.get("9F41");
                        if (tlvMap.get("5F24") == null) {
                            expireDate = "";
                        } else {
                            expireDate = tlvMap.get("5F24").substring(0, 4);
                        }
                        field55 = buildShortTlv("9F33", tag9F33) + buildShortTlv("95", tag95) + buildShortTlv("9F1A", tag9F1A)
                                + buildShortTlv("9A", tag9A) + buildShortTlv("9F37", tag9F37) + buildShortTlv("82", tag82)
                                + buildShortTlv("9F36", tag9F36) + buildShortTlv("9F26", tag9F26) + buildShortTlv("9F10", tag9F10)
                                + buildShortTlv("9C", tag9C) + buildShortTlv("9F02", tag9F02) + buildShortTlv("5F2A", tag5F2A)
                                + buildShortTlv("9F03", tag9F03) + buildShortTlv("9F34", tag9F34) + buildShortTlv("9F27", tag9F27)
                                + buildShortTlv("84", tag84) + buildShortTlv("9F35", tag9F35) + buildShortTlv("9F41", tag9F41)
                                + "9F090200019F1E083132333435363738";
                    } else if (tradeType == 2) {
                        String tag82 = tlvMap.get("82") == null ? "" : tlvMap.get("82");
                        String tag84 = tlvMap.get("84") == null ? "" : tlvMap.get("84");
                        String tag95 = tlvMap.get("95") == null ? "" : tlvMap.get("95");
                        String tag9A = tlvMap.get("9A") == null ? "" : tlvMap.get("9A");
                        String tag9C = tlvMap.get("9C") == null ? "" : tlvMap.get("9C");
                        String tag5F2A = tlvMap.get("5F2A") == null ? "" : tlvMap.get("5F2A");
                        String tag9F02 = tlvMap.get("9F02") == null ? "" : tlvMap.get("9F02");
                        String tag9F03 = tlvMap.get("9F03") == null ? "" : tlvMap.get("9F03");
                        String tag9F10 = tlvMap.get("9F10") == null ? "" : tlvMap.get("9F10");
                        String tag9F1A = tlvMap.get("9F1A") == null ? "" : tlvMap.get("9F1A");
                        String tag9F26 = tlvMap.get("9F26") == null ? "" : tlvMap.get("9F26");
                        String tag9F27 = tlvMap.get("9F27") == null ? "" : tlvMap.get("9F27");
                        String tag9F33 = tlvMap.get("9F33") == null ? "" : tlvMap.get("9F33");
                        String tag9F34;
                        if (tlvMap.get("9F34") == null) {
                            tag9F34 = "";
                        } else {
                            tag9F34 = tlvMap.get("9F34");
                        }
                        String tag9F36 = tlvMap.get("9F36") == null ? "" : tlvMap.get("9F36");
                        String tag9F37 = tlvMap.get("9F37") == null ? "" : tlvMap.get("9F37");
                        String tag9F35 = tlvMap.get("9F35") == null ? "" : tlvMap.get("9F35");
                        String tag9F41 = tlvMap.get("9F41") == null ? "" : tlvMap.get("9F41");
                        if (tlvMap.get("5F24") == null) {
                            expireDate = "";
                        } else {
                            expireDate = tlvMap.get("5F24").substring(0, 4);
                        }
                        field55 = buildShortTlv("9F33", tag9F33) + buildShortTlv("95", tag95) + buildShortTlv("9F1A", tag9F1A)
                                + buildShortTlv("9A", tag9A) + buildShortTlv("9F37", tag9F37) + buildShortTlv("82", tag82)
                                + buildShortTlv("9F36", tag9F36) + buildShortTlv("9F26", tag9F26) + buildShortTlv("9F10", tag9F10)
                                + buildShortTlv("9C", tag9C) + buildShortTlv("9F02", tag9F02) + buildShortTlv("5F2A", tag5F2A)
                                + buildShortTlv("9F03", tag9F03) + buildShortTlv("9F34", tag9F34) + buildShortTlv("9F27", tag9F27)
                                + buildShortTlv("84", tag84) + buildShortTlv("9F35", tag9F35) + buildShortTlv("9F41", tag9F41)
                                + "9F090200019F1E083132333435363738";
                    } else if (tradeType == 3) {
                        String tag82 = tlvMap.get("82") == null ? "" : tlvMap.get("82");
                        String tag84 = tlvMap.get("84") == null ? "" : tlvMap.get("84");
                        String tag95 = tlvMap.get("95") == null ? "" : tlvMap.get("95");
                        String tag9A = tlvMap.get("9A") == null ? "" : tlvMap.get("9A");
                        String tag9C = tlvMap.get("9C") == null ? "" : tlvMap.get("9C");
                        String tag5F2A = tlvMap.get("5F2A") == null ? "" : tlvMap.get("5F2A");
                        String tag9F02 = tlvMap.get("9F02") == null ? "" : tlvMap.get("9F02");
                        String tag9F03 = tlvMap.get("9F03") == null ? "" : tlvMap.get("9F03");
                        String tag9F10 = tlvMap.get("9F10") == null ? "" : tlvMap.get("9F10");
                        String tag9F1A = tlvMap.get("9F1A") == null ? "" : tlvMap.get("9F1A");
                        String tag9F26 = tlvMap.get("9F26") == null ? "" : tlvMap.get("9F26");
                        String tag9F27 = tlvMap.get("9F27") == null ? "" : tlvMap.get("9F27");
                        String tag9F33 = tlvMap.get("9F33") == null ? "" : tlvMap.get("9F33");
                        String tag9F34;
                        if (tlvMap.get("9F34") == null) {
                            tag9F34 = "";
                        } else {
                            tag9F34 = tlvMap.get("9F34");
                        }
                        String tag9F36 = tlvMap.get("9F36") == null ? "" : tlvMap.get("9F36");
                        String tag9F37 = tlvMap.get("9F37") == null ? "" : tlvMap.get("9F37");
                        String tag9F35 = tlvMap.get("9F35") == null ? "" : tlvMap.get("9F35");
                        String tag9F41 = tlvMap.get("9F41") == null ? "" : tlvMap.get("9F41");
                        if (tlvMap.get("5F24") == null) {
                            expireDate = "";
                        } else {
                            expireDate = tlvMap.get("5F24").substring(0, 4);
                        }
                        field55 = buildShortTlv("9F33", tag9F33) + buildShortTlv("95", tag95) + buildShortTlv("9F1A", tag9F1A)
                                + buildShortTlv("9A", tag9A) + buildShortTlv("9F37", tag9F37) + buildShortTlv("82", tag82)
                                + buildShortTlv("9F36", tag9F36) + buildShortTlv("9F26", tag9F26) + buildShortTlv("9F10", tag9F10)
                                + buildShortTlv("9C", tag9C) + buildShortTlv("9F02", tag9F02) + buildShortTlv("5F2A", tag5F2A)
                                + buildShortTlv("9F03", tag9F03) + buildShortTlv("9F34", tag9F34) + buildShortTlv("9F27", tag9F27)
                                + buildShortTlv("84", tag84) + buildShortTlv("9F35", tag9F35) + buildShortTlv("9F41", tag9F41)
                                + "9F090200019F1E083132333435363738";
                    } else {
                        expireDate = "";
                    }
                    tlvMap.put("55", field55);
                    tlvMap.put("5F24", expireDate);
                    result.putAll(tlvMap);
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 50 || statusHigh == 48 && statusLow == 54) {
                result.put("0000", "0003");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> dealPbocTransWithFlag(int tradeType, String money) {
        AFCharUtils.showLogD(TAG, "dealPBOCStandTrans...tradeType ＝ " + tradeType);
        Map<String, String> result = new HashMap<>();
        String amount = "";
        String transType = "";
        String tagList = "";
        String date = dateFormat.format(new Date());
        String time = timeFormat.format(new Date());
        if (tradeType == 4) {
            amount = "000000000000";
            transType = "31";
            tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F41";
        } else if (tradeType == 2) {
            amount = AFCharUtils.dealMoneyStr(money);
            transType = "00";
            tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F41";
        } else if (tradeType == 3) {
            amount = AFCharUtils.dealMoneyStr(money);
            transType = "20";
            tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F41";
        }
        String tlvStr = (date != null && !"".equals(date) ? buildTlv("9A", date) : "")
                + (time != null && !"".equals(time) ? buildTlv("9F21", time) : "")
                + (amount != null && !"".equals(amount) ? buildTlv("9F02", amount) : "")
                + ("".equals("000000000000") ? "" : buildTlv("9F03", "000000000000")) + ("".equals(transType) ? "" : buildTlv("9C", transType))
                + ("".equals("01") ? "" : buildTlv("DF7C", "01")) + ("".equals("00") ? "" : buildTlv("DF70", "00"))
                + ("".equals("06") ? "" : buildTlv("DF71", "06")) + ("".equals("01") ? "" : buildTlv("DF72", "01"))
                + ("".equals("00") ? "" : buildTlv("DF73", "00")) + ("".equals("") ? "" : buildTlv("DF74", ""))
                + ("".equals(tagList) ? "" : buildTlv("DF35", tagList));
        AFCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", tlvStr));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', '\b', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }
                String value = tlvList.get(0).getValue();
                if (value != null && !"".equals(value)) {
                    Map<String, String> tlvMap = AFCharUtils.list2Map(AFCharUtils.praseTLVStr(AFCharUtils.hexString2ByteArray(value)),
                            2);
                    if (tlvMap == null) {
                        result.put("0000", "0001");
                        return result;
                    }
                    String field55 = "";
                    String expireDate;
                    String issuerData;
                    if (tradeType == 4) {
                        String tag82 = tlvMap.get("82") == null ? "" : tlvMap.get("82");
                        String tag84 = tlvMap.get("84") == null ? "" : tlvMap.get("84");
                        String tag95 = tlvMap.get("95") == null ? "" : tlvMap.get("95");
                        String tag9A = tlvMap.get("9A") == null ? "" : tlvMap.get("9A");
                        String tag9C = tlvMap.get("9C") == null ? "" : tlvMap.get("9C");
                        String tag5F2A = tlvMap.get("5F2A") == null ? "" : tlvMap.get("5F2A");
                        String tag9F02 = tlvMap.get("9F02") == null ? "" : tlvMap.get("9F02");
                        String tag9F03 = tlvMap.get("9F03") == null ? "" : tlvMap.get("9F03");
                        if (tlvMap.get("9F10") == null) {
                            issuerData = "";
                        } else {
                            issuerData = tlvMap.get("9F10");
                        }
                        String tag9F1A = tlvMap.get("9F1A") == null ? "" : tlvMap.get("9F1A");
                        String tag9F26 = tlvMap.get("9F26") == null ? "" : tlvMap.get("9F26");
                        String tag9F27 = tlvMap.get("9F27") == null ? "" : tlvMap.get("9F27");
                        String tag9F33 = tlvMap.get("9F33") == null ? "" : tlvMap.get("9F33");
                        String tag9F34;
                        if (tlvMap.get("9F34") == null) {
                            tag9F34 = "";
                        } else {
                            tag9F34 = tlvMap.get("9F34");
                        }
                        String tag9F36 = tlvMap.get("9F36") == null ? "" : tlvMap.get("9F36");
                        String tag9F37 = tlvMap.get("9F37") == null ? "" : tlvMap.get("9F37");
                        String tag9F35 = tlvMap.get("9F35") == null ? "" : tlvMap.get("9F35");
                        String tag9F41 = tlvMap.get("9F41") == null ? "" : tlvMap.get("9F41");
                        if (tlvMap.get("5F24") == null) {
                            expireDate = "";
                        } else {
                            expireDate = tlvMap.get("5F24").substring(0, 4);
                        }
                        field55 = buildShortTlv("9F33", tag9F33) + buildShortTlv("95", tag95) + buildShortTlv("9F1A", tag9F1A)
                                + buildShortTlv("9A", tag9A) + buildShortTlv("9F37", tag9F37) + buildShortTlv("82", tag82)
                                + buildShortTlv("9F36", tag9F36) + buildShortTlv("9F26", tag9F26) + buildShortTlv("9F10", issuerData)
                                + buildShortTlv("9C", tag9C) + buildShortTlv("9F02", tag9F02) + buildShortTlv("5F2A", tag5F2A)
                                + buildShortTlv("9F03", tag9F03) + buildShortTlv("9F34", tag9F34) + buildShortTlv("9F27", tag9F27)
                                + buildShortTlv("84", tag84) + buildShortTlv("9F35", tag9F35) + buildShortTlv("9F41", tag9F41)
                                + "9F090200019F1E083132333435363738";
                    } else if (tradeType == 2) {
                        String tag82 = tlvMap.get("82") == null ? "" : tlvMap.get("82");
                        String tag84 = tlvMap.get("84") == null ? "" : tlvMap.get("84");
                        String tag95 = tlvMap.get("95") == null ? "" : tlvMap.get("95");
                        String tag9A = tlvMap.get("9A") == null ? "" : tlvMap.get("9A");
                        String tag9C = tlvMap.get("9C") == null ? "" : tlvMap.get("9C");
                        String tag5F2A = tlvMap.get("5F2A") == null ? "" : tlvMap.get("5F2A");
                        String tag9F02 = tlvMap.get("9F02") == null ? "" : tlvMap.get("9F02");
                        String tag9F03 = tlvMap.get("9F03") == null ? "" : tlvMap.get("9F03");
                        if (tlvMap.get("9F10") == null) {
                            issuerData = "";
                        } else {
                            issuerData = tlvMap.get("9F10");
                        }
                        String tag9F1A = tlvMap.get("9F1A") == null ? "" : tlvMap.get("9F1A");
                        String tag9F26 = tlvMap.get("9F26") == null ? "" : tlvMap.get("9F26");
                        String tag9F27 = tlvMap.get("9F27") == null ? "" : tlvMap.get("9F27");
                        String tag9F33 = tlvMap.get("9F33") == null ? "" : tlvMap.get("9F33");
                        String tag9F34;
                        if (tlvMap.get("9F34") == null) {
                            tag9F34 = "";
                        } else {
                            tag9F34 = tlvMap.get("9F34");
                        }
                        String tag9F36 = tlvMap.get("9F36") == null ? "" : tlvMap.get("9F36");
                        String tag9F37 = tlvMap.get("9F37") == null ? "" : tlvMap.get("9F37");
                        String tag9F35 = tlvMap.get("9F35") == null ? "" : tlvMap.get("9F35");
                        String tag9F41 = tlvMap.get("9F41") == null ? "" : tlvMap.get("9F41");
                        if (tlvMap.get("5F24") == null) {
                            expireDate = "";
                        } else {
                            expireDate = tlvMap.get("5F24").substring(0, 4);
                        }
                        field55 = buildShortTlv("9F33", tag9F33) + buildShortTlv("95", tag95) + buildShortTlv("9F1A", tag9F1A)
                                + buildShortTlv("9A", tag9A) + buildShortTlv("9F37", tag9F37) + buildShortTlv("82", tag82)
                                + buildShortTlv("9F36", tag9F36) + buildShortTlv("9F26", tag9F26) + buildShortTlv("9F10", issuerData)
                                + buildShortTlv("9C", tag9C) + buildShortTlv("9F02", tag9F02) + buildShortTlv("5F2A", tag5F2A)
                                + buildShortTlv("9F03", tag9F03) + buildShortTlv("9F34", tag9F34) + buildShortTlv("9F27", tag9F27)
                                + buildShortTlv("84", tag84) + buildShortTlv("9F35", tag9F35) + buildShortTlv("9F41", tag9F41)
                                + "9F090200019F1E083132333435363738";
                    } else if (tradeType == 3) {
                        String tag82 = tlvMap.get("82") == null ? "" : tlvMap.get("82");
                        String tag84 = tlvMap.get("84") == null ? "" : tlvMap.get("84");
                        String tag95 = tlvMap.get("95") == null ? "" : tlvMap.get("95");
                        String tag9A = tlvMap.get("9A") == null ? "" : tlvMap.get("9A");
                        String tag9C = tlvMap.get("9C") == null ? "" : tlvMap.get("9C");
                        String tag5F2A = tlvMap.get("5F2A") == null ? "" : tlvMap.get("5F2A");
                        String tag9F02 = tlvMap.get("9F02") == null ? "" : tlvMap.get("9F02");
                        String tag9F03 = tlvMap.get("9F03") == null ? "" : tlvMap.get("9F03");
                        if (tlvMap.get("9F10") == null) {
                            issuerData = "";
                        } else {
                            issuerData = tlvMap.get("9F10");
                        }
                        String tag9F1A = tlvMap.get("9F1A") == null ? "" : tlvMap.get("9F1A");
                        String tag9F26 = tlvMap.get("9F26") == null ? "" : tlvMap.get("9F26");
                        String tag9F27 = tlvMap.get("9F27") == null ? "" : tlvMap.get("9F27");
                        String tag9F33 = tlvMap.get("9F33") == null ? "" : tlvMap.get("9F33");
                        String tag9F34;
                        if (tlvMap.get("9F34") == null) {
                            tag9F34 = "";
                        } else {
                            tag9F34 = tlvMap.get("9F34");
                        }
                        String tag9F36 = tlvMap.get("9F36") == null ? "" : tlvMap.get("9F36");
                        String tag9F37 = tlvMap.get("9F37") == null ? "" : tlvMap.get("9F37");
                        String tag9F35 = tlvMap.get("9F35") == null ? "" : tlvMap.get("9F35");
                        String tag9F41 = tlvMap.get("9F41") == null ? "" : tlvMap.get("9F41");
                        if (tlvMap.get("5F24") == null) {
                            expireDate = "";
                        } else {
                            expireDate = tlvMap.get("5F24").substring(0, 4);
                        }
                        field55 = buildShortTlv("9F33", tag9F33) + buildShortTlv("95", tag95) + buildShortTlv("9F1A", tag9F1A)
                                + buildShortTlv("9A", tag9A) + buildShortTlv("9F37", tag9F37) + buildShortTlv("82", tag82)
                                + buildShortTlv("9F36", tag9F36) + buildShortTlv("9F26", tag9F26) + buildShortTlv("9F10", issuerData)
                                + buildShortTlv("9C", tag9C) + buildShortTlv("9F02", tag9F02) + buildShortTlv("5F2A", tag5F2A)
                                + buildShortTlv("9F03", tag9F03) + buildShortTlv("9F34", tag9F34) + buildShortTlv("9F27", tag9F27)
                                + buildShortTlv("84", tag84) + buildShortTlv("9F35", tag9F35) + buildShortTlv("9F41", tag9F41)
                                + "9F090200019F1E083132333435363738";
                    } else {
                        expireDate = "";
                        issuerData = "";
                    }
                    // flag "706179" is set when bytes 9..10 of the issuer data (9F10) equal 07
                    if (issuerData != null && issuerData.length() != 0) {
                        if (issuerData.substring(18, 20).equals("07")) {
                            tlvMap.put("706179", "1");
                        } else {
                            tlvMap.put("706179", "0");
                        }
                    } else {
                        tlvMap.put("706179", "0");
                    }
                    tlvMap.put("55", field55);
                    tlvMap.put("5F24", expireDate);
                    result.putAll(tlvMap);
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (statusHigh == 48 && statusLow == 50 || statusHigh == 48 && statusLow == 54) {
                result.put("0000", "0003");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    private static String buildShortTlv(String tag, String value) {
        return tag + AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + (char) (value.length() / 2))) + value;
    }

    public final Map<String, String> dealPbocTransSecond(int onlineResult, String responseTlv) {
        AFCharUtils.showLogD(TAG, "dealPBOCStandTrans_Two...");
        Map<String, String> result = new HashMap<>();
        if (onlineResult != 1 && responseTlv.compareTo("") != 0) {
            AFCharUtils.showLogD(TAG, "tlvStr::" + responseTlv);
            byte[] tlvBytes = AFCharUtils.hexString2ByteArray(responseTlv);
            AFCharUtils.intToByteArray(onlineResult);
            String tag8A = "";
            String tag89 = "";
            String tag71 = "";
            String tag72 = "";
            String tag91 = "";
            if (tlvBytes != null) {
                Map<String, String> tlvMap = AFCharUtils.list2Map(AFCharUtils.praseTLVStr(tlvBytes), 2);
                String value8A = tlvMap.get("8A");
                if (value8A != null && !"".equals(value8A)) {
                    tag8A = value8A;
                }
                String value89 = tlvMap.get("89");
                if (value89 != null && !"".equals(value89)) {
                    tag89 = value89;
                }
                String value71 = tlvMap.get("71");
                if (value71 != null && !"".equals(value71)) {
                    tag71 = value71;
                }
                String value72 = tlvMap.get("72");
                if (value72 != null && !"".equals(value72)) {
                    tag72 = value72;
                }
                String value91 = tlvMap.get("91");
                if (value91 != null && !"".equals(value91)) {
                    tag91 = value91;
                }
            }
            byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01",
                    (tag8A != null && !"".equals(tag8A) ? buildTlv("8A", tag8A) : "")
                    + (tag89 != null && !"".equals(tag89) ? buildTlv("89", tag89) : "")
                    + (tag71 != null && !"".equals(tag71) ? buildTlv("71", tag71) : "")
                    + (tag72 != null && !"".equals(tag72) ? buildTlv("72", tag72) : "")
                    + (tag91 != null && !"".equals(tag91) ? buildTlv("91", tag91) : "")));
            this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0006', this.sequence, data, '\u0003');
        } else {
            this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0006', this.sequence, null, '\u0003');
        }
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }
                Map<String, String> tlvMap = AFCharUtils.list2Map(tlvList, 2);
                String value = tlvList.get(0).getValue();
                if (value != null && !"".equals(value)) {
                    tlvMap.put("DF75",
                            AFCharUtils.list2Map(AFCharUtils.praseTLVStr(AFCharUtils.hexString2ByteArray(value)),
                            2).get("DF75"));
                    if (tlvList.size() > 1) {
                        String cardReturn = tlvList.get(1).getValue();
                        if (cardReturn == null || "".equals(cardReturn)) {
                            result.put("0000", "0001");
                            return result;
                        }
                        tlvMap.put("cardReturn", cardReturn);
                    }
                    result.putAll(tlvMap);
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    private Map<String, String> pbocTransEnd(int endResult) {
        AFCharUtils.showLogD(TAG, "pbocTransEnd...");
        Map<String, String> result = new HashMap<>();
        String endHex = Integer.toHexString(endResult);
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", endHex.length() == 1 ? "0" + endHex : endHex));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0007', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                result.putAll(AFCharUtils.list2Map(AFCharUtils.praseTLVStr(body), 1));
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    private Map<String, String> reversalTrans(int type) {
        AFCharUtils.showLogD(TAG, "reversalTrans...");
        Map<String, String> result = new HashMap<>();
        String typeHex = Integer.toHexString(type);
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", typeHex.length() == 1 ? "0" + typeHex : typeHex));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', '\t', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            result.put("0000", "0008");
            return result;
        }
        if (response.length > 5) {
            byte statusHigh = response[4];
            byte statusLow = response[5];
            if (statusHigh == 48 && statusLow == 48) {
                result.put("0000", "0000");
                if (type == 0) {
                    return result;
                }
                byte[] body = new byte[response.length - 6];
                System.arraycopy(response, 6, body, 0, body.length);
                ArrayList<TLVModel> tlvList = AFCharUtils.praseTLVStr(body);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }
                String value = tlvList.get(0).getValue();
                if (value != null && !"".equals(value)) {
                    result.putAll(AFCharUtils.list2Map(AFCharUtils.praseTLVStr(AFCharUtils.hexString2ByteArray(value)), 1));
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }
            if (statusHigh == 48 && statusLow == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    private boolean setTACInfo(String[] infos) {
        AFCharUtils.showLogD(TAG, "setTACInfo...");
        if (infos.length != 5) {
            return false;
        }
        String aid = infos[0];
        String appVersion = infos[1];
        String tacDefault = infos[2];
        String tacOnline = infos[3];
        String tacDenial = infos[4];
        String tlvStr = (aid != null && !"".equals(aid) ? buildTlv("9F06", aid) : "")
                + (appVersion != null && !"".equals(appVersion) ? buildTlv("9F09", appVersion) : "")
                + (tacDefault != null && !"".equals(tacDefault) ? buildTlv("DF11", tacDefault) : "")
                + (tacOnline != null && !"".equals(tacOnline) ? buildTlv("DF12", tacOnline) : "")
                + (tacDenial != null && !"".equals(tacDenial) ? buildTlv("DF13", tacDenial) : "");
        AFCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", tlvStr));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0010', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        return checkResponse(response, '\u001c', '\u0010');
    }

    private boolean setTradeInfo(String[] infos) {
        AFCharUtils.showLogD(TAG, "setTradeInfo...");
        if (infos.length != 3) {
            return false;
        }
        String countryCode = infos[0];
        String currencyCode = infos[1];
        String serialNumber = infos[2];
        String tlvStr = (countryCode != null && !"".equals(countryCode) ? buildTlv("9F1A", countryCode) : "")
                + (currencyCode != null && !"".equals(currencyCode) ? buildTlv("5F2A", currencyCode) : "")
                + (serialNumber != null && !"".equals(serialNumber) ? buildTlv("9F1E", serialNumber) : "");
        AFCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", tlvStr));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0012', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 0);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        return checkResponse(response, '\u001c', '\u0012');
    }

    public final boolean cancelTrans() {
        AFCharUtils.showLogD(TAG, "cancleTrans()");
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray("00");
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001d', '\b', this.sequence, data, '\u0003');
        byte[] response = sendOrder(this.sendBuffer, 10);
        AFCharUtils.showLogD(TAG, "receiveRes::" + AFCharUtils.showResult16Str(response));
        return checkResponse(response, '\u001d', '\b');
    }

    public final boolean sendCancelOnly() {
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray("00");
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u001d', '\b', this.sequence, data, '\u0003');
        byte[] packet = this.sendBuffer;
        if (packet != null) {
            AFCharUtils.showLogD(TAG, "sendOrder_onlySend::endBytes::" + AFCharUtils.showResult16Str(packet));
        } else {
            AFCharUtils.showLogE(TAG, "sendBytes is null...");
        }
        int sendCount = this.connector.send(packet, 3600);
        AFCharUtils.showLogD(TAG, "cancleTrans_onlySend::sendCount::" + sendCount);
        return sendCount > 0;
    }

    private boolean sendText(String text) {
        if (text == null) {
            return false;
        }
        nextSequence();
        byte[] data = AFCharUtils.hexString2ByteArray(buildTlv("01", AFCharUtils.showResult16Str(text.getBytes())));
        this.sendBuffer = PacketBuilder.build('A', 'F', '/', '\u00f1', '\u0002', this.sequence, data, '\u0003');
        sendOrder(this.sendBuffer, 0);
        return true;
    }

    public final boolean isConnected() {
        return this.connector.isConnected();
    }

    public final boolean closeConnection() {
        return this.connector.close();
    }

    private void setOrderList(String... orders) {
        this.orderList = new ArrayList<>();
        for (String order : orders) {
            this.orderList.add(order);
        }
    }

    private void registerBluetoothReceiver() {
        AFCharUtils.showLogD(TAG, "regisitBluetoothReceiver...");
        this.receiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.FOUND");
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        contextRef.get().registerReceiver(this.receiver, intentFilter);
    }

    private void unregisterBluetoothReceiver() {
        AFCharUtils.showLogD(TAG, "unRegistReceive...isRegist::" + this.receiverRegistered);
        if (this.receiverRegistered) {
            contextRef.get().unregisterReceiver(this.receiver);
        }
        this.receiverRegistered = false;
    }

    public final void release() {
        AFCharUtils.showLogD(TAG, "blueManager is onDestroy...");
        unregisterBluetoothReceiver();
        if (this.discovering) {
            stopDiscovery();
        }
        instance = null;
    }

    private void nextSequence() {
        int current = this.sequence;
        if (current == 255) {
            this.sequence = '\u0001';
            return;
        }
        current += 2;
        this.sequence = (char) current;
    }

    private byte[] sendOrder(byte[] packet, int timeout) {
        if (timeout <= 0) {
            timeout = 3600;
        }
        if (packet != null) {
            AFCharUtils.showLogD(TAG, "sendBytes::" + AFCharUtils.showResult16Str(packet));
        } else {
            AFCharUtils.showLogE(TAG, "sendBytes is null...");
        }
        byte[] response = this.connector.sendAndReceive(packet, timeout);
        if (response == null) {
            return null;
        }
        // two-byte replies are status codes and are passed through unparsed
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            return response;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 58) {
            SystemClock.sleep(2000L);
            return response;
        }
        AFCharUtils.showLogD(TAG, "revBytes::" + AFCharUtils.showResult16Str(response));
        return unpackResponse(response);
    }

    private int sendOrderOnly(byte[] packet, int timeout) {
        if (packet != null) {
            AFCharUtils.showLogD(TAG, "sendOrder_onlySend::endBytes::" + AFCharUtils.showResult16Str(packet));
        } else {
            AFCharUtils.showLogE(TAG, "sendBytes is null...");
        }
        return this.connector.send(packet, 3600);
    }

    public final Map<String, String> checkFirmwareUpdate(FirmwareQuery query) {
        AFCharUtils.showLogD(TAG, "checkFirmwareUpdate...");
        Map<String, String> result = new HashMap<>();
        try {
            HttpsHelper.init();
            HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + "downloadByCondition").openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.connect();
            OutputStream outputStream = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            String ksnParam = "ksn=" + query.getKsn();
            String versionParam = "&firmwareVersion=" + query.getFirmwareVersion();
            String params = ksnParam + versionParam;
            AFCharUtils.showLogD(TAG, "checkFirmwareUpdate.write(param) = " + params);
            writer.write(params);
            writer.flush();
            writer.close();
            outputStream.close();
            int responseCode = connection.getResponseCode();
            AFCharUtils.showLogD(TAG, "checkFirmwareUpdate.responseCode:" + responseCode);
            if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                }
                bufferedReader.close();
                inputStreamReader.close();
                inputStream.close();
                AFCharUtils.showLogD(TAG, "Response:\t" + buffer.toString());
                try {
                    JSONObject json = new JSONObject(buffer.toString());
                    if (json.has(KEY_VERSION)) {
                        this.firmwareVersion = json.getString(KEY_VERSION);
                    }
                    if (json.has(KEY_FIRMWARE_KEY)) {
                        this.firmwareKey = json.getString(KEY_FIRMWARE_KEY);
                    }
                    if (json.has(KEY_IS_NEW_VER)) {
                        this.newVersion = json.getBoolean(KEY_IS_NEW_VER);
                    }
                    result.put("0000", "0000");
                    result.put("KEY", this.firmwareKey);
                    result.put("VERSION", this.firmwareVersion);
                    result.put("isNewVer", this.newVersion ? "true" : "false");
                    return result;
                } catch (JSONException e) {
                    e.printStackTrace();
                    AFCharUtils.showLogD(TAG, "JSONException:\t" + e.getMessage());
                    result.put("0000", "0012");
                    return result;
                }
            }
            AFCharUtils.showLogD(TAG, "Error:\t" + responseCode);
            result.put("0000", "0009");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            result.put("0000", "0010");
        } catch (IOException e) {
            e.printStackTrace();
            AFCharUtils.showLogD(TAG, "IOException");
            result.put("0000", "0011");
        }
        return result;
    }

    public static String ensureFile(String path) {
        File file = new File(path);
        String absolutePath;
        if (!file.mkdirs()) {
            try {
                file.createNewFile();
                absolutePath = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                absolutePath = null;
            }
        } else {
            absolutePath = file.getAbsolutePath();
        }
        return absolutePath;
    }

    public final Map<String, String> downloadFirmware(FirmwareDownloadRequest request, String directory) {
        Map<String, String> result = new HashMap<>();
        try {
            HttpsHelper.init();
            HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + "firmwareDownload").openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.connect();
            OutputStream outputStream = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            String ksnParam = "ksn=" + request.getKsn();
            String keyParam = "&key=" + request.getKey();
            writer.write(ksnParam + keyParam);
            writer.flush();
            writer.close();
            outputStream.close();
            int responseCode = connection.getResponseCode();
            AFCharUtils.showLogD(TAG, "responseCode:" + responseCode);
            if (responseCode == 200) {
                byte[] buffer = new byte[2048];
                String headerField = connection.getHeaderField("FirmwareName");
                // keep only the file name so the header cannot point outside the directory
                String fileName = headerField == null ? null : new File(headerField).getName();
                int contentLength = connection.getContentLength();
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = connection.getInputStream();
                    fileOutputStream = new FileOutputStream(new File(directory, fileName));
                    int total = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        total += read;
                        // a download of unknown length (no Content-Length) reports no progress
                        if (contentLength > 0) {
                            int progress = total * 100 / contentLength;
                            this.listener.onUpdateFirmwareProcess(String.valueOf(progress));
                        }
                    }
                    AFCharUtils.showLogD(TAG, "********************\t【DownloadSuccess】\t********************");
                    fileOutputStream.flush();
                    result.put("0000", "0000");
                    result.put("FILE_FULLPATH", directory + "/" + fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    AFCharUtils.showLogD(TAG, "IOException");
                    result.put("0000", "0011");
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            result.put("0000", "0011");
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            result.put("0000", "0011");
                        }
                    }
                }
            } else {
                AFCharUtils.showLogD(TAG, "Error:\t" + responseCode);
                result.put("0000", "0009");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            result.put("0000", "0010");
        } catch (IOException e) {
            e.printStackTrace();
            AFCharUtils.showLogD(TAG, "IOException");
            result.put("0000", "0011");
        }
        return result;
    }

    private static String buildCheckParams(FirmwareQuery query) {
        String ksnParam = "ksn=" + query.getKsn();
        String versionParam = "&firmwareVersion=" + query.getFirmwareVersion();
        return ksnParam + versionParam;
    }

    private static String buildDownloadParams(FirmwareDownloadRequest request) {
        String ksnParam = "ksn=" + request.getKsn();
        String keyParam = "&key=" + request.getKey();
        return ksnParam + keyParam;
    }

    private static byte[] unpackResponse(byte[] response) {
        if (response == null || response.length < 4) {
            return null;
        }
        // bytes 2 and 3 hold the data length; the block from there is XOR-checked
        byte lengthHigh = response[2];
        byte lengthLow = response[3];
        AFCharUtils.showLogD(TAG,
                "lenH::" + (int) AFCharUtils.byte2char(lengthHigh) + ">>>lenL::" + (int) AFCharUtils.byte2char(lengthLow));
        int dataLength = (AFCharUtils.byte2char(lengthHigh) << 8) + AFCharUtils.byte2char(lengthLow);
        AFCharUtils.showLogD(TAG, "dataLen::" + dataLength);
        int checkLength = dataLength + 4;
        if (checkLength > response.length - 2) {
            AFCharUtils.showLogD(TAG, "dataLen exceeds received bytes::" + response.length);
            return null;
        }
        byte[] checkBlock = new byte[checkLength];
        System.arraycopy(response, 2, checkBlock, 0, checkLength);
        if (!AFCharUtils.checkOutStr_XOR(new String(AFCharUtils.ByteToCharArray(checkBlock)))) {
            AFCharUtils.showLogD(TAG, "LRC 校验失败...");
            return null;
        }
        byte[] payload = new byte[dataLength];
        System.arraycopy(response, 4, payload, 0, dataLength);
        return payload;
    }

    private AFDevice getConnectedDevice() {
        return this.connectedDevice;
    }

    public final List<AFDevice> getDeviceList() {
        return this.deviceList;
    }

    public final void setTags(List<String> list) {
        this.tags = list;
    }

    private static String buildTlv(String tag, String value) {
        int length = value.length();
        String tlv;
        if (length <= 254) {
            tlv = tag + AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + (char) (length / 2))) + value;
        } else if (256 <= length && length <= 510) {
            tlv = tag + "81" + AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + (char) (length / 2))) + value;
        } else {
            int byteLength = length / 2;
            tlv = tag + "82" + AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + (char) (byteLength >> 8)))
                    + AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + (char) (byteLength & 0xff))) + value;
        }
        return tlv;
    }

    // response[1..2] echoes the command, response[4..5] holds the status ("00" on success)
    private static boolean checkResponse(byte[] response, char cmdHigh, char cmdLow) {
        if (response != null && response.length >= 6) {
            byte idHigh = response[1];
            byte idLow = response[2];
            AFCharUtils.showLogD(TAG, "id::" + AFCharUtils.showResult16Str(new byte[]{idHigh, idLow}));
            if (AFCharUtils.byte2char(idHigh) == cmdHigh && AFCharUtils.byte2char(idLow) == cmdLow) {
                byte statusHigh = response[4];
                byte statusLow = response[5];
                AFCharUtils.showLogD(TAG, "id::" + AFCharUtils.showResult16Str(new byte[]{statusHigh, statusLow}));
                return AFCharUtils.byte2char(statusHigh) == '0' && AFCharUtils.byte2char(statusLow) == '0';
            }
            return false;
        }
        return false;
    }

    private static String toHex4(int value) {
        String hexString = Integer.toHexString(value);
        int length = hexString.length();
        if (length == 1) {
            hexString = "000" + hexString;
        } else if (length == 2) {
            hexString = "00" + hexString;
        } else if (length == 3) {
            hexString = "0" + hexString;
        } else if (length > 4) {
            hexString = hexString.substring(length - 4);
        }
        return hexString;
    }

    private static void noop() {
    }

    private static byte[] emptyPacket() {
        return null;
    }
}
