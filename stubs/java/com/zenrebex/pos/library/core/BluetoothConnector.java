// Stand-in for the AnFu card reader itself and its classic-Bluetooth link (com.zenrebex.pos.library);
// what the reader reads (card, amount, PIN, signature, radio neighbours) comes from stub.device.DeviceInput.
package com.zenrebex.pos.library.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.zenrebex.pos.library.inter.AFDevice;
import com.zenrebex.pos.library.util.AFCharUtils;
import com.zenrebex.pos.library.util.PacketBuilder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stub.device.DeviceInput;

/**
 * The link to a reader and the reader behind it. The reader takes BlueManager's packets (see
 * PacketBuilder), acts on the command and answers in the same frame with a status ("00" done, "08"
 * timed out, "06"/"02" chip card must be inserted, "01" refused) and TLV data. It waits, as a
 * person would, until the input it needs is given (DeviceInput), the command's timeout passes, the
 * cancel command comes or the link closes.
 */
public class BluetoothConnector {
    private static final String TAG = "AFReader";
    private static final Charset GBK = Charset.forName("GBK");

    private final Object lock = new Object();
    private volatile boolean connected;
    private boolean cancelled;
    private AFDevice device;
    private int cardsUsed;
    private byte[] pinKey;
    private byte[] macKey;
    /** The card in the reader: type, pan, expiry, track2, track3, seq, emv; and the amount keyed. */
    private final Map<String, String> card = new LinkedHashMap<>();
    private String amount;
    private byte[] signature;

