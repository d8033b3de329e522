/*
 * Wraps a card-reader SDK controller so that the app drives a Bluetooth POS terminal and gets its
 * results back through a PosManagerListener. Command methods such as searchPos, connectDevice,
 * startPos, getPinBlock and getESignatureData pass calls to the SDK, and answers arrive later on
 * the SDK callbacks in the lower half of the class. Those callbacks turn the SDK's string maps
 * into BlueDeviceInfo, PosInfo, PosCardInfo and PinBlockInfo objects and hand them to the
 * listener. The listener is held from construction on, and destroyController clears the SDK
 * controller, after which every command method throws.
 */
package com.gallatix.easypay.pos.sdkcontroller;

import android.content.Context;
import android.text.TextUtils;

import com.zenrebex.pos.library.inter.AFCardType;
import com.zenrebex.pos.library.inter.AFDevice;
import com.zenrebex.pos.library.inter.AFSwipeControllerListener;
import com.zenrebex.pos.library.inter.CAFSwipeController;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.pos.BlueDeviceInfo;
import com.gallatix.easypay.pos.PinBlockInfo;
import com.gallatix.easypay.pos.PosCardInfo;
import com.gallatix.easypay.pos.PosInfo;
import com.gallatix.easypay.pos.PosManagerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnFuSdkController implements AFSwipeControllerListener {

    public static final String TAG = "AnFuSdkController";

    /**
     * Created in the constructor and set to null only by destroyController; every command method
     * checks it before use.
     */
    private CAFSwipeController cafSwipeController;
    private PosManagerListener posManagerListener;

    private Context context;

    /**
     * 60 * 60 = 3600, passed as the timeout for starting the POS, reading the PIN, getting the
     * signature and showing an error result.
     */
    public static final int TIME_OUT_SECOND = 60 * 60;

    public AnFuSdkController(Context context, PosManagerListener posManagerListener) {
        // The field is always null at this point in a new instance, so a controller is always
        // created, with this object registered as its callback listener.
        if (cafSwipeController == null) {
            cafSwipeController = new CAFSwipeController(context, this);
        }
        this.context = context;
        this.posManagerListener = posManagerListener;
    }

    /**
     * start scanning pos device
     */
    public void searchPos() {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        // Results come back through onDeviceScanning, onDeviceListRefresh and onDeviceScanStopped
        // rather than as a return value.
        cafSwipeController.startScanDevice(null);
    }


    /**
     * stop scanning pos device
     */
    public void stopScanPos() {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        cafSwipeController.stopScanDevice();
    }

    /**
     * connect pos device
     */
    public void connectDevice(String deviceAddress) {
        // A null or empty address only shows a toast and returns, so no connect callback fires for
        // it.
        if (TextUtils.isEmpty(deviceAddress)) {
            ToastUtils.showLong("没有蓝牙设备地址");
            return;
        }
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        // Success or failure is reported later through onDeviceConnected or
        // onDeviceConnectedFailed.
        cafSwipeController.connectDevice(deviceAddress, 10L);
    }

    /**
     * disconnect blue device
     */
    public void disconnectDevice() {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        cafSwipeController.disconnectDevice();
    }

    /**
     * is connect blue device
     *
     * @return connect:true disconnect :false
     */
    public boolean isConnected() {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        return cafSwipeController.isConnected();
    }

    /**
     * get device info
     */
    public void getDeviceInfo() {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        cafSwipeController.getDeviceInfo();
    }

    /**
     * import working key
     */
    public boolean importWorkingKey(String keyIndex, String pinKey, String macKey) {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        // Returns the SDK's boolean result directly.
        return cafSwipeController.importWorkingKey(keyIndex, pinKey, macKey);
    }

    /**
     * start pos sdk
     */
    public void startPos() {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        // Card data arrives later through onReturnCardInfo, or through onTimeout, onError or
        // onCancelSwiper.
        cafSwipeController.startPos(TIME_OUT_SECOND);
    }

    /**
     * get customs password
     */
    public void getPinBlock() {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        // The PIN block is delivered asynchronously through onReturnPinBlock.
        cafSwipeController.getPinBlock(TIME_OUT_SECOND);
    }

    /**
     * create mac
     */
    public String getMac(String mac) {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        // Unlike most commands this returns its result synchronously.
        return cafSwipeController.getMac(mac);
    }

    /**
     * get electronic signature
     */
    public void getESignatureData(String orderInfo) {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        cafSwipeController.getESignatureData(TIME_OUT_SECOND, orderInfo);
    }

    /**
     * show trans success
     */
    public void displayTransSuccess() {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        // Success uses a fixed 5 and an empty message, while errors use TIME_OUT_SECOND and a
        // message.
        cafSwipeController.displayTransResult(true, 5, "");
    }

    /**
     * show trans error msg
     */
    public void displayTransError(String errorMsg) {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        // The message is run through SUtils.getGbkCode before it is sent to the device.
        cafSwipeController.displayTransResult(false, TIME_OUT_SECOND, SUtils.getGbkCode(errorMsg));
    }

    /**
     * destory controller
     */
    public void destroyController() {
        if (cafSwipeController == null) {
            throw new IllegalArgumentException("CAFSwipeController not initialization");
        }
        // The SDK is cleared before the reference is dropped; after this any command, including a
        // second destroyController, throws IllegalArgumentException.
        cafSwipeController.clearController();
        cafSwipeController = null;
    }

    //------------------------------------------anfu sdk callback ----------------------------------------//
    @Override
    public void onDeviceScanning() {
        LogUtils.iTag(TAG, "onDeviceScanning");
    }

    @Override
    public void onDeviceScanStopped() {
        LogUtils.iTag(TAG, "onDeviceScanStopped");
        posManagerListener.onDeviceScanStopped();
    }

    @Override
    public void onDeviceListRefresh(List<AFDevice> list) {
        LogUtils.iTag(TAG, "onDeviceListRefresh");
        // A fresh list is built on every refresh, so the listener always gets the current filtered
        // set, which may be empty.
        ArrayList<BlueDeviceInfo> blueDeviceInfos = new ArrayList<>();
        if (list.size() > 0) {
            for (AFDevice device : list) {
                // Only devices whose name contains "YS-AF" are kept; for example a scan returning
                // "YS-AF01" and another name yields a one-item list.
                if (device.getDeviceName().contains("YS-AF")) {
                    blueDeviceInfos.add(new BlueDeviceInfo(device.getDeviceName(), device.getAddress()));
                }
            }
        }
        // Called even when nothing matched, so the listener receives an empty list instead of no
        // call.
        posManagerListener.getDeviceListSuccess(blueDeviceInfos);
    }

    @Override
    public void onDeviceConnected() {
        LogUtils.iTag(TAG, "onDeviceConnected");
        posManagerListener.onDeviceConnectSuccess();
    }

    @Override
    public void onDeviceConnectedFailed() {
        LogUtils.iTag(TAG, "onDeviceConnectedFailed");
        posManagerListener.onDeviceConnectFail();
    }

    @Override
    public void onDeviceDisconnected() {
        LogUtils.iTag(TAG, "onDeviceDisconnected");
        posManagerListener.onDeviceDisconnected();
    }


    @Override
    public void onWaitingForDevice() {
        LogUtils.iTag(TAG, "onWaitingForDevice");

    }

    @Override
    public void onDetectedCard(AFCardType afCardType) {
        LogUtils.iTag(TAG, "onDetectedCard");
    }

    @Override
    public void onReturnDeviceInfo(Map<String, String> map) {
        LogUtils.iTag(TAG, "onReturnDeviceInfo---" + map.toString());
        PosInfo posInfo = new PosInfo();
        // Only the "KSN" entry is used; it becomes the serial number, and other map entries are
        // ignored.
        posInfo.setSn(map.get("KSN"));
        posManagerListener.getDeviceInfoSuccess(posInfo);
    }

    @Override
    public void onWaitingForCardSwipe() {
        LogUtils.iTag(TAG, "onWaitingForCardSwipe");
    }

    @Override
    public void onReturnCardInfo(Map<String, String> map, AFCardType afCardType) {
        LogUtils.iTag(TAG, "onReturnCardInfo");
        PosCardInfo posCardInfo = new PosCardInfo();
        // With a null map the listener still gets a PosCardInfo, just with every field unset.
        if (map != null) {
            posCardInfo.setCardNumber(map.get("CARDNUMBER"));
            posCardInfo.setMoney(map.get("MONEY"));
            posCardInfo.setExpired(map.get("EXPIRED"));
            // The card type becomes a two-digit input type: magnetic "02", IC "05", RF "07"; any
            // other or null type leaves it as "".
            String readCardType = "";
            if (afCardType == AFCardType.MAGNETIC_CARD) {
                readCardType = "02";
            } else if (afCardType == AFCardType.IC_CARD) {
                readCardType = "05";
            } else if (afCardType == AFCardType.RF_CARD) {
                readCardType = "07";
            }
            posCardInfo.setInputType(readCardType);
            posCardInfo.setCrdsqn(map.get("CRDSQN"));
            posCardInfo.setTwoTrack(map.get("TRACK2"));
            posCardInfo.setTwoTrackLength(map.get("TRACK2LENGTH"));
            posCardInfo.setThreeTrack(map.get("TRACK3"));
            posCardInfo.setThreeTrackLength(map.get("TRACK3LENGTH"));
            posCardInfo.setIcData(map.get("ICDATA"));
            // Menu codes are remapped: "01" to "10", "02" to "11", "03" to "13"; any other value,
            // including null, is passed on unchanged.
            String transType = map.get("TRADEMENU");
            if ("01".equals(transType)) {
                transType = "10";
            } else if ("02".equals(transType)) {
                transType = "11";
            } else if ("03".equals(transType)) {
                transType = "13";
            }
            posCardInfo.setTransType(transType);
        }
        posManagerListener.getCardInfoSuccess(posCardInfo);
    }

    @Override
    public void onTimeout(int state) {
        LogUtils.iTag(TAG, "onTimeout---" + state);
        // The SDK's state value is passed through untouched so the listener can tell which step
        // timed out.
        posManagerListener.onTimeout(state);
    }

    @Override
    public void onError(int errorCode) {
        LogUtils.iTag(TAG, "onError---" + errorCode);
        // Error codes are forwarded as they are, with no mapping here.
        posManagerListener.onPosError(errorCode);
    }

    @Override
    public void onNeedInsertICCard() {
        LogUtils.iTag(TAG, "onNeedInsertICCard");
        posManagerListener.onNeedInsertICCard();
    }

    @Override
    public void onPBOCTwo(int result, Map<String, String> data, String message) {
        // This is only logged. The result, data and message are not forwarded.
        LogUtils.iTag(TAG, "onPBOCTwo");
    }

    @Override
    public void onCancelSwiper() {
        LogUtils.iTag(TAG, "onCancelSwiper");
        posManagerListener.onCancelSwiping();
    }

    @Override
    public void onReturnPinBlock(Map<String, String> map) {
        LogUtils.iTag(TAG, "onReturnPinBlock");
        PinBlockInfo pinBlockInfo = new PinBlockInfo();
        // Only the "PINBLOCK" entry is copied.
        pinBlockInfo.setPinBlock(map.get("PINBLOCK"));
        posManagerListener.getPasswordSuccess(pinBlockInfo);
    }

    @Override
    public void onPressCancleKey() {
        LogUtils.iTag(TAG, "onPressCancleKey");
        posManagerListener.onPressCancelKey();
    }

    @Override
    public void onUpdateFirmwareProcess(float percent) {
        LogUtils.iTag(TAG, "onUpdateFirmwareProcess---" + percent);
    }

    /**
     * The firmware download callbacks take no action.
     */
    @Override
    public void onDownloadFirmware(String info) {

    }

    @Override
    public void onDownloadFirmwareSuccess(String path) {

    }

    @Override
    public void onUpdateFirmwareSuccess() {
        LogUtils.iTag(TAG, "onUpdateFirmwareSuccess");

    }

    @Override
    public void onGenerateQRCodeSuccess() {
        LogUtils.iTag(TAG, "onGenerateQRCodeSuccess");
    }

    @Override
    public void onGetESignatureData(String data) {
        LogUtils.iTag(TAG, "onGetESignatureData---" + data);
        // The raw signature string is passed on without parsing.
        posManagerListener.getElectronicSignatureStrSuccess(data);

    }

    @Override
    public void onDisplayTransResult() {
        LogUtils.iTag(TAG, "onDisplayTransResult");
        // Lets the listener know the result shown by displayTransSuccess or displayTransError has
        // finished.
        posManagerListener.onDisplayTransResult();
    }
}
