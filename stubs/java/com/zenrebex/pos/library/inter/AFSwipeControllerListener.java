// Stand-in for the AnFu card reader SDK's controller callbacks (com.zenrebex.pos.library).
package com.zenrebex.pos.library.inter;

import java.util.List;
import java.util.Map;

/** Callbacks of CAFSwipeController; all come on the main thread. */
public interface AFSwipeControllerListener {

    void onDeviceScanning();

    void onDeviceScanStopped();

    void onDeviceListRefresh(List<AFDevice> list);

    void onWaitingForDevice();

    void onDeviceConnected();

    void onDeviceConnectedFailed();

    void onDeviceDisconnected();

    void onReturnDeviceInfo(Map<String, String> deviceInfo);

    void onWaitingForCardSwipe();

    void onDetectedCard(AFCardType cardType);

    void onReturnCardInfo(Map<String, String> cardInfo, AFCardType cardType);

    void onNeedInsertICCard();

    void onReturnPinBlock(Map<String, String> pinInfo);

    void onGetESignatureData(String data);

    void onDisplayTransResult();

    void onTimeout(int state);

    void onError(int errorCode);

    void onPressCancleKey();

    void onCancelSwiper();

    void onPBOCTwo(int result, Map<String, String> data, String message);

    void onDownloadFirmware(String info);

    void onDownloadFirmwareSuccess(String path);

    void onUpdateFirmwareSuccess();

    void onUpdateFirmwareProcess(float percent);

    void onGenerateQRCodeSuccess();
}