    /** The radio's answer to discovery: one ACTION_FOUND per reader in range, then DISCOVERY_FINISHED. */
    public static void discover(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (String[] reader : readersInRange()) {
            Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
            try {
                found.putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(reader[1]));
            } catch (IllegalArgumentException e) {
                AFCharUtils.showLogE(TAG, "not a Bluetooth address: " + reader[1]);
                continue;
            }
            found.putExtra(BluetoothDevice.EXTRA_NAME, reader[0]);
            context.sendBroadcast(found);
        }
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }

    private static List<String[]> readersInRange() {
        List<String[]> readers = new ArrayList<>();
        for (String entry : DeviceInput.get("pos.devices", "").split(";")) {
            String[] parts = entry.split(",");
            if (parts.length == 2) {
                readers.add(new String[]{parts[0].trim(), parts[1].trim().toUpperCase()});
            }
        }
        return readers;
    }

    /** Opens the link when a reader with this address is in range. */
    public void connect(String address, Context context, long timeout) {
        close();
        for (String[] reader : readersInRange()) {
            if (reader[1].equalsIgnoreCase(address)) {
                synchronized (lock) {
                    device = new AFDevice(reader[0], reader[1]);
                    cardsUsed = 0;
                    pinKey = null;
                    macKey = null;
                    card.clear();
                    connected = true;
                }
                return;
            }
        }
        AFCharUtils.showLogE(TAG, "no reader in range at " + address);
    }

    public boolean isConnected() {
        return connected;
    }

    public AFDevice getDevice() {
        return device;
    }

    public boolean close() {
        synchronized (lock) {
            boolean was = connected;
            connected = false;
            lock.notifyAll();
            return was;
        }
    }

    /** Sends without waiting for an answer; the reader acts on the cancel command (1D 08) this way. */
    public int send(byte[] packet, int timeout) {
        byte[] block = unframe(packet);
        if (!connected || block == null) {
            return -1;
        }
        if (block[1] == 0x1d && block[2] == 0x08) {
            synchronized (lock) {
                cancelled = true;
                lock.notifyAll();
            }
        }
        return packet.length;
    }

    /** Sends a command and returns the reader's answer, or null when the link is closed or the packet is bad. */
    public byte[] sendAndReceive(byte[] packet, int timeout) {
        byte[] block = unframe(packet);
        if (!connected || block == null) {
            return null;
        }
        synchronized (lock) {
            cancelled = false;
        }
        Map<String, String> in = AFCharUtils.list2Map(
                AFCharUtils.praseTLVStr(Arrays.copyOfRange(block, 4, block.length)), 2);
        String command = String.format("%02X%02X", block[1], block[2]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String status;
        try {
            status = answer(command, in, timeout, out);
        } catch (Exception e) {
            AFCharUtils.showLogE(TAG, command + " failed: " + e);
            status = "01";
        }
        if ("closed".equals(status)) {
            return null;
        }
        if ("cancel".equals(status)) {
            block[1] = 0x1d;
            block[2] = 0x08;
            status = "00";
            out.reset();
        }
        byte[] body = out.toByteArray();
        byte[] data = new byte[2 + body.length];
        data[0] = (byte) status.charAt(0);
        data[1] = (byte) status.charAt(1);
        System.arraycopy(body, 0, data, 2, body.length);
        return PacketBuilder.build('A', 'F', (char) block[0], (char) (block[1] & 0xff), (char) (block[2] & 0xff),
                (char) (block[3] & 0xff), data, '\u0003');
    }

    /** Acts on one command; returns the status, or "cancel" / "closed" when that ended a wait. */
    private String answer(String command, Map<String, String> in, int timeout, ByteArrayOutputStream out) throws Exception {
        switch (command) {
            case "F101": // device info
                tlv(out, "01", DeviceInput.get("pos.ksn", "").getBytes(StandardCharsets.US_ASCII));
                tlv(out, "06", DeviceInput.get("pos.model", "").getBytes(StandardCharsets.US_ASCII));
                return "00";
            case "1E03": // PIN working key
                pinKey = desKey(in.get("01"));
                return pinKey != null ? "00" : "01";
            case "1E04": // MAC working key
                macKey = desKey(in.get("01"));
                return macKey != null ? "00" : "01";
            case "D120": { // trade menu: the item the user picks
                String waited = await(timeout, () -> !DeviceInput.get("pos.trademenu", "").isEmpty());
                if (waited != null) {
                    return waited;
                }
                tlv(out, "01", AFCharUtils.hexString2ByteArray(DeviceInput.get("pos.trademenu", "")));
                return "00";
            }
            case "D121": { // wait for a card (and the amount, unless it is a balance query)
                boolean balance = "31".equals(in.get("05"));
                String waited = await(Integer.parseInt(in.get("02"), 16), () -> cardsUsed < Integer.parseInt(DeviceInput.get("pos.card.count", "1"))
                        && !DeviceInput.get("pos.card.type", "").isEmpty()
                        && (balance || !DeviceInput.get("pos.amount", "").isEmpty()));
                if (waited != null) {
                    return waited;
                }
                cardsUsed++;
                card.clear();
                for (String key : new String[]{"type", "pan", "expiry", "track2", "track3", "seq", "emv"}) {
                    card.put(key, DeviceInput.get("pos.card." + key, "").trim());
                }
                amount = balance ? "0" : DeviceInput.get("pos.amount", "").trim();
                String type = card.get("type").toLowerCase();
                tlv(out, "01", ("ic".equals(type) ? "01" : "rf".equals(type) ? "02" : "00").getBytes(GBK));
                tlv(out, "02", amount.getBytes(GBK));
                return "00";
            }
            case "D122": { // magnetic stripe
                String track2 = card.get("track2");
                int separator = Math.max(track2.indexOf('D'), track2.indexOf('='));
                if (separator > 0 && track2.length() > separator + 5 && "26".indexOf(track2.charAt(separator + 5)) >= 0) {
                    return "06"; // service code 2xx/6xx: a chip card, to be inserted
                }
                tlv(out, "01", card.get("pan").getBytes(StandardCharsets.US_ASCII));
                tlv(out, "02", card.get("expiry").getBytes(StandardCharsets.US_ASCII));
                tlv(out, "03", track2.getBytes(StandardCharsets.US_ASCII));
                tlv(out, "04", card.get("track3").getBytes(StandardCharsets.US_ASCII));
                return "00";
            }
            case "1C05":
            case "1C08": { // PBOC (EMV) transaction with the chip
                if ("magnetic".equalsIgnoreCase(card.get("type"))) {
                    return "02";
                }
                Map<String, String> terminal = AFCharUtils.list2Map(
                        AFCharUtils.praseTLVStr(AFCharUtils.hexString2ByteArray(in.get("01"))), 2);
                Map<String, String> tags = new LinkedHashMap<>();
                tags.put("5A", padF(card.get("pan")));
                String expiry = card.get("expiry");
                if (expiry.length() == 4) {
                    YearMonth month = YearMonth.of(2000 + Integer.parseInt(expiry.substring(0, 2)),
                            Integer.parseInt(expiry.substring(2)));
                    tags.put("5F24", expiry + month.lengthOfMonth());
                }
                tags.put("57", padF(card.get("track2").replace('=', 'D')));
                if (!card.get("seq").isEmpty()) {
                    tags.put("5F34", card.get("seq"));
                }
                Map<String, String> chip = AFCharUtils.list2Map(AFCharUtils.praseTLVStr(
                        AFCharUtils.hexString2ByteArray(card.get("emv"))), 2);
                tags.putAll(chip);
                for (String tag : new String[]{"9A", "9F21", "9F02", "9F03", "9C"}) {
                    if (terminal.containsKey(tag)) {
                        tags.put(tag, terminal.get(tag));
                    }
                }
                ByteArrayOutputStream inner = new ByteArrayOutputStream();
                for (Map.Entry<String, String> tag : tags.entrySet()) {
                    tlv(inner, tag.getKey(), AFCharUtils.hexString2ByteArray(tag.getValue()));
                }
                tlv(out, "01", inner.toByteArray());
                return "00";
            }
            case "1E21": { // PIN entry
                if (pinKey == null || card.get("pan") == null) {
                    return "01";
                }
                String waited = await(Integer.parseInt(in.get("01"), 16), () -> !DeviceInput.get("pos.pin", "").isEmpty());
                if (waited != null) {
                    return waited;
                }
                String pin = DeviceInput.get("pos.pin", "").trim();
                String pan = card.get("pan");
                StringBuilder pinField = new StringBuilder(String.format("0%X", pin.length())).append(pin);
                while (pinField.length() < 16) {
                    pinField.append('F');
                }
                String digits = pan.substring(Math.max(0, pan.length() - 13), pan.length() - 1);
                String panField = "0000000000000000".substring(digits.length()) + digits;
                byte[] block = AFCharUtils.hexString2ByteArray(pinField.toString());
                byte[] panBlock = AFCharUtils.hexString2ByteArray(panField);
                for (int i = 0; i < 8; i++) {
                    block[i] ^= panBlock[i];
                }
                tlv(out, "01", cipher(Cipher.ENCRYPT_MODE, pinKey, block));
                return "00";
            }
            case "1E05": { // MAC (ANSI X9.19 with a double-length key, X9.9 with a single one)
                if (macKey == null) {
                    return "01";
                }
                byte[] data = AFCharUtils.hexString2ByteArray(in.get("01"));
                byte[] padded = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
                Cipher cbc = Cipher.getInstance("DES/CBC/NoPadding");
                cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(macKey, 0, 8, "DES"), new IvParameterSpec(new byte[8]));
                byte[] chain = cbc.doFinal(padded);
                byte[] mac = Arrays.copyOfRange(chain, chain.length - 8, chain.length);
                if (macKey.length > 8) {
                    mac = cipher(Cipher.DECRYPT_MODE, Arrays.copyOfRange(macKey, 8, 16), mac);
                    mac = cipher(Cipher.ENCRYPT_MODE, Arrays.copyOfRange(macKey, 0, 8), mac);
                }
                tlv(out, "01", mac);
                return "00";
            }
            case "9501": { // the cardholder signs on the reader
                String waited = await(Integer.parseInt(in.get("01"), 16), () -> !DeviceInput.get("pos.signature", "").isEmpty());
                if (waited != null) {
                    return waited;
                }
                signature = DeviceInput.get("pos.signature", "").getBytes(StandardCharsets.UTF_8);
                tlv(out, "01", new byte[]{(byte) (signature.length >> 8), (byte) signature.length});
                return "00";
            }
            case "9502": { // a piece of the signature
                if (signature == null) {
                    return "01";
                }
                int offset = Integer.parseInt(in.get("01"), 16);
                int length = Integer.parseInt(in.get("02"), 16);
                tlv(out, "01", Arrays.copyOfRange(signature, Math.min(offset, signature.length),
                        Math.min(offset + length, signature.length)));
                return "00";
            }
            case "1E09": // show a result on the screen
                AFCharUtils.showLogI(TAG, "screen: " + ("01".equals(in.get("02")) ? "amount " + in.get("03") + " " : "")
                        + new String(AFCharUtils.hexString2ByteArray(in.get("04")), GBK));
                return "00";
            case "1D08": // cancel
                return "00";
            default:
                AFCharUtils.showLogE(TAG, "command not supported: " + command);
                return "01";
        }
    }

    /** Waits for the input: null once it is there, else "08" (timed out), "cancel" or "closed". */
    private String await(int timeoutSeconds, BooleanSupplier ready) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
        synchronized (lock) {
            while (connected && !cancelled && !ready.getAsBoolean()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return "08";
                }
                lock.wait(Math.min(left, 200));
            }
            return !connected ? "closed" : cancelled ? "cancel" : null;
        }
    }

    private static byte[] unframe(byte[] packet) {
        if (packet == null || packet.length < 10 || packet[0] != 'A' || packet[1] != 'F') {
            return null;
        }
        int length = ((packet[2] & 0xff) << 8) | (packet[3] & 0xff);
        if (length + 6 != packet.length) {
            return null;
        }
        byte lrc = 0;
        for (int i = 2; i < packet.length; i++) {
            lrc ^= packet[i];
        }
        return lrc == 0 ? Arrays.copyOfRange(packet, 4, 4 + length) : null;
    }

    private static void tlv(ByteArrayOutputStream out, String tag, byte[] value) {
        byte[] tagBytes = AFCharUtils.hexString2ByteArray(tag);
        out.write(tagBytes, 0, tagBytes.length);
        if (value.length > 255) {
            out.write(0x82);
            out.write(value.length >> 8);
        } else if (value.length > 127) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private static String padF(String digits) {
        return digits.length() % 2 == 0 ? digits : digits + "F";
    }

    /** A single (8), double (16) or triple (24 bytes) length DES key given as hex, else null. */
    private static byte[] desKey(String hex) {
        byte[] key = hex == null ? null : AFCharUtils.hexString2ByteArray(hex);
        return key != null && (key.length == 8 || key.length == 16 || key.length == 24) ? key : null;
    }

    private static byte[] cipher(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher;
        if (key.length == 8) {
            cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "DES"));
        } else {
            byte[] triple = key.length == 24 ? key : Arrays.copyOf(key, 24);
            if (key.length == 16) {
                System.arraycopy(key, 0, triple, 16, 8);
            }
            cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(triple, "DESede"));
        }
        return cipher.doFinal(data);
    }
}
